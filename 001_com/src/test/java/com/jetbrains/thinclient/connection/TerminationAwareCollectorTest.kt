/*
 * Checks that TerminationAwareCollector passes only TERMINATED values to its downstream collector
 * and drops NOT_TERMINATED ones before and after it.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TerminationAwareCollectorTest {
  @Test
  fun passesOnlyTerminatedStates() = runBlocking {
    val seen = mutableListOf<TerminationState>()
    val downstream = FlowCollector<TerminationState> { seen.add(it) }
    flowOf(TerminationState.NOT_TERMINATED, TerminationState.TERMINATED, TerminationState.NOT_TERMINATED)
      .collect(TerminationAwareCollector(downstream))
    // Exactly one element is expected, so both NOT_TERMINATED values around TERMINATED were
    // dropped.
    assertEquals(listOf(TerminationState.TERMINATED), seen)
  }
}
