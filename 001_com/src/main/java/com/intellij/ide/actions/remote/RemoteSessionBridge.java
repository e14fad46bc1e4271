/*
 * Keeps a last value and a list of consumers per AccessChecker key, and lets callers subscribe to
 * a key, fire a new value on it, read its current value, or build derived feeds that pair, map or
 * combine keys into another key. Field reads and most method calls in the instance methods go
 * through ReflectionAccess lookups chosen by a constant and a long id. Each reflective call
 * unwraps InvocationTargetException so the callee's own exception surfaces, and checked throwables
 * leave through sneakyThrow. The derived feeds are built from subscribe-shaped calls, fire-shaped
 * calls and readValue-shaped calls on this same instance. A static string table, split up during
 * class initialisation and decoded on demand, supplies the exception messages built by
 * throwFormatted.
 */
package com.intellij.ide.actions.remote;

import com.intellij.ide.account.Account;
import com.intellij.ide.account.consent.SessionContext;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.ReflectionAccess;
import org.jetbrains.annotations.NotNull;

/**
 * Each instance holds its own owner and two maps, while the registry array and both string tables
 * are static and shared by every instance.
 */
public class RemoteSessionBridge implements CollectContinuation {
  /**
   * Assigned once in the constructor; a null argument makes the constructor throw before this
   * assignment, so a constructed bridge never holds null here.
   */
  private final @NotNull SessionContext owner;

  /**
   * Maps a key to the consumers registered for it; the HashMap itself has no locking.
   */
  private final Map<AccessChecker<?>, List<Consumer<?>>> consumersByKey = new HashMap<>();
  /**
   * Maps a key to the wrapper around the last value fired for it.
   */
  private final Map<AccessChecker<?>, Value<?>> valuesByKey = new HashMap<>();

  /**
   * The id argument is not used by the constructor body.
   */
  public RemoteSessionBridge(@NotNull long id, @NotNull SessionContext owner) {
    // throwFormatted always ends by throwing, so a null owner stops construction and the
    // assignment below is never reached.
    if (owner == null) {
      throwFormatted(0);
    }
    this.owner = owner;
  }

