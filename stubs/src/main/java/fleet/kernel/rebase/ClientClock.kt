// Stand-in for the host's API: the client's clock over the database.
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.CompressedVectorClock

class ClientClock internal constructor(private val counters: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(counters)
}

/** The client's clock, when the database keeps one. */
val DB.clientClock: ClientClock? get() = clock?.let { ClientClock(it) }
