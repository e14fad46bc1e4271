// Stand-in for the host's API: a result that arrives later, with callbacks run once it is settled.
package org.jetbrains.concurrency

import java.util.function.Consumer

interface Promise<T> {
  fun onSuccess(handler: Consumer<in T>): Promise<T>
  fun onError(handler: Consumer<in Throwable>): Promise<T>
}

/** A promise that is settled by [setResult] or [setError]; callbacks added later run at once. */
class AsyncPromise<T> : Promise<T> {
  private var done = false
  private var result: T? = null
  private var error: Throwable? = null
  private val successHandlers = ArrayList<Consumer<in T>>()
  private val errorHandlers = ArrayList<Consumer<in Throwable>>()

  fun setResult(value: T) {
    val handlers = synchronized(this) {
      if (done) return
      done = true
      result = value
      successHandlers.toList()
    }
    handlers.forEach { it.accept(value) }
  }

  fun setError(cause: Throwable) {
    val handlers = synchronized(this) {
      if (done) return
      done = true
      error = cause
      errorHandlers.toList()
    }
    handlers.forEach { it.accept(cause) }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onSuccess(handler: Consumer<in T>): Promise<T> {
    synchronized(this) {
      if (!done) { successHandlers.add(handler); return this }
      if (error != null) return this
    }
    handler.accept(result as T)
    return this
  }

  override fun onError(handler: Consumer<in Throwable>): Promise<T> {
    val cause = synchronized(this) {
      if (!done) { errorHandlers.add(handler); return this }
      error ?: return this
    }
    handler.accept(cause)
    return this
  }
}

object Promises {
  @JvmStatic fun <T> resolvedPromise(value: T): Promise<T> = AsyncPromise<T>().apply { setResult(value) }
  @JvmStatic fun <T> cancelledPromise(): Promise<T> =
    AsyncPromise<T>().apply { setError(java.util.concurrent.CancellationException()) }
}
