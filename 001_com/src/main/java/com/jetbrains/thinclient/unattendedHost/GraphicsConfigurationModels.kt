package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import java.awt.GraphicsConfiguration

/** The configuration's screen bounds and default scale, for the backend. */
fun GraphicsConfiguration.toModel(): RemoteGraphicsConfigurationModel {
  val bounds = bounds
  val transform = defaultTransform
  return RemoteGraphicsConfigurationModel(bounds.x, bounds.y, bounds.width, bounds.height, transform.scaleX, transform.scaleY)
}
