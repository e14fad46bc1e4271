package com.intellij.python.dap.run.providers

import com.intellij.python.dap.run.DebugpyRunConfig
import kotlin.reflect.KClass

/** Turns run configurations of one type into debugpy launch arguments. */
abstract class TypedDebugpyConfigProvider<T : Any>(val configurationClass: KClass<T>) {
  abstract fun addCustomArgs(configuration: T, commonConfig: DebugpyRunConfig): DebugpyRunConfig

  /** The launch config for [configuration], or null when it is not of this provider's type. */
  fun createConfig(configuration: Any, commonConfig: DebugpyRunConfig): DebugpyRunConfig? =
    if (configurationClass.java.isInstance(configuration)) addCustomArgs(configurationClass.java.cast(configuration), commonConfig) else null
}
