/*
 * Turns a client's protocol event into an AWT event for a target window, applies a side effect
 * that depends on the event kind, then dispatches it through the IDE event queue and returns it.
 * Window events can update the toolkit's record of the focused window, mouse events update pointer
 * tracking, and input method events can select the character before the caret. Window references
 * inside window events are resolved to real windows from the focus manager, the host service's
 * adapters or the controller session's popups. Log and registry texts come from an encoded string
 * table that is decoded on first use and cached.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
    /**
     * Selects the one character before the caret in an IDE editor or a Swing text component and
     * ignores any other component type; for example, a caret at offset 5 selects the range 4 to 5,
     * while a caret at offset 0 leaves the selection unchanged.
     */
    private fun selectPreviousCharacter(editorComponent: Any) {
        when (editorComponent) {
            is EditorComponentImpl -> {
                val editor = editorComponent.editor
                val currentPosition = editor.caretModel.offset
                if (currentPosition > 0) editor.selectionModel.setSelection(currentPosition - 1, currentPosition)
            }
            is JTextComponent -> {
                val currentPosition = editorComponent.caret.dot
                if (currentPosition > 0) editorComponent.select(currentPosition - 1, currentPosition)
            }
        }
    }

    /**
     * Returns the event that was dispatched, or null when conversion produces nothing, in which
     * case nothing is logged or dispatched; refEvent is used only when converting mouse events.
     */
    fun convertAndDispatchLxEvent(
        session: ClientAppSession,
        lxEvent: LxEvent,
        target: Window,
        refEvent: MouseEvent? = null
    ): AWTEvent? {
        val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null

        // The lambda means the message is built only when trace logging is enabled, and it records
        // both the source event and the converted event.
        logger.trace {
            `ConvertRefStringTable$byte`(770160554, 770173047, 770159545) + lxEvent +
                `ConvertRefStringTable$byte`(770160557, 770146508, 770159545) + event
        }

        when (event) {
            is WindowEvent -> {
                FocusManagerImpl.FOCUS_REQUESTS_LOG.debug { `ConvertRefStringTable$byte`(770160559, -770159445, 770159545) + event }

                // When this registry flag is on, the toolkit peer's focused window is left as it
                // is, but the window event is still dispatched below.
                if (!Registry.`is`(`ConvertRefStringTable$byte`(770160558, -770161807, 770159545))) {
                    when (event.id) {
                        WindowEvent.WINDOW_GAINED_FOCUS -> {
                            IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(event.window)
                        }
                        WindowEvent.WINDOW_LOST_FOCUS -> {
                            // Losing focus sets the peer's focused window to null instead of
                            // picking another window.
                            IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
                        }
                    }
                }
            }
            is MouseEvent -> {
                // Pointer tracking is updated before the event is dispatched.
                IdeMouseInfoPeer.processMouseEvent(event, target)
                // Refreshes the window's cursor as soon as the pointer leaves it
                if (event.id == MouseEvent.MOUSE_EXITED) {
                    // The cast requires the target window's peer to be a LuxWindowPeer; any other
                    // peer throws ClassCastException.
                    val peer = (AWTAccessor.getComponentAccessor().getPeer(target) as LuxWindowPeer)
                    peer.updateCursorImmediately()
                }
            }
            else -> {
                // This applies only to input method events that carry the flag, and it uses the
                // converted event's source as the text component.
                if (lxEvent is LxInputMethodEvent && lxEvent.selectPreviousCharacter) {
                    selectPreviousCharacter(event.source)
                }
            }
        }

        // Every converted event reaches this point after its side effects and is dispatched
        // through the IDE queue within this call.
        IdeEventQueue.getInstance().dispatchEvent(event)
        return event
    }

    /**
     * Each protocol event kind maps to its own fromLx conversion; mouse events also get false and
     * refEvent, and any other kind throws IllegalStateException.
     */
    private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? {
        return when (e) {
            is LxKeyEvent -> e.fromLx(clientId, target)
            is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
            is LxInputMethodEvent -> e.fromLx(clientId, target)
            is LxWindowEvent -> e.fromLx(clientId, target) { ref ->
                when (ref) {
                    null -> null
                    is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
                    is LxLuxWindowRef -> hostService.getAdapter(ref.id)?.window
                    is LxPopupWindowRef -> application.getControllerSessionOrNull()
                        ?.let { session -> BackendBeAbstractPopup.getPopupWindow(ref.id, session) }
                        .also {
                            if (it == null) {
                                logger.warn(
                                    `ConvertRefStringTable$byte`(-1470996610, 1471010074, -1470997660) + ref.id +
                                        `ConvertRefStringTable$byte`(-1470996609, 1471007172, -1470997660)
                                )
                            }
                        }
                    else -> error(`ConvertRefStringTable$byte`(-1470996616, 1470997210, -1470997660) + ref)
                }
            }
            else -> error(`ConvertRefStringTable$byte`(1817456204, -1817463529, 1817455189) + e)
        }
    }

    private val logger = logger<UnattendedHostEventHelper>()

    /**
     * The getter calls getInstance on every access rather than keeping the service in a field.
     */
    private val hostService: LuxHostService
        get() = LuxHostService.getInstance()

    /**
     * The two arrays run in parallel with 14 slots each: the first holds encoded entries and the
     * second holds their decoded forms, at the same index.
     */
    private val ConvertRefStringTable: Array<String?> = arrayOfNulls(0xE)
    private val ConvertRefStringTableResult: Array<String?> = arrayOfNulls(0xE)

    init {
        // Unpacks two masked segments of length-prefixed entries into the encoded string table
        var count = 0
        // Each triple holds segment data, the length of its first entry and a segment key; after
        // the first entry, each entry is preceded by one char whose code gives its length.
        for ((data, firstLength, segmentKey) in listOf(Triple("", 7, 42), Triple("", 20, 46))) {
            var length = firstLength
            var position = 0
            while (true) {
                val chars = data.substring(position, position + length).toCharArray()
                var charIndex = 0
                do {
                    // The mask repeats every 7 chars and is combined with the segment key by xor
                    // before it is applied.
                    val mask = when (charIndex % 7) {
                        0 -> 79
                        1 -> 87
                        2 -> 43
                        3 -> 119
                        4 -> 55
                        5 -> 36
                        else -> 77
                    }
                    chars[charIndex] = (chars[charIndex].code xor (segmentKey xor mask)).toChar()
                    charIndex++
                } while (charIndex < chars.size)
                // Entries from both segments fill the table one after another, because count is
                // not reset between segments.
                ConvertRefStringTable[count++] = String(chars).intern()
                position += length
                if (position >= data.length) break
                // The length char is read and then skipped, so the next substring starts at the
                // entry's first real char.
                length = data[position].code
                position++
            }
        }
    }

    /**
     * The low byte of an entry's first char selects a shift from this table; a selector beyond the
     * table's size falls back to a fixed shift.
     */
    private val `ConvertRefStringTable$ByteSubstitution`: IntArray = intArrayOf(
        0x12, 0x5F, 0xE0, 0x1A, 0xF0, 0xD4, 0x10, 0x4A, 0x2E, 0x8F, 0x59, 0x7A, 0x8D, 0x45, 0x95, 0x13,
        0xAF, 0xEC, 0xA0, 0x27, 0x82, 0xBC, 0xD1, 0xE6, 0x74, 0x9D, 0xF9, 0x16, 0x7B, 0x3F, 0x07, 0x66,
        0xFD, 0xCC, 0x94, 0x5D, 0x08, 0xE7, 0x29, 0xD0, 0x62, 0x52, 0xAD, 0xB3, 0xE9, 0x83, 0xD2, 0x26,
        0xF6, 0x06, 0xC0, 0x14, 0x3B, 0xB5, 0xD8, 0x1B, 0xD5, 0x22, 0x24, 0xEB, 0xCB, 0xC7, 0x37, 0x6E,
        0x54, 0x86, 0xED, 0xC6, 0xDD, 0x42, 0xFF, 0x2D, 0xCA, 0x2F, 0x2A, 0x64, 0x8A, 0x8B, 0xB0, 0xE4,
        0xB6, 0xC1, 0x4B, 0x6A, 0x73, 0x63, 0x30, 0x53, 0x4C, 0xAA, 0xBA, 0x79, 0x33, 0xA6, 0x3D, 0xA3,
        0x3E, 0x51, 0x76, 0xAB, 0x77, 0x98, 0xDF, 0x5C, 0xB2, 0x6D, 0x11, 0x9C, 0x7E, 0xDE, 0x01, 0xD9,
        0x21, 0x32, 0xBE, 0x15, 0x3C, 0x0C, 0x0F, 0xC2, 0x93, 0x48, 0x05, 0x36, 0x68, 0x04, 0xEE, 0x90,
        0xFC, 0xEA, 0x1F, 0x9A, 0xD7, 0xFB, 0x7D, 0xA1, 0x38, 0xF4, 0xFE, 0xC4, 0x87, 0xFA, 0xDC, 0x9F,
        0xA9, 0x00, 0x69, 0x1D, 0x0B, 0xC3, 0x71, 0x61, 0x6C, 0x41, 0x55, 0x56, 0x47, 0x97, 0x5A, 0xF3,
        0xCD, 0xBF, 0xE1, 0xBD, 0x6B, 0xCF, 0x8E, 0x88, 0xAC, 0xD6, 0x91, 0xC8, 0xCE, 0xA2, 0xA7, 0x2B,
        0xB8, 0x1C, 0xF2, 0x39, 0xA8, 0x50, 0x40, 0xE5, 0xC9, 0xB7, 0x6F, 0xB1, 0x7F, 0x25, 0x96, 0x03,
        0x4D, 0xD3, 0x4E, 0x23, 0x72, 0x70, 0xC5, 0x9E, 0x5E, 0xF1, 0xB9, 0xDB, 0x28, 0x8C, 0xA5, 0xBB,
        0x2C, 0x57, 0x84, 0x20, 0x46, 0xF8, 0x35, 0x7C, 0x92, 0xF5, 0xE3, 0xE2, 0x31, 0x67, 0x3A, 0x19,
        0xAE, 0x80, 0x9B, 0x4F, 0x0D, 0xEF, 0x18, 0x09, 0xE8, 0x99, 0x1E, 0x89, 0x49, 0x78, 0x0E, 0x17,
        0x75, 0x44, 0x43, 0xA4, 0x58, 0xF7, 0x34, 0x85, 0x81, 0x5B, 0xDA, 0x60, 0xB4, 0x0A, 0x02
    )

    // Decodes one entry of the string table and caches the result
    private fun `ConvertRefStringTable$byte`(id: Int, seed: Int, key: Int): String {
        // Kotlin evaluates this left to right as ((id xor key) xor 0x410) and 0xFFFF, so an index
        // outside the 14 slots throws.
        var index = id xor key xor 0x410 and 0xFFFF
        // A cached entry is returned without being decoded again.
        var cached = ConvertRefStringTableResult[index]
        if (cached != null) {
            return cached
        }
        var chars = ConvertRefStringTable[index]!!.toCharArray()
        val selector = chars[0].code and 0xFF
        var shift = if (selector >= `ConvertRefStringTable$ByteSubstitution`.size) {
            0x65
        } else {
            `ConvertRefStringTable$ByteSubstitution`[selector]
        }

        var mixed = seed xor key
        // Both masks subtract the shift and wrap into 0..255; for example, a byte of 0x10 with a
        // shift of 0x20 gives -0x10, which becomes 0xF0.
        var evenMask = (mixed and 0xFF) - shift
        if (evenMask < 0) {
            evenMask += 0x100
        }

        var oddMask = ((mixed and 0xFFFF) ushr 8) - shift
        if (oddMask < 0) {
            oddMask += 0x100
        }

        var position = 0
        val size = chars.size

        // Even and odd positions keep separate running masks; after each char, the mask is rotated
        // right by 3 bits within a byte and then xored with the decoded char, so each char depends
        // on the decoded chars before it at the same parity.
        while (position < size) {
            var current = chars[position]
            if (position % 2 == 0) {
                chars[position] = (current.code xor evenMask).toChar()
                evenMask = ((evenMask ushr 3 or (evenMask shl 5)) xor chars[position].code) and 0xFF
            } else {
                chars[position] = (current.code xor oddMask).toChar()
                oddMask = ((oddMask ushr 3 or (oddMask shl 5)) xor chars[position].code) and 0xFF
            }

            ++position
        }

        // The interned result is cached, so later calls with the same index return the same
        // instance.
        cached = String(chars).intern()
        ConvertRefStringTableResult[index] = cached!!
        return cached
    }
}
