/*
 * Makes Cython include statements into nodes of their own in the Python control flow graph, and
 * hands every element to the inherited Python handling.
 */
package com.intellij.python.pro.cython

import com.intellij.python.pro.cython.psi.CythonIncludeStatement
import com.jetbrains.python.codeInsight.controlflow.PyControlFlowBuilder
import com.jetbrains.python.psi.LanguageLevel
import com.jetbrains.python.psi.PyElement

class CythonControlFlowBuilder(languageLevel: LanguageLevel?) : PyControlFlowBuilder(languageLevel) {
    override fun visitPyElement(node: PyElement) {
        // Include statements get a control flow node of their own
        if (node is CythonIncludeStatement) getBuilder().startNode(node)
        // Runs for every element, includes too, after any include node has been started.
        super.visitPyElement(node)
    }
}
