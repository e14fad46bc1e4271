/*
 * Forwards Channel operations to delegate objects and methods that it looks up through
 * ReflectionAccess, using long constants together with the caller's key. Each forwarding method
 * follows the same steps. It reads a delegate from a field of this proxy or from a static field,
 * builds an argument array and invokes a looked-up Method. It then unwraps
 * InvocationTargetException so that the delegate's own exception surfaces, and rethrows any
 * throwable unchecked. A static Account array, set during class loading, gates branches in
 * currentActionEvent, resolveFor and failWith. A four-entry string table is filled at class load
 * and decoded lazily into a cache when failWith builds its message.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.actions.remote.Participant;
import com.intellij.ide.actions.remote.LocalChannel;
import com.intellij.ide.actions.remote.ModelEvent;
import com.intellij.ide.actions.remote.FilterNode;
import com.intellij.ide.actions.remote.Model;
import com.intellij.ide.actions.remote.RemoteSessionListener;
import com.intellij.ide.actions.remote.ExpandableItem;
import com.intellij.ide.actions.remote.CwmSession;
import com.intellij.ide.actions.remote.Subscription;
import com.intellij.ide.actions.remote.LicenseController;
import com.intellij.ide.actions.remote.StepModel;
import com.intellij.ide.remote.session.actions.Cipher;
import com.intellij.ide.remote.session.actions.HexEncodable;
import com.intellij.ide.actions.remote.Channel;
import com.intellij.ide.actions.remote.SessionTask;
import com.intellij.ide.remote.session.SessionContext;
import com.intellij.ide.remote.Account;
import com.intellij.ide.remote.scope.ChannelKind;
import com.intellij.ide.stats.EventScope;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteProxy<Handle extends Channel> implements Channel {
  /**
   * The wrapped channel handed to the constructor; subclasses reach it directly because it is
   * protected.
   */
  protected final Handle target;
  /**
   * Shared by every instance. Its only use here is a null test that switches branches in
   * currentActionEvent, resolveFor and failWith; the array contents are never read.
   */
  private static Account[] handlers;
  /**
   * Filled once by the static initializer with the interned result of the first decoding pass, one
   * entry per segment; decodeString reads it by slot.
   */
  private static final String[] encodedNames;
  /**
   * Lazily filled cache parallel to encodedNames: a null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] decodedNames;

  static {
    // Four slots, the same size as the decodedNames cache; count advances by one per segment, so
    // the packed data must hold at most four segments in total across both blocks.
    String[] decoded = new String[4];
    // A one-element array whose single entry is null; only the array's non-null reference matters
    // to the null checks elsewhere.
    Account[] initialHandlers = new Account[1];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The char '*' has code 42, so the first segment of the first block is read as 42 characters;
    // each later segment length is the char that follows the previous segment.
    char segmentLength = '*';
    // Starts at -1 because the loop increments position before reading, which skips the length
    // char in front of each segment; for the first segment this lands on index 0.
    int position = -1;
    int baseKey = 42;
    boolean lastBlock = false;
    // Done before the decoding loop, so getHandlers returns a non-null array as soon as class
    // loading finishes, unless setHandlers replaces it later.
    setHandlers(initialHandlers);
    // Each segment is length-prefixed and xor-encoded with a rotating mask.
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters, and each char is XORed with baseKey ^ mask. For
        // example, index 8 gives 8 % 7 = 1, so mask 46, and with baseKey 42 the char is XORed with
        // 42 ^ 46 = 4.
        switch (index % 7) {
          case 0:
            mask = 114;
            break;
          case 1:
            mask = 46;
            break;
          case 2:
            mask = 8;
            break;
          case 3:
            mask = 115;
            break;
          case 4:
            mask = 119;
            break;
          case 5:
            mask = 58;
            break;
          default:
            mask = 61;
            break;
        }
        chars[index] = (char)(chars[index] ^ (baseKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets decodeString and any other users of the same text share one String
      // instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the segment just decoded. If data remains, the char at the new position is the
      // next segment's length, and the position++ at the top of the loop steps past it.
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // lastBlock is set only after the first block is exhausted, so this exit happens at the end
      // of the second block.
      if (lastBlock) {
        break;
      }
      // Switches to the second block: a new packed string, a first segment length of 9 (the code
      // of '\t'), a different base key of 38 and position reset to -1. Decoded segments keep
      // filling the same array after the first block's entries.
      packed = "";
      packedLength = "".length();
      segmentLength = '\t';
      position = -1;
      baseKey = 38;
      lastBlock = true;
    }
    // The decoded array becomes the lookup table for decodeString, which applies a second,
    // per-entry decoding on top of this pass.
    encodedNames = decoded;
    decodedNames = new String[4];
  }

  /**
   * Stores the wrapped channel without checking it.
   */
  protected RemoteProxy(Handle target) {
    this.target = target;
  }

  /**
   * Reads the field chosen by a fixed constant and the caller's type value from this instance and
   * casts it to Channel. Reflection failures such as IllegalAccessException escape unchecked
   * through sneakyThrow instead of being wrapped.
   */
  public Channel resolveTarget(long type) {
    try {
      return (Channel)ReflectionAccess.field(-4010861597504960772L, type).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns the event that the AWT EventQueue is currently dispatching, or null when no event is
   * being dispatched. With handlers set, any event that is not an ActionEvent also yields null.
   * With handlers null, the event is cast without the type check, so a non-ActionEvent raises
   * ClassCastException. The three parameters play no part in the result.
   */
  @Nullable
  protected ActionEvent currentActionEvent(int id, short depth, char index) {
    Account[] handlers = getHandlers();
    AWTEvent event = EventQueue.getCurrentEvent();

    try {
      if (handlers == null) {
        return (ActionEvent)event;
      } else if (!(event instanceof ActionEvent)) {
        return null;
      } else {
        return (ActionEvent)event;
      }
    } catch (MatchException e) {
      throw unwrap(e);
    }
  }

  /**
   * Fetches a session object from a field of this proxy and invokes a looked-up method on it. The
   * argument array comes from index (argKey equals index, since XOR with 0 changes nothing). For a
   * positive index, a null result first calls a static failure hook with args(0). The context is
   * returned afterward, so whether a caller can see null depends on whether that hook returns
   * normally.
   */
  @Override
  @NotNull
  public SessionContext invokeRemote(long index) {
    try {
      long argKey = index ^ 0L;
      try {
        Object session = ReflectionAccess.field(6354262272693606020L, index).get(this);
        Object[] args = ReflectionAccess.args(argKey);
        Method method = ReflectionAccess.method(6865068411171244752L, index);

        SessionContext context;
        try {
          context = (SessionContext)method.invoke(session, args);
        } catch (InvocationTargetException e) {
          // Rethrowing the target exception lets callers see the delegate's own exception type
          // rather than the reflection wrapper.
          throw e.getTargetException();
        }

        // A missing result is reported through the reflective failure hook.
        if (index > 0L && context == null) {
          Object[] failArgs = ReflectionAccess.args(0);
          Method failMethod = ReflectionAccess.method(6361810463051143431L, index);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return context;
      } catch (MatchException e) {
        throw unwrap(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Calls a looked-up method on this proxy to obtain a SessionContext, then maps it to one of two
   * static EventScope constants. The static int table is indexed by the context's ordinal: case 1
   * and case 2 each pick a scope field, and any other case number throws MatchException. A null
   * context fails at context.ordinal() with NullPointerException.
   */
  @NotNull
  protected EventScope resolveAnswer(long key) {
    try {
      // The argument key differs from the caller's key by an XOR with a fixed constant, so the
      // delegate receives a different key than the one used for the lookups below.
      long argKey = key ^ 0x40e9fca48b7fL;

      EventScope scope;
      try {
        int[] mapping = (int[])ReflectionAccess.field(-3227199377510542616L, key).get(null);
        Object[] args = ReflectionAccess.args(argKey);
        Method method = ReflectionAccess.method(-3226996141658612655L, key);

        SessionContext context;
        try {
          context = (SessionContext)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        switch (mapping[context.ordinal()]) {
          case 1:
            scope = (EventScope)ReflectionAccess.field(-3139733377103789516L, key).get(null);
            break;
          case 2:
            scope = (EventScope)ReflectionAccess.field(-3053816599625411145L, key).get(null);
            break;
          default:
            throw new MatchException(null, null);
        }
      } catch (MatchException e) {
        throw unwrap(e);
      }

      try {
        // For a non-negative key, a null scope is reported to a static failure hook with args(1)
        // before the value is returned; for a negative key, it is returned unchecked.
        if (key >= 0L && scope == null) {
          Object[] failArgs = ReflectionAccess.args(1);
          Method failMethod = ReflectionAccess.method(-3227128195507400072L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return scope;
      } catch (MatchException e) {
        throw unwrap(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Builds arguments from the key, XORed with a constant, and the value of one of this proxy's
   * fields. It then calls a static method whose ChannelKind result is returned as is, so null
   * passes through.
   */
  @Nullable
  public ChannelKind resolveFactory(long key) {
    try {
      Object[] args = ReflectionAccess.args(key ^ 0x1fa4781121d7L, ReflectionAccess.field(-7527054165274961632L, key).get(this));
      Method method = ReflectionAccess.method(-7515054476163948614L, key);

      try {
        return (ChannelKind)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Classifies chn by testing it against a fixed sequence of types, and each step is gated by
   * handlers and the sign of key. A step tests matches, which holds the result of the previous
   * step's instanceof check, and returns a static ChannelKind on a match. Otherwise it runs its
   * own instanceof for the next step. When handlers is null, every step is skipped, and only the
   * final ExpandableItem block can run, using the ModelEvent test. A null chn matches no type and
   * yields null.
   */
  @Nullable
  protected static ChannelKind resolveFor(@Nullable long key, @Nullable Channel chn) {
    try {
      // delegateKey is passed to the delegate lookup method, and kindKey, which equals key, is
      // passed to the final kind resolver in the three delegate branches.
      long delegateKey = key ^ 0x6b5860041810L;
      long kindKey = key ^ 0L;
      Account[] handlers = getHandlers();

      try {
        // Each enabled step returns for the type picked by the step before it; skipped steps keep that type.
        boolean matches = chn instanceof ModelEvent;
        if (handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5317301561758520837L, key).get(null);
          }
          matches = chn instanceof HexEncodable;
        }

        if (key >= 0L && handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5693863798112944764L, key).get(null);
          }
          matches = chn instanceof RemoteSessionListener;
        }

        // A worked case with key 0: a RemoteSessionListener sets matches here. The LocalChannel
        // step is then skipped because it requires key > 0, so matches stays true, and the next
        // step returns the field otherwise used for Model.
        if (key >= 0L && handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5693721573521186608L, key).get(null);
          }
          matches = chn instanceof LocalChannel;
        }

        // LocalChannel returns the same static field as RemoteSessionListener above.
        if (key > 0L && handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5693721573521186608L, key).get(null);
          }
          matches = chn instanceof Model;
        }

        if (key >= 0L && handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5317212369636418194L, key).get(null);
          }
          matches = chn instanceof SessionTask;
        }

        if (key > 0L && handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5693903616368006787L, key).get(null);
          }
          matches = chn instanceof FilterNode;
        }

        if (key > 0L && handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5317104004800196350L, key).get(null);
          }
          matches = chn instanceof CwmSession;
        }

        // Participant shares the same static field as CwmSession in the step before it.
        if (key > 0L && handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5665384061330818703L, key).get(null);
          }
          matches = chn instanceof Participant;
        }

        if (key >= 0L && handlers != null) {
          if (matches) {
            return (ChannelKind)ReflectionAccess.field(-5665384061330818703L, key).get(null);
          }
          matches = chn instanceof StepModel;
        }

        // StepModel, LicenseController and ExpandableItem are not mapped to a constant. A method
        // on chn is invoked with a type-specific static field and delegateKey to get a delegate
        // Channel, and a static resolver then maps that delegate, with kindKey, to the ChannelKind
        // returned.
        if (key >= 0L && handlers != null) {
          if (matches) {
            Object[] args = ReflectionAccess.args(ReflectionAccess.field(-5746005657286830615L, key).get(null), delegateKey);
            Method method = ReflectionAccess.method(-5718286346663382135L, key);

            Object delegate;
            try {
              delegate = method.invoke(chn, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] kindArgs = ReflectionAccess.args(kindKey, (Channel)delegate);
            Method kindMethod = ReflectionAccess.method(-5304617619765526931L, key);
            try {
              return (ChannelKind)kindMethod.invoke(null, kindArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          matches = chn instanceof LicenseController;
        }

        // This step runs for any non-zero key, so it is the only step after the first that a
        // negative key reaches. In that case a HexEncodable chn, carried in matches from the first
        // step, takes the LicenseController delegate branch.
        if (handlers != null && key != 0L) {
          if (matches) {
            Object[] args = ReflectionAccess.args(ReflectionAccess.field(-5622510566880734157L, key).get(null), delegateKey);
            Method method = ReflectionAccess.method(-5718286346663382135L, key);

            Object delegate;
            try {
              delegate = method.invoke(chn, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] kindArgs = ReflectionAccess.args(kindKey, (Channel)delegate);
            Method kindMethod = ReflectionAccess.method(-5304617619765526931L, key);
            try {
              return (ChannelKind)kindMethod.invoke(null, kindArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // With a negative key and no HexEncodable match, chn itself is returned, cast to
          // ChannelKind, and the ExpandableItem check is never reached.
          if (key < 0L) {
            return (ChannelKind)(Object)chn;
          }
          matches = chn instanceof ExpandableItem;
        }

        // Reached with key 0 or positive when no earlier step returned: after the full chain,
        // matches means chn is an ExpandableItem, and when handlers is null it means chn is a
        // ModelEvent.
        if (!matches) {
          return null;
        }

        Object[] args = ReflectionAccess.args(ReflectionAccess.field(-5740438023366593754L, key).get(null), delegateKey);
        Method method = ReflectionAccess.method(-5718286346663382135L, key);

        Object delegate;
        try {
          delegate = method.invoke(chn, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] kindArgs = ReflectionAccess.args(kindKey, (Channel)delegate);
        Method kindMethod = ReflectionAccess.method(-5304617619765526931L, key);
        try {
          return (ChannelKind)kindMethod.invoke(null, kindArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (MatchException e) {
        throw unwrap(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Forwards the call to a delegate held in a field of this proxy. index, tag and unit are first
   * packed into one long that serves as the lookup key, then unpacked back into the delegate's
   * int, short and char arguments.
   */
  @Override
  public void sendCall(int index, Cipher io, Object packet, short tag, char unit) {
    try {
      // index fills the high 32 bits; tag's low 16 bits, shifted up by 48 and back down by 32,
      // fill bits 16 to 31; unit fills bits 0 to 15. For example, index 1, tag 2 and unit 3 give
      // 0x0000000100020003.
      long packedKey = (long) index << 32 | (long) tag << 48 >>> 32 | (long) unit << 48 >>> 48;
      long argKey = packedKey ^ 0L;
      // Unpacks the three parts. A tag of -1 is stored as 0xFFFF, and the (short) cast below turns
      // it back into -1, so every short and char value returns unchanged.
      int argHigh = (int)(argKey >>> 32);
      int argMid = (int)(argKey << 32 >>> 48);
      int argLow = (int)(argKey << 48 >>> 48);
      Object delegate = ReflectionAccess.field(-785317138707235917L, packedKey).get(this);
      Object[] args = ReflectionAccess.args(argHigh, io, packet, (short)argMid, (char)argLow);
      Method method = ReflectionAccess.method(-870082449481179067L, packedKey);

      try {
        method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Hands value and params, which is unchanged after XOR with 0, to a method of the delegate
   * stored in a field of this proxy, and returns its result without casting.
   */
  @Override
  public Object invokeValue(Cipher value, long params) {
    try {
      long argKey = params ^ 0L;
      Object delegate = ReflectionAccess.field(-5886771090415656729L, params).get(this);
      Object[] args = ReflectionAccess.args(value, argKey);
      Method method = ReflectionAccess.method(-6290126230088995943L, params);

      try {
        return method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Passes src, dst, fn and the key to the delegate's method and casts the returned object to
   * Subscription; a returned object of another type raises ClassCastException.
   */
  @Override
  public Subscription mapWith(Cipher src, Cipher dst, Function fn, long key) {
    try {
      long argKey = key ^ 0L;
      Object delegate = ReflectionAccess.field(-6148868687277366272L, key).get(this);
      Object[] args = ReflectionAccess.args(src, dst, fn, argKey);
      Method method = ReflectionAccess.method(-6139415268914598840L, key);

      try {
        return (Subscription)method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Same forwarding as mapWith, but the key sits third in the delegate's argument list, between id
   * and result.
   */
  @Override
  public Subscription combineWith(Cipher left, Cipher id, long key, Cipher result, BiFunction joinFn) {
    try {
      long argKey = key ^ 0L;
      Object delegate = ReflectionAccess.field(4145223184426661676L, key).get(this);
      Object[] args = ReflectionAccess.args(left, id, argKey, result, joinFn);
      Method method = ReflectionAccess.method(4170475242731842487L, key);

      try {
        return (Subscription)method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Packs index, value and index2 into one long exactly as sendCall does, uses it for the delegate
   * and method lookups, then unpacks the parts in the delegate's own order: int, short, the
   * Cipher, the callback and then the char.
   */
  @Override
  public Subscription consumeWith(int index, short value, Cipher key, Consumer callback, char index2) {
    try {
      long packedKey = (long) index << 32 | (long) value << 48 >>> 32 | (long) index2 << 48 >>> 48;
      long argKey = packedKey ^ 0L;
      int argHigh = (int)(argKey >>> 32);
      int argMid = (int)(argKey << 32 >>> 48);
      int argLow = (int)(argKey << 48 >>> 48);
      Object delegate = ReflectionAccess.field(5518585341461824063L, packedKey).get(this);
      Object[] args = ReflectionAccess.args(argHigh, (short)argMid, key, callback, (char)argLow);
      Method method = ReflectionAccess.method(5363597518611172083L, packedKey);

      try {
        return (Subscription)method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Forwards id, chn, the key and the callback to a delegate held in a field of this proxy and
   * returns the delegate's Subscription.
   */
  @Override
  public Subscription forEachWith(Cipher id, Cipher chn, long key, Consumer callback) {
    try {
      long argKey = key ^ 0L;
      Object delegate = ReflectionAccess.field(-6359459122926294764L, key).get(this);
      Object[] args = ReflectionAccess.args(id, chn, argKey, callback);
      Method method = ReflectionAccess.method(-6793282578719508170L, key);

      try {
        return (Subscription)method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Throws IllegalStateException on every call, never returning. The message is a format string
   * filled with two decoded names. The second name depends on code, 1 or anything else, and is
   * filled only while handlers is set; otherwise it stays null and is formatted as the text null.
   */
  private static void failWith(int code) {
    // Only the low 32 bits of this long survive the int cast passed to decodeString.
    long key = 98705670026343L;
    Account[] handlers = getHandlers();
    String format;
    Object[] args;

    try {
      format = decodeString(1268364390 - 6995, -1268364390 - -4613, (int) key);
      args = new Object[2];
      args[0] = decodeString(1268364390 - 6996, -1268364390 - 18337, (int) key);
      if (handlers != null) {
        switch (code) {
          case 1:
            args[1] = decodeString(1268364390 - 6998, 1268364390 + 8413, (int) key);
            break;
          default:
            args[1] = decodeString(1268364390 - 6997, 1268364390 + 14726, (int) key);
        }
      }
    } catch (MatchException e) {
      throw unwrap(e);
    }

    String message = String.format(format, args);
    throw new IllegalStateException(message);
  }

  /**
   * Replaces the shared handlers array for every instance; passing null switches
   * currentActionEvent, resolveFor and failWith to their null-handler branches.
   */
  public static void setHandlers(Account[] vp) {
    handlers = vp;
  }

  public static Account[] getHandlers() {
    return handlers;
  }

  /**
   * Returns its argument unchanged; callers throw what it returns, so the MatchException
   * propagates as is.
   */
  private static MatchException unwrap(MatchException e) {
    return e;
  }

  // Decodes an entry of the name table once and caches it.
  private static String decodeString(int index, int seed, int key) {
    // Only the low 16 bits select the slot, and the result must fall within the four table entries
    // or the lookup throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0xffffad74) & 0xffff;
    // Two threads may both find the slot empty and decode it. Equal inputs produce equal text, and
    // each write stores the same interned string.
    if (decodedNames[slot] == null) {
      char[] chars = encodedNames[slot].toCharArray();
      int offset = 0;
      // The low byte of the entry's first char picks an offset from a 256-case table; values above
      // 254 fall through to the default case.
      switch (chars[0] & 255) {
        case 0 -> offset = 163;
        case 1 -> offset = 202;
        case 2 -> offset = 152;
        case 3 -> offset = 181;
        case 4 -> offset = 149;
        case 5 -> offset = 38;
        case 6 -> offset = 20;
        case 7 -> offset = 84;
        case 8 -> offset = 223;
        case 9 -> offset = 37;
        case 10 -> offset = 198;
        case 11 -> offset = 54;
        case 12 -> offset = 183;
        case 13 -> offset = 94;
        case 14 -> offset = 48;
        case 15 -> offset = 118;
        case 16 -> offset = 240;
        case 17 -> offset = 200;
        case 18 -> offset = 35;
        case 19 -> offset = 24;
        case 20 -> offset = 124;
        case 21 -> offset = 141;
        case 22 -> offset = 162;
        case 23 -> offset = 232;
        case 24 -> offset = 79;
        case 25 -> offset = 103;
        case 26 -> offset = 132;
        case 27 -> offset = 0;
        case 28 -> offset = 212;
        case 29 -> offset = 204;
        case 30 -> offset = 29;
        case 31 -> offset = 195;
        case 32 -> offset = 135;
        case 33 -> offset = 28;
        case 34 -> offset = 192;
        case 35 -> offset = 252;
        case 36 -> offset = 234;
        case 37 -> offset = 148;
        case 38 -> offset = 104;
        case 39 -> offset = 244;
        case 40 -> offset = 138;
        case 41 -> offset = 11;
        case 42 -> offset = 82;
        case 43 -> offset = 22;
        case 44 -> offset = 102;
        case 45 -> offset = 209;
        case 46 -> offset = 99;
        case 47 -> offset = 211;
        case 48 -> offset = 27;
        case 49 -> offset = 219;
        case 50 -> offset = 187;
        case 51 -> offset = 116;
        case 52 -> offset = 237;
        case 53 -> offset = 119;
        case 54 -> offset = 250;
        case 55 -> offset = 108;
        case 56 -> offset = 44;
        case 57 -> offset = 98;
        case 58 -> offset = 57;
        case 59 -> offset = 120;
        case 60 -> offset = 125;
        case 61 -> offset = 6;
        case 62 -> offset = 177;
        case 63 -> offset = 127;
        case 64 -> offset = 221;
        case 65 -> offset = 26;
        case 66 -> offset = 157;
        case 67 -> offset = 21;
        case 68 -> offset = 32;
        case 69 -> offset = 117;
        case 70 -> offset = 64;
        case 71 -> offset = 96;
        case 72 -> offset = 81;
        case 73 -> offset = 72;
        case 74 -> offset = 65;
        case 75 -> offset = 105;
        case 76 -> offset = 25;
        case 77 -> offset = 172;
        case 78 -> offset = 12;
        case 79 -> offset = 97;
        case 80 -> offset = 159;
        case 81 -> offset = 169;
        case 82 -> offset = 158;
        case 83 -> offset = 66;
        case 84 -> offset = 239;
        case 85 -> offset = 246;
        case 86 -> offset = 248;
        case 87 -> offset = 71;
        case 88 -> offset = 100;
        case 89 -> offset = 47;
        case 90 -> offset = 90;
        case 91 -> offset = 210;
        case 92 -> offset = 201;
        case 93 -> offset = 236;
        case 94 -> offset = 40;
        case 95 -> offset = 63;
        case 96 -> offset = 185;
        case 97 -> offset = 70;
        case 98 -> offset = 56;
        case 99 -> offset = 17;
        case 100 -> offset = 133;
        case 101 -> offset = 228;
        case 102 -> offset = 53;
        case 103 -> offset = 60;
        case 104 -> offset = 86;
        case 105 -> offset = 30;
        case 106 -> offset = 253;
        case 107 -> offset = 215;
        case 108 -> offset = 175;
        case 109 -> offset = 193;
        case 110 -> offset = 136;
        case 111 -> offset = 173;
        case 112 -> offset = 235;
        case 113 -> offset = 245;
        case 114 -> offset = 15;
        case 115 -> offset = 130;
        case 116 -> offset = 46;
        case 117 -> offset = 80;
        case 118 -> offset = 224;
        case 119 -> offset = 18;
        case 120 -> offset = 126;
        case 121 -> offset = 227;
        case 122 -> offset = 87;
        case 123 -> offset = 254;
        case 124 -> offset = 134;
        case 125 -> offset = 179;
        case 126 -> offset = 188;
        case 127 -> offset = 122;
        case 128 -> offset = 155;
        case 129 -> offset = 41;
        case 130 -> offset = 61;
        case 131 -> offset = 85;
        case 132 -> offset = 150;
        case 133 -> offset = 73;
        case 134 -> offset = 154;
        case 135 -> offset = 3;
        case 136 -> offset = 255;
        case 137 -> offset = 153;
        case 138 -> offset = 8;
        case 139 -> offset = 36;
        case 140 -> offset = 45;
        case 141 -> offset = 217;
        case 142 -> offset = 101;
        case 143 -> offset = 59;
        case 144 -> offset = 16;
        case 145 -> offset = 112;
        case 146 -> offset = 129;
        case 147 -> offset = 222;
        case 148 -> offset = 170;
        case 149 -> offset = 243;
        case 150 -> offset = 233;
        case 151 -> offset = 49;
        case 152 -> offset = 31;
        case 153 -> offset = 176;
        case 154 -> offset = 205;
        case 155 -> offset = 151;
        case 156 -> offset = 144;
        case 157 -> offset = 110;
        case 158 -> offset = 242;
        case 159 -> offset = 111;
        case 160 -> offset = 160;
        case 161 -> offset = 208;
        case 162 -> offset = 171;
        case 163 -> offset = 50;
        case 164 -> offset = 89;
        case 165 -> offset = 156;
        case 166 -> offset = 194;
        case 167 -> offset = 140;
        case 168 -> offset = 39;
        case 169 -> offset = 52;
        case 170 -> offset = 33;
        case 171 -> offset = 1;
        case 172 -> offset = 145;
        case 173 -> offset = 139;
        case 174 -> offset = 186;
        case 175 -> offset = 166;
        case 176 -> offset = 137;
        case 177 -> offset = 190;
        case 178 -> offset = 67;
        case 179 -> offset = 113;
        case 180 -> offset = 115;
        case 181 -> offset = 83;
        case 182 -> offset = 238;
        case 183 -> offset = 55;
        case 184 -> offset = 182;
        case 185 -> offset = 2;
        case 186 -> offset = 7;
        case 187 -> offset = 4;
        case 188 -> offset = 5;
        case 189 -> offset = 91;
        case 190 -> offset = 197;
        case 191 -> offset = 161;
        case 192 -> offset = 225;
        case 193 -> offset = 216;
        case 194 -> offset = 214;
        case 195 -> offset = 191;
        case 196 -> offset = 77;
        case 197 -> offset = 199;
        case 198 -> offset = 230;
        case 199 -> offset = 131;
        case 200 -> offset = 92;
        case 201 -> offset = 147;
        case 202 -> offset = 231;
        case 203 -> offset = 62;
        case 204 -> offset = 142;
        case 205 -> offset = 19;
        case 206 -> offset = 241;
        case 207 -> offset = 114;
        case 208 -> offset = 14;
        case 209 -> offset = 180;
        case 210 -> offset = 218;
        case 211 -> offset = 143;
        case 212 -> offset = 75;
        case 213 -> offset = 88;
        case 214 -> offset = 58;
        case 215 -> offset = 9;
        case 216 -> offset = 69;
        case 217 -> offset = 13;
        case 218 -> offset = 178;
        case 219 -> offset = 23;
        case 220 -> offset = 78;
        case 221 -> offset = 146;
        case 222 -> offset = 42;
        case 223 -> offset = 10;
        case 224 -> offset = 128;
        case 225 -> offset = 43;
        case 226 -> offset = 95;
        case 227 -> offset = 167;
        case 228 -> offset = 207;
        case 229 -> offset = 196;
        case 230 -> offset = 164;
        case 231 -> offset = 251;
        case 232 -> offset = 93;
        case 233 -> offset = 249;
        case 234 -> offset = 109;
        case 235 -> offset = 206;
        case 236 -> offset = 220;
        case 237 -> offset = 68;
        case 238 -> offset = 174;
        case 239 -> offset = 247;
        case 240 -> offset = 213;
        case 241 -> offset = 168;
        case 242 -> offset = 203;
        case 243 -> offset = 226;
        case 244 -> offset = 34;
        case 245 -> offset = 76;
        case 246 -> offset = 107;
        case 247 -> offset = 106;
        case 248 -> offset = 51;
        case 249 -> offset = 165;
        case 250 -> offset = 229;
        case 251 -> offset = 123;
        case 252 -> offset = 189;
        case 253 -> offset = 184;
        case 254 -> offset = 74;
        default -> offset = 121;
      }

      // seed ^ key supplies two starting keys: its low byte for even positions and its second byte
      // for odd positions, each reduced by offset.
      int mixed = seed ^ key;
      int evenKey = (mixed & 255) - offset;
      // Wraps a negative difference back into 0 to 255. For example, a low byte of 10 with an
      // offset of 20 gives -10, which becomes 246.
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 65535) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char)(chars[position] ^ evenKey);
          // The next even-position key rotates the current one right by three bits within a byte,
          // then XORs it with the char just decoded. For example, key 1 rotates to 32. Each char
          // therefore depends on every earlier decoded char of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
        } else {
          chars[position] = (char)(chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
      }

      // Interned and cached, so later calls for the same slot return the same instance without
      // decoding again.
      decodedNames[slot] = new String(chars).intern();
    }

    return decodedNames[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to a type variable is not checked, so the original throwable, checked or not,
    // propagates unchanged. The RuntimeException return type lets callers write throw
    // sneakyThrow(x), which marks the branch as ending.
    throw (T) thrown;
  }
}
