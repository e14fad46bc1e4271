package com.jetbrains.thinclient.session

/**
 * A session the frontend starts: it has a label to show and a start step.
 */
interface XmlBinding {
  val label: String

  suspend fun start()
}
