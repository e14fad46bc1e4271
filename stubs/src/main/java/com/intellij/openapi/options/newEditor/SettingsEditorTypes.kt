// Stand-in for the host's API: the settings editor, the pages' project and marker, and requests to refresh a page.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.util.messages.Topic
import javax.swing.JPanel

interface ConfigurableMarkerProvider {
  fun getMarkerText(): String?
  fun setMarkerText(text: String?)
}

/** Asks the settings editor to update how it shows a page (e.g. its modified state). */
interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField val TOPIC: Topic<ExternalUpdateRequest> = Topic(ExternalUpdateRequest::class.java.name, ExternalUpdateRequest::class.java)
  }
}

/** The settings editor: shows the selected page. */
open class SettingsEditor : JPanel() {
  var selectedConfigurable: Configurable? = null
    private set

  fun select(configurable: Configurable) {
    selectedConfigurable = configurable
  }
}
