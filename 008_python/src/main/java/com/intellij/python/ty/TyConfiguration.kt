package com.intellij.python.ty

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.jetbrains.python.externaltools.configuration.PyLspToolConfiguration

/**
 * Project-level ty settings; [typeProvider] lets type evaluation ask the ty server for types.
 */
@Service(Service.Level.PROJECT)
@State(name = "TyConfiguration")
data class TyConfiguration(
  var typeProvider: Boolean = false,
) : PyLspToolConfiguration<TyConfiguration>()
