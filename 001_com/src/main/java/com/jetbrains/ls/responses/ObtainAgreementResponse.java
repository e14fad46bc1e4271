package com.jetbrains.ls.responses;

/** The licence server's answer to an agreement request; its members are reached through member ids. */
public class ObtainAgreementResponse {
}
