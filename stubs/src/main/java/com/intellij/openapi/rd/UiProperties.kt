// Stand-in for the host's API: protocol properties mirrored for the UI.
package com.intellij.openapi.rd

import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** A property holding [transform] of this one's value, updated on the UI thread while [lifetime] is alive. */
fun <T, R> IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, transform: (T) -> R): IPropertyView<R> {
  val result = Property(transform(value))
  advise(lifetime) { newValue -> application.invokeLater { result.value = transform(newValue) } }
  return result
}
