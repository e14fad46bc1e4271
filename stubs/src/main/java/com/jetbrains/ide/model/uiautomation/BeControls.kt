// Stand-in for the host's API: protocol models of the controls a panel is built from (plain values the UI shows).
package com.jetbrains.ide.model.uiautomation

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

enum class BeFontStyle { MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL }

enum class BeSizingType { Fit, Fill }

enum class ValidationStates { validationPassed, validationWarning, validationError }

/** The outcome of checking a control's input. */
data class BeValidationResult(val message: String?, val state: ValidationStates)

/** Text in one style. */
data class RichText(val text: String, val attributes: SimpleTextAttributes)

/** A control: enabled state, tooltip, margins, size limits, visibility and text style. */
open class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  /** Left, top, right and bottom margins. */
  var margins: List<Int> = listOf(0, 0, 0, 0)
  var minSize: Int? = null
  var maxSize: Int? = null
  var textStyle: BeFontStyle? = null
  val visible: IProperty<Boolean> = Property(true)
}

/** One child of a grid: the control, its sizing and the columns it spans. */
class BeGridChild(val control: BeControl, val width: BeSizingType, val height: BeSizingType, val span: Int, val newRow: Boolean)

/** A row or column of controls; a named grid lays out [children]. */
class BeGrid(val horizontal: Boolean, val name: String? = null, val children: List<BeGridChild> = emptyList()) : BeControl() {
  val elements: MutableList<BeControl> = ArrayList()
}

/** A link that opens [url] or runs [action] when clicked. */
class BeLink(val text: String, val url: String?, val action: (() -> Unit)?) : BeControl() {
  fun click() = action?.invoke() ?: Unit
}

class BeButton(val text: String, val onClick: () -> Unit) : BeControl()

class BeCheckbox(val text: String, val checked: IProperty<Boolean>) : BeControl()

/** An editable text box and the result of checking its text. */
class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validationResult: Property<BeValidationResult> = Property(BeValidationResult(null, ValidationStates.validationPassed))
}

class BeScrollablePanel(val policy: BeScrollbarPolicy, val content: BeControl) : BeControl()

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: IProperty<Boolean> = Property(expanded)
}

class BeIcon(val icon: IPropertyView<Icon>) : BeControl()

class BeLabel(val text: IPropertyView<String>) : BeControl()

class BeRichText(val text: RichText) : BeControl()
