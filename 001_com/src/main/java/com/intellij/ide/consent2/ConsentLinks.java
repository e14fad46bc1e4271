package com.intellij.ide.consent2;

import java.io.IOException;

/** The consent panel's web addresses. */
final class ConsentLinks {
  private ConsentLinks() {}

  /** The account page's address; it is reached through a member id, so none is known here. */
  static String getAccountUrl() throws IOException {
    throw new IOException("account address is reached through a member id");
  }
}
