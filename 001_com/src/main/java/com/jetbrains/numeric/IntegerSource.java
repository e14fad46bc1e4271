package com.jetbrains.numeric;

/**
 * Source of an integer value.
 * @see NumericSource
 */
public interface IntegerSource extends BigIntegerSource {
}
