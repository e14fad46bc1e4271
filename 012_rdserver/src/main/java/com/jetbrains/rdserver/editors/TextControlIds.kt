package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.Collections
import java.util.WeakHashMap

private val textControlIds: MutableMap<Editor, TextControlId> = Collections.synchronizedMap(WeakHashMap())

/** Gives [editor] the id a client knows it by, once the editor is shown to a client. */
fun registerTextControlId(editor: Editor, id: TextControlId) {
  textControlIds[editor] = id
}

/** The id a client knows [editor] by; null for an editor no client shows. */
fun getTextControlId(editor: Editor): TextControlId? = textControlIds[editor]
