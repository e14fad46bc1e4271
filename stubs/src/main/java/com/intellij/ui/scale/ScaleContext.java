// Stand-in for the host's API: the scale a component is painted at (always 1 here).
package com.intellij.ui.scale;

import java.awt.Component;

public final class ScaleContext {
  private final Component component;

  private ScaleContext(Component component) {
    this.component = component;
  }

  public static ScaleContext create(Component component) {
    return new ScaleContext(component);
  }

  public static ScaleContext create() {
    return new ScaleContext(null);
  }
}
