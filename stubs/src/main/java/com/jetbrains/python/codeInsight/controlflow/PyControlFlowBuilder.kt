// Stand-in for the host's API: builds the control flow of a Python scope by visiting its nodes.
package com.jetbrains.python.codeInsight.controlflow

import com.intellij.codeInsight.controlflow.ControlFlow
import com.intellij.codeInsight.controlflow.ControlFlowBuilder
import com.jetbrains.python.psi.LanguageLevel
import com.jetbrains.python.psi.PyElement
import com.jetbrains.python.psi.PyElementVisitor

open class PyControlFlowBuilder(val languageLevel: LanguageLevel?) : PyElementVisitor() {
  private val builder = ControlFlowBuilder()

  fun getBuilder(): ControlFlowBuilder = builder

  /** Visits the node's children in order. */
  override fun visitPyElement(node: PyElement) {
    for (child in node.children) if (child is PyElement) visitPyElement(child)
  }

  /** Starts with a node for the owner, visits it and returns the nodes made. */
  fun buildControlFlow(owner: PyElement): ControlFlow {
    builder.startNode(owner)
    visitPyElement(owner)
    return builder.build()
  }
}
