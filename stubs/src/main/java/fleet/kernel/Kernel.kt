// Stand-in for the host's API: the client's replicated database and the clocks that order its changes.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A database snapshot; [clock] counts the changes of each node it has seen. */
class DB(internal val clock: Map<String, Long>?)

/** The coroutine context element of the transactor that applies changes. */
class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : Exception(message)

/** The database bound to this thread. */
fun db(): DB = DbContext.current() ?: throw IllegalStateException("no database is bound to this thread")

/** Returns once the bound database has seen every change the clock counts; the stand-in applies no changes, so it never waits. */
suspend fun CompressedVectorClock.await() {
  val seen = if (DbContext.isBound()) db().clock.orEmpty() else emptyMap()
  val missing = clock.filter { (node, count) -> (seen[node] ?: 0L) < count }
  if (missing.isNotEmpty()) throw TimedOutWaitingForClockException("changes not seen: $missing")
}
