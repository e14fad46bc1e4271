/*
 * Implements Session as a wrapper around another Session. Most operations first resolve an object
 * through a reflected static call, pass it derived key values, and then forward the original call
 * to a Session read from a field of this proxy. setDeadline skips the first step and only
 * forwards. Members are reached through ReflectionAccess lookups keyed by a long id plus a
 * per-call key. Integer, short and char arguments are packed into one 64-bit key, and derived keys
 * are split back into the same three-part shape. The constructor registers a Relay and two
 * consumers. A lazily decoded string table feeds the message that failWith throws.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.Account;
import com.intellij.ide.consent2.ConsentModel;
import com.intellij.ide.actions.remote.ActionMenu;
import com.intellij.ide.collab.sharing.model.Channel;
import com.intellij.ide.actions.remote.LocalChannel;
import com.intellij.ide.actions.remote.Model;
import com.intellij.ide.actions.remote.Participant;
import com.intellij.ide.actions.remote.Session;
import com.intellij.ide.stats.Result2;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every Session override and the constructor wrap their whole body in a catch of Throwable that
 * ends in rethrow. Any failure, checked or not, therefore leaves the method unchanged and
 * undeclared.
 */
class RemoteSessionProxy extends ProxyBase<Session> implements Session {
  /**
   * Filled once by the static initializer with three entries, still masked. fs indexes it by slot
   * and never changes it.
   */
  private static final String[] encodedStrings;
  /**
   * Decoded cache that runs parallel to encodedStrings. A null slot means fs has not decoded it
   * yet. Once filled, a slot is returned as is on every later call.
   */
  private static final String[] decodedStrings;
  @Nullable
  private Channel handler;

