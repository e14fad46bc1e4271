package com.intellij.ide.remote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.ide.remote.PageException;
import com.intellij.licensing.base.BaseEntity;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import org.jetbrains.annotations.NotNull;

public final class LicenseChecker extends BaseEntity implements ActionInfo {
  @NotNull private final String accountId;
  @NotNull private final String token;
  @NotNull private final Date issuedDate;
  @NotNull private final Date expiryDate;

  private final ResultHolder session;

  public LicenseChecker(@NotNull String accountId, @NotNull String token, @NotNull long key, @NotNull Date expiryDate, Date issuedDate) throws PageException {
    long holderKey = key ^ 0x7f1c10deed4fL;
    long scopeKey = key ^ 0x6830db204525L;
    long failureKey = key ^ 0x4fa79c070ccfL;
    int x = (int) (failureKey >>> 32);
    int x1 = (int) (failureKey << 32 >>> 48);
    int x2 = (int) (failureKey << 48 >>> 48);
    long convertKey = key ^ 0x760727c86d78L;
    long checksumKey = key ^ 0x5509d168248bL;
    int x3 = (int) (checksumKey >>> 32);
    int x4 = (int) (checksumKey << 32 >>> 48);
    int x5 = (int) (checksumKey << 48 >>> 48);
    long panelKey = key ^ 0x107cd4986671L;
    long verifyKey = key ^ 0x719e9207cf3bL;
    int tag0 = FlagSource.primaryFlag();

    if (accountId == null) raiseError(0);
    if (token == null) raiseError(1);
    if (expiryDate == null) raiseError(2);

    try {
      this.accountId = accountId;
      this.token = token;
      this.expiryDate = expiryDate;
      this.issuedDate = issuedDate;

      Object[] seedArgs = ReflectionAccess.emptyArgs();
      Method seedMethod = ReflectionAccess.method(-8539648990259465830L, key);
      long seed;
      try {
        seed = (Long) seedMethod.invoke(null, seedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Random random = new Random(seed);
      Object[] randomArgs = ReflectionAccess.emptyArgs();
      Method randomMethod = ReflectionAccess.method(-8402010962681286270L, key);
      int randomFlag;
      try {
        randomFlag = ((Boolean) randomMethod.invoke(random, randomArgs)) ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int rejected = randomFlag;
      if (key >= 0L && tag0 != 0 && rejected != 0) {
        Object[] factoryArgs = ReflectionAccess.args(null, new Class[]{},
            ReflectionAccess.field(-8401900395338864838L, key).get(null));
        Method factoryMethod = ReflectionAccess.method(-8433268150105536010L, key);
        Object factoryResult;
        try {
          factoryResult = factoryMethod.invoke(null, factoryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function function = Function.class.cast(factoryResult);
        Object[] applyArgs = ReflectionAccess.args(accountId);
        Method applyMethod = ReflectionAccess.method(-8534115195554924040L, key);
        Object applied;
        try {
          applied = applyMethod.invoke(function, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ResultHolder mapped = new ResultHolder(holderKey, applied);
        Object[] scopeArgs = ReflectionAccess.args(scopeKey, new ConnectionInfoScope());
        Method scopeMethod = ReflectionAccess.method(-8549609408355823087L, key);
        Object scopeResult;
        try {
          scopeResult = scopeMethod.invoke(mapped, scopeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        rejected = Boolean.TRUE.equals(scopeResult) ? 1 : 0;
      }
      if (rejected != 0) {
        throw new PageException("", x, (short) x1, (char) x2);
      }

      ResultHolder holder = new ResultHolder(holderKey, accountId);
      Object[] scopeArgs = ReflectionAccess.args(scopeKey, new ConnectionInfoScope());
      Method scopeMethod = ReflectionAccess.method(-8549609408355823087L, key);
      Object scope;
      try {
        scope = scopeMethod.invoke(holder, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (tag0 != 0) {
        if (scope != Boolean.TRUE) {
          throw new PageException("", x, (short) x1, (char) x2);
        }
        Object[] valueArgs = ReflectionAccess.args(scopeKey, new ValueProperty());
        Method valueMethod = ReflectionAccess.method(-8549609408355823087L, key);
        try {
          scope = valueMethod.invoke(holder, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] convertArgs = ReflectionAccess.args(convertKey, String.valueOf(scope));
      Method convertMethod = ReflectionAccess.method(-8401883656677694925L, key);
      Object converted;
      try {
        converted = convertMethod.invoke(null, convertArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checksumArgs = ReflectionAccess.args(x3, (short) x4, (char) x5, converted);
      Method checksumMethod = ReflectionAccess.method(-8401762634221021306L, key);
      char checksum;
      try {
        checksum = (Character) checksumMethod.invoke(null, checksumArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      accepted:
      {
        int result;
        rejectIfSet:
        {
          int flag;
          checkFlag:
          {
            afterValidation:
            {
              validated:
              {
                result = "".charAt(0);
                flag = tag0;
                if (key <= 0L) break checkFlag;
                if (flag == 0) break afterValidation;
                if (result == checksum) break validated;

                mismatch:
                {
                  Object sessionValue;
                  sessionRead:
                  {
                    int check;
                    presenceCheck:
                    {
                      check = "".charAt(0);
                      if (key < 0L || tag0 == 0) break presenceCheck;
                      if (check != checksum) break mismatch;
                      sessionValue = Boolean.TRUE;
                      if (tag0 == 0) break sessionRead;
                      Object[] presenceArgs = ReflectionAccess.args(scopeKey, new EmptyArgs());
                      Method presenceMethod = ReflectionAccess.method(-8549609408355823087L, key);
                      Object present;
                      try {
                        present = presenceMethod.invoke(holder, presenceArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      check = ((Boolean) sessionValue).equals(present) ? 1 : 0;
                    }
                    if (check == 0) break mismatch;
                    Object[] valueArgs = ReflectionAccess.args(scopeKey, new SessionValue());
                    Method valueMethod = ReflectionAccess.method(-8549609408355823087L, key);
                    try {
                      sessionValue = valueMethod.invoke(holder, valueArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }

                  String sc1 = String.valueOf(sessionValue);
                  int ci = sc1.startsWith(decodeString(-995869860 - 12565, 995869860 - 12314, (int) key)) ? 1 : 0;
                  if (tag0 != 0) {
                    if (ci == 0) throw new PageException("", x, (short) x1, (char) x2);
                    ci = sc1.indexOf(58, decodeString(-995869860 - 12566, 995869860 - 7833, (int) key).length());
                  }
                  if (ci <= decodeString(-995869860 - 12566, 995869860 - 7833, (int) key).length()) {
                    throw new PageException("", x, (short) x1, (char) x2);
                  }

                  Object[] digestArgs = ReflectionAccess.emptyArgs();
                  Method digestMethod = ReflectionAccess.method(-8402308481129576840L, key);
                  Object md;
                  try {
                    md = digestMethod.invoke(null, digestArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] hashArgs = ReflectionAccess.args(sc1.substring(
                      decodeString(-995869860 - 12566, 995869860 - 7833, (int) key).length(), ci)
                      .getBytes(StandardCharsets.UTF_8));
                  Method hashMethod = ReflectionAccess.method(-8553241615966006040L, key);
                  byte[] hash;
                  try {
                    hash = (byte[]) hashMethod.invoke(md, hashArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  SelectableRowPanel panel = new SelectableRowPanel(this, panelKey, hash);
                  Object[] bodyArgs = ReflectionAccess.emptyArgs();
                  Method bodyMethod = ReflectionAccess.method(-8402217565124203306L, key);
                  String body;
                  try {
                    body = (String) bodyMethod.invoke(null, bodyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] verifyArgs = ReflectionAccess.args(verifyKey, panel, body.getBytes(StandardCharsets.UTF_8));
                  Method verifyMethod = ReflectionAccess.method(-8402156174484040500L, key);
                  int signatureValid;
                  try {
                    signatureValid = ((Boolean) verifyMethod.invoke(null, verifyArgs)) ? 1 : 0;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  int verified = signatureValid;
                  if (key >= 0L) {
                    if (verified == 0) throw new PageException("", x, (short) x1, (char) x2);
                    verified = tag0;
                  }
                  if (verified != 0) break validated;
                }
                throw new PageException("", x, (short) x1, (char) x2);
              }
              result = randomFlag;
            }
            if (key <= 0L) break rejectIfSet;
            flag = tag0;
          }
          if (flag == 0) break rejectIfSet;
          if (result != 0) break accepted;

          Object[] factoryArgs = ReflectionAccess.args(null, new Class[]{},
              ReflectionAccess.field(-8401900395338864838L, key).get(null));
          Method factoryMethod = ReflectionAccess.method(-8433268150105536010L, key);
          Object factoryResult;
          try {
            factoryResult = factoryMethod.invoke(null, factoryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Function function = Function.class.cast(factoryResult);
          Object[] applyArgs = ReflectionAccess.args(accountId);
          Method applyMethod = ReflectionAccess.method(-8534115195554924040L, key);
          Object applied;
          try {
            applied = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ResultHolder mapped = new ResultHolder(holderKey, applied);
          Object[] mappedArgs = ReflectionAccess.args(scopeKey, new ConnectionInfoScope());
          Method mappedMethod = ReflectionAccess.method(-8549609408355823087L, key);
          Object mappedResult;
          try {
            mappedResult = mappedMethod.invoke(mapped, mappedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          result = Boolean.TRUE.equals(mappedResult) ? 1 : 0;
        }
        if (result != 0) {
          throw new PageException("", x, (short) x1, (char) x2);
        }
      }

      this.session = holder;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getToken(long key) {
    try {
      try {
        String value = (String) ReflectionAccess.field(4621302911308470458L, key).get(this);
        if (key >= 0L && value == null) {
          Object[] errorArgs = ReflectionAccess.args(3);
          Method reportMethod = ReflectionAccess.method(4621503101743417335L, key);
          try {
            reportMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public ResultHolder getSession(int high, short middle, char low) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      try {
        ResultHolder value = (ResultHolder) ReflectionAccess.field(-6747837724558359778L, key).get(this);
        if (value == null) {
          Object[] errorArgs = ReflectionAccess.args(4);
          Method reportMethod = ReflectionAccess.method(-6749594944245750399L, key);
          try {
            reportMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getAccountId(int high, short middle, char low) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      try {
        String value = (String) ReflectionAccess.field(8889995014601751008L, key).get(this);
        if (value == null) {
          Object[] errorArgs = ReflectionAccess.args(5);
          Method reportMethod = ReflectionAccess.method(8890046982824623242L, key);
          try {
            reportMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public Date getIssuedDate(long key) {
    try {
      try {
        Date value = (Date) ReflectionAccess.field(6813241269678210083L, key).get(this);
        if (key >= 0L && value == null) {
          Object[] errorArgs = ReflectionAccess.args(6);
          Method reportMethod = ReflectionAccess.method(6810253934057576791L, key);
          try {
            reportMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isActive(long key) {
    try {
      long P11 = key ^ 0x1a875eac2d87L;
      Object[] args = ReflectionAccess.args((int) (P11 >>> 32), (short) (int) (P11 << 32 >>> 48),
          (char) (int) (P11 << 48 >>> 48), true);
      Method method = ReflectionAccess.method(675576153250350804L, key);
      try {
        return (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean verifyToken(int high, short middle, char low, boolean isOffline) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long P1 = key ^ 0x62ea29ee5fb9L;
      int x26 = (int) (P1 >>> 32);
      int x27 = (int) (P1 << 32 >>> 48);
      int x28 = (int) (P1 << 48 >>> 48);
      long P2 = key ^ 0x58c3f93e9421L;
      int x29 = (int) (P2 >>> 32);
      int x30 = (int) (P2 << 32 >>> 48);
      int x31 = (int) (P2 << 48 >>> 48);
      long P3 = key ^ 0x7aaf62deeaa8L;
      int tag4 = FlagSource.secondaryFlag();
      try {
        Object target = ReflectionAccess.field(2659633092744480172L, key).get(this);
        Object[] idArgs = ReflectionAccess.args(x26, (short) x27, (char) x28);
        Method idMethod = ReflectionAccess.method(2659763054796370027L, key);
        String id;
        try {
          id = (String) idMethod.invoke(this, idArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] ticketArgs = ReflectionAccess.args(P3,
            new TicketInfo(x29, id, (Date) ReflectionAccess.field(2659717819861763655L, key).get(this),
                (short) x30, (Date) ReflectionAccess.field(2659822398881920498L, key).get(this), isOffline,
                (char) x31));
        Method ticketMethod = ReflectionAccess.method(2798069169875303836L, key);
        Object ticketResult;
        try {
          ticketResult = ticketMethod.invoke(target, ticketArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean equals = Boolean.TRUE.equals(ticketResult);
        if (tag4 == 0) {
          equals = !equals;
        }
        return equals;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Date getExpiryDate(long key) {
    try {
      long P1 = key ^ 0x9d572fe1963L;
      int x34 = (int) (P1 >>> 32);
      int x35 = (int) (P1 << 32 >>> 48);
      int x36 = (int) (P1 << 48 >>> 48);
      long P2 = key ^ 0x600b84d2be85L;
      int x37 = (int) (P2 >>> 32);
      int x38 = (int) (P2 << 32 >>> 48);
      int x39 = (int) (P2 << 48 >>> 48);
      long x41 = key ^ 0x119039ceac72L;
      Object target = ReflectionAccess.field(7075859851061543798L, key).get(this);
      Object[] idArgs = ReflectionAccess.args(x34, (short) x35, (char) x36);
      Method idMethod = ReflectionAccess.method(7076011909308757681L, key);
      String id;
      try {
        id = (String) idMethod.invoke(this, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scopeArgs = ReflectionAccess.args(x41, new KeyScope(x37, (short) x38, (char) x39, id));
      Method scopeMethod = ReflectionAccess.method(6921705155682630470L, key);
      Object result;
      try {
        result = scopeMethod.invoke(target, scopeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String toDisplayString(long key) {
    try {
      long x = key ^ 0xd8353891967L;
      Object[] args = ReflectionAccess.args((int) (x >>> 32), (short) (int) (x << 32 >>> 48),
          (char) (int) (x << 48 >>> 48));
      Method method = ReflectionAccess.method(-1218168636524716574L, key);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private char computeChecksum(long key) {
    try {
      long P1 = key ^ 0x9415d8efc4L;
      int x44 = (int) (P1 >>> 32);
      int x45 = (int) (P1 << 32 >>> 48);
      int x46 = (int) (P1 << 48 >>> 48);
      long P2 = key ^ 0x4d58fb5683deL;
      long P3 = key ^ 0x536f07beab83L;
      long P4 = key ^ 0x31975f281980L;
      Object[] sessionArgs = ReflectionAccess.args(x44, (short) x45, (char) x46);
      Method sessionMethod = ReflectionAccess.method(5610241639128793291L, key);
      Object x47;
      try {
        x47 = sessionMethod.invoke(this, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionAccess.args(P2, new ValueProperty());
      Method valueMethod = ReflectionAccess.method(5738301579948971242L, key);
      Object value;
      try {
        value = valueMethod.invoke(x47, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] convertArgs = ReflectionAccess.args(P3, String.valueOf(value));
      Method convertMethod = ReflectionAccess.method(5592809090769626312L, key);
      Object converted;
      try {
        converted = convertMethod.invoke(null, convertArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checksumArgs = ReflectionAccess.args(P4, converted);
      Method checksumMethod = ReflectionAccess.method(5593413567556039993L, key);
      try {
        return (Character) checksumMethod.invoke(null, checksumArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isTrial(long key) {
    try {
      long P5 = key ^ 0x5419f5d02c47L;
      int tag54 = FlagSource.secondaryFlag();
      try {
        Object[] args = ReflectionAccess.args(P5);
        Method method = ReflectionAccess.method(7050040233084453600L, key);
        char t;
        try {
          t = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int tag2 = tag54;
        if (key > 0L) {
          if (tag2 != 0) return (t & 1) != 0;
          tag2 = 69;
        }
        t = t == tag2 ? '\u0001' : '\0';
        return (t & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isRenewable(long key) {
    try {
      long P1 = key ^ 0x7467784c6ed8L;
      int tag56 = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.args(P1);
        Method method = ReflectionAccess.method(2542816643498262655L, key);
        char t;
        try {
          t = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int tag = tag56;
        if (key > 0L) {
          if (tag == 0) return (t & 1) != 0;
          tag = 70;
        }
        t = t == tag ? '\u0001' : '\0';
        return (t & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isCommercial(long key) {
    try {
      long P1 = key ^ 0x5541b4b180e8L;
      Object target = ReflectionAccess.field(5667997671332769772L, key).get(this);
      Object[] args = ReflectionAccess.args(P1, new ProductKey());
      Method method = ReflectionAccess.method(5518197050590418908L, key);
      Object result;
      try {
        result = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Boolean.TRUE.equals(result);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isOffline(long key) {
    try {
      long P1 = key ^ 0xd446c87d4b6L;
      int tag = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.args(P1);
        Method method = ReflectionAccess.method(-7410779423518885359L, key);
        char d;
        try {
          d = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int h1 = tag;
        if (key >= 0L) {
          if (h1 == 0) return (d & 1) != 0;
          h1 = 80;
        }
        d = d == h1 ? '\u0001' : '\0';
        return (d & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isExpired(long key) {
    try {
      long x2 = key ^ 0x3671cea450c8L;
      int uid = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.args(x2);
        Method method = ReflectionAccess.method(2114902187057512047L, key);
        char result;
        try {
          result = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int uid0 = uid;
        if (key > 0L) {
          if (uid0 == 0) return (result & 1) != 0;
          uid0 = 76;
        }
        result = result == uid0 ? '\u0001' : '\0';
        return (result & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isPerpetual(long key) {
    try {
      long key2 = key ^ 0x2e5f58d54427L;
      int ts = FlagSource.primaryFlag();
      try {
        Object[] args = ReflectionAccess.args(key2);
        Method method = ReflectionAccess.method(699954032532482688L, key);
        char result;
        try {
          result = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int ts2 = ts;
        if (key > 0L) {
          if (ts2 == 0) return (result & 1) != 0;
          ts2 = 79;
        }
        result = result == ts2 ? '\u0001' : '\0';
        return (result & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public int getDefaultCount(int high, short middle, char low) {
    return 0;
  }

  @Override
  public Date getLastCheck(long key) {
    try {
      long P1 = key ^ 0x6de0b922df76L;
      long P2 = key ^ 0x46614c32bdcfL;
      int tag72 = FlagSource.primaryFlag();
      Object target = ReflectionAccess.field(1240457452211974258L, key).get(this);
      Object[] valueArgs = ReflectionAccess.args(P1, new ValueProperty());
      Method valueMethod = ReflectionAccess.method(1372096340357515330L, key);
      Object value;
      try {
        value = valueMethod.invoke(target, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionAccess.args(String.valueOf(value), P2);
      Method parseMethod = ReflectionAccess.method(1240806108098476835L, key);
      Date d;
      try {
        d = (Date) parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (tag72 == 0) {
        return d;
      }
      return d != null ? d : new Date();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void raiseError(int err) {
    try {
      long seed = 29164468695495L;
      int tag52 = FlagSource.primaryFlag();
      String fmt;
      switch (err) {
        case 3:
        case 4:
        case 5:
        case 6:
          fmt = decodeString(-1640734260 - -4564, -1640734260 - 16532, (int) seed);
          break;
        default:
          fmt = decodeString(-1640734260 - -4565, 1640734260 + 15896, (int) seed);
          break;
      }

      int len = err;
      if (tag52 != 0) {
        switch (err) {
          case 3:
          case 4:
          case 5:
          case 6:
            len = 2;
            break;
          default:
            len = 3;
            break;
        }
      }

      Object[] args = new Object[len];
      if (tag52 != 0) {
        switch (err) {
          default:
            args[0] = decodeString(-1640734260 - -4571, 1640734260 + 2692, (int) seed);
            if (tag52 != 0) break;
          case 1:
            args[0] = decodeString(-1640734260 - -4570, 1640734260 + 17519, (int) seed);
            if (tag52 != 0) break;
          case 2:
            args[0] = decodeString(-1640734260 - -4569, -1640734260 - 2121, (int) seed);
            if (tag52 != 0) break;
          case 3:
          case 4:
          case 5:
          case 6:
            args[0] = decodeString(-1640734260 - -4568, -1640734260 - -1127, (int) seed);
        }
      }
      switch (err) {
        default:
          args[1] = decodeString(-1640734260 - -4575, 1640734260 + 19989, (int) seed);
          if (tag52 != 0) break;
        case 3:
          args[1] = decodeString(-1640734260 - -4574, 1640734260 + 20055, (int) seed);
          if (tag52 != 0) break;
        case 4:
          args[1] = decodeString(-1640734260 - -4573, 1640734260 + 6870, (int) seed);
          if (tag52 != 0) break;
        case 5:
          args[1] = decodeString(-1640734260 - -4572, 1640734260 + 17837, (int) seed);
          if (tag52 != 0) break;
        case 6:
          args[1] = decodeString(-1640734260 - -4579, 1640734260 + 1186, (int) seed);
      }
      switch (err) {
        case 3:
        case 4:
        case 5:
        case 6:
          break;
        default:
          args[2] = decodeString(-1640734260 - -4578, 1640734260 - 467, (int) seed);
          break;
      }

      String msg = String.format(fmt, args);

      throw (err == 3 || err == 4 || err == 5 || err == 6)
          ? new IllegalStateException(msg)
          : new IllegalArgumentException(msg);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int seed, int key) {
    int k = (id ^ key ^ 0xffff8264) & 0xFFFF;

    if (decodeCache[k] == null) {
      char[] segment = decodedStrings[k].toCharArray();
      int rotBase = switch (segment[0] & 0x00FF) {
        case 0x00 -> 69;
        case 0x01 -> 101;
        case 0x02 -> 44;
        case 0x03 -> 207;
        case 0x04 -> 245;
        case 0x05 -> 151;
        case 0x06 -> 53;
        case 0x07 -> 254;
        case 0x08 -> 14;
        case 0x09 -> 212;
        case 0x0A -> 200;
        case 0x0B -> 233;
        case 0x0C -> 216;
        case 0x0D -> 236;
        case 0x0E -> 20;
        case 0x0F -> 99;
        case 0x10 -> 36;
        case 0x11 -> 134;
        case 0x12 -> 22;
        case 0x13 -> 141;
        case 0x14 -> 93;
        case 0x15 -> 126;
        case 0x16 -> 12;
        case 0x17 -> 17;
        case 0x18 -> 122;
        case 0x19 -> 89;
        case 0x1A -> 94;
        case 0x1B -> 165;
        case 0x1C -> 238;
        case 0x1D -> 227;
        case 0x1E -> 96;
        case 0x1F -> 182;
        case 0x20 -> 240;
        case 0x21 -> 190;
        case 0x22 -> 171;
        case 0x23 -> 64;
        case 0x24 -> 166;
        case 0x25 -> 251;
        case 0x26 -> 140;
        case 0x27 -> 217;
        case 0x28 -> 137;
        case 0x29 -> 71;
        case 0x2A -> 243;
        case 0x2B -> 148;
        case 0x2C -> 174;
        case 0x2D -> 253;
        case 0x2E -> 173;
        case 0x2F -> 146;
        case 0x30 -> 100;
        case 0x31 -> 25;
        case 0x32 -> 116;
        case 0x33 -> 18;
        case 0x34 -> 82;
        case 0x35 -> 138;
        case 0x36 -> 60;
        case 0x37 -> 250;
        case 0x38 -> 231;
        case 0x39 -> 147;
        case 0x3A -> 232;
        case 0x3B -> 86;
        case 0x3C -> 92;
        case 0x3D -> 57;
        case 0x3E -> 139;
        case 0x3F -> 102;
        case 0x40 -> 234;
        case 0x41 -> 81;
        case 0x42 -> 1;
        case 0x43 -> 15;
        case 0x44 -> 10;
        case 0x45 -> 11;
        case 0x46 -> 40;
        case 0x47 -> 223;
        case 0x48 -> 230;
        case 0x49 -> 128;
        case 0x4A -> 75;
        case 0x4B -> 35;
        case 0x4C -> 115;
        case 0x4D -> 120;
        case 0x4E -> 50;
        case 0x4F -> 161;
        case 0x50 -> 4;
        case 0x51 -> 143;
        case 0x52 -> 163;
        case 0x53 -> 242;
        case 0x54 -> 33;
        case 0x55 -> 178;
        case 0x56 -> 8;
        case 0x57 -> 118;
        case 0x58 -> 111;
        case 0x59 -> 70;
        case 0x5A -> 37;
        case 0x5B -> 198;
        case 0x5C -> 176;
        case 0x5D -> 248;
        case 0x5E -> 108;
        case 0x5F -> 42;
        case 0x60 -> 150;
        case 0x61 -> 179;
        case 0x62 -> 132;
        case 0x63 -> 133;
        case 0x64 -> 208;
        case 0x65 -> 74;
        case 0x66 -> 58;
        case 0x67 -> 112;
        case 0x68 -> 95;
        case 0x69 -> 65;
        case 0x6A -> 184;
        case 0x6B -> 201;
        case 0x6C -> 105;
        case 0x6D -> 220;
        case 0x6E -> 199;
        case 0x6F -> 41;
        case 0x70 -> 30;
        case 0x71 -> 66;
        case 0x72 -> 209;
        case 0x73 -> 49;
        case 0x74 -> 127;
        case 0x75 -> 39;
        case 0x76 -> 110;
        case 0x77 -> 195;
        case 0x78 -> 152;
        case 0x79 -> 56;
        case 0x7A -> 68;
        case 0x7B -> 167;
        case 0x7C -> 235;
        case 0x7D -> 172;
        case 0x7E -> 155;
        case 0x7F -> 196;
        case 0x80 -> 241;
        case 0x81 -> 160;
        case 0x82 -> 194;
        case 0x83 -> 51;
        case 0x84 -> 55;
        case 0x85 -> 47;
        case 0x86 -> 87;
        case 0x87 -> 159;
        case 0x88 -> 229;
        case 0x89 -> 206;
        case 0x8A -> 215;
        case 0x8B -> 193;
        case 0x8C -> 244;
        case 0x8D -> 9;
        case 0x8E -> 54;
        case 0x8F -> 77;
        case 0x90 -> 38;
        case 0x91 -> 149;
        case 0x92 -> 103;
        case 0x93 -> 2;
        case 0x94 -> 5;
        case 0x95 -> 67;
        case 0x96 -> 61;
        case 0x97 -> 189;
        case 0x98 -> 218;
        case 0x99 -> 168;
        case 0x9A -> 59;
        case 0x9B -> 90;
        case 0x9C -> 121;
        case 0x9D -> 210;
        case 0x9E -> 43;
        case 0x9F -> 72;
        case 0xA0 -> 203;
        case 0xA1 -> 204;
        case 0xA2 -> 136;
        case 0xA3 -> 237;
        case 0xA4 -> 177;
        case 0xA5 -> 26;
        case 0xA6 -> 80;
        case 0xA7 -> 123;
        case 0xA8 -> 180;
        case 0xA9 -> 239;
        case 0xAA -> 191;
        case 0xAB -> 85;
        case 0xAC -> 188;
        case 0xAD -> 129;
        case 0xAE -> 154;
        case 0xAF -> 31;
        case 0xB0 -> 119;
        case 0xB1 -> 34;
        case 0xB2 -> 225;
        case 0xB3 -> 98;
        case 0xB4 -> 117;
        case 0xB5 -> 91;
        case 0xB6 -> 83;
        case 0xB7 -> 73;
        case 0xB8 -> 63;
        case 0xB9 -> 144;
        case 0xBA -> 88;
        case 0xBB -> 181;
        case 0xBC -> 19;
        case 0xBD -> 183;
        case 0xBE -> 197;
        case 0xBF -> 45;
        case 0xC0 -> 249;
        case 0xC1 -> 211;
        case 0xC2 -> 246;
        case 0xC3 -> 62;
        case 0xC4 -> 221;
        case 0xC5 -> 3;
        case 0xC6 -> 97;
        case 0xC7 -> 169;
        case 0xC8 -> 79;
        case 0xC9 -> 214;
        case 0xCA -> 7;
        case 0xCB -> 162;
        case 0xCC -> 156;
        case 0xCD -> 27;
        case 0xCE -> 186;
        case 0xCF -> 157;
        case 0xD0 -> 219;
        case 0xD1 -> 21;
        case 0xD2 -> 32;
        case 0xD3 -> 124;
        case 0xD4 -> 202;
        case 0xD5 -> 84;
        case 0xD6 -> 185;
        case 0xD7 -> 28;
        case 0xD8 -> 153;
        case 0xD9 -> 113;
        case 0xDA -> 130;
        case 0xDB -> 158;
        case 0xDC -> 192;
        case 0xDD -> 107;
        case 0xDE -> 255;
        case 0xDF -> 187;
        case 0xE0 -> 135;
        case 0xE1 -> 164;
        case 0xE2 -> 0;
        case 0xE3 -> 52;
        case 0xE4 -> 222;
        case 0xE5 -> 142;
        case 0xE6 -> 13;
        case 0xE7 -> 175;
        case 0xE8 -> 224;
        case 0xE9 -> 48;
        case 0xEA -> 228;
        case 0xEB -> 106;
        case 0xEC -> 76;
        case 0xED -> 213;
        case 0xEE -> 247;
        case 0xEF -> 114;
        case 0xF0 -> 23;
        case 0xF1 -> 131;
        case 0xF2 -> 46;
        case 0xF3 -> 104;
        case 0xF4 -> 24;
        case 0xF5 -> 205;
        case 0xF6 -> 226;
        case 0xF7 -> 109;
        case 0xF8 -> 6;
        case 0xF9 -> 170;
        case 0xFA -> 78;
        case 0xFB -> 145;
        case 0xFC -> 252;
        case 0xFD -> 29;
        case 0xFE -> 125;
        default -> 16;
      };

      int mix = seed ^ key;
      int ca = (mix & 0xFF) - rotBase;
      if (ca < 0) ca += 256;
      int cb = ((mix & 0xFFFF) >>> 8) - rotBase;
      if (cb < 0) cb += 256;

      for (int i = 0; i < segment.length; i++) {
        int ir = i % 2;
        if (ir == 0) {
          segment[i] = (char) (segment[i] ^ ca);
          ca = (((ca >>> 3) | (ca << 5)) ^ segment[i]) & 0xFF;
        } else {
          segment[i] = (char) (segment[i] ^ cb);
          cb = (((cb >>> 3) | (cb << 5)) ^ segment[i]) & 0xFF;
        }
      }

      decodeCache[k] = new String(segment).intern();
    }

    return decodeCache[k];
  }

  private static Exception wrapException(Exception e) { return e; }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] decodedStrings;
  private static final String[] decodeCache;

  // Decrypts the string table: segments of the first blob use 90 as key, those of the second 105.
  static {
    String[] strings = new String[14];
    int count = 0;
    String last = "";
    int len = "".length();
    char len2 = '\u0006';
    int k = -1;
    int w = 90;
    boolean secondPart = false;

    while (true) {
      k++;
      char[] segmentChars = last.substring(k, k + len2).toCharArray();
      int base = 0;
      do {
        segmentChars[base] = (char) (
            segmentChars[base] ^ (w ^ (base % 7 == 0 ? 105 :
                (base % 7 == 1 ? 111 : (base % 7 == 2 ? 77 : (base % 7 == 3 ? 39 : (base % 7 == 4 ? 33 : (base % 7 == 5 ? 48 : 71))))))
            )
        );
        base++;
      } while (base < segmentChars.length);

      strings[count++] = new String(segmentChars).intern();
      if ((k += len2) < len) {
        len2 = last.charAt(k);
        continue;
      }
      if (secondPart) {
        break;
      }
      last = "";
      len = "".length();
      len2 = '\u0015';
      k = -1;
      w = 105;
      secondPart = true;
    }

    decodedStrings = strings;
    decodeCache = new String[14];
  }
}
