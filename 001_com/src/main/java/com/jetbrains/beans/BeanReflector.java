/*
 * Lists the bean properties of a class through java.beans.Introspector, caches one list per class,
 * and renders a bean as its simple class name followed by name and value entries. describe gets
 * the list through a method found by a ReflectionAccess lookup. On a cache miss, getProperties
 * calls a collector that drops each name an exclusion method flags. Each value is read through the
 * property's read method. It is masked when that method carries Masked, and otherwise passed to a
 * per-class MethodHandle when one is found. Calls between these methods go through
 * ReflectionAccess with long keys that each caller derives from its own key. Fixed text comes from
 * decodeString, whose table the static initializer fills before any other code here can run.
 */
package com.jetbrains.beans;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

/**
 * Bean helpers: cached property listing and a reflective string rendering of bean values.
 * Fields and methods here are mostly reached through {@link ReflectionAccess} lookups.
 */
public class BeanReflector {
  /**
   * Maps a bean class to its property list; a ConcurrentHashMap, so reads and puts from several
   * threads need no extra lock.
   */
  private static final ConcurrentHashMap<Class, List<BeanProperty>> propertyCache = new ConcurrentHashMap<>();
  /**
   * Maps a class to a MethodHandle; ConcurrentHashMap rejects null values, so a class for which no
   * handle exists cannot be recorded here as null.
   */
  private static final ConcurrentHashMap<Class, MethodHandle> handleCache = new ConcurrentHashMap<>();
  // Filled in reflectively by the static initializer.
  private static Set<String> excludedNames;
  /**
   * Filled once by the static initializer and only read afterwards; decodeString indexes it with
   * the same slot numbers as decodedStrings.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy per-slot cache of decoded text; ten slots, the same count as the table the static
   * initializer builds, so a slot index is valid in both arrays.
   */
  private static final String[] decodedStrings = new String[10];

  static {
    // Static initializers run in textual order, so decodedStrings above already exists when
    // decodeString is called from here; moving this block above that declaration would leave the
    // array null.
    try {
      // Only the low 32 bits, through (int) key, reach decodeString; the full long goes to the
      // field lookup at the end of this block.
      long key = 73909156805061L;
      String[] strings = new String[10];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      char chunkLength = 22;
      // pos starts at -1 because each read pre-increments it past a length character; the first
      // chunk of a segment has no such prefix and uses the initial chunkLength instead.
      int pos = -1;
      int mask = 79;
      boolean lastSegment = false;
      // The string table is stored in two segments of length-prefixed chunks.
      while (true) {
        // Java evaluates the left argument first, so with pos at -1 and chunkLength 22 the read is
        // [0, 22); pos then becomes 22, the character there gives the next length n, and the next
        // read is [23, 23 + n).
        char[] chars = data.substring(++pos, pos + chunkLength).toCharArray();
        int j = 0;
        do {
          int salt;
          // The salt cycles with period seven and is xored with the segment's mask, so positions 0
          // and 7 of a chunk are altered by the same value.
          switch (j % 7) {
            case 0:
              salt = 58;
              break;
            case 1:
              salt = 33;
              break;
            case 2:
              salt = 95;
              break;
            case 3:
              salt = 59;
              break;
            case 4:
              salt = 121;
              break;
            case 5:
              salt = 53;
              break;
            default:
              salt = 71;
              break;
          }
          // The xor value fits in eight bits, so only the low byte of each char changes.
          chars[j] = (char) (chars[j] ^ (mask ^ salt));
          j++;
        } while (j < chars.length);
        // count is the slot the chunk lands in; the two segments together must yield at most ten
        // chunks, or this store runs past the array.
        strings[count++] = new String(chars).intern();
        // A chunk ends its segment when the position after it reaches the segment length;
        // otherwise the character at that position is the length of the next chunk.
        if ((pos += chunkLength) < dataLength) {
          chunkLength = data.charAt(pos);
          continue;
        }
        // The second segment is read only once; when it ends, the loop exits.
        if (lastSegment) {
          break;
        }
        // Resets the reader for the second segment, which begins with a chunk length of 7 and its
        // own mask.
        data = "";
        dataLength = data.length();
        chunkLength = 7;
        pos = -1;
        mask = 69;
        lastSegment = true;
      }
      // Must be assigned before the decodeString calls below, which read this array; nothing else
      // writes it.
      encodedStrings = strings;
      // The arithmetic arguments are constant int expressions. Each call's first argument picks a
      // table slot together with key, and its second argument gives the per-string seed.
      HashSet set = new HashSet<>(Arrays.asList(new String[]{decodeString(-1359589110 - -31377, -1359589110 - -29009, (int) key),
          decodeString(-1359589110 - -31376, 1359589110 - 19850, (int) key),
          decodeString(-1359589110 - -31375, 1359589110 - 31052, (int) key),
          decodeString(-1359589110 - -31374, 1359589110 - 25676, (int) key),
          decodeString(-1359589110 - -31373, 1359589110 - (char) -22393, (int) key),
          decodeString(-1359589110 - -31372, 1359589110 - (char) -29087, (int) key)}));
      // Field.set with a null target works only on a static field; the key passed is the same long
      // whose low half seeded the decoding above.
      ReflectionAccess.field(8791790438002202004L, key).set(null, set);
    } catch (Throwable t) {
      // Any failure leaves through sneakyThrow; the JVM reports a non-Error throwable from a
      // static initializer as ExceptionInInitializerError, and later uses of the class then fail
      // with NoClassDefFoundError.
      throw sneakyThrow(t);
    }
  }

