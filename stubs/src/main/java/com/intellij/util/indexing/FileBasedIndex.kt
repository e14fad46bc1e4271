// Stand-in for the host's API: file-based indexes built by the registered FileBasedIndexExtension entries.
package com.intellij.util.indexing

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.KeyDescriptor
import java.util.concurrent.ConcurrentHashMap

fun interface DataIndexer<K, V, I> {
  fun map(inputData: I): Map<K, V>
}

/** The content of one file as indexers see it. */
class FileContent(val file: VirtualFile, val fileType: FileType, val psiFile: PsiFile)

class DefaultFileTypeSpecificInputFilter(private vararg val fileTypes: FileType) : FileBasedIndex.InputFilter {
  override fun acceptInput(file: VirtualFile): Boolean = fileTypes.any { it.defaultExtension == file.extension }
}

abstract class FileBasedIndexExtension<K, V> {
  abstract fun getName(): ID<K, V>
  abstract fun getIndexer(): DataIndexer<K, V, FileContent>
  abstract fun getInputFilter(): FileBasedIndex.InputFilter
  abstract fun dependsOnFileContent(): Boolean
  abstract fun getKeyDescriptor(): KeyDescriptor<K>
  abstract fun getVersion(): Int
  abstract fun getValueExternalizer(): DataExternalizer<V>
}

class FileBasedIndex private constructor() {
  fun interface InputFilter {
    fun acceptInput(file: VirtualFile): Boolean
  }

  fun interface ValueProcessor<V> {
    fun process(file: VirtualFile, value: V): Boolean
  }

  private val extensions: List<FileBasedIndexExtension<*, *>> by lazy {
    PluginDescriptors.byName("com.intellij.fileBasedIndex").map {
      PluginDescriptors.instantiate(it.attributes["implementation"] ?: it.attributes.getValue("implementationClass")) as FileBasedIndexExtension<*, *>
    }
  }

  /** index id -> file -> (key -> value) */
  private val data = ConcurrentHashMap<ID<*, *>, ConcurrentHashMap<VirtualFile, Map<*, *>>>()

  /** Runs every registered indexer that accepts the file and keeps what it maps. */
  fun indexFile(content: FileContent) {
    for (ext in extensions) {
      if (!ext.getInputFilter().acceptInput(content.file)) continue
      data.getOrPut(ext.getName()) { ConcurrentHashMap() }[content.file] = ext.getIndexer().map(content)
    }
  }

  /** Walks the distinct keys of the index until the processor returns false. */
  fun <K> processAllKeys(id: ID<K, *>, processor: (K) -> Boolean, project: Project?): Boolean {
    @Suppress("UNCHECKED_CAST")
    val keys = data[id]?.values?.flatMap { it.keys }?.distinct().orEmpty() as List<K>
    for (key in keys) if (!processor(key)) return false
    return true
  }

  /** Gives each file in scope (or only restrictToFile) that has the key to the processor until it returns false. */
  fun <K, V> processValues(id: ID<K, V>, dataKey: K, restrictToFile: VirtualFile?, processor: ValueProcessor<V>,
                           scope: GlobalSearchScope): Boolean {
    for ((file, map) in data[id].orEmpty()) {
      if (restrictToFile != null && file != restrictToFile) continue
      if (!scope.contains(file) || !map.containsKey(dataKey)) continue
      @Suppress("UNCHECKED_CAST")
      if (!processor.process(file, map[dataKey] as V)) return false
    }
    return true
  }

  companion object {
    private val instance = FileBasedIndex()
    @JvmStatic fun getInstance(): FileBasedIndex = instance
  }
}
