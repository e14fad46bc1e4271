/*
 * Decides whether recomputed declarative inlay data differs enough from the previous data that the
 * frontend must be updated. Lists are compared entry by entry by position; each entry is checked
 * by tooltip, tree, format and disabled flag, and trees are compared loosely by tag and payload.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.intellij.codeInsight.hints.declarative.InlayActionData
import com.intellij.codeInsight.hints.declarative.impl.ActionWithContent
import com.intellij.codeInsight.hints.declarative.impl.InlayData
import com.intellij.codeInsight.hints.declarative.impl.util.TinyTree

internal fun needsFrontendUpdate(old: List<InlayData>, list: List<InlayData>): Boolean {
  // Lists of different lengths always need an update; otherwise entries are matched by index, so a
  // reordering counts as a change.
  if (old.size != list.size) return true
  old.forEachIndexed { index, inlayData ->
    val inlayData2 = list[index]
    if (needsFrontendUpdate(inlayData, inlayData2)) return true
  }
  return false
}

private fun needsFrontendUpdate(old: InlayData, data: InlayData): Boolean {
  if (old.tooltip != data.tooltip) return true
  if (needsFrontendUpdate(old.tree, data.tree)) return true
  if (old.hintFormat != data.hintFormat) return true
  if (old.disabled != data.disabled) return true
  return false
}


// actions are compared by their kind and, for actions with content, by that content
@Suppress("EquivalentOperator")
private fun needsFrontendUpdate(old: TinyTree<Any>, tree: TinyTree<Any>): Boolean {
  // Tags from 6 to 9 match any other tag in that range; all other tags must be equal.
  val sameAs = old.isSameAs(tree, { data, data2 ->
    if (data.isCollapseStateInlayTag()) data2.isCollapseStateInlayTag() else data == data2
  }, { data1, data2 ->
    when (data1) {
      is String -> data1 == data2
      is ActionWithContent -> {
        if (data2 !is ActionWithContent) return@isSameAs false
        data1.content == data2.content
      }
      is InlayActionData -> data2 is InlayActionData
      else -> {
        // Payloads of any other type match only when both are null.
        data1 == null && data2 == null
      }
    }
  })
  return !sameAs
}

private fun Byte.isCollapseStateInlayTag(): Boolean {
  val tag = toInt()
  return tag >= 6 && tag <= 9
}
