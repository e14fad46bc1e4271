// Stand-in for the host's API: builders of backend panel controls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeValidationResult
import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMargins
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** A text box that edits [property] (both ways) while [lifetime] is alive. */
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox {
  val box = BeTextBox(Property(property.value))
  property.advise(lifetime) { box.text.value = it }
  box.text.advise(lifetime) { property.value = it }
  return box
}

/** Checks the box's text with [rule] now and on each change, and keeps the result in its validationResult. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox {
  text.advise(lifetime) {
    val check = rule(it)
    val state = check.states ?: if (check.message == null) ValidationStates.validationPassed else ValidationStates.validationError
    validationResult.value = BeValidationResult(check.message, state)
  }
  return this
}

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid(horizontal = true).apply(init)

/** Makes [control] the grid's only element. */
fun BeGrid.setElement(control: BeControl) {
  elements.clear()
  elements.add(control)
}

fun icon(@Suppress("UNUSED_PARAMETER") lifetime: Lifetime, icon: IPropertyView<Icon>): BeIcon = BeIcon(icon)

fun label(text: String): BeLabel = BeLabel(Property(text))

fun richText(text: RichText): BeRichText = BeRichText(text)

fun <T : BeControl> T.withMargin(margins: BeMargins): T = apply { this.margins = listOf(margins.left, margins.top, margins.right, margins.bottom) }
