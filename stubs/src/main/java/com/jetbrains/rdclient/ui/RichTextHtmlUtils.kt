// Stand-in for the host's API: HTML of rich text from the backend; the stand-in's text carries no attributed parts to style.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  fun highlightAttributedParts(html: String): String? = html
}
