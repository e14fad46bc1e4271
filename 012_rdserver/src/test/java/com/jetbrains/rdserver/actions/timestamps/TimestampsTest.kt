package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.util.UUID

class TimestampsTest {
  @Test
  fun statusBarGetsTheClientsEditorOnlyWithTimestamps() {
    val protocol = UnconnectedProtocol("t")
    val session = ClientProjectSession(ProjectImpl("demo", null), ClientAppSession(protocol))
    val editor = object : FileEditor { override val name = "a.txt" }
    val id = RdFileEditorId("e1")
    BackendFileEditorHost.getInstance(session).register(id, editor)
    val timestamp = StatusBarTimestamp(session, id)

    assertNull((timestamp.data as BackendMockStatusBar).fileEditor)
    val bar = ProjectTimestamp.withTimestamps(listOf(timestamp)) { timestamp.data as BackendMockStatusBar }
    assertSame(editor, bar.fileEditor)
    assertEquals("demo", bar.project?.name)
  }

  @Test
  fun suggestionIsFoundById() {
    val id = UUID.randomUUID()
    val suggestion = Suggestion(id, 8080)
    PortForwardingSessionUtils.getSessionsMap()[id] = suggestion
    assertSame(suggestion, SuggestionTimestamp(id).data)
    assertNull(SuggestionTimestamp(UUID.randomUUID()).data)
  }
}
