package com.intellij.ide.remote;

/**
 * The host whose plug-in state {@link PluginStateSync} keeps in step; its other members are reached through member ids.
 * On the normal path its flow flag is clear and its report flag set.
 */
public class PluginHost {
  static int flowFlag() {
    return 0;
  }

  static int reportFlag() {
    return 1;
  }
}
