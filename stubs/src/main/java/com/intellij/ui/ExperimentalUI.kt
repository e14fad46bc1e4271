// Stand-in for the host's API: whether the new UI is on (NewUiValue holds it).
package com.intellij.ui

object ExperimentalUI {
  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.isEnabled
}

object NewUiValue {
  @Volatile var isEnabled: Boolean = true
    private set

  /** Sets the new UI on or off for this session only. */
  @JvmStatic
  fun overrideNewUiForOneRemDevSession(value: Boolean) { isEnabled = value }
}
