package com.intellij.ide.consent2;

import com.intellij.ide.consent.ConsentRecord;
import com.jetbrains.beans.ProductInfo;
import java.util.concurrent.CompletableFuture;

/** The consents a user is asked about: requested and started off the UI, with its state, record, messages and handlers. */
public interface ConsentModel {
  CompletableFuture requestAsync(long key);

  void initialize(ProductInfo productInfo, long key);

  void startAsync(boolean forProjector, String text, long key);

  void notifyHandlers(int keyHigh, short keyMiddle, char keyLow);

  SessionContext currentState(long key);

  ConsentRecord currentRecord(long key);

  void attachMessage(int keyHigh, short keyMiddle, MessageEnvelope message, char keyLow);

  void detachMessage(MessageEnvelope message, long key);

  void attachHandler(HandlerRef handler, long key);

  void detachHandler(long key, HandlerRef handler);
}
