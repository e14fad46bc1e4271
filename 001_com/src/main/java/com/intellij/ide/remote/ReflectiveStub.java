/*
 * Implements Channel3 by first finding, from the caller's ActionContext, the channel that should
 * serve a call and then re-invoking the same operation on that channel. Methods and fields are
 * resolved at run time by ReflectionAccess from a numeric id together with the call's key. Most
 * public methods follow one pattern. They derive a lookup key by XOR-ing the call key with a
 * per-method constant, split it into int, short and char parts, and invoke a lookup on this
 * object. They then forward the unchanged key and the other arguments to the object that lookup
 * returned. readString, readTitle, getBundle and lookupMessage skip the lookup and call an object
 * read from one of this instance's fields. findChannel and findChannelByClient walk the
 * ChannelBinding objects of a registry, falling back to an ErrorReporter. Null results call a
 * static int-coded error method, shaped like throwFormattedError, whose message strings
 * decodeString unpacks lazily from the static tables.
 */
package com.intellij.ide.remote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.messaging.Channel3;
import com.intellij.ide.account.ClientHandle;
import com.intellij.ide.messaging.Connection;
import com.intellij.ide.messaging.defaults.ErrorReporter;
import com.intellij.ide.consent.MessageBundle;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards every call to the channel found for the given context. Methods and fields are
 * resolved by key through {@link ReflectionAccess}.
 */
class ReflectiveStub implements Channel3 {

    /**
     * Set once by the constructor. It is the only declared field of type ErrorReporter. The
     * ErrorReporter values read by id in findChannel and findChannelByClient serve as the fallback
     * result and as the marker that triggers a second search.
     */
    final ErrorReporter defaultMessages;
    /**
     * Set once by the constructor and not read directly anywhere in this class.
     * findChannelByClient reads an owner object from a field of this instance by id, then reads a
     * registry from a field of that owner.
     */
    final RemoteServiceProxy proxy;

    /**
     * Holds the eleven interned strings the static initializer produces. decodeString uses an
     * entry's first char to pick an offset, then unscrambles a copy of the entry.
     */
    private static final String[] encodedStrings;
    /**
     * Cache with the same eleven slots as encodedStrings, where null means not yet decoded.
     * decodeString fills a slot on its first request and returns the stored string on later ones.
     */
    private static final String[] decodedStrings;

