package com.jetbrains.beans;

/** A source of revoked certificates; its members are reached through member ids. */
public interface RevocationSource {
}
