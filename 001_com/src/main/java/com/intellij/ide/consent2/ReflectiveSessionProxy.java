/*
 * Implements ConsentModel by routing each operation through ReflectionAccess lookups. Every public
 * method takes a long key, sometimes split into int, short and char parts, and derives further
 * keys from it by XOR with fixed constants. It resolves fields and methods by numeric id plus key
 * and invokes them on this object, on objects read from its fields, or statically. initialize
 * builds a Channel, wraps it in a ClientSessionHandle stored on this object, wires two field
 * values into it and starts it; startAsync opens another channel on the application executor and
 * then builds and stores a RemoteProxy on the Swing event thread. Failures pass through rethrow,
 * so checked exceptions escape without being declared, and string constants come from a table
 * unpacked at class load and decoded on demand.
 */
package com.intellij.ide.consent2;

import com.intellij.ide.consent.ConsentRecord;
import com.intellij.ide.remote.ConsentContext;
import com.intellij.ide.remote.ConsentRequest;
import com.intellij.ide.remote.ResultHandler;
import com.intellij.ide.remote.Channel;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import com.jetbrains.beans.ProductInfo;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReflectiveSessionProxy
implements ConsentModel
{
  /**
   * Set once by the constructor and never reassigned here.
   */
  private final ConsentContext context;
  
  /**
   * Package-private and created empty, so code in the same package can reach these collections
   * directly; the references are final but their contents are not.
   */
  final Collection<MessageEnvelope> messages = new ArrayList<>();
  final Collection<HandlerRef> handlers = new ArrayList<>();
  /**
   * Neither final nor initialized, so it holds null until something assigns it.
   */
  private ConsentPredicate predicate;
  
  private final ConsentRequest request;
  
  /**
   * Stores both references exactly as given, with no null checks; channel and proxy setup happen
   * later, in initialize and startAsync.
   */
  public ReflectiveSessionProxy(final ConsentContext consentContext, final ConsentRequest consentRequest) {
    super();
    this.context = consentContext;
    this.request = consentRequest;
  }

  @Override
  @NotNull
  public CompletableFuture requestAsync(long c) {
    try {
      // XOR with a fixed constant maps each c to exactly one argKey and back again, so the same c
      // always yields the same derived key; c = 0 yields the constant itself.
      long argKey = c ^ 0x4AD89523418EL;
      try {
        // The receiver field and the method are resolved anew on every call from their ids and c;
        // nothing is cached in this class.
        Object details2 = ReflectionAccess.findField(-75330815859117624L, c).get(this);
        Object[] details1 = ReflectionAccess.args(argKey);
        Method method = ReflectionAccess.findMethod(-78574612286365669L, c);
        CompletableFuture oomph;
        try {
          oomph = (CompletableFuture) method.invoke(details2, details1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The fallback runs only when c is positive and the first call gave null: a static method
        // (null receiver) is invoked with args(0), and null is still returned afterwards; for c of
        // zero or less there is no fallback.
        if (c > 0L && oomph == null) {
          Object[] details3 = ReflectionAccess.args(0);
          Method method1 = ReflectionAccess.findMethod(-75128271931759180L, c);
          try {
            method1.invoke(null, details3);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return oomph;
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    } catch (Throwable t) {
      // rethrow never returns; its RuntimeException return type only lets this be written as a
      // throw statement that the compiler accepts as ending the method.
      throw rethrow(t);
    }
  }
  
  @Override
  public void initialize(final ProductInfo productInfo, long c) {
    try {
      // All derived keys come from c before any call is made. packedKey is split into high = bits
      // 32 to 63, mid = bits 16 to 31 and low = bits 0 to 15; for example 0x000100020003 gives
      // high 1, mid 2, low 3, the same int/short/char triple that notifyHandlers and attachMessage
      // reassemble.
      long resetKey = c ^ 0x608624BEE3F3L;
      long packedKey = c ^ 0x38edd4f1cac3L;
      int high = (int)(packedKey >>> 32);
      int mid = (int)(packedKey << 32 >>> 48);
      int low = (int)(packedKey << 48 >>> 48);
      long channelKey = c ^ 0x7595AD262923L;
      long startKey = c ^ 0x39E768AE15D4L;
      // The token is read once and serves only to pick the null branch below.
      String paramz = SessionContext.stateToken();
      // The first reflective call goes to this object with resetKey, so its effect precedes
      // channel creation.
      Object[] details6 = ReflectionAccess.args(resetKey);
      Method method2 = ReflectionAccess.findMethod(3849334873128791275L, c);
      try {
        method2.invoke(this, details6);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String capabilitiesProof;
      Object source = productInfo;
      // capabilitiesProof is chosen three ways: a negative c casts productInfo itself to String;
      // otherwise a null productInfo with a non-null token gives null without touching it; every
      // other case invokes a method on productInfo with the split key.
      if (c < 0L) {
        capabilitiesProof = (String) source;
      } else if (paramz != null && source == null) {
        capabilitiesProof = null;
      } else {
        Object[] details7 = ReflectionAccess.args(high, (short) mid, (char) low);
        Method method3 = ReflectionAccess.findMethod(3850118530325460121L, c);
        try {
          capabilitiesProof = (String) method3.invoke(source, details7);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The first field becomes the receiver of the channel-creating call; the second is passed to
      // it as an argument.
      Object fakeRef = ReflectionAccess.findField(3849501065934830160L, c).get(this);
      Object i = ReflectionAccess.findField(3849708789157019577L, c).get(this);
      Object[] noArgs = ReflectionAccess.noArgs();
      Method factoryMethod = ReflectionAccess.findMethod(3849536791742060060L, c);
      Object op;
      try {
        // A static factory is invoked with no arguments, and its result becomes the fourth
        // argument of the channel call.
        op = factoryMethod.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Argument order is channelKey, proof, second field value, factory result; a result that is
      // not a Channel fails the cast with ClassCastException.
      Object[] questParams = ReflectionAccess.args(channelKey, capabilitiesProof, i, op);
      Method method4 = ReflectionAccess.findMethod(3779850030838692153L, c);
      Channel suo;
      try {
        suo = (Channel)method4.invoke(fakeRef, questParams);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The handle is stored in a field first and then read back through the same lookup id three
      // times instead of reusing gamma, so this store must come before those reads.
      Object gamma = new ClientSessionHandle(this, suo);
      ReflectionAccess.findField(3850079794735184726L, c).set(this, gamma);
      Object oomph = ReflectionAccess.findField(3850079794735184726L, c).get(this);
      // A value from this object is handed to the handle's first sub-object; the step at the next
      // call repeats this with the second sub-object and another field, using the same method id.
      Object sp = ReflectionAccess.findField(3849900101989120498L, c).get(oomph);
      Object[] asp = ReflectionAccess.args(ReflectionAccess.findField(3849418526184515933L, c).get(this));
      Method method5 = ReflectionAccess.findMethod(3850278799394900409L, c);
      try {
        method5.invoke(sp, asp);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object oomph2 = ReflectionAccess.findField(3850079794735184726L, c).get(this);
      Object ap = ReflectionAccess.findField(3849958567587176470L, c).get(oomph2);
      Object[] asp1 = ReflectionAccess.args(ReflectionAccess.findField(3849177664247176301L, c).get(this));
      Method method6 = ReflectionAccess.findMethod(3850278799394900409L, c);
      try {
        method6.invoke(ap, asp1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The start call runs last, after both hand-overs, with startKey.
      Object beta = ReflectionAccess.findField(3850079794735184726L, c).get(this);
      Object[] asp2 = ReflectionAccess.args(startKey);
      Method method7 = ReflectionAccess.findMethod(3850176346615245042L, c);
      try {
        method7.invoke(beta, asp2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // If any later step fails, the handle stored earlier stays in its field, since nothing here
      // clears it.
      throw rethrow(t);
    }
  }
  
  @Override
  public void startAsync(final boolean forProjector, final @Nullable String text, long c) {
    try {
      // This reset call runs on the caller's thread, before the background task is submitted.
      Object[] resetArgs = ReflectionAccess.args(c ^ 0x55d7ab594d9aL);
      Method method8 = ReflectionAccess.findMethod(-7277077036542541182L, c);
      try {
        method8.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The shared application pool from AppExecutorUtil runs the channel work, so startAsync does
      // not wait for it.
      ExecutorService ss = AppExecutorUtil.getAppExecutorService();
      // opens the channel off the UI thread, then builds the proxy on the event dispatch thread
      Object[] forms = ReflectionAccess.args((Runnable) () -> {
        try {
          // Keys inside the task are fixed constants rather than derived from c, which the lambda
          // does not capture; channelKey is lookupKey XORed with a constant.
          long lookupKey = 71759366862263L;
          long channelKey = lookupKey ^ 0x987758ab42aL;
          // Both fields are read when the task runs, not when startAsync was called, so later
          // changes to them are seen.
          Object target = ReflectionAccess.findField(3943795588828592519L, lookupKey).get(this);
          Object argument = ReflectionAccess.findField(3944001383967898734L, lookupKey).get(this);
          Object[] noArgs = ReflectionAccess.noArgs();
          Method factoryMethod = ReflectionAccess.findMethod(3943830232304981451L, lookupKey);
          Object x;
          try {
            x = factoryMethod.invoke(null, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Argument order is null, field value, factory result, channelKey.
          Object[] ct = ReflectionAccess.args(null, argument, x, channelKey);
          Method method9 = ReflectionAccess.findMethod(3943917713671662784L, lookupKey);
          Channel dis;
          try {
            dis = (Channel)method9.invoke(target, ct);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Channel conventionThatCanChange = dis;
          // The channel call receives a 1000-millisecond timeout and runs on the executor thread;
          // its result must be a ResultHandler or the cast fails.
          Object[] ci = ReflectionAccess.args(1000L, TimeUnit.MILLISECONDS);
          Method method10 = ReflectionAccess.findMethod(3808524680128327664L, lookupKey);
          Object evens;
          try {
            evens = method10.invoke(conventionThatCanChange, ci);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ResultHandler mure = (ResultHandler) evens;
          // The ResultHandler, forProjector and text are captured by this inner lambda as
          // effectively final values.
          SwingUtilities.invokeLater(() -> {
            try {
              // UI-side keys are again fixed constants, each XORed with uiKey.
              long uiKey = 103543277069675L;
              long proxyKey = uiKey ^ 0x633ce79dd4efL;
              long showKey = uiKey ^ 0x276b2c6a86dfL;
              long focusKey = uiKey ^ 0x42e3d5a73e13L;
              // The proxy gets this object, proxyKey, the channel result and the caller's
              // forProjector flag and text.
              RemoteProxy sap = new RemoteProxy(this, proxyKey, mure, forProjector, text);
              // As in initialize, one value of this object is handed to each of two sub-objects of
              // the proxy through the same method id.
              Object olay1 = ReflectionAccess.findField(-6456322163735942407L, uiKey).get(sap);
              Object[] slay1 = ReflectionAccess.args(ReflectionAccess.findField(-6457881157830854058L, uiKey).get(this));
              Method method11 = ReflectionAccess.findMethod(-6456492088247575886L, uiKey);
              try {
                method11.invoke(olay1, slay1);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object occlay = ReflectionAccess.findField(-6456241675667377379L, uiKey).get(sap);
              Object[] slay2 = ReflectionAccess.args(ReflectionAccess.findField(-6458135213798682778L, uiKey).get(this));
              Method method12 = ReflectionAccess.findMethod(-6456492088247575886L, uiKey);
              try {
                method12.invoke(occlay, slay2);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The show call precedes the focus call.
              Object[] fay2 = ReflectionAccess.args(showKey);
              Method method13 = ReflectionAccess.findMethod(-6456865039360154352L, uiKey);
              try {
                method13.invoke(sap, fay2);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] occlay3 = ReflectionAccess.args(focusKey);
              Method method14 = ReflectionAccess.findMethod(-6450485215994804262L, uiKey);
              try {
                method14.invoke(sap, occlay3);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Storing the proxy last means the field receives it only after it is fully set up;
              // a failure earlier leaves the field as it was.
              ReflectionAccess.findField(-6456713117364787107L, uiKey).set(this, sap);
            } catch (Throwable t) {
              // Exceptions here propagate on the event dispatch thread, not to the caller of
              // startAsync.
              throw rethrow(t);
            }
          });
        } catch (Throwable t) {
          // Exceptions thrown here surface on the executor thread; startAsync has usually returned
          // by then.
          throw rethrow(t);
        }
      });
      // Submission itself is reflective, with the Runnable as the executor method's sole argument.
      Method method7 = ReflectionAccess.findMethod(-7364473347229396317L, c);
      try {
        method7.invoke(ss, forms);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  private void detachPredicate(long c) {
    try {
      // Both keys are derived up front; the token decides which steps run.
      long checkKey = c ^ 0x3124D5E60CE5L;
      long disposeKey = c ^ 0x2A3E36FA3661L;
      String paramz = SessionContext.stateToken();
      ConsentPredicate paramzed;
      try {
        // The catch below covers the lookups and casts of the predicate field.
        paramzed = (ConsentPredicate) ReflectionAccess.findField(-2982126589885048667L, c).get(this);
        // With a non-null token, a null predicate means nothing to do; otherwise two values of
        // this object are removed from its two sub-objects through one method id, and the field is
        // read again so that later steps use its current value.
        if (paramz != null) {
          if (paramzed == null) {
            return;
          }
          Object owner = ReflectionAccess.findField(-2982126589885048667L, c).get(this);
          Object first = ReflectionAccess.findField(-2981674080774399487L, c).get(owner);
          Object[] ssp = ReflectionAccess.args(ReflectionAccess.findField(-2983492611161470290L, c).get(this));
          Method method15 = ReflectionAccess.findMethod(-2982499634485946081L, c);
          try {
            method15.invoke(first, ssp);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object owner2 = ReflectionAccess.findField(-2982126589885048667L, c).get(this);
          Object second = ReflectionAccess.findField(-2981756317212900379L, c).get(owner2);
          Object[] ssp2 = ReflectionAccess.args(ReflectionAccess.findField(-2983522365676388450L, c).get(this));
          Method method16 = ReflectionAccess.findMethod(-2982499634485946081L, c);
          try {
            method16.invoke(second, ssp2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          paramzed = (ConsentPredicate) ReflectionAccess.findField(-2982126589885048667L, c).get(this);
        }
        // A negative c returns after that removal step, skipping both the check and the dispose
        // call.
        if (c < 0L) {
          return;
        }
        // With a non-null token, a check method returns a Boolean; true ends here without
        // disposing, and a null result would fail on unboxing.
        if (paramz != null) {
          Object[] checkArgs = ReflectionAccess.args(checkKey);
          Method checkMethod = ReflectionAccess.findMethod(-2982395824452368126L, c);
          boolean done;
          try {
            done = (Boolean) checkMethod.invoke(paramzed, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (done) {
            return;
          }
          // The field is read again before disposing, in case the check changed it.
          paramzed = (ConsentPredicate) ReflectionAccess.findField(-2982126589885048667L, c).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // Dispose is reached when the token is null, skipping removal and check, or when the check
      // returned false.
      Object[] disposeArgs = ReflectionAccess.args(disposeKey);
      Method method17 = ReflectionAccess.findMethod(-2982350050047852260L, c);
      try {
        method17.invoke(paramzed, disposeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  @Override
  public void notifyHandlers(int key0, short key1, char key2) {
    try {
      // key0 fills bits 32 to 63; key1 and key2 sign-extend when widened, but the shift left by 48
      // drops those bits, and the unsigned shifts place 16 bits each at 16 to 31 and 0 to 15. For
      // example (1, 2, 3) gives 0x000100020003, and a short of -1 becomes 0xFFFF in its slot
      // without touching the others.
      long key = (long)key0 << 32 | (long) key1 << 48 >>> 32 |(long) key2 << 48 >>> 48;
      // This call on a field value with ux happens before any handler is notified.
      long ux = key ^ 0x29DA2CC99D8BL;
      Object gamma = ReflectionAccess.findField(-6172125029386754716L, key).get(this);
      Object[] details = ReflectionAccess.args(ux);
      Method method0 = ReflectionAccess.findMethod(-6083713416164073517L, key);
      try {
        method0.invoke(gamma, details);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // For each handler a value is obtained anew from a method on this object, using a fixed
      // handlerKey, and then passed to the handler; an exception in one handler ends the loop, so
      // the remaining handlers are not notified.
      Consumer<HandlerRef> consumer = handler -> {
        try {
          long handlerKey = 30467131146810L;
          Object[] details1 = ReflectionAccess.args(handlerKey ^ 0x55f0f5e06e40L);
          Method method1 = ReflectionAccess.findMethod(-9139331889793002772L, handlerKey);
          Object oomphes1;
          try {
            oomphes1 = method1.invoke(this, details1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] details2 = ReflectionAccess.args(oomphes1);
          Method method2 = ReflectionAccess.findMethod(-9139375766363027863L, handlerKey);
          try {
            method2.invoke(handler, details2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
      ((Collection) ReflectionAccess.findField(-6169938157524765079L, key).get(this)).forEach(consumer);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  @Override
  public SessionContext currentState(long rum) {
    try {
      // A method on this object gives an intermediate object, whose no-argument method yields the
      // String that selects the result.
      long argKey = rum ^ 0x2C64E2934690L;
      try {
        Object[] details = ReflectionAccess.args(argKey);
        Method method = ReflectionAccess.findMethod(-1191472903047368054L, rum);
        Object rut;
        try {
          rut = method.invoke(this, details);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = ReflectionAccess.noArgs();
        Method method1 = ReflectionAccess.findMethod(-1303188207736755276L, rum);
        String rw;
        try {
          rw = (String) method1.invoke(rut, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null string selects one static field (get with null receiver); any other string
        // selects the field read after the try block.
        if (rw == null) {
          return (SessionContext)ReflectionAccess.findField(-1279431555441908163L, rum).get(null);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      return (SessionContext)ReflectionAccess.findField(-1279204615000246825L, rum).get(null);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  @Override
  @NotNull
  public ConsentRecord currentRecord(long bespeak) {
    try {
      // The key is split as in initialize, into 32 high bits and two 16-bit parts.
      long packedKey = bespeak ^ 0x7ae7aa92c34aL;
      int high = (int)(packedKey >>> 32);
      int mid = (int)(packedKey << 32 >>> 48);
      int low = (int)(packedKey << 48 >>> 48);
      try {
        Object instance = ReflectionAccess.findField(-6204255686532536614L, bespeak).get(this);
        Object[] details1 = ReflectionAccess.args(high, (short) mid, (char) low);
        Method method4 = ReflectionAccess.findMethod(-6090446574768327505L, bespeak);
        ConsentRecord rew;
        try {
          rew = (ConsentRecord) method4.invoke(instance, details1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The fallback static call with args(1) runs only for a positive key and a null record,
        // and the null record is still returned.
        if (bespeak > 0L && rew == null) {
          Object[] details2 = ReflectionAccess.args(1);
          Method method5 = ReflectionAccess.findMethod(-6203912537872829786L, bespeak);
          try {
            method5.invoke(null, details2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return rew;
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void attachMessage(int key0, short key1, MessageEnvelope msg, char key2) {
    try {
      // Same reassembly as notifyHandlers; msg sits between the short and char parameters but
      // takes no part in the key and is passed as the sole argument.
      long go = (long) key0 << 32 | (long) key1 << 48 >>> 32 | (long) key2 << 48 >>> 48;
      Object object = ReflectionAccess.findField(-5889268960535148733L, go).get(this);
      Object[] details = ReflectionAccess.args(msg);
      Method method = ReflectionAccess.findMethod(-5809580221834096026L, go);
      try {
        method.invoke(object, details);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  @Override
  public void detachMessage(final MessageEnvelope vult, long faded) {
    try {
      // The key is used directly, without XOR, to find both the receiver field and the method;
      // vult is the only argument.
      Object fake = ReflectionAccess.findField(4316439670793638625L, faded).get(this);
      Object[] details1 = ReflectionAccess.args(vult);
      Method method2 = ReflectionAccess.findMethod(4248184832959173936L, faded);
      try {
        method2.invoke(fake, details1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
    
  }
  
  @Override
  public void attachHandler(final HandlerRef bet, long faded) {
    try {
      // Same delegation as detachMessage, with bet as the only argument.
      Object fake = ReflectionAccess.findField(5759727557528277976L, faded).get(this);
      Object[] details5 = ReflectionAccess.args(bet);
      Method method6 = ReflectionAccess.findMethod(5677748606555878349L, faded);
      try {
        method6.invoke(fake, details5);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  @Override
  public void detachHandler(long faded, final HandlerRef boat) {
    try {
      // Same delegation again, with the key as the first parameter and boat as the only argument.
      Object fake = ReflectionAccess.findField(-1040724802436141640L, faded).get(this);
      Object[] details3 = ReflectionAccess.args(boat);
      Method method4 = ReflectionAccess.findMethod(-1108453244982190247L, faded);
      try {
        method4.invoke(fake, details3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Always ends by throwing IllegalStateException and never returns normally. The (int) cast keeps
   * only the low 32 bits of key. A null token leaves formatArgs[1] null, which String.format
   * renders as null; index 1 picks one second argument and any other value picks another.
   */
  private static void formatError(int index) {
    long key = 81530052197356L;
    String state = SessionContext.stateToken();

    String formatString;
    Object[] formatArgs;
    try {
      // The slot arguments of the four decodeString calls are consecutive values, each a constant
      // difference evaluated at compile time.
      formatString = decodeString(-1312010700 - -30937, -1312010700 - -13584, (int)key);
      formatArgs = new Object[2];
      formatArgs[0] = decodeString(-1312010700 - -30936, 1312010700 - 17059, (int)key);
    } catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    if (state != null) {
      try {
        switch (index) {
          case 1:
            formatArgs[1] = decodeString(-1312010700 - -30938, -1312010700 - -22503, (int)key);
            break;
          default:
            formatArgs[1] = decodeString(-1312010700 - -30939, -1312010700 - -25148, (int)key);
            break;
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    }

    throw new IllegalStateException(String.format(formatString, formatArgs));
  }

  /**
   * Returns its argument as is, so every catch that uses it rethrows the very same exception
   * object.
   */
  private static IllegalStateException unwrapState(IllegalStateException e) {
    return e;
  }

  /**
   * stringTable is filled once by the static initializer; internedStrings has the same length,
   * starts with every slot null and fills as entries are decoded.
   */
  private static final String[] stringTable;
  private static final String[] internedStrings;
  // unpacks two blocks of length-prefixed chunks, each xor-masked with its own block key
  static {
    // offset starts at -1 and is incremented before each substring, and limit is the current chunk
    // length. Every char is XORed with blockKey ^ mask, with mask chosen by pos % 7, and the
    // result is stored. offset then advances by limit; if it is still inside the block, the char
    // there gives the next chunk's length. Once a block is used up, the loop either stops after
    // the second block or switches to the second block with its own first length and key.
    String[] decoded = new String[4];
    int index = 0;
    String packed = "";
    int packedLength = ""
        .length();
    int limit = '*';
    int offset = -1;
    int blockKey = 25;
    boolean lastBlock = false;
    while (true) {
      offset++;
      String chunk = packed.substring(offset, offset + limit);
      char[] bytes = chunk.toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 122;
            break;
          case 1:
            mask = 59;
            break;
          case 2:
            mask = 121;
            break;
          case 3:
            mask = 102;
            break;
          case 4:
            mask = 95;
            break;
          case 5:
            mask = 83;
            break;
          default:
            mask = 104;
            break;
        }
        // XOR with the same value is its own inverse, so applying this pass twice restores the
        // original chars.
        bytes[pos] = (char) (bytes[pos] ^ (blockKey ^ mask));
        pos++;
      } while (pos < bytes.length);

      // Interning makes equal strings share one instance.
      decoded[index++] = new String(bytes).intern();
      if ((offset += limit) < packedLength) {
        limit = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = ""
          .length();
      limit = '\u001b';
      offset = -1;
      blockKey = 14;
      lastBlock = true;
    }
    // Both arrays are assigned only after the loop completes, so an exception inside it fails
    // class initialization with ExceptionInInitializerError.
    stringTable = decoded;
    internedStrings = new String[4];
  }

  // decodes an entry of the string table once and caches the interned result
  private static String decodeString(int slot, int seed, int salt) {
    // The index is slot XOR salt XOR a constant, cut to 16 bits; it must land within the
    // four-entry table or the array access throws. Each entry is decoded on its first request and
    // served from the cache afterwards; there is no locking around this check.
    int index = (slot ^ salt ^ 0x7ce1) & 65535;
    if (internedStrings[index] == null) {
      char[] bytes = stringTable[index].toCharArray();
      int x;
      // The low byte of the entry's first char selects x from a 256-way table, with default
      // covering the value 255.
      switch (bytes[0] & 255) {
        case 0:
          x = 172;
          break;
        case 1:
          x = 75;
          break;
        case 2:
          x = 167;
          break;
        case 3:
          x = 0;
          break;
        case 4:
          x = 215;
          break;
        case 5:
          x = 95;
          break;
        case 6:
          x = 175;
          break;
        case 7:
          x = 145;
          break;
        case 8:
          x = 155;
          break;
        case 9:
          x = 181;
          break;
        case 10:
          x = 120;
          break;
        case 11:
          x = 119;
          break;
        case 12:
          x = 122;
          break;
        case 13:
          x = 23;
          break;
        case 14:
          x = 241;
          break;
        case 15:
          x = 105;
          break;
        case 16:
          x = 62;
          break;
        case 17:
          x = 81;
          break;
        case 18:
          x = 93;
          break;
        case 19:
          x = 110;
          break;
        case 20:
          x = 49;
          break;
        case 21:
          x = 209;
          break;
        case 22:
          x = 87;
          break;
        case 23:
          x = 231;
          break;
        case 24:
          x = 246;
          break;
        case 25:
          x = 249;
          break;
        case 26:
          x = 250;
          break;
        case 27:
          x = 21;
          break;
        case 28:
          x = 128;
          break;
        case 29:
          x = 80;
          break;
        case 30:
          x = 117;
          break;
        case 31:
          x = 114;
          break;
        case 32:
          x = 20;
          break;
        case 33:
          x = 82;
          break;
        case 34:
          x = 237;
          break;
        case 35:
          x = 79;
          break;
        case 36:
          x = 13;
          break;
        case 37:
          x = 90;
          break;
        case 38:
          x = 190;
          break;
        case 39:
          x = 161;
          break;
        case 40:
          x = 223;
          break;
        case 41:
          x = 19;
          break;
        case 42:
          x = 77;
          break;
        case 43:
          x = 91;
          break;
        case 44:
          x = 96;
          break;
        case 45:
          x = 69;
          break;
        case 46:
          x = 226;
          break;
        case 47:
          x = 4;
          break;
        case 48:
          x = 101;
          break;
        case 49:
          x = 67;
          break;
        case 50:
          x = 154;
          break;
        case 51:
          x = 213;
          break;
        case 52:
          x = 8;
          break;
        case 53:
          x = 88;
          break;
        case 54:
          x = 97;
          break;
        case 55:
          x = 129;
          break;
        case 56:
          x = 121;
          break;
        case 57:
          x = 14;
          break;
        case 58:
          x = 240;
          break;
        case 59:
          x = 98;
          break;
        case 60:
          x = 212;
          break;
        case 61:
          x = 73;
          break;
        case 62:
          x = 180;
          break;
        case 63:
          x = 141;
          break;
        case 64:
          x = 15;
          break;
        case 65:
          x = 84;
          break;
        case 66:
          x = 189;
          break;
        case 67:
          x = 104;
          break;
        case 68:
          x = 3;
          break;
        case 69:
          x = 78;
          break;
        case 70:
          x = 150;
          break;
        case 71:
          x = 52;
          break;
        case 72:
          x = 200;
          break;
        case 73:
          x = 197;
          break;
        case 74:
          x = 63;
          break;
        case 75:
          x = 83;
          break;
        case 76:
          x = 66;
          break;
        case 77:
          x = 252;
          break;
        case 78:
          x = 51;
          break;
        case 79:
          x = 27;
          break;
        case 80:
          x = 222;
          break;
        case 81:
          x = 131;
          break;
        case 82:
          x = 206;
          break;
        case 83:
          x = 58;
          break;
        case 84:
          x = 126;
          break;
        case 85:
          x = 2;
          break;
        case 86:
          x = 70;
          break;
        case 87:
          x = 171;
          break;
        case 88:
          x = 236;
          break;
        case 89:
          x = 146;
          break;
        case 90:
          x = 56;
          break;
        case 91:
          x = 113;
          break;
        case 92:
          x = 205;
          break;
        case 93:
          x = 7;
          break;
        case 94:
          x = 163;
          break;
        case 95:
          x = 203;
          break;
        case 96:
          x = 211;
          break;
        case 97:
          x = 43;
          break;
        case 98:
          x = 99;
          break;
        case 99:
          x = 187;
          break;
        case 100:
          x = 244;
          break;
        case 101:
          x = 239;
          break;
        case 102:
          x = 37;
          break;
        case 103:
          x = 112;
          break;
        case 104:
          x = 253;
          break;
        case 105:
          x = 227;
          break;
        case 106:
          x = 219;
          break;
        case 107:
          x = 11;
          break;
        case 108:
          x = 164;
          break;
        case 109:
          x = 22;
          break;
        case 110:
          x = 254;
          break;
        case 111:
          x = 10;
          break;
        case 112:
          x = 28;
          break;
        case 113:
          x = 38;
          break;
        case 114:
          x = 214;
          break;
        case 115:
          x = 139;
          break;
        case 116:
          x = 149;
          break;
        case 117:
          x = 17;
          break;
        case 118:
          x = 230;
          break;
        case 119:
          x = 166;
          break;
        case 120:
          x = 5;
          break;
        case 121:
          x = 53;
          break;
        case 122:
          x = 103;
          break;
        case 123:
          x = 233;
          break;
        case 124:
          x = 191;
          break;
        case 125:
          x = 208;
          break;
        case 126:
          x = 218;
          break;
        case 127:
          x = 188;
          break;
        case 128:
          x = 89;
          break;
        case 129:
          x = 224;
          break;
        case 130:
          x = 40;
          break;
        case 131:
          x = 174;
          break;
        case 132:
          x = 109;
          break;
        case 133:
          x = 176;
          break;
        case 134:
          x = 159;
          break;
        case 135:
          x = 116;
          break;
        case 136:
          x = 247;
          break;
        case 137:
          x = 202;
          break;
        case 138:
          x = 220;
          break;
        case 139:
          x = 235;
          break;
        case 140:
          x = 42;
          break;
        case 141:
          x = 207;
          break;
        case 142:
          x = 177;
          break;
        case 143:
          x = 169;
          break;
        case 144:
          x = 100;
          break;
        case 145:
          x = 68;
          break;
        case 146:
          x = 151;
          break;
        case 147:
          x = 47;
          break;
        case 148:
          x = 6;
          break;
        case 149:
          x = 216;
          break;
        case 150:
          x = 234;
          break;
        case 151:
          x = 182;
          break;
        case 152:
          x = 35;
          break;
        case 153:
          x = 170;
          break;
        case 154:
          x = 31;
          break;
        case 155:
          x = 158;
          break;
        case 156:
          x = 221;
          break;
        case 157:
          x = 124;
          break;
        case 158:
          x = 33;
          break;
        case 159:
          x = 65;
          break;
        case 160:
          x = 165;
          break;
        case 161:
          x = 46;
          break;
        case 162:
          x = 229;
          break;
        case 163:
          x = 198;
          break;
        case 164:
          x = 152;
          break;
        case 165:
          x = 204;
          break;
        case 166:
          x = 194;
          break;
        case 167:
          x = 57;
          break;
        case 168:
          x = 72;
          break;
        case 169:
          x = 186;
          break;
        case 170:
          x = 173;
          break;
        case 171:
          x = 9;
          break;
        case 172:
          x = 45;
          break;
        case 173:
          x = 102;
          break;
        case 174:
          x = 147;
          break;
        case 175:
          x = 30;
          break;
        case 176:
          x = 64;
          break;
        case 177:
          x = 85;
          break;
        case 178:
          x = 41;
          break;
        case 179:
          x = 26;
          break;
        case 180:
          x = 143;
          break;
        case 181:
          x = 12;
          break;
        case 182:
          x = 132;
          break;
        case 183:
          x = 217;
          break;
        case 184:
          x = 142;
          break;
        case 185:
          x = 136;
          break;
        case 186:
          x = 140;
          break;
        case 187:
          x = 24;
          break;
        case 188:
          x = 232;
          break;
        case 189:
          x = 225;
          break;
        case 190:
          x = 238;
          break;
        case 191:
          x = 201;
          break;
        case 192:
          x = 94;
          break;
        case 193:
          x = 74;
          break;
        case 194:
          x = 39;
          break;
        case 195:
          x = 199;
          break;
        case 196:
          x = 133;
          break;
        case 197:
          x = 138;
          break;
        case 198:
          x = 1;
          break;
        case 199:
          x = 134;
          break;
        case 200:
          x = 107;
          break;
        case 201:
          x = 71;
          break;
        case 202:
          x = 118;
          break;
        case 203:
          x = 25;
          break;
        case 204:
          x = 54;
          break;
        case 205:
          x = 135;
          break;
        case 206:
          x = 59;
          break;
        case 207:
          x = 92;
          break;
        case 208:
          x = 242;
          break;
        case 209:
          x = 178;
          break;
        case 210:
          x = 108;
          break;
        case 211:
          x = 61;
          break;
        case 212:
          x = 144;
          break;
        case 213:
          x = 228;
          break;
        case 214:
          x = 106;
          break;
        case 215:
          x = 162;
          break;
        case 216:
          x = 148;
          break;
        case 217:
          x = 210;
          break;
        case 218:
          x = 168;
          break;
        case 219:
          x = 245;
          break;
        case 220:
          x = 156;
          break;
        case 221:
          x = 248;
          break;
        case 222:
          x = 60;
          break;
        case 223:
          x = 127;
          break;
        case 224:
          x = 125;
          break;
        case 225:
          x = 36;
          break;
        case 226:
          x = 192;
          break;
        case 227:
          x = 183;
          break;
        case 228:
          x = 76;
          break;
        case 229:
          x = 157;
          break;
        case 230:
          x = 16;
          break;
        case 231:
          x = 137;
          break;
        case 232:
          x = 255;
          break;
        case 233:
          x = 153;
          break;
        case 234:
          x = 48;
          break;
        case 235:
          x = 123;
          break;
        case 236:
          x = 195;
          break;
        case 237:
          x = 55;
          break;
        case 238:
          x = 44;
          break;
        case 239:
          x = 193;
          break;
        case 240:
          x = 251;
          break;
        case 241:
          x = 18;
          break;
        case 242:
          x = 115;
          break;
        case 243:
          x = 34;
          break;
        case 244:
          x = 111;
          break;
        case 245:
          x = 196;
          break;
        case 246:
          x = 50;
          break;
        case 247:
          x = 179;
          break;
        case 248:
          x = 130;
          break;
        case 249:
          x = 86;
          break;
        case 250:
          x = 184;
          break;
        case 251:
          x = 243;
          break;
        case 252:
          x = 185;
          break;
        case 253:
          x = 32;
          break;
        case 254:
          x = 160;
          break;
        default:
          x = 29;
          break;
      }

      // seed1 is the low byte of seed ^ salt minus x, wrapped into 0 to 255; seed2 does the same
      // with the second byte. For example, a low byte of 10 and x of 172 give 10 - 172 = -162,
      // plus 256 = 94.
      int seed0 = x;
      int mixed = seed ^ salt;
      int seed1 = (mixed & 255) - seed0;
      if (seed1 < 0) seed1 += 256;
      int seed2 = ((mixed & 65535) >>> 8) - seed0;
      if (seed2 < 0) seed2 += 256;
      // Even positions use seed1 and odd ones seed2. After each char, its seed is rotated right by
      // 3 within 8 bits and XORed with the char just produced, so each key depends on the earlier
      // output of the same parity. Seeds never exceed 255, so only the low byte of each char
      // changes.
      for (int i = 0; i < bytes.length; i++) {
        if (i % 2 == 0) {
          bytes[i] ^= seed1;
          seed1 = (((seed1 >>> 3) | (seed1 << 5)) ^ bytes[i]) & 255;
        } else {
          bytes[i] ^= seed2;
          seed2 = (((seed2 >>> 3) | (seed2 << 5)) ^ bytes[i]) & 255;
        }
      }

      // The decoded string is interned and cached in its slot, so later calls skip decoding.
      internedStrings[index] = new String(bytes).intern();
    }
    return internedStrings[index];
  }

    /**
     * The cast to T is unchecked, and T is inferred as RuntimeException at each call site, so a
     * checked Throwable passes out without a throws clause. The method always throws; its return
     * type exists only so that callers can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
      throw (T) x;
    }
}
