package com.intellij.ide.P;

import com.intellij.ide.P.J.Pj;

import java.util.Date;

/** The checks a session makes: entries, release and build dates, and the request check. */
public interface Z {
  Pj P(String id, long expiration, String secretHash, String algorithm,
       int passwordLength, long attemptMax, String reconnectProtocol, String digest, String profile);

  Date P(long referenceTime);

  Date A(int year, short month, char day);

  H P();
}
