@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import sun.awt.DisplayChangedListener
import sun.java2d.SunGraphicsEnvironment
import java.awt.GraphicsEnvironment

/** Calls [listener] whenever the displays change, while [lifetime] is alive (never in a headless environment). */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  val environment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment ?: return
  // the environment holds its listeners weakly; the termination action keeps this one reachable
  val displayListener = object : DisplayChangedListener {
    override fun displayChanged() = listener()
    override fun paletteChanged() {}
  }
  lifetime.bracketIfAlive(
    { environment.addDisplayChangedListener(displayListener) },
    { environment.removeDisplayChangedListener(displayListener) },
  )
}
