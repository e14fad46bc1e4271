/*
 * Holds values read from a participant object and answers interface queries about them. The
 * constructor calls methods on the participant, and one static method, through reflection: z.d
 * looks each method up by a numeric id and the packed key, and z.a builds its argument array. The
 * results are stored in the final fields and then read back from this instance to build the Br
 * kept in h. The accessor overrides read stored values back the same way, through z.c with an id
 * and a key. The H built by P() sorts an item by its runtime type (Pm, Ag or Pj) and checks it,
 * and P(int) and decodeString give the messages and formats the checks use.
 */
package com.intellij.ide.P.A;

import com.intellij.ide.P.C;
import com.intellij.ide.P.H;
import com.intellij.ide.P.J.AX;
import com.intellij.ide.P.J.Ag;
import com.intellij.ide.P.J.Br;
import com.intellij.ide.P.J.PC;
import com.intellij.ide.P.J.PF;
import com.intellij.ide.P.J.PS;
import com.intellij.ide.P.J.Pc;
import com.intellij.ide.P.J.Pj;
import com.intellij.ide.P.J.Pm;
import com.intellij.ide.P.J.Pn;
import com.intellij.ide.P.J.r;
import com.intellij.ide.P.J.v;
import com.intellij.ide.plugins.PluginManagerCore;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every override looks its stored value up through z.c with a fixed id and the caller's key, and
 * never names a field directly, so each key must match the id it is paired with or the lookup
 * fails. Each method catches every Throwable and rethrows it through sneakyThrow, so checked
 * exceptions escape without being declared.
 */
public final class J implements C {
    /**
     * Set once in the constructor from the static factory call that takes the participant's first
     * two results; any z.c id that reads it back depends on this assignment having run.
     */
    private final com.intellij.ide.P.F P_2;
    /**
     * The participant's date. When P.P_3() was true and that date was null, the time of
     * construction is stored here instead, so it is non-null in that case.
     */
    private final Date J;
    /**
     * Not final: the constructor can skip assigning it, and then it keeps the default 0. Otherwise
     * it holds the participant's count or a value computed from a stored date.
     */
    private int F;
    /**
     * Built last in the constructor from values read back from this instance, so it reflects every
     * field set before it.
     */
    private final Br h;
    /**
     * The participant's raw date formatted with a decoded pattern in Locale.US, or the empty
     * string when that date was null. It is never null.
     */
    private final String z_2;
    /**
     * The participant's boolean result, unboxed directly, so a null Boolean from the participant
     * fails construction with a NullPointerException.
     */
    private final boolean A;
    /**
     * True when PluginManagerCore.isDevelopedByJetBrains accepts the vendor string read from the
     * participant.
     */
    private final boolean B;
    // Encoded string table and the cache of its decoded entries.
    private static final String[] strings;
    private static final String[] cache;

