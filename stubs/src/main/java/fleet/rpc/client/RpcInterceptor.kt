// Stand-in for the host's API: hooks of the RPC client around each call.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage.CallRequest
import fleet.rpc.core.RpcMessage.CallResult

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: CallRequest): CallRequest
  suspend fun interceptCallResult(displayName: String, result: CallResult)
}

class RpcCausalityTimeout(message: String, cause: Throwable) : Exception(message, cause)
