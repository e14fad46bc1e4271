package com.intellij.ide.messaging;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.consent.MessageBundle;
import com.intellij.ide.remote.Callback;
import java.util.List;

/** A message channel for an action context: connections, access, sending, and the texts and bundle of its messages. */
public interface Channel3 {
  Connection open(ActionContext context, boolean firstFlag, boolean secondFlag, long key);

  boolean hasAccess(int keyHigh, ActionContext context, short keyMiddle, boolean firstFlag, boolean secondFlag, char keyLow);

  void send(ActionContext context, int keyHigh, short keyMiddle, boolean firstFlag, char keyLow, boolean secondFlag);

  void release(long key, ActionContext context);

  void register(ActionContext context, Callback callback, long key);

  List findAll(ActionContext context, int keyHigh, ConsentInfo info, short keyMiddle, char keyLow);

  String describe(ActionContext context, boolean flag, long key);

  String getText(ActionContext context, long key, boolean flag);

  String getValue(ActionContext context, int keyHigh, boolean flag, short keyMiddle, char keyLow);

  String readString(ActionContext context, boolean flag, int keyHigh, short keyMiddle, char keyLow);

  String readTitle(ActionContext context, long key, boolean flag);

  MessageBundle getBundle(long key);

  String resolveTitle(ActionContext context, long key);

  String resolveText(ActionContext context, long key);

  String resolveHelp(long key, ActionContext context);

  String resolveMessage(int keyHigh, short keyMiddle, ActionContext context, char keyLow, String text);

  String lookupMessage(long key, String resource);
}
