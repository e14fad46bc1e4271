/*
 * Serves backend-supplied quick documentation for one editor offset, and the target acts as its
 * own pointer. Documentation and link resolution go through a quick doc session. That session is
 * either passed in or started lazily on the IO dispatcher through the host model, and element info
 * comes from the preloaded value or from the session's initial info. A process-wide guard flag in
 * the companion decides whether fetched values are used: while it is off, only the preloaded
 * session, info and lifetime are consulted.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.ide.P.k
import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * [DocumentationTarget] that renders and navigates quick documentation provided by the backend
 * through a quick doc session.
 */
class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,

  // Optional preloaded values; missing ones are requested from the backend.
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  /**
   * Runs the lazy session request on the IO dispatcher; the scope is not bound to the target's
   * lifetime.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
  /**
   * Set only by the session coroutine, when the guard was on at its start and a session came back;
   * the presentation reads it as a fallback.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null
  /**
   * Lazy, so provider.getNextLifetime runs only when lifetime is read and no preloaded lifetime
   * applies.
   */
  private val newLifetime: Lifetime by lazy { provider.getNextLifetime() }
  /**
   * LAZY start means the backend request is sent on the first await only, and later awaits get the
   * same result.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    // Read once before suspending, so the caching decision and the toggle below use the same
    // value.
    val guardEnabled = getGuardEnabled()
    val request = SessionRequest(editorId, offset)
    val session = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
      .startQuickDocSession.startSuspending(lifetime, request)
    if (guardEnabled && session != null) computedQuickDocInfo = session.initialInfo
    // When this holds, the shared guard is inverted, which changes how every target picks
    // preloaded versus fetched values from then on.
    if (k.B() == 0) {
      setGuardEnabled(guardEnabled.not())
    }
    session
  }

  /**
   * Runs only for targets built while the guard is off.
   */
  init {
    if (isGuardDisabled()) {
      k.A(k.B() + 1)
    }
  }

  /**
   * The preloaded lifetime is used only while the guard is on; with the guard off, a provided
   * initialLifetime is ignored and newLifetime is used.
   */
  val lifetime: Lifetime
    get() = if (getGuardEnabled() && initialLifetime != null) initialLifetime else newLifetime

  /**
   * Dereferencing returns this same instance, so the pointer never goes stale.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> = this

  override fun dereference(): ThinClientDocumentationTarget = this

  /**
   * Returns null without starting a request when the guard is on and the lifetime has ended; with
   * the guard off it never starts the backend session.
   */
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    if (getGuardEnabled() && lifetime.isNotAlive) return null
    return if (isGuardDisabled()) initialSession
    else initialSession ?: quickDocSessionAsync.await()
  }

  /**
   * With the guard off only preloaded info counts; otherwise the session's initial info is used,
   * which may start the session.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    return if (isGuardDisabled()) initialElementInfo
    else initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override val icon: Icon?
        get() {
          return null
        }
      override val presentableText: String
        get() = PlatformFrontendSplitBundle.message("")
      override val presentableTextAttributes: TextAttributes?
        get() = null
      override val containerText: String?
        get() = null
      override val containerTextAttributes: TextAttributes?
        get() = null
      override val locationText: String?
        get() {
          // With the guard on, this falls back to info cached by the session coroutine, so it
          // stays null until that coroutine has finished.
          return if (isGuardDisabled()) initialElementInfo?.locationText
          else (initialElementInfo ?: computedQuickDocInfo)?.locationText
        }
      override val locationIcon: Icon?
        get() {
          return if (!getGuardEnabled()) initialElementInfo?.locationIcon?.fromModel()
          else (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.fromModel()
        }
      override val backgroundColor: Color?
        get() = null
    }
  }

  /**
   * A null at any step (no info, no description HTML, or failed highlighting) makes the async
   * result null.
   */
  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation(suspend suspend@{
      val elementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@suspend null
      val htmlText = elementInfo.descriptionHtml ?: return@suspend null
      val highlightedHtml = RichTextHtmlUtils.highlightAttributedParts(htmlText) ?: return@suspend null
      DocumentationResult.documentation(highlightedHtml)
    })
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val elementInfo = session.fetchInfoByLink.startSuspending(lifetime, url)
    // The linked target reuses this lifetime and session, so following links does not start new
    // sessions.
    val linkDocumentationTarget = ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, elementInfo)
    return LinkResolveResult.resolvedTarget(linkDocumentationTarget)
  }

  companion object {
    /**
     * Shared by all instances and read at each access, not captured at construction; starts
     * enabled.
     */
    private var isGuardEnabled = true

    @JvmStatic
    fun setGuardEnabled(value: Boolean) {
      isGuardEnabled = value
    }

    @JvmStatic
    fun getGuardEnabled(): Boolean {
      return isGuardEnabled
    }

    @JvmStatic
    fun isGuardDisabled(): Boolean = !getGuardEnabled()
  }
}
