// Stand-in for the host's API: a declarative inlay's data and an action that carries content.
package com.intellij.codeInsight.hints.declarative.impl

import com.intellij.codeInsight.hints.declarative.InlayActionData
import com.intellij.codeInsight.hints.declarative.impl.util.TinyTree

data class ActionWithContent(val actionData: InlayActionData, val content: Any?)

data class InlayData(
  val tree: TinyTree<Any>,
  val tooltip: String? = null,
  val hintFormat: String = "default",
  val disabled: Boolean = false,
)