    // Builds the encoded string table from its packed chunks.
    static {
        // Both passes write into this one array through count, so together they must produce
        // exactly 14 entries. A fifteenth would overflow it, and fewer would leave null slots that
        // decodeString later dereferences.
        String[] table = new String[14];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first chunk's length comes from this constant. After that, each chunk's length is
        // read from the char that follows the previous chunk in data.
        char chunkLength = '\b';
        int offset = -1;
        // Each iteration takes one chunk and XORs it in place. It then appends it to table, and
        // either moves to the next chunk or switches data strings.
        chunks: while (true) {
            int seed = 93;
            offset++;
            // A chunk starts one char past the length char, which is why offset is incremented
            // before the substring is taken.
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 marks the first data string and 0 marks the second. The switch on stage below
            // uses this value to decide what happens when a string runs out.
            int pass = -1;
            while (true) {
                int stage = pass;
                int stageCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int checking;
                // checking starts at 1 for chunks of two or more chars, so the limit test runs
                // before any char is touched. Shorter chunks go straight to the XOR step.
                if (charCount <= 1) {
                    checking = 0;
                } else {
                    checking = 1;
                }
                while (true) {
                    if (checking != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = limitCopy;
                        // Once pos reaches the chunk length, every char has been XORed and the
                        // chunk is finished. Before that, control drops to the XOR loop below.
                        if (limitCopy <= pos) {
                            // Interning makes entries with the same text share one instance.
                            String decoded = new String(buffer).intern();
                            int remaining = limit;
                            // The default case handles the first data string and case 0 handles
                            // the second. Both append the decoded chunk and read the next length
                            // char if any data remains.
                            switch (stage) {
                                case 0:
                                    table[count++] = decoded;
                                    // offset now points at the length char of the next chunk. If
                                    // it is still inside data, that char becomes the next
                                    // chunkLength.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // The table and an empty 14-slot cache are published only
                                    // after the second data string is used up, so decodeString
                                    // works only once this initializer has finished.
                                    strings = table;
                                    cache = new String[14];
                                    break chunks;
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue chunks;
                                    }
                                    // The first data string is used up here, so decoding restarts
                                    // on a second data string with its own first chunk length.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // The second data string is decoded with a different seed than the
                            // first. Setting pass to 0 makes the switch above take case 0 from now
                            // on.
                            seed = 51;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        checking = 0;
                        continue;
                    }
                    // Reached when checking is 0. One char at position pos is XORed, then pos
                    // advances.
                    int xorBase = mask;
                    char[] target = buffer;
                    int at = pos;
                    while (true) {
                        char[] out = target;
                        int outAt = at;
                        int base = xorBase;
                        char original = target[at];
                        int salt;
                        // The salt cycles through seven values by position, so chars at pos 0, 7,
                        // 14 and so on share one salt, and so do chars at pos 1, 8 and so on.
                        switch (pos % 7) {
                            case 0:
                                salt = 91;
                                break;
                            case 1:
                                salt = 108;
                                break;
                            case 2:
                                salt = 4;
                                break;
                            case 3:
                                salt = 25;
                                break;
                            case 4:
                                salt = 36;
                                break;
                            case 5:
                                salt = 77;
                                break;
                            default:
                                salt = 1;
                                break;
                        }
                        // Each char is XORed with the seed and the salt for its position. For
                        // example, with seed 93 at pos 2, the char is XORed with 93 ^ 4, which is
                        // 89.
                        out[outAt] = (char) (original ^ (base ^ salt));
                        pos++;
                        // Both seeds used are non-zero, so this branch always runs. After one
                        // char, control returns to the limit test, which gives a single pass over
                        // the chunk.
                        if (mask != 0) {
                            checking = 1;
                            break;
                        }
                        xorBase = mask;
                        target = buffer;
                        at = mask;
                    }
                }
            }
        }
    }

    /**
     * The participant and source must be non-null, or P(0) or P(1) throws
     * IllegalArgumentException. The three key parts are packed into one long that selects every
     * reflective call below. A failing call aborts construction with its own exception.
     */
    public J(@NotNull int keyHigh, @NotNull @Nullable M participant, @NotNull short keyMid, @Nullable String string, @NotNull File source, char keyLow) {
        try {
            // keyHigh fills bits 32 to 63 and keyMid's low 16 bits fill bits 16 to 31. keyLow
            // fills bits 0 to 15. For example, keyHigh 1, keyMid 2 and keyLow 3 give 0x100020003.
            // A negative keyMid is sign-extended, but the shift left by 48 drops those high bits.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Each reflective call gets its own argument key, made by XORing the packed key with a
            // fixed constant.
            long firstArgsKey = key ^ 0x205604809b3cL;
            long secondArgsKey = key ^ 0x72cbb6380210L;
            long licenseArgsKey = key ^ 0x184a935b326bL;
            long dateArgsKey = key ^ 0x3ef9a26ab7e6L;
            long flagArgsKey = key ^ 0x605d0167a110L;
            long vendorArgsKey = key ^ 0x39988f43d959L;
            long countArgsKey = key ^ 0x5150d42b5935L;
            long fallbackArgsKey = key ^ 0x20b60f1ee45aL;
            long idArgsKey = key ^ 0x789bac029b1L;
            long resourceKey = key ^ 0x11c197530800L;
            // Read once here, this decides whether a null participant date is replaced with the
            // current time and whether the count is used or computed.
            int check = P.P_3() ? 1 : 0;
            if (participant == null) {
                P(0);
            }
            if (source == null) {
                P(1);
            }
            // The pattern repeats for every call below. z.a builds the argument array from a key,
            // z.d finds the Method by id and key, and invoke runs it on the participant.
            Object[] firstArgs = com.jetbrains.codeWithMe.model.z.a(firstArgsKey);
            Method getFirstPart = com.jetbrains.codeWithMe.model.z.d(-7790499067879012337L, key);
            Object firstPart;
            try {
                // Unwrapping InvocationTargetException makes the callee's own exception propagate,
                // instead of the reflection wrapper. The outer catch then rethrows it unchanged.
                firstPart = getFirstPart.invoke(participant, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = com.jetbrains.codeWithMe.model.z.a(secondArgsKey);
            Method getSecondPart = com.jetbrains.codeWithMe.model.z.d(-7603245885122296766L, key);
            Object secondPart;
            try {
                secondPart = getSecondPart.invoke(participant, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The two results just read become the arguments of a static method (invoke with a
            // null receiver). Its return value is cast to com.intellij.ide.P.F and stored in P_2.
            Object[] licenseArgs = com.jetbrains.codeWithMe.model.z.a(licenseArgsKey, firstPart, secondPart);
            Method createLicense = com.jetbrains.codeWithMe.model.z.d(-8029523437012341837L, key);
            com.intellij.ide.P.F license;
            try {
                license = (com.intellij.ide.P.F) createLicense.invoke(null, licenseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            P_2 = license;
            // The date is read as-is and may be null. The block below picks what J stores, while
            // z_2 is formatted from this raw value.
            Object[] dateArgs = com.jetbrains.codeWithMe.model.z.a(dateArgsKey);
            Method getDate = com.jetbrains.codeWithMe.model.z.d(-7603307950673923295L, key);
            Date date;
            try {
                date = (Date) getDate.invoke(participant, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date effectiveDate;
            // When check is 0, effectiveDate is the raw date, even if null. Otherwise a null date
            // becomes new Date(). For example, with P.P_3() true and a null date, J holds the
            // construction time but z_2 is "".
            dateChosen: {
                try {
                    effectiveDate = date;
                    if (check == 0) {
                        break dateChosen;
                    }
                } catch (Throwable e) {
                    throw passThrough(e);
                }
                effectiveDate = effectiveDate != null ? date : new Date();
            }
            String formatted;
            try {
                J = effectiveDate;
                // Formatting uses the raw date, not effectiveDate, so a missing date gives an
                // empty string and never the substituted time. A new SimpleDateFormat is made for
                // each call, so no formatter is shared between threads.
                formatted = date != null
                        ? new SimpleDateFormat(decodeString(-2078639130 - -(char) -29083, -2078639130 - -(char) -26348, (int) key),
                        Locale.US).format(date) : "";
            } catch (Throwable e) {
                throw passThrough(e);
            }
            z_2 = formatted;
            Object[] flagArgs = com.jetbrains.codeWithMe.model.z.a(flagArgsKey);
            Method getFlag = com.jetbrains.codeWithMe.model.z.d(-7790256210985100120L, key);
            boolean flag;
            try {
                // The cast result is unboxed, so a null return from the participant makes
                // construction fail.
                flag = (Boolean) getFlag.invoke(participant, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            A = flag;
            Object[] vendorArgs = com.jetbrains.codeWithMe.model.z.a(vendorArgsKey);
            Method getVendor = com.jetbrains.codeWithMe.model.z.d(-7610213308252714638L, key);
            String vendor;
            try {
                vendor = (String) getVendor.invoke(participant, vendorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // B depends only on the vendor string. Whatever the library does with a null vendor
            // decides how that case behaves.
            B = PluginManagerCore.isDevelopedByJetBrains(vendor);
            Object[] countArgs = com.jetbrains.codeWithMe.model.z.a(countArgsKey);
            Method getCount = com.jetbrains.codeWithMe.model.z.d(-7603665266966078116L, key);
            int count;
            try {
                // Unboxed from Integer, so a null count fails construction.
                count = (Integer) getCount.invoke(participant, countArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // There are three outcomes. If keyMid is non-negative and check is 0, F is never
            // assigned and stays 0. If the chosen test value is non-zero, F gets the count read
            // above. Otherwise the count is recomputed from a stored date. For example, with
            // keyMid 5, check 1 and count 7, F becomes 7. With count 0 instead, the recompute
            // runs.
            countAssigned: {
                countLoaded: {
                    try {
                        int test = check;
                        // With a negative keyMid, test stays equal to check. So F gets the count
                        // when check is 1, and the recompute runs when check is 0.
                        if (keyMid >= 0) {
                            if (test == 0) {
                                break countAssigned;
                            }
                            test = count;
                        }
                        if (test != 0) {
                            break countLoaded;
                        }
                    } catch (Throwable e) {
                        throw passThrough(e);
                    }
                    // The count read above is kept when computing it from the date fails.
                    try {
                        // The stored value read here is the one later cast to Date for h.
                        // Computing from it is a static call, and any failure is swallowed so the
                        // earlier count survives.
                        Object[] fallbackArgs = com.jetbrains.codeWithMe.model.z.a(com.jetbrains.codeWithMe.model.z.c(-7603704724430318517L,
                                key).get(this), fallbackArgsKey);
                        Method computeCount = com.jetbrains.codeWithMe.model.z.d(-7786681720223912282L, key);
                        try {
                            count = (Integer) computeCount.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {}
                }
                // Reached both after a non-zero test and after the recompute attempt, so F always
                // gets either the participant's count or the recomputed one.
                F = count;
            }
            // This reads back from this instance the value h later casts to com.intellij.ide.P.F.
            // An id string is taken from it to name the file below.
            Object storedLicense = com.jetbrains.codeWithMe.model.z.c(-7603350254248914279L, key).get(this);
            Object[] idArgs = com.jetbrains.codeWithMe.model.z.a(idArgsKey);
            Method getId = com.jetbrains.codeWithMe.model.z.d(-7836856319315874752L, key);
            String id;
            try {
                id = (String) getId.invoke(storedLicense, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The file name is the decoded prefix, then the id, then the decoded suffix, resolved
            // under source and made absolute. It no longer depends on the process working
            // directory.
            String absolutePath = new File(source,
                    decodeString(-2078639130 - -(char) -29084, -2078639130 - -(char) -30805, (int) key) + id
                    + decodeString(-2078639130 - -(char) -29085, -2078639130 - -(char) -5926, (int) key)).getAbsolutePath();
            // Every value passed here is read from this instance after all the assignments above.
            // The stored date is passed twice, and so is the absolute path.
            h = new com.intellij.ide.P.J.z((com.intellij.ide.P.F) com.jetbrains.codeWithMe.model.z.c(-7603350254248914279L,
                    key).get(this), (Date) com.jetbrains.codeWithMe.model.z.c(-7603704724430318517L, key).get(this),
                    (Date) com.jetbrains.codeWithMe.model.z.c(-7603704724430318517L, key).get(this), string, absolutePath,
                    resourceKey, absolutePath);
        } catch (Throwable thrown) {
            // Any failure during construction, checked or not, leaves the constructor undeclared
            // through sneakyThrow. No half-built instance escapes.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a stored boolean chosen by a fixed id together with the caller's key.
     */
    @Override
    public boolean P_3(long key) {
        try {
            return com.jetbrains.codeWithMe.model.z.c(-5601700409868405315L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Packs the three key parts the same way the constructor does, then reads a stored boolean
     * with a different id than P_3.
     */
    @Override
    public boolean A_3(int keyHigh, short keyMid, char keyLow) {
        try {
            return com.jetbrains.codeWithMe.model.z.c(558249082743750007L,
                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).getBoolean(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a PC for the given name from the stored value's id and the stored date, passed twice.
     * Any failure, including a bad key, returns null instead of throwing, so callers must handle
     * null.
     */
    @Override
    public com.intellij.P.P.A P(String name, long key) {
        // entryKey is passed into PC, not used for a lookup here.
        long idArgsKey = key ^ 0x7996f2947315L;
        long entryKey = key ^ 0x2a0108eb40ceL;
        try {
            Object storedLicense = com.jetbrains.codeWithMe.model.z.c(-3684218113986246595L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.z.a(idArgsKey);
            Method getId = com.jetbrains.codeWithMe.model.z.d(-3919931929688623388L, key);
            String id;
            try {
                id = (String) getId.invoke(storedLicense, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new PC(name, id, entryKey, (Date) com.jetbrains.codeWithMe.model.z.c(-3684427414549868817L, key).get(this),
                    (Date) com.jetbrains.codeWithMe.model.z.c(-3684427414549868817L, key).get(this));
        } catch (Throwable e) {
            // Catching Throwable here also swallows errors raised by the reflective calls, so a
            // null result does not say which step failed.
            return null;
        }
    }

    /**
     * Only builds a Pj. The arguments are passed through in a different order, and entryKey is
     * XORed with a constant before it reaches the constructor.
     */
    @Override
    public Pj P(String name, long key, String first, String second, int number, long entryKey, String third, String fourth, String fifth) {
        return new Pj(name, key, first, entryKey ^ 0x56a69eb89c71L, second, number, third, fourth, fifth);
    }

    /**
     * The returned check uses a fixed key built into the lambda, not one from the caller. It needs
     * an instance, because some lookups read values stored on it.
     */
    @Override
    public H P() {
        return item -> {
            try {
                // Every id and argument key in the lambda is derived from this one constant, so it
                // must match the ids used below.
                long key = 27638041276605L;
                long checkArgsKey = key ^ 0xeee27a8fa94L;
                long packedKey = key ^ 0x230af55451a1L;
                // This unpacks the long into the three parts that the constructor's packing
                // expression combines: bits 32 to 63, bits 16 to 31 and bits 0 to 15. The parts go
                // to calls that take a split key.
                int keyHigh = (int) (packedKey >>> 32);
                int keyMid = (int) (packedKey << 32 >>> 48);
                int keyLow = (int) (packedKey << 48 >>> 48);
                long idArgsKey = key ^ 0x55613a854b45L;
                long matchArgsKey = key ^ 0x6ec61bda3dbbL;
                long dateArgsKey = key ^ 0x7f56221491c9L;
                long faultKey = key ^ 0x1ad7e9fd58bbL;
                long entryPackedKey = key ^ 0x5763c47ed0a8L;
                int entryKeyHigh = (int) (entryPackedKey >>> 32);
                int entryKeyMid = (int) (entryPackedKey << 32 >>> 48);
                int entryKeyLow = (int) (entryPackedKey << 48 >>> 48);
                long textArgsKey = key ^ 0x58b42fc149a4L;
                long valueArgsKey = key ^ 0xd375464b5dL;
                long licenseArgsKey = key ^ 0x27df84b3b70cL;
                long hashArgsKey = key ^ 0x398b2a6f59aeL;
                // When P.A() returns true, each stage returns or skips at once. The lambda then
                // returns whether item is a Pm, without calling anything on it.
                boolean shortcut = P.A();
                boolean result;
                markerChecked: {
                    notMarker: {
                        v error;
                        v failure;
                        markerFailed: {
                            v caught;
                            markerCaught: {
                                try {
                                    if (false) {
                                        throw (v) null;
                                    }
                                    // The Pm case comes first. If item is not a Pm, control goes
                                    // to the Ag test below.
                                    result = item instanceof Pm;
                                    if (shortcut) {
                                        break markerChecked;
                                    }
                                    if (!result) {
                                        break notMarker;
                                    }
                                } catch (v inner) {
                                    try {
                                        throw passThrough(inner);
                                    } catch (v nested) {
                                        caught = nested;
                                        break markerCaught;
                                    }
                                }
                                try {
                                    boolean valid;
                                    try {
                                        Object[] args = com.jetbrains.codeWithMe.model.z.a(checkArgsKey);
                                        Method check = com.jetbrains.codeWithMe.model.z.d(-1025074432085230583L, key);
                                        try {
                                            // For a Pm, a boolean method is called on the item. A
                                            // false result makes the check return true, and a true
                                            // result leads to the Pc thrown below.
                                            valid = (Boolean) check.invoke(item, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (shortcut) {
                                            return valid;
                                        }
                                    } catch (v inner) {
                                        caught = inner;
                                        break markerCaught;
                                    }
                                    if (!valid) {
                                        valid = true;
                                        return valid;
                                    }
                                } catch (v inner) {
                                    error = inner;
                                    break markerFailed;
                                }
                                try {
                                    // Thrown when the Pm's method returned true. It propagates out
                                    // of the lambda unchanged.
                                    throw new Pc();
                                } catch (v inner) {
                                    failure = inner;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                throw passThrough(caught);
                            } catch (v inner) {
                                error = inner;
                            }
                        }
                        try {
                            throw passThrough(error);
                        } catch (v caught) {
                            failure = caught;
                        }
                        throw passThrough(failure);
                    }
                    // Reached only for items that are not a Pm. result now records whether item is
                    // an Ag.
                    result = item instanceof Ag;
                }
                candidateChecked: {
                    notCandidate: {
                        try {
                            if (false) {
                                throw (v) null;
                            }
                            if (shortcut) {
                                break candidateChecked;
                            }
                            if (!result) {
                                break notCandidate;
                            }
                        } catch (v error) {
                            throw passThrough(error);
                        }
                        // Safe to cast because result was true from the instanceof test and
                        // shortcut was false.
                        Ag candidate = (Ag) item;
                        boolean equals;
                        matchDone: {
                            matched: {
                                v error;
                                try {
                                    Boolean expected = Boolean.TRUE;
                                    // A matcher is taken from the candidate using the split key.
                                    // It is then asked to match an r built from the id of the
                                    // stored value.
                                    Object[] args = com.jetbrains.codeWithMe.model.z.a(keyHigh, (short) keyMid, (char) keyLow);
                                    Method getMatcher = com.jetbrains.codeWithMe.model.z.d(-1024767759667905339L, key);
                                    Object matcher;
                                    try {
                                        matcher = getMatcher.invoke(candidate, args);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object storedLicense = com.jetbrains.codeWithMe.model.z.c(-824392022069907347L, key).get(this);
                                    Object[] idArgs = com.jetbrains.codeWithMe.model.z.a(idArgsKey);
                                    Method getId = com.jetbrains.codeWithMe.model.z.d(-1024086940655055180L, key);
                                    String id;
                                    try {
                                        id = (String) getId.invoke(storedLicense, idArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] matchArgs = com.jetbrains.codeWithMe.model.z.a(matchArgsKey, new r(id));
                                    Method match = com.jetbrains.codeWithMe.model.z.d(-1024664037102228849L, key);
                                    Object matchResult;
                                    try {
                                        matchResult = match.invoke(matcher, matchArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Comparing with Boolean.TRUE handles a null or non-Boolean
                                    // match result as a mismatch, instead of throwing a
                                    // ClassCastException.
                                    equals = expected.equals(matchResult);
                                    if (shortcut) {
                                        break matchDone;
                                    }
                                    if (equals) {
                                        break matched;
                                    }
                                } catch (v failure) {
                                    try {
                                        throw passThrough(failure);
                                    } catch (v caught) {
                                        error = caught;
                                        throw passThrough(error);
                                    }
                                }
                                // A candidate whose matcher rejects the id fails with a PS
                                // carrying a decoded message.
                                try {
                                    throw new PS(decodeString(73268130 + 27930, -73268130 - 28434, (int) key));
                                } catch (v failure) {
                                    error = failure;
                                }
                                throw passThrough(error);
                            }
                            // This is the same boolean method used for Pm items. Its result
                            // decides whether the candidate passes or goes on to the checks below.
                            Object[] args = com.jetbrains.codeWithMe.model.z.a(checkArgsKey);
                            Method check = com.jetbrains.codeWithMe.model.z.d(-1025074432085230583L, key);
                            try {
                                equals = (Boolean) check.invoke(item, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        v error;
                        v failure;
                        expiredCheck: {
                            try {
                                if (false) {
                                    throw (v) null;
                                }
                                if (shortcut) {
                                    return equals;
                                }
                                // A false result means the candidate is accepted and the lambda
                                // returns true. Every other path for an Ag ends by throwing.
                                if (!equals) {
                                    equals = true;
                                    return equals;
                                }
                            } catch (v caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (v inner) {
                                    error = inner;
                                    break expiredCheck;
                                }
                            }
                            notBlocked: {
                                try {
                                    try {
                                        Boolean expected = Boolean.TRUE;
                                        Object[] args = com.jetbrains.codeWithMe.model.z.a(keyHigh, (short) keyMid, (char) keyLow);
                                        Method getMatcher = com.jetbrains.codeWithMe.model.z.d(-1024767759667905339L, key);
                                        Object matcher;
                                        try {
                                            matcher = getMatcher.invoke(candidate, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // A new matcher is taken and asked to match a fresh Pn. A
                                        // TRUE result throws Pc, and anything else goes on to the
                                        // date read below.
                                        Object[] matchArgs = com.jetbrains.codeWithMe.model.z.a(matchArgsKey, new Pn());
                                        Method match = com.jetbrains.codeWithMe.model.z.d(-1024664037102228849L, key);
                                        Object matchResult;
                                        try {
                                            matchResult = match.invoke(matcher, matchArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (!expected.equals(matchResult)) {
                                            break notBlocked;
                                        }
                                    } catch (v caught) {
                                        error = caught;
                                        break expiredCheck;
                                    }
                                    throw new Pc();
                                } catch (v caught) {
                                    failure = caught;
                                    throw passThrough(failure);
                                }
                            }
                            // The item's date is read and carried in the PF thrown next, together
                            // with a key derived from the fixed constant.
                            Object[] args = com.jetbrains.codeWithMe.model.z.a(dateArgsKey);
                            Method getDate = com.jetbrains.codeWithMe.model.z.d(-959248282378871083L, key);
                            Date date;
                            try {
                                date = (Date) getDate.invoke(item, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Reached only when the Pn match did not return TRUE. This is the last
                            // outcome for an Ag.
                            throw new PF(faultKey, date);
                        }
                        try {
                            throw passThrough(error);
                        } catch (v caught) {
                            failure = caught;
                        }
                        throw passThrough(failure);
                    }
                    // Reached only for items that are neither Pm nor Ag.
                    result = item instanceof Pj;
                }
                try {
                    if (false) {
                        throw (v) null;
                    }
                    if (shortcut) {
                        return result;
                    }
                    // An item of none of the three types is rejected with false and is never
                    // thrown on.
                    if (!result) {
                        result = false;
                        return result;
                    }
                } catch (v error) {
                    throw passThrough(error);
                }
                Pj entry = (Pj) item;
                try {
                    // The Pj must first pass its own check with the split key. If it fails, the
                    // lambda returns false before its text is parsed.
                    Object[] args = com.jetbrains.codeWithMe.model.z.a(entryKeyHigh, (short) entryKeyMid, (char) entryKeyLow);
                    Method isValid = com.jetbrains.codeWithMe.model.z.d(-1069320340081105964L, key);
                    try {
                        result = (Boolean) isValid.invoke(entry, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (shortcut) {
                        return result;
                    }
                    if (!result) {
                        result = false;
                        return result;
                    }
                } catch (v error) {
                    throw passThrough(error);
                }
                Object[] args = com.jetbrains.codeWithMe.model.z.a(textArgsKey);
                Method getText = com.jetbrains.codeWithMe.model.z.d(-1058775366002131779L, key);
                String text;
                try {
                    text = (String) getText.invoke(entry, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The entry's text is parsed into an AX, and one string value is read from it for
                // the comparison below.
                AX parsed = new AX(text);
                Object[] valueArgs = com.jetbrains.codeWithMe.model.z.a(valueArgsKey);
                Method getValue = com.jetbrains.codeWithMe.model.z.d(-907036330092630081L, key);
                String value;
                try {
                    value = (String) getValue.invoke(parsed, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                v error;
                valueChecked: {
                    String current;
                    try {
                        if (false) {
                            throw (v) null;
                        }
                        current = value;
                        if (!shortcut) {
                            // A null value skips the comparison and falls through to the PS thrown
                            // at the end.
                            if (current == null) {
                                break valueChecked;
                            }
                            current = value;
                        }
                    } catch (v failure) {
                        throw passThrough(failure);
                    }
                    try {
                        // The stored value is reached through a method called on this instance,
                        // not through a direct lookup. Its id is then passed to a static method
                        // that returns a string.
                        Object[] licenseArgs = com.jetbrains.codeWithMe.model.z.a(licenseArgsKey);
                        Method getLicense = com.jetbrains.codeWithMe.model.z.d(-824369228708232455L, key);
                        Object license;
                        try {
                            license = getLicense.invoke(this, licenseArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] idArgs = com.jetbrains.codeWithMe.model.z.a(idArgsKey);
                        Method getId = com.jetbrains.codeWithMe.model.z.d(-1024086940655055180L, key);
                        Object id;
                        try {
                            id = getId.invoke(license, idArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] hashArgs = com.jetbrains.codeWithMe.model.z.a(hashArgsKey, id);
                        Method hash = com.jetbrains.codeWithMe.model.z.d(-960221647104727042L, key);
                        String hashed;
                        try {
                            hashed = (String) hash.invoke(null, hashArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // current is non-null here, so equals cannot throw. A match returns false,
                        // and a mismatch falls through to the PS below.
                        result = current.equals(hashed);
                        if (shortcut) {
                            return result;
                        }
                        if (result) {
                            result = false;
                            return result;
                        }
                    } catch (v failure) {
                        try {
                            throw passThrough(failure);
                        } catch (v caught) {
                            error = caught;
                            throw passThrough(error);
                        }
                    }
                }
                try {
                    // Reached for a Pj whose value is null or does not match. The exception uses a
                    // different decoded message than the Ag failure.
                    throw new PS(decodeString(73268130 + 27929, 73268130 + 31218, (int) key));
                } catch (v failure) {
                    error = failure;
                }
                throw passThrough(error);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        };
    }

    /**
     * Returns the stored Br for the packed key. The value is cast without a null check.
     */
    @Override
    public Br P_4(int keyHigh, short keyMid, char keyLow) {
        try {
            return (Br) com.jetbrains.codeWithMe.model.z.c(-5492122279233029394L,
                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a stored int for the packed key, read directly as a primitive.
     */
    @Override
    public int P(int keyHigh, short keyMid, char keyLow) {
        try {
            return com.jetbrains.codeWithMe.model.z.c(-2339974723968160943L,
                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).getInt(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the stored com.intellij.ide.P.F value. When key is positive and that value is null,
     * a static method is first invoked with arguments built from 2. The null is still returned if
     * that call comes back normally.
     */
    @Override
    @NotNull
    public com.intellij.ide.P.F P_5(long key) {
        try {
            try {
                com.intellij.ide.P.F license = (com.intellij.ide.P.F) com.jetbrains.codeWithMe.model.z.c(4864745274148964193L,
                        key).get(this);
                // A key of 0 or below skips the null report, so the @NotNull promise is checked
                // only for positive keys.
                if (key > 0L && license == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.z.a(2);
                    Method reportNull = com.jetbrains.codeWithMe.model.z.d(4864633252629449913L, key);
                    try {
                        reportNull.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return license;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the stored Date. The null report runs for any non-negative key, including 0, unlike
     * the positive-only test in P_5.
     */
    @Override
    @NotNull
    public Date P(long key) {
        try {
            try {
                Date date = (Date) com.jetbrains.codeWithMe.model.z.c(322339598414546504L, key).get(this);
                if (key >= 0L && date == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.z.a(3);
                    Method reportNull = com.jetbrains.codeWithMe.model.z.d(322513022720101186L, key);
                    try {
                        reportNull.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Throws for a null argument (kinds 0 and 1) or a null result (kinds 2 and 3).
    private static void P(int kind) {
        // A fixed key selects all the decoded strings, so the messages do not depend on any caller
        // key.
        try {
            long key = 119734537440634L;
            // Only the path where P.A() returns false is traced in these comments. On that path,
            // kinds 0 and 1 fill three format arguments, and kinds 2 and 3 fill two.
            boolean shortcut = P.A();
            String format;
            formatChosen: {
                try {
                    // Kinds 2 and 3 share one format string, and every other kind uses a second
                    // one.
                    switch (kind) {
                        case 2:
                        case 3:
                            break;
                        default:
                            format = decodeString(560848530 - 2325, 560848530 + 5689, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                format = decodeString(560848530 - 2324, 560848530 + 833, (int) key);
            }
            int size;
            sizeChosen: {
                IllegalArgumentException e;
                try {
                    // When shortcut is false, kinds 2 and 3 get a two-slot array and every other
                    // kind gets three. For example, kind 0 gives size 3 and kind 3 gives size 2.
                    size = kind;
                    if (shortcut) {
                        break sizeChosen;
                    }
                    switch (size) {
                        case 2:
                        case 3:
                            size = 2;
                            break sizeChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException failure) {
                    try {
                        throw passThrough(failure);
                    } catch (IllegalArgumentException caught) {
                        e = caught;
                        throw passThrough(e);
                    }
                }
                try {
                    size = 3;
                    break sizeChosen;
                } catch (IllegalArgumentException failure) {
                    e = failure;
                }
                throw passThrough(e);
            }
            Object[] args;
            argsFilled: {
                IllegalArgumentException e;
                resultCase: {
                    IllegalArgumentException failure;
                    fillFailed: {
                        fileCase: {
                            IllegalArgumentException caught;
                            firstFailed: {
                                try {
                                    args = new Object[size];
                                    if (shortcut) {
                                        break argsFilled;
                                    }
                                    // The first argument depends on the kind: kind 0 keeps the
                                    // default text, kind 1 gets its own text, and kinds 2 and 3
                                    // share a third.
                                    switch (kind) {
                                        case 1:
                                            break fileCase;
                                        case 2:
                                        case 3:
                                            break resultCase;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException inner) {
                                    try {
                                        throw passThrough(inner);
                                    } catch (IllegalArgumentException nested) {
                                        caught = nested;
                                        break firstFailed;
                                    }
                                }
                                try {
                                    try {
                                        args[0] = decodeString(560848530 - 2323, 560848530 + 4397, (int) key);
                                        if (shortcut) {
                                            break fileCase;
                                        }
                                        break argsFilled;
                                    } catch (IllegalArgumentException inner) {
                                        caught = inner;
                                    }
                                } catch (IllegalArgumentException inner) {
                                    failure = inner;
                                    break fillFailed;
                                }
                            }
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException inner) {
                                failure = inner;
                                break fillFailed;
                            }
                        }
                        try {
                            try {
                                args[0] = decodeString(560848530 - 2338, 560848530 - 9544, (int) key);
                                if (shortcut) {
                                    break resultCase;
                                }
                                break argsFilled;
                            } catch (IllegalArgumentException inner) {
                                failure = inner;
                            }
                        } catch (IllegalArgumentException inner) {
                            e = inner;
                            throw passThrough(e);
                        }
                    }
                    try {
                        throw passThrough(failure);
                    } catch (IllegalArgumentException inner) {
                        e = inner;
                        throw passThrough(e);
                    }
                }
                try {
                    args[0] = decodeString(560848530 - 2337, 560848530 - 22176, (int) key);
                    break argsFilled;
                } catch (IllegalArgumentException failure) {
                    e = failure;
                }
                throw passThrough(e);
            }
            secondFilled: {
                IllegalArgumentException e;
                lastResultCase: {
                    IllegalArgumentException failure;
                    secondFailed: {
                        try {
                            // Kind 2 gets one second argument and kind 3 another. Kinds 0 and 1
                            // share a single second argument.
                            switch (kind) {
                                case 2:
                                    break;
                                case 3:
                                    break lastResultCase;
                                default:
                                    args[1] = decodeString(560848530 - 2336, -560848530 - -16941, (int) key);
                                    if (shortcut) {
                                        break;
                                    }
                                    break secondFilled;
                            }
                        } catch (IllegalArgumentException inner) {
                            try {
                                throw passThrough(inner);
                            } catch (IllegalArgumentException nested) {
                                failure = nested;
                                break secondFailed;
                            }
                        }
                        try {
                            try {
                                args[1] = decodeString(560848530 - 2335, 560848530 - 20054, (int) key);
                                if (shortcut) {
                                    break lastResultCase;
                                }
                                break secondFilled;
                            } catch (IllegalArgumentException inner) {
                                failure = inner;
                            }
                        } catch (IllegalArgumentException inner) {
                            e = inner;
                            throw passThrough(e);
                        }
                    }
                    try {
                        throw passThrough(failure);
                    } catch (IllegalArgumentException inner) {
                        e = inner;
                        throw passThrough(e);
                    }
                }
                try {
                    args[1] = decodeString(560848530 - 2334, 560848530 - 23295, (int) key);
                    break secondFilled;
                } catch (IllegalArgumentException failure) {
                    e = failure;
                }
                throw passThrough(e);
            }
            try {
                // Only kinds 0 and 1 have a third slot. Writing here for kinds 2 or 3 would
                // overflow their two-slot array, which is why they skip it.
                switch (kind) {
                    case 2:
                    case 3:
                        break;
                    default:
                        args[2] = decodeString(560848530 - 2333, -560848530 - -9655, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException failure) {
                    throw passThrough(failure);
                }
            }
            RuntimeException error;
            created: {
                String message;
                try {
                    // The decoded format must expect as many arguments as the array holds for the
                    // kind, or String.format throws or leaves values unused.
                    message = String.format(format, args);
                    switch (kind) {
                        case 2:
                        case 3:
                            break;
                        default:
                            // Kinds other than 2 and 3 report a null argument, so they use
                            // IllegalArgumentException.
                            error = new IllegalArgumentException(message);
                            break created;
                    }
                } catch (IllegalArgumentException failure) {
                    throw passThrough(failure);
                }
                // Kinds 2 and 3 report a null result, so they use IllegalStateException.
                error = new IllegalStateException(message);
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged. So throw passThrough(e) rethrows the same exception with its
     * original stack trace.
     */
    private static Throwable passThrough(Throwable e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int index, int seed, int key) {
        // The slot uses only the low 16 bits of index XOR key XOR a constant. It must land in 0 to
        // 13, since the table and cache hold 14 entries each. For example, low bits 0x9805 give
        // slot 0x9805 ^ 0x9802, which is 7.
        int slot = (index ^ key ^ 0xffff9802) & 0xffff;
        // Each slot is decoded at most once per stored value, and later calls return the cached
        // string. If two threads race here, each stores an interned string with the same text.
        if (cache[slot] == null) {
            char[] chars = strings[slot].toCharArray();
            int shift;
            // The low byte of the first stored char selects the offset subtracted from both
            // starting keys. Each value from 0 to 254 has its own case.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 203;
                    break;
                case 1:
                    shift = 38;
                    break;
                case 2:
                    shift = 197;
                    break;
                case 3:
                    shift = 58;
                    break;
                case 4:
                    shift = 80;
                    break;
                case 5:
                    shift = 89;
                    break;
                case 6:
                    shift = 39;
                    break;
                case 7:
                    shift = 198;
                    break;
                case 8:
                    shift = 208;
                    break;
                case 9:
                    shift = 55;
                    break;
                case 10:
                    shift = 251;
                    break;
                case 11:
                    shift = 228;
                    break;
                case 12:
                    shift = 28;
                    break;
                case 13:
                    shift = 21;
                    break;
                case 14:
                    shift = 248;
                    break;
                case 15:
                    shift = 48;
                    break;
                case 16:
                    shift = 147;
                    break;
                case 17:
                    shift = 193;
                    break;
                case 18:
                    shift = 77;
                    break;
                case 19:
                    shift = 210;
                    break;
                case 20:
                    shift = 154;
                    break;
                case 21:
                    shift = 13;
                    break;
                case 22:
                    shift = 56;
                    break;
                case 23:
                    shift = 118;
                    break;
                case 24:
                    shift = 26;
                    break;
                case 25:
                    shift = 73;
                    break;
                case 26:
                    shift = 140;
                    break;
                case 27:
                    shift = 91;
                    break;
                case 28:
                    shift = 151;
                    break;
                case 29:
                    shift = 150;
                    break;
                case 30:
                    shift = 226;
                    break;
                case 31:
                    shift = 220;
                    break;
                case 32:
                    shift = 9;
                    break;
                case 33:
                    shift = 0;
                    break;
                case 34:
                    shift = 59;
                    break;
                case 35:
                    shift = 169;
                    break;
                case 36:
                    shift = 107;
                    break;
                case 37:
                    shift = 121;
                    break;
                case 38:
                    shift = 108;
                    break;
                case 39:
                    shift = 209;
                    break;
                case 40:
                    shift = 136;
                    break;
                case 41:
                    shift = 36;
                    break;
                case 42:
                    shift = 1;
                    break;
                case 43:
                    shift = 124;
                    break;
                case 44:
                    shift = 187;
                    break;
                case 45:
                    shift = 127;
                    break;
                case 46:
                    shift = 122;
                    break;
                case 47:
                    shift = 189;
                    break;
                case 48:
                    shift = 42;
                    break;
                case 49:
                    shift = 222;
                    break;
                case 50:
                    shift = 221;
                    break;
                case 51:
                    shift = 214;
                    break;
                case 52:
                    shift = 141;
                    break;
                case 53:
                    shift = 201;
                    break;
                case 54:
                    shift = 94;
                    break;
                case 55:
                    shift = 70;
                    break;
                case 56:
                    shift = 63;
                    break;
                case 57:
                    shift = 171;
                    break;
                case 58:
                    shift = 145;
                    break;
                case 59:
                    shift = 43;
                    break;
                case 60:
                    shift = 69;
                    break;
                case 61:
                    shift = 44;
                    break;
                case 62:
                    shift = 110;
                    break;
                case 63:
                    shift = 216;
                    break;
                case 64:
                    shift = 194;
                    break;
                case 65:
                    shift = 6;
                    break;
                case 66:
                    shift = 29;
                    break;
                case 67:
                    shift = 100;
                    break;
                case 68:
                    shift = 50;
                    break;
                case 69:
                    shift = 101;
                    break;
                case 70:
                    shift = 152;
                    break;
                case 71:
                    shift = 225;
                    break;
                case 72:
                    shift = 246;
                    break;
                case 73:
                    shift = 92;
                    break;
                case 74:
                    shift = 61;
                    break;
                case 75:
                    shift = 3;
                    break;
                case 76:
                    shift = 139;
                    break;
                case 77:
                    shift = 227;
                    break;
                case 78:
                    shift = 191;
                    break;
                case 79:
                    shift = 14;
                    break;
                case 80:
                    shift = 178;
                    break;
                case 81:
                    shift = 132;
                    break;
                case 82:
                    shift = 229;
                    break;
                case 83:
                    shift = 181;
                    break;
                case 84:
                    shift = 202;
                    break;
                case 85:
                    shift = 162;
                    break;
                case 86:
                    shift = 79;
                    break;
                case 87:
                    shift = 40;
                    break;
                case 88:
                    shift = 190;
                    break;
                case 89:
                    shift = 234;
                    break;
                case 90:
                    shift = 240;
                    break;
                case 91:
                    shift = 212;
                    break;
                case 92:
                    shift = 7;
                    break;
                case 93:
                    shift = 149;
                    break;
                case 94:
                    shift = 88;
                    break;
                case 95:
                    shift = 97;
                    break;
                case 96:
                    shift = 242;
                    break;
                case 97:
                    shift = 37;
                    break;
                case 98:
                    shift = 148;
                    break;
                case 99:
                    shift = 104;
                    break;
                case 100:
                    shift = 160;
                    break;
                case 101:
                    shift = 19;
                    break;
                case 102:
                    shift = 83;
                    break;
                case 103:
                    shift = 232;
                    break;
                case 104:
                    shift = 72;
                    break;
                case 105:
                    shift = 112;
                    break;
                case 106:
                    shift = 218;
                    break;
                case 107:
                    shift = 109;
                    break;
                case 108:
                    shift = 245;
                    break;
                case 109:
                    shift = 156;
                    break;
                case 110:
                    shift = 239;
                    break;
                case 111:
                    shift = 75;
                    break;
                case 112:
                    shift = 64;
                    break;
                case 113:
                    shift = 213;
                    break;
                case 114:
                    shift = 84;
                    break;
                case 115:
                    shift = 23;
                    break;
                case 116:
                    shift = 185;
                    break;
                case 117:
                    shift = 18;
                    break;
                case 118:
                    shift = 27;
                    break;
                case 119:
                    shift = 131;
                    break;
                case 120:
                    shift = 254;
                    break;
                case 121:
                    shift = 135;
                    break;
                case 122:
                    shift = 217;
                    break;
                case 123:
                    shift = 2;
                    break;
                case 124:
                    shift = 204;
                    break;
                case 125:
                    shift = 143;
                    break;
                case 126:
                    shift = 172;
                    break;
                case 127:
                    shift = 215;
                    break;
                case 128:
                    shift = 87;
                    break;
                case 129:
                    shift = 241;
                    break;
                case 130:
                    shift = 53;
                    break;
                case 131:
                    shift = 219;
                    break;
                case 132:
                    shift = 133;
                    break;
                case 133:
                    shift = 49;
                    break;
                case 134:
                    shift = 155;
                    break;
                case 135:
                    shift = 192;
                    break;
                case 136:
                    shift = 159;
                    break;
                case 137:
                    shift = 113;
                    break;
                case 138:
                    shift = 153;
                    break;
                case 139:
                    shift = 129;
                    break;
                case 140:
                    shift = 137;
                    break;
                case 141:
                    shift = 196;
                    break;
                case 142:
                    shift = 223;
                    break;
                case 143:
                    shift = 205;
                    break;
                case 144:
                    shift = 249;
                    break;
                case 145:
                    shift = 138;
                    break;
                case 146:
                    shift = 168;
                    break;
                case 147:
                    shift = 103;
                    break;
                case 148:
                    shift = 82;
                    break;
                case 149:
                    shift = 134;
                    break;
                case 150:
                    shift = 62;
                    break;
                case 151:
                    shift = 16;
                    break;
                case 152:
                    shift = 98;
                    break;
                case 153:
                    shift = 207;
                    break;
                case 154:
                    shift = 54;
                    break;
                case 155:
                    shift = 90;
                    break;
                case 156:
                    shift = 128;
                    break;
                case 157:
                    shift = 230;
                    break;
                case 158:
                    shift = 93;
                    break;
                case 159:
                    shift = 164;
                    break;
                case 160:
                    shift = 235;
                    break;
                case 161:
                    shift = 247;
                    break;
                case 162:
                    shift = 166;
                    break;
                case 163:
                    shift = 51;
                    break;
                case 164:
                    shift = 165;
                    break;
                case 165:
                    shift = 99;
                    break;
                case 166:
                    shift = 200;
                    break;
                case 167:
                    shift = 170;
                    break;
                case 168:
                    shift = 206;
                    break;
                case 169:
                    shift = 236;
                    break;
                case 170:
                    shift = 65;
                    break;
                case 171:
                    shift = 114;
                    break;
                case 172:
                    shift = 179;
                    break;
                case 173:
                    shift = 115;
                    break;
                case 174:
                    shift = 20;
                    break;
                case 175:
                    shift = 46;
                    break;
                case 176:
                    shift = 47;
                    break;
                case 177:
                    shift = 81;
                    break;
                case 178:
                    shift = 157;
                    break;
                case 179:
                    shift = 85;
                    break;
                case 180:
                    shift = 123;
                    break;
                case 181:
                    shift = 144;
                    break;
                case 182:
                    shift = 12;
                    break;
                case 183:
                    shift = 146;
                    break;
                case 184:
                    shift = 117;
                    break;
                case 185:
                    shift = 24;
                    break;
                case 186:
                    shift = 78;
                    break;
                case 187:
                    shift = 31;
                    break;
                case 188:
                    shift = 173;
                    break;
                case 189:
                    shift = 211;
                    break;
                case 190:
                    shift = 102;
                    break;
                case 191:
                    shift = 76;
                    break;
                case 192:
                    shift = 199;
                    break;
                case 193:
                    shift = 74;
                    break;
                case 194:
                    shift = 255;
                    break;
                case 195:
                    shift = 106;
                    break;
                case 196:
                    shift = 175;
                    break;
                case 197:
                    shift = 57;
                    break;
                case 198:
                    shift = 182;
                    break;
                case 199:
                    shift = 252;
                    break;
                case 200:
                    shift = 116;
                    break;
                case 201:
                    shift = 163;
                    break;
                case 202:
                    shift = 25;
                    break;
                case 203:
                    shift = 126;
                    break;
                case 204:
                    shift = 66;
                    break;
                case 205:
                    shift = 45;
                    break;
                case 206:
                    shift = 125;
                    break;
                case 207:
                    shift = 11;
                    break;
                case 208:
                    shift = 96;
                    break;
                case 209:
                    shift = 250;
                    break;
                case 210:
                    shift = 176;
                    break;
                case 211:
                    shift = 243;
                    break;
                case 212:
                    shift = 186;
                    break;
                case 213:
                    shift = 86;
                    break;
                case 214:
                    shift = 35;
                    break;
                case 215:
                    shift = 67;
                    break;
                case 216:
                    shift = 95;
                    break;
                case 217:
                    shift = 167;
                    break;
                case 218:
                    shift = 4;
                    break;
                case 219:
                    shift = 244;
                    break;
                case 220:
                    shift = 224;
                    break;
                case 221:
                    shift = 105;
                    break;
                case 222:
                    shift = 233;
                    break;
                case 223:
                    shift = 120;
                    break;
                case 224:
                    shift = 119;
                    break;
                case 225:
                    shift = 130;
                    break;
                case 226:
                    shift = 253;
                    break;
                case 227:
                    shift = 60;
                    break;
                case 228:
                    shift = 5;
                    break;
                case 229:
                    shift = 34;
                    break;
                case 230:
                    shift = 33;
                    break;
                case 231:
                    shift = 142;
                    break;
                case 232:
                    shift = 15;
                    break;
                case 233:
                    shift = 238;
                    break;
                case 234:
                    shift = 237;
                    break;
                case 235:
                    shift = 52;
                    break;
                case 236:
                    shift = 188;
                    break;
                case 237:
                    shift = 184;
                    break;
                case 238:
                    shift = 10;
                    break;
                case 239:
                    shift = 177;
                    break;
                case 240:
                    shift = 158;
                    break;
                case 241:
                    shift = 174;
                    break;
                case 242:
                    shift = 68;
                    break;
                case 243:
                    shift = 8;
                    break;
                case 244:
                    shift = 32;
                    break;
                case 245:
                    shift = 161;
                    break;
                case 246:
                    shift = 111;
                    break;
                case 247:
                    shift = 231;
                    break;
                case 248:
                    shift = 195;
                    break;
                case 249:
                    shift = 183;
                    break;
                case 250:
                    shift = 17;
                    break;
                case 251:
                    shift = 22;
                    break;
                case 252:
                    shift = 41;
                    break;
                case 253:
                    shift = 30;
                    break;
                case 254:
                    shift = 71;
                    break;
                // Only a first char with low byte 255 reaches this default, because the cases
                // above cover 0 through 254.
                default:
                    shift = 180;
                    break;
            }
            int offset = shift;
            int mixed;
            // The even key starts from the low byte of seed XOR key minus the offset, wrapped into
            // 0 to 255. For example, a low byte of 10 and an offset of 20 give -10, which becomes
            // 246.
            int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key is built the same way from bits 8 to 15 of seed XOR key.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys. Each key changes only after a char
            // of its own parity, so the two never affect each other.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and then XORed with the char
                    // just decoded, so each step depends on the decoded text before it. For
                    // example, 1 rotates to 32.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Only the decoded string is cached. The encoded entry in strings is left unchanged,
            // so later calls rely on the cache and never decode twice.
            cache[slot] = new String(chars).intern();
        }
        return cache[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is removed at runtime, so the original Throwable is thrown
        // as-is. Callers write throw sneakyThrow(e) so the compiler sees a statement that cannot
        // complete normally.
        throw (T) thrown;
    }
}
