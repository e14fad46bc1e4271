// Stand-in for the host's API: a protocol call answered by the handler the other end sets, or, made over a protocol end,
// sent as the line `NAME REQUEST` and answered by one line.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class RdCall<TReq, TRes> {
  @Volatile private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) { this.handler = handler }

  constructor()

  constructor(protocol: IProtocol, name: String, parse: (String) -> TRes) {
    handler = { request ->
      withContext(Dispatchers.IO) {
        val answer = synchronized(protocol) {
          protocol.send("$name $request")
          protocol.receive()
        } ?: throw CancellationException("protocol ${protocol.name} closed")
        parse(answer)
      }
    }
  }

  suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("no handler is set for this call"))(request)

  /** The call's answer, while [lifetime] is alive. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes {
    if (!lifetime.isAlive) throw CancellationException("the lifetime of the call has ended")
    return startSuspending(request)
  }

  /** Runs the call and hands its result to [onResult] on [scheduler]; a result after [lifetime] ended is Cancelled. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, onResult: (RdTaskResult<TRes>) -> Unit) {
    val result: RdTaskResult<TRes> = try {
      RdTaskResult.Success(runBlocking { startSuspending(request) })
    }
    catch (e: CancellationException) {
      RdTaskResult.Cancelled()
    }
    catch (e: Exception) {
      RdTaskResult.Fault(e)
    }
    scheduler.queue { onResult(if (lifetime.isAlive) result else RdTaskResult.Cancelled()) }
  }
}