  // Unpacks the string table: each chunk is XOR-masked with a repeating 7-value key.
  static {
    // The table holds exactly three entries. A packed source with more chunks would make
    // table[count++] go out of bounds, and one with fewer would leave null slots that fs cannot
    // decode.
    String[] table = new String[3];
    int count = 0;
    String packed = "";
    int length = ""
        .length();
    // Only the first chunk length comes from this constant. Every later length is read from the
    // packed string itself, in the character right after the previous chunk.
    char chunkLength = '*';
    // Starting at -1 makes the first increment land on 0. On later passes the same increment steps
    // over the length character read at the bottom of the loop.
    int offset = -1;
    while (true) {
      offset++;
      // The substring must lie inside packed. A length character that points past the end throws
      // StringIndexOutOfBoundsException during class initialization.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      // A do-while runs its body once even for a zero-length chunk, so an empty chunk would fail
      // on chars[0].
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 114;
            break;
          case 1:
            mask = 115;
            break;
          case 2:
            mask = 100;
            break;
          case 3:
            mask = 103;
            break;
          case 4:
            mask = 8;
            break;
          case 5:
            mask = 119;
            break;
          default:
            mask = 36;
            break;
        }
        // Each character is XORed with 45 combined with the position mask. Position 7 reuses the
        // mask of position 0, position 8 that of position 1, and so on.
        chars[index] = (char) (chars[index] ^ (45 ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded entries share one String instance.
      table[count++] = new String(chars).intern();
      // Advances past the chunk just read. The loop stops once the offset reaches the total
      // length, so the chunk lengths must sum, together with their length characters, to exactly
      // that length.
      if ((offset += chunkLength) >= length) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    encodedStrings = table;
    // Same size as the encoded table, so any slot fs accepts has a cache cell.
    decodedStrings = new String[3];
  }

  /**
   * The count, length and id parameters are packed into one key that picks every reflected member
   * used here. The constructor registers a Relay built from this proxy, then subscribes an
   * ActionMenu consumer and a Channel consumer on the Session held in a field. Finally it stores a
   * new array through HandlerRegistry.setHandlers.
   */
  RemoteSessionProxy(int count, Session session, ConsentModel consentModel, short length, char id) {
    super(session);
    // Packs count into bits 32–63, length into bits 16–31 and id into bits 0–15. Example: count 1,
    // length 2, id 3 gives 0x0000000100020003. For length -1, the shift left by 48 and unsigned
    // shift right by 32 drop the sign extension, leaving only 0xFFFF in bits 16–31.
    long key = (long) count << 32 | (long) length << 48 >>> 32 | (long) id << 48 >>> 48;
    long relayKey = key ^ 0x1a11e8cb7aecL;
    // The three splits undo the packing. An unsigned shift right by 32 yields the top 32 bits.
    // Shifting left by 32 and then right by 48 yields bits 16–31, and shifting left by 48 and then
    // right by 48 yields bits 0–15. For 0x0000000100020003 they give 1, 2 and 3.
    int relayHigh = (int) (relayKey >>> 32);
    int relayMid = (int) (relayKey << 32 >>> 48);
    int relayLow = (int) (relayKey << 48 >>> 48);
    long listenerKey = key ^ 0x59ed7d209faaL;
    int listenerHigh = (int) (listenerKey >>> 32);
    int listenerMid = (int) (listenerKey << 32 >>> 48);
    int listenerLow = (int) (listenerKey << 48 >>> 48);
    try {
      Account[] accounts = HandlerRegistry.getHandlers();
      // Clears a reflected field of this proxy before any registration, so the consumers added
      // below start from a null value.
      ReflectionAccess.field(-3242456718531531535L, key).set(this, null);
      // The argument order is fixed: the int part, then the short part, then the Relay, then the
      // char part. The reflected method receives them in exactly this order.
      Object[] relayArgs = ReflectionAccess.args(relayHigh, (short) relayMid, new Relay(this, consentModel), (char) relayLow);
      Method register = ReflectionAccess.method(-3047279055702166900L, key);
      try {
        // Reflection wraps whatever the target throws in InvocationTargetException. Unwrapping
        // here lets the original exception reach the outer catch and rethrow, not the wrapper.
        register.invoke(consentModel, relayArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The session that receives the menu subscription is read from a field of this proxy, not
      // from the constructor argument.
      Session menuSession = (Session) ReflectionAccess.field(-3224667714851037803L, key).get(this);
      // Both subscriptions pass the same listener key parts, with a value from a different static
      // field in each. They differ only in that value and in the consumer type.
      Object[] menuArgs = ReflectionAccess.args(listenerHigh, (short) listenerMid,
          ReflectionAccess.field(-3036122004855017830L, key).get(null), (Consumer<ActionMenu>) menu -> {
        try {
          // The lambda uses its own fixed key rather than the constructor key. Its lookups
          // therefore do not depend on the arguments the proxy was built with.
          long menuKey = 93809812128701L;
          long instanceKey = menuKey ^ 0x6193303a1885L;
          long callKey = menuKey ^ 0x59897acc2f6L;
          int callHigh = (int) (callKey >>> 32);
          int callMid = (int) (callKey << 32 >>> 48);
          int callLow = (int) (callKey << 48 >>> 48);
          try {
            // A null menu skips both reflected calls and returns normally.
            if (menu != null) {
              Object[] instanceArgs = ReflectionAccess.args(instanceKey);
              Method getInstance = ReflectionAccess.method(4763599126506276441L, menuKey);
              Object instance;
              try {
                instance = getInstance.invoke(null, instanceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] callArgs = ReflectionAccess.args(ReflectionAccess.field(4621734303363717018L,
                  menuKey).get(null), callHigh, (short) callMid, (char) callLow);
              Method call = ReflectionAccess.method(4620144260506717179L, menuKey);
              try {
                call.invoke(instance, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return;
          } catch (IllegalStateException e) {
            // IllegalStateException is returned unchanged by unwrap and thrown again. The catch
            // just below then routes it through rethrow like any other Throwable.
            throw unwrap(e);
          }
        } catch (Throwable thrown) {
          // Consumer.accept cannot declare checked exceptions, so rethrow is used to let them
          // escape the lambda anyway.
          throw rethrow(thrown);
        }
      }, (char) listenerLow);
      Method subscribe = ReflectionAccess.method(-3043014514449787559L, key);
      try {
        subscribe.invoke(menuSession, menuArgs);
        Account[] accountsCopy = accounts;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // The session field is read again for the second subscription rather than reusing
        // menuSession.
        Session channelSession = (Session) ReflectionAccess.field(-3224667714851037803L, key).get(this);
        Object[] channelArgs = ReflectionAccess.args(listenerHigh, (short) listenerMid,
            ReflectionAccess.field(-3089420718500024181L, key).get(null), (Consumer<Channel>) channel -> {
          try {
            // Fires for each Channel the session hands over. It captures this proxy, so the
            // subscription keeps the proxy reachable for as long as the session holds the
            // consumer.
            long channelKey = 101090869387613L;
            long replaceKey = channelKey ^ 0x69f9bbe692e2L;
            // Swap the stored handler and notify about the change.
            Channel previous = (Channel) ReflectionAccess.field(2738012856790718990L, channelKey).get(this);
            ReflectionAccess.field(2738012856790718990L, channelKey).set(this, channel);
            // Arguments are the old channel, a derived long and the new channel. This is the same
            // shape as replaceCallback's parameters. The old channel is null on the first call,
            // because the constructor cleared that field.
            Object[] replaceArgs = ReflectionAccess.args(previous, replaceKey, channel);
            Method replace = ReflectionAccess.method(2738105112196522192L, channelKey);
            try {
              replace.invoke(null, replaceArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, (char) listenerLow);
        Method channelSubscribe = ReflectionAccess.method(-3043014514449787559L, key);
        try {
          channelSubscribe.invoke(channelSession, channelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The array size depends on the constructor's short length parameter, not on the string
        // table. Example: length -1 with count() equal to 0 returns without storing anything.
        // Length -1 with count() equal to 5 stores an Account[3]. Length 2 with count() equal to 5
        // stores an Account[5].
        int size = Account.count();
        if (length < 0) {
          if (size == 0) {
            return;
          }
          size = 3;
        }
        // With a non-negative length, a negative count() would make the array allocation throw
        // NegativeArraySizeException.
        HandlerRegistry.setHandlers(new Account[size]);
        return;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Packs its three arguments into a key, fetches an instance, and calls a method on this proxy to
   * get an extra value. It hands that value and a static field value to the instance. Finally it
   * forwards the original three values to the wrapped session.
   */
  @Override
  public void notifyPeer(int count, short length, char id) {
    try {
      long key = (long) count << 32 | (long) length << 48 >>> 32 | (long) id << 48 >>> 48;
      long instanceKey = key ^ 0x6ce7b4af907L;
      long ownKey = key ^ 0x56c8f98f3128L;
      long callKey = key ^ 0x1b7d9d3118adL;
      // XOR with zero leaves the key unchanged. Splitting it gives back count, length and id
      // exactly, so the delegate receives the caller's own values.
      long delegateKey = key ^ 0L;
      int delegateHigh = (int) (delegateKey >>> 32);
      int delegateMid = (int) (delegateKey << 32 >>> 48);
      int delegateLow = (int) (delegateKey << 48 >>> 48);
      Object[] instanceArgs = ReflectionAccess.args(instanceKey);
      Method getInstance = ReflectionAccess.method(-6658058061997643813L, key);
      Object instance;
      try {
        instance = getInstance.invoke(null, instanceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This static field value is read before the own-method call and is passed first in the
      // argument list below.
      Object value = ReflectionAccess.field(-6800949171632605241L, key).get(null);
      Object[] ownArgs = ReflectionAccess.args(ownKey);
      Method ownCall = ReflectionAccess.method(-6773927174142544652L, key);
      Object ownResult;
      try {
        // The call runs on this proxy, so its result can depend on the proxy's own state. The
        // result is passed to the instance as the third argument.
        ownResult = ownCall.invoke(this, ownArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionAccess.args(value, callKey, ownResult);
      Method call = ReflectionAccess.method(-6800906631658845251L, key);
      try {
        call.invoke(instance, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The wrapped session is read from a reflected field on every call, so it is never cached in
      // a local between calls.
      Session delegate = (Session) ReflectionAccess.field(-6439339510371817464L, key).get(this);
      Object[] delegateArgs = ReflectionAccess.args(delegateHigh, (short) delegateMid, (char) delegateLow);
      Method delegateCall = ReflectionAccess.method(-6804874460484228511L, key);
      try {
        delegateCall.invoke(delegate, delegateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Makes a side call on a fetched instance, then returns whatever stage the wrapped session's
   * reflected method produces. The side call completes before the delegate is asked for its stage.
   */
  @Override
  public CompletionStage<Void> disposeAsync() {
    try {
      long key = 79826216102824L;
      long instanceKey = key ^ 0x7c5b01fc7090L;
      long callKey = key ^ 0x11e7f54c501aL;
      int callHigh = (int) (callKey >>> 32);
      int callMid = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] instanceArgs = ReflectionAccess.args(instanceKey);
      Method getInstance = ReflectionAccess.method(3030546389710073420L, key);
      Object instance;
      try {
        instance = getInstance.invoke(null, instanceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionAccess.args(callHigh, (short) callMid, (char) callLow);
      Method call = ReflectionAccess.method(2885297916019769410L, key);
      try {
        call.invoke(instance, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Session delegate = (Session) ReflectionAccess.field(3401805689986802079L, key).get(this);
      Object[] delegateArgs = ReflectionAccess.noArgs();
      Method delegateCall = ReflectionAccess.method(3402076920620467065L, key);
      try {
        // The raw cast lets any CompletionStage from the delegate pass through unchanged. A null
        // from the delegate is returned as null.
        return (CompletionStage) delegateCall.invoke(delegate, delegateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Follows the same two-step shape as stop, start and reset. A fixed key selects an instance
   * lookup and one call on that instance, taking a single derived long. The wrapped session's
   * matching method is then invoked with no arguments.
   */
  @Override
  public void flush() {
    try {
      long key = 86116216143670L;
      long instanceKey = key ^ 0x7a9082c5a40eL;
      long callKey = key ^ 0x448602ff5825L;
      Object[] instanceArgs = ReflectionAccess.args(instanceKey);
      Method getInstance = ReflectionAccess.method(-103390200646124846L, key);
      Object instance;
      try {
        instance = getInstance.invoke(null, instanceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionAccess.args(callKey);
      Method call = ReflectionAccess.method(-312592640218113998L, key);
      try {
        call.invoke(instance, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Session delegate = (Session) ReflectionAccess.field(-311977027502000895L, key).get(this);
      Object[] delegateArgs = ReflectionAccess.noArgs();
      Method delegateCall = ReflectionAccess.method(-312692011514154301L, key);
      try {
        delegateCall.invoke(delegate, delegateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The side call always runs before the delegate's stop. If it throws, the delegate is never
   * reached.
   */
  @Override
  public void stop() {
    try {
      long key = 102131135932135L;
      long instanceKey = key ^ 0x6821beaebddfL;
      long callKey = key ^ 0x2ee056079ef1L;
      Object[] instanceArgs = ReflectionAccess.args(instanceKey);
      Method getInstance = ReflectionAccess.method(-1782935516034882813L, key);
      Object instance;
      try {
        instance = getInstance.invoke(null, instanceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionAccess.args(callKey);
      Method call = ReflectionAccess.method(-2127736862368099373L, key);
      try {
        call.invoke(instance, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Session delegate = (Session) ReflectionAccess.field(-2127194107104056112L, key).get(this);
      Object[] delegateArgs = ReflectionAccess.noArgs();
      Method delegateCall = ReflectionAccess.method(-2127807255431065622L, key);
      try {
        delegateCall.invoke(delegate, delegateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The instance call runs first, and any failure there leaves the wrapped session unstarted.
   */
  @Override
  public void start() {
    try {
      long key = 81417362063691L;
      long instanceKey = key ^ 0x7ece884c9a73L;
      long callKey = key ^ 0x3517508699efL;
      Object[] instanceArgs = ReflectionAccess.args(instanceKey);
      Method getInstance = ReflectionAccess.method(-4544787921295506257L, key);
      Object instance;
      try {
        instance = getInstance.invoke(null, instanceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionAccess.args(callKey);
      Method call = ReflectionAccess.method(-4185119515605807675L, key);
      try {
        call.invoke(instance, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Session delegate = (Session) ReflectionAccess.field(-4190978965518677124L, key).get(this);
      Object[] delegateArgs = ReflectionAccess.noArgs();
      Method delegateCall = ReflectionAccess.method(-4185207868049910320L, key);
      try {
        delegateCall.invoke(delegate, delegateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Uses the deadline value itself as the lookup key, so the reflected field and method are chosen
   * per deadline value. There is no side call before forwarding.
   */
  @Override
  public void setDeadline(long deadline) {
    try {
      // XOR with zero means the delegate receives the same deadline that was passed in.
      long delegateKey = deadline ^ 0L;
      Session delegate = (Session) ReflectionAccess.field(8045359185133805836L, deadline).get(this);
      Object[] delegateArgs = ReflectionAccess.args(delegateKey);
      Method delegateCall = ReflectionAccess.method(7554105844775000654L, deadline);
      try {
        delegateCall.invoke(delegate, delegateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * As in the other fixed-key methods, the delegate's reset is only reached after the instance
   * call returns normally.
   */
  @Override
  public void reset() {
    try {
      long key = 98012993665895L;
      long instanceKey = key ^ 0x6de69116e05fL;
      long callKey = key ^ 0x6a338eeab582L;
      Object[] instanceArgs = ReflectionAccess.args(instanceKey);
      Method getInstance = ReflectionAccess.method(-4989504193536950653L, key);
      Object instance;
      try {
        instance = getInstance.invoke(null, instanceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionAccess.args(callKey);
      Method call = ReflectionAccess.method(-4627511237339467428L, key);
      try {
        call.invoke(instance, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Session delegate = (Session) ReflectionAccess.field(-4613174765988187824L, key).get(this);
      Object[] delegateArgs = ReflectionAccess.noArgs();
      Method delegateCall = ReflectionAccess.method(-4627539185245981780L, key);
      try {
        delegateCall.invoke(delegate, delegateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Like notifyPeer, it packs its arguments, fetches an instance and calls a method on this proxy.
   * Here the own result is placed between the short and char parts of a split derived key. The
   * call ends by forwarding the original three values to the wrapped session.
   */
  @Override
  public void sendMessage(int i, short s, char c) {
    try {
      long key = (long) i << 32 | (long) s << 48 >>> 32 | (long) c << 48 >>> 48;
      long instanceKey = key ^ 0x2c1a370c68e7L;
      long ownKey = key ^ 0x7c1cb5c9a0c8L;
      long callKey = key ^ 0x686a47deba86L;
      int callHigh = (int) (callKey >>> 32);
      int callMid = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      long delegateKey = key ^ 0L;
      int delegateHigh = (int) (delegateKey >>> 32);
      int delegateMid = (int) (delegateKey << 32 >>> 48);
      int delegateLow = (int) (delegateKey << 48 >>> 48);
      Object[] instanceArgs = ReflectionAccess.args(instanceKey);
      Method getInstance = ReflectionAccess.method(3637212655723411003L, key);
      Object instance;
      try {
        instance = getInstance.invoke(null, instanceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownArgs = ReflectionAccess.args(ownKey);
      Method ownCall = ReflectionAccess.method(3467217334645073172L, key);
      Object ownResult;
      try {
        ownResult = ownCall.invoke(this, ownArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Argument order matters for the reflected target: the int part, the short part, the own
      // result, then the char part.
      Object[] callArgs = ReflectionAccess.args(callHigh, (short) callMid, ownResult, (char) callLow);
      Method call = ReflectionAccess.method(3998665329010534476L, key);
      try {
        call.invoke(instance, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Session delegate = (Session) ReflectionAccess.field(3982013307096725992L, key).get(this);
      Object[] delegateArgs = ReflectionAccess.args(delegateHigh, (short) delegateMid, (char) delegateLow);
      Method delegateCall = ReflectionAccess.method(3566110925924198045L, key);
      try {
        delegateCall.invoke(delegate, delegateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Called with the previous channel, a key and the new channel. If a Boolean check on both
   * channels passes, it fetches an instance, resolves a result from the previous channel and hands
   * that result to the instance. When the check fails, it returns without any further call.
   */
  private static void replaceCallback(@Nullable Channel channel, @Nullable long key, @Nullable Channel channel2) {
    try {
      long eligibleKey = key ^ 0x22b186266439L;
      long instanceKey = key ^ 0x6ca4a07e887L;
      long resolveKey = key ^ 0x785934cde374L;
      int resolveHigh = (int) (resolveKey >>> 32);
      int resolveMid = (int) (resolveKey << 32 >>> 48);
      int resolveLow = (int) (resolveKey << 48 >>> 48);
      long callKey = key ^ 0x4463e44dc0c7L;
      try {
        Object[] eligibleArgs = ReflectionAccess.args(channel, channel2, eligibleKey);
        Method checkEligible = ReflectionAccess.method(-5251649151573919303L, key);
        boolean eligible;
        try {
          // The result is unboxed. A null Boolean from the reflected call would throw
          // NullPointerException, which reaches the outer catch.
          eligible = (Boolean) checkEligible.invoke(null, eligibleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (eligible) {
          Object[] instanceArgs = ReflectionAccess.args(instanceKey);
          Method getInstance = ReflectionAccess.method(-5613222966411561381L, key);
          Object instance;
          try {
            instance = getInstance.invoke(null, instanceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Only the first channel is passed to the resolving call, together with the split parts
          // of a derived key. The second channel does not take part in this step.
          Object[] resolveArgs = ReflectionAccess.args(channel, resolveHigh, (short) resolveMid, (char) resolveLow);
          Method resolve = ReflectionAccess.method(-5251607080647246138L, key);
          Object resolved;
          try {
            resolved = resolve.invoke(null, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] callArgs = ReflectionAccess.args(resolved, callKey);
          Method call = ReflectionAccess.method(-5251520345645897602L, key);
          try {
            call.invoke(instance, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Decides from the array returned by HandlerRegistry.getHandlers(), the key sign and the channel
   * types. Example: with a null array it returns whether channel is a LocalChannel. With a
   * non-null array and a key of 0 or less, a LocalChannel channel returns whether channel is a
   * Model. Any other channel returns whether channel2 is a Participant.
   */
  private static boolean isEligible(@Nullable Channel channel, @Nullable Channel channel2, long key) {
    Account[] accounts = HandlerRegistry.getHandlers();
    try {
      Channel candidate = channel;
      // Only with a positive key and a non-null array does the test switch to channel2. In that
      // case a null first channel returns false immediately.
      if (key > 0L && accounts != null) {
        if (candidate == null) {
          return false;
        }
        candidate = channel2;
      }
      // instanceof is false for null, so a null candidate takes the non-local branch.
      boolean local = candidate instanceof LocalChannel;
      if (accounts == null) {
        return local;
      }
      // Once an array is present, the result never comes from the candidate test alone. The local
      // case checks channel for Model, and the other case checks channel2 for Participant.
      if (local) {
        return channel instanceof Model;
      }
      return channel2 instanceof Participant;
    } catch (IllegalStateException e) {
      throw unwrap(e);
    }
  }

  /**
   * Builds a key from code, eventCode and missedCall, then asks a reflected static lookup for a
   * Result2 for the channel. A non-null array from HandlerRegistry.getHandlers() allows a fallback
   * value. A positive eventCode with no result returns null. With eventCode 0 or below and no
   * result, failWith's path is taken.
   */
  @NotNull
  private static Result2 resolveSession(@Nullable Channel channel, int code, short eventCode, char missedCall) {
    try {
      long key = (long) code << 32 | (long) eventCode << 48 >>> 32 | (long) missedCall << 48 >>> 48;
      long lookupKey = key ^ 0x3131841ee20bL;
      Account[] accounts = HandlerRegistry.getHandlers();
      Object[] lookupArgs = ReflectionAccess.args(lookupKey, channel);
      Method lookup = ReflectionAccess.method(6082400815216467046L, key);
      Result2 found;
      Account[] accountsCopy;
      try {
        found = (Result2) lookup.invoke(null, lookupArgs);
        accountsCopy = accounts;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Result2 result2 = found;
      // Without a handler array, the fallback is skipped and a null lookup result stays null.
      if (accountsCopy != null) {
        // Fall back to the shared default when nothing was found.
        result2 = result2 != null ? found
            : (Result2) ReflectionAccess.field(6011093874819832698L, key).get(null);
      }
      try {
        // Example: an eventCode of 0 with a null result invokes the fail method with 0. An
        // eventCode of 5 with a null result skips this step and returns null.
        if (eventCode <= 0 && result2 == null) {
          Object[] failArgs = ReflectionAccess.args(0);
          Method fail = ReflectionAccess.method(6082650097324291929L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The IllegalStateException raised through the fail call is unwrapped from
        // InvocationTargetException first. It then passes through unwrap and rethrow and reaches
        // the caller as that same exception.
        return result2;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Always throws IllegalStateException. Its message comes from String.format, using the first
   * decoded table entry as the format and the next two as its arguments. The parameter does not
   * affect the message.
   */
  private static void failWith(int missedCall) {
    long key = 101592392372782L;
    // All three fs calls share the same seed part, taken from the low 32 bits of the fixed local
    // key. Only the index and mask parts differ between them.
    String message = String.format(fs(764007030 + (char) -29677, -764007030 + -(char) -25259, (int) key),
        fs(764007030 + (char) -29678, -764007030 - 15028, (int) key),
        fs(764007030 + (char) -29675, -764007030 - 17137, (int) key));
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged. Callers write throw unwrap(e), so the exception continues to
   * the enclosing catch of Throwable.
   */
  private static IllegalStateException unwrap(IllegalStateException e) {
    return e;
  }

  // Decodes the table entry selected by the arguments and caches it.
  private static String fs(int indexPart, int maskPart, int seedPart) {
    // The three inputs are XORed and masked to 16 bits to pick the slot. Any result outside 0–2
    // throws ArrayIndexOutOfBoundsException on the table access below.
    int slot = (indexPart ^ seedPart ^ 0xffffcca7) & 0xffff;
    // The first successful call for a slot fixes its text. Later calls with the same slot return
    // the cached string, whatever mask or seed parts they pass.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      // The seed depends on the low byte of the first still-encoded character, so every value from
      // 0 to 255 has its own entry. An empty entry would fail here on chars[0].
      switch (chars[0] & 0xff) {
        case 0:
          seed = 17;
          break;
        case 1:
          seed = 115;
          break;
        case 2:
          seed = 79;
          break;
        case 3:
          seed = 253;
          break;
        case 4:
          seed = 166;
          break;
        case 5:
          seed = 185;
          break;
        case 6:
          seed = 136;
          break;
        case 7:
          seed = 26;
          break;
        case 8:
          seed = 238;
          break;
        case 9:
          seed = 70;
          break;
        case 10:
          seed = 41;
          break;
        case 11:
          seed = 105;
          break;
        case 12:
          seed = 164;
          break;
        case 13:
          seed = 95;
          break;
        case 14:
          seed = 205;
          break;
        case 15:
          seed = 188;
          break;
        case 16:
          seed = 154;
          break;
        case 17:
          seed = 231;
          break;
        case 18:
          seed = 141;
          break;
        case 19:
          seed = 194;
          break;
        case 20:
          seed = 169;
          break;
        case 21:
          seed = 191;
          break;
        case 22:
          seed = 82;
          break;
        case 23:
          seed = 175;
          break;
        case 24:
          seed = 29;
          break;
        case 25:
          seed = 94;
          break;
        case 26:
          seed = 96;
          break;
        case 27:
          seed = 40;
          break;
        case 28:
          seed = 80;
          break;
        case 29:
          seed = 189;
          break;
        case 30:
          seed = 106;
          break;
        case 31:
          seed = 245;
          break;
        case 32:
          seed = 156;
          break;
        case 33:
          seed = 0;
          break;
        case 34:
          seed = 203;
          break;
        case 35:
          seed = 159;
          break;
        case 36:
          seed = 72;
          break;
        case 37:
          seed = 4;
          break;
        case 38:
          seed = 35;
          break;
        case 39:
          seed = 148;
          break;
        case 40:
          seed = 99;
          break;
        case 41:
          seed = 149;
          break;
        case 42:
          seed = 54;
          break;
        case 43:
          seed = 168;
          break;
        case 44:
          seed = 192;
          break;
        case 45:
          seed = 213;
          break;
        case 46:
          seed = 60;
          break;
        case 47:
          seed = 48;
          break;
        case 48:
          seed = 183;
          break;
        case 49:
          seed = 97;
          break;
        case 50:
          seed = 2;
          break;
        case 51:
          seed = 134;
          break;
        case 52:
          seed = 39;
          break;
        case 53:
          seed = 241;
          break;
        case 54:
          seed = 67;
          break;
        case 55:
          seed = 87;
          break;
        case 56:
          seed = 242;
          break;
        case 57:
          seed = 173;
          break;
        case 58:
          seed = 1;
          break;
        case 59:
          seed = 23;
          break;
        case 60:
          seed = 182;
          break;
        case 61:
          seed = 123;
          break;
        case 62:
          seed = 47;
          break;
        case 63:
          seed = 127;
          break;
        case 64:
          seed = 140;
          break;
        case 65:
          seed = 193;
          break;
        case 66:
          seed = 31;
          break;
        case 67:
          seed = 116;
          break;
        case 68:
          seed = 100;
          break;
        case 69:
          seed = 32;
          break;
        case 70:
          seed = 12;
          break;
        case 71:
          seed = 16;
          break;
        case 72:
          seed = 103;
          break;
        case 73:
          seed = 251;
          break;
        case 74:
          seed = 250;
          break;
        case 75:
          seed = 91;
          break;
        case 76:
          seed = 21;
          break;
        case 77:
          seed = 228;
          break;
        case 78:
          seed = 33;
          break;
        case 79:
          seed = 196;
          break;
        case 80:
          seed = 78;
          break;
        case 81:
          seed = 206;
          break;
        case 82:
          seed = 51;
          break;
        case 83:
          seed = 38;
          break;
        case 84:
          seed = 124;
          break;
        case 85:
          seed = 202;
          break;
        case 86:
          seed = 118;
          break;
        case 87:
          seed = 212;
          break;
        case 88:
          seed = 224;
          break;
        case 89:
          seed = 128;
          break;
        case 90:
          seed = 14;
          break;
        case 91:
          seed = 24;
          break;
        case 92:
          seed = 252;
          break;
        case 93:
          seed = 10;
          break;
        case 94:
          seed = 248;
          break;
        case 95:
          seed = 211;
          break;
        case 96:
          seed = 114;
          break;
        case 97:
          seed = 43;
          break;
        case 98:
          seed = 89;
          break;
        case 99:
          seed = 142;
          break;
        case 100:
          seed = 110;
          break;
        case 101:
          seed = 117;
          break;
        case 102:
          seed = 229;
          break;
        case 103:
          seed = 66;
          break;
        case 104:
          seed = 20;
          break;
        case 105:
          seed = 210;
          break;
        case 106:
          seed = 90;
          break;
        case 107:
          seed = 177;
          break;
        case 108:
          seed = 46;
          break;
        case 109:
          seed = 102;
          break;
        case 110:
          seed = 195;
          break;
        case 111:
          seed = 255;
          break;
        case 112:
          seed = 179;
          break;
        case 113:
          seed = 73;
          break;
        case 114:
          seed = 167;
          break;
        case 115:
          seed = 150;
          break;
        case 116:
          seed = 225;
          break;
        case 117:
          seed = 147;
          break;
        case 118:
          seed = 88;
          break;
        case 119:
          seed = 18;
          break;
        case 120:
          seed = 126;
          break;
        case 121:
          seed = 204;
          break;
        case 122:
          seed = 163;
          break;
        case 123:
          seed = 113;
          break;
        case 124:
          seed = 187;
          break;
        case 125:
          seed = 64;
          break;
        case 126:
          seed = 170;
          break;
        case 127:
          seed = 74;
          break;
        case 128:
          seed = 237;
          break;
        case 129:
          seed = 45;
          break;
        case 130:
          seed = 218;
          break;
        case 131:
          seed = 69;
          break;
        case 132:
          seed = 254;
          break;
        case 133:
          seed = 65;
          break;
        case 134:
          seed = 71;
          break;
        case 135:
          seed = 197;
          break;
        case 136:
          seed = 93;
          break;
        case 137:
          seed = 230;
          break;
        case 138:
          seed = 160;
          break;
        case 139:
          seed = 178;
          break;
        case 140:
          seed = 198;
          break;
        case 141:
          seed = 239;
          break;
        case 142:
          seed = 77;
          break;
        case 143:
          seed = 22;
          break;
        case 144:
          seed = 49;
          break;
        case 145:
          seed = 155;
          break;
        case 146:
          seed = 226;
          break;
        case 147:
          seed = 137;
          break;
        case 148:
          seed = 108;
          break;
        case 149:
          seed = 135;
          break;
        case 150:
          seed = 208;
          break;
        case 151:
          seed = 107;
          break;
        case 152:
          seed = 216;
          break;
        case 153:
          seed = 232;
          break;
        case 154:
          seed = 143;
          break;
        case 155:
          seed = 138;
          break;
        case 156:
          seed = 86;
          break;
        case 157:
          seed = 217;
          break;
        case 158:
          seed = 145;
          break;
        case 159:
          seed = 101;
          break;
        case 160:
          seed = 92;
          break;
        case 161:
          seed = 184;
          break;
        case 162:
          seed = 98;
          break;
        case 163:
          seed = 15;
          break;
        case 164:
          seed = 57;
          break;
        case 165:
          seed = 30;
          break;
        case 166:
          seed = 44;
          break;
        case 167:
          seed = 234;
          break;
        case 168:
          seed = 132;
          break;
        case 169:
          seed = 209;
          break;
        case 170:
          seed = 162;
          break;
        case 171:
          seed = 174;
          break;
        case 172:
          seed = 121;
          break;
        case 173:
          seed = 3;
          break;
        case 174:
          seed = 129;
          break;
        case 175:
          seed = 165;
          break;
        case 176:
          seed = 83;
          break;
        case 177:
          seed = 62;
          break;
        case 178:
          seed = 85;
          break;
        case 179:
          seed = 180;
          break;
        case 180:
          seed = 13;
          break;
        case 181:
          seed = 36;
          break;
        case 182:
          seed = 7;
          break;
        case 183:
          seed = 25;
          break;
        case 184:
          seed = 186;
          break;
        case 185:
          seed = 112;
          break;
        case 186:
          seed = 235;
          break;
        case 187:
          seed = 222;
          break;
        case 188:
          seed = 75;
          break;
        case 189:
          seed = 244;
          break;
        case 190:
          seed = 219;
          break;
        case 191:
          seed = 63;
          break;
        case 192:
          seed = 125;
          break;
        case 193:
          seed = 221;
          break;
        case 194:
          seed = 34;
          break;
        case 195:
          seed = 104;
          break;
        case 196:
          seed = 220;
          break;
        case 197:
          seed = 56;
          break;
        case 198:
          seed = 19;
          break;
        case 199:
          seed = 8;
          break;
        case 200:
          seed = 139;
          break;
        case 201:
          seed = 76;
          break;
        case 202:
          seed = 207;
          break;
        case 203:
          seed = 52;
          break;
        case 204:
          seed = 246;
          break;
        case 205:
          seed = 111;
          break;
        case 206:
          seed = 153;
          break;
        case 207:
          seed = 214;
          break;
        case 208:
          seed = 171;
          break;
        case 209:
          seed = 55;
          break;
        case 210:
          seed = 120;
          break;
        case 211:
          seed = 236;
          break;
        case 212:
          seed = 68;
          break;
        case 213:
          seed = 5;
          break;
        case 214:
          seed = 28;
          break;
        case 215:
          seed = 122;
          break;
        case 216:
          seed = 157;
          break;
        case 217:
          seed = 146;
          break;
        case 218:
          seed = 249;
          break;
        case 219:
          seed = 161;
          break;
        case 220:
          seed = 11;
          break;
        case 221:
          seed = 152;
          break;
        case 222:
          seed = 223;
          break;
        case 223:
          seed = 6;
          break;
        case 224:
          seed = 172;
          break;
        case 225:
          seed = 190;
          break;
        case 226:
          seed = 227;
          break;
        case 227:
          seed = 59;
          break;
        case 228:
          seed = 84;
          break;
        case 229:
          seed = 247;
          break;
        case 230:
          seed = 243;
          break;
        case 231:
          seed = 58;
          break;
        case 232:
          seed = 130;
          break;
        case 233:
          seed = 151;
          break;
        case 234:
          seed = 37;
          break;
        case 235:
          seed = 200;
          break;
        case 236:
          seed = 9;
          break;
        case 237:
          seed = 27;
          break;
        case 238:
          seed = 181;
          break;
        case 239:
          seed = 215;
          break;
        case 240:
          seed = 133;
          break;
        case 241:
          seed = 233;
          break;
        case 242:
          seed = 42;
          break;
        case 243:
          seed = 119;
          break;
        case 244:
          seed = 61;
          break;
        case 245:
          seed = 176;
          break;
        case 246:
          seed = 201;
          break;
        case 247:
          seed = 81;
          break;
        case 248:
          seed = 50;
          break;
        case 249:
          seed = 144;
          break;
        case 250:
          seed = 199;
          break;
        case 251:
          seed = 53;
          break;
        case 252:
          seed = 109;
          break;
        case 253:
          seed = 158;
          break;
        case 254:
          seed = 131;
          break;
        default:
          seed = 240;
          break;
      }
      int mixed;
      // Both operands lie between 0 and 255, so a single addition of 256 brings any negative
      // difference back into range. Example: a low byte of 10 minus a seed of 20 gives -10, which
      // becomes 246.
      int evenMask = ((mixed = maskPart ^ seedPart) & 0xff) - seed;
      if (evenMask < 0) {
        evenMask += 256;
      }
      // The odd-position mask starts from bits 8–15 of the same mixed value, minus the same seed.
      int oddMask = ((mixed & 0xffff) >>> 8) - seed;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate rolling masks fed by the decoded chars.
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        char value = chars[index];
        if (parity == 0) {
          chars[index] = (char) (value ^ evenMask);
          // The mask rotates right by 3 within a byte and is then XORed with the character just
          // decoded. Example: a mask of 1 becomes 32, and a decoded char of 65 makes it 97. The
          // final AND with 0xff keeps the mask in a byte even when a character is above 255.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (value ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interning makes repeated decodes of equal text share one instance before it is cached.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so the compiler accepts checked
    // exceptions without a throws clause. The unchecked cast does nothing at runtime, and the
    // original throwable is thrown as is. The RuntimeException return type lets callers write
    // throw rethrow(e) so the compiler sees the method end there.
    throw (T) thrown;
  }
}
