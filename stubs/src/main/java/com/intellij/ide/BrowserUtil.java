// Stand-in for the host's API: opens an address in the system browser where there is one.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() {}

  public static void browse(String url) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      try {
        Desktop.getDesktop().browse(URI.create(url));
      }
      catch (Exception ignored) {
        // no browser could be started
      }
    }
  }
}
