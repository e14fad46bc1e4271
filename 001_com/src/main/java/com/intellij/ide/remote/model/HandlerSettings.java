package com.intellij.ide.remote.model;

import com.intellij.ide.consent.EntryHandler;

/** The settings of a remote action handler: the entry handler it hands its client session. */
public interface HandlerSettings extends EntryHandler {
}
