package com.intellij.ide.consent;

/** The settings of a consent service; its members are reached through member ids. */
public interface ActionResult {
}
