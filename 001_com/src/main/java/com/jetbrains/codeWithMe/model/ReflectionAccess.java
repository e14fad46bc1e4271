package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Resolves the numeric member ids the hidden-string classes call through. It holds no table of ids:
 * this code ships none, so every id is unresolvable and raises an error.
 */
public final class ReflectionAccess {
  private static final Object[] NO_ARGS = new Object[0];

  private ReflectionAccess() {}

  public static Method findMethod(long id, long seed) {
    throw unresolved("method", id, seed);
  }

  public static Method method(long id, long seed) {
    return findMethod(id, seed);
  }

  public static Method resolve(long id, long seed) {
    return findMethod(id, seed);
  }

  public static Method resolveMethod(long id, long seed) {
    return findMethod(id, seed);
  }

  public static Method methodOf(long id, long seed) {
    return findMethod(id, seed);
  }

  public static Method getMethod(long id, long seed) {
    return findMethod(id, seed);
  }

  public static Method lookupMethod(long id, long seed) {
    return findMethod(id, seed);
  }

  public static Field findField(long id, long seed) {
    throw unresolved("field", id, seed);
  }

  public static Field field(long id, long seed) {
    return findField(id, seed);
  }

  public static Object[] packArgs(Object... args) {
    return args;
  }

  public static Object[] args(Object... args) {
    return args;
  }

  public static Field resolveField(long id, long seed) {
    return findField(id, seed);
  }

  public static Field fieldOf(long id, long seed) {
    return findField(id, seed);
  }

  public static Field getField(long id, long seed) {
    return findField(id, seed);
  }

  public static Field lookupField(long id, long seed) {
    return findField(id, seed);
  }

  public static Field findStaticField(long id, long seed) {
    return findField(id, seed);
  }

  public static Object[] arguments(Object... args) {
    return args;
  }

  public static Object[] packArguments(Object... args) {
    return args;
  }

  public static Object[] keyArgs(long key) {
    return new Object[] {key};
  }

  public static Object[] splitKeyArgs(int keyHigh, short keyMiddle, char keyLow) {
    return new Object[] {keyHigh, keyMiddle, keyLow};
  }

  public static Object[] keyTargetArgs(long key, Object target) {
    return new Object[] {key, target};
  }

  public static Object[] targetKeyArgs(Object target, long key) {
    return new Object[] {target, key};
  }

  public static Object[] splitKeyTargetArgs(int keyHigh, short keyMiddle, Object target, char keyLow) {
    return new Object[] {keyHigh, keyMiddle, target, keyLow};
  }

  public static Object[] packLong(long value) {
    return new Object[] {value};
  }

  public static Object[] packInt(int value) {
    return new Object[] {value};
  }

  public static Object[] packKey(int key, short salt, char index) {
    return new Object[] {key, salt, index};
  }

  public static Object[] elementArguments(int key, short salt, char index, Element element) {
    return new Object[] {key, salt, index, element};
  }

  public static Object[] nodeListArguments(long key, NodeList nodes) {
    return new Object[] {key, nodes};
  }

  public static Object[] emptyArgs() {
    return NO_ARGS;
  }

  public static Object[] noArgs() {
    return NO_ARGS;
  }

  public static Object[] noArguments() {
    return NO_ARGS;
  }

  public static Object[] emptyArguments() {
    return NO_ARGS;
  }

  private static IllegalStateException unresolved(String kind, long id, long seed) {
    return new IllegalStateException("no " + kind + " table: member id " + id + " (seed " + seed + ") cannot be resolved");
  }
}
