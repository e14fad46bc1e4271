package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

/** A popup the backend shows to one client, built from its settings and the content it offers. */
open class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BeListPopupContentProvider<*>?,
) : JBPopup
