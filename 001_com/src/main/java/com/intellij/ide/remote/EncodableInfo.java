package com.intellij.ide.remote;

import com.intellij.account.data.ConsentInfo;

/** Lease content that writes itself in encoded form; its members are reached through member ids. */
public interface EncodableInfo extends ConsentInfo {
}
