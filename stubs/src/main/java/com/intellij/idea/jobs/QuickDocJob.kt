// Stand-in for the host's API: the documentation popup asking a frontend documentation target for its text, with the
// backend's end of the quick-documentation call answering from the given HTML.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.quickDoc.ThinClientDocumentationTarget
import com.jetbrains.thinclient.quickDoc.ThinClientEditorDocumentationTargetProvider
import kotlinx.coroutines.runBlocking

/** `job quick-doc OFFSET HTML`: the backend documents the element at OFFSET with HTML; prints what the popup shows. */
class QuickDocJob : HostJob {
  override val name = "quick-doc"
  override fun run(args: List<String>) {
    val offset = args.getOrNull(0)?.toIntOrNull() ?: error("usage: job quick-doc OFFSET HTML")
    val html = args.drop(1).joinToString(" ")
    val project = ProjectImpl("demo", System.getProperty("user.dir"))
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { request ->
      QuickDocSession(QuickDocElementInfo(html.ifEmpty { null }, "${request.editorId.id}:${request.offset}", null))
    }
    val target = ThinClientDocumentationTarget(ThinClientEditorDocumentationTargetProvider(project), TextControlId("editor"), offset)
    val result = target.computeDocumentation() as DocumentationResult.AsyncDocumentation
    println(runBlocking { result.supplier() }?.html ?: "no documentation")
  }
}
