package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.LxTextAntialiasing

/** Which font a set of metrics is for: the UI font, the editor font or the monospaced UI font. */
enum class FontType { UI, Editor, Monospaced }

/** Advances of the ASCII characters (by code) and of one CJK and one Korean character. */
class CharacterAdvances(
  val asciiCharacterWidths: FloatArray,
  val cjkCharacterWidth: Float,
  val koreanCharacterWidth: Float,
)

/** What font metrics were measured for: font, AWT style, size, monitor scale and text rendering hints. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
)

/** The character advances measured for [key]. */
class FontMetrics(val key: FontMetricsKey, val characterAdvances: CharacterAdvances)

/** The host's text rendering hints for UI and editor text and the font metrics measured with them. */
class RemoteTextRenderingProperties(
  val uiAntialiasing: LxTextAntialiasing,
  val uiFractionalMetrics: Boolean,
  val editorAntialiasing: LxTextAntialiasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)
