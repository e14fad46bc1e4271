// Stand-in for the host's API: an embedded browser, shown in its panel.
package com.intellij.ui.jcef

import javax.swing.JPanel

class JBCefBrowser {
  /** The panel a browser is shown in. */
  class MyPanel : JPanel()
}
