// Stand-in for the host's API: visitor over Python file nodes.
package com.jetbrains.python.psi

open class PyElementVisitor {
  open fun visitPyElement(node: PyElement) {}
}
