package com.intellij.ide.actions.remote;

import com.intellij.ide.collab.sharing.model.Channel;

/** A licence controller among a session's channels; its members are reached through member ids. */
public interface LicenseController2 extends Channel {
}
