/*
 * Implements ServiceHost for one client session built on a SessionHost. The constructor resolves
 * the root scope through the host and stores each of the host's client handles under a key
 * computed from that handle; the lookup and registration methods then answer for a scope by
 * checking the root scope first and a per-scope lookup second. Each step is a reflective call
 * whose Method or Field ReflectionAccess resolves from an id constant and a long key, and each
 * call's own key is that key XORed with a per-call constant. InvocationTargetException is
 * unwrapped at every call, and failures leave through rethrow unchanged.
 */
package com.intellij.ide.remote;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.account.ClientHandle;
import com.intellij.ide.session.Callback;
import com.intellij.ide.session.EntryDescriptor;
import com.intellij.ide.session.SessionEntry;
import com.intellij.ide.consent.ActionResult;
import com.intellij.ide.consent.EntryHandler;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

public class ClientSession extends SessionBase implements ServiceHost {
  /**
   * Set once in the constructor from the caller's value and not read by name anywhere else in this
   * class.
   */
  @NlsSafe private final String displayName;

  /**
   * Holds the ActionContext returned by the constructor's second reflective call, which is made on
   * whatever the first call on the host returned. It is assigned before the handle loop starts, so
   * it is set even when the host has no handles.
   */
  private final ActionContext rootScope;
  /**
   * Stored as passed in; like settings, handler and detail, it is not read by name anywhere in
   * this class.
   */
  private final ActionContext parentScope;

  @NotNull
  private final ActionResult settings;

  @NotNull
  private final EntryHandler handler;

  private final Callback detail;
  /**
   * Keyed by ActionContext, so any lookup depends on that type's equals and hashCode, and a second
   * put under an equal key would replace the first value. No code in this class touches it by
   * name.
   */
  private final Map<ActionContext, ClientHandle> entries = new HashMap<>();
  /**
   * Package-private and final; the same SessionHost is also handed to the superclass constructor.
   */
  final SessionHost host;

