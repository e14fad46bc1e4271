package com.intellij.ide.consent;

/** The action bar of a licence page; its members are reached through member ids. */
public interface ActionBar {
}
