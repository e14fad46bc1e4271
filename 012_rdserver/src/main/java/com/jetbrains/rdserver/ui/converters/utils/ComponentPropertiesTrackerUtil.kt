package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps client controls in step with the properties of the Swing components they were converted from. */
object ComponentPropertiesTrackerUtil {
  /** The control is enabled while the component is (when component changes are tracked). */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, beControl: BeControl, lifetime: Lifetime) {
    beControl.enabled.set(component.isEnabled)
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { beControl.enabled.set(component.isEnabled) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener("enabled", listener) },
                            { component.removePropertyChangeListener("enabled", listener) })
  }

  /** Calls [handler] with the client property [name] of the component now and, when tracked, on each change. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime,
                                  handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) },
                            { component.removePropertyChangeListener(name, listener) })
  }
}
