/*
 * Checks that the registered IdeLifecycleUiCustomization is the backend one, and that
 * canShowExitConfirmation is false only while system property remote.dev.host is true. The finally
 * block clears the property so later tests see it unset.
 */
package com.jetbrains.rdserver.unattendedHost.ide

import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendSplitIdeLifecycleUiCustomizationTest {
  @Test
  fun noExitConfirmationOnRemoteDevHost() {
    val customization = IdeLifecycleUiCustomization.getInstance()
    assertTrue(customization is BackendSplitIdeLifecycleUiCustomization)
    try {
      System.setProperty("remote.dev.host", "true")
      assertFalse(customization.canShowExitConfirmation)
      System.setProperty("remote.dev.host", "false")
      assertTrue(customization.canShowExitConfirmation)
    }
    finally {
      System.clearProperty("remote.dev.host")
    }
  }
}
