package com.jetbrains.security.signature.crypto.core.digest.hash;

/** The hash a signature engine works with; its members are reached through member ids. */
public final class HashFunction {
}
