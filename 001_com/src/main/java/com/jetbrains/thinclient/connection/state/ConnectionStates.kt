package com.jetbrains.thinclient.connection.state

import com.intellij.platform.split.connection.A.N

/** The state of the application's connection ([getStates]). */
class ConnectionStates private constructor() {
  private val states = N()

  fun getStates(): N = states

  companion object {
    private val instance = ConnectionStates()

    fun getInstance(): ConnectionStates = instance
  }
}
