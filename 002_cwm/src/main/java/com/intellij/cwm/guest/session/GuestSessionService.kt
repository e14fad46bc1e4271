/*
 * Tracks one guest's connection to a shared project session and reports when that guest connects
 * and disconnects. connectGuest must run first: it resolves the guest's connection through the
 * split connection manager and stores the session id, connection, connection info and event sender
 * in fields. onDisconnected reads those fields, captures counts and the guest user, and then
 * reports in a background child coroutine. Each report goes two ways: a lifecycle statistics log,
 * and an event sent through the event sender with retries. Failures inside reporting are caught
 * and logged as warnings, so they never reach the caller.
 */
package com.intellij.cwm.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.events.ClientNameUtil
import com.intellij.cwm.backend.events.GuestEventSender
import com.intellij.cwm.backend.split.SplitConnectionService
import com.intellij.cwm.license.check.ClientJoinLinkData
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.A.A.E
import com.intellij.platform.split.connection.A.A.c
import com.intellij.platform.split.connection.A.B.B.h
import com.intellij.platform.split.connection.A.X
import com.intellij.platform.split.connection.A.Z
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.codeWithMe.A.t
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.z
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.P.m

import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GuestSessionService(private val session: ClientProjectSession, private val scope: CoroutineScope) : LifetimedService() {
  /**
   * Set by connectGuest; onDisconnected dereferences it with !!, so calling that before
   * connectGuest throws.
   */
  private var connection: Z? = null
  /**
   * Written by connectGuest; logGuestConnect and notifyDisconnected read it. notifyConnected
   * resolves its own copy instead.
   */
  var connectionInfo: h? = null
  /**
   * Copied from the join link manager at connect time, because onDisconnected needs it and gives
   * up without it.
   */
  private var sessionId: String? = null
  /**
   * Null when the join link data is not a ClientJoinLinkData or has no source. Both send methods
   * then skip sending.
   */
  private var clientSession: GuestEventSender? = null

  // Start timestamp, read through a reflective lookup
  private var connectionStartTime: Long = run {
    // Invokes the method returned by z.d statically, with the argument array also taken from z.d.
    // Unwrapping InvocationTargetException rethrows the callee's own exception instead of the
    // reflective wrapper.
    val args = z.d()
    val method = z.d(2135401828963424406L, 107989990906926L)
    try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Fields are assigned here, before the coroutine launches, so logGuestConnect can read
   * connectionInfo.
   */
  fun connectGuest() {
    val connectionManager = SplitConnectionService.getInstance(session.project).getConnectionManager()
    val clientConnection = (connectionManager as m).P().P(session.clientId)
    val joinLinkManager = BackendJoinLinkManager.getInstance(session.project)
    sessionId = joinLinkManager.currentSessionId
    connection = clientConnection.P().P()
    connectionInfo = connection?.P()
    clientSession = (joinLinkManager.joinLinkData as? ClientJoinLinkData)?.getJoinLinkSource()?.getEventSender()
    // A missing event sender is reported as an error only in production runs. Running from sources
    // or in an integration test stays silent.
    if (clientSession == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      LOG.error(decryptString(578638269, 578632778, 578628674))
    }
    // Logging runs before notifying on the IO dispatcher. A failure in one does not stop the
    // other, because each catches its own Throwable.
    scope.launch(Dispatchers.IO) {
      logGuestConnect()
      notifyConnected(connectionManager)
    }
  }

  fun onDisconnected() {
    val connectionManager = SplitConnectionService.getInstance(session.project).getConnectionManager()
    // The reason string is one of two values, chosen by whether the connection's current value is
    // an X.
    val transports = connection!!.P().value.let {
      if (it is X) decryptString(600830348, -600832225, 600804466) else decryptString(600830347, -600822741, 600804466)
    }
    // The duration is the result of a second reflective call minus connectionStartTime. The same
    // unwrapping rule applies, so a callee exception escapes onDisconnected.
    val connectionDuration = run {
      val args = z.d()
      val method = z.d(-8215062055085537078L, 41812107431026L)
      try {
        method.invoke(null, *args) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    } - connectionStartTime
    // The count, guest user and session id are read now, on the calling thread, so the background
    // reporting sees the state at disconnect time.
    val joinLinkRateCount = session.project.service<GuestStatsService>().getCurrentGuestsCount()
    val guestUser = FollowMeManager.getInstance(session.project).getUser(session.clientId)
    // Copying to a local lets the compiler treat it as non-null after the check. Without a session
    // id nothing is reported, not even the event.
    val sessionId = sessionId
    if (sessionId == null) {
      LOG.error(decryptString(600830346, -600813177, 600804466))
      return
    }

    // The event goes first, then the statistics log, one after the other in the same child
    // coroutine.
    scope.launchChildBackground {
      notifyDisconnected(connectionManager as m, connectionDuration, transports)
      logGuestDisconnect(connectionDuration, joinLinkRateCount, guestUser, sessionId)
    }
  }

  /**
   * Uses the connection and info stored by connectGuest rather than resolving them again, since
   * the guest may already be gone from the manager.
   */
  private suspend fun notifyDisconnected(connectionManager: m, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    try {
      val connectionInfo = this.connectionInfo
      if (connectionInfo == null) {
        LOG.error(decryptString(-1493973897, -1493975850, -1493976692))
        return
      }
      val connection = this.connection
      var identityId: String? = null
      var installationId: String? = null
      ((connection as? E)?.P()?.let { (it as c).A() } as? t).let {
        if (it != null) {
          identityId = ClientNameUtil.getClientMoniker(it)
          installationId = it.P()
        }
      }
      val client = connectionManager.P(connectionInfo)
      // The identity id is passed as the client moniker and the installation id as the user
      // subject. The computed transports string is passed as the disconnect reason.
      sendDisconnectedEvent(connectionInfo.P(), client.B(), clientConnectionDurationInMillis, identityId, disconnectReason, installationId)
    }
    catch (throwable: Throwable) {
      LOG.warn(decryptString(-1493973898, 1493966437, -1493976692) + throwable.message, throwable)
    }
  }

  /**
   * Resolves the connection anew from the manager for session.clientId, following the same
   * identity extraction as notifyDisconnected.
   */
  private suspend fun notifyConnected(connectionManager: m) {
    try {
      val clientConnection = connectionManager.P().P(session.clientId)
      val connection = clientConnection.P().P()
      val connectionInfo = connection.P()
      if (connectionInfo == null) {
        LOG.error(decryptString(1623965282, -1623951533, 1623966614))
        return
      }
      var identityId: String? = null
      var installationId: String? = null
      ((connection as? E)?.P()?.let { (it as c).A() } as? t).let {
        if (it != null) {
          identityId = ClientNameUtil.getClientMoniker(it)
          installationId = it.P()
        }
      }
      val client = connectionManager.P(connectionInfo)
      sendConnectedEvent(connectionInfo.P(), client.B(), identityId, installationId)
    }
    catch (throwable: Throwable) {
      LOG.warn(decryptString(1623965281, -1623972436, 1623966614) + throwable.message, throwable)
    }
  }

  /**
   * The guest count comes from the project's guest sessions at logging time, so it includes this
   * guest. Either !! throwing ends in the warning.
   */
  private fun logGuestConnect() {
    try {
      val guestsCount = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).size
      val permissions = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session).toStatisticsData()
      val sessionId = BackendJoinLinkManager.getInstance(session.project).currentSessionId
      CodeWithMeLifecycleLogger.onCwmGuestConnected(sessionId!!, session.clientId, guestsCount, permissions, connectionInfo!!.P(), AppMode.isRemoteDevHost())
    } catch (throwable: Throwable) {
      LOG.warn(decryptString(305814873, -305800807, 305799336) + throwable.message, throwable)
    }
  }

  /**
   * Only the session id, guest client id, guest count and whole minutes are logged. The raw
   * milliseconds are not.
   */
  private fun logGuestDisconnect(clientConnectionDurationInMillis: Long, currentGuests: Int, guestUser: RdUserModel, sessionId: String) {
    try {
      // Integer division truncates: 179,999 ms gives 179 seconds, then 2 minutes. Anything under
      // 60,000 ms logs as 0.
      val durationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionId,
        ClientId(guestUser.userId.clientIdValue), currentGuests, durationInMinutes)
    }
    catch (throwable: Throwable) {
      LOG.warn(decryptString(411378842, 411386482, 411392362) + throwable.message, throwable)
    }
  }

  /**
   * The null check runs once, before any retry. Only the send call itself is wrapped by
   * withExponentialRetry.
   */
  private suspend fun sendConnectedEvent(transportType: TransportType, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    if (clientSession == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(-1032392466, -1032399570, -1032418019))
      }
      return
    }
    withExponentialRetry<kotlin.Unit>(2.0, 3) {
      // !! relies on the check above and on nothing else resetting clientSession during the call.
      clientSession!!.onGuestConnected(
        transportName(transportType),
        clientAnonymizedInstallId,
        connectedClientMoniker,
        connectedUserSubject
      )
    }
  }

  /**
   * Same guard and retry pattern as sendConnectedEvent, with the duration and reason added to the
   * event.
   */
  private suspend fun sendDisconnectedEvent(transportType: TransportType, clientAnonymizedInstallId: String, clientConnectionDurationInMillis: Long, disconnectedClientMoniker: String?, disconnectReason: String, disconnectedUserSubject: String?) {
    if (clientSession == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(-3898623, -3886058, -3866893))
      }
      return
    }
    withExponentialRetry<kotlin.Unit>(2.0, 3) {
      clientSession!!.onGuestDisconnected(
        transportName(transportType), clientConnectionDurationInMillis, disconnectReason, clientAnonymizedInstallId, disconnectedClientMoniker, disconnectedUserSubject
      )
    }
  }

  companion object {
    /**
     * Indexed the same way as decryptedStrings. Entries are decoded lazily, one index at a time.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Loads the encrypted string table; each chunk is prefixed by its length
    init {
      // Seventeen slots are filled in chunk order.
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk's length is given here. Later lengths are read from the character just
      // before each chunk.
      var chunkLength = 14
      var position = -1
      var key = 109
      var secondBlob = false
      while (true) {
        // The increment skips the length character that precedes each chunk.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the current key combined with one of seven masks, cycling
          // by position within the chunk.
          val mask = when (index % 7) { 0 -> 93; 1 -> 51; 2 -> 56; 3 -> 102; 4 -> 6; 5 -> 78; else -> 101 }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // If more data follows, the character at position becomes the next chunk length.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // When the first blob runs out, the loop switches once to a second blob with its own key
        // and first length. It exits after that one ends.
        if (secondBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 'G'.code
        position = -1
        key = 117
        secondBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private val LOG = logger<GuestSessionService>()

    /**
     * Event payloads carry the enum's toString form.
     */
    private fun transportName(transportType: TransportType): String = transportType.toString()

    // Decodes a string of the table on first use and caches it
    private fun decryptString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits of id, key and the constant combined are used as the table index.
      val index = (id xor key xor 0x7dfd) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encoded character's low byte selects a shift from this table, which is applied
        // to both starting keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 11; 1 -> 127; 2 -> 45; 3 -> 15; 4 -> 53; 5 -> 203; 6 -> 237; 7 -> 19; 8 -> 199; 9 -> 236
          10 -> 207; 11 -> 122; 12 -> 140; 13 -> 21; 14 -> 41; 15 -> 232; 16 -> 254; 17 -> 114; 18 -> 146; 19 -> 154
          20 -> 142; 21 -> 231; 22 -> 152; 23 -> 1; 24 -> 178; 25 -> 210; 26 -> 68; 27 -> 252; 28 -> 161; 29 -> 194
          30 -> 145; 31 -> 56; 32 -> 111; 33 -> 22; 34 -> 116; 35 -> 5; 36 -> 93; 37 -> 165; 38 -> 88; 39 -> 186
          40 -> 202; 41 -> 133; 42 -> 172; 43 -> 10; 44 -> 7; 45 -> 198; 46 -> 228; 47 -> 95; 48 -> 177; 49 -> 48
          50 -> 96; 51 -> 26; 52 -> 209; 53 -> 117; 54 -> 164; 55 -> 134; 56 -> 184; 57 -> 101; 58 -> 196; 59 -> 78
          60 -> 35; 61 -> 69; 62 -> 118; 63 -> 255; 64 -> 170; 65 -> 123; 66 -> 213; 67 -> 216; 68 -> 195; 69 -> 37
          70 -> 180; 71 -> 4; 72 -> 75; 73 -> 240; 74 -> 230; 75 -> 18; 76 -> 91; 77 -> 250; 78 -> 179; 79 -> 143
          80 -> 36; 81 -> 183; 82 -> 227; 83 -> 200; 84 -> 141; 85 -> 248; 86 -> 17; 87 -> 138; 88 -> 112; 89 -> 42
          90 -> 160; 91 -> 137; 92 -> 181; 93 -> 20; 94 -> 94; 95 -> 71; 96 -> 31; 97 -> 147; 98 -> 225; 99 -> 124
          100 -> 139; 101 -> 234; 102 -> 43; 103 -> 206; 104 -> 2; 105 -> 167; 106 -> 223; 107 -> 205; 108 -> 57; 109 -> 208
          110 -> 218; 111 -> 60; 112 -> 193; 113 -> 168; 114 -> 59; 115 -> 13; 116 -> 99; 117 -> 121; 118 -> 82; 119 -> 62
          120 -> 98; 121 -> 235; 122 -> 130; 123 -> 90; 124 -> 243; 125 -> 83; 126 -> 155; 127 -> 65; 128 -> 128; 129 -> 108
          130 -> 106; 131 -> 171; 132 -> 24; 133 -> 23; 134 -> 51; 135 -> 84; 136 -> 115; 137 -> 201; 138 -> 70; 139 -> 211
          140 -> 222; 141 -> 244; 142 -> 3; 143 -> 189; 144 -> 233; 145 -> 39; 146 -> 38; 147 -> 40; 148 -> 219; 149 -> 92
          150 -> 52; 151 -> 119; 152 -> 47; 153 -> 77; 154 -> 192; 155 -> 66; 156 -> 97; 157 -> 109; 158 -> 72; 159 -> 129
          160 -> 158; 161 -> 110; 162 -> 126; 163 -> 50; 164 -> 113; 165 -> 73; 166 -> 0; 167 -> 144; 168 -> 246; 169 -> 212
          170 -> 49; 171 -> 30; 172 -> 61; 173 -> 169; 174 -> 16; 175 -> 220; 176 -> 136; 177 -> 44; 178 -> 32; 179 -> 104
          180 -> 162; 181 -> 33; 182 -> 25; 183 -> 224; 184 -> 188; 185 -> 87; 186 -> 120; 187 -> 58; 188 -> 131; 189 -> 191
          190 -> 229; 191 -> 190; 192 -> 182; 193 -> 241; 194 -> 175; 195 -> 102; 196 -> 9; 197 -> 14; 198 -> 63; 199 -> 80
          200 -> 226; 201 -> 12; 202 -> 149; 203 -> 85; 204 -> 173; 205 -> 238; 206 -> 55; 207 -> 187; 208 -> 67; 209 -> 157
          210 -> 28; 211 -> 86; 212 -> 89; 213 -> 64; 214 -> 54; 215 -> 150; 216 -> 6; 217 -> 76; 218 -> 27; 219 -> 107
          220 -> 125; 221 -> 132; 222 -> 247; 223 -> 251; 224 -> 174; 225 -> 34; 226 -> 100; 227 -> 29; 228 -> 217; 229 -> 81
          230 -> 103; 231 -> 215; 232 -> 253; 233 -> 105; 234 -> 239; 235 -> 159; 236 -> 249; 237 -> 79; 238 -> 242; 239 -> 135
          240 -> 197; 241 -> 245; 242 -> 8; 243 -> 214; 244 -> 185; 245 -> 46; 246 -> 151; 247 -> 163; 248 -> 156; 249 -> 148
          250 -> 176; 251 -> 204; 252 -> 153; 253 -> 221; 254 -> 74
          else -> 166
        }
        // Two rolling keys are used: the low byte of salt xor key starts the key for even
        // positions, and the next byte starts the key for odd positions.
        val mixed = salt xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps the subtraction into 0..255. For example, a byte of 5 with a shift of 11 gives -6,
        // which becomes 250.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // This is an 8-bit right rotation by 3 (1 becomes 32), XORed with the character just
            // decoded. Each key therefore depends on the output so far, and the string must be
            // decoded from its start.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded string is cached, so later calls with the same index skip the work. No lock
        // guards this array.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
