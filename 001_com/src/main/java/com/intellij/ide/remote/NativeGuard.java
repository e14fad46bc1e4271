/*
 * Reads JSON from a byte array with Jackson and hands its tokens to a JsonVisitor, routing most
 * steps through methods and fields that ReflectionAccess resolves from a constant id plus a 64-bit
 * key. The public entry points pack their inputs with either a new StringCollector or
 * ContextCollector, or with the model context, and invoke a resolved static method; the collector
 * variants then read their result back from the collector they created. The private readers walk
 * objects, arrays, fields and scalars, asking the visitor whether to enter, accept or close each
 * value, and skipping any subtree it declines. A visitor that refuses a close or a scalar ends the
 * parse with ParseAbort, which parseModel catches so that it still returns the visitor. Keys
 * travel either as one long or split into an int, a short and a char holding bits 63–32, 31–16 and
 * 15–0, and FlagSource values choose which branches run.
 */
package com.intellij.ide.remote;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Has only static members; its only state is the two string arrays filled once by the static
 * initializer and lazily by decodeString.
 */
@ApiStatus.Internal
public final class NativeGuard {
  /**
   * Joins the three key parts into one long, packs them with the bytes and context, and returns
   * whatever the resolved static method returns.
   */
  public static Object invokeModel(int keyHigh, byte[] bytes, final ModelContext modelContext, short keyMiddle, char keyLow) throws Throwable {
    // keyMiddle is sign-extended to a long, so the shifts by 48 and then 32 keep only its 16 bits,
    // at positions 31–16; keyLow keeps bits 15–0. For example, 1, 2 and 3 give 0x0000000100020003.
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    Object[] arguments = ReflectionAccess.packArguments(bytes, key ^ 0x1f3cc5236cd1L, modelContext, null);
    Method method = ReflectionAccess.findMethod(-2246381506431528692L, key);
    try {
      // A null receiver means the resolved method must be static; its result is passed back
      // unchanged.
      Object object = method.invoke(null, arguments);
      return (Object) object;
    } catch (InvocationTargetException targetException) {
      // Unwrapping means callers see the exception the target method threw, not the reflection
      // wrapper.
      throw targetException.getTargetException();
    }
  }

  /**
   * Runs the resolved parse with a StringCollector built from the string, the context and a key
   * derived from seed, then reads the collected String out of a field of the returned collector.
   */
  public static Object readString(byte[] bytes, long seed, ModelContext modelContext, String string) throws Throwable {
    long key = seed ^ 0x6773ab8affL;
    long key1 = seed ^ 0x2c5f7a3723cdL;
    // Splits key1 the way parseModel's parameters expect: (int)(k >>> 32) gives bits 63–32, and
    // (int)(k << 32 >>> 48) gives bits 31–16 as 0..65535, which the cast to short narrows. For
    // example, 0x0000000100020003 splits into 1, 2 and 3.
    Object[] arguments = ReflectionAccess.packArguments(bytes, (int) (key1 >>> 32), (short) (int) (key1 << 32 >>> 48),
        (char) (int) (key1 << 48 >>> 48), new StringCollector(string, modelContext, key));
    Method method = ReflectionAccess.findMethod(-8371488553460756732L, seed);
    Object object;
    try {
      object = method.invoke(null, arguments);
    } catch (InvocationTargetException targetException) {
      throw targetException.getTargetException();
    }
    // The invoked method must return a StringCollector, or this cast throws ClassCastException.
    StringCollector collector = (StringCollector) object;
    // The field is looked up with the same seed as the method, and the value read from it must be
    // a String.
    return (String) ReflectionAccess.findField(-8371565095035195463L, seed).get(collector);
  }

