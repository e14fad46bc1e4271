package com.intellij.ide.remote;

/** What a consent model asks for; its members are reached through member ids. */
public interface ConsentRequest {
}
