/*
 * Builds a machine identifier string and tests whether two identifiers reported by the host
 * platform match built-in string sets and prefixes. Every string constant comes from a table
 * unpacked in the static initializer and is read through decodeString, which decodes each entry
 * once and caches it. Many library calls go through ReflectionAccess lookups keyed by a long
 * constant plus the caller's seed, and invoke unwraps their exceptions. Failures leave through
 * sneakyThrow unchanged, except in queryPlatformIds, which picks one of three per-OS readers from
 * an int table indexed by OS.CURRENT.ordinal() and turns any failure into a debug log entry and
 * null.
 */
package com.intellij.ide.remote;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds only static members; every method except invoke, decodeString and sneakyThrow takes a seed
 * that feeds the ReflectionAccess lookups and, cast to int, the seedBits of decodeString.
 */
final class HardwareIds {
  private static final Logger LOG;
  /**
   * Raw table entries in unpacking order, one per slot; only decodeString reads them.
   */
  private static final String[] encodedStrings;
  /**
   * Same size as the table; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedCache;

  static {
    // Unpacks the length-prefixed string table; each block uses its own key.
    String[] decoded = new String[27];
    // Next slot to fill; the table has room for 27 entries across both blocks.
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the entry about to be read; after the first entry of a block it comes from the
    // char stored just in front of each entry.
    char segmentLength = '\u0019';
    // Starts at -1 because the pos++ at the top of the loop steps over a length char; for the
    // first entry it lands on 0, reads chars 0 to 24, then pos becomes 25, the length char of the
    // next entry, and the next pass starts reading at 26.
    int pos = -1;
    int key = 99;
    boolean lastBlock = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
      int j = 0;
      do {
        // The mask repeats every seven positions, so j = 8 uses the same mask as j = 1; it is
        // combined with the block key to give each char's XOR value.
        int mask = switch (j % 7) {
          case 0 -> 57;
          case 1 -> 115;
          case 2 -> 64;
          case 3 -> 29;
          case 4 -> 91;
          case 5 -> 52;
          default -> 8;
        };
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      // Interning makes equal entries share one String instance.
      decoded[count++] = new String(chars).intern();
      // Advances past the entry; while data remains, the char at the new pos gives the length of
      // the next entry.
      if ((pos += segmentLength) < dataLength) {
        segmentLength = data.charAt(pos);
        continue;
      }
      // The second block is the last one, so running out of its data ends the loop.
      if (lastBlock) {
        break;
      }
      // Resets state for the second block: pos -1 so its first entry starts at 0, a fixed first
      // length, and a new block key.
      data = "";
      dataLength = "".length();
      segmentLength = '\n';
      pos = -1;
      key = 22;
      lastBlock = true;
    }
    encodedStrings = decoded;
    decodedCache = new String[27];
    // Assigned after the table so the fields the static initializer sets are complete before it
    // returns.
    LOG = Logger.getInstance(HardwareIds.class);
  }

  /**
   * Result is a tag chosen by a reflective boolean check, followed by an encoding of the
   * anonymized machine id for purpose.
   */
  static String buildHardwareId(long seed, String purpose) {
    try {
      long flagKey = seed ^ 0x459b20162dd9L;
      // Rejected before any machine id is requested, so an empty purpose never reaches
      // MachineIdManager.
      if (purpose.isEmpty()) {
        throw new IllegalArgumentException(decodeString(1978370580 - (char) -14154, -1978370580 - -(char) -9307, (int) seed));
      }
      String anonymized = MachineIdManager.INSTANCE.getAnonymizedMachineId(purpose);
      String encoded;
      // With no anonymized id, a fixed decoded string takes the place of the encoding and no
      // reflective digest call is made.
      if (anonymized == null) {
        encoded = decodeString(1978370580 - (char) -14155, 1978370580 - (char) -28912, (int) seed);
      }
      else {
        // The first call is static and takes the UTF-8 bytes; its result is the target of the
        // second call, whose return value is cast to String, so the two calls must run in this
        // order.
        Object digest = invoke(ReflectionAccess.findMethod(5741352236842862234L, seed), null,
                               ReflectionAccess.packArgs(anonymized.getBytes(StandardCharsets.UTF_8)));
        encoded = (String) invoke(ReflectionAccess.findMethod(5617840703863088636L, seed), digest, ReflectionAccess.emptyArgs());
      }
      // flagKey is used only here; the result is unboxed, so the called method has to return a
      // Boolean.
      boolean flagged = (Boolean) invoke(ReflectionAccess.findMethod(5741447090393443085L, seed), null, ReflectionAccess.packArgs(flagKey));
      String sourceTag = flagged ? decodeString(1978370580 - (char) -14152, 1978370580 - (char) -16825, (int) seed)
                                 : decodeString(1978370580 - (char) -14153, -1978370580 - -(char) -25041, (int) seed);
      return sourceTag + encoded;
    }
    catch (Throwable t) {
      // sneakyThrow throws t itself, so checked exceptions leave without being wrapped; the throw
      // keyword only tells the compiler the method ends here.
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static boolean isVirtualEnvironment(long seed) {
    try {
      Pair<String, String> platformIds = (Pair<String, String>) invoke(ReflectionAccess.findMethod(7094796800803786337L, seed), null,
                                                                      ReflectionAccess.packArgs(seed ^ 0x752708797e82L));
      if (platformIds == null) {
        return false;
      }
      String first = platformIds.first;
      String second = platformIds.second;

      // Builds an object from six decoded strings through a static factory; the next line tests
      // first against it.
      Object knownFirst = invoke(ReflectionAccess.findMethod(7094752348028516871L, seed), null, ReflectionAccess.packArgs(
        decodeString(1442687490 - (char) -17025, 1442556420 + (char) -6976, (int) seed),
        decodeString(1442687490 - (char) -17024, 1442556420 + (char) -9852, (int) seed),
        decodeString(1442687490 - (char) -17023, -1442687490 - -(char) -19903, (int) seed),
        decodeString(1442687490 - (char) -17022, -1442556420 + -(char) -9504, (int) seed),
        decodeString(1442687490 - (char) -17037, -1442556420 + -(char) -855, (int) seed),
        decodeString(1442687490 - (char) -17036, 1442687490 - (char) -5879, (int) seed)));
      // Both set tests use the same method lookup key, applied first to the six-string object with
      // first, then to the four-string object with second.
      if ((Boolean) invoke(ReflectionAccess.findMethod(7193828554287851446L, seed), knownFirst, ReflectionAccess.packArgs(first))) {
        return true;
      }

      Object knownSecond = invoke(ReflectionAccess.findMethod(7094397019675774844L, seed), null, ReflectionAccess.packArgs(
        decodeString(1442687490 - (char) -17035, -1442687490 - -(char) -14768, (int) seed),
        decodeString(1442687490 - (char) -17034, 1442556420 + (char) -1081, (int) seed),
        decodeString(1442687490 - (char) -17033, -1442556420 + -(char) -8976, (int) seed),
        decodeString(1442687490 - (char) -17032, -1442556420 + -(char) -1406, (int) seed)));
      if ((Boolean) invoke(ReflectionAccess.findMethod(7193828554287851446L, seed), knownSecond, ReflectionAccess.packArgs(second))) {
        return true;
      }

      // The prefix rules combine both values: here both must start with their own prefix.
      if (first.startsWith(decodeString(1442687490 - (char) -17031, -1442687490 - -(char) -4725, (int) seed)) &&
          second.startsWith(decodeString(1442687490 - (char) -17030, -1442556420 + -(char) -5794, (int) seed))) {
        return true;
      }
      // Here second may match either by prefix or by containing a substring anywhere.
      if (first.startsWith(decodeString(1442687490 - (char) -17045, 1442687490 - (char) -8080, (int) seed)) &&
          (second.startsWith(decodeString(1442687490 - (char) -17044, -1442687490 - -(char) -11019, (int) seed)) ||
           second.contains(decodeString(1442687490 - (char) -17043, 1442687490 - (char) -8619, (int) seed)))) {
        return true;
      }
      // The last rule depends on second alone and becomes the result directly.
      return second.startsWith(decodeString(1442687490 - (char) -17042, 1442687490 - (char) -20698, (int) seed));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static Pair<String, String> queryPlatformIds(long seed) {
    try {
      try {
        return switch (((int[]) ReflectionAccess.findField(2087104962166239046L, seed).get(null))[OS.CURRENT.ordinal()]) {
          case 1 -> (Pair<String, String>) invoke(ReflectionAccess.findMethod(2085474593691056550L, seed), null,
                                                  ReflectionAccess.packArgs(seed ^ 0x38eed3eb86f6L));
          case 2 -> (Pair<String, String>) invoke(ReflectionAccess.findMethod(2085582418813483290L, seed), null,
                                                  ReflectionAccess.packArgs(seed ^ 0x4c9b032dde72L));
          case 3 -> (Pair<String, String>) invoke(ReflectionAccess.findMethod(2085594120531328661L, seed), null,
                                                  ReflectionAccess.packArgs(seed ^ 0x789ca3fd955aL));
          default -> null;
        };
      }
      catch (Throwable e) {
        ((Logger) ReflectionAccess.findField(2085665551298832112L, seed).get(null)).debug(e);
        return null;
      }
    }
    catch (Throwable t) {
      // Reached only if fetching the logger itself fails inside the inner catch.
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns null when the query yields no rows or either property is not a String; only row 0 is
   * read.
   */
  private static Pair<String, String> queryWindowsIds(long seed) throws Exception {
    try {
      // 2: apartment-threaded COM initialization
      Ole32.INSTANCE.CoInitializeEx(null, 2);
      WbemcliUtil.WmiResult<WmiProperty> result =
        new WbemcliUtil.WmiQuery<>(decodeString(-1905364590 - 23723, 1905364590 + 4816, (int) seed), WmiProperty.class).execute(2000);
      if (result.getResultCount() <= 0) {
        return null;
      }
      // The enum constants are fetched reflectively from static fields rather than named directly.
      Object first = result.getValue((WmiProperty) ReflectionAccess.findField(-7348157891870000631L, seed).get(null), 0);
      Object second = result.getValue((WmiProperty) ReflectionAccess.findField(-7348104068630785610L, seed).get(null), 0);
      // instanceof is false for null, so a missing value also gives null.
      if (!(first instanceof String)) {
        return null;
      }
      if (!(second instanceof String)) {
        return null;
      }
      return new Pair<>((String) first, (String) second);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Pair<String, String> queryMacIds(long seed) {
    // A null service means no match was found, and nothing needs releasing.
    IOKit.IOService service = IOKitUtil.getMatchingService(decodeString(1588044120 + (char) -21750, -1588044120 - 31097, (int) seed));
    if (service == null) {
      return null;
    }
    byte[] firstData = service.getByteArrayProperty(decodeString(1588044120 + (char) -21751, 1588044120 + (char) -30762, (int) seed));
    String first;
    if (firstData == null) {
      first = null;
    }
    else {
      // Native.toString stops at the first zero byte, so trailing terminators are dropped.
      first = Native.toString(firstData, StandardCharsets.UTF_8);
    }

    byte[] secondData = service.getByteArrayProperty(decodeString(1588044120 + (char) -21752, -1588044120 + -(char) -17906, (int) seed));
    String second;
    if (secondData == null) {
      second = null;
    }
    else {
      second = Native.toString(secondData, StandardCharsets.UTF_8);
    }

    // Released after both reads and before the null checks; only the Strings built above outlive
    // it.
    service.release();
    // Both values are required; a missing first or second gives null.
    if (first == null) {
      return null;
    }
    if (second != null) {
      return new Pair<>(first, second);
    }
    return null;
  }

  /**
   * Unlike the other readers it never returns null: a missing or unreadable file throws from
   * Files.readString instead.
   */
  private static Pair<String, String> readLinuxIds(long seed) throws Exception {
    Path dir = Path.of(decodeString(-25689720 - -1471, 25689720 - 6159, (int) seed));

    // trim removes surrounding whitespace such as a trailing newline in the file.
    String first = Files.readString(dir.resolve(decodeString(-25689720 - -1470, -25689720 - -25873, (int) seed))).trim();
    String second = Files.readString(dir.resolve(decodeString(-25689720 - -1469, 25689720 - 14498, (int) seed))).trim();
    return new Pair<>(first, second);
  }

  // Reflective call that rethrows the target's own exception instead of the wrapper.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Callers and their catch blocks see the target's exception; other reflection errors such as
      // IllegalAccessException pass through as they are.
      throw e.getTargetException();
    }
  }

  /**
   * The slot must land in 0 to 26 or the table access throws. Two key bytes come from keyBits ^
   * seedBits minus a base picked by the entry's first char. Even and odd positions are then
   * decoded with separate running keys, and the result is cached.
   */
  private static String decodeString(int index, int keyBits, int seedBits) {
    int slot = (index ^ seedBits ^ 0xffff8d58) & 0xffff;
    if (decodedCache[slot] == null) {
      char[] data = encodedStrings[slot].toCharArray();
      // Only the low 8 bits of the still-encoded first char pick the base; the default covers 255.
      int base = switch (data[0] & 0xFF) {
        case 0 -> 130; case 1 -> 186; case 2 -> 227; case 3 -> 137; case 4 -> 198;
        case 5 -> 223; case 6 -> 106; case 7 -> 135; case 8 -> 63; case 9 -> 43;
        case 10 -> 154; case 11 -> 147; case 12 -> 22; case 13 -> 153; case 14 -> 247;
        case 15 -> 25; case 16 -> 65; case 17 -> 107; case 18 -> 114; case 19 -> 64;
        case 20 -> 119; case 21 -> 0; case 22 -> 36; case 23 -> 245; case 24 -> 88;
        case 25 -> 176; case 26 -> 195; case 27 -> 220; case 28 -> 14; case 29 -> 177;
        case 30 -> 76; case 31 -> 248; case 32 -> 20; case 33 -> 91; case 34 -> 52;
        case 35 -> 13; case 36 -> 182; case 37 -> 228; case 38 -> 104; case 39 -> 81;
        case 40 -> 192; case 41 -> 120; case 42 -> 15; case 43 -> 164; case 44 -> 70;
        case 45 -> 77; case 46 -> 234; case 47 -> 18; case 48 -> 211; case 49 -> 200;
        case 50 -> 184; case 51 -> 207; case 52 -> 40; case 53 -> 218; case 54 -> 92;
        case 55 -> 75; case 56 -> 32; case 57 -> 161; case 58 -> 189; case 59 -> 250;
        case 60 -> 42; case 61 -> 178; case 62 -> 67; case 63 -> 171; case 64 -> 213;
        case 65 -> 214; case 66 -> 115; case 67 -> 251; case 68 -> 151; case 69 -> 57;
        case 70 -> 196; case 71 -> 254; case 72 -> 83; case 73 -> 225; case 74 -> 71;
        case 75 -> 34; case 76 -> 10; case 77 -> 39; case 78 -> 159; case 79 -> 21;
        case 80 -> 187; case 81 -> 199; case 82 -> 162; case 83 -> 237; case 84 -> 156;
        case 85 -> 102; case 86 -> 29; case 87 -> 49; case 88 -> 87; case 89 -> 241;
        case 90 -> 235; case 91 -> 179; case 92 -> 113; case 93 -> 140; case 94 -> 82;
        case 95 -> 47; case 96 -> 31; case 97 -> 230; case 98 -> 180; case 99 -> 2;
        case 100 -> 27; case 101 -> 133; case 102 -> 55; case 103 -> 99; case 104 -> 210;
        case 105 -> 169; case 106 -> 236; case 107 -> 239; case 108 -> 46; case 109 -> 80;
        case 110 -> 183; case 111 -> 217; case 112 -> 16; case 113 -> 51; case 114 -> 244;
        case 115 -> 144; case 116 -> 54; case 117 -> 238; case 118 -> 59; case 119 -> 146;
        case 120 -> 79; case 121 -> 131; case 122 -> 204; case 123 -> 242; case 124 -> 149;
        case 125 -> 160; case 126 -> 93; case 127 -> 86; case 128 -> 68; case 129 -> 188;
        case 130 -> 5; case 131 -> 94; case 132 -> 134; case 133 -> 141; case 134 -> 129;
        case 135 -> 252; case 136 -> 128; case 137 -> 85; case 138 -> 38; case 139 -> 48;
        case 140 -> 37; case 141 -> 194; case 142 -> 209; case 143 -> 110; case 144 -> 9;
        case 145 -> 7; case 146 -> 173; case 147 -> 255; case 148 -> 191; case 149 -> 246;
        case 150 -> 124; case 151 -> 226; case 152 -> 138; case 153 -> 232; case 154 -> 6;
        case 155 -> 163; case 156 -> 90; case 157 -> 105; case 158 -> 148; case 159 -> 152;
        case 160 -> 35; case 161 -> 98; case 162 -> 253; case 163 -> 206; case 164 -> 170;
        case 165 -> 208; case 166 -> 89; case 167 -> 23; case 168 -> 158; case 169 -> 66;
        case 170 -> 44; case 171 -> 103; case 172 -> 28; case 173 -> 61; case 174 -> 175;
        case 175 -> 26; case 176 -> 112; case 177 -> 126; case 178 -> 240; case 179 -> 190;
        case 180 -> 117; case 181 -> 216; case 182 -> 69; case 183 -> 122; case 184 -> 73;
        case 185 -> 8; case 186 -> 143; case 187 -> 231; case 188 -> 24; case 189 -> 19;
        case 190 -> 58; case 191 -> 150; case 192 -> 174; case 193 -> 233; case 194 -> 56;
        case 195 -> 185; case 196 -> 62; case 197 -> 30; case 198 -> 127; case 199 -> 249;
        case 200 -> 139; case 201 -> 41; case 202 -> 108; case 203 -> 78; case 204 -> 168;
        case 205 -> 145; case 206 -> 167; case 207 -> 45; case 208 -> 142; case 209 -> 121;
        case 210 -> 193; case 211 -> 116; case 212 -> 109; case 213 -> 50; case 214 -> 132;
        case 215 -> 123; case 216 -> 172; case 217 -> 118; case 218 -> 157; case 219 -> 224;
        case 220 -> 219; case 221 -> 212; case 222 -> 202; case 223 -> 96; case 224 -> 17;
        case 225 -> 166; case 226 -> 1; case 227 -> 12; case 228 -> 125; case 229 -> 60;
        case 230 -> 243; case 231 -> 221; case 232 -> 181; case 233 -> 197; case 234 -> 100;
        case 235 -> 222; case 236 -> 155; case 237 -> 53; case 238 -> 74; case 239 -> 97;
        case 240 -> 33; case 241 -> 205; case 242 -> 72; case 243 -> 84; case 244 -> 215;
        case 245 -> 101; case 246 -> 229; case 247 -> 201; case 248 -> 111; case 249 -> 3;
        case 250 -> 95; case 251 -> 11; case 252 -> 203; case 253 -> 136; case 254 -> 165;
        default -> 4;
      };
      int mixed = keyBits ^ seedBits;
      int evenKey = (mixed & 0xff) - base;
      // Keeps the key in 0 to 255: a low byte of 10 with base 130 gives -120, which becomes 136.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ evenKey);
          // Rotates the 8-bit key right by 3 and mixes in the decoded char, so each key depends on
          // all earlier chars of the same parity; with key 1 the rotation gives 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[i]) & 0xff;
        }
        else {
          data[i] = (char) (data[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[i]) & 0xff;
        }
      }
      // Cached and interned, so repeated calls with the same slot return the same instance without
      // decoding again.
      decodedCache[slot] = new String(data).intern();
    }
    return decodedCache[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
