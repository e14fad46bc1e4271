package com.jetbrains.codec;

/** The key under which {@link SerializedString} keeps its shared instances; its members are reached through member ids. */
class CacheKey {
}
