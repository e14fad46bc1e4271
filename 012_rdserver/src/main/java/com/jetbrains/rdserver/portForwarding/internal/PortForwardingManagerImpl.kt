/*
 * Keeps the backend's list of forwarded ports and checks each request to add, remove or list ports
 * against it, with every list change made on the event dispatch thread. A direct port is built,
 * validated against a snapshot of the list and added at once. A reverse port is added only after
 * the controller session's frontend confirms it. Both paths need the enabled flag to be true
 * first, and all log and error text comes from the cached string table in the companion object.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  companion object {
    /**
     * Filled once when the class is initialised; decodeString reads its entries by slot and never
     * writes to it.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * Per-slot cache of decoded text, so each entry is decoded at most once; a slot outside 0..35
     * throws ArrayIndexOutOfBoundsException.
     */
    private val decodedStrings = arrayOfNulls<String>(36)
    private val logger = logger<PortForwardingManagerImpl>()

    /**
     * Reads the encoded string table from its two packed blocks.
     */
    private fun loadEncodedStrings(): Array<String?> {
      // Every chunk read fills the next slot, so the two blocks together must hold at most 36
      // chunks.
      val strings = arrayOfNulls<String>(36)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 6
      var offset = -1
      var key = 64
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // The mask cycles every 7 positions within a chunk and is combined with the block key,
          // so the same char decodes differently at positions 0 and 7 only if the key changes.
          val mask = when (position % 7) {
            0 -> 49
            1 -> 18
            2 -> 87
            3 -> 87
            4 -> 53
            5 -> 25
            else -> 20
          }
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
          position++
        } while (position < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < length) {
          chunkLength = data[offset].code
          continue
        }
        // After the first block runs out, the loop starts over on the second block with its own
        // first chunk length and key; the second exhaustion returns the filled array.
        if (lastBlock) {
          return strings
        }
        // the second block is read with another key
        data = ""
        length = data.length
        chunkLength = 47
        offset = -1
        key = 2
        lastBlock = true
      }
    }

    /**
     * Decodes an entry of the encoded string table and caches the result.
     */
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is rebuilt from the call's index and seed, so each call site must pass the exact
      // pair that maps into the 36 filled slots.
      val slot = (index xor seed xor 0x5552) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char picks a shift from a fixed 256-way table; that
        // first char is also decoded below, so it is both a selector and data.
        val shift = when (chars[0].code and 0xff) {
          0 -> 245; 1 -> 29; 2 -> 51; 3 -> 108; 4 -> 150; 5 -> 131; 6 -> 19; 7 -> 139
          8 -> 255; 9 -> 105; 10 -> 88; 11 -> 140; 12 -> 3; 13 -> 122; 14 -> 25; 15 -> 206
          16 -> 187; 17 -> 18; 18 -> 214; 19 -> 226; 20 -> 205; 21 -> 56; 22 -> 179; 23 -> 143
          24 -> 73; 25 -> 76; 26 -> 202; 27 -> 90; 28 -> 181; 29 -> 247; 30 -> 224; 31 -> 36
          32 -> 1; 33 -> 203; 34 -> 9; 35 -> 211; 36 -> 182; 37 -> 126; 38 -> 176; 39 -> 27
          40 -> 120; 41 -> 28; 42 -> 156; 43 -> 47; 44 -> 103; 45 -> 48; 46 -> 75; 47 -> 162
          48 -> 61; 49 -> 135; 50 -> 246; 51 -> 83; 52 -> 180; 53 -> 2; 54 -> 185; 55 -> 129
          56 -> 68; 57 -> 0; 58 -> 5; 59 -> 177; 60 -> 186; 61 -> 144; 62 -> 79; 63 -> 159
          64 -> 70; 65 -> 191; 66 -> 21; 67 -> 233; 68 -> 193; 69 -> 50; 70 -> 4; 71 -> 40
          72 -> 151; 73 -> 74; 74 -> 30; 75 -> 44; 76 -> 64; 77 -> 232; 78 -> 231; 79 -> 223
          80 -> 112; 81 -> 91; 82 -> 92; 83 -> 209; 84 -> 154; 85 -> 15; 86 -> 49; 87 -> 222
          88 -> 134; 89 -> 216; 90 -> 239; 91 -> 46; 92 -> 165; 93 -> 228; 94 -> 96; 95 -> 86
          96 -> 253; 97 -> 218; 98 -> 137; 99 -> 196; 100 -> 194; 101 -> 10; 102 -> 130; 103 -> 221
          104 -> 142; 105 -> 178; 106 -> 124; 107 -> 111; 108 -> 14; 109 -> 138; 110 -> 16; 111 -> 45
          112 -> 53; 113 -> 240; 114 -> 23; 115 -> 85; 116 -> 208; 117 -> 59; 118 -> 125; 119 -> 113
          120 -> 248; 121 -> 148; 122 -> 249; 123 -> 38; 124 -> 132; 125 -> 117; 126 -> 152; 127 -> 149
          128 -> 81; 129 -> 6; 130 -> 213; 131 -> 102; 132 -> 62; 133 -> 63; 134 -> 41; 135 -> 183
          136 -> 153; 137 -> 210; 138 -> 234; 139 -> 197; 140 -> 35; 141 -> 94; 142 -> 82; 143 -> 95
          144 -> 201; 145 -> 254; 146 -> 26; 147 -> 58; 148 -> 77; 149 -> 220; 150 -> 11; 151 -> 34
          152 -> 84; 153 -> 32; 154 -> 238; 155 -> 100; 156 -> 136; 157 -> 98; 158 -> 250; 159 -> 13
          160 -> 192; 161 -> 252; 162 -> 71; 163 -> 195; 164 -> 212; 165 -> 128; 166 -> 217; 167 -> 17
          168 -> 99; 169 -> 22; 170 -> 60; 171 -> 145; 172 -> 39; 173 -> 54; 174 -> 55; 175 -> 199
          176 -> 160; 177 -> 133; 178 -> 141; 179 -> 215; 180 -> 12; 181 -> 116; 182 -> 166; 183 -> 161
          184 -> 172; 185 -> 78; 186 -> 200; 187 -> 230; 188 -> 42; 189 -> 65; 190 -> 37; 191 -> 163
          192 -> 170; 193 -> 158; 194 -> 31; 195 -> 235; 196 -> 67; 197 -> 119; 198 -> 93; 199 -> 43
          200 -> 89; 201 -> 237; 202 -> 251; 203 -> 107; 204 -> 52; 205 -> 229; 206 -> 104; 207 -> 243
          208 -> 80; 209 -> 118; 210 -> 146; 211 -> 241; 212 -> 236; 213 -> 207; 214 -> 174; 215 -> 8
          216 -> 72; 217 -> 24; 218 -> 57; 219 -> 69; 220 -> 244; 221 -> 155; 222 -> 171; 223 -> 164
          224 -> 101; 225 -> 127; 226 -> 184; 227 -> 106; 228 -> 121; 229 -> 190; 230 -> 33; 231 -> 123
          232 -> 110; 233 -> 242; 234 -> 114; 235 -> 167; 236 -> 97; 237 -> 198; 238 -> 66; 239 -> 225
          240 -> 147; 241 -> 188; 242 -> 7; 243 -> 157; 244 -> 168; 245 -> 173; 246 -> 20; 247 -> 109
          248 -> 219; 249 -> 204; 250 -> 115; 251 -> 227; 252 -> 175; 253 -> 87; 254 -> 189
          else -> 169
        }
        val mixed = key xor seed
        // Subtraction may go negative, and adding 256 wraps it into 0..255, e.g. a low byte of 10
        // with shift 20 gives -10 and then 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key starts from the second byte of the mixed value, so even and odd
        // chars use separate running keys.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each decoded char the key is rotated right by 3 within 8 bits and mixed with
            // that char, e.g. 9 rotates to 33 before the XOR, so every char depends on all earlier
            // chars at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * The only list that is ever changed; observers of the viewable list see each add and remove.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

  /**
   * Read-only view of the same list instance, not a copy, so readers see later changes.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  /**
   * Starts false; both create paths fail with IllegalArgumentException until it is set to true.
   */
  val portForwardingEnabled = Property(false)

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation,
  ): ForwardedPort {
    // Kept for older callers and turns the result object back into exceptions: an
    // already-forwarded error becomes PortAlreadyForwardedException, and any other error becomes
    // IllegalStateException.
    val result = createDirectPort(portNumber, configuration, presentation, labels)
    return when (result) {
      is PortForwardingResult.Success -> result.port
      is PortForwardingResult.Error -> {
        when (result) {
          is PortForwardingResult.PortAlreadyForwarded -> {
            // Per-client reversed ports clash on the frontend side and others on the backend side,
            // so the matching filter is used; single() throws unless exactly one port matches.
            val alreadyForwarded =
              if (isPerClientReversedForwardedPort(configuration)) {
                ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
              } else ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
            throw PortAlreadyForwardedException(result.message, alreadyForwarded.single())
          }
          else -> {
            error(result.message)
          }
        }
      }
    }
  }

  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    // Both asserts run before anything is built, so a call from the wrong thread or while disabled
    // leaves the list unchanged.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // The local name shadows the property only after this line; the right side still reads the
    // property, and validation gets a snapshot copy. A non-null result is the error to return.
    val forwardedPorts = ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)
    if (forwardedPorts != null) {
      return forwardedPorts
    }

    // getMoniker throws for a configuration that is neither TCP forwarding nor URL exposure, so
    // such a port fails here, before it is added.
    logger.info(decodeString(-309148034, -309141477, 75565345444651L.toInt()) + portNumber +
                decodeString(-309148047, 309165941, 75565345444651L.toInt()) + port.configuration::class.java.simpleName +
                decodeString(-309148048, 309152241, 75565345444651L.toInt()) + getMoniker(configuration) +
                decodeString(-309148045, -309162218, 75565345444651L.toInt()) + labels)
    // The add runs only after validation passed, so the list never holds a port that failed
    // validation.
    mutableForwardedPortsList.add(port)

    logger.info(decodeString(-309148046, 309133670, 75565345444651L.toInt()) + portNumber)
    return PortForwardingResult.Success(port)
  }

  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    // Must be called on the event dispatch thread even though it suspends; the checks and
    // validation happen before the frontend is asked.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    val forwardedPorts = ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)
    if (forwardedPorts != null) {
      return forwardedPorts
    }

    // Suspends until the frontend answers; on a refusal nothing is added and DeclinedByUsers
    // carries the port number.
    val isForwardingConfirmed = isForwardingConfirmed(portNumber)
    if (isForwardingConfirmed) {
      mutableForwardedPortsList.add(port)
    } else return PortForwardingResult.DeclinedByUsers(portNumber)

    logger.info(decodeString(-457310669, 457326426, 13000408673132L.toInt()) + portNumber)

    return PortForwardingResult.Success(port)
  }

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    // Removal works only by lookup in the list; a port that is not in the list is ignored and
    // false is returned.
    logger.info(decodeString(-579199339, -579183061, 104487385189334L.toInt()) + port.targetPortNumber)
    if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).isValid = false
      return mutableForwardedPortsList.remove(port)
    }
    else {
      if (logger.isDebugEnabled) {
        logger.debug(decodeString(-579199338, 579191647, 104487385189334L.toInt()) + port.targetPortNumber +
                     decodeString(-579199337, 579201977, 104487385189334L.toInt()))
      }
    }
    return false
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Returns a new filtered list of ports whose labels contain the exact label; an unknown label
    // gives an empty list.
    return mutableForwardedPortsList.filter { label in it.labels }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  @Deprecated("""Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].""")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Matches only ports of direct direction whose target number equals the given number.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)
  }

  private fun assertPortForwardingEnabled() {
    // require throws IllegalArgumentException rather than IllegalStateException.
    require(isPortForwardingEnabled()) {
      decodeString(1022153120, -1022135586, 86265440273639L.toInt())
    }
  }

  /**
   * Gives the short text used only in the creation log: the TCP forwarding type, or the exposed
   * URL for URL exposure.
   */
  private fun getMoniker(configuration: PortConfiguration): String = when (configuration) {
    is PortConfiguration.TcpForwarding -> {
      configuration.type.toString()
    }

    is PortConfiguration.UrlExposure -> {
      configuration.exposedUrl
    }

    else -> error(decodeString(-1199417118, -1199428485, 111337237777830L.toInt()) + configuration::class.java)
  }

  /**
   * Checks that the target number is in the configured valid range, then applies the rule for the
   * configuration kind.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val portNumberValueRange = PortForwardingConfiguration.validPortsRange

    check(port.targetPortNumber in portNumberValueRange) {
      decodeString(1154774013, 1154754793, 112039671637688L.toInt()) + port.targetPortNumber +
      decodeString(1154774002, -1154751888, 112039671637688L.toInt())
    }

    val configuration = port.configuration
    val isGlobal = configuration.isGlobalForwardedPort()
    // Branch order matters: a global configuration checked with isPerClient true skips the first
    // branch and is judged by the per-client or exposed-port branches.
    when {
      isGlobal && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }

      // Per-client TCP configurations also need their preferred port number in range as well as a
      // free target number.
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }

      else -> {
        // Any other configuration passes only if it is an exposed port; otherwise an
        // IllegalStateException names its class.
        val isExposedPort = configuration.isExposedPort()
        check(isExposedPort) {
          decodeString(1154774003, -1154753405, 112039671637688L.toInt()) + configuration::class.java.name
        }
      }
    }
  }

  /**
   * Same range test as assertPortNumberInRange; only the failure message differs.
   */
  private fun assertPortNumber(number: Int) {
    val portNumberValueRange = PortForwardingConfiguration.validPortsRange
    check(number in portNumberValueRange) {
      decodeString(-913699441, 913684281, 55782121560263L.toInt()) + number
    }
  }

  private fun assertPortNumberInRange(number: Int) {
    val portNumberValueRange = PortForwardingConfiguration.validPortsRange
    check(number in portNumberValueRange) {
      decodeString(2009980542, 2009959581, 90595755133751L.toInt()) + PortForwardingConfiguration.validPortsRange +
      decodeString(2009980537, -2009968143, 90595755133751L.toInt()) + number
    }
  }

  /**
   * Asserts that given port number is not already forwarded, otherwise throws corresponding exception.
   */
  private fun assertPortNotForwarded(portNumber: Int) {
    // Only backend-side clashes are checked here; when several match, the first is reported in the
    // exception.
    val alreadyForwarded = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)

    if (alreadyForwarded.isNotEmpty()) {
      val message = decodeString(-500568917, 500584157, 40127378864612L.toInt()) + portNumber +
                    decodeString(-500568920, -500580499, 40127378864612L.toInt())
      throw PortAlreadyForwardedException(message, alreadyForwarded.first())
    }
  }

  /**
   * Asks frontend if port is permitted to forward.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    // Without a controller session there is nobody to ask, so this throws IllegalStateException
    // with the port number.
    val controllerSession = checkNotNull(getControllerSessionOrNull(application)) {
      decodeString(-123763272, -123748656, 46480012333301L.toInt()) + portNumber
    }

    // The answer comes back through the protocol's reverse-forwarding confirmation call, and the
    // answer is logged before it is returned.
    return controllerSession.getProtocol().portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber).also {
      logger.info(decodeString(-123763321, -123750364, 46480012333301L.toInt()) + portNumber +
                  decodeString(-123763322, 123736688, 46480012333301L.toInt()) + it)
    }
  }
}
