package com.intellij.ide.remote;

import com.intellij.ide.session.Callback;

/** Run after a remote action: the callback a remote action handler hands its client session. */
public interface Callback2 extends Callback {
}
