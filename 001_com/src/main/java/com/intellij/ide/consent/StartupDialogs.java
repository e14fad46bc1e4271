package com.intellij.ide.consent;

/** The start-up consent dialogs of the product; its members are reached through member ids. */
final class StartupDialogs {
}
