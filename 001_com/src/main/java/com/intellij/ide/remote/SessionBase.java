package com.intellij.ide.remote;

/** A session of a session host, known by its id. */
abstract class SessionBase {
  private final SessionHost host;
  private final String sessionId;

  SessionBase(SessionHost host, String sessionId) {
    this.host = host;
    this.sessionId = sessionId;
  }
}
