package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.client.ClientAppSession
import java.awt.Window

/** Hands the painting of one Swing [window] to the client of [session] (null when the window has no client yet). */
open class LuxComponentAdapter(val window: Window, val session: ClientAppSession?)
