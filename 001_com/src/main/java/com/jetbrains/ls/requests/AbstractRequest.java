package com.jetbrains.ls.requests;

/** A request to the licence server, with the build number of the client that sends it; its other members are reached through member ids. */
public abstract class AbstractRequest {
  private String buildNumber;

  public void setBuildNumber(String buildNumber) {
    this.buildNumber = buildNumber;
  }
}
