package com.intellij.ide.messaging.defaults;

import com.intellij.ide.messaging.Channel3;

/** The default message channel, used when no other serves a context. */
public interface ErrorReporter extends Channel3 {
}
