/*
 * Holds the import prefixes the import-name indexer matches, the union of the LangGraph and
 * LangChain sets, plus a plugin id and minimum Python version.
 */
package com.intellij.pycharm.pro.customization.aitoolkit.services

import com.intellij.openapi.extensions.PluginId
import com.intellij.pycharm.pro.customization.aitoolkit.utility.PythonVersion

object Requirements {
  val importsOfInterestLangGraph = setOf("langgraph")
  val importsOfInterestLangChain = setOf("langchain")
  val allImportsOfInterest = importsOfInterestLangGraph + importsOfInterestLangChain

  val pluginId: PluginId = PluginId.getId("org.jetbrains.aidebugger")

  val minimumPythonVersion = PythonVersion(3, 8, 0)
}
