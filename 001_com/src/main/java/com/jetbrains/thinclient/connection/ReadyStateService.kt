/*
 * Application-level service exposing a one-shot readiness signal as a Deferred that other code can
 * await.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@Service(Service.Level.APP)
class ReadyStateService {
    private val completion = CompletableDeferred<Unit>()
    val ready: Deferred<Unit> = completion

    /**
     * markReady and markFinished complete the same deferred, so only the first call of either has
     * effect and later calls are ignored.
     */
    fun markReady() {
        completion.complete(Unit)
    }

    fun markFinished() {
        completion.complete(Unit)
    }

    companion object
}
