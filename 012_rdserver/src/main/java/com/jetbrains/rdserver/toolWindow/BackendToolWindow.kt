/*
 * Implements a server-side tool window that reads its visibility, anchor, stripe title, split flag
 * and close rule from a BeToolWindow model. Show, hide, activate and remove are passed to the
 * project's ToolWindowManager under the session's client id. Building the object ties the content
 * manager to the window's disposable and adds its component to the header decorator. The optional
 * factory is set up once through init(), and content is built lazily the first time the content
 * manager is requested. Icon, gear, title and tab actions are kept here for other code to read.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

/**
 * The factory may be null; the window then has no availability check, no setup and no content
 * built for it.
 */
class BackendToolWindow(
    private val _id: String,
    val session: ClientProjectSession,
    private val _model: BeToolWindow,
    private val toolWindowFactory: ToolWindowFactory?,
    private val lifetime: Lifetime,
) : ToolWindowEx {

    /**
     * Parent of the content manager; isDisposed reports on it, and the factory's beInit coroutine
     * is cancelled when it is disposed.
     */
    private val _disposable = Disposer.newDisposable()
    private val _contentManager = BackendContentManager(this)
    private val _decorator = BackendToolwindowHeaderDecorator(this)
    /**
     * Starts true; only setAvailable changes it, and a change to false also hides the window.
     */
    private var _available: Boolean = true

    private var _icon: Icon? = null
    /**
     * Cached conversion of _icon, cleared whenever a different icon is set.
     */
    private var _iconModel: IconModel? = null

    private var _initialized = false
    private var _contentCreated = false

    /**
     * Stored exactly as passed to setTitleActions and read by other code in this package.
     */
    internal var titleActions: List<AnAction>? = null
    /**
     * Its contents are replaced as a whole by each setTabActions call.
     */
    internal val westActionGroup = DefaultActionGroup()

    private var additionalGearActions: ActionGroup? = null

    /**
     * Cast on each access, so a project whose manager is of any other class fails here with
     * ClassCastException.
     */
    private val toolWindowManager: BackendServerToolWindowManager get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

    /**
     * Runs after the field initializers above, so component already resolves to the content
     * manager's component when it is added to the decorator.
     */
    init {
        Disposer.register(_disposable, _contentManager)
        _decorator.add(component)
    }

    /**
     * The flag is set before the null-factory check, so a window without a factory is marked
     * initialized and later calls return at once.
     */
    internal fun init() {
        if (_initialized) return
        _initialized = true

        val factory = toolWindowFactory ?: return
        // Availability and factory.init run synchronously as the session's client, while beInit
        // runs later in the lifetime's coroutine scope with the same client id.
        ClientId.withClientId(session.clientId) {
            @Suppress("DEPRECATION")
            isAvailable = factory.shouldBeAvailable(project)
            factory.init(this)

            lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
                factory.beInit(project, this)
            }.cancelOnDispose(disposable)
        }
    }

    /**
     * The flag is set before the factory runs, so a factory that itself calls getContentManager
     * does not recurse, and a failed creation is not retried.
     */
    internal fun createContentIfNeeded() {
        if (_contentCreated) return
        _contentCreated = true

        val factory = toolWindowFactory ?: return
        ClientId.withClientId(session.clientId) {
            factory.createToolWindowContent(project, this)
        }
    }

    override fun getId(): String = _id

    override fun getDisposable(): Disposable = _disposable

    override fun getProject(): Project = session.project

    override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

    override fun getComponent(): JComponent = _contentManager.component

    /**
     * Any access through this getter, including the contentManager property used by getEmptyText
     * and getTitle, builds the content first.
     */
    override fun getContentManager(): ContentManager {
        createContentIfNeeded()
        return _contentManager
    }

    /**
     * Never triggers creation; returns null until content has been built.
     */
    override fun getContentManagerIfCreated(): ContentManager? {
        return if (_contentCreated) _contentManager else null
    }

    override fun getDecorator(): InternalDecorator = _decorator

    override fun getDecoration(): ToolWindowEx.ToolWindowDecoration = ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)

    /**
     * Throws ClassCastException if the content manager's component does not implement
     * ComponentWithEmptyText.
     */
    override fun getEmptyText(): StatusText? {
        return (contentManager.component as ComponentWithEmptyText).emptyText
    }

    override fun getAnchor(): ToolWindowAnchor {
        return _model.position.toIdeaAnchor()
    }

    override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {
        // TODO
    }

    override fun canCloseContents(): Boolean = _model.canCloseContents

    override fun isSplitMode(): Boolean = _model.sideTool

    override fun setSplitMode(value: Boolean, runnable: Runnable?) {
        // TODO
    }

    override fun getReady(requestor: Any): ActionCallback {
        return ActionCallback.DONE
    }

    override fun isVisible(): Boolean {
        // A state with no value counts as Hidden, so a window whose state was never set reports
        // not visible.
        return _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
    }

    override fun isActive(): Boolean {
        // Short-circuits: a hidden window is never asked about in the manager.
        return isVisible && ClientId.withClientId(session.clientId) {
            toolWindowManager.isActiveToolWindow(getId())
        }
    }

    override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
        ClientId.withClientId(session.clientId) {
            (toolWindowManager as ToolWindowManagerImpl).activateToolWindow(id, runnable, autoFocusContents)
        }
    }

    override fun show(runnable: Runnable?) {
        ClientId.withClientId(session.clientId) {
            toolWindowManager.showToolWindow(id)
        }
        // The runnable is queued on the UI thread after the request is sent, not after the window
        // has actually appeared.
        callLater(runnable)
    }

    override fun hide(runnable: Runnable?) {
        ClientId.withClientId(session.clientId) {
            toolWindowManager.hideToolWindow(id, false)
        }
        callLater(runnable)
    }

    override fun remove() {
        ClientId.withClientId(session.clientId) {
            toolWindowManager.unregisterToolWindow(id)
        }
    }

    override fun isAutoHide(): Boolean {
        return false
    }

    override fun setAutoHide(value: Boolean) {
        // TODO
    }

    override fun getType(): ToolWindowType {
        return ToolWindowType.DOCKED
    }

    override fun setType(type: ToolWindowType, runnable: Runnable?) {
        // TODO
    }

    override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

    override fun getIcon(): Icon? = _icon

    override fun setIcon(icon: Icon) {
        // Setting an equal icon keeps the cached model.
        if (icon != _icon) {
            _icon = icon
            _iconModel = null
        }
    }

    /**
     * Converts lazily: after setIcon(a) the first call converts a and caches it, later calls
     * return the cache, and setIcon(b) clears it so the next call converts b; with no icon it
     * returns null.
     */
    fun getIconModel(): IconModel? {
        var iconModel = _iconModel
        if (iconModel == null && _icon != null) {
            iconModel = _icon?.toModel()
            _iconModel = iconModel
        }
        return iconModel
    }

    override fun getTitle(): String? {
        // Null when no content is selected.
        return contentManager.selectedContent?.displayName
    }

    override fun setTitle(title: String?) {
        // TODO
    }

    override fun getStripeTitle(): String {
        return _model.title.text.value
    }

    override fun getStripeTitleProvider(): Supplier<String> {
        // Reads stripeTitle on every get, so the supplier reflects later changes to the model's
        // title.
        return Supplier { stripeTitle }
    }

    override fun setStripeTitle(title: String) {
        // TODO
    }

    override fun setStripeTitleProvider(provider: Supplier<String>) {
        // TODO
    }

    override fun isAvailable(): Boolean = _available

    override fun setAvailable(value: Boolean) {
        setAvailable(value, null)
    }

    override fun setAvailable(value: Boolean, runnable: Runnable?) {
        // Only the change from true to false hides the window; becoming available again does not
        // show it.
        if (_available != value) {
            _available = value
            if (!value) {
                toolWindowManager.hideToolWindow(id, false)
            }
        }
        // The runnable is queued whether or not the value changed.
        callLater(runnable)
    }

    override fun setContentUiType(value: ToolWindowContentUiType, runnable: Runnable?) {
        // TODO
    }

    override fun setDefaultContentUiType(value: ToolWindowContentUiType) {
        // TODO
    }

    override fun getContentUiType() = ToolWindowContentUiType.TABBED

    override fun installWatcher(contentManager: ContentManager) {
        ContentManagerWatcher.watchContentManager(this, contentManager)
    }

    override fun addContentManagerListener(listener: ContentManagerListener) {
        _contentManager.addContentManagerListener(listener)
    }

    override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
        // TODO
    }

    override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {
        // TODO
    }

    override fun isShowStripeButton(): Boolean {
        // Falls back to true when the manager reports no host window for this id.
        val hostToolWindow = toolWindowManager.getHostToolWindow(id) ?: return true
        return hostToolWindow.isShowStripeButton
    }

    override fun setShowStripeButton(show: Boolean) {
        // TODO
    }

    override fun showContentPopup(inputEvent: InputEvent) {
        // TODO
    }

    override fun setTitleActions(actions: List<AnAction>) {
        titleActions = actions
    }

    override fun stretchWidth(value: Int) {
        // TODO: Do we need this?
    }

    override fun stretchHeight(value: Int) {
        // TODO: Do we need this?
    }

    override fun setAdditionalGearActions(actionGroup: ActionGroup?) {
        additionalGearActions = actionGroup
    }

    override fun setTabActions(vararg actions: AnAction) {
        // Clears first so each call replaces the previous tab actions instead of appending; an
        // empty call leaves the group empty.
        westActionGroup.removeAll()
        westActionGroup.addAll(*actions)
    }

    override fun setTabDoubleClickActions(actions: List<AnAction>) {
        // TODO
    }

    private fun callLater(runnable: Runnable?) {
        // A null runnable is ignored; otherwise it runs later on the UI thread through
        // invokeLater.
        if (runnable != null) {
            ApplicationManager.getApplication().invokeLater(runnable)
        }
    }
}
