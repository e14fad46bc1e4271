// Stand-in for the host's API: links of backend panels.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

/** A link showing [text] that opens [url]. */
fun link(text: String, @Suppress("UNUSED_PARAMETER") lifetime: Lifetime, url: String): BeLink = BeLink(text, url, null)

/** A link showing [text] that runs [action] when clicked. */
fun link(text: String, @Suppress("UNUSED_PARAMETER") lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text, null, action)
