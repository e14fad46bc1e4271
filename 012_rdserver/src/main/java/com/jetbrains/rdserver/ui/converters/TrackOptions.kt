package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/** Where a Swing component is converted for the client. */
enum class BeConversionContext { DEFAULT, LUX, POPUP }

/**
 * How a converted component and its model follow each other: [modelChangeTrack] passes the client's changes to the
 * component (between [beforeModelChange] and [afterModelChange]; to [modelChangeComponentProvider]'s component if it
 * gives one), [componentChangeTrack] passes the component's changes to the model.
 */
class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val componentChangeTrack: Boolean = true,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
) {
  /** Options for converting in [context] with everything tracked. */
  constructor(session: ClientAppSession, context: BeConversionContext) : this(session, conversionContext = context)
}
