// Stand-in for the host's API: protocol models of a browser shown on the frontend and served by the backend, and of the
// browser queries that a client forwards to the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** A browser; the backend answers its resource requests. */
class RdCefBrowser {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}

/** A frame of the client's browser page. */
class RdCefFrame(val identifier: String, val url: String)

data class RdCefRequest(val url: String, val method: String)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

data class RdCefHeader(val name: String, val value: String)

/** A response; its body is read in chunks through [nextDataChunk] (the chunk size asked for, the bytes given). */
class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()

  override fun toString(): String = "RdCefResponse(status=$status, mimeType=$mimeType, length=$length)"
}

class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

sealed class RdCefQueryResponse

class RdCefQuerySuccess(val response: String) : RdCefQueryResponse() {
  override fun toString(): String = "RdCefQuerySuccess($response)"
}

class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse() {
  override fun toString(): String = "RdCefQueryFailure($errorCode, $errorMessage)"
}
