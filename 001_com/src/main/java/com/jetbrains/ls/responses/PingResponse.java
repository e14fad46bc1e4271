package com.jetbrains.ls.responses;

/** The licence server's answer to a ping request; its members are reached through member ids. */
public class PingResponse extends AbstractFloatingResponse {
}
