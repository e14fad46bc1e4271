package com.intellij.ide.remote;

/** A channel a remote session is opened over; its members are reached through member ids. */
public interface Channel {
}
