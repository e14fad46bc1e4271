// Stand-in for the host's API: the id of the last request the frontend queued, sent so the backend applies it first.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

data class PatchEngineSynchronizationData(val lastQueuedRequest: Long) {
  companion object {
    fun serializer(): KSerializer<PatchEngineSynchronizationData> = object : KSerializer<PatchEngineSynchronizationData> {
      override val descriptor: SerialDescriptor get() = Long.serializer().descriptor
      override fun serialize(encoder: Encoder, value: PatchEngineSynchronizationData) = encoder.encodeLong(value.lastQueuedRequest)
      override fun deserialize(decoder: Decoder): PatchEngineSynchronizationData = PatchEngineSynchronizationData(decoder.decodeLong())
    }
  }
}
