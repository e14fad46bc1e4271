package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import java.util.concurrent.atomic.AtomicInteger

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.ui.intentions")

/** Ids of the items of Alt+Enter menus. */
internal val idCounter = AtomicInteger()

/** The marker of running one intention action chosen by a client. */
internal class IntentionActionFeelLuckyUiMarker private constructor(val action: IntentionAction) {
  override fun toString(): String = "IntentionActionFeelLuckyUiMarker(${action.text})"

  companion object {
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(action)
  }
}

/** The preview as the client shows it; null for one it cannot show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewInfo(content)
  else -> null
}
