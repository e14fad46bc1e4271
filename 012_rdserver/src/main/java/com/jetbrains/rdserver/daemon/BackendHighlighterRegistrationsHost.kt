package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.RdHighlighterProperties
import com.jetbrains.rd.ide.model.RdTextAttributesKey

/** Registers the backend's highlighters with the client. */
object BackendHighlighterRegistrationsHost {
  /** Properties of a highlighter drawn with [key] and nothing else. */
  fun createDefaultProperties(key: TextAttributesKey): RdHighlighterProperties = RdHighlighterProperties(key.toModel())
}

fun TextAttributesKey.toModel(): RdTextAttributesKey = RdTextAttributesKey(externalName)
