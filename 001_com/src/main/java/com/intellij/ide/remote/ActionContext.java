package com.intellij.ide.remote;

/** The context a remote action handler runs in: the session host it hands its client session. */
public interface ActionContext extends SessionHost {
}
