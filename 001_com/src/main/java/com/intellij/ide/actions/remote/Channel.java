package com.intellij.ide.actions.remote;

import com.intellij.ide.remote.session.SessionContext;
import com.intellij.ide.remote.session.actions.Cipher;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A channel of a remote session: its session context, the calls sent over it and the keyed values it carries. */
public interface Channel {
  SessionContext invokeRemote(long key);

  void sendCall(int keyHigh, Cipher key, Object packet, short keyMiddle, char keyLow);

  Object invokeValue(Cipher key, long params);

  Subscription mapWith(Cipher source, Cipher target, Function map, long key);

  Subscription combineWith(Cipher left, Cipher right, long key, Cipher result, BiFunction combine);

  Subscription consumeWith(int keyHigh, short keyMiddle, Cipher key, Consumer callback, char keyLow);

  Subscription forEachWith(Cipher first, Cipher second, long key, Consumer callback);
}
