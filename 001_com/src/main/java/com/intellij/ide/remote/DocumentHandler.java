package com.intellij.ide.remote;

/** A channel a problem report is sent over; its members are reached through member ids. */
public interface DocumentHandler extends Channel {
}
