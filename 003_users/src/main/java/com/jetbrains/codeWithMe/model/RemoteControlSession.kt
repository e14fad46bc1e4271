package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A remote-control session with an unattended host. */
class RemoteControlSession {
  /** Asks the host to disconnect the user. */
  val kickUser: Signal<RdUserId> = Signal()

  /** The host's text rendering hints and font metrics, once measured. */
  val textRenderingProperties: IProperty<RemoteTextRenderingProperties?> = Property(null)

  /** Font metrics measured after [textRenderingProperties] for fonts it did not cover. */
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}
