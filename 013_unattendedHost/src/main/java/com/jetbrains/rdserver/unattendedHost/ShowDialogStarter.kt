package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.application.ModernApplicationStarter

/** Starter that shows the dialog named by its first argument after the command. */
class ShowDialogStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val result = ProcessExternalCommandLine2(args.getOrNull(1), this).run()
    result.message?.let { println(it) }
  }

  /** Runs the action a descriptor registers under [actionId] (`<action id=... class=.../>`, a Runnable). */
  fun invokeAction(actionId: String) {
    val registered = PluginDescriptors.elements.firstOrNull { it.tag == "action" && it.attributes["id"] == actionId }
      ?: error("no action is registered under $actionId")
    (PluginDescriptors.instantiate(registered.attributes.getValue("class")) as Runnable).run()
  }
}
