package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Reports the client's font metrics to a remote-control session. */
interface ThinClientFontMetricsReporterBase {
  /** Starts reporting to [session] while [lifetime] is alive. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text painted with [g] came out at a size other than the host expected. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
