/*
 * Offers to forward a suggested port and then open it in a browser. Both update and
 * actionPerformed read the suggestion from the action's data context, and the action hides itself
 * once that port is already forwarded.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys

private val labelKey = ""

class ForwardPortAndOpenInBrowserAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun update(e: AnActionEvent) {
    // With no suggestion, update returns early and leaves the presentation as it was.
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    e.presentation.isVisible = !ForwardPortAction.isPortForwarded(suggestion.suggestedHostPort)
    e.presentation.text = PlatformSplitBundle.message(labelKey)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    val project = e.project ?: return
    // A null forwarding result ends the action here, so no browser is opened.
    val forwardedPort = ForwardPortAction.forwardPortForSuggestion(suggestion, project) ?: return
    // Opening is queued with invokeLater rather than run inside this action call.
    application.invokeLater { OpenInBrowserAction.openInBrowser(forwardedPort) }
  }
}
