// Stand-in for the host's API: the pending answer of a protocol call, and the end point that answers calls.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class RdTask<T> {
  private val result = CompletableFuture<T>()

  fun set(value: T) {
    result.complete(value)
  }

  /** Waits up to [timeoutMillis] for the answer. */
  fun await(timeoutMillis: Long): T = result.get(timeoutMillis, TimeUnit.MILLISECONDS)

  /** Answers with the failure [error] ([await] throws it, wrapped). */
  fun fail(error: Throwable) {
    result.completeExceptionally(error)
  }

  companion object {
    /** A task already answered with [value]. */
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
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

  /** Sets the handler; calls are handled on [handlerScheduler] (the caller waits for the answer as before). */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    if (handlerScheduler == null) return set(handler)
    set { lifetime, request ->
      val task = RdTask<TRes>()
      handlerScheduler.queue {
        try {
          task.set(handler(lifetime, request).await(Long.MAX_VALUE))
        }
        catch (t: Throwable) {
          task.fail(t)
        }
      }
      task
    }
  }
}
