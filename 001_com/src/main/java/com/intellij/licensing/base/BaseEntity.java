package com.intellij.licensing.base;

import com.intellij.account.data.ConsentInfo;
import com.intellij.ide.remote.ResultHolder;
import java.util.Date;

/** The facts and checks of a licence ticket; each takes the caller's key. A lease can hold it. */
public abstract class BaseEntity implements ConsentInfo {
  public abstract String getToken(long key);

  public abstract ResultHolder getSession(int keyHigh, short keyMiddle, char keyLow);

  public abstract String getAccountId(int keyHigh, short keyMiddle, char keyLow);

  public abstract Date getIssuedDate(long key);

  public abstract boolean isActive(long key);

  public abstract boolean verifyToken(int keyHigh, short keyMiddle, char keyLow, boolean isOffline);

  public abstract Date getExpiryDate(long key);

  public abstract String toDisplayString(long key);

  public abstract boolean isTrial(long key);

  public abstract boolean isRenewable(long key);

  public abstract boolean isCommercial(long key);

  public abstract boolean isOffline(long key);

  public abstract boolean isExpired(long key);

  public abstract boolean isPerpetual(long key);

  public abstract int getDefaultCount(int keyHigh, short keyMiddle, char keyLow);

  public abstract Date getLastCheck(long key);
}
