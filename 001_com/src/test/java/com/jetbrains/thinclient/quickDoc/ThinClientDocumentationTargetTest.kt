package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  @Test
  fun documentationComesFromTheBackendSession() {
    val project = ProjectImpl("demo", ".")
    val requests = mutableListOf<SessionRequest>()
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { request ->
      requests += request
      QuickDocSession(QuickDocElementInfo("<b>len</b>(s)", "builtins", null))
    }
    val target = ThinClientDocumentationTarget(ThinClientEditorDocumentationTargetProvider(project), TextControlId("main.py"), 7)
    val result = target.computeDocumentation() as DocumentationResult.AsyncDocumentation
    assertEquals("<b>len</b>(s)", runBlocking { result.supplier() }?.html)
    assertEquals(listOf(SessionRequest(TextControlId("main.py"), 7)), requests)
  }
}
