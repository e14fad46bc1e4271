// Stand-in for the host's API: runs a block inside a tracing span of the global OpenTelemetry.
package com.intellij.platform.diagnostic.telemetry.impl

import io.opentelemetry.api.GlobalOpenTelemetry

inline fun <T> span(name: String, action: () -> T): T {
  val span = GlobalOpenTelemetry.getTracer("span").spanBuilder(name).startSpan()
  try {
    return action()
  }
  finally {
    span.end()
  }
}
