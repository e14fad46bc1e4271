package com.intellij.ide.actions.remote;

/** The model behind a step of the sharing wizard; its members are reached through member ids. */
public interface StepModel {
}
