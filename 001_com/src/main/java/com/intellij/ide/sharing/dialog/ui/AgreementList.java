package com.intellij.ide.sharing.dialog.ui;

import com.intellij.ide.account.ActionContext;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ui.components.JBList;
import javax.swing.DefaultListModel;

/** The list of items a sharing dialog page offers; its other members are reached through member ids. */
final class AgreementList extends JBList<ActionContext> {
  private final long key;
  private final ServiceHost serviceHost;

  AgreementList(long key, DefaultListModel<ActionContext> model, ServiceHost serviceHost) {
    super(model);
    this.key = key;
    this.serviceHost = serviceHost;
  }
}
