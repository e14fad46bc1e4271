package com.intellij.ide.consent;

/**
 * Handles the entries of a consent service; its members are reached through member ids. A remote action
 * handler passes one as its client session's settings, hence settings too.
 */
public interface EntryHandler extends ActionResult {
}
