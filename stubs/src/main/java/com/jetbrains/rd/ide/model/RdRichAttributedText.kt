// Stand-in for the host's API: text with attributes in the protocol model (plain text here).
package com.jetbrains.rd.ide.model

data class RdRichAttributedText(val text: String)
