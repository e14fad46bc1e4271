/*
 * Provides an abstract implementation of Z that derives dates from the running application's info,
 * builds Pj records, and supplies an H check that walks an input object through a chain of
 * reflective calls. It either returns a boolean or throws one of several typed exceptions. Every
 * reflective target is resolved through z.d from a long key plus a second long that varies per
 * method. Each Method.invoke unwraps InvocationTargetException and rethrows the original cause,
 * and every public path funnels any throwable through sneakyThrow. Message text comes from a
 * static string table that decode fills lazily and caches.
 */
package com.intellij.ide.P.J;

import com.intellij.ide.P.H;
import com.intellij.ide.P.Z;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.z;
import org.jetbrains.annotations.NotNull;

/**
 * Holds no instance state; the only shared state is the two static string arrays, which are filled
 * once at class initialisation and read by decode.
 */
public abstract class P_ implements Z {

  /**
   * Raw entries produced by the static initialiser; decode picks one by computed index and never
   * writes here.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings; a slot stays null until decode first asks for
   * that index.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: every character is XORed with the block key and a mask chosen by its position.
  static {
    // Seven slots; fileCounter advances once per unpacked block, so the sources together must
    // yield at most seven blocks.
    String[] unpacked = new String[7];
    int fileCounter = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first block; each later block length is read from the character that sits just
    // before that block.
    char packetSize = '\u001f';
    int packedOffset = -1;
    // Per-run key that is XORed with the position mask; the first run uses 58 and the second run
    // uses 53.
    int blockSize = 58;
    boolean lastBlock = false;
    while (true) {
      // The pre-increment skips the length character. Starting from -1, the first block therefore
      // begins at index 0.
      String raw = packed.substring(++packedOffset, packedOffset + packetSize);
      char[] blockEncrypt = raw.toCharArray();
      int fragment = 0;
      do {
        int mask;
        // The mask repeats with period 7 by position inside the block. For example, position 9
        // gives 9 % 7 = 2, so mask 47, and in the first run that character is XORed with 58 ^ 47 =
        // 21.
        switch (fragment % 7) {
          case 0:
            mask = 38;
            break;
          case 1:
            mask = 8;
            break;
          case 2:
            mask = 47;
            break;
          case 3:
            mask = 38;
            break;
          case 4:
            mask = 37;
            break;
          case 5:
            mask = 47;
            break;
          default:
            mask = 41;
            break;
        }
        blockEncrypt[fragment] = (char)(blockEncrypt[fragment] ^ (blockSize ^ mask));
        fragment++;
      }
      while (fragment < blockEncrypt.length);
      // Interning lets equal table strings share one instance.
      unpacked[fileCounter++] = new String(blockEncrypt).intern();
      // After a block, the offset lands on the next length character; if it is still inside the
      // source, that character sets the size of the next block.
      if ((packedOffset += packetSize) < packedLength) {
        packetSize = packed.charAt(packedOffset);
        continue;
      }
      // The flag separates the two sources: exhausting the first switches to the second, and
      // exhausting the second ends the loop.
      if (lastBlock) {
        break;
      }
      // Resets all cursor state for the second source, which starts with a 23-character block and
      // key 53.
      packed = "";
      packedLength = packed.length();
      packetSize = '\u0017';
      packedOffset = -1;
      blockSize = 53;
      lastBlock = true;
    }
    // Publishes the table only after both runs complete, so decode never sees a partly filled
    // array.
    encodedStrings = unpacked;
    // Created empty with the same length as the unpacked table, so any index valid for one is
    // valid for the other.
    decodedStrings = new String[7];
  }

  /**
   * Maps a hash to 2,000,000 plus one hundred times the hash; for example, 7 gives 2,000,700.
   * Large hashes wrap under Java int arithmetic, so 30,000,000 yields a negative result.
   */
  public static int P(int projectHashCode) {
    return 2000000 + (projectHashCode * 100);
  }

