// Stand-in for the host's API: the port-configuration checks in their plain-function form.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

fun isExposedPort(configuration: PortConfiguration): Boolean = configuration.isExposedPort()

fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration.isPerClientReversedForwardedPort()
