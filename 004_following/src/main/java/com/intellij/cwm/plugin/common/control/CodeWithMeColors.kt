package com.intellij.cwm.plugin.common.control

import kotlin.math.absoluteValue

/** Assigns users to colour buckets. */
object CodeWithMeColors {
  const val BUCKET_COUNT: Int = 8

  /**
   * The bucket for [userName]: the one its name hashes to if free, else the next free one after it,
   * else (all taken) the least used one.
   */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val start = userName.hashCode().absoluteValue % BUCKET_COUNT
    val counts = IntArray(BUCKET_COUNT)
    occupiedBuckets.filter { it in 0 until BUCKET_COUNT }.forEach { counts[it]++ }
    return (0 until BUCKET_COUNT).map { (start + it) % BUCKET_COUNT }.minBy { counts[it] }
  }
}
