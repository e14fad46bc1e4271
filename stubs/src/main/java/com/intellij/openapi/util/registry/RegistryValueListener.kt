// Stand-in for the host's API: told when a registry value is changed.
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}
