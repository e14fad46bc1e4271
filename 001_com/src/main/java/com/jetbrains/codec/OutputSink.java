package com.jetbrains.codec;

/** Where codec values write their encoding; its members are reached through member ids. */
class OutputSink {
}