  /**
   * Copies its arguments into fields, resolves the root scope through two chained reflective calls
   * that start at the host, then walks an iterator taken from one of the host's fields and stores
   * each ClientHandle under a key computed from that handle. Any failure leaves through rethrow,
   * including a ClassCastException from a result of the wrong type.
   */
  ClientSession(SessionHost host, long key, @NotNull String displayName, @NotNull ActionContext parentScope,
                @NotNull ActionResult settings, @NotNull @NlsContexts.DetailedDescription EntryHandler handler,
                @NlsContexts.DetailedDescription Callback detail, String sessionId) {
    // The superclass receives the host and sessionId first, as Java requires before any field of
    // this class can be assigned.
    super(host, sessionId);
    this.host = host;
    // keys of the reflective calls are derived from the caller's key
    long scopeKey = key ^ 0x7cc73941a2eL;
    long rootKey = key ^ 0x14339cd8d0b5L;
    long handleKey = key ^ 0x76df044a2653L;
    // The derived key is split into three pieces for calls whose parameters are an int, a short
    // and a char: the bits above bit 31, bits 16 to 31, and bits 0 to 15. For example,
    // 0x123456789ABC splits into 0x1234, 0x5678 and 0x9ABC; releaseEntries rebuilds a key from
    // such pieces the same way.
    int handleKeyHigh = (int) (handleKey >>> 32);
    int handleKeyMid = (int) (handleKey << 32 >>> 48);
    int handleKeyLow = (int) (handleKey << 48 >>> 48);
    // Read once before the loop, so the loop's repeat condition cannot change between iterations.
    int flag = Defs.nextFlag();
    this.displayName = displayName;
    this.parentScope = parentScope;
    this.settings = settings;
    this.handler = handler;
    this.detail = detail;
    // All reflective lookups and calls share one try, so every checked exception, including the
    // unwrapped targets, reaches rethrow.
    try {
      Object[] scopeArgs = ReflectionAccess.args(scopeKey);
      Method scopeMethod = ReflectionAccess.method(2485999258269045935L, key);
      Object scopeSource;
      try {
        // The first call runs on the host with the derived scope key; its result is used only as
        // the receiver of the next call.
        scopeSource = scopeMethod.invoke(host, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rootArgs = ReflectionAccess.args(rootKey);
      Method rootMethod = ReflectionAccess.method(2474991741353686940L, key);
      ActionContext root;
      try {
        // The cast throws ClassCastException if the second call returns something other than an
        // ActionContext; a null result passes the cast and is stored.
        root = (ActionContext) rootMethod.invoke(scopeSource, rootArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      rootScope = root;
      // Reads a field of the host rather than of this session; the object found there supplies the
      // iterator of handles.
      Object hostEntries = ReflectionAccess.field(2502655703632434225L, key).get(host);
      Object[] iteratorArgs = ReflectionAccess.noArgs();
      Method iteratorMethod = ReflectionAccess.method(2482806748915505255L, key);
      Iterator iterator;
      try {
        // The iterator is taken once, so the walk covers the handles reachable from it at this
        // point.
        iterator = (Iterator) iteratorMethod.invoke(hostEntries, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A do-while whose real exit is the hasNext check inside the body: the constructor returns
      // as soon as no handle is left, and with a non-zero flag the loop also stops after storing
      // one handle.
      do {
        Object[] hasNextArgs = ReflectionAccess.noArgs();
        Method hasNextMethod = ReflectionAccess.method(2483730607327169629L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          // Returning here ends the constructor normally, because every final field has already
          // been assigned.
          return;
        }
        Object[] nextArgs = ReflectionAccess.noArgs();
        Method nextMethod = ReflectionAccess.method(2482667493557386462L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each element must be a ClientHandle, or the cast throws and the constructor fails
        // through rethrow.
        ClientHandle handle = (ClientHandle) next;
        // The target object is read again from a field of this session on every pass, not once
        // before the loop.
        Object target = ReflectionAccess.field(2488982935028770393L, key).get(this);
        // Passes the three pieces of handleKey split above; the call on the handle yields the key
        // under which that handle is stored.
        Object[] handleArgs = ReflectionAccess.args(handleKeyHigh, (short) handleKeyMid, (char) handleKeyLow);
        Method handleMethod = ReflectionAccess.method(2501389387326230068L, key);
        Object entryKey;
        try {
          entryKey = handleMethod.invoke(handle, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] storeArgs = ReflectionAccess.args(entryKey, handle);
        Method storeMethod = ReflectionAccess.method(2482850172003616711L, key);
        try {
          // Stores the pair with the computed key first and the handle second; what happens when
          // two handles yield equal keys depends on the target's store rule.
          storeMethod.invoke(target, storeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (flag == 0);
    } catch (Throwable t) {
      // Rethrows the original throwable unchanged, so constructor callers see the real exception
      // type rather than a wrapper.
      throw rethrow(t);
    }
  }

  /**
   * Returns the scope read from a field of this session when that value is non-null or the mode is
   * zero. Only a non-zero mode with a null field falls through to a reflective call on this
   * session with a derived key, and that call's result is returned directly.
   */
  @Override
  public ActionContext getRootScope(long key) {
    try {
      long createKey = key ^ 0x65a5a90270dbL;
      int mode = Defs.altFlag();
      ActionContext scope = (ActionContext) ReflectionAccess.field(3215051930446876830L, key).get(this);
      if (mode == 0 || scope != null) {
        return scope;
      }
      Object[] createArgs = ReflectionAccess.args(createKey);
      Method createMethod = ReflectionAccess.method(3213906734406858519L, key);
      try {
        return (ActionContext) createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * A single reflective field read on this session with the caller's key, cast to ActionResult;
   * the value is returned as read, with no null check here.
   */
  @Override
  @NotNull
  public ActionResult getSettings(long key) {
    try {
      return (ActionResult) ReflectionAccess.field(890185915206313278L, key).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same pattern as getSettings: one reflective field read cast to EntryHandler, with any lookup
   * failure rethrown as is.
   */
  @Override
  @NotNull
  public EntryHandler getHandler(long key) {
    try {
      return (EntryHandler) ReflectionAccess.field(3471018365513109000L, key).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * One reflective field read cast to ActionContext; a null value is returned as read.
   */
  @Override
  public ActionContext getParentScope(long key) {
    try {
      return (ActionContext) ReflectionAccess.field(6648493171387150773L, key).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds the result in two steps. A no-argument call runs on the object read from a field of
   * this session, then a static call, invoked with a null receiver, takes that result and returns
   * the Collection given to the caller.
   */
  @Override
  public Collection collectEntries(long key) {
    try {
      Object source = ReflectionAccess.field(-9156111882589993923L, key).get(this);
      Object[] valuesArgs = ReflectionAccess.noArgs();
      Method valuesMethod = ReflectionAccess.method(-9157477234947560946L, key);
      Object values;
      try {
        values = valuesMethod.invoke(source, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = ReflectionAccess.args(values);
      Method collectMethod = ReflectionAccess.method(-9157249293207713267L, key);
      try {
        return (Collection) collectMethod.invoke(null, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Resolves a scope to a descriptor. The root scope is answered by a call on an owner object read
   * from a field; any other scope goes through a lookup that must yield a ClientHandle, from which
   * the entry and a boolean are read. An unknown scope gives null, and a non-zero flag skips both
   * checks and casts the scope itself to the handle.
   */
  @Override
  public EntryDescriptor findEntry(long key, ActionContext scope) {
    try {
      // Six call keys are derived up front, one for each reflective call below, each by XOR with
      // its own constant, so one caller key yields a different key for every call.
      long rootScopeKey = key ^ 0x363dc9ee8b52L;
      long rootEntryKey = key ^ 0x2ec332a4efb5L;
      long entryKey = key ^ 0x71c976b780efL;
      long stateKey = key ^ 0x10679e5ea35cL;
      long guestKey = key ^ 0x1193f5dde5e0L;
      long descriptorKey = key ^ 0x56782963d3aeL;
      int flag = Defs.nextFlag();
      Object found;
      if (flag != 0) {
        found = scope;
      } else {
        Object[] rootArgs = ReflectionAccess.args(rootScopeKey);
        Method rootMethod = ReflectionAccess.method(-2948937748206941026L, key);
        ActionContext root;
        try {
          root = (ActionContext) rootMethod.invoke(this, rootArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // equals is called on the caller's scope, so a null scope throws NullPointerException on
        // this branch, which leaves through rethrow.
        if (scope.equals(root)) {
          Object rootOwner = ReflectionAccess.field(-2949833225627746536L, key).get(this);
          Object[] rootEntryArgs = ReflectionAccess.args(rootEntryKey);
          Method rootEntryMethod = ReflectionAccess.method(-2946723975248338636L, key);
          try {
            // The root scope's descriptor comes straight from the owner object's call and skips
            // all the handle steps below.
            return (EntryDescriptor) rootEntryMethod.invoke(rootOwner, rootEntryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object entryMap = ReflectionAccess.field(-2949420401298058302L, key).get(this);
        Object[] lookupArgs = ReflectionAccess.args(scope);
        Method lookupMethod = ReflectionAccess.method(-2892921234451876956L, key);
        try {
          found = lookupMethod.invoke(entryMap, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ClientHandle handle = (ClientHandle) found;
      // A scope with no handle gets no descriptor; null is returned instead of an exception.
      if (handle == null) {
        return null;
      }
      Object[] entryArgs = ReflectionAccess.args(entryKey);
      Method entryMethod = ReflectionAccess.method(-2946602877361231776L, key);
      SessionEntry entry;
      try {
        entry = (SessionEntry) entryMethod.invoke(handle, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = ReflectionAccess.args(stateKey);
      Method stateMethod = ReflectionAccess.method(-2948806477345481600L, key);
      Object state;
      try {
        // The state object is obtained separately from the entry, and only the boolean that its
        // own call returns is kept.
        state = stateMethod.invoke(handle, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] guestArgs = ReflectionAccess.args(guestKey);
      Method guestMethod = ReflectionAccess.method(-2949010518359566248L, key);
      boolean guest;
      try {
        guest = (Boolean) guestMethod.invoke(state, guestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The descriptor pairs the caller's scope with the entry, uses its own derived key, passes a
      // literal true, and takes the state's boolean as its last argument.
      return new EntryDescriptor(scope, descriptorKey, entry, true, guest);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Answers whether the handle found for the scope reports a true state. With a positive key and a
   * non-zero mode, a scope without a handle answers false instead of reaching the state call.
   */
  @Override
  public boolean hasEntry(long key, ActionContext scope) {
    try {
      long stateKey = key ^ 0x7f44b144bc20L;
      int mode = Defs.altFlag();
      Object entryMap = ReflectionAccess.field(-2591375513126643494L, key).get(this);
      Object[] lookupArgs = ReflectionAccess.args(scope);
      Method lookupMethod = ReflectionAccess.method(-2539362785567328068L, key);
      Object found;
      try {
        found = lookupMethod.invoke(entryMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientHandle handle = (ClientHandle) found;
      Object result = handle;
      // The state call is made only for a positive key, and that call's result is what gets
      // returned.
      if (key > 0L) {
        if (mode != 0 && handle == null) {
          return false;
        }
        Object[] stateArgs = ReflectionAccess.args(stateKey);
        Method stateMethod = ReflectionAccess.method(-2590739523421948915L, key);
        try {
          result = stateMethod.invoke(handle, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Unboxing to the boolean return type throws NullPointerException for a null result, which
      // leaves through rethrow.
      return (Boolean) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Finds the holder for the scope the same way findEntry finds a handle, checking the root scope
   * first and then the lookup. It returns the collection the holder gives for the derived entries
   * key. A missing holder with a zero flag gets the List from a static no-argument call instead of
   * null.
   */
  @Override
  @NotNull
  public Collection entriesFor(ActionContext scope, long key) {
    try {
      long rootScopeKey = key ^ 0x7fe2505a6fe8L;
      long entriesKey = key ^ 0x7fbe9aad7883L;
      int flag = Defs.nextFlag();
      EntryHolder holder;
      if (flag != 0) {
        holder = (EntryHolder) (Object) scope;
      } else {
        Object[] rootArgs = ReflectionAccess.args(rootScopeKey);
        Method rootMethod = ReflectionAccess.method(3722521283248154660L, key);
        ActionContext root;
        try {
          root = (ActionContext) rootMethod.invoke(this, rootArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (scope.equals(root)) {
          Object rootOwner = ReflectionAccess.field(3722893118323088290L, key).get(this);
          // For the root scope the holder is a field of the owner object, not the result of the
          // lookup call used for other scopes.
          holder = (EntryHolder) ReflectionAccess.field(3713982953289398531L, key).get(rootOwner);
        } else {
          Object entryMap = ReflectionAccess.field(3723285133283964792L, key).get(this);
          Object[] lookupArgs = ReflectionAccess.args(scope);
          Method lookupMethod = ReflectionAccess.method(3701975014472111902L, key);
          try {
            // The lookup result must be an EntryHolder or null; anything else throws
            // ClassCastException here.
            holder = (EntryHolder) lookupMethod.invoke(entryMap, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Collection result;
      if (key < 0L) {
        result = (Collection) (Object) holder;
      } else if (flag == 0 && holder == null) {
        Object[] emptyArgs = ReflectionAccess.noArgs();
        Method emptyMethod = ReflectionAccess.method(3720184781642320496L, key);
        try {
          result = (List) emptyMethod.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] valuesArgs = ReflectionAccess.args(entriesKey);
        // The holder's values call receives the derived entries key, and its result is returned
        // unchanged by this method.
        Method valuesMethod = ReflectionAccess.method(3714815830591001398L, key);
        try {
          result = (Collection) valuesMethod.invoke(holder, valuesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Registers an entry for a scope and returns that scope's descriptor, finding the holder
   * root-first as in entriesFor. A SharedEntry under a positive key and zero flag goes only
   * through permission, scope and build checks and a refresh. Other entries get a status from a
   * direct call when the holder is a ClientHandle, or from a register call otherwise; a status
   * that reports true leads to consent recording, marking, notification and refresh. Every path
   * ends with the same descriptor call on this session.
   */
  @Override
  public EntryDescriptor createEntry(long key, ActionContext scope, SessionEntry entry) {
    try {
      long rootScopeKey = key ^ 0x59cbd03c7e41L;
      long allowKey = key ^ 0x16f8f1383ffbL;
      long scopeIdKey = key ^ 0x19b157a89852L;
      long buildKey = key ^ 0x6b6f19cc21bdL;
      // Like handleKey in the constructor, buildKey, registerKey and consentKey are each split
      // into high, middle and low pieces for int, short and char parameters.
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long refreshKey = key ^ 0x20e6a849d6eaL;
      long directKey = key ^ 0x1d521cfb8979L;
      long holderKey = key ^ 0x220f5047e6a1L;
      long registerKey = key ^ 0x73a1873e8073L;
      int registerKeyHigh = (int) (registerKey >>> 32);
      int registerKeyMid = (int) (registerKey << 32 >>> 48);
      int registerKeyLow = (int) (registerKey << 48 >>> 48);
      long statusKey = key ^ 0x6c8b0537f42fL;
      long consentKey = key ^ 0xfe300a925ebL;
      int consentKeyHigh = (int) (consentKey >>> 32);
      int consentKeyMid = (int) (consentKey << 32 >>> 48);
      int consentKeyLow = (int) (consentKey << 48 >>> 48);
      long markKey = key ^ 0x55baa4d117d7L;
      long notifyKey = key ^ 0xb6a8011e55dL;
      long resultKey = key ^ 0x6ff619d2f513L;
      // Read once; together with the sign of the key it chooses the path through the registration
      // block.
      int flag = Defs.nextFlag();
      Object[] rootArgs = ReflectionAccess.args(rootScopeKey);
      Method rootMethod = ReflectionAccess.method(2450005802248862093L, key);
      ActionContext root;
      try {
        root = (ActionContext) rootMethod.invoke(this, rootArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // isRoot is computed once and used twice: it picks where the holder comes from and, for a
      // positive key, whether the consent record is considered.
      boolean isRoot = scope.equals(root);
      EntryHolder holder;
      if (isRoot) {
        Object rootOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
        holder = (EntryHolder) ReflectionAccess.field(2459970315960035498L, key).get(rootOwner);
      } else {
        Object entryMap = ReflectionAccess.field(2450769858439423697L, key).get(this);
        Object[] lookupArgs = ReflectionAccess.args(scope);
        Method lookupMethod = ReflectionAccess.method(2506579201731937975L, key);
        try {
          holder = (EntryHolder) lookupMethod.invoke(entryMap, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Example with a positive key, a zero flag, a non-root scope whose lookup gives a
      // ClientHandle, and an entry that is not a SharedEntry. The holder is non-null, so the block
      // runs; direct becomes true from the ClientHandle test, and the status comes from the direct
      // call. If that status reports true, the mark, notify and refresh calls follow before the
      // final descriptor call.
      register:
      {
        // With a positive key and no holder the whole block is skipped, so no registration call is
        // made and the method goes straight to the final descriptor call.
        if (key > 0L && holder == null) {
          break register;
        }
        // direct starts as the SharedEntry test. For a non-shared entry under a positive key and
        // zero flag, it is overwritten by the test of whether the holder is a ClientHandle.
        boolean direct = entry instanceof SharedEntry;
        if (key > 0L && flag == 0) {
          if (direct) {
            // Every owner object in this method comes from the same field id and is read afresh at
            // each use rather than once.
            Object allowOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
            Object[] allowArgs = ReflectionAccess.args(allowKey);
            Method allowMethod = ReflectionAccess.method(2460029672911121858L, key);
            boolean allowed;
            try {
              allowed = (Boolean) allowMethod.invoke(allowOwner, allowArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A refused permission ends the block before any status is produced, so nothing is
            // marked or notified.
            if (!allowed) {
              break register;
            }
            // Only a non-root scope must have its id known to the owner; the root scope skips this
            // check.
            if (!isRoot) {
              Object scopeOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
              Object[] scopeIdArgs = ReflectionAccess.args(scopeIdKey);
              Method scopeIdMethod = ReflectionAccess.method(2512721113236004259L, key);
              Object scopeId;
              try {
                scopeId = scopeIdMethod.invoke(scope, scopeIdArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] knownArgs = ReflectionAccess.args(scopeId);
              Method knownMethod = ReflectionAccess.method(2459288212068022692L, key);
              boolean known;
              try {
                known = (Boolean) knownMethod.invoke(scopeOwner, knownArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!known) {
                break register;
              }
            }
            Object buildOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
            // The build check receives the holder and the application's build time, as a Date
            // built from its epoch milliseconds, with the split build key spread among those
            // arguments as int, short and char.
            Object[] buildArgs = ReflectionAccess.args(buildKeyHigh, holder, (short) buildKeyMid, (char) buildKeyLow,
                new Date(ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli()));
            Method buildMethod = ReflectionAccess.method(2466253776793089431L, key);
            boolean supported;
            try {
              supported = (Boolean) buildMethod.invoke(buildOwner, buildArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!supported) {
              break register;
            }
            Object refreshOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
            Object[] refreshArgs = ReflectionAccess.args(refreshKey);
            Method refreshMethod = ReflectionAccess.method(2450691651301784432L, key);
            try {
              refreshMethod.invoke(refreshOwner, refreshArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A shared entry that passes all three checks gets one refresh and leaves the block
            // here. So, under a positive key and zero flag, a shared entry never reaches the
            // status, consent and mark steps below.
            break register;
          }
          direct = holder instanceof ClientHandle;
        }
        EntryStatus status;
        if (direct) {
          Object directOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
          // The holder must be a ClientHandle on this path, or the cast throws.
          Object[] directArgs = ReflectionAccess.args((ClientHandle) holder, entry, directKey, null);
          Method directMethod = ReflectionAccess.method(2450263674955102585L, key);
          try {
            status = (EntryStatus) directMethod.invoke(directOwner, directArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object registerOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
          Object[] holderArgs = ReflectionAccess.args(holderKey);
          Method holderMethod = ReflectionAccess.method(2454356550412917284L, key);
          Object holderState;
          try {
            // The register path first asks the holder for a state object and passes that object,
            // not the holder, to the owner.
            holderState = holderMethod.invoke(holder, holderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] registerArgs = ReflectionAccess.args(registerKeyHigh, (short) registerKeyMid, holderState,
              (char) registerKeyLow, entry);
          Method registerMethod = ReflectionAccess.method(2460404397365728932L, key);
          try {
            status = (EntryStatus) registerMethod.invoke(registerOwner, registerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] statusArgs = ReflectionAccess.args(statusKey);
        Method statusMethod = ReflectionAccess.method(2459240616265787942L, key);
        boolean registered;
        try {
          // Only a status that reports true leads on to consent handling, marking, notification
          // and refresh; otherwise the block ends with no further calls.
          registered = (Boolean) statusMethod.invoke(status, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (registered) {
          Object[] consentArgs = ReflectionAccess.noArgs();
          Method consentMethod = ReflectionAccess.method(2460704424851576070L, key);
          ConsentInfo consent;
          try {
            // The consent is read from the entry, may be null, and is used only by the record call
            // below.
            consent = (ConsentInfo) consentMethod.invoke(entry, consentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key <= 0L || flag == 0) {
            // For a positive key this equals isRoot, because the enclosing test then requires a
            // zero flag; for a key of zero or below it equals the flag test. Example: key -7 with
            // flag 1 gives checkDefault true and, since the key is negative, skipMark true, so the
            // mark call is skipped while notify and refresh still run.
            boolean checkDefault = key > 0L ? isRoot : flag != 0;
            boolean skipMark = false;
            if (checkDefault) {
              if (key < 0L) {
                skipMark = true;
              } else if (status == (EntryStatus) ReflectionAccess.field(2465162914055542106L, key).get(null)) {
                if (key <= 0L) {
                  skipMark = true;
                } else if (consent != null) {
                  Object consentOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
                  Object consentStore = ReflectionAccess.field(2463480821467340862L, key).get(consentOwner);
                  Object[] scopeIdArgs = ReflectionAccess.args(scopeIdKey);
                  Method scopeIdMethod = ReflectionAccess.method(2512721113236004259L, key);
                  Object scopeId;
                  try {
                    scopeId = scopeIdMethod.invoke(scope, scopeIdArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The time comes from new Date() at the moment of recording, unlike the build
                  // time passed to the build check.
                  Object[] recordArgs = ReflectionAccess.args(consentKeyHigh, (short) consentKeyMid, scopeId, consent,
                      new Date(), (char) consentKeyLow);
                  Method recordMethod = ReflectionAccess.method(2510017465242759305L, key);
                  try {
                    recordMethod.invoke(consentStore, recordArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
            }
            // Marking passes the entry and true to the holder itself, not to the owner object.
            if (!skipMark) {
              Object[] markArgs = ReflectionAccess.args(markKey, entry, true);
              Method markMethod = ReflectionAccess.method(2460588670568020504L, key);
              try {
                markMethod.invoke(holder, markArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object notifyOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
            // Notification runs for every status that reaches this branch, whether or not the mark
            // was skipped.
            Object[] notifyArgs = ReflectionAccess.args(notifyKey, true, null);
            Method notifyMethod = ReflectionAccess.method(2463561573103103266L, key);
            try {
              notifyMethod.invoke(notifyOwner, notifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // This refresh runs for every status that reports true, including the case of a positive
          // key with a non-zero flag, where the consent branch above is not entered.
          Object refreshOwner = ReflectionAccess.field(2450936459809704459L, key).get(this);
          Object[] refreshArgs = ReflectionAccess.args(refreshKey);
          Method refreshMethod = ReflectionAccess.method(2450691651301784432L, key);
          try {
            refreshMethod.invoke(refreshOwner, refreshArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] resultArgs = ReflectionAccess.args(resultKey, scope);
      Method resultMethod = ReflectionAccess.method(2450475362798447142L, key);
      try {
        return (EntryDescriptor) resultMethod.invoke(this, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Resolves a display name for a scope. For a non-zero mode, the root scope uses a String read
   * from a field of this session and other scopes use the name from their handle's state; a null
   * from either is replaced by a call on the scope itself. With a zero mode, the scope is cast to
   * the handle and its state's name is returned, null included.
   */
  @Override
  public String getDisplayName(ActionContext scope) {
    try {
      // The signature carries no key, so a fixed key is used, and every derived key and lookup in
      // this method starts from it.
      long key = 137233853813648L;
      long rootScopeKey = key ^ 0x70e979abce7bL;
      long stateKey = key ^ 0x56b32e1be675L;
      long nameKey = key ^ 0x174c407f9ae5L;
      long fallbackKey = key ^ 0x69a0956b78ebL;
      int mode = Defs.altFlag();
      String name = null;
      resolve:
      {
        Object found;
        if (mode == 0) {
          found = scope;
        } else {
          Object[] rootArgs = ReflectionAccess.args(rootScopeKey);
          Method rootMethod = ReflectionAccess.method(-7910007144233580105L, key);
          ActionContext root;
          try {
            root = (ActionContext) rootMethod.invoke(this, rootArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (scope.equals(root)) {
            name = (String) ReflectionAccess.field(-7909313582299302224L, key).get(this);
            // Leaving the block with the stored name skips the handle steps; a null stored name
            // still reaches the fallback below.
            break resolve;
          }
          Object entryMap = ReflectionAccess.field(-7910349470543145237L, key).get(this);
          Object[] lookupArgs = ReflectionAccess.args(scope);
          Method lookupMethod = ReflectionAccess.method(-7857935128443816307L, key);
          try {
            found = lookupMethod.invoke(entryMap, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ClientHandle handle = (ClientHandle) found;
        // A missing handle leaves name null, which sends control to the fallback call on the
        // scope.
        if (mode != 0 && handle == null) {
          break resolve;
        }
        Object[] stateArgs = ReflectionAccess.args(stateKey);
        Method stateMethod = ReflectionAccess.method(-7909733863499834967L, key);
        Object state;
        try {
          state = stateMethod.invoke(handle, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = ReflectionAccess.args(nameKey);
        Method nameMethod = ReflectionAccess.method(-7909550999047484970L, key);
        try {
          name = (String) nameMethod.invoke(state, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Only a non-zero mode with a null name falls back, and the fallback's result is returned
      // even if it is null.
      if (mode == 0 || name != null) {
        return name;
      }
      Object[] fallbackArgs = ReflectionAccess.args(fallbackKey);
      Method fallbackMethod = ReflectionAccess.method(-7920621409030840043L, key);
      try {
        return (String) fallbackMethod.invoke(scope, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Gets the scope's entries through a reflective call on this session. With a non-zero mode and
   * non-negative keyHigh and keyMid, it walks them twice: the first pass detaches each entry and
   * ignores detach failures, and the second takes a fresh iterator, releases each entry and stops
   * after revoking the first one whose consent fails its check. A cleanup call on an object read
   * from a field follows the walk, and also runs before a failure is rethrown.
   */
  @Override
  public void releaseEntries(int keyHigh, ActionContext scope, short keyMid, char keyLow) {
    try {
      // the call key is split across the int, short and char parameters
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Example of the rebuild: keyHigh 0x1234, keyMid (short) 0x9ABC, which is negative as a
      // short, and keyLow (char) 0xDEF0 give 0x12349ABCDEF0. Shifting keyMid left by 48 and then
      // unsigned right by 32 drops its sign extension, and the char is zero-extended.
      long entriesKey = key ^ 0x1a0d1b9d1b95L;
      long detachKey = key ^ 0x77fe940920cdL;
      long releaseKey = key ^ 0x6c632ee782dfL;
      long consentKey = key ^ 0x7e1ad17e23bfL;
      long revokeKey = key ^ 0x3c249bfb0a3cL;
      long cleanupKey = key ^ 0x1cc233b2dcd6L;
      // The mode, together with the signs of keyHigh and keyMid, selects the path through the
      // nested loops below.
      int mode = Defs.altFlag();
      try {
        // The entries come from a call on this session that takes the scope and the derived
        // entries key.
        Object[] entriesArgs = ReflectionAccess.args(scope, entriesKey);
        Method entriesMethod = ReflectionAccess.method(2900087000361708313L, key);
        Collection scopeEntries;
        try {
          scopeEntries = (Collection) entriesMethod.invoke(this, entriesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] iteratorArgs = ReflectionAccess.noArgs();
        Method iteratorMethod = ReflectionAccess.method(2939149120659637741L, key);
        Object iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(scopeEntries, iteratorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The outer loop fetches the next entry of the first iterator and hands it to the inner
        // loop; once that iterator is exhausted, restart is set so the inner loop begins the
        // second pass.
        process:
        while (true) {
          Object[] hasNextArgs = ReflectionAccess.noArgs();
          Method hasNextMethod = ReflectionAccess.method(2937333279987681001L, key);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object current = null;
          boolean restart;
          if (hasNext) {
            Object[] nextArgs = ReflectionAccess.noArgs();
            Method nextMethod = ReflectionAccess.method(2936432939136497258L, key);
            try {
              current = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            restart = false;
          } else {
            restart = true;
          }
          while (true) {
            boolean pending = false;
            boolean draining;
            prepare:
            {
              // When restart is false, current holds an entry of the first pass that is waiting to
              // be detached.
              if (!restart) {
                SessionEntry entry = (SessionEntry) current;
                detach:
                {
                  try {
                    Object[] detachArgs = ReflectionAccess.args(detachKey);
                    Method detachMethod = ReflectionAccess.method(2900248059051979306L, key);
                    // Detach is invoked without unwrapping, so any failure it raises, wrapped or
                    // not, is swallowed by the catch below.
                    detachMethod.invoke(entry, detachArgs);
                  } catch (Throwable ignored) {
                    // failures while detaching an entry are ignored
                    break detach;
                  }
                  // After a successful detach, pending records whether the mode is non-zero.
                  pending = mode != 0;
                  // A negative keyHigh goes straight to the release loop on the same iterator,
                  // with pending taken from the mode.
                  if (keyHigh < 0) {
                    draining = true;
                    break prepare;
                  }
                  // With a zero mode, the release loop starts at once, right after the first
                  // detached entry.
                  if (!pending) {
                    draining = false;
                    break prepare;
                  }
                }
                // Reached after a swallowed detach failure, or after a successful detach with a
                // non-zero mode; a zero mode switches to the second pass on the next inner
                // iteration.
                if (mode == 0) {
                  restart = true;
                  continue;
                }
                // This break leaves only the inner loop, so the outer loop goes on to fetch and
                // detach the next entry.
                break;
              }
              // The second pass takes a new iterator from the same entries collection, using the
              // same call as the first pass.
              Object[] restartArgs = ReflectionAccess.noArgs();
              Method restartMethod = ReflectionAccess.method(2939149120659637741L, key);
              try {
                current = (Iterator) restartMethod.invoke(scopeEntries, restartArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (keyMid < 0) {
                restart = false;
                continue;
              }
              // The new iterator replaces the first, and draining false makes the release loop
              // begin with a hasNext check.
              iterator = current;
              draining = false;
            }
            // The release loop alternates two steps. With draining false, it stores the iterator's
            // hasNext in pending and sets draining. With draining true and an entry pending, it
            // releases the next entry and clears draining. With draining true and nothing pending,
            // it ends the whole walk.
            while (true) {
              if (draining) {
                if (pending) {
                  Object[] nextArgs = ReflectionAccess.noArgs();
                  Method nextMethod = ReflectionAccess.method(2936432939136497258L, key);
                  Object next;
                  try {
                    next = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  SessionEntry entry = (SessionEntry) next;
                  Object[] releaseArgs = ReflectionAccess.args(releaseKey);
                  Method releaseMethod = ReflectionAccess.method(2889424437484511421L, key);
                  try {
                    // Release is called on each entry of the second pass before that entry's
                    // consent is read.
                    releaseMethod.invoke(entry, releaseArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] consentArgs = ReflectionAccess.noArgs();
                  Method consentMethod = ReflectionAccess.method(2889641384836964154L, key);
                  ConsentInfo consent;
                  try {
                    consent = (ConsentInfo) consentMethod.invoke(entry, consentArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // A zero mode returns right after the first release.
                  if (mode == 0) {
                    return;
                  }
                  // Entries without consent are released and passed over; only a consent that
                  // fails its check leads to revocation.
                  if (consent != null) {
                    Object[] validArgs = ReflectionAccess.args(consentKey);
                    Method validMethod = ReflectionAccess.method(2949088960438052130L, key);
                    boolean valid;
                    try {
                      valid = (Boolean) validMethod.invoke(consent, validArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!valid) {
                      Object[] revokeArgs = ReflectionAccess.args(revokeKey, scope, entry);
                      Method revokeMethod = ReflectionAccess.method(2900201488836167009L, key);
                      try {
                        // Revocation is a call on this session with the scope and the entry, after
                        // which the walk ends without visiting later entries.
                        revokeMethod.invoke(this, revokeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      break;
                    }
                  }
                  draining = false;
                  continue;
                }
                break;
              }
              Object[] hasMoreArgs = ReflectionAccess.noArgs();
              Method hasMoreMethod = ReflectionAccess.method(2937333279987681001L, key);
              try {
                pending = (Boolean) hasMoreMethod.invoke(iterator, hasMoreArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              draining = true;
            }
            // Leaving the release loop by either break ends the walk entirely.
            break process;
          }
        }
      } catch (Throwable t) {
        // On any failure the cleanup call runs first, and the original throwable is then rethrown
        // unchanged; a failure of the cleanup call itself would propagate instead.
        Object cleanupOwner = ReflectionAccess.field(2900113229520420919L, key).get(this);
        Object[] cleanupArgs = ReflectionAccess.args(cleanupKey);
        Method cleanupMethod = ReflectionAccess.method(2899939060613165388L, key);
        try {
          cleanupMethod.invoke(cleanupOwner, cleanupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw t;
      }
      // The same cleanup call runs on the normal path once the walk has finished.
      Object cleanupOwner = ReflectionAccess.field(2900113229520420919L, key).get(this);
      Object[] cleanupArgs = ReflectionAccess.args(cleanupKey);
      Method cleanupMethod = ReflectionAccess.method(2899939060613165388L, key);
      try {
        cleanupMethod.invoke(cleanupOwner, cleanupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * May complete the startup deferred with false, then passes a task that runs performStart with
   * the given flag to the application executor, through a reflective call resolved with the
   * caller's key. With a non-negative key and a non-zero flag, it returns before either step.
   */
  @Override
  public void scheduleStart(boolean start, long key) {
    try {
      int flag = Defs.nextFlag();
      CompletableDeferred initialStart = StartupUtil.isInitialStart;
      boolean completeInitialStart;
      // Example: key 5, flag 0 and start true make completeInitialStart true, so a non-null
      // deferred that is still pending is completed with false; the same call with start false
      // leaves it untouched. A negative key bases the choice on the flag instead.
      if (key >= 0L) {
        if (flag != 0) {
          return;
        }
        completeInitialStart = start;
      } else {
        completeInitialStart = flag != 0;
      }
      // a still pending initial start is completed with false
      if (completeInitialStart && (key < 0L || flag != 0 || initialStart != null)) {
        boolean completed = initialStart.isCompleted();
        if (flag == 0 && !completed) {
          initialStart.complete(false);
        }
      }
      // The executor is the application-wide service from AppExecutorUtil, and the Runnable below
      // captures start and calls performStart when the executor runs it.
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] taskArgs = ReflectionAccess.args((Runnable) () -> performStart(start));
      Method executeMethod = ReflectionAccess.method(-7593590674617425357L, key);
      try {
        executeMethod.invoke(executor, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs the start sequence for this session. It prepares and begins a session through the host,
   * then either stops early through an abort call or checks the descriptor's consent; when the
   * consent passes, it connects and launches, and reports a launch that did not start. A finish
   * call, using a value read from a field of this session, follows the connect and launch steps
   * whether they succeed or throw.
   */
  private void performStart(boolean start) {
    try {
      // The fixed key plays the role of a caller's key, since this method receives none.
      long key = 128859926014730L;
      long prepareKey = key ^ 0x26aeb26acea2L;
      int prepareKeyHigh = (int) (prepareKey >>> 32);
      int prepareKeyMid = (int) (prepareKey << 32 >>> 48);
      int prepareKeyLow = (int) (prepareKey << 48 >>> 48);
      long beginKey = key ^ 0x4c70a102e186L;
      int beginKeyHigh = (int) (beginKey >>> 32);
      int beginKeyMid = (int) (beginKey << 32 >>> 48);
      int beginKeyLow = (int) (beginKey << 48 >>> 48);
      long abortKey = key ^ 0x29a8c81601f4L;
      int abortKeyHigh = (int) (abortKey >>> 32);
      int abortKeyMid = (int) (abortKey << 32 >>> 48);
      int abortKeyLow = (int) (abortKey << 48 >>> 48);
      long descriptorKey = key ^ 0x61f537e79206L;
      long consentKey = key ^ 0x468e867fad87L;
      long consentStateKey = key ^ 0x62fe5614a123L;
      long scopeKey = key ^ 0x720ad8ab589dL;
      long scopeIdKey = key ^ 0x39714b3910f2L;
      long validateKey = key ^ 0x6da8fb0cf8aL;
      long connectKey = key ^ 0x2baa9c806dfdL;
      long launchKey = key ^ 0x2d44cccd8b39L;
      long failKey = key ^ 0x4513866c30d8L;
      int failKeyHigh = (int) (failKey >>> 32);
      int failKeyMid = (int) (failKey << 32 >>> 48);
      int failKeyLow = (int) (failKey << 48 >>> 48);
      long finishKey = key ^ 0x1d19aba58e6bL;
      int flag = Defs.nextFlag();
      // Every owner here is read from the same field id, which the connect step casts to
      // SessionHost; prepare is called on it with the split prepare key.
      Object prepareOwner = ReflectionAccess.field(-6150974288178232661L, key).get(this);
      Object[] prepareArgs = ReflectionAccess.args(prepareKeyHigh, (short) prepareKeyMid, (char) prepareKeyLow);
      Method prepareMethod = ReflectionAccess.method(-6149815102148792962L, key);
      Object session;
      try {
        // The prepared object is the receiver of the begin call and is not used after it.
        session = prepareMethod.invoke(prepareOwner, prepareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] beginArgs = ReflectionAccess.args(beginKeyHigh, (short) beginKeyMid, (char) beginKeyLow);
      Method beginMethod = ReflectionAccess.method(-6149946364849740923L, key);
      try {
        beginMethod.invoke(session, beginArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a zero flag, start true aborts right after begin: no descriptor is read, nothing is
      // connected, and no finish call is made.
      if (flag == 0 && start) {
        Object abortOwner = ReflectionAccess.field(-6150974288178232661L, key).get(this);
        Object[] abortArgs = ReflectionAccess.args(abortKeyHigh, (short) abortKeyMid, (char) abortKeyLow);
        Method abortMethod = ReflectionAccess.method(-6164152213157921575L, key);
        try {
          abortMethod.invoke(abortOwner, abortArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      // The method reference to isAcceptable is held as a raw Predicate so it can be tested
      // reflectively here and also passed to the connect call.
      Predicate predicate = (Predicate<ConsentInfo>) ClientSession::isAcceptable;
      Object descriptorOwner = ReflectionAccess.field(-6150974288178232661L, key).get(this);
      Object[] descriptorArgs = ReflectionAccess.args(descriptorKey);
      Method descriptorMethod = ReflectionAccess.method(-6149545314862670713L, key);
      EntryDescriptor descriptor;
      try {
        descriptor = (EntryDescriptor) descriptorMethod.invoke(descriptorOwner, descriptorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] consentArgs = ReflectionAccess.args(consentKey);
      Method consentMethod = ReflectionAccess.method(-6165340061347065196L, key);
      ConsentInfo consent;
      try {
        // The consent is read from the descriptor the host returns; on the zero-flag path a null
        // consent leaves proceed false.
        consent = (ConsentInfo) consentMethod.invoke(descriptor, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a zero flag, proceed becomes true only for a non-null consent that the predicate
      // accepts and that either needs no validation or passes the validator. Example: when
      // isAcceptable reads a zero flag, a consent that is not a RestrictedConsentInfo is accepted,
      // and if its state call then returns false the start proceeds with no validator call.
      if (flag == 0) {
        boolean proceed = false;
        if (consent != null) {
          Object[] testArgs = ReflectionAccess.args(consent);
          Method testMethod = ReflectionAccess.method(-6150017542089066254L, key);
          boolean accepted;
          try {
            accepted = (Boolean) testMethod.invoke(predicate, testArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (accepted) {
            Object[] stateArgs = ReflectionAccess.args(consentStateKey);
            Method stateMethod = ReflectionAccess.method(-6165049467305908290L, key);
            boolean needsValidation;
            try {
              needsValidation = (Boolean) stateMethod.invoke(consent, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (needsValidation) {
              Object validateOwner = ReflectionAccess.field(-6150974288178232661L, key).get(this);
              // The validator is a field of the owner object, not of this session, and it receives
              // the scope id of the descriptor's scope together with the consent.
              Object validator = ReflectionAccess.field(-6156374505387333474L, key).get(validateOwner);
              Object[] scopeArgs = ReflectionAccess.args(scopeKey);
              Method scopeMethod = ReflectionAccess.method(-6165276323005923404L, key);
              Object descriptorScope;
              try {
                descriptorScope = scopeMethod.invoke(descriptor, scopeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] scopeIdArgs = ReflectionAccess.args(scopeIdKey);
              Method scopeIdMethod = ReflectionAccess.method(-6161247228789795581L, key);
              Object scopeId;
              try {
                scopeId = scopeIdMethod.invoke(descriptorScope, scopeIdArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] validateArgs = ReflectionAccess.args(validateKey, scopeId, consent);
              Method validateMethod = ReflectionAccess.method(-6149685495753476065L, key);
              try {
                proceed = (Boolean) validateMethod.invoke(validator, validateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } else {
              proceed = true;
            }
          }
        }
        // A refused consent aborts with the same call and split key as the early abort above, and
        // returns without a finish call.
        if (!proceed) {
          Object abortOwner = ReflectionAccess.field(-6150974288178232661L, key).get(this);
          Object[] abortArgs = ReflectionAccess.args(abortKeyHigh, (short) abortKeyMid, (char) abortKeyLow);
          Method abortMethod = ReflectionAccess.method(-6164152213157921575L, key);
          try {
            abortMethod.invoke(abortOwner, abortArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }
      SessionHost sessionHost;
      try {
        // sessionHost is assigned inside the try so the finish call after it has a receiver; with
        // a non-zero flag, this assignment is the only step before finish.
        sessionHost = (SessionHost) ReflectionAccess.field(-6150974288178232661L, key).get(this);
        if (flag == 0) {
          Object connectOwner = ReflectionAccess.field(-6150974288178232661L, key).get(this);
          // The connect call receives false and the acceptance predicate, and its result is handed
          // to the session host's launch call.
          Object[] connectArgs = ReflectionAccess.args(connectKey, false, predicate);
          Method connectMethod = ReflectionAccess.method(-6156292105140607614L, key);
          Object connection;
          try {
            connection = connectMethod.invoke(connectOwner, connectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] launchArgs = ReflectionAccess.args(connection, launchKey);
          Method launchMethod = ReflectionAccess.method(-6148709393342179937L, key);
          Object launch;
          try {
            launch = launchMethod.invoke(sessionHost, launchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] startedArgs = ReflectionAccess.noArgs();
          Method startedMethod = ReflectionAccess.method(-6164263189266186502L, key);
          boolean started;
          try {
            started = (Boolean) startedMethod.invoke(launch, startedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A launch that reports it did not start triggers the fail call but is not treated as an
          // exception, so finish still runs on the normal path.
          if (!started) {
            Object failOwner = ReflectionAccess.field(-6150974288178232661L, key).get(this);
            Object[] failArgs = ReflectionAccess.args(failKeyHigh, (short) failKeyMid, (char) failKeyLow);
            Method failMethod = ReflectionAccess.method(-6149797497342012140L, key);
            try {
              failMethod.invoke(failOwner, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable t) {
        // The owner is read again here because sessionHost may not have been assigned when the
        // failure happened; finish gets the same arguments as on the normal path, and the original
        // throwable is then rethrown.
        Object finishOwner = ReflectionAccess.field(-6150974288178232661L, key).get(this);
        Object[] finishArgs = ReflectionAccess.args(ReflectionAccess.field(-6150670064887721926L, key).get(this),
            finishKey);
        Method finishMethod = ReflectionAccess.method(-6152335548512615089L, key);
        try {
          finishMethod.invoke(finishOwner, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw t;
      }
      // The normal-path finish runs on sessionHost, passing a value read from another field of
      // this session and the finish key.
      Object[] finishArgs = ReflectionAccess.args(ReflectionAccess.field(-6150670064887721926L, key).get(this),
          finishKey);
      Method finishMethod = ReflectionAccess.method(-6152335548512615089L, key);
      try {
        finishMethod.invoke(sessionHost, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * When its flag is zero, accepts any consent that is not a RestrictedConsentInfo, null included,
   * and defers a restricted one to a reflective call with a split fixed key. With a non-zero flag,
   * it instead returns whether the consent is restricted.
   */
  private static boolean isAcceptable(ConsentInfo consent) {
    try {
      long key = 713612031063L;
      long checkKey = key ^ 0x4ee719485442L;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      int flag = Defs.nextFlag();
      // instanceof is false for null, so a null consent counts as unrestricted.
      boolean restricted = consent instanceof RestrictedConsentInfo;
      if (flag != 0) {
        return restricted;
      }
      if (!restricted) {
        return true;
      }
      RestrictedConsentInfo restrictedConsent = (RestrictedConsentInfo) consent;
      Object[] checkArgs = ReflectionAccess.args(checkKeyHigh, (short) checkKeyMid, (char) checkKeyLow);
      Method checkMethod = ReflectionAccess.method(8485656171282900798L, key);
      try {
        // The restricted consent's own check decides; unboxing a null result would throw and leave
        // through rethrow.
        return (Boolean) checkMethod.invoke(restrictedConsent, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // rethrows checked exceptions of the reflective calls without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to the type parameter is erased and unchecked, so no ClassCastException occurs and
    // the original throwable propagates with its real type. The RuntimeException return type lets
    // callers write throw rethrow(t), which satisfies the compiler's reachability rules.
    throw (T) thrown;
  }

}
