package com.intellij.licensing.core;

import com.intellij.account.data.ConsentInfo;
import java.util.Date;

/** The licence facts a licensed asset answers; each check takes the caller's key. A lease can hold it. */
public abstract class LicenseData implements ConsentInfo {
  public abstract String getCategory(long key);

  public abstract Date getDate(long key);

  public abstract boolean isExpired(long key);

  public abstract boolean isOffline(long key);

  public abstract boolean isLicensed(long key);

  public abstract boolean isRenewable(long key);

  public abstract boolean isSubscribed(long key);
}
