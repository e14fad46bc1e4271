/*
 * Implements N with methods that each compute a String, Boolean or Date by reflectively invoking a
 * Method returned by z.d for a fixed constant and the caller's long key. Each such invoke sits
 * inside a catch of InvocationTargetException that throws the target exception, and every method
 * making these calls sends any Throwable through rethrow, so callers see the callee's own
 * exception unchanged. Most methods read a shared value from P4.P() and branch on whether it is
 * null and on the sign of key. On null parameters they make a static call with a small index, 1 to
 * 16, the same indices the private P(int) switches on when it builds and throws its exception.
 * Keys passed on are derived by XOR with per-call constants, sometimes split into int, short and
 * char parts that the callee joins again, and literal strings come from decode, which reads a
 * static table built once and caches each entry.
 */
package com.intellij.ide.P.P;

import com.intellij.P.P.A;
import com.intellij.ide.P.J.Ag;
import com.intellij.ide.P.J.Am;
import com.intellij.ide.P.J.Pb;
import com.intellij.ide.P.J.Pn;
import com.intellij.ide.P.J.Px;
import com.intellij.ide.P.J.R;
import com.intellij.ide.P.J.w;
import com.intellij.ide.P.k;
import com.jetbrains.codeWithMe.model.z;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The only instance field is P; the string tables and the message builder are static and shared by
 * every instance.
 */
public class F implements N {
  /**
   * Assigned once in the constructor and final afterwards, so it is never reassigned during the
   * object's life.
   */
  @NotNull private final PY P;

  /**
   * The key argument is not stored. A null host leads to P(0), which throws before the field is
   * assigned, so P never holds null.
   */
  public F(@NotNull PY host, long key) {
    if (host == null) {
      P(0);
    }
    P = host;
  }

