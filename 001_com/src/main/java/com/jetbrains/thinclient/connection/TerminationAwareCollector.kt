/*
 * Passes each termination state except NOT_TERMINATED to the downstream collector with an
 * unchecked cast to T, and drops NOT_TERMINATED values.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.FlowCollector

class TerminationAwareCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<TerminationState> {
    override suspend fun emit(value: TerminationState) {
        if (value != TerminationState.NOT_TERMINATED) {
            downstream.emit(value as T)
        }
    }
}
