package com.intellij.account.errors.signals;

/** A failed step of a key check, handed on to the caller. */
public class ErrorSignal extends RuntimeException {
}
