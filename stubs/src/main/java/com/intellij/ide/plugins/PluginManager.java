// Stand-in for the host's API: the loaded plug-ins.
package com.intellij.ide.plugins;

public final class PluginManager {
  private PluginManager() {}

  public static IdeaPluginDescriptor[] getPlugins() {
    return PluginManagerCore.allPlugins().toArray(new IdeaPluginDescriptor[0]);
  }
}
