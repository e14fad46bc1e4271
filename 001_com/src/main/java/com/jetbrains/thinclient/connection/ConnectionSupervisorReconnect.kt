package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.thinclient.link.remDevLinkFlowType
import com.jetbrains.thinclient.connection.state.ConnectionStateMachine
import com.jetbrains.thinclient.connection.state.ConnectionStates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import java.util.Collections
import java.util.WeakHashMap
import kotlin.time.Duration

// What the reconnect loop reads from its supervisor.

private val reconnectLifetimes: MutableMap<ConnectionSupervisor, SequentialLifetimes> =
  Collections.synchronizedMap(WeakHashMap())

/** The supervisor's chain of reconnection lifetimes under its session's lifetime, one chain per supervisor. */
internal val ConnectionSupervisor.connectionLifetimes: SequentialLifetimes
  get() = reconnectLifetimes.getOrPut(this) { SequentialLifetimes(getSession().lifetime) }

internal val ConnectionSupervisor.session: SessionContext get() = getSession()

internal val ConnectionSupervisor.Companion.logger: Logger
  get() = Logger.getInstance(ConnectionSupervisor::class.java)

internal fun ConnectionSupervisor.logInfo(logger: Logger, message: String, cause: Throwable? = null) {
  logger.info(message, cause)
}

/** Opens a connection for [settings] within [lifetime] and runs the session's connection over its transport. */
internal suspend fun ConnectionSupervisor.connectionPrologue(lifetime: Lifetime, settings: ConnectionSettings) {
  val connection = ConnectionOpener.connect(lifetime, settings, null)
  session.connectionManager.P(connection.transport)
}

/** Reports a reconnection that took [duration]. */
internal fun ConnectionSupervisor.reconnectionSucceeded(duration: Duration) {
  val parameters = session.connectionParameters
  CodeWithMeLifecycleLogger.onReconnectionSucceeded(
    parameters.A(), true, parameters.M(),
    session.pingMonitor.pingDirect.value.toInt(), session.pingMonitor.pingUiThread.value.toInt(),
    duration.inWholeMilliseconds, com.intellij.platform.split.connection.P.i.P(parameters), remDevLinkFlowType,
  )
}

internal val SessionContext.connectionInfo: ConnectionParameters get() = connectionParameters

internal val SessionContext.pingMonitor: PingTracker get() = pingTracker

/** Whether the connection is a reconnection. */
internal val ConnectionParameters.connectionKind: Boolean get() = A()

/** The connection's protocol. */
internal val ConnectionParameters.transportKind: String get() = M()

/** The application's connection state machine. */
internal val ConnectionStates.Companion.machine: ConnectionStateMachine
  get() = ConnectionStateMachine(getInstance().getStates())

/**
 * Runs beside a reconnection started with [settings] in [scope], until the reconnect loop cancels it once an attempt succeeds;
 * its callers give it no work of its own yet, so it only waits.
 */
internal suspend fun connectionBlock(settings: ConnectionSettings, scope: CoroutineScope): Nothing = awaitCancellation()
