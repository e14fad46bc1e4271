package com.intellij.ide.remote;

/** A check that {@link LicenseChecker} applies to a licence value; its members are reached through member ids. */
final class SessionValue {
}
