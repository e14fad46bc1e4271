// Stand-in for the host's API: the background of a component in the window header (its parent's background).
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import java.awt.Color
import javax.swing.JComponent

@Suppress("UNUSED_PARAMETER")
fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? = component.parent?.background
