package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime

/** A whole-number setting, shown with [suffix] after its value. */
class ConnectionConfigIntProperty(name: String, defaultValue: String, val suffix: String) : ConnectionConfigProperty<Int?>(name, defaultValue) {
  override fun subscribeOnChange(lifetime: Lifetime, handler: (Int?) -> Unit) {
    value.adviseChanges(lifetime) { handler(value.value.toIntOrNull()) }
  }
}
