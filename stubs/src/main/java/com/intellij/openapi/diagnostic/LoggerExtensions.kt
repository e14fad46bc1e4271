// Stand-in for the host's API: lazily built log messages.
package com.intellij.openapi.diagnostic

inline fun Logger.debug(message: () -> String) { if (isDebugEnabled) debug(message()) }
inline fun Logger.trace(message: () -> String) { if (isTraceEnabled) trace(message()) }

/** The result's value, or null after logging its failure as an error. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()
