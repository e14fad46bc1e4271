// Stand-in for the host's API: AWT text rendering hints turned into protocol values and back.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxTextAntialiasing
import java.awt.RenderingHints

private val antialiasingHints = mapOf(
  LxTextAntialiasing.Default to RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
  LxTextAntialiasing.Off to RenderingHints.VALUE_TEXT_ANTIALIAS_OFF,
  LxTextAntialiasing.On to RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
  LxTextAntialiasing.Gasp to RenderingHints.VALUE_TEXT_ANTIALIAS_GASP,
  LxTextAntialiasing.LcdHrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB,
  LxTextAntialiasing.LcdHbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  LxTextAntialiasing.LcdVrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB,
  LxTextAntialiasing.LcdVbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR,
)

/** The protocol value of an AWT text antialiasing hint; an unknown or missing hint is [LxTextAntialiasing.Default]. */
fun textAntiAliasingHintToLx(hint: Any?): LxTextAntialiasing =
  antialiasingHints.entries.firstOrNull { it.value == hint }?.key ?: LxTextAntialiasing.Default

fun toAwtHint(antialiasing: LxTextAntialiasing): Any = antialiasingHints.getValue(antialiasing)

fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun fractionalMetricsAwtHint(enabled: Boolean): Any =
  if (enabled) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
