package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.ide.BrowserUtil
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** Opens a forwarded port in the browser: an exposed port under its URL, a forwarded one on localhost. */
object OpenInBrowserAction {
  fun openInBrowser(port: ForwardedPort) {
    val configuration = port.configuration
    val url = if (configuration is PortConfiguration.UrlExposure) configuration.exposedUrl
    else "http://localhost:${port.counterpartPortNumber ?: port.targetPortNumber}"
    BrowserUtil.browse(url)
  }
}
