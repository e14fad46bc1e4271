package com.intellij.ide.consent;

import com.intellij.ide.account.ActionContext;
import com.intellij.ide.consent2.ConsentModel;

/** The front end that carries a consent model's requests to the service host; its members are reached through member ids. */
public class RemoteFrontend {
  private final long key;
  private final ConsentModel model;
  private final ServiceHost serviceHost;
  private final ActionContext context;

  public RemoteFrontend(long key, ConsentModel model, ServiceHost serviceHost, ActionContext context) {
    this.key = key;
    this.model = model;
    this.serviceHost = serviceHost;
    this.context = context;
  }
}
