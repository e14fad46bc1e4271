/*
 * Provides BigInteger helpers that reach almost every arithmetic step through members looked up in
 * ReflectionAccess, using a fixed long constant together with a key argument from the caller.
 * sqrtMod draws random candidates until one passes two sign checks, or falls back to a single
 * derived draw. modPowRoot and isResidue check and reduce a value against q, turn both into int
 * word arrays, and pass them to a word-level static routine. The static initializer unpacks an
 * eight-entry string table and sets the shared constants; it must finish before decodeString,
 * which builds every exception message here, can run. Exceptions raised inside reflective calls
 * are unwrapped and rethrown unchanged through sneakyThrow.
 */
package com.jetbrains.codeWithMe.numeric;

import com.intellij.ide.account.Account;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * All members shown are static, and state is set once in the static initializer. Apart from the
 * Account counter update in modPowRoot, each helper depends only on its arguments, those constants
 * and the result of FlowGuard.token().
 */
public final class ModularArithmetic {
  /**
   * ZERO, ONE and TWO are produced by the static initializer from one factory lookup (key
   * 7285557119413054016L), called with 0L, 1L and 2L in that order.
   */
  public static final BigInteger ZERO;
  public static final BigInteger ONE;
  public static final BigInteger TWO;
  /**
   * Produced by the same factory lookup as ZERO, called with 3L.
   */
  private static final BigInteger THREE;
  /**
   * Parsed in the static initializer as a base-16 string from a decoded string-table entry. A
   * parse failure there makes the whole class fail to initialise.
   */
  private static final BigInteger MODULUS;
  /**
   * Set in the static initializer to the int that a no-argument method returns when called on the
   * value made from 743L.
   */
  private static final int BIT_LENGTH;

