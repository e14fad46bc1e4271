package com.intellij.ide.actions.remote;

/** A role a participant of a shared session can be given; its members are reached through member ids. */
public interface ParticipantRole {
}
