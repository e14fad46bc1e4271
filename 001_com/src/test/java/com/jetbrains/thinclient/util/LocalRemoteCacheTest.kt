package com.jetbrains.thinclient.util

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.toList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.DataInput
import java.io.DataOutput

class LocalRemoteCacheTest {
  private object Utf : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  @Suppress("UNCHECKED_CAST")
  private fun <K, V> memoryCache(scope: CoroutineScope): ManagedCache<K, V> {
    val cls = Class.forName("com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache")
    val ctor = cls.getDeclaredConstructor(CoroutineScope::class.java).apply { isAccessible = true }
    return ctor.newInstance(scope) as ManagedCache<K, V>
  }

  private fun bytes(s: String): ByteArray =
    java.io.ByteArrayOutputStream().also { Utf.save(java.io.DataOutputStream(it), s) }.toByteArray()

  @Test
  fun copiesRemoteEntriesAndWritesThrough() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default + Job())
    try {
      val local = memoryCache<String, String>(scope)
      val remote = memoryCache<ByteArray, ByteArray>(scope)
      val remoteKey = bytes("fromRemote")
      remote.put(remoteKey, bytes("r-value"))

      val cache = LocalRemoteCache(local, remote, Utf, Utf, scope)
      withTimeout(5000) { while (local.get("fromRemote") == null) delay(10) }
      assertEquals("r-value", local.get("fromRemote"))

      cache.put("k", "v")
      assertEquals("v", cache.get("k"))
      assertEquals(2, remote.entries().toList().size)

      cache.remove("k")
      assertNull(cache.get("k"))
      assertEquals(listOf("fromRemote" to "r-value"), cache.entries().toList())
    } finally {
      scope.cancel()
    }
  }

  @Test
  fun memoryCacheEntriesAreCopiedWhilePutsGoOn() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default + Job())
    try {
      val cache = memoryCache<Int, Int>(scope)
      repeat(500) { cache.put(it, it) }
      val writer = scope.launch { repeat(200_000) { cache.put(500 + it % 1000, it) } }
      while (writer.isActive) assertTrue(cache.entries().toList().size >= 500)
    } finally {
      scope.cancel()
    }
  }

  @Test
  fun memoryCacheIsClearedOnLowMemory() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default + Job())
    try {
      val cache = memoryCache<String, Int>(scope)
      cache.put("a", 1)
      assertEquals(1, cache.get("a"))
      delay(50) // let the clearing collector start
      LowMemoryWatcher.onLowMemorySignalReceived()
      withTimeout(5000) { while (cache.get("a") != null) delay(20) }
      assertNull(cache.get("a"))
    } finally {
      scope.cancel()
    }
  }
}