  /**
   * Like readString, but it collects through a ContextCollector built from the varargs contexts
   * and the primary context, then calls a resolved instance method on the returned collector and
   * returns its result.
   */
  public static Object readWithContexts(byte[] bytes, ModelContext modelContext, long seed, ModelContext... modelContexts) throws Throwable {
    long key = seed ^ 0x566c9bedc355L;
    // The collector key and the parse key are split the same way; each goes out as an int, a short
    // and a char.
    int collectorHigh = (int) (key >>> 32);
    int collectorMiddle = (int) (key << 32 >>> 48);
    int collectorLow = (int) (key << 48 >>> 48);
    long key1 = seed ^ 0x67ec6c5433f3L;
    int parseHigh = (int) (key1 >>> 32);
    int parseMiddle = (int) (key1 << 32 >>> 48);
    int parseLow = (int) (key1 << 48 >>> 48);
    long key2 = seed ^ 0x2f25920476f2L;
    // The parse parts come first and the collector parts are passed to the ContextCollector
    // constructor in its own order: high, middle, contexts, low, context.
    Object[] arguments = ReflectionAccess.packArguments(bytes, parseHigh, (short) parseMiddle, (char) parseLow,
        new ContextCollector(collectorHigh, (short) collectorMiddle, modelContexts, (char) collectorLow, modelContext));
    Method method = ReflectionAccess.findMethod(-7211331518942535878L, seed);
    Object object;
    try {
      object = method.invoke(null, arguments);
    } catch (InvocationTargetException targetException) {
      throw targetException.getTargetException();
    }
    ContextCollector collector = (ContextCollector) object;
    // key2 is the only argument to the collector method that yields the final value.
    Object[] arguments1 = ReflectionAccess.packArguments(key2);
    Method method1 = ReflectionAccess.findMethod(-7211244479032669847L, seed);
    try {
      return method1.invoke(collector, arguments1);
    } catch (InvocationTargetException targetException) {
      throw targetException.getTargetException();
    }
  }

  /**
   * Parses bytes with a new Jackson parser and returns the visitor it was given, whether the parse
   * completed or was aborted with ParseAbort.
   */
  private static JsonVisitor parseModel(byte[] bytes, int keyHigh, short keyMiddle, char keyLow, JsonVisitor jsonVisitor) throws Throwable {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long key1 = key ^ 0x539ec6717556L;
    // When controlFlag is non-zero, no token is read and the parser is closed straight away, so
    // the visitor comes back untouched.
    int flag = FlagSource.controlFlag();
    try {
      JsonParser jsonParser = new JsonFactory().createParser(bytes);
      if (flag == 0) {
        try {
          // nextToken returns null for empty input, and then nothing is dispatched to the visitor.
          if (jsonParser.nextToken() != null) {
            // The dispatched method receives a null first argument, the parser positioned on the
            // first token, key1 and the visitor.
            Object[] arguments = ReflectionAccess.packArguments(null, jsonParser, key1, jsonVisitor);
            Method method = ReflectionAccess.findMethod(-6332145944094507069L, key);
            try {
              method.invoke(null, arguments);
            } catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
          }
        } catch (Throwable throwable1) {
          // on failure the parser is closed only for a non-zero low key part
          if (keyLow > '\0' && jsonParser != null) {
            try {
              jsonParser.close();
            } catch (Throwable throwable2) {
              // A failure while closing is kept as suppressed so that the original exception stays
              // the one thrown.
              throwable1.addSuppressed(throwable2);
            }
          }
          throw throwable1;
        }
        if (jsonParser == null) {
          return jsonVisitor;
        }
      }
      // Reached only on the normal path; a ParseAbort jumps past it to the catch below.
      jsonParser.close();
    } catch (ParseAbort parseAbort) {
      // an aborted parse still hands back the visitor
    }
    return jsonVisitor;
  }

