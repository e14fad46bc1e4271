package com.intellij.ide.remote;

/** Columns of the WMI query in {@link HardwareIds}; its callers reach the constants only through member ids. */
enum WmiProperty {
}
