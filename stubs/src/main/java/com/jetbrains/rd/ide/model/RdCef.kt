// Stand-in for the host's API: the protocol model of browser queries that a client forwards to the backend.
package com.jetbrains.rd.ide.model

/** A frame of the client's browser page. */
class RdCefFrame(val identifier: String, val url: String)

class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

sealed class RdCefQueryResponse

class RdCefQuerySuccess(val response: String) : RdCefQueryResponse() {
  override fun toString(): String = "RdCefQuerySuccess($response)"
}

class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse() {
  override fun toString(): String = "RdCefQueryFailure($errorCode, $errorMessage)"
}
