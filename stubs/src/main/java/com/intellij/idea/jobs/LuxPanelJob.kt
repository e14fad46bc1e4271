// Stand-in for the host's API: a backend-drawn panel arriving over the protocol and the client sizing it.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

/** `job lux-panel WIDTH HEIGHT`: binds a frontend panel to a lux panel model, resizes it and prints the size the model gets. */
class LuxPanelJob : HostJob {
  override val name = "lux-panel"

  override fun run(args: List<String>) {
    val lifetime = LifetimeDefinition()
    try {
      val model = LxPanel(1L, "lux-panel", LuxLayoutSource.Frontend)
      val panel = LuxFrontendPanel()
      val adapter = LuxFrontendPanelAdapter(lifetime, panel, model)
      panel.setSize(args[0].toInt(), args[1].toInt())
      adapter.updateSizeForModel()
      println("model size ${model.size.valueOrNull}, visible ${model.visible.valueOrNull}")
    }
    finally {
      lifetime.terminate()
    }
  }
}
