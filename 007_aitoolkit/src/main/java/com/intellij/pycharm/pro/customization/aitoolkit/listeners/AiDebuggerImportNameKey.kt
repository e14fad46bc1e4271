/*
 * Holds the file-based index identifier whose keys the import lookup scans for import names.
 */
package com.intellij.pycharm.pro.customization.aitoolkit.listeners

import com.intellij.util.indexing.ID

object AiDebuggerImportNameKey {
  val NAME: ID<String, Void> = ID.create("ai.debugger.py.imports")
}
