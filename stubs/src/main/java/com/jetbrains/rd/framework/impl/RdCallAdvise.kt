// Stand-in for the host's API: runs a protocol call and hands a successful result to a callback.
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.runBlocking

/** Runs the call now; [onSuccess] gets its result unless it failed or was cancelled. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  val result = try {
    runBlocking { startSuspending(request) }
  }
  catch (e: Exception) {
    return
  }
  onSuccess(result)
}
