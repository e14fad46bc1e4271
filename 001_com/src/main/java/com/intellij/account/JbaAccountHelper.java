package com.intellij.account;

import com.intellij.ide.account.Account;
import com.intellij.ide.consent.ConsentRecord;
import com.intellij.ide.remote.ActionInfo;
import com.intellij.ide.account.remote.ExtraArg;
import com.intellij.ide.remote.LicensedAsset;
import com.intellij.ide.remote.PageQuery;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.beans.ProductInfo;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public final class JbaAccountHelper {
  private static int state;
  private static final String[] encryptedStrings;
  private static final String[] decryptedCache;

@Nullable
  public static JBAccountInfoService.JBAData loadAccountData(@Nullable ConsentRecord consent, long arg) {
    try {
      long keyA = arg ^ 0x5656c97842e9L;
      long keyB = arg ^ 0x59e47b4f7080L;
      long keyC = arg ^ 0x5f268be898a3L;
      int guard = getState();
      if (guard != 0 && consent == null) {
        return null;
      }
      Object[] args = ReflectionAccess.noArgs();
      Method loginReader = ReflectionAccess.findMethod(-1446995549745746507L, arg);
      String email = (String)loginReader.invoke(consent, args);
      if (email == null) {
        return null;
      }
      Object[] authArgs = ReflectionAccess.keyArgs(keyA);
      Method nameReader = ReflectionAccess.findMethod(-1455125075256671681L, arg);
      String displayName = (String)nameReader.invoke(consent, authArgs);
      Object[] licArgs = ReflectionAccess.keyArgs(keyB);
      Method licReader = ReflectionAccess.findMethod(-1696313611450842414L, arg);
      String licKey = (String)licReader.invoke(consent, licArgs);
      Object[] gitArgs = ReflectionAccess.keyArgs(keyC);
      Method gitReader = ReflectionAccess.findMethod(-1450499780230201379L, arg);
      String gitUser = (String)gitReader.invoke(consent, gitArgs);
      return new JBAccountInfoService.JBAData(email, displayName, licKey, gitUser);
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
@NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList fetchLicenseList(@NotNull PageQuery query, long arg) {
    try {
      Object paramA = query;
      if (arg >= 0L) {
        Object[] nullArgs = ReflectionAccess.noArgs();
        Method itemsReader = ReflectionAccess.findMethod(2225417315023640302L, arg);
        paramA = itemsReader.invoke(query, nullArgs);
      }
      List safeQueries = (List)paramA;
      List queries = ContainerUtil.map(safeQueries, given -> {
        try {
          long mapKey = 53076432146740L;
          Object[] toArgs = ReflectionAccess.keyTargetArgs(mapKey ^ 0x3e923e438539L, (LicensedAsset)given);
          Method toMethod = ReflectionAccess.findMethod(5953179320033291801L, mapKey);
          return (JBAccountInfoService.JbaLicense)toMethod.invoke(null, toArgs);
        } catch (InvocationTargetException cause) {
          throw sneakyThrow(cause.getTargetException());
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      return new JBAccountInfoService.LicenseListResult.LicenseList(queries);
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
@NotNull
  public static JBAccountInfoService.JbaLicense parseLicense(@NotNull long arg, @NotNull LicensedAsset source) {
    try {
      long idKey = arg ^ 0x27b327a23166L;
      long productKey = arg ^ 0x20d22ec950afL;
      long kindKey = arg ^ 0x16a17c893f07L;
      long licenseeAR = arg ^ 0xf2962e7489fL;
      int licAr0 = (int)(licenseeAR >>> 32);
      short licAr1 = (short)((int)((licenseeAR << 32) >>> 48));
      char licAr2 = (char)((int)((licenseeAR << 48) >>> 48));
      long packKey = arg ^ 0x5a13eafba8a3L;
      long dateKey = arg ^ 0x59c6f28c385cL;
      long supportKey = arg ^ 0x68a33614b579L;
      int guard = probeState();

      Object[] orderKeyArgs = ReflectionAccess.keyArgs(idKey);
      Method orderKeyMethod = ReflectionAccess.findMethod(-3001505995265245261L, arg);
      String orderId = (String)orderKeyMethod.invoke(source, orderKeyArgs);
      Object[] productArgs = ReflectionAccess.keyArgs(productKey);
      Method productMethod = ReflectionAccess.findMethod(-3043703275245527533L, arg);
      String productCode = (String)productMethod.invoke(source, productArgs);
      Object[] kindArgs = ReflectionAccess.targetKeyArgs(source, kindKey);
      Method kindMethod = ReflectionAccess.findMethod(-2906072939189531686L, arg);
      JBAccountInfoService.LicenseKind kind = (JBAccountInfoService.LicenseKind)kindMethod.invoke(null, kindArgs);
      Object[] typeArgs = ReflectionAccess.splitKeyTargetArgs(licAr0, licAr1, source, licAr2);
      Method typeMethod = ReflectionAccess.findMethod(-2905992844606708433L, arg);
      JBAccountInfoService.LicenseeType licType = (JBAccountInfoService.LicenseeType)typeMethod.invoke(null, typeArgs);
      Object[] packArgs = ReflectionAccess.targetKeyArgs(source, packKey);
      Method packMethod = ReflectionAccess.findMethod(-2906456399222145494L, arg);
      JBAccountInfoService.LicensePack pack = (JBAccountInfoService.LicensePack)packMethod.invoke(null, packArgs);
      Object[] licenseArgs = ReflectionAccess.keyArgs(dateKey);
      Method licenseMethod = ReflectionAccess.findMethod(-3057206545656154658L, arg);
      String licenseId = (String)licenseMethod.invoke(source, licenseArgs);
      Object[] expiryArgs = ReflectionAccess.keyArgs(supportKey);
      Method expiryMethod = ReflectionAccess.findMethod(-3026411038642308507L, arg);
      Date expiry = (Date)expiryMethod.invoke(source, expiryArgs);
      Instant expiryInstant;
      if (guard == 0 && expiry == null) {
        expiryInstant = null;
      } else {
        expiryInstant = expiry.toInstant();
      }

      JBAccountInfoService.JbaLicense res = new JBAccountInfoService.JbaLicense(orderId, productCode, kind, licType, pack, licenseId, expiryInstant);
      int loopCounter = guard;
      if (arg > 0L) {
        if (loopCounter == 0) {
          return res;
        }
        loopCounter = Account.getState();
      }

      loopCounter++;
      Account.setState(loopCounter);
      return res;
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
@NotNull
  private static JBAccountInfoService.LicensePack detectLicensePack(@NotNull LicensedAsset source, long arg) {
    try {
      long productKey = arg ^ 0x2f4bf226c1eL;
      int packAr0 = (int)(productKey >>> 32);
      short packAr1 = (short)((int)((productKey << 32) >>> 48));
      char packAr2 = (char)((int)((productKey << 48) >>> 48));
      long premKey = arg ^ 0x3d2fcbdd6580L;
      int premAr0 = (int)(premKey >>> 32);
      short premAr1 = (short)((int)((premKey << 32) >>> 48));
      char premAr2 = (char)((int)((premKey << 48) >>> 48));
      long studentKey = arg ^ 0x7ff12aa107deL;
      int guard = getState();

      Object[] packArgs = ReflectionAccess.splitKeyArgs(packAr0, packAr1, packAr2);
      Method packMethod = ReflectionAccess.findMethod(9154121803924292804L, arg);
      boolean packCheck = (Boolean)packMethod.invoke(source, packArgs);
      if (arg > 0L && guard != 0) {
        if (packCheck) {
          return JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
        }
        Object[] superArgs = ReflectionAccess.splitKeyArgs(premAr0, premAr1, premAr2);
        Method swingMethod = ReflectionAccess.findMethod(9153997756392092590L, arg);
        packCheck = (Boolean)swingMethod.invoke(source, superArgs);
      }

      if (guard != 0) {
        if (packCheck) {
          return JBAccountInfoService.LicensePack.DOTULTIMATE;
        }
        Object[] prodArgs = ReflectionAccess.keyArgs(studentKey);
        Method prodMethod = ReflectionAccess.findMethod(9153084678482086038L, arg);
        packCheck = (Boolean)prodMethod.invoke(source, prodArgs);
      }

      if (packCheck && (arg < 0L || guard != 0)) {
        return JBAccountInfoService.LicensePack.STUDENT;
      }
      return JBAccountInfoService.LicensePack.NONE;
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
@NotNull
  private static JBAccountInfoService.LicenseeType detectLicenseeType(@NotNull int arg0, short arg1, @NotNull LicensedAsset source, char arg2) {
    try {
      long ctxKey = (long)arg0 << 32 | (long)arg1 << 48 >>> 32 | (long)arg2 << 48 >>> 48;
      long companyKey = ctxKey ^ 0x7dd0b911cf81L;
      long eduKey = ctxKey ^ 0x3606faec06fcL;
      long individualKey = ctxKey ^ 0x4f25ee27bc92L;
      long eduAltKey = ctxKey ^ 0x6f5b63bbfe0dL;
      long classKey = ctxKey ^ 0xd3358cf8282L;
      int guard = probeState();

      Object[] companyArgs = ReflectionAccess.keyArgs(companyKey);
      Method companyMethod = ReflectionAccess.findMethod(-6973174287526002093L, ctxKey);
      boolean isCompany = (Boolean)companyMethod.invoke(source, companyArgs);
      if (arg2 > '\0' && guard == 0) {
        if (isCompany) {
          return JBAccountInfoService.LicenseeType.COMPANY;
        }
        Object[] eduArgs = ReflectionAccess.keyArgs(eduKey);
        Method eduMethod = ReflectionAccess.findMethod(-6973072885794685726L, ctxKey);
        isCompany = (Boolean)eduMethod.invoke(source, eduArgs);
      }

      boolean individual;
      if (arg1 < 0 && guard == 0 && isCompany) {
        individual = true;
      } else {
        if (arg1 < 0 && guard == 0) {
          Object[] indivArgs = ReflectionAccess.keyArgs(individualKey);
          Method indivMethod = ReflectionAccess.findMethod(-6973031622525186357L, ctxKey);
          isCompany = (Boolean)indivMethod.invoke(source, indivArgs);
        }
        individual = arg0 > 0 && guard == 0 && isCompany;
      }
      if (individual) {
        return JBAccountInfoService.LicenseeType.INDIVIDUAL;
      }

      if (arg0 > 0 && guard == 0) {
        Object[] eduAltArgs = ReflectionAccess.keyArgs(eduAltKey);
        Method eduAltMethod = ReflectionAccess.findMethod(-6972914153321301332L, ctxKey);
        isCompany = (Boolean)eduAltMethod.invoke(source, eduAltArgs);
      }

      if (guard == 0) {
        if (isCompany) {
          return JBAccountInfoService.LicenseeType.STUDENT;
        }
        Object[] classArgs = ReflectionAccess.keyArgs(classKey);
        Method classMethod = ReflectionAccess.findMethod(-6972847706664712675L, ctxKey);
        isCompany = (Boolean)classMethod.invoke(source, classArgs);
      }

      if (isCompany && (arg0 <= 0 || guard == 0)) {
        return JBAccountInfoService.LicenseeType.CLASSROOM;
      }
      return JBAccountInfoService.LicenseeType.UNKNOWN;
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
@NotNull
  private static JBAccountInfoService.LicenseKind detectLicenseKind(@NotNull LicensedAsset source, long arg) {
    try {
      long nameKey = arg ^ 0x225e9ddd4a16L;
      int pluginAr0 = (int)(nameKey >>> 32);
      short pluginAr1 = (short)((int)((nameKey << 32) >>> 48));
      char pluginAr2 = (char)((int)((nameKey << 48) >>> 48));
      long descKey = arg ^ 0x6f927353260cL;
      int guard = getState();

      String desc;
      if (guard != 0 && !(source instanceof ActionInfo)) {
        desc = "";
      } else {
        ActionInfo action = (ActionInfo)source;
        Object[] pluginArgs = ReflectionAccess.splitKeyArgs(pluginAr0, pluginAr1, pluginAr2);
        Method pluginMethod = ReflectionAccess.findMethod(-1553660015755024526L, arg);
        Object pluginDesc = pluginMethod.invoke(action, pluginArgs);
        Object[] descArgs = ReflectionAccess.keyTargetArgs(descKey, new ExtraArg());
        Method descMethod = ReflectionAccess.findMethod(-1553556977950494408L, arg);
        desc = String.valueOf(descMethod.invoke(pluginDesc, descArgs));
      }

      boolean freeCheck = desc.startsWith(unwrapString(-1826067240 - -17889, -1826067240 - -10130, (int)arg));
      if (arg >= 0L && guard != 0) {
        if (freeCheck) {
          return JBAccountInfoService.LicenseKind.TRIAL;
        }
        freeCheck = desc.startsWith(unwrapString(-1826067240 - -17888, 1826067240 - 32332, (int)arg));
      }

      if (freeCheck) {
        return JBAccountInfoService.LicenseKind.FREE;
      }

      return JBAccountInfoService.LicenseKind.STANDARD;
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
@NotNull
  public static JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long arg) throws IOException {
    try {
      long stamp = arg ^ 0x3e98a8f4518L;
      int serviceAr0 = (int)(stamp >>> 32);
      short serviceAr1 = (short)((int)((stamp << 32) >>> 48));
      char serviceAr2 = (char)((int)((stamp << 48) >>> 48));
      long uiKey = arg ^ 0xd580d63c3c8L;
      long secretKey = arg ^ 0x1a42c1d0330dL;
      long supportAr = arg ^ 0x28f267cf1ab8L;
      int supportAr0 = (int)(supportAr >>> 32);
      short supportAr1 = (short)((int)((supportAr << 32) >>> 48));
      char supportAr2 = (char)((int)((supportAr << 48) >>> 48));
      long devKey = arg ^ 0x7e12b1b759b2L;
      Object[] idArgs = ReflectionAccess.splitKeyArgs(serviceAr0, serviceAr1, serviceAr2);
      Method idMethod = ReflectionAccess.findMethod(5399745257457993010L, arg);
      String serviceId = (String)idMethod.invoke(null, idArgs);
      Object[] uiArgs = ReflectionAccess.keyArgs(uiKey);
      Method uiMethod = ReflectionAccess.findMethod(5414305878901183984L, arg);
      String uiBase = (String)uiMethod.invoke(null, uiArgs);
      Object[] secretArgs = ReflectionAccess.keyArgs(secretKey);
      Method secretMethod = ReflectionAccess.findMethod(5391707348051426026L, arg);
      String tokenUrl = (String)secretMethod.invoke(null, secretArgs);
      Object[] supportArgs = ReflectionAccess.splitKeyArgs(supportAr0, supportAr1, supportAr2);
      Method supportMethod = ReflectionAccess.findMethod(5465800179939086635L, arg);
      Object providerInfos = supportMethod.invoke(null, supportArgs);
      Object[] devArgs = ReflectionAccess.keyArgs(devKey);
      Method devMethod = ReflectionAccess.findMethod(5355125503714134974L, arg);
      List providers = (List)devMethod.invoke(providerInfos, devArgs);
      List mapped = ContainerUtil.map(providers, given -> toOAuthProvider((ProductInfo)given));
      return new JBAccountInfoService.JbaServiceConfiguration(serviceId, uiBase, tokenUrl, mapped);
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
@NotNull
  private static JBAccountInfoService.JbaOAuthProvider toOAuthProvider(@NotNull ProductInfo source) {
    try {
      long startedKey = 28142938961524L;
      long localeAr = startedKey ^ 0x61d515ebcad7L;
      int localeAr0 = (int)(localeAr >>> 32);
      short localeAr1 = (short)((int)((localeAr << 32) >>> 48));
      char localeAr2 = (char)((int)((localeAr << 48) >>> 48));
      long bridgeKey = startedKey ^ 0xdd00bb1dc45L;
      long cssKey = startedKey ^ 0x2f3b316cb969L;
      long buttonKey = startedKey ^ 0x2c6e20b93349L;

      Object[] codeArgs = ReflectionAccess.splitKeyArgs(localeAr0, localeAr1, localeAr2);
      Method codeMethod = ReflectionAccess.findMethod(3853400537083458701L, startedKey);
      String code = (String)codeMethod.invoke(source, codeArgs);
      Object[] bridgeArgs = ReflectionAccess.keyArgs(bridgeKey);
      Method bridgeMethod = ReflectionAccess.findMethod(3885904139983023456L, startedKey);
      String bridge = (String)bridgeMethod.invoke(source, bridgeArgs);
      Object[] cssArgs = ReflectionAccess.keyArgs(cssKey);
      Method cssMethod = ReflectionAccess.findMethod(3886045507213737556L, startedKey);
      String css = (String)cssMethod.invoke(source, cssArgs);
      Object[] buttonArgs = ReflectionAccess.keyArgs(buttonKey);
      Method buttonMethod = ReflectionAccess.findMethod(3886012063421142680L, startedKey);
      String button = (String)buttonMethod.invoke(source, buttonArgs);
      return new JBAccountInfoService.JbaOAuthProvider(code, bridge, css, button);
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
@Nullable
  private static String loadAccountString(long arg) {
    try {
      long localeKey = arg ^ 0x385845fae447L;
      int localeAr0 = (int)(localeKey >>> 32);
      short localeAr1 = (short)((int)((localeKey << 32) >>> 48));
      char localeAr2 = (char)((int)((localeKey << 48) >>> 48));
      try {
        Object[] localeArgs = ReflectionAccess.splitKeyArgs(localeAr0, localeAr1, localeAr2);
        Method localeMethod = ReflectionAccess.findMethod(8777782598130934776L, arg);
        try {
          return (String)localeMethod.invoke(null, localeArgs);
        } catch (InvocationTargetException cause) {
          throw cause.getTargetException();
        }
      } catch (IOException e) {
        return null;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  public static void notifyAuthStateChanged(@Nullable JBAccountInfoService.JBAData authData, long arg) {
    try {
      int guard = getState();
      Application application = ApplicationManager.getApplication();
      Object listener = application;
      if (guard != 0) {
        if (listener == null) {
          return;
        }
        Object[] busArgs = ReflectionAccess.noArgs();
        Method busMethod = ReflectionAccess.findMethod(-6763244431309989113L, arg);
        MessageBus bus = (MessageBus)busMethod.invoke(application, busArgs);
        listener = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }

      ((JBAccountInfoService.AuthStateListener)listener).authStateChanged(authData);
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  @NotNull
  public static Account loadLicenseService(int licenseType, short expiryKey, char supportKey) {
    try {
      long adminHost = (long)licenseType << 32 | (long)expiryKey << 48 >>> 32 | (long)supportKey << 48 >>> 48;
      long adminJob = adminHost ^ 0x5ffdfdae210dL;
      long supplyJob = adminHost ^ 0x3f8907d2818fL;

      Object[] adminArgs = ReflectionAccess.keyArgs(adminJob);
      Method adminMethod = ReflectionAccess.findMethod(1702880209641793830L, adminHost);
      boolean adminMode = (Boolean)adminMethod.invoke(null, adminArgs);
      if (!adminMode) {
        throw new IllegalStateException(unwrapString(1277146080 + (char)-25618, 1277146080 + (char)-17763, (int)adminHost));
      }

      Object[] supplyArgs = ReflectionAccess.keyArgs(supplyJob);
      Method supplyMethod = ReflectionAccess.findMethod(1660252708867768452L, adminHost);
      return (Account)supplyMethod.invoke(null, supplyArgs);
    } catch (InvocationTargetException cause) {
      throw sneakyThrow(cause.getTargetException());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  public static void validateIdentifier(@NotNull String value, long trackId) {
    int site = probeState();
    char[] chars = value.toCharArray();
    int index = 0;
    while (index < chars.length) {
      char ch = chars[index];
      if (trackId > 0L && site == 0) {
        if (ch != '_' && !Character.isLetterOrDigit(ch)) {
          throw new IllegalArgumentException(unwrapString(-806342640 - -(char)-8014, 806342640 - (char)-10832, (int)trackId) + value);
        }
        index++;
      }

      if (site != 0) {
        break;
      }
    }
  }

  // Unpacks the encoded string table used by unwrapString.
  static {
    String[] decoded = new String[23];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = '\u0006';
    setState(113);
    int position = -1;
    int xorKey = 10;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 39;
            break;
          case 1:
            mask = 31;
            break;
          case 2:
            mask = 64;
            break;
          case 3:
            mask = 63;
            break;
          case 4:
            mask = 31;
            break;
          case 5:
            mask = 49;
            break;
          default:
            mask = 58;
            break;
        }
        chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u001e';
      position = -1;
      xorKey = 2;
      lastBlock = true;
    }
    encryptedStrings = decoded;
    decryptedCache = new String[23];
  }

  private static IllegalStateException unwrap(IllegalStateException given) {
    return given;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String unwrapString(int keyId, int carryId, int seed) {
    int bucket = (keyId ^ seed ^ 0x59b3) & 0xffff;
    if (JbaAccountHelper.decryptedCache[bucket] == null) {
      char[] chars = JbaAccountHelper.encryptedStrings[bucket].toCharArray();
      switch (chars[0] & 255) {
        default:
          keyId = 196;
          break;
        case 0:
          keyId = 64;
          break;
        case 1:
          keyId = 183;
          break;
        case 2:
          keyId = 49;
          break;
        case 3:
          keyId = 94;
          break;
        case 4:
          keyId = 166;
          break;
        case 5:
          keyId = 202;
          break;
        case 6:
          keyId = 34;
          break;
        case 7:
          keyId = 111;
          break;
        case 8:
          keyId = 188;
          break;
        case 9:
          keyId = 71;
          break;
        case 10:
          keyId = 253;
          break;
        case 11:
          keyId = 33;
          break;
        case 12:
          keyId = 50;
          break;
        case 13:
          keyId = 3;
          break;
        case 14:
          keyId = 85;
          break;
        case 15:
          keyId = 186;
          break;
        case 16:
          keyId = 35;
          break;
        case 17:
          keyId = 6;
          break;
        case 18:
          keyId = 219;
          break;
        case 19:
          keyId = 44;
          break;
        case 20:
          keyId = 67;
          break;
        case 21:
          keyId = 170;
          break;
        case 22:
          keyId = 168;
          break;
        case 23:
          keyId = 211;
          break;
        case 24:
          keyId = 23;
          break;
        case 25:
          keyId = 103;
          break;
        case 26:
          keyId = 2;
          break;
        case 27:
          keyId = 250;
          break;
        case 28:
          keyId = 4;
          break;
        case 29:
          keyId = 233;
          break;
        case 30:
          keyId = 252;
          break;
        case 31:
          keyId = 178;
          break;
        case 32:
          keyId = 9;
          break;
        case 33:
          keyId = 179;
          break;
        case 34:
          keyId = 193;
          break;
        case 35:
          keyId = 113;
          break;
        case 36:
          keyId = 95;
          break;
        case 37:
          keyId = 60;
          break;
        case 38:
          keyId = 165;
          break;
        case 39:
          keyId = 203;
          break;
        case 40:
          keyId = 205;
          break;
        case 41:
          keyId = 110;
          break;
        case 42:
          keyId = 153;
          break;
        case 43:
          keyId = 130;
          break;
        case 44:
          keyId = 174;
          break;
        case 45:
          keyId = 10;
          break;
        case 46:
          keyId = 98;
          break;
        case 47:
          keyId = 121;
          break;
        case 48:
          keyId = 223;
          break;
        case 49:
          keyId = 151;
          break;
        case 50:
          keyId = 129;
          break;
        case 51:
          keyId = 144;
          break;
        case 52:
          keyId = 90;
          break;
        case 53:
          keyId = 41;
          break;
        case 54:
          keyId = 62;
          break;
        case 55:
          keyId = 61;
          break;
        case 56:
          keyId = 96;
          break;
        case 57:
          keyId = 82;
          break;
        case 58:
          keyId = 18;
          break;
        case 59:
          keyId = 157;
          break;
        case 60:
          keyId = 245;
          break;
        case 61:
          keyId = 135;
          break;
        case 62:
          keyId = 216;
          break;
        case 63:
          keyId = 38;
          break;
        case 64:
          keyId = 12;
          break;
        case 65:
          keyId = 54;
          break;
        case 66:
          keyId = 1;
          break;
        case 67:
          keyId = 137;
          break;
        case 68:
          keyId = 84;
          break;
        case 69:
          keyId = 89;
          break;
        case 70:
          keyId = 117;
          break;
        case 71:
          keyId = 25;
          break;
        case 72:
          keyId = 57;
          break;
        case 73:
          keyId = 187;
          break;
        case 74:
          keyId = 70;
          break;
        case 75:
          keyId = 239;
          break;
        case 76:
          keyId = 66;
          break;
        case 77:
          keyId = 37;
          break;
        case 78:
          keyId = 231;
          break;
        case 79:
          keyId = 242;
          break;
        case 80:
          keyId = 155;
          break;
        case 81:
          keyId = 190;
          break;
        case 82:
          keyId = 194;
          break;
        case 83:
          keyId = 56;
          break;
        case 84:
          keyId = 182;
          break;
        case 85:
          keyId = 243;
          break;
        case 86:
          keyId = 221;
          break;
        case 87:
          keyId = 30;
          break;
        case 88:
          keyId = 218;
          break;
        case 89:
          keyId = 244;
          break;
        case 90:
          keyId = 226;
          break;
        case 91:
          keyId = 27;
          break;
        case 92:
          keyId = 177;
          break;
        case 93:
          keyId = 197;
          break;
        case 94:
          keyId = 146;
          break;
        case 95:
          keyId = 13;
          break;
        case 96:
          keyId = 100;
          break;
        case 97:
          keyId = 181;
          break;
        case 98:
          keyId = 14;
          break;
        case 99:
          keyId = 77;
          break;
        case 100:
          keyId = 246;
          break;
        case 101:
          keyId = 240;
          break;
        case 102:
          keyId = 59;
          break;
        case 103:
          keyId = 112;
          break;
        case 104:
          keyId = 47;
          break;
        case 105:
          keyId = 132;
          break;
        case 106:
          keyId = 204;
          break;
        case 107:
          keyId = 0;
          break;
        case 108:
          keyId = 139;
          break;
        case 109:
          keyId = 251;
          break;
        case 110:
          keyId = 222;
          break;
        case 111:
          keyId = 32;
          break;
        case 112:
          keyId = 107;
          break;
        case 113:
          keyId = 215;
          break;
        case 114:
          keyId = 141;
          break;
        case 115:
          keyId = 156;
          break;
        case 116:
          keyId = 192;
          break;
        case 117:
          keyId = 43;
          break;
        case 118:
          keyId = 83;
          break;
        case 119:
          keyId = 128;
          break;
        case 120:
          keyId = 26;
          break;
        case 121:
          keyId = 119;
          break;
        case 122:
          keyId = 213;
          break;
        case 123:
          keyId = 19;
          break;
        case 124:
          keyId = 127;
          break;
        case 125:
          keyId = 15;
          break;
        case 126:
          keyId = 154;
          break;
        case 127:
          keyId = 125;
          break;
        case 128:
          keyId = 79;
          break;
        case 129:
          keyId = 73;
          break;
        case 130:
          keyId = 99;
          break;
        case 131:
          keyId = 163;
          break;
        case 132:
          keyId = 114;
          break;
        case 133:
          keyId = 184;
          break;
        case 134:
          keyId = 191;
          break;
        case 135:
          keyId = 198;
          break;
        case 136:
          keyId = 105;
          break;
        case 137:
          keyId = 176;
          break;
        case 138:
          keyId = 167;
          break;
        case 139:
          keyId = 102;
          break;
        case 140:
          keyId = 131;
          break;
        case 141:
          keyId = 195;
          break;
        case 142:
          keyId = 39;
          break;
        case 143:
          keyId = 21;
          break;
        case 144:
          keyId = 234;
          break;
        case 145:
          keyId = 122;
          break;
        case 146:
          keyId = 158;
          break;
        case 147:
          keyId = 180;
          break;
        case 148:
          keyId = 185;
          break;
        case 149:
          keyId = 248;
          break;
        case 150:
          keyId = 86;
          break;
        case 151:
          keyId = 7;
          break;
        case 152:
          keyId = 199;
          break;
        case 153:
          keyId = 147;
          break;
        case 154:
          keyId = 87;
          break;
        case 155:
          keyId = 78;
          break;
        case 156:
          keyId = 36;
          break;
        case 157:
          keyId = 255;
          break;
        case 158:
          keyId = 228;
          break;
        case 159:
          keyId = 118;
          break;
        case 160:
          keyId = 58;
          break;
        case 161:
          keyId = 220;
          break;
        case 162:
          keyId = 53;
          break;
        case 163:
          keyId = 52;
          break;
        case 164:
          keyId = 175;
          break;
        case 165:
          keyId = 8;
          break;
        case 166:
          keyId = 65;
          break;
        case 167:
          keyId = 48;
          break;
        case 168:
          keyId = 11;
          break;
        case 169:
          keyId = 74;
          break;
        case 170:
          keyId = 92;
          break;
        case 171:
          keyId = 149;
          break;
        case 172:
          keyId = 104;
          break;
        case 173:
          keyId = 162;
          break;
        case 174:
          keyId = 212;
          break;
        case 175:
          keyId = 150;
          break;
        case 176:
          keyId = 109;
          break;
        case 177:
          keyId = 29;
          break;
        case 178:
          keyId = 97;
          break;
        case 179:
          keyId = 173;
          break;
        case 180:
          keyId = 238;
          break;
        case 181:
          keyId = 76;
          break;
        case 182:
          keyId = 46;
          break;
        case 183:
          keyId = 108;
          break;
        case 184:
          keyId = 254;
          break;
        case 185:
          keyId = 124;
          break;
        case 186:
          keyId = 51;
          break;
        case 187:
          keyId = 164;
          break;
        case 188:
          keyId = 126;
          break;
        case 189:
          keyId = 237;
          break;
        case 190:
          keyId = 249;
          break;
        case 191:
          keyId = 227;
          break;
        case 192:
          keyId = 142;
          break;
        case 193:
          keyId = 63;
          break;
        case 194:
          keyId = 116;
          break;
        case 195:
          keyId = 28;
          break;
        case 196:
          keyId = 148;
          break;
        case 197:
          keyId = 115;
          break;
        case 198:
          keyId = 207;
          break;
        case 199:
          keyId = 81;
          break;
        case 200:
          keyId = 22;
          break;
        case 201:
          keyId = 88;
          break;
        case 202:
          keyId = 45;
          break;
        case 203:
          keyId = 145;
          break;
        case 204:
          keyId = 232;
          break;
        case 205:
          keyId = 224;
          break;
        case 206:
          keyId = 93;
          break;
        case 207:
          keyId = 17;
          break;
        case 208:
          keyId = 229;
          break;
        case 209:
          keyId = 140;
          break;
        case 210:
          keyId = 235;
          break;
        case 211:
          keyId = 209;
          break;
        case 212:
          keyId = 40;
          break;
        case 213:
          keyId = 201;
          break;
        case 214:
          keyId = 68;
          break;
        case 215:
          keyId = 200;
          break;
        case 216:
          keyId = 161;
          break;
        case 217:
          keyId = 152;
          break;
        case 218:
          keyId = 72;
          break;
        case 219:
          keyId = 189;
          break;
        case 220:
          keyId = 214;
          break;
        case 221:
          keyId = 120;
          break;
        case 222:
          keyId = 143;
          break;
        case 223:
          keyId = 138;
          break;
        case 224:
          keyId = 210;
          break;
        case 225:
          keyId = 31;
          break;
        case 226:
          keyId = 42;
          break;
        case 227:
          keyId = 230;
          break;
        case 228:
          keyId = 134;
          break;
        case 229:
          keyId = 20;
          break;
        case 230:
          keyId = 133;
          break;
        case 231:
          keyId = 160;
          break;
        case 232:
          keyId = 80;
          break;
        case 233:
          keyId = 16;
          break;
        case 234:
          keyId = 101;
          break;
        case 235:
          keyId = 206;
          break;
        case 236:
          keyId = 91;
          break;
        case 237:
          keyId = 169;
          break;
        case 238:
          keyId = 172;
          break;
        case 239:
          keyId = 241;
          break;
        case 240:
          keyId = 75;
          break;
        case 241:
          keyId = 208;
          break;
        case 242:
          keyId = 136;
          break;
        case 243:
          keyId = 55;
          break;
        case 244:
          keyId = 69;
          break;
        case 245:
          keyId = 236;
          break;
        case 246:
          keyId = 225;
          break;
        case 247:
          keyId = 24;
          break;
        case 248:
          keyId = 217;
          break;
        case 249:
          keyId = 106;
          break;
        case 250:
          keyId = 171;
          break;
        case 251:
          keyId = 5;
          break;
        case 252:
          keyId = 159;
          break;
        case 253:
          keyId = 247;
          break;
        case 254:
          keyId = 123;
      }

      int xor = carryId ^ seed;

      int keySum = (xor & 255) - keyId;
      keySum = keySum < 0 ? keySum + 256 : keySum;

      int keyXor = ((xor & 65535) >>> 8) - keyId;
      keyXor = keyXor < 0 ? keyXor + 256 : keyXor;

      for (int i = 0; i < chars.length; i++) {
        int type = i % 2;
        char current = chars[i];

        if (type == 0) {
          chars[i] = (char)(current ^ keySum);
          keySum = ((keySum >>> 3 | keySum << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char)(current ^ keyXor);
          keyXor = ((keyXor >>> 3 | keyXor << 5) ^ chars[i]) & 255;
        }
      }

      JbaAccountHelper.decryptedCache[bucket] = new String(chars).intern();
    }

    return JbaAccountHelper.decryptedCache[bucket];
  }

  public static void setState(int state) {
    JbaAccountHelper.state = state;
  }

  public static int getState() {
    return state;
  }

  public static int probeState() {
    int cur = getState();
    try {
      if (cur == 0) {
        return 50;
      }
    } catch (IllegalStateException e) {
      throw unwrap(e);
    }
    return 0;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
