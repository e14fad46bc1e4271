// Stand-in for the host's API: the port-configuration checks in their property form.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

val PortConfiguration.isExposedPort: Boolean get() = isExposedPort()

val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = isPerClientReversedForwardedPort()
