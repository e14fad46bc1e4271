/*
 * Runs a multi-round randomized test on a BigInteger and reports the outcome as a PrimeResult.
 * Each BigInteger operation, comparison and result factory in generatePrime is reached as a Method
 * that ReflectionAccess resolves from a numeric id plus the caller's seed. Class loading runs the
 * static block once, which fills a four-entry encoded string table and three BigInteger constants;
 * decode turns one table entry into message text on first use and caches it. generatePrime
 * validates keySize, random and rounds, handles two early outcomes decided from keySize alone, and
 * derives exponentBase, bound, shift and oddPart. It then draws up to rounds samples from the
 * given SecureRandom; a sample can end the search with a result, be accepted so the next round
 * starts, or raise.
 */
package com.jetbrains.core.api.impl.math.primes;

import com.intellij.ide.account.Account;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Abstract with only static members, so it is used through the class itself. All static state is
 * written once during class initialization and only read afterwards, except decodedCache, whose
 * slots fill later.
 */
public abstract class PrimeGenerator {
    /**
     * Assigned once, from the static reflective call the static block makes with argument 1L; the
     * cast requires that call to return a BigInteger.
     */
    private static final BigInteger constantOne;
    /**
     * Assigned once from the same reflective call with argument 2L, using the same method id and
     * key as the 1L call.
     */
    private static final BigInteger constantTwo;
    /**
     * Assigned once from the same reflective call with argument 3L, the last step before the
     * static block ends.
     */
    private static final BigInteger constantThree;
    /**
     * Chunk array built by the static block and sized for four entries; decode reads the entry at
     * its slot as encoded input and never writes here.
     */
    private static final String[] encodedStrings;
    /**
     * Parallel to encodedStrings with the same four slots. A slot stays null until decode first
     * handles it, then holds the interned text for later calls.
     */
    private static final String[] decodedCache;

