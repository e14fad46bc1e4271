package com.jetbrains.numeric;

/**
 * Source of a numeric value.
 */
public interface NumericSource extends IntegerSource {
}
