package com.intellij.ide.actions.remote;

import com.intellij.ide.collab.sharing.model.Channel;

/** The channel of the session shared from this side, whose participant permissions can be set and refreshed. */
public interface LocalChannel extends Channel {
  void applyPermissions(ParticipantRole participantRole, boolean isEnabled, long key);

  void refreshPermissions(long key);
}
