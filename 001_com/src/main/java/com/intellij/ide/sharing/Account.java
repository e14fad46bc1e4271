package com.intellij.ide.sharing;

/** An account that a sharing panel can show; its members are reached through member ids. */
public interface Account {
}
