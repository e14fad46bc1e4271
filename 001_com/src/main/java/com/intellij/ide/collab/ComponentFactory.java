package com.intellij.ide.collab;

/** Makes the parts of a collaboration banner, under the title it is made with; its members are reached through member ids. */
public final class ComponentFactory {
  private final long key;
  private final String title;

  private ComponentFactory(long key, String title) {
    this.key = key;
    this.title = title;
  }

  public static ComponentFactory create(long key, String title) {
    return new ComponentFactory(key, title);
  }
}
