/*
 * Mirrors one server-described panel model onto a local Swing panel and sends local geometry back
 * to it. The constructor subscribes to the model's size limits, cursor, local components and
 * graphics configuration and applies each change to the panel; panel and display events push the
 * panel's configuration, position and size into the model. A renderer built from the model's
 * graphics draws the panel's content and is refreshed when the panel starts showing, becomes
 * visible or changes configuration. Size reports after the first are merged through a queue whose
 * delay comes from a registry value. Every signal sent or received is also passed to the public
 * listener list, and every label and log text is resolved through a lazily decoded string table in
 * the companion.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.stats.entity.data.EntityStatistics
import com.intellij.platform.split.connection.stats.wire.WireStatsMode
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * All subscriptions are tied to the given lifetime, so terminating it detaches this adapter from
 * both the model and the panel.
 */
class LuxFrontendPanelAdapter(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val model: LxPanel) {
  private val logger: Logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * A second logger whose name is a decoded prefix plus the class name; when its trace level is
   * on, the update methods log a fresh Throwable so the caller's stack trace is recorded.
   */
  private val paranoidLogger: Logger = Logger.getInstance(decodeString(1937214600 - (-31700).toChar().code, 1937214600 - 29484, 57155066999822L.toInt()) + LuxFrontendPanelAdapter::class.java.getName())

  private val clientService: LuxClientService
    get() = LuxClientService.instance

