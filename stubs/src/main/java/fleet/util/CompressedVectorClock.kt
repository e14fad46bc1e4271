// Stand-in for the host's API: a vector clock (one counter per node), written as a JSON object.
package fleet.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

data class CompressedVectorClock(val clock: Map<String, Long>) {
  companion object {
    private val mapSerializer = MapSerializer(String.serializer(), Long.serializer())

    fun serializer(): KSerializer<CompressedVectorClock> = object : KSerializer<CompressedVectorClock> {
      override val descriptor: SerialDescriptor get() = mapSerializer.descriptor
      override fun serialize(encoder: Encoder, value: CompressedVectorClock) = mapSerializer.serialize(encoder, value.clock)
      override fun deserialize(decoder: Decoder): CompressedVectorClock = CompressedVectorClock(mapSerializer.deserialize(decoder))
    }
  }
}
