// Stand-in for the host's API: the protocol model of controls a client draws for backend Swing components.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class ValidationResult(val state: ValidationStates) {
  override fun toString(): String = "ValidationResult($state)"
}

/** How a control shows its validation result. */
enum class ValidationStyle { Border }

/** A control that shows a validation result. */
abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle?> = Property(null)
}

/** A drop-down list of [values]; [selected] is the chosen one. */
class BeComboBox(selected: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList()
  val selected: Property<BeControl> = Property(selected)
}

/** A drop-down list whose [editor] can be typed into. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex: Property<Int> = Property(-1)
}

abstract class BeBorder

class BeEmptyBorder : BeBorder()

/** [control] drawn inside [border]. */
class BeBorderedControl(val control: BeControl, val border: BeBorder) : BeControl()

/** Where a popup shows relative to its anchor. */
enum class BePosition { Below, Above, Left, Right }

/** A control that wraps [content] with popup behaviour. */
class BeBehaviorControl(val content: BeControl) : BeControl()
