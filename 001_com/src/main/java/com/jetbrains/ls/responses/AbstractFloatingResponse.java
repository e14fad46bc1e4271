package com.jetbrains.ls.responses;

/**
 * A licence server's answer to a floating-licence request, with its result code (filled in when the answer is read,
 * through member ids).
 */
public abstract class AbstractFloatingResponse {
  private ResponseCode responseCode;

  public ResponseCode getResponseCode() {
    return responseCode;
  }
}
