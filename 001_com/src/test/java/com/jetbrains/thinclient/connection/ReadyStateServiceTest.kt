/*
 * Checks that ReadyStateService.ready is incomplete at first and completes once markReady and then
 * markFinished have been called.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ReadyStateServiceTest {
  @Test
  fun readyCompletesOnce() = runBlocking {
    val service = ReadyStateService()
    assertFalse(service.ready.isCompleted)
    service.markReady()
    service.markFinished()
    // Fails after one second instead of hanging if ready never completes.
    withTimeout(1000) { service.ready.await() }
    assertTrue(service.ready.isCompleted)
  }
}
