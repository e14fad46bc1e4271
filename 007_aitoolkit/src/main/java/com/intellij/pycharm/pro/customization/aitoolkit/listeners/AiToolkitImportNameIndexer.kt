/*
 * Builds a content-based index of Python files whose keys are imported names starting with a
 * prefix from Requirements.allImportsOfInterest, with empty values. The platform calls the indexer
 * for each file that passes the Python file-type filter, and indexImportNames does the scanning.
 */
package com.intellij.pycharm.pro.customization.aitoolkit.listeners

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.pycharm.pro.customization.aitoolkit.services.Requirements
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.DefaultFileTypeSpecificInputFilter
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.EnumeratorStringDescriptor
import com.intellij.util.io.KeyDescriptor
import com.intellij.util.io.VoidDataExternalizer
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.psi.PyImportElement
import com.jetbrains.python.psi.PyImportStatement

class AiToolkitImportNameIndexer : FileBasedIndexExtension<String, Void?>() {
  override fun getName(): ID<String, Void?> = AiDebuggerImportNameKey.NAME

  override fun getIndexer(): DataIndexer<String, Void?, FileContent> {
    return DataIndexer { indexImportNames(it) }
  }

  override fun getInputFilter(): FileBasedIndex.InputFilter =
    DefaultFileTypeSpecificInputFilter(PythonFileType.INSTANCE)

  override fun dependsOnFileContent(): Boolean = true

  override fun getKeyDescriptor(): KeyDescriptor<String> = EnumeratorStringDescriptor()

  /**
   * Raising this number makes the platform rebuild the index, which is needed when the key rules
   * change.
   */
  override fun getVersion() = 1

  override fun getValueExternalizer(): DataExternalizer<Void?> = VoidDataExternalizer.INSTANCE

  private fun indexImportNames(inputData: FileContent): Map<String, Void?> {
    val result = mutableMapOf<String, Void?>()
    if (inputData.fileType !is PythonFileType) return result
    // Files that belong to no module yield no keys.
    ModuleUtilCore.findModuleForFile(inputData.psiFile) ?: return result


    // Only import statements that are direct children of the file are scanned, so imports nested
    // in functions or blocks are skipped.
    inputData.psiFile.children.filterIsInstance<PyImportStatement>().forEach { importStatement ->
      importStatement.importElements.forEach { importElement: PyImportElement ->
        importElement.name?.let { importName ->
          for (library in Requirements.allImportsOfInterest) {
            // This is a prefix match, so "langchain_core" matches "langchain". The break stops
            // after the first match, since the key is the same either way.
            if (importName.startsWith(library)) {
              // The map works as a set, so duplicate names collapse to one key.
              result[importName] = null
              break
            }
          }
        }
      }
    }

    return result
  }
}
