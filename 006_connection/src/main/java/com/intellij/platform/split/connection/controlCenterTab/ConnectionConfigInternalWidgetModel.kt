/*
 * Backs a connection-settings widget with reactive properties for ping readings, artificial ping
 * delays, transport speed, connection-state text and several connection durations, and keeps those
 * durations in sync with an abstract state object. Subclasses supply the ping sources, the wire
 * storage and the state. The constructor copies the state into the duration properties, subscribes
 * them back to it, starts the UI delay processor and links the enabled flag to the widget service.
 * The direct-ping delay goes through a one-sided delay property to the current client's transport,
 * while the UI-ping delay goes to the delay processor. Callers start the message-bus listener and
 * the bandwidth poller separately, each under a lifetime they pass in.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.A.A.P.J
import com.intellij.platform.split.connection.A.a
import com.intellij.platform.split.connection.P.P.P
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(protected val lifetime: Lifetime, private val project: Project) {
    /**
     * Holds a table of packed text entries and a parallel cache, both with 27 slots; text() fills
     * the cache slot on first request.
     */
    companion object {
        // per-first-char offsets used by text()
        private val SHIFTS = intArrayOf(
            104, 250, 99, 233, 145, 31, 46, 132, 141, 144,
            33, 123, 230, 68, 154, 105, 185, 159, 184, 32,
            72, 76, 134, 10, 43, 166, 183, 94, 241, 191,
            126, 117, 15, 67, 151, 157, 155, 180, 82, 121,
            146, 213, 88, 186, 248, 6, 89, 156, 220, 83,
            242, 172, 124, 5, 240, 74, 106, 234, 193, 217,
            110, 53, 206, 162, 195, 239, 205, 41, 45, 17,
            178, 247, 179, 44, 218, 73, 18, 56, 139, 21,
            199, 177, 85, 187, 9, 39, 50, 115, 229, 228,
            227, 102, 84, 246, 211, 60, 130, 66, 23, 26,
            153, 34, 252, 129, 16, 163, 0, 165, 198, 197,
            125, 174, 238, 236, 133, 93, 75, 161, 224, 147,
            231, 78, 91, 95, 207, 209, 152, 90, 245, 137,
            219, 119, 232, 196, 111, 194, 37, 164, 128, 103,
            7, 96, 114, 29, 171, 22, 40, 52, 235, 4,
            30, 8, 189, 221, 58, 190, 55, 69, 214, 127,
            148, 35, 243, 181, 98, 254, 19, 188, 208, 215,
            237, 255, 135, 182, 170, 11, 25, 42, 79, 54,
            13, 14, 140, 81, 201, 175, 100, 77, 48, 101,
            168, 70, 142, 192, 109, 138, 65, 131, 169, 143,
            173, 86, 223, 202, 200, 158, 150, 116, 107, 47,
            59, 226, 113, 167, 244, 249, 2, 216, 97, 149,
            122, 112, 108, 120, 1, 203, 51, 87, 225, 251,
            92, 63, 38, 24, 80, 210, 57, 253, 61, 212,
            222, 3, 204, 27, 160, 36, 28, 136, 62, 118,
            176, 20, 49, 64, 12, 71
        )

        // packed entries: the first entry has a known length, every following one is prefixed by its length char
        private val packedStrings: Array<String?> = arrayOfNulls<String>(27).also { table ->
            val next = unpack("", 8, 97, table, 0)
            unpack("", 13, 58, table, next)
        }

        private val decodedStrings = arrayOfNulls<String>(27)

        /**
         * Prefix for the trace line written when the enabled state arrives over the message bus;
         * the new state is appended to it.
         */
        private val listenerTraceText = unmask("", 22, intArrayOf(33, 109, 93, 53, 122, 31, 67))

        private val logger = Logger.getInstance(Companion::class.java)

        /**
         * Keeps the remaining DurationUnit entries, from milliseconds to days (five units), with
         * nanoseconds and microseconds filtered out.
         */
        val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filterNot { it == DurationUnit.NANOSECONDS || it == DurationUnit.MICROSECONDS }

        /**
         * XORs each character with key xor masks[index % 7], so the mask array is reused
         * cyclically every seven characters; masks shorter than seven entries would throw. The
         * result is interned.
         */
        private fun unmask(text: String, key: Int, masks: IntArray): String {
            val chars = text.toCharArray()
            for (index in chars.indices) {
                chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
            }
            return String(chars).intern()
        }

        /**
         * Slices blob into consecutive entries and unmasks each into table, starting at index
         * from; returns the next free index, so a second call can continue where the first
         * stopped.
         */
        private fun unpack(blob: String, firstLength: Int, key: Int, table: Array<String?>, from: Int): Int {
            var count = from
            var length = firstLength
            var start = 0
            while (true) {
                table[count++] = unmask(blob.substring(start, start + length), key, intArrayOf(17, 17, 27, 69, 84, 70, 72))
                start += length
                if (start >= blob.length) return count
                // After the first entry, the code of the character at start gives the next entry's
                // length, and that length character is skipped.
                length = blob[start].code
                start++
            }
        }

        // decodes (and caches) a packed string selected by the given numbers
        private fun text(selector: Int, mix: Int, seed: Int): String {
            // The low 16 bits of selector xor seed xor 0x329 choose the table slot; the same slot
            // serves both the packed table and the decode cache.
            val slot = (selector xor seed xor 0x329) and 0xffff
            // A cached result is returned without decoding again, so each slot is decoded at most
            // once.
            decodedStrings[slot]?.let { return it }
            val chars = packedStrings[slot]!!.toCharArray()
            // The starting shift comes from SHIFTS, indexed by the low byte of the first packed
            // character.
            val shift = SHIFTS[chars[0].code and 0xff]
            val key = mix xor seed
            // Even and odd positions use separate running keys, taken from the low and high byte
            // of mix xor seed minus the shift and wrapped into 0..255, for example 10 - 30 = -20
            // becomes 236.
            var even = (key and 0xff) - shift
            if (even < 0) even += 256
            var odd = ((key and 0xffff) ushr 8) - shift
            if (odd < 0) odd += 256
            for (index in chars.indices) {
                if (index % 2 == 0) {
                    chars[index] = (chars[index].code xor even).toChar()
                    // The key rotates right by three bits within a byte and mixes in the decoded
                    // character, so each output depends on the ones before it at the same parity;
                    // for example key 0x01 rotates to 0x20 before the XOR.
                    even = (((even ushr 3) or (even shl 5)) xor chars[index].code) and 0xff
                }
                else {
                    chars[index] = (chars[index].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[index].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }
    }

    /**
     * Starts from the service's current flag; the init block writes later changes back to the
     * service.
     */
    val enabledProperty: IProperty<Boolean> = Property(service<ConnectionConfigurationWidgetService>().isEnabled)

    /**
     * Called while this base class is being constructed, before any subclass property initializers
     * run.
     */
    abstract fun getDirectPings(project: Project): IPropertyView<Int>
    abstract fun getUiPings(project: Project): IPropertyView<Int>

    /**
     * Both ping readings are turned into fixed-width text on the UI side through
     * delayPresentation.
     */
    val pingsDirectProperty: IPropertyView<String> = getDirectPings(project).mapIntoUiProperty(lifetime) { delayPresentation(it) }
    val pingUiProperty: IPropertyView<String> = getUiPings(project).mapIntoUiProperty(lifetime) { delayPresentation(it) }

    /**
     * Holds the delay actually handed to transports, derived from the direct-ping setting by
     * toTransportDelay.
     */
    private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)
    /**
     * Entries that do not convert to a Kotlin Duration are ignored, so the one-sided delay keeps
     * its previous value.
     */
    val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
        lifetime, text(-799789140 - -29213, 799789140 - 31151, 77690863657701L.toInt()), unit = DurationUnit.MILLISECONDS
    ) { entry ->
        entry.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) }
    }
    val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
        lifetime, text(-799789140 - -29214, 799789140 - 29379, 77690863657701L.toInt()), unit = DurationUnit.MILLISECONDS
    ) { entry ->
        entry.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) }
    }
    /**
     * Only the two ping-delay properties; resetConfiguration combines them with the connection
     * properties.
     */
    private val _pingDelayProperties = arrayOf<ConnectionConfigProperty<*>>(delayPingDirectProperty, delayPingUiProperty)

    val transportSpeedStateProperty: IProperty<String> = Property("")

    abstract fun getWireStorage(): J

    /**
     * Built once during construction; when the current client has no wire, an error is logged and
     * a fixed, non-updating value is returned.
     */
    val wireConnectionStateProperty: IPropertyView<String> = run {
        val wireStorage = getWireStorage()
        val clientWire = wireStorage.A(ClientSessionsUtil.getCurrentSession(application).clientId)
        if (clientWire == null) {
            logger.error(text(-799789140 - -29215, -799789140 - -(-13534).toChar().code, 77690863657701L.toInt()))
            return@run Property(a.J.toString())
        }
        // For every entry, a change to connected=true while the widget is enabled re-sends the
        // current one-sided delay, so a reconnected transport gets the configured delay again; a
        // missing transport or delaySetter is skipped.
        for (entry in wireStorage.P_6()) {
            entry.P().P().connected.advise(lifetime) { connected ->
                if (!connected) return@advise
                if (!service<ConnectionConfigurationWidgetService>().isEnabled) return@advise
                val clientTransport = entry.P().P().P_8() ?: return@advise
                val delaySetter = clientTransport.P_3() ?: return@advise
                delaySetter.P(delayPingDirectOneSideProperty.value)
            }
        }
        // Otherwise the text follows the client wire's reactive value, converted with toString on
        // the UI side.
        clientWire.P().P().P_9().mapIntoUiProperty(lifetime) { it.toString() }
    }

    abstract val componentState: ConnectionConfigurationWidgetState

    /**
     * Mirrors the enabled state published on the message bus into enabledProperty until the given
     * lifetime ends.
     */
    fun subscribeOnProxyState(lifetime: Lifetime) {
        application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC,
            object : ConnectionConfigurationWidgetInternalListener {
                override fun onStateChanged(state: Boolean) {
                    logger.trace { "$listenerTraceText$state" }
                    enabledProperty.set(state)
                }
            })
    }

    /**
     * Polls every 500 ms until the coroutine is cancelled. Each reading is cleared after it is
     * taken, so it covers only the time since the previous poll.
     */
    fun startWireStatsUpdater(lifetime: Lifetime) {
        lifetime.launchNonUrgentBackground {
            while (isActive) {
                // The read happens on the UI thread; if the wire, the connection or the bandwidth
                // is missing, the nullable toString yields "null".
                launchChildOnUi {
                    transportSpeedStateProperty.set(getWireStorage().A(ClientSessionsUtil.getCurrentSession(application).clientId)?.let { clientWire ->
                        clientWire.connection()?.bandwidth()?.readPerSecond?.getAndClear()
                    }.toString())
                }
                delay(500)
            }
        }
    }

    /**
     * Each of these setters passes a successfully converted duration on, and ignores other
     * entries.
     */
    private val connectionIdleTimeoutProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(lifetime, P.Z.z()) { entry ->
            entry.toKotlinDurationOrNull()?.let { P.Z.X(it) }
        }
    }
    private val pingsIntervalProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(lifetime, P.Z.B()) { entry ->
            entry.toKotlinDurationOrNull()?.let { P.Z.J(it) }
        }
    }
    private val transportLifetimeTerminationDelayProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(lifetime, P.Z.F()) { entry ->
            entry.toKotlinDurationOrNull()?.let { P.Z.t(it) }
        }
    }

    /**
     * Building this array reads all three lazy properties, so their initializers run during
     * construction.
     */
    private val _connectionConfigProperties = arrayOf<ConnectionConfigProperty<*>>(connectionIdleTimeoutProperty, pingsIntervalProperty, transportLifetimeTerminationDelayProperty)
    
    /**
     * Subclasses may override this; resetConfiguration and the full property group use the
     * override.
     */
    open fun getConnectionConfigProperties(): Array<ConnectionConfigProperty<*>> = _connectionConfigProperties

    // whole group of properties used in component model
    private val _allConfigProperties: Array<ConnectionConfigProperty<*>>
        get() = _pingDelayProperties + getConnectionConfigProperties()

    /**
     * Receives UI-ping delays from onUiPingDelayChanged; its loop is started in init.
     */
    private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)
    
    /**
     * Each edit of a duration property is written into the matching field of componentState for
     * the lifetime of this model.
     */
    private fun subscribeStateOnPropertiesChange() {
        delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
        delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
        connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
        pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
        transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
    }

    /**
     * Copies the stored value and unit of each state field into the matching duration property.
     */
    private fun applyValuesFromState() {
        delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
        delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
        connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
        pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
        transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
    }
    
    init {
        // The state is applied before the change subscriptions exist, so these initial writes are
        // not sent back into the state.
        applyValuesFromState()
        subscribeStateOnPropertiesChange()
        uiThreadDelayProcessor.launchUiDelaysProcessor()

        // Null values are skipped; every other change is stored in the widget service, which the
        // delay handlers consult.
        enabledProperty.adviseNotNull(lifetime) { isEnabled ->
            service<ConnectionConfigurationWidgetService>().isEnabled = isEnabled
        }
        
        // Applies each new one-sided delay to the current client's transport; without a transport
        // it only logs, and while disabled it changes nothing.
        delayPingDirectOneSideProperty.advise(lifetime) { oneSideDelay ->
            val clientTransport = getWireStorage().P_5(ClientSessionsUtil.getCurrentSession(application).clientId)
            if (clientTransport == null) {
                logger.info(text(-1826329380 - -29167, 1826329380 - 6623, 608059055610L.toInt()))
                return@advise
            }
            if (service<ConnectionConfigurationWidgetService>().isEnabled) {
                clientTransport.P_3().P(oneSideDelay)
            }
        }
    }

    /**
     * Resets every property in the combined group of ping delays and connection properties,
     * leaving those already at their default untouched.
     */
    open fun resetConfiguration() {
        for (property in _allConfigProperties) {
            // If the property is equal to the default, then there is nothing to restore
            if (property.isDefault) {
                continue
            }
            property.reset()
        }
    }

    /**
     * The stored value is the converted transport delay, not the entered delay, and the advisers
     * of that property forward it.
     */
    private fun onDirectPingDelayChanged(delay: Duration) {
        delayPingDirectOneSideProperty.set(delay.toTransportDelay())
    }

    private fun onUiPingDelayChanged(delay: Duration) {
        uiThreadDelayProcessor.setDelay(delay)
    }

    /**
     * Values of 1000 ms or more are shown as seconds, for example 1500 is passed as 1.5 to the
     * format text and padded to five characters before the suffix is added.
     */
    private fun delayPresentation(valueMs: Int) = if (valueMs >= 1000) {
        text(592436400 - 29077, 592436400 - (-22419).toChar().code, 107134256638009L.toInt()).format(valueMs / 1000.0).padStart(5) +
        text(592436400 - 29075, 592436400 - (-19773).toChar().code, 107134256638009L.toInt())
    }
    else {
        // Smaller values stay in milliseconds, padded to four characters, for example 250 becomes
        // " 250" before the suffix.
        valueMs.toString().padStart(4) + text(592436400 - 29078, -592436400 - -(-16551).toChar().code, 107134256638009L.toInt())
    }

    /**
     * Writes the stored number as text and sets the unit, which makes the property reflect the
     * persisted state.
     */
    protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
        value.set(property.value.toString())
        unit.set(property.unit)
    }
    
    /**
     * A value that does not parse as Long is stored as 0, for example "abc" gives 0 and "250"
     * gives 250, while the unit is copied unchanged.
     */
    protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(lifetime: Lifetime, stateProperty: ConnectionConfigDurationStateProperty) {
        subscribeOnChange(lifetime) { durationEntry ->
            stateProperty.value = durationEntry.value.toLongOrNull() ?: 0L
            stateProperty.unit = durationEntry.unit
        }
    }
}
