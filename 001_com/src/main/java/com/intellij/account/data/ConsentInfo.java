package com.intellij.account.data;

/** What a stored lease holds (a ticket or a licensed asset); its members are reached through member ids. */
public interface ConsentInfo {
}
