// Stand-in for the host's API: where protocol callbacks run.
package com.jetbrains.rd.util.reactive

fun interface IScheduler {
  fun queue(action: () -> Unit)
}
