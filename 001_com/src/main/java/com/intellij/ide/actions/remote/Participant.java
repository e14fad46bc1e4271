package com.intellij.ide.actions.remote;

import com.intellij.ide.collab.sharing.model.Channel;

/** The channel of a participant of a remote session; its members are reached through member ids. */
public interface Participant extends Channel {
}
