// Stand-in for the host's protocol model: input and window events a client sends for the backend's windows.
package com.jetbrains.rd.ide.model

sealed class LxEvent

class LxKeyEvent(val id: Int, val time: Long, val modifiers: Int, val keyCode: Int, val keyChar: Char) : LxEvent()

open class LxMouseEventBase(
  val id: Int, val time: Long, val modifiers: Int, val x: Int, val y: Int, val clickCount: Int, val button: Int,
) : LxEvent()

class LxInputMethodEvent(val text: String, val selectPreviousCharacter: Boolean) : LxEvent()

class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

/** Which window an event names: the IDE frame, another non-backend window, a backend window or a popup. */
sealed class LxWindowRef

object LxIdeFrameRef : LxWindowRef()

object LxNonLuxWindowRef : LxWindowRef()

class LxLuxWindowRef(val id: Int) : LxWindowRef()

class LxPopupWindowRef(val id: Int) : LxWindowRef()
