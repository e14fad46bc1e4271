package com.jetbrains.ls.responses;

/** A licence as the licence server sends it; its members are reached through member ids. */
public class License {
}
