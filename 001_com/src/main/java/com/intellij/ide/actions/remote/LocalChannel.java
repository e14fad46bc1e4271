package com.intellij.ide.actions.remote;

import com.intellij.ide.collab.sharing.model.Channel;

/** The channel of the session shared from this side; its members are reached through member ids. */
public interface LocalChannel extends Channel {
}
