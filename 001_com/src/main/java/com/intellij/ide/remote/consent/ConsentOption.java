package com.intellij.ide.remote.consent;

/** An option a remote session's settings offer, by its name; its other members are reached through member ids. */
public interface ConsentOption {
  String getName();
}
