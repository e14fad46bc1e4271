package com.intellij.ide.remote;

/** A model that {@link NativeGuard} reads JSON into; its members are reached through member ids. */
public interface ModelContext {
}
