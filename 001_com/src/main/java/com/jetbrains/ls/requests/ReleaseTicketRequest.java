package com.jetbrains.ls.requests;

/** Tells the licence server that a ticket is given back. */
public final class ReleaseTicketRequest extends AbstractRequest {
  private final long salt;
  private final String privateKey;
  private final String secretKey;
  private final String token;
  private final String signature;
  private final String fingerprint;
  private final String hostInfo;

  public ReleaseTicketRequest(long salt, String privateKey, String secretKey, String token, String signature, String fingerprint,
      String hostInfo) {
    this.salt = salt;
    this.privateKey = privateKey;
    this.secretKey = secretKey;
    this.token = token;
    this.signature = signature;
    this.fingerprint = fingerprint;
    this.hostInfo = hostInfo;
  }
}
