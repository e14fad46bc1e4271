package com.intellij.ide.sharing;

/** A flow token of the sharing dialog; its members are reached through member ids. */
public interface FlowToken {
}
