// Stand-in for the host's API: named text attributes and the color schemes that give them values.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.awt.Font

class TextAttributesKey private constructor(val externalName: String) {
  override fun toString(): String = externalName

  companion object {
    private val keys = java.util.concurrent.ConcurrentHashMap<String, TextAttributesKey>()
    @JvmStatic fun createTextAttributesKey(externalName: String): TextAttributesKey = keys.computeIfAbsent(externalName) { TextAttributesKey(it) }
  }
}

object CodeInsightColors {
  @JvmField val HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("CTRL_CLICKABLE")
  @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")
}

/** A color scheme: the attributes of each key it knows. */
class EditorColorsScheme(private val attributes: Map<TextAttributesKey, TextAttributes>) {
  fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]

  /** The key whose attributes are [attributes], if the scheme has one. */
  fun tryRecoverKey(attributes: TextAttributes?): TextAttributesKey? =
    if (attributes == null) null else this.attributes.entries.firstOrNull { it.value == attributes }?.key

  val fontPreferences: FontPreferences = FontPreferences()
}

object EditorColorsManager {
  private val scheme = EditorColorsScheme(mapOf(
    CodeInsightColors.HYPERLINK_ATTRIBUTES to TextAttributes(Color(0x28, 0x7b, 0xde), null, Font.PLAIN),
    CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES to TextAttributes(Color(0x80, 0x00, 0x80), null, Font.PLAIN),
  ))

  @JvmStatic fun getInstance(): EditorColorsManager = this
  val globalScheme: EditorColorsScheme get() = scheme

  @JvmField val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> =
    com.intellij.util.messages.Topic("global color scheme changed", EditorColorsListener::class.java)
}
