/*
 * Sets up a panel model that works with a remote frontend. The constructor gets that frontend from
 * a ModelFactory, then runs a setup step that adds link entries built from message lookups and
 * MessageBundle texts. start() picks a List, updates state, and sends a request through the
 * frontend; the request's completion callback writes result or error values back. Nearly every
 * call goes through ReflectionAccess, which returns a Method or Field for a numeric id plus a key;
 * each invocation unwraps InvocationTargetException, and rethrow passes any throwable on
 * unchecked. Text constants come from decodeString over a static table built when the class loads.
 */
package com.intellij.ide.actions.remote;

import com.intellij.connection.state.ExecutionState;
import com.intellij.icons.AllIcons;
import com.intellij.ide.account.Account;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.consent.MessageBundle;
import com.intellij.ide.consent.ModelFactory;
import com.intellij.ide.consent.RemoteFrontend;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ide.account.consent.SessionContext;
import com.intellij.ide.consent2.ConsentModel;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Passes a seed-derived key to RemotePanelBase and overrides start(); all three final fields are
 * assigned once, inside the constructor's try block.
 */
final class SessionInitializer extends RemotePanelBase implements Model {
  @NotNull
  private final Executor executor;
  @NotNull
  private final RemoteFrontend peer;
  @NotNull
  private final Consumer<Boolean> stateListener;

  // Encrypted string table and the cache of its decoded entries, see decodeString.
  private static final String[] encodedStrings;
  /**
   * Same length as the table so that one index picks both the stored entry and its cached decoded
   * form; a null slot means the entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // The table holds 16 slots; each chunk decoded below fills the next slot, in order, through
    // count.
    String[] table = new String[16];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // A char used as a number: the first chunk's length is the code value of this character, and
    // each later length is the character read from the data just after the previous chunk.
    char chunkLength = '2';
    int position = -1;
    // The first part uses this key and the second part uses 47; within a chunk, the key is
    // combined with a mask that cycles through seven values by position.
    int xorKey = 119;
    boolean lastPart = false;
    // Each chunk is prefixed by its length; the two data parts use different keys.
    while (true) {
      position++;
      // position was incremented first, so it now points just past the length character and the
      // chunk starts at the first data character.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 14; break;
          case 1: mask = 101; break;
          case 2: mask = 78; break;
          case 3: mask = 12; break;
          case 4: mask = 60; break;
          case 5: mask = 99; break;
          default: mask = 88; break;
        }
        // Each character is XORed with xorKey ^ mask; for index 8, index % 7 is 1, so mask 101 is
        // used again.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded strings share one instance, and the same is done for the
      // cache in decodeString.
      table[count++] = new String(chars).intern();
      // Moves position onto the next length character; if that is still inside the data, its value
      // becomes the next chunk length and the loop goes round again.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The first part has ended, so the loop switches to the second part once; after the second
      // part has ended, the loop exits.
      if (lastPart) {
        break;
      }
      // Resets the loop for the second data string: a new start position, first chunk length and
      // XOR key, with lastPart set so this branch runs only once.
      data = "";
      dataLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      xorKey = 47;
      lastPart = true;
    }
    // Assigned only after every chunk has been read, so no reader sees a table that is only partly
    // filled.
    encodedStrings = table;
    decodedStrings = new String[16];
  }

  /**
   * stateListener is a raw Consumer. seed is never stored: three different XOR masks turn it into
   * three keys, one for the base class, one for the frontend-creating call and one for the setup
   * call.
   */
  SessionInitializer(@NotNull Account account, @NotNull ActionContext actionContext, long seed, @NotNull ServiceHost serviceHost, @NotNull ConsentModel model, @NotNull Executor executor, @NotNull ModelFactory modelFactory, @NotNull Consumer stateListener, @NotNull SessionContext uiContext) {
    super(account, seed ^ 0x725d9c3fc1a6L, actionContext, serviceHost, model, uiContext);
    long createKey = seed ^ 0x52808bed9305L;
    long initKey = seed ^ 0x25e85306122dL;
    // Splits initKey into the int, short and char that initSession rebuilds. For example,
    // 0x123456789ABC splits into high 0x1234, mid 0x5678 and low 0x9ABC, because << 32 >>> 48
    // keeps bits 16 to 31 and << 48 >>> 48 keeps bits 0 to 15.
    int initKeyHigh = (int)(initKey >>> 32);
    int initKeyMid = (int)(initKey << 32 >>> 48);
    int initKeyLow = (int)(initKey << 48 >>> 48);
    try {
      this.executor = executor;
      Object[] args = ReflectionAccess.args(model, serviceHost, actionContext, createKey);
      // The Method is chosen by the id together with the seed, so the same id with another seed
      // can resolve differently.
      Method method = ReflectionAccess.method(-1407723258309623091L, seed);
      RemoteFrontend frontend;
      try {
        // Invoked on modelFactory with the model, host, context and createKey, in that order.
        frontend = (RemoteFrontend) method.invoke(modelFactory, args);
      } catch (InvocationTargetException e) {
        // Throws the exception raised inside the invoked method rather than the reflective
        // wrapper, so callers see the original type; rethrow below lets it leave without a checked
        // declaration.
        throw e.getTargetException();
      }
      // Assigned before the second invoke, which is made on this and may use peer.
      this.peer = frontend;
      this.stateListener = stateListener;
      // The short and char casts fit the argument shape of initSession(int, short, char), which
      // joins these three parts back into initKey.
      args = ReflectionAccess.args(initKeyHigh, (short) initKeyMid, (char) initKeyLow);
      method = ReflectionAccess.method(-1301998961690181243L, seed);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      // Every failure, checked or not, leaves the constructor as the original throwable, and the
      // object is never finished.
      throw rethrow(th);
    }
  }

