package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Draws a backend-drawn panel: keeps a bitmap of the panel's size, which the backend's [graphics] paint,
 * and draws it onto the panel. The bitmap is dropped when [lifetime] ends.
 */
class LuxRenderer(lifetime: Lifetime, private val panel: LuxFrontendPanel, val graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var bitmap: BufferedImage? = null

  init {
    lifetime.onTermination { bitmap = null }
  }

  val bitmapSizeInBytes: Long
    get() = bitmap?.let { it.width.toLong() * it.height * 4 } ?: 0L

  /** Makes the bitmap fit the panel's current size. */
  fun updateRenderer() {
    val width = panel.width
    val height = panel.height
    if (width <= 0 || height <= 0) {
      bitmap = null
      return
    }
    val current = bitmap
    if (current != null && current.width == width && current.height == height) return
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    if (current != null) {
      val g = image.createGraphics()
      try {
        g.drawImage(current, 0, 0, null)
      }
      finally {
        g.dispose()
      }
    }
    bitmap = image
  }

  fun draw(g: Graphics2D) {
    bitmap?.let { g.drawImage(it, 0, 0, null) }
  }
}
