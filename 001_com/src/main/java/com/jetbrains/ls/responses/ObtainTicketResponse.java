package com.jetbrains.ls.responses;

/** The licence server's answer to an obtain ticket request; its members are reached through member ids. */
public class ObtainTicketResponse extends AbstractFloatingResponse {
}
