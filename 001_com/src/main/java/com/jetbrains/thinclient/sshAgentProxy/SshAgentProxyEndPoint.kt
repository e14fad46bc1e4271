/*
 * Serves the client side of SSH agent forwarding for a remote session. When the app session
 * starts, it registers handlers for identity listing and signing on the protocol's SSH agent proxy
 * model, and it keeps the model's enabled flag in step with the forwarding settings. Each request
 * passes through configureConnectionWithUserNotification, which reuses stored parameters that pass
 * isConnectionParametersValid or else asks the user in a modal dialog. createConnectionFromParams
 * then opens either an isolated agent holding one key file or the agent supplied by
 * SshConnectionService. Refusals and failures are answered with an empty identity list or a
 * failure sign result, and log and message texts come from a string table decoded lazily in the
 * companion object.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.core.NativeGuard
import com.intellij.ssh.SshConnectionService
import com.intellij.util.getApplication
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.getSshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * As a ClientSessionListener, its entry point is appSessionInitialized; coroutineScope is used
 * only to build each SshAuthRequestDialog.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

  companion object {
    private val encryptedStrings: Array<String?> = loadStringTable()
    /**
     * Has the same 43 slots as the loaded table; a null slot means that entry has not been decoded
     * yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(43)

    /**
     * These fields must stay below both arrays, because companion initializers run in textual
     * order and decryptString reads the two arrays.
     */
    private val notificationGroupId = decryptString(-712039220, 712030245, 107782916334710L.toInt())
    private val unknownError = decryptString(-712039217, -712016887, 107782916334710L.toInt())

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Restores the encoded string table; each segment is masked with its own key
    private fun loadStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(43)
      var count = 0
      // Segments are read in order and count carries across them, so the second segment's entries
      // follow the first's in the table.
      for ((data, segmentKey) in listOf("" to 29, "" to 109)) {
        var start = 0
        var length = 14
        while (true) {
          val chars = data.substring(start, start + length).toCharArray()
          var i = 0
          do {
            // Each character is XORed with segmentKey xor segmentMask(i % 7), so the mask pattern
            // repeats every seven characters; for example, segment key 29 at position 0 gives 29
            // xor 89 = 68.
            chars[i] = (chars[i].code xor (segmentKey xor segmentMask(i % 7))).toChar()
            i++
          } while (i < chars.size)
          table[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          length = data[start].code
          start++
        }
      }
      return table
    }

    /**
     * Since i % 7 only yields 0..6, the else branch serves position 6.
     */
    private fun segmentMask(position: Int): Int = when (position) {
      0 -> 89; 1 -> 66; 2 -> 49; 3 -> 119; 4 -> 114; 5 -> 10
      else -> 107
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decryptString(indexKey: Int, charKey: Int, seed: Int): String {
      // Only the low 16 bits of the combined XOR select the slot, and the result has to be below
      // 43 or the array access throws.
      val index = (indexKey xor seed xor 0xffffc093.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The shift is chosen by the low byte of the first character before any decoding takes
      // place.
      val shift = stringKeyShift(chars[0].code and 0xff)
      val mixedKey = charKey xor seed
      // The even key comes from bits 0–7 of mixedKey and the odd key from bits 8–15, each reduced
      // by the shift and wrapped into 0..255; for example, a low byte of 10 with shift 44 gives
      // -34, then 222.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits and mixes in the character just decoded, so
          // each key depends on every earlier character of the same parity and decoding must run
          // front to back.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning and caching the result lets later calls with the same index return before any
      // decoding.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }

    /**
     * Byte values 0..254 each have their own shift; 255 and any other value fall to the else
     * branch and get 8.
     */
    private fun stringKeyShift(value: Int): Int = when (value) {
      0 -> 44; 1 -> 157; 2 -> 59; 3 -> 37; 4 -> 175; 5 -> 5; 6 -> 168; 7 -> 77
      8 -> 34; 9 -> 12; 10 -> 201; 11 -> 254; 12 -> 95; 13 -> 84; 14 -> 181; 15 -> 110
      16 -> 197; 17 -> 187; 18 -> 90; 19 -> 49; 20 -> 208; 21 -> 163; 22 -> 52; 23 -> 189
      24 -> 171; 25 -> 108; 26 -> 114; 27 -> 58; 28 -> 75; 29 -> 229; 30 -> 119; 31 -> 53
      32 -> 186; 33 -> 214; 34 -> 91; 35 -> 55; 36 -> 152; 37 -> 93; 38 -> 244; 39 -> 29
      40 -> 22; 41 -> 7; 42 -> 151; 43 -> 129; 44 -> 32; 45 -> 112; 46 -> 121; 47 -> 165
      48 -> 193; 49 -> 138; 50 -> 164; 51 -> 222; 52 -> 137; 53 -> 47; 54 -> 249; 55 -> 241
      56 -> 50; 57 -> 15; 58 -> 38; 59 -> 172; 60 -> 113; 61 -> 250; 62 -> 169; 63 -> 94
      64 -> 104; 65 -> 243; 66 -> 24; 67 -> 54; 68 -> 184; 69 -> 146; 70 -> 176; 71 -> 230
      72 -> 140; 73 -> 178; 74 -> 194; 75 -> 150; 76 -> 205; 77 -> 80; 78 -> 40; 79 -> 63
      80 -> 166; 81 -> 92; 82 -> 42; 83 -> 73; 84 -> 1; 85 -> 199; 86 -> 0; 87 -> 83
      88 -> 89; 89 -> 28; 90 -> 69; 91 -> 188; 92 -> 66; 93 -> 23; 94 -> 245; 95 -> 226
      96 -> 204; 97 -> 227; 98 -> 48; 99 -> 235; 100 -> 116; 101 -> 216; 102 -> 33; 103 -> 192
      104 -> 60; 105 -> 225; 106 -> 191; 107 -> 248; 108 -> 251; 109 -> 253; 110 -> 20; 111 -> 72
      112 -> 156; 113 -> 36; 114 -> 148; 115 -> 209; 116 -> 39; 117 -> 200; 118 -> 182; 119 -> 123
      120 -> 78; 121 -> 239; 122 -> 134; 123 -> 43; 124 -> 86; 125 -> 45; 126 -> 242; 127 -> 70
      128 -> 51; 129 -> 62; 130 -> 170; 131 -> 238; 132 -> 124; 133 -> 218; 134 -> 174; 135 -> 141
      136 -> 217; 137 -> 4; 138 -> 109; 139 -> 122; 140 -> 25; 141 -> 19; 142 -> 224; 143 -> 161
      144 -> 183; 145 -> 221; 146 -> 206; 147 -> 162; 148 -> 179; 149 -> 74; 150 -> 149; 151 -> 240
      152 -> 145; 153 -> 153; 154 -> 6; 155 -> 144; 156 -> 56; 157 -> 196; 158 -> 35; 159 -> 71
      160 -> 160; 161 -> 81; 162 -> 130; 163 -> 16; 164 -> 65; 165 -> 68; 166 -> 131; 167 -> 232
      168 -> 126; 169 -> 101; 170 -> 158; 171 -> 31; 172 -> 154; 173 -> 198; 174 -> 88; 175 -> 247
      176 -> 76; 177 -> 11; 178 -> 220; 179 -> 231; 180 -> 128; 181 -> 9; 182 -> 237; 183 -> 111
      184 -> 127; 185 -> 41; 186 -> 120; 187 -> 255; 188 -> 107; 189 -> 202; 190 -> 159; 191 -> 142
      192 -> 3; 193 -> 236; 194 -> 135; 195 -> 97; 196 -> 57; 197 -> 211; 198 -> 61; 199 -> 228
      200 -> 82; 201 -> 27; 202 -> 10; 203 -> 26; 204 -> 106; 205 -> 233; 206 -> 234; 207 -> 18
      208 -> 118; 209 -> 155; 210 -> 103; 211 -> 173; 212 -> 30; 213 -> 215; 214 -> 117; 215 -> 212
      216 -> 98; 217 -> 136; 218 -> 252; 219 -> 13; 220 -> 125; 221 -> 132; 222 -> 223; 223 -> 195
      224 -> 99; 225 -> 96; 226 -> 246; 227 -> 190; 228 -> 185; 229 -> 46; 230 -> 64; 231 -> 79
      232 -> 100; 233 -> 115; 234 -> 203; 235 -> 207; 236 -> 87; 237 -> 219; 238 -> 85; 239 -> 210
      240 -> 213; 241 -> 17; 242 -> 177; 243 -> 147; 244 -> 2; 245 -> 21; 246 -> 105; 247 -> 102
      248 -> 133; 249 -> 139; 250 -> 143; 251 -> 14; 252 -> 67; 253 -> 180; 254 -> 167
      else -> 8
    }
  }

  /**
   * Built on the first SpecifiedKey request and then shared by all later ones, which is why
   * createConnectionFromParams clears its keys before each use.
   */
  private val getIsolatedAgentConnector by lazy {
    val askPassSupport: IsolatedSshAgentConnector.SshAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()

    IsolatedSshAgentConnector.createConnector(askPassSupport) {
      MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile()
    }
  }


  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Handlers run on this background scheduler, not the UI thread, which lets
    // configureConnectionWithUserNotification block in invokeAndWait; the scheduler ends with the
    // session lifetime.
    val scheduler = lifetime.createBackgroundScheduler(javaClass.name)
    val agentProxy = session.getProtocol().getSshAgentProxyModel()

    // The handlers are installed before the enabled flag is published.
    initCallbacks(agentProxy, scheduler)

    val enabled = SshAgentForwardingSettings.getInstance().forwardingEnabled

    agentProxy.enabled.set(enabled)

    // The nested disposable ends the subscription together with the session; settingsChanged reads
    // the settings again instead of receiving a value.
    getApplication().messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
        override fun settingsChanged() {
          agentProxy.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)
        }
      })
  }

  private fun initCallbacks(agentProxy: SshAgentProxyModel, scheduler: IScheduler) {
    // A null connection (forwarding off, dialog declined or connection failure) yields an empty
    // list, and a thrown error yields a warning notification plus an empty list.
    agentProxy.requestIdentities.set(null, scheduler) { _, req ->
      val stringSeed = 49913137336372L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1322397510, -1322388722, stringSeed))
      }
      configureConnectionWithUserNotification(decryptString(-1322397511, 1322418079, stringSeed), req.requesterProcess)?.let { connection ->
        try {
          val identities = connection.requestIdentities(req)
          RdTask.fromResult(identities)
        }
        catch (t: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decryptString(-1322397512, 1322408531, stringSeed), t.message ?: decryptString(-1322397515, 1322417860, stringSeed)), NotificationType.WARNING)
          logger.warn(decryptString(-1322397561, -1322397479, stringSeed), t)
          RdTask.fromResult(emptyList())
        }
      } ?: RdTask.fromResult(emptyList())
    }

    // Follows the same shape as requestIdentities, answering with FailureSignRequestResult in
    // place of an empty list.
    agentProxy.signRequest.set(null, scheduler) { _, arg ->
      val stringSeed = 104920592369953L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1163692433, 1163697451, stringSeed) + arg)
      }
      configureConnectionWithUserNotification(decryptString(1163692438, 1163705492, stringSeed), arg.requesterProcess)?.let{ connection ->
        try {
          val result: SignRequestResult = connection.sign(arg)
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(1163692439, -1163697293, stringSeed))
          }

          RdTask.fromResult(result)
        }
        catch (t: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decryptString(1163692436, -1163699408, stringSeed), t.message ?: decryptString(1163692448, -1163712559, stringSeed)), NotificationType.WARNING)
          logger.warn(decryptString(1163692437, 1163692454, stringSeed), t)
          RdTask.fromResult(FailureSignRequestResult())
        }
      } ?: RdTask.fromResult(FailureSignRequestResult())
    }
  }

  /**
   * Returns null when forwarding is disabled, when the dialog is declined or when no connection
   * can be opened; the calling thread waits while the dialog is shown.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val stringSeed = 119553038235088L.toInt()
    val forwardingSettings = SshAgentForwardingSettings.getInstance()
    if (!forwardingSettings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1671427396, -1671410590, stringSeed))
      }
      return null
    }

    // Only traces the missing modality state; the flow continues unchanged.
    if (NativeGuard.instance.session().modalityState() == null && logger.isTraceEnabled) {
      logger.trace(decryptString(1671427403, 1671399260, stringSeed))
    }

    // Reusing the last state opens the dialog with the previous choices; this same object is
    // changed by applyChangesToState and saved afterward.
    val state = forwardingSettings.lastDialogAuthState ?: AuthDialogState()

    // The return inside let leaves the whole function, so valid stored parameters skip the dialog
    // entirely, while invalid or absent ones fall through to it.
    forwardingSettings.connectionParams?.takeIf { isConnectionParametersValid(it) }?.let { connectionParams ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1671427402, 1671423374, stringSeed) + connectionParams)
      }

      return createConnectionFromParams(connectionParams)
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1671427401, -1671420375, stringSeed))
    }

    var accepted = false
    // invokeAndWait runs the dialog on the UI thread and blocks until it closes, so accepted is
    // set before it is read below.
    getApplication().invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, state, requesterProcess)
      // Only exit code 0 counts as acceptance, and only then are the dialog's edits written into
      // state.
      accepted = dialog.show() == 0
      if (accepted) {
        dialog.applyChangesToState()
      }
    }

    if (! accepted) {
      logger.debug(operationComment + decryptString(1671427400, 1671424680, stringSeed))
      return null
    }

    // Saved only after acceptance, so a declined dialog leaves the previous state in place.
    forwardingSettings.lastDialogAuthState = state

    // AllowForSession also copies the parameters to currentSessionParams; AllowForThisRequest
    // stores nothing beyond lastDialogAuthState.
    when (state.accessType) {
      ProvideAccessType.AllowForSession -> forwardingSettings.currentSessionParams = state.connectionParams
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(1671427407, 1671411908, stringSeed))
        }
      }
    }

    return createConnectionFromParams(state.connectionParams)
  }

  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringSeed = 119894463189394L.toInt()
    return if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      try {
        val connector = getIsolatedAgentConnector
        // The connector is shared, so clearing first ensures that only this request's key is
        // offered.
        connector.clearKeys()
        connector.addSshKey(File(connectionParams.resolvedKeyPath))
        SshAgentConnectionOverProxy(AgentProxy(connector))
      }
      catch (t: Throwable) {
        logger.warn(decryptString(-451129071, -451126302, stringSeed), t)
        notify(PlatformFrontendSplitBundle.message(decryptString(-451129072, 451119958, stringSeed), t.message ?: decryptString(-451129069, 451149666, stringSeed)), NotificationType.INFORMATION)
        return null
      }
    }
    else {
      try {
        // A null result returns null without a second notification, since getSshAgentConnection
        // has already notified.
        getSshAgentConnection() ?: return null
      }
      catch (t: Throwable) {
        logger.warn(decryptString(-451129076, 451125805, stringSeed), t)
        notify(PlatformFrontendSplitBundle.message(decryptString(-451129073, 451136231, stringSeed), t.message ?: decryptString(-451129074, 451123181, stringSeed)), NotificationType.INFORMATION)
        return null
      }
    }
  }

  private fun getSshAgentConnection(): SshAgentConnection? {
    val stringSeed = 126693628273368L.toInt()
    // The factory yields a pair: first is the connector that gets wrapped, and second is only
    // written to the trace log.
    val agentConnector = SshConnectionService.getInstance().agentProxyConnectorFactory.get()

    if (agentConnector !== null) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-682974646, 682961894, stringSeed) + agentConnector.second)
      }
      return SshAgentConnectionOverProxy(AgentProxy(agentConnector.first))
    }

    logger.debug(decryptString(-682974647, 682954161, stringSeed))
    notify(PlatformFrontendSplitBundle.message(decryptString(-682974648, 682972395, stringSeed)), NotificationType.INFORMATION)
    return null
  }

  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val stringSeed = 39510903289440L.toInt()
    // notify(null) posts the notification without a project; the group id and the title both come
    // from the string table.
    Notification(
      decryptString(-1499121952, -1499132241, stringSeed),
      PlatformFrontendSplitBundle.message(decryptString(-1499121945, 1499103485, stringSeed)),
      message,
      notificationType,
    ).notify(null)
  }

  /**
   * Only SpecifiedKey parameters are checked; every other forwarding type is accepted as is.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringSeed = 131938048977768L.toInt()
    if (logger.isTraceEnabled) logger.trace(decryptString(-948605970, -948603561, stringSeed) + connectionParams)

    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) treats a blank filePath as null, so "  " falls back to autodetectedKeyPath.
      val key = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (key.isNullOrBlank()) {
        if (logger.isTraceEnabled) logger.trace(decryptString(-948605971, -948623423, stringSeed) + connectionParams)
        return false
      }

      val keyPath = Path.of(key)
      // Files.notExists is false when existence cannot be determined, so such a path passes this
      // check.
      if (Files.notExists(keyPath)) {
        if (logger.isTraceEnabled) logger.trace(decryptString(-948605981, -948602296, stringSeed) + key)
        return false
      }
    }

    if (logger.isTraceEnabled) logger.trace(decryptString(-948605982, 948621690, stringSeed))
    return true
  }
}
