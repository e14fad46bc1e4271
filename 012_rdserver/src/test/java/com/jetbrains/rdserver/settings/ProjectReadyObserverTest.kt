package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ProjectReadyObserverTest {
  @Test
  fun completesWhenThisProjectIsReady() {
    val protocol = UnconnectedProtocol("test")
    val lifetime = LifetimeDefinition()
    val service = BackendPerClientSettingsStorageService(ClientAppSession(protocol), lifetime)
    // the observer class is private to its file: reach it as the host's reflection would
    val cls = Class.forName("com.jetbrains.rdserver.settings.ProjectReadyObserver")
    val ctor = cls.getDeclaredConstructor(Project::class.java, BackendPerClientSettingsStorageService::class.java).apply { isAccessible = true }
    val observer = ctor.newInstance(ProjectImpl("demo", null), service)
    cls.getDeclaredMethod("observe").apply { isAccessible = true }.invoke(observer)

    val ready = protocol.settingsModel.projectIsReady
    ready["other"] = true
    ready["demo"] = false
    assertFalse(service.endpointConnected.isCompleted)
    ready["demo"] = true
    assertTrue(service.endpointConnected.isCompleted)
    lifetime.terminate()
  }
}
