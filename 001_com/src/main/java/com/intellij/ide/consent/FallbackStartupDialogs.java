package com.intellij.ide.consent;

/** The start-up consent dialogs used for any other product; its members are reached through member ids. */
final class FallbackStartupDialogs {
}
