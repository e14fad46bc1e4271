package com.intellij.python.ruff;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class PythonRuffIcons {

  public static final @NotNull Icon Ruff = load("icons/ruff.svg", 19919750, 2);

  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    // The icon path is looked up among the resources visible to this class's own loader.
    return IconManager.getInstance().loadRasterizedIcon(path, PythonRuffIcons.class.getClassLoader(), cacheKey, flags
    );
  }

}
