/*
 * Checks that a GlobalSettingsService flag set through one service lookup is seen through another.
 * It also checks that isFlagSet asks a campaign URL with a HEAD request, treating status 200 as
 * set and 404 as unset.
 */
package com.intellij.pycharm.pro.customization.aitoolkit.services

import com.intellij.openapi.components.service
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetSocketAddress
import java.net.URI

class GlobalSettingsServiceTest {
  @Test
  fun `flags are kept in the registry and campaign urls are asked with HEAD`() {
    val settings = service<GlobalSettingsService>()
    assertFalse(settings.dontShowAgain)
    settings.dontShowAgain = true
    assertTrue(service<GlobalSettingsService>().dontShowAgain)
    assertFalse(settings.alwaysShow)
    // Reset so that later tests start from the default false.
    settings.dontShowAgain = false

    val methods = mutableListOf<String>()
    // Port 0 lets the OS choose a free port, which is read back through server.address.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") { exchange ->
      methods += exchange.requestMethod
      // A length of -1 sends the headers with no body, which suits a reply to HEAD.
      exchange.sendResponseHeaders(if (exchange.requestURI.path == "/on") 200 else 404, -1)
      exchange.close()
    }
    server.start()
    try {
      val base = "http://127.0.0.1:${server.address.port}"
      runBlocking {
        assertTrue(settings.isFlagSet(URI("$base/on")))
        assertFalse(settings.isFlagSet(URI("$base/off")))
      }
      assertEquals(listOf("HEAD", "HEAD"), methods)
    }
    finally {
      server.stop(0)
    }
  }
}