    // Decodes the string table, then loads the constants through reflective calls.
    static {
        // Any Throwable from the reading loop or the three reflective calls, checked or not,
        // reaches the final catch and is thrown again through rethrow. The JVM reports a non-Error
        // thrown from a static initializer as ExceptionInInitializerError, and the class is then
        // unusable.
        try {
            // Passed as the second argument of every method lookup in this block; the methods
            // below pass seed or id in that position instead.
            long key = 99617141983736L;
            // Collects decoded chunks from both sources in order. With four slots, the two sources
            // together may hold at most four chunks, or the store throws
            // ArrayIndexOutOfBoundsException.
            String[] chunks = new String[4];
            int count = 0;
            // Layout read from a source: a chunk starts one char after offset and runs for
            // chunkLength chars, and the char right after a chunk gives the length of the next
            // chunk.
            String source = "";
            int sourceLength = ""
                    .length();
            // The char literal tab has value 9, so the first chunk of the first source is nine
            // chars long; the second source starts with a length of 24.
            char chunkLength = '\t';
            // Starts at -1 because each read increments offset first, stepping over the length
            // char that precedes every chunk after the first; the first read therefore begins at
            // 0.
            int offset = -1;
            outer: while (true) {
                // XOR seed for chars of the first source; it is set to 68 before any chunk of the
                // second source is read.
                int seedValue = 65;
                offset++;
                String chunk = source.substring(offset, offset + chunkLength);
                // Selects the switch case once a chunk is finished: -1 while reading the first
                // source, 0 once reading has switched to the second.
                int mode = -1;
                while (true) {
                    int modeCopy = mode;
                    int spareMode = mode;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int xorSeed = seedValue;
                    int pending;
                    // A chunk of two or more chars starts with the finished-check and a one-char
                    // chunk starts by XORing. The two branches alternate either way, so each char
                    // is XORed exactly once before the chunk is stored.
                    if (charCount <= 1) {
                        pending = 0;
                    } else {
                        pending = 1;
                    }
                    // Alternates between the finished-check, when pending is set, and XORing one
                    // char, when pending is clear.
                    while (true) {
                        if (pending != 0) {
                            int limitCopy = limit;
                            char[] bufferCopy = buffer;
                            int seedCopy = xorSeed;
                            limit = limitCopy;
                            // limit equals the chunk length, so once index reaches it every char
                            // has been transformed and the chunk can be stored.
                            if (limitCopy <= index) {
                                // Interned, so equal decoded chunks share one String instance.
                                String decodedChunk = new String(buffer).intern();
                                int limitSnapshot = limit;
                                // Case 0 handles chunks of the second source and ends the block
                                // after its last chunk. The default case handles the first source
                                // and switches to the second when the first runs out.
                                switch (modeCopy) {
                                    case 0:
                                        {
                                            chunks[count++] = decodedChunk;
                                            // Moves offset onto the length char after this chunk.
                                            // If the source goes on, that char becomes
                                            // chunkLength, and the switch break leads to the
                                            // shared tail, which steps over it and cuts the next
                                            // chunk with seed 68.
                                            if ((offset += chunkLength) < sourceLength) {
                                                chunkLength = source.charAt(offset);
                                                break;
                                            }
                                            // The chunks are published only after the second
                                            // source is exhausted. decode indexes this array, so
                                            // it can only work once class initialization has
                                            // reached this point.
                                            encodedStrings = chunks;
                                            decodedCache = new String[4];
                                            // The three constant loads share one method id and key
                                            // and differ only in the long argument. A null
                                            // receiver in invoke means the resolved method has to
                                            // be static.
                                            Object[] firstArgs = ReflectionAccess.args(1L);
                                            Method firstMethod = ReflectionAccess.method(-8438868688871094856L, key);
                                            BigInteger firstValue;
                                            try {
                                                // The target's own exception is thrown in place of
                                                // the InvocationTargetException wrapper, so callers
                                                // see the real failure. The outer catch then passes
                                                // it to rethrow.
                                                firstValue = (BigInteger) firstMethod.invoke(null, firstArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            constantOne = firstValue;
                                            Object[] secondArgs = ReflectionAccess.args(2L);
                                            Method secondMethod = ReflectionAccess.method(-8438868688871094856L,
                                                    key);
                                            BigInteger secondValue;
                                            try {
                                                secondValue = (BigInteger) secondMethod.invoke(null, secondArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            constantTwo = secondValue;
                                            Object[] thirdArgs = ReflectionAccess.args(3L);
                                            Method thirdMethod = ReflectionAccess.method(-8438868688871094856L,
                                                    key);
                                            BigInteger thirdValue;
                                            try {
                                                thirdValue = (BigInteger) thirdMethod.invoke(null, thirdArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            constantThree = thirdValue;
                                            // Leaves the reading loop; this labeled break is the
                                            // only normal way out of the static block.
                                            break outer;
                                        }
                                    default:
                                        // Chunks of the first source are stored ahead of any chunk
                                        // from the second source.
                                        chunks[count++] = decodedChunk;
                                        if ((offset += chunkLength) < sourceLength) {
                                            chunkLength = source.charAt(offset);
                                            // Restarting the outer loop steps over the length
                                            // char, resets the seed to 65, cuts the next chunk and
                                            // sets mode back to -1.
                                            continue outer;
                                        }
                                        // First source done: switch to the second source, whose
                                        // first chunk is 24 chars long, and reset offset to -1 so
                                        // the increment that follows lands on its start.
                                        source = "";
                                        sourceLength = ""
                                                .length();
                                        chunkLength = '\u0018';
                                        offset = -1;
                                        break;
                                }
                                // Shared tail for both switch paths: set seed 68, step over the
                                // length char, cut the next chunk and mark mode 0.
                                seedValue = 68;
                                offset++;
                                chunk = source.substring(offset, offset + chunkLength);
                                mode = 0;
                                // Leaves the alternating loop so the enclosing loop copies the new
                                // chunk into a fresh buffer and resets index to 0.
                                break;
                            }
                            // Chars remain, so clear pending and let the next pass XOR the char at
                            // index.
                            pending = 0;
                            continue;
                        }
                        int xorBase = xorSeed;
                        char[] target = buffer;
                        int cursor = index;
                        while (true) {
                            char[] targetChars = target;
                            int position = cursor;
                            int base = xorBase;
                            char original = target[cursor];
                            int mask;
                            // The mask cycles through seven values by index modulo 7, while the
                            // seed stays the same for the whole chunk. For example, the char at
                            // index 9 uses the case-2 mask, since 9 % 7 is 2.
                            switch (index % 7) {
                                case 0:
                                    mask = 84;
                                    break;
                                case 1:
                                    mask = 8;
                                    break;
                                case 2:
                                    mask = 71;
                                    break;
                                case 3:
                                    mask = 105;
                                    break;
                                case 4:
                                    mask = 96;
                                    break;
                                case 5:
                                    mask = 112;
                                    break;
                                default:
                                    mask = 17;
                                    break;
                            }
                            // Each char is XORed with seed XOR mask. Every seed and mask here is
                            // below 128, so only the low seven bits of a char can change.
                            targetChars[position] = (char) (original ^ (base ^ mask));
                            index++;
                            // The seed is 65 or 68, never zero, so this loop always stops after
                            // one char and hands control back to the finished-check.
                            if (xorSeed != 0) {
                                pending = 1;
                                break;
                            }
                            xorBase = xorSeed;
                            target = buffer;
                            cursor = xorSeed;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow lets a checked Throwable leave the static block without being declared or
            // wrapped here.
            throw rethrow(thrown);
        }
    }

    /**
     * Validates the arguments, then runs up to {@code rounds} randomized checks through reflective calls.
     */
    public static PrimeResult generatePrime(BigInteger keySize, SecureRandom random, long seed, int rounds) throws Throwable {
        // Two per-call keys derived from seed with fixed XOR constants: checkKey goes to the
        // validation call below, and drawKey goes to every sample draw.
        long checkKey = seed ^ 0x47c5ba42f28eL;
        long drawKey = seed ^ 0x397b31f20453L;
        // The value PrimeResult.markers() returns is kept in a local and tested for null at many
        // branches, together with the sign of seed. The comments below trace the path taken when
        // markers is non-null and seed is positive, and note where other cases leave it.
        String[] markers = PrimeResult.markers();
        try {
            // The argument list has the shape (BigInteger, long, String) that checkCandidate
            // takes: keySize, checkKey and a decoded label. A failure of this call, unwrapped,
            // leaves generatePrime before random is checked.
            Object[] checkArgs = ReflectionAccess.args(keySize, checkKey,
                    decode(1572840000 - (char) -3456, -1572840000 - -(char) -5163, (int) seed));
            Method checkMethod = ReflectionAccess.method(-279367591086821394L, seed);
            try {
                checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null random is rejected here, before any keySize-derived value is computed; it is
            // later passed to every sample draw.
            if (random == null) {
                throw new IllegalArgumentException(decode(1572840000 - (char) -3457, 1572840000 - (char) -4578, (int) seed));
            }
        } catch (IllegalArgumentException e) {
            // passThrough returns its argument unchanged, so these catches rethrow the very object
            // they caught. They also see the IllegalArgumentException that Method.invoke itself
            // throws when an argument array does not fit the resolved method.
            throw passThrough(e);
        }
        BigInteger candidate;
        // Labeled blocks act as forward jumps: a break with a label continues right after that
        // block's closing brace. fallback, parityCheck, sizeCheck and validRounds nest so that the
        // rounds check, the keySize check against 2 and the boolean keySize test run in that
        // order.
        fallback: {
            int check;
            parityCheck: {
                int expected;
                sizeCheck: {
                    validRounds: {
                        IllegalArgumentException failure;
                        try {
                            // check and expected start as rounds and 1 so that rounds below 1 is
                            // rejected. With a negative seed or null markers, the code instead
                            // jumps past sizeCheck and compares rounds with 1 in the equality test
                            // that follows.
                            check = rounds;
                            expected = 1;
                            if (seed < 0L || markers == null) {
                                break sizeCheck;
                            }
                            // At least one round was requested, so the throw is skipped and the
                            // keySize checks follow. Rounds of 0 or less fall through to the
                            // IllegalArgumentException below.
                            if (check >= expected) {
                                break validRounds;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalArgumentException inner) {
                                failure = inner;
                                throw passThrough(failure);
                            }
                        }
                        // Throwing, catching and rethrowing through passThrough has the same
                        // effect as a single throw of the new exception with its decoded message.
                        try {
                            throw new IllegalArgumentException(decode(1572840000 - (char) -3458, -1572708930 + -(char) -1274,
                                    (int) seed));
                        } catch (IllegalArgumentException e) {
                            failure = e;
                        }
                        throw passThrough(failure);
                    }
                    try {
                        // check becomes the int that a no-arg call on keySize returns, and
                        // expected becomes 2 for the equality test after sizeCheck.
                        Object[] bitArgs = ReflectionAccess.noArgs();
                        Method bitMethod = ReflectionAccess.method(-411923630695705929L, seed);
                        try {
                            check = (Integer) bitMethod.invoke(keySize, bitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // With null markers the code jumps past parityCheck, so this int goes
                        // straight to the zero test of the last early exit.
                        if (markers == null) {
                            break parityCheck;
                        }
                        expected = 2;
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
                try {
                    // When that int equals 2, the method returns the no-arg factory result with id
                    // -279319896133891892L, the same factory used once all rounds have passed.
                    if (check == expected) {
                        Object[] resultArgs = ReflectionAccess.noArgs();
                        Method resultMethod = ReflectionAccess.method(-279319896133891892L, seed);
                        try {
                            return (PrimeResult) resultMethod.invoke(null, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                try {
                    // candidate is keySize on every path into the draw loop; it is only copied and
                    // never changed.
                    candidate = keySize;
                    Object[] testArgs = markers;
                    // With a positive seed and non-null markers, the boolean call on keySize gets
                    // the single argument 0. Null markers with a positive seed jump out of
                    // fallback with candidate already set.
                    if (seed > 0L) {
                        if (testArgs == null) {
                            break fallback;
                        }
                        testArgs = ReflectionAccess.args(0);
                    }
                    Method testMethod = ReflectionAccess.method(-412121367268888605L, seed);
                    BigInteger receiver = candidate;
                    Object[] receiverArgs = testArgs;
                    try {
                        // The Boolean result becomes 1 or 0 in check, so the zero test below can
                        // pick the early result.
                        check = ((Boolean) testMethod.invoke(receiver, receiverArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
            }
            try {
                // A false boolean result returns the one-argument wrap factory, id
                // -261170666078304143L, applied to the value of the static field read by id
                // -279260185567394305L. That field value also feeds bound, every draw and every
                // squaring call below.
                if (check == 0) {
                    Object[] constantArgs = ReflectionAccess.args(ReflectionAccess.field(-279260185567394305L,
                            seed).get(null));
                    Method wrapMethod = ReflectionAccess.method(-261170666078304143L, seed);
                    try {
                        return (PrimeResult) wrapMethod.invoke(null, constantArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            candidate = keySize;
        }
        // number is keySize. It is the last argument of the sample power, reduction, squaring and
        // final calls below.
        BigInteger number = candidate;
        // exponentBase is method -170776726109022282L on keySize with the value of field
        // -261072269779583177L. The same method computes bound and the final difference. That
        // field value and exponentBase are the two values that residues are compared with during
        // each round.
        Object[] firstArgs = ReflectionAccess.args(ReflectionAccess.field(-261072269779583177L, seed)
                .get(null));
        Method firstMethod = ReflectionAccess.method(-170776726109022282L, seed);
        BigInteger firstDiff;
        try {
            firstDiff = (BigInteger) firstMethod.invoke(keySize, firstArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        BigInteger exponentBase = firstDiff;
        // bound uses the same method on keySize with the other field's value; every draw receives
        // it as the second argument.
        Object[] secondArgs = ReflectionAccess.args(ReflectionAccess.field(-279260185567394305L, seed)
                .get(null));
        Method secondMethod = ReflectionAccess.method(-170776726109022282L, seed);
        BigInteger secondDiff;
        try {
            secondDiff = (BigInteger) secondMethod.invoke(keySize, secondArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        BigInteger bound = secondDiff;
        Object[] lowBitArgs = ReflectionAccess.noArgs();
        // shift is the int from a no-arg call on exponentBase. It caps the step loop, so at most
        // shift minus 1 squarings run there for each sample.
        Method lowBitMethod = ReflectionAccess.method(-261000471450687042L, seed);
        int lowBits;
        try {
            lowBits = (Integer) lowBitMethod.invoke(exponentBase, lowBitArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int shift = lowBits;
        Object[] shiftArgs = ReflectionAccess.args(shift);
        // oddPart is exponentBase passed through method -411939656879179618L with shift as
        // argument. It is the first argument of the reduction call when the power comparison does
        // not end the test.
        Method shiftMethod = ReflectionAccess.method(-411939656879179618L, seed);
        BigInteger oddPart;
        int round;
        try {
            oddPart = (BigInteger) shiftMethod.invoke(exponentBase, shiftArgs);
            // round counts accepted samples. It grows only after a sample is accepted, so rounds
            // is the number of samples that must pass before the all-passed result.
            round = 0;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // Holds the wrapper from a failed draw; its target is thrown once both loops are left.
        InvocationTargetException invocationFailure;
        // Each pass draws one sample while round is below rounds, and the inner loop then
        // processes it. A pass that finds round equal to rounds takes the all-passed branch
        // instead.
        attempts: while (true) {
            Object drawn = null;
            int exhausted;
            if (round < rounds) {
                // The draw is a static call on (the field value from id -279260185567394305L,
                // bound, random, drawKey), and its result is the sample for this pass.
                Object[] drawArgs = ReflectionAccess.args(ReflectionAccess.field(-279260185567394305L,
                        seed).get(null), bound, random, drawKey);
                Method drawMethod = ReflectionAccess.method(-170707977237415991L, seed);
                try {
                    drawn = drawMethod.invoke(null, drawArgs);
                } catch (InvocationTargetException e) {
                    // Unlike the other reflective calls, a draw failure is not unwrapped here:
                    // break leaves the attempts loop, and the final statement throws its target.
                    invocationFailure = e;
                    break;
                }
                exhausted = 0;
            } else {
                // All requested rounds have been accepted.
                exhausted = 1;
            }
            while (true) {
                if (exhausted != 0) {
                    // The all-passed outcome is the no-arg factory with id -279319896133891892L,
                    // returned when seed is positive.
                    Object[] resultArgs = ReflectionAccess.noArgs();
                    Method resultMethod = ReflectionAccess.method(-279319896133891892L, seed);
                    try {
                        drawn = (PrimeResult) resultMethod.invoke(null, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (seed > 0L) {
                        return (PrimeResult) drawn;
                    }
                    exhausted = 0;
                    continue;
                }
                BigInteger sample;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    // drawn must be a BigInteger here; otherwise the cast throws
                    // ClassCastException.
                    sample = (BigInteger) drawn;
                } catch (InvocationTargetException e) {
                    invocationFailure = e;
                    break;
                }
                BigInteger witnessBase = sample;
                // power is method -260975574336804434L on the sample with number. The same method
                // id later combines the final difference with number.
                Object[] powArgs = ReflectionAccess.args(number);
                Method powMethod = ReflectionAccess.method(-260975574336804434L, seed);
                BigInteger power;
                try {
                    power = (BigInteger) powMethod.invoke(witnessBase, powArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger current;
                // reduced, adjust and notAbove route the sample. With a negative seed, residue is
                // power itself; with null markers, residue is the reduction call on power;
                // otherwise power is compared with the field value first.
                reduced: {
                    BigInteger operand;
                    adjust: {
                        notAbove: {
                            IllegalArgumentException failure;
                            try {
                                current = power;
                                if (seed < 0L) {
                                    break reduced;
                                }
                                operand = (BigInteger) ReflectionAccess.field(-261072269779583177L, seed)
                                        .get(null);
                                if (markers == null) {
                                    break adjust;
                                }
                                Object[] compareArgs = ReflectionAccess.args(operand);
                                // An int comparison of power with the exponentBase field value,
                                // using method -412214773132109661L, the same id as the last
                                // comparison before a result is wrapped.
                                Method compareMethod = ReflectionAccess.method(-412214773132109661L, seed);
                                BigInteger subject = current;
                                int order;
                                try {
                                    order = (Integer) compareMethod.invoke(subject, compareArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // A comparison result of 0 or less continues with the reduction; a
                                // positive result skips it.
                                if (order <= 0) {
                                    break notAbove;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalArgumentException inner) {
                                    failure = inner;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                // A positive comparison ends the whole test at once and returns
                                // the wrap factory applied to power, leaving the remaining rounds
                                // unused.
                                Object[] wrapArgs = ReflectionAccess.args(power);
                                Method wrapMethod = ReflectionAccess.method(-261170666078304143L, seed);
                                try {
                                    return (PrimeResult) wrapMethod.invoke(null, wrapArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                failure = e;
                            }
                            throw passThrough(failure);
                        }
                        // Reduction with the sample and oddPart, so residue becomes method
                        // -411755227497335360L on the sample with (oddPart, number). The squaring
                        // calls use the same method with the bound field value in place of
                        // oddPart.
                        current = witnessBase;
                        operand = oddPart;
                    }
                    Object[] modPowArgs = ReflectionAccess.args(operand, number);
                    Method modPowMethod = ReflectionAccess.method(-411755227497335360L, seed);
                    BigInteger subject = current;
                    try {
                        current = (BigInteger) modPowMethod.invoke(subject, modPowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // residue is the value examined for the rest of this sample, updated by each
                // squaring.
                BigInteger residue = current;
                String[] markerCopy;
                // accepted leads to the round increment and the next draw. retry leads to setting
                // exhausted. nextAttempt, with non-null markers, draws again without counting.
                // failed leads to rethrowing.
                nextAttempt: {
                    retry: {
                        accepted: {
                            IllegalArgumentException failure;
                            IllegalArgumentException secondFailure;
                            failed: {
                                try {
                                    markerCopy = markers;
                                    // A seed of 0 or less skips every check and draws again
                                    // without counting the sample.
                                    if (seed <= 0L) {
                                        break nextAttempt;
                                    }
                                    if (markerCopy == null) {
                                        break retry;
                                    }
                                    BigInteger subject = residue;
                                    Object[] compareArgs = ReflectionAccess.args(ReflectionAccess.field(-261072269779583177L,
                                            seed).get(null));
                                    // The equality checks below all use the Boolean method
                                    // -412404527913577370L. This one tests residue against the
                                    // exponentBase field value, and a match accepts the sample
                                    // straight away.
                                    Method compareMethod = ReflectionAccess.method(-412404527913577370L, seed);
                                    boolean equalsOne;
                                    try {
                                        equalsOne = (Boolean) compareMethod.invoke(subject, compareArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (equalsOne) {
                                        break accepted;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (IllegalArgumentException inner) {
                                        // An IllegalArgumentException here is kept in failure and
                                        // thrown again, unchanged, once the code is past the
                                        // failed block.
                                        failure = inner;
                                        break failed;
                                    }
                                }
                                int matched;
                                witness: {
                                    try {
                                        try {
                                            BigInteger subject = residue;
                                            // A residue equal to exponentBase also accepts the
                                            // sample.
                                            Object[] compareArgs = ReflectionAccess.args(exponentBase);
                                            Method compareMethod = ReflectionAccess.method(-412404527913577370L, seed);
                                            try {
                                                matched = ((Boolean) compareMethod.invoke(subject, compareArgs)).booleanValue()
                                                        ? 1 : 0;
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // With null markers, matched is forced to 0 and the
                                            // squaring loop starts.
                                            if (markers == null) {
                                                break witness;
                                            }
                                        } catch (IllegalArgumentException e) {
                                            failure = e;
                                            break failed;
                                        }
                                        if (matched != 0 && seed > 0L) {
                                            break accepted;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        secondFailure = e;
                                        throw passThrough(secondFailure);
                                    }
                                    matched = 0;
                                }
                                // State for the squaring loop: matchedFlag becomes 1 once a
                                // squared residue equals exponentBase, and previous keeps the
                                // latest residue that matched neither comparison value. step
                                // starts at 1, so at most shift minus 1 squarings run; for
                                // example, shift 4 squares at steps 1, 2 and 3 and stops at step
                                // 4.
                                int matchedFlag = matched;
                                BigInteger previous = residue;
                                int step = 1;
                                while (true) {
                                    int stop;
                                    // Squares by calling method -411755227497335360L on residue
                                    // with (bound field value, number), and sets stop to 0 so the
                                    // inner loop compares the new residue.
                                    if (step < shift) {
                                        BigInteger squareBase = residue;
                                        Object[] squareArgs = ReflectionAccess.args(ReflectionAccess.field(-279260185567394305L,
                                                seed).get(null), number);
                                        Method squareMethod = ReflectionAccess.method(-411755227497335360L, seed);
                                        try {
                                            residue = (BigInteger) squareMethod.invoke(squareBase, squareArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        stop = 0;
                                    } else {
                                        // Step limit reached: stop 1 sends the inner loop straight
                                        // to the final decision.
                                        stop = 1;
                                    }
                                    // continue inside this loop re-enters it with stop set, which
                                    // routes a finished comparison to the decision code; break
                                    // returns to the step loop for the next squaring.
                                    while (true) {
                                        IllegalArgumentException stepFailure;
                                        IllegalArgumentException stepRethrow;
                                        failedInner: {
                                            int hit;
                                            String[] markerSnapshot;
                                            resolved: {
                                                pendingCheck: {
                                                    if (stop == 0) {
                                                        advance: {
                                                            BigInteger next;
                                                            store: {
                                                                compareLast: {
                                                                    IllegalArgumentException compareFailure;
                                                                    try {
                                                                        // hit first records whether the new residue equals
                                                                        // exponentBase.
                                                                        BigInteger subject = residue;
                                                                        Object[] compareArgs = ReflectionAccess.args(exponentBase);
                                                                        Method compareMethod = ReflectionAccess.method(-412404527913577370L,
                                                                                seed);
                                                                        try {
                                                                            hit = ((Boolean) compareMethod.invoke(subject,
                                                                                    compareArgs)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException e) {
                                                                            throw e.getTargetException();
                                                                        }
                                                                        markerSnapshot = markers;
                                                                        // A negative seed or null markers leave the
                                                                        // comparison early through resolved or pendingCheck.
                                                                        if (seed < 0L) {
                                                                            break resolved;
                                                                        }
                                                                        if (markerSnapshot == null) {
                                                                            break pendingCheck;
                                                                        }
                                                                        if (markers == null) {
                                                                            break compareLast;
                                                                        }
                                                                    } catch (IllegalArgumentException e) {
                                                                        try {
                                                                            throw passThrough(e);
                                                                        } catch (IllegalArgumentException inner) {
                                                                            compareFailure = inner;
                                                                            throw passThrough(compareFailure);
                                                                        }
                                                                    }
                                                                    skipCounter: {
                                                                        try {
                                                                            // No match with exponentBase skips the counter block
                                                                            // and goes on to the comparison with the
                                                                            // exponentBase field value.
                                                                            if (hit == 0) {
                                                                                break skipCounter;
                                                                            }
                                                                        } catch (IllegalArgumentException e) {
                                                                            compareFailure = e;
                                                                            throw passThrough(compareFailure);
                                                                        }
                                                                        int counter = 1;
                                                                        if (seed >= 0L) {
                                                                            // A match sets matchedFlag and stop, and continue
                                                                            // sends the inner loop to the decision code. That
                                                                            // code accepts the sample, because hit then takes
                                                                            // matchedFlag's value of 1.
                                                                            matchedFlag = counter;
                                                                            if (markers != null) {
                                                                                stop = 1;
                                                                                continue;
                                                                            }
                                                                            counter = Account.getState();
                                                                        }
                                                                        int nextCounter = counter;
                                                                        nextCounter++;
                                                                        Account.setState(nextCounter);
                                                                    }
                                                                    try {
                                                                        if (seed >= 0L) {
                                                                            // Otherwise hit is recomputed as residue against the
                                                                            // exponentBase field value, and break compareLast
                                                                            // carries it to the stop test. Null markers skip
                                                                            // that comparison and store residue as previous.
                                                                            next = residue;
                                                                            if (markers != null) {
                                                                                Object[] compareArgs = ReflectionAccess.args(ReflectionAccess.field(-261072269779583177L,
                                                                                        seed).get(null));
                                                                                Method compareMethod = ReflectionAccess.method(-412404527913577370L,
                                                                                        seed);
                                                                                BigInteger subject = next;
                                                                                try {
                                                                                    hit = ((Boolean) compareMethod.invoke(subject,
                                                                                            compareArgs)).booleanValue() ? 1 : 0;
                                                                                    break compareLast;
                                                                                } catch (InvocationTargetException e) {
                                                                                    throw e.getTargetException();
                                                                                }
                                                                            }
                                                                            break store;
                                                                        }
                                                                        break advance;
                                                                    } catch (IllegalArgumentException e) {
                                                                        throw passThrough(e);
                                                                    }
                                                                }
                                                                // A residue equal to the field value stops squaring.
                                                                // previous still holds the residue from before this
                                                                // squaring, and the final difference uses it.
                                                                if (hit != 0) {
                                                                    stop = 1;
                                                                    continue;
                                                                }
                                                                // Neither value matched, so this residue becomes
                                                                // previous and the step count advances.
                                                                next = residue;
                                                            }
                                                            previous = next;
                                                            step++;
                                                        }
                                                        if (markers == null) {
                                                            stop = 1;
                                                            continue;
                                                        }
                                                        // Leaves the inner loop; the step loop then squares
                                                        // again or stops at the limit.
                                                        break;
                                                    }
                                                    if (seed <= 0L) {
                                                        stop = 0;
                                                        continue;
                                                    }
                                                    // Coming from a stop, hit takes matchedFlag, so a
                                                    // sample whose squared residue equalled exponentBase
                                                    // is accepted next.
                                                    hit = matchedFlag;
                                                }
                                                try {
                                                    markerSnapshot = markers;
                                                } catch (IllegalArgumentException e) {
                                                    stepFailure = e;
                                                    break failedInner;
                                                }
                                            }
                                            IllegalArgumentException finishFailure;
                                            finish: {
                                                recheck: {
                                                    try {
                                                        // For a positive seed with markers set, a nonzero
                                                        // hit accepts the sample. Otherwise hit is
                                                        // recomputed as residue against the exponentBase
                                                        // field value for the final decision.
                                                        if (seed <= 0L) {
                                                            break finish;
                                                        }
                                                        if (markerSnapshot == null) {
                                                            break recheck;
                                                        }
                                                        if (hit != 0) {
                                                            break accepted;
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        stepFailure = e;
                                                        break failedInner;
                                                    }
                                                    try {
                                                        BigInteger subject = residue;
                                                        Object[] compareArgs = ReflectionAccess.args(ReflectionAccess.field(-261072269779583177L,
                                                                seed).get(null));
                                                        Method compareMethod = ReflectionAccess.method(-412404527913577370L,
                                                                seed);
                                                        try {
                                                            hit = ((Boolean) compareMethod.invoke(subject, compareArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        stepRethrow = e;
                                                        throw passThrough(stepRethrow);
                                                    }
                                                }
                                                try {
                                                    markerSnapshot = markers;
                                                } catch (IllegalArgumentException e) {
                                                    finishFailure = e;
                                                    throw passThrough(finishFailure);
                                                }
                                            }
                                            // Final decision for an unaccepted sample: choose the
                                            // value in previous, take its difference with the
                                            // exponentBase field value, and combine that with
                                            // number. The outcome is then compared with the field
                                            // value to choose between two factories.
                                            Object outcome;
                                            InvocationTargetException wrapFailure;
                                            wrap: {
                                                checkSign: {
                                                    fromSaved: {
                                                        keepCurrent: {
                                                            try {
                                                                if (markerSnapshot == null) {
                                                                    break fromSaved;
                                                                }
                                                                // If residue equals the field value, previous
                                                                // already holds the value before it and is used as
                                                                // it is.
                                                                if (hit != 0) {
                                                                    break keepCurrent;
                                                                }
                                                            } catch (IllegalArgumentException e) {
                                                                finishFailure = e;
                                                                throw passThrough(finishFailure);
                                                            }
                                                            // Otherwise residue matched neither value, so one
                                                            // more squaring is tried. previous becomes the
                                                            // squared value, unless that square equals the field
                                                            // value, in which case previous stays the unsquared
                                                            // residue.
                                                            previous = residue;
                                                            BigInteger squareBase = residue;
                                                            Object[] squareArgs = ReflectionAccess.args(ReflectionAccess.field(-279260185567394305L,
                                                                    seed).get(null), number);
                                                            Method squareMethod = ReflectionAccess.method(-411755227497335360L,
                                                                    seed);
                                                            BigInteger squared;
                                                            try {
                                                                squared = (BigInteger) squareMethod.invoke(squareBase, squareArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                            try {
                                                                Object[] compareArgs = ReflectionAccess.args(ReflectionAccess.field(-261072269779583177L,
                                                                        seed).get(null));
                                                                Method compareMethod = ReflectionAccess.method(-412404527913577370L,
                                                                        seed);
                                                                try {
                                                                    hit = ((Boolean) compareMethod.invoke(squared,
                                                                            compareArgs)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                                if (markers == null) {
                                                                    break fromSaved;
                                                                }
                                                                if (hit == 0) {
                                                                    previous = squared;
                                                                }
                                                            } catch (IllegalArgumentException e) {
                                                                throw passThrough(e);
                                                            }
                                                        }
                                                        // The difference is method -170776726109022282L, the
                                                        // one that made exponentBase and bound, on previous
                                                        // with the exponentBase field value. power is then
                                                        // reused to hold method -260975574336804434L on that
                                                        // difference with number.
                                                        BigInteger base = previous;
                                                        Object[] diffArgs = ReflectionAccess.args(ReflectionAccess.field(-261072269779583177L,
                                                                seed).get(null));
                                                        Method diffMethod = ReflectionAccess.method(-170776726109022282L,
                                                                seed);
                                                        Object difference;
                                                        try {
                                                            difference = diffMethod.invoke(base, diffArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        Object[] gcdArgs = ReflectionAccess.args(number);
                                                        Method gcdMethod = ReflectionAccess.method(-260975574336804434L,
                                                                seed);
                                                        try {
                                                            power = (BigInteger) gcdMethod.invoke(difference, gcdArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        try {
                                                            outcome = power;
                                                            if (seed <= 0L) {
                                                                break wrap;
                                                            }
                                                            if (markers == null) {
                                                                break checkSign;
                                                            }
                                                            // hit now holds the int comparison of that result
                                                            // with the exponentBase field value, made by the
                                                            // same method the power check used.
                                                            Object[] orderArgs = ReflectionAccess.args(ReflectionAccess.field(-261072269779583177L,
                                                                    seed).get(null));
                                                            Method orderMethod = ReflectionAccess.method(-412214773132109661L,
                                                                    seed);
                                                            Object subject = outcome;
                                                            try {
                                                                hit = (Integer) orderMethod.invoke(subject, orderArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException e) {
                                                            throw passThrough(e);
                                                        }
                                                    }
                                                    // A comparison of 0 or less returns the no-arg
                                                    // factory with id -260876358571037668L, which
                                                    // differs from the all-passed factory.
                                                    if (hit <= 0) {
                                                        Object[] emptyArgs = ReflectionAccess.noArgs();
                                                        Method emptyMethod = ReflectionAccess.method(-260876358571037668L,
                                                                seed);
                                                        try {
                                                            return (PrimeResult) emptyMethod.invoke(null, emptyArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                    outcome = power;
                                                }
                                                // A positive comparison returns the wrap factory
                                                // applied to that result. The early power check and
                                                // the boolean-test exit use the same factory.
                                                Object[] wrapArgs = ReflectionAccess.args(outcome);
                                                Method wrapMethod = ReflectionAccess.method(-261170666078304143L,
                                                        seed);
                                                try {
                                                    outcome = wrapMethod.invoke(null, wrapArgs);
                                                } catch (InvocationTargetException e) {
                                                    wrapFailure = e;
                                                    throw wrapFailure.getTargetException();
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                return (PrimeResult) outcome;
                                            } catch (InvocationTargetException e) {
                                                wrapFailure = e;
                                            }
                                            throw wrapFailure.getTargetException();
                                        }
                                        // An IllegalArgumentException saved in stepFailure is
                                        // thrown again, unchanged.
                                        try {
                                            throw passThrough(stepFailure);
                                        } catch (IllegalArgumentException inner) {
                                            stepRethrow = inner;
                                        }
                                        throw passThrough(stepRethrow);
                                    }
                                }
                            }
                            try {
                                // The exception kept in failure is thrown again, unchanged, after
                                // the failed block is left.
                                throw passThrough(failure);
                            } catch (IllegalArgumentException inner) {
                                secondFailure = inner;
                            }
                            throw passThrough(secondFailure);
                        }
                        // The only increment of round: an accepted sample counts toward rounds.
                        round++;
                    }
                    markerCopy = markers;
                }
                // With markers set, the next attempts pass draws another sample, or takes the
                // all-passed branch once round reaches rounds.
                if (markerCopy != null) {
                    continue attempts;
                }
                // Null markers end drawing, so the next inner pass takes the all-passed branch.
                exhausted = 1;
            }
            break;
        }
        // Reached after a draw fails; throws the exception that the draw's target threw.
        throw invocationFailure.getTargetException();
    }

    /**
     * Validates the argument and throws an IllegalArgumentException naming it when a check fails.
     */
    private static void checkCandidate(BigInteger candidate, long id, String name) throws Throwable {
        // A null test on markers and a sign test on id route the checks. The comments trace the
        // path with markers non-null and id positive.
        String[] markers = PrimeResult.markers();
        IllegalArgumentException failure;
        // invalid leads to the IllegalArgumentException naming the argument, and rethrowing leads
        // to throwing a caught exception again. measure and limits hold the null check and the two
        // measurement checks.
        invalid: {
            IllegalArgumentException innerFailure;
            IllegalArgumentException secondFailure;
            rethrowing: {
                BigInteger subject;
                Object[] lengthArgs;
                measure: {
                    try {
                        subject = candidate;
                        lengthArgs = markers;
                        // An id of 0 or less skips the null check.
                        if (id <= 0L) {
                            break measure;
                        }
                        if (lengthArgs != null) {
                            // A null candidate is reported as invalid before any call is made on
                            // it.
                            if (subject == null) {
                                break invalid;
                            }
                            subject = candidate;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    try {
                        // The first measurement call gets an empty argument array.
                        lengthArgs = ReflectionAccess.noArgs();
                    } catch (IllegalArgumentException e) {
                        innerFailure = e;
                        break rethrowing;
                    }
                }
                int measured;
                int minimum;
                limits: {
                    try {
                        // measured is the int that a no-arg call on candidate returns; below 1,
                        // the candidate is invalid.
                        Method lengthMethod = ReflectionAccess.method(1139933245511079355L, id);
                        BigInteger receiver = subject;
                        Object[] receiverArgs = lengthArgs;
                        try {
                            measured = (Integer) lengthMethod.invoke(receiver, receiverArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        minimum = 1;
                        // With an id of 0 or less, or null markers, the second measurement is
                        // skipped, and the first one is tested against 1 after limits.
                        if (id <= 0L || markers == null) {
                            break limits;
                        }
                        if (measured < minimum) {
                            break invalid;
                        }
                    } catch (IllegalArgumentException e) {
                        innerFailure = e;
                        break rethrowing;
                    }
                    try {
                        Object[] countArgs = ReflectionAccess.noArgs();
                        // A second no-arg call on candidate must return at least 2. For example, a
                        // result of 1 from this call fails even when the first check passed.
                        Method countMethod = ReflectionAccess.method(632415338596261945L, id);
                        try {
                            measured = (Integer) countMethod.invoke(candidate, countArgs);
                            minimum = 2;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        secondFailure = e;
                        throw passThrough(secondFailure);
                    }
                }
                try {
                    if (measured < minimum) {
                        break invalid;
                    }
                    // Both checks passed; nothing is returned and no state changes.
                    return;
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                throw passThrough(innerFailure);
            } catch (IllegalArgumentException e) {
                secondFailure = e;
            }
            throw passThrough(secondFailure);
        }
        try {
            // The message is name followed by decoded text. String concatenation turns a null name
            // into the text null, and the int cast keeps the low 32 bits of id as decode's seed.
            throw new IllegalArgumentException("" + name + decode(-402909180 - -17737, -402909180 - -22907, (int) id));
        } catch (IllegalArgumentException e) {
            failure = e;
        }
        throw passThrough(failure);
    }

    /**
     * Identity: returns the same exception object, so throw passThrough(e) has the same effect as
     * throw e. Its return type lets callers use it directly in a throw statement.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes the table entry selected by the arguments once and caches the result.
    private static String decode(int id, int salt, int seed) {
        // slot is (id XOR seed XOR 0x56e0) limited to 16 bits. It must land in 0 to 3, because
        // both tables have four entries; any other slot throws ArrayIndexOutOfBoundsException.
        int slot = (id ^ seed ^ 0x56e0) & 0xffff;
        // The cache is keyed by slot alone, so once a slot is decoded, later calls return that
        // text whatever salt and seed they pass.
        if (decodedCache[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first encoded char picks shift from a 256-entry table. Cases 0
            // to 254 are listed, and the default covers 255.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 63;
                    break;
                case 1:
                    shift = 59;
                    break;
                case 2:
                    shift = 71;
                    break;
                case 3:
                    shift = 131;
                    break;
                case 4:
                    shift = 132;
                    break;
                case 5:
                    shift = 248;
                    break;
                case 6:
                    shift = 199;
                    break;
                case 7:
                    shift = 29;
                    break;
                case 8:
                    shift = 229;
                    break;
                case 9:
                    shift = 8;
                    break;
                case 10:
                    shift = 227;
                    break;
                case 11:
                    shift = 202;
                    break;
                case 12:
                    shift = 138;
                    break;
                case 13:
                    shift = 108;
                    break;
                case 14:
                    shift = 206;
                    break;
                case 15:
                    shift = 27;
                    break;
                case 16:
                    shift = 146;
                    break;
                case 17:
                    shift = 249;
                    break;
                case 18:
                    shift = 95;
                    break;
                case 19:
                    shift = 183;
                    break;
                case 20:
                    shift = 20;
                    break;
                case 21:
                    shift = 128;
                    break;
                case 22:
                    shift = 178;
                    break;
                case 23:
                    shift = 145;
                    break;
                case 24:
                    shift = 57;
                    break;
                case 25:
                    shift = 172;
                    break;
                case 26:
                    shift = 120;
                    break;
                case 27:
                    shift = 85;
                    break;
                case 28:
                    shift = 193;
                    break;
                case 29:
                    shift = 23;
                    break;
                case 30:
                    shift = 70;
                    break;
                case 31:
                    shift = 96;
                    break;
                case 32:
                    shift = 207;
                    break;
                case 33:
                    shift = 176;
                    break;
                case 34:
                    shift = 109;
                    break;
                case 35:
                    shift = 170;
                    break;
                case 36:
                    shift = 243;
                    break;
                case 37:
                    shift = 188;
                    break;
                case 38:
                    shift = 127;
                    break;
                case 39:
                    shift = 150;
                    break;
                case 40:
                    shift = 24;
                    break;
                case 41:
                    shift = 224;
                    break;
                case 42:
                    shift = 234;
                    break;
                case 43:
                    shift = 87;
                    break;
                case 44:
                    shift = 147;
                    break;
                case 45:
                    shift = 52;
                    break;
                case 46:
                    shift = 124;
                    break;
                case 47:
                    shift = 10;
                    break;
                case 48:
                    shift = 201;
                    break;
                case 49:
                    shift = 184;
                    break;
                case 50:
                    shift = 102;
                    break;
                case 51:
                    shift = 216;
                    break;
                case 52:
                    shift = 173;
                    break;
                case 53:
                    shift = 196;
                    break;
                case 54:
                    shift = 254;
                    break;
                case 55:
                    shift = 168;
                    break;
                case 56:
                    shift = 33;
                    break;
                case 57:
                    shift = 235;
                    break;
                case 58:
                    shift = 81;
                    break;
                case 59:
                    shift = 245;
                    break;
                case 60:
                    shift = 86;
                    break;
                case 61:
                    shift = 104;
                    break;
                case 62:
                    shift = 60;
                    break;
                case 63:
                    shift = 180;
                    break;
                case 64:
                    shift = 51;
                    break;
                case 65:
                    shift = 107;
                    break;
                case 66:
                    shift = 155;
                    break;
                case 67:
                    shift = 233;
                    break;
                case 68:
                    shift = 148;
                    break;
                case 69:
                    shift = 185;
                    break;
                case 70:
                    shift = 164;
                    break;
                case 71:
                    shift = 129;
                    break;
                case 72:
                    shift = 163;
                    break;
                case 73:
                    shift = 153;
                    break;
                case 74:
                    shift = 139;
                    break;
                case 75:
                    shift = 48;
                    break;
                case 76:
                    shift = 197;
                    break;
                case 77:
                    shift = 134;
                    break;
                case 78:
                    shift = 88;
                    break;
                case 79:
                    shift = 14;
                    break;
                case 80:
                    shift = 189;
                    break;
                case 81:
                    shift = 92;
                    break;
                case 82:
                    shift = 18;
                    break;
                case 83:
                    shift = 68;
                    break;
                case 84:
                    shift = 246;
                    break;
                case 85:
                    shift = 174;
                    break;
                case 86:
                    shift = 98;
                    break;
                case 87:
                    shift = 78;
                    break;
                case 88:
                    shift = 162;
                    break;
                case 89:
                    shift = 160;
                    break;
                case 90:
                    shift = 238;
                    break;
                case 91:
                    shift = 17;
                    break;
                case 92:
                    shift = 32;
                    break;
                case 93:
                    shift = 65;
                    break;
                case 94:
                    shift = 43;
                    break;
                case 95:
                    shift = 69;
                    break;
                case 96:
                    shift = 158;
                    break;
                case 97:
                    shift = 112;
                    break;
                case 98:
                    shift = 212;
                    break;
                case 99:
                    shift = 244;
                    break;
                case 100:
                    shift = 205;
                    break;
                case 101:
                    shift = 143;
                    break;
                case 102:
                    shift = 130;
                    break;
                case 103:
                    shift = 154;
                    break;
                case 104:
                    shift = 28;
                    break;
                case 105:
                    shift = 36;
                    break;
                case 106:
                    shift = 80;
                    break;
                case 107:
                    shift = 137;
                    break;
                case 108:
                    shift = 119;
                    break;
                case 109:
                    shift = 126;
                    break;
                case 110:
                    shift = 225;
                    break;
                case 111:
                    shift = 179;
                    break;
                case 112:
                    shift = 171;
                    break;
                case 113:
                    shift = 58;
                    break;
                case 114:
                    shift = 209;
                    break;
                case 115:
                    shift = 200;
                    break;
                case 116:
                    shift = 230;
                    break;
                case 117:
                    shift = 133;
                    break;
                case 118:
                    shift = 89;
                    break;
                case 119:
                    shift = 241;
                    break;
                case 120:
                    shift = 152;
                    break;
                case 121:
                    shift = 210;
                    break;
                case 122:
                    shift = 94;
                    break;
                case 123:
                    shift = 49;
                    break;
                case 124:
                    shift = 74;
                    break;
                case 125:
                    shift = 186;
                    break;
                case 126:
                    shift = 217;
                    break;
                case 127:
                    shift = 211;
                    break;
                case 128:
                    shift = 251;
                    break;
                case 129:
                    shift = 84;
                    break;
                case 130:
                    shift = 101;
                    break;
                case 131:
                    shift = 2;
                    break;
                case 132:
                    shift = 247;
                    break;
                case 133:
                    shift = 218;
                    break;
                case 134:
                    shift = 26;
                    break;
                case 135:
                    shift = 203;
                    break;
                case 136:
                    shift = 114;
                    break;
                case 137:
                    shift = 16;
                    break;
                case 138:
                    shift = 13;
                    break;
                case 139:
                    shift = 42;
                    break;
                case 140:
                    shift = 66;
                    break;
                case 141:
                    shift = 220;
                    break;
                case 142:
                    shift = 55;
                    break;
                case 143:
                    shift = 223;
                    break;
                case 144:
                    shift = 250;
                    break;
                case 145:
                    shift = 31;
                    break;
                case 146:
                    shift = 253;
                    break;
                case 147:
                    shift = 181;
                    break;
                case 148:
                    shift = 190;
                    break;
                case 149:
                    shift = 0;
                    break;
                case 150:
                    shift = 242;
                    break;
                case 151:
                    shift = 75;
                    break;
                case 152:
                    shift = 194;
                    break;
                case 153:
                    shift = 232;
                    break;
                case 154:
                    shift = 64;
                    break;
                case 155:
                    shift = 231;
                    break;
                case 156:
                    shift = 228;
                    break;
                case 157:
                    shift = 15;
                    break;
                case 158:
                    shift = 3;
                    break;
                case 159:
                    shift = 41;
                    break;
                case 160:
                    shift = 166;
                    break;
                case 161:
                    shift = 222;
                    break;
                case 162:
                    shift = 213;
                    break;
                case 163:
                    shift = 255;
                    break;
                case 164:
                    shift = 177;
                    break;
                case 165:
                    shift = 192;
                    break;
                case 166:
                    shift = 105;
                    break;
                case 167:
                    shift = 156;
                    break;
                case 168:
                    shift = 21;
                    break;
                case 169:
                    shift = 167;
                    break;
                case 170:
                    shift = 236;
                    break;
                case 171:
                    shift = 175;
                    break;
                case 172:
                    shift = 93;
                    break;
                case 173:
                    shift = 19;
                    break;
                case 174:
                    shift = 77;
                    break;
                case 175:
                    shift = 73;
                    break;
                case 176:
                    shift = 198;
                    break;
                case 177:
                    shift = 221;
                    break;
                case 178:
                    shift = 136;
                    break;
                case 179:
                    shift = 79;
                    break;
                case 180:
                    shift = 135;
                    break;
                case 181:
                    shift = 215;
                    break;
                case 182:
                    shift = 25;
                    break;
                case 183:
                    shift = 157;
                    break;
                case 184:
                    shift = 208;
                    break;
                case 185:
                    shift = 7;
                    break;
                case 186:
                    shift = 45;
                    break;
                case 187:
                    shift = 110;
                    break;
                case 188:
                    shift = 61;
                    break;
                case 189:
                    shift = 34;
                    break;
                case 190:
                    shift = 40;
                    break;
                case 191:
                    shift = 82;
                    break;
                case 192:
                    shift = 123;
                    break;
                case 193:
                    shift = 142;
                    break;
                case 194:
                    shift = 239;
                    break;
                case 195:
                    shift = 12;
                    break;
                case 196:
                    shift = 46;
                    break;
                case 197:
                    shift = 91;
                    break;
                case 198:
                    shift = 67;
                    break;
                case 199:
                    shift = 39;
                    break;
                case 200:
                    shift = 204;
                    break;
                case 201:
                    shift = 100;
                    break;
                case 202:
                    shift = 97;
                    break;
                case 203:
                    shift = 11;
                    break;
                case 204:
                    shift = 6;
                    break;
                case 205:
                    shift = 111;
                    break;
                case 206:
                    shift = 54;
                    break;
                case 207:
                    shift = 187;
                    break;
                case 208:
                    shift = 53;
                    break;
                case 209:
                    shift = 141;
                    break;
                case 210:
                    shift = 226;
                    break;
                case 211:
                    shift = 191;
                    break;
                case 212:
                    shift = 62;
                    break;
                case 213:
                    shift = 38;
                    break;
                case 214:
                    shift = 50;
                    break;
                case 215:
                    shift = 252;
                    break;
                case 216:
                    shift = 122;
                    break;
                case 217:
                    shift = 140;
                    break;
                case 218:
                    shift = 22;
                    break;
                case 219:
                    shift = 169;
                    break;
                case 220:
                    shift = 116;
                    break;
                case 221:
                    shift = 103;
                    break;
                case 222:
                    shift = 37;
                    break;
                case 223:
                    shift = 90;
                    break;
                case 224:
                    shift = 118;
                    break;
                case 225:
                    shift = 106;
                    break;
                case 226:
                    shift = 35;
                    break;
                case 227:
                    shift = 125;
                    break;
                case 228:
                    shift = 237;
                    break;
                case 229:
                    shift = 9;
                    break;
                case 230:
                    shift = 76;
                    break;
                case 231:
                    shift = 56;
                    break;
                case 232:
                    shift = 44;
                    break;
                case 233:
                    shift = 83;
                    break;
                case 234:
                    shift = 219;
                    break;
                case 235:
                    shift = 117;
                    break;
                case 236:
                    shift = 214;
                    break;
                case 237:
                    shift = 1;
                    break;
                case 238:
                    shift = 182;
                    break;
                case 239:
                    shift = 121;
                    break;
                case 240:
                    shift = 240;
                    break;
                case 241:
                    shift = 4;
                    break;
                case 242:
                    shift = 151;
                    break;
                case 243:
                    shift = 72;
                    break;
                case 244:
                    shift = 113;
                    break;
                case 245:
                    shift = 99;
                    break;
                case 246:
                    shift = 149;
                    break;
                case 247:
                    shift = 159;
                    break;
                case 248:
                    shift = 161;
                    break;
                case 249:
                    shift = 165;
                    break;
                case 250:
                    shift = 115;
                    break;
                case 251:
                    shift = 195;
                    break;
                case 252:
                    shift = 144;
                    break;
                case 253:
                    shift = 47;
                    break;
                case 254:
                    shift = 5;
                    break;
                default:
                    shift = 30;
                    break;
            }
            int offset = shift;
            int mixed;
            // evenKey is the low byte of salt XOR seed minus shift, kept in 0 to 255 by adding 256
            // when negative. For example, a low byte of 16 with shift 30 gives -14, then 242.
            int evenKey = ((mixed = salt ^ seed) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey is the second byte of salt XOR seed minus shift, wrapped the same way. For
            // salt XOR seed of 0x1234, that byte is 0x12, or 18.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions use oddKey, and each key changes only
            // with chars of its own parity. Position 0, the char that chose shift, is decoded too.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    // After a char is decoded, the key is rotated right by 3 within 8 bits and
                    // XORed with the decoded char, so each output char steers the key for the next
                    // char of that parity. For example, key 0x81 rotates to 0x30. Keys stay below
                    // 256, so only the low byte of any char changes.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and stored, so later calls for this slot return the same instance without
            // decoding again.
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }

    /**
     * Throws its argument unchanged. The unchecked cast to T is erased, so checked Throwables pass
     * through without a throws clause at the call site. The RuntimeException return type lets
     * callers write throw rethrow(x), although the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
