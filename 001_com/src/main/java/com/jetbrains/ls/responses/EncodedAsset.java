package com.jetbrains.ls.responses;

/** An asset as the licence server sends it; its members are reached through member ids. */
public class EncodedAsset {
}
