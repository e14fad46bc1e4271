package com.jetbrains.ls.responses;

/** The licence server's answer to a prolong ticket request; its members are reached through member ids. */
public class ProlongTicketResponse extends AbstractFloatingResponse {
}
