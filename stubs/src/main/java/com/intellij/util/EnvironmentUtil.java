// Stand-in for the host's API: the environment the application was started with.
package com.intellij.util;

public final class EnvironmentUtil {
  private EnvironmentUtil() {}

  public static String getValue(String name) {
    return System.getenv(name);
  }
}
