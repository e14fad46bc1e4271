package com.intellij.ide.P.P;

import com.intellij.P.P.A;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.P.J.A1;
import com.intellij.ide.P.J.Ag;
import com.intellij.ide.P.J.Pj;
import com.intellij.ide.P.J.Pn;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import com.jetbrains.codeWithMe.model.z;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PC {
  /**
   * Class logger, assigned last in the static initializer so that it is set only after both string
   * arrays.
   */
  private static final Logger B;

  /**
   * Application-wide executor service from AppExecutorUtil, stored in the constructor; nothing in
   * this class shuts it down.
   */
  @NotNull
  private final ExecutorService A;
  /**
   * Context object passed to the constructor and stored unchanged.
   */
  @NotNull
  private final com.intellij.ide.P.z.F z_2;
  /**
   * Host object that the constructor queries, through a reflected method, for the collection of
   * channels the nullable fields are picked from.
   */
  @NotNull
  private final PY F;
  /**
   * Service instance passed to the constructor; it is the argument, together with a derived key,
   * of the host query that yields the channels.
   */
  @NotNull
  private final com.intellij.ide.P.F P;

  /**
   * First element of the host's channel collection that is an instance of PI, or null when the
   * collection holds none.
   */
  @Nullable
  private final com.intellij.ide.P.J.PI J;
  /**
   * First element of the host's channel collection that is an instance of PU, or null when none
   * matches.
   */
  @Nullable
  private final com.intellij.ide.P.J.PU c;
  /**
   * First element of the host's channel collection that is an instance of Py, or null when none
   * matches.
   */
  @Nullable
  private final com.intellij.ide.P.J.Py h;
  /**
   * First element of the host's channel collection that is an instance of P7, or null when none
   * matches.
   */
  @Nullable
  private final com.intellij.ide.P.J.P7 M;

  /**
   * Eighteen encoded entries filled by the static initializer and read only by decodeString, which
   * indexes it by the slot it computes.
   */
  private static final String[] STRING_TABLE;
  /**
   * Lazily filled decoded copies of STRING_TABLE, one per slot; a null element means that slot has
   * not been decoded yet, so each entry is decoded at most once while it stays cached.
   */
  private static final String[] STRING_CACHE;

  // Builds the encrypted string table from two packed blobs
  static {
    // The table has exactly 18 slots, so the two blobs together must yield at most 18 chunks or
    // the store below runs past the array.
    String[] table = new String[18];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // The char literal '0' has code 48, so the first chunk of the first blob is 48 characters
    // long; later chunk lengths are read from the blob itself.
    int chunkLength = '0';
    int offset = -1;
    // The salt is combined with a per-position mask, and the second blob switches to a different
    // salt before its pass.
    int salt = 98;
    boolean lastBlob = false;
    while (true) {
      // The offset is advanced before each chunk is cut, which skips the length character that
      // precedes the chunk; on the first pass it moves from -1 to 0.
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask cycles with a period of seven positions, so characters 0 and 7 of a chunk are
        // XORed with the same value salt ^ mask, and chunk positions restart at zero for every
        // chunk.
        switch (pos % 7) {
          case 0: mask = 46; break;
          case 1: mask = 24; break;
          case 2: mask = 26; break;
          case 3: mask = 35; break;
          case 4: mask = 10; break;
          case 5: mask = 25; break;
          default: mask = 103; break;
        }
        // XOR is its own inverse, so applying salt ^ mask to each encoded character restores it;
        // the result is still the table form that decodeString decodes further.
        chars[pos] = (char)(chars[pos] ^ (salt ^ mask));
        pos++;
      }
      while (pos < chars.length);
      // Interning makes each table entry share one String instance with any equal interned string.
      table[count++] = new String(chars).intern();
      // After the chunk, the offset lands on the next length character; while that is inside the
      // blob its char code becomes the length of the next chunk and the loop repeats.
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      // Leaves only after the second blob has run out; the first time a blob ends, the block below
      // switches to the second blob instead.
      if (lastBlob) {
        break;
      }
      // Resets every cursor for the second blob: offset back to -1 so the next increment starts at
      // index 0, a first chunk length of 16, and a new salt.
      blob = "";
      blobLength = blob.length();
      chunkLength = 16;
      offset = -1;
      salt = 12;
      lastBlob = true;
    }
    // Both arrays are published only after all chunks are decoded, and the cache starts empty with
    // the same 18 slots.
    STRING_TABLE = table;
    STRING_CACHE = new String[18];
    B = Logger.getInstance(PC.class);
  }

  public PC(@NotNull long key, @NotNull com.intellij.ide.P.z.F serviceContext, @NotNull PY serviceHost,
            @NotNull com.intellij.ide.P.F serviceInstance) {
    try {
      // Derives the key for the host query by XOR with a fixed constant; every reflected call in
      // this class derives its own key from the caller's key this way.
      long channelsKey = key ^ 0x6550ea6c28fdL;
      A = AppExecutorUtil.getAppExecutorService();
      this.z_2 = serviceContext;
      F = serviceHost;
      P = serviceInstance;
      // Builds the argument array from the service instance and derived key, then invokes the
      // method from z.d on the host; the result must be a Collection or the cast fails.
      Object[] args = z.a(serviceInstance, channelsKey);
      Method method = z.d(1790072085693592011L, key);
      Collection channels;
      try {
        channels = (Collection)method.invoke(serviceHost, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so that the exception the host method threw is what
        // leaves this constructor.
        throw e.getTargetException();
      }

      // Each find scans the same collection independently and keeps the first element of that
      // type, so an element implementing several of these types fills several fields and a missing
      // type leaves its field null.
      c = (com.intellij.ide.P.J.PU)ContainerUtil.find(channels, item -> item instanceof com.intellij.ide.P.J.PU);
      J = (com.intellij.ide.P.J.PI)ContainerUtil.find(channels, item -> item instanceof com.intellij.ide.P.J.PI);
      h = (com.intellij.ide.P.J.Py)ContainerUtil.find(channels, item -> item instanceof com.intellij.ide.P.J.Py);
      M = (com.intellij.ide.P.J.P7)ContainerUtil.find(channels, item -> item instanceof com.intellij.ide.P.J.P7);
    } catch (Throwable thrown) {
      // Rethrows whatever was thrown, checked or not, without wrapping it, so callers see the
      // original exception type.
      throw rethrow(thrown);
    }
  }

  /**
   * Validates the challenge list and the current session state, then sends a request built from
   * the channel and the challenges asynchronously; any failed check yields a future built by a
   * static method from an IllegalStateException, and a missing PI value yields the PH future.
   */
  public CompletableFuture P(long key, List challenges) {
    try {
      // Five per-site keys are derived from the caller's key by XOR with different constants, one
      // for each reflected call below that takes a key.
      long messageKey = key ^ 0x21eee18b981dL;
      long stateKey = key ^ 0x5f70d336b44aL;
      long channelKey = key ^ 0x731431a5f2daL;
      long requestKey = key ^ 0x230b9bf71dddL;
      long asyncKey = key ^ 0x5cfef20c3a7cL;
      // When P4.P() returns a non-null array, the whole body is skipped and the method returns the
      // PH future built at the end.
      com.intellij.ide.P.k[] guard = P4.P();

      if (guard == null) {
        // Reads a value of type PI through z.c; with a non-negative key a null value only logs the
        // error, then control falls through to the PH future below.
        Object accepted = (com.intellij.ide.P.J.PI)z.c(6522308144744709355L, key).get(this);
        if (key >= 0L && accepted == null) {
          ((Logger)z.c(6522344390272417714L, key).get(null))
            .error(new IllegalStateException(decodeString(2007992400 - (char)-5526, 2007992400 - (char)-9959, (int)key)));
        } else {
          if (key >= 0L) {
            // With a non-negative key, the challenge list is checked by a reflected method that
            // takes a decoded string argument, and its result replaces the value read above.
            Object[] checkArgs = z.a(decodeString(2007992400 - (char)-5527, -2007992400 - -(char)-21434, (int)key));
            Method checkMethod = z.d(6501760630627868249L, key);
            try {
              accepted = checkMethod.invoke(challenges, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // A false check result stops here: a message is built by a static reflected method and
          // the returned future comes from another static method given an IllegalStateException
          // with that message.
          if (!(Boolean)accepted) {
            Object[] messageArgs = z.a(messageKey,
                                       decodeString(2007992400 - (char)-5524, 2007992400 - (char)-28588, (int)key),
                                       new Object[0]);
            Method messageMethod = z.d(6436888338375811952L, key);
            String message;
            try {
              message = (String)messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = z.a(new IllegalStateException(message));
            Method failMethod = z.d(6531127427469497567L, key);
            try {
              return (CompletableFuture)failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // Reads the session through z.c and asks it for its state with a derived key; the state
          // is then compared by reference with a static value read through z.c.
          Object session = z.c(6521851350995787841L, key).get(this);
          Object[] stateArgs = z.a(stateKey);
          Method stateMethod = z.d(6521199516343794711L, key);
          com.intellij.ide.P.z.O state;
          try {
            state = (com.intellij.ide.P.z.O)stateMethod.invoke(session, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Any state other than that exact static instance fails the call in the same way as a
          // rejected challenge list, before any request is built.
          if (state != (com.intellij.ide.P.z.O)z.c(6518121940411482525L, key).get(null)) {
            Object[] messageArgs = z.a(messageKey,
                                       decodeString(2007992400 - (char)-5525, -2007992400 - -(char)-19794, (int)key),
                                       new Object[0]);
            Method messageMethod = z.d(6436888338375811952L, key);
            String message;
            try {
              message = (String)messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = z.a(new IllegalStateException(message));
            Method failMethod = z.d(6531127427469497567L, key);
            try {
              return (CompletableFuture)failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // The session is read again through z.c and asked for the channel the request is sent
          // on.
          Object channelOwner = z.c(6521851350995787841L, key).get(this);
          Object[] channelArgs = z.a(channelKey);
          Method channelMethod = z.d(6494187194508351901L, key);
          a channel;
          try {
            channel = (a)channelMethod.invoke(channelOwner, channelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The request combines the channel, a static Pp value read through z.c, a derived key
          // and the caller's challenge list.
          com.intellij.ide.P.J.T request = new com.intellij.ide.P.J.T(channel,
            (com.intellij.ide.P.J.Pp)z.c(6520969063302239809L, key).get(null), requestKey, challenges);

          // Sending and fetching the result are deferred into a computable, so they run when the
          // method receiving asyncKey invokes it, not on the caller's thread here.
          Object[] asyncArgs = z.a((ThrowableComputable)() -> {
            // The lambda uses a fixed key of its own instead of the caller's key, and derives its
            // send and result keys from it.
            long lambdaKey = 91133628233192L;
            long sendKey = lambdaKey ^ 0xd4c9409dcb4L;
            long resultKey = lambdaKey ^ 0x5a7d3478ac6aL;
            Object sender = z.c(-5234406092724907725L, lambdaKey).get(this);
            Object[] sendArgs = z.a(request, sendKey);
            Method sendMethod = z.d(-5442259328158577713L, lambdaKey);
            try {
              sendMethod.invoke(sender, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The result is computed by a reflected method on this object, given a derived key and
            // the value read through z.c, and is cast to A.
            Object[] resultArgs = z.a(resultKey, z.c(-5234406092724907725L, lambdaKey).get(this));
            Method resultMethod = z.d(-5234588521294341632L, lambdaKey);
            try {
              return (A)resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }, asyncKey);
          // The computable and asyncKey are passed to a reflected method on this object, whose
          // returned CompletableFuture is handed back to the caller.
          Method asyncMethod = z.d(6522001944192043409L, key);
          try {
            return (CompletableFuture)asyncMethod.invoke(this, asyncArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // Reached when P4.P() returned non-null or the PI value was missing; the returned future
      // comes from a static method given a new PH.
      Object[] args = z.a(new PH());
      Method method = z.d(6531127427469497567L, key);
      try {
        return (CompletableFuture)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Fetches a value from the PU channel and applies it back to the same channel before computing
   * and cleaning up the result, all inside an asynchronous computable; without a PU value it logs
   * and returns the PH future.
   */
  public CompletableFuture P(long key) {
    try {
      long asyncKey = key ^ 0x1ba3ee574313L;
      com.intellij.ide.P.k[] guard = P4.P();

      // The PU check runs only when P4.P() returned null; otherwise the computable is built
      // without it.
      if (guard == null && (com.intellij.ide.P.J.PU)z.c(2588545043477146889L, key).get(this) == null) {
        ((Logger)z.c(2588236042040084189L, key).get(null))
          .error(new IllegalStateException(decodeString(1811256330 + 20611, -1811256330 - -3243, (int)key)));
        Object[] failArgs = z.a(new PH());
        Method failMethod = z.d(2579575876357860784L, key);
        try {
          return (CompletableFuture)failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = z.a((ThrowableComputable)() -> {
        long lambdaKey = 124852248298727L;
        long sourceKey = lambdaKey ^ 0x7ecf6e3c19eaL;
        long applyKey = lambdaKey ^ 0x4b2119111743L;
        long resultKey = lambdaKey ^ 0x7912ea19dd65L;
        long cleanupKey = lambdaKey ^ 0x2c208d44daddL;
        // The target and the source are both the value read through the same z.c entry, so the
        // value fetched from it is applied back to that same object.
        Object target = z.c(-4155560331060492111L, lambdaKey).get(this);
        Object source = z.c(-4155560331060492111L, lambdaKey).get(this);
        Object[] sourceArgs = z.a(sourceKey);
        Method sourceMethod = z.d(-4221072773247218337L, lambdaKey);
        Object value;
        try {
          value = sourceMethod.invoke(source, sourceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] applyArgs = z.a(value, applyKey);
        Method applyMethod = z.d(-4221464317365052677L, lambdaKey);
        try {
          applyMethod.invoke(target, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The result is computed after the apply step, so it reflects the state the apply left
        // behind.
        Object[] resultArgs = z.a(resultKey, z.c(-4155560331060492111L, lambdaKey).get(this));
        Method resultMethod = z.d(-4155659075913733361L, lambdaKey);
        A result;
        try {
          result = (A)resultMethod.invoke(this, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Cleanup runs after the result is computed but before it is returned; if cleanup throws,
        // the computed result is dropped and the computable fails.
        Object[] cleanupArgs = z.a(z.c(-4155560331060492111L, lambdaKey).get(this), cleanupKey);
        Method cleanupMethod = z.d(-4155771879166695630L, lambdaKey);
        try {
          cleanupMethod.invoke(this, cleanupArgs);
          return result;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }, asyncKey);
      Method method = z.d(2588876455872180478L, key);
      try {
        return (CompletableFuture)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Streams over the given server, maps each element to an A, keeps those that pass a check
   * against a new Pn, and opens a browser on a URL for each kept element.
   */
  private void P(com.intellij.ide.P.J.PU server, long key) {
    try {
      // A static reflected method turns the server into the stream that the map, filter and
      // for-each steps below are chained on.
      Object[] streamArgs = z.a(server);
      Method streamMethod = z.d(2048316809730547113L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each element is mapped by a reflected method that takes no arguments, and the result is
      // cast to A.
      Object[] mapArgs = z.a((Function<com.intellij.ide.P.J.PU, A>)item -> {
        try {
          long lambdaKey = 45473492111196L;
          Object[] args = z.d();
          Method method = z.d(1067539633408761158L, lambdaKey);
          try {
            return (A)method.invoke(item, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method mapMethod = z.d(2048523700169602784L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(stream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The predicate rejects non-Ag elements only when P4.P() returned null; a non-Ag element
      // reaching the cast below otherwise fails with ClassCastException.
      Object[] filterArgs = z.a((Predicate<A>)state -> {
        try {
          long lambdaKey = 17377119207230L;
          long checkKey = lambdaKey ^ 0x35e5e3f1de22L;
          // Splits the derived key into three parts: bits 32 to 63, 16 to 31 and 0 to 15; for
          // 0x0000000100020003 the parts are 1, 2 and 3.
          int checkHigh = (int)(checkKey >>> 32);
          int checkMid = (int)(checkKey << 32 >>> 48);
          int checkLow = (int)(checkKey << 48 >>> 48);
          long matchKey = lambdaKey ^ 0x78290d7fb238L;
          com.intellij.ide.P.k[] guard = P4.P();
          if (guard == null && !(state instanceof Ag)) {
            return false;
          }
          Ag ag = (Ag)state;
          Object[] checkArgs = z.a(checkHigh, (short)checkMid, (char)checkLow);
          Method checkMethod = z.d(9098500269311603526L, lambdaKey);
          Object check;
          try {
            check = checkMethod.invoke(ag, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] matchArgs = z.a(matchKey, new Pn());
          Method matchMethod = z.d(9098607787973469452L, lambdaKey);
          Object matched;
          try {
            matched = matchMethod.invoke(check, matchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Only a result equal to Boolean.TRUE keeps the element; null or any other value drops
          // it.
          return Boolean.TRUE.equals(matched);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method filterMethod = z.d(2045306847104942269L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(mapped, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The consumer never reads its element: the URL is built from the captured server and values
      // read through z.c, so every kept element triggers the same computation.
      Object[] openArgs = z.a((Consumer<A>)state -> {
        try {
          long lambdaKey = 62301871659479L;
          long infoKey = lambdaKey ^ 0x48d3da256ddeL;
          long valueKey = lambdaKey ^ 0x3f0696820265L;
          int valueHigh = (int)(valueKey >>> 32);
          int valueMid = (int)(valueKey << 32 >>> 48);
          int valueLow = (int)(valueKey << 48 >>> 48);
          long nameKey = lambdaKey ^ 0x74ea09c9622fL;
          long factoryKey = lambdaKey ^ 0x63f3831f4e27L;
          long selectKey = lambdaKey ^ 0x544fd32d20b3L;
          int selectHigh = (int)(selectKey >>> 32);
          int selectMid = (int)(selectKey << 32 >>> 48);
          int selectLow = (int)(selectKey << 48 >>> 48);
          long builderKey = lambdaKey ^ 0x445db716eddfL;
          long urlKey = lambdaKey ^ 0x46158cae1f06L;

          Object[] infoArgs = z.a(infoKey);
          Method infoMethod = z.d(-2627923403620563402L, lambdaKey);
          Object info;
          try {
            info = infoMethod.invoke(server, infoArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // An integer is read from the server's info object and turned into decimal text, which
          // becomes one of the URL inputs.
          Object[] valueArgs = z.a(valueHigh, (short)valueMid, (char)valueLow);
          Method valueMethod = z.d(-2849716123060964536L, lambdaKey);
          int value;
          try {
            value = (Integer)valueMethod.invoke(info, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String valueText = Integer.toString(value);
          com.intellij.ide.P.k[] guard = P4.P();

          // A name read from a value obtained through z.c is the other URL input; a static
          // factory, a selection on it and a builder from that selection produce the object that
          // formats the URL.
          Object nameOwner = z.c(-2638064332647479409L, lambdaKey).get(this);
          Object[] nameArgs = z.a(nameKey);
          Method nameMethod = z.d(-2836256415328262178L, lambdaKey);
          String name;
          try {
            name = (String)nameMethod.invoke(nameOwner, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] factoryArgs = z.a(factoryKey);
          Method factoryMethod = z.d(-2836639461696319700L, lambdaKey);
          Object factory;
          try {
            factory = factoryMethod.invoke(null, factoryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] selectArgs = z.a(selectHigh, (short)selectMid, (char)selectLow);
          Method selectMethod = z.d(-2858863681115441819L, lambdaKey);
          Object selected;
          try {
            selected = selectMethod.invoke(factory, selectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] builderArgs = z.a(builderKey);
          Method builderMethod = z.d(-2599252061104255683L, lambdaKey);
          Object builder;
          try {
            builder = builderMethod.invoke(selected, builderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The URL builder gets the derived key, the name, the decimal text and null as its last
          // argument, and its result is cast to String.
          Object[] urlArgs = z.a(urlKey, name, valueText, null);
          Method urlMethod = z.d(-2627919661109577670L, lambdaKey);
          String url;
          try {
            url = (String)urlMethod.invoke(builder, urlArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // With P4.P() returning null a null URL ends the consumer silently; otherwise the URL
          // goes to BrowserUtil.browse.
          if (guard == null && url == null) {
            return;
          }
          BrowserUtil.browse(url);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method openMethod = z.d(2048451036307567591L, key);
      try {
        openMethod.invoke(filtered, openArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends a request built from the channel and the challenge list asynchronously, without the
   * challenge and state checks of the other overload; a missing PI value or a non-null P4.P()
   * result yields the PH future.
   */
  public CompletableFuture A(long key, List challenges) {
    try {
      long channelKey = key ^ 0x74fe618a137bL;
      long requestKey = key ^ 0x24e1cbd8fc7cL;
      long asyncKey = key ^ 0x5b14a223dbddL;
      com.intellij.ide.P.k[] guard = P4.P();

      if (guard == null) {
        // A missing PI value logs an error and then falls through to the PH future below, rather
        // than returning from inside the check.
        if ((com.intellij.ide.P.J.PI)z.c(-4962153867429356214L, key).get(this) == null) {
          ((Logger)z.c(-4961556937006309869L, key).get(null))
            .error(new IllegalStateException(decodeString(662820990 - 23611, -662820990 - -(char)-18195, (int)key)));
        } else {
          Object channelOwner = z.c(-4962048879451274784L, key).get(this);
          Object[] channelArgs = z.a(channelKey);
          Method channelMethod = z.d(-4918217547358111684L, key);
          a channel;
          try {
            channel = (a)channelMethod.invoke(channelOwner, channelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The request is built the same way as in the other overload: channel, static Pp value,
          // derived key and the caller's challenge list.
          com.intellij.ide.P.J.T request = new com.intellij.ide.P.J.T(channel,
            (com.intellij.ide.P.J.Pp)z.c(-5187621518511190716L, key).get(null), requestKey, challenges);

          Object[] asyncArgs = z.a((ThrowableComputable)() -> {
            long lambdaKey = 116934454890469L;
            long sendKey = lambdaKey ^ 0x35f7cb2526b9L;
            long resultKey = lambdaKey ^ 0x62c66b545667L;
            Object sender = z.c(5572817369443674942L, lambdaKey).get(this);
            Object[] sendArgs = z.a(request, sendKey);
            Method sendMethod = z.d(5653158013379391938L, lambdaKey);
            try {
              sendMethod.invoke(sender, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resultArgs = z.a(resultKey, z.c(5572817369443674942L, lambdaKey).get(this));
            Method resultMethod = z.d(5572705094535028749L, lambdaKey);
            try {
              return (A)resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }, asyncKey);
          Method asyncMethod = z.d(-4961900414416541648L, key);
          try {
            return (CompletableFuture)asyncMethod.invoke(this, asyncArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] args = z.a(new PH());
      Method method = z.d(-4971342727593675394L, key);
      try {
        return (CompletableFuture)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends the given session object asynchronously and resolves the future with the returned value
   * cast to P9; the computable is built only for a positive key.
   */
  public CompletableFuture P(@NotNull com.intellij.ide.P.J.P9 session, long key) {
    try {
      long asyncKey = key ^ 0x65833cfef3a8L;
      com.intellij.ide.P.k[] guard = P4.P();

      Object[] args = guard;
      // For a key of zero or less the argument array stays the P4.P() result, and that array is
      // what the reflected call below receives.
      if (key > 0L) {
        if (guard == null && (com.intellij.ide.P.J.PI)z.c(-7829545547142269633L, key).get(this) == null) {
          ((Logger)z.c(-7831692856640129434L, key).get(null))
            .error(new IllegalStateException(decodeString(-1185134940 - -3474, 1185134940 + 3774, (int)key)));
          Object[] failArgs = z.a(new PH());
          Method failMethod = z.d(-7820781439916204789L, key);
          try {
            return (CompletableFuture)failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        args = z.a((ThrowableComputable)() -> {
          long lambdaKey = 94665252107671L;
          long sendKey = lambdaKey ^ 0x4f73ca55ded2L;
          long resultKey = lambdaKey ^ 0x5e877f486c15L;
          Object sender = z.c(8585166688738939212L, lambdaKey).get(this);
          // The caller's session is the payload of the send call, together with a key derived
          // inside the lambda.
          Object[] sendArgs = z.a(session, sendKey);
          Method sendMethod = z.d(8383511402584891532L, lambdaKey);
          try {
            sendMethod.invoke(sender, sendArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArgs = z.a(resultKey, z.c(8585166688738939212L, lambdaKey).get(this));
          Method resultMethod = z.d(8584992850307521151L, lambdaKey);
          Object result;
          try {
            result = resultMethod.invoke(this, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (com.intellij.ide.P.J.P9)result;
        }, asyncKey);
      }

      Method method = z.d(-7829798999081385915L, key);
      try {
        return (CompletableFuture)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Takes its key in three parts, packs it back into a long, and asynchronously queries the
   * trimmed domain, then waits for a connection unless the state already passes the check.
   */
  public CompletableFuture P(@NotNull int keyHigh, @NotNull String domain, short keyMid, char keyLow) {
    try {
      // Packs the parts as bits 32 to 63, 16 to 31 and 0 to 15; keyHigh 1, keyMid 2, keyLow 3 give
      // 0x0000000100020003, and the shift pair drops the sign bits a negative keyMid would extend.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long asyncKey = key ^ 0x2b3a92dd580eL;
      com.intellij.ide.P.k[] guard = P4.P();

      Object[] args = guard;
      // The computable is built only when keyMid is zero or negative; otherwise the P4.P() result
      // is passed on as the argument array.
      if (keyMid <= 0) {
        if (guard == null && (com.intellij.ide.P.J.PU)z.c(4103180143739516436L, key).get(this) == null) {
          ((Logger)z.c(4104593930994294208L, key).get(null))
            .error(new IllegalStateException(decodeString(394258560 + 5904, -394258560 - -19516, (int)key)));
          Object[] failArgs = z.a(new PH());
          Method failMethod = z.d(4094139361949398701L, key);
          try {
            return (CompletableFuture)failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        args = z.a((ThrowableComputable)() -> {
          long lambdaKey = 57986267308878L;
          long queryKey = lambdaKey ^ 0xe108e24b0eaL;
          long checkKey = lambdaKey ^ 0xe94f428c252L;
          int checkHigh = (int)(checkKey >>> 32);
          int checkMid = (int)(checkKey << 32 >>> 48);
          int checkLow = (int)(checkKey << 48 >>> 48);
          long matchKey = lambdaKey ^ 0x43581aa6ae48L;
          long waitKey = lambdaKey ^ 0x797780800102L;
          long resultKey = lambdaKey ^ 0x3c237d2c7accL;

          Object sender = z.c(7060868875190726424L, lambdaKey).get(this);
          // The domain is trimmed before the query, so a null domain fails here with a
          // NullPointerException inside the computable.
          Object[] queryArgs = z.a(domain.trim(), queryKey);
          Method queryMethod = z.d(7116564410353433938L, lambdaKey);
          try {
            queryMethod.invoke(sender, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          com.intellij.ide.P.k[] innerGuard = P4.P();
          com.intellij.ide.P.N failure = null;
          // Any failure while checking the state or waiting for the connection is ignored here
          try {
            Object stateOwner = z.c(7060868875190726424L, lambdaKey).get(this);
            Object[] stateArgs = z.d();
            Method stateMethod = z.d(7116448567991972180L, lambdaKey);
            A state;
            try {
              state = (A)stateMethod.invoke(stateOwner, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // The outcome starts as the state itself and is replaced only by the wait result, so
            // the cast to N below relies on the wait having run.
            Object outcome = state;
            boolean ready = false;
            if (innerGuard == null) {
              if (state instanceof Ag) {
                Ag ag = (Ag)state;
                Object[] checkArgs = z.a(checkHigh, (short)checkMid, (char)checkLow);
                Method checkMethod = z.d(7076393858904633142L, lambdaKey);
                Object check;
                try {
                  check = checkMethod.invoke(ag, checkArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] matchArgs = z.a(matchKey, new Pn());
                Method matchMethod = z.d(7076427023775431036L, lambdaKey);
                Object matched;
                try {
                  matched = matchMethod.invoke(check, matchArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The state passes only when it is an Ag and the check with a new Pn returns
                // exactly Boolean.TRUE; a passing state skips the connection wait.
                ready = Boolean.TRUE.equals(matched);
              }

              if (!ready) {
                // The inner computable catches an N from the connect call and returns it as its
                // value, so a connect failure reaches the outer lambda as the result of the wait
                // instead of as an exception.
                Object[] waitArgs = z.a((ThrowableComputable)() -> {
                  long innerKey = 140263315639482L;
                  long connectKey = innerKey ^ 0x47572cb3cbdeL;
                  try {
                    Object connector = z.c(-8211902730732764948L, innerKey).get(this);
                    Object[] connectArgs = z.a(connectKey);
                    Method connectMethod = z.d(-8210183440181753603L, innerKey);
                    try {
                      connectMethod.invoke(connector, connectArgs);
                      return null;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (com.intellij.ide.P.N connectFailed) {
                    return connectFailed;
                  }
                }, waitKey);
                Method asyncMethod = z.d(7060777525163946735L, lambdaKey);
                Object pending;
                try {
                  pending = asyncMethod.invoke(this, waitArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The wait call is given 5000 milliseconds as its timeout argument.
                Object[] timeoutArgs = z.a(5000L, TimeUnit.MILLISECONDS);
                Method getMethod = z.d(7060706556461885829L, lambdaKey);
                try {
                  outcome = getMethod.invoke(pending, timeoutArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }

            // When the state did not pass, the wait result becomes the failure: null after a
            // successful connect, the N instance after a failed one.
            if (!ready) {
              failure = (com.intellij.ide.P.N)outcome;
            }
          } catch (Throwable ignored) {
          }

          // The result is computed only when P4.P() returned null and no failure was recorded;
          // otherwise the recorded failure is thrown from the computable.
          if (innerGuard == null && failure == null) {
            Object[] resultArgs = z.a(resultKey, z.c(7060868875190726424L, lambdaKey).get(this));
            Method resultMethod = z.d(7060913208453565606L, lambdaKey);
            try {
              return (A)resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          throw failure;
        }, asyncKey);
      }

      Method method = z.d(4102983713647242211L, key);
      try {
        return (CompletableFuture)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Opens a session, sends a request built from a channel and a split key, and collects the
   * returned list, releasing the session afterwards; runs asynchronously and returns the PH future
   * when the PI value is missing.
   */
  public CompletableFuture A(long key) {
    try {
      long asyncKey = key ^ 0x405abf32ea55L;
      com.intellij.ide.P.k[] guard = P4.P();

      if (guard == null && (com.intellij.ide.P.J.PI)z.c(-8454672571724731198L, key).get(this) == null) {
        ((Logger)z.c(-8454073374198714469L, key).get(null))
          .error(new IllegalStateException(decodeString(982500720 + (char)-30629, -982500720 - 26793, (int)key)));
        Object[] failArgs = z.a(new PH());
        Method failMethod = z.d(-8463911391217089290L, key);
        try {
          return (CompletableFuture)failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = z.a((ThrowableComputable)() -> {
        long lambdaKey = 34019177748110L;
        long openKey = lambdaKey ^ 0x578f3627bbcdL;
        int openHigh = (int)(openKey >>> 32);
        int openMid = (int)(openKey << 32 >>> 48);
        int openLow = (int)(openKey << 48 >>> 48);
        long channelKey = lambdaKey ^ 0x7cd10cf5fc64L;
        long requestKey = lambdaKey ^ 0x2a66787f6aa3L;
        // The request key is split into its upper 32 bits and two 16-bit parts, the same layout
        // the constructor of T receives below.
        int requestHigh = (int)(requestKey >>> 32);
        int requestMid = (int)(requestKey << 32 >>> 48);
        int requestLow = (int)(requestKey << 48 >>> 48);
        long sendKey = lambdaKey ^ 0x415e92813fd2L;
        long listKey = lambdaKey ^ 0x1ab566a576aL;
        long releaseKey = lambdaKey ^ 0x79b87edfdcbL;

        Object owner = z.c(6070266766120268373L, lambdaKey).get(this);
        Object[] openArgs = z.a(openHigh, (short)openMid, (char)openLow);
        Method openMethod = z.d(6277939972498052521L, lambdaKey);
        com.intellij.ide.P.J.P9 session;
        try {
          session = (com.intellij.ide.P.J.P9)openMethod.invoke(owner, openArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        List items;
        try {
          try {
            Object sender = z.c(6070266766120268373L, lambdaKey).get(this);
            Object channelOwner = z.c(6069808839204630271L, lambdaKey).get(this);
            Object[] channelArgs = z.a(channelKey);
            Method channelMethod = z.d(6098422679484733219L, lambdaKey);
            a channel;
            try {
              channel = (a)channelMethod.invoke(channelOwner, channelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] sendArgs = z.a(new com.intellij.ide.P.J.T(requestHigh, channel, (short)requestMid, (char)requestLow),
                                    sendKey);
            Method sendMethod = z.d(6277870458872637609L, lambdaKey);
            try {
              sendMethod.invoke(sender, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object receiver = z.c(6070266766120268373L, lambdaKey).get(this);
            Object[] listArgs = z.a(listKey);
            Method listMethod = z.d(6099186457580687156L, lambdaKey);
            try {
              items = (List)listMethod.invoke(receiver, listArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (com.intellij.ide.P.O notFound) {
            Object[] emptyArgs = z.d();
            Method emptyMethod = z.d(6281867762997505789L, lambdaKey);
            try {
              items = (List)emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } finally {
          // The release runs in a finally block, so the session opened above is released after
          // success, after an O, and after any other failure, which still propagates.
          Object releaser = z.c(6070266766120268373L, lambdaKey).get(this);
          Object[] releaseArgs = z.a(session, releaseKey);
          Method releaseMethod = z.d(6287447136518423445L, lambdaKey);
          try {
            releaseMethod.invoke(releaser, releaseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return items;
      }, asyncKey);
      Method method = z.d(-8454432347213293128L, key);
      try {
        return (CompletableFuture)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Connects, registers a listener that runs the given runnable on each non-null notification, and
   * resolves the future with the result cast to Pj; on failure the connection is closed before the
   * exception is rethrown.
   */
  public CompletableFuture P(@NotNull long key, @NotNull @Nullable String name, @Nullable Runnable runnable) {
    try {
      long asyncKey = key ^ 0x44cab26b0f92L;
      com.intellij.ide.P.k[] guard = P4.P();

      Object[] args = guard;
      // The computable is built only for a positive key; otherwise the P4.P() result is passed on
      // as the argument array.
      if (key > 0L) {
        if (guard == null && (com.intellij.ide.P.J.Py)z.c(8028536479906489819L, key).get(this) == null) {
          ((Logger)z.c(8028261853481519708L, key).get(null))
            .error(new IllegalStateException(decodeString(935970870 - 8234, -935970870 - 938, (int)key)));
          Object[] failArgs = z.a(new PH());
          Method failMethod = z.d(8020103890404270385L, key);
          try {
            return (CompletableFuture)failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        args = z.a((ThrowableComputable)() -> {
          long lambdaKey = 102862081284494L;
          long connectKey = lambdaKey ^ 0x5a2639c19727L;
          long listenerKey = lambdaKey ^ 0x28e46408f486L;
          long registerKey = lambdaKey ^ 0x55dc3b9ce3d5L;
          int registerHigh = (int)(registerKey >>> 32);
          int registerMid = (int)(registerKey << 32 >>> 48);
          int registerLow = (int)(registerKey << 48 >>> 48);
          long resultKey = lambdaKey ^ 0x5512f621c00cL;
          long disconnectedKey = lambdaKey ^ 0x7025b953af2cL;
          int disconnectedHigh = (int)(disconnectedKey >>> 32);
          int disconnectedMid = (int)(disconnectedKey << 32 >>> 48);
          int disconnectedLow = (int)(disconnectedKey << 48 >>> 48);
          long messageKey = lambdaKey ^ 0x26e4084fab60L;
          long closeKey = lambdaKey ^ 0x5838524072c7L;
          com.intellij.ide.P.k[] innerGuard = P4.P();

          try {
            Object connector = z.c(-2649449289667718773L, lambdaKey).get(this);
            Object[] connectArgs = z.a(connectKey);
            Method connectMethod = z.d(-2857675805767046717L, lambdaKey);
            try {
              connectMethod.invoke(connector, connectArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object registrar = z.c(-2649449289667718773L, lambdaKey).get(this);
            Object[] registerArgs = z.a(registerHigh, (short)registerMid, (char)registerLow,
              new com.intellij.ide.P.J.Q(name, (Consumer<A1>)notification -> {
                try {
                  com.intellij.ide.P.k[] listenerGuard = P4.P();
                  if (notification == null) {
                    return;
                  }
                  if (listenerGuard == null && runnable == null) {
                    return;
                  }
                  runnable.run();
                } catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              }, listenerKey));
            Method registerMethod = z.d(-2849499967883052425L, lambdaKey);
            try {
              registerMethod.invoke(registrar, registerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] resultArgs = z.a(resultKey, z.c(-2649449289667718773L, lambdaKey).get(this));
            Method resultMethod = z.d(-2648945515744414106L, lambdaKey);
            Object result;
            try {
              result = resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return (Pj)result;
          } catch (com.intellij.ide.P.t connectFailed) {
            if (innerGuard != null) {
              throw connectFailed;
            }
            Object[] disconnectedArgs = z.a(disconnectedHigh, (short)disconnectedMid, (char)disconnectedLow);
            Method disconnectedMethod = z.d(-2611367077486018373L, lambdaKey);
            boolean disconnected;
            try {
              disconnected = (Boolean)disconnectedMethod.invoke(connectFailed, disconnectedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Close happens when the failure reports disconnected or, failing that, carries a null
            // message; a t with a message is rethrown without closing.
            boolean close = disconnected;
            if (!disconnected) {
              Object[] messageArgs = z.a(messageKey);
              Method messageMethod = z.d(-2611131642214315818L, lambdaKey);
              String message;
              try {
                message = (String)messageMethod.invoke(connectFailed, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              close = message == null;
            }
            if (close) {
              Object closer = z.c(-2649449289667718773L, lambdaKey).get(this);
              Object[] closeArgs = z.a(closeKey);
              Method closeMethod = z.d(-2611202550602742616L, lambdaKey);
              try {
                closeMethod.invoke(closer, closeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // An exception thrown inside this catch block is not caught by the sibling catch
            // below, so the t path never reaches the unconditional close.
            throw connectFailed;
          } catch (Throwable thrown) {
            Object closer = z.c(-2649449289667718773L, lambdaKey).get(this);
            Object[] closeArgs = z.a(closeKey);
            Method closeMethod = z.d(-2611202550602742616L, lambdaKey);
            try {
              closeMethod.invoke(closer, closeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw thrown;
          }
        }, asyncKey);
      }

      Method method = z.d(8029027543323409535L, key);
      try {
        return (CompletableFuture)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Computes a result from the P7 channel value asynchronously; without that value, and with
   * P4.P() returning null, it logs an error and returns the PH future.
   */
  public CompletableFuture B(long key) {
    try {
      long asyncKey = key ^ 0x236426e4eb2eL;
      com.intellij.ide.P.k[] guard = P4.P();

      if (guard == null && (com.intellij.ide.P.J.P7)z.c(-8369986017235107346L, key).get(this) == null) {
        ((Logger)z.c(-8370368509500576032L, key).get(null))
          .error(new IllegalStateException(decodeString(-1555669830 - 4105, 1555669830 + 13828, (int)key)));
        Object[] failArgs = z.a(new PH());
        Method failMethod = z.d(-8362825721797048947L, key);
        try {
          return (CompletableFuture)failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = z.a((ThrowableComputable)() -> {
        long lambdaKey = 85856425484986L;
        // The single reflected call receives a derived key and the value read through z.c, and its
        // result is cast to A.
        Object[] resultArgs = z.a(lambdaKey ^ 0x4689864f3b38L, z.c(2310336341297113654L, lambdaKey).get(this));
        Method resultMethod = z.d(2308408779204349266L, lambdaKey);
        try {
          return (A)resultMethod.invoke(this, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }, asyncKey);
      Method method = z.d(-8371996353796925245L, key);
      try {
        return (CompletableFuture)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Registers the given channel with a registry read through z.c, looks up the response for the
   * same value, and returns the response's state; returns null when the lookup found nothing.
   */
  @Nullable
  private A P(long key, com.intellij.ide.P.E channel) throws Exception {
    try {
      long registerKey = key ^ 0x5d6d117d3a28L;
      long lookupKey = key ^ 0x329b08afcf3bL;
      long stateKey = key ^ 0x3b238b931f0fL;
      com.intellij.ide.P.k[] guard = P4.P();

      // The registry, the value registered and the value looked up are all read through z.c, so
      // the lookup sees the registration made just before it.
      Object registry = z.c(1960861843837389805L, key).get(this);
      Object[] registerArgs = z.a(registerKey, z.c(1960902302084073434L, key).get(this), channel);
      Method registerMethod = z.d(1750910177247930871L, key);
      try {
        registerMethod.invoke(registry, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object lookup = z.c(1960861843837389805L, key).get(this);
      Object[] lookupArgs = z.a(lookupKey, z.c(1960902302084073434L, key).get(this));
      Method lookupMethod = z.d(1988416338935990593L, key);
      com.intellij.ide.P.f response;
      try {
        response = (com.intellij.ide.P.f)lookupMethod.invoke(lookup, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A null response returns null only for a non-negative key and when P4.P() returned null;
      // for a negative key the P4.P() result becomes the argument array instead of a derived key.
      Object[] stateArgs = guard;
      if (key >= 0L) {
        if (guard == null && response == null) {
          return null;
        }
        stateArgs = z.a(stateKey);
      }
      Method stateMethod = z.d(1799243353771008028L, key);
      try {
        return (A)stateMethod.invoke(response, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the computable on an executor read through z.c and returns a new future at once, before
   * the computable has run.
   */
  private CompletableFuture P(ThrowableComputable computable, long key) {
    try {
      // The future is created here and captured by the runnable, which is the only code that
      // resolves it.
      CompletableFuture future = new CompletableFuture<>();
      Object executor = z.c(6989542022364114347L, key).get(this);
      Object[] args = z.a((Runnable)() -> {
        try {
          long lambdaKey = 104135561289919L;
          long errorKey = lambdaKey ^ 0x63be44a09ebL;
          int errorHigh = (int)(errorKey >>> 32);
          int errorMid = (int)(errorKey << 32 >>> 48);
          int errorLow = (int)(errorKey << 48 >>> 48);
          try {
            // The computed value goes to one reflected method of the future; any throwable from
            // compute or from that call goes to another.
            Object[] completeArgs = z.a(computable.compute());
            Method completeMethod = z.d(-6779849953351651426L, lambdaKey);
            try {
              completeMethod.invoke(future, completeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (com.intellij.ide.P.L failure) {
            Object reporter = z.c(-6769742846637139762L, lambdaKey).get(this);
            Object[] reportArgs = z.a(errorHigh, (short)errorMid, (char)errorLow);
            Method reportMethod = z.d(-6706466208113681172L, lambdaKey);
            try {
              reportMethod.invoke(reporter, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = z.a(failure);
            Method failMethod = z.d(-6769425931185747122L, lambdaKey);
            try {
              failMethod.invoke(future, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] failArgs = z.a(failure);
            Method failMethod = z.d(-6769425931185747122L, lambdaKey);
            try {
              failMethod.invoke(future, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable thrown) {
          // Reached only when the reflected calls on the future or the reporter fail themselves;
          // the throwable then leaves the runnable on the executor's thread.
          throw rethrow(thrown);
        }
      });
      Method method = z.d(7172293262794729702L, key);
      try {
        method.invoke(executor, args);
        // The future is returned right after the runnable is handed to the executor; callers must
        // attach continuations rather than expect a result here.
        return future;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes an entry of the string table and caches the result
  private static String decodeString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xffffc5d6) & 0xffff;
    if (STRING_CACHE[slot] == null) {
      char[] chars = STRING_TABLE[slot].toCharArray();
      int rotation;
      // The low byte of the entry's first character selects a rotation from a fixed 256-entry
      // table; the default branch covers the value 255.
      switch (chars[0] & 0xff) {
        case 0: rotation = 193; break;
        case 1: rotation = 218; break;
        case 2: rotation = 253; break;
        case 3: rotation = 0; break;
        case 4: rotation = 141; break;
        case 5: rotation = 170; break;
        case 6: rotation = 3; break;
        case 7: rotation = 94; break;
        case 8: rotation = 122; break;
        case 9: rotation = 96; break;
        case 10: rotation = 184; break;
        case 11: rotation = 45; break;
        case 12: rotation = 97; break;
        case 13: rotation = 142; break;
        case 14: rotation = 82; break;
        case 15: rotation = 149; break;
        case 16: rotation = 183; break;
        case 17: rotation = 47; break;
        case 18: rotation = 231; break;
        case 19: rotation = 204; break;
        case 20: rotation = 111; break;
        case 21: rotation = 76; break;
        case 22: rotation = 250; break;
        case 23: rotation = 87; break;
        case 24: rotation = 22; break;
        case 25: rotation = 46; break;
        case 26: rotation = 84; break;
        case 27: rotation = 85; break;
        case 28: rotation = 225; break;
        case 29: rotation = 103; break;
        case 30: rotation = 201; break;
        case 31: rotation = 134; break;
        case 32: rotation = 37; break;
        case 33: rotation = 139; break;
        case 34: rotation = 16; break;
        case 35: rotation = 109; break;
        case 36: rotation = 114; break;
        case 37: rotation = 20; break;
        case 38: rotation = 121; break;
        case 39: rotation = 99; break;
        case 40: rotation = 61; break;
        case 41: rotation = 14; break;
        case 42: rotation = 191; break;
        case 43: rotation = 75; break;
        case 44: rotation = 226; break;
        case 45: rotation = 132; break;
        case 46: rotation = 190; break;
        case 47: rotation = 232; break;
        case 48: rotation = 247; break;
        case 49: rotation = 181; break;
        case 50: rotation = 242; break;
        case 51: rotation = 78; break;
        case 52: rotation = 35; break;
        case 53: rotation = 255; break;
        case 54: rotation = 135; break;
        case 55: rotation = 189; break;
        case 56: rotation = 145; break;
        case 57: rotation = 18; break;
        case 58: rotation = 53; break;
        case 59: rotation = 41; break;
        case 60: rotation = 147; break;
        case 61: rotation = 106; break;
        case 62: rotation = 237; break;
        case 63: rotation = 79; break;
        case 64: rotation = 241; break;
        case 65: rotation = 66; break;
        case 66: rotation = 178; break;
        case 67: rotation = 156; break;
        case 68: rotation = 62; break;
        case 69: rotation = 24; break;
        case 70: rotation = 192; break;
        case 71: rotation = 233; break;
        case 72: rotation = 216; break;
        case 73: rotation = 102; break;
        case 74: rotation = 8; break;
        case 75: rotation = 209; break;
        case 76: rotation = 67; break;
        case 77: rotation = 59; break;
        case 78: rotation = 215; break;
        case 79: rotation = 235; break;
        case 80: rotation = 223; break;
        case 81: rotation = 182; break;
        case 82: rotation = 116; break;
        case 83: rotation = 70; break;
        case 84: rotation = 185; break;
        case 85: rotation = 72; break;
        case 86: rotation = 228; break;
        case 87: rotation = 211; break;
        case 88: rotation = 154; break;
        case 89: rotation = 213; break;
        case 90: rotation = 143; break;
        case 91: rotation = 179; break;
        case 92: rotation = 248; break;
        case 93: rotation = 60; break;
        case 94: rotation = 33; break;
        case 95: rotation = 136; break;
        case 96: rotation = 138; break;
        case 97: rotation = 2; break;
        case 98: rotation = 158; break;
        case 99: rotation = 68; break;
        case 100: rotation = 146; break;
        case 101: rotation = 100; break;
        case 102: rotation = 175; break;
        case 103: rotation = 32; break;
        case 104: rotation = 125; break;
        case 105: rotation = 31; break;
        case 106: rotation = 88; break;
        case 107: rotation = 171; break;
        case 108: rotation = 196; break;
        case 109: rotation = 39; break;
        case 110: rotation = 89; break;
        case 111: rotation = 36; break;
        case 112: rotation = 205; break;
        case 113: rotation = 155; break;
        case 114: rotation = 1; break;
        case 115: rotation = 207; break;
        case 116: rotation = 199; break;
        case 117: rotation = 126; break;
        case 118: rotation = 11; break;
        case 119: rotation = 252; break;
        case 120: rotation = 25; break;
        case 121: rotation = 152; break;
        case 122: rotation = 64; break;
        case 123: rotation = 51; break;
        case 124: rotation = 168; break;
        case 125: rotation = 48; break;
        case 126: rotation = 239; break;
        case 127: rotation = 198; break;
        case 128: rotation = 163; break;
        case 129: rotation = 130; break;
        case 130: rotation = 238; break;
        case 131: rotation = 240; break;
        case 132: rotation = 172; break;
        case 133: rotation = 245; break;
        case 134: rotation = 165; break;
        case 135: rotation = 55; break;
        case 136: rotation = 21; break;
        case 137: rotation = 124; break;
        case 138: rotation = 251; break;
        case 139: rotation = 210; break;
        case 140: rotation = 15; break;
        case 141: rotation = 112; break;
        case 142: rotation = 56; break;
        case 143: rotation = 127; break;
        case 144: rotation = 203; break;
        case 145: rotation = 159; break;
        case 146: rotation = 74; break;
        case 147: rotation = 118; break;
        case 148: rotation = 38; break;
        case 149: rotation = 19; break;
        case 150: rotation = 58; break;
        case 151: rotation = 188; break;
        case 152: rotation = 200; break;
        case 153: rotation = 160; break;
        case 154: rotation = 105; break;
        case 155: rotation = 195; break;
        case 156: rotation = 140; break;
        case 157: rotation = 187; break;
        case 158: rotation = 5; break;
        case 159: rotation = 23; break;
        case 160: rotation = 95; break;
        case 161: rotation = 157; break;
        case 162: rotation = 137; break;
        case 163: rotation = 9; break;
        case 164: rotation = 224; break;
        case 165: rotation = 50; break;
        case 166: rotation = 167; break;
        case 167: rotation = 7; break;
        case 168: rotation = 34; break;
        case 169: rotation = 174; break;
        case 170: rotation = 4; break;
        case 171: rotation = 254; break;
        case 172: rotation = 153; break;
        case 173: rotation = 128; break;
        case 174: rotation = 13; break;
        case 175: rotation = 217; break;
        case 176: rotation = 52; break;
        case 177: rotation = 219; break;
        case 178: rotation = 63; break;
        case 179: rotation = 243; break;
        case 180: rotation = 6; break;
        case 181: rotation = 166; break;
        case 182: rotation = 92; break;
        case 183: rotation = 12; break;
        case 184: rotation = 28; break;
        case 185: rotation = 123; break;
        case 186: rotation = 220; break;
        case 187: rotation = 161; break;
        case 188: rotation = 26; break;
        case 189: rotation = 107; break;
        case 190: rotation = 229; break;
        case 191: rotation = 206; break;
        case 192: rotation = 120; break;
        case 193: rotation = 49; break;
        case 194: rotation = 129; break;
        case 195: rotation = 73; break;
        case 196: rotation = 148; break;
        case 197: rotation = 164; break;
        case 198: rotation = 44; break;
        case 199: rotation = 202; break;
        case 200: rotation = 117; break;
        case 201: rotation = 98; break;
        case 202: rotation = 101; break;
        case 203: rotation = 30; break;
        case 204: rotation = 212; break;
        case 205: rotation = 230; break;
        case 206: rotation = 69; break;
        case 207: rotation = 71; break;
        case 208: rotation = 150; break;
        case 209: rotation = 27; break;
        case 210: rotation = 169; break;
        case 211: rotation = 133; break;
        case 212: rotation = 29; break;
        case 213: rotation = 115; break;
        case 214: rotation = 90; break;
        case 215: rotation = 234; break;
        case 216: rotation = 104; break;
        case 217: rotation = 151; break;
        case 218: rotation = 186; break;
        case 219: rotation = 81; break;
        case 220: rotation = 110; break;
        case 221: rotation = 119; break;
        case 222: rotation = 177; break;
        case 223: rotation = 194; break;
        case 224: rotation = 131; break;
        case 225: rotation = 236; break;
        case 226: rotation = 57; break;
        case 227: rotation = 77; break;
        case 228: rotation = 214; break;
        case 229: rotation = 42; break;
        case 230: rotation = 54; break;
        case 231: rotation = 93; break;
        case 232: rotation = 208; break;
        case 233: rotation = 144; break;
        case 234: rotation = 222; break;
        case 235: rotation = 173; break;
        case 236: rotation = 17; break;
        case 237: rotation = 227; break;
        case 238: rotation = 43; break;
        case 239: rotation = 249; break;
        case 240: rotation = 176; break;
        case 241: rotation = 65; break;
        case 242: rotation = 244; break;
        case 243: rotation = 10; break;
        case 244: rotation = 180; break;
        case 245: rotation = 113; break;
        case 246: rotation = 108; break;
        case 247: rotation = 221; break;
        case 248: rotation = 80; break;
        case 249: rotation = 246; break;
        case 250: rotation = 83; break;
        case 251: rotation = 86; break;
        case 252: rotation = 40; break;
        case 253: rotation = 91; break;
        case 254: rotation = 162; break;
        default: rotation = 197; break;
      }
      // The even-position key is the low byte of seed ^ key minus the rotation, wrapped into
      // 0..255; for mixed 0x1234 and rotation 0x50, 0x34 - 0x50 = -28 becomes 228.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - rotation;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses bits 8 to 15 the same way; for mixed 0x1234 and rotation 0x50,
      // 0x12 - 0x50 = -62 becomes 194.
      int oddKey = ((mixed & 0xffff) >>> 8) - rotation;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys, so each key chain is updated only by its own
      // characters.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // Each key is rotated right by three bits within a byte and mixed with the character
          // just decoded, so later characters depend on earlier ones; 0x01 rotates to 0x20 before
          // the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded string is interned and cached under its slot, and later calls for that slot
      // return it without decoding again.
      STRING_CACHE[slot] = new String(chars).intern();
    }
    return STRING_CACHE[slot];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
