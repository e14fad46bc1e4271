// Stand-in for the host's API: the loaded plug-ins, known by the <id> of each part's descriptor.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

class IdeaPluginDescriptor(val pluginId: PluginId, val descriptorFile: File) {
  /** Every loaded plug-in is enabled here. */
  fun isEnabled(): Boolean = true

  /** The code of the paid product the plug-in belongs to: its descriptor's <product-descriptor code="...">, if any. */
  fun getProductCode(): String? =
    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptorFile).documentElement
      .getElementsByTagName("product-descriptor").item(0)?.attributes?.getNamedItem("code")?.nodeValue
}

object PluginManagerCore {
  private val plugins: List<IdeaPluginDescriptor> by lazy {
    File(System.getProperty("idea.plugins.root", ".")).listFiles { f -> f.isDirectory }.orEmpty().sortedBy { it.name }
      .map { File(it, "src/main/resources/META-INF/plugin.xml") }.filter { it.isFile }
      .mapNotNull { file ->
        val ids = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).documentElement.getElementsByTagName("id")
        ids.item(0)?.textContent?.trim()?.let { IdeaPluginDescriptor(PluginId.getId(it), file) }
      }
  }

  /** True when the plug-ins are loaded from source folders (as the stand-in loads the parts' descriptors). */
  @JvmStatic fun isRunningFromSources(): Boolean = plugins.any { it.descriptorFile.path.contains("src/main/resources") }

  @JvmStatic fun findPlugin(id: PluginId): IdeaPluginDescriptor? = plugins.firstOrNull { it.pluginId == id }

  @JvmStatic fun allPlugins(): List<IdeaPluginDescriptor> = plugins

  /** Whether a vendor is the platform's own maker: no vendor is recognised here. */
  @JvmStatic fun isDevelopedByJetBrains(@Suppress("UNUSED_PARAMETER") vendor: String?): Boolean = false
}
