package com.intellij.ide.remote;

import com.intellij.licensing.core.LicenseData;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LicensedAsset extends LicenseData {
  protected final String name;
  protected final String code;
  @NotNull
  private final EncodedAsset asset;
  @NotNull
  private final License license;

  @Override
  public final String getCategory(long arg) {
    return "";
  }

  private static final String[] encryptedStrings;
  private static final String[] decryptedCache;

  public LicensedAsset(@NotNull final String name, final String code, @NotNull final EncodedAsset asset, @NotNull final License license, final int long1, final short long2, final char long3) {
    final long long4 = (long)long1 << 32 | (long)long2 << 48 >>> 32 | (long)long3 << 48 >>> 48;
    if (name == null) {
      throwNullValue(0);
    }
    if (asset == null) {
      throwNullValue(1);
    }
    if (license == null) {
      throwNullValue(2);
    }
    this.asset = asset;
    this.license = license;
    this.name = name;
    this.code = code;
  }

  @NotNull
  public String getTitle(long cipher) {
    try {
      long mask = cipher ^ 0x7681d3fc785bL;
      try {
        Object[] args = ReflectionAccess.packLong(mask);
        Method method = ReflectionAccess.findMethod(-1971382622603166811L, cipher);
        Object target;
        try {
          target = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] getterArgs = ReflectionAccess.noArgs();
        Method getter = ReflectionAccess.findMethod(-1754088990534739791L, cipher);
        String longTrue;
        try {
          longTrue = (String)getter.invoke(target, getterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (cipher >= 0L && longTrue == null) {
          Object[] reportArgs = ReflectionAccess.packInt(3);
          Method report = ReflectionAccess.findMethod(-2185617993726576449L, cipher);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return longTrue;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public EncodedAsset getAsset(long cipher) {
    try {
      try {
        final EncodedAsset longTrue = (EncodedAsset)ReflectionAccess.findField(-4097895749592232192L, cipher).get(this);
        if (cipher >= 0L && longTrue == null) {
          Object[] reportArgs = ReflectionAccess.packInt(4);
          Method report = ReflectionAccess.findMethod(-4097992565127602635L, cipher);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return longTrue;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  protected License getLicense(long cipher) {
    try {
      try {
        final License longTrue = (License)ReflectionAccess.findField(-7354106698314732272L, cipher).get(this);
        if (cipher >= 0L && longTrue == null) {
          Object[] reportArgs = ReflectionAccess.packInt(5);
          Method report = ReflectionAccess.findMethod(-7354283073291829020L, cipher);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return longTrue;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  public String getVersion(long cipher) {
    try {
      return (String)ReflectionAccess.findField(876330312434926061L, cipher).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public String getDescription(long cipher) {
    try {
      try {
        final String longTrue = (String)ReflectionAccess.findField(-9195553458159721337L, cipher).get(this);
        if (cipher > 0L && longTrue == null) {
          Object[] reportArgs = ReflectionAccess.packInt(6);
          Method report = ReflectionAccess.findMethod(-9195744184251524746L, cipher);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return longTrue;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public Date getDate(long cipher) {
    return new Date();
  }

  public char getDefaultChar(int signMask, short signBits, char anyWord) {
    return '\0';
  }

  public boolean isTrialActive(long keyNum) {
    try {
      long mask = keyNum ^ 0x4ba831b632caL;
      int signMaskH = (int)(mask >>> 32);
      int signMaskM = (int)(mask << 32 >>> 48);
      int signMaskL = (int)(mask << 48 >>> 48);
      int hash = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.packKey(signMaskH, (short)signMaskM, (char)signMaskL);
        Method method = ReflectionAccess.findMethod(6328144859243762149L, keyNum);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyNum > 0L) {
          if (hash == 0) return 0 != (word & 1);
          hash = 67;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public boolean isExpired(long keyNum) {
    try {
      long mask = keyNum ^ 0x7e724bfbb7L;
      int signMaskH = (int)(mask >>> 32);
      int signMaskM = (int)(mask << 32 >>> 48);
      int signMaskL = (int)(mask << 48 >>> 48);
      int hash = FlagSource.secondaryFlag();
      try {
        Object[] args = ReflectionAccess.packKey(signMaskH, (short)signMaskM, (char)signMaskL);
        Method method = ReflectionAccess.findMethod(-7012282813889275752L, keyNum);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyNum > 0L) {
          if (hash != 0) return 0 != (word & 1);
          hash = 80;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public boolean isOffline(long keyNum) {
    try {
      long mask = keyNum ^ 0x5923eb1c0346L;
      int signMaskH = (int)(mask >>> 32);
      int signMaskM = (int)(mask << 32 >>> 48);
      int signMaskL = (int)(mask << 48 >>> 48);
      int hash = FlagSource.secondaryFlag();
      try {
        Object[] args = ReflectionAccess.packKey(signMaskH, (short)signMaskM, (char)signMaskL);
        Method method = ReflectionAccess.findMethod(7376338408351359081L, keyNum);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyNum > 0L) {
          if (hash != 0) return 0 != (word & 1);
          hash = 69;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public boolean isLicensed(long keyNum) {
    try {
      long mask = keyNum ^ 0x236546196b26L;
      int signMaskH = (int)(mask >>> 32);
      int signMaskM = (int)(mask << 32 >>> 48);
      int signMaskL = (int)(mask << 48 >>> 48);
      int hash = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.packKey(signMaskH, (short)signMaskM, (char)signMaskL);
        Method method = ReflectionAccess.findMethod(1026397359071758345L, keyNum);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyNum > 0L) {
          if (hash == 0) return 0 != (word & 1);
          hash = 79;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public boolean isRenewable(long keyNum) {
    try {
      long mask = keyNum ^ 0x3b4bd0687fc9L;
      int signMaskH = (int)(mask >>> 32);
      int signMaskM = (int)(mask << 32 >>> 48);
      int signMaskL = (int)(mask << 48 >>> 48);
      int hash = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.packKey(signMaskH, (short)signMaskM, (char)signMaskL);
        Method method = ReflectionAccess.findMethod(1932438807373552870L, keyNum);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyNum > 0L) {
          if (hash == 0) return 0 != (word & 1);
          hash = 76;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public boolean isSubscribed(long keyNum) {
    try {
      final long mask = keyNum ^ 0x795d668041d9L;
      int signMaskH = (int)(mask >>> 32);
      int signMaskM = (int)(mask << 32 >>> 48);
      int signMaskL = (int)(mask << 48 >>> 48);
      int hash = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.packKey(signMaskH, (short)signMaskM, (char)signMaskL);
        Method method = ReflectionAccess.findMethod(2648438522536927990L, keyNum);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyNum >= 0L) {
          if (hash == 0) return 0 != (word & 1);
          hash = 70;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public char getFallbackChar(long keyNum) {
    return '\0';
  }

  public boolean isSigned(int signMaskH, short signMaskM, char signMaskL) {
    try {
      long mask = (long)signMaskH << 32 | (long)signMaskM << 48 >>> 32 | (long)signMaskL << 48 >>> 48;
      long keyNum = mask ^ 0x600e3b8ea878L;
      int hash = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.packLong(keyNum);
        Method method = ReflectionAccess.findMethod(1473198215196041324L, mask);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (signMaskL > 0) {
          if (hash == 0) return 0 != (word & 1);
          hash = 65;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public boolean isValid(int signMaskH, short signMaskM, char signMaskL) {
    try {
      long mask = (long)signMaskH << 32 | (long)signMaskM << 48 >>> 32 | (long)signMaskL << 48 >>> 48;
      long keyNum = mask ^ 0x5fd54f71a1e6L;
      int hash = FlagSource.secondaryFlag();
      try {
        Object[] args = ReflectionAccess.packLong(keyNum);
        Method method = ReflectionAccess.findMethod(2157195788164327922L, mask);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (signMaskM < 0) {
          if (hash != 0) return 0 != (word & 1);
          hash = 68;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public boolean isPermitted(long keyNum) {
    try {
      final long mask = keyNum ^ 0x1d0bae0dc3b8L;
      int hash = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.packLong(mask);
        Method method = ReflectionAccess.findMethod(9201316921201167276L, keyNum);
        char word;
        try {
          word = (Character)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyNum > 0L) {
          if (hash == 0) return 0 != (word & 1);
          hash = 83;
        }
        return word == hash;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Decodes the string table in chunks: first part with salt 51, second part with salt 81.
  static {
    String[] table = new String[12];
    int offset = 0;
    String encData = "";
    int dataLength = "".length();
    char chunkLength = '>';
    int chunkPos = -1;
    int salt = 51;
    boolean secondPart = false;
    while (true) {
      chunkPos++;
      char[] bufChunk = encData.substring(chunkPos, chunkPos + chunkLength).toCharArray();
      int maskSize = 0;
      do {
        int maskChar;
        switch (maskSize % 7) {
          case 0: maskChar = 15;
          break;
          case 1: maskChar = 91;
          break;
          case 2: maskChar = 127;
          break;
          case 3: maskChar = 5;
          break;
          case 4: maskChar = 9;
          break;
          case 5: maskChar = 74;
          break;
          default: maskChar = 91;
          break;
        }
        bufChunk[maskSize] = (char)(bufChunk[maskSize] ^ (salt ^ maskChar));
        maskSize++;
      } while (maskSize < bufChunk.length);
      table[offset++] = new String(bufChunk).intern();
      if ((chunkPos += chunkLength) < dataLength) {
        chunkLength = encData.charAt(chunkPos);
        continue;
      }
      if (secondPart) {
        break;
      }
      encData = "";
      dataLength = "".length();
      chunkLength = '\t';
      chunkPos = -1;
      salt = 81;
      secondPart = true;
    }
    encryptedStrings = table;
    decryptedCache = new String[12];
  }

  // Builds the message for a null parameter (0-2) or a null result (3-6) and throws it.
  private static void throwNullValue(final int argumentIndex) {
    long cipher = 58765220135608L;
    int hash = FlagSource.primaryFlag();
    String string;
    switch (argumentIndex) {
      case 3:
      case 4:
      case 5:
      case 6: {
        string = decryptString(-1477552110 + -(char)-17695, 1477552110 + (char)-27048, (int)cipher);
        break;
      }
      default: {
        string = decryptString(-1477552110 + -(char)-17694, 1477552110 + (char)-28434, (int)cipher);
        break;
      }
    }
    int argumentCount = argumentIndex;
    final String format = string;
    if (hash != 0) {
      switch (argumentCount) {
        case 3:
        case 4:
        case 5:
        case 6: {
          argumentCount = 2;
          break;
        }
        default: {
          argumentCount = 3;
          break;
        }
      }
    }
    final Object[] array = new Object[argumentCount];
    if (hash != 0) {
      switch (argumentIndex) {
        case 1: {
          array[0] = decryptString(-1477552110 + -(char)-17697, 1477552110 + 25590, (int)cipher);
          break;
        }
        case 2: {
          array[0] = decryptString(-1477552110 + -(char)-17698, -1477552110 + -(char)-21535, (int)cipher);
          break;
        }
        case 3:
        case 4:
        case 5:
        case 6: {
          array[0] = decryptString(-1477552110 + -(char)-17699, -1477552110 + -(char)-22746, (int)cipher);
          break;
        }
        default: {
          array[0] = decryptString(-1477552110 + -(char)-17696, 1477552110 + (char)-25856, (int)cipher);
          break;
        }
      }
    }
    switch (argumentIndex) {
      default: {
        array[1] = decryptString(-1477552110 + -(char)-17700, 1477552110 + (char)-18833, (int)cipher);
        if (hash != 0) {
          break;
        }
      }
      case 3: {
        array[1] = decryptString(-1477552110 + -(char)-17701, 1477552110 + 24200, (int)cipher);
        if (hash != 0) {
          break;
        }
      }
      case 4: {
        array[1] = decryptString(-1477552110 + -(char)-17702, 1477552110 + (char)-29196, (int)cipher);
        if (hash != 0) {
          break;
        }
      }
      case 5: {
        array[1] = decryptString(-1477552110 + -(char)-17703, -1477552110 + -(char)-18236, (int)cipher);
        if (hash != 0) {
          break;
        }
      }
      case 6: {
        array[1] = decryptString(-1477552110 + -(char)-17704, 1477552110 + (char)-19098, (int)cipher);
        break;
      }
    }
    switch (argumentIndex) {
      case 3:
      case 4:
      case 5:
      case 6: {
        break;
      }
      default: {
        array[2] = decryptString(-1477552110 + -(char)-17705, 1477552110 + (char)-15764, (int)cipher);
        break;
      }
    }
    final String formatted = String.format(format, array);
    switch (argumentIndex) {
      case 3:
      case 4:
      case 5:
      case 6: {
        throw new IllegalStateException(formatted);
      }
      default: {
        throw new IllegalArgumentException(formatted);
      }
    }
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decrypts one entry of the string table on first use and caches it.
  private static String decryptString(final int indexKey, final int seedKey, int salt) {
    final int slot = (indexKey ^ salt ^ 0xffffdf88) & 0xFFFF;
    if (decryptedCache[slot] == null) {
      final char[] charArray = encryptedStrings[slot].toCharArray();
      int seed = 0;
      switch (charArray[0] & '\u00ff') {
        case 0: {
          seed = 63;
          break;
        }
        case 1: {
          seed = 33;
          break;
        }
        case 2: {
          seed = 122;
          break;
        }
        case 3: {
          seed = 185;
          break;
        }
        case 4: {
          seed = 234;
          break;
        }
        case 5: {
          seed = 32;
          break;
        }
        case 6: {
          seed = 245;
          break;
        }
        case 7: {
          seed = 49;
          break;
        }
        case 8: {
          seed = 26;
          break;
        }
        case 9: {
          seed = 191;
          break;
        }
        case 10: {
          seed = 78;
          break;
        }
        case 11: {
          seed = 181;
          break;
        }
        case 12: {
          seed = 248;
          break;
        }
        case 13: {
          seed = 104;
          break;
        }
        case 14: {
          seed = 116;
          break;
        }
        case 15: {
          seed = 218;
          break;
        }
        case 16: {
          seed = 28;
          break;
        }
        case 17: {
          seed = 119;
          break;
        }
        case 18: {
          seed = 164;
          break;
        }
        case 19: {
          seed = 231;
          break;
        }
        case 20: {
          seed = 147;
          break;
        }
        case 21: {
          seed = 84;
          break;
        }
        case 22: {
          seed = 24;
          break;
        }
        case 23: {
          seed = 14;
          break;
        }
        case 24: {
          seed = 151;
          break;
        }
        case 25: {
          seed = 132;
          break;
        }
        case 26: {
          seed = 213;
          break;
        }
        case 27: {
          seed = 184;
          break;
        }
        case 28: {
          seed = 13;
          break;
        }
        case 29: {
          seed = 127;
          break;
        }
        case 30: {
          seed = 8;
          break;
        }
        case 31: {
          seed = 87;
          break;
        }
        case 32: {
          seed = 129;
          break;
        }
        case 33: {
          seed = 79;
          break;
        }
        case 34: {
          seed = 194;
          break;
        }
        case 35: {
          seed = 203;
          break;
        }
        case 36: {
          seed = 212;
          break;
        }
        case 37: {
          seed = 111;
          break;
        }
        case 38: {
          seed = 90;
          break;
        }
        case 39: {
          seed = 135;
          break;
        }
        case 40: {
          seed = 237;
          break;
        }
        case 41: {
          seed = 178;
          break;
        }
        case 42: {
          seed = 30;
          break;
        }
        case 43: {
          seed = 43;
          break;
        }
        case 44: {
          seed = 182;
          break;
        }
        case 45: {
          seed = 154;
          break;
        }
        case 46: {
          seed = 210;
          break;
        }
        case 47: {
          seed = 4;
          break;
        }
        case 48: {
          seed = 75;
          break;
        }
        case 49: {
          seed = 99;
          break;
        }
        case 50: {
          seed = 134;
          break;
        }
        case 51: {
          seed = 131;
          break;
        }
        case 52: {
          seed = 153;
          break;
        }
        case 53: {
          seed = 110;
          break;
        }
        case 54: {
          seed = 35;
          break;
        }
        case 55: {
          seed = 206;
          break;
        }
        case 56: {
          seed = 241;
          break;
        }
        case 57: {
          seed = 243;
          break;
        }
        case 58: {
          seed = 106;
          break;
        }
        case 59: {
          seed = 12;
          break;
        }
        case 60: {
          seed = 198;
          break;
        }
        case 61: {
          seed = 187;
          break;
        }
        case 62: {
          seed = 162;
          break;
        }
        case 63: {
          seed = 103;
          break;
        }
        case 64: {
          seed = 158;
          break;
        }
        case 65: {
          seed = 188;
          break;
        }
        case 66: {
          seed = 107;
          break;
        }
        case 67: {
          seed = 10;
          break;
        }
        case 68: {
          seed = 171;
          break;
        }
        case 69: {
          seed = 25;
          break;
        }
        case 70: {
          seed = 51;
          break;
        }
        case 71: {
          seed = 40;
          break;
        }
        case 72: {
          seed = 156;
          break;
        }
        case 73: {
          seed = 148;
          break;
        }
        case 74: {
          seed = 97;
          break;
        }
        case 75: {
          seed = 125;
          break;
        }
        case 76: {
          seed = 183;
          break;
        }
        case 77: {
          seed = 83;
          break;
        }
        case 78: {
          seed = 202;
          break;
        }
        case 79: {
          seed = 64;
          break;
        }
        case 80: {
          seed = 31;
          break;
        }
        case 81: {
          seed = 225;
          break;
        }
        case 82: {
          seed = 124;
          break;
        }
        case 83: {
          seed = 160;
          break;
        }
        case 84: {
          seed = 86;
          break;
        }
        case 85: {
          seed = 0;
          break;
        }
        case 86: {
          seed = 229;
          break;
        }
        case 87: {
          seed = 67;
          break;
        }
        case 88: {
          seed = 11;
          break;
        }
        case 89: {
          seed = 85;
          break;
        }
        case 90: {
          seed = 71;
          break;
        }
        case 91: {
          seed = 72;
          break;
        }
        case 92: {
          seed = 159;
          break;
        }
        case 93: {
          seed = 115;
          break;
        }
        case 94: {
          seed = 251;
          break;
        }
        case 95: {
          seed = 58;
          break;
        }
        case 96: {
          seed = 42;
          break;
        }
        case 97: {
          seed = 249;
          break;
        }
        case 98: {
          seed = 244;
          break;
        }
        case 99: {
          seed = 199;
          break;
        }
        case 100: {
          seed = 50;
          break;
        }
        case 101: {
          seed = 217;
          break;
        }
        case 102: {
          seed = 193;
          break;
        }
        case 103: {
          seed = 15;
          break;
        }
        case 104: {
          seed = 44;
          break;
        }
        case 105: {
          seed = 68;
          break;
        }
        case 106: {
          seed = 235;
          break;
        }
        case 107: {
          seed = 34;
          break;
        }
        case 108: {
          seed = 120;
          break;
        }
        case 109: {
          seed = 105;
          break;
        }
        case 110: {
          seed = 150;
          break;
        }
        case 111: {
          seed = 95;
          break;
        }
        case 112: {
          seed = 96;
          break;
        }
        case 113: {
          seed = 222;
          break;
        }
        case 114: {
          seed = 239;
          break;
        }
        case 115: {
          seed = 76;
          break;
        }
        case 116: {
          seed = 82;
          break;
        }
        case 117: {
          seed = 77;
          break;
        }
        case 118: {
          seed = 22;
          break;
        }
        case 119: {
          seed = 114;
          break;
        }
        case 120: {
          seed = 255;
          break;
        }
        case 121: {
          seed = 121;
          break;
        }
        case 122: {
          seed = 208;
          break;
        }
        case 123: {
          seed = 74;
          break;
        }
        case 124: {
          seed = 66;
          break;
        }
        case 125: {
          seed = 133;
          break;
        }
        case 126: {
          seed = 62;
          break;
        }
        case 127: {
          seed = 180;
          break;
        }
        case 128: {
          seed = 21;
          break;
        }
        case 129: {
          seed = 192;
          break;
        }
        case 130: {
          seed = 201;
          break;
        }
        case 131: {
          seed = 140;
          break;
        }
        case 132: {
          seed = 246;
          break;
        }
        case 133: {
          seed = 207;
          break;
        }
        case 134: {
          seed = 93;
          break;
        }
        case 135: {
          seed = 5;
          break;
        }
        case 136: {
          seed = 37;
          break;
        }
        case 137: {
          seed = 174;
          break;
        }
        case 138: {
          seed = 65;
          break;
        }
        case 139: {
          seed = 109;
          break;
        }
        case 140: {
          seed = 176;
          break;
        }
        case 141: {
          seed = 152;
          break;
        }
        case 142: {
          seed = 101;
          break;
        }
        case 143: {
          seed = 224;
          break;
        }
        case 144: {
          seed = 253;
          break;
        }
        case 145: {
          seed = 36;
          break;
        }
        case 146: {
          seed = 179;
          break;
        }
        case 147: {
          seed = 69;
          break;
        }
        case 148: {
          seed = 209;
          break;
        }
        case 149: {
          seed = 46;
          break;
        }
        case 150: {
          seed = 57;
          break;
        }
        case 151: {
          seed = 39;
          break;
        }
        case 152: {
          seed = 197;
          break;
        }
        case 153: {
          seed = 254;
          break;
        }
        case 154: {
          seed = 7;
          break;
        }
        case 155: {
          seed = 190;
          break;
        }
        case 156: {
          seed = 41;
          break;
        }
        case 157: {
          seed = 59;
          break;
        }
        case 158: {
          seed = 92;
          break;
        }
        case 159: {
          seed = 149;
          break;
        }
        case 160: {
          seed = 165;
          break;
        }
        case 161: {
          seed = 220;
          break;
        }
        case 162: {
          seed = 29;
          break;
        }
        case 163: {
          seed = 3;
          break;
        }
        case 164: {
          seed = 200;
          break;
        }
        case 165: {
          seed = 216;
          break;
        }
        case 166: {
          seed = 227;
          break;
        }
        case 167: {
          seed = 16;
          break;
        }
        case 168: {
          seed = 56;
          break;
        }
        case 169: {
          seed = 143;
          break;
        }
        case 170: {
          seed = 20;
          break;
        }
        case 171: {
          seed = 242;
          break;
        }
        case 172: {
          seed = 169;
          break;
        }
        case 173: {
          seed = 240;
          break;
        }
        case 174: {
          seed = 186;
          break;
        }
        case 175: {
          seed = 6;
          break;
        }
        case 176: {
          seed = 236;
          break;
        }
        case 177: {
          seed = 173;
          break;
        }
        case 178: {
          seed = 130;
          break;
        }
        case 179: {
          seed = 48;
          break;
        }
        case 180: {
          seed = 196;
          break;
        }
        case 181: {
          seed = 175;
          break;
        }
        case 182: {
          seed = 204;
          break;
        }
        case 183: {
          seed = 94;
          break;
        }
        case 184: {
          seed = 70;
          break;
        }
        case 185: {
          seed = 228;
          break;
        }
        case 186: {
          seed = 55;
          break;
        }
        case 187: {
          seed = 141;
          break;
        }
        case 188: {
          seed = 172;
          break;
        }
        case 189: {
          seed = 118;
          break;
        }
        case 190: {
          seed = 1;
          break;
        }
        case 191: {
          seed = 17;
          break;
        }
        case 192: {
          seed = 215;
          break;
        }
        case 193: {
          seed = 167;
          break;
        }
        case 194: {
          seed = 136;
          break;
        }
        case 195: {
          seed = 232;
          break;
        }
        case 196: {
          seed = 23;
          break;
        }
        case 197: {
          seed = 233;
          break;
        }
        case 198: {
          seed = 163;
          break;
        }
        case 199: {
          seed = 2;
          break;
        }
        case 200: {
          seed = 9;
          break;
        }
        case 201: {
          seed = 112;
          break;
        }
        case 202: {
          seed = 38;
          break;
        }
        case 203: {
          seed = 113;
          break;
        }
        case 204: {
          seed = 252;
          break;
        }
        case 205: {
          seed = 144;
          break;
        }
        case 206: {
          seed = 223;
          break;
        }
        case 207: {
          seed = 166;
          break;
        }
        case 208: {
          seed = 238;
          break;
        }
        case 209: {
          seed = 89;
          break;
        }
        case 210: {
          seed = 52;
          break;
        }
        case 211: {
          seed = 138;
          break;
        }
        case 212: {
          seed = 128;
          break;
        }
        case 213: {
          seed = 226;
          break;
        }
        case 214: {
          seed = 126;
          break;
        }
        case 215: {
          seed = 123;
          break;
        }
        case 216: {
          seed = 155;
          break;
        }
        case 217: {
          seed = 27;
          break;
        }
        case 218: {
          seed = 19;
          break;
        }
        case 219: {
          seed = 47;
          break;
        }
        case 220: {
          seed = 221;
          break;
        }
        case 221: {
          seed = 81;
          break;
        }
        case 222: {
          seed = 146;
          break;
        }
        case 223: {
          seed = 230;
          break;
        }
        case 224: {
          seed = 61;
          break;
        }
        case 225: {
          seed = 157;
          break;
        }
        case 226: {
          seed = 168;
          break;
        }
        case 227: {
          seed = 137;
          break;
        }
        case 228: {
          seed = 205;
          break;
        }
        case 229: {
          seed = 91;
          break;
        }
        case 230: {
          seed = 211;
          break;
        }
        case 231: {
          seed = 80;
          break;
        }
        case 232: {
          seed = 108;
          break;
        }
        case 233: {
          seed = 247;
          break;
        }
        case 234: {
          seed = 170;
          break;
        }
        case 235: {
          seed = 54;
          break;
        }
        case 236: {
          seed = 102;
          break;
        }
        case 237: {
          seed = 142;
          break;
        }
        case 238: {
          seed = 139;
          break;
        }
        case 239: {
          seed = 88;
          break;
        }
        case 240: {
          seed = 189;
          break;
        }
        case 241: {
          seed = 161;
          break;
        }
        case 242: {
          seed = 219;
          break;
        }
        case 243: {
          seed = 98;
          break;
        }
        case 244: {
          seed = 60;
          break;
        }
        case 245: {
          seed = 73;
          break;
        }
        case 246: {
          seed = 145;
          break;
        }
        case 247: {
          seed = 177;
          break;
        }
        case 248: {
          seed = 117;
          break;
        }
        case 249: {
          seed = 195;
          break;
        }
        case 250: {
          seed = 100;
          break;
        }
        case 251: {
          seed = 53;
          break;
        }
        case 252: {
          seed = 18;
          break;
        }
        case 253: {
          seed = 250;
          break;
        }
        case 254: {
          seed = 45;
          break;
        }
        default: {
          seed = 214;
          break;
        }
      }
      final int offset = seed;
      final int mixed = seedKey ^ salt;
      int evenKey = (mixed & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < charArray.length; ++i) {
        if (i % 2 == 0) {
          charArray[i] = (char)(charArray[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF;
        }
        else {
          charArray[i] = (char)(charArray[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF;
        }
      }
      decryptedCache[slot] = new String(charArray).intern();
    }
    return decryptedCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
