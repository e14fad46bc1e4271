/*
 * Implements a byte-array ManagedCache on top of RemoteManagedCacheApi, identified by a CacheId
 * built from the cache name, a decoded suffix and the project id. Building the object starts an
 * async job that creates the remote cache and yields its existing entries. Each put, get and
 * remove waits for that job before calling the API, so no call reaches the cache before it exists.
 * A private companion fills an encoded string table once per class load and decodes entries
 * lazily, caching each result.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project
) : ManagedCache<ByteArray, ByteArray> {
  /**
   * The name part concatenates the caller's cacheName with a constant from decryptString, so two
   * caches with the same cacheName in one project share an id.
   */
  private val cacheId: CacheId = CacheId(
    cacheName + decryptString(985908540 - 1391, -985908540 - -4460, 88533146781157L.toInt()),
    project.projectId()
  )

  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>>

  init {
    // Starts as soon as the constructor runs, inside the caller's scope; cancelling that scope
    // cancels creation and leaves entries() failing with cancellation.
    remoteContentDeferred = coroutineScope.async {
      RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
    }
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    // await rethrows any exception raised while the remote cache was created, so a failed creation
    // surfaces here.
    return remoteContentDeferred.await()
  }

  /**
   * join only waits for completion; unlike await it does not rethrow a failure of the creation
   * job, so put, get and remove still call the API after a failed creation.
   */
  private suspend fun ensureReadyForWork() = remoteContentDeferred.join()

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId = cacheId, key = key, value = value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId = cacheId, key = key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is sent as a put with a null value; there is no separate delete call.
    return RemoteManagedCacheApi.getInstance().put(cacheId = cacheId, key = key, value = null)
  }

  private companion object {
    // Per-position masks applied while unpacking the packed string tables.
    private val SEGMENT_MASKS = intArrayOf(24, 19, 48, 21, 11, 106, 35)

    // Substitution table selecting the starting keys from the first character of an encoded string.
    private val KEY_TABLE = intArrayOf(
      192, 150, 236, 123, 244, 205, 187, 79, 170, 24,
      204, 174, 0, 57, 127, 178, 46, 172, 11, 139,
      89, 133, 206, 76, 70, 13, 48, 10, 65, 134,
      101, 250, 96, 45, 165, 168, 44, 1, 118, 135,
      37, 201, 81, 86, 90, 3, 94, 160, 241, 104,
      117, 56, 129, 99, 84, 239, 21, 186, 157, 191,
      5, 217, 197, 82, 107, 51, 71, 77, 30, 251,
      106, 40, 22, 75, 215, 181, 237, 230, 223, 53,
      145, 20, 95, 80, 228, 38, 238, 88, 27, 136,
      4, 121, 166, 167, 144, 35, 9, 74, 233, 12,
      149, 49, 180, 195, 112, 224, 41, 207, 64, 83,
      226, 235, 116, 245, 87, 214, 184, 108, 153, 155,
      119, 14, 177, 17, 29, 193, 203, 161, 154, 6,
      91, 147, 219, 232, 141, 114, 253, 229, 100, 58,
      28, 151, 243, 208, 126, 225, 199, 148, 137, 125,
      97, 23, 103, 39, 16, 163, 164, 234, 173, 8,
      55, 92, 69, 85, 15, 93, 110, 175, 19, 78,
      42, 156, 212, 26, 122, 31, 185, 176, 216, 32,
      60, 159, 52, 182, 138, 210, 200, 188, 109, 34,
      220, 18, 183, 59, 130, 140, 194, 211, 102, 63,
      152, 142, 221, 254, 190, 162, 72, 198, 158, 171,
      2, 179, 7, 54, 128, 189, 240, 73, 209, 120,
      143, 246, 67, 124, 252, 47, 247, 249, 169, 242,
      62, 61, 25, 98, 218, 43, 227, 68, 115, 202,
      66, 248, 33, 131, 255, 231, 213, 113, 222, 50,
      111, 36, 132, 146, 105, 196
    )

    /**
     * Both arrays are indexed alike: encryptedStrings holds the unpacked inputs, and
     * decryptedStrings caches decoded results at the same index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(6)
      var count = 0
      // The returned count is passed to the next call, so the second table fills the slots after
      // the first.
      count = unpackStrings("", 9, 118, strings, count)
      unpackStrings("", 47, 59, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(6)
    }

    // Splits a length-prefixed packed string into segments, unmasking each one.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        // Each segment after the first is preceded by one char that holds its length, read at the
        // end of the loop.
        val chars = packed.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          // The mask repeats every seven characters: index 8 reuses SEGMENT_MASKS[1].
          chars[i] = (chars[i].code xor (key xor SEGMENT_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
    }

    // Decodes one string constant on first use and caches the result.
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The three arguments are combined only to locate the slot; the result is kept to 16 bits.
      val index = (selector xor key xor 0x7a2b) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // Only the low byte of the first encoded char selects the shift.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      // Wraps into 0..255, e.g. low byte 10 with shift 30 gives -20, then 236.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Each key feeds on the char it just decoded, so decoding must run strictly left to
          // right within each parity.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls for the same index return this interned string without decoding again.
      decryptedStrings[index] = result
      return result
    }
  }
}
