package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

class UnattendedHostMenuLabelAction {
  companion object {
    /** The presentation's client property that holds the current status label update. */
    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create(StatusLabelUpdate::class.java.name)
  }
}
