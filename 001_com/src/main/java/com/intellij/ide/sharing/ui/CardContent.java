package com.intellij.ide.sharing.ui;

/** The content of a {@link CardPanel}; its members are reached through member ids. */
interface CardContent {
}
