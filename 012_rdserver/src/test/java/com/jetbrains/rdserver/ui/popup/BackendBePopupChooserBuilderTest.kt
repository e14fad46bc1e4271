package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.Consumer
import com.jetbrains.rd.framework.UnconnectedProtocol
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  @Test
  fun buildsChooserPopupOverItems() {
    val protocol = UnconnectedProtocol("test")
    val list = JList(arrayOf("alpha", "beta"))
    val chosen = mutableListOf<String>()
    val builder = BackendBePopupChooserBuilder(ClientAppSession(protocol), list)
    builder.setTitle("Pick one")
    builder.setItemChosenCallback(Consumer<String> { chosen += it })

    val popup = builder.createPopup() as BackendBeAbstractPopup
    assertEquals("Pick one", popup.settings.title)
    assertSame(list, popup.settings.content)
    @Suppress("UNCHECKED_CAST")
    (popup.popupContentProvider!!.itemChosenCallback as Consumer<String>).consume("beta")
    assertEquals(listOf("beta"), chosen)
  }
}
