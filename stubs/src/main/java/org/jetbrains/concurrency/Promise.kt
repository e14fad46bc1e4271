// Stand-in for the host's API: a result that arrives later, with callbacks run once it is settled.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

interface Promise<T> {
  fun onSuccess(handler: Consumer<in T>): Promise<T>
  fun onError(handler: Consumer<in Throwable>): Promise<T>
}

/** A promise that is settled by [setResult] or [setError]; callbacks added later run at once. */
class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()

  fun setResult(value: T) {
    future.complete(value)
  }

  fun setError(cause: Throwable) {
    future.completeExceptionally(cause)
  }

  override fun onSuccess(handler: Consumer<in T>): Promise<T> = apply { future.thenAccept(handler) }

  override fun onError(handler: Consumer<in Throwable>): Promise<T> = apply { future.exceptionally { handler.accept(it); null } }
}

object Promises {
  @JvmStatic fun <T> resolvedPromise(value: T): Promise<T> = AsyncPromise<T>().apply { setResult(value) }
  @JvmStatic fun <T> cancelledPromise(): Promise<T> =
    AsyncPromise<T>().apply { setError(java.util.concurrent.CancellationException()) }
}
