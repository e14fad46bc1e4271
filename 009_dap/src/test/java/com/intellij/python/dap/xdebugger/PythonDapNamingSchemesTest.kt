/*
 * Checks that PythonDapNamingSchemes.select gives BUNDLED title-case group names, with Locals as
 * the locals scope, and gives GENERAL lower-case names.
 */
package com.intellij.python.dap.xdebugger

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PythonDapNamingSchemesTest {
  @Test
  fun selectsSchemeByDapType() {
    val bundled = PythonDapNamingSchemes.select(PythonDapType.BUNDLED)
    val general = PythonDapNamingSchemes.select(PythonDapType.GENERAL)
    assertEquals("Locals", bundled.localsScopeName)
    assertEquals("Special Variables", bundled.specialVariablesName)
    assertEquals("Protected Attributes", bundled.protectedVariablesName)
    assertEquals("special variables", general.specialVariablesName)
    assertEquals("protected variables", general.protectedVariablesName)
  }
}
