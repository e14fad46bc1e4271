package com.intellij.ide.remote;

import java.util.Date;

/** The facts of a licence ticket that {@link LicenseChecker} verifies; its members are reached through member ids. */
final class TicketInfo {
  private final long key;
  private final String id;
  private final Date issuedDate;
  private final Date expiryDate;
  private final boolean offline;

  TicketInfo(int keyHigh, String id, Date issuedDate, short keyMiddle, Date expiryDate, boolean offline, char keyLow) {
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.id = id;
    this.issuedDate = issuedDate;
    this.expiryDate = expiryDate;
    this.offline = offline;
  }
}
