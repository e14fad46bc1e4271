// Stand-in for the host's API: a cache kept on the other side of a remote connection (here: in memory).
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.util.concurrent.ConcurrentHashMap

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

interface RemoteManagedCacheApi {
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>>
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?)
  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray?

  companion object {
    private val shared: RemoteManagedCacheApi by lazy { InMemoryRemoteManagedCacheApi() }
    fun getInstance(): RemoteManagedCacheApi = shared
  }
}

private class InMemoryRemoteManagedCacheApi : RemoteManagedCacheApi {
  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<String, Pair<ByteArray, ByteArray>>>()

  private fun cache(cacheId: CacheId) = caches.getOrPut(cacheId) { ConcurrentHashMap() }
  private fun ByteArray.asKey() = java.util.Base64.getEncoder().encodeToString(this)

  override suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> =
    cache(cacheId).values.toList().asFlow()

  override suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    if (value == null) cache(cacheId).remove(key.asKey()) else cache(cacheId)[key.asKey()] = key to value
  }

  override suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = cache(cacheId)[key.asKey()]?.second
}
