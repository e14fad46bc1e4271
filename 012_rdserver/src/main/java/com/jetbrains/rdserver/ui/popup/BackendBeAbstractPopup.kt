package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Window
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A popup the backend shows to one client, built from its settings and the content it offers. */
open class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BeListPopupContentProvider<*>?,
) : JBPopup {
  /** The id the client names this popup by. */
  val id: Int = nextId.incrementAndGet()

  /** The window that shows the popup, once it is shown. */
  var window: Window? = null

  init {
    synchronized(popups) { popups.getOrPut(settings.session) { HashMap() }[id] = this }
  }

  companion object {
    private val nextId = AtomicInteger()
    private val popups = WeakHashMap<ClientAppSession, MutableMap<Int, BackendBeAbstractPopup>>()

    /** The window of the session's popup with the given id, if it is shown. */
    fun getPopupWindow(id: Int, session: ClientAppSession): Window? =
      synchronized(popups) { popups[session]?.get(id)?.window }
  }
}
