package com.intellij.platform.split.connection.stats.wire

import com.intellij.platform.split.connection.stats.entity.data.EntityStatistics
import java.util.concurrent.ConcurrentHashMap

/** Statistics of the protocol wire, kept per entity when the mode is [WireStatsMode.PerEntity]. */
class WireStats(private val mode: WireStatsMode) {
  private val entities = ConcurrentHashMap<Long, EntityStatistics>()

  fun statisticsMode(): WireStatsMode = mode

  /** The statistics of the entity with this protocol id (made on first request). */
  fun entityStatistics(rdid: Long): EntityStatistics = entities.computeIfAbsent(rdid) { EntityStatistics(it) }
}
