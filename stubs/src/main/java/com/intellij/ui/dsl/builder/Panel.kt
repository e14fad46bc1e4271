// Stand-in for the host's API: the settings-panel builder, with controls bound to properties.
package com.intellij.ui.dsl.builder

import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JToggleButton
import kotlin.reflect.KMutableProperty0

/** A built panel; apply writes the controls into their bound properties, reset reads them back. */
class DialogPanel : JPanel() {
  internal val bindings = mutableListOf<Binding>()
  fun apply() = bindings.forEach { it.apply() }
  fun reset() = bindings.forEach { it.reset() }
  fun isModified(): Boolean = bindings.any { it.isModified() }
}

internal class Binding(val apply: () -> Unit, val reset: () -> Unit, val isModified: () -> Boolean)

class Panel internal constructor(internal val dialogPanel: DialogPanel) {
  /**
   * The row label is stored but never shown, and each cell goes straight into the DialogPanel with
   * no grid, unlike the real UI DSL, which lays out each row next to its label.
   */
  fun row(label: String = "", init: Row.() -> Unit): Row = Row(this, label).apply(init)
}

class Row internal constructor(internal val panel: Panel, val label: String) {
  fun checkBox(text: String): Cell<JCheckBox> = cell(JCheckBox(text))
  fun <T : JComponent> cell(component: T): Cell<T> {
    panel.dialogPanel.add(component)
    return Cell(panel, component)
  }
}

class Cell<out T : JComponent> internal constructor(internal val panel: Panel, val component: T)

fun <T : JToggleButton> Cell<T>.bindSelected(property: KMutableProperty0<Boolean>): Cell<T> {
  val button = component
  button.isSelected = property.get()
  panel.dialogPanel.bindings += Binding({ property.set(button.isSelected) }, { button.isSelected = property.get() },
                                        { button.isSelected != property.get() })
  return this
}

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it).init() }
