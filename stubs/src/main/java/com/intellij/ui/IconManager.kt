// Stand-in for the host's API: icon loading from a class loader's resources.
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import javax.swing.Icon

/** An icon backed by an image; SVG files are read for their width and height only (drawn blank). */
class ImageBackedIcon(val image: BufferedImage) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) { g.drawImage(image, x, y, null) }
  override fun getIconWidth(): Int = image.width
  override fun getIconHeight(): Int = image.height
}

class IconManager private constructor() {
  fun loadRasterizedIcon(path: String, classLoader: ClassLoader, cacheKey: Int, flags: Int): Icon {
    val bytes = classLoader.getResourceAsStream(path)?.use { it.readBytes() }
      ?: error("icon resource not found: $path")
    if (path.endsWith(".svg")) {
      val text = String(bytes)
      fun attr(name: String): Int =
        Regex("""\b$name="([0-9.]+)""").find(text)?.groupValues?.get(1)?.toDouble()?.toInt() ?: 16
      return ImageBackedIcon(BufferedImage(attr("width"), attr("height"), BufferedImage.TYPE_INT_ARGB))
    }
    val image = ImageIO.read(bytes.inputStream()) ?: error("not an image: $path")
    return ImageBackedIcon(image)
  }

  companion object {
    private val instance = IconManager()
    @JvmStatic fun getInstance(): IconManager = instance
    /** Icons load from resources at any time; activation has nothing to set up. */
    @JvmStatic fun activate(@Suppress("UNUSED_PARAMETER") plugin: Any?) {}
  }
}
