/*
 * Layers a typed local cache over a byte-keyed remote cache. Writes and removals go to the local
 * cache first, then to the remote one, with keys and values turned into bytes by the two
 * DataExternalizers. Reads try the local cache and fall back to decoding the remote value. At
 * construction a coroutine copies remote entries missing locally into the local cache.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class LocalRemoteCache<K : Any, V : Any>(
  private val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
) : ManagedCache<K, V> {
  /**
   * Lists only local entries, so remote-only entries show up here only once the startup copy has
   * reached them.
   */
  override suspend fun entries(): Flow<Pair<K, V>> = localCache.entries()

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  /**
   * A remote hit is decoded and returned but not stored locally.
   */
  override suspend fun get(key: K): V? =
    localCache.get(key) ?: remoteCache.get(key.toBytes())?.let { valueFromBytes(it) }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  init {
    // Copy remote entries that are missing locally into the local cache
    coroutineScope.launch {
      remoteCache.entries().collect { (rawKey, rawValue) ->
        val key = keyFromBytes(rawKey)
        val value = valueFromBytes(rawValue)
        // Local values win, because keys already present locally are skipped.
        if (localCache.get(key) == null) {
          localCache.put(key, value)
        }
      }
    }
  }

  private fun K.toBytes() : ByteArray = getBytes(this, keySerializer)

  private fun keyFromBytes(bytes: ByteArray): K {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return keySerializer.read(stream)
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return valueSerializer.read(stream)
  }

  private fun valueToBytes(value: V) : ByteArray = getBytes(value, valueSerializer)

  /**
   * Saves through a DataOutputStream into a fresh buffer and returns its bytes.
   */
  private fun <T : Any> getBytes(data: T, serializer: DataExternalizer<T>) : ByteArray =
    ByteArrayOutputStream().run {
      serializer.save(DataOutputStream(this), data)
      toByteArray()
    }
}
