// Stand-in for the host's API: protocol models of quick documentation asked of the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import java.util.WeakHashMap

/** Identifies an editor's text control. */
data class TextControlId(val id: String)

data class SessionRequest(val editorId: TextControlId, val offset: Int)

/** Documentation of one element: HTML, and where the element is. */
data class QuickDocElementInfo(val descriptionHtml: String?, val locationText: String?, val locationIcon: IconModel?)

/** A documentation session the backend opened: the first element's info; links are followed through [fetchInfoByLink]. */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo> = RdCall()
}

class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
}

private val quickDocHostModels = WeakHashMap<Solution, QuickDocHostModel>()

val Solution.quickDocHostModel: QuickDocHostModel
  get() = synchronized(quickDocHostModels) { quickDocHostModels.getOrPut(this) { QuickDocHostModel() } }
