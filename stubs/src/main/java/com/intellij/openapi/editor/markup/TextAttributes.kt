// Stand-in for the host's API: how a piece of text is drawn.
package com.intellij.openapi.editor.markup

class TextAttributes
