// Stand-in for the host's API: loads an XML text into a JDOM element.
package com.intellij.openapi.util

import org.jdom.Element
import org.jdom.input.SAXBuilder
import java.io.StringReader

object JDOMUtil {
  @JvmStatic fun load(text: String): Element = SAXBuilder().build(StringReader(text)).rootElement
}
