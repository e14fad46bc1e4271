// Stand-in for the host's API: how a piece of text is drawn.
package com.intellij.openapi.editor.markup

import java.awt.Color

data class TextAttributes(val foregroundColor: Color?, val backgroundColor: Color?, val fontType: Int)
