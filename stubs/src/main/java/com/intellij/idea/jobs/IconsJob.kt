// Stand-in for the host's API: the host resolving icon references (Class.FIELD or Class.method) as in descriptors.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import javax.swing.Icon

/** `job icons REF...`: resolves each icon reference and prints its size. */
class IconsJob : HostJob {
  override val name = "icons"
  override fun run(args: List<String>) {
    for (ref in args) {
      val cls = Class.forName(ref.substringBeforeLast('.'))
      val member = ref.substringAfterLast('.')
      val instance = runCatching { cls.getField("INSTANCE").get(null) }.getOrNull()
      val icon = (runCatching { cls.getField(member).get(null) }.getOrNull()
                  ?: cls.getMethod(member).invoke(instance)) as Icon
      println("$ref ${icon.iconWidth}x${icon.iconHeight}")
    }
  }
}
