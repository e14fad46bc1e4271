package com.intellij.python.pyrefly;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class PythonPyreflyIcons {
  public static final @NotNull Icon Pyrefly = load("icons/pyrefly.svg", -1256508781, 2);

  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    // The path is resolved by this class's own loader, not by the caller's loader.
    return IconManager.getInstance().loadRasterizedIcon(path, PythonPyreflyIcons.class.getClassLoader(), cacheKey, flags);
  }
}
