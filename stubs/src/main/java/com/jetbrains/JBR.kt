// Stand-in for the runtime's API: font metrics measured through java.awt (no runtime-specific services).
package com.jetbrains

import java.awt.Font
import java.awt.font.FontRenderContext

interface FontMetricsAccessor {
  /** A font measured in a render context. */
  class Metrics(val font: Font, val context: FontRenderContext)

  fun getMetrics(font: Font, context: FontRenderContext): Metrics

  /** The advance of [codePoint] in the font and context of [metrics]. */
  fun codePointWidth(metrics: Metrics, codePoint: Int): Float
}

object JBR {
  private val fontMetricsAccessor = object : FontMetricsAccessor {
    override fun getMetrics(font: Font, context: FontRenderContext) = FontMetricsAccessor.Metrics(font, context)

    override fun codePointWidth(metrics: FontMetricsAccessor.Metrics, codePoint: Int): Float =
      metrics.font.createGlyphVector(metrics.context, String(Character.toChars(codePoint))).getGlyphMetrics(0).advance
  }

  @JvmStatic fun getFontMetricsAccessor(): FontMetricsAccessor = fontMetricsAccessor
}
