/*
 * Drives the client side of floating tickets: obtainTicket requests a ticket and builds a
 * DeferredResult from a granted reply, prolongTicket renews one and maps the outcome to
 * TicketResult constants, releaseTicket and pingServer reduce one exchange to a boolean, and
 * refreshTicket and closeTicket store or reset ticket state through members called on this. Nearly
 * every step resolves a method or field in ReflectionTable from a numeric id and a per-call key,
 * packs its arguments and unwraps InvocationTargetException. Per-call keys are XOR-derived from an
 * incoming long and often passed on as an int, short and char triple. Log and error text comes
 * from decodeString's lazily filled cache.
 */
package com.intellij.ide.remote;

import com.intellij.ide.licensing.Channel2;
import com.intellij.ide.licensing.LicenseStateException;
import com.intellij.ide.licensing.ManagedLicenseSource;
import com.intellij.ide.licensing.OfflineHost;
import com.intellij.ide.licensing.ServerAddressProvider;
import com.intellij.ide.product.ProductDescriptor;
import com.intellij.licenseapi.events.LicenseListener;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import com.jetbrains.codeWithMe.model.ReflectionTable;
import com.jetbrains.licensing.transport.MessageParameter;
import com.jetbrains.licensing.transport.ResponseHolder;
import com.jetbrains.licensing.transport.ServerAccessException;
import com.jetbrains.licensing.transport.ServerRequestException;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Talks to a floating license server: obtains, prolongs, releases and pings tickets.
 * Most calls are dispatched reflectively through member ids that are resolved with a call key.
 */
public final class TicketClient extends TabHandler implements OfflineHost {

    /**
     * Integer produced in the constructor by the member resolved with lifetimeKey, called on the
     * object that the first target call returned; it is assigned before ticketHolder and never
     * changes afterwards.
     */
    private final int ticketLifetime;
    /**
     * Lease returned by the member called on the constructor's target with the split lease key;
     * final, so it holds a value only when construction gets past that call.
     */
    private final Lease ticketHolder;
    /**
     * The 24 encoded entries built by the static initializer; decodeString only reads them, one
     * per slot.
     */
    private static final String[] encodedStrings;
    /**
     * Cache with the same 24 slots as encodedStrings: a null slot has not been decoded yet, and
     * decodeString fills a slot when it finds it null and returns the stored string on later
     * calls.
     */
    private static final String[] decodedStrings;

