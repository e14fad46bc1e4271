/*
 * Builds a session handler that, when asked to start, either starts through its superclass, hands
 * a deferred notification to the Application, or does nothing. The constructor chooses whether the
 * superclass receives the action text and fills two boolean flags. scheduleStart reads fields of
 * this object and of its owner to reach a SessionProvider, a HostEntry and a SessionRequest, and
 * the request's answer picks the path. Methods and fields are reached through ReflectionAccess
 * from a long identifier plus a key, and each key is obtained by XORing the caller's key with a
 * constant and is passed on whole or split into int, short and char parts. A seven-entry string
 * table is prepared once in the static initializer and finished entry by entry on request, and
 * every failure leaves through rethrow with the original throwable.
 */
package com.intellij.ide.remote;

import com.intellij.host.entry.HostEntry;
import com.intellij.ide.consent.ActionResult;
import com.intellij.ide.remote.Callback2;
import com.intellij.ide.remote.SessionProvider;
import com.intellij.ide.consent.EntryHandler;
import com.intellij.ide.remote.model.HandlerSettings;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * Package-private and final; the superclass receives a key derived from mixedKey, the name,
 * result, callbacks and settings, and an action text that may be replaced by null.
 */
final class RemoteActionHandler extends ClientSession {
    /**
     * Set once in the constructor from the Boolean returned by the first reflective static check
     * on the action text, whose arguments pair a key derived from mixedKey with that text.
     */
    private final boolean enabledFlag;
    /**
     * Set once in the constructor from a second reflective static check on the same action text,
     * called with its own derived key and only after the first check has returned.
     */
    private final boolean selectedFlag;

    /**
     * Seven strings left by the static initializer; getStringByIndex transforms each one again
     * before use, and an index outside 0 to 6 throws ArrayIndexOutOfBoundsException here.
     */
    private static final String[] encodedStrings2;
    /**
     * Cache parallel to encodedStrings2: a null slot means the entry has not been finished yet,
     * and getStringByIndex stores the interned result on the first request for it.
     */
    private static final String[] decodedStrings2;

