// Stand-in for the host's API: constants of the remote-development platform.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user name may not hold: control characters. */
  val notAllowedNameCharactersRegex: Regex = Regex("\\p{Cntrl}")
}
