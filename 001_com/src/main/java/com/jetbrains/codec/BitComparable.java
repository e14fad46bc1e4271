package com.jetbrains.codec;

/** A codec value made of bits, compared with its unused bits masked out. */
public interface BitComparable {
}
