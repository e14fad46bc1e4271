package com.intellij.ide.agreement;

import com.intellij.ide.account.Account;
import com.intellij.ide.account.ClientHandle;
import com.intellij.ide.remote.LicensedAsset;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.license.model.Asset;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.beans.InvocationException;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger LOG;
  private static final String agreementKeyName;
  
  @NotNull 
  private final String productCode;
  @NotNull 
  private final String productName;
  private final long buildDate;
  private final boolean isEap;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the encoded string table; each entry is decoded on first use by decryptString.
  static {
    long key = 58033328946602L;
    String[] table = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\b';
    int position = -1;
    int chunkKey = 18;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 102;
            break;
          case 1:
            mask = 5;
            break;
          case 2:
            mask = 26;
            break;
          case 3:
            mask = 53;
            break;
          case 4:
            mask = 82;
            break;
          case 5:
            mask = 100;
            break;
          default:
            mask = 115;
            break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u000f';
      position = -1;
      chunkKey = 36;
      lastPart = true;
    }
    encryptedStrings = table;
    decryptedStrings = new String[23];
    agreementKeyName = decryptString(-269161058, -269165410, (int) key);
    LOG = Logger.getInstance(decryptString(-269217780 - -(char) -8841, 269217780 - (char) -22978, (int) key));
  }
  
  public AgreementUpdater(@NotNull String productCode, @NotNull String productName) {
    long key = 75660251073923L;
    String[] flags = FlowState.flags();
    if (productCode == null) {
      throwFormattedError(0);
    }
    if (productName == null) {
      throwFormattedError(1);
    }

    this.productCode = productCode;
    this.productName = productName;
    final ApplicationInfoEx shadowInstance = ApplicationInfoImpl.getShadowInstance();
    this.buildDate = Long.parseLong(new SimpleDateFormat(decryptString(107215260 - 23547, -107215260 - -7853, (int) key), Locale.US).format(shadowInstance.getMajorReleaseBuildDate().getTime()));
    this.isEap = shadowInstance.isEAP();
    if (flags != null) {
      int counter = Account.getCounter();
      counter++;
      Account.setCounter(counter);
    }
  }
  
  @NotNull
  private Version getAcceptedVersion() {
    final Version result = EndUserAgreement.getAcceptedVersion(productName);
    if (result == null) {
      throwFormattedError(2);
    }

    return result;
  }
  
  public void updateAgreement() {
    long key = 106476626899085L;
    long accountArgument = key ^ 0x3b8d4e77677dL;
    long clientArgument = key ^ 0x7410b87fc981L;
    long assetArgument = key ^ 0x536b09e7f600L;
    long settingsArgument = key ^ 0x27da0505444dL;
    long valueKey = key ^ 0x781116e3992dL;
    int valueId = (int) (valueKey >>> 32);
    int valueSalt = (int) (valueKey << 32 >>> 48);
    int valueMask = (int) (valueKey << 48 >>> 48);
    long fallbackArgument = key ^ 0x4ed2c4ed742fL;
    long assetValueArgument = key ^ 0x49b3cd8615e6L;
    String[] flags = FlowState.flags();
    
    final Version acceptedVersion = getAcceptedVersion();
    if (flags == null) {
      if (acceptedVersion.isUnknown()) {
        return;
      }
      LOG.info(decryptString(92666490 - 6604, -92666490 - -5041, (int) key) + productName
          + decryptString(92666490 - 6605, 92666490 - 30509, (int) key));
    }
    
    try {
      String consentId = null;
      // The called methods are resolved by id at runtime.
      Object[] accountArgs = ReflectionAccess.args(accountArgument);
      Method accountMethod = ReflectionAccess.resolve(-1010949201932818826L, key);
      Account account;
      try {
        account = (Account) accountMethod.invoke(null, accountArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientArgs = ReflectionAccess.args(clientArgument);
      Method clientMethod = ReflectionAccess.resolve(-1077140398033313624L, key);
      ClientHandle client;
      try {
        client = (ClientHandle) clientMethod.invoke(account, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] assetArgs = ReflectionAccess.args(assetArgument);
      Method assetMethod = ReflectionAccess.resolve(-1011240615335950061L, key);
      Asset asset;
      try {
        asset = (Asset) assetMethod.invoke(client, assetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] settingsArgs = ReflectionAccess.args(settingsArgument);
      Method settingsMethod = ReflectionAccess.resolve(-1054848759453553913L, key);
      Object settings;
      try {
        settings = settingsMethod.invoke(null, settingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionAccess.args(valueId, (short) valueSalt, (char) valueMask);
      Method valueMethod = ReflectionAccess.resolve(-1072593463981035832L, key);
      Object value;
      try {
        value = valueMethod.invoke(settings, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stringArgs = ReflectionAccess.noArgs();
      Method stringMethod = ReflectionAccess.resolve(-1072688317566453949L, key);
      String deviceId;
      try {
        deviceId = (String) stringMethod.invoke(value, stringArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      
      if (flags != null || asset instanceof LicensedAsset) {
        LicensedAsset licensedAsset = (LicensedAsset) asset;
        if (flags != null) {
          consentId = deviceId;
        } else {
          if (deviceId == null) {
            Object[] fallbackArgs = ReflectionAccess.args(fallbackArgument);
            Method fallbackMethod = ReflectionAccess.resolve(-1062011685282760045L, key);
            try {
              deviceId = (String) fallbackMethod.invoke(licensedAsset, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] assetValueArgs = ReflectionAccess.args(assetValueArgument);
          Method assetValueMethod = ReflectionAccess.resolve(-947748014097278157L, key);
          try {
            consentId = (String) assetValueMethod.invoke(licensedAsset, assetValueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      
      try {
        requestAgreement(acceptedVersion, consentId, deviceId);
      } catch (Throwable e) {
        // failures of the request are ignored
      }
    } catch (Throwable e) {
      // failures while collecting the request data are ignored
    }
  }
  
  private void requestAgreement(@NotNull Version acceptedVersion, @Nullable String consentId, @Nullable String deviceId) throws IOException, InvocationException {
    try {
      long key = 45829151335417L;
      long requestArgument = key ^ 0x768442e37383L;
      String[] flags = FlowState.flags();
      if (acceptedVersion == null) {
        throwFormattedError(3);
      }

      String failureReason = null;
      try {
        try {
          Object[] requestArgs = ReflectionAccess.args(
            productCode,
            productName,
            requestArgument,
            acceptedVersion.toString(),
            consentId,
            deviceId,
            null,
            buildDate,
            isEap
          );
          Method requestMethod = ReflectionAccess.resolve(2472248136818492518L, key);
          ObtainAgreementResponse response;
          try {
            response = (ObtainAgreementResponse) requestMethod.invoke(null, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          boolean accepted = false;
          if (flags == null) {
            Object[] codeArgs = ReflectionAccess.noArgs();
            Method codeMethod = ReflectionAccess.resolve(2868260960166041608L, key);
            ResponseCode code;
            try {
              code = (ResponseCode) codeMethod.invoke(response, codeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (code == ResponseCode.OK) {
              Object[] contentArgs = ReflectionAccess.noArgs();
              Method contentMethod = ReflectionAccess.resolve(2868436499242712906L, key);
              String text;
              try {
                text = (String) contentMethod.invoke(response, contentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (text != null && !text.isEmpty()) {
                LOG.info(decryptString(1850315190 - 24030, 1850315190 - 5219, (int) key) + productName
                    + decryptString(1850315190 - 24023, -1850315190 - -18652, (int) key));
                EndUserAgreement.updateContent(productName, text);
              } else {
                LOG.info(decryptString(1850315190 - 24024, -1850315190 - -28261, (int) key) + productName
                    + decryptString(1850315190 - 24025, 1850315190 - 31929, (int) key));
              }
              accepted = true;
            }
          }
          
          if (!accepted) {
            Object[] errorArgs = ReflectionAccess.noArgs();
            Method errorMethod = ReflectionAccess.resolve(2868308925316152466L, key);
            try {
              failureReason = (String) errorMethod.invoke(response, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IOException | InvocationException e) {
          failureReason = e.getMessage();
          throw e;
        }
      } catch (Throwable e) {
        if (failureReason != null) {
          LOG.info(decryptString(1850315190 - 24036, -1850315190 - -12689, (int) key) + productName
              + decryptString(1850315190 - 24037, -1850315190 - -29056, (int) key) + failureReason);
        }
        throw e;
      }
      if (failureReason != null) {
        LOG.info(decryptString(1850315190 - 24026, 1850315190 - 11067, (int) key) + productName
            + decryptString(1850315190 - 24035, -1850315190 - -24735, (int) key) + failureReason);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Reports a null argument or a null result of a @NotNull method.
  private static void throwFormattedError(int index) {
    long key = 112147422931190L;
    String[] flags = FlowState.flags();
    String format;
    if (index == 2) {
      format = decryptString(1531815090 + (char) -11225, 1531815090 + (char) -14250, (int) key);
    } else {
      format = decryptString(1531815090 + (char) -11226, 1531815090 + 29804, (int) key);
    }
    int size;
    if (flags != null) {
      size = index;
    } else {
      size = index == 2 ? 2 : 3;
    }
    Object[] args = new Object[size];
    if (flags == null) {
      switch (index) {
        case 1:
          args[0] = decryptString(1531815090 + (char) -11223, -1531815090 + -(char) -15198, (int) key);
          break;
        case 2:
          args[0] = decryptString(1531815090 + (char) -11246, -1531815090 - 26226, (int) key);
          break;
        case 3:
          args[0] = decryptString(1531815090 + (char) -11245, -1531815090 - 23427, (int) key);
          break;
        default:
          args[0] = decryptString(1531815090 + (char) -11224, 1531815090 + (char) -32634, (int) key);
          break;
      }
    }
    if (index != 2) {
      args[1] = decryptString(1531815090 + (char) -11244, 1531815090 + (char) -20434, (int) key);
      if (flags != null) {
        args[1] = decryptString(1531815090 + (char) -11243, -1531815090 + -(char) -23762, (int) key);
      }
    } else {
      args[1] = decryptString(1531815090 + (char) -11243, -1531815090 + -(char) -23762, (int) key);
    }
    if (index == 3) {
      args[2] = decryptString(1531815090 + (char) -11249, -1531815090 - 30547, (int) key);
    } else {
      if (index != 2) {
        args[2] = decryptString(1531815090 + (char) -11250, 1531815090 + (char) -19100, (int) key);
      }
      if (flags != null) {
        args[2] = decryptString(1531815090 + (char) -11249, -1531815090 - 30547, (int) key);
      }
    }
    String message = String.format(format, args);
    RuntimeException exception;
    if (index == 2) {
      exception = new IllegalStateException(message);
    } else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  // Decodes an entry of the string table on first use and caches the result.
  private static String decryptString(int id, int salt, int mask) {
    int slot = (id ^ mask ^ 0x1022) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 199; break;
        case 1: shift = 97; break;
        case 2: shift = 0; break;
        case 3: shift = 16; break;
        case 4: shift = 79; break;
        case 5: shift = 201; break;
        case 6: shift = 91; break;
        case 7: shift = 151; break;
        case 8: shift = 106; break;
        case 9: shift = 8; break;
        case 10: shift = 230; break;
        case 11: shift = 69; break;
        case 12: shift = 166; break;
        case 13: shift = 19; break;
        case 14: shift = 65; break;
        case 15: shift = 188; break;
        case 16: shift = 193; break;
        case 17: shift = 164; break;
        case 18: shift = 48; break;
        case 19: shift = 196; break;
        case 20: shift = 235; break;
        case 21: shift = 255; break;
        case 22: shift = 38; break;
        case 23: shift = 53; break;
        case 24: shift = 51; break;
        case 25: shift = 221; break;
        case 26: shift = 160; break;
        case 27: shift = 119; break;
        case 28: shift = 122; break;
        case 29: shift = 112; break;
        case 30: shift = 217; break;
        case 31: shift = 114; break;
        case 32: shift = 31; break;
        case 33: shift = 96; break;
        case 34: shift = 139; break;
        case 35: shift = 175; break;
        case 36: shift = 99; break;
        case 37: shift = 113; break;
        case 38: shift = 149; break;
        case 39: shift = 206; break;
        case 40: shift = 156; break;
        case 41: shift = 134; break;
        case 42: shift = 225; break;
        case 43: shift = 35; break;
        case 44: shift = 191; break;
        case 45: shift = 162; break;
        case 46: shift = 214; break;
        case 47: shift = 251; break;
        case 48: shift = 88; break;
        case 49: shift = 229; break;
        case 50: shift = 187; break;
        case 51: shift = 37; break;
        case 52: shift = 127; break;
        case 53: shift = 219; break;
        case 54: shift = 100; break;
        case 55: shift = 135; break;
        case 56: shift = 245; break;
        case 57: shift = 3; break;
        case 58: shift = 87; break;
        case 59: shift = 178; break;
        case 60: shift = 148; break;
        case 61: shift = 30; break;
        case 62: shift = 155; break;
        case 63: shift = 60; break;
        case 64: shift = 182; break;
        case 65: shift = 195; break;
        case 66: shift = 68; break;
        case 67: shift = 47; break;
        case 68: shift = 70; break;
        case 69: shift = 89; break;
        case 70: shift = 5; break;
        case 71: shift = 132; break;
        case 72: shift = 110; break;
        case 73: shift = 92; break;
        case 74: shift = 14; break;
        case 75: shift = 58; break;
        case 76: shift = 147; break;
        case 77: shift = 111; break;
        case 78: shift = 177; break;
        case 79: shift = 84; break;
        case 80: shift = 157; break;
        case 81: shift = 209; break;
        case 82: shift = 104; break;
        case 83: shift = 102; break;
        case 84: shift = 17; break;
        case 85: shift = 252; break;
        case 86: shift = 176; break;
        case 87: shift = 163; break;
        case 88: shift = 161; break;
        case 89: shift = 23; break;
        case 90: shift = 154; break;
        case 91: shift = 202; break;
        case 92: shift = 105; break;
        case 93: shift = 108; break;
        case 94: shift = 86; break;
        case 95: shift = 32; break;
        case 96: shift = 253; break;
        case 97: shift = 247; break;
        case 98: shift = 231; break;
        case 99: shift = 140; break;
        case 100: shift = 13; break;
        case 101: shift = 67; break;
        case 102: shift = 131; break;
        case 103: shift = 234; break;
        case 104: shift = 15; break;
        case 105: shift = 179; break;
        case 106: shift = 153; break;
        case 107: shift = 222; break;
        case 108: shift = 85; break;
        case 109: shift = 126; break;
        case 110: shift = 169; break;
        case 111: shift = 144; break;
        case 112: shift = 204; break;
        case 113: shift = 115; break;
        case 114: shift = 6; break;
        case 115: shift = 39; break;
        case 116: shift = 18; break;
        case 117: shift = 250; break;
        case 118: shift = 29; break;
        case 119: shift = 98; break;
        case 120: shift = 71; break;
        case 121: shift = 172; break;
        case 122: shift = 184; break;
        case 123: shift = 82; break;
        case 124: shift = 129; break;
        case 125: shift = 168; break;
        case 126: shift = 224; break;
        case 127: shift = 133; break;
        case 128: shift = 66; break;
        case 129: shift = 150; break;
        case 130: shift = 211; break;
        case 131: shift = 192; break;
        case 132: shift = 244; break;
        case 133: shift = 248; break;
        case 134: shift = 43; break;
        case 135: shift = 56; break;
        case 136: shift = 232; break;
        case 137: shift = 183; break;
        case 138: shift = 7; break;
        case 139: shift = 181; break;
        case 140: shift = 223; break;
        case 141: shift = 103; break;
        case 142: shift = 62; break;
        case 143: shift = 34; break;
        case 144: shift = 93; break;
        case 145: shift = 44; break;
        case 146: shift = 124; break;
        case 147: shift = 76; break;
        case 148: shift = 83; break;
        case 149: shift = 241; break;
        case 150: shift = 61; break;
        case 151: shift = 242; break;
        case 152: shift = 123; break;
        case 153: shift = 210; break;
        case 154: shift = 33; break;
        case 155: shift = 246; break;
        case 156: shift = 190; break;
        case 157: shift = 95; break;
        case 158: shift = 125; break;
        case 159: shift = 80; break;
        case 160: shift = 77; break;
        case 161: shift = 152; break;
        case 162: shift = 21; break;
        case 163: shift = 27; break;
        case 164: shift = 159; break;
        case 165: shift = 138; break;
        case 166: shift = 243; break;
        case 167: shift = 145; break;
        case 168: shift = 78; break;
        case 169: shift = 50; break;
        case 170: shift = 207; break;
        case 171: shift = 167; break;
        case 172: shift = 170; break;
        case 173: shift = 121; break;
        case 174: shift = 12; break;
        case 175: shift = 200; break;
        case 176: shift = 141; break;
        case 177: shift = 64; break;
        case 178: shift = 52; break;
        case 179: shift = 41; break;
        case 180: shift = 236; break;
        case 181: shift = 9; break;
        case 182: shift = 63; break;
        case 183: shift = 107; break;
        case 184: shift = 249; break;
        case 185: shift = 130; break;
        case 186: shift = 226; break;
        case 187: shift = 28; break;
        case 188: shift = 120; break;
        case 189: shift = 186; break;
        case 190: shift = 233; break;
        case 191: shift = 101; break;
        case 192: shift = 128; break;
        case 193: shift = 24; break;
        case 194: shift = 218; break;
        case 195: shift = 109; break;
        case 196: shift = 94; break;
        case 197: shift = 136; break;
        case 198: shift = 54; break;
        case 199: shift = 116; break;
        case 200: shift = 212; break;
        case 201: shift = 240; break;
        case 202: shift = 143; break;
        case 203: shift = 197; break;
        case 204: shift = 238; break;
        case 205: shift = 220; break;
        case 206: shift = 118; break;
        case 207: shift = 20; break;
        case 208: shift = 205; break;
        case 209: shift = 137; break;
        case 210: shift = 11; break;
        case 211: shift = 142; break;
        case 212: shift = 10; break;
        case 213: shift = 203; break;
        case 214: shift = 45; break;
        case 215: shift = 216; break;
        case 216: shift = 174; break;
        case 217: shift = 158; break;
        case 218: shift = 1; break;
        case 219: shift = 49; break;
        case 220: shift = 90; break;
        case 221: shift = 254; break;
        case 222: shift = 117; break;
        case 223: shift = 74; break;
        case 224: shift = 189; break;
        case 225: shift = 165; break;
        case 226: shift = 237; break;
        case 227: shift = 81; break;
        case 228: shift = 173; break;
        case 229: shift = 208; break;
        case 230: shift = 239; break;
        case 231: shift = 36; break;
        case 232: shift = 180; break;
        case 233: shift = 198; break;
        case 234: shift = 213; break;
        case 235: shift = 40; break;
        case 236: shift = 4; break;
        case 237: shift = 227; break;
        case 238: shift = 72; break;
        case 239: shift = 42; break;
        case 240: shift = 73; break;
        case 241: shift = 185; break;
        case 242: shift = 194; break;
        case 243: shift = 215; break;
        case 244: shift = 26; break;
        case 245: shift = 55; break;
        case 246: shift = 22; break;
        case 247: shift = 59; break;
        case 248: shift = 46; break;
        case 249: shift = 25; break;
        case 250: shift = 57; break;
        case 251: shift = 2; break;
        case 252: shift = 228; break;
        case 253: shift = 171; break;
        case 254: shift = 146; break;
        default: shift = 75; break;
      }
      int combined = salt ^ mask;
      int evenKey = (combined & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
