package com.jetbrains.beans;

/** One of the bridge's transport resolvers; there is no member table to resolve a transport from, so it raises. */
final class BackupInvoker extends InvokerBridge {
  @Override
  public Transport resolve(String primary, String secondary, long key) {
    throw new IllegalStateException("no member table: transport (key " + key + ") cannot be resolved");
  }
}
