// Stand-in for the host's API: the factory that routes protocol-library logging to the host's logger.
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

object IdeaRdLoggerFactor : ILoggerFactory
