package com.intellij.ide.consent;

/** One consent entry a confirmation panel shows for a scope; its members are reached through member ids. */
interface ConfirmationEntry {
}
