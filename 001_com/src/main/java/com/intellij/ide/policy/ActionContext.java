package com.intellij.ide.policy;

/** The scope a consent entry is made for; its members are reached through member ids. */
public interface ActionContext {
}
