// Stand-in for the host's API: the pending answer of a protocol call, and the end point that answers calls.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class RdTask<T> {
  private val result = CompletableFuture<T>()

  fun set(value: T) {
    result.complete(value)
  }

  /** Waits up to [timeoutMillis] for the answer. */
  fun await(timeoutMillis: Long): T = result.get(timeoutMillis, TimeUnit.MILLISECONDS)
}

/** Answers calls from the other protocol end with the handler that is set. */
class RdEndpoint<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  /** A call arriving from the other end. */
  fun handle(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    (handler ?: error("no handler set")).invoke(lifetime, request)
}
