package com.intellij.ide.actions.remote;

/** Drives the licence pages of the sharing dialog; its members are reached through member ids. */
public interface LicenseController {
}
