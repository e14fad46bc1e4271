package com.intellij.ide.actions.remote;

import java.util.concurrent.CompletionStage;

/** What a remote-session controller offers: start, connect to or join a session, and open it in the browser. */
interface SessionOps {
  CompletionStage<Void> startSession();

  CompletionStage<Void> connect();

  CompletionStage<Void> joinSession();

  void openInBrowser(int keyHigh, short keyMiddle, char keyLow);
}
