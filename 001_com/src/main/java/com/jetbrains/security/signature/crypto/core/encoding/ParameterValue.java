package com.jetbrains.security.signature.crypto.core.encoding;

/** An encoded algorithm parameter; its members are reached through member ids. */
public interface ParameterValue {
}
