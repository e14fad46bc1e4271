// Stand-in for the host's API: the protocol model by which a client asks the backend to filter console text.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdEndpoint
import com.jetbrains.rd.util.reactive.Signal
import java.util.WeakHashMap

enum class FilterKind { Console, StackTrace, All }

/** A named text-attributes key. */
data class RdTextAttributesKey(val externalName: String)

/** How a highlighter draws: its attributes key. */
data class RdHighlighterProperties(val attributesKey: RdTextAttributesKey)

abstract class FilterHighlighterModelBase {
  abstract val id: Long
  abstract val start: Int
  abstract val end: Int
}

data class FilterHighlighterModel(val attributesKey: RdTextAttributesKey, override val id: Long,
                                  val properties: RdHighlighterProperties, override val start: Int, override val end: Int) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(val includeInOccurrenceNavigation: Boolean, val attributesKey: RdTextAttributesKey, override val id: Long,
                                val properties: RdHighlighterProperties, override val start: Int, override val end: Int) : FilterHighlighterModelBase()

/** The client followed [hyperlink] in [text]. */
class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

/** The client asks for the highlighters of [text]. */
class FilterApplyContext(val text: String, val filterKind: FilterKind)

class FilterProviderModel {
  val navigate: Signal<FilterNavigationContext> = Signal()
  val applyFilter: RdEndpoint<FilterApplyContext, List<FilterHighlighterModelBase>> = RdEndpoint()
}

private val filterProviderModels = WeakHashMap<IProtocol, FilterProviderModel>()

val IProtocol.filterProviderModel: FilterProviderModel
  get() = synchronized(filterProviderModels) { filterProviderModels.getOrPut(this) { FilterProviderModel() } }
