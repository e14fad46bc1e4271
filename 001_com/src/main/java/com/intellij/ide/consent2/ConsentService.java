package com.intellij.ide.consent2;

/** Connects the consent session; its work is reached through member ids, so it raises. */
final class ConsentService {
  private static final ConsentService INSTANCE = new ConsentService();

  static ConsentService getInstance() {
    return INSTANCE;
  }

  void connect() {
    throw new IllegalStateException("connect is reached through a member id");
  }

  void reset() {
    throw new IllegalStateException("reset is reached through a member id");
  }
}
