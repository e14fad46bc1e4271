package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComboBox

/** Converts one kind of Swing component to the control the client draws. */
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** The client control for this component, made by the converter of its kind; one without a converter is a plain control. */
fun Component.toBeModel(options: TrackOptions, lifetime: Lifetime): BeControl {
  return when (this) {
    is JComboBox<*> -> @Suppress("UNCHECKED_CAST") (JComboBoxConverter<Any?>().convert(this as JComboBox<Any?>, options, lifetime))
    else -> BeControl()
  }
}
