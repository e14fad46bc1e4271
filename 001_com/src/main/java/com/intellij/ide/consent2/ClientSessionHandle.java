package com.intellij.ide.consent2;

import com.intellij.ide.remote.Channel;

/** The session a consent model opened over a channel; its members are reached through member ids. */
final class ClientSessionHandle {
  private final ReflectiveSessionProxy owner;
  private final Channel channel;

  ClientSessionHandle(ReflectiveSessionProxy owner, Channel channel) {
    this.owner = owner;
    this.channel = channel;
  }
}
