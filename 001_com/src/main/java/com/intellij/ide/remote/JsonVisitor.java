package com.intellij.ide.remote;

/** Receives the parts of a JSON document that {@link NativeGuard} walks; its members are reached through member ids. */
interface JsonVisitor {
}