    static {
        // Builds encodedStrings from two packed data sections. Each section is cut into
        // consecutive segments: the first segment's length is a constant, and every later segment
        // is preceded by one char holding its own length. Each segment is XOR-decoded char by
        // char, interned and placed in the next free table slot, and count tracks that slot across
        // both sections.
        String[] table = new String[24];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first segment of the first section, 24; the second section starts with its
        // own length of 22, set further down.
        char chunkLength = '\u0018';
        int position = -1;
        outer: while (true) {
            // Seed for the first section; the second section uses 111. Every char of a segment is
            // XORed with seed ^ mask, where mask cycles through seven constants by the char's
            // index within the segment.
            int seed = 124;
            // Steps over the length char before the next segment, or from -1 to 0 on the very
            // first one, so the substring starts on the segment's first data char.
            position++;
            String chunk = data.substring(position, position + chunkLength);
            // pass stays -1 while the first section is read, so the switch below takes its default
            // branch; for the second section it becomes 0 and selects case 0.
            int pass = -1;
            while (true) {
                int passState = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedCopy = seed;
                int running;
                // A segment of at most one char starts with running 0, so its char is decoded
                // before the finished check; a longer segment starts with the check, which fails
                // while index is below limit and drops running to 0, leading to the same per-char
                // decode.
                if (charCount <= 1) {
                    running = 0;
                } else {
                    running = 1;
                }
                while (true) {
                    if (running != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedValue = seedCopy;
                        limit = limitCopy;
                        // Once index reaches limit every char has been XORed exactly once; the
                        // buffer becomes an interned string and is stored.
                        if (limitCopy <= index) {
                            String decoded = new String(buffer).intern();
                            int limitValue = limit;
                            switch (passState) {
                                case 0:
                                    table[count++] = decoded;
                                    // Moves past the segment just stored; if data remains, the
                                    // char found there is the length of the next segment, and
                                    // decoding goes on within the same section.
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    // End of the second section: the filled table is published and
                                    // a new cache of the same size 24 is created, which ends
                                    // initialization.
                                    encodedStrings = table;
                                    decodedStrings = new String[24];
                                    break outer;
                                default:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        // continue outer resets seed to 124 and leaves pass at -1,
                                        // so the next segment of the first section is decoded the
                                        // same way as the previous one.
                                        continue outer;
                                    }
                                    // First section exhausted: switches to the second section with
                                    // start length 22 and start position -1, then falls to the
                                    // code below, which selects seed 111 and pass 0.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0016';
                                    position = -1;
                                    break;
                            }
                            // Reached when switching to or continuing within the second section;
                            // pass 0 sends the next stored segment through case 0.
                            seed = 111;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            pass = 0;
                            break;
                        }
                        running = 0;
                        continue;
                    }
                    int xorSeed = seedCopy;
                    char[] target = buffer;
                    int slot = index;
                    while (true) {
                        char[] targetChars = target;
                        int targetSlot = slot;
                        int xorValue = xorSeed;
                        char current = target[slot];
                        int mask;
                        // Mask chosen by index modulo 7. Example: the char at index 9 uses case 2,
                        // mask 20, so with seed 124 it is XORed with 124 ^ 20 = 104.
                        switch (index % 7) {
                            case 0: mask = 50; break;
                            case 1: mask = 36; break;
                            case 2: mask = 20; break;
                            case 3: mask = 101; break;
                            case 4: mask = 18; break;
                            case 5: mask = 90; break;
                            default: mask = 118; break;
                        }
                        // Decodes in place; index then moves to the next char.
                        targetChars[targetSlot] = (char) (current ^ (xorValue ^ mask));
                        index++;
                        // Both seeds used here are nonzero, so this branch is taken every time:
                        // running returns to 1 and the finished check runs again after each single
                        // char.
                        if (seedCopy != 0) {
                            running = 1;
                            break;
                        }
                        xorSeed = seedCopy;
                        target = buffer;
                        slot = seedCopy;
                    }
                }
            }
        }
    }

    /**
     * Derives one key per step from proxyId by XOR with a distinct constant, so each resolved
     * member gets its own key. Steps run in a fixed order: the value fetched from the target feeds
     * the int call whose result becomes ticketLifetime, then the Lease call sets ticketHolder,
     * then a static call receives the product identifier. Any Throwable, including the unwrapped
     * cause of an InvocationTargetException, leaves through rethrow unchanged.
     */
    public TicketClient(@NotNull Channel2 target, long proxyId, FlagSource factorySource) {
        // Keys are handed to the called members split into an int, a short and a char part.
        long targetKey = proxyId ^ 0x3717d50e53d5L;
        // The high part is bits 32 to 63 as an int. Example: for targetKey 0x1234_5678_9ABC the
        // high part is 0x1234, the middle 0x5678 and the low 0x9ABC.
        int targetHigh = (int) (targetKey >>> 32);
        // Shifting left by 32 and then unsigned right by 48 isolates bits 16 to 31; the later cast
        // to short can turn this negative, which the receiving recombination handles with its own
        // shifts, as getDisplayName shows.
        int targetMid = (int) (targetKey << 32 >>> 48);
        int targetLow = (int) (targetKey << 48 >>> 48);
        // superKey goes unsplit to the superclass constructor as one long, unlike the target key.
        long superKey = proxyId ^ 0x4813482a0a4fL;
        long sourceKey = proxyId ^ 0x638c0750882dL;
        long lifetimeKey = proxyId ^ 0x5bc4ff9bfe74L;
        long leaseKey = proxyId ^ 0x466763413f9bL;
        int leaseHigh = (int) (leaseKey >>> 32);
        int leaseMid = (int) (leaseKey << 32 >>> 48);
        int leaseLow = (int) (leaseKey << 48 >>> 48);
        long registerKey = proxyId ^ 0x711ee19752ffL;
        // The target must be resolved inside the super call because its result is a constructor
        // argument; only local key arithmetic runs before it.
        super(target, superKey, target.resolveTarget(targetHigh, (short) targetMid, (char) targetLow), factorySource);
        try {
            // First call on the target; its result is the receiver argument of the lifetime call
            // below, so the two cannot swap places.
            Object[] sourceArgs = ReflectionTable.pack(sourceKey);
            Method sourceMethod = ReflectionTable.method(-8525152309158810043L, proxyId);
            Object source;
            try {
                source = sourceMethod.invoke(target, sourceArgs);
            } catch (InvocationTargetException ite) {
                // Unwrapping hands the real cause to the outer catch instead of the reflective
                // wrapper, so callers see the same exception a direct call would throw.
                throw ite.getTargetException();
            }
            Object[] lifetimeArgs = ReflectionTable.pack(source, lifetimeKey);
            Method lifetimeMethod = ReflectionTable.method(-8512263673953930104L, proxyId);
            int lifetime;
            try {
                // Static member, invoked with a null receiver; the result is unboxed from Integer,
                // so a null result would throw NullPointerException here before ticketLifetime is
                // set.
                lifetime = (Integer) lifetimeMethod.invoke(null, lifetimeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ticketLifetime = lifetime;
            Object[] leaseArgs = ReflectionTable.pack(leaseHigh, (short) leaseMid, (char) leaseLow);
            Method leaseMethod = ReflectionTable.method(-8441556708259541930L, proxyId);
            Lease lease;
            try {
                // Called on the target itself, not on source; a returned object that is not a
                // Lease fails the cast with ClassCastException.
                lease = (Lease) leaseMethod.invoke(target, leaseArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ticketHolder = lease;
            // Runs last, once both final fields hold their values; it receives the product
            // identifier from ProductDescriptor along with registerKey.
            Object[] registerArgs = ReflectionTable.pack((String) ProductDescriptor.getInstance().getIdentifier(), registerKey);
            Method registerMethod = ReflectionTable.method(-8338995456719083685L, proxyId);
            try {
                registerMethod.invoke(null, registerArgs);
                // Returning inside the try lets a normal completion end the constructor without
                // touching the catch-all below.
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only tells the compiler that this
            // path ends here.
            throw rethrow(thrown);
        }
    }

    @Override
    protected String getDisplayName(int keyHigh, short keyMid, char keyLow) {
        try {
            // A negative short is sign-extended by the long conversion; shifting left by 48 drops
            // those extension bits and shifting right by 32 puts the 16 bits at positions 16 to
            // 31. For the char, which is unsigned, the shifts leave the value unchanged.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] args = ReflectionTable.pack(key ^ 0x5022de670a7cL);
            Method method = ReflectionTable.method(-4761193933132154597L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getSessionId(long key) {
        try {
            // Three keys are derived up front; idKey serves both the first and the last lookup,
            // which go through the same member.
            long idKey = key ^ 0x7f5be3a5208L;
            long fallbackKey = key ^ 0x53daa0bb53fbL;
            long holderKey = key ^ 0x6188a170cc72L;
            // checkFlag is read once here and copied into mode after the first lookup; every later
            // branch tests that copy.
            int flag = FlagSource.checkFlag();
            Object[] ticketArgs = ReflectionTable.emptyArgs();
            // No-argument member called on this; its result is the ticket whose id is looked up
            // next.
            Method ticketMethod = ReflectionTable.method(6825052935033126786L, key);
            Object ticket;
            try {
                ticket = ticketMethod.invoke(this, ticketArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] idArgs = ReflectionTable.pack(ticket, idKey);
            // The same member id appears again for the holder ticket, so both lookups turn a
            // ticket into a String the same way.
            Method idMethod = ReflectionTable.method(6587268422627895146L, key);
            String sessionId;
            int mode;
            try {
                sessionId = (String) idMethod.invoke(null, idArgs);
                mode = flag;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            String candidate;
            int candidateMode;
            IllegalArgumentException failure;
            resolved: {
                checked: {
                    fallback: {
                        IllegalArgumentException inner;
                        try {
                            candidate = sessionId;
                            candidateMode = mode;
                            // A negative key jumps straight to the final selection, skipping both
                            // the early return and the static fallback.
                            if (key < 0L) {
                                break resolved;
                            }
                            // Mode zero tries nothing else: the first result, null included, is
                            // returned by the selection below.
                            if (candidateMode == 0) {
                                break checked;
                            }
                            // Mode nonzero with a null first result asks the static fallback; a
                            // non-null result is returned at once below.
                            if (candidate == null) {
                                break fallback;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalArgumentException rethrown) {
                                inner = rethrown;
                                throw passThrough(inner);
                            }
                        }
                        try {
                            // Mode nonzero, non-negative key and a non-null first result: returned
                            // without further lookups.
                            return sessionId;
                        } catch (IllegalArgumentException e) {
                            inner = e;
                        }
                        throw passThrough(inner);
                    }
                    // Fallback for a null first result; its value replaces sessionId and
                    // candidate, so the selection below returns it when it is not null.
                    Object[] fallbackArgs = ReflectionTable.pack(fallbackKey);
                    Method fallbackMethod = ReflectionTable.method(6741481574352515745L, key);
                    try {
                        sessionId = (String) fallbackMethod.invoke(null, fallbackArgs);
                        candidate = sessionId;
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
                try {
                    candidateMode = mode;
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                // Final selection. Example: mode 1, key 5, first result null and fallback "x" give
                // candidate "x", and the second check returns it; with a null fallback as well,
                // control goes on to the holder lookup.
                if (candidateMode == 0) {
                    return candidate;
                }
                if (candidate != null) {
                    return sessionId;
                }
            } catch (IllegalArgumentException e) {
                failure = e;
                throw passThrough(failure);
            }
            // Third source: a field of this is the receiver of a call with holderKey, and the
            // ticket it returns goes through the same id member with idKey as the first lookup.
            Object holder = ReflectionTable.field(6586107414122583845L, key).get(this);
            Object[] holderArgs = ReflectionTable.pack(holderKey);
            Method holderMethod = ReflectionTable.method(6586232175334341894L, key);
            Object holderTicket;
            try {
                holderTicket = holderMethod.invoke(holder, holderArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] holderIdArgs = ReflectionTable.pack(holderTicket, idKey);
            // Result of this last lookup is returned as it is, null included; there is no further
            // source.
            Method holderIdMethod = ReflectionTable.method(6587268422627895146L, key);
            try {
                candidate = (String) holderIdMethod.invoke(null, holderIdArgs);
                return candidate;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void refreshTicket(long ticketTimeToLive) {
        try {
            long currentKey = ticketTimeToLive ^ 0x512c093da7f0L;
            long lookupKey = ticketTimeToLive ^ 0x7478a8004249L;
            int lookupHigh = (int) (lookupKey >>> 32);
            int lookupMid = (int) (lookupKey << 32 >>> 48);
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long storedKey = ticketTimeToLive ^ 0x637e08f63879L;
            long modeKey = ticketTimeToLive ^ 0xbc10d13599L;
            int modeHigh = (int) (modeKey >>> 32);
            int modeMid = (int) (modeKey << 32 >>> 48);
            int modeLow = (int) (modeKey << 48 >>> 48);
            long validKey = ticketTimeToLive ^ 0x46bf4424b718L;
            long nameKey = ticketTimeToLive ^ 0x5492da80919aL;
            int nameHigh = (int) (nameKey >>> 32);
            int nameMid = (int) (nameKey << 32 >>> 48);
            int nameLow = (int) (nameKey << 48 >>> 48);
            long updateKey = ticketTimeToLive ^ 0x4347bbe290b3L;
            int updateHigh = (int) (updateKey >>> 32);
            int updateMid = (int) (updateKey << 32 >>> 48);
            int updateLow = (int) (updateKey << 48 >>> 48);
            long storeKey = ticketTimeToLive ^ 0x1cde117c000cL;
            // guardFlag, rather than checkFlag, supplies the mode here.
            int flag = FlagSource.guardFlag();
            Object[] currentArgs = ReflectionTable.pack(currentKey);
            Method currentMethod = ReflectionTable.method(-6231417070750693718L, ticketTimeToLive);
            Object current;
            try {
                // Static call whose result is an argument of the lookup below, so the two must run
                // in this order.
                current = currentMethod.invoke(null, currentArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] lookupArgs = ReflectionTable.pack(lookupHigh, current, (short) lookupMid, (char) lookupLow);
            Method lookupMethod = ReflectionTable.method(-6306616067585862054L, ticketTimeToLive);
            DeferredResult ticket;
            int mode;
            try {
                ticket = (DeferredResult) lookupMethod.invoke(null, lookupArgs);
                mode = flag;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            DeferredResult candidate;
            resolved: {
                found: {
                    try {
                        if (false) {
                            throw (LicenseStateException) null;
                        }
                        candidate = ticket;
                        // Nonzero mode accepts the lookup result even when it is null, which then
                        // ends the method at the null check.
                        if (mode != 0) {
                            break resolved;
                        }
                        if (candidate != null) {
                            break found;
                        }
                    } catch (LicenseStateException e) {
                        throw passThrough(e);
                    }
                    // Mode zero with no lookup result: a method on a holder field of this supplies
                    // the ticket instead; its answer may still be null.
                    Object holder = ReflectionTable.field(-5805826861870013650L, ticketTimeToLive).get(this);
                    Object[] storedArgs = ReflectionTable.pack(storedKey);
                    Method storedMethod = ReflectionTable.method(-5805705403487762163L, ticketTimeToLive);
                    try {
                        ticket = (DeferredResult) storedMethod.invoke(holder, storedArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
                candidate = ticket;
            }
            // Nothing found by either route: no store call runs and no listener or validator is
            // touched.
            if (candidate == null) {
                return;
            }
            Object[] modeArgs = ReflectionTable.pack(modeHigh, (short) modeMid, (char) modeLow);
            Method modeMethod = ReflectionTable.method(-6137841558932713930L, ticketTimeToLive);
            boolean checkValidity;
            try {
                checkValidity = (Boolean) modeMethod.invoke(null, modeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            LicenseStateException failure;
            // With the check disabled, control drops to the final block, which stores the found
            // ticket unchanged.
            if (checkValidity) {
                try {
                    DeferredResult refreshed;
                    ready: {
                        Object target;
                        rebuild: {
                            LicenseStateException stateFailure;
                            failed: {
                                try {
                                    target = this;
                                    InvocationTargetException invocationError;
                                    invoked: {
                                        // The validity check runs only for non-negative
                                        // ticketTimeToLive with mode zero; nonzero mode goes
                                        // straight to rebuilding.
                                        if (ticketTimeToLive >= 0L) {
                                            if (mode != 0) {
                                                break rebuild;
                                            }
                                            try {
                                                if (false) {
                                                    throw (LicenseStateException) null;
                                                }
                                                // The validator object is a field of this; its
                                                // answer, held for a moment in target, decides
                                                // between keeping and rebuilding the ticket.
                                                Object validator = ReflectionTable.field(-6151200141428115112L, ticketTimeToLive)
                                                        .get(target);
                                                Object[] validArgs = ReflectionTable.pack(validKey);
                                                Method validMethod = ReflectionTable.method(-6142743094198196959L,
                                                        ticketTimeToLive);
                                                try {
                                                    target = validMethod.invoke(validator, validArgs);
                                                } catch (InvocationTargetException ite) {
                                                    invocationError = ite;
                                                    break invoked;
                                                }
                                            } catch (LicenseStateException e) {
                                                stateFailure = e;
                                                break failed;
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (LicenseStateException) null;
                                            }
                                            boolean valid;
                                            try {
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                valid = (Boolean) target;
                                            } catch (InvocationTargetException ite) {
                                                invocationError = ite;
                                                break invoked;
                                            }
                                            // A valid ticket is stored as it is; an invalid one is
                                            // rebuilt with this as the receiver.
                                            if (valid) {
                                                refreshed = ticket;
                                                break ready;
                                            }
                                            target = this;
                                            break rebuild;
                                        } catch (LicenseStateException e) {
                                            stateFailure = e;
                                            break failed;
                                        }
                                    }
                                    // A failing validity call surfaces its real cause; a
                                    // LicenseStateException is kept and thrown below so the outer
                                    // handler can store the old ticket, while any other cause
                                    // escapes to rethrow.
                                    try {
                                        throw invocationError.getTargetException();
                                    } catch (LicenseStateException e) {
                                        stateFailure = e;
                                    }
                                } catch (LicenseStateException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (LicenseStateException rethrown) {
                                        stateFailure = rethrown;
                                    }
                                }
                            }
                            throw passThrough(stateFailure);
                        }
                        // Rebuild path: a value read from the current ticket is passed, with the
                        // update key parts and a trailing null, to a member on this that returns
                        // the replacement DeferredResult.
                        DeferredResult source = ticket;
                        Object[] nameArgs = ReflectionTable.pack(nameHigh, (short) nameMid, (char) nameLow);
                        Method nameMethod = ReflectionTable.method(-6144391069298958083L, ticketTimeToLive);
                        Object name;
                        try {
                            name = nameMethod.invoke(source, nameArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] updateArgs = ReflectionTable.pack(updateHigh, name, (short) updateMid, (char) updateLow, null);
                        Method updateMethod = ReflectionTable.method(-6142926019944894640L, ticketTimeToLive);
                        Object updater = target;
                        try {
                            refreshed = (DeferredResult) updateMethod.invoke(updater, updateArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                    // Stores whichever result the path chose, the unchanged ticket or the rebuilt
                    // one, then ends the method.
                    Object[] storeArgs = ReflectionTable.pack(refreshed, storeKey);
                    Method storeMethod = ReflectionTable.method(-6130073872229661818L, ticketTimeToLive);
                    try {
                        storeMethod.invoke(this, storeArgs);
                        return;
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                } catch (LicenseStateException e) {
                    try {
                        // A LicenseStateException raised while checking or rebuilding makes the
                        // method store the ticket found earlier instead of a replacement.
                        Object[] storeArgs = ReflectionTable.pack(ticket, storeKey);
                        Method storeMethod = ReflectionTable.method(-6130073872229661818L, ticketTimeToLive);
                        try {
                            storeMethod.invoke(this, storeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        // Negative ticketTimeToLive or zero mode returns here; otherwise control
                        // continues into the final block below.
                        if (ticketTimeToLive < 0L || mode == 0) {
                            return;
                        }
                    } catch (LicenseStateException rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
            }
            try {
                // Path taken when the check is off: the found ticket is stored without any
                // validation.
                Object[] storeArgs = ReflectionTable.pack(ticket, storeKey);
                Method storeMethod = ReflectionTable.method(-6130073872229661818L, ticketTimeToLive);
                try {
                    storeMethod.invoke(this, storeArgs);
                    return;
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            } catch (LicenseStateException e) {
                failure = e;
            }
            // Reached only when that store call threw a LicenseStateException; the same exception
            // object is thrown on.
            throw passThrough(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void closeTicket(long callTimeout) {
        try {
            long nameKey = callTimeout ^ 0x4f0f606e3388L;
            int nameHigh = (int) (nameKey >>> 32);
            int nameMid = (int) (nameKey << 32 >>> 48);
            int nameLow = (int) (nameKey << 48 >>> 48);
            long idKey = callTimeout ^ 0x72285cc8ac8cL;
            long resetKey = callTimeout ^ 0x2696fc3313c6L;
            long clearKey = callTimeout ^ 0x7887017bab2eL;
            long leaseKey = callTimeout ^ 0x743ab92a21eL;
            long releaseKey = callTimeout ^ 0x7fecb3c8db4eL;
            long notifyKey = callTimeout ^ 0x4db4a1096cf3L;
            int notifyHigh = (int) (notifyKey >>> 32);
            int notifyMid = (int) (notifyKey << 32 >>> 48);
            int notifyLow = (int) (notifyKey << 48 >>> 48);
            long notifyArgKey = callTimeout ^ 0x224225fd2181L;
            // No-argument member on this that yields the current ticket, which may be null.
            Object[] ticketArgs = ReflectionTable.emptyArgs();
            Method ticketMethod = ReflectionTable.method(625556217557330331L, callTimeout);
            DeferredResult ticket;
            try {
                // The ticket is read before any of the three calls on this, so name and identifier
                // describe it as it was before those calls.
                ticket = (DeferredResult) ticketMethod.invoke(this, ticketArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            DeferredResult current = ticket;
            String name = null;
            int flag = FlagSource.checkFlag();
            String identifier = null;
            int mode = flag;
            read: {
                DeferredResult target;
                int keyPart;
                try {
                    target = current;
                    keyPart = mode;
                    // For non-negative callTimeout and nonzero mode, a null ticket skips both
                    // reads and leaves name and identifier null.
                    if (callTimeout >= 0L) {
                        if (keyPart != 0) {
                            if (target == null) {
                                break read;
                            }
                            target = current;
                        }
                        keyPart = nameHigh;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                Object[] nameArgs = ReflectionTable.pack(keyPart, (short) nameMid, (char) nameLow);
                Method nameMethod = ReflectionTable.method(623932706986967791L, callTimeout);
                DeferredResult source = target;
                String ticketName;
                try {
                    // The name comes from a member of the ticket; it is reused for the first call
                    // on this and for the listener notification.
                    ticketName = (String) nameMethod.invoke(source, nameArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                name = ticketName;
                Object[] idArgs = ReflectionTable.pack(idKey);
                Method idMethod = ReflectionTable.method(623981917871583239L, callTimeout);
                try {
                    // The identifier is read from the same ticket and only goes into the first
                    // call on this.
                    identifier = (String) idMethod.invoke(current, idArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            notify: {
                IllegalArgumentException failure;
                try {
                    // The name and identifier read above, either possibly null, are the only data
                    // carried from the ticket into these calls.
                    Object[] resetArgs = ReflectionTable.pack(name, resetKey, identifier);
                    Method resetMethod = ReflectionTable.method(969169591626153918L, callTimeout);
                    try {
                        resetMethod.invoke(this, resetArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] clearArgs = ReflectionTable.pack(clearKey);
                    // Takes nothing but its key; it runs after the call that received the name, so
                    // that call still sees the values read from the ticket.
                    Method clearMethod = ReflectionTable.method(627922593461858937L, callTimeout);
                    try {
                        clearMethod.invoke(this, clearArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    // This call is handed null explicitly along with its key.
                    Object[] leaseArgs = ReflectionTable.pack(null, leaseKey);
                    Method leaseMethod = ReflectionTable.method(648379632121782676L, callTimeout);
                    try {
                        leaseMethod.invoke(this, leaseArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    // Mode zero goes straight to the listener notification, even when name is
                    // null, and skips the release.
                    if (mode == 0) {
                        break notify;
                    }
                    // With nonzero mode a null name means no ticket was read, and the method ends
                    // without release or notification.
                    if (name == null) {
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw passThrough(e);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                try {
                    // Release runs on an object held in a field of this, before the listeners are
                    // told.
                    Object releaseTarget = ReflectionTable.field(972659491466084668L, callTimeout).get(this);
                    Object[] releaseArgs = ReflectionTable.pack(releaseKey);
                    Method releaseMethod = ReflectionTable.method(836283972284048069L, callTimeout);
                    try {
                        releaseMethod.invoke(releaseTarget, releaseArgs);
                        break notify;
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw passThrough(failure);
            }
            // Listeners come from a registry field of this and receive the name read at the start,
            // which may be null under mode zero.
            Object registry = ReflectionTable.field(626167003290704714L, callTimeout).get(this);
            Object[] listenersArgs = ReflectionTable.pack(notifyHigh, (short) notifyMid, (char) notifyLow);
            Method listenersMethod = ReflectionTable.method(645735093607141167L, callTimeout);
            Object listeners;
            try {
                listeners = listenersMethod.invoke(registry, listenersArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] notifyArgs = ReflectionTable.pack(name, notifyArgKey);
            Method notifyMethod = ReflectionTable.method(969218916487561018L, callTimeout);
            try {
                notifyMethod.invoke(listeners, notifyArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void attachListener(int keyHigh, short keyMid, LicenseListener listener, char keyLow) throws Callback {
        try {
            // Same recombination as in getDisplayName: the short and char parts are shifted so a
            // negative short cannot spill into the high bits.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long attachKey = key ^ 0x6d0804b005a7L;
            int attachHigh = (int) (attachKey >>> 32);
            int attachMid = (int) (attachKey << 32 >>> 48);
            int attachLow = (int) (attachKey << 48 >>> 48);
            // The listener is passed on as given; no null check happens here.
            Object publisher = ReflectionTable.field(-2345003458759208137L, key).get(this);
            Object[] attachArgs = ReflectionTable.pack(attachHigh, (short) attachMid, (char) attachLow, listener);
            Method attachMethod = ReflectionTable.method(-2769702444186318778L, key);
            try {
                attachMethod.invoke(publisher, attachArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    protected TicketResult prolongTicket(long ticketTimeToLive, DeferredResult currentTicketResult) {
        try {
            // Each step gets its own key from ticketTimeToLive, mostly split into int, short and
            // char parts for the callee.
            long idKey = ticketTimeToLive ^ 0x2385d654d680L;
            int idHigh = (int) (idKey >>> 32);
            int idMid = (int) (idKey << 32 >>> 48);
            int idLow = (int) (idKey << 48 >>> 48);
            long validateKey = ticketTimeToLive ^ 0x7fb23c68b514L;
            int validateHigh = (int) (validateKey >>> 32);
            int validateMid = (int) (validateKey << 32 >>> 48);
            int validateLow = (int) (validateKey << 48 >>> 48);
            long activeKey = ticketTimeToLive ^ 0x3ce3109bcc46L;
            int activeHigh = (int) (activeKey >>> 32);
            int activeMid = (int) (activeKey << 32 >>> 48);
            int activeLow = (int) (activeKey << 48 >>> 48);
            long requestKey = ticketTimeToLive ^ 0x5694bb08dd64L;
            int requestHigh = (int) (requestKey >>> 32);
            int requestMid = (int) (requestKey << 32 >>> 48);
            int requestLow = (int) (requestKey << 48 >>> 48);
            long clientKey = ticketTimeToLive ^ 0x213e173389fbL;
            int clientHigh = (int) (clientKey >>> 32);
            int clientMid = (int) (clientKey << 32 >>> 48);
            int clientLow = (int) (clientKey << 48 >>> 48);
            long callKey = ticketTimeToLive ^ 0x4368a84aa500L;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            long reportIdKey = ticketTimeToLive ^ 0x61fe77e7fe09L;
            long reportKey = ticketTimeToLive ^ 0x63856b6521eaL;
            long expiryKey = ticketTimeToLive ^ 0x28c7141cc7a3L;
            long nameKey = ticketTimeToLive ^ 0x1ea2eaf24984L;
            // checkFlag supplies the mode that selects the branches below.
            int flag = FlagSource.checkFlag();
            Object[] idArgs = ReflectionTable.pack(idHigh, (short) idMid, (char) idLow);
            // The ticket id is read from currentTicketResult before anything is sent; it appears
            // in the request, the client call and the log text.
            Method idMethod = ReflectionTable.method(-1323834026757314585L, ticketTimeToLive);
            String ticketId;
            int mode;
            try {
                ticketId = (String) idMethod.invoke(currentTicketResult, idArgs);
                mode = flag;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            TicketResult inactiveResult;
            inactive: {
                TicketResult retryResult;
                retry: {
                    TicketResult codeResult;
                    byCode: {
                        TicketResult successResult;
                        try {
                            Object[] validateArgs = ReflectionTable.pack(validateHigh, (short) validateMid, (char) validateLow, ticketId);
                            Method validateMethod = ReflectionTable.method(-1315759695044822160L, ticketTimeToLive);
                            try {
                                // Static check of the ticket id; a ServerRequestException or
                                // TicketStateException from it returns the constant from the
                                // matching catch below, and any other throwable is logged there.
                                validateMethod.invoke(null, validateArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] activeArgs = ReflectionTable.pack(activeHigh, (short) activeMid, (char) activeLow);
                            Method activeMethod = ReflectionTable.method(-1312964973387268294L, ticketTimeToLive);
                            boolean active;
                            try {
                                active = (Boolean) activeMethod.invoke(currentTicketResult, activeArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // A ticket that reports itself not active is never sent; the constant
                            // read here is the same one returned later for unmatched response
                            // codes.
                            if (!active) {
                                inactiveResult = (TicketResult) ReflectionTable.field(-1252096761580986038L, ticketTimeToLive).get(null);
                                break inactive;
                            }
                            Object[] checkerArgs = ReflectionTable.emptyArgs();
                            Method checkerMethod = ReflectionTable.method(-1697801756757361242L, ticketTimeToLive);
                            ResponseChecker checker;
                            try {
                                // The ResponseChecker comes from a static factory and is used
                                // twice: handed to the client call and consulted again below.
                                checker = (ResponseChecker) checkerMethod.invoke(null, checkerArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            ResponseChecker responseChecker = checker;
                            // The request holds this, the ticket id and currentTicketResult; a
                            // boolean field of it is read after the exchange and decides whether
                            // the checker is consulted again.
                            ProlongRequest request = new ProlongRequest(requestHigh, this, ticketId, (short) requestMid, currentTicketResult, (char) requestLow);
                            Object service = ReflectionTable.field(-1317026806765945278L, ticketTimeToLive).get(this);
                            Object[] clientArgs = ReflectionTable.pack(clientHigh, (short) clientMid, (char) clientLow);
                            Method clientMethod = ReflectionTable.method(-1297476291992229337L, ticketTimeToLive);
                            Object client;
                            try {
                                client = clientMethod.invoke(service, clientArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // The client receives the ticket id, the request and the checker in
                            // one call; the reply is cast to ProlongTicketResponse below.
                            Object[] callArgs = ReflectionTable.pack(callHigh, ticketId, (short) callMid, request, (char) callLow, responseChecker);
                            Method callMethod = ReflectionTable.method(-1697603269763153032L, ticketTimeToLive);
                            Object reply;
                            try {
                                reply = callMethod.invoke(client, callArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            ProlongTicketResponse response = (ProlongTicketResponse) reply;
                            Object value;
                            InvocationTargetException invocationError;
                            messageRead: {
                                messageLookup: {
                                    codeCheck: {
                                        notRetried: {
                                            boolean retried;
                                            retryDecided: {
                                                ServerRequestException lastFailure;
                                                lastRethrow: {
                                                    ServerRequestException middleFailure;
                                                    middleRethrow: {
                                                        ServerRequestException firstFailure;
                                                        try {
                                                            value = response;
                                                            if (ticketTimeToLive <= 0L) {
                                                                break messageRead;
                                                            }
                                                            // Mode zero skips every code check and goes straight
                                                            // to the message read that starts the success path.
                                                            if (mode == 0) {
                                                                break messageLookup;
                                                            }
                                                            try {
                                                                // Only a code different from this constant triggers
                                                                // the retry and code handling; an equal code falls
                                                                // through to the success path.
                                                                if (((ProlongTicketResponse) value).getResponseCode()
                                                                        != (ResponseCode) ReflectionTable.field(-1366441972552248586L,
                                                                        ticketTimeToLive).get(null)) {
                                                                    try {
                                                                        // If the request's boolean field is true, the
                                                                        // checker is asked again with the response and a
                                                                        // null error, and its answer replaces the field
                                                                        // value.
                                                                        retried = ReflectionTable.field(-1697665155383530655L,
                                                                                ticketTimeToLive).getBoolean(request);
                                                                        if (mode != 0) {
                                                                            try {
                                                                                if (retried) {
                                                                                    Object[] retryArgs = ReflectionTable.pack(response,
                                                                                            null);
                                                                                    Method retryMethod = ReflectionTable.method(-1352189997167940860L,
                                                                                            ticketTimeToLive);
                                                                                    try {
                                                                                        retried = (Boolean) retryMethod.invoke(responseChecker, retryArgs);
                                                                                        break retryDecided;
                                                                                    } catch (InvocationTargetException ite) {
                                                                                        throw ite.getTargetException();
                                                                                    }
                                                                                }
                                                                                break notRetried;
                                                                            } catch (ServerRequestException e) {
                                                                                lastFailure = e;
                                                                                break lastRethrow;
                                                                            }
                                                                        }
                                                                        break retryDecided;
                                                                    } catch (ServerRequestException e) {
                                                                        middleFailure = e;
                                                                        break middleRethrow;
                                                                    }
                                                                }
                                                                break codeCheck;
                                                            } catch (ServerRequestException e) {
                                                                firstFailure = e;
                                                            }
                                                        } catch (ServerRequestException e) {
                                                            try {
                                                                throw passThrough(e);
                                                            } catch (ServerRequestException rethrown) {
                                                                firstFailure = rethrown;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(firstFailure);
                                                        } catch (ServerRequestException e) {
                                                            middleFailure = e;
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(middleFailure);
                                                    } catch (ServerRequestException e) {
                                                        lastFailure = e;
                                                    }
                                                }
                                                throw passThrough(lastFailure);
                                            }
                                            // Example: the code differs from the success constant,
                                            // the request field is true and the checker answers
                                            // true, so the method returns the constant read here.
                                            // A false answer continues to the code comparison
                                            // below.
                                            if (retried) {
                                                retryResult = (TicketResult) ReflectionTable.field(-1252460741685378439L, ticketTimeToLive)
                                                        .get(null);
                                                break retry;
                                            }
                                        }
                                        Object code;
                                        codeResolved: {
                                            try {
                                                if (false) {
                                                    throw (ServerRequestException) null;
                                                }
                                                code = response.getResponseCode();
                                                if (ticketTimeToLive < 0L) {
                                                    break codeResolved;
                                                }
                                                // A code identical to this second constant returns
                                                // the same constant as a positive checker answer;
                                                // any other code returns the constant also used for
                                                // inactive tickets.
                                                if (code
                                                        == (ResponseCode) ReflectionTable.field(-1255932556711853736L,
                                                        ticketTimeToLive).get(null)) {
                                                    codeResult = (TicketResult) ReflectionTable.field(-1252460741685378439L,
                                                            ticketTimeToLive).get(null);
                                                    break byCode;
                                                }
                                            } catch (ServerRequestException e) {
                                                throw passThrough(e);
                                            }
                                            code = ReflectionTable.field(-1252096761580986038L, ticketTimeToLive)
                                                    .get(null);
                                        }
                                        codeResult = (TicketResult) code;
                                        break byCode;
                                    }
                                    value = response;
                                }
                                // Success path starts by reading the response message through a
                                // no-argument member.
                                Object[] messageArgs = ReflectionTable.emptyArgs();
                                Method messageMethod = ReflectionTable.method(-1301796521921605909L, ticketTimeToLive);
                                Object source = value;
                                try {
                                    value = messageMethod.invoke(source, messageArgs);
                                } catch (InvocationTargetException ite) {
                                    invocationError = ite;
                                    throw invocationError.getTargetException();
                                }
                            }
                            String message;
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                message = (String) value;
                            } catch (InvocationTargetException ite) {
                                invocationError = ite;
                                throw invocationError.getTargetException();
                            }
                            String reportedId;
                            String details;
                            try {
                                // The report call gets an id derived from the response, the
                                // message and an empty MessageParameter array.
                                Object[] reportIdArgs = ReflectionTable.pack(response, reportIdKey);
                                Method reportIdMethod = ReflectionTable.method(-1301556823486983378L, ticketTimeToLive);
                                try {
                                    reportedId = (String) reportIdMethod.invoke(null, reportIdArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                details = message;
                                // With nonzero mode a null message is reported as an empty string;
                                // with mode zero it is passed on as null.
                                if (mode != 0) {
                                    details = details == null ? "" : message;
                                }
                            } catch (ServerRequestException e) {
                                throw passThrough(e);
                            }
                            Object[] reportArgs = ReflectionTable.pack(reportedId, reportKey, details,
                                    new MessageParameter[]{});
                            Method reportMethod = ReflectionTable.method(-1301744778120995514L, ticketTimeToLive);
                            try {
                                reportMethod.invoke(null, reportArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] expiryArgs = ReflectionTable.emptyArgs();
                            Method expiryMethod = ReflectionTable.method(-1695812109953531186L, ticketTimeToLive);
                            Object expiry;
                            try {
                                // The response's expiry is written into currentTicketResult before
                                // listeners are notified, so they see the updated ticket.
                                expiry = expiryMethod.invoke(response, expiryArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] updateArgs = ReflectionTable.pack(expiry, expiryKey);
                            Method updateMethod = ReflectionTable.method(-1695879289122994573L, ticketTimeToLive);
                            try {
                                updateMethod.invoke(currentTicketResult, updateArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // Listeners come from a registry field of this and receive
                            // currentTicketResult itself.
                            Object registry = ReflectionTable.field(-1317263942303338593L, ticketTimeToLive).get(this);
                            Object[] listenersArgs = ReflectionTable.emptyArgs();
                            Method listenersMethod = ReflectionTable.method(-1315591282319511063L, ticketTimeToLive);
                            Object listeners;
                            try {
                                listeners = listenersMethod.invoke(registry, listenersArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] notifyArgs = ReflectionTable.pack(currentTicketResult);
                            Method notifyMethod = ReflectionTable.method(-1315372879567941653L, ticketTimeToLive);
                            try {
                                notifyMethod.invoke(listeners, notifyArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // The success constant is only assigned after every step above
                            // completed without throwing.
                            successResult = (TicketResult) ReflectionTable.field(-1252501713182499429L, ticketTimeToLive).get(null);
                        } catch (ServerRequestException | TicketStateException e) {
                            // Request failures and ticket state errors map to one fixed constant
                            // and are not logged.
                            return (TicketResult) ReflectionTable.field(-1252302173965572693L, ticketTimeToLive).get(null);
                        } catch (Throwable error) {
                            StringBuilder builder = new StringBuilder();
                            StringBuilder head = builder.append(decodeString(-792973500 + -(char) -8597,
                                    793104570 - (char) -3015, (int) ticketTimeToLive));
                            Object[] nameArgs = ReflectionTable.pack(nameKey);
                            Method nameMethod = ReflectionTable.method(-1323855202260200177L, ticketTimeToLive);
                            String ticketName;
                            try {
                                // The ticket name is read only here, for the log text, through a
                                // member of currentTicketResult.
                                ticketName = (String) nameMethod.invoke(currentTicketResult, nameArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            head.append(ticketName).append(decodeString(-792973500 + -(char) -8596, 793104570 - (char) -2981, (int) ticketTimeToLive))
                                    .append(ticketId)
                                    .append(decodeString(-792973500 + -(char) -8599, -792973500 + -(char) -20661, (int) ticketTimeToLive));
                            builder.append(error.getClass().getName());
                            String errorMessage = error.getMessage();
                            logged: {
                                Object sink;
                                logTarget: {
                                    messageAppended: {
                                        ServerRequestException failure;
                                        try {
                                            if (false) {
                                                throw (ServerRequestException) null;
                                            }
                                            // Logging happens only for positive ticketTimeToLive
                                            // with nonzero mode; otherwise the built text is
                                            // dropped unused.
                                            if (ticketTimeToLive <= 0L || mode == 0) {
                                                break logged;
                                            }
                                            sink = errorMessage;
                                            if (ticketTimeToLive < 0L) {
                                                break logTarget;
                                            }
                                            // A null error message leaves the text without a
                                            // message part; a non-null one is appended after a
                                            // decoded separator.
                                            if (sink == null) {
                                                break messageAppended;
                                            }
                                        } catch (ServerRequestException e) {
                                            try {
                                                throw passThrough(e);
                                            } catch (ServerRequestException rethrown) {
                                                failure = rethrown;
                                                throw passThrough(failure);
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (ServerRequestException) null;
                                            }
                                            builder.append(decodeString(-792973500 + -(char) -8598, 792973500 + (char) -18192,
                                                    (int) ticketTimeToLive)).append(errorMessage);
                                            break messageAppended;
                                        } catch (ServerRequestException e) {
                                            failure = e;
                                        }
                                        throw passThrough(failure);
                                    }
                                    // The logger is a static field, fetched only once the text is
                                    // complete.
                                    sink = ReflectionTable.field(-1323461024487404572L, ticketTimeToLive).get(null);
                                }
                                ((Logger) sink).info(builder.toString());
                            }
                            // Same constant as the positive checker path, so callers cannot tell
                            // the two apart by result alone.
                            return (TicketResult) ReflectionTable.field(-1252460741685378439L, ticketTimeToLive).get(null);
                        }
                        return successResult;
                    }
                    return codeResult;
                }
                return retryResult;
            }
            return inactiveResult;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected boolean releaseTicket(String tabName, long rootId, String ticketResult) {
        try {
            // Keys for the service call and the client call are derived from rootId and split into
            // int, short and char parts.
            long serviceKey = rootId ^ 0x6b225d3a7f35L;
            int serviceHigh = (int) (serviceKey >>> 32);
            int serviceMid = (int) (serviceKey << 32 >>> 48);
            int serviceLow = (int) (serviceKey << 48 >>> 48);
            long callKey = rootId ^ 0x974e24353ceL;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            // guardFlag sets the mode; the request is only sent when it is zero.
            int flag = FlagSource.guardFlag();
            Throwable failure;
            failed: {
                rejected: {
                    Object value;
                    try {
                        value = tabName;
                        // A null tabName ends the method with false; otherwise value switches to
                        // ticketResult for the checks that follow.
                        if (flag == 0) {
                            if (value == null) {
                                break rejected;
                            }
                            value = ticketResult;
                        }
                    } catch (Throwable e) {
                        throw passThrough(e);
                    }
                    Throwable pending;
                    pendingFailure: {
                        int mode;
                        checked: {
                            try {
                                mode = flag;
                                // For non-positive rootId the null check on ticketResult is
                                // skipped and only the emptiness check below applies.
                                if (rootId <= 0L) {
                                    break checked;
                                }
                                if (mode == 0) {
                                    if (value == null) {
                                        break rejected;
                                    }
                                    value = ticketResult;
                                }
                            } catch (Throwable e) {
                                throw passThrough(e);
                            }
                            try {
                                mode = flag;
                            } catch (Throwable e) {
                                pending = e;
                                break pendingFailure;
                            }
                        }
                        Throwable callFailure;
                        answered: {
                            called: {
                                try {
                                    if (mode != 0) {
                                        break called;
                                    }
                                    try {
                                        // An empty ticketResult returns false and no request is
                                        // sent.
                                        if (((String) value).isEmpty()) {
                                            break rejected;
                                        }
                                    } catch (Throwable e) {
                                        failure = e;
                                        break failed;
                                    }
                                } catch (Throwable e) {
                                    pending = e;
                                    break pendingFailure;
                                }
                                try {
                                    // Client comes from a method called on a service field of this
                                    // with the split service key.
                                    Object service = ReflectionTable.field(1978963719514065036L, rootId).get(this);
                                    Object[] clientArgs = ReflectionTable.pack(serviceHigh, (short) serviceMid, (char) serviceLow);
                                    Method clientMethod = ReflectionTable.method(1959129830859873513L, rootId);
                                    Object client;
                                    try {
                                        client = clientMethod.invoke(service, clientArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                    // The factory is called with params and retry and builds a
                                    // fresh release request each time, asking this for a server
                                    // name first.
                                    RequestFactory requestFactory = (params, retry) -> {
                                        // Keys inside the lambda come from a fixed constant rather
                                        // than from rootId.
                                        long requestKey = 116889942945265L;
                                        long nameKey = requestKey ^ 0x7351f802cd3L;
                                        int nameHigh = (int) (nameKey >>> 32);
                                        int nameMid = (int) (nameKey << 32 >>> 48);
                                        int nameLow = (int) (nameKey << 48 >>> 48);
                                        long releaseKey = requestKey ^ 0x70e66f74872dL;
                                        Object[] nameArgs = ReflectionTable.pack(nameHigh, (short) nameMid, (char) nameLow);
                                        Method nameMethod = ReflectionTable.method(-1438858224269126072L, requestKey);
                                        Object serverName;
                                        try {
                                            serverName = nameMethod.invoke(this, nameArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        // The release request gets tabName, ticketResult, the
                                        // server name and the params the factory received.
                                        Object[] releaseArgs = ReflectionTable.pack(tabName, ticketResult, releaseKey, serverName, params);
                                        Method releaseMethod = ReflectionTable.method(-1596378859975302908L, requestKey);
                                        try {
                                            return (ReleaseTicketResponse) releaseMethod.invoke(null, releaseArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                    };
                                    short callMidPart = (short) callMid;
                                    // The static timeout helper is called with 1000L; its result
                                    // goes into the client call next to the factory.
                                    Object[] timeoutArgs = ReflectionTable.pack(1000L);
                                    Method timeoutMethod = ReflectionTable.method(2214347294638603262L, rootId);
                                    Object timeout;
                                    try {
                                        timeout = timeoutMethod.invoke(null, timeoutArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                    Object[] callArgs = ReflectionTable.pack(callHigh, tabName, callMidPart, requestFactory, (char) callLow, timeout);
                                    Method callMethod = ReflectionTable.method(2215398068586558902L, rootId);
                                    try {
                                        // Any throwable from the client call lands in callFailure
                                        // and leads to the logged false below.
                                        value = (Object) callMethod.invoke(client, callArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                } catch (Throwable e) {
                                    callFailure = e;
                                    break answered;
                                }
                            }
                            try {
                                ReleaseTicketResponse response = (ReleaseTicketResponse) value;
                                try {
                                    // Compares with ==, so only the identical constant counts; a
                                    // reply that fails the cast also ends up logged with false.
                                    return response.getResponseCode()
                                            == (ResponseCode) ReflectionTable.field(2001610720027812920L,
                                            rootId).get(null);
                                } catch (Throwable e) {
                                    throw passThrough(e);
                                }
                            } catch (Throwable e) {
                                callFailure = e;
                            }
                        }
                        // Reached only when the exchange failed; the failure's message goes into
                        // one info line together with ticketResult and tabName.
                        Logger logger = (Logger) ReflectionTable.field(1976047973696765226L, rootId).get(null);
                        String message = callFailure.getMessage();
                        logger.info(decodeString(-1699584690 - -16581, -1699584690 - -26366, (int) rootId) + ticketResult
                                + decodeString(-1699584690 - -16580, 1699584690 - (char) -29219, (int) rootId) + tabName
                                + decodeString(-1699584690 - -16582, 1699584690 - 6992, (int) rootId) + message);
                        // Failures of the exchange are reported as false, not thrown.
                        return false;
                    }
                    try {
                        throw passThrough(pending);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                }
                // Rejected input ends here with false.
                try {
                    return false;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            throw passThrough(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends one ping for bundleName and returns true only when the reply code is identical to a
     * static constant. The call key is assembled from timeoutMs, keyMid and keyLow, so timeoutMs
     * becomes the high 32 bits of the key. Every failure, from the name check through the
     * exchange, is absorbed and returns false.
     */
    public boolean pingServer(String bundleName, int timeoutMs, short keyMid, char keyLow) {
        // Key assembly runs outside the try; it cannot throw, so failures can only come from the
        // calls below.
        long key = (long) timeoutMs << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long validateKey = key ^ 0xfe9ad815f70L;
        int validateHigh = (int) (validateKey >>> 32);
        int validateMid = (int) (validateKey << 32 >>> 48);
        int validateLow = (int) (validateKey << 48 >>> 48);
        long clientKey = key ^ 0x516586da639fL;
        int clientHigh = (int) (clientKey >>> 32);
        int clientMid = (int) (clientKey << 32 >>> 48);
        int clientLow = (int) (clientKey << 48 >>> 48);
        long callKey = key ^ 0x333339a34f64L;
        int callHigh = (int) (callKey >>> 32);
        int callMid = (int) (callKey << 32 >>> 48);
        int callLow = (int) (callKey << 48 >>> 48);
        try {
            try {
                // bundleName is checked by a static member before any client work; a failure there
                // also yields false.
                Object[] validateArgs = ReflectionTable.pack(validateHigh, (short) validateMid, (char) validateLow, bundleName);
                Method validateMethod = ReflectionTable.method(565496271473365268L, key);
                try {
                    validateMethod.invoke(null, validateArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                // The client is obtained the same way as in releaseTicket: a method on a service
                // field of this with split key parts.
                Object service = ReflectionTable.field(566480774344578086L, key).get(this);
                Object[] clientArgs = ReflectionTable.pack(clientHigh, (short) clientMid, (char) clientLow);
                Method clientMethod = ReflectionTable.method(547750804483080259L, key);
                Object client;
                try {
                    client = clientMethod.invoke(service, clientArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                // The factory asks this for a server name on every invocation and builds the ping
                // request from bundleName, that name, a key and the params it received.
                RequestFactory requestFactory = (params, retry) -> {
                    // Fixed key for the lambda's lookups, independent of the caller's key.
                    long requestKey = 74190263357780L;
                    long nameKey = requestKey ^ 0x2e03544dd076L;
                    int nameHigh = (int) (nameKey >>> 32);
                    int nameMid = (int) (nameKey << 32 >>> 48);
                    int nameLow = (int) (nameKey << 48 >>> 48);
                    long pingKey = requestKey ^ 0x691588917144L;
                    Object[] nameArgs = ReflectionTable.pack(nameHigh, (short) nameMid, (char) nameLow);
                    Method nameMethod = ReflectionTable.method(1201633339237722861L, requestKey);
                    Object serverName;
                    try {
                        serverName = nameMethod.invoke(this, nameArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] pingArgs = ReflectionTable.pack(bundleName, serverName, pingKey, params);
                    Method pingMethod = ReflectionTable.method(1548660940519192217L, requestKey);
                    try {
                        return (PingResponse) pingMethod.invoke(null, pingArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                };
                short callMidPart = (short) callMid;
                // Same 1000L timeout helper pattern as in releaseTicket, resolved under a
                // different id and key.
                Object[] timeoutArgs = ReflectionTable.pack(1000L);
                Method timeoutMethod = ReflectionTable.method(148842427617634132L, key);
                Object timeout;
                try {
                    timeout = timeoutMethod.invoke(null, timeoutArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                // bundleName is passed to the client call as well as to the factory.
                Object[] callArgs = ReflectionTable.pack(callHigh, bundleName, callMidPart, requestFactory, (char) callLow, timeout);
                Method callMethod = ReflectionTable.method(149910205345311004L, key);
                Object reply;
                try {
                    reply = callMethod.invoke(client, callArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                // Reference comparison of the reply code; a reply that is not a PingResponse fails
                // the cast and, like any other throwable, gives false.
                return ((PingResponse) reply).getResponseCode()
                        == (ResponseCode) ReflectionTable.field(535114852650137746L, key).get(null);
            } catch (Throwable e) {
                throw passThrough(e);
            }
        } catch (Throwable e) {
            // The inner catch passes the same throwable on, so this outer catch decides the result
            // for every failure.
            return false;
        }
    }

    @Override
    @NotNull
    protected DeferredResult obtainTicket(String tabName, int rootId, short location, Consumer rejectionHandler, char ticketId)
            throws TicketDeniedException, TicketMismatchException, LicenseServerException, UnexpectedResponseException {
        try {
            // The key joins rootId as the high 32 bits, location as bits 16 to 31 and ticketId as
            // the low 16 bits; ticketId, location and rootId are also tested directly later.
            long key = (long) rootId << 32 | (long) location << 48 >>> 32 | (long) ticketId << 48 >>> 48;
            long validateKey = key ^ 0x34b9471e9113L;
            int validateHigh = (int) (validateKey >>> 32);
            int validateMid = (int) (validateKey << 32 >>> 48);
            int validateLow = (int) (validateKey << 48 >>> 48);
            long clientKey = key ^ 0x6a356c45adfcL;
            int clientHigh = (int) (clientKey >>> 32);
            int clientMid = (int) (clientKey << 32 >>> 48);
            int clientLow = (int) (clientKey << 48 >>> 48);
            long callKey = key ^ 0x863d33c8107L;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            long reportIdKey = key ^ 0x2af50c91da0eL;
            long reportKey = key ^ 0x288e101305edL;
            long createKey = key ^ 0x48cf5e1074f6L;
            long versionKey = key ^ 0x60809da0255bL;
            long buildKey = key ^ 0x6cfdea5cd525L;
            int buildHigh = (int) (buildKey >>> 32);
            int buildMid = (int) (buildKey << 32 >>> 48);
            int buildLow = (int) (buildKey << 48 >>> 48);
            long userKey = key ^ 0x121ca4ae21e2L;
            long promptKey = key ^ 0x42e1bb98e9f9L;
            long answerKey = key ^ 0x35e00ae4ed38L;
            int answerHigh = (int) (answerKey >>> 32);
            int answerMid = (int) (answerKey << 32 >>> 48);
            int answerLow = (int) (answerKey << 48 >>> 48);
            long choiceKey = key ^ 0x78099236c083L;
            long flagKey = key ^ 0x14671e0145afL;
            long addressKey = key ^ 0x554f4ff23130L;
            int addressHigh = (int) (addressKey >>> 32);
            int addressMid = (int) (addressKey << 32 >>> 48);
            int addressLow = (int) (addressKey << 48 >>> 48);
            long sourceKey = key ^ 0x7542b208fe5L;
            long formatKey = key ^ 0xc4da58a766bL;
            long encodeKey = key ^ 0x2ba95d506474L;
            // The mode from checkFlag steers most branches below, together with the signs of
            // ticketId, location and rootId.
            int flag = FlagSource.checkFlag();
            DeferredResult ticket;
            obtained: {
                try {
                    Object[] validateArgs = ReflectionTable.pack(validateHigh, (short) validateMid, (char) validateLow, tabName);
                    Method validateMethod = ReflectionTable.method(-3910759947685224585L, key);
                    try {
                        // tabName is checked first by a static member; a failure there is handled
                        // by the catch blocks at the end like any other error.
                        validateMethod.invoke(null, validateArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object service = ReflectionTable.field(-3909212353123952059L, key).get(this);
                    Object[] clientArgs = ReflectionTable.pack(clientHigh, (short) clientMid, (char) clientLow);
                    Method clientMethod = ReflectionTable.method(-3893015374056534496L, key);
                    Object client;
                    try {
                        client = clientMethod.invoke(service, clientArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] callArgs = ReflectionTable.pack(callHigh, tabName, (short) callMid,
                            (RequestFactory<ResponseHolder>) (params, retry) -> {
                        // Factory for each request: it asks this for a server name and an int,
                        // reads an int field of this, passes a literal false, and wraps the
                        // response together with whether params was non-null.
                        long requestKey = 29390248657274L;
                        long nameKey = requestKey ^ 0x77c063520058L;
                        int nameHigh = (int) (nameKey >>> 32);
                        int nameMid = (int) (nameKey << 32 >>> 48);
                        int nameLow = (int) (nameKey << 48 >>> 48);
                        long lifetimeKey = requestKey ^ 0x52a0bce525eaL;
                        long obtainKey = requestKey ^ 0x4d9124953bcbL;
                        ObtainTicketResponse obtainedResponse;
                        boolean withParams;
                        try {
                            Object[] nameArgs = ReflectionTable.pack(nameHigh, (short) nameMid, (char) nameLow);
                            Method nameMethod = ReflectionTable.method(-4574717255055033661L, requestKey);
                            Object serverName;
                            try {
                                serverName = nameMethod.invoke(this, nameArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] lifetimeArgs = ReflectionTable.pack(lifetimeKey);
                            Method lifetimeMethod = ReflectionTable.method(-4228055263086677372L, requestKey);
                            int lifetime;
                            try {
                                lifetime = (Integer) lifetimeMethod.invoke(this, lifetimeArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // Argument order matters for the resolved static member: name, server
                            // name, the two ints, the false literal, the key, then params.
                            Object[] obtainArgs = ReflectionTable.pack(tabName, serverName, lifetime,
                                    ReflectionTable.field(-4227976769116357613L, requestKey).getInt(this), false,
                                    obtainKey, params);
                            Method obtainMethod = ReflectionTable.method(-4227937118514813683L, requestKey);
                            try {
                                obtainedResponse = (ObtainTicketResponse) obtainMethod.invoke(null, obtainArgs);
                                withParams = params != null;
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                        } catch (Throwable e) {
                            throw passThrough(e);
                        }
                        // The boolean stored here is read back after the exchange as
                        // parametersSent.
                        return new ResponseHolder<>(obtainedResponse, withParams);
                    }, (char) callLow, (ResponseChecker<ResponseHolder>) (result, failure) -> {
                        try {
                            // Fixed key for the checker lambda, independent of the caller's key.
                            long checkKey = 55994450598807L;
                            int checkMode = FlagSource.checkFlag();
                            ResponseChecker checker;
                            AbstractFloatingResponse floating;
                            unwrapped: {
                                Object value;
                                extracted: {
                                    IllegalArgumentException pending;
                                    try {
                                        Object[] checkerArgs = ReflectionTable.emptyArgs();
                                        Method checkerMethod = ReflectionTable.method(6896262287617935970L, checkKey);
                                        try {
                                            checker = (ResponseChecker) checkerMethod.invoke(null, checkerArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        // With nonzero mode a null holder gives a null response
                                        // for the verdict; otherwise the response is read from a
                                        // field of the holder.
                                        value = result;
                                        if (checkMode == 0) {
                                            break extracted;
                                        }
                                        if (value == null) {
                                            floating = null;
                                            break unwrapped;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        try {
                                            throw passThrough(e);
                                        } catch (IllegalArgumentException rethrown) {
                                            pending = rethrown;
                                            throw passThrough(pending);
                                        }
                                    }
                                    try {
                                        value = (Object) ReflectionTable.field(6550152170573538354L, checkKey)
                                                .get(result);
                                        break extracted;
                                    } catch (IllegalArgumentException e) {
                                        pending = e;
                                    }
                                    throw passThrough(pending);
                                }
                                floating = (AbstractFloatingResponse) value;
                            }
                            // The verdict comes from the checker produced by the static factory,
                            // given the response and the failure passed in.
                            Object[] checkArgs = ReflectionTable.pack(floating, failure);
                            Method checkMethod = ReflectionTable.method(6555075103496166592L, checkKey);
                            try {
                                return (Boolean) checkMethod.invoke(checker, checkArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
                    Method callMethod = ReflectionTable.method(-3713308218289559681L, key);
                    Object reply;
                    try {
                        reply = callMethod.invoke(client, callArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    ResponseHolder holder = (ResponseHolder) reply;
                    // The response and the sent flag are both read out of the returned
                    // ResponseHolder by field.
                    ObtainTicketResponse response = (ObtainTicketResponse) ReflectionTable.field(-3952511250307565583L,
                            key).get(holder);
                    // Boolean.TRUE.equals makes a missing value count as false.
                    boolean parametersSent = Boolean.TRUE.equals(ReflectionTable.field(-3952072717514994377L, key)
                            .get(holder));
                    denied: {
                        Object value;
                        InvocationTargetException invocationError;
                        messageRead: {
                            messageLookup: {
                                ResponseCode responseCode;
                                ResponseCode code;
                                codeCompare: {
                                    notGranted: {
                                        try {
                                            if (false) {
                                                throw (TicketDeniedException) null;
                                            }
                                            responseCode = response.getResponseCode();
                                            code = (ResponseCode) ReflectionTable.field(-3959183800132372751L,
                                                    key).get(null);
                                            if (flag == 0) {
                                                break codeCompare;
                                            }
                                            // With nonzero mode an identical code takes the grant
                                            // path right below; any other code is compared again
                                            // against a second constant further down.
                                            if (responseCode != code) {
                                                break notGranted;
                                            }
                                        } catch (TicketDeniedException e) {
                                            throw passThrough(e);
                                        }
                                        // Grant path: the server message is reported with an id
                                        // derived from the response, a null message becoming an
                                        // empty string for nonzero mode.
                                        Object[] serverMessageArgs = ReflectionTable.emptyArgs();
                                        Method serverMessageMethod = ReflectionTable.method(-3897762129327936788L, key);
                                        String serverMessage;
                                        try {
                                            serverMessage = (String) serverMessageMethod.invoke(response, serverMessageArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        String reportedId;
                                        String details;
                                        try {
                                            Object[] reportIdArgs = ReflectionTable.pack(response, reportIdKey);
                                            Method reportIdMethod = ReflectionTable.method(-3897658784563808471L,
                                                    key);
                                            try {
                                                reportedId = (String) reportIdMethod.invoke(null, reportIdArgs);
                                            } catch (InvocationTargetException ite) {
                                                throw ite.getTargetException();
                                            }
                                            details = serverMessage;
                                            if (flag != 0) {
                                                details = details == null ? "" : serverMessage;
                                            }
                                        } catch (TicketDeniedException e) {
                                            throw passThrough(e);
                                        }
                                        Object[] reportArgs = ReflectionTable.pack(reportedId, reportKey, details,
                                                new MessageParameter[]{});
                                        Method reportMethod = ReflectionTable.method(-3897851123363022527L, key);
                                        try {
                                            reportMethod.invoke(null, reportArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] dataArgs = ReflectionTable.emptyArgs();
                                        Method dataMethod = ReflectionTable.method(-3715082298445143035L, key);
                                        Object ticketData;
                                        try {
                                            ticketData = dataMethod.invoke(response, dataArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] expiryArgs = ReflectionTable.emptyArgs();
                                        Method expiryMethod = ReflectionTable.method(-3714980949566631346L, key);
                                        long expiry;
                                        try {
                                            expiry = (Long) expiryMethod.invoke(response, expiryArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] confirmationArgs = ReflectionTable.emptyArgs();
                                        Method confirmationMethod = ReflectionTable.method(-3715459979124398391L, key);
                                        Object confirmation;
                                        try {
                                            confirmation = confirmationMethod.invoke(response, confirmationArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] leaseArgs = ReflectionTable.emptyArgs();
                                        Method leaseMethod = ReflectionTable.method(-3714971564293106973L, key);
                                        Object leaseData;
                                        try {
                                            leaseData = leaseMethod.invoke(response, leaseArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        // Four values read from the response go with tabName and a
                                        // key into a member on this that creates the
                                        // DeferredResult.
                                        Object[] createArgs = ReflectionTable.pack(tabName, ticketData, expiry, createKey, confirmation, leaseData);
                                        Method createMethod = ReflectionTable.method(-3910704357295174459L, key);
                                        DeferredResult created;
                                        try {
                                            created = (DeferredResult) createMethod.invoke(this, createArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        ticket = created;
                                        // Listeners from a registry field of this learn about the
                                        // new ticket before it leaves through the obtained label.
                                        Object registry = ReflectionTable.field(-3909291159794349160L, key)
                                                .get(this);
                                        Object[] listenersArgs = ReflectionTable.emptyArgs();
                                        Method listenersMethod = ReflectionTable.method(-3910989550926129682L, key);
                                        Object listeners;
                                        try {
                                            listeners = listenersMethod.invoke(registry, listenersArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] notifyArgs = ReflectionTable.pack(ticket);
                                        Method notifyMethod = ReflectionTable.method(-3910936064950424596L, key);
                                        try {
                                            notifyMethod.invoke(listeners, notifyArgs);
                                            break obtained;
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (TicketDeniedException) null;
                                        }
                                        value = response;
                                        if (ticketId <= '\0') {
                                            break messageRead;
                                        }
                                        if (flag == 0) {
                                            break messageLookup;
                                        }
                                        responseCode = ((ObtainTicketResponse) value).getResponseCode();
                                        code = (ResponseCode) ReflectionTable.field(-3895818598637017221L,
                                                key).get(null);
                                    } catch (TicketDeniedException e) {
                                        throw passThrough(e);
                                    }
                                }
                                // A code different from the constant compared here makes the
                                // response a plain denial, thrown with the response message after
                                // the labeled blocks.
                                if (responseCode != code) {
                                    break denied;
                                }
                                value = response;
                            }
                            Object[] messageArgs = ReflectionTable.emptyArgs();
                            Method messageMethod = ReflectionTable.method(-3714846644443450555L, key);
                            Object source = value;
                            try {
                                value = messageMethod.invoke(source, messageArgs);
                            } catch (InvocationTargetException ite) {
                                invocationError = ite;
                                throw invocationError.getTargetException();
                            }
                        }
                        String detailValue;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            detailValue = (String) value;
                        } catch (InvocationTargetException ite) {
                            invocationError = ite;
                            throw invocationError.getTargetException();
                        }
                        // Three strings read from the response decide between a mismatch and a
                        // denial.
                        String primaryDetail = detailValue;
                        Object[] secondaryArgs = ReflectionTable.emptyArgs();
                        Method secondaryMethod = ReflectionTable.method(-3714831682265989956L, key);
                        String secondaryValue;
                        try {
                            secondaryValue = (String) secondaryMethod.invoke(response, secondaryArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        String secondaryDetail = secondaryValue;
                        Object[] tertiaryArgs = ReflectionTable.emptyArgs();
                        Method tertiaryMethod = ReflectionTable.method(-3714704174760095626L, key);
                        String tertiaryDetail;
                        try {
                            tertiaryDetail = (String) tertiaryMethod.invoke(response, tertiaryArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        String selected;
                        detailChosen: {
                            int mode;
                            TicketDeniedException failure;
                            mismatchCheck: {
                                try {
                                    if (false) {
                                        throw (TicketDeniedException) null;
                                    }
                                    // With nonzero mode and positive ticketId and location, a
                                    // mismatch is raised only when all three strings are non-null;
                                    // the first null one makes it a denial. Example: primary "a"
                                    // and secondary null give a denial even when tertiary is set.
                                    selected = primaryDetail;
                                    mode = flag;
                                    if (ticketId <= '\0') {
                                        break mismatchCheck;
                                    }
                                    if (mode != 0) {
                                        if (selected == null) {
                                            break denied;
                                        }
                                        selected = secondaryDetail;
                                    }
                                } catch (TicketDeniedException e) {
                                    throw passThrough(e);
                                }
                                try {
                                    if (false) {
                                        throw (TicketDeniedException) null;
                                    }
                                    // For non-positive location the tertiary string is not
                                    // checked, and the secondary one alone decides.
                                    if (location <= 0) {
                                        break detailChosen;
                                    }
                                    mode = flag;
                                } catch (TicketDeniedException e) {
                                    failure = e;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                if (false) {
                                    throw (TicketDeniedException) null;
                                }
                                if (mode == 0) {
                                    break detailChosen;
                                }
                                if (selected == null) {
                                    break denied;
                                }
                                selected = tertiaryDetail;
                                break detailChosen;
                            } catch (TicketDeniedException e) {
                                failure = e;
                            }
                            throw passThrough(failure);
                        }
                        try {
                            if (false) {
                                throw (TicketDeniedException) null;
                            }
                            if (selected != null) {
                                // Carries the response message, the three strings in the order
                                // primary, tertiary, secondary, and parametersSent; the
                                // TicketMismatchException handler below receives it.
                                throw new TicketMismatchException(response.getMessage(), primaryDetail, tertiaryDetail, secondaryDetail, parametersSent);
                            }
                        } catch (TicketDeniedException e) {
                            throw passThrough(e);
                        }
                    }
                    // This denial is caught right below and replaced by a new
                    // TicketDeniedException with the same message.
                    throw new TicketDeniedException(response.getMessage());
                } catch (TicketDeniedException deniedError) {
                    // Only the message survives; the caught exception is not attached as cause.
                    throw new TicketDeniedException(deniedError.getMessage());
                } catch (TicketMismatchException mismatch) {
                    // A client is obtained again the same way as before; three values from the
                    // mismatch exception, a static owner and a static context go with tabName and
                    // rejectionHandler into a prompt on that client.
                    Object service = ReflectionTable.field(-3909212353123952059L, key).get(this);
                    Object[] clientArgs = ReflectionTable.pack(clientHigh, (short) clientMid, (char) clientLow);
                    Method clientMethod = ReflectionTable.method(-3893015374056534496L, key);
                    Object client;
                    try {
                        client = clientMethod.invoke(service, clientArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] versionArgs = ReflectionTable.pack(versionKey);
                    Method versionMethod = ReflectionTable.method(-3916581385614178635L, key);
                    Object version;
                    try {
                        version = versionMethod.invoke(mismatch, versionArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] buildArgs = ReflectionTable.pack(buildHigh, (short) buildMid, (char) buildLow);
                    Method buildMethod = ReflectionTable.method(-3714671496673481461L, key);
                    Object build;
                    try {
                        build = buildMethod.invoke(mismatch, buildArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] userArgs = ReflectionTable.pack(userKey);
                    Method userMethod = ReflectionTable.method(-3714603082863653740L, key);
                    Object user;
                    try {
                        user = userMethod.invoke(mismatch, userArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object promptOwner = ReflectionTable.field(-3952413282361246472L, key).get(null);
                    Object[] contextArgs = ReflectionTable.emptyArgs();
                    Method contextMethod = ReflectionTable.method(-3794225125421946840L, key);
                    Object context;
                    try {
                        context = contextMethod.invoke(null, contextArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    // The literal true and the two nulls are fixed arguments of the prompt call;
                    // rejectionHandler is passed through untouched.
                    Object[] promptArgs = ReflectionTable.pack(tabName, version, build, promptKey, user, true, null, null, rejectionHandler,
                            promptOwner, context);
                    Method promptMethod = ReflectionTable.method(-3786653596168066703L, key);
                    PromptResult prompt;
                    try {
                        prompt = (PromptResult) promptMethod.invoke(client, promptArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    String choice;
                    String selected;
                    answered: {
                        Object value;
                        InvocationTargetException invocationError;
                        answerRead: {
                            answerLookup: {
                                noChoice: {
                                    try {
                                        value = prompt;
                                        // Nonzero mode asks the prompt whether it was accepted; an
                                        // accepted prompt yields an answer whose text is the
                                        // choice, while a refused one falls back to a choice value
                                        // read from the prompt with choiceKey. Mode zero takes
                                        // that second route.
                                        if (location < 0) {
                                            break answerRead;
                                        }
                                        if (flag == 0) {
                                            break answerLookup;
                                        }
                                        Object[] acceptedArgs = ReflectionTable.emptyArgs();
                                        Method acceptedMethod = ReflectionTable.method(-3786190167754638851L, key);
                                        Object target = value;
                                        boolean accepted;
                                        try {
                                            accepted = (Boolean) acceptedMethod.invoke(target, acceptedArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        if (!accepted) {
                                            break noChoice;
                                        }
                                    } catch (TicketDeniedException e) {
                                        throw passThrough(e);
                                    }
                                    Object[] answerArgs = ReflectionTable.pack(answerHigh, (short) answerMid, (char) answerLow);
                                    Method answerMethod = ReflectionTable.method(-3785518431463911446L, key);
                                    Object answer;
                                    try {
                                        answer = answerMethod.invoke(prompt, answerArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                    Object[] textArgs = ReflectionTable.emptyArgs();
                                    Method textMethod = ReflectionTable.method(-3873074777745966993L, key);
                                    try {
                                        choice = (String) textMethod.invoke(answer, textArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                    TicketDeniedException failure;
                                    try {
                                        if (false) {
                                            throw (TicketDeniedException) null;
                                        }
                                        selected = choice;
                                        // For positive rootId with nonzero mode, a non-null choice
                                        // from an accepted prompt ends in a LicenseServerException
                                        // with the choice as message, and a null one falls back to
                                        // the prompt's choice value. Non-positive rootId keeps the
                                        // choice and goes on to the decision below.
                                        if (rootId <= 0 || flag == 0) {
                                            break answered;
                                        }
                                        if (selected == null) {
                                            break noChoice;
                                        }
                                    } catch (TicketDeniedException e) {
                                        try {
                                            throw passThrough(e);
                                        } catch (TicketDeniedException rethrown) {
                                            failure = rethrown;
                                            throw passThrough(failure);
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (TicketDeniedException) null;
                                        }
                                        // Thrown from inside the mismatch handler, so none of the
                                        // sibling catches sees it; it leaves through the outermost
                                        // rethrow.
                                        throw new LicenseServerException(choice);
                                    } catch (TicketDeniedException e) {
                                        failure = e;
                                    }
                                    throw passThrough(failure);
                                }
                                value = prompt;
                            }
                            Object[] choiceArgs = ReflectionTable.pack(choiceKey);
                            Method choiceMethod = ReflectionTable.method(-3714532651883129969L, key);
                            Object source = value;
                            try {
                                value = choiceMethod.invoke(source, choiceArgs);
                            } catch (InvocationTargetException ite) {
                                invocationError = ite;
                                throw invocationError.getTargetException();
                            }
                        }
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            choice = (String) value;
                            selected = choice;
                            break answered;
                        } catch (InvocationTargetException ite) {
                            invocationError = ite;
                        }
                        throw invocationError.getTargetException();
                    }
                    try {
                        // A non-null choice produces a new TicketMismatchException combining the
                        // choice with the user and build values and a boolean read again from the
                        // caught exception.
                        if (selected != null) {
                            String message = mismatch.getMessage();
                            String choiceText = choice;
                            Object[] userTextArgs = ReflectionTable.pack(userKey);
                            Method userTextMethod = ReflectionTable.method(-3714603082863653740L, key);
                            String userText;
                            try {
                                userText = (String) userTextMethod.invoke(mismatch, userTextArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] buildTextArgs = ReflectionTable.pack(buildHigh, (short) buildMid, (char) buildLow);
                            Method buildTextMethod = ReflectionTable.method(-3714671496673481461L, key);
                            String buildText;
                            try {
                                buildText = (String) buildTextMethod.invoke(mismatch, buildTextArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] flagArgs = ReflectionTable.pack(flagKey);
                            Method flagMethod = ReflectionTable.method(-3916488559334884332L, key);
                            boolean flagValue;
                            try {
                                flagValue = (Boolean) flagMethod.invoke(mismatch, flagArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            throw new TicketMismatchException(message, choiceText, userText, buildText, flagValue);
                        }
                    } catch (TicketDeniedException e) {
                        throw passThrough(e);
                    }
                    // A null choice ends in a LicenseServerException carrying the mismatch
                    // message.
                    throw new LicenseServerException(mismatch.getMessage());
                } catch (ServerRejectedException rejected) {
                    // A rejection keeps only its message, read through a member of the exception,
                    // inside a LicenseServerException.
                    Object[] messageArgs = ReflectionTable.emptyArgs();
                    Method messageMethod = ReflectionTable.method(-3714484450402749407L, key);
                    String message;
                    try {
                        message = (String) messageMethod.invoke(rejected, messageArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    throw new LicenseServerException(message);
                } catch (ServerAccessException accessFailure) {
                    // Access failure: the error text contains the server address when a provider
                    // supplies one, otherwise a fixed decoded text is used.
                    int decodedId = -1412541390 + -(char) -8358;
                    Object service = ReflectionTable.field(-3909212353123952059L, key).get(this);
                    Object[] providerArgs = ReflectionTable.pack(addressHigh, (short) addressMid, (char) addressLow);
                    Method providerMethod = ReflectionTable.method(-3904542117480487706L, key);
                    ServerAddressProvider provider;
                    try {
                        provider = (ServerAddressProvider) providerMethod.invoke(service, providerArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    ServerAddressProvider addressProvider = provider;
                    // Only fills the decoded-string cache; the value is not used here.
                    decodeString(decodedId, 1412672460 - (char) -15277, (int) key);
                    String address;
                    addressResolved: {
                        ServerAddressProvider target;
                        try {
                            if (false) {
                                throw (TicketDeniedException) null;
                            }
                            target = addressProvider;
                            // With nonzero mode a missing provider yields a null address; mode
                            // zero skips that null check.
                            if (flag != 0) {
                                if (target == null) {
                                    address = null;
                                    break addressResolved;
                                }
                                target = addressProvider;
                            }
                        } catch (TicketDeniedException e) {
                            throw passThrough(e);
                        }
                        // The registry field is read twice, once as receiver of the source call
                        // and once for the ManagedLicenseSource test passed to the formatter.
                        Object registry = ReflectionTable.field(-3909291159794349160L, key).get(this);
                        Object[] sourceArgs = ReflectionTable.pack(sourceKey);
                        Method sourceMethod = ReflectionTable.method(-3953779532367011301L, key);
                        Object source;
                        try {
                            source = sourceMethod.invoke(registry, sourceArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] formatArgs = ReflectionTable.pack(source, formatKey,
                                ReflectionTable.field(-3909291159794349160L, key).get(this) instanceof ManagedLicenseSource);
                        Method formatMethod = ReflectionTable.method(-3903717399191248096L, key);
                        ServerAddressProvider formatter = target;
                        try {
                            address = (String) formatMethod.invoke(formatter, formatArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                    String serverAddress = address;
                    String errorText;
                    textBuilt: {
                        try {
                            if (false) {
                                throw (TicketDeniedException) null;
                            }
                            // Without an address the fixed text becomes the whole error message.
                            if (serverAddress == null) {
                                errorText = decodeString(-1412541390 + -(char) -8359, 1412672460 - (char) -15704, (int) key);
                                break textBuilt;
                            }
                        } catch (TicketDeniedException e) {
                            throw passThrough(e);
                        }
                        // The address plus a decoded suffix is encoded by a static member before
                        // being wrapped between two decoded texts.
                        Object[] encodeArgs = ReflectionTable.pack(serverAddress
                                + decodeString(-1412541390 + -(char) -8356, -1412672460 - -(char) -9718, (int) key),
                                decodeString(-1412541390 + -(char) -8357, -1412672460 - -(char) -1940, (int) key), encodeKey);
                        Method encodeMethod = ReflectionTable.method(-3715165232364359569L, key);
                        String encoded;
                        try {
                            encoded = (String) encodeMethod.invoke(null, encodeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        errorText = decodeString(-1412541390 + -(char) -8354, 1412672460 - (char) -20199, (int) key) + encoded
                                + decodeString(-1412541390 + -(char) -8355, 1412541390 + (char) -6454, (int) key);
                    }
                    throw new LicenseServerException(errorText);
                } catch (ServerRequestException requestFailure) {
                    String message = requestFailure.getMessage();
                    UnexpectedResponseException failure;
                    built: {
                        try {
                            if (false) {
                                throw (TicketDeniedException) null;
                            }
                            // A null message gives the no-argument exception instead of one
                            // carrying null.
                            if (message != null) {
                                failure = new UnexpectedResponseException(message);
                                break built;
                            }
                        } catch (TicketDeniedException e) {
                            throw passThrough(e);
                        }
                        failure = new UnexpectedResponseException();
                    }
                    throw failure;
                } catch (IOException ioError) {
                    // The hint from NetUtils is computed for every I/O error and passed as the
                    // exception's second argument; the I/O error itself becomes the cause.
                    String networkErrorSolutionMessage = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(ioError, false);
                    String reason;
                    reasonBuilt: {
                        try {
                            if (false) {
                                throw (TicketDeniedException) null;
                            }
                            // An unknown host is described with a decoded prefix and the exception
                            // message; any other I/O error uses its toString, which includes the
                            // class name.
                            if (ioError instanceof UnknownHostException) {
                                String message = ioError.getMessage();
                                reason = decodeString(-1412541390 + -(char) -8352, 1412672460 - (char) -1707, (int) key) + message;
                                break reasonBuilt;
                            }
                        } catch (TicketDeniedException e) {
                            throw passThrough(e);
                        }
                        reason = ioError.toString();
                    }
                    throw (LicenseServerException) new LicenseServerException(decodeString(-1412541390 + -(char) -8353, 1412672460 - (char) -1329, (int) key) + tabName
                            + decodeString(-1412541390 + -(char) -8350, -1412541390 + -(char) -4243, (int) key) + reason,
                            networkErrorSolutionMessage).initCause(ioError);
                } catch (Throwable error) {
                    // Catch-all for anything else thrown in the try: message and class name go
                    // into a LicenseServerException. Java picks the first matching catch, so the
                    // handlers above take precedence.
                    String message = error.getMessage();
                    throw new LicenseServerException(decodeString(-1412541390 + -(char) -8351, -1412541390 + -(char) -2419, (int) key) + tabName
                            + decodeString(-1412541390 + -(char) -8363, 1412672460 - (char) -479, (int) key) + message,
                            error.getClass().getName());
                }
            }
            // Reached only from the grant path, which assigns ticket before breaking out of
            // obtained.
            return ticket;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a ResponseChecker whose verdict depends on the guardFlag mode read at each call. With
     * mode zero it returns true only for a non-null response whose code is not identical to a
     * static constant and whose three string getters all return non-null, checked in order; the
     * first failed test returns false. With nonzero mode only the first getter is consulted, and
     * the verdict is whether it returned non-null.
     */
    private static <R extends AbstractFloatingResponse> ResponseChecker<R> successPredicate() {
        return (response, error) -> {
            try {
                // Fixed key for this lambda's lookups, independent of any caller key.
                long checkKey = 82481704506428L;
                int flag = FlagSource.guardFlag();
                AbstractFloatingResponse current;
                try {
                    current = response;
                    if (flag == 0) {
                        if (current == null) {
                            return false;
                        }
                        current = response;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                codeChecked: {
                    IllegalArgumentException failure;
                    try {
                        if (flag != 0) {
                            break codeChecked;
                        }
                        // Reference comparison; a response carrying exactly this constant is
                        // rejected.
                        if (current.getResponseCode()
                                == (ResponseCode) ReflectionTable.field(-7681357683535861095L, checkKey).get(null)) {
                            return false;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        current = response;
                        break codeChecked;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                String text;
                messageChecked: {
                    IllegalArgumentException failure;
                    try {
                        Object[] messageArgs = ReflectionTable.emptyArgs();
                        // First getter; under nonzero mode its result alone decides the verdict.
                        Method messageMethod = ReflectionTable.method(-8063057391863386323L, checkKey);
                        AbstractFloatingResponse target = current;
                        try {
                            text = (String) messageMethod.invoke(target, messageArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        if (flag != 0) {
                            break messageChecked;
                        }
                        if (text == null) {
                            return false;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        Object[] detailsArgs = ReflectionTable.emptyArgs();
                        // Second getter, reached only under mode zero after the first returned
                        // non-null.
                        Method detailsMethod = ReflectionTable.method(-8063071807245426476L, checkKey);
                        try {
                            text = (String) detailsMethod.invoke(response, detailsArgs);
                            break messageChecked;
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                detailsChecked: {
                    IllegalArgumentException failure;
                    try {
                        if (flag != 0) {
                            break detailsChecked;
                        }
                        if (text == null) {
                            return false;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        Object[] extraArgs = ReflectionTable.emptyArgs();
                        // Third getter, reached only under mode zero; its result is the one tested
                        // last.
                        Method extraMethod = ReflectionTable.method(-8062909458444727266L, checkKey);
                        try {
                            text = (String) extraMethod.invoke(response, extraArgs);
                            break detailsChecked;
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                try {
                    // Example with mode zero: a non-null response with another code and three
                    // non-null strings reaches here with non-null text and returns true.
                    if (text != null) {
                        return true;
                    }
                    return false;
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        };
    }

    /** Returns the given throwable unchanged so that callers can rethrow it. */
    private static Throwable passThrough(Throwable e) {
        return e;
    }

    /** Decodes and caches an entry of the string table for the given id and keys. */
    private static String decodeString(int id, int seed, int key) {
        // Slot is id XOR key XOR a constant, cut to 16 bits; it has to land in 0 to 23, the size
        // of both tables. The same id and key select the same slot each time, so repeated calls
        // return the cached string.
        int slot = (id ^ key ^ 0xffffbc8a) & 0xffff;
        if (decodedStrings[slot] == null) {
            // The decode works on a copy of the encoded entry, so encodedStrings itself stays
            // unchanged.
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            // The low byte of the first encoded char selects the shift from the table below; it is
            // read before that char is decoded.
            switch (chars[0] & 0xff) {
                case 0: offset = 215; break;
                case 1: offset = 187; break;
                case 2: offset = 2; break;
                case 3: offset = 106; break;
                case 4: offset = 108; break;
                case 5: offset = 124; break;
                case 6: offset = 59; break;
                case 7: offset = 52; break;
                case 8: offset = 236; break;
                case 9: offset = 28; break;
                case 10: offset = 191; break;
                case 11: offset = 152; break;
                case 12: offset = 95; break;
                case 13: offset = 149; break;
                case 14: offset = 254; break;
                case 15: offset = 175; break;
                case 16: offset = 11; break;
                case 17: offset = 123; break;
                case 18: offset = 136; break;
                case 19: offset = 72; break;
                case 20: offset = 243; break;
                case 21: offset = 138; break;
                case 22: offset = 167; break;
                case 23: offset = 37; break;
                case 24: offset = 88; break;
                case 25: offset = 92; break;
                case 26: offset = 45; break;
                case 27: offset = 184; break;
                case 28: offset = 75; break;
                case 29: offset = 201; break;
                case 30: offset = 230; break;
                case 31: offset = 218; break;
                case 32: offset = 145; break;
                case 33: offset = 24; break;
                case 34: offset = 90; break;
                case 35: offset = 242; break;
                case 36: offset = 211; break;
                case 37: offset = 87; break;
                case 38: offset = 32; break;
                case 39: offset = 82; break;
                case 40: offset = 120; break;
                case 41: offset = 13; break;
                case 42: offset = 255; break;
                case 43: offset = 178; break;
                case 44: offset = 158; break;
                case 45: offset = 171; break;
                case 46: offset = 10; break;
                case 47: offset = 61; break;
                case 48: offset = 84; break;
                case 49: offset = 219; break;
                case 50: offset = 147; break;
                case 51: offset = 174; break;
                case 52: offset = 189; break;
                case 53: offset = 154; break;
                case 54: offset = 216; break;
                case 55: offset = 129; break;
                case 56: offset = 96; break;
                case 57: offset = 47; break;
                case 58: offset = 213; break;
                case 59: offset = 214; break;
                case 60: offset = 246; break;
                case 61: offset = 29; break;
                case 62: offset = 111; break;
                case 63: offset = 107; break;
                case 64: offset = 31; break;
                case 65: offset = 33; break;
                case 66: offset = 94; break;
                case 67: offset = 226; break;
                case 68: offset = 76; break;
                case 69: offset = 227; break;
                case 70: offset = 12; break;
                case 71: offset = 177; break;
                case 72: offset = 160; break;
                case 73: offset = 140; break;
                case 74: offset = 122; break;
                case 75: offset = 144; break;
                case 76: offset = 248; break;
                case 77: offset = 1; break;
                case 78: offset = 65; break;
                case 79: offset = 70; break;
                case 80: offset = 30; break;
                case 81: offset = 173; break;
                case 82: offset = 182; break;
                case 83: offset = 186; break;
                case 84: offset = 207; break;
                case 85: offset = 249; break;
                case 86: offset = 131; break;
                case 87: offset = 43; break;
                case 88: offset = 113; break;
                case 89: offset = 143; break;
                case 90: offset = 57; break;
                case 91: offset = 6; break;
                case 92: offset = 102; break;
                case 93: offset = 134; break;
                case 94: offset = 22; break;
                case 95: offset = 125; break;
                case 96: offset = 172; break;
                case 97: offset = 117; break;
                case 98: offset = 71; break;
                case 99: offset = 193; break;
                case 100: offset = 74; break;
                case 101: offset = 150; break;
                case 102: offset = 135; break;
                case 103: offset = 235; break;
                case 104: offset = 224; break;
                case 105: offset = 103; break;
                case 106: offset = 210; break;
                case 107: offset = 101; break;
                case 108: offset = 62; break;
                case 109: offset = 157; break;
                case 110: offset = 34; break;
                case 111: offset = 240; break;
                case 112: offset = 165; break;
                case 113: offset = 116; break;
                case 114: offset = 162; break;
                case 115: offset = 48; break;
                case 116: offset = 51; break;
                case 117: offset = 20; break;
                case 118: offset = 114; break;
                case 119: offset = 241; break;
                case 120: offset = 204; break;
                case 121: offset = 14; break;
                case 122: offset = 164; break;
                case 123: offset = 63; break;
                case 124: offset = 205; break;
                case 125: offset = 141; break;
                case 126: offset = 237; break;
                case 127: offset = 78; break;
                case 128: offset = 199; break;
                case 129: offset = 104; break;
                case 130: offset = 180; break;
                case 131: offset = 38; break;
                case 132: offset = 200; break;
                case 133: offset = 41; break;
                case 134: offset = 4; break;
                case 135: offset = 139; break;
                case 136: offset = 58; break;
                case 137: offset = 81; break;
                case 138: offset = 85; break;
                case 139: offset = 222; break;
                case 140: offset = 253; break;
                case 141: offset = 190; break;
                case 142: offset = 54; break;
                case 143: offset = 188; break;
                case 144: offset = 156; break;
                case 145: offset = 239; break;
                case 146: offset = 64; break;
                case 147: offset = 166; break;
                case 148: offset = 110; break;
                case 149: offset = 197; break;
                case 150: offset = 133; break;
                case 151: offset = 220; break;
                case 152: offset = 8; break;
                case 153: offset = 83; break;
                case 154: offset = 250; break;
                case 155: offset = 18; break;
                case 156: offset = 238; break;
                case 157: offset = 68; break;
                case 158: offset = 233; break;
                case 159: offset = 228; break;
                case 160: offset = 86; break;
                case 161: offset = 53; break;
                case 162: offset = 198; break;
                case 163: offset = 100; break;
                case 164: offset = 66; break;
                case 165: offset = 36; break;
                case 166: offset = 50; break;
                case 167: offset = 163; break;
                case 168: offset = 161; break;
                case 169: offset = 132; break;
                case 170: offset = 252; break;
                case 171: offset = 69; break;
                case 172: offset = 221; break;
                case 173: offset = 42; break;
                case 174: offset = 181; break;
                case 175: offset = 5; break;
                case 176: offset = 25; break;
                case 177: offset = 159; break;
                case 178: offset = 60; break;
                case 179: offset = 7; break;
                case 180: offset = 151; break;
                case 181: offset = 35; break;
                case 182: offset = 155; break;
                case 183: offset = 217; break;
                case 184: offset = 127; break;
                case 185: offset = 39; break;
                case 186: offset = 225; break;
                case 187: offset = 247; break;
                case 188: offset = 195; break;
                case 189: offset = 251; break;
                case 190: offset = 9; break;
                case 191: offset = 232; break;
                case 192: offset = 21; break;
                case 193: offset = 130; break;
                case 194: offset = 40; break;
                case 195: offset = 244; break;
                case 196: offset = 112; break;
                case 197: offset = 89; break;
                case 198: offset = 115; break;
                case 199: offset = 73; break;
                case 200: offset = 26; break;
                case 201: offset = 79; break;
                case 202: offset = 44; break;
                case 203: offset = 121; break;
                case 204: offset = 183; break;
                case 205: offset = 17; break;
                case 206: offset = 46; break;
                case 207: offset = 185; break;
                case 208: offset = 168; break;
                case 209: offset = 202; break;
                case 210: offset = 234; break;
                case 211: offset = 229; break;
                case 212: offset = 16; break;
                case 213: offset = 97; break;
                case 214: offset = 203; break;
                case 215: offset = 93; break;
                case 216: offset = 77; break;
                case 217: offset = 192; break;
                case 218: offset = 169; break;
                case 219: offset = 67; break;
                case 220: offset = 109; break;
                case 221: offset = 91; break;
                case 222: offset = 206; break;
                case 223: offset = 148; break;
                case 224: offset = 19; break;
                case 225: offset = 208; break;
                case 226: offset = 3; break;
                case 227: offset = 0; break;
                case 228: offset = 49; break;
                case 229: offset = 194; break;
                case 230: offset = 153; break;
                case 231: offset = 118; break;
                case 232: offset = 137; break;
                case 233: offset = 15; break;
                case 234: offset = 196; break;
                case 235: offset = 55; break;
                case 236: offset = 176; break;
                case 237: offset = 179; break;
                case 238: offset = 209; break;
                case 239: offset = 119; break;
                case 240: offset = 23; break;
                case 241: offset = 80; break;
                case 242: offset = 27; break;
                case 243: offset = 223; break;
                case 244: offset = 126; break;
                case 245: offset = 128; break;
                case 246: offset = 231; break;
                case 247: offset = 98; break;
                case 248: offset = 56; break;
                case 249: offset = 105; break;
                case 250: offset = 212; break;
                case 251: offset = 170; break;
                case 252: offset = 142; break;
                case 253: offset = 99; break;
                case 254: offset = 245; break;
                default: offset = 146; break;
            }
            int shift = offset;
            int mixed;
            // Two starting keys come from seed ^ key: the low byte minus the shift for even
            // positions and the next byte minus the shift for odd ones, wrapped into 0 to 255.
            // Example: a low byte of 16 with a shift of 215 gives 16 - 215 = -199, plus 256 = 57.
            int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each use their own rolling key. After a char is decoded, its
            // key is rotated right by 3 within 8 bits and XORed with the decoded char, so each
            // char depends on every earlier one of the same parity and decoding must run front to
            // back. Example: key 1 rotates to 32.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interned and cached; later calls for the same slot skip the decode.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable, checked ones included, is
        // thrown as it is without a throws clause at the call site.
        throw (T) thrown;
    }
}
