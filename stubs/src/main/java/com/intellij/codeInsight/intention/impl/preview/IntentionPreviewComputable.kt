// Stand-in for the host's API: computes what an intention action would change (the stand-in computes no preview).
package com.intellij.codeInsight.intention.impl.preview

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.concurrent.Callable

/** A preview: none, or the text after the change. */
sealed class IntentionPreviewInfo {
  object EMPTY : IntentionPreviewInfo()
  class Html(val content: String) : IntentionPreviewInfo()
}

class IntentionPreviewComputable(
  @Suppress("UNUSED_PARAMETER") project: Project, @Suppress("UNUSED_PARAMETER") action: IntentionAction,
  @Suppress("UNUSED_PARAMETER") file: PsiFile, @Suppress("UNUSED_PARAMETER") editor: Editor, @Suppress("UNUSED_PARAMETER") fixOffset: Int,
) : Callable<IntentionPreviewInfo> {
  override fun call(): IntentionPreviewInfo = IntentionPreviewInfo.EMPTY
}
