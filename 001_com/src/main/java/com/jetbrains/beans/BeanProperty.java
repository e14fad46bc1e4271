package com.jetbrains.beans;

import java.lang.reflect.Method;

/** A bean property listed by {@link BeanReflector}: its name, type, accessors and the key it was listed with. */
final class BeanProperty {
  private final String name;
  private final Class<?> type;
  private final Method readMethod;
  private final long key;
  private final Method writeMethod;

  BeanProperty(String name, Class<?> type, Method readMethod, long key, Method writeMethod) {
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.key = key;
    this.writeMethod = writeMethod;
  }
}
