// Stand-in for the host's API: which modal states the protocol may be pumped under (the default modality, here).
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ModalityState

class IPermittedModalities {
  val permitted: MutableSet<ModalityState> = java.util.concurrent.CopyOnWriteArraySet()

  fun allowPumpProtocolUnderCurrentModality() {
    permitted.add(ModalityState.defaultModalityState())
  }

  companion object {
    private val instance = IPermittedModalities()
    @JvmStatic fun getInstance(): IPermittedModalities = instance
  }
}
