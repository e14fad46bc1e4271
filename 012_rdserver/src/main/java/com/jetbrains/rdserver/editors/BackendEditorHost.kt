package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId

/** The backend's side of the editors shown on clients. */
class BackendEditorHost {
  companion object {
    /** The id [session]'s client knows this editor by; null if no client shows it. */
    fun Editor.textControlIdForSession(@Suppress("UNUSED_PARAMETER") session: ClientAppSession): TextControlId? = getTextControlId(this)
  }
}
