// Stand-in for the host's API: the intention that runs an inspection over a scope (the stand-in has no inspections to run).
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

open class RunInspectionIntention(override val text: String) : IntentionAction {
  override fun invoke(project: Project, editor: Editor?, file: PsiFile?) {
    throw UnsupportedOperationException("no inspections in the stand-in")
  }
}
