package com.intellij.ide.sharing.dialog;

/** Describes a page of the sharing dialog; its members are reached through member ids. */
public interface PanelDescriptor {
}
