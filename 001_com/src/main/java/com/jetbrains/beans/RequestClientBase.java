package com.jetbrains.beans;

/** The common part of the clients that send requests to the licence server. */
public class RequestClientBase {
}
