package com.jetbrains.beans;

/** The signature algorithm a certificate check uses; its members are reached through member ids. */
public interface Transport {
}
