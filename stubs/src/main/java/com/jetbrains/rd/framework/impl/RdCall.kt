// Stand-in for the host's API: a protocol call answered by the handler the other end sets.
package com.jetbrains.rd.framework.impl

class RdCall<TReq, TRes> {
  @Volatile private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) { this.handler = handler }

  suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("no handler is set for this call"))(request)
}
