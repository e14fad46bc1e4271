package com.intellij.platform.split.connection.core

import com.intellij.openapi.application.ModalityState

/** Gives the current client session ([session]). */
class NativeGuard private constructor() {
  private val current = Session()

  fun session(): Session = current

  /** A client session; [modalityState] is the one its requests run in. */
  class Session internal constructor() {
    fun modalityState(): ModalityState? = ModalityState.defaultModalityState()
  }

  companion object {
    val instance: NativeGuard = NativeGuard()
  }
}
