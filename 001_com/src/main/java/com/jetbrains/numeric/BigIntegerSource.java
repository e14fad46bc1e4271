package com.jetbrains.numeric;

import java.math.BigInteger;

/**
 * Source of a {@link BigInteger} value.
 */
public interface BigIntegerSource {
    /**
     * @return {@link BigInteger} converted from source
     */
    BigInteger toBigInteger();

    /**
     * @return data precision of the source
     */
    int getPrecision();
}
