// Stand-in for the host's API: splitting a command-line string into parameters.
package com.intellij.util.execution

object ParametersListUtil {
  /** Splits at unquoted whitespace; double quotes group (and are dropped), a backslash escapes the next character. */
  @JvmStatic fun parse(parameterString: String): List<String> {
    val result = mutableListOf<String>()
    val current = StringBuilder()
    var inQuotes = false
    var hasToken = false
    var i = 0
    while (i < parameterString.length) {
      val c = parameterString[i]
      when {
        c == '\\' && i + 1 < parameterString.length -> { current.append(parameterString[++i]); hasToken = true }
        c == '"' -> { inQuotes = !inQuotes; hasToken = true }
        c.isWhitespace() && !inQuotes -> { if (hasToken) result += current.toString(); current.clear(); hasToken = false }
        else -> { current.append(c); hasToken = true }
      }
      i++
    }
    if (hasToken) result += current.toString()
    return result
  }
}
