package com.jetbrains.ls.responses;

/** An asset as the licence server sends it, in its encoded text; its members are reached through member ids. */
public class EncodedAsset {
  private final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }
}
