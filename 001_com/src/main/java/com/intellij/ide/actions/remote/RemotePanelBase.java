package com.intellij.ide.actions.remote;

import com.intellij.ide.account.Account;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.account.consent.SessionContext;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ide.consent2.ConsentModel;

/** The common part of the remote-session panels: the account, context, host, consent model and session they show. */
abstract class RemotePanelBase {
  private final Account account;
  private final long key;
  private final ActionContext context;
  private final ServiceHost serviceHost;
  private final ConsentModel model;
  private final SessionContext sessionContext;

  RemotePanelBase(Account account, long key, ActionContext context, ServiceHost serviceHost, ConsentModel model,
                  SessionContext sessionContext) {
    this.account = account;
    this.key = key;
    this.context = context;
    this.serviceHost = serviceHost;
    this.model = model;
    this.sessionContext = sessionContext;
  }
}