  /**
   * Fills the panel's link entries in a fixed order: a first link, a second link with its flag
   * cleared, an entry set to null, and then, only if the check below passes, the flag set again
   * and a third link added.
   */
  private void initSession(int state, short success, char error) {
    try {
      // The three parameters are the parts of one call key.
      long key = (long) state << 32 | (long) success << 48 >>> 32 | (long) error << 48 >>> 48;
      // Each derived key uses its own XOR mask on the same base key, so one changed input part
      // changes every derived key.
      long messageKey = key ^ 0x1f3a06983c04L;
      long linkKey = key ^ 0x799c7ae78ee1L;
      int linkKeyHigh = (int)(linkKey >>> 32);
      int linkKeyMid = (int)(linkKey << 32 >>> 48);
      int linkKeyLow = (int)(linkKey << 48 >>> 48);
      long propertyKey = key ^ 0x3d01efc70dadL;
      int propertyKeyHigh = (int)(propertyKey >>> 32);
      int propertyKeyMid = (int)(propertyKey << 32 >>> 48);
      int propertyKeyLow = (int)(propertyKey << 48 >>> 48);
      long listKey = key ^ 0x68789f9b5231L;
      long checkKey = key ^ 0x5013823275c9L;
      Object firstLinkProperty = ReflectionAccess.field(-13898144893002479L, key).get(null);
      // Reads a title through a static method that takes messageKey, a decoded string and an empty
      // Object[] for its remaining arguments; decodeString's first and third arguments choose the
      // table slot.
      Object[] args = ReflectionAccess.args(messageKey, decodeString(1866698940 - (char) -19808, -1866698940 - -(char) -8278, (int) key), new Object[0]);
      Method method = ReflectionAccess.method(-194405741481883799L, key);
      String firstTitle;
      try {
        firstTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // LinkAction takes the linkKey parts split around its other arguments: the int first, the
      // short second and the char last, with the title, icon and link text in between.
      args = ReflectionAccess.args(propertyKeyHigh, firstLinkProperty,
              new LinkAction(linkKeyHigh, (short) linkKeyMid, firstTitle, AllIcons.Ide.External_link_arrow,
                      decodeString(1866698940 - (char) -19809, -1866698940 - -(char) -2955, (int) key), (char) linkKeyLow),
              (short) propertyKeyMid, (char) propertyKeyLow);
      // Each entry write in this method resolves this same method id and passes it a static field
      // object and a value, between the propertyKey high part and the mid and low parts.
      method = ReflectionAccess.method(-136887318236116023L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writes false right after the first link so that the flag starts cleared; the check further
      // down may set it to true.
      args = ReflectionAccess.args(propertyKeyHigh, ReflectionAccess.field(-13804418255996993L, key).get(null), Boolean.valueOf(false), (short) propertyKeyMid, (char) propertyKeyLow);
      method = ReflectionAccess.method(-136887318236116023L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads an instance field of this and asks it for a collection using listKey; this sequence
      // runs again below for the third link's text.
      Object bundleSource = ReflectionAccess.field(-118827729300305580L, key).get(this);
      args = ReflectionAccess.args(listKey);
      method = ReflectionAccess.method(-17717303699283265L, key);
      Object bundles;
      try {
        bundles = method.invoke(bundleSource, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(bundles);
      method = ReflectionAccess.method(-108536066740469830L, key);
      Object bundleStream;
      try {
        bundleStream = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Maps each bundle to its link text; the next call's result, cast to String, becomes the
      // second link's text.
      args = ReflectionAccess.args((Function<MessageBundle, String>) MessageBundle::getLinkText);
      method = ReflectionAccess.method(-108469849335982861L, key);
      Object linkTexts;
      try {
        linkTexts = method.invoke(bundleStream, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args("");
      method = ReflectionAccess.method(-54853278172543397L, key);
      Object joinedLinkTexts;
      try {
        joinedLinkTexts = method.invoke(linkTexts, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String secondLinkText = (String) joinedLinkTexts;
      Object secondLinkProperty = ReflectionAccess.field(-17607088049572664L, key).get(null);
      // Same message lookup as the first title, with a different table slot.
      args = ReflectionAccess.args(messageKey, decodeString(1866698940 - (char) -19810, 1866698940 - (char) -15089, (int) key), new Object[0]);
      method = ReflectionAccess.method(-194405741481883799L, key);
      String secondTitle;
      try {
        secondTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(propertyKeyHigh, secondLinkProperty,
              new LinkAction(linkKeyHigh, (short) linkKeyMid, secondTitle, AllIcons.Ide.External_link_arrow, secondLinkText, (char) linkKeyLow),
              (short) propertyKeyMid, (char) propertyKeyLow);
      method = ReflectionAccess.method(-136887318236116023L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This field gets false here and may get true at 245, so its final value shows whether the
      // check passed.
      args = ReflectionAccess.args(propertyKeyHigh, ReflectionAccess.field(-17570122319255629L, key).get(null), Boolean.valueOf(false), (short) propertyKeyMid, (char) propertyKeyLow);
      method = ReflectionAccess.method(-136887318236116023L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read before the writes that follow; the check further down uses this value, and a null
      // array changes that path.
      int[] flags = AccessChecker.flags();
      // Writes null to the same field that later receives the third link, so without a passing
      // check that entry stays null.
      args = ReflectionAccess.args(propertyKeyHigh, ReflectionAccess.field(-17514826643521115L, key).get(null), null, (short) propertyKeyMid, (char) propertyKeyLow);
      method = ReflectionAccess.method(-136887318236116023L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A failed check ends the setup here; without flags the check is skipped.
      optionCheck:
      {
        Object enabled = flags;
        // Only a positive state leads to the reflective check; a null flags array then jumps past
        // the block, straight to the third link.
        if (state > 0) {
          if (enabled == null) {
            break optionCheck;
          }
          args = ReflectionAccess.args(checkKey);
          method = ReflectionAccess.method(-116907115678758663L, key);
          try {
            enabled = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A false result returns at once, so the flag stays false and no third link is added.
        if (!(Boolean) enabled) {
          return;
        }
        // Runs only after a passing check and sets the flag that was written as false at 211 to
        // true.
        args = ReflectionAccess.args(propertyKeyHigh, ReflectionAccess.field(-17570122319255629L, key).get(null), Boolean.valueOf(true), (short) propertyKeyMid, (char) propertyKeyLow);
        method = ReflectionAccess.method(-136887318236116023L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The third link goes into the same field that was written as null at 219.
      Object thirdLinkProperty = ReflectionAccess.field(-17514826643521115L, key).get(null);
      args = ReflectionAccess.args(messageKey, decodeString(1866698940 - (char) -19811, 1866698940 - (char) -6104, (int) key), new Object[0]);
      method = ReflectionAccess.method(-194405741481883799L, key);
      String thirdTitle;
      try {
        thirdTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Captured before the bundle calls below, so these values are ready when LinkAction is
      // built.
      short s = (short) linkKeyMid;
      Icon icon = AllIcons.Ide.External_link_arrow;
      // The same field and listKey as at 159, asked again; this time each bundle maps to
      // MessageBundle::getAlternativeLinkText.
      Object otherBundleSource = ReflectionAccess.field(-118827729300305580L, key).get(this);
      args = ReflectionAccess.args(listKey);
      method = ReflectionAccess.method(-17717303699283265L, key);
      Object otherBundles;
      try {
        otherBundles = method.invoke(otherBundleSource, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(otherBundles);
      method = ReflectionAccess.method(-108536066740469830L, key);
      Object otherBundleStream;
      try {
        otherBundleStream = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args((Function<MessageBundle, String>) MessageBundle::getAlternativeLinkText);
      method = ReflectionAccess.method(-108469849335982861L, key);
      Object alternativeLinkTexts;
      try {
        alternativeLinkTexts = method.invoke(otherBundleStream, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args("");
      method = ReflectionAccess.method(-54853278172543397L, key);
      Object joinedAlternativeLinkTexts;
      try {
        joinedAlternativeLinkTexts = method.invoke(alternativeLinkTexts, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike the first two links, this one gets its text from the alternative link texts.
      args = ReflectionAccess.args(propertyKeyHigh, thirdLinkProperty,
              new LinkAction(linkKeyHigh, s, thirdTitle, icon, (String) joinedAlternativeLinkTexts, (char) linkKeyLow),
              (short) propertyKeyMid, (char) propertyKeyLow);
      method = ReflectionAccess.method(-136887318236116023L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * The order is fixed: read a flag and pick a List, pass a second flag to a state holder, write a
   * status entry, then send the request and register its callback while holding the host's
   * monitor.
   */
  @Override
  public void start() {
    try {
      // A fixed key, so every key derived in start() is the same on every call.
      long key = 39803263250632L;
      long flagKey = key ^ 0x340b0d305a18L;
      long propertyKey = key ^ 0x36d3ebd8014cL;
      int propertyKeyHigh = (int)(propertyKey >>> 32);
      int propertyKeyMid = (int)(propertyKey << 32 >>> 48);
      int propertyKeyLow = (int)(propertyKey << 48 >>> 48);
      long requestKey = key ^ 0x3506e30ca8f8L;
      // The same method id is used at 348 with another static field; both calls return a Boolean
      // that is unboxed directly.
      Object[] args = ReflectionAccess.args(ReflectionAccess.field(-923238858074997922L, key).get(null), flagKey);
      Method method = ReflectionAccess.method(-970694038408520570L, key);
      Object flagSet;
      try {
        flagSet = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List urlsToShow;
      // A true flag builds the List from a decoded string argument; otherwise a different static
      // method with no arguments supplies it.
      if ((Boolean) flagSet) {
        args = ReflectionAccess.args(decodeString(1801295010 + 15959, 1801295010 - 2578, (int) key));
        method = ReflectionAccess.method(-968852879293486140L, key);
        try {
          urlsToShow = (List) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        args = ReflectionAccess.noArgs();
        method = ReflectionAccess.method(-1050579300435294021L, key);
        try {
          urlsToShow = (List) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reads an instance field first, then passes it the unboxed second flag as its only
      // argument.
      Object stateHolder = ReflectionAccess.field(-927415633254926700L, key).get(this);
      args = ReflectionAccess.args(ReflectionAccess.field(-927565862957798574L, key).get(null), flagKey);
      method = ReflectionAccess.method(-970694038408520570L, key);
      Object flag;
      try {
        flag = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args((Boolean) flag);
      method = ReflectionAccess.method(-1027811537028534532L, key);
      try {
        method.invoke(stateHolder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Stores the value from a no-argument static call under this status field, with propertyKey
      // split around both.
      Object statusProperty = ReflectionAccess.field(-961553712145687192L, key).get(null);
      args = ReflectionAccess.noArgs();
      method = ReflectionAccess.method(-959107811977834590L, key);
      Object status;
      try {
        status = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(propertyKeyHigh, statusProperty, status, (short) propertyKeyMid, (char) propertyKeyLow);
      method = ReflectionAccess.method(-938817558539614424L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The monitor is the ServiceHost held in a field of this; the request is created and its
      // callback registered while the monitor is held, so other code locking the same host cannot
      // run in between.
      synchronized ((ServiceHost) ReflectionAccess.field(-956771802958674507L, key).get(this)) {
        Object frontend = ReflectionAccess.field(-927365675112312799L, key).get(this);
        // Hands requestKey and the List chosen above to the frontend object; the call's result is
        // the object that receives the callback.
        args = ReflectionAccess.args(requestKey, urlsToShow);
        method = ReflectionAccess.method(-927304330002384656L, key);
        Object request;
        try {
          request = method.invoke(frontend, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Runs when the request completes. The labeled blocks pick one of three paths: no error
        // writes several values and returns; an error writes a result built from null and then the
        // error; a null check array writes only the error.
        BiConsumer<ExecutionState, Throwable> callback = (executionState, executionError) -> {
          try {
            // The callback uses its own fixed key, separate from start's key, so its derived keys
            // are constants too.
            long callbackKey = 128960011413331L;
            long readyKey = callbackKey ^ 0x7be183de0021L;
            long optionKey = callbackKey ^ 0x3e6a3ce32582L;
            long resultKey = callbackKey ^ 0x67a9572e56d7L;
            int resultKeyHigh = (int)(resultKey >>> 32);
            int resultKeyMid = (int)(resultKey << 32 >>> 48);
            int resultKeyLow = (int)(resultKey << 48 >>> 48);
            long clearKey = callbackKey ^ 0x4d2462b57983L;
            int clearKeyHigh = (int)(clearKey >>> 32);
            int clearKeyMid = (int)(clearKey << 32 >>> 48);
            int clearKeyLow = (int)(clearKey << 48 >>> 48);
            long errorKey = callbackKey ^ 0x3c2ce2d4c088L;
            // Read each time the callback runs, not when start() ran.
            int[] checkFlags = AccessChecker.flags();
            Object[] callArgs;
            Method call;
            showError:
            {
              failedResult:
              {
                // Jumping past showError skips every result write and goes straight to the error
                // write after the block.
                if (checkFlags == null) {
                  break showError;
                }
                // Jumping past failedResult skips the success calls and goes to the null-based
                // result write, which is then followed by the error write.
                if (executionError != null) {
                  break failedResult;
                }
                // Success path: a static call with readyKey, a call on this with a static field
                // and optionKey, then the execution state is converted and written as the result.
                callArgs = ReflectionAccess.args(readyKey);
                call = ReflectionAccess.method(-6577115494570731712L, callbackKey);
                try {
                  call.invoke(null, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                callArgs = ReflectionAccess.args(ReflectionAccess.field(-6544007410901324384L, callbackKey).get(null), optionKey);
                call = ReflectionAccess.method(-6545482131539043947L, callbackKey);
                try {
                  call.invoke(this, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object resultProperty = ReflectionAccess.field(-6540195857102320909L, callbackKey).get(null);
                callArgs = ReflectionAccess.args(executionState);
                call = ReflectionAccess.method(-6547536570703475672L, callbackKey);
                Object resultValue;
                try {
                  resultValue = call.invoke(null, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                callArgs = ReflectionAccess.args(resultKeyHigh, resultProperty, resultValue, (short) resultKeyMid, (char) resultKeyLow);
                call = ReflectionAccess.method(-6529103330047782733L, callbackKey);
                try {
                  call.invoke(this, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // On success the error field is written as null through a call that takes
                // clearKey, split, after its two other arguments.
                callArgs = ReflectionAccess.args(ReflectionAccess.field(-6546984349053435617L, callbackKey).get(null), null, clearKeyHigh, (short) clearKeyMid, (char) clearKeyLow);
                call = ReflectionAccess.method(-6545908379880297588L, callbackKey);
                try {
                  call.invoke(this, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                callArgs = ReflectionAccess.args(resultKeyHigh, ReflectionAccess.field(-6544636292051930204L, callbackKey).get(null), Boolean.valueOf(true), (short) resultKeyMid, (char) resultKeyLow);
                call = ReflectionAccess.method(-6529103330047782733L, callbackKey);
                try {
                  call.invoke(this, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (checkFlags == null) {
                  break failedResult;
                }
                // Ends the success path here, so no error text is written after a success.
                return;
              }
              // On failure the result comes from the same conversion used on success, applied to
              // null rather than to the execution state.
              Object resultProperty = ReflectionAccess.field(-6540195857102320909L, callbackKey).get(null);
              callArgs = ReflectionAccess.args((Object) null);
              call = ReflectionAccess.method(-6547536570703475672L, callbackKey);
              Object resultValue;
              try {
                resultValue = call.invoke(null, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              callArgs = ReflectionAccess.args(resultKeyHigh, resultProperty, resultValue, (short) resultKeyMid, (char) resultKeyLow);
              call = ReflectionAccess.method(-6529103330047782733L, callbackKey);
              try {
                call.invoke(this, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Builds the error text from errorKey and executionError; on the null-check path
            // executionError may itself be null.
            Object errorProperty = ReflectionAccess.field(-6546984349053435617L, callbackKey).get(null);
            callArgs = ReflectionAccess.args(errorKey, executionError);
            call = ReflectionAccess.method(-6545508027825188543L, callbackKey);
            Object errorText;
            try {
              errorText = call.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            callArgs = ReflectionAccess.args(resultKeyHigh, errorProperty, errorText, (short) resultKeyMid, (char) resultKeyLow);
            call = ReflectionAccess.method(-6529103330047782733L, callbackKey);
            try {
              call.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable th) {
            throw rethrow(th);
          }
        };
        // Registers the callback on the request, together with an instance field of this passed as
        // the second argument.
        args = ReflectionAccess.args(callback, ReflectionAccess.field(-927195242040281139L, key).get(this));
        method = ReflectionAccess.method(-958936458433876339L, key);
        try {
          method.invoke(request, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  // Decodes the table entry selected by key and start and caches the result.
  private static String decodeString(int key, int message, int start) {
    // Local copies of both static arrays; only the cache array changes, one slot at a time.
    final String[] encoded = encodedStrings;
    final String[] decoded = decodedStrings;
    // The low 16 bits of key ^ start ^ 0x2235 pick the slot; the tables hold 16 entries, so the
    // result must fall between 0 and 15. For example, if key ^ start ^ 0x2235 is 0x10003, the slot
    // is 3.
    int indexFinal = (key ^ start ^ 0x2235) & 0xFFFF;
    // Each slot is decoded only once; later calls return the cached string, and two threads that
    // decode the same slot at once produce equal results.
    if (decoded[indexFinal] == null) {
      final char[] binary = encoded[indexFinal].toCharArray();
      final int binaryLength = binary.length;
      // The low byte of the entry's first character picks a mask between 0 and 255, and that mask
      // is applied to both running seeds below; the parameter key is reused to hold it.
      switch (binary[0] & 0xFF) {
        case 0: key = 4; break;
        case 1: key = 80; break;
        case 2: key = 236; break;
        case 3: key = 144; break;
        case 4: key = 65; break;
        case 5: key = 140; break;
        case 6: key = 244; break;
        case 7: key = 142; break;
        case 8: key = 24; break;
        case 9: key = 226; break;
        case 10: key = 81; break;
        case 11: key = 47; break;
        case 12: key = 49; break;
        case 13: key = 17; break;
        case 14: key = 122; break;
        case 15: key = 210; break;
        case 16: key = 184; break;
        case 17: key = 39; break;
        case 18: key = 185; break;
        case 19: key = 208; break;
        case 20: key = 123; break;
        case 21: key = 31; break;
        case 22: key = 69; break;
        case 23: key = 193; break;
        case 24: key = 46; break;
        case 25: key = 234; break;
        case 26: key = 113; break;
        case 27: key = 167; break;
        case 28: key = 104; break;
        case 29: key = 98; break;
        case 30: key = 92; break;
        case 31: key = 174; break;
        case 32: key = 66; break;
        case 33: key = 127; break;
        case 34: key = 26; break;
        case 35: key = 180; break;
        case 36: key = 88; break;
        case 37: key = 132; break;
        case 38: key = 1; break;
        case 39: key = 154; break;
        case 40: key = 12; break;
        case 41: key = 237; break;
        case 42: key = 42; break;
        case 43: key = 228; break;
        case 44: key = 235; break;
        case 45: key = 176; break;
        case 46: key = 241; break;
        case 47: key = 103; break;
        case 48: key = 87; break;
        case 49: key = 223; break;
        case 50: key = 188; break;
        case 51: key = 55; break;
        case 52: key = 192; break;
        case 53: key = 191; break;
        case 54: key = 73; break;
        case 55: key = 15; break;
        case 56: key = 6; break;
        case 57: key = 232; break;
        case 58: key = 41; break;
        case 59: key = 204; break;
        case 60: key = 95; break;
        case 61: key = 218; break;
        case 62: key = 158; break;
        case 63: key = 120; break;
        case 64: key = 160; break;
        case 65: key = 220; break;
        case 66: key = 133; break;
        case 67: key = 18; break;
        case 68: key = 247; break;
        case 69: key = 221; break;
        case 70: key = 106; break;
        case 71: key = 11; break;
        case 72: key = 165; break;
        case 73: key = 91; break;
        case 74: key = 156; break;
        case 75: key = 251; break;
        case 76: key = 178; break;
        case 77: key = 131; break;
        case 78: key = 121; break;
        case 79: key = 54; break;
        case 80: key = 201; break;
        case 81: key = 254; break;
        case 82: key = 5; break;
        case 83: key = 79; break;
        case 84: key = 186; break;
        case 85: key = 64; break;
        case 86: key = 170; break;
        case 87: key = 43; break;
        case 88: key = 2; break;
        case 89: key = 153; break;
        case 90: key = 139; break;
        case 91: key = 7; break;
        case 92: key = 63; break;
        case 93: key = 22; break;
        case 94: key = 150; break;
        case 95: key = 214; break;
        case 96: key = 25; break;
        case 97: key = 205; break;
        case 98: key = 93; break;
        case 99: key = 37; break;
        case 100: key = 83; break;
        case 101: key = 162; break;
        case 102: key = 60; break;
        case 103: key = 128; break;
        case 104: key = 135; break;
        case 105: key = 117; break;
        case 106: key = 0; break;
        case 107: key = 172; break;
        case 108: key = 134; break;
        case 109: key = 74; break;
        case 110: key = 90; break;
        case 111: key = 125; break;
        case 112: key = 141; break;
        case 113: key = 187; break;
        case 114: key = 58; break;
        case 115: key = 108; break;
        case 116: key = 166; break;
        case 117: key = 96; break;
        case 118: key = 209; break;
        case 119: key = 233; break;
        case 120: key = 159; break;
        case 121: key = 255; break;
        case 122: key = 34; break;
        case 123: key = 45; break;
        case 124: key = 68; break;
        case 125: key = 94; break;
        case 126: key = 21; break;
        case 127: key = 136; break;
        case 128: key = 32; break;
        case 129: key = 137; break;
        case 130: key = 147; break;
        case 131: key = 149; break;
        case 132: key = 109; break;
        case 133: key = 124; break;
        case 134: key = 110; break;
        case 135: key = 195; break;
        case 136: key = 250; break;
        case 137: key = 14; break;
        case 138: key = 84; break;
        case 139: key = 89; break;
        case 140: key = 199; break;
        case 141: key = 179; break;
        case 142: key = 157; break;
        case 143: key = 163; break;
        case 144: key = 76; break;
        case 145: key = 59; break;
        case 146: key = 126; break;
        case 147: key = 100; break;
        case 148: key = 148; break;
        case 149: key = 129; break;
        case 150: key = 118; break;
        case 151: key = 227; break;
        case 152: key = 203; break;
        case 153: key = 16; break;
        case 154: key = 38; break;
        case 155: key = 61; break;
        case 156: key = 146; break;
        case 157: key = 240; break;
        case 158: key = 216; break;
        case 159: key = 82; break;
        case 160: key = 78; break;
        case 161: key = 62; break;
        case 162: key = 107; break;
        case 163: key = 183; break;
        case 164: key = 197; break;
        case 165: key = 252; break;
        case 166: key = 28; break;
        case 167: key = 102; break;
        case 168: key = 206; break;
        case 169: key = 248; break;
        case 170: key = 9; break;
        case 171: key = 145; break;
        case 172: key = 29; break;
        case 173: key = 219; break;
        case 174: key = 152; break;
        case 175: key = 239; break;
        case 176: key = 222; break;
        case 177: key = 177; break;
        case 178: key = 194; break;
        case 179: key = 225; break;
        case 180: key = 181; break;
        case 181: key = 189; break;
        case 182: key = 27; break;
        case 183: key = 20; break;
        case 184: key = 151; break;
        case 185: key = 249; break;
        case 186: key = 171; break;
        case 187: key = 243; break;
        case 188: key = 57; break;
        case 189: key = 198; break;
        case 190: key = 30; break;
        case 191: key = 36; break;
        case 192: key = 196; break;
        case 193: key = 190; break;
        case 194: key = 242; break;
        case 195: key = 71; break;
        case 196: key = 97; break;
        case 197: key = 207; break;
        case 198: key = 229; break;
        case 199: key = 48; break;
        case 200: key = 10; break;
        case 201: key = 86; break;
        case 202: key = 213; break;
        case 203: key = 130; break;
        case 204: key = 238; break;
        case 205: key = 246; break;
        case 206: key = 200; break;
        case 207: key = 231; break;
        case 208: key = 224; break;
        case 209: key = 119; break;
        case 210: key = 173; break;
        case 211: key = 70; break;
        case 212: key = 112; break;
        case 213: key = 3; break;
        case 214: key = 51; break;
        case 215: key = 164; break;
        case 216: key = 23; break;
        case 217: key = 155; break;
        case 218: key = 169; break;
        case 219: key = 175; break;
        case 220: key = 202; break;
        case 221: key = 138; break;
        case 222: key = 230; break;
        case 223: key = 114; break;
        case 224: key = 33; break;
        case 225: key = 67; break;
        case 226: key = 215; break;
        case 227: key = 53; break;
        case 228: key = 50; break;
        case 229: key = 13; break;
        case 230: key = 52; break;
        case 231: key = 217; break;
        case 232: key = 182; break;
        case 233: key = 245; break;
        case 234: key = 111; break;
        case 235: key = 40; break;
        case 236: key = 44; break;
        case 237: key = 35; break;
        case 238: key = 115; break;
        case 239: key = 116; break;
        case 240: key = 212; break;
        case 241: key = 75; break;
        case 242: key = 143; break;
        case 243: key = 253; break;
        case 244: key = 85; break;
        case 245: key = 99; break;
        case 246: key = 77; break;
        case 247: key = 161; break;
        case 248: key = 101; break;
        case 249: key = 56; break;
        case 250: key = 168; break;
        case 251: key = 211; break;
        case 252: key = 8; break;
        case 253: key = 105; break;
        case 254: key = 19; break;
        default: key = 72; break;
      }
      int mask1 = key;
      // The message and start arguments supply two seeds: the low byte for even positions and the
      // second byte for odd positions.
      key = message ^ start;
      message = 0xFF & key;
      key = ((key & 0xFFFF) >>> 8);
      // Subtraction wraps to a value from 0 to 255: a byte of 5 with a mask of 10 gives -5, which
      // becomes 251.
      message -= mask1;
      if (message < 0) {
        message += 256;
      }
      key -= mask1;
      if (key < 0) {
        key += 256;
      }
      // Positions alternate between the two seeds. After each character is XORed, its seed becomes
      // the low byte of the decoded character XOR (seed >>> 3 | seed << 5), so every character
      // depends on the ones decoded before it at the same parity.
      for (int index = 0; index < binaryLength; index++) {
        if (0 == index % 2) {
          binary[index] ^= message;
          message = 0xFF & (binary[index] ^ ((message >>> 3) | (message << 5)));
        } else {
          binary[index] ^= key;
          key = 0xFF & (binary[index] ^ ((key >>> 3) | (key << 5)));
        }
      }
      // Interned before caching, so repeated calls return the same instance.
      decoded[indexFinal] = new String(binary).intern();
    }
    return decoded[indexFinal];
  }

  // Rethrows any throwable without having to declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The unchecked cast to T compiles, so the original throwable is rethrown as it is. The method
    // never returns normally; its RuntimeException return type only lets callers write throw
    // rethrow(th).
    throw (T) throwable;
  }
}