  /**
   * Reads one object value: when guardFlag is set and the parser is on START_OBJECT, the visitor
   * decides whether to enter it; otherwise, or after a positive seed finds no END_OBJECT, the
   * token is passed to the resolved unexpected-token method with key3.
   */
  private static void readObjectBody(String string, JsonParser jsonParser, long seed, final JsonVisitor jsonVisitor) throws IOException {
    try {
      long key = seed ^ 0x581899e55345L;
      int openHigh = (int) (key >>> 32);
      int openMiddle = (int) (key << 32 >>> 48);
      int openLow = (int) (key << 48 >>> 48);
      long key1 = seed ^ 0x219a08669ae7L;
      long key2 = seed ^ 0x4a3828938e2bL;
      long key3 = seed ^ 0x57a57d0c90edL;
      int flag = FlagSource.guardFlag();
      JsonToken currentToken = jsonParser.currentToken();
      if (flag != 0 && currentToken == JsonToken.START_OBJECT) {
        try {
          // The visitor's opening method gets the split open key and the name string, and must
          // return a Boolean; a null would fail on unboxing.
          Object[] arguments = ReflectionAccess.packArguments(openHigh, (short) openMiddle, (char) openLow, string);
          Method method = ReflectionAccess.findMethod(-2501525493753460483L, seed);
          boolean accepted;
          try {
            accepted = (Boolean) method.invoke(jsonVisitor, arguments);
          } catch (InvocationTargetException targetException) {
            throw targetException.getTargetException();
          }
          if (accepted) {
            // Steps past the opening brace so that the body reader starts on the first field name
            // or on END_OBJECT.
            jsonParser.nextToken();
            Object[] arguments1 = ReflectionAccess.packArguments(key1, jsonParser, jsonVisitor);
            Method method1 = ReflectionAccess.findMethod(-2500836982234487556L, seed);
            try {
              method1.invoke(null, arguments1);
            } catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
          } else {
            // Jackson's skipChildren leaves the parser on the matching END_OBJECT, so the closing
            // check below still applies to a declined object.
            jsonParser.skipChildren();
          }
        } catch (IOException eIO) {
          // The same IOException goes on unchanged; passThrough only returns its argument.
          throw passThrough(eIO);
        }
        currentToken = jsonParser.currentToken();
        // The closing check runs only for a positive seed; with zero or a negative seed the method
        // returns without checking the token.
        if (seed > 0L) {
          if (currentToken == JsonToken.END_OBJECT) {
            Object[] arguments2 = ReflectionAccess.packArguments(key2, string);
            Method method2 = ReflectionAccess.findMethod(-2500772552659353791L, seed);
            boolean closed;
            try {
              closed = (Boolean) method2.invoke(jsonVisitor, arguments2);
            } catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
            // After an accepted close the parser moves past END_OBJECT, ready for the caller's
            // next token; a refused close aborts the whole parse.
            if (closed) {
              jsonParser.nextToken();
              return;
            }
            throw new ParseAbort();
          }
          // Same id and seed as the fallback at the end, so a missing END_OBJECT and a wrong
          // opening token are reported through the same lookup.
          Object[] arguments3 = ReflectionAccess.packArguments(currentToken, key3);
          Method method3 = ReflectionAccess.findMethod(-2500715581688614747L, seed);
          try {
            method3.invoke(null, arguments3);
          } catch (InvocationTargetException targetException) {
            throw targetException.getTargetException();
          }
        }
        return;
      }
      Object[] arguments = ReflectionAccess.packArguments(currentToken, key3);
      Method method = ReflectionAccess.findMethod(-2500715581688614747L, seed);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException targetException) {
        throw targetException.getTargetException();
      }
    } catch (Throwable throwable) {
      // Any throwable, checked or not, leaves unchanged, even though the method declares only
      // IOException.
      throw rethrow(throwable);
    }
  }

  /**
   * Mirrors readObjectBody for arrays: the visitor decides whether to enter START_ARRAY, each
   * element is read in turn until END_ARRAY, and a positive seed requires the visitor to accept
   * the close.
   */
  private static void readArray(String string, JsonParser jsonParser, JsonVisitor jsonVisitor, long seed) throws IOException {
    try {
      long key = seed ^ 0x4c9f9bc17febL;
      int openHigh = (int) (key >>> 32);
      int openMiddle = (int) (key << 32 >>> 48);
      int openLow = (int) (key << 48 >>> 48);
      long key1 = seed ^ 0x47c94dae7f2eL;
      int elementHigh = (int) (key1 >>> 32);
      int elementMiddle = (int) (key1 << 32 >>> 48);
      int elementLow = (int) (key1 << 48 >>> 48);
      long key2 = seed ^ 0x233bf079c871L;
      int closeHigh = (int) (key2 >>> 32);
      int closeMiddle = (int) (key2 << 32 >>> 48);
      int closeLow = (int) (key2 << 48 >>> 48);
      long key3 = seed ^ 0x59902ab379d5L;
      int flag = FlagSource.guardFlag();
      JsonToken token = jsonParser.currentToken();
      if (flag != 0 && token == JsonToken.START_ARRAY) {
        try {
          Object[] arguments = ReflectionAccess.packArguments(openHigh, (short) openMiddle, string, (char) openLow);
          Method method = ReflectionAccess.findMethod(3779104150200525947L, seed);
          boolean accepted;
          try {
            accepted = (Boolean) method.invoke(jsonVisitor, arguments);
          } catch (InvocationTargetException targetException) {
            throw targetException.getTargetException();
          }
          if (accepted) {
            jsonParser.nextToken();
            // The per-element method must advance the parser on each call; if the current token
            // stayed the same, this loop would never end.
            while (jsonParser.currentToken() != JsonToken.END_ARRAY) {
              // Each element is read with the same element key and a null name, which separates
              // array items from named fields.
              Object[] arguments1 = ReflectionAccess.packArguments(elementHigh, (short) elementMiddle, (char) elementLow, null,
                  jsonParser, jsonVisitor);
              Method method1 = ReflectionAccess.findMethod(3779598373180166682L, seed);
              try {
                method1.invoke(null, arguments1);
              } catch (InvocationTargetException targetException) {
                throw targetException.getTargetException();
              }
            }
          } else {
            // A declined array is skipped to its matching END_ARRAY, so the closing check below
            // sees that token.
            jsonParser.skipChildren();
          }
        } catch (IOException eIO) {
          throw passThrough(eIO);
        }
        token = jsonParser.currentToken();
        if (seed > 0L) {
          if (token == JsonToken.END_ARRAY) {
            Object[] arguments2 = ReflectionAccess.packArguments(string, closeHigh, (short) closeMiddle, (char) closeLow);
            Method method2 = ReflectionAccess.findMethod(3779195153423360827L, seed);
            boolean closed;
            try {
              closed = (Boolean) method2.invoke(jsonVisitor, arguments2);
            } catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
            // Steps past END_ARRAY when the visitor accepts the close; a refusal throws
            // ParseAbort, which ends the whole parse.
            if (closed) {
              jsonParser.nextToken();
              return;
            }
            throw new ParseAbort();
          }
          Object[] arguments3 = ReflectionAccess.packArguments(token, key3);
          Method method3 = ReflectionAccess.findMethod(3779543014667819421L, seed);
          try {
            method3.invoke(null, arguments3);
          } catch (InvocationTargetException targetException) {
            throw targetException.getTargetException();
          }
        }
        return;
      }
      // Reached when guardFlag is zero or the token is not START_ARRAY; key3 goes with the token.
      Object[] arguments = ReflectionAccess.packArguments(token, key3);
      Method method = ReflectionAccess.findMethod(3779543014667819421L, seed);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException targetException) {
        throw targetException.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads an object's fields: for each FIELD_NAME it moves to the value and dispatches the name,
   * parser and visitor; it stops at END_OBJECT, or at END_ARRAY when seed is not negative.
   */
  private static void readFields(long seed, JsonParser jsonParser, final JsonVisitor jsonVisitor) throws IOException {
    try {
      long key = seed ^ 0x686612770cf1L;
      int fieldHigh = (int) (key >>> 32);
      int fieldMiddle = (int) (key << 32 >>> 48);
      int fieldLow = (int) (key << 48 >>> 48);
      long key1 = seed ^ 0x763f756a0a0aL;
      // With controlFlag set, the loop body runs once: one field is handled or one token is
      // reported, and the method returns.
      int flag = FlagSource.controlFlag();
      do {
        JsonToken token = jsonParser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          String string = jsonParser.currentName();
          try {
            // Moves from the name to its value, so the dispatched reader starts on the value
            // token.
            jsonParser.nextToken();
            Object[] arguments = ReflectionAccess.packArguments(fieldHigh, (short) fieldMiddle, (char) fieldLow,
                string, jsonParser, jsonVisitor);
            Method method = ReflectionAccess.findMethod(5164778981720138181L, seed);
            try {
              method.invoke(null, arguments);
            } catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
          } catch (IOException eIO) {
            throw passThrough(eIO);
          }
          if (flag != 0) {
            return;
          }
          // In a do-while loop, continue jumps to the flag == 0 test, which holds here, so the
          // next token is examined.
          continue;
        }
        if (flag == 0) {
          if (token == JsonToken.END_OBJECT) {
            return;
          }
          // A negative seed treats END_ARRAY as unexpected, and it is reported like any other
          // stray token.
          if (seed >= 0L && token == JsonToken.END_ARRAY) {
            return;
          }
        }
        // Any other token, such as a value without a name, goes to the resolved report method with
        // key1; with flag zero the loop then repeats.
        Object[] arguments = ReflectionAccess.packArguments(token, key1);
        Method method = ReflectionAccess.findMethod(5164658967054182978L, seed);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException targetException) {
          throw targetException.getTargetException();
        }
      } while (flag == 0);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads one value for the given name: scalars go to the visitor, objects and arrays go to their
   * readers, and anything else is reported with the token's name.
   */
  private static void readScalar(int keyHigh, short keyMiddle, char keyLow, String string, JsonParser jsonParser, JsonVisitor jsonVisitor) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long key1 = key ^ 0x5ca4dcf0d8e3L;
      long key2 = key ^ 0x49fc1a119616L;
      long key3 = key ^ 0x47c94dae7f2eL;
      int flag = FlagSource.guardFlag();
      JsonToken token = jsonParser.currentToken();
      // With guardFlag set, a scalar's text from getText goes to the visitor; true steps past it,
      // and false aborts the parse.
      if (flag != 0 && token.isScalarValue()) {
        Object[] arguments = ReflectionAccess.packArguments(key1, string, jsonParser.getText());
        Method method = ReflectionAccess.findMethod(5430866877399826787L, key);
        boolean accepted;
        try {
          accepted = (Boolean) method.invoke(jsonVisitor, arguments);
        } catch (InvocationTargetException targetException) {
          throw targetException.getTargetException();
        }
        if (accepted) {
          jsonParser.nextToken();
          return;
        }
        throw new ParseAbort();
      }
      // the array reader takes whichever token the key leaves as expected
      JsonToken expected = JsonToken.START_OBJECT;
      // With a positive keyHigh and guardFlag set, START_OBJECT goes to the object reader and any
      // other token is checked against START_ARRAY. For example, keyHigh 5 with START_ARRAY
      // reaches the array reader, but keyHigh 0 leaves START_OBJECT as the expected token, so
      // START_ARRAY falls through to the report.
      if (keyHigh > 0 && flag != 0) {
        if (token == JsonToken.START_OBJECT) {
          Object[] arguments = ReflectionAccess.packArguments(string, jsonParser, key2, jsonVisitor);
          Method method = ReflectionAccess.findMethod(5431245162320764035L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException targetException) {
            throw targetException.getTargetException();
          }
          return;
        }
        expected = JsonToken.START_ARRAY;
      }
      if (token == expected) {
        Object[] arguments = ReflectionAccess.packArguments(string, jsonParser, jsonVisitor, key3);
        Method method = ReflectionAccess.findMethod(5430818225714172385L, key);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException targetException) {
          throw targetException.getTargetException();
        }
        // With guardFlag zero, even a matched token continues to the report step after its reader
        // has run.
        if (flag != 0) {
          return;
        }
      }
      String text = token.name();
      // The message is a stored text unmasked with the low 32 bits of key, followed by the token's
      // name, such as START_ARRAY; the resolved method receives it as its only argument.
      Object[] text1 = ReflectionAccess.packArguments(decodeString(1460906220 - 25306, -1460906220 - -30996, (int) key) + text);
      Method method = ReflectionAccess.findMethod(5431006496757450587L, key);
      try {
        method.invoke(null, text1);
      } catch (InvocationTargetException targetException) {
        throw targetException.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds a message from a stored text unmasked with the low 32 bits of seed plus the token's
   * name, and passes it to a resolved static method.
   */
  private static void throwUnexpectedToken(JsonToken token, long seed) throws IOException {
    try {
      String name = token.name();
      Object[] name1 = ReflectionAccess.packArguments(decodeString(806211570 + 28918, 806211570 + 20767, (int) seed) + name);
      Method method = ReflectionAccess.findMethod(5595108988901130656L, seed);
      try {
        method.invoke(null, name1);
      } catch (InvocationTargetException targetException) {
        throw targetException.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Never returns normally; the message becomes the text of the InvalidTokenException.
   */
  private static void fail(String string) throws IOException {
    throw new InvalidTokenException(string);
  }

  /**
   * Because T is erased, the cast is unchecked and the throwable is thrown as it is; the
   * RuntimeException return type lets callers write throw rethrow(t), so the compiler sees the
   * path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) throws e itself.
   */
  private static Throwable passThrough(Throwable throwable) {
    return throwable;
  }

  /**
   * Texts unpacked by the static initializer; decodeString unmasks them a second time.
   */
  private static final String[] strings;
  /**
   * Lazily filled twin of strings; a slot stays null until decodeString first needs it.
   */
  private static final String[] cache;

  // unpacks the string table: length-prefixed chunks, each char masked by a rotating key
  static {
    // Two slots, matching the size of cache, so at most two chunks can be stored.
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length is fixed; each later length is read from the char that follows the
    // previous chunk.
    char chunkLength = '\u0011';
    // Starting at -1 lets the increment at the top of the loop land on 0 the first time, and on
    // later passes step over the length char.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int salt;
        switch (index % 7) {
          case 0: salt = 50; break;
          case 1: salt = 113; break;
          case 2: salt = 41; break;
          case 3: salt = 9; break;
          case 4: salt = 3; break;
          case 5: salt = 117; break;
          default: salt = 62; break;
        }
        // The mask for each position is 81 XOR the salt chosen by index % 7; applying XOR with the
        // same mask again restores the char.
        chars[index] = (char) (chars[index] ^ (81 ^ salt));
      }
      // Interning makes equal texts share one String instance.
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    strings = decoded;
    cache = new String[2];
  }

  /**
   * Returns the stored text at the slot selected by encodedIndex and mask, unmasked with a key
   * built from encodedKey and mask, and caches it so each slot is decoded once.
   */
  private static String decodeString(int encodedIndex, int encodedKey, int mask) {
    int key = encodedKey ^ mask;
    // The slot index must come out as 0 or 1, since both arrays hold two entries; any other value
    // throws ArrayIndexOutOfBoundsException.
    int i3 = (encodedIndex ^ mask ^ 0x9c5) & 0xffff;
    if (cache[i3] == null) {
      char[] s = strings[i3].toCharArray();
      int cur;
      // The low byte of the first stored char selects a starting offset for both running keys.
      switch (s[0] & 255) {
        case 0:cur=52;break;
        case 1:cur=241;break;
        case 2:cur=10;break;
        case 3:cur=252;break;
        case 4:cur=129;break;
        case 5:cur=40;break;
        case 6:cur=14;break;
        case 7:cur=240;break;
        case 8:cur=250;break;
        case 9:cur=242;break;
        case 10:cur=153;break;
        case 11:cur=171;break;
        case 12:cur=24;break;
        case 13:cur=142;break;
        case 14:cur=210;break;
        case 15:cur=44;break;
        case 16:cur=79;break;
        case 17:cur=85;break;
        case 18:cur=208;break;
        case 19:cur=151;break;
        case 20:cur=12;break;
        case 21:cur=101;break;
        case 22:cur=176;break;
        case 23:cur=136;break;
        case 24:cur=119;break;
        case 25:cur=238;break;
        case 26:cur=29;break;
        case 27:cur=120;break;
        case 28:cur=58;break;
        case 29:cur=146;break;
        case 30:cur=13;break;
        case 31:cur=88;break;
        case 32:cur=130;break;
        case 33:cur=149;break;
        case 34:cur=23;break;
        case 35:cur=41;break;
        case 36:cur=94;break;
        case 37:cur=173;break;
        case 38:cur=126;break;
        case 39:cur=206;break;
        case 40:cur=222;break;
        case 41:cur=35;break;
        case 42:cur=160;break;
        case 43:cur=113;break;
        case 44:cur=45;break;
        case 45:cur=169;break;
        case 46:cur=92;break;
        case 47:cur=27;break;
        case 48:cur=60;break;
        case 49:cur=107;break;
        case 50:cur=135;break;
        case 51:cur=254;break;
        case 52:cur=150;break;
        case 53:cur=122;break;
        case 54:cur=0;break;
        case 55:cur=228;break;
        case 56:cur=159;break;
        case 57:cur=174;break;
        case 58:cur=21;break;
        case 59:cur=111;break;
        case 60:cur=56;break;
        case 61:cur=39;break;
        case 62:cur=87;break;
        case 63:cur=158;break;
        case 64:cur=128;break;
        case 65:cur=175;break;
        case 66:cur=177;break;
        case 67:cur=115;break;
        case 68:cur=46;break;
        case 69:cur=131;break;
        case 70:cur=251;break;
        case 71:cur=184;break;
        case 72:cur=1;break;
        case 73:cur=112;break;
        case 74:cur=192;break;
        case 75:cur=93;break;
        case 76:cur=22;break;
        case 77:cur=209;break;
        case 78:cur=105;break;
        case 79:cur=75;break;
        case 80:cur=133;break;
        case 81:cur=188;break;
        case 82:cur=232;break;
        case 83:cur=104;break;
        case 84:cur=43;break;
        case 85:cur=106;break;
        case 86:cur=162;break;
        case 87:cur=249;break;
        case 88:cur=198;break;
        case 89:cur=194;break;
        case 90:cur=9;break;
        case 91:cur=196;break;
        case 92:cur=179;break;
        case 93:cur=230;break;
        case 94:cur=215;break;
        case 95:cur=32;break;
        case 96:cur=38;break;
        case 97:cur=182;break;
        case 98:cur=121;break;
        case 99:cur=118;break;
        case 100:cur=186;break;
        case 101:cur=143;break;
        case 102:cur=168;break;
        case 103:cur=90;break;
        case 104:cur=5;break;
        case 105:cur=99;break;
        case 106:cur=178;break;
        case 107:cur=221;break;
        case 108:cur=193;break;
        case 109:cur=96;break;
        case 110:cur=139;break;
        case 111:cur=3;break;
        case 112:cur=212;break;
        case 113:cur=54;break;
        case 114:cur=145;break;
        case 115:cur=98;break;
        case 116:cur=108;break;
        case 117:cur=229;break;
        case 118:cur=42;break;
        case 119:cur=148;break;
        case 120:cur=243;break;
        case 121:cur=204;break;
        case 122:cur=220;break;
        case 123:cur=183;break;
        case 124:cur=205;break;
        case 125:cur=31;break;
        case 126:cur=147;break;
        case 127:cur=20;break;
        case 128:cur=114;break;
        case 129:cur=166;break;
        case 130:cur=70;break;
        case 131:cur=141;break;
        case 132:cur=202;break;
        case 133:cur=216;break;
        case 134:cur=33;break;
        case 135:cur=63;break;
        case 136:cur=217;break;
        case 137:cur=82;break;
        case 138:cur=15;break;
        case 139:cur=36;break;
        case 140:cur=253;break;
        case 141:cur=16;break;
        case 142:cur=25;break;
        case 143:cur=47;break;
        case 144:cur=74;break;
        case 145:cur=156;break;
        case 146:cur=37;break;
        case 147:cur=125;break;
        case 148:cur=152;break;
        case 149:cur=244;break;
        case 150:cur=197;break;
        case 151:cur=19;break;
        case 152:cur=57;break;
        case 153:cur=59;break;
        case 154:cur=246;break;
        case 155:cur=6;break;
        case 156:cur=68;break;
        case 157:cur=66;break;
        case 158:cur=127;break;
        case 159:cur=239;break;
        case 160:cur=110;break;
        case 161:cur=4;break;
        case 162:cur=124;break;
        case 163:cur=235;break;
        case 164:cur=233;break;
        case 165:cur=103;break;
        case 166:cur=49;break;
        case 167:cur=65;break;
        case 168:cur=214;break;
        case 169:cur=76;break;
        case 170:cur=199;break;
        case 171:cur=48;break;
        case 172:cur=117;break;
        case 173:cur=69;break;
        case 174:cur=50;break;
        case 175:cur=200;break;
        case 176:cur=140;break;
        case 177:cur=207;break;
        case 178:cur=203;break;
        case 179:cur=237;break;
        case 180:cur=28;break;
        case 181:cur=78;break;
        case 182:cur=84;break;
        case 183:cur=213;break;
        case 184:cur=201;break;
        case 185:cur=72;break;
        case 186:cur=180;break;
        case 187:cur=62;break;
        case 188:cur=17;break;
        case 189:cur=218;break;
        case 190:cur=144;break;
        case 191:cur=234;break;
        case 192:cur=165;break;
        case 193:cur=53;break;
        case 194:cur=132;break;
        case 195:cur=11;break;
        case 196:cur=89;break;
        case 197:cur=247;break;
        case 198:cur=2;break;
        case 199:cur=164;break;
        case 200:cur=231;break;
        case 201:cur=187;break;
        case 202:cur=154;break;
        case 203:cur=34;break;
        case 204:cur=225;break;
        case 205:cur=71;break;
        case 206:cur=157;break;
        case 207:cur=67;break;
        case 208:cur=18;break;
        case 209:cur=191;break;
        case 210:cur=91;break;
        case 211:cur=30;break;
        case 212:cur=123;break;
        case 213:cur=8;break;
        case 214:cur=86;break;
        case 215:cur=163;break;
        case 216:cur=161;break;
        case 217:cur=100;break;
        case 218:cur=195;break;
        case 219:cur=226;break;
        case 220:cur=224;break;
        case 221:cur=219;break;
        case 222:cur=97;break;
        case 223:cur=189;break;
        case 224:cur=227;break;
        case 225:cur=7;break;
        case 226:cur=255;break;
        case 227:cur=80;break;
        case 228:cur=172;break;
        case 229:cur=245;break;
        case 230:cur=64;break;
        case 231:cur=155;break;
        case 232:cur=26;break;
        case 233:cur=185;break;
        case 234:cur=248;break;
        case 235:cur=102;break;
        case 236:cur=223;break;
        case 237:cur=81;break;
        case 238:cur=116;break;
        case 239:cur=51;break;
        case 240:cur=55;break;
        case 241:cur=190;break;
        case 242:cur=134;break;
        case 243:cur=109;break;
        case 244:cur=95;break;
        case 245:cur=77;break;
        case 246:cur=61;break;
        case 247:cur=170;break;
        case 248:cur=167;break;
        case 249:cur=211;break;
        case 250:cur=83;break;
        case 251:cur=73;break;
        case 252:cur=181;break;
        case 253:cur=138;break;
        case 254:cur=137;break;
        default:
          cur=236;
      }

      int i5 = cur;
      // Each running key is one byte of key minus the offset, wrapped into 0..255. For example, a
      // low byte of 16 with an offset of 30 gives -14, then 242.
      int x1 = (key & 255) - i5;
      if (x1 < 0) {
        x1 += 256;
      }
      // x2 is taken from bits 15–8 of key, so only the low 16 bits of key affect the result.
      int x2 = ((key & 65535) >>> 8) - i5;
      if (x2 < 0) {
        x2 += 256;
      }
      // Even positions use x1 and odd positions use x2, and each key is updated from the char just
      // unmasked XOR itself rotated right by 3 within 8 bits, so every char depends on all earlier
      // ones in its half.
      for (int i6 = 0; i6 < s.length; i6++) {
        if (i6 % 2 == 0) {
          s[i6] = (char) (s[i6] ^ x1);
          x1 = (s[i6] ^ (x1 >>> 3 | x1 << 5)) & 0xFF;
        } else {
          s[i6] = (char) (s[i6] ^ x2);
          x2 = (s[i6] ^ (x2 >>> 3 | x2 << 5)) & 0xFF;
        }
      }
      // The cached value is interned, so later calls return the same instance without unmasking
      // again.
      cache[i3] = new String(s).intern();
    }
    return cache[i3];
  }
}
