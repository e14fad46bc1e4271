package com.intellij.ide.actions.remote;

/** An action a remote-session controller offers; its members are reached through member ids. */
interface SessionAction {
}