    // Decodes the packed string table.
    static {
        // Filled in order through decodeIndex, so the two packed sources together must yield no
        // more than seven parts.
        String[] decoded = new String[7];
        int decodeIndex = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Part lengths are stored as chars: the first length comes from this literal, and each
        // later one is the char right after the previous part, which is why position moves by
        // partLength and then reads charAt(position).
        char partLength = ')';
        // Starts at -1 because every substring call pre-increments position, so the first part
        // begins at index 0 and each later part begins one past its length char.
        int position = -1;
        parts:
        while (true) {
            // XOR key for parts of the first packed source; parts of the second source use 73, set
            // at the bottom of the inner loop.
            int key = 28;
            String part = packed.substring(++position, position + partLength);
            // -1 marks the first source and selects the default case below; 0 marks the second
            // source, whose exhaustion publishes the arrays and leaves the initializer.
            int stage = -1;
            while (true) {
                // The transform works on a char array copy, so part itself stays unchanged.
                char[] chars = part.toCharArray();
                int charIndex = 0;
                do {
                    int mask;
                    // The mask repeats every 7 chars, and position 6 falls to the default, which
                    // uses the same value as position 0.
                    switch (charIndex % 7) {
                        case 0:
                            mask = 74;
                            break;
                        case 1:
                            mask = 45;
                            break;
                        case 2:
                            mask = 28;
                            break;
                        case 3:
                            mask = 2;
                            break;
                        case 4:
                            mask = 15;
                            break;
                        case 5:
                            mask = 48;
                            break;
                        default:
                            mask = 74;
                            break;
                    }
                    // Each char is XORed with key ^ mask; with key 28 at position 1 the operand is
                    // 28 ^ 45 = 49, and applying the same XOR twice gives back the input char.
                    chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                    charIndex++;
                } while (charIndex < chars.length);
                // Interning makes equal strings share one instance for the rest of the run.
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[decodeIndex++] = value;
                        // In the second source, a remaining length char leads to the break below,
                        // which falls through to key 73 and the next part of the same source while
                        // stage stays 0.
                        if ((position += partLength) < packedLength) {
                            partLength = packed.charAt(position);
                            break;
                        }
                        // The static final fields are assigned only when the second source runs
                        // out, and break parts then leaves both loops.
                        encodedStrings2 = decoded;
                        decodedStrings2 = new String[7];
                        break parts;
                    default:
                        decoded[decodeIndex++] = value;
                        // In the first source, more input restarts the outer loop, which resets
                        // key to 28 and stage to -1 for the next part.
                        if ((position += partLength) < packedLength) {
                            partLength = packed.charAt(position);
                            continue parts;
                        }
                        // First source used up: switch to the second source, reset position to -1
                        // and take its first part length from the char literal below.
                        packed = "";
                        packedLength = ""
                                .length();
                        partLength = '\u0017';
                        position = -1;
                        break;
                }
                // Reached after the switch to the second source or after a stage 0 part with more
                // input; from here every part is decoded with key 73 in stage 0.
                key = 73;
                part = packed.substring(++position, position + partLength);
                stage = 0;
            }
        }
    }

    /**
     * mixedKey is the only key source: the superclass, isSupportedValue and both flag checks each
     * get a value made by XORing it with a fixed constant, so another mixedKey changes every
     * derived key.
     */
    RemoteActionHandler(ActionContext context, String name, ActionResult result,
            @NotNull EntryHandler onComplete, @NotNull HandlerSettings settings, Callback2 doAfter,
            long mixedKey, @NlsContexts.DetailedDescription String action) {
        // The action text reaches the superclass only when isSupportedValue returns false,
        // otherwise null is passed; the derived long is split into its top 32 bits as an int, bits
        // 16 to 31 as a short and bits 0 to 15 as a char, which isSupportedValue joins back
        // without loss.
        super(context, mixedKey ^ 0x4f0bf8a88e0eL, name, result, onComplete, settings, doAfter,
                isSupportedValue(action, (int) ((mixedKey ^ 0x3baef68dd086L) >>> 32),
                        (short) ((mixedKey ^ 0x3baef68dd086L) << 32 >>> 48),
                        (char) ((mixedKey ^ 0x3baef68dd086L) << 48 >>> 48)) ? null : action);
        long enabledKey = mixedKey ^ 0x3d484be28927L;
        long selectedKey = mixedKey ^ 0x56547552979aL;
        // Both final flags are assigned inside this try, and the catch always throws, so no object
        // is built with a flag left unset.
        try {
            Object[] enabledArgs = ReflectionAccess.args(enabledKey, action);
            Method enabledCheck = ReflectionAccess.method(-5776646486743842360L, mixedKey);
            boolean enabledValue;
            try {
                // The static target is invoked with a null receiver and its Boolean result is
                // unboxed, so a null answer would throw NullPointerException here.
                enabledValue = (Boolean) enabledCheck.invoke(null, enabledArgs);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the target's own exception rather
                // than InvocationTargetException; every reflective invoke in this class follows
                // the same pattern.
                throw e.getTargetException();
            }
            enabledFlag = enabledValue;
            Object[] selectedArgs = ReflectionAccess.args(selectedKey, action);
            Method selectedCheck = ReflectionAccess.method(-5776443611963198743L, mixedKey);
            boolean selectedValue;
            try {
                selectedValue = (Boolean) selectedCheck.invoke(null, selectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            selectedFlag = selectedValue;
        } catch (Throwable thrown) {
            // rethrow throws the caught object unchanged, checked exceptions included, so the
            // constructor needs no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Results in one of three outcomes: super.scheduleStart with the caller's key, notifyRemote
     * handed to the Application, or a plain return, depending on the guard, enabled, two boolean
     * fields of this and the request's answer.
     */
    @Override
    public void scheduleStart(boolean enabled, long mixedKey) {
        try {
            long serviceKey = mixedKey ^ 0x3dd8dfc167L;
            long hostKey = mixedKey ^ 0x3c0de7fd523aL;
            long requestKey = mixedKey ^ 0x6da3308434e8L;
            // requestKey is split into its high int, middle 16 bits and low 16 bits, which are
            // placed around the looked-up values in the request call's argument list.
            int requestKeyHigh = (int) (requestKey >>> 32);
            int requestKeyMid = (int) (requestKey << 32 >>> 48);
            int requestKeyLow = (int) (requestKey << 48 >>> 48);
            long acceptKey = mixedKey ^ 0x7289b28d40b4L;
            // XOR with zero leaves mixedKey as it is, so the superclass receives exactly the
            // caller's key.
            long superKey = mixedKey ^ 0L;
            int flowGuard = FlowState.current();
            // A zero guard ends the call at once: neither the superclass nor the Application is
            // reached.
            if (flowGuard == 0) {
                return;
            }
            // startFlag is what the superclass finally receives, and on every path that reaches it
            // here it still equals enabled.
            boolean startFlag = enabled;
            start:
            {
                // An enabled start skips every lookup and goes straight to the superclass with
                // true.
                if (enabled) {
                    break start;
                }
                Object source = this;
                fetch:
                {
                    lookup:
                    {
                        flags:
                        {
                            // A non-positive key skips the service lookup, so source stays this
                            // for the cast below.
                            if (mixedKey <= 0L) {
                                break fetch;
                            }
                            if (flowGuard == 0 || mixedKey < 0L) {
                                break lookup;
                            }
                            // With a positive key the first boolean field of this is read; if it
                            // is set, the handler goes on to the lookup through its owner.
                            if (ReflectionAccess.field(-7653354591485195251L, mixedKey).getBoolean(source)) {
                                break flags;
                            }
                            if (mixedKey <= 0L) {
                                startFlag = flowGuard != 0;
                                break start;
                            }
                            if (flowGuard == 0) {
                                break start;
                            }
                            // If neither boolean field is set, the superclass is called with false
                            // and no provider, host or request is looked up.
                            if (!ReflectionAccess.field(-7653382898221525107L, mixedKey).getBoolean(this)) {
                                break start;
                            }
                        }
                        // Both routes into the lookup use this as the object whose owner field is
                        // read.
                        source = this;
                    }
                    // owner is read from source, a field of owner gives the receiver of the
                    // provider lookup, which is invoked with serviceKey, and its result replaces
                    // source.
                    Object owner = ReflectionAccess.field(-7653775425407422021L, mixedKey).get(source);
                    Object service = ReflectionAccess.field(-7586155265188750287L, mixedKey).get(owner);
                    Object[] serviceArgs = ReflectionAccess.args(serviceKey);
                    Method serviceMethod = ReflectionAccess.method(-7596479932384597528L, mixedKey);
                    try {
                        source = serviceMethod.invoke(service, serviceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // A result that is not a SessionProvider throws ClassCastException here, while
                // null passes the cast and is handled in the block below.
                SessionProvider provider = (SessionProvider) source;
                SessionRequest request;
                resolve:
                {
                    fallback:
                    {
                        Object lookupResult = provider;
                        if (mixedKey > 0L) {
                            if (flowGuard != 0) {
                                // A null provider jumps straight to the static fallback, so the
                                // host lookup is never invoked on null.
                                if (lookupResult == null) {
                                    break fallback;
                                }
                                lookupResult = provider;
                            }
                            Object[] hostArgs = ReflectionAccess.noArgs();
                            Method hostMethod = ReflectionAccess.method(-7584849428100931171L, mixedKey);
                            try {
                                // Invokes a no-argument method on the provider and treats the
                                // result as its HostEntry.
                                lookupResult = hostMethod.invoke(lookupResult, hostArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        HostEntry host = (HostEntry) lookupResult;
                        // With a host present the request is built through the owner; with none,
                        // control falls to the static fallback request.
                        if (host != null) {
                            Object owner = ReflectionAccess.field(-7653775425407422021L, mixedKey).get(this);
                            // The owner field is read twice: once as the receiver of the request
                            // call and once to reach the service that supplies hostValue.
                            Object ownerForService = ReflectionAccess.field(-7653775425407422021L, mixedKey).get(this);
                            Object service = ReflectionAccess.field(-7586155265188750287L, mixedKey).get(ownerForService);
                            Object[] hostKeyArgs = ReflectionAccess.args(hostKey);
                            Method hostValueMethod = ReflectionAccess.method(-7596237464344629569L, mixedKey);
                            Object hostValue;
                            try {
                                hostValue = hostValueMethod.invoke(service, hostKeyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Argument order interleaves the split requestKey with looked-up
                            // values: int high part, short middle part, hostValue, char low part,
                            // then the provider.
                            Object[] requestArgs = ReflectionAccess.args(requestKeyHigh, (short) requestKeyMid,
                                    hostValue, (char) requestKeyLow, provider);
                            Method requestMethod = ReflectionAccess.method(-7584621691080170945L, mixedKey);
                            try {
                                request = (SessionRequest) requestMethod.invoke(owner, requestArgs);
                                break resolve;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    }
                    // Static field read with a null receiver; this request is used when the
                    // provider or its host is null.
                    request = (SessionRequest) ReflectionAccess.field(-7584278392073133517L, mixedKey)
                            .get(null);
                }
                // accepted starts from the guard, nonzero at this point, so with a negative key
                // the request counts as accepted without being asked.
                int accepted = flowGuard;
                if (mixedKey >= 0L) {
                    if (accepted == 0) {
                        return;
                    }
                    Object[] acceptArgs = ReflectionAccess.args(acceptKey);
                    Method acceptMethod = ReflectionAccess.method(-7585218127440994627L, mixedKey);
                    try {
                        // The request's Boolean answer becomes 1 or 0, and 1 sends control to the
                        // superclass with startFlag false.
                        accepted = ((Boolean) acceptMethod.invoke(request, acceptArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (accepted != 0) {
                    break start;
                }
                // When the request refuses, a Runnable bound to notifyRemote is passed to a method
                // invoked on the shared Application instance, and the method returns without
                // calling the superclass.
                Application application = ApplicationManager.getApplication();
                Object[] laterArgs = ReflectionAccess.args((Runnable) this::notifyRemote);
                Method laterMethod = ReflectionAccess.method(-7577967313248948581L, mixedKey);
                try {
                    laterMethod.invoke(application, laterArgs);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reached with startFlag equal to enabled and the caller's key passed on unchanged.
            super.scheduleStart(startFlag, superKey);
        } catch (Throwable thrown) {
            // Any failure, including ClassCastException from the casts above, leaves through
            // rethrow with the original exception.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true when either of two static reflective checks accepts actionId; the second check
     * runs only when the first returns false and the guard is nonzero, so with a zero guard only
     * the first answer counts.
     */
    private static boolean isSupportedValue(String actionId, int keyHigh, short keyMid, char keyLow) {
        try {
            // Rejoins the split key: for keyHigh 0x1234, keyMid 0x5678 and keyLow 0x9ABC the value
            // is 0x123456789ABC, and a negative keyMid is cleared of its sign extension by the
            // shift left 48 then unsigned shift right 32.
            long value = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long k1 = value ^ 0x6e6bd6f59a1L;
            long k2 = value ^ 0x6dfa83df471cL;
            int flowGuard = FlowState.current();
            Object[] firstArgs = ReflectionAccess.args(k1, actionId);
            Method firstCheck = ReflectionAccess.method(9174678028245913934L, value);
            boolean firstResult;
            try {
                firstResult = (Boolean) firstCheck.invoke(null, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A zero guard stops after the first check and returns its answer directly.
            if (flowGuard == 0) {
                return firstResult;
            }
            if (firstResult) {
                return true;
            }
            Object[] secondArgs = ReflectionAccess.args(k2, actionId);
            Method secondCheck = ReflectionAccess.method(9174897374828831343L, value);
            boolean secondResult;
            try {
                secondResult = (Boolean) secondCheck.invoke(null, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flowGuard == 0) {
                return secondResult;
            }
            return secondResult;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fetches a table string with fixed offsets and the key, passes it with capabilityName to a
     * static method found through ReflectionAccess, and returns that method's Boolean answer,
     * which would throw NullPointerException on unboxing if null.
     */
    private static boolean checkClientCapability(long key, String capabilityName) {
        try {
            // (int) key is getStringByIndex's j, which feeds both the index formula and the key
            // bytes through i ^ j, so key and the constant expressions together must select one of
            // the seven entries.
            Object[] args = ReflectionAccess.args(getStringByIndex(-2099479260 + -(char) -13962,
                    2099479260 + (char) -18214, (int) key), capabilityName);
            Method method = ReflectionAccess.method(2720088854888396943L, key);
            try {
                return (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same pattern as checkClientCapability, with its own offsets into the string table and its
     * own method identifier.
     */
    private static boolean checkHostCapability(long key, String capability) {
        try {
            // Only the low 16 bits of (int) key affect which entry is chosen, since the index is
            // masked to 16 bits.
            Object[] args = ReflectionAccess.args(getStringByIndex(-1133755500 + -(char) -27006,
                    1133755500 + (char) -27833, (int) key), capability);
            Method method = ReflectionAccess.method(4252200119953204786L, key);
            try {
                return (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs the deferred step handed over by scheduleStart: gets a target from the owner, a sender
     * from a channel held by the owner, and invokes a method on the target with the sender and
     * further values.
     */
    private void notifyRemote() {
        try {
            // Uses a fixed key because a Runnable gets no arguments; each of the three derived
            // keys below is split into an int, a short and a char.
            long key = 64127754270122L;
            long k1 = key ^ 0x56b4f3c38cceL;
            int k1High = (int) (k1 >>> 32);
            int k1Mid = (int) (k1 << 32 >>> 48);
            int k1Low = (int) (k1 << 48 >>> 48);
            long k2 = key ^ 0x5f86222770dbL;
            int k2High = (int) (k2 >>> 32);
            int k2Mid = (int) (k2 << 32 >>> 48);
            int k2Low = (int) (k2 << 48 >>> 48);
            long k3 = key ^ 0x46c3513ad4fdL;
            int k3High = (int) (k3 >>> 32);
            int k3Mid = (int) (k3 << 32 >>> 48);
            int k3Low = (int) (k3 << 48 >>> 48);
            // The same field identifier is read twice: once as the receiver for the target lookup
            // and again to reach the channel.
            Object owner = ReflectionAccess.field(8598253976280634144L, key).get(this);
            Object[] targetArgs = ReflectionAccess.args(k1High, (short) k1Mid, (char) k1Low);
            Method targetMethod = ReflectionAccess.method(8377690553787523641L, key);
            Object target;
            try {
                target = targetMethod.invoke(owner, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object channelHandler = ReflectionAccess.field(8598253976280634144L, key).get(this);
            Object channel = ReflectionAccess.field(8368812188479192746L, key).get(channelHandler);
            Object[] senderArgs = ReflectionAccess.args(k2High, (short) k2Mid, (char) k2Low);
            Method senderMethod = ReflectionAccess.method(8376292044694247612L, key);
            Object sender;
            try {
                sender = senderMethod.invoke(channel, senderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order: sender, k3 high int, k3 middle short, the literal false, k3 low
            // char, then a boolean field of this read at call time, not when the Runnable was
            // created.
            Object[] notifyArgs = ReflectionAccess.args(sender, k3High, (short) k3Mid, false, (char) k3Low,
                    ReflectionAccess.field(8598156118864246038L, key).getBoolean(this));
            Method notifyMethod = ReflectionAccess.method(8371504892930598096L, key);
            try {
                notifyMethod.invoke(target, notifyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lazily decodes and caches one entry of the string table.
    private static String getStringByIndex(int idx, int i, int j) {
        // The index is idx XOR j XOR a fixed mask, kept to the low 16 bits, and must fall in 0 to
        // 6 to hit a table slot.
        int k = (idx ^ j ^ 0xffff97a5) & 0xffff;
        // A filled slot is returned directly, so each entry is normally transformed only once.
        if (decodedStrings2[k] == null) {
            char[] arr = encodedStrings2[k].toCharArray();
            int seed;
            // The seed is picked from the low byte of the entry's first char before that char is
            // itself transformed; cases 0 to 254 are listed and 255 takes the default.
            switch (arr[0] & 0xff) {
                case 0:
                    seed = 219;
                    break;
                case 1:
                    seed = 28;
                    break;
                case 2:
                    seed = 228;
                    break;
                case 3:
                    seed = 222;
                    break;
                case 4:
                    seed = 46;
                    break;
                case 5:
                    seed = 254;
                    break;
                case 6:
                    seed = 143;
                    break;
                case 7:
                    seed = 153;
                    break;
                case 8:
                    seed = 122;
                    break;
                case 9:
                    seed = 162;
                    break;
                case 10:
                    seed = 60;
                    break;
                case 11:
                    seed = 109;
                    break;
                case 12:
                    seed = 158;
                    break;
                case 13:
                    seed = 71;
                    break;
                case 14:
                    seed = 74;
                    break;
                case 15:
                    seed = 197;
                    break;
                case 16:
                    seed = 112;
                    break;
                case 17:
                    seed = 118;
                    break;
                case 18:
                    seed = 78;
                    break;
                case 19:
                    seed = 230;
                    break;
                case 20:
                    seed = 203;
                    break;
                case 21:
                    seed = 243;
                    break;
                case 22:
                    seed = 42;
                    break;
                case 23:
                    seed = 179;
                    break;
                case 24:
                    seed = 213;
                    break;
                case 25:
                    seed = 41;
                    break;
                case 26:
                    seed = 244;
                    break;
                case 27:
                    seed = 55;
                    break;
                case 28:
                    seed = 66;
                    break;
                case 29:
                    seed = 192;
                    break;
                case 30:
                    seed = 181;
                    break;
                case 31:
                    seed = 88;
                    break;
                case 32:
                    seed = 126;
                    break;
                case 33:
                    seed = 114;
                    break;
                case 34:
                    seed = 255;
                    break;
                case 35:
                    seed = 102;
                    break;
                case 36:
                    seed = 123;
                    break;
                case 37:
                    seed = 245;
                    break;
                case 38:
                    seed = 98;
                    break;
                case 39:
                    seed = 124;
                    break;
                case 40:
                    seed = 248;
                    break;
                case 41:
                    seed = 97;
                    break;
                case 42:
                    seed = 130;
                    break;
                case 43:
                    seed = 91;
                    break;
                case 44:
                    seed = 45;
                    break;
                case 45:
                    seed = 64;
                    break;
                case 46:
                    seed = 79;
                    break;
                case 47:
                    seed = 146;
                    break;
                case 48:
                    seed = 127;
                    break;
                case 49:
                    seed = 29;
                    break;
                case 50:
                    seed = 211;
                    break;
                case 51:
                    seed = 208;
                    break;
                case 52:
                    seed = 49;
                    break;
                case 53:
                    seed = 80;
                    break;
                case 54:
                    seed = 69;
                    break;
                case 55:
                    seed = 23;
                    break;
                case 56:
                    seed = 101;
                    break;
                case 57:
                    seed = 236;
                    break;
                case 58:
                    seed = 99;
                    break;
                case 59:
                    seed = 22;
                    break;
                case 60:
                    seed = 147;
                    break;
                case 61:
                    seed = 178;
                    break;
                case 62:
                    seed = 105;
                    break;
                case 63:
                    seed = 198;
                    break;
                case 64:
                    seed = 15;
                    break;
                case 65:
                    seed = 247;
                    break;
                case 66:
                    seed = 212;
                    break;
                case 67:
                    seed = 237;
                    break;
                case 68:
                    seed = 1;
                    break;
                case 69:
                    seed = 8;
                    break;
                case 70:
                    seed = 205;
                    break;
                case 71:
                    seed = 185;
                    break;
                case 72:
                    seed = 83;
                    break;
                case 73:
                    seed = 48;
                    break;
                case 74:
                    seed = 119;
                    break;
                case 75:
                    seed = 58;
                    break;
                case 76:
                    seed = 200;
                    break;
                case 77:
                    seed = 75;
                    break;
                case 78:
                    seed = 34;
                    break;
                case 79:
                    seed = 135;
                    break;
                case 80:
                    seed = 51;
                    break;
                case 81:
                    seed = 156;
                    break;
                case 82:
                    seed = 175;
                    break;
                case 83:
                    seed = 195;
                    break;
                case 84:
                    seed = 235;
                    break;
                case 85:
                    seed = 92;
                    break;
                case 86:
                    seed = 141;
                    break;
                case 87:
                    seed = 111;
                    break;
                case 88:
                    seed = 188;
                    break;
                case 89:
                    seed = 129;
                    break;
                case 90:
                    seed = 63;
                    break;
                case 91:
                    seed = 207;
                    break;
                case 92:
                    seed = 249;
                    break;
                case 93:
                    seed = 231;
                    break;
                case 94:
                    seed = 26;
                    break;
                case 95:
                    seed = 160;
                    break;
                case 96:
                    seed = 157;
                    break;
                case 97:
                    seed = 184;
                    break;
                case 98:
                    seed = 27;
                    break;
                case 99:
                    seed = 246;
                    break;
                case 100:
                    seed = 53;
                    break;
                case 101:
                    seed = 252;
                    break;
                case 102:
                    seed = 57;
                    break;
                case 103:
                    seed = 210;
                    break;
                case 104:
                    seed = 159;
                    break;
                case 105:
                    seed = 35;
                    break;
                case 106:
                    seed = 72;
                    break;
                case 107:
                    seed = 174;
                    break;
                case 108:
                    seed = 167;
                    break;
                case 109:
                    seed = 142;
                    break;
                case 110:
                    seed = 107;
                    break;
                case 111:
                    seed = 19;
                    break;
                case 112:
                    seed = 238;
                    break;
                case 113:
                    seed = 68;
                    break;
                case 114:
                    seed = 120;
                    break;
                case 115:
                    seed = 108;
                    break;
                case 116:
                    seed = 216;
                    break;
                case 117:
                    seed = 94;
                    break;
                case 118:
                    seed = 5;
                    break;
                case 119:
                    seed = 201;
                    break;
                case 120:
                    seed = 176;
                    break;
                case 121:
                    seed = 40;
                    break;
                case 122:
                    seed = 227;
                    break;
                case 123:
                    seed = 73;
                    break;
                case 124:
                    seed = 183;
                    break;
                case 125:
                    seed = 62;
                    break;
                case 126:
                    seed = 220;
                    break;
                case 127:
                    seed = 37;
                    break;
                case 128:
                    seed = 3;
                    break;
                case 129:
                    seed = 149;
                    break;
                case 130:
                    seed = 154;
                    break;
                case 131:
                    seed = 13;
                    break;
                case 132:
                    seed = 134;
                    break;
                case 133:
                    seed = 225;
                    break;
                case 134:
                    seed = 242;
                    break;
                case 135:
                    seed = 170;
                    break;
                case 136:
                    seed = 113;
                    break;
                case 137:
                    seed = 16;
                    break;
                case 138:
                    seed = 240;
                    break;
                case 139:
                    seed = 221;
                    break;
                case 140:
                    seed = 20;
                    break;
                case 141:
                    seed = 199;
                    break;
                case 142:
                    seed = 52;
                    break;
                case 143:
                    seed = 138;
                    break;
                case 144:
                    seed = 76;
                    break;
                case 145:
                    seed = 131;
                    break;
                case 146:
                    seed = 89;
                    break;
                case 147:
                    seed = 116;
                    break;
                case 148:
                    seed = 137;
                    break;
                case 149:
                    seed = 12;
                    break;
                case 150:
                    seed = 214;
                    break;
                case 151:
                    seed = 54;
                    break;
                case 152:
                    seed = 180;
                    break;
                case 153:
                    seed = 81;
                    break;
                case 154:
                    seed = 172;
                    break;
                case 155:
                    seed = 193;
                    break;
                case 156:
                    seed = 232;
                    break;
                case 157:
                    seed = 85;
                    break;
                case 158:
                    seed = 234;
                    break;
                case 159:
                    seed = 194;
                    break;
                case 160:
                    seed = 31;
                    break;
                case 161:
                    seed = 233;
                    break;
                case 162:
                    seed = 110;
                    break;
                case 163:
                    seed = 36;
                    break;
                case 164:
                    seed = 189;
                    break;
                case 165:
                    seed = 229;
                    break;
                case 166:
                    seed = 187;
                    break;
                case 167:
                    seed = 148;
                    break;
                case 168:
                    seed = 38;
                    break;
                case 169:
                    seed = 209;
                    break;
                case 170:
                    seed = 84;
                    break;
                case 171:
                    seed = 155;
                    break;
                case 172:
                    seed = 70;
                    break;
                case 173:
                    seed = 44;
                    break;
                case 174:
                    seed = 30;
                    break;
                case 175:
                    seed = 169;
                    break;
                case 176:
                    seed = 67;
                    break;
                case 177:
                    seed = 87;
                    break;
                case 178:
                    seed = 115;
                    break;
                case 179:
                    seed = 191;
                    break;
                case 180:
                    seed = 93;
                    break;
                case 181:
                    seed = 61;
                    break;
                case 182:
                    seed = 100;
                    break;
                case 183:
                    seed = 21;
                    break;
                case 184:
                    seed = 136;
                    break;
                case 185:
                    seed = 196;
                    break;
                case 186:
                    seed = 239;
                    break;
                case 187:
                    seed = 103;
                    break;
                case 188:
                    seed = 59;
                    break;
                case 189:
                    seed = 121;
                    break;
                case 190:
                    seed = 43;
                    break;
                case 191:
                    seed = 241;
                    break;
                case 192:
                    seed = 163;
                    break;
                case 193:
                    seed = 218;
                    break;
                case 194:
                    seed = 24;
                    break;
                case 195:
                    seed = 95;
                    break;
                case 196:
                    seed = 173;
                    break;
                case 197:
                    seed = 145;
                    break;
                case 198:
                    seed = 17;
                    break;
                case 199:
                    seed = 117;
                    break;
                case 200:
                    seed = 65;
                    break;
                case 201:
                    seed = 33;
                    break;
                case 202:
                    seed = 132;
                    break;
                case 203:
                    seed = 251;
                    break;
                case 204:
                    seed = 4;
                    break;
                case 205:
                    seed = 168;
                    break;
                case 206:
                    seed = 77;
                    break;
                case 207:
                    seed = 90;
                    break;
                case 208:
                    seed = 152;
                    break;
                case 209:
                    seed = 133;
                    break;
                case 210:
                    seed = 217;
                    break;
                case 211:
                    seed = 165;
                    break;
                case 212:
                    seed = 224;
                    break;
                case 213:
                    seed = 11;
                    break;
                case 214:
                    seed = 47;
                    break;
                case 215:
                    seed = 18;
                    break;
                case 216:
                    seed = 253;
                    break;
                case 217:
                    seed = 250;
                    break;
                case 218:
                    seed = 182;
                    break;
                case 219:
                    seed = 82;
                    break;
                case 220:
                    seed = 190;
                    break;
                case 221:
                    seed = 32;
                    break;
                case 222:
                    seed = 206;
                    break;
                case 223:
                    seed = 6;
                    break;
                case 224:
                    seed = 150;
                    break;
                case 225:
                    seed = 151;
                    break;
                case 226:
                    seed = 0;
                    break;
                case 227:
                    seed = 25;
                    break;
                case 228:
                    seed = 144;
                    break;
                case 229:
                    seed = 2;
                    break;
                case 230:
                    seed = 86;
                    break;
                case 231:
                    seed = 226;
                    break;
                case 232:
                    seed = 202;
                    break;
                case 233:
                    seed = 125;
                    break;
                case 234:
                    seed = 96;
                    break;
                case 235:
                    seed = 56;
                    break;
                case 236:
                    seed = 50;
                    break;
                case 237:
                    seed = 10;
                    break;
                case 238:
                    seed = 161;
                    break;
                case 239:
                    seed = 171;
                    break;
                case 240:
                    seed = 39;
                    break;
                case 241:
                    seed = 215;
                    break;
                case 242:
                    seed = 223;
                    break;
                case 243:
                    seed = 177;
                    break;
                case 244:
                    seed = 14;
                    break;
                case 245:
                    seed = 9;
                    break;
                case 246:
                    seed = 204;
                    break;
                case 247:
                    seed = 106;
                    break;
                case 248:
                    seed = 166;
                    break;
                case 249:
                    seed = 164;
                    break;
                case 250:
                    seed = 139;
                    break;
                case 251:
                    seed = 128;
                    break;
                case 252:
                    seed = 104;
                    break;
                case 253:
                    seed = 140;
                    break;
                case 254:
                    seed = 186;
                    break;
                default:
                    seed = 7;
                    break;
            }

            // Only i ^ j affects the key bytes: its low byte and its next byte each have seed
            // subtracted and are wrapped into 0 to 255.
            int mixed = i ^ j;
            // For mixed 0x1234 and seed 80, key1 is 0x34 - 80 = -28, wrapped to 228, and key2 is
            // 0x12 - 80 = -62, wrapped to 194.
            int key1 = (mixed & 0xff) - seed;
            if (key1 < 0) {
                key1 += 256;
            }
            int key2 = ((mixed & 0xffff) >>> 8) - seed;
            if (key2 < 0) {
                key2 += 256;
            }
            // Even positions use key1 and odd positions key2; after each char the used key is
            // rotated right by 3 within 8 bits and XORed with the char just produced, so key1 228
            // rotates to 156 before that XOR.
            for (int pos = 0; pos < arr.length; pos++) {
                char c = arr[pos];
                if (pos % 2 == 0) {
                    arr[pos] = (char) (c ^ key1);
                    key1 = ((key1 >>> 3 | key1 << 5) ^ arr[pos]) & 0xff;
                } else {
                    arr[pos] = (char) (c ^ key2);
                    key2 = ((key2 >>> 3 | key2 << 5) ^ arr[pos]) & 0xff;
                }
            }
            // Interned and stored so every later call for this index returns the same instance.
            decodedStrings2[k] = new String(arr).intern();
        }
        return decodedStrings2[k];
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts throwing
        // any Throwable; the erased cast does no check at run time, the original object is thrown
        // unchanged, and the declared return value is never produced, which lets callers write
        // throw rethrow(...) to end their control flow.
        throw (T) thrown;
    }
}