  @Override
  public Pj P(String id, long expiration, String secretHash, String algorithm,
              int passwordLength, long attemptMax, String reconnectProtocol, String digest, String profile) {
    // Reorders the arguments for Pj, moving attemptMax ahead of algorithm, and passes attemptMax
    // with the bits of 0x56a69eb89c71 flipped. Applying the same XOR again restores the caller's
    // value.
    return new Pj(id, expiration, secretHash, attemptMax ^ 0x56a69eb89c71L, algorithm, passwordLength, reconnectProtocol, digest, profile);
  }

  /**
   * Gives subclasses the platform's shadow ApplicationInfo instance directly, without the
   * reflective lookup the other methods use.
   */
  protected static ApplicationInfoEx P_3() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  @Override
  public @NotNull Date P(long referenceTime) {
    try {
      Object[] args = z.d();
      Method method = z.d(260791113383091332L, referenceTime);
      ApplicationInfoEx appInfo;
      try {
        appInfo = (ApplicationInfoEx)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // Rethrows the underlying cause rather than the reflection wrapper, so callers see what
        // the target method actually threw.
        throw e.getTargetException();
      }
      Calendar releaseDate = appInfo.getMajorReleaseBuildDate();
      args = z.d();
      method = z.d(228059028487954222L, referenceTime);
      Date releaseTime;
      try {
        releaseTime = (Date)method.invoke(releaseDate, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The extra static call runs only when the conversion produced null and referenceTime is
      // non-negative. A negative referenceTime skips it and returns null unchanged.
      if (referenceTime >= 0L && releaseTime == null) {
        args = z.a(0);
        method = z.d(261029472601609283L, referenceTime);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return releaseTime;
    }
    catch (Throwable throwable) {
      // The call never returns normally; writing it as a throw lets the method end without a
      // return statement.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public Date A(int year, short month, char day) {
    try {
      // Packs the arguments into one long: year in bits 32 to 63, month in bits 16 to 31 and day
      // in bits 0 to 15. The shifts drop the month's sign extension, so year 1, month 2, day 3
      // gives 0x0000000100020003.
      long timeFlag = ((long)year << 32) | ((long)month << 48 >>> 32) | ((long)day << 48 >>> 48);
      Object[] args = z.d();
      Method method = z.d(-5681395533223645635L, timeFlag);
      ApplicationInfoEx appInfo;
      try {
        appInfo = (ApplicationInfoEx)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Converts the build time to an Instant and hands it to a reflected static method, whose
      // Date result is returned directly.
      args = z.a(appInfo.getBuildTime().toInstant());
      method = z.d(-5681825038207928752L, timeFlag);
      try {
        return (Date)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public H P() {
    // Returns a lambda that inspects its input and answers true, answers false only for null, or
    // throws v, PS, Pc or PF. The Ag and Pj blocks run independently, so an input of both types
    // goes through both before the final check.
    return input -> {
      try {
        // Serves as the second key for every z.d lookup and, truncated to int, as the init
        // argument to decode. Every other key below is this base XORed with a constant.
        long MethodNameFlag = 11104953692860L;
        long JsonResult = 11104953692860L ^ 0x3AC2FB0B3291L;
        long ProtocolVer = 11104953692860L ^ 0x30319C2453A0L;
        // These three shifts undo the packing in A: the high 32 bits, then bits 16 to 31, then
        // bits 0 to 15.
        int ProtocolVerIntValue = (int)(ProtocolVer >>> 32);
        int ProtocolVerShortValue = (int)(ProtocolVer << 32 >>> 48);
        int ProtocolVerByteValue = (int)(ProtocolVer << 48 >>> 48);
        long callInfoKey = 11104953692860L ^ 0x34E4EDC3B50DL;
        long actionIdKey = 11104953692860L ^ 0x465A53F54944L;
        long requestIdKey = 11104953692860L ^ 0x7DFD72AA3FBAL;
        long passwordIsEmpty = 11104953692860L ^ 0x6AD1B95497D0L;
        long initialErrorKey = 11104953692860L ^ 0x1DD54ED8F895L;
        long clientIsSupportCmdProtocolKey = 11104953692860L ^ 0x4458AD0ED2A9L;
        int clientIsSupportCmdProtocolIntValue = (int)(clientIsSupportCmdProtocolKey >>> 32);
        int clientIsSupportCmdProtocolShortValue = (int)(clientIsSupportCmdProtocolKey << 32 >>> 48);
        int clientIsSupportCmdProtocolByteValue = (int)(clientIsSupportCmdProtocolKey << 48 >>> 48);
        long hasTotpKey = 11104953692860L ^ 0x4B8F46B14BA5L;
        long passwordKey = 11104953692860L ^ 0x13E81C36495CL;
        long totpKey = 11104953692860L ^ 0x2AB0431F5BAFL;
        long possiblePasswordKey = 11104953692860L ^ 0x6C6D4B6493C8L;
        long possiblePasswordLength = 11104953692860L ^ 0x9EC808D5ABAL;

        // When AZ.z() returns zero, the lambda only tests the input's type and never throws or
        // makes reflective calls.
        int flowFlag = AZ.z();
        if (flowFlag == 0) {
          return input instanceof com.intellij.P.P.J;
        }
        if (input == null) {
          return false;
        }

        Object[] args;
        Method method;
        // An input of this type always ends in v. Its message comes from a reflected static call
        // given a key, a decoded table entry and an empty argument array.
        if (input instanceof com.intellij.P.P.J) {
          // The first decode argument differs by one across the four message lookups, so each
          // lookup selects its own table entry through decode's index formula.
          args = z.a(JsonResult, decode(-1831703250 - 32195, -1831703250 + -(char)-16196, (int)MethodNameFlag), new Object[0]);
          method = z.d(-875825904566269444L, MethodNameFlag);
          String message;
          try {
            message = (String)method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new v(message);
        }

        // prevResult is reused as a scratch flag; from here on it holds the type test and then
        // each check's outcome in turn.
        boolean prevResult = input instanceof Ag;
        if (prevResult) {
          Ag ag = (Ag)input;
          // Asks the Ag for an Am, passing the three split key parts as int, short and char
          // arguments.
          args = z.a(ProtocolVerIntValue, (short)ProtocolVerShortValue, (char)ProtocolVerByteValue);
          method = z.d(-880919793332863292L, MethodNameFlag);
          Am am;
          try {
            am = (Am)method.invoke(ag, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          args = z.a(callInfoKey);
          method = z.d(-880055951507400461L, MethodNameFlag);
          Object source;
          try {
            // Calls a method on this instance to get the object whose id string is read next. The
            // same pair of lookups reappears in the Pj block.
            source = method.invoke(this, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = z.a(actionIdKey);
          method = z.d(-880271890678838091L, MethodNameFlag);
          String sourceId;
          try {
            sourceId = (String)method.invoke(source, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Tests the Am with an r built from that id; the same reflected method is reused below
          // with AD, X and Pn arguments.
          args = z.a(requestIdKey, new r(sourceId));
          method = z.d(-880811859256055666L, MethodNameFlag);
          Object value;
          try {
            value = method.invoke(am, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Boolean.TRUE.equals treats null or any non-Boolean result as false, so only an actual
          // true lets the check pass.
          prevResult = Boolean.TRUE.equals(value);
          if (!prevResult) {
            args = z.a(JsonResult, decode(-1831703250 - 32196, -1831703250 + -(char)-7336, (int)MethodNameFlag), new Object[0]);
            method = z.d(-875825904566269444L, MethodNameFlag);
            String message;
            try {
              message = (String)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new PS(message);
          }

          // Builds a Function from a value read from a reflectively located static field.
          args = z.a(null, new Class[]{}, z.c(-1010669066931233371L, MethodNameFlag).get(null));
          method = z.d(-1123623363037465751L, MethodNameFlag);
          try {
            value = method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Function function = (Function)value;
          // The AD query result is passed through the Function, and the output is wrapped in a
          // fresh Am for the X test.
          args = z.a(requestIdKey, new AD());
          method = z.d(-880811859256055666L, MethodNameFlag);
          try {
            value = method.invoke(am, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = z.a(value);
          method = z.d(-932334459642641561L, MethodNameFlag);
          try {
            value = method.invoke(function, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Am converted = new Am(passwordIsEmpty, value);
          args = z.a(requestIdKey, new X());
          method = z.d(-880811859256055666L, MethodNameFlag);
          try {
            value = method.invoke(converted, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The X test has the opposite polarity to the r test: it throws PS when the answer is
          // true.
          prevResult = Boolean.TRUE.equals(value);
          if (prevResult) {
            args = z.a(JsonResult, decode(-1831703250 - 32197, -1831703250 - 30863, (int)MethodNameFlag), new Object[0]);
            method = z.d(-875825904566269444L, MethodNameFlag);
            String message;
            try {
              message = (String)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new PS(message);
          }

          args = z.a(requestIdKey, new Pn());
          method = z.d(-880811859256055666L, MethodNameFlag);
          try {
            value = method.invoke(am, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A true Pn answer alone does not fail the check; the input must also report true from
          // its own reflected method before Pc is thrown.
          prevResult = Boolean.TRUE.equals(value);
          if (prevResult) {
            args = z.a(initialErrorKey);
            method = z.d(-880692289930166776L, MethodNameFlag);
            try {
              prevResult = (Boolean)method.invoke(input, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (prevResult) {
              throw new Pc();
            }
          }
        }

        prevResult = input instanceof Pj;
        if (prevResult) {
          Pj pj = (Pj)input;
          args = z.a(clientIsSupportCmdProtocolIntValue, (short)clientIsSupportCmdProtocolShortValue,
                     (char)clientIsSupportCmdProtocolByteValue);
          method = z.d(-925470019806191147L, MethodNameFlag);
          try {
            // Unboxing requires a non-null Boolean; when the answer is false, the whole Pj block
            // is skipped.
            prevResult = (Boolean)method.invoke(pj, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (prevResult) {
            args = z.a(hasTotpKey);
            method = z.d(-914395301497651524L, MethodNameFlag);
            String encoded;
            try {
              encoded = (String)method.invoke(pj, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Wraps the string read from the Pj in an AX, whose reflected getter gives the
            // expected value; null there means there is nothing to compare.
            AX ax = new AX(encoded);
            args = z.a(passwordKey);
            method = z.d(-1051418473327727170L, MethodNameFlag);
            String expected;
            try {
              expected = (String)method.invoke(ax, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (expected != null) {
              args = z.a(callInfoKey);
              method = z.d(-880055951507400461L, MethodNameFlag);
              Object source;
              try {
                source = method.invoke(this, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              args = z.a(actionIdKey);
              method = z.d(-880271890678838091L, MethodNameFlag);
              Object sourceId;
              try {
                sourceId = method.invoke(source, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Derives the actual value through a static call from the same id string the Ag
              // block uses.
              args = z.a(totpKey, sourceId);
              method = z.d(-1104076504979036673L, MethodNameFlag);
              String actual;
              try {
                actual = (String)method.invoke(null, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // String.equals returns false when actual is null, so a missing value counts as a
              // mismatch.
              prevResult = expected.equals(actual);
            }
            // When expected is null, the short-circuit skips prevResult, which still holds the
            // earlier true; either null or a mismatch throws PS.
            if (expected == null || !prevResult) {
              args = z.a(JsonResult, decode(-1831703250 - 32198, -1831703250 + -(char)-14977, (int)MethodNameFlag), new Object[0]);
              method = z.d(-875825904566269444L, MethodNameFlag);
              String message;
              try {
                message = (String)method.invoke(null, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new PS(message);
            }
          }
        }

        // Final gate on the input itself: a false answer means the input passes. For an Ag that
        // reached the Pn branch, this repeats the same call.
        args = z.a(initialErrorKey);
        method = z.d(-880692289930166776L, MethodNameFlag);
        try {
          prevResult = (Boolean)method.invoke(input, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!prevResult) {
          return true;
        }
        // Pm inputs get Pc with no date. Other inputs fetch a Date from the input and throw PF
        // carrying it together with a derived key.
        if (input instanceof Pm) {
          throw new Pc();
        }
        args = z.a(possiblePasswordKey);
        method = z.d(-1103096037492957996L, MethodNameFlag);
        Date date;
        try {
          date = (Date)method.invoke(input, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw new PF(possiblePasswordLength, date);
      }
      catch (Throwable throwable) {
        // Lets checked throwables, including causes unwrapped above, leave the lambda without
        // being wrapped.
        throw sneakyThrow(throwable);
      }
    };
  }

  /**
   * Always throws IllegalStateException. Its message is a decoded template formatted with two more
   * decoded entries, all decoded with the same init value taken from seed.
   */
  private static void P_6(int fileCounter) {
    long seed = 6639435819087L;
    String message = String.format(decode(-583654710 - -(char)-27950, 583654710 - (char)-19082, (int)seed),
                                   decode(-583654710 - -(char)-27949, 583654710 - 30999, (int)seed),
                                   decode(-583654710 - -(char)-27948, -583654710 - -(char)-16960, (int)seed));
    throw new IllegalStateException(message);
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decode(int was, int xorSize, int init) {
    // XORs the two ints with a constant and keeps the low 16 bits as the table index; the result
    // must fall in 0 to 6 or the array access throws.
    int k = (((was ^ init) ^ 0x1DD7)) & 0xFFFF;
    // The check and the store are not synchronised, so concurrent first calls may each decode.
    // Decoding is deterministic, so both store equal interned strings.
    if (decodedStrings[k] == null) {

      char[] encoded = encodedStrings[k].toCharArray();

      int mixed;

      // The low byte of the still-encoded first character selects a byte from a fixed 256-entry
      // table; that byte is subtracted from both starting keys.
      switch (encoded[0] & 0XFF) {
        case 0:
          mixed = 240;
          break;
        case 1:
          mixed = 241;
          break;
        case 2:
          mixed = 60;
          break;
        case 3:
          mixed = 129;
          break;
        case 4:
          mixed = 155;
          break;
        case 5:
          mixed = 249;
          break;
        case 6:
          mixed = 7;
          break;
        case 7:
          mixed = 158;
          break;
        case 8:
          mixed = 131;
          break;
        case 9:
          mixed = 33;
          break;
        case 10:
          mixed = 157;
          break;
        case 11:
          mixed = 185;
          break;
        case 12:
          mixed = 204;
          break;
        case 13:
          mixed = 18;
          break;
        case 14:
          mixed = 139;
          break;
        case 15:
          mixed = 143;
          break;
        case 16:
          mixed = 10;
          break;
        case 17:
          mixed = 251;
          break;
        case 18:
          mixed = 138;
          break;
        case 19:
          mixed = 113;
          break;
        case 20:
          mixed = 135;
          break;
        case 21:
          mixed = 226;
          break;
        case 22:
          mixed = 85;
          break;
        case 23:
          mixed = 163;
          break;
        case 24:
          mixed = 244;
          break;
        case 25:
          mixed = 87;
          break;
        case 26:
          mixed = 147;
          break;
        case 27:
          mixed = 80;
          break;
        case 28:
          mixed = 250;
          break;
        case 29:
          mixed = 203;
          break;
        case 30:
          mixed = 30;
          break;
        case 31:
          mixed = 179;
          break;
        case 32:
          mixed = 202;
          break;
        case 33:
          mixed = 110;
          break;
        case 34:
          mixed = 142;
          break;
        case 35:
          mixed = 224;
          break;
        case 36:
          mixed = 199;
          break;
        case 37:
          mixed = 19;
          break;
        case 38:
          mixed = 21;
          break;
        case 39:
          mixed = 200;
          break;
        case 40:
          mixed = 91;
          break;
        case 41:
          mixed = 160;
          break;
        case 42:
          mixed = 38;
          break;
        case 43:
          mixed = 108;
          break;
        case 44:
          mixed = 103;
          break;
        case 45:
          mixed = 56;
          break;
        case 46:
          mixed = 54;
          break;
        case 47:
          mixed = 13;
          break;
        case 48:
          mixed = 67;
          break;
        case 49:
          mixed = 55;
          break;
        case 50:
          mixed = 50;
          break;
        case 51:
          mixed = 222;
          break;
        case 52:
          mixed = 70;
          break;
        case 53:
          mixed = 47;
          break;
        case 54:
          mixed = 152;
          break;
        case 55:
          mixed = 208;
          break;
        case 56:
          mixed = 243;
          break;
        case 57:
          mixed = 92;
          break;
        case 58:
          mixed = 121;
          break;
        case 59:
          mixed = 44;
          break;
        case 60:
          mixed = 230;
          break;
        case 61:
          mixed = 255;
          break;
        case 62:
          mixed = 14;
          break;
        case 63:
          mixed = 192;
          break;
        case 64:
          mixed = 61;
          break;
        case 65:
          mixed = 46;
          break;
        case 66:
          mixed = 9;
          break;
        case 67:
          mixed = 173;
          break;
        case 68:
          mixed = 99;
          break;
        case 69:
          mixed = 102;
          break;
        case 70:
          mixed = 109;
          break;
        case 71:
          mixed = 132;
          break;
        case 72:
          mixed = 212;
          break;
        case 73:
          mixed = 119;
          break;
        case 74:
          mixed = 95;
          break;
        case 75:
          mixed = 245;
          break;
        case 76:
          mixed = 68;
          break;
        case 77:
          mixed = 86;
          break;
        case 78:
          mixed = 63;
          break;
        case 79:
          mixed = 144;
          break;
        case 80:
          mixed = 187;
          break;
        case 81:
          mixed = 114;
          break;
        case 82:
          mixed = 71;
          break;
        case 83:
          mixed = 88;
          break;
        case 84:
          mixed = 89;
          break;
        case 85:
          mixed = 66;
          break;
        case 86:
          mixed = 40;
          break;
        case 87:
          mixed = 116;
          break;
        case 88:
          mixed = 127;
          break;
        case 89:
          mixed = 237;
          break;
        case 90:
          mixed = 36;
          break;
        case 91:
          mixed = 228;
          break;
        case 92:
          mixed = 195;
          break;
        case 93:
          mixed = 5;
          break;
        case 94:
          mixed = 213;
          break;
        case 95:
          mixed = 122;
          break;
        case 96:
          mixed = 133;
          break;
        case 97:
          mixed = 229;
          break;
        case 98:
          mixed = 196;
          break;
        case 99:
          mixed = 84;
          break;
        case 100:
          mixed = 26;
          break;
        case 101:
          mixed = 49;
          break;
        case 102:
          mixed = 57;
          break;
        case 103:
          mixed = 107;
          break;
        case 104:
          mixed = 90;
          break;
        case 105:
          mixed = 37;
          break;
        case 106:
          mixed = 165;
          break;
        case 107:
          mixed = 159;
          break;
        case 108:
          mixed = 111;
          break;
        case 109:
          mixed = 77;
          break;
        case 110:
          mixed = 65;
          break;
        case 111:
          mixed = 176;
          break;
        case 112:
          mixed = 254;
          break;
        case 113:
          mixed = 207;
          break;
        case 114:
          mixed = 227;
          break;
        case 115:
          mixed = 193;
          break;
        case 116:
          mixed = 164;
          break;
        case 117:
          mixed = 104;
          break;
        case 118:
          mixed = 79;
          break;
        case 119:
          mixed = 2;
          break;
        case 120:
          mixed = 150;
          break;
        case 121:
          mixed = 247;
          break;
        case 122:
          mixed = 112;
          break;
        case 123:
          mixed = 234;
          break;
        case 124:
          mixed = 45;
          break;
        case 125:
          mixed = 1;
          break;
        case 126:
          mixed = 191;
          break;
        case 127:
          mixed = 214;
          break;
        case 128:
          mixed = 120;
          break;
        case 129:
          mixed = 59;
          break;
        case 130:
          mixed = 252;
          break;
        case 131:
          mixed = 217;
          break;
        case 132:
          mixed = 97;
          break;
        case 133:
          mixed = 94;
          break;
        case 134:
          mixed = 149;
          break;
        case 135:
          mixed = 125;
          break;
        case 136:
          mixed = 29;
          break;
        case 137:
          mixed = 172;
          break;
        case 138:
          mixed = 126;
          break;
        case 139:
          mixed = 98;
          break;
        case 140:
          mixed = 151;
          break;
        case 141:
          mixed = 182;
          break;
        case 142:
          mixed = 168;
          break;
        case 143:
          mixed = 24;
          break;
        case 144:
          mixed = 101;
          break;
        case 145:
          mixed = 136;
          break;
        case 146:
          mixed = 75;
          break;
        case 147:
          mixed = 206;
          break;
        case 148:
          mixed = 175;
          break;
        case 149:
          mixed = 105;
          break;
        case 150:
          mixed = 190;
          break;
        case 151:
          mixed = 118;
          break;
        case 152:
          mixed = 140;
          break;
        case 153:
          mixed = 233;
          break;
        case 154:
          mixed = 238;
          break;
        case 155:
          mixed = 69;
          break;
        case 156:
          mixed = 8;
          break;
        case 157:
          mixed = 194;
          break;
        case 158:
          mixed = 177;
          break;
        case 159:
          mixed = 201;
          break;
        case 160:
          mixed = 51;
          break;
        case 161:
          mixed = 145;
          break;
        case 162:
          mixed = 124;
          break;
        case 163:
          mixed = 48;
          break;
        case 164:
          mixed = 174;
          break;
        case 165:
          mixed = 153;
          break;
        case 166:
          mixed = 197;
          break;
        case 167:
          mixed = 34;
          break;
        case 168:
          mixed = 43;
          break;
        case 169:
          mixed = 35;
          break;
        case 170:
          mixed = 16;
          break;
        case 171:
          mixed = 58;
          break;
        case 172:
          mixed = 100;
          break;
        case 173:
          mixed = 186;
          break;
        case 174:
          mixed = 232;
          break;
        case 175:
          mixed = 162;
          break;
        case 176:
          mixed = 188;
          break;
        case 177:
          mixed = 115;
          break;
        case 178:
          mixed = 180;
          break;
        case 179:
          mixed = 39;
          break;
        case 180:
          mixed = 178;
          break;
        case 181:
          mixed = 74;
          break;
        case 182:
          mixed = 221;
          break;
        case 183:
          mixed = 32;
          break;
        case 184:
          mixed = 53;
          break;
        case 185:
          mixed = 117;
          break;
        case 186:
          mixed = 184;
          break;
        case 187:
          mixed = 23;
          break;
        case 188:
          mixed = 205;
          break;
        case 189:
          mixed = 210;
          break;
        case 190:
          mixed = 15;
          break;
        case 191:
          mixed = 12;
          break;
        case 192:
          mixed = 166;
          break;
        case 193:
          mixed = 248;
          break;
        case 194:
          mixed = 211;
          break;
        case 195:
          mixed = 148;
          break;
        case 196:
          mixed = 41;
          break;
        case 197:
          mixed = 218;
          break;
        case 198:
          mixed = 52;
          break;
        case 199:
          mixed = 20;
          break;
        case 200:
          mixed = 82;
          break;
        case 201:
          mixed = 216;
          break;
        case 202:
          mixed = 169;
          break;
        case 203:
          mixed = 76;
          break;
        case 204:
          mixed = 83;
          break;
        case 205:
          mixed = 81;
          break;
        case 206:
          mixed = 189;
          break;
        case 207:
          mixed = 215;
          break;
        case 208:
          mixed = 62;
          break;
        case 209:
          mixed = 93;
          break;
        case 210:
          mixed = 231;
          break;
        case 211:
          mixed = 25;
          break;
        case 212:
          mixed = 156;
          break;
        case 213:
          mixed = 106;
          break;
        case 214:
          mixed = 242;
          break;
        case 215:
          mixed = 28;
          break;
        case 216:
          mixed = 235;
          break;
        case 217:
          mixed = 141;
          break;
        case 218:
          mixed = 154;
          break;
        case 219:
          mixed = 128;
          break;
        case 220:
          mixed = 181;
          break;
        case 221:
          mixed = 11;
          break;
        case 222:
          mixed = 64;
          break;
        case 223:
          mixed = 134;
          break;
        case 224:
          mixed = 225;
          break;
        case 225:
          mixed = 78;
          break;
        case 226:
          mixed = 239;
          break;
        case 227:
          mixed = 253;
          break;
        case 228:
          mixed = 6;
          break;
        case 229:
          mixed = 130;
          break;
        case 230:
          mixed = 0;
          break;
        case 231:
          mixed = 22;
          break;
        case 232:
          mixed = 73;
          break;
        case 233:
          mixed = 236;
          break;
        case 234:
          mixed = 4;
          break;
        case 235:
          mixed = 72;
          break;
        case 236:
          mixed = 42;
          break;
        case 237:
          mixed = 146;
          break;
        case 238:
          mixed = 170;
          break;
        case 239:
          mixed = 161;
          break;
        case 240:
          mixed = 198;
          break;
        case 241:
          mixed = 31;
          break;
        case 242:
          mixed = 167;
          break;
        case 243:
          mixed = 17;
          break;
        case 244:
          mixed = 171;
          break;
        case 245:
          mixed = 123;
          break;
        case 246:
          mixed = 27;
          break;
        case 247:
          mixed = 183;
          break;
        case 248:
          mixed = 223;
          break;
        case 249:
          mixed = 137;
          break;
        case 250:
          mixed = 209;
          break;
        case 251:
          mixed = 246;
          break;
        case 252:
          mixed = 220;
          break;
        case 253:
          mixed = 96;
          break;
        case 254:
          mixed = 219;
          break;
        default:
          mixed = 3;
          break;
      }
      // Only the low 16 bits of xorSize ^ init matter: the low byte seeds K1 and the next byte
      // seeds K2.
      int salt = xorSize ^ init;
      int K1 = (salt & 0xFF) - mixed;
      // Keeps the key in 0 to 255. For example, a seed byte of 0x10 with a table value of 0x30
      // gives -32, which becomes 224.
      if (K1 < 0) K1 += 0x100;
      int K2 = (((salt & 0xFFFF) >>> 8)) - mixed;
      if (K2 < 0) K2 += 0x100;
      // Even positions use K1 and odd positions use K2. Each key rotates right by three bits
      // within a byte and then absorbs the character just decoded, so one wrong character corrupts
      // everything after it at the same parity.
      for (int i = 0, E = encoded.length; i < E; ++i) {
        if (i % 2 == 0) {
          encoded[i] ^= K1;
          // The rotation of 0x01 gives 0x20 before the XOR. The masking on the next line trims the
          // bits that the left shift pushed above the byte.
          K1 = ((K1 >>> 3) | (K1 << 5)) ^ encoded[i];
          K1 &= 0xFF;
        } else {
          encoded[i] ^= K2;
          K2 = ((K2 >>> 3) | (K2 << 5)) ^ encoded[i];
          K2 &= 0xFF;
        }
      }
      // Interns the result so repeated lookups and any racing writers share one instance.
      decodedStrings[k] = new String(encoded).intern();
    }
    return decodedStrings[k];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased at run time, so the original throwable propagates as is.
    // Because T is inferred as RuntimeException at call sites, callers need no throws clause.
    throw (T)thrown;
  }
}
