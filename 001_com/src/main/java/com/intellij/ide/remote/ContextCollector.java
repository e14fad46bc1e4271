package com.intellij.ide.remote;

/** Collects values for a model and its nested models while {@link NativeGuard} reads a document. */
final class ContextCollector implements JsonVisitor {
  private final long key;
  private final ModelContext[] contexts;
  private final ModelContext context;

  ContextCollector(int keyHigh, short keyMiddle, ModelContext[] contexts, char keyLow, ModelContext context) {
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.contexts = contexts;
    this.context = context;
  }
}
