/*
 * Implements an IDE balloon whose visible part is drawn on a remote client: the backend only
 * converts the Swing content into a model object and publishes it into a per-session balloon map.
 * A show call runs guard checks, notifies listeners, converts the content under the balloon's own
 * lifetime, attaches a position context, subscribes to client-side close and map-removal events,
 * and only then inserts the model and asks for a layout. Every hide path (API hide, dispose,
 * client result, removal of the map entry) ends in hideAndDispose, whose lifetime check lets the
 * teardown run at most once. The companion object holds the instance id counter and a cached table
 * of encoded trace messages.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.Balloon.Position
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost.Companion.textControlIdForSession
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * Size and bounds calls are no-ops because layout happens on the client, while state is tracked
 * here through isShown, the lifetime and the map entry.
 */
internal class RdBalloon(
  private val session: ClientAppSession,
  private val settings: RdBalloonSettings
) : Balloon {

  /**
   * Session-wide map that the client watches: putting an entry publishes a balloon, and removing
   * it, from either side, closes that balloon.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons

  /**
   * Nested under the popup host's lifetime, so terminating the host also ends this balloon's
   * subscriptions; its alive state doubles as the "not yet disposed" flag read by isDisposed and
   * wasFadedOut.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  /**
   * The counter is shared by all instances and starts at 0, so the first balloon gets id 1 and no
   * two instances in the process share a key.
   */
  private val balloonRdMapId: Int = idCounter.incrementAndGet()
  /**
   * Stays null until show builds the model, which makes both revalidate overloads do nothing
   * before then.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * A copy-on-write set ignores duplicate listeners and lets listeners be added while an event is
   * being delivered.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()
  private var myOnClickListener: ActionListener? = null

  /**
   * True from the moment show passes its checks until hideAndDispose; it blocks a second show and
   * is what wasFadedIn reports.
   */
  private var isShown = false
  /**
   * Remembers the container the content was added to, so teardown removes it from the same one;
   * stays null if no container is returned.
   */
  private var showingContainer: ShowingContainer? = null

  /**
   * A static tracker makes enrichContext read the component from the point itself rather than from
   * a tracking component.
   */
  override fun show(target: RelativePoint?, preferredPosition: Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  /**
   * The pane must be non-null; the balloon anchors at its top-left corner, above it.
   */
  override fun show(pane: JLayeredPane?) {
    show(RelativePoint(pane!! as Component, Point(0, 0)), Position.above)
  }

  /**
   * The anchor is the component's centre by integer division, so a 201x101 component anchors at
   * (100, 50).
   */
  override fun showInCenterOf(component: JComponent?) {
    val size: Dimension = component!!.getSize()
    show(RelativePoint(component as Component, Point(size.width / 2, size.height / 2)), Position.above)
  }

  /**
   * Each early return below leaves isShown false and fires no listener, so a later call can still
   * show the balloon.
   */
  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    // The key and seed arithmetic in this and the later trace calls only selects and unmasks
    // entries of the companion's message table.
    val stringKey = 49270137737323L.toInt()
    LOG.trace(decodeString(1727109390 - 21615, 1727109390 - 10260, stringKey))

    // Content flagged as a fake balloon is never published.
    val fake = settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON)
    if (fake != null) {
      LOG.trace(decodeString(1727109390 - 21616, 1727109390 - 28812, stringKey))
      return
    }

    // Notification balloons are skipped here as well.
    val notif = settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG)
    if (notif != null) {
      LOG.trace(decodeString(1727109390 - 21621, 1727109390 - 32996, stringKey))
      return
    }

    if (isShown) {
      LOG.trace(decodeString(1727109390 - 21622, 1727109390 - 31143, stringKey))
      return
    }

    // Despite its name, this is true only when the tracker has a component and that component is
    // hidden; a null tracker or null component lets the show continue.
    val visible = tracker?.component?.isVisible == false
    if (visible) {
      LOG.trace(decodeString(1727109390 - 21619, 1727109390 - 30521, stringKey))
      return
    }

    // Listeners get beforeShown before any state changes or model is built.
    fireBeforeShown()
    isShown = true

    // With no tracker or component, the project is null and the showing container is looked up for
    // a null project.
    val dataContext = tracker?.component?.let { DataManager.getInstance().getDataContext(it) }
    val project = dataContext?.project

    // The lookup can return null; then nothing is registered and teardown skips the removal.
    showingContainer = ShowingContainer.getInstance(project).also { it?.add(settings.content) }
    // Converting under the balloon's lifetime means anything the conversion tracks stops when
    // hideAndDispose terminates that lifetime.
    val content = settings.content.toBeModel(
      options = TrackOptions(
        session = session,
        context = BeConversionContext.POPUP,
      ),
      lifetime = lifetime,
    )

    val behaviour = BeBehaviorControl(content)

    val beBalloon = BeBalloon(behaviour, settings.toBeModel())
    // The position context is set before the balloon is inserted into the map, so it is already on
    // the model when the entry appears.
    beBalloon.enrichContext(tracker, preferredPosition)

    balloonBeModel = beBalloon

    // A close result from the client goes through the common teardown; terminating the lifetime
    // there also ends this subscription.
    beBalloon.hideWithResult.advise(lifetime) { isOk ->
      val hideKey = 38666183530308L.toInt()
      if (LOG.isTraceEnabled) LOG.trace(decodeString(1407036450 + 6019, -1407036450 - 20323, hideKey) + isOk)

      hideAndDispose(isOk)
    }

    // The whole map is watched, but only a Remove whose key equals this balloon's id closes it;
    // adds and other balloons' events are only logged.
    beBalloons.adviseAddRemove(lifetime) { eventType, rdMapId, _ ->
      val mapEventKey = 81507084421872L.toInt()
      if (LOG.isTraceEnabled) LOG.trace(decodeString(-1490003760 - 31412, -1490003760 - 42162, mapEventKey) + eventType +
                                        decodeString(-1490003760 - 31411, 1490003760 + 24340, mapEventKey) + rdMapId)

      if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
        if (LOG.isTraceEnabled) LOG.trace(decodeString(-1490003760 - 31414, -1490003760 - 27544, mapEventKey) + rdMapId)
        hideAndDispose(false)
      } else {
        LOG.trace(decodeString(-1490003760 - 31413, 1490003760 + 40382, mapEventKey))
      }
    }

    if (LOG.isTraceEnabled) LOG.trace(decodeString(1727109390 - 21625, 1727109390 - 26256, stringKey) + balloonRdMapId +
                                      decodeString(1727109390 - 21626, -1727109390 + 14759, stringKey))
    // Inserting after both subscriptions are in place means a removal that comes right after
    // publication is still seen.
    beBalloons[balloonRdMapId] = beBalloon

    // One layout request after publication; both revalidate overloads fire the same signal later.
    beBalloon.updateLayout.fire(Unit)
    // Application-wide listeners are notified synchronously through the message bus topic.
    balloonListener.balloonShown(this)
  }

  /**
   * The publisher is fetched from the message bus on each access, not stored.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Leaves the model's context unset when there is no tracker, the tracker yields no point, or an
   * editor has no text control id for this session.
   */
  private fun BeBalloon.enrichContext(tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    val point: RelativePoint = tracker?.recalculateLocation(this@RdBalloon) ?: return
    val bePosition: BePosition = BeUtil.toBePosition(preferredPosition)

    // A static tracker takes the component from the point itself
    val isFromPopup = tracker is PositionTracker.Static<*>
    // For a non-static tracker its own component is used, even if the computed point came from
    // another component.
    val component = if (isFromPopup) point.originalComponent else tracker.component

    // For the editor text area, a generic point context is used as is only when it is already an
    // editor context; otherwise one is built from the editor's control id.
    if (component is EditorComponentImpl) {
      val pointContext = BeBackendContextProvider.getPointContext(session, point, positionContextFactory = null)
      if (pointContext is BePopupPositionEditorContext) {
        context.set(pointContext)
        return
      }

      val editor = component.editor
      val controlId = editor.textControlIdForSession(session) ?: return
      // An anchor stored on the editor is converted from visual to logical position, so the client
      // receives line, column and lean direction instead of just the preferred side.
      val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
      val editorContext = if (anchor == null) {
        BePopupPositionEditorContext(controlId, bePosition)
      } else {
        val logical = editor.visualToLogicalPosition(anchor)
        val beAnchor = BeEditorAnchor(logical.line, logical.column, logical.leansForward)
        BePopupPositionEditorAnchorContext(beAnchor, controlId, bePosition)
      }

      context.set(editorContext)
    } else if (component is EditorGutterComponentEx) {
      // Only gutters backed by an EditorImpl are handled; the pixel point becomes a logical
      // position and only its line is sent.
      val realComponent = component.editor as? EditorImpl ?: return
      val controlId = realComponent.textControlIdForSession(session) ?: return
      val logical = realComponent.xyToLogicalPosition(point.originalPoint)
      val gutterContext = BePopupPositionEditorGutterContext(logical.line, textControlId = controlId, position = bePosition)
      context.set(gutterContext)
    } else {
      // Any other component gets a context from the point and preferred position; a null result
      // leaves the context unset.
      BeBackendContextProvider.getPointContext(session, point, position = bePosition)?.let {
        context.set(it)
      }
    }
  }

  /**
   * A zero size is returned because measuring happens on the client.
   */
  override fun getPreferredSize(): Dimension = Dimension(0, 0)
  override fun setBounds(bounds: Rectangle?) {}
  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  /**
   * A new event object is made for each listener.
   */
  private fun fireBeforeShown() {
    myPopupListeners.forEach {
      it.beforeShown(LightweightWindowEvent(this))
    }
  }

  /**
   * isOk is passed through so listeners can tell an accepted close from a cancelled one.
   */
  private fun fireOnClosed(isOk: Boolean) {
    myPopupListeners.forEach {
      it.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  /**
   * A hide without a result counts as a cancel.
   */
  override fun hide() {
    LOG.trace(decodeString(234484230 + 12672, -234484230 - 16332, 25846878680957L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val stringKey = 24406505293781L.toInt()
    LOG.trace(decodeString(1793824020 - 487, 1793824020 - 975, stringKey) + ok +
              decodeString(1793824020 - 488, 1793824020 + 13410, stringKey))
    hideAndDispose(ok)
  }

  /**
   * The lifetime check makes teardown idempotent: later calls return at once. The order matters:
   * clear isShown, remove the content from the container, and terminate the lifetime before
   * removing the map entry, so this balloon's own removal handler is already gone. The final
   * Disposer.dispose calls dispose(), which re-enters here and stops at the guard.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val stringKey = 16256388401521L.toInt()
    LOG.trace(decodeString(62782530 + 8533, -62782530 - 12696, stringKey) + isOk + "")
    if (lifetimeDefinition.isNotAlive) {
      LOG.trace(decodeString(62782530 + 8532, -62782530 - 21522, stringKey))
      return
    }

    LOG.trace(decodeString(62782530 + 8531, -62782530 - 16838, stringKey))

    isShown = false
    showingContainer?.remove(settings.content)

    LOG.trace(decodeString(62782530 + 8530, -62782530 - 14599, stringKey))

    lifetimeDefinition.terminate()

    fireOnClosed(isOk)
    LOG.trace(decodeString(62782530 + 8529, -62782530 - 18278, stringKey) + balloonRdMapId +
              decodeString(62782530 + 8528, -62782530 - 10526, stringKey))
    beBalloons.remove(balloonRdMapId)
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {}
  /**
   * wasFadedIn follows isShown, while wasFadedOut and isDisposed follow the lifetime, so before
   * show a balloon is neither faded in nor disposed.
   */
  override fun wasFadedIn(): Boolean = isShown
  override fun wasFadedOut(): Boolean = lifetime.isNotAlive
  override fun isDisposed(): Boolean = !lifetime.isAlive
  /**
   * The title is only passed to the settings; no layout update is fired here.
   */
  override fun setTitle(title: String?) = settings.setTitle(title)
  override fun dispose() = hideAndDispose(false)
  /**
   * A no-op before show; the tracker argument of the second overload is ignored.
   */
  override fun revalidate() = balloonBeModel?.updateLayout?.fire(Unit) ?: Unit
  override fun revalidate(tracker: PositionTracker<Balloon>) = balloonBeModel?.updateLayout?.fire(Unit) ?: Unit

  /**
   * Only stores the listener.
   */
  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  companion object {
    // Encoded string table, unpacked from two packed blobs
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(31).also { table ->
      val count = unpackStrings("", 7, 89, table, 0)
      unpackStrings("", 28, 47, table, count)
    }
    /**
     * Cache parallel to the encoded table with the same 31 slots; each slot is decoded at most
     * once, on first use.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    /**
     * Used only for trace output; several calls check isTraceEnabled first to skip building the
     * message.
     */
    private val LOG: Logger = logger<RdBalloon>()

    /**
     * Shared by every instance, giving ids unique across the process.
     */
    private val idCounter = AtomicInteger()

    // Splits a blob into length-prefixed chunks and unmasks each one into the table
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      // Starting at start lets the second call append after the first call's entries; the returned
      // count is the next free slot.
      var count = start
      var offset = 0
      var length = firstLength
      // The first chunk's length comes from the parameter, and each later length is read from the
      // single character before its chunk.
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the call's key combined with a position mask that repeats
          // every seven characters.
          chars[index] = (chars[index].code xor (key xor chunkMask(index))).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        // Unpacking stops once the offset reaches or passes the end of the blob.
        if (offset >= blob.length) return count
        length = blob[offset].code
        offset++
      }
    }

    /**
     * The mask depends only on the position modulo 7.
     */
    private fun chunkMask(index: Int): Int = when (index % 7) {
      0 -> 63
      1 -> 3
      2 -> 100
      3 -> 65
      4 -> 52
      5 -> 17
      else -> 49
    }

    // Decodes a table entry once and caches the result
    private fun decodeString(slotSeed: Int, maskSeed: Int, key: Int): String {
      // The slot is the low 16 bits of the XOR of the seed, the key and a fixed constant, and it
      // must land inside the 31-entry table.
      val slot = (slotSeed xor key xor 0xffff94f6.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks a shift that is subtracted from both
        // starting masks, which are then wrapped back into 0..255.
        val shift = substitution(chars[0].code and 0xff)
        val seed = maskSeed xor key
        var evenMask = (seed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        // The odd-position mask starts from the seed's second byte, the even one from its first
        // byte.
        var oddMask = ((seed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        // Even and odd positions use separate masks; after each character its mask is rotated
        // right by three bits within a byte and XORed with the decoded character, so each output
        // depends on the previous one of the same parity.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenMask).toChar()
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interned so repeated messages share one string instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * Maps a byte value 0..254 through a fixed table; any other input falls to the final branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 68
      1 -> 28
      2 -> 218
      3 -> 127
      4 -> 177
      5 -> 18
      6 -> 16
      7 -> 62
      8 -> 151
      9 -> 138
      10 -> 244
      11 -> 220
      12 -> 241
      13 -> 84
      14 -> 108
      15 -> 128
      16 -> 93
      17 -> 119
      18 -> 223
      19 -> 154
      20 -> 73
      21 -> 42
      22 -> 156
      23 -> 63
      24 -> 105
      25 -> 170
      26 -> 132
      27 -> 239
      28 -> 30
      29 -> 106
      30 -> 72
      31 -> 49
      32 -> 92
      33 -> 17
      34 -> 150
      35 -> 200
      36 -> 6
      37 -> 122
      38 -> 221
      39 -> 217
      40 -> 74
      41 -> 160
      42 -> 33
      43 -> 10
      44 -> 80
      45 -> 203
      46 -> 182
      47 -> 88
      48 -> 152
      49 -> 181
      50 -> 184
      51 -> 36
      52 -> 227
      53 -> 166
      54 -> 216
      55 -> 144
      56 -> 226
      57 -> 253
      58 -> 95
      59 -> 213
      60 -> 123
      61 -> 32
      62 -> 22
      63 -> 11
      64 -> 81
      65 -> 233
      66 -> 197
      67 -> 31
      68 -> 87
      69 -> 248
      70 -> 140
      71 -> 196
      72 -> 51
      73 -> 103
      74 -> 211
      75 -> 12
      76 -> 86
      77 -> 237
      78 -> 143
      79 -> 59
      80 -> 34
      81 -> 102
      82 -> 104
      83 -> 198
      84 -> 39
      85 -> 91
      86 -> 2
      87 -> 148
      88 -> 174
      89 -> 202
      90 -> 29
      91 -> 228
      92 -> 242
      93 -> 208
      94 -> 246
      95 -> 194
      96 -> 137
      97 -> 57
      98 -> 255
      99 -> 214
      100 -> 234
      101 -> 212
      102 -> 139
      103 -> 155
      104 -> 147
      105 -> 136
      106 -> 35
      107 -> 101
      108 -> 47
      109 -> 165
      110 -> 206
      111 -> 41
      112 -> 67
      113 -> 89
      114 -> 171
      115 -> 145
      116 -> 120
      117 -> 20
      118 -> 183
      119 -> 225
      120 -> 111
      121 -> 83
      122 -> 235
      123 -> 191
      124 -> 3
      125 -> 224
      126 -> 38
      127 -> 126
      128 -> 65
      129 -> 9
      130 -> 66
      131 -> 133
      132 -> 7
      133 -> 135
      134 -> 146
      135 -> 175
      136 -> 112
      137 -> 44
      138 -> 56
      139 -> 115
      140 -> 0
      141 -> 107
      142 -> 210
      143 -> 172
      144 -> 114
      145 -> 13
      146 -> 176
      147 -> 193
      148 -> 205
      149 -> 159
      150 -> 195
      151 -> 4
      152 -> 110
      153 -> 77
      154 -> 79
      155 -> 85
      156 -> 189
      157 -> 76
      158 -> 46
      159 -> 187
      160 -> 58
      161 -> 117
      162 -> 142
      163 -> 97
      164 -> 199
      165 -> 40
      166 -> 250
      167 -> 169
      168 -> 141
      169 -> 125
      170 -> 14
      171 -> 5
      172 -> 100
      173 -> 75
      174 -> 98
      175 -> 55
      176 -> 164
      177 -> 243
      178 -> 60
      179 -> 179
      180 -> 124
      181 -> 185
      182 -> 173
      183 -> 161
      184 -> 252
      185 -> 61
      186 -> 245
      187 -> 158
      188 -> 190
      189 -> 43
      190 -> 8
      191 -> 109
      192 -> 37
      193 -> 71
      194 -> 45
      195 -> 229
      196 -> 113
      197 -> 26
      198 -> 249
      199 -> 207
      200 -> 240
      201 -> 251
      202 -> 178
      203 -> 168
      204 -> 131
      205 -> 247
      206 -> 254
      207 -> 232
      208 -> 180
      209 -> 69
      210 -> 231
      211 -> 64
      212 -> 27
      213 -> 116
      214 -> 192
      215 -> 149
      216 -> 118
      217 -> 162
      218 -> 215
      219 -> 188
      220 -> 236
      221 -> 153
      222 -> 94
      223 -> 70
      224 -> 24
      225 -> 186
      226 -> 238
      227 -> 134
      228 -> 1
      229 -> 130
      230 -> 53
      231 -> 25
      232 -> 157
      233 -> 48
      234 -> 78
      235 -> 54
      236 -> 23
      237 -> 121
      238 -> 167
      239 -> 52
      240 -> 15
      241 -> 204
      242 -> 230
      243 -> 90
      244 -> 201
      245 -> 129
      246 -> 163
      247 -> 21
      248 -> 82
      249 -> 219
      250 -> 99
      251 -> 209
      252 -> 19
      253 -> 50
      254 -> 222
      else -> 96
    }
  }
}
