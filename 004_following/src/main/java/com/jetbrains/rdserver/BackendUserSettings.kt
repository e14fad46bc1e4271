package com.jetbrains.rdserver

/** Settings of the host side's own user. */
object BackendUserSettings {
  /** Name shown for the host user: the `cwm.host.name` system property, else the OS user name. */
  val hostUserName: String
    get() = System.getProperty("cwm.host.name") ?: System.getProperty("user.name") ?: "Host"
}
