package com.intellij.ide.account.remote;

/** The extra argument an account query passes when it reads a licence's description. */
public final class ExtraArg {
}
