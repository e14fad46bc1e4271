/*
 * Listens for dynamic plugin load and unload events and turns each affected plugin id into a
 * delayed, batched update of a host. Each event passes the id to a resolved method and sends the
 * resulting set to dispatchPluginSet, which obtains a delay and passes it to scheduleSync;
 * scheduleSync may queue resyncPluginIds to run after that delay. resyncPluginIds copies and
 * clears the shared pluginIds set under its lock, then passes the copy on for the update, which
 * either notifies the host or sends the same set back through dispatchPluginSet. Calls go through
 * ReflectionAccess, which resolves methods and fields from a pair of long values, and a 64-bit key
 * travels between methods split into an int, a short and a char. Every Throwable leaves these
 * methods unwrapped through sneakyThrow.
 */
package com.intellij.ide.remote;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * The platform calls pluginLoaded and pluginUnloaded through DynamicPluginListener. The shown code
 * reaches the other instance methods only through ReflectionAccess resolutions and one Runnable.
 */
public class PluginStateSync implements DynamicPluginListener {
  /**
   * Created false in the constructor; being final, any later state change happens on this same
   * AtomicBoolean object.
   */
  private final AtomicBoolean active;
  /**
   * Also created false in the constructor and never replaced, so every reader and writer shares
   * one flag object.
   */
  private final AtomicBoolean pendingSync;
  /**
   * Shared id set, produced in the constructor by a reflective call that receives a fresh HashSet;
   * resyncPluginIds locks on this object while it copies and clears it.
   */
  private final Set<PluginId> pluginIds;
  /**
   * Assigned once from the constructor argument and read back through resolved field access in
   * updatePluginState.
   */
  final PluginHost host;
  /**
   * Holds exactly the entries the static initializer unpacked, indexed by the slot that
   * decodeString computes.
   */
  private static final String[] encoded;
  /**
   * Lazy cache with the same length as encoded; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] decoded;

  // Unpacks the encoded string table, chunk by chunk, from two packed sources.
  static {
    String[] table = new String[5];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk length comes from this literal; every later length is read from the
    // character that follows the previous chunk in packed.
    int chunkLength = '>';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at 0 and
    // each later increment steps past the length character.
    int offset = -1;
    int key = 74;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask repeats with period seven by position and is XORed with key, so position 8 uses
        // the same mask as position 1. XOR is its own inverse, so applying the same formula twice
        // restores the input.
        switch (pos % 7) {
          case 0:
            mask = 35;
            break;
          case 1:
            mask = 112;
            break;
          case 2:
            mask = 63;
            break;
          case 3:
            mask = 70;
            break;
          case 4:
            mask = 29;
            break;
          case 5:
            mask = 13;
            break;
          default:
            mask = 10;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      // The table has room for five entries, so a sixth chunk across both sources would throw
      // ArrayIndexOutOfBoundsException.
      table[count++] = new String(chars).intern();
      // Advances past the chunk just read; if characters remain, the one at the new offset is the
      // next chunk's length.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // The first time the source runs out, the loop switches to the second source with its own
      // starting chunk length and key. The second time it stops.
      if (secondPart) {
        break;
      }
      secondPart = true;
      packed = "";
      packedLength = packed.length();
      chunkLength = '\f';
      offset = -1;
      key = 12;
    }
    // The arrays are published only after the loop finishes, so decodeString never sees a partly
    // filled table.
    encoded = table;
    decoded = new String[5];
  }

  /**
   * All assignments sit inside the try block, so any Throwable from resolution or invocation,
   * checked or not, leaves the constructor through sneakyThrow. Every final field is set before a
   * normal return.
   */
  protected PluginStateSync(PluginHost host, long key) {
    try {
      this.host = host;
      this.active = new AtomicBoolean(false);
      this.pendingSync = new AtomicBoolean(false);
      Object[] args = ReflectionAccess.args(new HashSet<>());
      // The caller's key takes part in resolution alongside the fixed constant, so the same
      // constant can resolve differently under a different key.
      Method method = ReflectionAccess.resolveMethod(4182807357934977570L, key);
      Set<PluginId> set;
      try {
        set = (Set<PluginId>) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping rethrows the callee's own exception instead of the reflection wrapper. The
        // outer handler then passes it on unchanged.
        throw e.getTargetException();
      }
      this.pluginIds = set;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Handles a load event. The local key resolves the three reflective calls, and the key derived
   * from it is split and handed to the dispatch call.
   */
  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor ideaPluginDescriptor) {
    try {
      long key = 58273631787814L;
      // The derived key is split into bits 32–63, 16–31 and 0–15. For example, 0x0000123456789ABC
      // gives keyHigh 0x1234, keyMiddle 0x5678 and keyLow 0x9ABC, and dispatchPluginSet rebuilds
      // exactly that value.
      long nextKey = key ^ 0x71f6b12a50cL;
      int keyHigh = (int) (nextKey >>> 32);
      int keyMiddle = (int) (nextKey << 32 >>> 48);
      int keyLow = (int) (nextKey << 48 >>> 48);
      try {
        // The null test runs despite @NotNull, because the annotation does not stop a null at run
        // time. It invokes a resolved static method with 0, whereas pluginUnloaded passes 1 in the
        // same position.
        if (ideaPluginDescriptor == null) {
          Object[] args = ReflectionAccess.args(0);
          Method method = ReflectionAccess.resolveMethod(6480540481192730333L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // propagate returns its argument unchanged, so the IllegalArgumentException is rethrown as
        // is.
        throw propagate(e);
      }
      // The plugin id is the only data taken from the descriptor. The resolved method turns it
      // into the object passed on as the set.
      Object[] args = ReflectionAccess.args(ideaPluginDescriptor.getPluginId());
      Method method = ReflectionAccess.resolveMethod(6423345946457077523L, key);
      Object pluginSet;
      try {
        pluginSet = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument order int, object, short, char matches dispatchPluginSet's parameter list.
      // The casts keep the exact 16-bit patterns so they can be reassembled without loss.
      Object[] dispatchArgs = ReflectionAccess.args(keyHigh, pluginSet, (short) keyMiddle, (char) keyLow);
      Method dispatch = ReflectionAccess.resolveMethod(6476718950145479753L, key);
      try {
        dispatch.invoke(this, dispatchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Mirrors pluginLoaded with its own key and resolution constants. Only the plugin id from the
   * descriptor is used.
   */
  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor ideaPluginDescriptor, boolean isUpdate) {
    try {
      long key = 91467388222838L;
      long nextKey = key ^ 0x60d0e123035cL;
      int keyHigh = (int) (nextKey >>> 32);
      int keyMiddle = (int) (nextKey << 32 >>> 48);
      int keyLow = (int) (nextKey << 48 >>> 48);
      try {
        if (ideaPluginDescriptor == null) {
          // Passes 1 where pluginLoaded passes 0, so the same resolved reporting path can tell the
          // two events apart.
          Object[] args = ReflectionAccess.args(1);
          Method method = ReflectionAccess.resolveMethod(-18041933608142707L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      Object[] args = ReflectionAccess.args(ideaPluginDescriptor.getPluginId());
      Method method = ReflectionAccess.resolveMethod(-39361602885693117L, key);
      Object pluginSet;
      try {
        pluginSet = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same split-key hand-off as in pluginLoaded. The three parts come from this method's
      // derived key.
      Object[] dispatchArgs = ReflectionAccess.args(keyHigh, pluginSet, (short) keyMiddle, (char) keyLow);
      Method dispatch = ReflectionAccess.resolveMethod(-22084385095814631L, key);
      try {
        dispatch.invoke(this, dispatchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuilds the key from its three parts, asks a resolved field of this instance for a delay for
   * the set, and forwards everything to the scheduling call.
   */
  void dispatchPluginSet(int keyHigh, Set<PluginId> set, short keyMiddle, char keyLow) {
    try {
      // The short is sign-extended, but shifting it left by 48 and then right by 32 without sign
      // keeps only its 16 bits at positions 16–31, and the char is zero-extended. So a middle part
      // of 0x9ABC, negative as a short, still lands as 0x9ABC.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long nextKey = key ^ 0x7845dd26ae1eL;
      int nextHigh = (int) (nextKey >>> 32);
      int nextMiddle = (int) (nextKey << 32 >>> 48);
      int nextLow = (int) (nextKey << 48 >>> 48);
      // The field's value is used as the target of the next call, so that call runs on the field's
      // object rather than on this instance.
      Object target = ReflectionAccess.resolveField(-224602711182688260L, key).get(this);
      Object[] args = ReflectionAccess.args(set);
      Method method = ReflectionAccess.resolveMethod(-224096767052419027L, key);
      long delay;
      try {
        // The reflective result is unboxed to long, so a null result would throw
        // NullPointerException here.
        delay = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument order int, Set, short, long, char matches scheduleSync's parameters, and the
      // delay travels unchanged.
      Object[] scheduleArgs = ReflectionAccess.args(nextHigh, set, (short) nextMiddle, delay, (char) nextLow);
      Method schedule = ReflectionAccess.resolveMethod(-276777018274086437L, key);
      try {
        schedule.invoke(this, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuilds the key the same way as dispatchPluginSet and decides from two reflective boolean
   * results whether to queue resyncPluginIds after the given delay.
   */
  void scheduleSync(int keyHigh, Set<PluginId> set, short keyMiddle, long delay, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long nextKey = key ^ 0x3ace1312715L;
      // A zero flag takes the two-step check below. Any other value lets the first call's result
      // alone decide whether to schedule.
      int flag = PluginHost.flowFlag();
      try {
        Object target = ReflectionAccess.resolveField(5977022616292014687L, key).get(this);
        Object[] args = ReflectionAccess.args(set);
        Method method = ReflectionAccess.resolveMethod(5977239662915520060L, key);
        boolean result;
        try {
          result = (Boolean) method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // On the zero-flag path, a false first result ends the method without scheduling. A true
        // result is replaced by the answer of a second field call given true, so scheduling
        // happens only when that second call returns false.
        if (flag == 0) {
          if (!result) {
            return;
          }
          target = ReflectionAccess.resolveField(5977163531405165086L, key).get(this);
          args = ReflectionAccess.args(true);
          method = ReflectionAccess.resolveMethod(5863286047938826814L, key);
          try {
            result = (Boolean) method.invoke(target, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Only one resync is queued at a time
        if (!result) {
          // The scheduling call receives the delay, the derived nextKey and a method reference
          // bound to this instance, so the queued work later runs resyncPluginIds on the same
          // object.
          args = ReflectionAccess.args(delay, nextKey, (Runnable) this::resyncPluginIds);
          method = ReflectionAccess.resolveMethod(5913569434017356527L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Takes a batch of ids and either notifies the host or marks the batch for rescheduling.
   * Rescheduling sends the same set back through dispatchPluginSet with a key derived from this
   * method's key.
   */
  private void updatePluginState(long key, Set<PluginId> set) {
    try {
      // Three keys come from XOR with separate constants: one for the readiness check, one for the
      // host notification, and one split for the redispatch.
      long checkKey = key ^ 0x3b781505de6dL;
      long notifyKey = key ^ 0x13a8f91915d7L;
      long dispatchKey = key ^ 0x6df326663b09L;
      int dispatchHigh = (int) (dispatchKey >>> 32);
      int dispatchMiddle = (int) (dispatchKey << 32 >>> 48);
      int dispatchLow = (int) (dispatchKey << 48 >>> 48);
      int flag = PluginHost.flowFlag();
      boolean reschedule;
      try {
        Object[] args = ReflectionAccess.noArgs();
        Method method = ReflectionAccess.resolveMethod(-4297269223019523885L, key);
        boolean empty;
        try {
          empty = (Boolean) method.invoke(set, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a zero flag, a true result from the set check returns at once and leaves nothing to
        // reschedule. With any other flag, that result becomes the starting value of reschedule
        // instead.
        if (flag == 0) {
          if (empty) {
            return;
          }
          reschedule = false;
        } else {
          reschedule = empty;
        }
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      try {
        // Calls a resolved method with true on a field of this instance. A true answer means the
        // work is skipped and, on the zero-flag path, rescheduled.
        Object busy = ReflectionAccess.resolveField(-4041127151569445847L, key).get(this);
        Object[] args = ReflectionAccess.args(true);
        Method method = ReflectionAccess.resolveMethod(-4302760434489538775L, key);
        boolean wasBusy;
        try {
          wasBusy = (Boolean) method.invoke(busy, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // On a non-zero flag the field call's answer alone sets reschedule, and the readiness and
        // notify steps are skipped.
        if (flag != 0) {
          reschedule = wasBusy;
        } else if (wasBusy) {
          // Another update is running; retry afterwards
          reschedule = true;
        } else {
          try {
            args = ReflectionAccess.args(checkKey);
            method = ReflectionAccess.resolveMethod(-4042842456214162010L, key);
            boolean ready;
            try {
              ready = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A false readiness answer for checkKey defers the batch instead of dropping it.
            if (!ready) {
              reschedule = true;
            } else if (key > 0L) {
              PluginHost pluginHost = (PluginHost) ReflectionAccess.resolveField(-4041029634878634763L, key).get(this);
              Object state = ReflectionAccess.resolveField(-4257996875267706967L, key).get(pluginHost);
              Object[] stateArgs = ReflectionAccess.noArgs();
              Method stateMethod = ReflectionAccess.resolveMethod(-4301148079718783235L, key);
              Object current;
              try {
                current = stateMethod.invoke(state, stateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Compares by reference against a static HostState field, so only that exact object
              // counts as a match. Any other state defers the batch.
              if (current != (HostState) ReflectionAccess.resolveField(-4257889295424518766L, key).get(null)) {
                reschedule = true;
              } else {
                pluginHost = (PluginHost) ReflectionAccess.resolveField(-4041029634878634763L, key).get(this);
                // The host receives notifyKey and the whole set in one call.
                Object[] notifyArgs = ReflectionAccess.args(notifyKey, set);
                Method notify = ReflectionAccess.resolveMethod(-4040902174590512911L, key);
                try {
                  notify.invoke(pluginHost, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
          } catch (IllegalArgumentException e) {
            throw propagate(e);
          } finally {
            Object busyFlag = ReflectionAccess.resolveField(-4041127151569445847L, key).get(this);
            Object[] resetArgs = ReflectionAccess.args(false);
            Method reset = ReflectionAccess.resolveMethod(-4277926423866095923L, key);
            try {
              reset.invoke(busyFlag, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable e) {
        // When an exception escapes and rescheduling was decided, the set is sent back to
        // dispatchPluginSet before the exception is rethrown, so those ids are not dropped.
        if (key > 0L && reschedule) {
          Object[] dispatchArgs = ReflectionAccess.args(dispatchHigh, set, (short) dispatchMiddle, (char) dispatchLow);
          Method dispatch = ReflectionAccess.resolveMethod(-4042957591846663604L, key);
          try {
            dispatch.invoke(this, dispatchArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        // Rethrows the original Throwable, which the outer handler passes through sneakyThrow.
        throw e;
      }
      // Normal-exit counterpart of the redispatch above, under the same positive-key condition.
      if (key > 0L && reschedule) {
        Object[] dispatchArgs = ReflectionAccess.args(dispatchHigh, set, (short) dispatchMiddle, (char) dispatchLow);
        Method dispatch = ReflectionAccess.resolveMethod(-4042957591846663604L, key);
        try {
          dispatch.invoke(this, dispatchArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs as the queued Runnable. It resets a field with false, takes a snapshot of the shared ids
   * and hands that snapshot to the update call with a derived key.
   */
  private void resyncPluginIds() {
    try {
      long key = 116663214078589L;
      long nextKey = key ^ 0x34096b053f5eL;
      Object pending = ReflectionAccess.resolveField(-524098505278052265L, key).get(this);
      Object[] args = ReflectionAccess.args(false);
      Method method = ReflectionAccess.resolveMethod(-288242898914149997L, key);
      try {
        // The reset with false happens before the copy, so ids added after the copy stay in the
        // shared set for a later run.
        method.invoke(pending, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet<PluginId> snapshot;
      // Copying and clearing under one lock makes the pair atomic with respect to any other code
      // that synchronizes on the same set object.
      synchronized ((Set) ReflectionAccess.resolveField(-523675563655032810L, key).get(this)) {
        snapshot = new HashSet<>((Set<PluginId>) ReflectionAccess.resolveField(-523675563655032810L, key).get(this));
        Object ids = ReflectionAccess.resolveField(-523675563655032810L, key).get(this);
        Object[] clearArgs = ReflectionAccess.noArgs();
        Method clear = ReflectionAccess.resolveMethod(-525368643399752030L, key);
        try {
          clear.invoke(ids, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The update runs outside the lock on the private copy, so the shared set's lock is not held
      // during host calls.
      Object[] updateArgs = ReflectionAccess.args(nextKey, snapshot);
      Method update = ReflectionAccess.resolveMethod(-525657447604615816L, key);
      try {
        update.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Never returns normally: it builds a message with String.format and always throws
   * IllegalArgumentException.
   */
  private static void reportNullArgument(int index) {
    long key = 51654083198817L;
    int mode = PluginHost.reportFlag();
    String format;
    Object[] formatArgs;
    try {
      // Each decodeString call pulls one table entry; the index and seed are plain int arithmetic
      // on literals, and key is the low 32 bits of the local long.
      format = decodeString(1488430920 + 28645, -1488430920 + -(char) -27218, (int) key);
      formatArgs = new Object[3];
      formatArgs[0] = decodeString(1488430920 + 28644, -1488430920 + -(char) -22224, (int) key);
      formatArgs[1] = decodeString(1488430920 + 28647, -1488430920 + -(char) -29232, (int) key);
      // A zero mode leaves the third format argument null. Otherwise, index 1 selects one entry
      // and any other index selects another.
      if (mode != 0) {
        switch (index) {
          case 1:
            formatArgs[2] = decodeString(1488430920 + 28641, -1488430920 + -(char) -17190, (int) key);
            break;
          default:
            formatArgs[2] = decodeString(1488430920 + 28646, -1488430920 + -(char) -20025, (int) key);
            break;
        }
      }
    } catch (IllegalArgumentException e) {
      throw propagate(e);
    }
    // The number of placeholders in the decoded format has to fit the three arguments, or
    // String.format throws instead of this method.
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  /**
   * Identity function: it returns the same exception so that callers can write throw propagate(e).
   */
  private static IllegalArgumentException propagate(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  // Decodes and caches one entry of the string table.
  private static String decodeString(int index, int seed, int key) {
    // Only the low 16 bits of the mixed value are kept. The result must be below five, or the
    // array access throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0xffffa84c) & 0xffff;
    if (decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character selects the value that is subtracted from both
      // key bytes below.
      switch (chars[0] & 0xff) {
        case 0: shift = 72; break;
        case 1: shift = 74; break;
        case 2: shift = 58; break;
        case 3: shift = 95; break;
        case 4: shift = 206; break;
        case 5: shift = 14; break;
        case 6: shift = 104; break;
        case 7: shift = 10; break;
        case 8: shift = 11; break;
        case 9: shift = 9; break;
        case 10: shift = 93; break;
        case 11: shift = 189; break;
        case 12: shift = 137; break;
        case 13: shift = 82; break;
        case 14: shift = 6; break;
        case 15: shift = 76; break;
        case 16: shift = 48; break;
        case 17: shift = 94; break;
        case 18: shift = 172; break;
        case 19: shift = 207; break;
        case 20: shift = 227; break;
        case 21: shift = 109; break;
        case 22: shift = 156; break;
        case 23: shift = 46; break;
        case 24: shift = 229; break;
        case 25: shift = 128; break;
        case 26: shift = 155; break;
        case 27: shift = 16; break;
        case 28: shift = 136; break;
        case 29: shift = 8; break;
        case 30: shift = 125; break;
        case 31: shift = 226; break;
        case 32: shift = 123; break;
        case 33: shift = 138; break;
        case 34: shift = 231; break;
        case 35: shift = 127; break;
        case 36: shift = 198; break;
        case 37: shift = 116; break;
        case 38: shift = 215; break;
        case 39: shift = 182; break;
        case 40: shift = 60; break;
        case 41: shift = 15; break;
        case 42: shift = 221; break;
        case 43: shift = 158; break;
        case 44: shift = 240; break;
        case 45: shift = 237; break;
        case 46: shift = 170; break;
        case 47: shift = 49; break;
        case 48: shift = 51; break;
        case 49: shift = 186; break;
        case 50: shift = 223; break;
        case 51: shift = 247; break;
        case 52: shift = 78; break;
        case 53: shift = 200; break;
        case 54: shift = 131; break;
        case 55: shift = 111; break;
        case 56: shift = 192; break;
        case 57: shift = 212; break;
        case 58: shift = 219; break;
        case 59: shift = 35; break;
        case 60: shift = 176; break;
        case 61: shift = 255; break;
        case 62: shift = 217; break;
        case 63: shift = 242; break;
        case 64: shift = 146; break;
        case 65: shift = 139; break;
        case 66: shift = 244; break;
        case 67: shift = 96; break;
        case 68: shift = 61; break;
        case 69: shift = 115; break;
        case 70: shift = 39; break;
        case 71: shift = 101; break;
        case 72: shift = 98; break;
        case 73: shift = 163; break;
        case 74: shift = 220; break;
        case 75: shift = 250; break;
        case 76: shift = 173; break;
        case 77: shift = 184; break;
        case 78: shift = 56; break;
        case 79: shift = 118; break;
        case 80: shift = 86; break;
        case 81: shift = 188; break;
        case 82: shift = 199; break;
        case 83: shift = 107; break;
        case 84: shift = 175; break;
        case 85: shift = 122; break;
        case 86: shift = 145; break;
        case 87: shift = 25; break;
        case 88: shift = 79; break;
        case 89: shift = 83; break;
        case 90: shift = 117; break;
        case 91: shift = 245; break;
        case 92: shift = 121; break;
        case 93: shift = 140; break;
        case 94: shift = 106; break;
        case 95: shift = 47; break;
        case 96: shift = 197; break;
        case 97: shift = 103; break;
        case 98: shift = 143; break;
        case 99: shift = 32; break;
        case 100: shift = 203; break;
        case 101: shift = 37; break;
        case 102: shift = 129; break;
        case 103: shift = 113; break;
        case 104: shift = 100; break;
        case 105: shift = 210; break;
        case 106: shift = 31; break;
        case 107: shift = 52; break;
        case 108: shift = 97; break;
        case 109: shift = 12; break;
        case 110: shift = 23; break;
        case 111: shift = 30; break;
        case 112: shift = 102; break;
        case 113: shift = 205; break;
        case 114: shift = 63; break;
        case 115: shift = 167; break;
        case 116: shift = 181; break;
        case 117: shift = 67; break;
        case 118: shift = 68; break;
        case 119: shift = 228; break;
        case 120: shift = 191; break;
        case 121: shift = 92; break;
        case 122: shift = 42; break;
        case 123: shift = 91; break;
        case 124: shift = 141; break;
        case 125: shift = 77; break;
        case 126: shift = 233; break;
        case 127: shift = 193; break;
        case 128: shift = 20; break;
        case 129: shift = 135; break;
        case 130: shift = 153; break;
        case 131: shift = 239; break;
        case 132: shift = 120; break;
        case 133: shift = 81; break;
        case 134: shift = 27; break;
        case 135: shift = 7; break;
        case 136: shift = 87; break;
        case 137: shift = 252; break;
        case 138: shift = 33; break;
        case 139: shift = 214; break;
        case 140: shift = 130; break;
        case 141: shift = 44; break;
        case 142: shift = 5; break;
        case 143: shift = 152; break;
        case 144: shift = 253; break;
        case 145: shift = 19; break;
        case 146: shift = 211; break;
        case 147: shift = 112; break;
        case 148: shift = 178; break;
        case 149: shift = 69; break;
        case 150: shift = 196; break;
        case 151: shift = 166; break;
        case 152: shift = 222; break;
        case 153: shift = 43; break;
        case 154: shift = 84; break;
        case 155: shift = 124; break;
        case 156: shift = 22; break;
        case 157: shift = 144; break;
        case 158: shift = 147; break;
        case 159: shift = 26; break;
        case 160: shift = 230; break;
        case 161: shift = 154; break;
        case 162: shift = 150; break;
        case 163: shift = 90; break;
        case 164: shift = 142; break;
        case 165: shift = 66; break;
        case 166: shift = 249; break;
        case 167: shift = 2; break;
        case 168: shift = 80; break;
        case 169: shift = 254; break;
        case 170: shift = 0; break;
        case 171: shift = 224; break;
        case 172: shift = 195; break;
        case 173: shift = 236; break;
        case 174: shift = 70; break;
        case 175: shift = 204; break;
        case 176: shift = 185; break;
        case 177: shift = 53; break;
        case 178: shift = 164; break;
        case 179: shift = 232; break;
        case 180: shift = 151; break;
        case 181: shift = 201; break;
        case 182: shift = 21; break;
        case 183: shift = 183; break;
        case 184: shift = 50; break;
        case 185: shift = 29; break;
        case 186: shift = 171; break;
        case 187: shift = 160; break;
        case 188: shift = 148; break;
        case 189: shift = 208; break;
        case 190: shift = 17; break;
        case 191: shift = 75; break;
        case 192: shift = 65; break;
        case 193: shift = 18; break;
        case 194: shift = 132; break;
        case 195: shift = 169; break;
        case 196: shift = 234; break;
        case 197: shift = 36; break;
        case 198: shift = 1; break;
        case 199: shift = 4; break;
        case 200: shift = 134; break;
        case 201: shift = 110; break;
        case 202: shift = 174; break;
        case 203: shift = 149; break;
        case 204: shift = 241; break;
        case 205: shift = 218; break;
        case 206: shift = 179; break;
        case 207: shift = 40; break;
        case 208: shift = 159; break;
        case 209: shift = 248; break;
        case 210: shift = 73; break;
        case 211: shift = 105; break;
        case 212: shift = 89; break;
        case 213: shift = 114; break;
        case 214: shift = 162; break;
        case 215: shift = 28; break;
        case 216: shift = 38; break;
        case 217: shift = 99; break;
        case 218: shift = 62; break;
        case 219: shift = 209; break;
        case 220: shift = 3; break;
        case 221: shift = 194; break;
        case 222: shift = 34; break;
        case 223: shift = 246; break;
        case 224: shift = 202; break;
        case 225: shift = 24; break;
        case 226: shift = 243; break;
        case 227: shift = 157; break;
        case 228: shift = 177; break;
        case 229: shift = 119; break;
        case 230: shift = 126; break;
        case 231: shift = 41; break;
        case 232: shift = 251; break;
        case 233: shift = 64; break;
        case 234: shift = 71; break;
        case 235: shift = 108; break;
        case 236: shift = 168; break;
        case 237: shift = 165; break;
        case 238: shift = 85; break;
        case 239: shift = 161; break;
        case 240: shift = 88; break;
        case 241: shift = 235; break;
        case 242: shift = 59; break;
        case 243: shift = 216; break;
        case 244: shift = 55; break;
        case 245: shift = 225; break;
        case 246: shift = 180; break;
        case 247: shift = 187; break;
        case 248: shift = 13; break;
        case 249: shift = 54; break;
        case 250: shift = 45; break;
        case 251: shift = 57; break;
        case 252: shift = 190; break;
        case 253: shift = 213; break;
        case 254: shift = 133; break;
        default: shift = 238; break;
      }
      int mixed = seed ^ key;
      // Subtraction wraps modulo 256. For example, a low byte of 0x10 with a shift of 0x30 gives
      // -0x20, corrected to 0xE0.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Bits 8–15 of the mixed value form the second key byte, with the same modulo-256
      // subtraction.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by three bits within a byte and XORed with the character just produced, so each
      // output depends on all earlier ones of the same parity.
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          // Example: a key of 0xE0 rotates to (0x1C | 0x1C00) masked to 0x1C, which is then XORed
          // with the low byte of the new character.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and cached, so later calls for the same slot return the stored string without
      // decoding again.
      decoded[slot] = new String(chars).intern();
    }
    return decoded[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast to T unchecked at run time, so the original object is thrown
    // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(t) to end a
    // path.
    throw (T) thrown;
  }
}
