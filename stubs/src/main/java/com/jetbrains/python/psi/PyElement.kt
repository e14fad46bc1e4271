// Stand-in for the host's API: a node of a parsed Python file.
package com.jetbrains.python.psi

import com.intellij.psi.PsiElement

interface PyElement : PsiElement
