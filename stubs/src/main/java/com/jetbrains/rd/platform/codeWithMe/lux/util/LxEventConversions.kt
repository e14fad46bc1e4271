// Stand-in for the host's API: protocol events of a client turned into AWT events on a backend window.
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.awt.font.TextHitInfo
import java.text.AttributedString

fun LxKeyEvent.fromLx(@Suppress("UNUSED_PARAMETER") clientId: ClientId, target: Window): AWTEvent =
  KeyEvent(target, id, time, modifiers, keyCode, keyChar)

/** [popupTrigger] marks the event as one that opens a popup; [refEvent], when given, lends its screen position. */
fun LxMouseEventBase.fromLx(
  @Suppress("UNUSED_PARAMETER") clientId: ClientId, target: Window, popupTrigger: Boolean, refEvent: MouseEvent?,
): MouseEvent {
  val screenX = refEvent?.xOnScreen ?: x
  val screenY = refEvent?.yOnScreen ?: y
  return MouseEvent(target, id, time, modifiers, x, y, screenX, screenY, clickCount, popupTrigger, button)
}

fun LxInputMethodEvent.fromLx(@Suppress("UNUSED_PARAMETER") clientId: ClientId, target: Window): AWTEvent =
  InputMethodEvent(target, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, AttributedString(text).iterator, text.length,
                   TextHitInfo.leading(text.length), null)

fun LxWindowEvent.fromLx(
  @Suppress("UNUSED_PARAMETER") clientId: ClientId, target: Window, resolve: (LxWindowRef?) -> Window?,
): WindowEvent = WindowEvent(target, id, resolve(opposite))
