package com.intellij.ide.stats;

import com.intellij.ide.usage.Account;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SettingsStore {
  private static final AtomicInteger counter;
  private final long sessionId;
  private final int versionCode;
  private volatile EventRecord scope;
  private volatile EventSink sink;
  private static boolean debug;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table.
  static {
    String[] decoded = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '*';
    int position = -1;
    int key = 81;
    boolean lastBlock = false;
    setDebug(false);
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 21;
            break;
          case 1:
            salt = 75;
            break;
          case 2:
            salt = 5;
            break;
          case 3:
            salt = 50;
            break;
          case 4:
            salt = 40;
            break;
          case 5:
            salt = 106;
            break;
          default:
            salt = 57;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ salt));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += partLength) < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      partLength = '\u000f';
      position = -1;
      key = 95;
      lastBlock = true;
    }
    encodedStrings = decoded;
    decodedStrings = new String[15];
    counter = new AtomicInteger(0);
  }

  SettingsStore() {
    try {
      long key = 112316291154938L;
      Object[] sessionArgs = ReflectionAccess.noArgs();
      Method sessionMethod = ReflectionAccess.method(177466362925057858L, key);
      long session;
      try {
        session = (Long) sessionMethod.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionId = session;
      Object versionSource = ReflectionAccess.field(77106238645736080L, key).get(null);
      Object[] versionArgs = ReflectionAccess.noArgs();
      Method versionMethod = ReflectionAccess.method(76891618304507103L, key);
      int version;
      try {
        version = (Integer) versionMethod.invoke(versionSource, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      versionCode = version;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void logVarargEvent(long key, VarargEventId eventId, List data) {
    try {
      Object[] args = ReflectionAccess.args(key ^ 0x6f79a85a8b24L, (Runnable) () -> eventId.log(data));
      Method method = ReflectionAccess.method(-6669164245589458795L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private EventGroup createGroup(int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long addKey = key ^ 0x3fbfdefd4578L;
      try {
        EventGroup group = new EventGroup();
        Object[] versionArgs = ReflectionAccess.args(addKey,
                                   ReflectionAccess.field(-4104789241159627640L, key).get(null),
                                   Integer.valueOf(ReflectionAccess.field(-4102931239532304239L, key).getInt(this)));
        Method versionMethod = ReflectionAccess.method(-4104399004967807448L, key);
        Object withVersion;
        try {
          withVersion = versionMethod.invoke(group, versionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField durationField = (EventField) ReflectionAccess.field(-4103041661602939955L, key).get(null);
        Object[] timeArgs = ReflectionAccess.noArgs();
        Method timeMethod = ReflectionAccess.method(-4292148527844867749L, key);
        long now;
        try {
          now = (Long) timeMethod.invoke(null, timeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] durationArgs = ReflectionAccess.args(addKey, durationField,
                                    Long.valueOf(now - ReflectionAccess.field(-4102908086349738705L, key).getLong(this)));
        Method durationMethod = ReflectionAccess.method(-4104399004967807448L, key);
        EventGroup result;
        try {
          result = (EventGroup) durationMethod.invoke(withVersion, durationArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyMiddle <= 0 && result == null) {
          Object[] failArgs = ReflectionAccess.args(0);
          Method failMethod = ReflectionAccess.method(-4102790538598705130L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void flush(long key) {
    try {
      Object[] args = ReflectionAccess.args(key ^ 0x4c29a2caf970L);
      Method method = ReflectionAccess.method(-6932913668969265195L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEvent(boolean first, boolean second, long key, boolean third) {
    try {
      long groupKey = key ^ 0x274e4586bfc2L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x18f19b7bfabaL;
      long buildKey = key ^ 0x7d27914e5f4dL;
      long logKey = key ^ 0x687f2f3adb51L;
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(8703346002679423312L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(8704348900259750605L, key).get(null), Boolean.valueOf(first));
      Method firstMethod = ReflectionAccess.method(8703234418806614506L, key);
      Object withFirst;
      try {
        withFirst = firstMethod.invoke(group, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(8704407166482084781L, key).get(null), Boolean.valueOf(second));
      Method secondMethod = ReflectionAccess.method(8703234418806614506L, key);
      Object withSecond;
      try {
        withSecond = secondMethod.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(8704531410070638162L, key).get(null), Boolean.valueOf(third));
      Method thirdMethod = ReflectionAccess.method(8703234418806614506L, key);
      Object withThird;
      try {
        withThird = thirdMethod.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(8703392894416437159L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withThird, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, ReflectionAccess.field(8704612633780589204L, key).get(null), data);
      Method logMethod = ReflectionAccess.method(8703476757544426946L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventList(boolean first, boolean second, long key) {
    try {
      long groupKey = key ^ 0x663d402041e2L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x59829edd049aL;
      long buildKey = key ^ 0x3c5494e8a16dL;
      long logKey = key ^ 0x290c2a9c2571L;
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-8725655692861300880L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-8723147786152694808L, key).get(null), Boolean.valueOf(first));
      Method firstMethod = ReflectionAccess.method(-8725626539132250166L, key);
      Object withFirst;
      try {
        withFirst = firstMethod.invoke(group, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-8722958776513104478L, key).get(null), Boolean.valueOf(second));
      Method secondMethod = ReflectionAccess.method(-8725626539132250166L, key);
      Object withSecond;
      try {
        withSecond = secondMethod.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-8725468321299873401L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, ReflectionAccess.field(-8723038119118605642L, key).get(null), data);
      Method logMethod = ReflectionAccess.method(-8725525762596461598L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordAction(long key) {
    try {
      long groupKey = key ^ 0x2762e2e5bf7fL;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0x7d0b362d5ff0L;
      long logKey = key ^ 0x68538859dbecL;
      Object eventId = ReflectionAccess.field(8676282836182777159L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(8679983765795561965L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(8680030315101208346L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(8680114147090685311L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordCount(long key) {
    try {
      long groupKey = key ^ 0x1577d00b320L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0x5b3ea9c853afL;
      long logKey = key ^ 0x4e6617bcd7b3L;
      Object eventId = ReflectionAccess.field(8374342400597210971L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(8370600759179603378L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(8370660777679369029L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(8370735843371634976L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordSize(int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x2656633651bL;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0x580cb2fb8594L;
      long logKey = key ^ 0x4d540c8f0188L;
      Object eventId = ReflectionAccess.field(-6769786448539536512L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-6768529565767681143L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-6768474203182307970L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(-6768399154399410405L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordDuration(int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x780791abfd79L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0x226e45631df6L;
      long logKey = key ^ 0x3736fb1799eaL;
      Object eventId = ReflectionAccess.field(4210716644155555944L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(4211745649238516715L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(4211981588255538460L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(4211897778007220089L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordFlags(boolean first, boolean second, long key) {
    try {
      Object[] args = ReflectionAccess.args(first, second, key ^ 0x640261cdde01L, null);
      Method method = ReflectionAccess.method(-9015136321266540469L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventWithSet(boolean first,
                              boolean second,
                              @Nullable long key,
                              @Nullable Set flags) {
    try {
      long groupKey = key ^ 0x2abaa8449bf7L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x150576b9de8fL;
      long buildKey = key ^ 0x70d37c8c7b78L;
      long logKey = key ^ 0x658bc2f8ff64L;
      String marker = EventConfig.getMarker();
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(6700638158449001829L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(6697890936960142313L, key).get(null), Boolean.valueOf(first));
      Method firstMethod = ReflectionAccess.method(6700534237980380639L, key);
      Object withFirst;
      try {
        withFirst = firstMethod.invoke(group, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(6697923723422077804L, key).get(null), Boolean.valueOf(second));
      Method secondMethod = ReflectionAccess.method(6700534237980380639L, key);
      EventGroup withSecond;
      try {
        withSecond = (EventGroup) secondMethod.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        if (marker != null) {
          return;
        }
        if (flags != null) {
          Object firstFlagField = ReflectionAccess.field(6700284841333890051L, key).get(null);
          Object[] firstContainsArgs = ReflectionAccess.args(ReflectionAccess.field(6700861680417613709L, key).get(null));
          Method firstContainsMethod = ReflectionAccess.method(6906053080149926736L, key);
          boolean firstPresent;
          try {
            firstPresent = (Boolean) firstContainsMethod.invoke(flags, firstContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstFlagArgs = ReflectionAccess.args(addKey, firstFlagField, Boolean.valueOf(firstPresent));
          Method firstFlagMethod = ReflectionAccess.method(6700534237980380639L, key);
          try {
            firstFlagMethod.invoke(withSecond, firstFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object secondFlagField = ReflectionAccess.field(6700309693799868383L, key).get(null);
          Object[] secondContainsArgs = ReflectionAccess.args(ReflectionAccess.field(6700896165600968511L, key).get(null));
          Method secondContainsMethod = ReflectionAccess.method(6906053080149926736L, key);
          boolean secondPresent;
          try {
            secondPresent = (Boolean) secondContainsMethod.invoke(flags, secondContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondFlagArgs = ReflectionAccess.args(addKey, secondFlagField, Boolean.valueOf(secondPresent));
          Method secondFlagMethod = ReflectionAccess.method(6700534237980380639L, key);
          try {
            secondFlagMethod.invoke(withSecond, secondFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object thirdFlagField = ReflectionAccess.field(6700397636577666448L, key).get(null);
          Object[] thirdContainsArgs = ReflectionAccess.args(ReflectionAccess.field(6700977797635346997L, key).get(null));
          Method thirdContainsMethod = ReflectionAccess.method(6906053080149926736L, key);
          boolean thirdPresent;
          try {
            thirdPresent = (Boolean) thirdContainsMethod.invoke(flags, thirdContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] thirdFlagArgs = ReflectionAccess.args(addKey, thirdFlagField, Boolean.valueOf(thirdPresent));
          Method thirdFlagMethod = ReflectionAccess.method(6700534237980380639L, key);
          try {
            thirdFlagMethod.invoke(withSecond, thirdFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object fourthFlagField = ReflectionAccess.field(6700447153957987806L, key).get(null);
          Object[] fourthContainsArgs = ReflectionAccess.args(ReflectionAccess.field(6701006361913231854L, key).get(null));
          Method fourthContainsMethod = ReflectionAccess.method(6906053080149926736L, key);
          boolean fourthPresent;
          try {
            fourthPresent = (Boolean) fourthContainsMethod.invoke(flags, fourthContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] fourthFlagArgs = ReflectionAccess.args(addKey, fourthFlagField, Boolean.valueOf(fourthPresent));
          Method fourthFlagMethod = ReflectionAccess.method(6700534237980380639L, key);
          try {
            fourthFlagMethod.invoke(withSecond, fourthFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = ReflectionAccess.field(6701088775487189211L, key).get(null);
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(6700692473256844178L, key);
      Object data;
      try {
        data = buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(6700784549167626743L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventWith(long key, boolean enabled) {
    try {
      long groupKey = key ^ 0x2ee5c6c1b13fL;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x115a183cf447L;
      long buildKey = key ^ 0x748c120951b0L;
      long logKey = key ^ 0x61d4ac7dd5acL;
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(8517844803898240941L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enabledArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(8516595648329182256L, key).get(null), Boolean.valueOf(enabled));
      Method enabledMethod = ReflectionAccess.method(8517732120572782359L, key);
      Object withEnabled;
      try {
        withEnabled = enabledMethod.invoke(group, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(8517890269798904154L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withEnabled, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, ReflectionAccess.field(8516921910459012890L, key).get(null), data);
      Method logMethod = ReflectionAccess.method(8517991712227513151L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventTarget(@NotNull EventScope eventScope,
                             @Nullable long key,
                             @Nullable Result2 result) {
    try {
      long groupKey = key ^ 0xa47ad487f71L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x35f873b53a09L;
      long buildKey = key ^ 0x502e79809ffeL;
      long logKey = key ^ 0x4576c7f41be2L;
      try {
        if (eventScope == null) {
          Object[] failArgs = ReflectionAccess.args(1);
          Method failMethod = ReflectionAccess.method(-5152399475738286233L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = ReflectionAccess.field(-5160218445312414379L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-5153435075499843101L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scopeArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-5153103179137972806L, key).get(null), eventScope);
      Method scopeMethod = ReflectionAccess.method(-5153467493487662759L, key);
      Object withScope;
      try {
        withScope = scopeMethod.invoke(group, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-5152739196380305391L, key).get(null), result);
      Method resultMethod = ReflectionAccess.method(-5153467493487662759L, key);
      Object withResult;
      try {
        withResult = resultMethod.invoke(withScope, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-5153379455055986924L, key);
      Object data;
      try {
        data = buildMethod.invoke(withResult, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(-5153286795030225551L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventSource(@NotNull long key, @NotNull EventScope eventScope) {
    try {
      long groupKey = key ^ 0x37436e91d760L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x8fcb06c9218L;
      long buildKey = key ^ 0x6d2aba5937efL;
      long logKey = key ^ 0x7872042db3f3L;
      try {
        if (eventScope == null) {
          Object[] failArgs = ReflectionAccess.args(2);
          Method failMethod = ReflectionAccess.method(1184379620790390646L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = ReflectionAccess.field(1185106976065707776L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(1182880029262121458L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scopeArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(1183675880985210283L, key).get(null), eventScope);
      Method scopeMethod = ReflectionAccess.method(1182768412170682696L, key);
      Object withScope;
      try {
        withScope = scopeMethod.invoke(group, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(1182962038093043461L, key);
      Object data;
      try {
        data = buildMethod.invoke(withScope, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(1183010681148585312L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordTarget(@NotNull int keyHigh, @Nullable short keyMiddle, char keyLow, @NotNull EventScope eventScope, @Nullable Result2 result) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x154827b273afL;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x2af7f94f36d7L;
      long buildKey = key ^ 0x4f21f37a9320L;
      long logKey = key ^ 0x5a794d0e173cL;
      try {
        if (eventScope == null) {
          Object[] failArgs = ReflectionAccess.args(3);
          Method failMethod = ReflectionAccess.method(-5431093802480702535L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = ReflectionAccess.field(-5422989408522078810L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-5429849019424625347L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scopeArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-5430671571810154140L, key).get(null), eventScope);
      Method scopeMethod = ReflectionAccess.method(-5429885869729307257L, key);
      Object withScope;
      try {
        withScope = scopeMethod.invoke(group, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-5430263561140099889L, key).get(null), result);
      Method resultMethod = ReflectionAccess.method(-5429885869729307257L, key);
      Object withResult;
      try {
        withResult = resultMethod.invoke(withScope, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-5429762526949837878L, key);
      Object data;
      try {
        data = buildMethod.invoke(withResult, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(-5429713902953229905L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logInputEvent(@Nullable int keyHigh,
                            @Nullable FusInputEvent inputEvent,
                            @Nullable @NotNull Result2 result,
                            short keyMiddle,
                            @NotNull EventScope eventScope,
                            char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x7d6625672fL;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x3fc2b8d82257L;
      long buildKey = key ^ 0x5a14b2ed87a0L;
      long logKey = key ^ 0x4f4c0c9903bcL;
      try {
        if (eventScope == null) {
          Object[] failArgs = ReflectionAccess.args(4);
          Method failMethod = ReflectionAccess.method(-6908251608491425991L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = ReflectionAccess.field(-6900043209323800100L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-6907017556412450371L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-6900120848181271791L, key).get(null), inputEvent);
      Method inputMethod = ReflectionAccess.method(-6907045576281935609L, key);
      Object withInput;
      try {
        withInput = inputMethod.invoke(group, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-6907464946038591409L, key).get(null), result);
      Method resultMethod = ReflectionAccess.method(-6907045576281935609L, key);
      Object withResult;
      try {
        withResult = resultMethod.invoke(withInput, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scopeArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-6907829345576378908L, key).get(null), eventScope);
      Method scopeMethod = ReflectionAccess.method(-6907045576281935609L, key);
      Object withScope;
      try {
        withScope = scopeMethod.invoke(withResult, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-6906957727059515574L, key);
      Object data;
      try {
        data = buildMethod.invoke(withScope, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(-6906882678278191825L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void clearGroup(long key) {
    try {
      long callKey = key ^ 0x205d294f78a8L;
      String marker = EventConfig.getMarker();
      EventRecord record;
      try {
        record = (EventRecord) ReflectionAccess.field(699654768478504313L, key).get(this);
        if (marker == null) {
          if (record == null) {
            return;
          }
          record = (EventRecord) ReflectionAccess.field(699654768478504313L, key).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object[] args = ReflectionAccess.args(callKey);
      Method method = ReflectionAccess.method(698559778135353721L, key);
      try {
        method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logFullEvent(@NotNull EventScope eventScope,
                           @Nullable Result2 result,
                           @Nullable String text,
                           @Nullable FusInputEvent inputEvent,
                           long key) {
    try {
      long recordKey = key ^ 0x790754d87157L;
      long groupKey = key ^ 0x31e3a27fc274L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0xe5c7c82870cL;
      long buildKey = key ^ 0x6b8a76b722fbL;
      long logKey = key ^ 0x7ed2c8c3a6e7L;
      EventConfig.getMarker();
      try {
        if (eventScope == null) {
          Object[] failArgs = ReflectionAccess.args(5);
          Method failMethod = ReflectionAccess.method(395125299198712418L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      EventRecord record = new EventRecord(recordKey, this, eventScope, result, text, inputEvent);
      ReflectionAccess.field(388906069396408745L, key).set(this, record);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(395870083512835302L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(394329556115428628L, key).get(null), result);
      Method resultMethod = ReflectionAccess.method(395770561152848988L, key);
      Object withResult;
      try {
        withResult = resultMethod.invoke(group, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(388855729388120648L, key).get(null), text);
      Method textMethod = ReflectionAccess.method(395770561152848988L, key);
      Object withText;
      try {
        withText = textMethod.invoke(withResult, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(389254859116365386L, key).get(null), inputEvent);
      Method inputMethod = ReflectionAccess.method(395770561152848988L, key);
      Object withInput;
      try {
        withInput = inputMethod.invoke(withText, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scopeArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(394421561143867583L, key).get(null), eventScope);
      Method scopeMethod = ReflectionAccess.method(395770561152848988L, key);
      Object withScope;
      try {
        withScope = scopeMethod.invoke(withInput, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(395963911815348753L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withScope, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] logArgs = ReflectionAccess.args(logKey, ReflectionAccess.field(388979454505382693L, key).get(null), data);
        Method logMethod = ReflectionAccess.method(396003761194311796L, key);
        try {
          logMethod.invoke(null, logArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && Account.getLevel() != 0) {
          EventConfig.setMarker("");
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void flushSession(int keyHigh, boolean flag, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long callKey = key ^ 0x37d97ef8d97cL;
      String marker = EventConfig.getMarker();
      try {
        if (marker == null && (EventRecord) ReflectionAccess.field(-46300733390376041L, key).get(this) != null) {
          Object record = ReflectionAccess.field(-46300733390376041L, key).get(this);
          Object[] args = ReflectionAccess.args(flag, callKey);
          Method method = ReflectionAccess.method(-45569976097687867L, key);
          try {
            method.invoke(record, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      ReflectionAccess.field(-46300733390376041L, key).set(this, null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void notifySink(long key) {
    try {
      long callKey = key ^ 0x24860bcef7acL;
      String marker = EventConfig.getMarker();
      EventSink current;
      try {
        current = (EventSink) ReflectionAccess.field(-4991897231052234007L, key).get(this);
        if (marker == null) {
          if (current == null) {
            return;
          }
          current = (EventSink) ReflectionAccess.field(-4991897231052234007L, key).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object[] args = ReflectionAccess.args(callKey);
      Method method = ReflectionAccess.method(-4991702582926004892L, key);
      try {
        method.invoke(current, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void updateSink(boolean flag, int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long callKey = key ^ 0x238688138233L;
      String marker = EventConfig.getMarker();
      EventSink current;
      try {
        current = (EventSink) ReflectionAccess.field(-4922392942096407584L, key).get(this);
        if (marker == null) {
          if (current == null) {
            return;
          }
          current = (EventSink) ReflectionAccess.field(-4922392942096407584L, key).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object[] args = ReflectionAccess.args(flag, callKey);
      Method method = ReflectionAccess.method(-4922260405245643915L, key);
      try {
        method.invoke(current, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void flushSink(int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long callKey = key ^ 0x68823bfd01f6L;
      int callHigh = (int) (callKey >>> 32);
      int callMiddle = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      String marker = EventConfig.getMarker();
      EventSink current;
      try {
        current = (EventSink) ReflectionAccess.field(3478526372743718934L, key).get(this);
        if (marker == null) {
          if (current == null) {
            return;
          }
          current = (EventSink) ReflectionAccess.field(3478526372743718934L, key).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object[] args = ReflectionAccess.args(callHigh, (short) callMiddle, (char) callLow);
      Method method = ReflectionAccess.method(3479436949742500346L, key);
      try {
        method.invoke(current, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void startSink(long key) {
    try {
      EventSink created = new EventSink(this, key ^ 0x469276e747c6L);
      ReflectionAccess.field(-3186731829312861290L, key).set(this, created);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void clearSink(boolean flag, long key) {
    try {
      long callKey = key ^ 0x51526f2a1e9dL;
      String marker = EventConfig.getMarker();
      try {
        if (marker == null && (EventSink) ReflectionAccess.field(-6912987779952461760L, key).get(this) != null) {
          Object current = ReflectionAccess.field(-6912987779952461760L, key).get(this);
          Object[] args = ReflectionAccess.args(callKey, flag);
          Method method = ReflectionAccess.method(-6908781781025708214L, key);
          try {
            method.invoke(current, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      ReflectionAccess.field(-6912987779952461760L, key).set(this, null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logDetailedEvent(int keyHigh, @NotNull short keyMiddle, @NotNull boolean flag, @NotNull @Nullable EventScope eventScope, @NotNull EventMeta meta, char keyLow, @Nullable EventDetail detail) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x30124eaacf61L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0xfad90578a19L;
      long buildKey = key ^ 0x6a7b9a622feeL;
      long logKey = key ^ 0x7f232416abf2L;
      try {
        if (eventScope == null) {
          Object[] failArgs = ReflectionAccess.args(6);
          Method failMethod = ReflectionAccess.method(607640343614543735L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      try {
        if (keyHigh > 0 && meta == null) {
          Object[] failArgs = ReflectionAccess.args(7);
          Method failMethod = ReflectionAccess.method(607640343614543735L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = ReflectionAccess.field(607169886050102652L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(606693266345791987L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(607731314005054062L, key).get(null), Boolean.valueOf(flag));
      Method flagMethod = ReflectionAccess.method(606594842315168073L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(group, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scopeArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(606936603812246954L, key).get(null), eventScope);
      Method scopeMethod = ReflectionAccess.method(606594842315168073L, key);
      Object withScope;
      try {
        withScope = scopeMethod.invoke(withFlag, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] metaArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(607022488626199068L, key).get(null), meta);
      Method metaMethod = ReflectionAccess.method(606594842315168073L, key);
      Object withMeta;
      try {
        withMeta = metaMethod.invoke(withScope, metaArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(607079654001233230L, key).get(null), detail);
      Method detailMethod = ReflectionAccess.method(606594842315168073L, key);
      Object withDetail;
      try {
        withDetail = detailMethod.invoke(withMeta, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(606788468243549956L, key);
      Object data;
      try {
        data = buildMethod.invoke(withDetail, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(606827766521900385L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventFlag(long key, @NotNull boolean flag, @NotNull EventScope eventScope) {
    try {
      long groupKey = key ^ 0x6902c4b07424L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x56bd1a4d315cL;
      long buildKey = key ^ 0x336b107894abL;
      long logKey = key ^ 0x2633ae0c10b7L;
      try {
        if (eventScope == null) {
          Object[] failArgs = ReflectionAccess.args(8);
          Method failMethod = ReflectionAccess.method(-5536158981991568334L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = ReflectionAccess.field(-5537146437577190658L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-5535432606856566090L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-5536540801666012885L, key).get(null), Boolean.valueOf(flag));
      Method flagMethod = ReflectionAccess.method(-5535390293465161204L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(group, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scopeArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-5536862722128113937L, key).get(null), eventScope);
      Method scopeMethod = ReflectionAccess.method(-5535390293465161204L, key);
      Object withScope;
      try {
        withScope = scopeMethod.invoke(withFlag, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-5535231852179131327L, key);
      Object data;
      try {
        data = buildMethod.invoke(withScope, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(-5535280510265518556L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventMeta(long key, boolean flag, EventMeta meta) {
    try {
      long groupKey = key ^ 0x783d04aca85fL;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x4782da51ed27L;
      long buildKey = key ^ 0x2254d06448d0L;
      long logKey = key ^ 0x370c6e10ccccL;
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(8022353912183912141L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(8021280674111649104L, key).get(null), Boolean.valueOf(flag));
      Method flagMethod = ReflectionAccess.method(8022396259933486711L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(group, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] metaArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(8021715314854763810L, key).get(null), meta);
      Method metaMethod = ReflectionAccess.method(8022396259933486711L, key);
      EventGroup withMeta;
      try {
        withMeta = (EventGroup) metaMethod.invoke(withFlag, metaArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId = ReflectionAccess.field(8021987839254564438L, key).get(null);
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(8022589662255360058L, key);
      Object data;
      try {
        data = buildMethod.invoke(withMeta, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(8022505830532762207L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventSession(boolean flag, EventMeta meta, @Nullable Result2 result, int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x1d0ba4fe1b30L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x22b47a035e48L;
      long buildKey = key ^ 0x47627036fbbfL;
      long logKey = key ^ 0x523ace427fa3L;
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-2577671599461415518L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-2576563177756834241L, key).get(null), Boolean.valueOf(flag));
      Method flagMethod = ReflectionAccess.method(-2577708449843163880L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(group, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] metaArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-2576693794440729011L, key).get(null), meta);
      Method metaMethod = ReflectionAccess.method(-2577708449843163880L, key);
      Object withMeta;
      try {
        withMeta = metaMethod.invoke(withFlag, metaArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-2576942666273829808L, key).get(null), result);
      Method resultMethod = ReflectionAccess.method(-2577708449843163880L, key);
      EventGroup withResult;
      try {
        withResult = (EventGroup) resultMethod.invoke(withMeta, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId = ReflectionAccess.field(-2584199841945266254L, key).get(null);
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-2577585124210042027L, key);
      Object data;
      try {
        data = buildMethod.invoke(withResult, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(-2577519436307793616L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordTime(int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x7a48bf83be51L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0x20216b4b5edeL;
      long logKey = key ^ 0x3579d53fdac2L;
      Object eventId = ReflectionAccess.field(8738967506487254543L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(8744620576217292995L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(8744852204497452596L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(8744768891123194961L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventData(@Nullable int keyHigh, short keyMiddle, @Nullable Result2 result, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x53843be14cbaL;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x6c3be51c09c2L;
      long buildKey = key ^ 0x9edef29ac35L;
      long logKey = key ^ 0x1cb5515d2829L;
      Object eventId = ReflectionAccess.field(-8382785305548406511L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-8381185876656254424L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-8379348687151948838L, key).get(null), result);
      Method resultMethod = ReflectionAccess.method(-8381078656452388206L, key);
      Object withResult;
      try {
        withResult = resultMethod.invoke(group, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-8380955416615564065L, key);
      Object data;
      try {
        data = buildMethod.invoke(withResult, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(-8381056841866924358L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordFinish(long key) {
    try {
      long groupKey = key ^ 0x5c2d93f99d47L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0x64447317dc8L;
      long logKey = key ^ 0x131cf945f9d4L;
      Object eventId = ReflectionAccess.field(6508224981584358250L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(6506861917472736213L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(6507088871474765090L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(6507013840141745991L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordHeader(long key) {
    try {
      long groupKey = key ^ 0x29e2cb0962f0L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0x738b1fc1827fL;
      long logKey = key ^ 0x66d3a1b50663L;
      Object eventId = ReflectionAccess.field(-6492277080783290972L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-6486747247289942942L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-6486688604187368811L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(-6486595975300120336L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordNotice(long key) {
    try {
      long groupKey = key ^ 0x5135a39abdf5L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0xb5c77525d7aL;
      long logKey = key ^ 0x1e04c926d966L;
      Object eventId = ReflectionAccess.field(8854149535588711346L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(8862812935464543079L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(8863048617922248080L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(8862947197236404213L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordEvent(long key) {
    try {
      long groupKey = key ^ 0x102154cfcb06L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long buildKey = key ^ 0x4a4880072b89L;
      long logKey = key ^ 0x5f103e73af95L;
      Object eventId = ReflectionAccess.field(870129503815745097L, key).get(null);
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(868148528513062292L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(868243472368323427L, key);
      Object data;
      try {
        data = buildMethod.invoke(group, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, eventId, data);
      Method logMethod = ReflectionAccess.method(868282753735764230L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventWrapper(EventFilter filter,
                              int keyHigh,
                              short keyMiddle,
                              char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long groupKey = key ^ 0x73ffeca544a8L;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x4c40325801d0L;
      long buildKey = key ^ 0x2996386da427L;
      long logKey = key ^ 0x3cce8619203bL;
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(-8961552333357573574L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(-8955147701798309671L, key).get(null), filter);
      Method filterMethod = ReflectionAccess.method(-8961515482091351424L, key);
      Object withFilter;
      try {
        withFilter = filterMethod.invoke(group, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(-8961322096680876851L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withFilter, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, ReflectionAccess.field(-8955266462499946114L, key).get(null), data);
      Method logMethod = ReflectionAccess.method(-8961422948553578840L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordEnabled(@Nullable Result2 result, long key) {
    try {
      long groupKey = key ^ 0x555de579b69bL;
      int groupHigh = (int) (groupKey >>> 32);
      int groupMiddle = (int) (groupKey << 32 >>> 48);
      int groupLow = (int) (groupKey << 48 >>> 48);
      long addKey = key ^ 0x6ae23b84f3e3L;
      long buildKey = key ^ 0xf3431b15614L;
      long logKey = key ^ 0x1a6c8fc5d208L;
      Object[] groupArgs = ReflectionAccess.args(groupHigh, (short) groupMiddle, (char) groupLow);
      Method groupMethod = ReflectionAccess.method(8183336292096600073L, key);
      Object group;
      try {
        group = groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionAccess.args(addKey, ReflectionAccess.field(8185173687624065531L, key).get(null), result);
      Method resultMethod = ReflectionAccess.method(8183440213546426547L, key);
      Object withResult;
      try {
        withResult = resultMethod.invoke(group, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionAccess.args(buildKey);
      Method buildMethod = ReflectionAccess.method(8183563521983166206L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withResult, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionAccess.args(logKey, ReflectionAccess.field(8181693342446484352L, key).get(null), data);
      Method logMethod = ReflectionAccess.method(8183471449293640859L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for a failed argument check and throws it.
  private static void failArgument(int code) {
    long key = 100994917883567L;
    String marker = EventConfig.getMarker();
    String format;
    switch (code) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        format = decodeString(-1238087220 - 17257, -1238087220 - 199, (int) key);
        break;
      default:
        format = decodeString(-1238087220 - 17258, -1238087220 - -5705, (int) key);
        break;
    }
    int size = code;
    if (marker == null) {
      switch (code) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          size = 3;
          break;
        default:
          size = 2;
          break;
      }
    }
    Object[] args = new Object[size];
    if (marker == null) {
      switch (code) {
        case 1:
        case 4:
        case 5:
        case 6:
        case 8:
          args[0] = decodeString(-1238087220 - 17259, -1238087220 - 1612, (int) key);
          break;
        case 2:
        case 3:
          args[0] = decodeString(-1238087220 - 17254, 1238087220 + 15038, (int) key);
          break;
        case 7:
          args[0] = decodeString(-1238087220 - 17253, 1238087220 - 4614, (int) key);
          break;
        default:
          args[0] = decodeString(-1238087220 - 17260, -1238087220 - 12895, (int) key);
          break;
      }
    }
    switch (code) {
      default:
        args[1] = decodeString(-1238087220 - 17256, 1238087220 + 726, (int) key);
        if (marker == null) {
          break;
        }
        // falls through while the marker is set
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        args[1] = decodeString(-1238087220 - 17255, 1238087220 - 6371, (int) key);
    }
    switch (code) {
      default:
        if (marker == null) {
          break;
        }
        // falls through while the marker is set
      case 1:
        args[2] = decodeString(-1238087220 - 17250, 1238087220 + 5546, (int) key);
        if (marker == null) {
          break;
        }
      case 2:
        args[2] = decodeString(-1238087220 - 17249, -1238087220 - -12079, (int) key);
        if (marker == null) {
          break;
        }
      case 3:
        args[2] = decodeString(-1238087220 - 17252, -1238087220 - 6321, (int) key);
        if (marker == null) {
          break;
        }
      case 4:
        args[2] = decodeString(-1238087220 - 17251, -1238087220 - 8850, (int) key);
        if (marker == null) {
          break;
        }
      case 5:
        args[2] = decodeString(-1238087220 - 17246, -1238087220 - 16691, (int) key);
        if (marker == null) {
          break;
        }
      case 6:
      case 7:
        args[2] = decodeString(-1238087220 - 17245, 1238087220 - 1060, (int) key);
        if (marker == null) {
          break;
        }
      case 8:
        args[2] = decodeString(-1238087220 - 17248, -1238087220 - -4044, (int) key);
    }
    String message = String.format(format, args);
    RuntimeException exception;
    switch (code) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        exception = new IllegalArgumentException(message);
        break;
      default:
        exception = new IllegalStateException(message);
        break;
    }
    throw exception;
  }

  public static void setDebug(boolean enabled) {debug = enabled;}

  public static boolean isDebug() {return debug;}

  public static boolean isNotDebug() {return !isDebug();}

  private static IllegalStateException unwrap(IllegalStateException e) {return e;}

  // Decodes the string in the given slot once and caches it.
  private static String decodeString(int slot, int seed, int mask) {
    int index = (slot ^ mask ^ 0x58cd) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 126; break;
        case 1: shift = 255; break;
        case 2: shift = 33; break;
        case 3: shift = 230; break;
        case 4: shift = 79; break;
        case 5: shift = 98; break;
        case 6: shift = 46; break;
        case 7: shift = 171; break;
        case 8: shift = 215; break;
        case 9: shift = 96; break;
        case 10: shift = 57; break;
        case 11: shift = 245; break;
        case 12: shift = 85; break;
        case 13: shift = 14; break;
        case 14: shift = 16; break;
        case 15: shift = 252; break;
        case 16: shift = 240; break;
        case 17: shift = 173; break;
        case 18: shift = 154; break;
        case 19: shift = 181; break;
        case 20: shift = 82; break;
        case 21: shift = 101; break;
        case 22: shift = 52; break;
        case 23: shift = 176; break;
        case 24: shift = 150; break;
        case 25: shift = 127; break;
        case 26: shift = 197; break;
        case 27: shift = 201; break;
        case 28: shift = 210; break;
        case 29: shift = 170; break;
        case 30: shift = 77; break;
        case 31: shift = 213; break;
        case 32: shift = 236; break;
        case 33: shift = 0; break;
        case 34: shift = 19; break;
        case 35: shift = 72; break;
        case 36: shift = 136; break;
        case 37: shift = 90; break;
        case 38: shift = 138; break;
        case 39: shift = 196; break;
        case 40: shift = 216; break;
        case 41: shift = 189; break;
        case 42: shift = 76; break;
        case 43: shift = 174; break;
        case 44: shift = 115; break;
        case 45: shift = 80; break;
        case 46: shift = 238; break;
        case 47: shift = 37; break;
        case 48: shift = 91; break;
        case 49: shift = 207; break;
        case 50: shift = 47; break;
        case 51: shift = 180; break;
        case 52: shift = 242; break;
        case 53: shift = 84; break;
        case 54: shift = 70; break;
        case 55: shift = 195; break;
        case 56: shift = 249; break;
        case 57: shift = 166; break;
        case 58: shift = 29; break;
        case 59: shift = 36; break;
        case 60: shift = 8; break;
        case 61: shift = 200; break;
        case 62: shift = 38; break;
        case 63: shift = 13; break;
        case 64: shift = 237; break;
        case 65: shift = 239; break;
        case 66: shift = 221; break;
        case 67: shift = 218; break;
        case 68: shift = 148; break;
        case 69: shift = 205; break;
        case 70: shift = 177; break;
        case 71: shift = 110; break;
        case 72: shift = 39; break;
        case 73: shift = 95; break;
        case 74: shift = 28; break;
        case 75: shift = 183; break;
        case 76: shift = 164; break;
        case 77: shift = 7; break;
        case 78: shift = 151; break;
        case 79: shift = 117; break;
        case 80: shift = 134; break;
        case 81: shift = 143; break;
        case 82: shift = 149; break;
        case 83: shift = 55; break;
        case 84: shift = 5; break;
        case 85: shift = 119; break;
        case 86: shift = 219; break;
        case 87: shift = 15; break;
        case 88: shift = 78; break;
        case 89: shift = 120; break;
        case 90: shift = 104; break;
        case 91: shift = 41; break;
        case 92: shift = 99; break;
        case 93: shift = 159; break;
        case 94: shift = 10; break;
        case 95: shift = 243; break;
        case 96: shift = 50; break;
        case 97: shift = 86; break;
        case 98: shift = 250; break;
        case 99: shift = 147; break;
        case 100: shift = 27; break;
        case 101: shift = 199; break;
        case 102: shift = 248; break;
        case 103: shift = 225; break;
        case 104: shift = 23; break;
        case 105: shift = 63; break;
        case 106: shift = 103; break;
        case 107: shift = 191; break;
        case 108: shift = 229; break;
        case 109: shift = 141; break;
        case 110: shift = 188; break;
        case 111: shift = 214; break;
        case 112: shift = 11; break;
        case 113: shift = 206; break;
        case 114: shift = 217; break;
        case 115: shift = 75; break;
        case 116: shift = 125; break;
        case 117: shift = 100; break;
        case 118: shift = 153; break;
        case 119: shift = 59; break;
        case 120: shift = 21; break;
        case 121: shift = 81; break;
        case 122: shift = 6; break;
        case 123: shift = 152; break;
        case 124: shift = 109; break;
        case 125: shift = 169; break;
        case 126: shift = 131; break;
        case 127: shift = 231; break;
        case 128: shift = 203; break;
        case 129: shift = 156; break;
        case 130: shift = 222; break;
        case 131: shift = 208; break;
        case 132: shift = 145; break;
        case 133: shift = 224; break;
        case 134: shift = 45; break;
        case 135: shift = 107; break;
        case 136: shift = 155; break;
        case 137: shift = 235; break;
        case 138: shift = 187; break;
        case 139: shift = 160; break;
        case 140: shift = 158; break;
        case 141: shift = 3; break;
        case 142: shift = 17; break;
        case 143: shift = 163; break;
        case 144: shift = 49; break;
        case 145: shift = 112; break;
        case 146: shift = 220; break;
        case 147: shift = 202; break;
        case 148: shift = 42; break;
        case 149: shift = 247; break;
        case 150: shift = 73; break;
        case 151: shift = 172; break;
        case 152: shift = 233; break;
        case 153: shift = 66; break;
        case 154: shift = 83; break;
        case 155: shift = 121; break;
        case 156: shift = 87; break;
        case 157: shift = 108; break;
        case 158: shift = 175; break;
        case 159: shift = 142; break;
        case 160: shift = 102; break;
        case 161: shift = 54; break;
        case 162: shift = 253; break;
        case 163: shift = 69; break;
        case 164: shift = 118; break;
        case 165: shift = 184; break;
        case 166: shift = 124; break;
        case 167: shift = 254; break;
        case 168: shift = 204; break;
        case 169: shift = 168; break;
        case 170: shift = 113; break;
        case 171: shift = 234; break;
        case 172: shift = 40; break;
        case 173: shift = 60; break;
        case 174: shift = 129; break;
        case 175: shift = 2; break;
        case 176: shift = 123; break;
        case 177: shift = 185; break;
        case 178: shift = 130; break;
        case 179: shift = 94; break;
        case 180: shift = 53; break;
        case 181: shift = 105; break;
        case 182: shift = 209; break;
        case 183: shift = 32; break;
        case 184: shift = 132; break;
        case 185: shift = 44; break;
        case 186: shift = 135; break;
        case 187: shift = 211; break;
        case 188: shift = 192; break;
        case 189: shift = 20; break;
        case 190: shift = 140; break;
        case 191: shift = 35; break;
        case 192: shift = 22; break;
        case 193: shift = 68; break;
        case 194: shift = 4; break;
        case 195: shift = 246; break;
        case 196: shift = 179; break;
        case 197: shift = 67; break;
        case 198: shift = 194; break;
        case 199: shift = 30; break;
        case 200: shift = 144; break;
        case 201: shift = 62; break;
        case 202: shift = 146; break;
        case 203: shift = 137; break;
        case 204: shift = 111; break;
        case 205: shift = 74; break;
        case 206: shift = 9; break;
        case 207: shift = 162; break;
        case 208: shift = 212; break;
        case 209: shift = 122; break;
        case 210: shift = 193; break;
        case 211: shift = 133; break;
        case 212: shift = 65; break;
        case 213: shift = 64; break;
        case 214: shift = 190; break;
        case 215: shift = 128; break;
        case 216: shift = 34; break;
        case 217: shift = 48; break;
        case 218: shift = 227; break;
        case 219: shift = 232; break;
        case 220: shift = 89; break;
        case 221: shift = 1; break;
        case 222: shift = 56; break;
        case 223: shift = 114; break;
        case 224: shift = 139; break;
        case 225: shift = 178; break;
        case 226: shift = 25; break;
        case 227: shift = 26; break;
        case 228: shift = 24; break;
        case 229: shift = 161; break;
        case 230: shift = 167; break;
        case 231: shift = 71; break;
        case 232: shift = 58; break;
        case 233: shift = 223; break;
        case 234: shift = 12; break;
        case 235: shift = 18; break;
        case 236: shift = 88; break;
        case 237: shift = 51; break;
        case 238: shift = 182; break;
        case 239: shift = 228; break;
        case 240: shift = 226; break;
        case 241: shift = 157; break;
        case 242: shift = 165; break;
        case 243: shift = 198; break;
        case 244: shift = 31; break;
        case 245: shift = 61; break;
        case 246: shift = 97; break;
        case 247: shift = 92; break;
        case 248: shift = 244; break;
        case 249: shift = 251; break;
        case 250: shift = 241; break;
        case 251: shift = 93; break;
        case 252: shift = 186; break;
        case 253: shift = 43; break;
        case 254: shift = 116; break;
        default: shift = 106; break;
      }
      int mixed = seed ^ mask;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