  @Override
  public @NotNull SessionContext getDispatcher(long id) {
    // An IllegalArgumentException caught by the inner handler is passed through unwrap, which
    // returns it unchanged, and then leaves through the outer handler and sneakyThrow, so callers
    // see the original exception object.
    try {
      try {
        SessionContext dispatcher = (SessionContext) ReflectionAccess.getField(
          6892624079654937363L, id
        ).get(this);
        // The static call is made only for a non-negative id and a null field value; a negative id
        // returns the field value straight away.
        if (id >= 0L && dispatcher == null) {
          Object[] args = ReflectionAccess.args(
            1
          );
          Method method = ReflectionAccess.getMethod(
            6892724727259983837L, id
          );
          try {
            method.invoke(
              null, args
            );
          }
          catch (InvocationTargetException wrapped) {
            // Rethrowing the target exception instead of the reflective wrapper keeps the callee's
            // exception type visible to callers of this method.
            throw wrapped.getTargetException();
          }
        }
        return dispatcher;
      }
      catch (IllegalArgumentException argEx) {
        throw unwrap(argEx);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Subscription subscribe(int high, short mid, AccessChecker access, Consumer consumer, char low) {
    try {
      // packs the three parts into one reflection key
      long id = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      // Packing example: high 1, mid 2, low 3 give 0x0000000100020003. The short is shifted left
      // 48 and back unsigned 32, so a negative mid such as -1 fills only bits 16 to 31
      // (0xFFFF0000) and does not spill into the high part.
      Object consumers = ReflectionAccess.getField(
        5411853748476503495L, id
      ).get(this);
      // The factory lambda builds a fresh CopyOnWriteArrayList for a key seen for the first time;
      // such a list iterates over a snapshot, so a consumer added or removed while fire walks it
      // does not disturb that walk.
      Object[] args = ReflectionAccess.args(
        access, (Function<AccessChecker, List>) key -> new CopyOnWriteArrayList<>()
      );
      Method method = ReflectionAccess.getMethod(
        5412146791354724419L, id
      );
      Object found;
      try {
        found = method.invoke(
          consumers, args
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      // The returned Subscription captures this exact list object, so cancelling later acts on the
      // list the consumer was added to.
      List list = (List) found;
      Object[] args1 = ReflectionAccess.args(
        consumer
      );
      Method method1 = ReflectionAccess.getMethod(
        5307404356072996265L, id
      );
      try {
        method1.invoke(
          list, args1
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }

      Object values = ReflectionAccess.getField(
        5411964404332217638L, id
      ).get(this);
      Object[] args2 = ReflectionAccess.args(
        access
      );
      // Looks up the stored wrapper for the key; a key never fired gives null here and the
      // immediate delivery below is skipped.
      Method method2 = ReflectionAccess.getMethod(
        5290433834905644309L, id
      );
      Object current;
      try {
        current = method2.invoke(
          values, args2
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Value value = (Value) current;
      try {
        // Immediate delivery happens only when mid is zero or negative and a value exists.
        // Example: a packed mid of 0x8000 becomes the short -32768 and delivers at once, while mid
        // 1 waits for the next fire.
        if (mid <= 0 && value != null) {
          Object[] args3 = ReflectionAccess.args(
            ReflectionAccess.getField(5412000539159952315L, id).get(value)
          );
          Method method3 = ReflectionAccess.getMethod(
            5295184303650707004L, id
          );
          try {
            method3.invoke(
              consumer, args3
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException argEx) {
        throw unwrap(argEx);
      }

      // The cancel call uses a fixed id rather than the caller's, so the method it reaches does
      // not depend on the id passed to subscribe.
      return () -> {
        try {
          long journeyPurposeId = 31301032501534L;
          Object[] removeArgs = ReflectionAccess.args(
            consumer
          );
          Method removeMethod = ReflectionAccess.getMethod(
            7139676311502330973L, journeyPurposeId
          );
          try {
            removeMethod.invoke(
              list, removeArgs
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Subscription subscribePair(AccessChecker t1, AccessChecker t2, long id, Consumer consumer) {
    try {
      int high, mid, low;
      long longId;
      // The caller's id is XORed with a constant and split into three parts. Example: a longId of
      // 0x0000000100020003 gives high 1, mid 2 and low 3. Shifting left 32 then unsigned right 48
      // isolates bits 16 to 31, and left 48 then right 48 isolates bits 0 to 15. Repacking the
      // parts, as subscribe does, yields exactly this longId.
      longId = id ^ 0x5dbe02deeb2bL;
      high = (int) (longId >>> 32);
      mid = (int) (longId << 32 >>> 48);
      low = (int) (longId << 48 >>> 48);

      // Runs when t1 delivers a value: it reads t2's current value through a call shaped like
      // readValue (a key and a long), then hands the consumer a Pair of the new t1 value and that
      // t2 value.
      Consumer consumer1 = o -> {
        try {
          long journeyPurposeId = 81191807351815L;
          Object[] args2 = ReflectionAccess.args(
            t2, journeyPurposeId ^ 0x59ef96b856d7L
          );
          Method method2 = ReflectionAccess.getMethod(
            -123836832233680823L, journeyPurposeId
          );
          Object o1;
          try {
            o1 = (Object) method2.invoke(
              this, args2
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object[] args3 = ReflectionAccess.args(
            new Pair(o, o1)
          );
          Method method3 = ReflectionAccess.getMethod(
            -183777601031658957L, journeyPurposeId
          );
          try {
            method3.invoke(
              consumer, args3
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      // Mirror of the previous consumer for t2 deliveries; the Pair still puts the t1 value first,
      // so the consumer sees the same order whichever key fired.
      Consumer consumer2 = o -> {
        try {
          long journeyPurposeId = 31985101950478L;
          Object[] args2 = ReflectionAccess.args(
            t1, journeyPurposeId ^ 0xd2f7ace64deL
          );
          Method method2 = ReflectionAccess.getMethod(
            -3728593676894723520L, journeyPurposeId
          );
          Object o1;
          try {
            o1 = (Object) method2.invoke(
              this, args2
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object[] args3 = ReflectionAccess.args(
            new Pair(o1, o)
          );
          Method method3 = ReflectionAccess.getMethod(
            -3496407401682988998L, journeyPurposeId
          );
          try {
            method3.invoke(
              consumer, args3
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      // The arguments follow subscribe's parameter order, so this registers the t1 watcher with
      // the split parts of longId.
      Object[] args = ReflectionAccess.args(
        high, (short) mid, t1, consumer1, (char) low
      );
      Method method = ReflectionAccess.getMethod(
        -6815170969091349887L, id
      );
      Subscription s1;
      try {
        s1 = (Subscription) method.invoke(
          this, args
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Subscription s1$ = s1;
      // Second registration on t2 with the same parts. If it throws, the first registration stays
      // in place, because no cancel runs on that path.
      Object[] args1 = ReflectionAccess.args(
        high, (short) mid, t2, consumer2, (char) low
      );
      Method method1 = ReflectionAccess.getMethod(
        -6815170969091349887L, id
      );
      Subscription s2;
      try {
        s2 = (Subscription) method1.invoke(
          this, args1
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }

      // Cancelling runs s1 first and then s2; an exception from the first stops the second from
      // running.
      return () -> {
        try {
          long journeyPurposeId = 6701882029040L;
          Object[] args4 = ReflectionAccess.noArgs();
          Method method4 = ReflectionAccess.getMethod(
            3523246457882844467L, journeyPurposeId
          );
          try {
            method4.invoke(
              s1$, args4
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object[] args5 = ReflectionAccess.noArgs();
          Method method5 = ReflectionAccess.getMethod(
            3523246457882844467L, journeyPurposeId
          );
          try {
            method5.invoke(
              s2, args5
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void fire(int high, AccessChecker t, Object o, short mid, char low) {
    try {
      // Same packing as in subscribe, so the same three parts reproduce the same id.
      long id = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      // A non-null flags array switches on both the change check and the listener lookup below.
      int[] transparentModificationMap = AccessChecker.flags();
      Object values = ReflectionAccess.getField(
        -966265199339144022L, id
      ).get(this);
      // The new wrapper is stored before any comparison, so the stored value is replaced even when
      // the notification is later skipped.
      Object[] args = ReflectionAccess.args(
        t, new Value(o)
      );
      Method method = ReflectionAccess.getMethod(
        -1093570996882844319L, id
      );
      Object previous;
      try {
        previous = method.invoke(
          values, args
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Value value = (Value) previous;
      Object consumers = value;
      try {
        if (transparentModificationMap != null) {
          // With no previous wrapper (the first fire for t), no comparison runs and control goes
          // straight to the listener lookup.
          if (value != null) {
            Object oldValue = ReflectionAccess.getField(
              -966229064495971785L, id
            ).get(value);
            // A static two-argument call compares the old stored value with o; a true result ends
            // fire without notifying anyone.
            Object[] args1 = ReflectionAccess.args(
              oldValue, o
            );
            Method method1 = ReflectionAccess.getMethod(
              -1139197614735037184L, id
            );
            boolean unchanged;
            try {
              unchanged = (Boolean) method1.invoke(
                null, args1
              );
            }
            catch (InvocationTargetException wrapped) {
              throw wrapped.getTargetException();
            }
            // nothing to notify when the stored value did not change
            if (unchanged) {
              return;
            }
          }
          // Looks up t's consumers in another field, passing t and the result of a static
          // no-argument call as the two arguments; whatever comes back replaces consumers and is
          // iterated below.
          Object listeners = ReflectionAccess.getField(
            -966358194322908085L, id
          ).get(this);
          Object[] args2 = ReflectionAccess.noArgs();
          Method method2 = ReflectionAccess.getMethod(
            -1141766535300969993L, id
          );
          Object fallback;
          try {
            fallback = method2.invoke(
              null, args2
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object[] args3 = ReflectionAccess.args(
            t, fallback
          );
          Method method3 = ReflectionAccess.getMethod(
            -966155159444979262L, id
          );
          try {
            consumers = (Object) method3.invoke(
              listeners, args3
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException argEx) {
        throw unwrap(argEx);
      }
      ((List) consumers).forEach((Consumer<Consumer>) consumer -> {
        // Each consumer receives the raw value o, not its wrapper. An exception from one consumer
        // escapes forEach through sneakyThrow, so the consumers after it are not called for this
        // fire.
        try {
          long journeyPurposeId = 22739656198501L;
          Object[] args4 = ReflectionAccess.args(
            o
          );
          Method method4 = ReflectionAccess.getMethod(
            5193013515499149137L, journeyPurposeId
          );
          try {
            method4.invoke(
              consumer, args4
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object readValue(AccessChecker t, long id) {
    try {
      // The result is built in four steps: look up t's wrapper, pass it to a static call, map the
      // result through Value::getValue, and finish with a call whose only argument is null.
      Object values = ReflectionAccess.getField(
        -6214087656008505346L, id
      ).get(this);
      Object[] args = ReflectionAccess.args(
        t
      );
      Method method = ReflectionAccess.getMethod(
        -6074391307386826803L, id
      );
      Object found;
      try {
        found = method.invoke(
          values, args
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      // For a key that has never been fired, the lookup yields null, and that null is what the
      // static call receives.
      Object[] args1 = ReflectionAccess.args(
        (Value) found
      );
      Method method1 = ReflectionAccess.getMethod(
        -6302971448584378045L, id
      );
      Object wrappedValue;
      try {
        wrappedValue = method1.invoke(
          null, args1
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      // Value::getValue unpacks the stored object, so callers get the raw value rather than the
      // wrapper.
      Object[] args2 = ReflectionAccess.args(
        (Function<Value<Object>, Object>) Value::getValue
      );
      Method method2 = ReflectionAccess.getMethod(
        -6302896641283046902L, id
      );
      Object mapped;
      try {
        mapped = method2.invoke(
          wrappedValue, args2
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      // This final call takes null as its argument, and its return value is returned unchanged.
      Object[] args3 = ReflectionAccess.args(
        (Object) null
      );
      Method method3 = ReflectionAccess.getMethod(
        -6213805426955399006L, id
      );
      try {
        return (Object) method3.invoke(
          mapped, args3
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Subscription mapSubscribe(AccessChecker t1, AccessChecker t2, Function map, long id) {
    try {
      // Splits id as subscribePair does, but passes the high, mid and low parts inline in
      // subscribe's parameter order to watch t2.
      long longId = id ^ 0x20a0d0cde63fL;
      Object[] args = ReflectionAccess.args(
        (int) (longId >>> 32), (short) (int) (longId << 32 >>> 48), t2, (Consumer<Object>) o -> {
          try {
            long journeyPurposeId = 86593219272676L;
            long _journeyPurposeId = journeyPurposeId ^ 0x5c210e96ee60L;
            // These fire parts come from fixed constants, not from the caller's id.
            int high = (int) (_journeyPurposeId >>> 32);
            int mid = (int) (_journeyPurposeId << 32 >>> 48);
            int low = (int) (_journeyPurposeId << 48 >>> 48);
            Object[] args2 = ReflectionAccess.args(
              o
            );
            Method method2 = ReflectionAccess.getMethod(
              2186473875266072127L, journeyPurposeId
            );
            Object mapped;
            try {
              mapped = method2.invoke(
                map, args2
              );
            }
            catch (InvocationTargetException wrapped) {
              throw wrapped.getTargetException();
            }
            Object[] args3 = ReflectionAccess.args(
              high, t1, mapped, (short) mid, (char) low
            );
            Method method3 = ReflectionAccess.getMethod(
              2149567864482703364L, journeyPurposeId
            );
            try {
              method3.invoke(
                this, args3
              );
            }
            catch (InvocationTargetException wrapped) {
              throw wrapped.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, (char) (int) (longId << 48 >>> 48)
      );
      // Only one registration is made here, so the Subscription returned by that call is handed
      // back as is, and cancelling it stops the mapping.
      Method method = ReflectionAccess.getMethod(
        -6016849773530550379L, id
      );
      try {
        return (Subscription) method.invoke(
          this, args
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Subscription combineSubscribe(AccessChecker t1, AccessChecker t2, long id, AccessChecker t3, BiFunction combine) {
    try {
      int high, mid, low;
      long longId;
      // Split into the same three parts as in subscribePair; both registrations below share them.
      longId = id ^ 0x3ea702f47513L;
      high = (int) (longId >>> 32);
      mid = (int) (longId << 32 >>> 48);
      low = (int) (longId << 48 >>> 48);

      // Runs on each t2 delivery: it reads t3's current value through a readValue-shaped call,
      // applies combine to the new t2 value and that t3 value, and fires the result on t1.
      Consumer consumer = o -> {
        try {
          long journeyPurposeId = 27346708830193L;
          // commonIdentifier becomes the id of the read call, while _journeyPurposeId supplies the
          // parts of the fire call; both come from fixed constants.
          long commonIdentifier = journeyPurposeId ^ 0x8e740b03d21L;
          long _journeyPurposeId = journeyPurposeId ^ 0xa3fa6586675L;
          int fireHigh = (int) (_journeyPurposeId >>> 32);
          int fireMid = (int) (_journeyPurposeId << 32 >>> 48);
          int fireLow = (int) (_journeyPurposeId << 48 >>> 48);

          Object obj4;
          Object obj5;
          Object[] args2 = ReflectionAccess.args(
            t3, commonIdentifier
          );
          Method method2 = ReflectionAccess.getMethod(
            -7656583332744758337L, journeyPurposeId
          );
          try {
            obj5 = (Object) method2.invoke(
              this, args2
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object[] args3 = ReflectionAccess.args(
            o, obj5
          );
          Method method3 = ReflectionAccess.getMethod(
            -7717685800305835266L, journeyPurposeId
          );
          try {
            obj4 = (Object) method3.invoke(
              combine, args3
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object combinedOrNull = obj4;
          Object[] args4 = ReflectionAccess.args(
            fireHigh, t1, combinedOrNull, (short) fireMid, (char) fireLow
          );
          Method method4 = ReflectionAccess.getMethod(
            -7655667966006484975L, journeyPurposeId
          );
          try {
            method4.invoke(
              this, args4
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      // Runs on each t3 delivery and reads t2's current value instead. The combine arguments stay
      // in the order t2 value, then t3 value, so the function sees a consistent order whichever
      // key changed.
      Consumer consumer1 = o -> {
        try {
          long journeyPurposeId = 40746959986871L;
          long commonIdentifier = journeyPurposeId ^ 0x3537427eca67L;
          long _journeyPurposeId = journeyPurposeId ^ 0x37efa4969133L;
          int fireHigh = (int) (_journeyPurposeId >>> 32);
          int fireMid = (int) (_journeyPurposeId << 32 >>> 48);
          int fireLow = (int) (_journeyPurposeId << 48 >>> 48);

          Object obj4;
          Object obj5;
          Object[] args2 = ReflectionAccess.args(
            t2, commonIdentifier
          );
          Method method2 = ReflectionAccess.getMethod(
            7131564180646956281L, journeyPurposeId
          );
          try {
            obj5 = (Object) method2.invoke(
              this, args2
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object[] args3 = ReflectionAccess.args(
            obj5, o
          );
          Method method3 = ReflectionAccess.getMethod(
            7179714686047172024L, journeyPurposeId
          );
          try {
            obj4 = (Object) method3.invoke(
              combine, args3
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object combinedOrNull = obj4;
          Object[] args4 = ReflectionAccess.args(
            fireHigh, t1, combinedOrNull, (short) fireMid, (char) fireLow
          );
          Method method4 = ReflectionAccess.getMethod(
            7099827350565967703L, journeyPurposeId
          );
          try {
            method4.invoke(
              this, args4
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Registers the t2 watcher first and then the t3 watcher; either one can fire t1 on its own.
      Object[] args = ReflectionAccess.args(
        high, (short) mid, t2, consumer, (char) low
      );
      Method method = ReflectionAccess.getMethod(
        4563207475539213497L, id
      );
      Subscription s1;
      try {
        s1 = (Subscription) method.invoke(
          this, args
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Subscription s1$ = s1;
      Object[] args1 = ReflectionAccess.args(
        high, (short) mid, t3, consumer1, (char) low
      );
      Method method1 = ReflectionAccess.getMethod(
        4563207475539213497L, id
      );
      Subscription s2;
      try {
        s2 = (Subscription) method1.invoke(
          this, args1
        );
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }

      // Cancels the t2 registration and then the t3 one; if the first throws, the second is left
      // registered.
      return () -> {
        try {
          long journeyPurposeId = 78094857404008L;
          Object[] args5 = ReflectionAccess.noArgs();
          Method method5 = ReflectionAccess.getMethod(
            -180895080164011861L, journeyPurposeId
          );
          try {
            method5.invoke(
              s1$, args5
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          Object[] args6 = ReflectionAccess.noArgs();
          Method method6 = ReflectionAccess.getMethod(
            -180895080164011861L, journeyPurposeId
          );
          try {
            method6.invoke(
              s2, args6
            );
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void throwFormatted(int code) {
    long journeyPurposeId = 110577856341026L;
    // The flags result decides how many format arguments are built: with flags present, code 1
    // gets two and any other code gets three.
    int[] transparentModificationMap = AccessChecker.flags();
    String template;
    try {
      if (code == 1) {
        template = decodeString(-371714520 - -(char) -25189, 371714520 - (char) -6417, (int) journeyPurposeId);
      } else {
        // The template comes from the string table, and which entry is read depends on whether
        // code is 1.
        template = decodeString(-371714520 - -(char) -25190, 371714520 - (char) -14497, (int) journeyPurposeId);
      }
    }
    catch (IllegalArgumentException argEx) {
      throw unwrap(argEx);
    }
    int modulationField;
    if (transparentModificationMap == null) {
      modulationField = code;
    } else if (code == 1) {
      modulationField = 2;
    } else {
      modulationField = 3;
    }
    // The array length equals the count chosen above, and the slots filled below are matched to
    // that count.
    Object[] args = new Object[modulationField];
    try {
      if (transparentModificationMap != null) {
        if (code == 1) {
          args[0] = decodeString(-371714520 - -(char) -25191, -371714520 - -(char) -22987, (int) journeyPurposeId);
        } else {
          args[0] = decodeString(-371714520 - -(char) -25192, -371714520 - -29439, (int) journeyPurposeId);
        }
      }
      // Slot 1 is filled for both codes. Slot 0 is filled only when flags is present, and slot 2
      // only when code is not 1.
      if (code == 1) {
        args[1] = decodeString(-371714520 - -(char) -25185, 371714520 - (char) -6643, (int) journeyPurposeId);
      } else {
        args[1] = decodeString(-371714520 - -(char) -25186, 371714520 - (char) -24308, (int) journeyPurposeId);
        // Without flags, slot 1 is overwritten with the same entry that code 1 uses.
        if (transparentModificationMap == null) {
          args[1] = decodeString(-371714520 - -(char) -25185, 371714520 - (char) -6643, (int) journeyPurposeId);
        }
      }
      if (code != 1) {
        args[2] = decodeString(-371714520 - -(char) -25188, -371714520 - -(char) -23083, (int) journeyPurposeId);
      }
    }
    catch (IllegalArgumentException argEx) {
      throw unwrap(argEx);
    }
    String message2 = String.format(template, args);
    // Code 1 produces an IllegalStateException and any other code an IllegalArgumentException,
    // both carrying the formatted message.
    throw code == 1 ?
          new IllegalStateException(message2) :
          new IllegalArgumentException(
            message2
          );
  }

  /**
   * Static and shared by every instance; class initialisation sets it to null before any caller
   * can set it.
   */
  private static Account[] registry;

  public static void setRegistry(Account[] v) {
    // Stores the caller's array reference itself, so later changes to that array are visible
    // through getRegistry.
    registry = v;
  }

  public static Account[] getRegistry() {
    return registry;
  }

  static private IllegalArgumentException unwrap(IllegalArgumentException ex) {
    // Returns its argument unchanged, so throw unwrap(e) rethrows the very same exception object.
    return ex;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    // The cast to E is unchecked and erased at run time, so the throwable leaves as it is. The
    // RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler treats
    // that line as the end of the method.
    throw (E) thrown;
  }

  // Decodes the table entry selected by the arguments once and caches it.
  private static String decodeString(int contextId, int cacheId, int key) {
    // The index is the low 16 bits of contextId XOR key XOR a constant. Both tables hold seven
    // entries, so an index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
    int _mapKey = (contextId ^ key ^ 22496);
    int mapKey = _mapKey & 65535;
    // A slot stays null until its first decode, so each entry is decoded at most once per slot
    // under single-threaded use.
    if (decodedStrings[mapKey] == null) {
      char[] chars = encodedStrings[mapKey].toCharArray();
      // The low byte of the first encoded char picks a base value from this switch; the first char
      // is itself decoded in the loop below as well.
      int baseHash = switch (chars[0] & 255) {
        case 0 -> 41;
        case 1 -> 25;
        case 2 -> 38;
        case 3 -> 160;
        case 4 -> 213;
        case 5 -> 131;
        case 6 -> 197;
        case 7 -> 170;
        case 8 -> 235;
        case 9 -> 167;
        case 10 -> 150;
        case 11 -> 237;
        case 12 -> 225;
        case 13 -> 189;
        case 14 -> 139;
        case 15 -> 22;
        case 16 -> 121;
        case 17 -> 15;
        case 18 -> 198;
        case 19 -> 250;
        case 20 -> 84;
        case 21 -> 21;
        case 22 -> 65;
        case 23 -> 97;
        case 24 -> 133;
        case 25 -> 20;
        case 26 -> 70;
        case 27 -> 48;
        case 28 -> 118;
        case 29 -> 66;
        case 30 -> 186;
        case 31 -> 59;
        case 32 -> 39;
        case 33 -> 222;
        case 34 -> 168;
        case 35 -> 190;
        case 36 -> 37;
        case 37 -> 132;
        case 38 -> 109;
        case 39 -> 125;
        case 40 -> 177;
        case 41 -> 218;
        case 42 -> 215;
        case 43 -> 200;
        case 44 -> 114;
        case 45 -> 55;
        case 46 -> 188;
        case 47 -> 202;
        case 48 -> 199;
        case 49 -> 220;
        case 50 -> 89;
        case 51 -> 81;
        case 52 -> 2;
        case 53 -> 172;
        case 54 -> 72;
        case 55 -> 146;
        case 56 -> 9;
        case 57 -> 82;
        case 58 -> 58;
        case 59 -> 174;
        case 60 -> 252;
        case 61 -> 96;
        case 62 -> 85;
        case 63 -> 69;
        case 64 -> 180;
        case 65 -> 27;
        case 66 -> 211;
        case 67 -> 112;
        case 68 -> 255;
        case 69 -> 152;
        case 70 -> 184;
        case 71 -> 148;
        case 72 -> 14;
        case 73 -> 18;
        case 74 -> 195;
        case 75 -> 120;
        case 76 -> 8;
        case 77 -> 210;
        case 78 -> 1;
        case 79 -> 49;
        case 80 -> 140;
        case 81 -> 230;
        case 82 -> 192;
        case 83 -> 187;
        case 84 -> 205;
        case 85 -> 228;
        case 86 -> 0;
        case 87 -> 151;
        case 88 -> 143;
        case 89 -> 161;
        case 90 -> 75;
        case 91 -> 173;
        case 92 -> 12;
        case 93 -> 103;
        case 94 -> 254;
        case 95 -> 73;
        case 96 -> 116;
        case 97 -> 216;
        case 98 -> 47;
        case 99 -> 64;
        case 100 -> 232;
        case 101 -> 56;
        case 102 -> 16;
        case 103 -> 214;
        case 104 -> 240;
        case 105 -> 163;
        case 106 -> 209;
        case 107 -> 153;
        case 108 -> 77;
        case 109 -> 119;
        case 110 -> 91;
        case 111 -> 46;
        case 112 -> 208;
        case 113 -> 227;
        case 114 -> 162;
        case 115 -> 101;
        case 116 -> 7;
        case 117 -> 182;
        case 118 -> 117;
        case 119 -> 62;
        case 120 -> 106;
        case 121 -> 63;
        case 122 -> 248;
        case 123 -> 127;
        case 124 -> 233;
        case 125 -> 92;
        case 126 -> 126;
        case 127 -> 93;
        case 128 -> 11;
        case 129 -> 206;
        case 130 -> 207;
        case 131 -> 42;
        case 132 -> 166;
        case 133 -> 242;
        case 134 -> 115;
        case 135 -> 196;
        case 136 -> 104;
        case 137 -> 144;
        case 138 -> 169;
        case 139 -> 51;
        case 140 -> 241;
        case 141 -> 107;
        case 142 -> 76;
        case 143 -> 181;
        case 144 -> 95;
        case 145 -> 5;
        case 146 -> 185;
        case 147 -> 124;
        case 148 -> 142;
        case 149 -> 86;
        case 150 -> 138;
        case 151 -> 249;
        case 152 -> 79;
        case 153 -> 36;
        case 154 -> 61;
        case 155 -> 30;
        case 156 -> 243;
        case 157 -> 4;
        case 158 -> 94;
        case 159 -> 26;
        case 160 -> 13;
        case 161 -> 145;
        case 162 -> 178;
        case 163 -> 33;
        case 164 -> 67;
        case 165 -> 245;
        case 166 -> 23;
        case 167 -> 53;
        case 168 -> 141;
        case 169 -> 193;
        case 170 -> 154;
        case 171 -> 99;
        case 172 -> 78;
        case 173 -> 130;
        case 174 -> 226;
        case 175 -> 110;
        case 176 -> 60;
        case 177 -> 212;
        case 178 -> 236;
        case 179 -> 6;
        case 180 -> 136;
        case 181 -> 137;
        case 182 -> 194;
        case 183 -> 10;
        case 184 -> 87;
        case 185 -> 54;
        case 186 -> 246;
        case 187 -> 122;
        case 188 -> 159;
        case 189 -> 31;
        case 190 -> 239;
        case 191 -> 68;
        case 192 -> 176;
        case 193 -> 17;
        case 194 -> 158;
        case 195 -> 57;
        case 196 -> 88;
        case 197 -> 223;
        case 198 -> 247;
        case 199 -> 28;
        case 200 -> 24;
        case 201 -> 201;
        case 202 -> 165;
        case 203 -> 234;
        case 204 -> 157;
        case 205 -> 123;
        case 206 -> 80;
        case 207 -> 105;
        case 208 -> 164;
        case 209 -> 34;
        case 210 -> 44;
        case 211 -> 32;
        case 212 -> 171;
        case 213 -> 204;
        case 214 -> 217;
        case 215 -> 71;
        case 216 -> 224;
        case 217 -> 3;
        case 218 -> 111;
        case 219 -> 238;
        case 220 -> 251;
        case 221 -> 128;
        case 222 -> 113;
        case 223 -> 43;
        case 224 -> 231;
        case 225 -> 98;
        case 226 -> 108;
        case 227 -> 135;
        case 228 -> 229;
        case 229 -> 183;
        case 230 -> 147;
        case 231 -> 50;
        case 232 -> 155;
        case 233 -> 83;
        case 234 -> 191;
        case 235 -> 19;
        case 236 -> 149;
        case 237 -> 52;
        case 238 -> 45;
        case 239 -> 102;
        case 240 -> 40;
        case 241 -> 253;
        case 242 -> 129;
        case 243 -> 221;
        case 244 -> 156;
        case 245 -> 179;
        case 246 -> 29;
        case 247 -> 90;
        case 248 -> 175;
        case 249 -> 134;
        case 250 -> 35;
        case 251 -> 74;
        case 252 -> 203;
        case 253 -> 100;
        case 254 -> 219;
        default -> 244;
      };

      // The low byte and high byte of (cacheId XOR key) each have the base value subtracted, with
      // 256 added back when negative. Example: a byte of 0x10 minus a base of 0x20 gives -16,
      // which becomes 240.
      int _hash = (cacheId ^ key);
      int hash = _hash & 65535;
      int hash1 = (hash & 255) - baseHash;
      if (hash1 < 0) hash1 += 256;
      int hash2 = (hash >>> 8) - baseHash;
      if (hash2 < 0) hash2 += 256;

      // Even positions use the first running key and odd positions the second. After each char,
      // the key just used is rotated right by 3 within one byte and XORed with the low byte of the
      // char just produced. Example: rotating 0x01 gives 0x20.
      for (int index = 0; index < chars.length; index++) {
        chars[index] = (char) (chars[index] ^ (index % 2 == 0 ? hash1 : hash2));
        int v1 = hash1;
        int v2 = hash2;
        if (index % 2 == 0) {
          hash1 = ((v1 >>> 3) | (v1 << 5)) & 255 ^ (((int) chars[index]) & 255);
        } else {
          hash2 = ((v2 >>> 3) | (v2 << 5)) & 255 ^ (((int) chars[index]) & 255);
        }
      }

      // The decoded text is interned and cached, so repeated calls return the same String
      // instance.
      decodedStrings[mapKey] = new String(chars).intern();
    }
    return decodedStrings[mapKey];
  }

  /**
   * Seven entries, filled once by the static initialiser.
   */
  private static final String [] encodedStrings;
  /**
   * Starts with seven null slots that decodeString fills on first use.
   */
  private static final String [] decodedStrings;

  // Splits the packed, length-prefixed text into the encoded string table.
  static {
    // Holds the seven pieces split out of the two texts; a piece past the seventh would overflow
    // the array.
    String[] strings = new String[7];
    int decodedStringsIndex = 0;
    String text = "";
    int length = "".length();
    setRegistry(null);
    // The first piece of the first text is 62 chars long ('>'); every later piece's length is read
    // from the char just before it.
    int block = '>';
    int offset = -1;
    int hash = 101;
    boolean secondText = false;
    while (true) {
      // On the first pass this moves offset from -1 to 0; on later passes it steps past the length
      // char that offset points at.
      offset++;
      char[] chars = text.substring(offset, offset + block).toCharArray();
      int i = 0;
      do {
        // Each char is XORed with hash combined with a key that repeats every seven positions, and
        // that cycle restarts for every piece.
        int v = switch (i % 7) {
          case 0 -> 110;
          case 1 -> 109;
          case 2 -> 17;
          case 3 -> 96;
          case 4 -> 10;
          case 5 -> 15;
          default -> 66;
        };
        chars[i] = (char) (chars[i] ^ (hash ^ v));
        i++;
      } while (i < chars.length);
      strings[decodedStringsIndex++] = new String(chars).intern();
      // offset now points at the next length char; while it is inside the text, that char becomes
      // the next block size.
      if ((offset += block) < length) {
        block = text.charAt(offset);
        continue;
      }
      // The second text ends the loop. The first one only switches to the second text, which uses
      // block 9 ('\t') and hash 105.
      if (secondText) {
        break;
      }
      secondText = true;
      text = "";
      length = "".length();
      block = '\t';
      offset = -1;
      hash = 105;
    }
    encodedStrings = strings;
    decodedStrings = new String [7];
  }
}
