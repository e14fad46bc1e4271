package com.intellij.python.pyright;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class PythonPyrightIcons {
  /**
   * Both icons are loaded during class initialization, the first time any member of this class is
   * used.
   */
  public static final @NotNull Icon Basedpyright = load("icons/basedpyright.png", 0, 2);
  public static final @NotNull Icon Pyright = load("icons/pyright.png", 0, 2);

  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, PythonPyrightIcons.class.getClassLoader(), cacheKey, flags);
  }
}
