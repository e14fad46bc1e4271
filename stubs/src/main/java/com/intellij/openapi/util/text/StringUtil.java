// Stand-in for the host's API: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {}

  public static boolean isEmptyOrSpaces(String text) {
    return text == null || text.isBlank();
  }

  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }
}
