/*
 * Checks that the Ruff, Pyrefly, Pyright and Basedpyright icons are each 16 pixels wide, the ty
 * icon is 32 wide, and the default ty icon is 16 by 16.
 */
package com.intellij.python.ty

import com.intellij.python.pyrefly.PythonPyreflyIcons
import com.intellij.python.pyright.PythonPyrightIcons
import com.intellij.python.ruff.PythonRuffIcons
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PythonToolIconsTest {
  @Test
  fun `tool icons load and the default ty icon is 16x16`() {
    for (icon in listOf(PythonRuffIcons.Ruff, PythonPyreflyIcons.Pyrefly, PythonPyrightIcons.Pyright, PythonPyrightIcons.Basedpyright)) {
      assertEquals(16, icon.iconWidth)
    }
    // The default ty icon is a different size from PythonTYIcons.TY, so TyUtil does not return
    // that icon as it is.
    assertEquals(32, PythonTYIcons.TY.iconWidth)
    val icon = TyUtil.getDefaultTyIcon()
    assertEquals(16 to 16, icon.iconWidth to icon.iconHeight)
  }
}
