/*
 * Builds control flow for a hand-made tree and checks that the file and each Cython include
 * statement, including one nested inside another, get a node in document order, numbered from 0.
 */
package com.intellij.python.pro.cython

import com.intellij.psi.PsiElement
import com.intellij.python.pro.cython.psi.CythonIncludeStatement
import com.jetbrains.python.psi.LanguageLevel
import com.jetbrains.python.psi.PyElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CythonControlFlowBuilderTest {
  /**
   * A plain PyElement with a fixed text; the expected list shows that such elements, apart from
   * the file, get no instruction.
   */
  private class Node(override val text: String, override val children: Array<PsiElement> = emptyArray()) : PyElement

  @Test
  fun `each include gets its own node before the nodes of its children`() {
    val inner = CythonIncludeStatement("inner.pxi")
    val outer = CythonIncludeStatement("outer.pxi", arrayOf(Node("x = 1"), inner))
    val file = Node("file", arrayOf(Node("import os"), outer, CythonIncludeStatement("last.pxi")))

    val flow = CythonControlFlowBuilder(LanguageLevel.PYTHON312).buildControlFlow(file)

    assertEquals(listOf("file", "include \"outer.pxi\"", "include \"inner.pxi\"", "include \"last.pxi\""),
                 flow.instructions.map { it.element?.text })
    assertEquals(listOf(0, 1, 2, 3), flow.instructions.map { it.num })
  }
}
