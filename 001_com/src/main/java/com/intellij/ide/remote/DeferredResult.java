package com.intellij.ide.remote;

import com.intellij.account.data.ConsentInfo;

/** A ticket a lease holds; its members are reached through member ids. */
public interface DeferredResult extends ConsentInfo {
}
