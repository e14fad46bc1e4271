/*
 * Checks needsFrontendUpdate. Identical inlays, or ones that differ only by root tags 6 and 9,
 * need no update, while changed text, action content or tooltip, or a dropped inlay, do.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.intellij.codeInsight.hints.declarative.InlayActionData
import com.intellij.codeInsight.hints.declarative.impl.ActionWithContent
import com.intellij.codeInsight.hints.declarative.impl.InlayData
import com.intellij.codeInsight.hints.declarative.impl.util.TinyTree
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendDeclarativeInlayUtilTest {
  /**
   * Each inlay is a root holding text plus one child with tag 2 under node 0, carrying an action
   * with handler h and the given content.
   */
  private fun inlay(text: String, rootTag: Byte = 1, content: Any? = "a", tooltip: String? = null): InlayData {
    val tree = TinyTree<Any>(rootTag, text)
    tree.add(0, 2, ActionWithContent(InlayActionData("h"), content))
    return InlayData(tree, tooltip)
  }

  @Test
  fun comparesInlays() {
    assertFalse(needsFrontendUpdate(listOf(inlay("x")), listOf(inlay("x"))))
    // collapse-state tags count as one kind
    assertFalse(needsFrontendUpdate(listOf(inlay("x", rootTag = 6)), listOf(inlay("x", rootTag = 9))))
    assertTrue(needsFrontendUpdate(listOf(inlay("x")), listOf(inlay("y"))))
    assertTrue(needsFrontendUpdate(listOf(inlay("x")), listOf(inlay("x", content = "b"))))
    assertTrue(needsFrontendUpdate(listOf(inlay("x")), listOf(inlay("x", tooltip = "t"))))
    assertTrue(needsFrontendUpdate(listOf(inlay("x")), emptyList()))
  }
}
