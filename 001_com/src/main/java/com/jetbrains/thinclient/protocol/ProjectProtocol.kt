package com.jetbrains.thinclient.protocol

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import java.util.WeakHashMap

/**
 * The protocol models of the projects this frontend shows: one solution model per project.
 */
object ProjectProtocol {
  private val solutions = WeakHashMap<Project, Solution>()

  fun getSolution(project: Project): Solution = synchronized(solutions) { solutions.getOrPut(project) { Solution() } }
}
