package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the numeric member ids the hidden-string classes call through. It holds no table of ids:
 * the first commit ships none, so every id is unresolvable and raises an error.
 */
public final class ReflectionAccess {
  private static final Object[] NO_ARGS = new Object[0];

  private ReflectionAccess() {}

  public static Method findMethod(long id, long seed) {
    throw unresolved("method", id, seed);
  }

  public static Field findField(long id, long seed) {
    throw unresolved("field", id, seed);
  }

  public static Object[] packArgs(Object... args) {
    return args;
  }

  public static Object[] emptyArgs() {
    return NO_ARGS;
  }

  private static IllegalStateException unresolved(String kind, long id, long seed) {
    return new IllegalStateException("no " + kind + " table: member id " + id + " (seed " + seed + ") cannot be resolved");
  }
}