  /**
   * Listeners are called in list order on the caller's thread; an exception from one listener
   * stops the rest from being called.
   */
  private fun notifyListenersReceived(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalReceived(name, value)
    }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalSent(name, value)
    }
  }

  /**
   * The registry value supplies the merge window for later resizes and is watched in the
   * constructor, so changing it takes effect without recreating the adapter.
   */
  private val resizingTimespan = Registry.get(decodeString(1937214600 - (-31702).toChar().code, 1937214600 - 11226, 57155066999822L.toInt()))
  /**
   * The queue is created active and with ANY_COMPONENT, so it runs updates regardless of whether a
   * particular component is showing.
   */
  private val resizingQueue = MergingUpdateQueue(decodeString(1937214600 - (-31703).toChar().code, 1937214600 - 24718, 57155066999822L.toInt()), resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)

  /**
   * Each instance has its own identity object, but canEat accepts any other ResizeUpdate, so
   * pending resizes within one window collapse into a single run.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      // The size is read on the EDT when the merged update finally runs, so it reports the panel's
      // latest size rather than the one that queued it.
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }
    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  /**
   * Reads as false while the model's visible property has no value yet.
   */
  val isVisible: Boolean
    get() = model.visible.valueOrDefault(false)

  private val renderer: LuxRenderer = LuxRenderer(lifetime, panel, model.graphics)
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = mutableListOf()

  init {
    // Each size limit coming from the model is copied onto the Swing panel and the layout is
    // revalidated.
    model.minimumSize.advise(lifetime) { onMinimumSize(it) }
    model.maximumSize.advise(lifetime) { onMaximumSize(it) }
    model.preferredSize.advise(lifetime) { onPreferredSize(it) }
    model.cursor.advise(lifetime) { onCursor(it) }
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())
    // Each local component in the model gets its own lifetime, which ends when that entry is
    // removed, and that lifetime also scopes its bindings.
    model.localComponents.view(lifetime) { lf, id, localModel -> onLocalComponent(lf, id, localModel) }
    panel.addHierarchyListener {
      // Only the SHOWING_CHANGED bit is checked, and only the transition to showing refreshes the
      // renderer; becoming hidden does nothing here.
      if ((it.changeFlags.toInt() and HierarchyEvent.SHOWING_CHANGED) != 0 && panel.isShowing) {
        updateRenderer()
      }
    }
    // The new value is used only when it is a GraphicsConfiguration; a null or any other value is
    // ignored.
    panel.addPropertyChangeListener(decodeString(1937214600 - (-31688).toChar().code, 1937214600 - (-31699).toChar().code, 57155066999822L.toInt())) { e ->
      val listenerKey = 81555919043670L.toInt()
      val configuration = e.newValue as? GraphicsConfiguration
      if (configuration != null) {
        val configurationModel = configuration.toModel()
        if (logger.isTraceEnabled)
          logger.trace(decodeString(-1215018900 - -(-2114).toChar().code, 1215018900 - (-9618).toChar().code, listenerKey) + model
                       + decodeString(-1215018900 - -(-2113).toChar().code, -1215018900 - -(-17372).toChar().code, listenerKey) + configurationModel)
        model.graphicsConfiguration.set(configurationModel)
      }
    }
    // Display changes may arrive off the EDT, so the panel's configuration is read on the EDT; if
    // the panel has none yet, nothing is sent.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val displayKey = 102010036016767L.toInt()
        val graphicsConfiguration = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val configurationModel = graphicsConfiguration.toModel()
        if (logger.isTraceEnabled)
          logger.trace(decodeString(267776010 - 1541, 267776010 - 8553, displayKey) + model
                       + decodeString(267776010 - 1542, -267776010 - -23586, displayKey) + configurationModel)
        model.graphicsConfiguration.set(configurationModel)
      }
    }
    // Configuration changes, whether sent from here or from the other side, end in a renderer
    // refresh.
    model.graphicsConfiguration.advise(lifetime) { onGraphicsConfiguration(it) }
  }

  /**
   * The listener stays registered only while the given lifetime is alive, independent of the
   * adapter's own lifetime.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * The receipt is logged and reported before binding, so listeners see the component even when no
   * binder accepts it.
   */
  private fun bindLocalComponent(lifetime: Lifetime, model: LxLocalComponent) {
    val key = 51175565943410L.toInt()
    if (logger.isTraceEnabled)
      logger.trace(decodeString(1030603410 + 7069, 1030603410 - 425, key) + model::class.simpleName
                   + decodeString(1030603410 + 7062, -1030603410 - 11102, key) + this.model.location)
    notifyListenersReceived(decodeString(1030603410 + 7063, 1030603410 - 13088, key), model)
    // The first registered binder extension whose accept returns true creates the Swing component;
    // when none accepts, the method returns and the model's bounds and visibility are not tracked.
    val component = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(model) }?.bind(lifetime, model, panel)
                    ?: return

    // reactivity
    model.bounds.advise(lifetime) { bounds ->
      val boundsKey = 26816518677666L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(decodeString(-1257092370 - 29203, -1257092370 - 31878, boundsKey) + bounds
                     + decodeString(-1257092370 - 29194, 1257092370 + 24699, boundsKey) + model.location)
      notifyListenersReceived(decodeString(-1257092370 - 29226, 1257092370 + 24411, boundsKey) + model.location
                              + decodeString(-1257092370 - 29225, -1257092370 + -(-19335).toChar().code, boundsKey), bounds)
      // Bounds are applied directly rather than through a layout manager, and the component is
      // revalidated so its own layout follows.
      component.bounds = bounds.fromLx()
      component.revalidate()
    }
    model.visible.advise(lifetime) { v ->
      val visibleKey = 51443716663761L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(decodeString(-1401662580 - -(-15831).toChar().code, -1401662580 - -(-5745).toChar().code, visibleKey) + v
                     + decodeString(-1401662580 - -(-15861).toChar().code, 1401662580 - (-11402).toChar().code, visibleKey) + model.location)
      notifyListenersReceived(decodeString(-1401662580 - -(-15832).toChar().code, 1401662580 - (-14716).toChar().code, visibleKey) + model.location
                              + decodeString(-1401662580 - -(-15833).toChar().code, -1401531510 + -(-3435).toChar().code, visibleKey), v)
      component.isVisible = v
    }

    // component
    lifetime.bracketIfAlive({ panel.add(component) }, {
      panel.remove(component)
    })
  }

  /**
   * Records the local visibility into the model; the trace shows the old and new value for
   * comparison.
   */
  fun setVisible(v: Boolean) {
    val key = 72611040913992L.toInt()
    if (logger.isTraceEnabled)
      logger.trace(decodeString(323742900 + (-5796).toChar().code, 323742900 + (-24712).toChar().code, key) + model.visible.valueOrNull
                   + decodeString(323742900 + (-5795).toChar().code, 323742900 + (-17890).toChar().code, key) + v
                   + decodeString(323742900 + (-5798).toChar().code, -323742900 + -(-2075).toChar().code, key) + model.location)

    if (paranoidLogger.isTraceEnabled) {
      val st = Throwable()
      paranoidLogger.trace(st)
    }

    notifyListenersSent(decodeString(323742900 + (-5797).toChar().code, -323742900 + -(-10938).toChar().code, key), v)
    // When turning visible, the renderer is refreshed before the model learns of the change;
    // turning invisible leaves the renderer untouched.
    if (v) {
      updateRenderer()
    }

    model.visible.set(v)
  }

  /**
   * Stays null until enableStatisticsGathering succeeds; only this class can set it.
   */
  var statisticsData: EntityStatistics? = null
    private set

  fun enableStatisticsGathering() {
    val key = 136425203268999L.toInt()
    // Throws IllegalArgumentException with a decoded message unless wire statistics exist and run
    // in per-entity mode, which also guarantees the non-null access below.
    require(clientService.wireStats?.statisticsMode() == WireStatsMode.PerEntity) {
      decodeString(-137885640 + -(-14731).toChar().code, 137885640 + (-13560).toChar().code, key)
    }
    statisticsData = clientService.wireStats!!.entityStatistics(model.rdid)
  }

  /**
   * Sends the panel's screen position to the model; locationOnScreen throws
   * IllegalComponentStateException when the panel is not showing, so call it only while the panel
   * is on screen.
   */
  fun updatePositionForModel() {
    val key = 130067485717401L.toInt()
    val location = panel.locationOnScreen

    notifyListenersSent(decodeString(-1303884360 - -548, 1303884360 + 4838, key), location.toLx())
    if (logger.isTraceEnabled)
      logger.trace(decodeString(-1303884360 - -547, -1303884360 - 15475, key) + model.position.valueOrNull
                   + decodeString(-1303884360 - -546, 1303884360 + 8808, key) + location.toLx()
                   + decodeString(-1303884360 - -551, 1303884360 - 12178, key) + this.model.location)

    if (paranoidLogger.isTraceEnabled) {
      val st = Throwable()
      paranoidLogger.trace(st)
    }

    model.position.set(location.toLx())
  }

  /**
   * A size equal to the last one sent is dropped. For example, the first report (model size still
   * null) is sent at once, and a later one with a 100 ms window is queued, so three resizes within
   * 100 ms produce one update. A zero window sends every change immediately.
   */
  fun updateSizeForModel() {
    val size = panel.size
    val lxSize = size.toLx()
    if (lxSize == model.size.valueOrNull) return

    val firstTime = (model.size.valueOrNull == null)
    // With frontend-driven layout, the first real size also makes the panel visible in the model,
    // which refreshes the renderer first.
    if ((model.layoutSource == LuxLayoutSource.Frontend) && !isVisible)
      setVisible(true)

    // later resizes are merged over the registry-configured timespan, unless it is zero
    if (!firstTime && resizingTimespan.asInteger() != 0) {
      resizingQueue.queue(ResizeUpdate())
    } else {
      doUpdateSizeForModel()
    }
  }

  /**
   * Both the immediate path and the merged update end here, reading the panel size again at this
   * moment.
   */
  private fun doUpdateSizeForModel() {
    val key = 1333414492994L.toInt()
    val size = panel.size
    // Sizes of one pixel or less in either dimension, such as 1×500 before layout, are never sent.
    if ((size.width <= 1) || (size.height <= 1)) return

    val lxSize = size.toLx()

    notifyListenersSent(decodeString(1974569550 + (-17227).toChar().code, 1974569550 + (-5416).toChar().code, key), size.toLx())
    if (logger.isTraceEnabled)
      logger.trace(decodeString(1974569550 + (-17218).toChar().code, -1974569550 + -(-25555).toChar().code, key) + model.size.valueOrNull
                   + decodeString(1974569550 + (-17229).toChar().code, -1974569550 + -(-26297).toChar().code, key) + lxSize
                   + decodeString(1974569550 + (-17226).toChar().code, -1974569550 + -(-5307).toChar().code, key) + this.model.location)

    if (paranoidLogger.isTraceEnabled) {
      val st = Throwable()
      paranoidLogger.trace(st)
    }

    model.size.set(lxSize)
  }

  /**
   * Does nothing once the lifetime has terminated, so late Swing events after disposal cannot
   * touch the renderer.
   */
  fun updateRenderer() {
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  /**
   * Expects the Swing paint context; a Graphics that is not a Graphics2D fails the cast with
   * ClassCastException.
   */
  fun paintComponent(g: Graphics) {
    renderer.draw(g as Graphics2D)
  }

  /**
   * Runs on the EDT under any modality, so the update proceeds even while a modal dialog is open,
   * and the job is cancelled with the lifetime's coroutine scope.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }
  }

  /**
   * Asks the other side to repaint; the optional callback runs only after the request reports
   * success.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 57080152995615L.toInt()
    notifyListenersSent(decodeString(37617090 + 3472, 37617090 + 5887, key), null)

    if (logger.isTraceEnabled)
      logger.trace(decodeString(37617090 + 3475, 37617090 + 10863, key) + this.model.location)

    if (paranoidLogger.isTraceEnabled) {
      val st = Throwable()
      paranoidLogger.trace(st)
    }

    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 22296700275850L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(decodeString(1524999450 + (-13361).toChar().code, 1524999450 + (-23169).toChar().code, callbackKey) + model.location)
      if (repaintFinishCb != null) {
        // A registry flag decides whether the callback is deferred to a later EDT event or run
        // directly in the response handler.
        if (Registry.`is`(decodeString(1524999450 + (-13360).toChar().code, 1524999450 + (-14494).toChar().code, callbackKey))) {
          SwingUtilities.invokeLater {
            repaintFinishCb()
          }
        } else {
          repaintFinishCb()
        }
      }
    }
  }

  /**
   * Delegates to the renderer, so the value reflects its current bitmap.
   */
  internal val bitmapSizeInBytes: Long
    get() = renderer.bitmapSizeInBytes

  /**
   * Combines the class name, a decoded separator and the panel's lux id.
   */
  override fun toString(): String {
    val key = 108808857773288L.toInt()
    return this::class.simpleName + decodeString(156235440 + (-7693).toChar().code, -156235440 + -(-7407).toChar().code, key) + panel.luxId + ""
  }

  /**
   * The three size handlers follow the same pattern: log, notify listeners as received, copy the
   * size onto the panel, revalidate.
   */
  private fun onMinimumSize(it: LxSize) {
    val key = 23047029348812L.toInt()
    if (logger.isTraceEnabled)
      logger.trace(decodeString(234877440 - (-29573).toChar().code, -234877440 - -(-9805).toChar().code, key) + it
                   + decodeString(234877440 - (-29578).toChar().code, -234877440 - -(-25885).toChar().code, key) + model.location)
    notifyListenersReceived(decodeString(234877440 - (-29626).toChar().code, 234877440 - 31858, key), it)
    panel.minimumSize = it.fromLx()
    panel.revalidate()
  }

  private fun onMaximumSize(it: LxSize) {
    val key = 136057772698674L.toInt()
    if (logger.isTraceEnabled)
      logger.trace(decodeString(1798673610 + 15228, 1798673610 + 13709, key) + it
                   + decodeString(1798673610 + 15274, -1798673610 - 19993, key) + model.location)
    notifyListenersReceived(decodeString(1798673610 + 15229, -1798673610 - 24812, key), it)
    panel.maximumSize = it.fromLx()
    panel.revalidate()
  }

  private fun onPreferredSize(it: LxSize) {
    val key = 2898333764460L.toInt()
    if (logger.isTraceEnabled)
      logger.trace(decodeString(-769118760 - 30394, 769118760 + 32545, key) + it
                   + decodeString(-769118760 - 30382, 769118760 + (-22501).toChar().code, key) + model.location)
    notifyListenersReceived(decodeString(-769118760 - 30393, 769118760 + 29619, key), it)
    panel.preferredSize = it.fromLx()
    panel.revalidate()
    panel.repaint()

    // For a window model, the preferred size also resizes the enclosing window: pack to the new
    // preferred size, then shrink or move the bounds to fit the screen.
    if (model is LxWindow) {
      val window = SwingUtilities.windowForComponent(panel)
      if (window != null) {
        window.pack()
        val bounds = window.bounds
        ScreenUtil.fitToScreen(bounds)
        window.bounds = bounds
      }
    }
  }

  /**
   * Cursor changes are reported to listeners but not logged, then applied to the panel.
   */
  private fun onCursor(it: LxCursor) {
    val key = 89963528229271L.toInt()
    notifyListenersReceived(decodeString(1143192540 + (-3573).toChar().code, -1143192540 + -(-1415).toChar().code, key), it)
    UIUtil.setCursor(panel, it.fromLx())
  }
  /**
   * The id is not used; the entry's lifetime and model are enough to bind and unbind it.
   */
  private fun onLocalComponent(lf: Lifetime, id: LxLocalComponentId, model: LxLocalComponent) {
    bindLocalComponent(lf, model)
  }
  /**
   * Only the fact of a change matters; the value itself is not read because the renderer is
   * refreshed as a whole.
   */
  private fun onGraphicsConfiguration(it: RemoteGraphicsConfigurationModel) {
    updateRenderer()
  }

  private companion object {
    /**
     * Encoded entries are filled once at class load; decoded entries start empty and are filled on
     * first lookup, so each string is decoded at most once.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // unpacks two blocks of chunks; the first chunk of a block has a fixed length, every further chunk is preceded by its length
    init {
      // Both blocks write into the same 55-slot array through a shared counter, so the second
      // block's strings follow directly after the first block's.
      val strings = arrayOfNulls<String>(55)
      var count = 0
      for ((data, firstLength, mask) in listOf(Triple("", 8, 108), Triple("", 29, 17))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chars = data.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            // The per-character key cycles with period seven and is combined with the block's
            // mask, so the same character decodes differently depending on its position in the
            // chunk.
            val chunkKey = when (j % 7) { 0 -> 25; 1 -> 109; 2 -> 4; 3 -> 115; 4 -> 80; 5 -> 77; else -> 85 }
            chars[j] = (chars[j].code xor (mask xor chunkKey)).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          // The character right after a chunk holds the next chunk's length and is skipped before
          // that chunk is read.
          length = data[position].code
          position++
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(55)
    }

    // resolves an entry of the string table, decoding it on first use
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value are used as the index, so callers must pass
      // selector and key pairs that land within the 55 entries.
      val index = (selector xor key xor 0x3c56) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded character's low byte picks the shift from the table, so the shift
        // depends on the entry itself and not on the caller.
        val shift = when (chars[0].code and 0xff) {
          0 -> 71; 1 -> 142; 2 -> 30; 3 -> 43; 4 -> 97; 5 -> 122; 6 -> 31; 7 -> 214; 8 -> 135; 9 -> 47
          10 -> 72; 11 -> 249; 12 -> 19; 13 -> 222; 14 -> 120; 15 -> 51; 16 -> 116; 17 -> 127; 18 -> 238; 19 -> 244
          20 -> 114; 21 -> 199; 22 -> 112; 23 -> 239; 24 -> 205; 25 -> 250; 26 -> 139; 27 -> 225; 28 -> 91; 29 -> 113
          30 -> 24; 31 -> 27; 32 -> 94; 33 -> 7; 34 -> 41; 35 -> 147; 36 -> 241; 37 -> 251; 38 -> 159; 39 -> 119
          40 -> 35; 41 -> 133; 42 -> 252; 43 -> 75; 44 -> 108; 45 -> 2; 46 -> 50; 47 -> 111; 48 -> 33; 49 -> 232
          50 -> 88; 51 -> 83; 52 -> 87; 53 -> 152; 54 -> 175; 55 -> 162; 56 -> 103; 57 -> 89; 58 -> 173; 59 -> 58
          60 -> 70; 61 -> 25; 62 -> 236; 63 -> 190; 64 -> 81; 65 -> 9; 66 -> 100; 67 -> 155; 68 -> 67; 69 -> 110
          70 -> 23; 71 -> 55; 72 -> 212; 73 -> 138; 74 -> 141; 75 -> 121; 76 -> 228; 77 -> 63; 78 -> 203; 79 -> 168
          80 -> 78; 81 -> 65; 82 -> 189; 83 -> 96; 84 -> 158; 85 -> 187; 86 -> 136; 87 -> 161; 88 -> 253; 89 -> 223
          90 -> 29; 91 -> 37; 92 -> 164; 93 -> 134; 94 -> 169; 95 -> 196; 96 -> 188; 97 -> 150; 98 -> 167; 99 -> 18
          100 -> 62; 101 -> 215; 102 -> 154; 103 -> 74; 104 -> 13; 105 -> 39; 106 -> 8; 107 -> 166; 108 -> 237; 109 -> 92
          110 -> 247; 111 -> 227; 112 -> 179; 113 -> 45; 114 -> 129; 115 -> 99; 116 -> 0; 117 -> 180; 118 -> 49; 119 -> 255
          120 -> 15; 121 -> 149; 122 -> 132; 123 -> 219; 124 -> 85; 125 -> 80; 126 -> 165; 127 -> 226; 128 -> 172; 129 -> 42
          130 -> 182; 131 -> 66; 132 -> 229; 133 -> 93; 134 -> 146; 135 -> 233; 136 -> 69; 137 -> 53; 138 -> 217; 139 -> 105
          140 -> 125; 141 -> 170; 142 -> 95; 143 -> 107; 144 -> 234; 145 -> 209; 146 -> 10; 147 -> 22; 148 -> 197; 149 -> 5
          150 -> 56; 151 -> 106; 152 -> 204; 153 -> 79; 154 -> 86; 155 -> 224; 156 -> 213; 157 -> 104; 158 -> 21; 159 -> 11
          160 -> 115; 161 -> 208; 162 -> 202; 163 -> 156; 164 -> 117; 165 -> 4; 166 -> 46; 167 -> 221; 168 -> 38; 169 -> 207
          170 -> 77; 171 -> 248; 172 -> 34; 173 -> 231; 174 -> 230; 175 -> 48; 176 -> 192; 177 -> 6; 178 -> 176; 179 -> 174
          180 -> 3; 181 -> 28; 182 -> 57; 183 -> 195; 184 -> 36; 185 -> 17; 186 -> 184; 187 -> 163; 188 -> 216; 189 -> 178
          190 -> 123; 191 -> 20; 192 -> 240; 193 -> 245; 194 -> 206; 195 -> 193; 196 -> 137; 197 -> 148; 198 -> 242; 199 -> 101
          200 -> 186; 201 -> 68; 202 -> 153; 203 -> 59; 204 -> 144; 205 -> 210; 206 -> 73; 207 -> 181; 208 -> 160; 209 -> 177
          210 -> 140; 211 -> 211; 212 -> 191; 213 -> 64; 214 -> 243; 215 -> 26; 216 -> 76; 217 -> 124; 218 -> 1; 219 -> 44
          220 -> 98; 221 -> 145; 222 -> 14; 223 -> 254; 224 -> 102; 225 -> 183; 226 -> 84; 227 -> 12; 228 -> 52; 229 -> 220
          230 -> 32; 231 -> 128; 232 -> 171; 233 -> 118; 234 -> 157; 235 -> 218; 236 -> 40; 237 -> 60; 238 -> 194; 239 -> 200
          240 -> 90; 241 -> 246; 242 -> 201; 243 -> 16; 244 -> 126; 245 -> 54; 246 -> 82; 247 -> 130; 248 -> 235; 249 -> 61
          250 -> 198; 251 -> 185; 252 -> 143; 253 -> 151; 254 -> 109
          else -> 131
        }
        // The low byte of seed xor key feeds the key for even positions and the next byte the key
        // for odd positions, each reduced by the shift and wrapped into 0..255; for example, 10
        // minus a shift of 30 gives -20, which becomes 236.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character, its key is rotated right by three bits within a byte and mixed
            // with the decoded character, so every later character depends on all earlier ones at
            // the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so later lookups skip decoding and return the
        // same String instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
