// Stand-in for the host's API: a service whose lifetime ends when the service is disposed.
package com.jetbrains.rd.platform.util.idea

abstract class LifetimedService
