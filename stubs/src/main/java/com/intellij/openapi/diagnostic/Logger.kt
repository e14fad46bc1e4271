// Stand-in for the host's API: a logger that writes to stderr.
package com.intellij.openapi.diagnostic

open class Logger(private val category: String) {
  val isDebugEnabled: Boolean get() = System.getProperty("idea.log.debug") != null
  val isTraceEnabled: Boolean get() = isDebugEnabled
  fun trace(message: String) { if (isTraceEnabled) write("TRACE", message, null) }
  fun debug(message: String?) { if (isDebugEnabled) write("DEBUG", message, null) }
  fun debug(t: Throwable?) { if (isDebugEnabled) write("DEBUG", t?.message, t) }
  fun debug(message: String?, t: Throwable?) { if (isDebugEnabled) write("DEBUG", message, t) }
  fun info(message: String?) = write("INFO", message, null)
  fun info(message: String?, t: Throwable?) = write("INFO", message, t)
  fun warn(message: String?) = write("WARN", message, null)
  fun warn(t: Throwable) = write("WARN", t.message, t)
  fun warn(message: String?, t: Throwable?) = write("WARN", message, t)
  fun error(message: String?) = write("ERROR", message, null)
  fun error(t: Throwable) = write("ERROR", t.message, t)
  fun error(message: String?, t: Throwable?) = write("ERROR", message, t)

  private fun write(level: String, message: String?, t: Throwable?) {
    System.err.println("$level [$category] $message")
    t?.printStackTrace()
  }

  fun trace(t: Throwable) { if (isTraceEnabled) write("TRACE", t.message, t) }

  companion object {
    @JvmStatic fun getInstance(category: String): Logger = Logger(category)
    @JvmStatic fun getInstance(cls: Class<*>): Logger = Logger(cls.name)
  }

  /** [isDebugEnabled] as a call, the way callers of the host's logger may write it. */
  @JvmName("isDebugEnabledCall")
  fun isDebugEnabled(): Boolean = isDebugEnabled
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)
