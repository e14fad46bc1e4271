// Stand-in for the host's API: protocol models of text controls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

/** A text control whose text is a property. */
class BeTextControl(initialText: String = "") {
  val text: Property<String> = Property(initialText)
}

/** A text control that shows text of a given language. */
class BeTextControlWithLanguage(val textControl: BeTextControl = BeTextControl(), val language: String? = null)
