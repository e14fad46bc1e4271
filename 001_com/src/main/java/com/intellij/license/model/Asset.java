package com.intellij.license.model;

/** A licensed asset handed out by a licensing client; its members are reached through member ids. */
public interface Asset {
}
