/*
 * Holds the documentation fields for one Ruff config option; scope and deprecated may be null.
 */
package com.intellij.python.ruff

import org.jetbrains.annotations.Nls

data class RuffConfigOptionInfo(
  val doc: @Nls  String,
  val default: @Nls String,
  val valueType: @Nls String,
  val scope: @Nls String?,
  val example: @Nls String,
  val deprecated: @Nls String?
)
