// Stand-in for the host's API: console filters, which find hyperlinks and highlights in console lines.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** Where a hyperlink of a console line leads. */
interface HyperlinkInfo {
  fun navigate(project: Project)
  fun includeInOccurenceNavigation(): Boolean = true
}

interface Filter {
  /** [line] ends at offset [entireLength] of the console text. */
  fun applyFilter(line: String, entireLength: Int): Result?

  open class Result(val resultItems: List<ResultItem>)

  open class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )
}

/** A filter that also has a slow pass over a whole document. */
interface FilterMixin {
  fun shouldRunHeavy(): Boolean
  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Filter.Result) -> Unit)
}

/** Applies all [filters] to each line, and the heavy passes of those that have one. */
class CompositeFilter(@Suppress("UNUSED_PARAMETER") project: Project, private val filters: List<Filter>) : Filter, FilterMixin {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val items = filters.mapNotNull { it.applyFilter(line, entireLength) }.flatMap { it.resultItems }
    return if (items.isEmpty()) null else Filter.Result(items)
  }

  override fun shouldRunHeavy(): Boolean = filters.any { it is FilterMixin && it.shouldRunHeavy() }

  override fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Filter.Result) -> Unit) {
    filters.filterIsInstance<FilterMixin>().filter { it.shouldRunHeavy() }
      .forEach { it.applyHeavyFilter(copiedFragment, startOffset, startLineNumber, consumer) }
  }
}

/** Gives the filters of every console of a project. */
interface ConsoleFilterProvider {
  fun getDefaultFilters(project: Project): Array<Filter>

  companion object {
    @JvmField val FILTER_PROVIDERS: ExtensionPointName<ConsoleFilterProvider> = ExtensionPointName.create("com.intellij.consoleFilterProvider")
  }
}
