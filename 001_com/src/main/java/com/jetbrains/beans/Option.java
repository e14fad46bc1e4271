package com.jetbrains.beans;

/** An option of a signature check of a licence server answer; its members are reached through member ids. */
public interface Option {
}
