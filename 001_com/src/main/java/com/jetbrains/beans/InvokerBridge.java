/*
 * Builds five InvokerBridge instances in the static initializer and provides static helpers for
 * checking a signature over a message and for choosing a Transport by name. verifyDigest hashes
 * the message with the transport's digest, decodes the signature through a SignatureEngine,
 * encodes the hash as a DigestRecord, and compares the two byte arrays, answering false on any
 * failure. selectTransport compares a name with up to five strings from decodeString and returns a
 * Transport that pairs a new digest object with an AlgorithmId read from a static field. Each
 * public static helper takes its key as int, short and char parts, rejoins them into one long, and
 * derives a key for each later call by XOR with a constant. decodeString fills the decodedStrings
 * cache lazily, and that cache is shared by all threads with no locking.
 */
package com.jetbrains.beans;

import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.security.signature.crypto.core.digest.Digest;
import com.jetbrains.security.signature.crypto.core.digest.algorithms.PrimaryDigest;
import com.jetbrains.security.signature.crypto.core.digest.algorithms.QuaternaryDigest;
import com.jetbrains.security.signature.crypto.core.digest.algorithms.QuinaryDigest;
import com.jetbrains.security.signature.crypto.core.digest.algorithms.SecondaryDigest;
import com.jetbrains.security.signature.crypto.core.digest.algorithms.TertiaryDigest;
import com.jetbrains.security.signature.crypto.core.digest.hash.HashFunction;
import com.jetbrains.security.signature.crypto.core.digest.params.Holder;
import com.jetbrains.security.signature.crypto.core.digest.signer.SignatureEngine;
import com.jetbrains.security.signature.crypto.core.encoding.AlgorithmId;
import com.jetbrains.security.signature.crypto.core.encoding.ParameterValue;
import com.jetbrains.security.signature.crypto.core.encoding.structures.AlgorithmSpec;
import com.jetbrains.security.signature.crypto.core.encoding.structures.DigestRecord;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Abstract base whose single abstract operation is resolve; its constructor is package-private, so
 * only classes in this package can extend it.
 */
public abstract class InvokerBridge {
   /**
    * Volatile, so a write made by one thread is seen by reads on other threads; no code in this
    * class names it directly.
    */
   private static volatile String selectedName;
   /**
    * The five bridge fields are public, static and not final, so any caller can replace them after
    * the static initializer has run.
    */
   public static InvokerBridge defaultInvoker;
   public static InvokerBridge primaryInvoker;
   public static InvokerBridge backupInvoker;
   public static InvokerBridge jsonInvoker;
   public static InvokerBridge fallbackInvoker;
   /**
    * Seven masked strings built by the static initializer; decodeString indexes into this array
    * with slots 0 to 6.
    */
   private static final String[] encodedStrings;
   /**
    * Lazy cache that runs parallel to encodedStrings; a null slot means that entry has not been
    * decoded yet.
    */
   private static final String[] decodedStrings;

