package com.intellij.ide.consent;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.consent.MessageBundle;
import com.intellij.ide.messaging.Connection;
import com.intellij.ide.remote.Callback;
import java.util.List;

/**
 * The consent side of a message channel: asks the user, shows errors, and gives the texts of its messages. Its
 * shape matches {@link com.intellij.ide.messaging.Channel3}, but its callers know its members by other names.
 */
public interface Channel3 {
  Connection askUserChoice(ActionContext actionContext, boolean useContext, boolean alternate, long key);

  void showErrorDialog(long key, ActionContext actionContext);

  void showExceptionDialog(ActionContext actionContext, Callback failure, long key);

  boolean confirm(int keyHigh, ActionContext actionContext, short keyMiddle, boolean useContext, boolean alternate, char keyLow);

  void showErrorAndBrowse(ActionContext actionContext, int keyHigh, short keyMiddle, boolean useContext, char keyLow, boolean alternate);

  List buildDetailLines(ActionContext actionContext, int keyHigh, ConsentInfo consentInfo, short keyMiddle, char keyLow);

  String getHelpText(ActionContext actionContext, long key);

  String getButtonText(ActionContext actionContext, long key, boolean useContext);

  MessageBundle getHandler(long key);

  String getSubtitle(ActionContext actionContext, long key);

  String getTitle(ActionContext actionContext, boolean useContext, int keyHigh, short keyMiddle, char keyLow);

  String getDescription(ActionContext actionContext, long key, boolean useContext);

  String getMessageText(ActionContext actionContext, int keyHigh, boolean skip, short keyMiddle, char keyLow);

  String getFooter(long key, ActionContext actionContext);

  String getReportTitle(ActionContext actionContext, boolean useContext, long key);

  String getNoticeText(int keyHigh, short keyMiddle, ActionContext actionContext, char keyLow, String text);

  String getLabel(long key, String string);
}
