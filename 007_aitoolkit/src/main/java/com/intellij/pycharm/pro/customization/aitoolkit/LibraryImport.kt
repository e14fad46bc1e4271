/*
 * Names the AI libraries whose imports are tracked, as sent in detection events.
 */
package com.intellij.pycharm.pro.customization.aitoolkit

object LibraryImport {
  const val LANGGRAPH = "langgraph"
  const val LANGCHAIN = "langchain"
}
