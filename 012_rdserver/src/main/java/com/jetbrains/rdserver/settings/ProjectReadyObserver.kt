/*
 * Waits until the client protocol's settings model marks this project as ready, then completes the
 * service's endpointConnected signal and stops listening.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.getProtocol

private class ProjectReadyObserver(
    private val project: Project,
    private val service: BackendPerClientSettingsStorageService
) {
    fun observe() {
        val projectId = project.getRdProjectId()

        // Listening ends when the handler returns true or when the service lifetime ends.
        service.appSession.getProtocol().settingsModel
            .projectIsReady
            .adviseUntil(service.serviceLifetime) { event ->
                val isReady = event.newValueOpt ?: return@adviseUntil false
                if (!isReady) {
                    return@adviseUntil false
                }

                // Readiness of other projects is ignored, because the event key must equal this
                // project's id.
                if (projectId != event.key) {
                    return@adviseUntil false
                }

                service.endpointConnected.complete(Unit)
                true
            }
    }
}
