// Stand-in for the host's API: a Python element that has a type.
package com.jetbrains.python.psi

interface PyTypedElement : PyElement

interface PyExpression : PyTypedElement
