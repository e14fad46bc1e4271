package com.intellij.ide.license;

/** Gives the links of the licence pages; its members are reached through member ids. */
public interface LinkProvider {
}