  /**
   * Answers by calling contains on a static Set fetched through a ReflectionAccess field lookup
   * with key j; the field is looked up again on every call.
   */
  public static boolean isExcluded(long j, String str) {
    try {
      return ((Set) ReflectionAccess.field(6911825316739428477L, j).get(null)).contains(str);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the list stored for cls, or collects one and stores it; a hit returns the stored
   * instance itself, so every caller for that class shares one list.
   */
  public static List getProperties(long j, Class cls) {
    try {
      // The collector gets j xored with a fixed constant and derives its own keys from that value
      // by further xors, so these constants form a chain that must stay consistent.
      long collectKey = j ^ 0x5b2aeecc0951L;
      // This is a get followed by a later put rather than computeIfAbsent; callers that miss at
      // the same time each collect, and the later put replaces the earlier list.
      List cached = (List) ((ConcurrentHashMap) ReflectionAccess.field(-1526900284554735148L, j).get(null)).get(cls);
      if (cached != null) {
        return cached;
      }
      Object[] collectArgs = ReflectionAccess.args(cls, collectKey);
      Method collectMethod = ReflectionAccess.method(-1526986635312599349L, j);
      List properties;
      try {
        properties = (List) collectMethod.invoke(null, collectArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping makes the outer catch rethrow the callee's own throwable instead of the
        // reflection wrapper; each Method.invoke in this class is handled the same way.
        throw e.getTargetException();
      }
      ((ConcurrentHashMap) ReflectionAccess.field(-1526900284554735148L, j).get(null)).put(cls, properties);
      return properties;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Introspects cls and keeps each property whose name the exclusion method does not flag, in the
   * order getPropertyDescriptors returns them.
   */
  private static List collectProperties(Class cls, long j) {
    try {
      long excludeKey = j ^ 0x72fb9569bc7aL;
      long propertyKey = j ^ 0x65375097a571L;
      try {
        ArrayList arrayList = new ArrayList<>();
        // Without a stop class, getBeanInfo includes properties inherited up to Object, such as
        // the one from getClass, so those names also reach the exclusion check.
        PropertyDescriptor[] propertyDescriptors = Introspector.getBeanInfo(cls).getPropertyDescriptors();
        for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
          String name = propertyDescriptor.getName();
          Object[] excludeArgs = ReflectionAccess.args(excludeKey, name);
          // The exclusion method is resolved again for each descriptor, with the same id and key
          // each time.
          Method excludeMethod = ReflectionAccess.method(-2045051998043670161L, j);
          boolean excluded;
          try {
            // Unboxing the Boolean means a null result from the exclusion method would throw
            // NullPointerException here.
            excluded = (Boolean) excludeMethod.invoke(null, excludeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (excluded) {
            continue;
          }
          // getReadMethod and getWriteMethod return null for a property without a getter or
          // setter, and those values go into BeanProperty as they are; propertyKey travels with
          // each property.
          arrayList.add(new BeanProperty(name, propertyDescriptor.getPropertyType(), propertyDescriptor.getReadMethod(), propertyKey, propertyDescriptor.getWriteMethod()));
        }
        return arrayList;
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Finds a method handle on cls through a Lookup and caches it per class. The null returned when
   * the search fails with a ReflectiveOperationException is not cached, so a class without the
   * method repeats the whole search on every call.
   */
  @Nullable
  private static MethodHandle lookupHandle(int i, Class cls, short s, char c) throws NoSuchMethodException, IllegalAccessException {
    try {
      // Rebuilds one long from the parts describe split off. For i 1, s (short) 0x8000 and c 3,
      // (long) s is negative, but shifting left 48 then right 32 without sign leaves 0x8000 in
      // bits 16 to 31, so key is 0x0000_0001_8000_0003.
      long key = (long) i << 32 | (long) s << 48 >>> 32 | (long) c << 48 >>> 48;
      ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) ReflectionAccess.field(-731757711525808925L, key).get(null);
      // containsKey and get are separate reads, and the handle returned is whatever the map holds
      // at the second read.
      if (concurrentHashMap.containsKey(cls)) {
        concurrentHashMap = (ConcurrentHashMap) ReflectionAccess.field(-731757711525808925L, key).get(null);
        return (MethodHandle) concurrentHashMap.get(cls);
      }
      Object[] lookupArgs = ReflectionAccess.noArgs();
      Method lookupMethod = ReflectionAccess.method(-745359218543471437L, key);
      MethodHandles.Lookup lookup;
      try {
        // The Lookup comes from a no-argument method; a failure here lies outside the try below
        // and propagates instead of producing null.
        lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // The low 32 bits kept by (int) key are the packed s and c parts, so these two halves of
        // the key decide which decoded name is searched for.
        String name = decodeString(-1867878570 - -(char) -11026, 1867878570 - (char) -12452, (int) key);
        // Three arguments for the type-building method; the empty Class array is passed as a real
        // third argument.
        Object[] typeArgs = ReflectionAccess.args(String.class, String.class, new Class[]{});
        Method typeMethod = ReflectionAccess.method(-731813419635487680L, key);
        Object type;
        try {
          type = typeMethod.invoke(null, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] findArgs = ReflectionAccess.args(cls, name, type);
        Method findMethod = ReflectionAccess.method(-731556757288507849L, key);
        MethodHandle methodHandle;
        try {
          // The Lookup is the receiver here, and the class, the decoded name and the built type
          // are the arguments.
          methodHandle = (MethodHandle) findMethod.invoke(lookup, findArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ((ConcurrentHashMap) ReflectionAccess.field(-731757711525808925L, key).get(null)).put(cls, methodHandle);
        return methodHandle;
      } catch (ReflectiveOperationException e) {
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Renders obj as its simple class name, then one entry per listed property, with a decoded
   * separator between entries; a null obj fails at getClass.
   */
  public static String describe(Object obj, long j) {
    try {
      // Each helper gets its own key, which is j xored with a constant. Three of these keys are
      // split into int, short and char parts because the methods that receive them take those
      // three parameter types.
      long listKey = j ^ 0x730a2d355bb6L;
      long nameKey = j ^ 0x518f9c283b20L;
      // The parts are bits 32 to 63, 16 to 31 and 0 to 15, the layout lookupHandle reassembles.
      // For 0x0000_0001_8000_0003 they are 1, 0x8000 and 3, and the (short) cast makes 0x8000 into
      // -32768 without losing bits.
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMid = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long readKey = j ^ 0x293a4ab465c8L;
      int readKeyHigh = (int) (readKey >>> 32);
      int readKeyMid = (int) (readKey << 32 >>> 48);
      int readKeyLow = (int) (readKey << 48 >>> 48);
      long handleKey = j ^ 0x4a3fb5cf44afL;
      int handleKeyHigh = (int) (handleKey >>> 32);
      int handleKeyMid = (int) (handleKey << 32 >>> 48);
      int handleKeyLow = (int) (handleKey << 48 >>> 48);
      StringBuilder sb = new StringBuilder();
      Class cls = obj.getClass();
      sb.append(cls.getSimpleName());
      sb.append("");
      // first flips only once an entry has been fully built, so a property that is skipped does
      // not use up the first-entry slot.
      Boolean first = true;
      Object[] listArgs = ReflectionAccess.args(listKey, cls);
      Method listMethod = ReflectionAccess.method(-5733568463021269426L, j);
      List properties;
      try {
        properties = (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = properties.iterator();
      while (iterator.hasNext()) {
        BeanProperty beanProperty = (BeanProperty) iterator.next();
        // Every reflective step for a property runs before anything is appended, so a failing
        // property leaves no partial text in sb.
        try {
          Object[] nameArgs = ReflectionAccess.args(nameKeyHigh, (short) nameKeyMid, (char) nameKeyLow);
          Method nameMethod = ReflectionAccess.method(-5733491256651972885L, j);
          String name;
          try {
            // The BeanProperty is the receiver, and the packed key parts are the arguments.
            name = (String) nameMethod.invoke(beanProperty, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] readArgs = ReflectionAccess.args(readKeyHigh, (short) readKeyMid, (char) readKeyLow);
          Method readAccessor = ReflectionAccess.method(-5733430144245092293L, j);
          Method readMethod;
          try {
            readMethod = (Method) readAccessor.invoke(beanProperty, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The read method is the receiver and the bean plus an empty argument array are the
          // arguments; the result is the raw value rendered below.
          Object[] invokeArgs = ReflectionAccess.args(obj, new Object[0]);
          Method invokeMethod = ReflectionAccess.method(-5711599107968011236L, j);
          Object invoke;
          try {
            invoke = invokeMethod.invoke(readMethod, invokeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Masked is looked for on the read method, so masking applies only when the annotation
          // sits on the getter.
          Object[] annotationArgs = ReflectionAccess.args(Masked.class);
          Method annotationMethod = ReflectionAccess.method(-5658806517395302618L, j);
          Annotation annotation;
          try {
            annotation = (Annotation) annotationMethod.invoke(readMethod, annotationArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String obj2;
          if (annotation != null) {
            // Masked values are replaced by a fixed text unless they are empty.
            obj2 = invoke == null ? "" : invoke.toString();
            if (!obj2.isEmpty()) {
              obj2 = decodeString(627301020 + 9806, -627301020 - 27554, (int) j);
            }
          } else {
            // cls sits between the int and short parts, matching the parameter order int, Class,
            // short, char of lookupHandle.
            Object[] handleArgs = ReflectionAccess.args(handleKeyHigh, cls, (short) handleKeyMid, (char) handleKeyLow);
            Method handleMethod = ReflectionAccess.method(-5659301210395272180L, j);
            MethodHandle methodHandle;
            try {
              methodHandle = (MethodHandle) handleMethod.invoke(null, handleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (methodHandle != null) {
              Object[] bindArgs = ReflectionAccess.args(obj);
              Method bindMethod = ReflectionAccess.method(-5659217462460161219L, j);
              Object bound;
              try {
                // The handle is bound to obj first, then called with one List holding the name and
                // the raw value; a result that is not a String fails at the cast below.
                bound = bindMethod.invoke(methodHandle, bindArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] callArgs = ReflectionAccess.args(Arrays.asList(name, invoke));
              Method callMethod = ReflectionAccess.method(-5659144565889004455L, j);
              Object result;
              try {
                result = callMethod.invoke(bound, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              obj2 = (String) result;
            } else {
              // Without a handle, String.valueOf renders a null value as the text null.
              obj2 = String.valueOf(invoke);
            }
          }
          if (!first) {
            // Appended before every entry except the first, so the text never starts or ends with
            // a separator.
            sb.append(decodeString(627301020 + 9805, -627301020 + -(char) -31426, (int) j));
          } else {
            first = false;
          }
          // Each entry is the name, a decoded joiner and the rendered value, in that order.
          sb.append(name).append(decodeString(627301020 + 9804, 627301020 + 28075, (int) j)).append(obj2).append("");
        } catch (ReflectiveOperationException e) {
          e.printStackTrace();
        } catch (Throwable th) {
          throw new RuntimeException(th);
        }
      }
      sb.append("");
      return sb.toString();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the text for one table slot, decoding it on first use and caching it; later calls for
   * the same slot return the cached instance without reading encodedStrings.
   */
  private static String decodeString(int i, int i2, int i3) {
    // The slot is i xor i3 xor a fixed mask, cut to 16 bits; callers must pick i so that the
    // result falls in 0 to 9, or the array access throws.
    int i4 = (i ^ i3 ^ 0xffffb25a) & 65535;
    if (decodedStrings[i4] == null) {
      char[] chars = encodedStrings[i4].toCharArray();
      int length;
      // The low byte of the first char selects one value from a 256-entry table, and that value is
      // subtracted from both seed bytes below.
      switch (chars[0] & 255) {
        case 0:
          length = 243;
          break;
        case 1:
          length = 127;
          break;
        case 2:
          length = 42;
          break;
        case 3:
          length = 142;
          break;
        case 4:
          length = 53;
          break;
        case 5:
          length = 239;
          break;
        case 6:
          length = 93;
          break;
        case 7:
          length = 24;
          break;
        case 8:
          length = 71;
          break;
        case 9:
          length = 238;
          break;
        case 10:
          length = 171;
          break;
        case 11:
          length = 16;
          break;
        case 12:
          length = 80;
          break;
        case 13:
          length = 104;
          break;
        case 14:
          length = 227;
          break;
        case 15:
          length = 117;
          break;
        case 16:
          length = 95;
          break;
        case 17:
          length = 47;
          break;
        case 18:
          length = 126;
          break;
        case 19:
          length = 113;
          break;
        case 20:
          length = 45;
          break;
        case 21:
          length = 51;
          break;
        case 22:
          length = 247;
          break;
        case 23:
          length = 30;
          break;
        case 24:
          length = 32;
          break;
        case 25:
          length = 221;
          break;
        case 26:
          length = 125;
          break;
        case 27:
          length = 49;
          break;
        case 28:
          length = 210;
          break;
        case 29:
          length = 69;
          break;
        case 30:
          length = 215;
          break;
        case 31:
          length = 92;
          break;
        case 32:
          length = 6;
          break;
        case 33:
          length = 123;
          break;
        case 34:
          length = 14;
          break;
        case 35:
          length = 145;
          break;
        case 36:
          length = 252;
          break;
        case 37:
          length = 242;
          break;
        case 38:
          length = 90;
          break;
        case 39:
          length = 132;
          break;
        case 40:
          length = 10;
          break;
        case 41:
          length = 31;
          break;
        case 42:
          length = 57;
          break;
        case 43:
          length = 78;
          break;
        case 44:
          length = 172;
          break;
        case 45:
          length = 52;
          break;
        case 46:
          length = 138;
          break;
        case 47:
          length = 72;
          break;
        case 48:
          length = 63;
          break;
        case 49:
          length = 50;
          break;
        case 50:
          length = 8;
          break;
        case 51:
          length = 189;
          break;
        case 52:
          length = 22;
          break;
        case 53:
          length = 187;
          break;
        case 54:
          length = 81;
          break;
        case 55:
          length = 201;
          break;
        case 56:
          length = 211;
          break;
        case 57:
          length = 225;
          break;
        case 58:
          length = 136;
          break;
        case 59:
          length = 244;
          break;
        case 60:
          length = 26;
          break;
        case 61:
          length = 9;
          break;
        case 62:
          length = 110;
          break;
        case 63:
          length = 222;
          break;
        case 64:
          length = 112;
          break;
        case 65:
          length = 229;
          break;
        case 66:
          length = 133;
          break;
        case 67:
          length = 103;
          break;
        case 68:
          length = 130;
          break;
        case 69:
          length = 107;
          break;
        case 70:
          length = 116;
          break;
        case 71:
          length = 240;
          break;
        case 72:
          length = 175;
          break;
        case 73:
          length = 60;
          break;
        case 74:
          length = 4;
          break;
        case 75:
          length = 186;
          break;
        case 76:
          length = 231;
          break;
        case 77:
          length = 148;
          break;
        case 78:
          length = 195;
          break;
        case 79:
          length = 23;
          break;
        case 80:
          length = 119;
          break;
        case 81:
          length = 141;
          break;
        case 82:
          length = 178;
          break;
        case 83:
          length = 173;
          break;
        case 84:
          length = 68;
          break;
        case 85:
          length = 254;
          break;
        case 86:
          length = 74;
          break;
        case 87:
          length = 213;
          break;
        case 88:
          length = 108;
          break;
        case 89:
          length = 217;
          break;
        case 90:
          length = 184;
          break;
        case 91:
          length = 11;
          break;
        case 92:
          length = 66;
          break;
        case 93:
          length = 28;
          break;
        case 94:
          length = 65;
          break;
        case 95:
          length = 7;
          break;
        case 96:
          length = 193;
          break;
        case 97:
          length = 196;
          break;
        case 98:
          length = 118;
          break;
        case 99:
          length = 188;
          break;
        case 100:
          length = 96;
          break;
        case 101:
          length = 230;
          break;
        case 102:
          length = 236;
          break;
        case 103:
          length = 140;
          break;
        case 104:
          length = 168;
          break;
        case 105:
          length = 111;
          break;
        case 106:
          length = 205;
          break;
        case 107:
          length = 220;
          break;
        case 108:
          length = 21;
          break;
        case 109:
          length = 86;
          break;
        case 110:
          length = 167;
          break;
        case 111:
          length = 58;
          break;
        case 112:
          length = 160;
          break;
        case 113:
          length = 17;
          break;
        case 114:
          length = 176;
          break;
        case 115:
          length = 147;
          break;
        case 116:
          length = 143;
          break;
        case 117:
          length = 18;
          break;
        case 118:
          length = 64;
          break;
        case 119:
          length = 48;
          break;
        case 120:
          length = 39;
          break;
        case 121:
          length = 124;
          break;
        case 122:
          length = 214;
          break;
        case 123:
          length = 191;
          break;
        case 124:
          length = 153;
          break;
        case 125:
          length = 70;
          break;
        case 126:
          length = 87;
          break;
        case 127:
          length = 170;
          break;
        case 128:
          length = 151;
          break;
        case 129:
          length = 135;
          break;
        case 130:
          length = 154;
          break;
        case 131:
          length = 200;
          break;
        case 132:
          length = 198;
          break;
        case 133:
          length = 183;
          break;
        case 134:
          length = 157;
          break;
        case 135:
          length = 77;
          break;
        case 136:
          length = 114;
          break;
        case 137:
          length = 38;
          break;
        case 138:
          length = 2;
          break;
        case 139:
          length = 208;
          break;
        case 140:
          length = 46;
          break;
        case 141:
          length = 249;
          break;
        case 142:
          length = 128;
          break;
        case 143:
          length = 73;
          break;
        case 144:
          length = 226;
          break;
        case 145:
          length = 100;
          break;
        case 146:
          length = 197;
          break;
        case 147:
          length = 253;
          break;
        case 148:
          length = 55;
          break;
        case 149:
          length = 35;
          break;
        case 150:
          length = 204;
          break;
        case 151:
          length = 158;
          break;
        case 152:
          length = 219;
          break;
        case 153:
          length = 194;
          break;
        case 154:
          length = 34;
          break;
        case 155:
          length = 61;
          break;
        case 156:
          length = 182;
          break;
        case 157:
          length = 235;
          break;
        case 158:
          length = 255;
          break;
        case 159:
          length = 181;
          break;
        case 160:
          length = 41;
          break;
        case 161:
          length = 75;
          break;
        case 162:
          length = 105;
          break;
        case 163:
          length = 179;
          break;
        case 164:
          length = 180;
          break;
        case 165:
          length = 207;
          break;
        case 166:
          length = 218;
          break;
        case 167:
          length = 250;
          break;
        case 168:
          length = 25;
          break;
        case 169:
          length = 98;
          break;
        case 170:
          length = 5;
          break;
        case 171:
          length = 165;
          break;
        case 172:
          length = 122;
          break;
        case 173:
          length = 94;
          break;
        case 174:
          length = 62;
          break;
        case 175:
          length = 246;
          break;
        case 176:
          length = 59;
          break;
        case 177:
          length = 216;
          break;
        case 178:
          length = 224;
          break;
        case 179:
          length = 91;
          break;
        case 180:
          length = 97;
          break;
        case 181:
          length = 83;
          break;
        case 182:
          length = 54;
          break;
        case 183:
          length = 203;
          break;
        case 184:
          length = 156;
          break;
        case 185:
          length = 88;
          break;
        case 186:
          length = 146;
          break;
        case 187:
          length = 137;
          break;
        case 188:
          length = 150;
          break;
        case 189:
          length = 84;
          break;
        case 190:
          length = 19;
          break;
        case 191:
          length = 163;
          break;
        case 192:
          length = 13;
          break;
        case 193:
          length = 234;
          break;
        case 194:
          length = 206;
          break;
        case 195:
          length = 241;
          break;
        case 196:
          length = 89;
          break;
        case 197:
          length = 115;
          break;
        case 198:
          length = 245;
          break;
        case 199:
          length = 174;
          break;
        case 200:
          length = 37;
          break;
        case 201:
          length = 29;
          break;
        case 202:
          length = 223;
          break;
        case 203:
          length = 36;
          break;
        case 204:
          length = 149;
          break;
        case 205:
          length = 232;
          break;
        case 206:
          length = 15;
          break;
        case 207:
          length = 40;
          break;
        case 208:
          length = 102;
          break;
        case 209:
          length = 228;
          break;
        case 210:
          length = 166;
          break;
        case 211:
          length = 248;
          break;
        case 212:
          length = 164;
          break;
        case 213:
          length = 0;
          break;
        case 214:
          length = 12;
          break;
        case 215:
          length = 56;
          break;
        case 216:
          length = 199;
          break;
        case 217:
          length = 76;
          break;
        case 218:
          length = 44;
          break;
        case 219:
          length = 106;
          break;
        case 220:
          length = 152;
          break;
        case 221:
          length = 212;
          break;
        case 222:
          length = 251;
          break;
        case 223:
          length = 85;
          break;
        case 224:
          length = 82;
          break;
        case 225:
          length = 129;
          break;
        case 226:
          length = 27;
          break;
        case 227:
          length = 67;
          break;
        case 228:
          length = 155;
          break;
        case 229:
          length = 190;
          break;
        case 230:
          length = 33;
          break;
        case 231:
          length = 161;
          break;
        case 232:
          length = 121;
          break;
        case 233:
          length = 169;
          break;
        case 234:
          length = 1;
          break;
        case 235:
          length = 79;
          break;
        case 236:
          length = 202;
          break;
        case 237:
          length = 177;
          break;
        case 238:
          length = 101;
          break;
        case 239:
          length = 209;
          break;
        case 240:
          length = 109;
          break;
        case 241:
          length = 99;
          break;
        case 242:
          length = 120;
          break;
        case 243:
          length = 3;
          break;
        case 244:
          length = 192;
          break;
        case 245:
          length = 237;
          break;
        case 246:
          length = 159;
          break;
        case 247:
          length = 233;
          break;
        case 248:
          length = 162;
          break;
        case 249:
          length = 185;
          break;
        case 250:
          length = 43;
          break;
        case 251:
          length = 134;
          break;
        case 252:
          length = 20;
          break;
        case 253:
          length = 144;
          break;
        case 254:
          length = 131;
          break;
        // After the & 255 above, only the value 255 reaches this branch.
        default:
          length = 139;
          break;
      }
      // The seed is i2 xor i3; its low byte drives even positions and its second byte drives odd
      // ones.
      int i5 = i2 ^ i3;
      // Subtraction wraps into 0 to 255: a seed byte of 10 and a table value of 24 give -14, which
      // is corrected to 242.
      int i6 = (i5 & 255) - length;
      if (i6 < 0) {
        i6 += 256;
      }
      int i7 = ((i5 & 65535) >>> 8) - length;
      if (i7 < 0) {
        i7 += 256;
      }
      // Even and odd positions each carry their own rolling byte, so a character at an even index
      // never affects one at an odd index.
      for (int i8 = 0; i8 < chars.length; i8++) {
        if (i8 % 2 == 0) {
          chars[i8] = (char) (chars[i8] ^ i6);
          // Rotates the rolling byte right by three within eight bits, then mixes in the decoded
          // char: starting from 1, the rotation gives 32, as bit 0 moves to bit 5. The & 255 drops
          // bits above the byte, including any high bits of the char.
          i6 = (((i6 >>> 3) | (i6 << 5)) ^ chars[i8]) & 255;
        } else {
          chars[i8] = (char) (chars[i8] ^ i7);
          i7 = (((i7 >>> 3) | (i7 << 5)) ^ chars[i8]) & 255;
        }
      }
      // Interned, so equal results share one instance; the slot is written once per decode.
      decodedStrings[i4] = new String(chars).intern();
    }
    return decodedStrings[i4];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so at run time the original throwable propagates
    // unchanged. Callers write throw sneakyThrow(t) so the compiler sees the branch end; the
    // RuntimeException return value is never produced.
    throw (T) thrown;
  }
}
