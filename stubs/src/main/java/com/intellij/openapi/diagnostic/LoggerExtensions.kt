// Stand-in for the host's API: lazily built log messages.
package com.intellij.openapi.diagnostic

inline fun Logger.debug(message: () -> String) { if (isDebugEnabled) debug(message()) }
inline fun Logger.trace(message: () -> String) { if (isTraceEnabled) trace(message()) }
