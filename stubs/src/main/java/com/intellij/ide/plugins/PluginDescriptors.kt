// Stand-in for the host's API: reads each part's META-INF/plugin.xml, as the host's plug-in loader does.
package com.intellij.ide.plugins

import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/** One registered element of a descriptor: its tag, attributes and the namespace it was declared in. */
class DescriptorElement(val namespace: String, val tag: String, val attributes: Map<String, String>) {
  val qualifiedName: String get() = if (namespace.isEmpty()) tag else "$namespace.$tag"
}

object PluginDescriptors {
  /** Folder holding the NNN_* parts; the launcher and tests run from the project root. */
  private val root = File(System.getProperty("idea.plugins.root", "."))

  val elements: List<DescriptorElement> by lazy {
    val files = root.listFiles { f -> f.isDirectory }.orEmpty().sortedBy { it.name }
      .map { File(it, "src/main/resources/META-INF/plugin.xml") }.filter { it.isFile }
    files.flatMap { read(it) }
  }

  fun byName(qualifiedName: String): List<DescriptorElement> = elements.filter { it.qualifiedName == qualifiedName }

  fun read(file: File): List<DescriptorElement> {
    val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
    val result = ArrayList<DescriptorElement>()
    val children = doc.documentElement.childNodes
    for (i in 0 until children.length) {
      val section = children.item(i) as? Element ?: continue
      val ns = when (section.tagName) {
        "extensions" -> section.getAttribute("defaultExtensionNs")
        else -> section.tagName
      }
      val items = section.childNodes
      for (j in 0 until items.length) {
        val item = items.item(j) as? Element ?: continue
        val attrs = LinkedHashMap<String, String>()
        for (k in 0 until item.attributes.length) attrs[item.attributes.item(k).nodeName] = item.attributes.item(k).nodeValue
        result.add(DescriptorElement(ns, item.tagName, attrs))
      }
    }
    return result
  }

  fun instantiate(className: String): Any {
    val cls = Class.forName(className)
    // A Kotlin object keeps its one instance in the static INSTANCE field.
    runCatching { cls.getDeclaredField("INSTANCE") }.getOrNull()?.takeIf { java.lang.reflect.Modifier.isStatic(it.modifiers) }?.let { return it.get(null) }
    val ctor = cls.getDeclaredConstructor()
    ctor.isAccessible = true
    return ctor.newInstance()
  }
}
