// Stand-in for the host's API: the Swing component that shows an editor.
package com.intellij.openapi.editor.impl

import javax.swing.JComponent

class EditorComponentImpl(val editor: EditorImpl) : JComponent()