  /**
   * Returns the String a method yields when invoked on an object obtained through get(this), with
   * context as its argument. For key >= 0, a null context leads to the static failure call with
   * index 1 and a null result to index 2. Index 2 is one of the two indices P(int) turns into
   * IllegalStateException rather than IllegalArgumentException, since a null here is a broken
   * result and not a bad argument.
   */
  @Override
  @NlsSafe
  @NotNull
  public String P(@NotNull com.intellij.ide.P.F context, long key) {
    try {
      Object value = context;
      if (key >= 0L) {
        if (value == null) {
          Object[] failArgs = z.a(1);
          Method failMethod = z.d(-4595932200759542915L, key);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            // Without unwrapping, callers would receive the reflective wrapper instead of the
            // exception the callee actually threw.
            throw e.getTargetException();
          }
        }
        // The receiver is not this but the value get(this) yields on z.c's result, so the work is
        // done by an object reached through this instance.
        Object host = z.c(-4597769396568468661L, key).get(this);
        Object[] args = z.a(context);
        Method method = z.d(-4499553477459934472L, key);
        try {
          value = method.invoke(host, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String)value;
      if (key >= 0L && text == null) {
        Object[] failArgs = z.a(2);
        Method failMethod = z.d(-4595932200759542915L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return text;
    }
    catch (Throwable thrown) {
      // rethrow's generic T lets checked exceptions leave a method that declares none. Its
      // RuntimeException return type exists only so that this throw statement compiles.
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  public String A(@NotNull com.intellij.ide.P.F context, long key) {
    try {
      // Each callee gets its own key, made by XOR with a fixed constant. XOR undoes itself: 0x10 ^
      // 0x11 gives 0x01, and 0x01 ^ 0x11 gives 0x10 again.
      long calleeKey = key ^ 0x157bffd54da0L;
      if (context == null) {
        Object[] failArgs = z.a(3);
        Method failMethod = z.d(-4994018131180469765L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object host = z.c(-4992477803345761843L, key).get(this);
      Object[] args = z.a(calleeKey, context);
      Method method = z.d(-4992246757082182553L, key);
      try {
        return (String)method.invoke(host, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs up to three Boolean checks on info and maps them to one of two decoded messages or to
   * null. The argument shapes passed to the checks are (A, int, short, char), (int, short, A,
   * char) and (long, A), the same shapes as the protected A, B and P methods below.
   */
  @Override
  @Nullable
  public String A(@NotNull long key, @NotNull A info) {
    try {
      long checkKey = key ^ 0x3491816647afL;
      // (checkKey << 32 >>> 48) keeps bits 16 to 31 and (checkKey << 48 >>> 48) keeps bits 0 to
      // 15. For 0x123456789ABC the parts are 0x1234, 0x5678 and 0x9ABC, which the receiving method
      // joins back into the same long.
      int checkHigh = (int)(checkKey >>> 32);
      int checkMid = (int)(checkKey << 32 >>> 48);
      int checkLow = (int)(checkKey << 48 >>> 48);
      long secondCheckKey = key ^ 0x7c4d4138510dL;
      int secondCheckHigh = (int)(secondCheckKey >>> 32);
      int secondCheckMid = (int)(secondCheckKey << 32 >>> 48);
      int secondCheckLow = (int)(secondCheckKey << 48 >>> 48);
      long messageKey = key ^ 0x26b4aa4e73aL;
      long thirdCheckKey = key ^ 0x3ba9331a5fc5L;
      // state is read once per call and decides which checks run. Later branches test it again
      // instead of storing a decision.
      k[] state = P4.P();
      // A null info leads to the failure call with index 4 whatever state holds.
      if (info == null) {
        Object[] failArgs = z.a(4);
        Method failMethod = z.d(2638228137947652054L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean matches;
      Object[] checkArgs = z.a(info, checkHigh, (short)checkMid, (char)checkLow);
      Method checkMethod = z.d(2637911580947086782L, key);
      try {
        matches = (Boolean)checkMethod.invoke(this, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean useFirstMessage = false;
      // With key > 0 and state null, a true first check selects the first message and skips the
      // others. Otherwise the second check's result carries into the next block, where true also
      // selects the first message. With key <= 0 the second check is skipped. Only the third
      // check, run when the earlier ones are false, can lead to the second message. With state
      // non-null, neither block runs and the first check alone picks between the second message
      // and null.
      if (key > 0L && state == null) {
        if (matches) {
          useFirstMessage = true;
        }
        else {
          Object[] secondArgs = z.a(secondCheckHigh, (short)secondCheckMid, info, (char)secondCheckLow);
          Method secondMethod = z.d(2637946582215676908L, key);
          try {
            matches = (Boolean)secondMethod.invoke(this, secondArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (!useFirstMessage && state == null) {
        if (matches) {
          useFirstMessage = true;
        }
        else {
          Object[] thirdArgs = z.a(thirdCheckKey, info);
          Method thirdMethod = z.d(2637462893244974577L, key);
          try {
            matches = (Boolean)thirdMethod.invoke(this, thirdArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (useFirstMessage) {
        // The static call receives the derived message key, a decoded string and an empty Object
        // array, so no values are substituted into the text.
        Object[] messageArgs = z.a(messageKey, decode(-595451010 - 10484, -595451010 - 29115, (int)key), new Object[0]);
        Method messageMethod = z.d(2770637718568426583L, key);
        try {
          return (String)messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (matches) {
        Object[] messageArgs = z.a(messageKey, decode(-595451010 - 10483, 595451010 + (char)-28165, (int)key), new Object[0]);
        Method messageMethod = z.d(2770637718568426583L, key);
        try {
          return (String)messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached only when every check that ran returned false.
      return null;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Joins the key from the three parts its callers split, checks info for null (index 5) only when
   * state is null, and returns the Boolean from a method invoked on info with a derived key.
   */
  protected boolean A(@NotNull A info, int keyHigh, short keyMid, char keyLow) {
    try {
      // (long)keyMid << 48 >>> 32 puts the mid bits at positions 16 to 31 and clears the sign
      // extension a negative short brings. For example, (short)0x9ABC widens to
      // 0xFFFFFFFFFFFF9ABC; << 48 leaves 0x9ABC000000000000, and >>> 32 gives 0x9ABC0000. Joined
      // with high 0x1234 << 32 and low 0x5678, this gives 0x12349ABC5678.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long calleeKey = key ^ 0x68844ce50227L;
      k[] state = P4.P();
      if (state == null && info == null) {
        Object[] failArgs = z.a(5);
        Method failMethod = z.d(7148314400752474233L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = z.a(calleeKey);
      Method method = z.d(7109904602163350503L, key);
      try {
        // The Boolean is unboxed for the primitive return, so the invoked method's result decides
        // the value directly.
        return (Boolean)method.invoke(info, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same flow as A(A, int, short, char), with index 6 and its own constants. The different
   * parameter order makes its signature distinct from that method.
   */
  protected boolean B(@NotNull int keyHigh, short keyMid, @NotNull A info, char keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long calleeKey = key ^ 0x260127561aL;
      k[] state = P4.P();
      if (state == null && info == null) {
        Object[] failArgs = z.a(6);
        Method failMethod = z.d(8471731380646514395L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = z.a(calleeKey);
      Method method = z.d(8361467247952441899L, key);
      try {
        return (Boolean)method.invoke(info, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns true only when info passes the instanceof Ag test (or state is non-null) and a check
   * on an object obtained from it yields Boolean.TRUE. When state is null and info is not an Ag,
   * the result is false without any reflective call.
   */
  protected boolean P(@NotNull long key, @NotNull A info) {
    try {
      long ownerKey = key ^ 0x33311e91d9ceL;
      int ownerHigh = (int)(ownerKey >>> 32);
      int ownerMid = (int)(ownerKey << 32 >>> 48);
      int ownerLow = (int)(ownerKey << 48 >>> 48);
      long checkKey = key ^ 0x7efdf01fb5d4L;
      k[] state = P4.P();
      if (state == null && info == null) {
        Object[] failArgs = z.a(7);
        Method failMethod = z.d(8888387309315358739L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (state != null || info instanceof Ag) {
        Ag ag = (Ag)info;
        Boolean expected = Boolean.TRUE;
        // The owner is fetched with the split ownerKey, then queried with the derived checkKey and
        // a fresh Pn instance.
        Object[] ownerArgs = z.a(ownerHigh, (short)ownerMid, (char)ownerLow);
        Method ownerMethod = z.d(8766356854797055146L, key);
        Object owner;
        try {
          owner = ownerMethod.invoke(ag, ownerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] checkArgs = z.a(checkKey, new Pn());
        Method checkMethod = z.d(8766460390841443040L, key);
        Object result;
        try {
          result = checkMethod.invoke(owner, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Calling equals on Boolean.TRUE makes a null or non-Boolean result count as false instead
        // of failing a cast.
        boolean equals = expected.equals(result);
        // With state non-null the comparison is returned as is. With state null only true returns
        // here, and false falls to the final return false, so both paths give the same value.
        if (state != null) {
          return equals;
        }
        if (equals) {
          return true;
        }
      }
      return false;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a label for info, then either returns a decoded pattern unformatted (key <= 0) or
   * formats it with the label through a static call. The label comes from two values read from an
   * object reached through info when key > 0, state is null and info is an Ag; otherwise it comes
   * from a fallback method invoked on info.
   */
  @Override
  @NlsSafe
  @NotNull
  public String B(@NotNull long key, @NotNull A info) {
    try {
      long ownerKey = key ^ 0x2fb49ca91fa7L;
      int ownerHigh = (int)(ownerKey >>> 32);
      int ownerMid = (int)(ownerKey << 32 >>> 48);
      int ownerLow = (int)(ownerKey << 48 >>> 48);
      long valueKey = key ^ 0x6278722773bdL;
      long fallbackKey = key ^ 0x428d8f7152eaL;
      long formatKey = key ^ 0x2547fb867e96L;
      k[] state = P4.P();
      if (state == null && info == null) {
        Object[] failArgs = z.a(8);
        Method failMethod = z.d(-4814073468290218374L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String label = null;
      boolean computed = false;
      // fallbackArgs starts as state, so for key <= 0 the fallback call receives that array as its
      // arguments; for key > 0 it is replaced by the derived fallbackKey.
      Object[] fallbackArgs = state;
      if (key > 0L) {
        if (state == null && info instanceof Ag) {
          Ag ag = (Ag)info;
          Object[] ownerArgs = z.a(ownerHigh, (short)ownerMid, (char)ownerLow);
          Method ownerMethod = z.d(-4629340221613935933L, key);
          Am owner;
          try {
            owner = (Am)ownerMethod.invoke(ag, ownerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Both values come from the same method on owner with the same valueKey. Only the
          // request object differs, Px for the detail and Pb for the name.
          Object[] detailArgs = z.a(valueKey, new Px());
          Method detailMethod = z.d(-4629236685566499703L, key);
          Object detailValue;
          try {
            detailValue = detailMethod.invoke(owner, detailArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // String.valueOf turns a null result into "null", so name and detail are never null
          // references.
          String detail = String.valueOf(detailValue);
          Object[] nameArgs = z.a(valueKey, new Pb());
          Method nameMethod = z.d(-4629236685566499703L, key);
          Object nameValue;
          try {
            nameValue = nameMethod.invoke(owner, nameArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String name = String.valueOf(nameValue);
          String suffix;
          if (state != null) {
            suffix = detail;
          }
          else if (StringUtil.isEmpty(detail)) {
            suffix = "";
          }
          else {
            suffix = decode(1839436380 - 12088, 1839436380 - 8746, (int)key) + detail;
          }
          label = name + suffix;
          // Inside this branch state is null, so computed is always true here and the fallback
          // call below is skipped.
          computed = key < 0L || state == null;
        }
        if (!computed) {
          fallbackArgs = z.a(fallbackKey);
        }
      }
      if (!computed) {
        Method fallbackMethod = z.d(-4673463645607878808L, key);
        try {
          label = (String)fallbackMethod.invoke(info, fallbackArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String message = decode(1839436380 - 12087, -1839436380 - -27444, (int)key);
      // For key <= 0 the pattern is returned without the label substituted, and neither failure
      // call is reached.
      if (key <= 0L) {
        return message;
      }
      int errorIndex = 1;
      // With state null the formatted text is returned if non-null. A null result leads to the
      // failure call with index 9, which P(int) treats as a broken result (IllegalStateException).
      if (state == null) {
        Object[] formatArgs = z.a(formatKey, message, new Object[]{label});
        Method formatMethod = z.d(-4620852097486469637L, key);
        try {
          message = (String)formatMethod.invoke(null, formatArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (message != null) {
          return message;
        }
        errorIndex = 9;
      }
      // Reached with index 1 when state is non-null, or index 9 when formatting yielded null.
      Object[] failArgs = z.a(errorIndex);
      Method failMethod = z.d(-4814073468290218374L, key);
      try {
        failMethod.invoke(null, failArgs);
        return message;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads two dates for info and returns null if either one it needs is missing; otherwise it
   * returns one of two decoded messages depending on a comparison. The argument shapes (long, A)
   * and (A, long) match A_3 and P_3 below.
   */
  @Override
  @NlsSafe
  @Nullable
  public String J(@NotNull A info, long key) {
    try {
      long firstDateKey = key ^ 0x8468a2a04c4L;
      long secondDateKey = key ^ 0xa1406052626L;
      long messageKey = key ^ 0x5c511e4572cfL;
      k[] state = P4.P();
      // The null check on info (index 10) runs whatever state holds.
      if (info == null) {
        Object[] failArgs = z.a(10);
        Method failMethod = z.d(-5662853523810891229L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] firstArgs = z.a(firstDateKey, info);
      Method firstMethod = z.d(-5661515069723850632L, key);
      Date firstDate;
      try {
        firstDate = (Date)firstMethod.invoke(this, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = z.a(info, secondDateKey);
      Method secondMethod = z.d(-5661557745797358542L, key);
      Date secondDate;
      try {
        secondDate = (Date)secondMethod.invoke(this, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With key > 0 and state null, a null firstDate returns null; otherwise current becomes
      // secondDate. A null secondDate then returns null; otherwise current is replaced by the
      // present time and secondDate becomes the single argument. So the comparison is between now
      // and secondDate, and firstDate is only tested for null.
      Date current = firstDate;
      Object[] compareArgs = state;
      if (key > 0L) {
        if (state == null) {
          if (current == null) {
            return null;
          }
          current = secondDate;
        }
        compareArgs = state;
      }
      if (key > 0L) {
        if (compareArgs == null) {
          if (current == null) {
            return null;
          }
          current = new Date();
        }
        compareArgs = z.a(secondDate);
      }
      Method compareMethod = z.d(-5705943181328323137L, key);
      boolean matches;
      try {
        // The compare method is invoked on current with compareArgs. On the key > 0 path that
        // means now, with secondDate as the argument.
        matches = (Boolean)compareMethod.invoke(current, compareArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A true comparison selects the first message and false the second. Both are passed an empty
      // argument array.
      if (matches) {
        Object[] messageArgs = z.a(messageKey, decode(-2006943840 - 2085, -2006943840 - 15004, (int)key), new Object[]{});
        Method messageMethod = z.d(-5510692453605160542L, key);
        try {
          return (String)messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] messageArgs = z.a(messageKey, decode(-2006943840 - 2086, 2006943840 + 12890, (int)key), new Object[]{});
      Method messageMethod = z.d(-5510692453605160542L, key);
      try {
        return (String)messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the Date from a method invoked on info with a derived key. info is checked for null
   * (index 11) only when state is null.
   */
  @Nullable
  protected Date A_3(@NotNull long key, @NotNull A info) {
    try {
      long calleeKey = key ^ 0x2b82400d752L;
      k[] state = P4.P();
      if (state == null && info == null) {
        Object[] failArgs = z.a(11);
        Method failMethod = z.d(-5355473750256726297L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = z.a(calleeKey);
      Method method = z.d(-5464153691509286834L, key);
      try {
        return (Date)method.invoke(info, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a date through an object obtained from info. A non-Ag info gives null when state is
   * null. The null check on info (index 12) runs whatever state holds.
   */
  @Nullable
  protected Date P_3(@NotNull A info, long key) {
    try {
      long ownerKey = key ^ 0x5cb67f6f35d8L;
      int ownerHigh = (int)(ownerKey >>> 32);
      int ownerMid = (int)(ownerKey << 32 >>> 48);
      int ownerLow = (int)(ownerKey << 48 >>> 48);
      long textKey = key ^ 0x93fdad1ecd3L;
      int textHigh = (int)(textKey >>> 32);
      int textMid = (int)(textKey << 32 >>> 48);
      int textLow = (int)(textKey << 48 >>> 48);
      long requestKey = key ^ 0x12acd637f15fL;
      int requestHigh = (int)(requestKey >>> 32);
      int requestMid = (int)(requestKey << 32 >>> 48);
      int requestLow = (int)(requestKey << 48 >>> 48);
      long valueKey = key ^ 0x117a91e159c2L;
      k[] state = P4.P();
      if (info == null) {
        Object[] failArgs = z.a(12);
        Method failMethod = z.d(-7543658374581457915L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Date date = null;
      if (state == null && !(info instanceof Ag)) {
        return date;
      }
      // Two separate methods are invoked on ag: one yields the owner that answers the request, and
      // one yields the text the request carries.
      Ag ag = (Ag)info;
      Object[] ownerArgs = z.a(ownerHigh, (short)ownerMid, (char)ownerLow);
      Method ownerMethod = z.d(-7656624478817625924L, key);
      Am owner;
      try {
        owner = (Am)ownerMethod.invoke(ag, ownerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArgs = z.a(textHigh, (short)textMid, (char)textLow);
      Method textMethod = z.d(-7657465097826494543L, key);
      String text;
      try {
        text = (String)textMethod.invoke(ag, textArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // w bundles the text with the split requestKey, and the owner is queried with it and the
      // derived valueKey. The result is cast to Date, so a non-Date value fails here.
      Object[] valueArgs = z.a(valueKey, new w(requestHigh, (short)requestMid, text, (char)requestLow));
      Method valueMethod = z.d(-7656446195348533514L, key);
      Object value;
      try {
        value = valueMethod.invoke(owner, valueArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      date = (Date)value;
      return date;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Joins the split key and returns the String from a method on info invoked with a derived key. A
   * null info leads to index 13 only when state is null.
   */
  @Override
  @NlsSafe
  @Nullable
  public String z(@NotNull A info, int keyHigh, short keyMid, char keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long calleeKey = key ^ 0x57e33ea06cc2L;
      k[] state = P4.P();
      if (state == null && info == null) {
        Object[] failArgs = z.a(13);
        Method failMethod = z.d(392295883299585595L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = z.a(calleeKey);
      Method method = z.d(344763717422788566L, key);
      try {
        return (String)method.invoke(info, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a value from an object reached through an Ag info using a fresh R request and formats it
   * into a decoded pattern. With key >= 0 and state null, a missing value or a non-Ag info returns
   * null before formatting.
   */
  @Override
  @NlsSafe
  @Nullable
  public String P(@NotNull A info, long key) {
    try {
      long ownerKey = key ^ 0x30399e5f8495L;
      int ownerHigh = (int)(ownerKey >>> 32);
      int ownerMid = (int)(ownerKey << 32 >>> 48);
      int ownerLow = (int)(ownerKey << 48 >>> 48);
      long valueKey = key ^ 0x7df570d1e88fL;
      long formatKey = key ^ 0x3acaf970e5a4L;
      k[] state = P4.P();
      if (state == null && info == null) {
        Object[] failArgs = z.a(14);
        Method failMethod = z.d(2739004560404864328L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text;
      if (state != null || info instanceof Ag) {
        Ag ag = (Ag)info;
        Object[] ownerArgs = z.a(ownerHigh, (short)ownerMid, (char)ownerLow);
        Method ownerMethod = z.d(2662568654082894321L, key);
        Am owner;
        try {
          owner = (Am)ownerMethod.invoke(ag, ownerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = z.a(valueKey, new R());
        Method valueMethod = z.d(2662676656886169531L, key);
        Object value;
        try {
          value = valueMethod.invoke(owner, valueArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With state null, a null value gives null text instead of calling toString on it.
        if (state == null && value == null) {
          text = null;
        }
        else {
          text = value.toString();
        }
        // When key > 0 and state is non-null, the text read above is discarded.
        if (key > 0L && state != null) {
          text = null;
        }
      }
      else {
        text = null;
      }
      String pattern = text;
      Object[] formatArgs = state;
      // For key >= 0 and state null, a non-null text replaces the pattern with a decoded one and
      // becomes the single format argument. For key >= 0 and state non-null, the pattern is the
      // null text and the argument array holds that null.
      if (key >= 0L) {
        if (state == null) {
          if (pattern == null) {
            return null;
          }
          pattern = decode(1867878570 + 26472, -1867878570 - 16066, (int)key);
        }
        formatArgs = new Object[]{text};
      }
      Object[] args = z.a(formatKey, pattern, formatArgs);
      Method method = z.d(2660907143477452489L, key);
      try {
        return (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the (int, short, A, char) check for info. When it is true, it walks from a static service
   * to an entry to a path computed for context, then returns a decoded message. When it is false,
   * it returns null. Index 15 covers a null info, and index 16 a null context when key >= 0.
   */
  @Override
  @Nullable
  public String P(@NotNull long key, @NotNull A info, @NotNull com.intellij.ide.P.F context) {
    try {
      long checkKey = key ^ 0x6241c08665ebL;
      int checkHigh = (int)(checkKey >>> 32);
      int checkMid = (int)(checkKey << 32 >>> 48);
      int checkLow = (int)(checkKey << 48 >>> 48);
      long serviceKey = key ^ 0x77e6e9328401L;
      long entryKey = key ^ 0x405ab900ea95L;
      int entryHigh = (int)(entryKey >>> 32);
      int entryMid = (int)(entryKey << 32 >>> 48);
      int entryLow = (int)(entryKey << 48 >>> 48);
      long pathKey = key ^ 0x19585378adceL;
      long messageKey = key ^ 0x1c67cb1ad3dcL;
      if (info == null) {
        Object[] failArgs = z.a(15);
        Method failMethod = z.d(1187473176329808688L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value = context;
      if (key >= 0L) {
        if (value == null) {
          Object[] failArgs = z.a(16);
          Method failMethod = z.d(1187473176329808688L, key);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] checkArgs = z.a(checkHigh, (short)checkMid, info, (char)checkLow);
        Method checkMethod = z.d(1188317516189263626L, key);
        try {
          value = checkMethod.invoke(this, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The check's Boolean is unboxed here, so its value alone decides which branch runs.
      boolean enabled = (Boolean)value;
      if (enabled) {
        Object[] serviceArgs = z.a(serviceKey);
        Method serviceMethod = z.d(1334243501446104330L, key);
        Object service;
        try {
          service = serviceMethod.invoke(null, serviceArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] entryArgs = z.a(entryHigh, (short)entryMid, (char)entryLow);
        Method entryMethod = z.d(1330060199816658755L, key);
        Object entry;
        try {
          entry = entryMethod.invoke(service, entryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The path call receives the context, a derived key and false as its third argument.
        Object[] pathArgs = z.a(context, pathKey, false);
        Method pathMethod = z.d(1330286614643177605L, key);
        String path;
        try {
          path = (String)pathMethod.invoke(entry, pathArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The message call receives the derived messageKey, a decoded string and an empty argument
        // array.
        Object[] messageArgs = z.a(messageKey, decode(1564451520 + 11179, 1564451520 + 58, (int)key), new Object[]{});
        Method messageMethod = z.d(1339071433878268081L, key);
        try {
          return (String)messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws the exception for the failed null check with the given index.
  private static void P(int index) {
    // The key is a constant, so every decode call below always maps to the same table entry for a
    // given pair of arguments.
    long key = 63535892194409L;
    k[] state = P4.P();
    String format;
    // Indices 2 and 9 use one decoded format and all others a second one, matching the split
    // between result failures and argument failures below.
    switch (index) {
      case 2:
      case 9:
        format = decode(-440919480 + -(char)-8117, 440919480 + (char)-10208, (int)key);
        break;
      default:
        format = decode(-440919480 + -(char)-8116, -440919480 + -(char)-8233, (int)key);
        break;
    }
    int size = index;
    // With state null the argument array gets 2 slots for indices 2 and 9 and 3 slots otherwise,
    // matching how many of args[0], args[1] and args[2] are filled.
    if (state == null) {
      switch (size) {
        case 2:
        case 9:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (state == null) {
      // Each case falls through in the switch, but with state null every break is taken, so
      // exactly one assignment to args[0] runs. Indices 1 and 3 share a part, as do 2 and 9, the
      // group 4, 5, 6, 7 and 15, and the group 8 and 10 to 14. Index 16 has its own.
      switch (index) {
        default:
          args[0] = decode(-440919480 + -(char)-8118, 441050550 - (char)-356, (int)key);
          if (state == null) break;
        case 1:
        case 3:
          args[0] = decode(-440919480 + -(char)-8119, -440919480 + -(char)-15993, (int)key);
          if (state == null) break;
        case 2:
        case 9:
          args[0] = decode(-440919480 + -(char)-8112, 440919480 + (char)-10550, (int)key);
          if (state == null) break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 15:
          args[0] = decode(-440919480 + -(char)-8113, -441050550 - -(char)-6089, (int)key);
          if (state == null) break;
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
          args[0] = decode(-440919480 + -(char)-8114, 440919480 + (char)-19534, (int)key);
          if (state == null) break;
        case 16:
          args[0] = decode(-440919480 + -(char)-8115, -440919480 + -(char)-8525, (int)key);
      }
    }
    // The second part has three variants: one for index 2, one for 9 and one for every other
    // index.
    switch (index) {
      default:
        args[1] = decode(-440919480 + -(char)-8092, -440919480 + -(char)-13260, (int)key);
        if (state == null) break;
      case 2:
        args[1] = decode(-440919480 + -(char)-8093, 440919480 + (char)-11968, (int)key);
        if (state == null) break;
      case 9:
        args[1] = decode(-440919480 + -(char)-8094, -440919480 + -(char)-24359, (int)key);
    }
    // For indices 2 and 9 the break leaves args[2] unset; their array has only two slots. Every
    // other index gets its own or a shared third part, and 15 and 16 share one.
    switch (index) {
      default:
        args[2] = decode(-440919480 + -(char)-8095, -440919480 + -(char)-9300, (int)key);
        if (state == null) break;
      case 1:
        args[2] = decode(-440919480 + -(char)-8088, 440919480 + (char)-22992, (int)key);
        if (state == null) break;
      case 2:
      case 9:
        if (state == null) break;
      case 3:
        args[2] = decode(-440919480 + -(char)-8089, -441050550 - -(char)-3995, (int)key);
        if (state == null) break;
      case 4:
        args[2] = decode(-440919480 + -(char)-8090, 441050550 - (char)-1396, (int)key);
        if (state == null) break;
      case 5:
        args[2] = decode(-440919480 + -(char)-8091, 440919480 + (char)-2967, (int)key);
        if (state == null) break;
      case 6:
        args[2] = decode(-440919480 + -(char)-8100, 440919480 + (char)-9186, (int)key);
        if (state == null) break;
      case 7:
        args[2] = decode(-440919480 + -(char)-8101, 441050550 - (char)-231, (int)key);
        if (state == null) break;
      case 8:
        args[2] = decode(-440919480 + -(char)-8102, 440919480 + (char)-9152, (int)key);
        if (state == null) break;
      case 10:
        args[2] = decode(-440919480 + -(char)-8103, 441050550 - (char)-3711, (int)key);
        if (state == null) break;
      case 11:
        args[2] = decode(-440919480 + -(char)-8096, 441050550 - (char)-2567, (int)key);
        if (state == null) break;
      case 12:
        args[2] = decode(-440919480 + -(char)-8097, 440919480 + (char)-18760, (int)key);
        if (state == null) break;
      case 13:
        args[2] = decode(-440919480 + -(char)-8098, 440919480 + (char)-7813, (int)key);
        if (state == null) break;
      case 14:
        args[2] = decode(-440919480 + -(char)-8099, 440919480 + (char)-16851, (int)key);
        if (state == null) break;
      case 15:
      case 16:
        args[2] = decode(-440919480 + -(char)-8076, -440919480 + -(char)-932, (int)key);
    }
    // The chosen format is filled with the two or three parts collected above.
    String message = String.format(format, args);
    RuntimeException toThrow;
    // Indices 2 and 9 throw IllegalStateException and all others IllegalArgumentException. The
    // method never returns normally.
    switch (index) {
      case 2:
      case 9:
        toThrow = new IllegalStateException(message);
        break;
      default:
        toThrow = new IllegalArgumentException(message);
        break;
    }
    throw toThrow;
  }

  /**
   * Keeps the low 8 bits; decode uses it both to pick a seed from the first char and to hold its
   * rolling keys to one byte.
   */
  private static final int MASK = 255;
  /**
   * Holds the entries after the first XOR pass in the static initializer, read by decode by index.
   */
  private static final String[] strings;
  /**
   * Parallel to strings and filled lazily by decode, so each entry runs through the second pass at
   * most once and later calls return the cached String.
   */
  private static final String[] decodedCache;

  // Decodes the packed string table.
  static {
    // Both arrays have 33 slots, so the source segments must not yield more than 33 chunks and
    // decode's index must stay below 33.
    String[] table = new String[33];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    char chunkLength = '\u0018';
    int offset = -1;
    int seed = 118;
    boolean lastPart = false;
    while (true) {
      offset++;
      // Each chunk is chunkLength chars starting at offset. The first chunk of each segment has
      // the length set before the loop: 24 for the first segment, 12 for the second.
      char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mix;
        // mix repeats with period 7 over 79, 1, 25, 72, 54, 26 and 66. With seed 118, position 8
        // uses mix 1, so the char is XORed with 118 ^ 1 = 119.
        switch (pos % 7) {
          case 0: mix = 79; break;
          case 1: mix = 1; break;
          case 2: mix = 25; break;
          case 3: mix = 72; break;
          case 4: mix = 54; break;
          case 5: mix = 26; break;
          default: mix = 66; break;
        }
        chars[pos] = (char)(chars[pos] ^ (seed ^ mix));
        pos++;
      }
      while (pos < chars.length);
      // Interning makes equal decoded strings share one instance.
      table[count++] = new String(chars).intern();
      // offset now points at the char just after the chunk, which holds the next chunk's length.
      // The increment at the top of the loop then steps past that length char.
      offset += chunkLength;
      if (offset < sourceLength) {
        chunkLength = source.charAt(offset);
        continue;
      }
      // Two segments are processed. When the first runs out, the loop restarts on the second with
      // chunk length 12 and seed 94, and running out again ends the loop.
      if (lastPart) {
        break;
      }
      lastPart = true;
      source = "";
      sourceLength = "".length();
      chunkLength = '\f';
      offset = -1;
      seed = 94;
    }
    strings = table;
    // Starts empty; decode fills a slot on first request.
    decodedCache = new String[33];
  }

  // Returns the string table entry selected by the arguments, decoding and caching it on first use.
  private static String decode(int first, int second, int key) {
    // Only the low 16 bits of first ^ key ^ 0xffffdd9d are kept. If they XOR to 0x7A3B0005, the
    // index is 5. Callers must pass values giving an index below 33.
    int index = (first ^ key ^ 0xffffdd9d) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int seed;
      // The low byte of the entry's first char picks a seed from a fixed table of 256 cases, so
      // the same entry always uses the same seed.
      switch (chars[0] & MASK) {
        case 0: seed = 241; break;
        case 1: seed = 86; break;
        case 2: seed = 205; break;
        case 3: seed = 126; break;
        case 4: seed = 179; break;
        case 5: seed = 73; break;
        case 6: seed = 57; break;
        case 7: seed = 216; break;
        case 8: seed = 11; break;
        case 9: seed = 2; break;
        case 10: seed = 13; break;
        case 11: seed = 43; break;
        case 12: seed = 174; break;
        case 13: seed = 68; break;
        case 14: seed = 127; break;
        case 15: seed = 82; break;
        case 16: seed = 28; break;
        case 17: seed = 184; break;
        case 18: seed = 150; break;
        case 19: seed = 111; break;
        case 20: seed = 155; break;
        case 21: seed = 180; break;
        case 22: seed = 251; break;
        case 23: seed = 235; break;
        case 24: seed = 40; break;
        case 25: seed = 245; break;
        case 26: seed = 192; break;
        case 27: seed = 213; break;
        case 28: seed = 246; break;
        case 29: seed = 239; break;
        case 30: seed = 176; break;
        case 31: seed = 168; break;
        case 32: seed = 109; break;
        case 33: seed = 131; break;
        case 34: seed = 173; break;
        case 35: seed = 103; break;
        case 36: seed = 16; break;
        case 37: seed = 108; break;
        case 38: seed = 207; break;
        case 39: seed = 197; break;
        case 40: seed = 33; break;
        case 41: seed = 14; break;
        case 42: seed = 169; break;
        case 43: seed = 214; break;
        case 44: seed = 90; break;
        case 45: seed = 4; break;
        case 46: seed = 250; break;
        case 47: seed = 54; break;
        case 48: seed = 152; break;
        case 49: seed = 93; break;
        case 50: seed = 165; break;
        case 51: seed = 106; break;
        case 52: seed = 47; break;
        case 53: seed = 191; break;
        case 54: seed = 253; break;
        case 55: seed = 194; break;
        case 56: seed = 10; break;
        case 57: seed = 208; break;
        case 58: seed = 37; break;
        case 59: seed = 209; break;
        case 60: seed = 163; break;
        case 61: seed = 255; break;
        case 62: seed = 139; break;
        case 63: seed = 170; break;
        case 64: seed = 190; break;
        case 65: seed = 53; break;
        case 66: seed = 210; break;
        case 67: seed = 226; break;
        case 68: seed = 7; break;
        case 69: seed = 92; break;
        case 70: seed = 133; break;
        case 71: seed = 141; break;
        case 72: seed = 242; break;
        case 73: seed = 29; break;
        case 74: seed = 35; break;
        case 75: seed = 50; break;
        case 76: seed = 6; break;
        case 77: seed = 186; break;
        case 78: seed = 42; break;
        case 79: seed = 71; break;
        case 80: seed = 24; break;
        case 81: seed = 204; break;
        case 82: seed = 44; break;
        case 83: seed = 55; break;
        case 84: seed = 39; break;
        case 85: seed = 84; break;
        case 86: seed = 32; break;
        case 87: seed = 135; break;
        case 88: seed = 200; break;
        case 89: seed = 199; break;
        case 90: seed = 74; break;
        case 91: seed = 160; break;
        case 92: seed = 21; break;
        case 93: seed = 198; break;
        case 94: seed = 254; break;
        case 95: seed = 202; break;
        case 96: seed = 147; break;
        case 97: seed = 188; break;
        case 98: seed = 46; break;
        case 99: seed = 20; break;
        case 100: seed = 196; break;
        case 101: seed = 223; break;
        case 102: seed = 15; break;
        case 103: seed = 132; break;
        case 104: seed = 124; break;
        case 105: seed = 249; break;
        case 106: seed = 149; break;
        case 107: seed = 175; break;
        case 108: seed = 87; break;
        case 109: seed = 243; break;
        case 110: seed = 114; break;
        case 111: seed = 162; break;
        case 112: seed = 221; break;
        case 113: seed = 12; break;
        case 114: seed = 137; break;
        case 115: seed = 88; break;
        case 116: seed = 27; break;
        case 117: seed = 30; break;
        case 118: seed = 115; break;
        case 119: seed = 65; break;
        case 120: seed = 94; break;
        case 121: seed = 248; break;
        case 122: seed = 101; break;
        case 123: seed = 224; break;
        case 124: seed = 161; break;
        case 125: seed = 66; break;
        case 126: seed = 105; break;
        case 127: seed = 97; break;
        case 128: seed = 23; break;
        case 129: seed = 158; break;
        case 130: seed = 120; break;
        case 131: seed = 138; break;
        case 132: seed = 49; break;
        case 133: seed = 45; break;
        case 134: seed = 154; break;
        case 135: seed = 185; break;
        case 136: seed = 164; break;
        case 137: seed = 8; break;
        case 138: seed = 91; break;
        case 139: seed = 25; break;
        case 140: seed = 229; break;
        case 141: seed = 236; break;
        case 142: seed = 219; break;
        case 143: seed = 181; break;
        case 144: seed = 63; break;
        case 145: seed = 117; break;
        case 146: seed = 143; break;
        case 147: seed = 125; break;
        case 148: seed = 107; break;
        case 149: seed = 51; break;
        case 150: seed = 130; break;
        case 151: seed = 228; break;
        case 152: seed = 206; break;
        case 153: seed = 3; break;
        case 154: seed = 80; break;
        case 155: seed = 19; break;
        case 156: seed = 151; break;
        case 157: seed = 48; break;
        case 158: seed = 64; break;
        case 159: seed = 212; break;
        case 160: seed = 26; break;
        case 161: seed = 67; break;
        case 162: seed = 36; break;
        case 163: seed = 38; break;
        case 164: seed = 231; break;
        case 165: seed = 85; break;
        case 166: seed = 121; break;
        case 167: seed = 222; break;
        case 168: seed = 146; break;
        case 169: seed = 96; break;
        case 170: seed = 75; break;
        case 171: seed = 70; break;
        case 172: seed = 237; break;
        case 173: seed = 234; break;
        case 174: seed = 110; break;
        case 175: seed = 79; break;
        case 176: seed = 129; break;
        case 177: seed = 182; break;
        case 178: seed = 166; break;
        case 179: seed = 189; break;
        case 180: seed = 145; break;
        case 181: seed = 83; break;
        case 182: seed = 78; break;
        case 183: seed = 22; break;
        case 184: seed = 89; break;
        case 185: seed = 17; break;
        case 186: seed = 0; break;
        case 187: seed = 118; break;
        case 188: seed = 81; break;
        case 189: seed = 140; break;
        case 190: seed = 159; break;
        case 191: seed = 122; break;
        case 192: seed = 177; break;
        case 193: seed = 156; break;
        case 194: seed = 5; break;
        case 195: seed = 217; break;
        case 196: seed = 220; break;
        case 197: seed = 157; break;
        case 198: seed = 112; break;
        case 199: seed = 193; break;
        case 200: seed = 136; break;
        case 201: seed = 34; break;
        case 202: seed = 77; break;
        case 203: seed = 52; break;
        case 204: seed = 215; break;
        case 205: seed = 230; break;
        case 206: seed = 18; break;
        case 207: seed = 233; break;
        case 208: seed = 195; break;
        case 209: seed = 60; break;
        case 210: seed = 142; break;
        case 211: seed = 218; break;
        case 212: seed = 178; break;
        case 213: seed = 31; break;
        case 214: seed = 203; break;
        case 215: seed = 59; break;
        case 216: seed = 227; break;
        case 217: seed = 187; break;
        case 218: seed = 171; break;
        case 219: seed = 240; break;
        case 220: seed = 148; break;
        case 221: seed = 9; break;
        case 222: seed = 128; break;
        case 223: seed = 211; break;
        case 224: seed = 119; break;
        case 225: seed = 104; break;
        case 226: seed = 153; break;
        case 227: seed = 244; break;
        case 228: seed = 113; break;
        case 229: seed = 116; break;
        case 230: seed = 252; break;
        case 231: seed = 1; break;
        case 232: seed = 238; break;
        case 233: seed = 100; break;
        case 234: seed = 69; break;
        case 235: seed = 172; break;
        case 236: seed = 58; break;
        case 237: seed = 144; break;
        case 238: seed = 123; break;
        case 239: seed = 62; break;
        case 240: seed = 134; break;
        case 241: seed = 167; break;
        case 242: seed = 247; break;
        case 243: seed = 99; break;
        case 244: seed = 95; break;
        case 245: seed = 225; break;
        case 246: seed = 98; break;
        case 247: seed = 76; break;
        case 248: seed = 72; break;
        case 249: seed = 41; break;
        case 250: seed = 232; break;
        case 251: seed = 61; break;
        case 252: seed = 183; break;
        case 253: seed = 102; break;
        case 254: seed = 201; break;
        default: seed = 56; break;
      }
      // second ^ key yields two bytes: bits 0 to 7 start the key for even positions and bits 8 to
      // 15 the key for odd positions. Each has the seed subtracted modulo 256; for example, a low
      // byte of 16 with seed 200 gives 16 - 200 = -184, corrected to 72.
      int mixed = second ^ key;
      int evenKey = (mixed & MASK) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use independent rolling keys, each XOR touching only the low byte
      // of a char.
      for (int pos = 0; pos < chars.length; pos++) {
        char ch = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char)(ch ^ evenKey);
          // (k >>> 3 | k << 5) & 255 rotates the 8-bit key right by 3, so 72 (01001000) becomes 9
          // (00001001). XORing in the just-decoded char makes each later key depend on every
          // earlier char of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & MASK;
        }
        else {
          chars[pos] = (char)(ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & MASK;
        }
      }
      // The cached String is interned, and any later call with the same index returns it without
      // decoding again.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased at run time, so any Throwable, checked or not, is thrown
    // as is without being wrapped or declared.
    throw (T)thrown;
  }
}
