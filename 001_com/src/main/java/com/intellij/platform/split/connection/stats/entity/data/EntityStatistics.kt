package com.intellij.platform.split.connection.stats.entity.data

/** The wire statistics gathered for one protocol entity. */
class EntityStatistics(val rdid: Long)
