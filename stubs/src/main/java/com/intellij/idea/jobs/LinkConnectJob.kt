// Stand-in for the host's API: the host's part of opening a join link (hands the link to the link loop's request collector).
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.jetbrains.thinclient.link.ConnectionTrackerCollector
import com.jetbrains.thinclient.link.LinkConnectionLoop
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

/** `job link-connect USER URI`: asks the link loop of USER to connect to URI. */
class LinkConnectJob : HostJob {
  override val name = "link-connect"

  override fun run(args: List<String>) {
    require(args.size == 2) { "usage: USER URI" }
    runBlocking {
      coroutineScope {
        val loop = LinkConnectionLoop(args[0], this)
        flowOf(LinkConnectionLoop.NewConnection(URI(args[1])))
          .collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), loop, this))
      }
    }
  }
}
