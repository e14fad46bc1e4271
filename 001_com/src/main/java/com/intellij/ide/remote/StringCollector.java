package com.intellij.ide.remote;

/** Collects the string value named {@code name} for a model while {@link NativeGuard} reads a document. */
final class StringCollector implements JsonVisitor {
  private final String name;
  private final ModelContext context;
  private final long key;
  private String value;

  StringCollector(String name, ModelContext context, long key) {
    this.name = name;
    this.context = context;
    this.key = key;
  }
}
