package com.jetbrains.codec;

import com.jetbrains.codeWithMe.model.ReflectionAccess;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SerializedString extends BaseCodec {
  static final Factory factory;

  private static final ConcurrentMap<CacheKey, SerializedString> instanceCache;

  private byte[] bytes;
  private String text;

  private static final String[] strings;
  private static final String[] stringCache;

  // Unpacks the encoded string table and sets up the shared statics.
  static {
    long key = 0x2211b87ada90L ^ 0x2bdfc3da2736L;
    String[] decoded = new String[4];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u001b';
    int pos = -1;
    int mask = 91;
    boolean lastPart = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 111;
            break;
          case 1:
            salt = 61;
            break;
          case 2:
            salt = 59;
            break;
          case 3:
            salt = 106;
            break;
          case 4:
            salt = 52;
            break;
          case 5:
            salt = 33;
            break;
          default:
            salt = 119;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u0007';
      pos = -1;
      mask = 121;
      lastPart = true;
    }
    strings = decoded;
    stringCache = new String[4];
    factory = new KeyFactory(SerializedString.class, 13, key);
    instanceCache = new ConcurrentHashMap<>();
  }

  public synchronized String getText(long key) {
    try {
      long readKey = key ^ 0x1b98d533a6b1L;
      int[] guard = ThreadGuard$Administrator.enter();
      String ret = (String) ReflectionAccess.field(1945814467239527186L, key).get(this);
      if (guard != null) {
        return ret;
      }
      if (ret == null) {
        Object[] args = ReflectionAccess.args((byte[]) ReflectionAccess.field(1945609010299608624L, key).get(this), readKey);
        Method method = ReflectionAccess.method(1945736667169449647L, key);
        Object decoded;
        try {
          decoded = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ReflectionAccess.field(1945814467239527186L, key).set(this, decoded);
      }
      ret = (String) ReflectionAccess.field(1945814467239527186L, key).get(this);
      return ret;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 110151080395537L;
      long hashKey = key ^ 0x77aed7bb1026L;
      Object[] args = ReflectionAccess.args((byte[]) ReflectionAccess.field(-4168077727511428328L, key).get(this),
          (int) (hashKey >>> 32), (short) (int) (hashKey << 32 >>> 48), (char) (int) (hashKey << 48 >>> 48));
      Method method = ReflectionAccess.method(-4169044763413026556L, key);
      try {
        return (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 9646412469285L;
      Object[] args = ReflectionAccess.args(key ^ 0x5e9ebb3a0a1cL);
      Method method = ReflectionAccess.method(1233767474429276742L, key);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  boolean sameAs(BaseCodec obj, long key) {
    try {
      int[] guard = ThreadGuard$Administrator.enter();
      BaseCodec candidate = this;
      if (key >= 0L && guard == null) {
        if (candidate == obj) {
          return true;
        }
        candidate = obj;
      }
      if (guard == null) {
        if (!(candidate instanceof SerializedString)) {
          return false;
        }
        candidate = obj;
      }
      SerializedString that = (SerializedString) candidate;
      Object[] args = ReflectionAccess.args((byte[]) ReflectionAccess.field(-1607166831004357502L, key).get(this),
          (byte[]) ReflectionAccess.field(-1607166831004357502L, key).get(that));
      Method method = ReflectionAccess.method(-1604008969358087995L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  int byteLength(long key, boolean verifyLength) {
    try {
      Object[] args = ReflectionAccess.args(verifyLength, key ^ 0x769085b45186L,
          ((byte[]) ReflectionAccess.field(-8095951149344650603L, key).get(this)).length);
      Method method = ReflectionAccess.method(-8094930568442701663L, key);
      try {
        return (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void writeTo(int keyHigh, short keyMid, char keyLow, OutputSink sink, boolean terminateRead) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = ReflectionAccess.args(terminateRead, key ^ 0x266439620a19L, 13,
          (byte[]) ReflectionAccess.field(6784209992928353046L, key).get(this));
      Method method = ReflectionAccess.method(6785398707505336722L, key);
      try {
        method.invoke(sink, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static void checkName(int keyHigh, short keyMid, char keyLow, String name) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long validKey = key ^ 0xda93bb09a8eL;
      int validHigh = (int) (validKey >>> 32);
      int validMid = (int) (validKey << 32 >>> 48);
      int validLow = (int) (validKey << 48 >>> 48);
      if (name == null) {
        throw new NullPointerException(decodeString(1978501650 - 29351, -1978501650 - -(char) -32023, (int) key));
      }
      // holds the length first, then whether the name is valid
      int len = name.length();
      if (keyHigh > 0) {
        if (len > 16383) {
          throw new IllegalArgumentException(decodeString(1978501650 - 29352, -1978501650 - -26381, (int) key));
        }
        Object[] args = ReflectionAccess.args(validHigh, name, 0, (short) validMid, (char) validLow);
        Method method = ReflectionAccess.method(-4851660447203882961L, key);
        try {
          len = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (len == 0) {
        throw new IllegalArgumentException(decodeString(1978501650 - 29353, -1978501650 - -7830, (int) key) + name
            + decodeString(1978501650 - 29354, 1978501650 - 18875, (int) key));
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Walks the name backwards from its end down to index, checking dot-separated digit groups.
  static boolean isDottedName(int keyHigh, String name, int index, short keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    int cmod = 0;
    int pos = name.length();
    int current;
    int expected;
    while (true) {
      if (--pos < index) {
        current = '\0';
        expected = cmod;
        break;
      }
      char c = name.charAt(pos);
      if (keyHigh <= 0) {
        current = c;
        expected = '.';
        break;
      }
      if (c == '.') {
        if (keyLow <= '\0' || cmod == 0) {
          return false;
        }
        if (cmod <= 1) {
          cmod = 0;
        } else {
          int following = name.charAt(pos + 1);
          if (keyMid >= 0) {
            cmod = following;
          } else if (following == '0') {
            return false;
          } else {
            cmod = 0;
          }
        }
        if (keyMid <= 0) {
          continue;
        }
      }
      if ('0' > c) {
        return false;
      }
      if (keyMid >= 0) {
        return (c & 1) != 0;
      }
      if (c > '9') {
        return false;
      }
      cmod++;
    }
    if (current == expected) {
      return false;
    }
    if (keyLow <= '\0') {
      return (cmod & 1) != 0;
    }
    if (cmod <= 1) {
      return true;
    }
    int following = name.charAt(pos + 1);
    if (keyHigh <= 0) {
      return (following & 1) != 0;
    }
    return following != '0';
  }

  // Turns base-128 groups into dot-separated numbers, switching to BigInteger for large values.
  static String readName(byte[] body, long key) {
    try {
      StringBuffer sb = new StringBuffer();
      int[] guard = ThreadGuard$Administrator.enter();
      long value = 0L;
      BigInteger bigval = null;
      int first = 1;
      int index = 0;
      while (index != body.length) {
        int octet = body[index] & 0xff;
        stay: {
          advance: {
            big: {
              shift: {
                settle: {
                  append: {
                    dot: {
                      int flag = value < 72057594037927808L ? -1 : value == 72057594037927808L ? 0 : 1;
                      if (key > 0L && guard == null) {
                        if (flag > 0) {
                          break big;
                        }
                        value += (long) (octet & 0x7f);
                        flag = octet & 0x80;
                      }
                      if (key > 0L) {
                        if (flag != 0) {
                          break shift;
                        }
                        flag = first;
                      }
                      if (guard == null) {
                        if (flag == 0) {
                          break dot;
                        }
                        flag = 0;
                      }
                      first = flag;
                      if (key < 0L) {
                        break settle;
                      }
                      if (guard == null) {
                        break append;
                      }
                    }
                    sb.append('.');
                  }
                  sb.append(value);
                  value = 0L;
                }
                if (key <= 0L) {
                  break stay;
                }
                if (guard == null) {
                  break advance;
                }
              }
              value <<= 7;
              if (key < 0L) {
                break stay;
              }
              if (guard == null) {
                break advance;
              }
            }
            BigInteger current = bigval;
            if (key > 0L && guard == null) {
              if (bigval == null) {
                Object[] args = ReflectionAccess.args(value);
                Method method = ReflectionAccess.method(-4930585102259047224L, key);
                try {
                  bigval = (BigInteger) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              BigInteger accumulated = bigval;
              Object[] args = ReflectionAccess.args((long) (octet & 0x7f));
              Method method = ReflectionAccess.method(-4930585102259047224L, key);
              Object low;
              try {
                low = method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] orArgs = ReflectionAccess.args(low);
              Method orMethod = ReflectionAccess.method(-4774965602510892828L, key);
              try {
                current = (BigInteger) orMethod.invoke(accumulated, orArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (guard == null) {
              BigInteger previous = current;
              shiftBig: {
                resetBig: {
                  appendBig: {
                    int flag = octet & 0x80;
                    if (key >= 0L) {
                      if (flag != 0) {
                        break shiftBig;
                      }
                      flag = first;
                    }
                    if (flag != 0) {
                      first = 0;
                      if (key < 0L) {
                        break resetBig;
                      }
                      break appendBig;
                    }
                    sb.append('.');
                  }
                  sb.append(previous);
                }
                bigval = null;
                value = 0L;
                break advance;
              }
              Object[] args = ReflectionAccess.args(7);
              Method method = ReflectionAccess.method(-4775042751996990593L, key);
              try {
                current = (BigInteger) method.invoke(previous, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            bigval = current;
          }
          index++;
        }
        if (guard != null) {
          break;
        }
      }
      return sb.toString();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Encodes each numeric component of the name as a base-128 group.
  static byte[] encodeName(String name, long key) {
    try {
      long cursorKey = key ^ 0x1a35b76d58b1L;
      long hasNextKey = key ^ 0x3822ccef009eL;
      int hasNextHigh = (int) (hasNextKey >>> 32);
      int hasNextMid = (int) (hasNextKey << 32 >>> 48);
      int hasNextLow = (int) (hasNextKey << 48 >>> 48);
      long nextKey = key ^ 0x7da94ba22016L;
      long varintKey = key ^ 0x6dc0e7e7c0cL;
      long bigKey = key ^ 0x69e84c8daceL;
      int bigHigh = (int) (bigKey >>> 32);
      int bigMid = (int) (bigKey << 32 >>> 48);
      int bigLow = (int) (bigKey << 48 >>> 48);
      ByteArrayOutputStream ret = new ByteArrayOutputStream();
      StringCursor cursor = new StringCursor(cursorKey, name);
      while (true) {
        Object[] args = ReflectionAccess.args(hasNextHigh, (short) hasNextMid, (char) hasNextLow);
        Method method = ReflectionAccess.method(5056073840486981416L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) method.invoke(cursor, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = ReflectionAccess.args(nextKey);
          Method nextMethod = ReflectionAccess.method(5055854129730285023L, key);
          String token;
          try {
            token = (String) nextMethod.invoke(cursor, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          written: {
            int len = token.length();
            short limit = 18;
            if (key >= 0L) {
              if (len <= limit) {
                Object[] writeArgs = ReflectionAccess.args(varintKey, ret, Long.parseLong(token));
                Method writeMethod = ReflectionAccess.method(5055943670553579500L, key);
                try {
                  writeMethod.invoke(null, writeArgs);
                  break written;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              len = bigHigh;
              limit = (short) bigMid;
            }
            Object[] writeArgs = ReflectionAccess.args(len, limit, ret, new BigInteger(token), (char) bigLow);
            Method writeMethod = ReflectionAccess.method(5056023162207513896L, key);
            try {
              writeMethod.invoke(null, writeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (key > 0L) {
            continue;
          }
        }
        return ret.toByteArray();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static void writeVarint(long key, ByteArrayOutputStream out, long value) {
    // first write the low byte
    byte[] buffer = new byte[9];
    int pos = 8;
    buffer[pos] = (byte) ((int) value & 0x7f);

    // higher groups go in front of it, each with the continuation bit set
    while (value >= 128L) {
      value >>= 7;
      pos--;
      buffer[pos] = (byte) ((int) value | 0x80);
      if (key < 0L) {
        return;
      }
      if (key <= 0L) {
        break;
      }
    }

    out.write(buffer, pos, 9 - pos);
  }

  static void writeBigVarint(int keyHigh, short keyMid, ByteArrayOutputStream out, BigInteger value, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = ReflectionAccess.noArgs();
      Method method = ReflectionAccess.method(-7297939135676845497L, key);
      int bitLength;
      try {
        bitLength = (Integer) method.invoke(value, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int byteLength = (bitLength + 6) / 7;
      if (keyMid < 0) {
        return;
      }
      if (byteLength == 0) {
        out.write(0);
        return;
      }
      BigInteger remaining = value;
      byte[] buffer = new byte[byteLength];
      int pos = byteLength - 1;
      while (pos >= 0) {
        Object[] lowArgs = ReflectionAccess.noArgs();
        Method lowMethod = ReflectionAccess.method(-7130517046208549466L, key);
        int low;
        try {
          low = (Integer) lowMethod.invoke(remaining, lowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        buffer[pos] = (byte) (low | 0x80);
        Object[] shiftArgs = ReflectionAccess.args(7);
        Method shiftMethod = ReflectionAccess.method(-7297958166055774098L, key);
        try {
          remaining = (BigInteger) shiftMethod.invoke(remaining, shiftArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        pos--;
        if (keyLow <= '\0') {
          break;
        }
      }
      // the last byte carries no continuation bit
      buffer[byteLength - 1] = (byte) (buffer[byteLength - 1] & 0x7f);
      out.write(buffer, 0, buffer.length);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decodeString(int id, int salt, int key) {
    int index = (id ^ key ^ 0xffffaef9) & 0xffff;
    if (stringCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 4; break;
        case 1: seed = 59; break;
        case 2: seed = 83; break;
        case 3: seed = 73; break;
        case 4: seed = 101; break;
        case 5: seed = 95; break;
        case 6: seed = 194; break;
        case 7: seed = 135; break;
        case 8: seed = 34; break;
        case 9: seed = 65; break;
        case 10: seed = 165; break;
        case 11: seed = 16; break;
        case 12: seed = 219; break;
        case 13: seed = 47; break;
        case 14: seed = 202; break;
        case 15: seed = 200; break;
        case 16: seed = 89; break;
        case 17: seed = 250; break;
        case 18: seed = 169; break;
        case 19: seed = 183; break;
        case 20: seed = 137; break;
        case 21: seed = 168; break;
        case 22: seed = 153; break;
        case 23: seed = 25; break;
        case 24: seed = 56; break;
        case 25: seed = 58; break;
        case 26: seed = 109; break;
        case 27: seed = 29; break;
        case 28: seed = 158; break;
        case 29: seed = 124; break;
        case 30: seed = 130; break;
        case 31: seed = 211; break;
        case 32: seed = 192; break;
        case 33: seed = 152; break;
        case 34: seed = 198; break;
        case 35: seed = 159; break;
        case 36: seed = 241; break;
        case 37: seed = 144; break;
        case 38: seed = 102; break;
        case 39: seed = 240; break;
        case 40: seed = 72; break;
        case 41: seed = 82; break;
        case 42: seed = 70; break;
        case 43: seed = 63; break;
        case 44: seed = 104; break;
        case 45: seed = 128; break;
        case 46: seed = 60; break;
        case 47: seed = 24; break;
        case 48: seed = 20; break;
        case 49: seed = 213; break;
        case 50: seed = 138; break;
        case 51: seed = 9; break;
        case 52: seed = 117; break;
        case 53: seed = 175; break;
        case 54: seed = 233; break;
        case 55: seed = 245; break;
        case 56: seed = 222; break;
        case 57: seed = 100; break;
        case 58: seed = 69; break;
        case 59: seed = 91; break;
        case 60: seed = 150; break;
        case 61: seed = 7; break;
        case 62: seed = 170; break;
        case 63: seed = 44; break;
        case 64: seed = 45; break;
        case 65: seed = 201; break;
        case 66: seed = 74; break;
        case 67: seed = 10; break;
        case 68: seed = 114; break;
        case 69: seed = 225; break;
        case 70: seed = 66; break;
        case 71: seed = 90; break;
        case 72: seed = 126; break;
        case 73: seed = 93; break;
        case 74: seed = 30; break;
        case 75: seed = 145; break;
        case 76: seed = 38; break;
        case 77: seed = 234; break;
        case 78: seed = 116; break;
        case 79: seed = 238; break;
        case 80: seed = 28; break;
        case 81: seed = 112; break;
        case 82: seed = 217; break;
        case 83: seed = 203; break;
        case 84: seed = 190; break;
        case 85: seed = 31; break;
        case 86: seed = 146; break;
        case 87: seed = 79; break;
        case 88: seed = 226; break;
        case 89: seed = 221; break;
        case 90: seed = 251; break;
        case 91: seed = 140; break;
        case 92: seed = 13; break;
        case 93: seed = 188; break;
        case 94: seed = 189; break;
        case 95: seed = 235; break;
        case 96: seed = 164; break;
        case 97: seed = 127; break;
        case 98: seed = 197; break;
        case 99: seed = 51; break;
        case 100: seed = 23; break;
        case 101: seed = 193; break;
        case 102: seed = 107; break;
        case 103: seed = 171; break;
        case 104: seed = 139; break;
        case 105: seed = 98; break;
        case 106: seed = 86; break;
        case 107: seed = 248; break;
        case 108: seed = 172; break;
        case 109: seed = 143; break;
        case 110: seed = 37; break;
        case 111: seed = 26; break;
        case 112: seed = 119; break;
        case 113: seed = 160; break;
        case 114: seed = 48; break;
        case 115: seed = 14; break;
        case 116: seed = 154; break;
        case 117: seed = 210; break;
        case 118: seed = 96; break;
        case 119: seed = 178; break;
        case 120: seed = 39; break;
        case 121: seed = 12; break;
        case 122: seed = 212; break;
        case 123: seed = 243; break;
        case 124: seed = 64; break;
        case 125: seed = 196; break;
        case 126: seed = 231; break;
        case 127: seed = 181; break;
        case 128: seed = 61; break;
        case 129: seed = 35; break;
        case 130: seed = 2; break;
        case 131: seed = 55; break;
        case 132: seed = 52; break;
        case 133: seed = 149; break;
        case 134: seed = 8; break;
        case 135: seed = 236; break;
        case 136: seed = 186; break;
        case 137: seed = 157; break;
        case 138: seed = 84; break;
        case 139: seed = 0; break;
        case 140: seed = 81; break;
        case 141: seed = 121; break;
        case 142: seed = 206; break;
        case 143: seed = 62; break;
        case 144: seed = 32; break;
        case 145: seed = 21; break;
        case 146: seed = 230; break;
        case 147: seed = 254; break;
        case 148: seed = 179; break;
        case 149: seed = 180; break;
        case 150: seed = 185; break;
        case 151: seed = 229; break;
        case 152: seed = 184; break;
        case 153: seed = 155; break;
        case 154: seed = 110; break;
        case 155: seed = 42; break;
        case 156: seed = 163; break;
        case 157: seed = 151; break;
        case 158: seed = 40; break;
        case 159: seed = 173; break;
        case 160: seed = 133; break;
        case 161: seed = 147; break;
        case 162: seed = 220; break;
        case 163: seed = 15; break;
        case 164: seed = 113; break;
        case 165: seed = 43; break;
        case 166: seed = 76; break;
        case 167: seed = 255; break;
        case 168: seed = 36; break;
        case 169: seed = 1; break;
        case 170: seed = 131; break;
        case 171: seed = 5; break;
        case 172: seed = 46; break;
        case 173: seed = 87; break;
        case 174: seed = 78; break;
        case 175: seed = 253; break;
        case 176: seed = 246; break;
        case 177: seed = 176; break;
        case 178: seed = 50; break;
        case 179: seed = 177; break;
        case 180: seed = 22; break;
        case 181: seed = 105; break;
        case 182: seed = 199; break;
        case 183: seed = 11; break;
        case 184: seed = 17; break;
        case 185: seed = 215; break;
        case 186: seed = 75; break;
        case 187: seed = 3; break;
        case 188: seed = 115; break;
        case 189: seed = 162; break;
        case 190: seed = 71; break;
        case 191: seed = 80; break;
        case 192: seed = 187; break;
        case 193: seed = 85; break;
        case 194: seed = 125; break;
        case 195: seed = 142; break;
        case 196: seed = 53; break;
        case 197: seed = 195; break;
        case 198: seed = 106; break;
        case 199: seed = 19; break;
        case 200: seed = 166; break;
        case 201: seed = 209; break;
        case 202: seed = 77; break;
        case 203: seed = 252; break;
        case 204: seed = 214; break;
        case 205: seed = 27; break;
        case 206: seed = 204; break;
        case 207: seed = 247; break;
        case 208: seed = 123; break;
        case 209: seed = 97; break;
        case 210: seed = 191; break;
        case 211: seed = 111; break;
        case 212: seed = 174; break;
        case 213: seed = 148; break;
        case 214: seed = 68; break;
        case 215: seed = 41; break;
        case 216: seed = 156; break;
        case 217: seed = 129; break;
        case 218: seed = 249; break;
        case 219: seed = 136; break;
        case 220: seed = 92; break;
        case 221: seed = 244; break;
        case 222: seed = 67; break;
        case 223: seed = 224; break;
        case 224: seed = 118; break;
        case 225: seed = 208; break;
        case 226: seed = 239; break;
        case 227: seed = 232; break;
        case 228: seed = 132; break;
        case 229: seed = 122; break;
        case 230: seed = 223; break;
        case 231: seed = 182; break;
        case 232: seed = 57; break;
        case 233: seed = 6; break;
        case 234: seed = 216; break;
        case 235: seed = 207; break;
        case 236: seed = 205; break;
        case 237: seed = 33; break;
        case 238: seed = 141; break;
        case 239: seed = 134; break;
        case 240: seed = 18; break;
        case 241: seed = 120; break;
        case 242: seed = 161; break;
        case 243: seed = 242; break;
        case 244: seed = 49; break;
        case 245: seed = 167; break;
        case 246: seed = 103; break;
        case 247: seed = 88; break;
        case 248: seed = 94; break;
        case 249: seed = 228; break;
        case 250: seed = 99; break;
        case 251: seed = 54; break;
        case 252: seed = 227; break;
        case 253: seed = 218; break;
        case 254: seed = 237; break;
        default: seed = 108; break;
      }
      int mixed = salt ^ key;
      int even = (mixed & 0xff) - seed;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - seed;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
