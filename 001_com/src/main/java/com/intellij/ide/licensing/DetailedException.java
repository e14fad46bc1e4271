package com.intellij.ide.licensing;

/** A licensing failure that carries details; its members are reached through member ids. */
public class DetailedException extends Exception {
  public DetailedException(String message) {
    super(message);
  }
}
