// Stand-in for the host's API: a listener of the application's lifecycle.
package com.intellij.ide

interface AppLifecycleListener {
  /** The application frame was created for a start with [commandLineArgs]. */
  fun appFrameCreated(commandLineArgs: List<String>) {}

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<AppLifecycleListener> =
      com.intellij.util.messages.Topic("AppLifecycleListener", AppLifecycleListener::class.java)
  }
}
