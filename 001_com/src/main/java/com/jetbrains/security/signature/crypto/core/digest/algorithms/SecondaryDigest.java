package com.jetbrains.security.signature.crypto.core.digest.algorithms;

import com.jetbrains.security.signature.crypto.core.digest.Digest;

/** One of the message digests a signature check can select; its members are reached through member ids. */
public final class SecondaryDigest implements Digest {
}
