package com.intellij.ide.sharing.wizard;

/** Describes a step of the sharing wizard; its members are reached through member ids. */
public interface StepDescriptor {
}
