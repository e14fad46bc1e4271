/*
 * Decides which Swing components inside a Lux-adapted window become BeControl models, and converts
 * those components. accept returns ACCEPT_SKIP_SUBTREE for well-controlizable components, consoles
 * and editors that pass their checks, and JCEF browser panels; it returns DO_NOT_ACCEPT for
 * everything else. bind needs the adapter's session to convert the component with toBeModel under
 * the given lifetime. It also stops the component painting locally for as long as that lifetime
 * lasts. It returns the model together with the component that hosts it.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/**
 * Binds Lux components to BeControl models.
 */
class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * An editor is accepted only if it is not forbidden, is not a diff editor, does not sit in a
   * settings-host window, has no modal window in its owner chain, and its component has no scroll
   * pane among its ancestors.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {

    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
      return false
    }

    if (editor.editorKind == EditorKind.DIFF) {
      return false
    }

    val window = adapter.window
    // The client property is compared with true, so a null or non-Boolean value does not reject
    // the editor; only an explicit true does.
    if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) {
      return false
    }

    if (isWindowOrItsAncestorModal(adapter.window)) return false

    return !isInsideScrollPane(component.editor.component)
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  /**
   * Walks up the parent chain of [component] and checks whether any of its ancestors is a [JScrollPane].
   */
  private fun isInsideScrollPane(component: Component): Boolean {
    // Parents are followed until one is null, so a component that is not attached to any hierarchy
    // yields a short path.
    return TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }
  }

  override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior {
    // This check comes before the type checks, so a component the manager already considers well
    // controlizable is accepted whatever its type.
    if (RemoteTransferUIManager.isWellBeControlizable(component)) return AcceptBehavior.ACCEPT_SKIP_SUBTREE

    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    // Editors alone get the extra window and scroll-pane checks; consoles only need to be allowed.
    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is JBCefBrowser.MyPanel) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    return AcceptBehavior.DO_NOT_ACCEPT
  }

  /**
   * Returns null when the adapter has no session; otherwise it returns the converted model wrapped
   * for the local side, with the component that hosts it.
   */
  override fun bind(
    lifetime: Lifetime,
    component: JComponent,
    adapter: LuxComponentAdapter
  ): BindingInfo? {
    val session = adapter.session
    if (session == null) {
      // The error message has the adapter appended; no model is built and nothing is suppressed.
      logger.error(decryptString(-1697351651, -1697370599, 134039036755319L.toInt()) + adapter)
      return null
    }
    // The model is tied to the binding lifetime, so it is tracked only while that lifetime is
    // alive.
    val beControlModel = component.toBeModel(
      TrackOptions(
        session,
        conversionContext = BeConversionContext.LUX
      ),
      lifetime
    )

    // Suppression is bound to the same lifetime, so painting comes back when the binding ends.
    suppressPainting(component, lifetime)

    val hostComponent = getHostComponent(component)

    return BindingInfo(LxLocalBeControl(beControlModel), hostComponent)
  }

  /**
   * The LanguageConsoleImpl branch must come before the ConsoleViewImpl branch. A when takes the
   * first match, and a LanguageConsoleImpl is also a ConsoleViewImpl.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) { when (component) {
    is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
    is LanguageConsoleImpl -> {
      // Both the history editor and the input editor are suppressed. The casts throw if either
      // editor is not an EditorImpl.
      suppressEditorPainting(component.editor as EditorImpl, lifetime)
      suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
    }
    is ConsoleViewImpl -> suppressEditorPainting(component.editor as EditorImpl, lifetime)

      is JBCefBrowser.MyPanel -> {
          // TODO not sure what to do here, we need to suppress painting somehow
      }
    else -> {
      // Components of other types keep painting; a warning is logged only when the manager does
      // not report them as quick to paint.
      if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
        logger.warn(decryptString(-122454581, 122454404, 52909824604333L.toInt()) + component)
      }
    }
  } }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // Painting is switched off now and switched back on when the lifetime terminates, but only if
    // the lifetime is still alive at this call.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  /**
   * For an editor, the binding is hosted by its scroll pane rather than the inner editor
   * component; other components host themselves.
   */
  private fun getHostComponent(component: JComponent) = when (component) {
    // An editor is hosted by its scroll pane
    is EditorComponentImpl -> component.editor.scrollPane
    else -> component
  }

  /**
   * Returns true if the [window] itself or any of its owners is a modal [Dialog].
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    // Recursion climbs the owner chain until the owner is null, which yields false. For example, a
    // non-modal dialog owned by a modal dialog returns true at the second step.
    return window.owner?.let(::isWindowOrItsAncestorModal) ?: false
  }

  companion object {
    private val STRING_CHUNK_KEYS = intArrayOf(2, 65, 11, 15, 99, 73, 83)

    private val STRING_KEY_TABLE = intArrayOf(
      245, 6, 121, 203, 128, 149, 82, 103, 137, 235,
      180, 108, 52, 126, 152, 110, 122, 215, 116, 233,
      138, 45, 48, 30, 18, 252, 226, 118, 98, 135,
      201, 87, 34, 57, 251, 241, 189, 148, 228, 80,
      68, 144, 111, 8, 51, 238, 40, 216, 35, 250,
      184, 88, 173, 123, 9, 10, 143, 147, 36, 202,
      63, 21, 200, 11, 54, 195, 212, 75, 101, 20,
      3, 120, 41, 32, 0, 237, 232, 95, 125, 248,
      67, 166, 190, 93, 236, 164, 44, 29, 139, 219,
      37, 109, 172, 159, 7, 231, 246, 130, 53, 150,
      205, 182, 209, 90, 221, 73, 96, 25, 178, 213,
      234, 179, 89, 181, 224, 208, 60, 188, 157, 211,
      153, 64, 210, 24, 117, 104, 223, 194, 39, 168,
      124, 69, 94, 217, 5, 218, 66, 4, 193, 107,
      77, 196, 242, 183, 114, 169, 58, 249, 16, 197,
      100, 19, 84, 176, 105, 177, 131, 113, 254, 140,
      13, 50, 220, 167, 133, 225, 163, 165, 146, 127,
      214, 134, 187, 192, 62, 171, 12, 158, 99, 155,
      22, 65, 161, 70, 174, 198, 83, 46, 206, 185,
      141, 243, 145, 31, 156, 74, 79, 204, 76, 43,
      240, 17, 49, 72, 191, 97, 227, 55, 129, 2,
      170, 15, 102, 255, 162, 27, 253, 38, 115, 59,
      28, 222, 1, 112, 229, 92, 142, 47, 199, 81,
      33, 106, 23, 78, 26, 175, 61, 154, 207, 71,
      244, 186, 132, 119, 91, 230, 14, 86, 151, 56,
      85, 247, 136, 239, 160, 42
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 14
      var offset = -1
      var passKey = 88
      var lastPass = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (passKey xor STRING_CHUNK_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < length) {
          chunkLength = data[offset].code
          continue
        }
        if (lastPass) break
        data = ""
        length = data.length
        chunkLength = 2
        offset = -1
        passKey = 45
        lastPass = true
      }
      // Both tables have 15 slots; the decoded cache starts empty and is filled lazily by
      // decryptString.
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    private val logger = logger<LuxBackendLocalBeControlBinder>()

    // Decodes an entry of the string table on first use and caches it
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index xor key xor a fixed mask. It must land in 0 to 14, or
      // the array access throws.
      val slot = (index xor key xor 0xffff856d.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift comes from the key table, indexed by the low byte of the entry's first
        // character.
        val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key minus the shift, wrapped into 0
        // to 255. For example, a low byte of 16 and a shift of 20 give -4, which becomes 252.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Odd positions use the second byte of seed xor key instead, wrapped the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key byte is rotated right by 3 within 8 bits and then mixed with the character
            // just produced. Every output therefore depends on all earlier characters of the same
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is interned and cached, so later calls for the same slot skip the decoding
        // and return the same instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
