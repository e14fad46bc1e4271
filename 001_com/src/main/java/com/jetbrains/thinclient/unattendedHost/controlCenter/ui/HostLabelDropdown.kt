/*
 * Shows an action as a toolbar-style panel holding an icon, a status label and a host label, keeps
 * those labels in step with the action's Presentation, and runs the action on a left click. The
 * constructor copies the presentation's text, icon and status client property, then listens for
 * property changes to keep them current. Mouse events set two flags, rollover and mouse-down,
 * which getPopState turns into a button state. That state picks the background, painted by the
 * system look under the old UI or as a rounded rectangle under the new UI. A release while the
 * pointer is still over the panel calls performAction, which runs the action inside action-manager
 * callbacks, records the click and asks the enclosing toolbar to refresh.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel

/**
 * Implements ActionButtonComponent so that button looks can ask the panel for its pop state like a
 * regular toolbar button.
 */
class HostLabelDropdown(private val action: AnAction, private val place: String, private val presentation: Presentation) :
  JPanel(), ActionButtonComponent {
    /**
     * Tracks whether hostLabel is currently a child, so updateShowState never adds it twice or
     * removes it when absent; while false, getBackgroundColor returns null outside hover and
     * press.
     */
    private var _shouldShow = true
    @JvmField
    internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    private val iconLabel = IconLabel(this, AllIcons.Debugger.Console)
    private val hostLabel = HostLabel(this)
    /**
     * Child components receive their own mouse events, so this label passes its events on to the
     * panel through fixHoveringOnMainToolbar.
     */
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val look = ActionButtonLook.SYSTEM_LOOK

    /**
     * Set by MOUSE_ENTERED and cleared by MOUSE_EXITED; a release only triggers the action while
     * this is true.
     */
    private var myRollover = false
    private var myMouseDown = false

    /**
     * Has no storage of its own; reads and writes go straight to hostLabel.
     */
    private var text: String
        get() = hostLabel.text
        set(value) {
            hostLabel.text = value
        }

    init {
        // Children appear left to right in the order they are added at the end of init: icon,
        // status, then host.
        layout = BoxLayout(this, BoxLayout.X_AXIS)

        isOpaque = false
        border = BorderFactory.createEmptyBorder()
        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }
        background = JBColor.PanelBackground
        // The panel is focusable only while a screen reader is active, so the SELECTED pop state,
        // which needs isFocusOwner, is reachable only then.
        isFocusable = ScreenReader.isActive()
        // Enabling mouse events lets processMouseEvent receive them without any listener being
        // registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // A null presentation text leaves whatever text hostLabel already holds.
        if (presentation.text != null) {
            text = presentation.text
        }
        iconLabel.icon = presentation.icon
        (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.also { (text, tooltip) ->
            statusLabel.updateStatus(text, tooltip)
        }
        // Each branch matches a property name and uses a safe cast, so a null value or one of the
        // wrong type leaves the text, icon or status unchanged; the tooltip branch instead passes
        // null on, which clears the tooltip.
        presentation.addPropertyChangeListener { evt ->
            when (evt.propertyName) {
                decodeString(-1798778987, -1798780151, 121175711119959L.toInt()) -> {
                    (evt.newValue as? String)?.also {
                        text = it
                    }
                }

                decodeString(-1798778988, 1798780139, 121175711119959L.toInt()) -> {
                    tooltipText = evt.newValue as? String
                }

                decodeString(-1798778985, 1798781508, 121175711119959L.toInt()) -> {
                    (evt.newValue as? Icon)?.also {
                        iconLabel.icon = it
                    }
                }

                // The status property is matched by the string form of STATUS_KEY, and its value
                // is destructured into text and tooltip.
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    (evt.newValue as? StatusLabelUpdate)?.also { (text, tooltip) ->
                        statusLabel.updateStatus(text, tooltip)
                    }
                }
            }
        }
        // Computed once while neither flag is set, so this is the header colour, or null when the
        // host label is hidden.
        background = getBackgroundColor()
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    private var tooltipText: String?
        get() = hostLabel.toolTipText
        set(value) {
            updateToolTipText(value)
        }

    // Forwards mouse events of the status label so hovering works on the main toolbar
    private fun fixHoveringOnMainToolbar(e: MouseEvent) {
        // Events are forwarded only for one specific place; anywhere else the status label keeps
        // its events to itself.
        if (place == decodeString(-56171164, -56180125, 30116366864556L.toInt())) {
            processMouseEvent(e)
        }
    }


    /**
     * Adds or removes hostLabel only on a real change of state; repeating the current value does
     * nothing.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow && !_shouldShow) {
            add(hostLabel)
        } else if (!shouldShow && _shouldShow) {
            remove(hostLabel)
        }
        _shouldShow = shouldShow
    }

    override fun paintComponent(g: Graphics) {
        if (!ExperimentalUI.isNewUI()) {
            look.paintBackground(g, this)
        }
        else {
            paintBackgroundNewUi(g)
        }
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        val popState = getPopState()
        // In the NORMAL state nothing is drawn, and since the panel is not opaque the toolbar
        // shows through.
        if (popState == ActionButtonComponent.NORMAL) {
            return
        }

        val r = Rectangle(size)

        val backgroundColor = getBackgroundColor() ?: return

        // Drawing on a copy keeps the antialiasing hints away from the caller's Graphics; the
        // finally block disposes the copy even if filling fails.
        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            g2d.color = backgroundColor
            g2d.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc))
        }
        finally {
            g2d.dispose()
        }
    }
    /**
     * Under the old UI the panel's own delegate is not refreshed; only the look is updated.
     */
    override fun updateUI() {
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
        }
        else {
            // look is still null while the superclass constructor runs
            look?.updateUI()
        }
    }

    private fun updateToolTipText(description: String?) {
        if (UISettings.isIdeHelpTooltipEnabled()) {
            // The old HelpTooltip is removed first so repeated updates don't stack up; a null or
            // empty description leaves no tooltip at all.
            HelpTooltip.dispose(this)

            if (!description.isNullOrEmpty()) {
                HelpTooltip()
                    .setDescription(description)
                    .installOn(this)
            }
        }
        else {
            toolTipText = description
        }
    }

    /**
     * Only a plain left button press counts; presses with the meta modifier or with any other
     * button are ignored by processMouseEvent.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        if (e.isMetaDown) return true
        if (e.button != MouseEvent.BUTTON1) return true
        return false
    }

    private fun performAction(e: MouseEvent) {
        // The event is created before the enabled check, so a disabled panel builds it and then
        // returns without running anything.
        val dataContext = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent.createEvent(
          dataContext, presentation, place, ActionUiKind.TOOLBAR, e
        )
        if (!isEnabled) return

        val manager: ActionManagerEx = event.actionManager as ActionManagerEx
        // The action runs inside the manager's before and after callbacks; if the manager reports
        // it as not performed, the click is not recorded and the toolbar is not refreshed.
        val result = manager.performWithActionCallbacks(
            action, event
        ) {
            actionPerformed(event)
        }
        if (!result.isPerformed) return

        val performedByClick = event.inputEvent is MouseEvent
        if (performedByClick) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }

        // Refreshing the enclosing toolbar asynchronously lets presentations reflect any state the
        // action changed.
        ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }

    private fun actionPerformed(event: AnActionEvent) {
        // Hides any open help tooltip so it doesn't stay over whatever the action opens.
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    override fun processMouseEvent(e: MouseEvent) {
        // The superclass runs first so registered listeners can consume the event and stop the
        // press and release handling below.
        super.processMouseEvent(e)
        if (e.isConsumed) return
        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress) return
                if (!isEnabled) return
                myMouseDown = true
                repaint()
            }

            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress) return
                if (!isEnabled) return

                myMouseDown = false
                // Dragging off before releasing cancels the click: press, exit (rollover false),
                // release gives no action, and only the pressed look is cleared.
                if (myRollover) {
                    performAction(e)
                }
                repaint()
            }

            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }

            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
        }
    }

    /**
     * Width is whatever BoxLayout gives for the children; height is fixed to the toolbar's default
     * minimum button height.
     */
    override fun getPreferredSize(): Dimension {
        val width = super.getPreferredSize().width
        return Dimension(width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    /**
     * Checked in priority order: hovered, pressed and enabled gives PUSHED; hovered and enabled
     * gives POPPED; otherwise focus gives SELECTED, else NORMAL.
     */
    override fun getPopState(): Int {
        if (myRollover && myMouseDown && isEnabled) return ActionButtonComponent.PUSHED
        if (myRollover && isEnabled) return ActionButtonComponent.POPPED
        return if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
    }

    private fun getBackgroundColor(): Color? {
        val popState = getPopState()
        if (popState == ActionButtonComponent.PUSHED || popState == ActionButtonComponent.POPPED) {
            // Hover and press share one named theme colour, falling back to the foreground colour
            // if the theme doesn't define it.
            return JBColor.namedColor(decodeString(-620186210, -620170945, 122179554836571L.toInt()), JBColor.foreground())
        }
        if (!_shouldShow) return null
        return getHeaderBackgroundColor(this, getPopState())
    }


    companion object {
        /**
         * Only stored and returned by the two accessors below.
         */
        private var guardState: IntArray? = null

        /**
         * Both tables have 15 slots; decodeString fills decodedStrings lazily, one slot per index.
         */
        private var encryptedStrings: Array<String?> = arrayOfNulls(15)
        private var decodedStrings: Array<String?> = arrayOfNulls(15)

        private val keyTable = intArrayOf(62, 210, 16, 215, 81, 21, 200, 83, 184, 95, 43, 197, 20, 159, 233, 211, 82, 17, 113, 10, 40, 144, 26, 46, 30, 190, 72, 146, 203, 245, 198, 54, 37, 85, 255, 219, 232, 105, 220, 122, 124, 61, 64, 140, 34, 137, 65, 169, 199, 67, 179, 182, 141, 58, 90, 238, 251, 42, 87, 98, 44, 28, 99, 35, 102, 45, 161, 47, 80, 201, 175, 70, 218, 222, 166, 121, 84, 27, 135, 23, 93, 66, 158, 75, 14, 235, 71, 106, 250, 191, 117, 108, 89, 25, 243, 6, 194, 209, 145, 126, 5, 216, 173, 160, 178, 134, 165, 248, 7, 239, 15, 188, 76, 36, 91, 13, 148, 254, 246, 252, 147, 183, 237, 101, 151, 231, 53, 12, 18, 202, 168, 115, 156, 127, 154, 171, 196, 39, 24, 88, 181, 77, 19, 249, 57, 139, 170, 142, 225, 163, 112, 164, 212, 195, 228, 234, 187, 186, 193, 56, 11, 229, 206, 130, 242, 125, 32, 180, 240, 132, 129, 244, 107, 223, 109, 50, 128, 29, 78, 150, 111, 177, 120, 227, 136, 192, 94, 22, 49, 41, 118, 38, 86, 55, 213, 236, 8, 157, 253, 174, 68, 119, 162, 224, 110, 60, 100, 63, 208, 217, 48, 152, 214, 1, 123, 2, 104, 138, 172, 185, 131, 52, 33, 103, 153, 3, 241, 73, 221, 69, 176, 204, 9, 4, 149, 79, 133, 31, 92, 230, 59, 167, 0, 205, 114, 155, 247, 143, 96, 97, 116, 189, 51, 74, 207)

        fun setGuardState(value: IntArray?) {
            Companion.guardState = value
        }

        fun getGuardState(): IntArray? {
            return Companion.guardState
        }

        // Decrypts an entry of the string table once and caches the result
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            val binIndex = (index xor key xor 46542) and 65535
            if (decodedStrings[binIndex] == null) {
                var chars = encryptedStrings[binIndex]!!.toCharArray()
                val firstChar: Char = chars[0]

                val c = (keyTable.getOrElse(firstChar.code and 0xff) { 226 })

                val xored = seed xor key
                var round1 = (xored and 0xFF) - c
                // Adding 256 brings a negative difference back into the 0..255 range.
                if(round1 < 0) round1 += 256

                var round2 = ((xored and 0xFFFF) ushr 8) - c
                if(round2 < 0) round2 += 256

                for (pos in chars.indices) {
                    val char = chars[pos]
                    if (pos % 2 == 0) {
                        chars[pos] = (char.code xor round1).toChar()
                        round1 = (((round1 ushr 3) or (round1 shl 5)) xor chars[pos].code) and 0xFF
                    }
                    else {
                        chars[pos] = (char.code xor round2).toChar()
                        round2 = (((round2 ushr 3) or (round2 shl 5)) xor chars[pos].code) and 0xFF
                    }
                }
                decodedStrings[binIndex] = String(chars).intern()
            }
            return decodedStrings[binIndex]!!
        }
    }
}
