// Stand-in for the host's API: a tool window.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface ToolWindow {
  String getId();

  JComponent getComponent();

  boolean isVisible();

  void show(Runnable runnable);

  default void show() {
    show(null);
  }

  void activate(Runnable runnable, boolean autoFocusContents, boolean forced);

  default void activate(Runnable runnable) {
    activate(runnable, true, true);
  }

  boolean isShowStripeButton();
}
