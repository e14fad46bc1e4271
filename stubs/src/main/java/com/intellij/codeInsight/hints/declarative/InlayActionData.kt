// Stand-in for the host's API: the action a declarative inlay runs when clicked.
package com.intellij.codeInsight.hints.declarative

data class InlayActionData(val handlerId: String, val payload: Any? = null)
