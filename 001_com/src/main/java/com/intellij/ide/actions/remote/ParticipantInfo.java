package com.intellij.ide.actions.remote;

import java.util.concurrent.CompletionStage;

/** A participant of a collaboration session, with the action offered for it; its other members are reached through member ids. */
public interface ParticipantInfo {
  CompletionStage<?> perform();
}
