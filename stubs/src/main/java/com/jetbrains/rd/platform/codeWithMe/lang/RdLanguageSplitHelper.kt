// Stand-in for the host's API: which of a plug-in's extensions run on the frontend, the backend or both.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginDescriptors

class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  /** The plug-in as one module of [moduleType] holding the extensions its descriptor registers. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo {
    val extensions = PluginDescriptors.read(descriptor.descriptorFile)
      .filter { it.attributes.containsKey("implementation") || it.attributes.containsKey("serviceImplementation") }
      .groupBy { it.qualifiedName }
      .map { (epName, elements) ->
        ExtensionInfo(epName, WhereItRuns.COMMON, WhereItRuns.COMMON.allowedTypes.contains(moduleType), null,
                      elements.map { it.attributes["implementation"] ?: it.attributes.getValue("serviceImplementation") })
      }
    return ModulesInfo(listOf(ModuleInfo(descriptor.pluginId.idString, moduleType, extensions)), emptyList())
  }

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    /** Where an extension point's implementations may run, as the module types that may hold them. */
    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      COMMON(setOf(ModuleType.COMMON))
    }

    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns,
      val isSupported: Boolean,
      val severity: String?,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}
