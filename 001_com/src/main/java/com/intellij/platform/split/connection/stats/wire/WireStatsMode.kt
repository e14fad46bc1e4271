package com.intellij.platform.split.connection.stats.wire

/** How wire statistics are gathered: not at all, or per protocol entity. */
enum class WireStatsMode { Disabled, PerEntity }
