// Stand-in for the host's API: control-flow graph under construction.
package com.intellij.codeInsight.controlflow

import com.intellij.psi.PsiElement

class Instruction(val num: Int, val element: PsiElement?)

class ControlFlow(val instructions: List<Instruction>)

class ControlFlowBuilder {
  private val instructions = mutableListOf<Instruction>()

  /** Adds a node for the element after the ones made so far and returns it. */
  fun startNode(element: PsiElement?): Instruction =
    Instruction(instructions.size, element).also { instructions.add(it) }

  fun build(): ControlFlow = ControlFlow(instructions.toList())
}