   static {
      // Any throwable raised during class setup goes through sneakyThrow unchanged, so it surfaces
      // as the class initialization failure and not as a wrapped checked exception.
      try {
         // This single key goes with every ReflectionAccess.field lookup in this initializer.
         long key = 138533991277082L;
         // Room for exactly seven chunks; because count rises by one for each chunk, an eighth
         // chunk would throw ArrayIndexOutOfBoundsException.
         String[] strings = new String[7];
         int count = 0;
         String data = "";
         int dataLength = "".length();
         // A char used as a number, giving the length of the first chunk ('!' is 33); every later
         // chunk's length is read from the char just before it.
         char chunkLength = '!';
         // Starts at -1 because the loop increments position before it cuts each chunk, which
         // steps over the length char that comes before every chunk after the first.
         int position = -1;
         // The block seed is XORed with the per-index mask; the second block switches to seed 28.
         int seed = 51;
         boolean lastBlock = false;
         // Each block is a run of length-prefixed chunks masked with the block seed and a seven-value cycle.
         while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
               int mask;
               // The mask repeats every seven chars. For example, index 8 gives 8 % 7 = 1, so the
               // mask is 52, and with seed 51 the char is XORed with 51 ^ 52 = 7.
               switch (index % 7) {
                  case 0:
                     mask = 83;
                     break;
                  case 1:
                     mask = 52;
                     break;
                  case 2:
                     mask = 97;
                     break;
                  case 3:
                     mask = 60;
                     break;
                  case 4:
                     mask = 83;
                     break;
                  case 5:
                     mask = 35;
                     break;
                  default:
                     mask = 70;
                     break;
               }
               // XOR with the same value is its own inverse, so this one step both masks and
               // unmasks.
               chars[index] = (char) (chars[index] ^ (seed ^ mask));
               index++;
            } while (index < chars.length);
            // Interning makes equal decoded strings share one instance.
            strings[count++] = new String(chars).intern();
            // When position still falls inside the block, the char it points at is the next
            // chunk's length; otherwise the current block is finished.
            if ((position += chunkLength) < dataLength) {
               chunkLength = data.charAt(position);
               continue;
            }
            // The second block is the last one, so the loop ends after it.
            if (lastBlock) {
               break;
            }
            // Resets the cursor for the second block, which starts with a chunk length of 13
            // ('\r') and seed 28.
            data = "";
            dataLength = "".length();
            chunkLength = '\r';
            position = -1;
            seed = 28;
            lastBlock = true;
         }
         // Both arrays are assigned only after every chunk has been processed, so a failure part
         // way leaves the class uninitialized instead of half filled.
         encodedStrings = strings;
         decodedStrings = new String[7];
         // Each instance is created and then written into a static field located by
         // ReflectionAccess from a numeric id and key; an exception from the lookup or the set
         // ends initialization through the catch below.
         DefaultInvoker defaultInstance = new DefaultInvoker();
         ReflectionAccess.field(-2189850717057990757L, key).set(null, defaultInstance);
         PrimaryInvoker primaryInstance = new PrimaryInvoker();
         ReflectionAccess.field(-2249604571042958021L, key).set(null, primaryInstance);
         BackupInvoker backupInstance = new BackupInvoker();
         ReflectionAccess.field(-2042753000080827725L, key).set(null, backupInstance);
         JsonInvoker jsonInstance = new JsonInvoker();
         ReflectionAccess.field(-2234915001577163149L, key).set(null, jsonInstance);
         FallbackInvoker fallbackInstance = new FallbackInvoker();
         ReflectionAccess.field(-1842115608021454206L, key).set(null, fallbackInstance);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Writes name into a static field located by ReflectionAccess using the caller's key; any
    * exception from the lookup or the set is rethrown unchanged.
    */
   public static void storeName(String name, long key) {
      try {
         ReflectionAccess.field(-2383238968067809892L, key).set(null, name);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Package-private, which keeps subclassing within this package.
    */
   InvokerBridge() {
   }

   /**
    * Subclasses map two strings and a key to a Transport and may signal failure with
    * InvocationException.
    */
   public abstract Transport resolve(String primary, String secondary, long key) throws InvocationException;

   // Parses hexadecimal text, two characters per byte.
   private static byte[] decodeBytes(long key, String hex) throws InvocationException {
      try {
         // A per-call key passed, together with each hex char, to the digit-converting method.
         long argKey = key ^ 0xaf03900d0a5L;
         // Integer division drops a trailing odd char, so "abc" yields a one-byte array and its
         // last char is never read.
         byte[] bytes = new byte[hex.length() / 2];
         int charIndex = 0;
         // When flags() returns null, the loop returns the array after reading the first pair of
         // digits, before anything is stored.
         int[] flags = InvocationException.flags();
         int byteIndex = 0;
         outer:
         while (byteIndex < bytes.length) {
            Object[] highArgs = ReflectionAccess.args(hex.charAt(charIndex++), argKey);
            // The digit value comes from a static method that ReflectionAccess resolves from the
            // id and key, and it is invoked with the char and argKey.
            Method highDigit = ReflectionAccess.method(5492590380836498446L, key);
            int high;
            try {
               high = (Integer) highDigit.invoke(null, highArgs);
            } catch (InvocationTargetException e) {
               // Unwrapping InvocationTargetException lets the catch below rethrow the digit
               // method's own exception instead of the reflection wrapper.
               throw e.getTargetException();
            }
            do {
               Object[] lowArgs = ReflectionAccess.args(hex.charAt(charIndex++), argKey);
               Method lowDigit = ReflectionAccess.method(5492590380836498446L, key);
               int low;
               try {
                  low = (Integer) lowDigit.invoke(null, lowArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // For a non-negative key, the high nibble is shifted and the low one added; digit
               // values 10 and 15 give 10 << 4 + 15 = 175, stored as byte -81.
               if (key >= 0L) {
                  if (flags == null) {
                     return bytes;
                  }
                  bytes[byteIndex] = (byte) ((high << 4) + low);
                  byteIndex++;
               }
               // When flags is non-null, control returns to the outer loop to read the next pair;
               // byteIndex decides when the array is full.
               if (flags != null) {
                  continue outer;
               }
            } while (key <= 0L);
            break;
         }
         return bytes;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * For a positive key with non-null flags, maps '0'-'9' to 0-9, 'A'-'F' to 10-15 and 'a'-'f' to
    * 10-15, and throws InvocationException for any other char. The labelled blocks test each range
    * as two comparisons on left and right: first the lower bound, then the upper bound. For
    * example, '7' returns 55 - 48 = 7 and 'B' returns 66 - 65 + 10 = 11.
    */
   private static int hexDigitValue(char digit, long key) throws InvocationException {
      try {
         int[] flags = InvocationException.flags();
         int left;
         char right;
         int[] upperFlags;
         upperCheck: {
            lowerRange: {
               notDecimal: {
                  left = 48;
                  right = digit;
                  if (flags == null) {
                     break lowerRange;
                  }
                  // A char below '0' skips the decimal range and moves on to test it against 'A'.
                  if (left > right) {
                     break notDecimal;
                  }
                  left = digit;
                  right = '9';
                  upperFlags = flags;
                  if (key < 0L) {
                     break upperCheck;
                  }
                  if (upperFlags == null) {
                     break lowerRange;
                  }
                  // Here left holds the digit and right holds '9', so a char above '9' falls
                  // through to the upper-case test.
                  if (left > right) {
                     break notDecimal;
                  }
                  return digit - 48;
               }
               left = 65;
               right = digit;
            }
            upperFlags = flags;
         }
         int[] lowerFlags;
         lowerReady: {
            lowerFlagsReload: {
               notUpper: {
                  if (upperFlags == null) {
                     break lowerFlagsReload;
                  }
                  // A char below 'A' goes on to the lower-case test, with left set to 'a'.
                  if (left > right) {
                     break notUpper;
                  }
                  left = digit;
                  right = 'F';
                  lowerFlags = flags;
                  if (key < 0L) {
                     break lowerReady;
                  }
                  if (lowerFlags == null) {
                     break lowerFlagsReload;
                  }
                  if (left > right) {
                     break notUpper;
                  }
                  // For example, 'F' gives 70 - 65 + 10 = 15.
                  return digit - 65 + 10;
               }
               left = 97;
               right = digit;
            }
            lowerFlags = flags;
         }
         invalid: {
            lowerDone: {
               skipUpperBound: {
                  if (key <= 0L) {
                     break lowerDone;
                  }
                  if (lowerFlags == null) {
                     break skipUpperBound;
                  }
                  // A char below 'a' has failed all three ranges and goes to the exception.
                  if (left > right) {
                     break invalid;
                  }
                  left = digit;
                  right = 'f';
               }
               lowerFlags = flags;
            }
            rangeDone: {
               if (lowerFlags == null) {
                  break rangeDone;
               }
               if (left > right) {
                  break invalid;
               }
               // The lower-case result is formed as (digit - 97) + 10 in the return below; 'c'
               // gives 2 + 10 = 12.
               left = digit - 97;
               right = '\n';
            }
            return left + right;
         }
         // The exception message comes from decodeString; its slot is chosen by the constant
         // arithmetic XORed with the low 32 bits of key.
         throw new InvocationException(decodeString(1715313090 - (char) -22032, -1715313090 - -(char) -6801, (int) key));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Hashes the message with the digest held by transport, decodes the signature with a
    * SignatureEngine set up from keyParameters, encodes the hash as a DigestRecord, and compares
    * the decoded bytes with that encoding. Every failure, whether it is a reflective lookup, a
    * decode, an encode or a runtime error, results in false. Only true means a match.
    */
   public static boolean verifyDigest(int keyHigh, Transport transport, Holder keyParameters, short keyMiddle, byte[] message, char keyLow, byte[] signature) {
      // The three key parts are packed into one long from which every call key is derived.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // prepareKey is split back into the same three parts with the inverse shifts. For example,
      // key 0x100020003 gives a high int of 1, a middle of 2 and a low of 3; a negative short
      // contributes only its low 16 bits.
      long prepareKey = key ^ 0x3a39ae2b0a5dL;
      int prepareHigh = (int) (prepareKey >>> 32);
      int prepareMiddle = (int) (prepareKey << 32 >>> 48);
      int prepareLow = (int) (prepareKey << 48 >>> 48);
      // Each XOR constant gives the key for one reflective call below, so changing a constant
      // changes only the call that uses it.
      long updateKey = key ^ 0x7e9365cab021L;
      long engineKey = key ^ 0x37f36809be35L;
      long initKey = key ^ 0x1c982cc8f9e4L;
      long finishKey = key ^ 0x3ad80bbd8795L;
      long decodeKey = key ^ 0x48697bdaae3fL;
      long specKey = key ^ 0x43c6fc9c66d9L;
      long recordKey = key ^ 0x640e43070d71L;
      long encodeKey = key ^ 0x1ceca2ee552fL;
      long compareKey = key ^ 0x25d212e30b10L;
      int[] flags = InvocationException.flags();

      try {
         // The digest object is read reflectively from a field of transport, so transport must
         // hold one or the outer catch returns false.
         Digest digest = (Digest) ReflectionAccess.field(3338008837252993158L, key).get(transport);
         // prepare must run before update, because update and finish both act on the state it sets
         // up.
         Object[] prepareArgs = ReflectionAccess.args(prepareHigh, (short) prepareMiddle, (char) prepareLow);
         Method prepare = ReflectionAccess.method(3121494018660032943L, key);
         try {
            prepare.invoke(digest, prepareArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The whole message is fed in from offset 0; the arguments are message, offset, key and
         // length, in that order.
         Object[] updateArgs = ReflectionAccess.args(message, 0, updateKey, message.length);
         Method update = ReflectionAccess.method(3121041677043081616L, key);
         try {
            update.invoke(digest, updateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // A new engine is made on every call, so no state carries over between verifications;
         // init has to run before the decode further down.
         SignatureEngine engine = new SignatureEngine(engineKey, new HashFunction());
         Object[] initArgs = ReflectionAccess.args(initKey, false, keyParameters);
         Method init = ReflectionAccess.method(3121083580170254804L, key);
         try {
            init.invoke(engine, initArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The hash buffer is sized to exactly the value returned by size, which finish then
         // fills.
         Object[] sizeArgs = ReflectionAccess.noArgs();
         Method size = ReflectionAccess.method(3121189371825441844L, key);
         int hashSize;
         try {
            hashSize = (Integer) size.invoke(digest, sizeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         byte[] hash = new byte[hashSize];
         // finish writes the hash into the buffer starting at offset 0.
         Object[] finishArgs = ReflectionAccess.args(hash, finishKey, 0);
         Method finish = ReflectionAccess.method(3121260466837018647L, key);
         try {
            finish.invoke(digest, finishArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         byte[] decoded;
         byte[] expected;
         // A decode or encode failure that is an Exception is caught here and reported as a
         // mismatch; an Error reaches the outer catch, which also returns false.
         try {
            Object[] decodeArgs = ReflectionAccess.args(signature, 0, decodeKey, signature.length);
            Method decode = ReflectionAccess.method(3123029986442458214L, key);
            try {
               decoded = (byte[]) decode.invoke(engine, decodeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The record combines the algorithm id read from transport, a ParameterValue read from
            // a static field, and the computed hash.
            DigestRecord record = new DigestRecord(new AlgorithmSpec((AlgorithmId) ReflectionAccess.field(3337251311853464128L, key).get(transport), specKey, (ParameterValue) ReflectionAccess.field(3123099832769233494L, key).get(null)), recordKey, hash);
            Object[] encodeArgs = ReflectionAccess.args(encodeKey, decodeString(-955762440 - -7969, 955762440 + 767, (int) key));
            Method encode = ReflectionAccess.method(3123145341123292948L, key);
            try {
               expected = (byte[]) encode.invoke(record, encodeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } catch (Exception e) {
            return false;
         }

         int actualLength;
         int expectedLength;
         // With non-null flags, equal lengths are handed to a reflectively resolved compare
         // method. Unequal lengths set expectedLength to expected.length - 2, so that a decoded
         // array exactly two bytes shorter goes on to the adjusted comparison.
         lengthsKnown: {
            lengthsDiffer: {
               actualLength = decoded.length;
               expectedLength = expected.length;
               if (flags == null) {
                  break lengthsKnown;
               }
               if (actualLength != expectedLength) {
                  break lengthsDiffer;
               }
               Object[] compareArgs = ReflectionAccess.args(decoded, expected, compareKey);
               Method compare = ReflectionAccess.method(3123186154566473129L, key);
               try {
                  // The compare method's Boolean is returned as the final answer.
                  return (Boolean) compare.invoke(null, compareArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            actualLength = decoded.length;
            if (flags == null) {
               return (actualLength & 1) != 0;
            }
            expectedLength = expected.length - 2;
         }

         // A signature two bytes shorter than the expected encoding is compared after adjusting the length bytes.
         if (actualLength == expectedLength) {
            // These edits change only this local encoding, which is built again on each call.
            expected[1] -= 2;
            expected[3] -= 2;
            // Bytes before actualOffset are compared position by position. After it,
            // decoded[actualOffset + i] is matched with expected[actualOffset + 2 + i], so the two
            // bytes of expected at actualOffset and actualOffset + 1 are skipped. For example, if
            // expected[3] is 9 after the decrement, the tails start at offsets 13 and 15.
            int actualOffset = 4 + expected[3];
            int expectedOffset = actualOffset + 2;
            int difference = 0;
            int index = 0;
            int value = 0;
            int phase;
            scan:
            while (true) {
               skip: {
                  if (index < expected.length - expectedOffset) {
                     value = difference | decoded[actualOffset + index] ^ expected[expectedOffset + index];
                     if (keyHigh >= 0) {
                        difference = value;
                        index++;
                        while (true) {
                           if (flags == null) {
                              phase = 0;
                              break scan;
                           }
                           if (flags != null) {
                              continue scan;
                           }
                           if (keyLow > '\0') {
                              break skip;
                           }
                        }
                     }
                     phase = 1;
                     break;
                  }
               }
               index = 0;
               phase = 0;
               break;
            }

            // The phase toggle alternates between loading index into value and comparing one
            // header byte; for a positive keyHigh it stops once value reaches actualOffset.
            while (true) {
               if (phase != 0) {
                  if (keyHigh > 0) {
                     if (value < actualOffset) {
                        difference |= decoded[index] ^ expected[index];
                        index++;
                        int[] currentFlags = flags;
                        if (keyMiddle <= 0) {
                           if (currentFlags == null) {
                              return false;
                           }
                           currentFlags = flags;
                        }
                        if (currentFlags != null) {
                           phase = 0;
                           continue;
                        }
                     }
                     // difference is zero only if every compared byte matched, because any
                     // differing bit survives the OR.
                     value = difference;
                  }
                  if (flags == null) {
                     return (value & 1) != 0;
                  }
                  // Any non-zero accumulated bit means at least one byte differed.
                  if (value != 0) {
                     return false;
                  }
                  return true;
               }
               value = index;
               phase = 1;
            }
         }
         // Lengths that are neither equal nor two apart lead straight to false.
         return false;
      } catch (Throwable e) {
         // Catching Throwable means a caller cannot tell an error from a signature that does not
         // match.
         return false;
      }
   }

   /**
    * Compares name with decoded strings and returns a Transport holding a new digest and an
    * AlgorithmId read from a static field, or null when nothing matches. For non-null flags, a
    * negative keyMiddle, a positive keyLow and a non-negative keyHigh, the five strings are tried
    * in order and map to PrimaryDigest through QuinaryDigest; other signs of the key parts change
    * which checks run. A null name equals none of the strings.
    */
   public static Transport selectTransport(int keyHigh, short keyMiddle, String name, char keyLow) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         int[] flags = InvocationException.flags();
         boolean matches;
         firstChecked: {
            secondPending: {
               // The decoded string is the receiver of equals, so a null name gives false instead
               // of throwing.
               matches = decodeString(-1593680130 - -(char) -27915, -1593680130 - -24033, (int) key).equals(name);
               if (flags == null) {
                  break firstChecked;
               }
               if (!matches) {
                  break secondPending;
               }
               return new Transport<>(new PrimaryDigest(), (AlgorithmId) ReflectionAccess.field(-9025313129859058171L, key).get(null));
            }
            matches = decodeString(-1593680130 - -(char) -27916, -1593680130 - -19307, (int) key).equals(name);
         }
         int[] currentFlags;
         secondChecked: {
            flagsReload: {
               thirdPending: {
                  currentFlags = flags;
                  // A non-negative keyMiddle skips this check, and the result of the second
                  // comparison is then tested against the TertiaryDigest branch below.
                  if (keyMiddle >= 0) {
                     break secondChecked;
                  }
                  if (currentFlags == null) {
                     break flagsReload;
                  }
                  if (!matches) {
                     break thirdPending;
                  }
                  return new Transport<>(new SecondaryDigest(), (AlgorithmId) ReflectionAccess.field(-9026230687482820160L, key).get(null));
               }
               matches = decodeString(-1593680130 - -(char) -27913, 1593680130 - 13707, (int) key).equals(name);
            }
            currentFlags = flags;
         }
         lastCheck: {
            fourthStart: {
               flagsKnown: {
                  fourthPending: {
                     // A non-positive keyLow skips straight to the QuaternaryDigest check.
                     if (keyLow <= '\0') {
                        break fourthStart;
                     }
                     if (currentFlags == null) {
                        break flagsKnown;
                     }
                     if (!matches) {
                        break fourthPending;
                     }
                     return new Transport<>(new TertiaryDigest(), (AlgorithmId) ReflectionAccess.field(-9026301163354561120L, key).get(null));
                  }
                  matches = decodeString(-1593680130 - -(char) -27914, 1593680130 - 18720, (int) key).equals(name);
               }
               // A negative keyHigh leaves the current match result to decide the QuinaryDigest
               // branch.
               if (keyHigh < 0) {
                  break lastCheck;
               }
               currentFlags = flags;
            }
            fifthPending: {
               if (currentFlags == null) {
                  break lastCheck;
               }
               if (!matches) {
                  break fifthPending;
               }
               return new Transport<>(new QuaternaryDigest(), (AlgorithmId) ReflectionAccess.field(-9026126586950879450L, key).get(null));
            }
            matches = decodeString(-1593680130 - -(char) -27911, -1593680130 - -32696, (int) key).equals(name);
         }
         // Reaching this point with no match returns null, so callers must handle a null
         // Transport.
         if (matches) {
            return new Transport<>(new QuinaryDigest(), (AlgorithmId) ReflectionAccess.field(-9026151326326347607L, key).get(null));
         }
         return null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Decodes and caches one of the masked strings; the slot and masks come from the arguments.
   private static String decodeString(int slot, int mix, int key) {
      // Only results from 0 to 6 name a real slot; any other value throws
      // ArrayIndexOutOfBoundsException.
      int index = (slot ^ key ^ 30523) & '\uffff';
      // Two threads may both decode the same slot; each writes an interned string, and no lock
      // orders the writes.
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int seed;
         // The low byte of the first char selects a seed from a 256-entry table; the default case
         // covers 255.
         switch (chars[0] & 255) {
            case 0:
               seed = 110;
               break;
            case 1:
               seed = 78;
               break;
            case 2:
               seed = 80;
               break;
            case 3:
               seed = 126;
               break;
            case 4:
               seed = 6;
               break;
            case 5:
               seed = 87;
               break;
            case 6:
               seed = 26;
               break;
            case 7:
               seed = 237;
               break;
            case 8:
               seed = 17;
               break;
            case 9:
               seed = 157;
               break;
            case 10:
               seed = 18;
               break;
            case 11:
               seed = 117;
               break;
            case 12:
               seed = 170;
               break;
            case 13:
               seed = 49;
               break;
            case 14:
               seed = 186;
               break;
            case 15:
               seed = 102;
               break;
            case 16:
               seed = 13;
               break;
            case 17:
               seed = 54;
               break;
            case 18:
               seed = 103;
               break;
            case 19:
               seed = 245;
               break;
            case 20:
               seed = 146;
               break;
            case 21:
               seed = 74;
               break;
            case 22:
               seed = 4;
               break;
            case 23:
               seed = 166;
               break;
            case 24:
               seed = 62;
               break;
            case 25:
               seed = 178;
               break;
            case 26:
               seed = 33;
               break;
            case 27:
               seed = 167;
               break;
            case 28:
               seed = 63;
               break;
            case 29:
               seed = 226;
               break;
            case 30:
               seed = 47;
               break;
            case 31:
               seed = 43;
               break;
            case 32:
               seed = 132;
               break;
            case 33:
               seed = 114;
               break;
            case 34:
               seed = 64;
               break;
            case 35:
               seed = 46;
               break;
            case 36:
               seed = 67;
               break;
            case 37:
               seed = 98;
               break;
            case 38:
               seed = 173;
               break;
            case 39:
               seed = 23;
               break;
            case 40:
               seed = 147;
               break;
            case 41:
               seed = 9;
               break;
            case 42:
               seed = 82;
               break;
            case 43:
               seed = 242;
               break;
            case 44:
               seed = 219;
               break;
            case 45:
               seed = 189;
               break;
            case 46:
               seed = 1;
               break;
            case 47:
               seed = 187;
               break;
            case 48:
               seed = 216;
               break;
            case 49:
               seed = 163;
               break;
            case 50:
               seed = 56;
               break;
            case 51:
               seed = 148;
               break;
            case 52:
               seed = 51;
               break;
            case 53:
               seed = 222;
               break;
            case 54:
               seed = 71;
               break;
            case 55:
               seed = 152;
               break;
            case 56:
               seed = 227;
               break;
            case 57:
               seed = 232;
               break;
            case 58:
               seed = 109;
               break;
            case 59:
               seed = 253;
               break;
            case 60:
               seed = 223;
               break;
            case 61:
               seed = 21;
               break;
            case 62:
               seed = 123;
               break;
            case 63:
               seed = 10;
               break;
            case 64:
               seed = 225;
               break;
            case 65:
               seed = 12;
               break;
            case 66:
               seed = 150;
               break;
            case 67:
               seed = 158;
               break;
            case 68:
               seed = 190;
               break;
            case 69:
               seed = 2;
               break;
            case 70:
               seed = 164;
               break;
            case 71:
               seed = 204;
               break;
            case 72:
               seed = 125;
               break;
            case 73:
               seed = 86;
               break;
            case 74:
               seed = 59;
               break;
            case 75:
               seed = 83;
               break;
            case 76:
               seed = 119;
               break;
            case 77:
               seed = 196;
               break;
            case 78:
               seed = 69;
               break;
            case 79:
               seed = 93;
               break;
            case 80:
               seed = 211;
               break;
            case 81:
               seed = 236;
               break;
            case 82:
               seed = 65;
               break;
            case 83:
               seed = 191;
               break;
            case 84:
               seed = 105;
               break;
            case 85:
               seed = 84;
               break;
            case 86:
               seed = 184;
               break;
            case 87:
               seed = 181;
               break;
            case 88:
               seed = 38;
               break;
            case 89:
               seed = 215;
               break;
            case 90:
               seed = 224;
               break;
            case 91:
               seed = 88;
               break;
            case 92:
               seed = 131;
               break;
            case 93:
               seed = 234;
               break;
            case 94:
               seed = 194;
               break;
            case 95:
               seed = 32;
               break;
            case 96:
               seed = 122;
               break;
            case 97:
               seed = 115;
               break;
            case 98:
               seed = 154;
               break;
            case 99:
               seed = 35;
               break;
            case 100:
               seed = 172;
               break;
            case 101:
               seed = 212;
               break;
            case 102:
               seed = 188;
               break;
            case 103:
               seed = 180;
               break;
            case 104:
               seed = 104;
               break;
            case 105:
               seed = 41;
               break;
            case 106:
               seed = 25;
               break;
            case 107:
               seed = 14;
               break;
            case 108:
               seed = 53;
               break;
            case 109:
               seed = 0;
               break;
            case 110:
               seed = 15;
               break;
            case 111:
               seed = 249;
               break;
            case 112:
               seed = 92;
               break;
            case 113:
               seed = 155;
               break;
            case 114:
               seed = 134;
               break;
            case 115:
               seed = 120;
               break;
            case 116:
               seed = 206;
               break;
            case 117:
               seed = 58;
               break;
            case 118:
               seed = 207;
               break;
            case 119:
               seed = 145;
               break;
            case 120:
               seed = 90;
               break;
            case 121:
               seed = 70;
               break;
            case 122:
               seed = 151;
               break;
            case 123:
               seed = 246;
               break;
            case 124:
               seed = 72;
               break;
            case 125:
               seed = 169;
               break;
            case 126:
               seed = 97;
               break;
            case 127:
               seed = 16;
               break;
            case 128:
               seed = 76;
               break;
            case 129:
               seed = 153;
               break;
            case 130:
               seed = 52;
               break;
            case 131:
               seed = 45;
               break;
            case 132:
               seed = 60;
               break;
            case 133:
               seed = 55;
               break;
            case 134:
               seed = 113;
               break;
            case 135:
               seed = 79;
               break;
            case 136:
               seed = 143;
               break;
            case 137:
               seed = 210;
               break;
            case 138:
               seed = 160;
               break;
            case 139:
               seed = 24;
               break;
            case 140:
               seed = 44;
               break;
            case 141:
               seed = 138;
               break;
            case 142:
               seed = 108;
               break;
            case 143:
               seed = 200;
               break;
            case 144:
               seed = 36;
               break;
            case 145:
               seed = 221;
               break;
            case 146:
               seed = 161;
               break;
            case 147:
               seed = 251;
               break;
            case 148:
               seed = 205;
               break;
            case 149:
               seed = 75;
               break;
            case 150:
               seed = 3;
               break;
            case 151:
               seed = 124;
               break;
            case 152:
               seed = 230;
               break;
            case 153:
               seed = 101;
               break;
            case 154:
               seed = 141;
               break;
            case 155:
               seed = 96;
               break;
            case 156:
               seed = 112;
               break;
            case 157:
               seed = 29;
               break;
            case 158:
               seed = 239;
               break;
            case 159:
               seed = 177;
               break;
            case 160:
               seed = 247;
               break;
            case 161:
               seed = 128;
               break;
            case 162:
               seed = 130;
               break;
            case 163:
               seed = 106;
               break;
            case 164:
               seed = 118;
               break;
            case 165:
               seed = 31;
               break;
            case 166:
               seed = 231;
               break;
            case 167:
               seed = 99;
               break;
            case 168:
               seed = 107;
               break;
            case 169:
               seed = 243;
               break;
            case 170:
               seed = 255;
               break;
            case 171:
               seed = 121;
               break;
            case 172:
               seed = 199;
               break;
            case 173:
               seed = 195;
               break;
            case 174:
               seed = 179;
               break;
            case 175:
               seed = 133;
               break;
            case 176:
               seed = 137;
               break;
            case 177:
               seed = 201;
               break;
            case 178:
               seed = 50;
               break;
            case 179:
               seed = 68;
               break;
            case 180:
               seed = 217;
               break;
            case 181:
               seed = 19;
               break;
            case 182:
               seed = 238;
               break;
            case 183:
               seed = 254;
               break;
            case 184:
               seed = 240;
               break;
            case 185:
               seed = 182;
               break;
            case 186:
               seed = 40;
               break;
            case 187:
               seed = 233;
               break;
            case 188:
               seed = 89;
               break;
            case 189:
               seed = 77;
               break;
            case 190:
               seed = 176;
               break;
            case 191:
               seed = 37;
               break;
            case 192:
               seed = 140;
               break;
            case 193:
               seed = 229;
               break;
            case 194:
               seed = 142;
               break;
            case 195:
               seed = 159;
               break;
            case 196:
               seed = 248;
               break;
            case 197:
               seed = 214;
               break;
            case 198:
               seed = 165;
               break;
            case 199:
               seed = 168;
               break;
            case 200:
               seed = 8;
               break;
            case 201:
               seed = 220;
               break;
            case 202:
               seed = 174;
               break;
            case 203:
               seed = 85;
               break;
            case 204:
               seed = 250;
               break;
            case 205:
               seed = 22;
               break;
            case 206:
               seed = 183;
               break;
            case 207:
               seed = 149;
               break;
            case 208:
               seed = 116;
               break;
            case 209:
               seed = 7;
               break;
            case 210:
               seed = 162;
               break;
            case 211:
               seed = 81;
               break;
            case 212:
               seed = 34;
               break;
            case 213:
               seed = 28;
               break;
            case 214:
               seed = 30;
               break;
            case 215:
               seed = 66;
               break;
            case 216:
               seed = 91;
               break;
            case 217:
               seed = 209;
               break;
            case 218:
               seed = 139;
               break;
            case 219:
               seed = 218;
               break;
            case 220:
               seed = 175;
               break;
            case 221:
               seed = 241;
               break;
            case 222:
               seed = 11;
               break;
            case 223:
               seed = 192;
               break;
            case 224:
               seed = 185;
               break;
            case 225:
               seed = 235;
               break;
            case 226:
               seed = 94;
               break;
            case 227:
               seed = 203;
               break;
            case 228:
               seed = 202;
               break;
            case 229:
               seed = 61;
               break;
            case 230:
               seed = 244;
               break;
            case 231:
               seed = 42;
               break;
            case 232:
               seed = 5;
               break;
            case 233:
               seed = 129;
               break;
            case 234:
               seed = 27;
               break;
            case 235:
               seed = 127;
               break;
            case 236:
               seed = 252;
               break;
            case 237:
               seed = 193;
               break;
            case 238:
               seed = 171;
               break;
            case 239:
               seed = 213;
               break;
            case 240:
               seed = 228;
               break;
            case 241:
               seed = 208;
               break;
            case 242:
               seed = 20;
               break;
            case 243:
               seed = 95;
               break;
            case 244:
               seed = 73;
               break;
            case 245:
               seed = 39;
               break;
            case 246:
               seed = 144;
               break;
            case 247:
               seed = 111;
               break;
            case 248:
               seed = 135;
               break;
            case 249:
               seed = 100;
               break;
            case 250:
               seed = 57;
               break;
            case 251:
               seed = 156;
               break;
            case 252:
               seed = 198;
               break;
            case 253:
               seed = 48;
               break;
            case 254:
               seed = 136;
               break;
            default:
               seed = 197;
         }

         int offset = seed;
         int combined;
         // The low byte of mix ^ key minus the seed, wrapped into 0 to 255. For example, a low
         // byte of 16 with seed 110 gives -94, which becomes 162.
         int evenMask = ((combined = mix ^ key) & 255) - offset;
         if (evenMask < 0) {
            evenMask += 256;
         }
         // Uses the second byte of mix ^ key in the same way, for chars at odd positions.
         int oddMask = ((combined & '\uffff') >>> 8) - offset;
         if (oddMask < 0) {
            oddMask += 256;
         }

         // Even and odd positions each use their own mask. After each char is unmasked, that mask
         // is rotated right by 3 within 8 bits and XORed with the unmasked char, so mask 162
         // rotates to 84 before the XOR. Because the masks hold only 8 bits, only the low byte of
         // each char changes.
         for (int position = 0; position < chars.length; ++position) {
            if (position % 2 == 0) {
               chars[position] = (char) (chars[position] ^ evenMask);
               evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 255;
            } else {
               chars[position] = (char) (chars[position] ^ oddMask);
               oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 255;
            }
         }

         // Interning gives every caller the same String instance for a given slot.
         decodedStrings[index] = (new String(chars)).intern();
      }

      return decodedStrings[index];
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable propagates unchanged; the
      // RuntimeException return type lets callers write throw sneakyThrow(x), so the compiler sees
      // the path end.
      throw (T) thrown;
   }
}
