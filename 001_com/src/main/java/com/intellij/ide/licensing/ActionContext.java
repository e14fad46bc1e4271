package com.intellij.ide.licensing;

/** The licensing session a stored lease belongs to; its members are reached through member ids. */
public interface ActionContext {
}
