package com.jetbrains.security.signature.crypto.core.encoding;

/** The encoded identifier of a digest algorithm; its members are reached through member ids. */
public interface AlgorithmId {
}
