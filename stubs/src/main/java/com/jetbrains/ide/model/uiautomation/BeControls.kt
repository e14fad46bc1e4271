// Stand-in for the host's API: protocol models of the controls a backend panel is built from.
package com.jetbrains.ide.model.uiautomation

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

enum class ValidationStates { validationPassed, validationWarning, validationError }

/** The outcome of checking a control's input. */
data class BeValidationResult(val message: String?, val state: ValidationStates)

/** Text in one style. */
data class RichText(val text: String, val attributes: SimpleTextAttributes)

open class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  /** Left, top, right and bottom margins. */
  var margins: List<Int> = listOf(0, 0, 0, 0)
}

/** A row or column of controls. */
class BeGrid(val horizontal: Boolean) : BeControl() {
  val elements: MutableList<BeControl> = ArrayList()
}

/** A link that opens [url] or runs [action] when clicked. */
class BeLink(val text: String, val url: String?, val action: (() -> Unit)?) : BeControl() {
  fun click() = action?.invoke() ?: Unit
}

/** An editable text box and the result of checking its text. */
class BeTextBox(val text: Property<String>) : BeControl() {
  val validationResult: Property<BeValidationResult> = Property(BeValidationResult(null, ValidationStates.validationPassed))
}

class BeIcon(val icon: IPropertyView<Icon>) : BeControl()

class BeLabel(val text: String) : BeControl()

class BeRichText(val text: RichText) : BeControl()
