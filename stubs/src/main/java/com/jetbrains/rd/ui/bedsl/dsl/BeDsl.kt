// Stand-in for the host's API: builders of client controls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** A drop-down list of [values] with [selected] chosen; [onSelectionModelChange] hears the client's choices while
 *  [lifetime] is alive. [id] names the control, [extractText] gives the text a value is searched by. */
fun combobox(lifetime: Lifetime, values: List<BeControl>, selected: BeControl, @Suppress("UNUSED_PARAMETER") id: String,
             onSelectionModelChange: (BeControl) -> Unit, @Suppress("UNUSED_PARAMETER") extractText: (String) -> String): BeComboBox {
  val comboBox = BeComboBox(selected)
  comboBox.values.addAll(values)
  comboBox.selected.change.advise(lifetime, onSelectionModelChange)
  return comboBox
}

fun withBorder(control: BeControl, border: BeBorder): BeControl = BeBorderedControl(control, border)