    static {
        // Decodes the string table: two blocks of length-prefixed chunks, each XOR-ed with its own key
        String[] strings = new String[11];
        // Next slot to fill in strings. Both blocks together must yield at most eleven chunks, or
        // the store into strings goes past the array's end.
        int stringIndex = 0;
        String sourceString = "";
        int sourceLength = "".length();
        // Length of the block's first chunk. Each later chunk's length is read from the char just
        // before it, so only the first length has to be given here.
        char chunkLength = '*';
        // Starts at -1 because the loop increments position before reading. That lands on index 0
        // for the first chunk and steps over the length char before every later chunk.
        int position = -1;
        // Block key. Each char is XOR-ed with key ^ mask, so the first block (key 38) and the
        // second (key 39) apply different values for the same mask entry.
        int key = 38;
        // Set when switching to the second source string, so the loop ends after that block
        // instead of starting it again.
        boolean lastBlock = false;
        while (true) {
            position++;
            // Copies chunkLength chars starting at position, so the source must still hold that
            // many chars from there on.
            char[] chars = sourceString.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // A do-while loop touches chars[0] before testing the length, so every chunk must be
            // at least one char long.
            do {
                int mask;
                // The mask repeats every seven chars, so positions 0, 7 and 14 of a chunk share
                // the same mask value.
                switch (index % 7) {
                    case 0:
                        mask = 108;
                        break;
                    case 1:
                        mask = 55;
                        break;
                    case 2:
                        mask = 66;
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                // XOR with the same value twice gives the input back, so this single step both
                // scrambles and restores a char.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal strings share one instance, and stringIndex moves to the next
            // slot.
            strings[stringIndex++] = new String(chars).intern();
            // Skips past the chunk just processed. If chars remain, the char at the new position
            // is the next chunk's length, and the loop's position++ then steps over it.
            if ((position += chunkLength) < sourceLength) {
                chunkLength = sourceString.charAt(position);
                continue;
            }
            // End of a block. After the second block the loop stops; after the first, the second
            // source is loaded with its own first length and key.
            if (lastBlock) {
                break;
            }
            sourceString = "";
            sourceLength = "".length();
            chunkLength = '\u0014';
            position = -1;
            key = 39;
            lastBlock = true;
        }
        // Publishes the filled table. decodedStrings starts with every slot null and is filled on
        // demand by decodeString.
        encodedStrings = strings;
        decodedStrings = new String[11];
    }

    /**
     * Stores both collaborators as given, with no checks. They are later reached only through
     * reflective field reads by id.
     */
    ReflectiveStub(RemoteServiceProxy proxy, ErrorReporter defaultMessages) {
        this.proxy = proxy;
        this.defaultMessages = defaultMessages;
    }

    /**
     * Finds the channel for context, then calls the matching operation on it. The lookup receives
     * the three parts of key ^ 0x2335bd9f91b7 plus context and firstFlag, in the same order as
     * findChannelByClient's parameters. The forward call receives context, both flags and the
     * unchanged key. Whatever Connection the channel returns is handed back without change.
     */
    @Override
    public Connection open(ActionContext context, boolean firstFlag, boolean secondFlag, long key) {
        try {
            // Splits the derived key into its top 32 bits, bits 16 to 31, and bits 0 to 15. For a
            // derived key 0x1_0002_0003 that gives 1, 2 and 3, because << 32 >>> 48 clears the top
            // half before moving the middle 16 bits down.
            long lookupKey = key ^ 0x2335bd9f91b7L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            // XOR with 0 leaves the key as it was, so the channel receives the caller's key
            // unchanged.
            long forwardKey = key ^ 0L;
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, context, (short) lookupMid, (char) lookupLow, firstFlag);
            // The method is resolved from the id together with the caller's key, not the derived
            // lookup key. The forward step below passes the same key with a different id.
            Method lookup = ReflectionAccess.findMethod(-5734259040701662781L, key);
            Object channel;
            try {
                // Invoked on this object with the lookup arguments. The returned object becomes
                // the receiver of the forward call.
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper, so callers see the exception the invoked method
                // threw rather than InvocationTargetException.
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(context, firstFlag, secondFlag, forwardKey);
            Method forward = ReflectionAccess.findMethod(-5758576906099487639L, key);
            try {
                return (Connection) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged through rethrow. The throw keyword
            // is there only for the compiler, since rethrow never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Same two-step path as open, but the caller passes the key as three parts. They are rebuilt
     * into one long first, then split again for both the lookup and the forward call. The
     * channel's Boolean answer is returned.
     */
    @Override
    public boolean hasAccess(int keyHigh, ActionContext context, short keyMid, boolean firstFlag, boolean secondFlag, char keyLow) {
        try {
            // Rebuilds the key: keyHigh goes to bits 32 and up, keyMid to bits 16 to 31, keyLow to
            // bits 0 to 15. The << 48 >>> 32 on keyMid drops the sign extension a negative short
            // gets when widened, so keyMid -1 contributes 0xFFFF0000, not all ones.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x69930a001322L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            // The unchanged key is split the same way, so the channel receives the parts in the
            // same order as hasAccess's own parameters.
            int forwardHigh = (int) (forwardKey >>> 32);
            int forwardMid = (int) (forwardKey << 32 >>> 48);
            int forwardLow = (int) (forwardKey << 48 >>> 48);
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, context, (short) lookupMid, (char) lookupLow, firstFlag);
            Method lookup = ReflectionAccess.findMethod(3674545243190475606L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(forwardHigh, context, (short) forwardMid, firstFlag, secondFlag, (char) forwardLow);
            Method forward = ReflectionAccess.findMethod(3646406459834526605L, key);
            try {
                // The result is unboxed for the boolean return. A null from the channel ends in
                // NullPointerException, which the outer catch passes on through rethrow.
                return (Boolean) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same lookup-then-forward path as hasAccess, with its own lookup constant and ids. The
     * forward call's return value is discarded.
     */
    @Override
    public void send(ActionContext context, int keyHigh, short keyMid, boolean firstFlag, char keyLow, boolean secondFlag) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x11c32492816aL;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            int forwardHigh = (int) (forwardKey >>> 32);
            int forwardMid = (int) (forwardKey << 32 >>> 48);
            int forwardLow = (int) (forwardKey << 48 >>> 48);
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, context, (short) lookupMid, (char) lookupLow, firstFlag);
            Method lookup = ReflectionAccess.findMethod(-6866050725547693794L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Arguments follow send's own parameter order, so the forward method must accept
            // context first and the key parts interleaved with the flags as shown.
            Object[] forwardArgs = ReflectionAccess.packArgs(context, forwardHigh, (short) forwardMid, firstFlag, (char) forwardLow, secondFlag);
            Method forward = ReflectionAccess.findMethod(-6858760561645555667L, key);
            try {
                forward.invoke(channel, forwardArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Uses the four-argument lookup shape (int, short, char, ActionContext), which matches
     * findChannel's parameters. It then forwards the unchanged key and the context.
     */
    @Override
    public void release(long key, ActionContext context) {
        try {
            long lookupKey = key ^ 0x7b4e65e78f6dL;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, (short) lookupMid, (char) lookupLow, context);
            Method lookup = ReflectionAccess.findMethod(7509050187402822972L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(forwardKey, context);
            Method forward = ReflectionAccess.findMethod(7515081083206793384L, key);
            try {
                forward.invoke(channel, forwardArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Finds the channel through the four-argument lookup shape, like release. It then passes
     * context, callback and the unchanged key to that channel. The callback is not seen by the
     * lookup.
     */
    @Override
    public void register(ActionContext context, Callback callback, long key) {
        try {
            long lookupKey = key ^ 0x5842fec0f813L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, (short) lookupMid, (char) lookupLow, context);
            Method lookup = ReflectionAccess.findMethod(2255074506259214914L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(context, callback, forwardKey);
            Method forward = ReflectionAccess.findMethod(2266037130524098376L, key);
            try {
                forward.invoke(channel, forwardArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * ConsentInfo is passed only to the forward call, not to the lookup. The channel's List is
     * returned as a raw type, exactly as received.
     */
    @Override
    public List findAll(ActionContext context, int keyHigh, ConsentInfo info, short keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x1f1dd03d550cL;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            int forwardHigh = (int) (forwardKey >>> 32);
            int forwardMid = (int) (forwardKey << 32 >>> 48);
            int forwardLow = (int) (forwardKey << 48 >>> 48);
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, (short) lookupMid, (char) lookupLow, context);
            Method lookup = ReflectionAccess.findMethod(-5596596580411826339L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(context, forwardHigh, info, (short) forwardMid, (char) forwardLow);
            Method forward = ReflectionAccess.findMethod(-5614066222339378214L, key);
            try {
                return (List) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Four-argument lookup, then the channel receives context, flag and the unchanged key. Its
     * String is returned as given, null included.
     */
    @Override
    public String describe(ActionContext context, boolean flag, long key) {
        try {
            long lookupKey = key ^ 0x5f12d2303535L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, (short) lookupMid, (char) lookupLow, context);
            Method lookup = ReflectionAccess.findMethod(-3283787129914753180L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(context, flag, forwardKey);
            Method forward = ReflectionAccess.findMethod(-3309260058787073668L, key);
            try {
                return (String) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Five-argument lookup that includes flag, then the channel receives context, the unchanged
     * key and flag in getText's own order.
     */
    @Override
    public String getText(ActionContext context, long key, boolean flag) {
        try {
            long lookupKey = key ^ 0x58b66c139e02L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, context, (short) lookupMid, (char) lookupLow, flag);
            Method lookup = ReflectionAccess.findMethod(-4621068926432070026L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(context, forwardKey, flag);
            Method forward = ReflectionAccess.findMethod(-4631888475539647157L, key);
            try {
                return (String) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds the key from its parts like hasAccess. The forward call receives the parts in
     * getValue's own parameter order with flag between them.
     */
    @Override
    public String getValue(ActionContext context, int keyHigh, boolean flag, short keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x3338489f9492L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            int forwardHigh = (int) (forwardKey >>> 32);
            int forwardMid = (int) (forwardKey << 32 >>> 48);
            int forwardLow = (int) (forwardKey << 48 >>> 48);
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, context, (short) lookupMid, (char) lookupLow, flag);
            Method lookup = ReflectionAccess.findMethod(-5382151451300086554L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(context, forwardHigh, flag, (short) forwardMid, (char) forwardLow);
            Method forward = ReflectionAccess.findMethod(-5382508068392421251L, key);
            try {
                return (String) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * No channel lookup here. The forward call goes to the object a field of this instance holds
     * at call time, found by id and the rebuilt key.
     */
    @Override
    public String readString(ActionContext context, boolean flag, int keyHigh, short keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long forwardKey = key ^ 0L;
            int forwardHigh = (int) (forwardKey >>> 32);
            int forwardMid = (int) (forwardKey << 32 >>> 48);
            int forwardLow = (int) (forwardKey << 48 >>> 48);
            // Field.get reads the field's current value on each call, so any change to that field
            // after construction is seen here.
            Object target = ReflectionAccess.findField(-6326930543866058407L, key).get(this);
            Object[] forwardArgs = ReflectionAccess.packArgs(context, flag, forwardHigh, (short) forwardMid, (char) forwardLow);
            Method forward = ReflectionAccess.findMethod(-6327408487000564124L, key);
            try {
                return (String) forward.invoke(target, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Like readString, forwards straight to an object read from a field by id, passing context,
     * the unchanged key and flag.
     */
    @Override
    public String readTitle(ActionContext context, long key, boolean flag) {
        try {
            long forwardKey = key ^ 0L;
            Object target = ReflectionAccess.findField(-5751821601150242490L, key).get(this);
            Object[] forwardArgs = ReflectionAccess.packArgs(context, forwardKey, flag);
            Method forward = ReflectionAccess.findMethod(-5751185916521756813L, key);
            try {
                return (String) forward.invoke(target, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Takes only a key and forwards it, unchanged, to the object held in a field found by id. The
     * MessageBundle that object returns is handed back as is.
     */
    @Override
    public MessageBundle getBundle(long key) {
        try {
            long forwardKey = key ^ 0L;
            Object target = ReflectionAccess.findField(3884708092403446914L, key).get(this);
            Object[] forwardArgs = ReflectionAccess.packArgs(forwardKey);
            Method forward = ReflectionAccess.findMethod(3885584735955272703L, key);
            try {
                return (MessageBundle) forward.invoke(target, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Four-argument lookup, then the channel receives context and the unchanged key. When key is
     * positive and the channel returns null, the static error method runs with code 0 before the
     * result is returned. With key zero or below, a null result is returned as it is.
     */
    @Override
    @NotNull
    public String resolveTitle(@Nullable ActionContext context, long key) {
        try {
            long lookupKey = key ^ 0x33b8a0538551L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, (short) lookupMid, (char) lookupLow, context);
            Method lookup = ReflectionAccess.findMethod(7064399225056775936L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(context, forwardKey);
            Method forward = ReflectionAccess.findMethod(7064534784710193581L, key);
            String result;
            try {
                result = (String) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The error method is invoked with a null receiver, so it must be static, and its
            // single int argument matches throwFormattedError.
            if (key > 0L && result == null) {
                // The six codes 0 to 5 used across this class separate the call sites: 0 here, 1
                // in resolveText, 2 in resolveHelp, 3 and 4 in resolveMessage, 5 in lookupMessage.
                Object[] errorArgs = ReflectionAccess.packArgs(0);
                Method error = ReflectionAccess.findMethod(7064656750204758086L, key);
                try {
                    error.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public String resolveText(@Nullable ActionContext context, long key) {
        try {
            long lookupKey = key ^ 0x4351788135bbL;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, (short) lookupMid, (char) lookupLow, context);
            Method lookup = ReflectionAccess.findMethod(-3250550807512252438L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(context, forwardKey);
            Method forward = ReflectionAccess.findMethod(-3251424781231295593L, key);
            String result;
            try {
                result = (String) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && result == null) {
                Object[] errorArgs = ReflectionAccess.packArgs(1);
                Method error = ReflectionAccess.findMethod(-3251384476787828564L, key);
                try {
                    error.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public String resolveHelp(@Nullable long key, @Nullable ActionContext context) {
        try {
            long lookupKey = key ^ 0x31111d5bc5c3L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, (short) lookupMid, (char) lookupLow, context);
            Method lookup = ReflectionAccess.findMethod(2493810033029386130L, key);
            Object channel;
            try {
                channel = lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] forwardArgs = ReflectionAccess.packArgs(forwardKey, context);
            Method forward = ReflectionAccess.findMethod(2493048074558916394L, key);
            String result;
            try {
                result = (String) forward.invoke(channel, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && result == null) {
                Object[] errorArgs = ReflectionAccess.packArgs(2);
                Method error = ReflectionAccess.findMethod(2492937333273094356L, key);
                try {
                    error.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public String resolveMessage(@Nullable int keyHigh, @NotNull short keyMid, @Nullable ActionContext context, char keyLow, @NotNull String text) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x1c81b02ebb8fL;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long forwardKey = key ^ 0L;
            int forwardHigh = (int) (forwardKey >>> 32);
            int forwardMid = (int) (forwardKey << 32 >>> 48);
            int forwardLow = (int) (forwardKey << 48 >>> 48);
            // Read once per call. A non-zero value skips the text check, the lookup and the
            // forward call.
            int bypass = ChannelBinding.bypassFlag();
            String result = text;
            if (bypass == 0) {
                // Checked before any lookup, so a null text stops the call before a channel is
                // searched for. Code 3 is the one code throwFormattedError turns into
                // IllegalArgumentException.
                if (result == null) {
                    Object[] errorArgs = ReflectionAccess.packArgs(3);
                    Method error = ReflectionAccess.findMethod(6689143812179629720L, key);
                    try {
                        error.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, (short) lookupMid, (char) lookupLow, context);
                Method lookup = ReflectionAccess.findMethod(6690069292822622686L, key);
                Object channel;
                try {
                    channel = lookup.invoke(this, lookupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The channel receives the original text, not result, together with the key parts
                // in resolveMessage's own parameter order.
                Object[] forwardArgs = ReflectionAccess.packArgs(forwardHigh, (short) forwardMid, context, (char) forwardLow, text);
                Method forward = ReflectionAccess.findMethod(6689355212156864632L, key);
                try {
                    result = (String) forward.invoke(channel, forwardArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A char is never below zero, so this test holds for every keyLow, and the error call
            // runs whenever result is null.
            if (keyLow >= '\0' && result == null) {
                Object[] errorArgs = ReflectionAccess.packArgs(4);
                // Same method id as the text check above, so one static method serves both code 3
                // and code 4.
                Method error = ReflectionAccess.findMethod(6689143812179629720L, key);
                try {
                    error.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public String lookupMessage(long key, String resource) {
        try {
            long forwardKey = key ^ 0L;
            Object target = ReflectionAccess.findField(8834674584068996080L, key).get(this);
            Object[] forwardArgs = ReflectionAccess.packArgs(forwardKey, resource);
            Method forward = ReflectionAccess.findMethod(8835590558446125436L, key);
            String result;
            try {
                result = (String) forward.invoke(target, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && result == null) {
                Object[] errorArgs = ReflectionAccess.packArgs(5);
                Method error = ReflectionAccess.findMethod(8833998928786239700L, key);
                try {
                    error.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves the channel for context in up to two passes of the same lookup method: first with
     * its trailing boolean false, then, only if needed, with true. The parameter shape of those
     * calls matches findChannelByClient, where false compares each binding's single client and
     * true compares every listed client.
     */
    private Channel3 findChannel(int keyHigh, short keyMid, char keyLow, ActionContext context) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x6a10d42ac684L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            // Read before the first pass. When non-zero, the first pass's result is returned
            // without the check below.
            int bypass = ChannelBinding.bypassFlag();
            Object[] lookupArgs = ReflectionAccess.packArgs(lookupHigh, context, (short) lookupMid, (char) lookupLow, false);
            Method lookup = ReflectionAccess.findMethod(-1776501906012442896L, key);
            Channel3 channel;
            try {
                channel = (Channel3) lookup.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (bypass != 0) {
                return channel;
            }
            // Reference comparison with the ErrorReporter held in a field. Any other result, null
            // included, counts as found and is returned at once.
            if (channel != (ErrorReporter) ReflectionAccess.findField(-1776605337610082765L, key).get(this)) {
                return channel;
            }
            // Only the default was found: search again through the clients of each binding
            Object[] retryArgs = ReflectionAccess.packArgs(lookupHigh, context, (short) lookupMid, (char) lookupLow, true);
            // Same id as the first pass; only the trailing boolean differs.
            Method retry = ReflectionAccess.findMethod(-1776501906012442896L, key);
            try {
                return (Channel3) retry.invoke(this, retryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Walks the bindings of a registry reached through two field reads. It returns the channel of
     * the first binding whose client context equals context, or the ErrorReporter fallback when
     * none matches. Example with matchFlag non-zero, keyHigh positive and keyMid negative: for
     * bindings A and B where only B's client matches, A is skipped and B's channel is returned;
     * with no match, the fallback is returned once the bindings run out.
     */
    private Channel3 findChannelByClient(int keyHigh, ActionContext context, short keyMid, char keyLow, boolean byClients) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Each step gets its own key, derived as the call key XOR a distinct constant. Only
            // channelKey is split, because the binding's channel method takes three parts.
            long clientsKey = key ^ 0x6961e6f64ab5L;
            long contextKey = key ^ 0x6a6acf1dd3aaL;
            long channelKey = key ^ 0x1b4866bd959L;
            int channelHigh = (int) (channelKey >>> 32);
            int channelMid = (int) (channelKey << 32 >>> 48);
            int channelLow = (int) (channelKey << 48 >>> 48);
            long clientKey = key ^ 0x799520511931L;
            // When zero, no client is compared. If byClients is true, the first binding's channel
            // is returned; otherwise the fallback is returned, and an empty registry gives the
            // fallback either way.
            int matchFlag = ChannelBinding.matchFlag();
            // A null context returns the fallback before the registry is touched, so equals below
            // is only ever called on a non-null context.
            if (context == null) {
                return (ErrorReporter) ReflectionAccess.findField(2439913932775415991L, key).get(this);
            }
            // The owner is read from a field of this object, and the registry from a field of that
            // owner.
            Object owner = ReflectionAccess.findField(2439846120154809104L, key).get(this);
            Object registry = ReflectionAccess.findField(2441277123560218315L, key).get(owner);
            Object[] bindingsArgs = ReflectionAccess.emptyArgs();
            Method bindingsMethod = ReflectionAccess.findMethod(2441409249157137764L, key);
            Object bindings;
            try {
                // The binding collection comes from a no-argument method of the registry, and its
                // iterator from another no-argument call.
                bindings = bindingsMethod.invoke(registry, bindingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = ReflectionAccess.emptyArgs();
            Method iteratorMethod = ReflectionAccess.findMethod(2405749072918858822L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(bindings, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each pass asks the binding iterator for another element; state 1 means one is
            // available.
            nextBinding:
            while (true) {
                Object[] hasNextArgs = ReflectionAccess.emptyArgs();
                Method hasNext = ReflectionAccess.findMethod(2407320831337516866L, key);
                int state;
                try {
                    state = ((Boolean) hasNext.invoke(iterator, hasNextArgs)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                takeBinding:
                while (true) {
                    // An available binding becomes the candidate. An exhausted iterator sets
                    // fallback so the next block can choose the default.
                    Object candidate = null;
                    int fallback;
                    if (state != 0) {
                        Object[] nextArgs = ReflectionAccess.emptyArgs();
                        Method next = ReflectionAccess.findMethod(2408100579141271489L, key);
                        try {
                            candidate = next.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        fallback = 0;
                    } else {
                        fallback = 1;
                    }
                    checkBinding:
                    while (true) {
                        // Bindings exhausted, or a zero state after comparison. With keyHigh zero
                        // or above, the fallback ErrorReporter is returned; otherwise it becomes
                        // the candidate checked below.
                        if (fallback != 0) {
                            candidate = (ErrorReporter) ReflectionAccess.findField(2439913932775415991L, key).get(this);
                            if (keyHigh >= 0) {
                                return (Channel3) candidate;
                            }
                            fallback = 0;
                            continue;
                        }
                        ChannelBinding binding = (ChannelBinding) candidate;
                        // Seeds state from byClients, so the block below picks the comparison
                        // through every client (1) or through the single client (0).
                        state = byClients ? 1 : 0;
                        compare:
                        while (true) {
                            // Leaving singleClient runs the single-client comparison. Leaving
                            // decided skips to the match test. Leaving unmatched resets state to
                            // matchFlag. Leaving settled goes to the final choice between the next
                            // binding and the fallback.
                            settled: {
                                unmatched: {
                                    decided: {
                                        singleClient: {
                                            // A negative keyHigh or a zero matchFlag skips every
                                            // comparison, so the byClients seed in state decides
                                            // at the match test.
                                            if (keyHigh < 0 || matchFlag == 0) {
                                                break decided;
                                            }
                                            if (state == 0) {
                                                break singleClient;
                                            }
                                            // Compares the context against every client of the binding
                                            Object[] clientsArgs = ReflectionAccess.packArgs(clientsKey);
                                            Method clientsMethod = ReflectionAccess.findMethod(2431049306095627444L, key);
                                            Iterable clients;
                                            try {
                                                clients = (Iterable) clientsMethod.invoke(binding, clientsArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Iterator clientIterator = clients.iterator();
                                            while (true) {
                                                Object[] moreArgs = ReflectionAccess.emptyArgs();
                                                Method more = ReflectionAccess.findMethod(2407320831337516866L, key);
                                                boolean hasMoreClients;
                                                try {
                                                    hasMoreClients = (Boolean) more.invoke(clientIterator, moreArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                if (hasMoreClients) {
                                                    Object[] nextClientArgs = ReflectionAccess.emptyArgs();
                                                    Method nextClient = ReflectionAccess.findMethod(2408100579141271489L, key);
                                                    Object clientObject;
                                                    try {
                                                        clientObject = nextClient.invoke(clientIterator, nextClientArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    ClientHandle client = (ClientHandle) clientObject;
                                                    // Each client's context is fetched through a method
                                                    // resolved from contextKey, the same call the
                                                    // single-client path uses.
                                                    Object[] contextArgs = ReflectionAccess.packArgs(contextKey);
                                                    Method contextMethod = ReflectionAccess.findMethod(2398045552478286979L, key);
                                                    ActionContext clientContext;
                                                    try {
                                                        clientContext = (ActionContext) contextMethod.invoke(client, contextArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    // equals is called on the caller's non-null context,
                                                    // so a client returning a null context counts as no
                                                    // match rather than failing.
                                                    state = context.equals(clientContext) ? 1 : 0;
                                                    if (matchFlag == 0) {
                                                        continue takeBinding;
                                                    }
                                                    // With keyMid zero or above, control returns to
                                                    // compare carrying this client's match in state.
                                                    // With keyMid negative, the match is acted on right
                                                    // here.
                                                    if (keyMid >= 0) {
                                                        continue compare;
                                                    }
                                                    // The first matching client returns the binding's
                                                    // channel, fetched by a method that takes the three
                                                    // parts of channelKey.
                                                    if (state != 0) {
                                                        Object[] channelArgs = ReflectionAccess.packArgs(channelHigh, (short) channelMid, (char) channelLow);
                                                        Method channelMethod = ReflectionAccess.findMethod(2429994752630836367L, key);
                                                        try {
                                                            return (Channel3) channelMethod.invoke(binding, channelArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                    // A non-matching client moves on to the next one.
                                                    if (matchFlag != 0) {
                                                        continue;
                                                    }
                                                }
                                                // Clients ran out without a match. state takes
                                                // matchFlag, which is non-zero on this path, so each
                                                // exit below ends in moving on to the next binding.
                                                state = matchFlag;
                                                if (keyLow >= '\0') {
                                                    if (keyHigh > 0) {
                                                        if (state == 0) {
                                                            break;
                                                        }
                                                        break unmatched;
                                                    }
                                                    break settled;
                                                }
                                                continue takeBinding;
                                            }
                                        }
                                        // Compares the context against the single client of the binding
                                        Object[] clientArgs = ReflectionAccess.packArgs(clientKey);
                                        Method clientMethod = ReflectionAccess.findMethod(2431159874003841048L, key);
                                        Object client;
                                        try {
                                            client = clientMethod.invoke(binding, clientArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] contextArgs = ReflectionAccess.packArgs(contextKey);
                                        Method contextMethod = ReflectionAccess.findMethod(2398045552478286979L, key);
                                        ActionContext clientContext;
                                        try {
                                            clientContext = (ActionContext) contextMethod.invoke(client, contextArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        state = context.equals(clientContext) ? 1 : 0;
                                    }
                                    if (keyLow < '\0') {
                                        break settled;
                                    }
                                    // A matching client, or a non-zero byClients seed carried in
                                    // when comparison was skipped, returns the binding's channel.
                                    if (state != 0) {
                                        Object[] channelArgs = ReflectionAccess.packArgs(channelHigh, (short) channelMid, (char) channelLow);
                                        Method channelMethod = ReflectionAccess.findMethod(2429994752630836367L, key);
                                        try {
                                            return (Channel3) channelMethod.invoke(binding, channelArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                                // No match, so state takes matchFlag for the final choice.
                                state = matchFlag;
                            }
                            // A zero state, reached when matchFlag is zero, sends control to the
                            // fallback; a non-zero one tries the next binding.
                            if (state == 0) {
                                fallback = 1;
                                continue checkBinding;
                            }
                            continue nextBinding;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds and throws the exception for an error code. With bypassFlag zero, code 3 gets an
     * IllegalArgumentException with a three-argument message, and every other code gets an
     * IllegalStateException with two arguments. The format and argument strings all come from
     * decodeString.
     */
    private static void throwFormattedError(int errorCode) {
        // Fixed salt. Its low 32 bits go to every decodeString call here, so only id and seed
        // differ between the strings.
        long key = 13803239260946L;
        int bypass = ChannelBinding.bypassFlag();
        String format;
        // Code 3 uses its own format string; every other code shares one.
        switch (errorCode) {
            case 3:
                format = decodeString(785633580 + 5385, -785633580 - -9243, (int) key);
                break;
            default:
                format = decodeString(785633580 + 5384, 785633580 - 5982, (int) key);
                break;
        }
        int argCount = errorCode;
        // With bypass zero, the array has three slots for code 3 and two otherwise, matching the
        // arguments written below.
        if (bypass == 0) {
            argCount = errorCode == 3 ? 3 : 2;
        }
        Object[] args = new Object[argCount];
        if (bypass == 0) {
            // The first argument depends only on whether the code is 3.
            switch (errorCode) {
                case 3:
                    args[0] = decodeString(785633580 + 5387, -785633580 - 7177, (int) key);
                    break;
                default:
                    args[0] = decodeString(785633580 + 5386, -785633580 - -8163, (int) key);
                    break;
            }
        }
        // Falls through to the following cases only while the bypass flag is set
        switch (errorCode) {
            // Each code writes its own string into args[1]. Codes outside 1 to 5, including 0,
            // take the default entry.
            default:
                args[1] = decodeString(785633580 + 5380, 785633580 - 20590, (int) key);
                if (bypass == 0) {
                    break;
                }
            case 1:
                args[1] = decodeString(785633580 + 5381, -785633580 - -2421, (int) key);
                if (bypass == 0) {
                    break;
                }
            case 2:
                args[1] = decodeString(785633580 + 5382, -785633580 - -1934, (int) key);
                if (bypass == 0) {
                    break;
                }
            case 3:
                args[1] = decodeString(785633580 + 5383, 785633580 - 16412, (int) key);
                if (bypass == 0) {
                    break;
                }
            case 4:
                args[1] = decodeString(785633580 + 5392, -785633580 - 2590, (int) key);
                if (bypass == 0) {
                    break;
                }
            case 5:
                args[1] = decodeString(785633580 + 5393, -785633580 - -16181, (int) key);
                break;
        }
        // Only code 3 fills a third argument when bypass is zero, which its three-slot array
        // provides.
        if (errorCode == 3 || bypass != 0) {
            args[2] = decodeString(785633580 + 5394, 785633580 - 2191, (int) key);
        }
        // String.format ignores extra arguments, but a format referring to more arguments than
        // supplied throws MissingFormatArgumentException.
        String message = String.format(format, args);
        RuntimeException error;
        // Code 3 marks a bad argument (resolveMessage's null text) and becomes
        // IllegalArgumentException; codes for null results become IllegalStateException.
        switch (errorCode) {
            case 3:
                error = new IllegalArgumentException(message);
                break;
            default:
                error = new IllegalStateException(message);
                break;
        }
        throw error;
    }

    /**
     * Returns the string for a table slot, decoding it on first use and caching it. The slot is id
     * ^ salt ^ 0xffffa526 masked to 16 bits, and it must fall within the eleven entries. The
     * decode key comes from seed ^ salt: its low byte and its second byte, each reduced by an
     * offset that the encoded string's first char selects, become the starting masks for even and
     * odd positions.
     */
    private static String decodeString(int id, int seed, int salt) {
        int index = (id ^ salt ^ 0xffffa526) & 0xffff;
        // A filled slot is returned directly. Later calls for the same index ignore their seed and
        // get the cached string.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int offset;
            // The first char's low byte picks one of 256 offsets: 0 to 254 are listed and the
            // default covers 255. An empty encoded string would fail at chars[0].
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 119;
                    break;
                case 1:
                    offset = 217;
                    break;
                case 2:
                    offset = 210;
                    break;
                case 3:
                    offset = 159;
                    break;
                case 4:
                    offset = 86;
                    break;
                case 5:
                    offset = 208;
                    break;
                case 6:
                    offset = 83;
                    break;
                case 7:
                    offset = 139;
                    break;
                case 8:
                    offset = 112;
                    break;
                case 9:
                    offset = 141;
                    break;
                case 10:
                    offset = 154;
                    break;
                case 11:
                    offset = 239;
                    break;
                case 12:
                    offset = 251;
                    break;
                case 13:
                    offset = 21;
                    break;
                case 14:
                    offset = 233;
                    break;
                case 15:
                    offset = 96;
                    break;
                case 16:
                    offset = 45;
                    break;
                case 17:
                    offset = 9;
                    break;
                case 18:
                    offset = 97;
                    break;
                case 19:
                    offset = 201;
                    break;
                case 20:
                    offset = 53;
                    break;
                case 21:
                    offset = 11;
                    break;
                case 22:
                    offset = 222;
                    break;
                case 23:
                    offset = 214;
                    break;
                case 24:
                    offset = 182;
                    break;
                case 25:
                    offset = 203;
                    break;
                case 26:
                    offset = 197;
                    break;
                case 27:
                    offset = 202;
                    break;
                case 28:
                    offset = 77;
                    break;
                case 29:
                    offset = 104;
                    break;
                case 30:
                    offset = 128;
                    break;
                case 31:
                    offset = 223;
                    break;
                case 32:
                    offset = 25;
                    break;
                case 33:
                    offset = 80;
                    break;
                case 34:
                    offset = 48;
                    break;
                case 35:
                    offset = 50;
                    break;
                case 36:
                    offset = 54;
                    break;
                case 37:
                    offset = 111;
                    break;
                case 38:
                    offset = 118;
                    break;
                case 39:
                    offset = 145;
                    break;
                case 40:
                    offset = 33;
                    break;
                case 41:
                    offset = 249;
                    break;
                case 42:
                    offset = 94;
                    break;
                case 43:
                    offset = 115;
                    break;
                case 44:
                    offset = 200;
                    break;
                case 45:
                    offset = 23;
                    break;
                case 46:
                    offset = 68;
                    break;
                case 47:
                    offset = 6;
                    break;
                case 48:
                    offset = 4;
                    break;
                case 49:
                    offset = 122;
                    break;
                case 50:
                    offset = 63;
                    break;
                case 51:
                    offset = 205;
                    break;
                case 52:
                    offset = 3;
                    break;
                case 53:
                    offset = 185;
                    break;
                case 54:
                    offset = 41;
                    break;
                case 55:
                    offset = 37;
                    break;
                case 56:
                    offset = 10;
                    break;
                case 57:
                    offset = 179;
                    break;
                case 58:
                    offset = 100;
                    break;
                case 59:
                    offset = 171;
                    break;
                case 60:
                    offset = 193;
                    break;
                case 61:
                    offset = 71;
                    break;
                case 62:
                    offset = 243;
                    break;
                case 63:
                    offset = 226;
                    break;
                case 64:
                    offset = 218;
                    break;
                case 65:
                    offset = 253;
                    break;
                case 66:
                    offset = 240;
                    break;
                case 67:
                    offset = 49;
                    break;
                case 68:
                    offset = 232;
                    break;
                case 69:
                    offset = 162;
                    break;
                case 70:
                    offset = 134;
                    break;
                case 71:
                    offset = 39;
                    break;
                case 72:
                    offset = 213;
                    break;
                case 73:
                    offset = 79;
                    break;
                case 74:
                    offset = 228;
                    break;
                case 75:
                    offset = 57;
                    break;
                case 76:
                    offset = 90;
                    break;
                case 77:
                    offset = 250;
                    break;
                case 78:
                    offset = 130;
                    break;
                case 79:
                    offset = 38;
                    break;
                case 80:
                    offset = 158;
                    break;
                case 81:
                    offset = 246;
                    break;
                case 82:
                    offset = 95;
                    break;
                case 83:
                    offset = 73;
                    break;
                case 84:
                    offset = 181;
                    break;
                case 85:
                    offset = 229;
                    break;
                case 86:
                    offset = 235;
                    break;
                case 87:
                    offset = 186;
                    break;
                case 88:
                    offset = 136;
                    break;
                case 89:
                    offset = 225;
                    break;
                case 90:
                    offset = 105;
                    break;
                case 91:
                    offset = 59;
                    break;
                case 92:
                    offset = 135;
                    break;
                case 93:
                    offset = 66;
                    break;
                case 94:
                    offset = 188;
                    break;
                case 95:
                    offset = 231;
                    break;
                case 96:
                    offset = 28;
                    break;
                case 97:
                    offset = 114;
                    break;
                case 98:
                    offset = 175;
                    break;
                case 99:
                    offset = 103;
                    break;
                case 100:
                    offset = 198;
                    break;
                case 101:
                    offset = 184;
                    break;
                case 102:
                    offset = 215;
                    break;
                case 103:
                    offset = 211;
                    break;
                case 104:
                    offset = 133;
                    break;
                case 105:
                    offset = 98;
                    break;
                case 106:
                    offset = 255;
                    break;
                case 107:
                    offset = 15;
                    break;
                case 108:
                    offset = 64;
                    break;
                case 109:
                    offset = 151;
                    break;
                case 110:
                    offset = 89;
                    break;
                case 111:
                    offset = 58;
                    break;
                case 112:
                    offset = 195;
                    break;
                case 113:
                    offset = 209;
                    break;
                case 114:
                    offset = 2;
                    break;
                case 115:
                    offset = 137;
                    break;
                case 116:
                    offset = 88;
                    break;
                case 117:
                    offset = 238;
                    break;
                case 118:
                    offset = 84;
                    break;
                case 119:
                    offset = 156;
                    break;
                case 120:
                    offset = 153;
                    break;
                case 121:
                    offset = 212;
                    break;
                case 122:
                    offset = 31;
                    break;
                case 123:
                    offset = 106;
                    break;
                case 124:
                    offset = 44;
                    break;
                case 125:
                    offset = 169;
                    break;
                case 126:
                    offset = 221;
                    break;
                case 127:
                    offset = 81;
                    break;
                case 128:
                    offset = 147;
                    break;
                case 129:
                    offset = 138;
                    break;
                case 130:
                    offset = 108;
                    break;
                case 131:
                    offset = 241;
                    break;
                case 132:
                    offset = 142;
                    break;
                case 133:
                    offset = 74;
                    break;
                case 134:
                    offset = 234;
                    break;
                case 135:
                    offset = 61;
                    break;
                case 136:
                    offset = 35;
                    break;
                case 137:
                    offset = 67;
                    break;
                case 138:
                    offset = 191;
                    break;
                case 139:
                    offset = 47;
                    break;
                case 140:
                    offset = 148;
                    break;
                case 141:
                    offset = 27;
                    break;
                case 142:
                    offset = 230;
                    break;
                case 143:
                    offset = 247;
                    break;
                case 144:
                    offset = 7;
                    break;
                case 145:
                    offset = 99;
                    break;
                case 146:
                    offset = 146;
                    break;
                case 147:
                    offset = 176;
                    break;
                case 148:
                    offset = 121;
                    break;
                case 149:
                    offset = 220;
                    break;
                case 150:
                    offset = 102;
                    break;
                case 151:
                    offset = 18;
                    break;
                case 152:
                    offset = 172;
                    break;
                case 153:
                    offset = 206;
                    break;
                case 154:
                    offset = 168;
                    break;
                case 155:
                    offset = 20;
                    break;
                case 156:
                    offset = 72;
                    break;
                case 157:
                    offset = 161;
                    break;
                case 158:
                    offset = 17;
                    break;
                case 159:
                    offset = 22;
                    break;
                case 160:
                    offset = 87;
                    break;
                case 161:
                    offset = 76;
                    break;
                case 162:
                    offset = 78;
                    break;
                case 163:
                    offset = 174;
                    break;
                case 164:
                    offset = 113;
                    break;
                case 165:
                    offset = 127;
                    break;
                case 166:
                    offset = 55;
                    break;
                case 167:
                    offset = 109;
                    break;
                case 168:
                    offset = 52;
                    break;
                case 169:
                    offset = 0;
                    break;
                case 170:
                    offset = 164;
                    break;
                case 171:
                    offset = 46;
                    break;
                case 172:
                    offset = 126;
                    break;
                case 173:
                    offset = 30;
                    break;
                case 174:
                    offset = 16;
                    break;
                case 175:
                    offset = 196;
                    break;
                case 176:
                    offset = 13;
                    break;
                case 177:
                    offset = 132;
                    break;
                case 178:
                    offset = 8;
                    break;
                case 179:
                    offset = 42;
                    break;
                case 180:
                    offset = 167;
                    break;
                case 181:
                    offset = 152;
                    break;
                case 182:
                    offset = 190;
                    break;
                case 183:
                    offset = 32;
                    break;
                case 184:
                    offset = 5;
                    break;
                case 185:
                    offset = 165;
                    break;
                case 186:
                    offset = 199;
                    break;
                case 187:
                    offset = 252;
                    break;
                case 188:
                    offset = 173;
                    break;
                case 189:
                    offset = 1;
                    break;
                case 190:
                    offset = 157;
                    break;
                case 191:
                    offset = 110;
                    break;
                case 192:
                    offset = 51;
                    break;
                case 193:
                    offset = 144;
                    break;
                case 194:
                    offset = 24;
                    break;
                case 195:
                    offset = 14;
                    break;
                case 196:
                    offset = 254;
                    break;
                case 197:
                    offset = 183;
                    break;
                case 198:
                    offset = 143;
                    break;
                case 199:
                    offset = 236;
                    break;
                case 200:
                    offset = 43;
                    break;
                case 201:
                    offset = 245;
                    break;
                case 202:
                    offset = 170;
                    break;
                case 203:
                    offset = 19;
                    break;
                case 204:
                    offset = 178;
                    break;
                case 205:
                    offset = 180;
                    break;
                case 206:
                    offset = 117;
                    break;
                case 207:
                    offset = 237;
                    break;
                case 208:
                    offset = 216;
                    break;
                case 209:
                    offset = 36;
                    break;
                case 210:
                    offset = 69;
                    break;
                case 211:
                    offset = 242;
                    break;
                case 212:
                    offset = 56;
                    break;
                case 213:
                    offset = 166;
                    break;
                case 214:
                    offset = 224;
                    break;
                case 215:
                    offset = 92;
                    break;
                case 216:
                    offset = 131;
                    break;
                case 217:
                    offset = 160;
                    break;
                case 218:
                    offset = 70;
                    break;
                case 219:
                    offset = 60;
                    break;
                case 220:
                    offset = 194;
                    break;
                case 221:
                    offset = 65;
                    break;
                case 222:
                    offset = 40;
                    break;
                case 223:
                    offset = 93;
                    break;
                case 224:
                    offset = 244;
                    break;
                case 225:
                    offset = 62;
                    break;
                case 226:
                    offset = 189;
                    break;
                case 227:
                    offset = 149;
                    break;
                case 228:
                    offset = 116;
                    break;
                case 229:
                    offset = 107;
                    break;
                case 230:
                    offset = 219;
                    break;
                case 231:
                    offset = 140;
                    break;
                case 232:
                    offset = 192;
                    break;
                case 233:
                    offset = 120;
                    break;
                case 234:
                    offset = 227;
                    break;
                case 235:
                    offset = 91;
                    break;
                case 236:
                    offset = 150;
                    break;
                case 237:
                    offset = 85;
                    break;
                case 238:
                    offset = 204;
                    break;
                case 239:
                    offset = 129;
                    break;
                case 240:
                    offset = 34;
                    break;
                case 241:
                    offset = 155;
                    break;
                case 242:
                    offset = 123;
                    break;
                case 243:
                    offset = 163;
                    break;
                case 244:
                    offset = 12;
                    break;
                case 245:
                    offset = 177;
                    break;
                case 246:
                    offset = 124;
                    break;
                case 247:
                    offset = 187;
                    break;
                case 248:
                    offset = 125;
                    break;
                case 249:
                    offset = 207;
                    break;
                case 250:
                    offset = 82;
                    break;
                case 251:
                    offset = 101;
                    break;
                case 252:
                    offset = 248;
                    break;
                case 253:
                    offset = 75;
                    break;
                case 254:
                    offset = 29;
                    break;
                default:
                    offset = 26;
                    break;
            }
            int mix = seed ^ salt;
            // Subtracts with wrap into 0 to 255: a low byte of 10 and an offset of 20 give -10,
            // which is corrected to 246.
            int evenMask = (mix & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            // Masking with 0xffff and shifting right by 8 takes bits 8 to 15, the second byte.
            int oddMask = ((mix & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even and odd positions keep separate masks. After each char is restored, its mask is
            // rotated right by three within a byte and XOR-ed with the restored char, so the loop
            // must run front to back. A mask of 1 becomes 32 before that XOR.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    // The & 0xff drops the bits << 5 pushes past the byte and the high bits of the
                    // char, keeping the mask in 0 to 255.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and cached, so later calls for this index return the same instance without
            // decoding again.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Throws its argument unchanged. The cast to T is erased at run time, and T is inferred as
     * RuntimeException at each call site, so checked exceptions pass without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow(e), so the compiler sees every
     * path end; the method never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
