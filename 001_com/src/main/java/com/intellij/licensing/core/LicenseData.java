package com.intellij.licensing.core;

import java.util.Date;

/** The licence facts a licensed asset answers; each check takes the caller's key. */
public abstract class LicenseData {
  public abstract String getCategory(long key);

  public abstract Date getDate(long key);

  public abstract boolean isExpired(long key);

  public abstract boolean isOffline(long key);

  public abstract boolean isLicensed(long key);

  public abstract boolean isRenewable(long key);

  public abstract boolean isSubscribed(long key);
}
