/*
 * Turns a set of cached intentions for one editor into a remote popup-menu model and serves the
 * client's requests on it. createModel converts each intention into a menu item with a numeric id,
 * records the id in itemsById and actionsById, and wires the model's execute, preview and
 * submenu-expansion handlers, which resolve those ids back to actions. createModel must therefore
 * run before any handler can find an id, and both maps only grow for the life of the instance.
 * Execution and preview first re-check the request lifetime, project and editor disposal and dumb
 * mode, then fetch the PSI file under a read action with committed documents. The companion object
 * holds encoded log text that is decoded on first use and cached per slot.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdExpandSubmenuRequest
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import javax.swing.Icon

/**
 * One instance serves one session and editor; ids handed to the client are meaningful only against
 * this instance's maps.
 */
internal class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  /**
   * Filled only for top-level items built from CachedIntentions, so submenu expansion and preview
   * fix offsets work only for those ids.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * Filled for every converted item, top-level and option alike, so any id the client sends can be
   * executed or previewed.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  /**
   * Items are converted before the handlers are attached, so every id the client can see is
   * already registered by the time a request arrives.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(), null, true, true)
    model.items.set(RdPopupMenuModelItems(convertItems(cachedIntentions, session), 0, 0))

    // The execute and preview handlers run as suspend functions and keep the client id of the
    // calling session.
    model.executeItem.setSuspendPreserveClientId { lt, id ->
      executeItem(lt, id)
    }
    model.previewItem.setSuspendPreserveClientId { lt, id ->
      previewItem(lt, id)
    }
    // Expansion requests are observed only while the given lifetime lives, and each one answers by
    // filling in the request's submenu slot.
    model.expandSubmenu.viewNotNull(lifetime) { l: Lifetime, indexes: RdExpandSubmenuRequest ->
      val itemById = itemsById[indexes.expandedItem]
      // An unknown id, for example one belonging to an option item, which never enters itemsById,
      // yields only a debug message, and the submenu stays unset.
      if (itemById == null) {
        LOG.debug(decryptString(8781690 + 9759, -8781690 - 5551, 137254261072599L.toInt()) + indexes.expandedItem)
      }
      else {
        LOG.debug(decryptString(8781690 + 9741, -8781690 - 14994, 137254261072599L.toInt()) + indexes.expandedItem)

        val submenuModel = RdPopupSubmenuModel(null, true, true)
        // Each conversion takes new ids from idCounter, so the options listed here are registered
        // under ids different from the nested items built earlier by doConvertItem.
        submenuModel.items.set(RdPopupMenuModelItems(convertItems(itemById.optionActions, session), 0, 0))
        // The submenu answers execute requests only; it gets no preview handler.
        submenuModel.executeItem.setSuspendPreserveClientId { lt, id ->
          executeItem(lt, id)
        }
        // The submenu is marked prepared only after its items and handler exist, so the client
        // never sees a half-built submenu.
        submenuModel.isPrepared.set(true)
        indexes.submenu.set(submenuModel)
      }
    }
    model.isPrepared.set(true)
    return model
  }

  /**
   * Returns true when there is nothing to run (unknown id, dead lifetime, disposed project or
   * editor), false when the action cannot run now (dumb mode or no PSI file), otherwise whatever
   * the marked invocation returns.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val action = actionsById[id]
    return if (action == null)
      true
    else run {
      // Hints are hidden before any of the checks, so they disappear even when the request is then
      // dropped.
      HintManager.getInstance().hideAllHints()

      if (lifetime.isNotAlive) return@run true
      if (session.project.isDisposed) return@run true
      if (editor.isDisposed) return@run true

      // During indexing, only actions usable in dumb mode may run; the others return false instead
      // of being invoked.
      if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return@run false

      // The file is looked up with documents committed so that the PSI matches the editor text the
      // action will change.
      val psiFile = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
        PsiUtilBase.getPsiFileInEditor(editor, session.project)
      } ?: return@run false

      val feelLuckUiHelper = BackendFeelLuckyUiHelper.getInstance(session.appSession)
      // The invocation runs inside a marker token built from the action, which
      // BackendFeelLuckyUiHelper uses while the action runs.
      feelLuckUiHelper.executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(action)) {
        // Once invocation starts, cancellation cannot interrupt it partway, which could otherwise
        // leave a half-applied change.
        Cancellation.withNonCancelableSection().use {
          val text: String = action.text
          ShowIntentionActionsHandler.chooseActionAndInvoke(psiFile, editor, action, text)
        }
      }
    }
  }

  /**
   * Goes through the same checks as executeItem, but every rejection returns null, so the client
   * gets no preview rather than an error.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id]
    return if (action == null)
      null
    else run {
      HintManager.getInstance().hideAllHints()

      if (lifetime.isNotAlive) return@run null
      if (session.project.isDisposed) return@run null
      if (editor.isDisposed) return@run null

      if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return@run null

      // The preview is computed in a read action with committed documents and runs the action on
      // the file without the user applying it.
      constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
        val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
        // Option items have no entry in itemsById, so their preview is computed with offset -1.
        val fixOffset = itemsById[id]?.fixOffset ?: -1
        val info = IntentionPreviewComputable(session.project, action, file, editor, fixOffset).call()
        // When the preview result has no client form, null is returned, and with trace logging on,
        // the result's class and value are logged.
        val r = info.toRd()
        if (r == null && LOG.isTraceEnabled) LOG.trace(decryptString(-76413810 - -4884, 76413810 - 11124, 4913518973166L.toInt()) +
                                                       info.javaClass.simpleName +
                                                       decryptString(-76413810 - -4885, 76413810 - 3945, 4913518973166L.toInt()) +
                                                       info + "")
        r
      }
    }
  }

  /**
   * Items the session may not use are dropped before conversion, so they never get ids.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> =
    cachedIntentions.allActions.filter { isSupported(it.action, session) }.map {
      convertItem(
        it,
        cachedIntentions.getIcon(it),
        getKind(cachedIntentions, it),
        session)
    }

  /**
   * The checks run in a fixed order and the first match wins: an action in both errorFixes and
   * intentions is reported as ErrorFix; one in no group is Other.
   */
  private fun getKind(cachedIntentions: CachedIntentions, it: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    if (cachedIntentions.errorFixes.contains(it)) return RdPopupMenuItemKind.ErrorFix
    if (cachedIntentions.inspectionFixes.contains(it)) return RdPopupMenuItemKind.InspectionFix
    if (cachedIntentions.intentions.contains(it)) return RdPopupMenuItemKind.Intention
    if (cachedIntentions.gutters.contains(it)) return RdPopupMenuItemKind.Gutter
    if (cachedIntentions.notifications.contains(it)) return RdPopupMenuItemKind.Notification
    return RdPopupMenuItemKind.Other
  }

  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    // Unwrapping lets a delegate report the priority of the action it wraps; an action that is not
    // a PriorityAction gets a null priority.
    val priority = IntentionActionDelegate.unwrap(intention)
    return (priority as? PriorityAction)?.let {
      when (it.priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
    }
  }

  /**
   * Registers the item in both maps, so it can be expanded, previewed with its fix offset, and
   * executed.
   */
  private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    // Ids come from idCounter and are never reused, so ids in an old model and a new one do not
    // clash.
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    actionsById[id] = item.action
    return doConvertItem(item.action, id, icon, item.optionActions, kind, session)
  }

  /**
   * Returns the id registered in ActionManager only when the intention is also an AnAction; null
   * input or any other type gives null.
   */
  private fun tryGetActionId(action: IntentionAction?): String? = action.let { (it as? AnAction)?.let { id ->
      ActionManager.getInstance().getId(id) }
  }

  /**
   * A controller session sees every action; any other session never sees RunInspectionIntention.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean =
    if (projectSession.isController()) true else action !is RunInspectionIntention

  /**
   * Used for option lists; each option becomes an Other-kind item with no options of its own.
   */
  private fun convertItems(intentions: List<IntentionAction>, projectSession: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions.filter { isSupported(it, projectSession) }.map { convertItem(it, emptyList(), projectSession)  }
  }

  /**
   * Registers only in actionsById, so the resulting item can be executed but not expanded, and
   * previews it without a fix offset.
   */
  private fun convertItem(intention: IntentionAction, options: List<IntentionAction>, projectSession: ClientProjectSession): RdPopupMenuModelItem {
    // Icons come only from actions that implement Iconable, asked with flags 0; all others get no
    // icon.
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    actionsById[id] = intention
    return doConvertItem(intention, id, icon, options, RdPopupMenuItemKind.Other, projectSession)
  }

  private fun doConvertItem(intention: IntentionAction, itemId: Int, icon: Icon?, options: List<IntentionAction>, kind: RdPopupMenuItemKind, projectSession: ClientProjectSession): RdPopupMenuModelItem {
    // Display settings are sent only for CustomizableIntentionAction; every other action gets null
    // and the client's defaults.
    val customizableIntentionActionProperties =
            (intention as? CustomizableIntentionAction)?.let {
              RdCustomizableIntentionActionProperties(
                      it.isShowIcon,
                      it.isSelectable,
                      it.isShowSubmenu,
                      it.tooltipText)
            }
    // Only the first string form of the action's shortcut set is shown, and the has-submenu flag
    // is true exactly when options is not empty.
    return RdPopupMenuModelItem(
            itemId,
            icon?.toModel(),
            null,
            intention.text.toRichAttributedText(),
            IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
            tryGetActionId(intention),
            null,
            null,
            false,
            true,
            options.isNotEmpty(),
            false,
            convertItems(options, projectSession),
            kind,
            getPriority(intention),
            customizableIntentionActionProperties)
  }

  companion object {
    /**
     * Holds one encoded entry per slot, filled once in init and never changed after that.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache of decoded text by slot; an empty slot means it has not been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(20)

    // The log messages of this class are kept encoded and decoded lazily on first use.
    init {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      // Each block is a run of encoded entries; every entry is followed by a char holding the length of the next one.
      for ((data, firstLength, seed) in listOf(Triple("", 7, 91), Triple("", 31, 86))) {
        // Each block supplies the length of its first entry; after that, the char following each
        // entry gives the next length.
        var length = firstLength
        var position = 0
        while (true) {
          val chars = data.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            // Every char is XORed with the block's seed XORed with a mask picked by its position
            // modulo 7, so positions 0 and 7 use the same mask.
            val mask = when (j % 7) { 0 -> 21; 1 -> 117; 2 -> 108; 3 -> 86; 4 -> 65; 5 -> 20; else -> 121 }
            chars[j] = (chars[j].code xor (seed xor mask)).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          // A block ends once the read position reaches the end of its data, so no length char
          // follows the last entry.
          if (position >= data.length) break
          length = data[position].code
          position++
        }
      }
      encryptedStrings = strings
    }

    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is found by XORing index, seed and a constant and keeping the low 16 bits;
      // callers pass computed arguments that land on a filled slot.
      val slot = (index xor seed xor 0xffff875e.toInt()) and 0xffff
      // A slot is decoded at most once; later calls return the cached string.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded char picks the offset from this table; any value not
      // listed, here 255, gives 183.
      val offset = when (chars[0].code and 0xff) {
        0 -> 25; 1 -> 139; 2 -> 129; 3 -> 242; 4 -> 136; 5 -> 60; 6 -> 149; 7 -> 201; 8 -> 162; 9 -> 107
        10 -> 23; 11 -> 247; 12 -> 220; 13 -> 199; 14 -> 46; 15 -> 124; 16 -> 144; 17 -> 159; 18 -> 14; 19 -> 31
        20 -> 8; 21 -> 17; 22 -> 55; 23 -> 180; 24 -> 128; 25 -> 230; 26 -> 204; 27 -> 208; 28 -> 125; 29 -> 212
        30 -> 37; 31 -> 6; 32 -> 15; 33 -> 217; 34 -> 154; 35 -> 243; 36 -> 111; 37 -> 253; 38 -> 84; 39 -> 85
        40 -> 44; 41 -> 42; 42 -> 72; 43 -> 40; 44 -> 166; 45 -> 59; 46 -> 54; 47 -> 10; 48 -> 211; 49 -> 101
        50 -> 138; 51 -> 96; 52 -> 118; 53 -> 187; 54 -> 160; 55 -> 245; 56 -> 239; 57 -> 9; 58 -> 69; 59 -> 141
        60 -> 49; 61 -> 196; 62 -> 133; 63 -> 218; 64 -> 106; 65 -> 119; 66 -> 68; 67 -> 86; 68 -> 178; 69 -> 254
        70 -> 167; 71 -> 151; 72 -> 197; 73 -> 216; 74 -> 100; 75 -> 171; 76 -> 35; 77 -> 2; 78 -> 88; 79 -> 82
        80 -> 27; 81 -> 213; 82 -> 176; 83 -> 63; 84 -> 11; 85 -> 153; 86 -> 74; 87 -> 206; 88 -> 246; 89 -> 182
        90 -> 250; 91 -> 135; 92 -> 164; 93 -> 228; 94 -> 104; 95 -> 56; 96 -> 252; 97 -> 223; 98 -> 157; 99 -> 87
        100 -> 134; 101 -> 161; 102 -> 116; 103 -> 170; 104 -> 21; 105 -> 146; 106 -> 36; 107 -> 97; 108 -> 147; 109 -> 16
        110 -> 181; 111 -> 95; 112 -> 117; 113 -> 67; 114 -> 98; 115 -> 198; 116 -> 231; 117 -> 57; 118 -> 163; 119 -> 235
        120 -> 255; 121 -> 66; 122 -> 5; 123 -> 75; 124 -> 18; 125 -> 205; 126 -> 7; 127 -> 232; 128 -> 13; 129 -> 24
        130 -> 70; 131 -> 175; 132 -> 189; 133 -> 215; 134 -> 127; 135 -> 186; 136 -> 195; 137 -> 92; 138 -> 172; 139 -> 126
        140 -> 234; 141 -> 0; 142 -> 184; 143 -> 41; 144 -> 200; 145 -> 191; 146 -> 143; 147 -> 45; 148 -> 108; 149 -> 120
        150 -> 19; 151 -> 91; 152 -> 169; 153 -> 210; 154 -> 53; 155 -> 47; 156 -> 50; 157 -> 58; 158 -> 145; 159 -> 194
        160 -> 64; 161 -> 233; 162 -> 52; 163 -> 158; 164 -> 185; 165 -> 109; 166 -> 156; 167 -> 80; 168 -> 115; 169 -> 249
        170 -> 221; 171 -> 123; 172 -> 99; 173 -> 237; 174 -> 12; 175 -> 248; 176 -> 30; 177 -> 4; 178 -> 190; 179 -> 83
        180 -> 81; 181 -> 227; 182 -> 61; 183 -> 20; 184 -> 51; 185 -> 137; 186 -> 251; 187 -> 209; 188 -> 224; 189 -> 48
        190 -> 62; 191 -> 131; 192 -> 103; 193 -> 238; 194 -> 78; 195 -> 130; 196 -> 39; 197 -> 173; 198 -> 236; 199 -> 244
        200 -> 90; 201 -> 105; 202 -> 93; 203 -> 122; 204 -> 73; 205 -> 28; 206 -> 140; 207 -> 241; 208 -> 165; 209 -> 229
        210 -> 240; 211 -> 168; 212 -> 214; 213 -> 89; 214 -> 26; 215 -> 219; 216 -> 132; 217 -> 43; 218 -> 29; 219 -> 33
        220 -> 34; 221 -> 152; 222 -> 94; 223 -> 79; 224 -> 192; 225 -> 113; 226 -> 177; 227 -> 102; 228 -> 121; 229 -> 3
        230 -> 174; 231 -> 77; 232 -> 226; 233 -> 76; 234 -> 179; 235 -> 65; 236 -> 203; 237 -> 38; 238 -> 193; 239 -> 225
        240 -> 155; 241 -> 22; 242 -> 112; 243 -> 202; 244 -> 1; 245 -> 71; 246 -> 150; 247 -> 142; 248 -> 188; 249 -> 114
        250 -> 222; 251 -> 148; 252 -> 32; 253 -> 207; 254 -> 110
        else -> 183
      }
      val mixed = key xor seed
      // Each key is one byte of key XOR seed minus the offset, wrapped into 0..255: for example a
      // byte of 20 with offset 60 gives -40, which becomes 216.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions are decoded with separate keys, each changed after every char it
      // decodes.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within eight bits and XORed with the decoded char: key
          // 16 followed by 'a' (97) gives (2 or 512) xor 97 = 611, and 611 and 255 = 99.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Decoded text is cached before it is returned, so a repeated log call does no decoding.
      decryptedStrings[slot] = result
      return result
    }
  }
}
