package com.jetbrains.ls.responses;

/** The licence server's answer to a release ticket request; its members are reached through member ids. */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
}
