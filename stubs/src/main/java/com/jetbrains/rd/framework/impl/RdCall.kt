// Stand-in for the host's API: a call to the other protocol end; the request goes out as the line `NAME REQUEST`,
// the answer comes back as one line.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class RdCall<TReq, TRes>(private val protocol: IProtocol, private val name: String, private val parse: (String) -> TRes) {
  suspend fun startSuspending(request: TReq): TRes = withContext(Dispatchers.IO) {
    val answer = synchronized(protocol) {
      protocol.send("$name $request")
      protocol.receive()
    } ?: throw CancellationException("protocol ${protocol.name} closed")
    parse(answer)
  }
}
