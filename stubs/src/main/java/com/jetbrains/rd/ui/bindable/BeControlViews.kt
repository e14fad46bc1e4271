// Stand-in for the host's API: the Swing view of a backend control (a panel that follows its enabled state and tooltip).
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

fun BeControl.getView(lifetime: Lifetime): JComponent {
  val view = BeControlsAccessibleJPanel()
  enabled.advise(lifetime) { view.isEnabled = it }
  tooltip.advise(lifetime) { view.toolTipText = it }
  return view
}
