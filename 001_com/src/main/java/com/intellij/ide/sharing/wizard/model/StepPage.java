package com.intellij.ide.sharing.wizard.model;

/** A page shown by a step of the sharing wizard; its members are reached through member ids. */
public interface StepPage {
}
