package com.intellij.connection.state;

/** The state a remote session reports once it has run; its members are reached through member ids. */
public interface ExecutionState {
}
