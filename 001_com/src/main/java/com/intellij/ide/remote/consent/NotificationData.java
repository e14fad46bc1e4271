package com.intellij.ide.remote.consent;

import java.util.List;

import com.intellij.ide.remote.model.ConsentInfo;
import com.intellij.ide.remote.model.RemoteSession;

/** A consent notice parsed from a remote message: its session kind, texts and metadata. */
public final class NotificationData implements ConsentInfo {
  private final RemoteSession session;
  private final String message;
  private final String title;
  private final String heading;
  private final List meta;

  public NotificationData(RemoteSession session, String message, String title, String heading, List meta) {
    this.session = session;
    this.message = message;
    this.title = title;
    this.heading = heading;
    this.meta = meta;
  }
}
