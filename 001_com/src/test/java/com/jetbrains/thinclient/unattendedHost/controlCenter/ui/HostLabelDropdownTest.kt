package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import java.awt.event.MouseEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HostLabelDropdownTest {
  private fun mouse(dropdown: HostLabelDropdown, id: Int) =
    dropdown.dispatchEvent(MouseEvent(dropdown, id, 0L, 0, 1, 1, 1, false, MouseEvent.BUTTON1))

  @Test
  fun hoverAndPressChangeThePopState() {
    val presentation = Presentation()
    presentation.text = "host"
    val dropdown = HostLabelDropdown(object : AnAction() {}, "test", presentation)
    assertEquals(ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height, dropdown.preferredSize.height)
    assertEquals(ActionButtonComponent.NORMAL, dropdown.getPopState())
    mouse(dropdown, MouseEvent.MOUSE_ENTERED)
    assertEquals(ActionButtonComponent.POPPED, dropdown.getPopState())
    mouse(dropdown, MouseEvent.MOUSE_PRESSED)
    assertEquals(ActionButtonComponent.PUSHED, dropdown.getPopState())
  }
}
