package com.intellij.python.ty;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class PythonTYIcons {
  /**
   * Set once when the class initializes, so every caller shares this same Icon reference.
   */
  public static final @NotNull Icon TY = load("icons/ty.png", 0, 2);

  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, PythonTYIcons.class.getClassLoader(), cacheKey, flags);
  }
}
