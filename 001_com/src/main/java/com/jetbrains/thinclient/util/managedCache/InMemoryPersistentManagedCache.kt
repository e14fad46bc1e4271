/*
 * Holds key-value pairs in memory in an LRUCache, with every read and write going through one
 * Mutex, and empties the whole cache when a low-memory signal arrives.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class InMemoryPersistentManagedCache<K, V>(scope: CoroutineScope) : ManagedCache<K, V> {
    private val map: LRUCache<K, V> = LRUCache()
    private val lock = Mutex()
    /**
     * Replay of one with DROP_OLDEST means tryEmit never fails, and repeated signals collapse into
     * one pending request.
     */
    private val clearRequests = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)

    init {
        val watcher = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }

        // drop all cached entries shortly after the IDE reports low memory
        scope.launch {
            // Bursts of signals within 100 ms trigger a single clear.
            clearRequests.debounce { 100L }.collectLatest { lock.withLock { map.clear() } }
        }
        // Unregisters the watcher once the scope's job completes.
        scope.coroutineContext.job.invokeOnCompletion { watcher.stop() }
    }

    override suspend fun put(key: K, value: V) {
        lock.withLock { map[key] = value }
    }

    override suspend fun get(key: K): V? {
        return lock.withLock { map[key] }
    }

    override suspend fun remove(key: K) {
        lock.withLock { map.remove(key) }
    }

    override suspend fun entries(): Flow<Pair<K, V>> {
        // The pairs are copied into a list under the lock, so collectors see a snapshot and never
        // hold the lock.
        return lock.withLock { map.entries.map { it.key to it.value } }.asFlow()
    }
}
