// Stand-in for the host's API: icon scaling.
package com.intellij.util

import com.intellij.ui.ImageBackedIcon
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import javax.swing.Icon

object IconUtil {
  /** Scales the icon down so that it fits maxWidth x maxHeight, keeping its proportions; smaller icons stay as they are. */
  @JvmStatic
  fun downscaleIconToSize(icon: Icon, maxWidth: Int, maxHeight: Int): Icon {
    if (icon.iconWidth <= maxWidth && icon.iconHeight <= maxHeight) return icon
    val scale = minOf(maxWidth.toDouble() / icon.iconWidth, maxHeight.toDouble() / icon.iconHeight)
    val w = maxOf(1, Math.round(icon.iconWidth * scale).toInt())
    val h = maxOf(1, Math.round(icon.iconHeight * scale).toInt())
    val out = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
    val g = out.createGraphics()
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
    g.scale(scale, scale)
    icon.paintIcon(null, g, 0, 0)
    g.dispose()
    return ImageBackedIcon(out)
  }
}
