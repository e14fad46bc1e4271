package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/**
 * Gives the documentation targets of a project's editors their lifetimes: asking for the next one ends the previous
 * one, so only the newest quick documentation session stays open.
 */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private var current: LifetimeDefinition? = null

  @Synchronized
  fun getNextLifetime(): Lifetime {
    current?.terminate()
    return LifetimeDefinition(Lifetime.Eternal).also { current = it }
  }
}
