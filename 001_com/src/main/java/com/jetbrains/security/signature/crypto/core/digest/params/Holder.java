package com.jetbrains.security.signature.crypto.core.digest.params;

/** The public key parameters a signature is checked against; its members are reached through member ids. */
public interface Holder {
}
