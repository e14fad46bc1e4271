/*
 * Drives a controller in which most field reads and method calls go through ReflectionAccess,
 * using a numeric id plus a key that callers pass in, either as one long or split into int, short
 * and char parts. The constructor runs two reflective setup calls on the new object. refreshItems
 * stores a chain of values through one shared five-argument method on this, picks an
 * ActionContext, registers callbacks on the items it finds and ends with a static call.
 * openBrowser and openUrl end in BrowserUtil.browse with a URL computed reflectively, while
 * checkState, containsPlugin and isSameAs answer yes-or-no checks about contexts. Many branches
 * depend on whether AccessChecker.flags() returns null and on the sign of the key, and reflective
 * failures are unwrapped and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.actions.remote;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.account.Account;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.license.LinkProvider;
import com.intellij.ide.stats.EventOptions;
import com.intellij.ide.consent2.ConsentModel;
import com.intellij.ide.consent.ActionBar;
import com.intellij.ide.consent.ActionResult;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ide.account.consent.SessionContext;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.account.consent.ConsentInfo;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class PluginActionsProxy extends RemoteSessionBridge implements LicenseController {
  private static final Logger LOG;
  /**
   * Account passed to the constructor; it must not be null and stays fixed for the object's life.
   */
  private final @NotNull Account host;
  /**
   * Map from ActionContext to Channel, taken from the constructor as a raw Map, so its entry types
   * are not checked when it is stored; the caller's map instance itself is kept.
   */
  private final Map<ActionContext, Channel> handlers;
  /**
   * Stored as given by the constructor and never reassigned, since the field is final.
   */
  private final ServiceHost holder;
  private final ConsentModel source;
  /**
   * Taken from the platform's shared application executor service during field initialization,
   * which runs after super returns and before the constructor body.
   */
  private final Executor executor = AppExecutorUtil.getAppExecutorService();
  /**
   * Masked strings produced by the static initializer, one per slot; decrypt reads a slot the
   * first time that slot is requested.
   */
  private static final String[] STRING_TABLE;
  /**
   * Parallel to STRING_TABLE and holding each slot's fully decoded string once decrypt has built
   * it; a null entry means that slot has not been built yet.
   */
  private static final String[] STRING_CACHE;

  // Splits the packed string data into length-prefixed chunks and unmasks each one.
  static {
    // Twelve slots are filled by two passes over packed data, and count keeps running across both
    // passes, so the second pass continues in the slot after the first pass's last one.
    String[] strings = new String[12];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Each chunk is preceded by a char that gives its length; the first length is set here and
    // later ones are read from the data just after each chunk.
    char chunkLength = '+';
    int offset = -1;
    do {
      // Offset starts one before the first chunk so this increment lands on it; on later rounds
      // the same increment steps over the length char just read.
      offset++;
      // Chunks from this pass are unmasked with key 9, while the second pass uses 59, so a chunk
      // placed in the wrong pass decodes to different text.
      strings[count++] = decodeChunk(data.substring(offset, offset + chunkLength), 9);
      offset += chunkLength;
      // The next length is read only while data remains, which keeps the loop from reading past
      // the end after the last chunk.
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
      }
    } while (offset < dataLength);
    // The second pass resets the data, its length, the first chunk length and the offset, but not
    // count.
    data = "";
    dataLength = "".length();
    chunkLength = '\u0010';
    offset = -1;
    do {
      offset++;
      strings[count++] = decodeChunk(data.substring(offset, offset + chunkLength), 59);
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
      }
    } while (offset < dataLength);
    // The table is published only after both passes, and the cache starts with every slot null so
    // decrypt builds each entry on its first request.
    STRING_TABLE = strings;
    STRING_CACHE = new String[12];
    LOG = Logger.getInstance(PluginActionsProxy.class);
  }

  /**
   * Every derived value below depends on key: it picks the super argument, the three-part argument
   * of the first setup call and the single argument of the second.
   */
  PluginActionsProxy(@NotNull Account host, @NotNull ConsentModel source,
                     @NotNull long key, @NotNull ServiceHost holder,
                     @NotNull Map handlers) throws IllegalAccessException {
    // The SessionContext comes from a static field, read with a null target. The read sits here
    // because super must be the first statement, which is why the IllegalAccessException in the
    // throws clause is declared: this read cannot sit inside the try below.
    super(0x711ce80857e8L ^ key, (SessionContext) ReflectionAccess.field(7783661835284078326L, key).get(null));
    long packed = 0x231dab4a3bb2L ^ key;
    // Splits packed into its top 32 bits, bits 16 to 31 and bits 0 to 15. For example,
    // 0x0000000500070009 gives high 5, middle 7 and low 9, the reverse of the packing that
    // process, checkState and openUrl do on their int, short and char parameters.
    int high = (int) (packed >>> 32);
    int middle = (int) (packed << 32 >>> 48);
    int low = (int) (packed << 48 >>> 48);
    long initKey = 0x38279356d5fL ^ key;
    this.host = host;
    this.handlers = handlers;
    this.holder = holder;
    this.source = source;
    try {
      // The first setup call receives the three parts on this object; the second call, with
      // initKey, runs only if the first returns normally.
      Object[] args = ReflectionAccess.args(high, (short) middle, (char) low);
      Method method = ReflectionAccess.method(7905610125315238360L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(initKey);
      method = ReflectionAccess.method(7905653274772897665L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any throwable, checked or not, leaves the constructor unchanged and undeclared, so a
      // failing setup call aborts construction.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads an instance field through ReflectionAccess and calls a method on that object with a null
   * first argument and a long derived from key by XOR, so the same key always leads to the same
   * lookups and argument.
   */
  @Override
  public void refresh(long key) {
    try {
      long l = 0x3c47fdcfb6c1L ^ key;
      Object target = ReflectionAccess.field(-8964810907053283814L, key).get(this);
      Object[] args = ReflectionAccess.args(null, l);
      Method method = ReflectionAccess.method(-9010920196540338335L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Calls a static method, with a null target, passing six arguments in a fixed order: the top 32
   * bits of l, an instance field value, bits 16 to 31 of l as a short, true, the low 16 bits as a
   * char, and null. The split parts are interleaved with the other arguments, so this order has to
   * match the target's parameter list.
   */
  @Override
  public void clearSelection(long key) {
    try {
      long l = 0x559e6594bfacL ^ key;
      Object[] args = ReflectionAccess.args((int) (l >>> 32), ReflectionAccess.field(-6300554943376618237L, key).get(this),
          (short) (int) (l << 32 >>> 48), true, (char) (int) (l << 48 >>> 48), null);
      Method method = ReflectionAccess.method(-6202196135446760211L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds one long key from i, j and c. It uses that key to read a ServiceHost field,
   * optionally gate on a readiness check followed by a refresh call, and finally call one method
   * on that ServiceHost.
   */
  @Override
  public void process(int i, short j, char c) {
    try {
      // Packing puts i in the top 32 bits, j in bits 16 to 31 and c in bits 0 to 15. The shifts on
      // j drop its sign extension, so j = -1 contributes 0xFFFF0000 rather than ones across the
      // top half. For example, i = 1, j = 2, c = 3 gives 0x0000000100020003.
      long q = (long) i << 32 | ((long) j) << 48 >>> 32 | ((long) c) << 48 >>> 48;
      long l = 0x7f3a83f0ab8dL ^ q;
      long refreshPacked = 0x4fc974bcbe8bL ^ q;
      int refreshHigh = (int) (refreshPacked >>> 32);
      int refreshMiddle = (int) (refreshPacked << 32 >>> 48);
      int refreshLow = (int) (refreshPacked << 48 >>> 48);
      long showPacked = 0xcf6a239e497L ^ q;
      int showHigh = (int) (showPacked >>> 32);
      int showMiddle = (int) (showPacked << 32 >>> 48);
      int showLow = (int) (showPacked << 48 >>> 48);
      // A null result from AccessChecker.flags() skips both the readiness check and the refresh
      // call and goes straight to the final call.
      int[] flags = AccessChecker.flags();
      ServiceHost sh = (ServiceHost) ReflectionAccess.field(1506173988894294752L, q).get(this);
      if (flags != null) {
        Object[] readyArgs = ReflectionAccess.args(l);
        Method readyMethod = ReflectionAccess.method(1505570063781836349L, q);
        boolean ready;
        try {
          ready = (Boolean) readyMethod.invoke(sh, readyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When the readiness call answers false, the method returns before the final call, so
        // nothing more is done on that ServiceHost.
        if (!ready) {
          return;
        }
        Object target = ReflectionAccess.field(1506731541255631204L, q).get(this);
        Object[] refreshArgs = ReflectionAccess.args(refreshHigh, (short) refreshMiddle, (char) refreshLow);
        Method refreshMethod = ReflectionAccess.method(1553057384917609356L, q);
        try {
          refreshMethod.invoke(target, refreshArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The field is read again after the refresh call, so the final call goes to whatever
        // ServiceHost the field holds at that moment.
        sh = (ServiceHost) ReflectionAccess.field(1506173988894294752L, q).get(this);
      }
      // Reached both when flags is null and after a readiness check that passed and the refresh
      // that follows it.
      Object[] args = ReflectionAccess.args(showHigh, (short) showMiddle, (char) showLow);
      Method method = ReflectionAccess.method(1505053254605095270L, q);
      try {
        method.invoke(sh, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Hands a Runnable to a method of an object held in a field, so the browser opens only when that
   * object runs the Runnable, not during this call itself.
   */
  @Override
  public void openBrowser(long key) {
    try {
      Object target = ReflectionAccess.field(-1070393738561760348L, key).get(this);
      Object[] args = ReflectionAccess.args((Runnable) () -> {
        try {
          // The Runnable uses fixed keys of its own instead of the key argument, so its lookups
          // are the same whichever key openBrowser was called with.
          long browseKey = 47817390144043L;
          long urlKey = browseKey ^ 0x585577b43097L;
          try {
            Object[] urlArgs = ReflectionAccess.args(urlKey);
            Method urlMethod = ReflectionAccess.method(-5153191579105548625L, browseKey);
            String url;
            try {
              url = (String) urlMethod.invoke(null, urlArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // An Exception from computing or opening the URL is logged through a Logger read from
            // a static field and does not leave the Runnable; only Errors and other throwables
            // that are not Exceptions reach the sneakyThrow below.
            BrowserUtil.browse(url);
          } catch (Exception e) {
            ((Logger) ReflectionAccess.field(-5111032727682149347L, browseKey).get(null)).error(e);
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = ReflectionAccess.method(-1123728306334068988L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks up an ActionContext from a model field and, for a positive i, returns quietly when there
   * is none; otherwise it asks a checker field about it. A true answer returns, and anything else
   * throws IllegalStateException.
   */
  private void checkState(int i, short j, char c) {
    try {
      long q = (long) i << 32 | ((long) j) << 48 >>> 32 | ((long) c) << 48 >>> 48;
      long lookupKey = 0x129ca1f308d4L ^ q;
      Object model = ReflectionAccess.field(6198932903127941120L, q).get(this);
      Object[] args = ReflectionAccess.args(lookupKey);
      Method method = ReflectionAccess.method(6279714565249367278L, q);
      ActionContext ctx;
      try {
        ctx = (ActionContext) method.invoke(model, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object state = ctx;
      // Only a positive i runs the null test and the checker call.
      if (i > 0) {
        // With a positive i, a missing context counts as nothing to check and returns without
        // throwing.
        if (state == null) {
          return;
        }
        Object checker = ReflectionAccess.field(6199015804303172819L, q).get(this);
        args = ReflectionAccess.args(ctx);
        method = ReflectionAccess.method(6106030466883033699L, q);
        try {
          state = method.invoke(checker, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if ((Boolean) state) {
        return;
      }
      // The message text is built by decrypt from two fixed ints and the low 32 bits of q, so it
      // depends on the key passed in.
      throw new IllegalStateException(decrypt(-414967620 + -(char) -24830, -414967620 + -(char) -6555, (int) q));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void refreshItems(long q) {
    try {
      // Every key below comes from q by XOR with a fixed constant, so one q fixes every lookup and
      // argument in this method.
      long l = 0x707f6e5befa8L ^ q;
      long packed = 0x2cdab5b9f256L ^ q;
      int high = (int) (packed >>> 32);
      int middle = (int) (packed << 32 >>> 48);
      int low = (int) (packed << 48 >>> 48);
      long secondKey = 0x5c1b8cc8a938L ^ q;
      long factoryKey = 0x66266a2ade5L ^ q;
      long currentKey = 0x3203738c5e39L ^ q;
      long conditionKey = 0x7b7cb4b1a0f1L ^ q;
      long eventPacked = 0x26c2b66f4bdaL ^ q;
      int eventHigh = (int) (eventPacked >>> 32);
      int eventMiddle = (int) (eventPacked << 32 >>> 48);
      int eventLow = (int) (eventPacked << 48 >>> 48);
      long preferredKey = 0x57a6da8e2ee2L ^ q;
      long fallbackKey = 0x650026eba92L ^ q;
      long resultKey = 0x2a63d1c80e26L ^ q;
      long channelKey = 0x2e025351a902L ^ q;
      // resultPacked uses the same constant as packed, so resultHigh, resultMiddle and resultLow
      // equal high, middle and low. barPacked and eventPacked also share a constant, so their
      // parts match as well.
      long resultPacked = 0x2cdab5b9f256L ^ q;
      int resultHigh = (int) (resultPacked >>> 32);
      int resultMiddle = (int) (resultPacked << 32 >>> 48);
      int resultLow = (int) (resultPacked << 48 >>> 48);
      long barPacked = 0x26c2b66f4bdaL ^ q;
      int barHigh = (int) (barPacked >>> 32);
      int barMiddle = (int) (barPacked << 32 >>> 48);
      int barLow = (int) (barPacked << 48 >>> 48);
      long finishKey = 0x1a247f14f925L ^ q;
      // flags is fetched once and decides many branches below. When it is null, the method returns
      // right after looking up w1, before the ExpandableItem call, the ActionBar callback and the
      // closing static call.
      int[] flags = AccessChecker.flags();
      Object[] args;
      Method method;

      // First store step: a value read from the model field with l passes through a static
      // conversion method and is stored by the five-argument method on this, under a kind read
      // from a static field.
      Object kind = ReflectionAccess.field(120496822547922434L, q).get(null);
      Object model = ReflectionAccess.field(64692136477599081L, q).get(this);
      args = ReflectionAccess.args(l);
      method = ReflectionAccess.method(116490402763352053L, q);
      Object raw;
      try {
        raw = method.invoke(model, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(raw);
      method = ReflectionAccess.method(117992295168518313L, q);
      Object converted;
      try {
        converted = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The five-argument method with id 135878122833261618 is called five times in this method.
      // Each call puts high first and the short and char parts of middle and low last, and only
      // the second and third arguments change.
      args = ReflectionAccess.args(high, kind, converted, (short) middle, (char) low);
      method = ReflectionAccess.method(135878122833261618L, q);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Second store step: it repeats the first with another static kind, another model method and
      // secondKey, through the same conversion method.
      kind = ReflectionAccess.field(117741492774450759L, q).get(null);
      model = ReflectionAccess.field(64692136477599081L, q).get(this);
      args = ReflectionAccess.args(secondKey);
      method = ReflectionAccess.method(143503684538647167L, q);
      try {
        raw = method.invoke(model, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(raw);
      method = ReflectionAccess.method(117992295168518313L, q);
      try {
        converted = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(high, kind, converted, (short) middle, (char) low);
      method = ReflectionAccess.method(135878122833261618L, q);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Registers a Channel factory together with two static values and factoryKey; the factory
      // runs later, once for each context it is handed, not during this call.
      args = ReflectionAccess.args(ReflectionAccess.field(66024813992617249L, q).get(null), ReflectionAccess.field(66096469716067116L, q).get(null),
          (Function<ActionContext, Channel>) context -> {
            try {
              // The factory uses fixed keys of its own, not q, for its lookups.
              long createKey = 31807129647218L;
              long expandKey = createKey ^ 0x2b7b18e6bea9L;
              int[] createFlags = AccessChecker.flags();
              Object factory = ReflectionAccess.field(-339363920459380322L, createKey).get(this);
              Object[] createArgs = ReflectionAccess.args(context);
              Method createMethod = ReflectionAccess.method(-499510744598405777L, createKey);
              Object made;
              try {
                made = createMethod.invoke(factory, createArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Channel w2 = (Channel) made;
              // With null flags the new Channel is returned as made. Otherwise, a Channel that is
              // also an ExpandableItem first gets one extra call with expandKey. The same object
              // is returned either way.
              if (createFlags == null) {
                return w2;
              }
              if (w2 instanceof ExpandableItem) {
                ExpandableItem pu1 = (ExpandableItem) w2;
                Object[] expandArgs = ReflectionAccess.args(expandKey);
                Method expandMethod = ReflectionAccess.method(-339967488326028909L, createKey);
                try {
                  expandMethod.invoke(pu1, expandArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return w2;
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, factoryKey);
      method = ReflectionAccess.method(90605506749552835L, q);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // current is the ActionContext the holder model returns for currentKey; it may be null, and
      // the labeled blocks below handle that case.
      Object holderModel = ReflectionAccess.field(65909391824738029L, q).get(this);
      args = ReflectionAccess.args(currentKey);
      method = ReflectionAccess.method(129240719410309635L, q);
      ActionContext current;
      try {
        current = (ActionContext) method.invoke(holderModel, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Choosing listSource: break markEnabled jumps to the store of true and then the owner
      // lookup, and break load jumps to the owner lookup alone. break loaded skips both and keeps
      // flags as listSource. Leaving markEnabled normally, which happens when flags is null and q
      // is not negative, runs both the store and the owner lookup.
      Object listSource;
      loaded: {
        load: {
          markEnabled: {
            Object item = current;
            // With flags set, a null current skips all callback setup. A non-null current is
            // replaced by what the owner field's method returns for it, while with flags null
            // current itself is cast to ExpandableItem below.
            if (flags != null) {
              if (item == null) {
                break markEnabled;
              }
              Object owner = ReflectionAccess.field(65993342596067902L, q).get(this);
              args = ReflectionAccess.args(current);
              method = ReflectionAccess.method(194010236731614927L, q);
              try {
                item = method.invoke(owner, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            ExpandableItem pu = (ExpandableItem) item;
            // Registers a Consumer of pairs on the ExpandableItem, along with two static values
            // and conditionKey. Each pair delivered later computes an enabled flag and stores it
            // through a method on this.
            args = ReflectionAccess.args(ReflectionAccess.field(125474029644082802L, q).get(null), ReflectionAccess.field(119485422435469633L, q).get(null), conditionKey,
                (Consumer<Pair>) pair -> {
                  try {
                    long pairKey = 21739310236918L;
                    long readyKey = pairKey ^ 0x162e98ed87b1L;
                    long valuePacked = pairKey ^ 0x62d95dfafe6dL;
                    int valueHigh = (int) (valuePacked >>> 32);
                    int valueMiddle = (int) (valuePacked << 32 >>> 48);
                    int valueLow = (int) (valuePacked << 48 >>> 48);
                    long statePacked = pairKey ^ 0x1251358b572L;
                    int stateHigh = (int) (statePacked >>> 32);
                    int stateMiddle = (int) (statePacked << 32 >>> 48);
                    int stateLow = (int) (statePacked << 48 >>> 48);
                    int[] pairFlags = AccessChecker.flags();
                    // The pair's first element is treated as a Condition and its second as a
                    // ConsentInfo, so a pair holding other types fails with ClassCastException
                    // here.
                    Condition first = (Condition) pair.first;
                    ConsentInfo second = (ConsentInfo) pair.second;
                    AccessChecker checker = (AccessChecker) ReflectionAccess.field(5085494687742484013L, pairKey).get(null);
                    Object value = first;
                    boolean onlySecond = false;
                    // With pairFlags set, a ready Condition makes enabled depend on the second
                    // element alone, and a Condition that is not ready is replaced by what its
                    // value method returns. With pairFlags null, the Condition itself counts as
                    // the value.
                    if (pairFlags != null) {
                      Object[] readyArgs = ReflectionAccess.args(readyKey);
                      Method readyMethod = ReflectionAccess.method(5082267347969462340L, pairKey);
                      boolean ready;
                      try {
                        ready = (Boolean) readyMethod.invoke(first, readyArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (ready) {
                        onlySecond = true;
                      } else {
                        Object[] valueArgs = ReflectionAccess.args(valueHigh, (short) valueMiddle, (char) valueLow);
                        Method valueMethod = ReflectionAccess.method(5081773760624853728L, pairKey);
                        try {
                          value = valueMethod.invoke(first, valueArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                    }
                    // For example, a ready Condition with a null ConsentInfo gives false. A
                    // Condition that is not ready, but whose value method returns a non-null
                    // object, gives true even when the ConsentInfo is null.
                    boolean enabled = onlySecond ? second != null : value != null || second != null;
                    // The enabled flag is boxed and passed with the checker read from a static
                    // field, placed between the split parts of the state key.
                    Object[] stateArgs = ReflectionAccess.args(stateHigh, checker, Boolean.valueOf(enabled), (short) stateMiddle,
                        (char) stateLow);
                    Method stateMethod = ReflectionAccess.method(5099923681792520982L, pairKey);
                    try {
                      stateMethod.invoke(this, stateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
            method = ReflectionAccess.method(92343583975365063L, q);
            try {
              method.invoke(pu, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Registers a Consumer of EventOptions on the same ExpandableItem. The event key's int
            // and short parts come first and its char part last, around the static value and the
            // consumer.
            args = ReflectionAccess.args(eventHigh, (short) eventMiddle, ReflectionAccess.field(123760584903543477L, q).get(null),
                (Consumer<EventOptions>) options -> {
                  try {
                    long optionsKey = 84840661762764L;
                    long optionsPacked = optionsKey ^ 0x5fc901043348L;
                    // Each EventOptions delivered is forwarded to a method on this, together with
                    // a static value and the split parts of a fixed key.
                    Object[] optionsArgs = ReflectionAccess.args((int) (optionsPacked >>> 32),
                        ReflectionAccess.field(-4563874257521407061L, optionsKey).get(null), options,
                        (short) (int) (optionsPacked << 32 >>> 48), (char) (int) (optionsPacked << 48 >>> 48));
                    Method optionsMethod = ReflectionAccess.method(-4540526186496461524L, optionsKey);
                    try {
                      optionsMethod.invoke(this, optionsArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                }, (char) eventLow);
            method = ReflectionAccess.method(123133500689940777L, q);
            try {
              method.invoke(pu, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // listSource is set to the flags array first. That value survives only when q is
            // negative and break loaded skips the owner lookup.
            listSource = flags;
            if (q < 0L) {
              break loaded;
            }
            if (listSource != null) {
              break load;
            }
          }
          // Stores true under a static kind through the shared five-argument method.
          args = ReflectionAccess.args(high, ReflectionAccess.field(123676945524693257L, q).get(null), Boolean.valueOf(true), (short) middle, (char) low);
          method = ReflectionAccess.method(135878122833261618L, q);
          try {
            method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // listSource becomes the result of a no-argument method on the owner field.
        Object owner = ReflectionAccess.field(65993342596067902L, q).get(this);
        args = ReflectionAccess.noArgs();
        method = ReflectionAccess.method(179695122683848858L, q);
        try {
          listSource = method.invoke(owner, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // A static method turns listSource into the items List, which is stored under its own kind
      // and searched later when the context is chosen.
      args = ReflectionAccess.args(listSource);
      method = ReflectionAccess.method(66171184237370453L, q);
      List items;
      try {
        items = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(high, ReflectionAccess.field(66272944557490110L, q).get(null), items, (short) middle, (char) low);
      method = ReflectionAccess.method(135878122833261618L, q);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // ctx starts as the preferred context that the holder model returns for preferredKey.
      holderModel = ReflectionAccess.field(65909391824738029L, q).get(this);
      args = ReflectionAccess.args(preferredKey);
      method = ReflectionAccess.method(129703144491408242L, q);
      ActionContext ctx;
      try {
        ctx = (ActionContext) method.invoke(holderModel, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Picking the context to store: with q positive and flags set, the preferred context is kept
      // if present, else current is used, else the first element of items, else null. A preferred
      // context that fails the membership test on items is swapped for a static default when the
      // static check with fallbackKey returns true. For example, a null preferred context and a
      // non-null current store current directly, without the membership test.
      update: {
        apply: {
          checkContains: {
            ActionContext candidate = ctx;
            int[] guard = flags;
            // For a positive q with flags set, a non-null preferred context goes straight to the
            // membership test, and a null one is replaced by current.
            if (q > 0L) {
              if (guard != null) {
                if (candidate != null) {
                  break checkContains;
                }
                candidate = current;
              }
              guard = flags;
            }
            pickFirst: {
              if (guard != null) {
                if (candidate == null) {
                  break pickFirst;
                }
                candidate = current;
              }
              ctx = candidate;
              // With q zero or negative, every path leaves update without reaching the store of a
              // context.
              if (q <= 0L) {
                break update;
              }
              if (flags != null) {
                break apply;
              }
            }
            // Fallback to items: with flags set, a list for which the empty check answers true
            // leaves ctx as it is and jumps to the store. Otherwise the element fetched by the
            // method called with 0 becomes ctx.
            if (q >= 0L) {
              Object head = items;
              if (flags != null) {
                args = ReflectionAccess.noArgs();
                method = ReflectionAccess.method(166303064232089120L, q);
                boolean empty;
                try {
                  empty = (Boolean) method.invoke(items, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (empty) {
                  break apply;
                }
                args = ReflectionAccess.args(0);
                method = ReflectionAccess.method(140752818649629192L, q);
                try {
                  head = method.invoke(items, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              ctx = (ActionContext) head;
            }
            if (q > 0L) {
              if (flags == null) {
                break checkContains;
              }
              break apply;
            }
            break update;
          }
          // Membership test: a Boolean method on items, called with ctx.
          args = ReflectionAccess.args(ctx);
          method = ReflectionAccess.method(133080314332104123L, q);
          boolean matches;
          try {
            matches = (Boolean) method.invoke(items, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With flags set, a context already in items is stored unchanged, and one not in items
          // gets a second chance through a static check with fallbackKey.
          if (flags != null) {
            if (matches) {
              break apply;
            }
            args = ReflectionAccess.args(fallbackKey, ctx);
            method = ReflectionAccess.method(66320458646492595L, q);
            try {
              matches = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (!matches) {
            break apply;
          }
          // The context is swapped for a static default only when the last check returned true.
          ctx = (ActionContext) ReflectionAccess.field(130422840645223756L, q).get(null);
        }
        args = ReflectionAccess.args(high, ReflectionAccess.field(66096469716067116L, q).get(null), ctx, (short) middle, (char) low);
        method = ReflectionAccess.method(135878122833261618L, q);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // result comes from the holder model for resultKey, and it is passed on only if w1 turns out
      // to be an ExpandableItem.
      holderModel = ReflectionAccess.field(65909391824738029L, q).get(this);
      args = ReflectionAccess.args(resultKey);
      method = ReflectionAccess.method(66382314533633577L, q);
      ActionResult result;
      try {
        result = (ActionResult) method.invoke(holderModel, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // w1 is looked up through a method on this with the same static value that was the first
      // argument when the Channel factory was registered.
      args = ReflectionAccess.args(ReflectionAccess.field(66024813992617249L, q).get(null), channelKey);
      method = ReflectionAccess.method(116386481415909276L, q);
      Object found;
      try {
        found = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Channel w1 = (Channel) found;
      // Null flags end the method here, so the closing static call with this and the model runs
      // only when flags is set.
      if (flags == null) {
        return;
      }
      // A negative q skips both the ExpandableItem call and the ActionBar callback, but it still
      // reaches the closing static call.
      if (q >= 0L) {
        if (w1 instanceof ExpandableItem) {
          ExpandableItem pu = (ExpandableItem) w1;
          args = ReflectionAccess.args(resultHigh, ReflectionAccess.field(91269791426322520L, q).get(null), result, (short) resultMiddle,
              (char) resultLow);
          method = ReflectionAccess.method(124680521004782099L, q);
          try {
            method.invoke(pu, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Registers a Consumer of ActionBar on this. Each bar it receives is first configured with
        // a static value, a SessionContext supplier and a fixed key. It is then handed to every
        // Channel in the collection returned by a field's no-argument method.
        args = ReflectionAccess.args(barHigh, (short) barMiddle, ReflectionAccess.field(122762043720837799L, q).get(null),
            (Consumer<ActionBar>) pg -> {
              try {
                long barKey = 124321536411333L;
                Object[] barArgs = ReflectionAccess.args(ReflectionAccess.field(307328676952862568L, barKey).get(null),
                    (Supplier<SessionContext>) () -> {
                      try {
                        return (SessionContext) ReflectionAccess.field(-133880672954561321L, 139328295992492L).get(null);
                      } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                      }
                    }, barKey ^ 0x1164a5acc825L);
                Method barMethod = ReflectionAccess.method(334378266808376894L, barKey);
                try {
                  barMethod.invoke(pg, barArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object channelSource = ReflectionAccess.field(431566781543528233L, barKey).get(this);
                Object[] sourceArgs = ReflectionAccess.noArgs();
                Method sourceMethod = ReflectionAccess.method(550936897277764043L, barKey);
                Collection channels;
                try {
                  channels = (Collection) sourceMethod.invoke(channelSource, sourceArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Each Channel gets the same ActionBar, with the split parts of a fixed key and a
                // static value. A throwable from one Channel is rethrown out of forEach, so the
                // remaining Channels are not visited.
                channels.forEach((Consumer<Channel>) d -> {
                  try {
                    long eachKey = 29780855803281L;
                    long eachPacked = eachKey ^ 0x9f565d13c15L;
                    Object[] eachArgs = ReflectionAccess.args((int) (eachPacked >>> 32),
                        ReflectionAccess.field(-3461290906067835676L, eachKey).get(null), pg,
                        (short) (int) (eachPacked << 32 >>> 48), (char) (int) (eachPacked << 48 >>> 48));
                    Method eachMethod = ReflectionAccess.method(-3460504584847467440L, eachKey);
                    try {
                      eachMethod.invoke(d, eachArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            }, (char) barLow);
        method = ReflectionAccess.method(115648145164124784L, q);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Last step: a static method receives finishKey, this object and the value of the model
      // field, read again here.
      args = ReflectionAccess.args(finishKey, this, ReflectionAccess.field(64692136477599081L, q).get(this));
      method = ReflectionAccess.method(64638773616569516L, q);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns true when at least one descriptor in the list from a static method matches the
   * context; an empty list gives false because ContainerUtil.exists finds nothing to test.
   */
  private static boolean containsPlugin(@NotNull long key, @NotNull ActionContext context) {
    try {
      long l = 0x18d47fe61359L ^ key;
      Object[] args = ReflectionAccess.args(l);
      Method method = ReflectionAccess.method(-4945773965315161636L, key);
      List plugins;
      try {
        plugins = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each descriptor's product code and the code the context returns for codeKey go to a static
      // comparison, and its Boolean answer decides whether that descriptor matches.
      return ContainerUtil.exists(plugins, descriptor -> {
        try {
          long matchKey = 61527334424791L;
          long codeKey = matchKey ^ 0x7bb6b3cd2b2fL;
          // The element is cast to IdeaPluginDescriptor, so a list holding any other type fails
          // here with ClassCastException.
          String productCode = ((IdeaPluginDescriptor) descriptor).getProductCode();
          Object[] codeArgs = ReflectionAccess.args(codeKey);
          Method codeMethod = ReflectionAccess.method(-7952344781446975778L, matchKey);
          Object code;
          try {
            code = codeMethod.invoke(context, codeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] compareArgs = ReflectionAccess.args(productCode, code);
          Method compareMethod = ReflectionAccess.method(-7970275282259899309L, matchKey);
          try {
            return (Boolean) compareMethod.invoke(null, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a URL from a LinkProvider and a resolved ActionContext, then opens it with
   * BrowserUtil.browse.
   */
  @Override
  public void openUrl(int i, short j, char c) {
    try {
      long q = (long) i << 32 | ((long) j) << 48 >>> 32 | ((long) c) << 48 >>> 48;
      long l = 0x5eea9c375b5bL ^ q;
      int p = (int) (l >>> 32);
      int w = (int) (l << 32 >>> 48);
      int x = (int) (l << 48 >>> 48);
      long contextKey = 0x2234e19a08efL ^ q;
      long sameKey = 0x4faab9501216L ^ q;
      long linkKey = 0x7e8764f1c00L ^ q;
      int[] flags = AccessChecker.flags();
      // The provider comes from a method on the providers field, called with the split parts of l.
      Object providers = ReflectionAccess.field(-6843932790839307391L, q).get(this);
      Object[] args = ReflectionAccess.args(p, (short) w, (char) x);
      Method method = ReflectionAccess.method(-6648636843497402739L, q);
      LinkProvider provider;
      try {
        provider = (LinkProvider) method.invoke(providers, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ctx is resolved through a method on this, given a static value and contextKey.
      args = ReflectionAccess.args(ReflectionAccess.field(-6843256651498208575L, q).get(null), contextKey);
      method = ReflectionAccess.method(-6885879766567072143L, q);
      Object resolved;
      try {
        resolved = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionContext ctx = (ActionContext) resolved;
      // cn is the Boolean answer of a method on this, given ctx and sameKey. With flags set it is
      // inverted before use, so the same context yields opposite values depending on
      // AccessChecker.
      args = ReflectionAccess.args(ctx, sameKey);
      method = ReflectionAccess.method(-6843867419864224099L, q);
      boolean cn;
      try {
        cn = (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        cn = !cn;
      }
      // The provider builds the URL from ctx, linkKey and cn, and the returned String goes to the
      // browser with no further checks.
      args = ReflectionAccess.args(ctx, linkKey, cn);
      method = ReflectionAccess.method(-6649496608713684661L, q);
      String url;
      try {
        url = (String) method.invoke(provider, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Compares a with the context the model field returns for a key derived from q. Only a needs to
   * be non-null, since equals is called on a and b is only its argument.
   */
  private boolean isSameAs(@NotNull ActionContext a, long q) {
    try {
      long l = 0x719f7817edc2L ^ q;
      Object model = ReflectionAccess.field(-5543531322442980074L, q).get(this);
      Object[] args = ReflectionAccess.args(l);
      Method method = ReflectionAccess.method(-5606871430673458696L, q);
      ActionContext b;
      try {
        b = (ActionContext) method.invoke(model, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return a.equals(b);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Unmasks one chunk of the packed string data with the given key.
  private static String decodeChunk(String chunk, int key) {
    // The mask repeats every seven chars, so index 9 uses the same mask as index 2. XOR with key ^
    // mask is its own inverse, so passing a chunk through twice with the same key gives back the
    // input.
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 8;
          break;
        case 1:
          mask = 55;
          break;
        case 2:
          mask = 107;
          break;
        case 3:
          mask = 15;
          break;
        case 4:
          mask = 112;
          break;
        case 5:
          mask = 52;
          break;
        default:
          mask = 83;
          break;
      }
      // For example, with key 9 at index 0, mask 8 gives 9 ^ 8 = 1, so a char 'A' (65) becomes '@'
      // (64).
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    // intern returns the pooled instance, so equal decoded strings share one object.
    return new String(chars).intern();
  }

  // Lazily decrypts and caches an entry of the string table.
  private static String decrypt(int id, int mask, int salt) {
    // The slot comes from id, salt and a fixed constant, reduced to its low 16 bits. Callers must
    // pass values that land inside the twelve-entry table, since nothing else here bounds the
    // index.
    int slot = (id ^ salt ^ 0x2c85) & 0xffff;
    // Each slot is built once, and later calls return the cached string directly.
    if (STRING_CACHE[slot] == null) {
      char[] chars = STRING_TABLE[slot].toCharArray();
      int seed;
      // The seed is chosen by the low byte of the first char, still masked, through a fixed
      // 256-entry mapping.
      switch (chars[0] & 0xff) {
        case 0: seed = 66; break;
        case 1: seed = 117; break;
        case 2: seed = 49; break;
        case 3: seed = 3; break;
        case 4: seed = 182; break;
        case 5: seed = 140; break;
        case 6: seed = 54; break;
        case 7: seed = 255; break;
        case 8: seed = 26; break;
        case 9: seed = 203; break;
        case 10: seed = 18; break;
        case 11: seed = 157; break;
        case 12: seed = 237; break;
        case 13: seed = 32; break;
        case 14: seed = 136; break;
        case 15: seed = 68; break;
        case 16: seed = 89; break;
        case 17: seed = 76; break;
        case 18: seed = 100; break;
        case 19: seed = 88; break;
        case 20: seed = 12; break;
        case 21: seed = 40; break;
        case 22: seed = 86; break;
        case 23: seed = 15; break;
        case 24: seed = 45; break;
        case 25: seed = 202; break;
        case 26: seed = 217; break;
        case 27: seed = 102; break;
        case 28: seed = 143; break;
        case 29: seed = 238; break;
        case 30: seed = 249; break;
        case 31: seed = 173; break;
        case 32: seed = 10; break;
        case 33: seed = 123; break;
        case 34: seed = 126; break;
        case 35: seed = 141; break;
        case 36: seed = 220; break;
        case 37: seed = 243; break;
        case 38: seed = 64; break;
        case 39: seed = 31; break;
        case 40: seed = 122; break;
        case 41: seed = 105; break;
        case 42: seed = 62; break;
        case 43: seed = 195; break;
        case 44: seed = 69; break;
        case 45: seed = 11; break;
        case 46: seed = 67; break;
        case 47: seed = 247; break;
        case 48: seed = 46; break;
        case 49: seed = 108; break;
        case 50: seed = 125; break;
        case 51: seed = 39; break;
        case 52: seed = 2; break;
        case 53: seed = 145; break;
        case 54: seed = 209; break;
        case 55: seed = 58; break;
        case 56: seed = 61; break;
        case 57: seed = 97; break;
        case 58: seed = 165; break;
        case 59: seed = 103; break;
        case 60: seed = 55; break;
        case 61: seed = 191; break;
        case 62: seed = 92; break;
        case 63: seed = 116; break;
        case 64: seed = 7; break;
        case 65: seed = 211; break;
        case 66: seed = 81; break;
        case 67: seed = 245; break;
        case 68: seed = 250; break;
        case 69: seed = 33; break;
        case 70: seed = 9; break;
        case 71: seed = 113; break;
        case 72: seed = 144; break;
        case 73: seed = 129; break;
        case 74: seed = 216; break;
        case 75: seed = 159; break;
        case 76: seed = 65; break;
        case 77: seed = 205; break;
        case 78: seed = 87; break;
        case 79: seed = 16; break;
        case 80: seed = 107; break;
        case 81: seed = 47; break;
        case 82: seed = 233; break;
        case 83: seed = 132; break;
        case 84: seed = 21; break;
        case 85: seed = 82; break;
        case 86: seed = 112; break;
        case 87: seed = 171; break;
        case 88: seed = 152; break;
        case 89: seed = 253; break;
        case 90: seed = 162; break;
        case 91: seed = 128; break;
        case 92: seed = 190; break;
        case 93: seed = 53; break;
        case 94: seed = 213; break;
        case 95: seed = 226; break;
        case 96: seed = 230; break;
        case 97: seed = 8; break;
        case 98: seed = 221; break;
        case 99: seed = 164; break;
        case 100: seed = 84; break;
        case 101: seed = 192; break;
        case 102: seed = 188; break;
        case 103: seed = 22; break;
        case 104: seed = 137; break;
        case 105: seed = 232; break;
        case 106: seed = 25; break;
        case 107: seed = 30; break;
        case 108: seed = 13; break;
        case 109: seed = 225; break;
        case 110: seed = 0; break;
        case 111: seed = 234; break;
        case 112: seed = 59; break;
        case 113: seed = 200; break;
        case 114: seed = 60; break;
        case 115: seed = 5; break;
        case 116: seed = 183; break;
        case 117: seed = 219; break;
        case 118: seed = 148; break;
        case 119: seed = 124; break;
        case 120: seed = 177; break;
        case 121: seed = 114; break;
        case 122: seed = 6; break;
        case 123: seed = 43; break;
        case 124: seed = 150; break;
        case 125: seed = 204; break;
        case 126: seed = 34; break;
        case 127: seed = 94; break;
        case 128: seed = 79; break;
        case 129: seed = 176; break;
        case 130: seed = 161; break;
        case 131: seed = 223; break;
        case 132: seed = 175; break;
        case 133: seed = 120; break;
        case 134: seed = 170; break;
        case 135: seed = 44; break;
        case 136: seed = 36; break;
        case 137: seed = 73; break;
        case 138: seed = 135; break;
        case 139: seed = 48; break;
        case 140: seed = 93; break;
        case 141: seed = 241; break;
        case 142: seed = 155; break;
        case 143: seed = 251; break;
        case 144: seed = 104; break;
        case 145: seed = 42; break;
        case 146: seed = 115; break;
        case 147: seed = 121; break;
        case 148: seed = 208; break;
        case 149: seed = 153; break;
        case 150: seed = 228; break;
        case 151: seed = 27; break;
        case 152: seed = 179; break;
        case 153: seed = 246; break;
        case 154: seed = 186; break;
        case 155: seed = 91; break;
        case 156: seed = 240; break;
        case 157: seed = 131; break;
        case 158: seed = 235; break;
        case 159: seed = 127; break;
        case 160: seed = 14; break;
        case 161: seed = 178; break;
        case 162: seed = 210; break;
        case 163: seed = 254; break;
        case 164: seed = 184; break;
        case 165: seed = 185; break;
        case 166: seed = 166; break;
        case 167: seed = 29; break;
        case 168: seed = 181; break;
        case 169: seed = 41; break;
        case 170: seed = 244; break;
        case 171: seed = 96; break;
        case 172: seed = 134; break;
        case 173: seed = 193; break;
        case 174: seed = 111; break;
        case 175: seed = 133; break;
        case 176: seed = 98; break;
        case 177: seed = 174; break;
        case 178: seed = 57; break;
        case 179: seed = 212; break;
        case 180: seed = 138; break;
        case 181: seed = 215; break;
        case 182: seed = 252; break;
        case 183: seed = 201; break;
        case 184: seed = 180; break;
        case 185: seed = 248; break;
        case 186: seed = 17; break;
        case 187: seed = 110; break;
        case 188: seed = 224; break;
        case 189: seed = 169; break;
        case 190: seed = 227; break;
        case 191: seed = 78; break;
        case 192: seed = 207; break;
        case 193: seed = 239; break;
        case 194: seed = 37; break;
        case 195: seed = 99; break;
        case 196: seed = 163; break;
        case 197: seed = 149; break;
        case 198: seed = 199; break;
        case 199: seed = 142; break;
        case 200: seed = 214; break;
        case 201: seed = 222; break;
        case 202: seed = 4; break;
        case 203: seed = 189; break;
        case 204: seed = 23; break;
        case 205: seed = 147; break;
        case 206: seed = 85; break;
        case 207: seed = 71; break;
        case 208: seed = 187; break;
        case 209: seed = 146; break;
        case 210: seed = 77; break;
        case 211: seed = 236; break;
        case 212: seed = 101; break;
        case 213: seed = 218; break;
        case 214: seed = 172; break;
        case 215: seed = 24; break;
        case 216: seed = 72; break;
        case 217: seed = 118; break;
        case 218: seed = 167; break;
        case 219: seed = 20; break;
        case 220: seed = 106; break;
        case 221: seed = 168; break;
        case 222: seed = 229; break;
        case 223: seed = 158; break;
        case 224: seed = 83; break;
        case 225: seed = 35; break;
        case 226: seed = 19; break;
        case 227: seed = 90; break;
        case 228: seed = 130; break;
        case 229: seed = 119; break;
        case 230: seed = 206; break;
        case 231: seed = 139; break;
        case 232: seed = 51; break;
        case 233: seed = 194; break;
        case 234: seed = 70; break;
        case 235: seed = 56; break;
        case 236: seed = 197; break;
        case 237: seed = 74; break;
        case 238: seed = 109; break;
        case 239: seed = 160; break;
        case 240: seed = 52; break;
        case 241: seed = 95; break;
        case 242: seed = 80; break;
        case 243: seed = 242; break;
        case 244: seed = 154; break;
        case 245: seed = 196; break;
        case 246: seed = 28; break;
        case 247: seed = 156; break;
        case 248: seed = 151; break;
        case 249: seed = 38; break;
        case 250: seed = 231; break;
        case 251: seed = 198; break;
        case 252: seed = 1; break;
        case 253: seed = 75; break;
        case 254: seed = 50; break;
        default: seed = 63; break;
      }
      // The two starting keys are the low and high bytes of mask ^ salt, each reduced by seed and
      // wrapped back into 0 to 255. For example, a byte of 16 with a seed of 100 gives 16 - 100 +
      // 256 = 172.
      int mixed = mask ^ salt;
      int even = (mixed & 0xff) - seed;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - seed;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions use separate running keys. After each char, its key rotates right
      // by three bits within a byte and absorbs the decoded char, so each output depends on every
      // earlier char of the same parity.
      for (int index = 0; index < chars.length; index++) {
        char value = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (value ^ even);
          // For example, even = 1 rotates to (1 >>> 3) | (1 << 5) = 32, then takes the XOR with
          // the decoded char and is masked back to one byte.
          even = ((even >>> 3 | even << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (value ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[index]) & 0xff;
        }
      }
      // The decoded string is interned and cached in its slot.
      STRING_CACHE[slot] = new String(chars).intern();
    }
    return STRING_CACHE[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the original throwable is thrown as it is. The
    // RuntimeException return type lets callers write throw sneakyThrow(e), which tells the
    // compiler that the path ends there.
    throw (T) thrown;
  }
}
