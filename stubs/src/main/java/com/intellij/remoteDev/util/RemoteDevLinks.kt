// Stand-in for the host's API: links a client opens to reach a host over SSH.
package com.intellij.remoteDev.util

import java.net.URLEncoder

/** What a client needs to reach the IDE at [ideHome] on [host] over SSH and open [projectPath]. */
class SshLinkConnectionDetails(val ideHome: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  fun toParams(): Map<String, String> =
    linkedMapOf("host" to host, "port" to port.toString(), "user" to user, "projectPath" to projectPath, "idePath" to ideHome)
}

object RemoteDevProtocolUtil {
  private fun query(params: Map<String, String>) =
    params.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, Charsets.UTF_8) }

  /** A link a browser opens. */
  fun createHttpUrl(params: Map<String, String>): String = "https://localhost/connect#" + query(params)

  /** A link the client application opens. */
  fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#" + query(params)
}
