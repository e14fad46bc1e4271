package com.intellij.ide.actions.remote;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import com.intellij.ide.account.consent.SessionContext;

/** Keeps keyed values of a remote session and tells subscribers when they change. */
interface CollectContinuation {
  SessionContext getDispatcher(long key);

  Subscription subscribe(int keyHigh, short keyMiddle, AccessChecker access, Consumer consumer, char keyLow);

  Subscription subscribePair(AccessChecker first, AccessChecker second, long key, Consumer consumer);

  void fire(int keyHigh, AccessChecker access, Object value, short keyMiddle, char keyLow);

  Object readValue(AccessChecker access, long key);

  Subscription mapSubscribe(AccessChecker source, AccessChecker target, Function map, long key);

  Subscription combineSubscribe(AccessChecker first, AccessChecker second, long key, AccessChecker target, BiFunction combine);
}
