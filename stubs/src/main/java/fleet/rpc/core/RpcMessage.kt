// Stand-in for the host's API: messages of the RPC protocol; each carries metadata as JSON values.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed interface RpcMessage {
  data class CallRequest(val meta: Map<String, JsonElement>) : RpcMessage
  data class CallResult(val meta: Map<String, JsonElement>) : RpcMessage
}
