package com.intellij.ide.account;

/** The context an account action runs in; its members are reached through member ids. */
public interface ActionContext {
}
