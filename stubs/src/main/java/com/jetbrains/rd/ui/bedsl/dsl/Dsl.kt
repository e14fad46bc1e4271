// Stand-in for the host's API: the protocol UI DSL that builds control models (grids, labels, text boxes, ...).
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridChild
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** Builds a grid of one control per row. */
class VerticalGridBuilder {
  internal val children = ArrayList<BeGridChild>()

  fun row(content: () -> BeControl) {
    children.add(BeGridChild(content(), BeSizingType.Fill, BeSizingType.Fit, 1, true))
  }
}

/** Builds a grid whose rows hold several controls. */
class SpanGridBuilder {
  internal val children = ArrayList<BeGridChild>()

  fun newRowChild(width: BeSizingType, height: BeSizingType, span: Int, newRow: Boolean, content: () -> BeControl) {
    children.add(BeGridChild(content(), width, height, span, true))
  }

  fun existingRowChild(width: BeSizingType, span: Int, newRow: Boolean, content: () -> BeControl) {
    children.add(BeGridChild(content(), width, BeSizingType.Fit, span, newRow))
  }
}

fun verticalGrid(content: VerticalGridBuilder.() -> Unit): BeGrid = BeGrid(false, null, VerticalGridBuilder().apply(content).children)

fun verticalGrid(name: String, content: SpanGridBuilder.() -> Unit): BeGrid = BeGrid(false, name, SpanGridBuilder().apply(content).children)

fun scrollablePanel(policy: BeScrollbarPolicy, content: () -> BeControl): BeControl = BeScrollablePanel(policy, content())

/** A label showing [text] while [lifetime] is alive. */
fun label(text: IPropertyView<String>, lifetime: Lifetime): BeLabel {
  val shown = Property(text.value)
  text.advise(lifetime) { shown.value = it }
  return BeLabel(shown)
}

fun checkbox(text: String, checked: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox = BeCheckbox(text, checked)

/** A combo box selecting one of [values] into [selected]; [presentation] makes each item's control. */
fun <T> combobox(selected: IProperty<T>, lifetime: Lifetime, values: List<T>, presentation: (T) -> BeControl): BeControl {
  val controls = values.map(presentation)
  val comboBox = BeComboBox(controls.getOrElse(values.indexOf(selected.value)) { presentation(selected.value) })
  comboBox.values.addAll(controls)
  comboBox.selected.change.advise(lifetime) { control -> controls.indexOf(control).takeIf { it >= 0 }?.let { selected.value = values[it] } }
  return comboBox
}

fun <T : BeControl> T.withMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): T =
  apply { margins = listOf(left, top, right, bottom) }

fun <T : BeControl> T.withMinSize(size: Int): T = apply { minSize = size }

fun <T : BeControl> T.withMaxSize(size: Int): T = apply { maxSize = size }

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { textStyle = style }
