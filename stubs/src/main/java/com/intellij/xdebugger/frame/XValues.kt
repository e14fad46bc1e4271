// Stand-in for the host's API: debugger tree values, frames and the nodes they fill.
package com.intellij.xdebugger.frame

import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import javax.swing.Icon

abstract class XValueContainer {
  open fun computeChildren(node: XCompositeNode) {
    node.addChildren(XValueChildrenList.EMPTY, true)
  }
}

abstract class XValue : XValueContainer() {
  abstract fun computePresentation(node: XValueNode, place: XValuePlace)
  open val evaluationExpression: String? get() = null
}

abstract class XNamedValue(protected var myName: String) : XValue() {
  val name: String get() = myName
}

/**
 * Declares no source position or evaluator, which the platform's XStackFrame offers.
 */
abstract class XStackFrame : XValueContainer()

enum class XValuePlace { TREE, TOOLTIP }

/** A value's "show full value" link; the tree shows linkText. */
abstract class XFullValueEvaluator(val linkText: String)

interface XValueNode {
  fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean)
  fun setFullValueEvaluator(fullValueEvaluator: XFullValueEvaluator)
}

interface XCompositeNode {
  fun addChildren(children: XValueChildrenList, last: Boolean)
  fun setErrorMessage(errorMessage: String)
  fun setMessage(message: String, icon: Icon?, attributes: SimpleTextAttributes, link: Any?)
}

class XValueChildrenList {
  private val names = mutableListOf<String>()
  private val values = mutableListOf<XValue>()
  fun add(value: XNamedValue) { add(value.name, value) }
  fun add(name: String, value: XValue) { names += name; values += value }
  fun size(): Int = values.size
  fun getName(i: Int): String = names[i]
  fun getValue(i: Int): XValue = values[i]

  companion object {
    /**
     * This EMPTY is shared and mutable, so an add changes every later empty result; the platform's
     * EMPTY throws on add.
     */
    @JvmField val EMPTY = XValueChildrenList()
    @JvmStatic fun singleton(value: XNamedValue): XValueChildrenList = XValueChildrenList().also { it.add(value) }
  }
}
