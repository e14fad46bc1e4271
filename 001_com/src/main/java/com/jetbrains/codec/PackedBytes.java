/*
 * Represents a bit string stored as a byte array whose first byte counts the unused low bits of
 * the final byte, so hashing and equality ignore those padding bits. Two constructors fill the
 * shared data array: one checks a separate bit count and hands the content to a static method
 * found through ReflectionAccess, the other checks an already packed array and keeps it as given.
 * Hex output, toString and hashing also reach helper methods through ReflectionAccess, while the
 * reader and writer views wrap the same array. Error texts come from an encoded table that
 * decodeString decodes on first use and caches.
 */
package com.jetbrains.codec;

import com.jetbrains.codeWithMe.model.ReflectionAccess;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Byte content whose first byte gives the number of unused bits in the
 * last byte; hashing and comparison mask those bits out.
 */
public abstract class PackedBytes
  extends SerializableValue
  implements HexEncodable, BitComparable
{
  /**
   * Packed form: index 0 holds the pad count and later indices hold the content bytes, so an array
   * of length 1 is an empty bit string.
   */
  byte[] data;

  /**
   * Builds the packed array from raw content plus a pad count of 0 to 7; the reflected static
   * method receives both and its result becomes data.
   */
  PackedBytes(int akey, byte[] data, int bitLimit, short bkey, char ckey) {
    try {
      // Joins the three key parts into one long: akey fills bits 32 to 63, bkey bits 16 to 31 and
      // ckey bits 0 to 15; for example akey 1, bkey 2 and ckey 3 give 0x0000000100020003.
      long key = (long) akey << 32 | (long) bkey << 48 >>> 32 | (long) ckey << 48 >>> 48;
      long argKey = key ^ 0x307068d7952dL;

      if (data == null)
        throw new NullPointerException(decodeString(-2097120 - -23322, -2097120 - -19364, (int) key));

      // Empty content with a nonzero pad count is rejected only when akey is positive, since no
      // last byte exists to hold the pad bits.
      if (data.length == 0 && akey > 0 && bitLimit != 0)
        throw new IllegalArgumentException(decodeString(-2097120 - -23323, 2097120 - 12109, (int) key));

      // Pad counts outside 0 to 7 cannot fit in one byte, so 8 or -1 is rejected before any
      // packing.
      if (bitLimit > 7 || bitLimit < 0)
        throw new IllegalArgumentException(decodeString(-2097120 - -23320, 2097120 - 24788, (int) key));

      // the stored bytes come from a static method resolved by key
      Object[] args = ReflectionAccess.args(argKey, data, (byte) bitLimit);
      Method method = ReflectionAccess.method(-8383884625643806137L, key);
      try {
        this.data = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the exception the packing method actually
        // threw.
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Every Throwable, checked or not, leaves the constructor unchanged through rethrow.
      throw rethrow(t);
    }
  }

  /**
   * Accepts an array that is already packed and stores that same reference, so later changes by
   * the caller show through; checks run only when validate is true.
   */
  PackedBytes(int akey, short bkey, byte[] data, char ckey, boolean validate) {
    long key = (long) akey << 32 | (long) bkey << 48 >>> 32 | (long) ckey << 48 >>> 48;

    if (validate) {
      if (null == data)
        throw new NullPointerException(decodeString(341437350 + (char) -27449, -341568420 - -(char) -4894, (int) key));

      // An array of length 0 lacks even the pad byte and fails here.
      if (data.length < 1)
        throw new IllegalArgumentException(decodeString(341437350 + (char) -27452,
            -341437350 + -(char) -15089, (int) key));

      /* The first byte holds the number of unused bits in the last byte */
      int maybeDataLimit = data[0] & 0xFF;

      // A pad count of 0 needs no further check, because no bits of the last byte are dropped.
      if (maybeDataLimit > 0) {
        // With a positive ckey a nonzero pad count needs at least one content byte to pad and must
        // not exceed 7; for example {3} fails the length check and {9, 0x80} fails the range
        // check.
        if (ckey > 0) {
          if (data.length < 2)
            throw new IllegalArgumentException(decodeString(341437350 + (char) -27451,
                341437350 + (char) -5706, (int) key));
          if (maybeDataLimit > 7)
            throw new IllegalArgumentException(decodeString(341437350 + (char) -27454,
                -341437350 + -(char) -11174, (int) key));
        } else if (data.length > 2) {
          // With ckey not positive, a nonzero pad count is allowed only for arrays of at most two
          // bytes, so {3, 0x10, 0x20} is rejected.
          throw new IllegalArgumentException(decodeString(341437350 + (char) -27454,
              -341437350 + -(char) -11174, (int) key));
        }
      }
    }
    this.data = data;
  }

  /**
   * Produces '#' followed by two uppercase hex digits per byte of the packed form returned by a
   * reflected instance method; for example {0x03, 0xA0} gives "#03A0".
   */
  @Override
  public String toHex(int akey, short bkey, char ckey) throws IllegalAccessException {
    try {
      long key = (long) akey << 32 | (long) bkey << 48 >>> 32 | (long) ckey << 48 >>> 48;
      long argKey = key ^ 0x50b79d93b98L;
      // errorKey is used only when the packed form cannot be produced, keying the DecodeException
      // built below.
      long errorKey = key ^ 0x4be4257699f6L;
      byte[] packed;
      try {
        Object[] args = ReflectionAccess.args(argKey);
        Method method = ReflectionAccess.method(9126503485102090175L, key);
        try {
          packed = (byte[]) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        // An IOException from the reflected call becomes a DecodeException whose message appends
        // the cause's own message to a decoded prefix.
        throw new DecodeException(decodeString(-138409920 - 23044, 138409920 + 20143, (int) key) + e.getMessage(),
            e, errorKey);
      }
      // Capacity is one for '#' plus two characters per byte, so the buffer never grows.
      StringBuffer buf = new StringBuffer(1 + packed.length * 2);
      buf.append('#');
      // the index only advances while ckey is positive
      for (int i = 0; i != packed.length; ) {
        byte b = packed[i];
        // The high nibble is shifted down and masked, so a negative byte such as 0xA0 still maps
        // to 'A' rather than to a sign-extended index.
        buf.append(HEX_DIGITS[(b >>> 4) & 0xF]);
        if (ckey > 0) {
          buf.append(HEX_DIGITS[b & 0xF]);
          i++;
        }
      }
      return buf.toString();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Delegates to a reflected method on this object, passing a fixed key split back into its int,
   * short and char parts.
   */
  @Override
  public String toString() {
    try {
      long key = 72741950348928L;
      long argKey = key ^ 0x2b7a865c255dL;
      // Reverses the key join used elsewhere: bits 32 to 63 become the int, bits 16 to 31 the
      // short and bits 0 to 15 the char.
      Object[] args = ReflectionAccess.args((int) (argKey >>> 32), (short) (int) (argKey << 32 >>> 48),
          (char) (int) (argKey << 48 >>> 48));
      Method method = ReflectionAccess.method(6627977826452714205L, key);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Hashes the pad byte and the full content bytes through a reflected static method, then folds
   * in the last byte with its padding bits cleared, so arrays that equalsMasked treats as equal
   * hash alike.
   */
  @Override
  public int hashCode() {
    try {
      long key = 21392048198234L;
      long argKey = key ^ 0x166af79b2688L;
      int length = data.length;

      // Arrays with no content byte, of length 0 or 1, all hash to 1 whatever their pad byte.
      if (length < 2)
        return 1;

      int limit = data[0] & 0xff;
      int last = length - 1;
      // Shifting 0xff left by the pad count and truncating to a byte clears the low pad bits; with
      // a pad of 3 and a last byte 0xCF this gives 0xC8.
      byte lastByte = (byte)(data[last] & (0xff << limit));
      // The reflected hash covers indices 0 up to but not including last, which leaves out the
      // last byte so its padding bits are never hashed.
      Object[] args = ReflectionAccess.args(data, argKey, 0, last);
      Method method = ReflectionAccess.method(1666790316176187490L, key);
      int hash;
      try {
        hash = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // lastByte is sign-extended before the XOR, so 0xC8 mixes in as -56.
      return hash * 257 ^ lastByte;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Compares two packed values as bit strings; the pad byte and full bytes must match exactly and
   * the last byte is compared only above the pad bits given by this object's pad count.
   */
  @Override
  boolean equalsMasked(SerializableValue obj, long bkey) {
    if (!(obj instanceof PackedBytes))
      return false;

    PackedBytes o = (PackedBytes) obj;
    byte[] a = this.data;
    byte[] b = o.data;

    // With a non-negative bkey, differing lengths fail at once.
    if (bkey >= 0L) {
      if (b.length != a.length)
        return false;
      // Two arrays of length 1 are equal even if their pad bytes differ, because no content is
      // left to compare.
      if (a.length == 1)
        return true;
    } else if (b.length == a.length) {
      return true;
    }

    // Indices 0 to length-2 cover the pad byte and every full byte, so a differing pad count fails
    // here.
    int partialBitsLen = a.length - 1;
    for (int i = 0; i < partialBitsLen; i++) {
      if (a[i] != b[i])
        return false;
    }

    int limit = a[0] & 0xFF;
    byte lastByte = a[partialBitsLen];
    // with a negative key the last byte is never matched
    if (bkey < 0L)
      return false;

    // Both last bytes use this object's pad count; with a pad of 3, 0xA9 and 0xAE both mask to
    // 0xA8 and compare equal.
    byte maskedA = (byte) (lastByte & (0xFF << limit));
    byte maskedB = (byte) (b[partialBitsLen] & (0xFF << limit));
    return maskedA == maskedB;
  }

  /**
   * Wraps the stored array itself, not a copy made here, in a ByteView keyed from the three joined
   * parts.
   */
  @Override
  SerializableValue newBitWriter(int akey, short bkey, char ckey) {
    try {
      long key = (long) akey << 32 | (long) bkey << 48 >>> 32 | (long) ckey << 48 >>> 48;
      return new ByteView(data, false, key ^ 0x654f3c6ba712L);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Passes the same stored array to a StreamView, so readers see the bytes this object holds.
   */
  @Override
  SerializableValue newBitReader(int akey, short bkey, char ckey) {
    try {
      long key = (long) akey << 32 | (long) bkey << 48 >>> 32 | (long) ckey << 48 >>> 48;
      return new StreamView(data, key ^ 0x52391acfff60L, false);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Built once in the static initializer from this class, the count 3 and a fixed key.
   */
  static final Factory keyFactory;

  /**
   * Uppercase digits indexed by nibble value 0 to 15 for toHex.
   */
  private static final char[] HEX_DIGITS;

  /**
   * Returns the decoded text for one table slot, decoding it on first request and serving the
   * cached string afterwards.
   */
  private static String decodeString(int slot, int salt, int key) {
    // The slot index is the low 16 bits of slot XOR key XOR a constant; it must land inside the
    // eight-entry tables.
    int n = (slot ^ key ^ 0xffffd5e6) & 0xFFFF;

    // A null cache entry marks a slot not yet decoded; once set it is reused for every later call
    // with that index.
    if (DECODED[n] == null) {
      char[] obuf = ENCODED[n].toCharArray();
      int c, mask0;
      // The first encoded character, reduced to its low byte, picks the starting mask from this
      // 256-entry table.
      switch (obuf[0] & 0xFF) {
      case 0:
        mask0 = 31;
        break;
      case 1:
        mask0 = 178;
        break;
      case 2:
        mask0 = 91;
        break;
      case 3:
        mask0 = 205;
        break;
      case 4:
        mask0 = 15;
        break;
      case 5:
        mask0 = 156;
        break;
      case 6:
        mask0 = 117;
        break;
      case 7:
        mask0 = 30;
        break;
      case 8:
        mask0 = 179;
        break;
      case 9:
        mask0 = 198;
        break;
      case 10:
        mask0 = 161;
        break;
      case 11:
        mask0 = 229;
        break;
      case 12:
        mask0 = 153;
        break;
      case 13:
        mask0 = 227;
        break;
      case 14:
        mask0 = 235;
        break;
      case 15:
        mask0 = 7;
        break;
      case 16:
        mask0 = 13;
        break;
      case 17:
        mask0 = 136;
        break;
      case 18:
        mask0 = 81;
        break;
      case 19:
        mask0 = 85;
        break;
      case 20:
        mask0 = 73;
        break;
      case 21:
        mask0 = 99;
        break;
      case 22:
        mask0 = 176;
        break;
      case 23:
        mask0 = 185;
        break;
      case 24:
        mask0 = 144;
        break;
      case 25:
        mask0 = 105;
        break;
      case 26:
        mask0 = 18;
        break;
      case 27:
        mask0 = 83;
        break;
      case 28:
        mask0 = 216;
        break;
      case 29:
        mask0 = 195;
        break;
      case 30:
        mask0 = 68;
        break;
      case 31:
        mask0 = 43;
        break;
      case 32:
        mask0 = 170;
        break;
      case 33:
        mask0 = 32;
        break;
      case 34:
        mask0 = 240;
        break;
      case 35:
        mask0 = 104;
        break;
      case 36:
        mask0 = 42;
        break;
      case 37:
        mask0 = 128;
        break;
      case 38:
        mask0 = 17;
        break;
      case 39:
        mask0 = 167;
        break;
      case 40:
        mask0 = 59;
        break;
      case 41:
        mask0 = 107;
        break;
      case 42:
        mask0 = 27;
        break;
      case 43:
        mask0 = 46;
        break;
      case 44:
        mask0 = 69;
        break;
      case 45:
        mask0 = 34;
        break;
      case 46:
        mask0 = 187;
        break;
      case 47:
        mask0 = 143;
        break;
      case 48:
        mask0 = 1;
        break;
      case 49:
        mask0 = 130;
        break;
      case 50:
        mask0 = 218;
        break;
      case 51:
        mask0 = 3;
        break;
      case 52:
        mask0 = 84;
        break;
      case 53:
        mask0 = 201;
        break;
      case 54:
        mask0 = 96;
        break;
      case 55:
        mask0 = 164;
        break;
      case 56:
        mask0 = 98;
        break;
      case 57:
        mask0 = 247;
        break;
      case 58:
        mask0 = 171;
        break;
      case 59:
        mask0 = 180;
        break;
      case 60:
        mask0 = 204;
        break;
      case 61:
        mask0 = 71;
        break;
      case 62:
        mask0 = 16;
        break;
      case 63:
        mask0 = 192;
        break;
      case 64:
        mask0 = 127;
        break;
      case 65:
        mask0 = 239;
        break;
      case 66:
        mask0 = 60;
        break;
      case 67:
        mask0 = 92;
        break;
      case 68:
        mask0 = 133;
        break;
      case 69:
        mask0 = 100;
        break;
      case 70:
        mask0 = 147;
        break;
      case 71:
        mask0 = 14;
        break;
      case 72:
        mask0 = 129;
        break;
      case 73:
        mask0 = 206;
        break;
      case 74:
        mask0 = 150;
        break;
      case 75:
        mask0 = 48;
        break;
      case 76:
        mask0 = 87;
        break;
      case 77:
        mask0 = 37;
        break;
      case 78:
        mask0 = 64;
        break;
      case 79:
        mask0 = 111;
        break;
      case 80:
        mask0 = 76;
        break;
      case 81:
        mask0 = 255;
        break;
      case 82:
        mask0 = 168;
        break;
      case 83:
        mask0 = 243;
        break;
      case 84:
        mask0 = 36;
        break;
      case 85:
        mask0 = 115;
        break;
      case 86:
        mask0 = 33;
        break;
      case 87:
        mask0 = 244;
        break;
      case 88:
        mask0 = 228;
        break;
      case 89:
        mask0 = 197;
        break;
      case 90:
        mask0 = 67;
        break;
      case 91:
        mask0 = 120;
        break;
      case 92:
        mask0 = 54;
        break;
      case 93:
        mask0 = 41;
        break;
      case 94:
        mask0 = 154;
        break;
      case 95:
        mask0 = 0;
        break;
      case 96:
        mask0 = 90;
        break;
      case 97:
        mask0 = 174;
        break;
      case 98:
        mask0 = 149;
        break;
      case 99:
        mask0 = 220;
        break;
      case 100:
        mask0 = 175;
        break;
      case 101:
        mask0 = 138;
        break;
      case 102:
        mask0 = 56;
        break;
      case 103:
        mask0 = 88;
        break;
      case 104:
        mask0 = 215;
        break;
      case 105:
        mask0 = 186;
        break;
      case 106:
        mask0 = 38;
        break;
      case 107:
        mask0 = 44;
        break;
      case 108:
        mask0 = 159;
        break;
      case 109:
        mask0 = 95;
        break;
      case 110:
        mask0 = 169;
        break;
      case 111:
        mask0 = 224;
        break;
      case 112:
        mask0 = 121;
        break;
      case 113:
        mask0 = 79;
        break;
      case 114:
        mask0 = 166;
        break;
      case 115:
        mask0 = 82;
        break;
      case 116:
        mask0 = 106;
        break;
      case 117:
        mask0 = 241;
        break;
      case 118:
        mask0 = 97;
        break;
      case 119:
        mask0 = 210;
        break;
      case 120:
        mask0 = 253;
        break;
      case 121:
        mask0 = 177;
        break;
      case 122:
        mask0 = 52;
        break;
      case 123:
        mask0 = 202;
        break;
      case 124:
        mask0 = 137;
        break;
      case 125:
        mask0 = 142;
        break;
      case 126:
        mask0 = 225;
        break;
      case 127:
        mask0 = 214;
        break;
      case 128:
        mask0 = 251;
        break;
      case 129:
        mask0 = 102;
        break;
      case 130:
        mask0 = 246;
        break;
      case 131:
        mask0 = 93;
        break;
      case 132:
        mask0 = 116;
        break;
      case 133:
        mask0 = 2;
        break;
      case 134:
        mask0 = 47;
        break;
      case 135:
        mask0 = 226;
        break;
      case 136:
        mask0 = 219;
        break;
      case 137:
        mask0 = 94;
        break;
      case 138:
        mask0 = 124;
        break;
      case 139:
        mask0 = 10;
        break;
      case 140:
        mask0 = 35;
        break;
      case 141:
        mask0 = 113;
        break;
      case 142:
        mask0 = 222;
        break;
      case 143:
        mask0 = 155;
        break;
      case 144:
        mask0 = 50;
        break;
      case 145:
        mask0 = 80;
        break;
      case 146:
        mask0 = 4;
        break;
      case 147:
        mask0 = 242;
        break;
      case 148:
        mask0 = 25;
        break;
      case 149:
        mask0 = 151;
        break;
      case 150:
        mask0 = 8;
        break;
      case 151:
        mask0 = 254;
        break;
      case 152:
        mask0 = 19;
        break;
      case 153:
        mask0 = 39;
        break;
      case 154:
        mask0 = 208;
        break;
      case 155:
        mask0 = 119;
        break;
      case 156:
        mask0 = 230;
        break;
      case 157:
        mask0 = 152;
        break;
      case 158:
        mask0 = 62;
        break;
      case 159:
        mask0 = 163;
        break;
      case 160:
        mask0 = 57;
        break;
      case 161:
        mask0 = 146;
        break;
      case 162:
        mask0 = 140;
        break;
      case 163:
        mask0 = 211;
        break;
      case 164:
        mask0 = 89;
        break;
      case 165:
        mask0 = 221;
        break;
      case 166:
        mask0 = 248;
        break;
      case 167:
        mask0 = 126;
        break;
      case 168:
        mask0 = 66;
        break;
      case 169:
        mask0 = 233;
        break;
      case 170:
        mask0 = 196;
        break;
      case 171:
        mask0 = 245;
        break;
      case 172:
        mask0 = 183;
        break;
      case 173:
        mask0 = 74;
        break;
      case 174:
        mask0 = 182;
        break;
      case 175:
        mask0 = 238;
        break;
      case 176:
        mask0 = 125;
        break;
      case 177:
        mask0 = 134;
        break;
      case 178:
        mask0 = 237;
        break;
      case 179:
        mask0 = 20;
        break;
      case 180:
        mask0 = 135;
        break;
      case 181:
        mask0 = 148;
        break;
      case 182:
        mask0 = 26;
        break;
      case 183:
        mask0 = 29;
        break;
      case 184:
        mask0 = 5;
        break;
      case 185:
        mask0 = 191;
        break;
      case 186:
        mask0 = 45;
        break;
      case 187:
        mask0 = 200;
        break;
      case 188:
        mask0 = 28;
        break;
      case 189:
        mask0 = 209;
        break;
      case 190:
        mask0 = 217;
        break;
      case 191:
        mask0 = 103;
        break;
      case 192:
        mask0 = 172;
        break;
      case 193:
        mask0 = 40;
        break;
      case 194:
        mask0 = 193;
        break;
      case 195:
        mask0 = 123;
        break;
      case 196:
        mask0 = 22;
        break;
      case 197:
        mask0 = 231;
        break;
      case 198:
        mask0 = 65;
        break;
      case 199:
        mask0 = 131;
        break;
      case 200:
        mask0 = 114;
        break;
      case 201:
        mask0 = 72;
        break;
      case 202:
        mask0 = 194;
        break;
      case 203:
        mask0 = 139;
        break;
      case 204:
        mask0 = 86;
        break;
      case 205:
        mask0 = 77;
        break;
      case 206:
        mask0 = 122;
        break;
      case 207:
        mask0 = 207;
        break;
      case 208:
        mask0 = 165;
        break;
      case 209:
        mask0 = 55;
        break;
      case 210:
        mask0 = 58;
        break;
      case 211:
        mask0 = 223;
        break;
      case 212:
        mask0 = 184;
        break;
      case 213:
        mask0 = 190;
        break;
      case 214:
        mask0 = 157;
        break;
      case 215:
        mask0 = 181;
        break;
      case 216:
        mask0 = 132;
        break;
      case 217:
        mask0 = 61;
        break;
      case 218:
        mask0 = 234;
        break;
      case 219:
        mask0 = 249;
        break;
      case 220:
        mask0 = 78;
        break;
      case 221:
        mask0 = 24;
        break;
      case 222:
        mask0 = 70;
        break;
      case 223:
        mask0 = 51;
        break;
      case 224:
        mask0 = 252;
        break;
      case 225:
        mask0 = 108;
        break;
      case 226:
        mask0 = 12;
        break;
      case 227:
        mask0 = 11;
        break;
      case 228:
        mask0 = 75;
        break;
      case 229:
        mask0 = 141;
        break;
      case 230:
        mask0 = 145;
        break;
      case 231:
        mask0 = 236;
        break;
      case 232:
        mask0 = 232;
        break;
      case 233:
        mask0 = 9;
        break;
      case 234:
        mask0 = 49;
        break;
      case 235:
        mask0 = 199;
        break;
      case 236:
        mask0 = 173;
        break;
      case 237:
        mask0 = 21;
        break;
      case 238:
        mask0 = 118;
        break;
      case 239:
        mask0 = 188;
        break;
      case 240:
        mask0 = 250;
        break;
      case 241:
        mask0 = 6;
        break;
      case 242:
        mask0 = 23;
        break;
      case 243:
        mask0 = 158;
        break;
      case 244:
        mask0 = 63;
        break;
      case 245:
        mask0 = 110;
        break;
      case 246:
        mask0 = 53;
        break;
      case 247:
        mask0 = 162;
        break;
      case 248:
        mask0 = 213;
        break;
      case 249:
        mask0 = 189;
        break;
      case 250:
        mask0 = 203;
        break;
      case 251:
        mask0 = 160;
        break;
      case 252:
        mask0 = 212;
        break;
      case 253:
        mask0 = 109;
        break;
      case 254:
        mask0 = 101;
        break;
      default:
        mask0 = 112;
        break;
      }
      // salt and key together set the two starting keys, so the same slot decodes differently
      // under different salts.
      int mixed = salt ^ key;
      // Each starting key is one byte of the mix minus mask0, wrapped into 0 to 255; a low byte of
      // 16 with mask0 31 gives 241.
      int r0 = (mixed & 0xFF) - mask0;
      if (r0 < 0)
        r0 += 256;
      int r1 = ((mixed & 0xFFFF) >>> 8) - mask0;
      if (r1 < 0)
        r1 += 256;
      // Even positions use r0 and odd positions r1, so the two interleaved streams advance
      // independently.
      for (int i = 0; i < obuf.length; i ++) {
        switch(i % 2) {
        case 0:
          c = obuf[i];
          obuf[i] = (char)(c ^ r0);
          // After each character the key rotates right by 3 within eight bits and takes in the
          // decoded character; r0 equal to 1 rotates to 32 before that XOR.
          r0 = ((r0 >>> 3 | r0 << 5) ^ obuf[i]) & 0xFF;
          break;
        default:
          c = obuf[i];
          obuf[i] = (char)(c ^ r1);
          r1 = ((r1 >>> 3 | r1 << 5) ^ obuf[i]) & 0xFF;
          break;
        }
      }
      // Interning makes repeated decodes of one slot yield the same String instance.
      DECODED[n] = new String(obuf).intern();
    }

    return DECODED[n];
  }

  /**
   * Throws any Throwable without declaring it: the cast to T is erased, so checked exceptions pass
   * unchecked, and the RuntimeException return type lets callers write throw rethrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // factoryKey is a constant computed from two literals and is only used to build keyFactory
    // below.
    long factoryKey = 0x318508274effL ^ 0x55a2df964e58L;
    String[] decoded = new String[8];
    int byteCount = 0;
    String buf = "";
    int bufLength = buf.length();
    // The first chunk's length is given here; each later chunk's length is read from the character
    // right after the previous chunk.
    int chunkLength = '\u0015';
    int offset = -1;
    int mask = 43;
    boolean lastPart = false;
    while (true) {
      offset++;
      // offset starts at -1 and is incremented first, so each chunk begins just past its length
      // character.
      char[] buf2 = buf.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mapped;
        // Each character is XORed with the part's mask combined with a value that repeats every
        // seven positions.
        switch (pos % 7) {
        case (0):
          mapped = 100;
          break;
        case (1):
          mapped = 61;
          break;
        case (2):
          mapped = 16;
          break;
        case (3):
          mapped = 109;
          break;
        case (4):
          mapped = 117;
          break;
        case (5):
          mapped = 49;
          break;
        default:
          mapped = 82;
        }
        buf2[pos] = (char)(buf2[pos] ^ (mask ^ mapped));
        pos++;
      } while (pos < buf2.length);
      // Decoded chunks fill ENCODED in order, and byteCount counts every chunk from both parts.
      decoded[byteCount++] = new String(buf2).intern();
      // each chunk is followed by the length of the next one
      if ((offset += chunkLength) < bufLength) {
        // Stepping offset past the chunk lands on its length character; the increment at the
        // loop's top then skips that character.
        chunkLength = buf.charAt(offset);
        continue;
      }
      if (lastPart)
        break;
      // the second part is read with another mask
      lastPart = true;
      // The second part restarts with its own text, a first length of 48 and mask 61, and the loop
      // stops after it ends.
      buf = "";
      bufLength = buf.length();
      chunkLength = '0';
      offset = -1;
      mask = 61;
    }
    // DECODED gets the same size as the slot range used by decodeString, with every entry starting
    // out null.
    ENCODED = decoded;
    DECODED = new String[8];
    keyFactory = new KeyFactory(PackedBytes.class, 3, factoryKey);
    HEX_DIGITS = "0123456789ABCDEF".toCharArray();
  }

  /**
   * Encoded texts that decodeString reads, one per slot.
   */
  private static final String[] ENCODED;
  /**
   * Lazy cache of decoded texts, parallel to ENCODED.
   */
  private static final String[] DECODED;
}
