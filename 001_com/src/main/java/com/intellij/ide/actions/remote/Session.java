package com.intellij.ide.actions.remote;

import java.util.concurrent.CompletionStage;

/** A remote session: started, stopped, reset and disposed, with its deadline, messages to the peer and pending work. */
public interface Session extends Model {
  void notifyPeer(int keyHigh, short keyMiddle, char keyLow);

  CompletionStage<Void> disposeAsync();

  void flush();

  void stop();

  void setDeadline(long deadline);

  void reset();

  void sendMessage(int keyHigh, short keyMiddle, char keyLow);
}
