/*
 * Serves a remote client's console-filter requests on the backend by running the project's
 * stack-trace and console filters over text the client sends. An applyFilter call returns
 * highlighter and hyperlink models built in a background non-blocking read action. A navigate call
 * recomputes the same items for the given text and kind, and follows the hyperlink of the first
 * item whose rebuilt model equals the one the client sent. Both handlers are bound on the UI
 * thread when the service is created, and their work expires with serviceLifetime. idCounter is
 * shared by every applyFilter call and numbers the models it returns.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {

  init {
    // Binding is launched under serviceLifetime, so the model subscriptions end when the service
    // ends.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  private fun bindWithModel() {
    val filterModel = session.protocolModel.filterProviderModel

    // Items are not stored between calls. They are recomputed here, and each candidate's model is
    // built with the client's own hyperlink id, so only the remaining fields (attributes,
    // properties, offsets, occurrence flag) decide the match.
    filterModel.navigate.advise(serviceLifetime) { navigationContext ->
      ReadAction.nonBlocking<Filter.ResultItem> {
        val itemsToHighlight = calculateItems(navigationContext.text, navigationContext.filterKind)
        itemsToHighlight.firstOrNull {
          createModel(it, navigationContext.hyperlink.id) == navigationContext.hyperlink
        }
      }
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) {
          // ModalityState.any() lets navigation run even while a modal dialog is open; a null
          // match does nothing.
          it?.hyperlinkInfo?.navigate(session.project)
        }
        .submit(AppExecutorUtil.getAppExecutorService())
    }

    // The RdTask is returned at once and filled later from the background read action. Any
    // exception is logged and answered with an empty list.
    filterModel.applyFilter.set { _, context ->
      val result = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction.nonBlocking {
        result.set(runCatching {
          // idCounter++ is evaluated before createModel, so an item that yields null still uses up
          // an id. Example: three items where the second is dropped get ids 0 and 2, and the next
          // call starts at 3.
          calculateItems(context.text, context.filterKind).mapNotNull { createModel(it, idCounter++) }
        }.getOrLogException(LOG) ?: emptyList())
      }
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())
      result
    }
  }

  /**
   * The text is wrapped in a read-only in-memory document, so filter offsets are absolute within
   * the whole text. Light-filter results come first, followed by any heavy-filter results.
   */
  private fun calculateItems(text: String, filterKind: FilterKind): MutableList<Filter.ResultItem> {
    val document = DocumentImpl(text, true).apply {
      setReadOnly(true)
    }
    val filter = createFilter(filterKind)
    val itemsToHighlight = mutableListOf<Filter.ResultItem>()
    for (i in 0..<document.lineCount) {
      val start = document.getLineStartOffset(i)
      val lineText = EditorHyperlinkSupport.getLineText(document, i, true)
      filter.applyFilter(lineText, start + lineText.length)?.let {
        itemsToHighlight.addAll(it.resultItems)
      }
    }
    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(document, 0, 0) {
        itemsToHighlight.addAll(it.resultItems)
      }
    }
    return itemsToHighlight
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // All turns on both extension sets, while StackTrace and Console each turn on one. A kind
    // matching neither check yields a composite with no filters.
    val withTraceFilters = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val withConsoleFilters = filterKind == FilterKind.Console || filterKind == FilterKind.All
    return CompositeFilter(
      project,
      buildList {
        if (withTraceFilters) {
          addAll(AnalyzeStacktraceUtil.EP_NAME.getExtensions(project))
        }
        if (withConsoleFilters) {
          ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.forEach { provider ->
            addAll(provider.getDefaultFilters(project))
          }
        }
      }
    )
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val globalScheme = EditorColorsManager.getInstance().globalScheme
    // Any followed-hyperlink attributes force the followed key. Otherwise the item's
    // TextAttributes are mapped back to a key of the global scheme, which can give null.
    val key = if (item.followedHyperlinkAttributes != null) {
      CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    }
    else {
      globalScheme.tryRecoverKey(item.highlightAttributes)
    }
    val hyperlinkInfo = item.hyperlinkInfo
    return when {
      hyperlinkInfo != null -> {
        val includeInOccurrenceNavigation = hyperlinkInfo.includeInOccurenceNavigation()
        // A hyperlink always gets a model, falling back to the plain hyperlink key when no key was
        // recovered.
        val attributesKey1 = key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
        FilterHyperlinkModel(includeInOccurrenceNavigation, attributesKey1.toModel(), id,
                             BackendHighlighterRegistrationsHost.createDefaultProperties(attributesKey1),
                             item.highlightStartOffset, item.highlightEndOffset)
      }
      // A plain highlight is only sent when its attributes map to a known key; otherwise it is
      // logged and dropped.
      key != null -> {
        FilterHighlighterModel(key.toModel(), id, BackendHighlighterRegistrationsHost.createDefaultProperties(key),
                               item.highlightStartOffset, item.highlightEndOffset)
      }
      else -> {
        LOG.warn(decodeString(456211783, -456201973, -456201798) + item.highlightAttributes)
        return null
      }
    }
  }

  /**
   * Next id handed to an applyFilter model. It starts at 0 and is only ever incremented.
   */
  private var idCounter = 0L

  companion object {
    // Per-position mask used while unpacking the string table.
    private val UNPACK_PATTERN = intArrayOf(24, 73, 112, 4, 114, 30, 104)

    // Start offsets of the per-string keys, selected by the first encoded character.
    private val SUBSTITUTION = intArrayOf(
      190, 35, 168, 70, 147, 10, 16, 167, 107, 17,
      52, 165, 61, 94, 110, 220, 141, 239, 49, 163,
      84, 170, 59, 30, 202, 148, 174, 14, 68, 27,
      95, 79, 120, 60, 1, 152, 203, 217, 255, 248,
      218, 119, 114, 76, 194, 122, 245, 251, 131, 216,
      9, 180, 169, 171, 191, 153, 230, 53, 150, 196,
      226, 219, 229, 92, 221, 188, 249, 134, 142, 42,
      227, 82, 130, 121, 166, 139, 185, 19, 44, 86,
      154, 146, 85, 161, 137, 6, 127, 247, 144, 109,
      212, 103, 181, 209, 132, 89, 63, 240, 3, 12,
      4, 211, 129, 252, 97, 0, 106, 41, 48, 74,
      112, 46, 215, 21, 189, 250, 156, 2, 22, 214,
      149, 237, 75, 224, 210, 244, 116, 51, 222, 101,
      126, 90, 179, 38, 47, 198, 24, 254, 201, 118,
      182, 243, 233, 54, 143, 246, 225, 204, 87, 232,
      93, 115, 26, 136, 99, 200, 157, 71, 100, 88,
      25, 124, 223, 40, 205, 102, 104, 13, 108, 195,
      208, 213, 176, 65, 83, 72, 81, 241, 151, 34,
      206, 67, 133, 164, 78, 236, 23, 57, 231, 45,
      192, 173, 58, 20, 62, 33, 96, 80, 55, 177,
      69, 234, 111, 73, 207, 186, 113, 15, 29, 197,
      159, 183, 66, 199, 18, 162, 140, 5, 178, 37,
      91, 28, 155, 117, 158, 145, 31, 32, 253, 172,
      50, 7, 125, 193, 187, 235, 64, 135, 238, 39,
      105, 175, 138, 56, 228, 77, 43, 128, 184, 98,
      8, 160, 36, 123, 242, 11
    )

    /**
     * Filled by the init block below, in the order the chunks are unpacked.
     */
    private val encodedStrings = arrayOfNulls<String>(11)
    /**
     * Cache of decodeString results, indexed by the same slot as encodedStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(11)

    /**
     * Each part begins with a chunk of firstLengths[part] chars. Every later chunk is preceded by
     * one char whose code gives its length, and unpacking stops once the offset reaches the end of
     * the part.
     */
    init {
      // Both packed parts hold length-prefixed chunks; the first part is masked with 14, the second with 19.
      val packedParts = arrayOf("", "")
      val firstLengths = intArrayOf(7, 19)
      val masks = intArrayOf(14, 19)
      var count = 0
      for (part in packedParts.indices) {
        val packed = packedParts[part]
        var length = firstLengths[part]
        var offset = 0
        while (true) {
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            // The mask depends on the position inside the chunk. For j = 8, pattern index 1 gives
            // 73, and in part 0 that becomes 73 xor 14 = 71.
            chars[j] = (chars[j].code xor (masks[part] xor UNPACK_PATTERN[j % 7])).toChar()
          }
          encodedStrings[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) {
            break
          }
          length = packed[offset].code
          offset++
        }
      }
    }

    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    /**
     * Only the low 16 bits of index xor salt xor the constant select the slot. A cached result
     * returns without decoding again.
     */
    private fun decodeString(index: Int, seed: Int, salt: Int): String {
      val slot = (index xor salt xor 0xffffd4f8.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded char's low byte picks a shift that is subtracted from both starting
      // keys.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - shift
      // Keeps the key in 0..255. For example, a low byte of 5 with shift 20 gives -15, which
      // becomes 241.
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
          // The key is rotated right by 3 within 8 bits and then xored with the char just decoded,
          // so each key depends on the decoded text before it. Example: key 1 becomes (0 or 32)
          // xor char.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Result is interned and cached, so later calls with the same slot return the same instance.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
