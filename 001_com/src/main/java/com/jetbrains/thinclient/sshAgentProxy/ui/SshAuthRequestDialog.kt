package com.jetbrains.thinclient.sshAgentProxy.ui

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the user whether [requesterProcess] may use the local SSH agent; the answer is edited on a copy of [state] and written back
 * by [applyChangesToState]. [show] returns 0 only when the user allows it; this build has no dialog UI, so nobody can and it
 * returns [CANCEL_EXIT_CODE].
 */
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val state: AuthDialogState,
  val requesterProcess: SshRequesterProcessInfo,
) {
  private var accessType = state.accessType
  private var connectionParams = state.connectionParams

  fun show(): Int = CANCEL_EXIT_CODE

  fun applyChangesToState() {
    state.accessType = accessType
    state.connectionParams = connectionParams
  }

  companion object {
    const val CANCEL_EXIT_CODE: Int = 1
  }
}
