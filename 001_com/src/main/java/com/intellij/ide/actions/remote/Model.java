package com.intellij.ide.actions.remote;

/** A remote-session model that is started once its panel is set up. */
public interface Model {
  void start();
}
