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

  /** Registers a listener of the connection status; it is reached through a member id. */
  default void addListener(java.util.function.Consumer<ConnectionStatus> listener) {
    throw new IllegalStateException("addListener is reached through a member id");
  }

  /** Registers a listener of status switches; it is reached through a member id. */
  default void addSwitchListener(java.util.function.Consumer<ConnectionStatus> listener) {
    throw new IllegalStateException("addSwitchListener is reached through a member id");
  }

  /** Registers a listener of session steps; it is reached through a member id. */
  default void addStepListener(java.util.function.Consumer<ConnectionStatus> listener) {
    throw new IllegalStateException("addStepListener is reached through a member id");
  }

  /** The products to choose from; reached through a member id. */
  default CompletableFuture<java.util.List<ProductInfo>> list() {
    return CompletableFuture.failedFuture(new IllegalStateException("list is reached through a member id"));
  }

  /** Starts authorising; reached through a member id. */
  default void authorize(boolean force, String vendor) {
    throw new IllegalStateException("authorize is reached through a member id");
  }

  /** Selects the product's vendor; reached through a member id. */
  default void selectVendor(ProductInfo product) {
    throw new IllegalStateException("selectVendor is reached through a member id");
  }
}