  /**
   * callerId has three roles. It is the second key for every ReflectionAccess lookup, its sign
   * chooses branches (positive values enable the range checks), and it is XORed into the keys
   * passed to the nested static calls. The result is a, a candidate that passed both bound checks,
   * or a value combined with a on one of the shortcut or fallback paths.
   */
  public static BigInteger sqrtMod(BigInteger a, BigInteger p, SecureRandom rng,
                                   long callerId) {
    try {
      // XOR with zero leaves callerId unchanged. This key is passed only to the nested static call
      // on the shortcut path.
      long selfKey = callerId ^ 0L;
      // Passed with each random draw, so every candidate below uses the same derived key.
      long randomKey = callerId ^ 0x14b56d915553L;
      // Whether the token is null decides many branches below. With a non-null token and a
      // positive callerId, the full range-checked path runs.
      String guard = FlowGuard.token();
      Object[] args = ReflectionAccess.args(p);
      // This lookup key is also used for both candidate bound checks. Only the sign of its int
      // result on (a, p) matters.
      Method method = ReflectionAccess.method(-138277184023765776L, callerId);
      int comparison;
      try {
        // InvocationTargetException wraps anything the invoked member throws, so each call site
        // rethrows the cause. Callers then see the original exception rather than the reflection
        // wrapper.
        comparison = (Integer) method.invoke(a, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int start = comparison;
      Object upperBits = guard;
      if (callerId > 0L && guard != null) {
        // A zero result returns a unchanged, a positive result raises IllegalArgumentException,
        // and only a negative result goes on to measure a.
        if (comparison >= 0) {
          if (comparison <= 0) {
            return a;
          }
          // passThrough hands back its argument, so the IllegalArgumentException itself is thrown,
          // with a message taken from the string table.
          throw passThrough(new IllegalArgumentException(decodeString(-1817023410 - -(char) -1759,
              1817023410 - (char) -22334, (int) callerId)));
        }
        args = ReflectionAccess.noArgs();
        // This no-argument lookup gives an int measure. It is applied to a here, and to p at the
        // upper-bound step and at the start of each draw round.
        method = ReflectionAccess.method(-136316520204003612L, callerId);
        try {
          start = (Integer) method.invoke(a, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // upperBits starts out as the token, so this block is entered whenever the token is
      // non-null. With a positive callerId, upperBits is then replaced by the int measure of p.
      if (callerId <= 0L || upperBits != null) {
        if (callerId > 0L) {
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(-136316520204003612L, callerId);
          try {
            upperBits = method.invoke(p, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        int upperBitLength = (Integer) upperBits;
        // Integer division floors the threshold. For example, if p measures 255, the threshold is
        // 127, so a start of 128 takes the shortcut and a start of 127 falls through to the
        // sampling loop with start reset to 0.
        if (start > upperBitLength / 2) {
          // get(null) reads a static field. Its value becomes the first argument of the nested
          // static call below.
          Object zero = ReflectionAccess.field(-436072695965991097L, callerId).get(null);
          args = ReflectionAccess.args(a);
          // The same two-argument lookup is used again on the fallback path, where its int measure
          // sets the size of the final draw.
          method = ReflectionAccess.method(-436147659302235163L, callerId);
          Object range;
          try {
            range = method.invoke(p, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The nested call receives the static field value, the range just computed, the shared
          // rng and selfKey. Its result is then combined with a through the lookup at the next
          // step.
          args = ReflectionAccess.args(zero, range, rng, selfKey);
          method = ReflectionAccess.method(-436078934593752166L, callerId);
          Object offset;
          try {
            offset = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionAccess.args(a);
          method = ReflectionAccess.method(-136269220418842046L, callerId);
          try {
            return (BigInteger) method.invoke(offset, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Resetting start here makes the attempt counter below begin at zero on this path.
        start = 0;
      }
      int attempt = start;
      // continue retry goes back to this label, re-checks the attempt limit and re-reads p's
      // measure before the next draw.
      retry:
      while (true) {
        Object bits = null;
        boolean fallback;
        // Candidates are drawn only while attempt is below 1000. Once a thousand candidates have
        // been rejected on the counting path, the fallback branch runs instead.
        if (attempt < 1000) {
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(-136316520204003612L, callerId);
          try {
            bits = method.invoke(p, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          fallback = false;
        } else {
          fallback = true;
        }
        // fallback selects between drawing a candidate and the one-shot derived result, and the
        // inner loop can switch between them without returning to the attempt check.
        while (true) {
          if (!fallback) {
            int bitCount = (Integer) bits;
            // The draw uses p's measure as its size, so candidates are on the same scale as p
            // before the bound checks.
            args = ReflectionAccess.args(bitCount, randomKey, rng);
            method = ReflectionAccess.method(-436562714644794068L, callerId);
            BigInteger candidate;
            try {
              candidate = (BigInteger) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A candidate is returned only when the lookup gives a non-negative result against a
            // and a non-positive result against p. Every other candidate increments attempt. For
            // example, the 1000th rejection raises attempt to 1000, and the next outer pass takes
            // the fallback branch.
            if (callerId > 0L && guard != null) {
              args = ReflectionAccess.args(a);
              method = ReflectionAccess.method(-138277184023765776L, callerId);
              int lower;
              try {
                lower = (Integer) method.invoke(candidate, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (lower >= 0) {
                args = ReflectionAccess.args(p);
                method = ReflectionAccess.method(-138277184023765776L, callerId);
                int upper;
                try {
                  upper = (Integer) method.invoke(candidate, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (upper <= 0) {
                  return candidate;
                }
              }
              attempt++;
            }
            // With a null token no bound checks ran, so control goes straight to the fallback
            // branch without touching attempt. Otherwise the outer loop draws again.
            if (guard == null) {
              fallback = true;
              continue;
            }
            continue retry;
          }
          // The fallback takes the value that p and a produce through the same lookup as the range
          // at the shortcut, and uses it to size one final draw.
          args = ReflectionAccess.args(a);
          method = ReflectionAccess.method(-436147659302235163L, callerId);
          try {
            bits = method.invoke(p, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With a non-positive callerId, the loop goes back to the draw branch, which casts this
          // value to the draw size in place of p's measure.
          if (callerId <= 0L) {
            fallback = false;
            continue;
          }
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(-136316520204003612L, callerId);
          int resultBits;
          try {
            // One less than the value's measure. For example, a measure of 9 gives a draw of size
            // 8, which is then combined with a.
            resultBits = ((Integer) method.invoke(bits, args)).intValue() - 1;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionAccess.args(resultBits, randomKey, rng);
          method = ReflectionAccess.method(-436562714644794068L, callerId);
          Object offset;
          try {
            offset = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionAccess.args(a);
          method = ReflectionAccess.method(-136269220418842046L, callerId);
          try {
            return (BigInteger) method.invoke(offset, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable thrown) {
      // The catch-all passes every throwable, checked or not, through sneakyThrow, so the method
      // needs no throws clause.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * r, keyMid and keyLow are combined into one key that drives every lookup, while the sign of r
   * and the token choose the branches. The result comes from converting a word array back into a
   * BigInteger.
   */
  public static BigInteger modPowRoot(BigInteger q, int r, BigInteger t, short keyMid, char keyLow) {
    try {
      Object value = t;
      // The three parameters together form the key for the member lookups
      long key = (long) r << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The combined key holds r in bits 32 to 63, keyMid in bits 16 to 31 and keyLow in bits 0 to
      // 15. For example, r=1, keyMid=2 and keyLow=3 give 0x100020003. Each derived key is XORed
      // with its own constant and split the same way: top 32 bits, middle 16 bits and low 16 bits.
      long toWordsKey = key ^ 0xb206a6e221bL;
      int toWordsHigh = (int) (toWordsKey >>> 32);
      int toWordsMid = (int) (toWordsKey << 32 >>> 48);
      int toWordsLow = (int) (toWordsKey << 48 >>> 48);
      // These three parts are passed as int, short and char to the word routine, which writes into
      // resultWords.
      long invertKey = key ^ 0x41742a946170L;
      int invertHigh = (int) (invertKey >>> 32);
      int invertMid = (int) (invertKey << 32 >>> 48);
      int invertLow = (int) (invertKey << 48 >>> 48);
      // These three parts are used only for the final conversion of the word array back into a
      // BigInteger.
      long fromWordsKey = key ^ 0x63ceaf98f041L;
      int fromWordsHigh = (int) (fromWordsKey >>> 32);
      int fromWordsMid = (int) (fromWordsKey << 32 >>> 48);
      int fromWordsLow = (int) (fromWordsKey << 48 >>> 48);
      String guard = FlowGuard.token();
      Object[] args = ReflectionAccess.args(0);
      Method method = ReflectionAccess.method(-1752502454784953847L, key);
      int flag;
      try {
        // The boolean result of calling this member on q with 0 is stored as 1 or 0. It is reused
        // as a general int slot through the sign checks below.
        flag = ((Boolean) method.invoke(q, args)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean checkSign;
      // With a positive keyMid, the sign check runs exactly when the token is non-null. Otherwise
      // the token decides whether q is validated here first.
      if (keyMid > 0) {
        checkSign = guard != null;
      } else if (guard == null) {
        checkSign = false;
      } else {
        // A false result from the boolean check is rejected with IllegalArgumentException before
        // any other work on q.
        if (flag == 0) {
          throw passThrough(new IllegalArgumentException(decodeString(459138210 - 26571,
              459138210 - (char) -18610, (int) key)));
        }
        args = ReflectionAccess.noArgs();
        method = ReflectionAccess.method(-2254727283710985505L, key);
        try {
          // The same no-argument int lookup is applied to t in the sign check, so q and t are
          // measured in the same way.
          flag = (Integer) method.invoke(q, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        checkSign = r > 0;
      }
      if (checkSign) {
        // Anything but 1 in flag raises ArithmeticException. When keyMid is positive, flag still
        // holds the 0 or 1 from the boolean check at this point.
        if (flag != 1) {
          throw new ArithmeticException(decodeString(459138210 - 26574, 459138210 - (char) -22578,
              (int) key));
        }
        Object current = value;
        if (r > 0) {
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(-2254727283710985505L, key);
          try {
            current = method.invoke(current, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // When r is positive, current holds t's int from the lookup, so flag now holds that int
        // for t.
        flag = (Integer) current;
      }
      boolean reduce = false;
      boolean measure = true;
      // A negative int for t forces a reduction. Otherwise t and q are measured with a second
      // lookup, and t is reduced only when its measure is greater than q's.
      if (r > 0 && flag < 0) {
        reduce = true;
      } else {
        if (r > 0) {
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(-1755691223687426211L, key);
          try {
            flag = (Integer) method.invoke(value, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // With a null token, t is not compared with q, and measure is cleared, so bitLength keeps
        // whatever flag holds at this point.
        if (guard == null) {
          measure = false;
        } else {
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(-1755691223687426211L, key);
          int modulusBits;
          try {
            modulusBits = (Integer) method.invoke(q, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          reduce = flag > modulusBits;
        }
      }
      if (reduce) {
        args = ReflectionAccess.args(q);
        method = ReflectionAccess.method(-1752622289157144342L, key);
        try {
          // Only t is replaced, through a lookup invoked with q. q itself is never modified.
          value = (BigInteger) method.invoke(value, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (measure) {
        args = ReflectionAccess.noArgs();
        method = ReflectionAccess.method(-1755691223687426211L, key);
        try {
          // bitLength comes from q whenever measure is set. Both word arrays below use this one
          // size, so they line up word for word.
          flag = (Integer) method.invoke(q, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int bitLength = flag;
      // The conversion call receives the derived key parts, the shared bitLength and the value to
      // convert, and returns an int array.
      args = ReflectionAccess.args(toWordsHigh, (short) toWordsMid, bitLength, q, (char) toWordsLow);
      method = ReflectionAccess.method(-2254631409999521319L, key);
      int[] modulusWords;
      try {
        modulusWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(toWordsHigh, (short) toWordsMid, bitLength, value, (char) toWordsLow);
      method = ReflectionAccess.method(-2254631409999521319L, key);
      int[] valueWords;
      try {
        valueWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int length = modulusWords.length;
      // resultWords is created at the same length as q's word array and is passed to the word
      // routine.
      args = ReflectionAccess.args(length);
      method = ReflectionAccess.method(-2284813691789145317L, key);
      int[] resultWords;
      try {
        resultWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // If the block below is skipped (positive r with a null token), the final conversion
      // receives a length of 0 and q's own word array.
      int resultLength = 0;
      Object words = modulusWords;
      if (r <= 0 || guard != null) {
        if (r > 0) {
          // The word routine receives q's words, t's words and resultWords, together with the
          // three parts of invertKey, and returns an int.
          args = ReflectionAccess.args(words, invertHigh, valueWords, (short) invertMid, resultWords,
              (char) invertLow);
          method = ReflectionAccess.method(-2284798009638647389L, key);
          try {
            words = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        int inverted = (Integer) words;
        // A zero result from the word routine raises ArithmeticException. Any other value sets the
        // output length to q's word count and selects resultWords for the conversion back.
        if (resultLength == inverted) {
          throw new ArithmeticException(decodeString(459138210 - 26573, 459138210 - (char) -27797,
              (int) key));
        }
        resultLength = length;
        words = resultWords;
      }
      // The length, the chosen word array and the three parts of fromWordsKey produce the
      // BigInteger result.
      args = ReflectionAccess.args(resultLength, fromWordsHigh, (short) fromWordsMid, words, (char) fromWordsLow);
      method = ReflectionAccess.method(-2284690081131404029L, key);
      BigInteger result;
      try {
        result = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The shared Account counter is incremented only on calls made while the token is null, and
      // is left unchanged otherwise.
      if (guard == null) {
        int counter = Account.getCounter();
        counter++;
        Account.setCounter(counter);
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * x plays the part that callerId plays in sqrtMod: it is the lookup key, its sign chooses
   * branches, and it is XORed into the derived keys. The result is true after an early equality
   * check, or otherwise whatever the final word-level routine returns.
   */
  public static boolean isResidue(BigInteger q, long x, BigInteger a) {
    try {
      Object value = a;
      // Split into high 32, middle 16 and low 16 bits, as in modPowRoot. These parts go to both
      // word conversions.
      long toWordsKey = x ^ 0x11ff5413945fL;
      int toWordsHigh = (int) (toWordsKey >>> 32);
      int toWordsMid = (int) (toWordsKey << 32 >>> 48);
      int toWordsLow = (int) (toWordsKey << 48 >>> 48);
      // Passed whole as the last argument of the final boolean routine.
      long checkKey = x ^ 0x14e953cd35a8L;
      String guard = FlowGuard.token();
      Object[] args = ReflectionAccess.args(0);
      Method method = ReflectionAccess.method(5902467118304543821L, x);
      int flag;
      try {
        // The boolean result of calling this member on q with 0 is kept as 1 or 0, as in
        // modPowRoot.
        flag = ((Boolean) method.invoke(q, args)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a positive x and a non-null token, a false result is rejected with
      // IllegalArgumentException, and flag is then replaced by q's int from the lookup.
      if (x > 0L && guard != null) {
        if (flag == 0) {
          throw passThrough(new IllegalArgumentException(decodeString(622844640 + (char) -4170,
              622844640 + (char) -12269, (int) x)));
        }
        args = ReflectionAccess.noArgs();
        method = ReflectionAccess.method(6264933299118656667L, x);
        try {
          flag = (Integer) method.invoke(q, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (guard != null) {
        // Anything but 1 in flag raises ArithmeticException. flag is then reloaded with a's int
        // when x is positive.
        if (flag != 1) {
          throw new ArithmeticException(decodeString(622844640 + (char) -4169,
              -622975710 - -(char) -8881, (int) x));
        }
        Object current = value;
        if (x > 0L) {
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(6264933299118656667L, x);
          try {
            current = method.invoke(current, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        flag = (Integer) current;
      }
      boolean reduce = false;
      boolean compareOne = true;
      // A negative int for a forces a reduction by q. Otherwise, with a positive x and a non-null
      // token, a is reduced only when its measure is greater than q's. In every other case the
      // equality check is skipped.
      if (x > 0L && flag < 0) {
        reduce = true;
      } else {
        if (x > 0L) {
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(5901565978829568281L, x);
          try {
            flag = (Integer) method.invoke(value, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (x > 0L && guard != null) {
          args = ReflectionAccess.noArgs();
          method = ReflectionAccess.method(5901565978829568281L, x);
          int modulusBits;
          try {
            modulusBits = (Integer) method.invoke(q, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          reduce = flag > modulusBits;
        } else {
          // On this path flag keeps its earlier value. With a null token, no step since the first
          // boolean call has changed it, so it is still 0 or 1 and is later used as bitLength.
          compareOne = false;
        }
      }
      if (reduce) {
        args = ReflectionAccess.args(q);
        method = ReflectionAccess.method(5902378045484234414L, x);
        try {
          value = (BigInteger) method.invoke(value, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (compareOne) {
        Object current = value;
        // The argument is the value of a static field read with get(null). The boolean result is
        // stored in flag as 1 or 0.
        args = ReflectionAccess.args(ReflectionAccess.field(6200944878303680451L, x).get(null));
        method = ReflectionAccess.method(5902186229752102856L, x);
        try {
          flag = ((Boolean) method.invoke(current, args)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (guard != null) {
        // A true result with a non-null token ends the method at once with true. Otherwise q's
        // measure becomes the size for both word conversions.
        if (flag != 0) {
          return true;
        }
        args = ReflectionAccess.noArgs();
        method = ReflectionAccess.method(5901565978829568281L, x);
        try {
          flag = (Integer) method.invoke(q, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int bitLength = flag;
      // q and the possibly reduced a are converted with the same size and key parts, so the final
      // routine compares arrays that line up.
      args = ReflectionAccess.args(toWordsHigh, (short) toWordsMid, bitLength, q, (char) toWordsLow);
      method = ReflectionAccess.method(6265046334780731293L, x);
      int[] modulusWords;
      try {
        modulusWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(toWordsHigh, (short) toWordsMid, bitLength, value, (char) toWordsLow);
      method = ReflectionAccess.method(6265046334780731293L, x);
      int[] valueWords;
      try {
        valueWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(modulusWords, valueWords, checkKey);
      // The final routine gets both word arrays plus checkKey, and its Boolean result is returned
      // unboxed.
      method = ReflectionAccess.method(6201012972602632170L, x);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * p is the lookup key and, XORed with a constant, the key passed to the byte source. The sign
   * argument 1 makes BigInteger read the bytes as a big-endian unsigned magnitude, so the result
   * is never negative, and an empty array gives zero.
   */
  public static BigInteger randomBigInteger(int bits, long p, SecureRandom rnd) {
    try {
      Object[] args = ReflectionAccess.args(bits, rnd, p ^ 0x5fd0f0b6c6d4L);
      Method method = ReflectionAccess.method(-6007131056900222985L, p);
      byte[] bytes;
      try {
        bytes = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new BigInteger(1, bytes);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * With a positive key and a non-null token, the array holds just enough bytes for bits bits, and
   * the surplus high bits of the first byte are cleared.
   */
  private static byte[] randomBytes(int bits, SecureRandom rnd, long key) throws IllegalArgumentException {
    try {
      String guard = FlowGuard.token();
      int length = bits;
      // For example, bits=13 gives (13+7)/8 = 2 bytes. A positive key with a null token divides by
      // 1, and a non-positive key skips this block, so in both cases length equals bits.
      if (key > 0L) {
        int divisor = 1;
        if (guard != null) {
          // A bit count below 1 is rejected with IllegalArgumentException before any array is
          // allocated.
          if (length < 1) {
            throw passThrough(new IllegalArgumentException(decodeString(244707690 - (char) -1412,
                244576620 + (char) -17869, (int) key)));
          }
          length = bits + 7;
          divisor = 8;
        }
        length /= divisor;
      }
      byte[] result = new byte[length];
      Object[] args = ReflectionAccess.args(result);
      // The array is passed to a member resolved for rnd, and the call's own return value is
      // ignored. Only the array contents are used.
      Method method = ReflectionAccess.method(7684382282528741254L, key);
      try {
        method.invoke(rnd, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Subtraction binds tighter than the shift. For bits=13 and length=2, 16-13=3 and 255>>>3 is
      // 31, so the first byte keeps 5 bits, 13 in total. When bits is a multiple of 8, the mask is
      // 255 and the byte is unchanged.
      result[0] &= (byte) (255 >>> 8 * length - bits);
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Unpacks the encoded string table, then resolves the constants through the reflection table
  static {
    try {
      // This key is the second argument of every lookup in the initializer, and its low 32 bits
      // are the salt for the MODULUS string.
      long key = 62276566410752L;
      String[] strings = new String[8];
      int count = 0;
      String packed = "";
      int packedLength = ""
          .length();
      // The first chunk length comes from this character constant. Each later chunk length is read
      // from the character just before the chunk, and position starts at -1 because it is
      // pre-incremented.
      int chunkLength = '#';
      int position = -1;
      int mask = 79;
      boolean lastPart = false;
      while (true) {
        position++;
        String chunk = packed.substring(position, position + chunkLength);
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int salt;
          // The salt repeats every seven characters and is combined with the pass's mask. For
          // example, index 8 gives 8%7=1, salt 94, and with mask 79 the XOR key is 79^94 = 17.
          switch (index % 7) {
            case 0:
              salt = 103;
              break;
            case 1:
              salt = 94;
              break;
            case 2:
              salt = 67;
              break;
            case 3:
              salt = 42;
              break;
            case 4:
              salt = 9;
              break;
            case 5:
              salt = 37;
              break;
            default:
              salt = 56;
              break;
          }
          chars[index] = (char) (chars[index] ^ (mask ^ salt));
          index++;
        } while (index < chars.length);
        // Each decoded chunk is interned into the next slot, and both passes share count, so
        // together they fill at most the eight slots allocated.
        strings[count++] = new String(chars).intern();
        position += chunkLength;
        // While input remains, the character at position gives the next chunk length, and the
        // pre-increment then skips past it.
        if (position < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        // lastPart allows exactly one switch of input. The second pass uses mask 78 and a first
        // chunk length of 28 before the loop ends.
        if (lastPart) {
          break;
        }
        packed = "";
        packedLength = ""
            .length();
        chunkLength = '\u001c';
        position = -1;
        mask = 78;
        lastPart = true;
      }
      // Both tables must be assigned before decodeString first runs for MODULUS below. Moving that
      // line earlier would dereference null arrays.
      encodedStrings = strings;
      decodedCache = new String[8];
      // The same factory lookup is called with 0L through 3L to produce ZERO, ONE, TWO and THREE
      // in turn.
      Object[] args = ReflectionAccess.args(0L);
      Method method = ReflectionAccess.method(7285557119413054016L, key);
      BigInteger zero;
      try {
        zero = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ZERO = zero;
      args = ReflectionAccess.args(1L);
      method = ReflectionAccess.method(7285557119413054016L, key);
      BigInteger one;
      try {
        one = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ONE = one;
      args = ReflectionAccess.args(2L);
      method = ReflectionAccess.method(7285557119413054016L, key);
      BigInteger two;
      try {
        two = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      TWO = two;
      args = ReflectionAccess.args(3L);
      method = ReflectionAccess.method(7285557119413054016L, key);
      BigInteger three;
      try {
        three = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      THREE = three;
      MODULUS = new BigInteger(decodeString(459400350 + 6525, 459400350 - 6724, (int) key), 16);
      args = ReflectionAccess.args(743L);
      method = ReflectionAccess.method(7285557119413054016L, key);
      Object base;
      try {
        base = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.noArgs();
      // The no-argument int member called on the value from 743L supplies BIT_LENGTH.
      method = ReflectionAccess.method(7307298835891195287L, key);
      int bitLength;
      try {
        bitLength = (Integer) method.invoke(base, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BIT_LENGTH = bitLength;
    } catch (Throwable thrown) {
      // Failures are rethrown unchanged. An exception escaping a static initializer leaves the
      // class unusable for the rest of the run.
      throw sneakyThrow(thrown);
    }
  }


    /**
     * Holds the eight entries unpacked by the static initializer. decodeString selects one by
     * index and decodes it further on first use.
     */
    private static final String[] encodedStrings;
    /**
     * Runs in parallel with encodedStrings and is filled lazily. A null slot means that entry has
     * not been decoded yet.
     */
    private static final String[] decodedCache;

    /**
     * Returns its argument unchanged, so throw passThrough(e) throws e itself.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it
    private static String decodeString(int indexKey, int cipherKey, int salt) {
        // Only the low 16 bits survive, and callers must pass keys that reduce to 0 through 7, or
        // the array access fails.
        int index = (indexKey ^ salt ^ 0xffff981c) & 0xffff;
        // The cache is keyed by index alone, so the first cipherKey and salt used for an entry
        // decide the string that later calls get.
        if (decodedCache[index] == null) {
            char[] array = encodedStrings[index].toCharArray();
            int key;
            // The low byte of the entry's first character selects a base value from this fixed
            // 256-way table. Values 0 to 254 have explicit cases, and 255 falls to the default.
            switch (array[0] & 255) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 224;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 166;
                    break;
                case 4:
                    key = 28;
                    break;
                case 5:
                    key = 220;
                    break;
                case 6:
                    key = 222;
                    break;
                case 7:
                    key = 126;
                    break;
                case 8:
                    key = 234;
                    break;
                case 9:
                    key = 255;
                    break;
                case 10:
                    key = 242;
                    break;
                case 11:
                    key = 214;
                    break;
                case 12:
                    key = 98;
                    break;
                case 13:
                    key = 40;
                    break;
                case 14:
                    key = 48;
                    break;
                case 15:
                    key = 89;
                    break;
                case 16:
                    key = 85;
                    break;
                case 17:
                    key = 19;
                    break;
                case 18:
                    key = 164;
                    break;
                case 19:
                    key = 78;
                    break;
                case 20:
                    key = 22;
                    break;
                case 21:
                    key = 8;
                    break;
                case 22:
                    key = 29;
                    break;
                case 23:
                    key = 237;
                    break;
                case 24:
                    key = 101;
                    break;
                case 25:
                    key = 187;
                    break;
                case 26:
                    key = 107;
                    break;
                case 27:
                    key = 80;
                    break;
                case 28:
                    key = 204;
                    break;
                case 29:
                    key = 183;
                    break;
                case 30:
                    key = 225;
                    break;
                case 31:
                    key = 86;
                    break;
                case 32:
                    key = 165;
                    break;
                case 33:
                    key = 177;
                    break;
                case 34:
                    key = 31;
                    break;
                case 35:
                    key = 119;
                    break;
                case 36:
                    key = 5;
                    break;
                case 37:
                    key = 71;
                    break;
                case 38:
                    key = 39;
                    break;
                case 39:
                    key = 25;
                    break;
                case 40:
                    key = 182;
                    break;
                case 41:
                    key = 161;
                    break;
                case 42:
                    key = 238;
                    break;
                case 43:
                    key = 134;
                    break;
                case 44:
                    key = 176;
                    break;
                case 45:
                    key = 79;
                    break;
                case 46:
                    key = 56;
                    break;
                case 47:
                    key = 226;
                    break;
                case 48:
                    key = 213;
                    break;
                case 49:
                    key = 219;
                    break;
                case 50:
                    key = 244;
                    break;
                case 51:
                    key = 208;
                    break;
                case 52:
                    key = 236;
                    break;
                case 53:
                    key = 70;
                    break;
                case 54:
                    key = 118;
                    break;
                case 55:
                    key = 249;
                    break;
                case 56:
                    key = 131;
                    break;
                case 57:
                    key = 232;
                    break;
                case 58:
                    key = 91;
                    break;
                case 59:
                    key = 200;
                    break;
                case 60:
                    key = 148;
                    break;
                case 61:
                    key = 103;
                    break;
                case 62:
                    key = 186;
                    break;
                case 63:
                    key = 221;
                    break;
                case 64:
                    key = 233;
                    break;
                case 65:
                    key = 207;
                    break;
                case 66:
                    key = 173;
                    break;
                case 67:
                    key = 198;
                    break;
                case 68:
                    key = 30;
                    break;
                case 69:
                    key = 210;
                    break;
                case 70:
                    key = 193;
                    break;
                case 71:
                    key = 106;
                    break;
                case 72:
                    key = 104;
                    break;
                case 73:
                    key = 151;
                    break;
                case 74:
                    key = 66;
                    break;
                case 75:
                    key = 216;
                    break;
                case 76:
                    key = 241;
                    break;
                case 77:
                    key = 223;
                    break;
                case 78:
                    key = 63;
                    break;
                case 79:
                    key = 52;
                    break;
                case 80:
                    key = 254;
                    break;
                case 81:
                    key = 14;
                    break;
                case 82:
                    key = 157;
                    break;
                case 83:
                    key = 90;
                    break;
                case 84:
                    key = 137;
                    break;
                case 85:
                    key = 3;
                    break;
                case 86:
                    key = 57;
                    break;
                case 87:
                    key = 167;
                    break;
                case 88:
                    key = 32;
                    break;
                case 89:
                    key = 76;
                    break;
                case 90:
                    key = 189;
                    break;
                case 91:
                    key = 72;
                    break;
                case 92:
                    key = 6;
                    break;
                case 93:
                    key = 42;
                    break;
                case 94:
                    key = 184;
                    break;
                case 95:
                    key = 179;
                    break;
                case 96:
                    key = 61;
                    break;
                case 97:
                    key = 36;
                    break;
                case 98:
                    key = 239;
                    break;
                case 99:
                    key = 152;
                    break;
                case 100:
                    key = 201;
                    break;
                case 101:
                    key = 250;
                    break;
                case 102:
                    key = 243;
                    break;
                case 103:
                    key = 230;
                    break;
                case 104:
                    key = 190;
                    break;
                case 105:
                    key = 191;
                    break;
                case 106:
                    key = 138;
                    break;
                case 107:
                    key = 26;
                    break;
                case 108:
                    key = 140;
                    break;
                case 109:
                    key = 96;
                    break;
                case 110:
                    key = 172;
                    break;
                case 111:
                    key = 229;
                    break;
                case 112:
                    key = 20;
                    break;
                case 113:
                    key = 33;
                    break;
                case 114:
                    key = 93;
                    break;
                case 115:
                    key = 45;
                    break;
                case 116:
                    key = 150;
                    break;
                case 117:
                    key = 73;
                    break;
                case 118:
                    key = 115;
                    break;
                case 119:
                    key = 209;
                    break;
                case 120:
                    key = 18;
                    break;
                case 121:
                    key = 111;
                    break;
                case 122:
                    key = 218;
                    break;
                case 123:
                    key = 53;
                    break;
                case 124:
                    key = 159;
                    break;
                case 125:
                    key = 109;
                    break;
                case 126:
                    key = 12;
                    break;
                case 127:
                    key = 13;
                    break;
                case 128:
                    key = 64;
                    break;
                case 129:
                    key = 0;
                    break;
                case 130:
                    key = 162;
                    break;
                case 131:
                    key = 60;
                    break;
                case 132:
                    key = 41;
                    break;
                case 133:
                    key = 87;
                    break;
                case 134:
                    key = 156;
                    break;
                case 135:
                    key = 163;
                    break;
                case 136:
                    key = 185;
                    break;
                case 137:
                    key = 202;
                    break;
                case 138:
                    key = 133;
                    break;
                case 139:
                    key = 59;
                    break;
                case 140:
                    key = 47;
                    break;
                case 141:
                    key = 68;
                    break;
                case 142:
                    key = 62;
                    break;
                case 143:
                    key = 130;
                    break;
                case 144:
                    key = 144;
                    break;
                case 145:
                    key = 143;
                    break;
                case 146:
                    key = 231;
                    break;
                case 147:
                    key = 92;
                    break;
                case 148:
                    key = 227;
                    break;
                case 149:
                    key = 84;
                    break;
                case 150:
                    key = 17;
                    break;
                case 151:
                    key = 120;
                    break;
                case 152:
                    key = 50;
                    break;
                case 153:
                    key = 112;
                    break;
                case 154:
                    key = 235;
                    break;
                case 155:
                    key = 203;
                    break;
                case 156:
                    key = 23;
                    break;
                case 157:
                    key = 253;
                    break;
                case 158:
                    key = 67;
                    break;
                case 159:
                    key = 108;
                    break;
                case 160:
                    key = 95;
                    break;
                case 161:
                    key = 175;
                    break;
                case 162:
                    key = 252;
                    break;
                case 163:
                    key = 123;
                    break;
                case 164:
                    key = 128;
                    break;
                case 165:
                    key = 206;
                    break;
                case 166:
                    key = 9;
                    break;
                case 167:
                    key = 21;
                    break;
                case 168:
                    key = 160;
                    break;
                case 169:
                    key = 27;
                    break;
                case 170:
                    key = 168;
                    break;
                case 171:
                    key = 136;
                    break;
                case 172:
                    key = 94;
                    break;
                case 173:
                    key = 245;
                    break;
                case 174:
                    key = 44;
                    break;
                case 175:
                    key = 69;
                    break;
                case 176:
                    key = 100;
                    break;
                case 177:
                    key = 116;
                    break;
                case 178:
                    key = 74;
                    break;
                case 179:
                    key = 110;
                    break;
                case 180:
                    key = 192;
                    break;
                case 181:
                    key = 153;
                    break;
                case 182:
                    key = 158;
                    break;
                case 183:
                    key = 135;
                    break;
                case 184:
                    key = 194;
                    break;
                case 185:
                    key = 4;
                    break;
                case 186:
                    key = 129;
                    break;
                case 187:
                    key = 10;
                    break;
                case 188:
                    key = 228;
                    break;
                case 189:
                    key = 1;
                    break;
                case 190:
                    key = 83;
                    break;
                case 191:
                    key = 247;
                    break;
                case 192:
                    key = 240;
                    break;
                case 193:
                    key = 147;
                    break;
                case 194:
                    key = 248;
                    break;
                case 195:
                    key = 75;
                    break;
                case 196:
                    key = 81;
                    break;
                case 197:
                    key = 246;
                    break;
                case 198:
                    key = 105;
                    break;
                case 199:
                    key = 178;
                    break;
                case 200:
                    key = 205;
                    break;
                case 201:
                    key = 49;
                    break;
                case 202:
                    key = 7;
                    break;
                case 203:
                    key = 77;
                    break;
                case 204:
                    key = 113;
                    break;
                case 205:
                    key = 171;
                    break;
                case 206:
                    key = 43;
                    break;
                case 207:
                    key = 149;
                    break;
                case 208:
                    key = 170;
                    break;
                case 209:
                    key = 197;
                    break;
                case 210:
                    key = 88;
                    break;
                case 211:
                    key = 15;
                    break;
                case 212:
                    key = 217;
                    break;
                case 213:
                    key = 145;
                    break;
                case 214:
                    key = 174;
                    break;
                case 215:
                    key = 141;
                    break;
                case 216:
                    key = 132;
                    break;
                case 217:
                    key = 121;
                    break;
                case 218:
                    key = 122;
                    break;
                case 219:
                    key = 34;
                    break;
                case 220:
                    key = 181;
                    break;
                case 221:
                    key = 169;
                    break;
                case 222:
                    key = 125;
                    break;
                case 223:
                    key = 24;
                    break;
                case 224:
                    key = 195;
                    break;
                case 225:
                    key = 11;
                    break;
                case 226:
                    key = 188;
                    break;
                case 227:
                    key = 124;
                    break;
                case 228:
                    key = 58;
                    break;
                case 229:
                    key = 180;
                    break;
                case 230:
                    key = 142;
                    break;
                case 231:
                    key = 46;
                    break;
                case 232:
                    key = 55;
                    break;
                case 233:
                    key = 139;
                    break;
                case 234:
                    key = 37;
                    break;
                case 235:
                    key = 54;
                    break;
                case 236:
                    key = 154;
                    break;
                case 237:
                    key = 199;
                    break;
                case 238:
                    key = 2;
                    break;
                case 239:
                    key = 127;
                    break;
                case 240:
                    key = 16;
                    break;
                case 241:
                    key = 114;
                    break;
                case 242:
                    key = 35;
                    break;
                case 243:
                    key = 211;
                    break;
                case 244:
                    key = 99;
                    break;
                case 245:
                    key = 251;
                    break;
                case 246:
                    key = 146;
                    break;
                case 247:
                    key = 65;
                    break;
                case 248:
                    key = 97;
                    break;
                case 249:
                    key = 155;
                    break;
                case 250:
                    key = 196;
                    break;
                case 251:
                    key = 215;
                    break;
                case 252:
                    key = 82;
                    break;
                case 253:
                    key = 102;
                    break;
                case 254:
                    key = 117;
                    break;
                default:
                    key = 212;
                    break;
            }
            // Two byte keys are derived from cipherKey XOR salt, each by subtracting the table
            // value modulo 256. For example, a low byte of 10 and a table value of 30 give -20+256
            // = 236.
            int byte0 = (cipherKey ^ salt) & 255;
            int key2 = byte0 - key;
            if (key2 < 0) {
                key2 = key2 + 256;
            }
            int byte1 = ((cipherKey ^ salt) & '\uffff') >>> 8;
            int key3 = byte1 - key;
            if (key3 < 0) {
                key3 = key3 + 256;
            }
            // Even and odd positions use separate keys. After each character is XORed, its key is
            // rotated left 5 bits within a byte and mixed with the new character, so every
            // character depends on the ones before it at the same parity.
            for (int i = 0; i < array.length; i++) {
                if (i % 2 == 0) {
                    array[i] = (char) (array[i] ^ key2);
                    // Masking to 255 turns the shifts into an 8-bit rotation. For example, 0x80
                    // becomes 0x1010 before the XOR and 0x10 after masking.
                    key2 = (key2 << 5 | key2 >>> 3) ^ array[i];
                    key2 = key2 & 255;
                } else {
                    array[i] = (char) (array[i] ^ key3);
                    key3 = (key3 << 5 | key3 >>> 3) ^ array[i];
                    key3 = key3 & 255;
                }
            }
            // The interned result is stored, so later calls for this index return the same
            // instance without decoding again.
            decodedCache[index] = new String(array).intern();
        }
        return decodedCache[index];
    }

    /**
     * The cast to T is erased at runtime, so any throwable, checked or not, is rethrown without a
     * throws clause. The RuntimeException return type lets callers write throw sneakyThrow(t), so
     * the compiler sees that control ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
