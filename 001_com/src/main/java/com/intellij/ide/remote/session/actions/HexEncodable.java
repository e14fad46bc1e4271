package com.intellij.ide.remote.session.actions;

import com.intellij.ide.actions.remote.Channel;

/** A channel that hands its values on in encoded form; its members are reached through member ids. */
public interface HexEncodable extends Channel {
}
