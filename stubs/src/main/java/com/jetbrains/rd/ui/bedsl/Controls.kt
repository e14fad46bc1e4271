// Stand-in for the host's API: buttons of the protocol UI DSL.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.rd.util.lifetime.Lifetime

/** A button that runs [onClick] while [lifetime] is alive. */
fun button(text: String, lifetime: Lifetime, onClick: () -> Unit): BeButton = BeButton(text) { if (lifetime.isAlive) onClick() }

