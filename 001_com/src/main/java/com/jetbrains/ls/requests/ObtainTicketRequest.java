package com.jetbrains.ls.requests;

/** Asks the licence server for a ticket for a product. */
public final class ObtainTicketRequest extends AbstractRequest {
  private final long salt;
  private final String privateKey;
  private final int productCodeId;
  private final int sessionTimeToLive;
  private final boolean trial;
  private final String token;
  private final String signature;
  private final String fingerprint;
  private final String hostInfo;

  public ObtainTicketRequest(long salt, String privateKey, int productCodeId, int sessionTimeToLive, boolean trial,
                             String token, String signature, String fingerprint, String hostInfo) {
    this.salt = salt;
    this.privateKey = privateKey;
    this.productCodeId = productCodeId;
    this.sessionTimeToLive = sessionTimeToLive;
    this.trial = trial;
    this.token = token;
    this.signature = signature;
    this.fingerprint = fingerprint;
    this.hostInfo = hostInfo;
  }
}
