// Stand-in for the host's API: protocol models of the controls a panel is built from (plain values the UI shows).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

enum class BeFontStyle { MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL }

enum class BeSizingType { Fit, Fill }

enum class ValidationStates { validationPassed }

/** A control: margins, size limits, visibility and text style. */
open class BeControl {
  var margin: IntArray = IntArray(4)
  var minSize: Int? = null
  var maxSize: Int? = null
  var textStyle: BeFontStyle? = null
  val visible: IProperty<Boolean> = Property(true)
}

class BeLabel(val text: IPropertyView<String>) : BeControl()

class BeButton(val text: String, val onClick: () -> Unit) : BeControl()

class BeLink(val text: String, val onClick: () -> Unit) : BeControl()

class BeCheckbox(val text: String, val checked: IProperty<Boolean>) : BeControl()

class BeTextBox(val text: IProperty<String>) : BeControl() {
  /** The result of the last validation of the text. */
  val validationMessage: IProperty<String?> = Property(null)
}

class BeComboBox<T>(val selected: IProperty<T>, val items: List<Pair<T, BeControl>>) : BeControl()

/** One child of a grid: the control, its sizing and the columns it spans. */
class BeGridChild(val control: BeControl, val width: BeSizingType, val height: BeSizingType, val span: Int, val newRow: Boolean)

class BeGrid(val name: String?, val children: List<BeGridChild>) : BeControl()

class BeScrollablePanel(val policy: BeScrollbarPolicy, val content: BeControl) : BeControl()

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: IProperty<Boolean> = Property(expanded)
}
