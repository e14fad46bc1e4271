package com.intellij.ide.stats;

/** The data of one logged event, built up field by field through member ids. */
final class EventGroup {
}
