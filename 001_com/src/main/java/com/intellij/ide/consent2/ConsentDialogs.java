/*
 * Shows consent and feedback dialogs and runs consent requests, sending almost every step through
 * a Method or Field that ReflectionAccess looks up from a numeric id together with a per-call key.
 * Public entry points derive a key from their call-site id, either by XOR with a fixed constant or
 * by splitting or rejoining it as int, short and char parts, and pass it on with their other
 * arguments. The argument lists passed on match the parameter lists of the private builders below;
 * the builders end in a configured DialogWrapper, which is shown after the splash is hidden. The
 * asynchronous paths return a CompletableFuture, and one of them posts its work to the Swing event
 * dispatch thread. Null required strings lead to an index-coded check, dialog text comes from a
 * lazily decoded string table built in the static initializer, and each reflected failure is
 * unwrapped and rethrown unchanged.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.consent.ConsentRecord;
import com.intellij.ide.remote.Channel;
import com.intellij.ide.remote.ConsentContext;
import com.intellij.ide.remote.ConsentRequest;
import com.intellij.ide.remote.ConsentResult;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members and keeps no mutable state apart from the decoded-string cache, so its
 * methods can be called in any order once the class has been initialised.
 */
public final class ConsentDialogs {

  /**
   * Checks consentText and then makes a single reflected static call, passing the context, a value
   * read from a reflected static field, the text and a derived key. That argument order matches
   * the parameter list of showDialog, so any result depends on the method the id resolves to.
   */
  public static void runAction(ConsentContext consentContext, @NotNull @NlsSafe long callSiteId, @NotNull @NlsSafe String consentText) {
    try {
      // XOR with a fixed constant is its own inverse, so the same call-site id always yields the
      // same dialog key, and distinct ids yield distinct keys.
      long dialogKey = callSiteId ^ 0x26055426db4bL;
      // A null text never reaches the main call directly: it first goes to a reflected static call
      // with the single int 0, which matches the parameter of throwIllegalArgument, where index 0
      // takes the default message branches.
      if (consentText == null) {
        Object[] checkArgs = ReflectionAccess.arguments(0);
        Method checkMethod = ReflectionAccess.method(-8993122822157392712L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          // Method.invoke wraps whatever the target throws in InvocationTargetException;
          // rethrowing the target exception lets callers see the original exception type instead
          // of the reflection wrapper.
          throw e.getTargetException();
        }
      }
      // The static field is read with get(null), so it must be a static field; any reflective
      // access error surfaces through the outer catch and rethrow.
      Object[] args = ReflectionAccess.arguments(consentContext,
        ReflectionAccess.field(-8993365054961350313L, callSiteId).get(null), consentText, dialogKey);
      Method method = ReflectionAccess.method(-8993311210288112180L, callSiteId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // rethrow never returns normally; the throw keyword is only there so the compiler treats the
      // statement as ending the method.
      throw rethrow(t);
    }
  }

  /**
   * Looks up a Consent through a reflected call and, for a positive call-site id, builds a dialog
   * from it and shows it after hiding the splash. A missing Consent ends the method quietly
   * without showing anything, so callers cannot tell a skipped dialog from a dismissed one.
   */
  public static void showConsentDialog(@NotNull @NlsSafe long callSiteId, @NotNull @NlsSafe String consentText) {
    try {
      long consentKey = callSiteId ^ 0x45ffd88a82d8L;
      // The split keeps bits 63–32 in keyHigh, bits 31–16 in keyMiddle and bits 15–0 in keyLow.
      // For example, 0x00001234ABCDEF01 gives keyHigh 0x1234, keyMiddle 0xABCD and keyLow 0xEF01;
      // keyMiddle becomes a negative short when cast, which the rejoining code masks back off.
      long dialogKey = callSiteId ^ 0x23da93e34556L;
      // The dialog key is passed on split into three parts.
      int keyHigh = (int)(dialogKey >>> 32); int keyMiddle = (int)(dialogKey << 32 >>> 48); int keyLow = (int)(dialogKey << 48 >>> 48);
      // Index 1 goes to the same int-argument check as in runAction, which lets the resulting
      // message name this method's text argument.
      if (consentText == null) {
        Object[] checkArgs = ReflectionAccess.arguments(1);
        Method checkMethod = ReflectionAccess.method(4632555874264770496L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The single long argument matches the parameter of getEapConsent, whose result is cast to
      // Consent here.
      Object[] consentArgs = ReflectionAccess.arguments(consentKey);
      Method consentMethod = ReflectionAccess.method(4631965796478388197L, callSiteId);
      Consent consent;
      try {
        consent = (Consent) consentMethod.invoke(null, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current = consent;
      // Only a positive call-site id enters the dialog-building branch; for such ids a null
      // Consent ends the method right away.
      if (callSiteId > 0L) {
        if (current == null) return;
        // The argument order (int, String, Consent, short, char) matches createPrivacyDialog's
        // parameters; the key travels as three parts and is rejoined on the far side.
        Object[] dialogArgs = ReflectionAccess.arguments(keyHigh, consentText, consent, (short)keyMiddle, (char)keyLow);
        Method dialogMethod = ReflectionAccess.method(4632059676133709772L, callSiteId);
        try {
          current = dialogMethod.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) current;
      // The splash is hidden before show() so that it is already gone when the dialog appears.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Fetches a label through a reflected no-argument call and passes it, with the context, handler
   * and a derived key, to a second reflected call. That order (context, handler, label, key)
   * matches showDialog's parameter list.
   */
  public static void runWithData(ConsentContext consentContext, long callSiteId, ConsentHandler consentHandler) {
    try {
      long dialogKey = callSiteId ^ 0x51f76cb2c3c0L;
      // The label call takes no arguments, so the returned value depends only on the method the id
      // resolves to and not on anything passed in here.
      Object[] labelArgs = ReflectionAccess.noArguments();
      Method labelMethod = ReflectionAccess.method(-7226912484703203762L, callSiteId);
      Object label;
      try {
        label = labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label fetched above fills the String slot, so this path never reaches the null-text
      // check on its own input unless the label call returned null.
      Object[] args = ReflectionAccess.arguments(consentContext, consentHandler, label, dialogKey);
      Method method = ReflectionAccess.method(-7225426469535021753L, callSiteId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks consentText, builds a DialogWrapper through one reflected call, hides the splash and
   * shows the dialog. The four arguments are reordered to (context, handler, key, text), which
   * matches createDialog's parameter list.
   */
  public static void showDialog(ConsentContext consentContext, ConsentHandler consentHandler, @NotNull @NlsSafe String consentText, long callSiteId) {
    try {
      long dialogKey = callSiteId ^ 0x27be149e19afL;
      if (consentText == null) {
        Object[] checkArgs = ReflectionAccess.arguments(2);
        Method checkMethod = ReflectionAccess.method(6375166834865307635L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The derived key goes third here even though callSiteId arrives last, because the called
      // builder expects the key before the label.
      Object[] args = ReflectionAccess.arguments(consentContext, consentHandler, dialogKey, consentText);
      Method method = ReflectionAccess.method(6373765130558729959L, callSiteId);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same order as showConsentDialog: the splash goes first, then the dialog is shown.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Receives the call-site id split into three parts, rejoins it, fetches a label by a no-argument
   * reflected call and forwards everything to one more reflected call whose argument list matches
   * showFeedbackDialog's.
   */
  public static void performFeedback(int keyHigh, ConsentModel consentModel, @Nullable short keyMiddle, boolean anonymize, char keyLow, @Nullable String context) {
    try {
      // Reassembles the call-site key from its three parts.
      long callSiteId = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The XOR constant differs from the one in every other method, so each method derives its
      // own key from the same rejoined id.
      long feedbackKey = callSiteId ^ 0x71462d6ab26fL;
      // The label is fetched here, not passed in by the caller, and ends up as the last,
      // panel-label argument of the next call.
      Object[] labelArgs = ReflectionAccess.noArguments();
      Method labelMethod = ReflectionAccess.method(1588886299297612790L, callSiteId);
      Object label;
      try {
        label = labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The order (long, ConsentModel, boolean, String, String) matches
      // showFeedbackDialog(callSiteId, consentModel, anonymize, context, panelLabel).
      Object[] args = ReflectionAccess.arguments(feedbackKey, consentModel, anonymize, context, label);
      Method method = ReflectionAccess.method(1586290066370187152L, callSiteId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds the outer dialog through a reflected call, then makes a reflected instance call on
   * consentModel with the anonymize flag and context, and finally shows the dialog. Two separate
   * keys are derived from the same id, one for the dialog builder and one for the model call.
   */
  public static void showFeedbackDialog(long callSiteId, ConsentModel consentModel, @Nullable boolean anonymize, @Nullable @NotNull @NlsSafe String context, @NotNull @NlsSafe String panelLabel) {
    try {
      long dialogKey = callSiteId ^ 0x29545c477641L;
      // A second key from the same id, with its own constant, so the model call gets a value
      // different from the dialog key.
      long modelKey = callSiteId ^ 0x549d54683e72L;
      if (panelLabel == null) {
        Object[] checkArgs = ReflectionAccess.arguments(3);
        Method checkMethod = ReflectionAccess.method(-6598329748960082972L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The argument order (long, ConsentModel, static field value, String) matches
      // createFeedbackDialog's parameters, where the field value fills the ConsentHandler slot.
      Object[] dialogArgs = ReflectionAccess.arguments(dialogKey, consentModel,
        ReflectionAccess.field(-6598468219065634169L, callSiteId).get(null), panelLabel);
      Method dialogMethod = ReflectionAccess.method(-6598229583663810096L, callSiteId);
      DialogWrapper outerDialog;
      try {
        outerDialog = (DialogWrapper) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The model call runs after the dialog is created and before it is shown, so whatever it
      // sets on the model is in place when the dialog becomes visible.
      Object[] modelArgs = ReflectionAccess.arguments(anonymize, context, modelKey);
      Method modelMethod = ReflectionAccess.method(-6598406263859798042L, callSiteId);
      try {
        // Unlike the other reflected calls here, this one is an instance call: consentModel is the
        // receiver, so the looked-up Method must belong to its class.
        modelMethod.invoke(consentModel, modelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // No hideSplash call precedes this show(), unlike in showConsentDialog and showDialog.
      outerDialog.show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rejoins the call-site id, obtains a Channel through a reflected instance call on
   * consentContext, and then builds a CompletableFuture from a Supplier that reads the channel's
   * result. The Supplier and the application executor are passed together, so the blocking read
   * runs on that executor rather than on the calling thread.
   */
  public static CompletableFuture submitAsync(@Nullable int keyHigh, @Nullable String consentText, short keyMiddle, char keyLow, ConsentContext consentContext, ConsentRequest consentRequest, Map context) {
    try {
      // Reverses the split used elsewhere. For keyHigh 0x1234, keyMiddle (short)0xABCD and keyLow
      // 0xEF01: 0x1234<<32 gives 0x0000123400000000; the sign-extended short shifted left 48 and
      // then right 32 gives 0x00000000ABCD0000, masking off the sign bits; the char gives 0xEF01;
      // the OR is 0x00001234ABCDEF01.
      long callSiteId = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The channel key is derived inline, and the text, request and map are passed through
      // unchanged in the order the reflected method expects.
      Object[] channelArgs = ReflectionAccess.arguments(callSiteId ^ 0x308f83dc76eL, consentText, consentRequest, context);
      Method channelMethod = ReflectionAccess.method(-2721916837285046412L, callSiteId);
      Channel channel;
      try {
        // The receiver is consentContext, so the channel comes from an instance method of the
        // context object, not from a static factory.
        channel = (Channel) channelMethod.invoke(consentContext, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arguments have the shape of CompletableFuture.supplyAsync(Supplier, Executor), invoked
      // statically below; the Supplier captures the channel obtained above.
      Object[] asyncArgs = ReflectionAccess.arguments(
        (Supplier<ConsentResult>)
          () -> {
            try {
              // Inside the lambda there is no call-site id in scope, so a fixed key is used for
              // its method lookup.
              long lambdaKey = 99482074411729L;
              Object[] awaitArgs = ReflectionAccess.noArguments();
              Method awaitMethod = ReflectionAccess.method(-883561911176383903L, lambdaKey);
              Object result;
              try {
                // A no-argument call on the channel instance; its result is cast to ConsentResult
                // and becomes the value the future completes with.
                result = awaitMethod.invoke(channel, awaitArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return (ConsentResult) result;
            } catch (Throwable t) {
              throw rethrow(t);
            }
          }, AppExecutorUtil.getAppExecutorService());
      // Looked up with the outer callSiteId, while the lambda's lookup used its fixed key; the two
      // are resolved independently.
      Method asyncMethod = ReflectionAccess.method(-2791683726657708823L, callSiteId);
      try {
        return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rejoins the call-site id, checks consentText, and delegates to a reflected call with an
   * argument list matching scheduleOnEdt. sync is set to true and no parent is given, and the
   * future it returns is passed straight back to the caller.
   */
  public static CompletableFuture submitWithMap(int keyHigh, ConsentContext consentContext, @NotNull @NlsSafe ConsentRequest consentRequest, @NotNull @NlsSafe String consentText, short keyMiddle, char keyLow, Map context) {
    try {
      // The same three-part rejoining as in submitAsync; the argument order differs (int first,
      // short and char near the end), so callers must place the parts in the declared parameter
      // positions.
      long callSiteId = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long scheduleKey = callSiteId ^ 0x6dbaaa426575L;
      if (consentText == null) {
        Object[] checkArgs = ReflectionAccess.arguments(5);
        Method checkMethod = ReflectionAccess.method(4634865765949335512L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The seven arguments match scheduleOnEdt(context, request, sync, parentDialog, text, key,
      // map); null fills the parent slot because this entry point has no previous result to chain
      // from.
      Object[] args = ReflectionAccess.arguments(consentContext, consentRequest, /* sync= */ true, null, consentText, scheduleKey, context);
      Method method = ReflectionAccess.method(4635063982673954513L, callSiteId);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns a new, still incomplete CompletableFuture right away and does the dialog work later on
   * the Swing event dispatch thread. The posted Runnable builds a ReflectiveSessionProxy,
   * registers a FutureConsentListener that holds the future, and then makes the show call, so the
   * future completes only through that listener.
   */
  private static CompletableFuture scheduleOnEdt(ConsentContext consentContext, ConsentRequest consentRequest, boolean sync, @Nullable String parentDialog, @NotNull @NlsSafe String consentText, long callSiteId, Map context) {
    try {
      // The text check runs only for a positive key; a zero or negative key skips it even when
      // consentText is null.
      if (callSiteId > 0L && consentText == null) {
        Object[] checkArgs = ReflectionAccess.arguments(6);
        Method checkMethod = ReflectionAccess.method(2677166095303246509L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Created raw and empty; nothing in this method completes it, and the reference is handed to
      // the listener inside the Runnable.
      CompletableFuture future = new CompletableFuture();
      // The lambda captures the method's parameters and the future; it runs after this method has
      // returned, so an exception thrown inside it propagates on the event dispatch thread, not to
      // the caller.
      Runnable dispatch = () -> {
        try {
          long lambdaKey = 46893409404322L;
          // Three keys are derived from the fixed lambda key; the register key is then split into
          // three parts, the same way showConsentDialog splits its key.
          long listenerKey = lambdaKey ^ 0x492a02b68bc1L;
          long registerKey = lambdaKey ^ 0x71a22fba28ecL;
          int keyHigh = (int)(registerKey >>> 32); int keyMiddle = (int)(registerKey << 32 >>> 48); int keyLow = (int)(registerKey << 48 >>> 48);
          long showKey = lambdaKey ^ 0xbcaaa7623d9L;
          // One proxy per run wraps the context and request, and the same proxy is used both to
          // register the listener and as an argument to the show call.
          ReflectiveSessionProxy proxy = new ReflectiveSessionProxy(consentContext, consentRequest);
          // The split key parts are interleaved with the listener (int, short, listener, char), an
          // order fixed by the reflected method's parameters.
          Object[] registerArgs = ReflectionAccess.arguments(keyHigh, (short)keyMiddle, new FutureConsentListener(listenerKey, future), (char)keyLow);
          Method registerMethod = ReflectionAccess.method(-8667871911070195572L, lambdaKey);
          try {
            // Registration comes before the show call, so the listener is already attached to the
            // proxy when the show call runs.
            registerMethod.invoke(proxy, registerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The proxy, the sync flag, the parent value and the text are passed on unchanged, with
          // the derived show key first.
          Object[] showArgs = ReflectionAccess.arguments(showKey, proxy, sync, parentDialog, consentText);
          Method showMethod = ReflectionAccess.method(-8667783426865799642L, lambdaKey);
          try {
            showMethod.invoke(null, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
      // invokeLater queues the Runnable and returns at once; the dialog is never created on the
      // calling thread.
      SwingUtilities.invokeLater(dispatch);
      // Callers receive the future before the Runnable has run, so they must wait on it or attach
      // callbacks to get the result.
      return future;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads the version name from the shadow ApplicationInfoImpl instance and returns it unchanged,
   * with no caching.
   */
  @NlsSafe private static String getAppVersion() {
    String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
    return versionName;
  }

  /**
   * Decides from a ConsentResult whether consent is still needed: a missing result, a missing
   * record or a missing value counts as needed, otherwise a reflected check on the result, given a
   * derived key, answers. The steps that fetch the record and its value depend on the current
   * state being non-null and on the call-site id being positive.
   */
  private static boolean isConsentNeeded(long callSiteId, ConsentResult result) {
    try {
      // The key is derived before any checks, but it is only used by the final check call.
      long checkKey = callSiteId ^ 0x10ef743fa013L;
      String state = ConnectionStatus.currentState();
      Object current = result;
      // With a non-null state, a null result short-circuits to true; otherwise the record is read
      // from the result through a no-argument call.
      if (state != null) {
        if (current == null) {
          return true;
        }
        Object[] recordArgs = ReflectionAccess.noArguments();
        Method recordMethod = ReflectionAccess.method(-4422582802900004190L, callSiteId);
        try {
          // The fetched value replaces the result in current, so the later steps see the record,
          // not the result itself.
          current = recordMethod.invoke(result, recordArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For a positive id, the record-and-value steps run; for a zero or negative id, current goes
      // straight to the String cast below.
      if (callSiteId > 0L) {
        if (state != null) {
          if (current == null) {
            return true;
          }
          // The same record lookup as above, made again on the result with the same id; current is
          // overwritten with the fresh value.
          Object[] recordArgs = ReflectionAccess.noArguments();
          Method recordMethod = ReflectionAccess.method(-4422582802900004190L, callSiteId);
          try {
            current = recordMethod.invoke(result, recordArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The cast requires the record call to have returned a ConsentRecord or null; a null
        // record leads to a null value read below only if the value call accepts it.
        ConsentRecord record = (ConsentRecord) current;
        Object[] valueArgs = ReflectionAccess.noArguments();
        Method valueMethod = ReflectionAccess.method(-4532289153041479868L, callSiteId);
        try {
          // A no-argument call on the record supplies the String tested next.
          current = valueMethod.invoke(record, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String value = (String) current;
      // A null value counts as consent still needed, so the reflected check is skipped.
      if (value == null) {
        return true;
      }
      // Only with a non-null value does the decision pass to an instance call on the result
      // itself, given the derived key.
      Object[] checkArgs = ReflectionAccess.arguments(checkKey);
      Method checkMethod = ReflectionAccess.method(-4422610304673828960L, callSiteId);
      Object checked;
      try {
        checked = checkMethod.invoke(result, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unboxing needs a non-null Boolean from the check call; the boolean is returned as the
      // final answer.
      boolean needed = (Boolean) checked;
      return needed;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Gets the consents that match the EAP feedback condition from ConsentOptions, iterates over
   * them through reflected calls and returns the first one, or null when there is none. Only the
   * first element is ever read, and the hasNext test depends on a non-negative id and a non-null
   * state.
   */
  static @Nullable Consent getEapConsent(long callSiteId) {
    try {
      String state = ConnectionStatus.currentState();
      // getFirst() takes the first part of what getConsents returns, which is then treated as a
      // List of consents.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] iteratorArgs = ReflectionAccess.noArguments();
      Method iteratorMethod = ReflectionAccess.method(-4480546142987617342L, callSiteId);
      Iterator iterator;
      try {
        // The iterator is obtained by a reflected no-argument call on the list rather than by
        // calling iterator() directly.
        iterator = (Iterator) iteratorMethod.invoke(consents, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current = iterator;
      // The labelled block lets the state check leave early with break, skipping the hasNext and
      // next calls.
      found: {
        if (callSiteId >= 0L) {
          if (state == null) {
            break found;
          }
          Object[] hasNextArgs = ReflectionAccess.noArguments();
          Method hasNextMethod = ReflectionAccess.method(-4480325976849076232L, callSiteId);
          try {
            current = hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean hasNext = (Boolean) current;
        // An empty list gives null, and getEapConsent's callers treat null as "no consent to
        // show".
        if (!hasNext) return null;
        Object[] nextArgs = ReflectionAccess.noArguments();
        Method nextMethod = ReflectionAccess.method(-4480694058086211717L, callSiteId);
        try {
          // next() is called once, so any further elements are ignored.
          current = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (Consent) current;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks the label, wraps the context and a request read from a static field in a new
   * ReflectiveSessionProxy, and builds the dialog through one reflected static call whose result
   * is returned as a DialogWrapper.
   */
  private static DialogWrapper createDialog(ConsentContext consentContext, ConsentHandler consentHandler, @NotNull @NlsSafe long callSiteId, @NotNull @NlsSafe String label) {
    try {
      long dialogKey = callSiteId ^ 0x2c92457193f9L;
      if (label == null) {
        Object[] checkArgs = ReflectionAccess.arguments(7);
        Method checkMethod = ReflectionAccess.method(4743983430501492316L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The request comes from a reflected static field cast to ConsentRequest, not from the
      // caller; the handler and label are passed through unchanged.
      Object[] args = ReflectionAccess.arguments(dialogKey,
        new ReflectiveSessionProxy(consentContext, (ConsentRequest) ReflectionAccess.field(4803006549120885051L, callSiteId).get(null)), consentHandler, label);
      Method method = ReflectionAccess.method(4744090175381462120L, callSiteId);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks the panel label when the state is non-null and passes the label, a derived key and a
   * Supplier that creates an EapConsentDialog to a reflected call whose argument list matches
   * decorateDialog's.
   */
  private static DialogWrapper createFeedbackDialog(long callSiteId, ConsentModel consentModel, @NotNull @NlsSafe ConsentHandler consentHandler, @NotNull @NlsSafe String panelLabel) {
    try {
      long decorateKey = callSiteId ^ 0x1b7260012e2fL;
      String state = ConnectionStatus.currentState();
      // Both conditions must hold: with a null state, a null label passes this check unnoticed.
      if (state != null && panelLabel == null) {
        Object[] checkArgs = ReflectionAccess.arguments(8);
        Method checkMethod = ReflectionAccess.method(-3301367938815035995L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The Supplier defers creating the dialog until the decorating call invokes it; its key is a
      // fixed value formed by XOR of two literals, not derived from callSiteId.
      Object[] args = ReflectionAccess.arguments(panelLabel, decorateKey,
        (Supplier<DialogWrapper>) () -> new EapConsentDialog(0x5371c2d1ddc7L ^ 0x41c69bb6905cL, consentModel, consentHandler, panelLabel));
      Method method = ReflectionAccess.method(-3304955836308876035L, callSiteId);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rejoins the split call-site id, checks the text when the state is non-null, and hands a
   * Supplier that creates a ConsentDialog for the given Consent to the decorating call.
   */
  private static DialogWrapper createPrivacyDialog(@NotNull @NlsSafe int keyHigh, @NotNull @NlsSafe String consentText, Consent consent, short keyMiddle, char keyLow) {
    try {
      // The same rejoining as in submitAsync, applied to the parts that showConsentDialog passes
      // here.
      long callSiteId = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long decorateKey = callSiteId ^ 0x32f4da41f91cL;
      String state = ConnectionStatus.currentState();
      if (state != null && consentText == null) {
        Object[] checkArgs = ReflectionAccess.arguments(9);
        Method checkMethod = ReflectionAccess.method(368176826067985046L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // As in createFeedbackDialog, the dialog is created lazily inside the Supplier and gets a
      // fixed key formed from two literals; the text and consent are captured unchanged.
      Object[] args = ReflectionAccess.arguments(consentText, decorateKey,
        (Supplier<DialogWrapper>) () -> new ConsentDialog(consentText, 0x1365e9796f8dL ^ 0x72561b936e5aL, consent));
      Method method = ReflectionAccess.method(365171639395304398L, callSiteId);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Creates the dialog from the Supplier through a reflected get call, then fixes its size,
   * background colours, resizability and title, and adds a close listener to its window before
   * returning it. Both createFeedbackDialog and createPrivacyDialog pass arguments in this order:
   * text, key, factory.
   */
  private static DialogWrapper decorateDialog(@NotNull @NlsSafe String consentText, @NotNull long callSiteId, @NotNull Supplier dialogFactory) {
    try {
      String state = ConnectionStatus.currentState();
      // A null text with a positive key goes to the index-coded check with index 10.
      if (callSiteId > 0L && consentText == null) {
        Object[] checkArgs = ReflectionAccess.arguments(10);
        Method checkMethod = ReflectionAccess.method(-288173013674632310L, callSiteId);
        try {
          checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object current = dialogFactory;
      // With a non-null state, a null factory goes to the check with index 11, and then the
      // factory's get method is invoked reflectively.
      if (state != null) {
        if (current == null) {
          Object[] checkArgs = ReflectionAccess.arguments(11);
          Method checkMethod = ReflectionAccess.method(-288173013674632310L, callSiteId);
          try {
            checkMethod.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] getArgs = ReflectionAccess.noArguments();
        // A no-argument call on the Supplier instance, matching Supplier.get; its result replaces
        // the factory in current.
        Method getMethod = ReflectionAccess.method(-30049111642854572L, callSiteId);
        try {
          current = getMethod.invoke(dialogFactory, getArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) current;
      // A fixed 600 by 500 size; together with setResizable(false) below, the dialog keeps these
      // dimensions.
      dialog.setSize(600, 500);
      JComponent panel = dialog.getContentPanel();
      // The content panel and the root pane get the same JBColor background, so no other colour
      // shows between them.
      panel.setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      // Called after setSize, so the user cannot change the fixed size.
      dialog.setResizable(false);
      // The message key comes from the string table, with its slot chosen from arithmetic on fixed
      // numbers and the id's low 32 bits; consentText is the message argument.
      dialog.setTitle(IdeBundle.message(decryptString(-1355657010 - -(char) -28967, 1355657010 - 26524, (int) callSiteId), consentText));
      java.awt.Window window = dialog.getWindow();
      // The listener is given the dialog and attached to the dialog's AWT window, so it receives
      // window events for this dialog.
      WindowListener closeListener = new DialogCloseListener(dialog);
      window.addWindowListener(closeListener);
      return dialog;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Waits on the channel for a ConsentResult through a reflected instance call with a 30,000 ms
   * limit, i.e. 30 seconds, and casts the value to ConsentResult.
   */
  private static ConsentResult awaitWithTimeout(Channel channel) {
    try {
      long key = 119523596198985L;
      // The (long, TimeUnit) pair has the shape of a timed wait; 30000 in MILLISECONDS is 30
      // seconds.
      Object[] args = ReflectionAccess.arguments(30000L, TimeUnit.MILLISECONDS);
      Method method = ReflectionAccess.method(7288149055509052942L, key);
      Object result;
      try {
        result = method.invoke(channel, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ConsentResult) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Continues a consent chain from a previous result: when the state is non-null and a reflected
   * check on that result says consent is needed, it schedules a new asynchronous request, passing
   * a value taken from the previous result as the parent. Otherwise it wraps the previous result
   * in a future from a one-argument static call.
   */
  private static CompletionStage chainConsentFuture(ConsentContext consentContext, ConsentRequest consentRequest, String consentText, Map context, ConsentResult previousResult) {
    try {
      long key = 3623336295547L;
      long checkKey = key ^ 0x7b334b0ffcf1L;
      long scheduleKey = key ^ 0x104badca1b49L;
      String state = ConnectionStatus.currentState();
      // With a null state, the check is skipped and the method goes straight to wrapping
      // previousResult.
      if (state != null) {
        Object[] checkArgs = ReflectionAccess.arguments(checkKey, previousResult);
        Method checkMethod = ReflectionAccess.method(4498966361254705895L, key);
        boolean needsConsent;
        try {
          needsConsent = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The check arguments (long, ConsentResult) match isConsentNeeded, so a null
        // previousResult counts as needing consent when the state is non-null.
        if (needsConsent) {
          Object[] textArgs = ReflectionAccess.noArguments();
          Method textMethod = ReflectionAccess.method(4498860596299811904L, key);
          Object parentText;
          try {
            // A no-argument call on previousResult supplies the parent value for the new request.
            parentText = textMethod.invoke(previousResult, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // sync is false here, unlike submitWithMap's true; the argument order again matches
          // scheduleOnEdt.
          Object[] scheduleArgs = ReflectionAccess.arguments(consentContext, consentRequest, /* sync= */ false, parentText, consentText, scheduleKey, context);
          Method scheduleMethod = ReflectionAccess.method(4498941904753621229L, key);
          try {
            return (CompletableFuture) scheduleMethod.invoke(null, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // The single argument has the shape of CompletableFuture.completedFuture, which turns the
      // existing result into an already completed stage.
      Object[] resultArgs = ReflectionAccess.arguments(previousResult);
      Method resultMethod = ReflectionAccess.method(4497093352402320571L, key);
      try {
        return (CompletableFuture) resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Builds the message for an invalid argument at the given parameter index and throws it.
  private static void throwIllegalArgument(int index) {
    // A fixed key replaces a call-site id, so the string slots are chosen the same way on every
    // call.
    long key = 30467671061102L;
    // The state is read once; when it is null, both switches are skipped and args[0] and args[2]
    // stay null.
    String state = ConnectionStatus.currentState();
    // The format string and its three arguments come from the decoded string table.
    String format = decryptString(-826920630 - 23917, 826920630 + 20808, (int) key);
    // Three slots: args[0] picks between two variants, args[1] is fixed, and args[2] depends on
    // the index.
    Object[] args = new Object[3];
    if (state != null) {
      switch (index) {
        // Only index 11 chooses the other args[0] variant; every other index, including 10, takes
        // the default.
        case 11:
          args[0] = decryptString(-826920630 - 23915, 826920630 + 19938, (int) key);
          break;
        default:
          args[0] = decryptString(-826920630 - 23916, 826920630 + 20388, (int) key);
          break;
      }
    }
    // args[1] is set regardless of state and index.
    args[1] = decryptString(-826920630 - 23922, 826920630 + 32657, (int) key);
    // The second switch maps each index to a text for args[2], for example index 9 to its own
    // entry and any index not listed to the default.
    if (state != null) {
      switch (index) {
        case 1:
          args[2] = decryptString(-826920630 - 23920, 826920630 + (char) -22000, (int) key);
          break;
        case 2:
          args[2] = decryptString(-826920630 - 23919, -826920630 - 17733, (int) key);
          break;
        case 3:
          args[2] = decryptString(-826920630 - 23926, -826920630 - 23777, (int) key);
          break;
        case 4:
          args[2] = decryptString(-826920630 - 23925, 826920630 + 28460, (int) key);
          break;
        case 5:
          args[2] = decryptString(-826920630 - 23924, 826920630 + 31513, (int) key);
          break;
        case 6:
          args[2] = decryptString(-826920630 - 23923, 826920630 + (char) -22354, (int) key);
          break;
        case 7:
        // Indices 7 and 8 share one entry, so createDialog and createFeedbackDialog produce the
        // same third argument.
        case 8:
          args[2] = decryptString(-826920630 - 23930, 826920630 + 28238, (int) key);
          break;
        case 9:
          args[2] = decryptString(-826920630 - 23929, 826920630 + 20834, (int) key);
          break;
        case 10:
        // Indices 10 and 11 share one entry; decorateDialog uses both, which differ only in
        // args[0].
        case 11:
          args[2] = decryptString(-826920630 - 23928, 826920630 + 15032, (int) key);
          break;
        default:
          args[2] = decryptString(-826920630 - 23921, -826920630 - 20856, (int) key);
          break;
      }
    }
    // String.format fills the format's placeholders from args in order; null entries are formatted
    // as the text "null" by %s conversions.
    String message = String.format(format, args);
    // Always throws, so the checks that call this never continue past a null argument.
    throw new IllegalArgumentException(message);
  }

  /**
   * Holds the encoded strings filled in by the static initializer, one per slot; it is never
   * changed after that.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled with decoded strings, in parallel with stringTable; a null slot means that
   * string has not been decoded yet.
   */
  private static final String[] stringCache;

  // Decodes the string at the slot selected by the arguments and caches it.
  private static String decryptString(int typeOffset, int tableIndex, int nameHash) {
    // The slot is chosen from all three arguments XORed with a fixed constant and masked to 16
    // bits, so it lies in 0 to 65535.
    final int id = (typeOffset ^ nameHash ^ 0x21b2) & 0xFFFF;
    // Each slot is decoded at most once per null check; after that the cached, interned string is
    // returned. Two threads may both decode the same slot, and both write an equal value.
    if (stringCache[id] == null) {
      char[] stringChars = stringTable[id].toCharArray();
      // Only the low 8 bits of the first encoded char select the base key, so the lookup below
      // covers 0 to 255.
      int seedByte = stringChars[0] & 0xFF;
      // A fixed mapping from the selector byte to a base value, each branch giving a value in 0 to
      // 255; the last value covers 255.
      int baseKey = seedByte == 0 ? 0xF8:
        seedByte == 1 ? 0xCD:
          seedByte == 2 ? 0xBF:
            seedByte == 3 ? 0x2D:
              seedByte == 4 ? 0xFD:
                seedByte == 5 ? 0xD7:
                  seedByte == 6 ? 0x88:
                    seedByte == 7 ? 0x18:
                      seedByte == 8 ? 0xE3:
                        seedByte == 9 ? 0x66:
                          seedByte == 10 ? 0xE1:
                            seedByte == 11 ? 0x6D:
                              seedByte == 12 ? 0x3F:
                                seedByte == 13 ? 0x4C:
                                  seedByte == 14 ? 0x45:
                                    seedByte == 15 ? 0xC5:
                                      seedByte == 16 ? 0xB0:
                                        seedByte == 17 ? 0x8B:
                                          seedByte == 18 ? 0x47:
                                            seedByte == 19 ? 0x79:
                                              seedByte == 20 ? 0x19:
                                                seedByte == 21 ? 0xE:
                                                  seedByte == 22 ? 0x3:
                                                    seedByte == 23 ? 0xBE:
                                                      seedByte == 24 ? 0x67:
                                                        seedByte == 25 ? 0x1D:
                                                          seedByte == 26 ? 0xE9:
                                                            seedByte == 27 ? 0x24:
                                                              seedByte == 28 ? 0xA8:
                                                                seedByte == 29 ? 0x32:
                                                                  seedByte == 30 ? 0x4D:
                                                                    seedByte == 31 ? 0x1:
                                                                      seedByte == 32 ? 0x11:
                                                                        seedByte == 33 ? 0xFF:
                                                                          seedByte == 34 ? 0x42:
                                                                            seedByte == 35 ? 0xED:
                                                                              seedByte == 36 ? 0xD5:
                                                                                seedByte == 37 ? 0x95:
                                                                                  seedByte == 38 ? 0xDB:
                                                                                    seedByte == 39 ? 0x0:
                                                                                      seedByte == 40 ? 0xB3:
                                                                                        seedByte == 41 ? 0x16:
                                                                                          seedByte == 42 ? 0x2:
                                                                                            seedByte == 43 ? 0xE4:
                                                                                              seedByte == 44 ? 0xB7:
                                                                                                seedByte == 45 ? 0x98:
                                                                                                  seedByte == 46 ? 0x7D:
                                                                                                    seedByte == 47 ? 0xD1:
                                                                                                      seedByte == 48 ? 0x6F:
                                                                                                        seedByte == 49 ? 0xA4:
                                                                                                          seedByte == 50 ? 0x43:
                                                                                                            seedByte == 51 ? 0x13:
                                                                                                              seedByte == 52 ? 0xF0:
                                                                                                                seedByte == 53 ? 0x72:
                                                                                                                  seedByte == 54 ? 0x85:
                                                                                                                    seedByte == 55 ? 0xA0:
                                                                                                                      seedByte == 56 ? 0x27:
                                                                                                                        seedByte == 57 ? 0x4A:
                                                                                                                          seedByte == 58 ? 0x20:
                                                                                                                            seedByte == 59 ? 0x62:
                                                                                                                              seedByte == 60 ? 0xCB:
                                                                                                                                seedByte == 61 ? 0x65:
                                                                                                                                  seedByte == 62 ? 0xD:
                                                                                                                                    seedByte == 63 ? 0x30:
                                                                                                                                      seedByte == 64 ? 0xB5:
                                                                                                                                        seedByte == 65 ? 0xC3:
                                                                                                                                          seedByte == 66 ? 0xBD:
                                                                                                                                            seedByte == 67 ? 0x1E:
                                                                                                                                              seedByte == 68 ? 0xB9:
                                                                                                                                                seedByte == 69 ? 0xD2:
                                                                                                                                                  seedByte == 70 ? 0x6A:
                                                                                                                                                    seedByte == 71 ? 0xF1:
                                                                                                                                                      seedByte == 72 ? 0xAA:
                                                                                                                                                        seedByte == 73 ? 0x6C:
                                                                                                                                                          seedByte == 74 ? 0xF3:
                                                                                                                                                            seedByte == 75 ? 0xAE:
                                                                                                                                                              seedByte == 76 ? 0x59:
                                                                                                                                                                seedByte == 77 ? 0x54:
                                                                                                                                                                  seedByte == 78 ? 0x2C:
                                                                                                                                                                    seedByte == 79 ? 0x56:
                                                                                                                                                                      seedByte == 80 ? 0xDA:
                                                                                                                                                                        seedByte == 81 ? 0x36:
                                                                                                                                                                          seedByte == 82 ? 0x75:
                                                                                                                                                                            seedByte == 83 ? 0x17:
                                                                                                                                                                              seedByte == 84 ? 0x4E:
                                                                                                                                                                                seedByte == 85 ? 0x7E:
                                                                                                                                                                                  seedByte == 86 ? 0x51:
                                                                                                                                                                                    seedByte == 87 ? 0x70:
                                                                                                                                                                                      seedByte == 88 ? 0xBB:
                                                                                                                                                                                        seedByte == 89 ? 0x26:
                                                                                                                                                                                          seedByte == 90 ? 0x73:
                                                                                                                                                                                            seedByte == 91 ? 0xD4:
                                                                                                                                                                                              seedByte == 92 ? 0x81:
                                                                                                                                                                                                seedByte == 93 ? 0xC2:
                                                                                                                                                                                                  seedByte == 94 ? 0x83:
                                                                                                                                                                                                    seedByte == 95 ? 0x60:
                                                                                                                                                                                                      seedByte == 96 ? 0x2B:
                                                                                                                                                                                                        seedByte == 97 ? 0x82:
                                                                                                                                                                                                          seedByte == 98 ? 0xE8:
                                                                                                                                                                                                            seedByte == 99 ? 0x92:
                                                                                                                                                                                                              seedByte == 100 ? 0x64:
                                                                                                                                                                                                                seedByte == 101 ? 0x94:
                                                                                                                                                                                                                  seedByte == 102 ? 0xE6:
                                                                                                                                                                                                                    seedByte == 103 ? 0x90:
                                                                                                                                                                                                                      seedByte == 104 ? 0x80:
                                                                                                                                                                                                                        seedByte == 105 ? 0xD6:
                                                                                                                                                                                                                          seedByte == 106 ? 0x23:
                                                                                                                                                                                                                            seedByte == 107 ? 0xF5:
                                                                                                                                                                                                                              seedByte == 108 ? 0xFC:
                                                                                                                                                                                                                                seedByte == 109 ? 0xA9:
                                                                                                                                                                                                                                  seedByte == 110 ? 0xD3:
                                                                                                                                                                                                                                    seedByte == 111 ? 0xEF:
                                                                                                                                                                                                                                      seedByte == 112 ? 0x34:
                                                                                                                                                                                                                                        seedByte == 113 ? 0xB:
                                                                                                                                                                                                                                          seedByte == 114 ? 0xB2:
                                                                                                                                                                                                                                            seedByte == 115 ? 0x55:
                                                                                                                                                                                                                                              seedByte == 116 ? 0xB1:
                                                                                                                                                                                                                                                seedByte == 117 ? 0x3E:
                                                                                                                                                                                                                                                  seedByte == 118 ? 0x61:
                                                                                                                                                                                                                                                    seedByte == 119 ? 0xA7:
                                                                                                                                                                                                                                                      seedByte == 120 ? 0xB6:
                                                                                                                                                                                                                                                        seedByte == 121 ? 0xC1:
                                                                                                                                                                                                                                                          seedByte == 122 ? 0x38:
                                                                                                                                                                                                                                                            seedByte == 123 ? 0x4B:
                                                                                                                                                                                                                                                              seedByte == 124 ? 0xFB:
                                                                                                                                                                                                                                                                seedByte == 125 ? 0xDD:
                                                                                                                                                                                                                                                                  seedByte == 126 ? 0x31:
                                                                                                                                                                                                                                                                    seedByte == 127 ? 0x8F:
                                                                                                                                                                                                                                                                      seedByte == 128 ? 0xD9:
                                                                                                                                                                                                                                                                        seedByte == 129 ? 0x53:
                                                                                                                                                                                                                                                                          seedByte == 130 ? 0xA6:
                                                                                                                                                                                                                                                                            seedByte == 131 ? 0x49:
                                                                                                                                                                                                                                                                              seedByte == 132 ? 0xA1:
                                                                                                                                                                                                                                                                                seedByte == 133 ? 0xCC:
                                                                                                                                                                                                                                                                                  seedByte == 134 ? 0xAD:
                                                                                                                                                                                                                                                                                    seedByte == 135 ? 0x7C:
                                                                                                                                                                                                                                                                                      seedByte == 136 ? 0xC4:
                                                                                                                                                                                                                                                                                        seedByte == 137 ? 0x44:
                                                                                                                                                                                                                                                                                          seedByte == 138 ? 0x1C:
                                                                                                                                                                                                                                                                                            seedByte == 139 ? 0x5D:
                                                                                                                                                                                                                                                                                              seedByte == 140 ? 0x9A:
                                                                                                                                                                                                                                                                                                seedByte == 141 ? 0xC7:
                                                                                                                                                                                                                                                                                                  seedByte == 142 ? 0x10:
                                                                                                                                                                                                                                                                                                    seedByte == 143 ? 0xDF:
                                                                                                                                                                                                                                                                                                      seedByte == 144 ? 0x9D:
                                                                                                                                                                                                                                                                                                        seedByte == 145 ? 0x8E:
                                                                                                                                                                                                                                                                                                          seedByte == 146 ? 0xC:
                                                                                                                                                                                                                                                                                                            seedByte == 147 ? 0x40:
                                                                                                                                                                                                                                                                                                              seedByte == 148 ? 0xF2:
                                                                                                                                                                                                                                                                                                                seedByte == 149 ? 0xA2:
                                                                                                                                                                                                                                                                                                                  seedByte == 150 ? 0x96:
                                                                                                                                                                                                                                                                                                                    seedByte == 151 ? 0x9E:
                                                                                                                                                                                                                                                                                                                      seedByte == 152 ? 0x6:
                                                                                                                                                                                                                                                                                                                        seedByte == 153 ? 0xA5:
                                                                                                                                                                                                                                                                                                                          seedByte == 154 ? 0x84:
                                                                                                                                                                                                                                                                                                                            seedByte == 155 ? 0xCF:
                                                                                                                                                                                                                                                                                                                              seedByte == 156 ? 0xDC:
                                                                                                                                                                                                                                                                                                                                seedByte == 157 ? 0x57:
                                                                                                                                                                                                                                                                                                                                  seedByte == 158 ? 0x2F:
                                                                                                                                                                                                                                                                                                                                    seedByte == 159 ? 0x46:
                                                                                                                                                                                                                                                                                                                                      seedByte == 160 ? 0x4F:
                                                                                                                                                                                                                                                                                                                                        seedByte == 161 ? 0x12:
                                                                                                                                                                                                                                                                                                                                          seedByte == 162 ? 0xEB:
                                                                                                                                                                                                                                                                                                                                            seedByte == 163 ? 0x50:
                                                                                                                                                                                                                                                                                                                                              seedByte == 164 ? 0xFE:
                                                                                                                                                                                                                                                                                                                                                seedByte == 165 ? 0x8:
                                                                                                                                                                                                                                                                                                                                                  seedByte == 166 ? 0x8A:
                                                                                                                                                                                                                                                                                                                                                    seedByte == 167 ? 0xBA:
                                                                                                                                                                                                                                                                                                                                                      seedByte == 168 ? 0xDE:
                                                                                                                                                                                                                                                                                                                                                        seedByte == 169 ? 0x7F:
                                                                                                                                                                                                                                                                                                                                                          seedByte == 170 ? 0x2A:
                                                                                                                                                                                                                                                                                                                                                            seedByte == 171 ? 0x71:
                                                                                                                                                                                                                                                                                                                                                              seedByte == 172 ? 0x39:
                                                                                                                                                                                                                                                                                                                                                                seedByte == 173 ? 0x99:
                                                                                                                                                                                                                                                                                                                                                                  seedByte == 174 ? 0x2E:
                                                                                                                                                                                                                                                                                                                                                                    seedByte == 175 ? 0x7A:
                                                                                                                                                                                                                                                                                                                                                                      seedByte == 176 ? 0x5:
                                                                                                                                                                                                                                                                                                                                                                        seedByte == 177 ? 0xC8:
                                                                                                                                                                                                                                                                                                                                                                          seedByte == 178 ? 0x3C:
                                                                                                                                                                                                                                                                                                                                                                            seedByte == 179 ? 0x37:
                                                                                                                                                                                                                                                                                                                                                                              seedByte == 180 ? 0xF9:
                                                                                                                                                                                                                                                                                                                                                                                seedByte == 181 ? 0x63:
                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 182 ? 0x15:
                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 183 ? 0xBC:
                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 184 ? 0xC6:
                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 185 ? 0x86:
                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 186 ? 0x48:
                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 187 ? 0xAF:
                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 188 ? 0xF4:
                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 189 ? 0x77:
                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 190 ? 0x69:
                                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 191 ? 0x68:
                                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 192 ? 0x1A:
                                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 193 ? 0x7:
                                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 194 ? 0xCE:
                                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 195 ? 0xAB:
                                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 196 ? 0x41:
                                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 197 ? 0x93:
                                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 198 ? 0x52:
                                                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 199 ? 0x89:
                                                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 200 ? 0xD0:
                                                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 201 ? 0xC0:
                                                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 202 ? 0xB8:
                                                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 203 ? 0x6B:
                                                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 204 ? 0x8C:
                                                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 205 ? 0x14:
                                                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 206 ? 0xCA:
                                                                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 207 ? 0xEE:
                                                                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 208 ? 0xF:
                                                                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 209 ? 0x21:
                                                                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 210 ? 0x22:
                                                                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 211 ? 0x4:
                                                                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 212 ? 0xE7:
                                                                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 213 ? 0xA:
                                                                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 214 ? 0x1B:
                                                                                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 215 ? 0xAC:
                                                                                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 216 ? 0xB4:
                                                                                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 217 ? 0xF7:
                                                                                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 218 ? 0x5C:
                                                                                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 219 ? 0x78:
                                                                                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 220 ? 0x29:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 221 ? 0x97:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 222 ? 0x25:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 223 ? 0x87:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 224 ? 0xFA:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 225 ? 0x8D:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 226 ? 0xEC:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 227 ? 0x58:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 228 ? 0x3A:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 229 ? 0x91:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 230 ? 0x5E:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 231 ? 0x5A:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 232 ? 0x6E:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 233 ? 0x7B:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 234 ? 0xE5:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 235 ? 0x9B:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 236 ? 0x5B:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 237 ? 0xE0:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 238 ? 0x35:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 239 ? 0x74:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 240 ? 0xF6:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 241 ? 0x28:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 242 ? 0x3B:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 243 ? 0x9:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 244 ? 0x9C:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 245 ? 0x5F:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 246 ? 0x76:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    seedByte == 247 ? 0xEA:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      seedByte == 248 ? 0xC9:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        seedByte == 249 ? 0x3D:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          seedByte == 250 ? 0x1F:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            seedByte == 251 ? 0xE2:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                              seedByte == 252 ? 0xA3:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                seedByte == 253 ? 0xD8:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  seedByte == 254 ? 0x33:
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    0x9F;
      int keyByteLow = baseKey;
      int baseKeyFinal = baseKey;
      // The table index and name hash are combined once, and the low and high bytes of that value
      // seed the two running keys.
      int combinedHash = nameHash ^ tableIndex;
      int keyByteHighBit = combinedHash & 0xFF;
      int baseOffset = baseKeyFinal;
      // Subtracts the base from the low byte modulo 256. For example, low byte 0x10 and base 0x20
      // give -16, which the wrap below turns into 240.
      keyByteLow = keyByteHighBit - baseOffset;
      // Both operands are in 0 to 255, so the difference is at least -255 and one addition of 256
      // is enough to bring it back into range.
      if (keyByteLow < 0) {
        keyByteLow += 256;
      }
      int combinedHashHigh = combinedHash & 0xFFFF;
      // The same subtraction for bits 15–8. For example, with a combined value of 0x3A10 and base
      // 0x20, 0x3A minus 0x20 gives 26.
      int keyByteHigh = (combinedHashHigh >>> 8) - baseKeyFinal;
      if (keyByteHigh < 0) {
        keyByteHigh += 256;
      }
      // Characters are decoded in place: even positions use the low running key and odd positions
      // the high one, so the two keys advance independently.
      for (int charIndex = 0; charIndex < stringChars.length; charIndex++) {
        int mod2 = charIndex % 2;
        int currentChar = charIndex;
        char c = stringChars[currentChar];
        // The XOR only flips the low 8 bits of each 16-bit char, because the keys stay within 0 to
        // 255.
        if (mod2 == 0) {
          stringChars[charIndex] = (char)(c ^ keyByteLow);
          // For an 8-bit value this is a right rotation by 3. For example, 0xF0 becomes 0x1E, and
          // XOR with a decoded 'a' (0x61) then gives 0x7F as the next key.
          int rotleft = ((keyByteLow >>> 3) | (keyByteLow << 5)) & 0xFF;
          int rotMixed = rotleft ^ (int) stringChars[charIndex];
          keyByteLow = rotMixed & 0xFF;
        } else {
          // The odd-position path mirrors the even one with the high key, so changing one branch
          // alone would break every odd character.
          stringChars[charIndex] = (char)(c ^ keyByteHigh);
          // The same right rotation by 3 as the even branch despite the different name; the & 0xFF
          // keeps the key a byte even if the decoded char is wider.
          int rotright = ((keyByteHigh >>> 3) | (keyByteHigh << 5)) & 0xFF;
          int rotMixed = rotright ^ (int) stringChars[charIndex];
          keyByteHigh = rotMixed & 0xFF;
        }
      }
      // Interning lets equal decoded strings share one instance with string literals of the same
      // text.
      String decoded = new String(stringChars).intern();
      stringCache[id] = decoded;
    }
    // Returns the cached value, so the first and every later call for a slot give the same
    // instance.
    return stringCache[id];
  }

  static {
    // Decodes the string table from two encoded blobs; each segment is followed by the length of the next one.
    String[] decoded = new String[15];
    // Counts the segments decoded so far and is also the next free slot in the 15-entry array.
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // The first blob's first segment has a fixed length; each later length is read from the blob
    // itself.
    int segmentLength = 18;
    // Starts at -1 because the loop adds 1 before each segment, skipping past the length char that
    // precedes every segment after the first.
    int offset = -1;
    // The blob key is combined with a position-dependent mask for each char.
    int key = 91;
    boolean lastBlob = false;
    while (true) {
      offset++;
      // Takes exactly segmentLength chars from offset. For example, with length 18 the first
      // segment covers positions 0 to 17, and position 18 holds the next length.
      char[] chars = blob.substring(offset, offset + segmentLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask repeats every 7 positions. For example, position 9 gives 9 % 7 = 2 and mask 41,
        // and with key 91 the XOR value is 91 ^ 41 = 114.
        switch (position % 7) {
          case 0:
            mask = 98;
            break;
          case 1:
            mask = 33;
            break;
          case 2:
            mask = 41;
            break;
          case 3:
            mask = 3;
            break;
          case 4:
            mask = 91;
            break;
          case 5:
            mask = 79;
            break;
          default:
            mask = 57;
            break;
        }
        // key ^ mask stays below 128 for every shown combination, so only the low 7 bits of each
        // char change.
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      } while (position < chars.length);
      // Each decoded segment fills the next slot in order, so slot numbers follow segment order
      // across both blobs.
      decoded[count++] = new String(chars).intern();
      // Moves the offset past the segment just read. For example, offset 0 plus 18 gives 18; if
      // that is still inside the blob, the char there is the next length.
      if ((offset += segmentLength) < blobLength) {
        // The length is the char value itself, so a segment can be up to 65535 chars long.
        segmentLength = blob.charAt(offset);
        continue;
      }
      // After the second blob is used up, the table is complete; after the first, the loop resets
      // for the second.
      if (lastBlob) {
        break;
      }
      // The second pass restarts with a new blob, its own first length (20), offset -1 and key
      // 119, and then marks itself as the last pass.
      blob = "";
      blobLength = blob.length();
      // The second blob's first segment length is fixed at 20, as the first blob's was at 18.
      segmentLength = 20;
      offset = -1;
      key = 119;
      lastBlob = true;
    }
    // Published only after both blobs have been decoded; the static initializer runs before any
    // decryptString call.
    stringTable = decoded;
    // Same size as the encoded table, so each encoded slot has a matching cache slot.
    stringCache = new String[15];
  }

  /**
   * Throws the given Throwable unchanged, checked or not, without declaring it: T is inferred as
   * RuntimeException at each call site, and the cast has no effect at run time because of erasure.
   * The declared return type lets callers write throw rethrow(t) so that the compiler sees the
   * path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T { throw (T) thrown; }
}
