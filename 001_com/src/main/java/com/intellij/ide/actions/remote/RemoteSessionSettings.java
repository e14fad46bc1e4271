package com.intellij.ide.actions.remote;

import com.intellij.icons.AllIcons;
import com.intellij.ide.account.Account;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.remote.consent.ConsentOption;
import com.intellij.ide.collab.sharing.model.Channel;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ide.account.consent.SessionContext;
import com.intellij.ide.consent2.ConnectionStatus;
import com.intellij.ide.consent2.ConsentModel;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RemoteSessionSettings extends RemotePanelBase implements LocalChannel {

  @NotNull
  private static final PropertyKey<@NotNull Boolean> ENABLED_FLAG;
  @NotNull
  private static final PropertyKey<@NotNull Boolean> READ_ONLY_FLAG;
  @Nullable
  private Channel owner;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  static {
    // Unpacks the length-prefixed string table; the second part uses another mask
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = '\u0019';
    int offset = -1;
    int mask = 8;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 88;
            break;
          case 1:
            salt = 122;
            break;
          case 2:
            salt = 34;
            break;
          case 3:
            salt = 117;
            break;
          case 4:
            salt = 82;
            break;
          case 5:
            salt = 64;
            break;
          default:
            salt = 26;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u0006';
      offset = -1;
      mask = 38;
      lastPart = true;
    }
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[11];
    ENABLED_FLAG = new PropertyKey<>();
    READ_ONLY_FLAG = new PropertyKey<>();
  }

  RemoteSessionSettings(@NotNull Account account,
                        @NotNull ActionContext actionContext,
                        @NotNull long key,
                        @NotNull ServiceHost host,
                        @NotNull ConsentModel consentModel,
                        @NotNull SessionContext sessionContext) {
    super(account, key ^ 0xc97ec61138dL, actionContext, host, consentModel, sessionContext);
    long initKey = key ^ 0x13b2d9eb3b4cL;
    if (account == null) {
      failWithMessage(0);
    }
    if (actionContext == null) {
      failWithMessage(1);
    }
    if (host == null) {
      failWithMessage(2);
    }
    if (consentModel == null) {
      failWithMessage(3);
    }
    if (sessionContext == null) {
      failWithMessage(4);
    }
    try {
      Object[] args = ReflectionAccess.args(initKey);
      Method method = ReflectionAccess.method(4594143169431959491L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void syncInitialState(long key) {
    try {
      // Parts of the key addressing the reflective property setter
      long setterKey = key ^ 0x75911574f6e7L;
      int setterHigh = (int) (setterKey >>> 32);
      int setterMid = (int) (setterKey << 32 >>> 48);
      int setterLow = (int) (setterKey << 48 >>> 48);
      long optionsKey = key ^ 0x20e86528a97bL;
      long messageKey = key ^ 0x57aafc2bc74eL;
      long linkKey = key ^ 0x310c805475abL;
      int linkHigh = (int) (linkKey >>> 32);
      int linkMid = (int) (linkKey << 32 >>> 48);
      int linkLow = (int) (linkKey << 48 >>> 48);
      long conditionKey = key ^ 0x5f29c66fa954L;
      long stateConditionKey = key ^ 0x412e14563a78L;
      long sessionListenerKey = key ^ 0x7f8916a24f6bL;
      int sessionListenerHigh = (int) (sessionListenerKey >>> 32);
      int sessionListenerMid = (int) (sessionListenerKey << 32 >>> 48);
      int sessionListenerLow = (int) (sessionListenerKey << 48 >>> 48);
      long pairListenerKey = key ^ 0x2237147ca440L;

      Object[] args = ReflectionAccess.args(setterHigh,
        ReflectionAccess.field(415558845831802598L, key).get(null), Boolean.valueOf(false),
        (short) setterMid, (char) setterLow);
      Method method = ReflectionAccess.method(383902342161117315L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionAccess.args(setterHigh,
        ReflectionAccess.field(328698379005687731L, key).get(null), Boolean.valueOf(false),
        (short) setterMid, (char) setterLow);
      method = ReflectionAccess.method(383902342161117315L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionAccess.args(setterHigh,
        ReflectionAccess.field(328686251371232121L, key).get(null), Boolean.valueOf(false),
        (short) setterMid, (char) setterLow);
      method = ReflectionAccess.method(383902342161117315L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object property = ReflectionAccess.field(415793240520499386L, key).get(null);
      args = ReflectionAccess.noArgs();
      method = ReflectionAccess.method(478624234811931182L, key);
      Object defaultValue;
      try {
        defaultValue = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(setterHigh, property, defaultValue, (short) setterMid, (char) setterLow);
      method = ReflectionAccess.method(383902342161117315L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Joins the names of the available options
      Object options = ReflectionAccess.field(365810128678892062L, key).get(this);
      args = ReflectionAccess.args(optionsKey);
      method = ReflectionAccess.method(327433069110991349L, key);
      Object optionValues;
      try {
        optionValues = method.invoke(options, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(optionValues);
      method = ReflectionAccess.method(374976987085554928L, key);
      Object optionStream;
      try {
        optionStream = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args((Function<ConsentOption, String>) ConsentOption::getName);
      method = ReflectionAccess.method(375183809383952313L, key);
      Object optionNames;
      try {
        optionNames = method.invoke(optionStream, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args("");
      method = ReflectionAccess.method(321822290691063057L, key);
      Object joined;
      try {
        joined = method.invoke(optionNames, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String joinedNames = (String) joined;

      Object linkProperty = ReflectionAccess.field(417664176373907993L, key).get(null);
      args = ReflectionAccess.args(messageKey,
        decryptString(-1779406320 - -(char) -3849, 1779406320 - (char) -19649, (int) key), new Object[0]);
      method = ReflectionAccess.method(434348405961980963L, key);
      String linkText;
      try {
        linkText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(setterHigh, linkProperty,
        new LinkAction(linkHigh, (short) linkMid, linkText, AllIcons.Ide.External_link_arrow, joinedNames, (char) linkLow),
        (short) setterMid, (char) setterLow);
      method = ReflectionAccess.method(383902342161117315L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object modeProperty = ReflectionAccess.field(416218896425244425L, key).get(null);
      args = ReflectionAccess.args(ReflectionAccess.field(398938894611709690L, key).get(null),
        ReflectionAccess.field(398906609962018376L, key).get(null),
        ReflectionAccess.field(399071250832345922L, key).get(null),
        ReflectionAccess.field(399042687745118361L, key).get(null));
      method = ReflectionAccess.method(344616529266944448L, key);
      Object modeValue;
      try {
        modeValue = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionAccess.args(setterHigh, modeProperty, modeValue, (short) setterMid, (char) setterLow);
      method = ReflectionAccess.method(383902342161117315L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionAccess.args(ReflectionAccess.field(415509504666574728L, key).get(null),
        ReflectionAccess.field(415793240520499386L, key).get(null),
        (Function<Set, Boolean>) set -> {
          try {
            long lambdaKey = 102775853284519L;
            int[] flags = PropertyKey.controlFlags();
            boolean result;
            Object[] callArgs = ReflectionAccess.noArgs();
            Method callMethod = ReflectionAccess.method(-155080608247060137L, lambdaKey);
            try {
              result = (Boolean) callMethod.invoke(set, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags != null) {
              result = !result;
            }
            return result;
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, conditionKey);
      method = ReflectionAccess.method(428049161679363186L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionAccess.args(ReflectionAccess.field(415558845831802598L, key).get(null),
        ReflectionAccess.field(368537001957604019L, key).get(null), stateConditionKey,
        ReflectionAccess.field(415793240520499386L, key).get(null),
        (BiFunction<ConnectionInfo, Set, Boolean>) (state, set) -> {
          try {
            long lambdaKey = 110864730720324L;
            long checkKey = lambdaKey ^ 0x613fbfd44b03L;
            long statusKey = lambdaKey ^ 0x15c87ac332dfL;
            int statusHigh = (int) (statusKey >>> 32);
            int statusMid = (int) (statusKey << 32 >>> 48);
            int statusLow = (int) (statusKey << 48 >>> 48);
            int[] flags = PropertyKey.controlFlags();
            Object status = state;
            if (flags != null) {
              if (state == null) {
                return false;
              }
              Object[] callArgs = ReflectionAccess.args(checkKey);
              Method callMethod = ReflectionAccess.method(-8487701824781902602L, lambdaKey);
              boolean skip;
              try {
                skip = (Boolean) callMethod.invoke(state, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (skip) {
                return false;
              }
              callArgs = ReflectionAccess.args(statusHigh, (short) statusMid, (char) statusLow);
              callMethod = ReflectionAccess.method(-8488052338348798382L, lambdaKey);
              try {
                status = callMethod.invoke(state, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (status != (ConnectionStatus) ReflectionAccess.field(-8502390651825040919L, lambdaKey).get(null)) {
              return false;
            }
            Object[] callArgs = ReflectionAccess.noArgs();
            Method callMethod = ReflectionAccess.method(-8558472411388011084L, lambdaKey);
            boolean result;
            try {
              result = (Boolean) callMethod.invoke(set, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags == null) {
              return result;
            }
            return !result;
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      method = ReflectionAccess.method(429724844648974400L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionAccess.args(sessionListenerHigh, (short) sessionListenerMid,
        ReflectionAccess.field(426335361913615346L, key).get(null), (Consumer<Session>) session -> {
          try {
            long lambdaKey = 82156981629348L;
            long channelKey = lambdaKey ^ 0x52402ae7f9acL;
            int channelHigh = (int) (channelKey >>> 32);
            int channelMid = (int) (channelKey << 32 >>> 48);
            int channelLow = (int) (channelKey << 48 >>> 48);
            int[] flags = PropertyKey.controlFlags();
            if (flags != null && session == null) {
              return;
            }
            Object[] callArgs = ReflectionAccess.args(channelHigh, (short) channelMid,
              ReflectionAccess.field(-5537695171709921651L, lambdaKey).get(null),
              (Consumer<Channel>) channel -> {
                try {
                  long innerKey = 42251607283756L;
                  long localChannelKey = innerKey ^ 0x194c1a6f7b4cL;
                  long otherChannelKey = innerKey ^ 0x101f4979ff2L;
                  int[] innerFlags = PropertyKey.controlFlags();
                  if (innerFlags != null && channel instanceof LocalChannel) {
                    Object[] innerArgs = ReflectionAccess.args(localChannelKey);
                    Method innerMethod = ReflectionAccess.method(2000498813340272056L, innerKey);
                    try {
                      innerMethod.invoke(this, innerArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } else {
                    Object[] innerArgs = ReflectionAccess.args(otherChannelKey);
                    Method innerMethod = ReflectionAccess.method(2000566794939244625L, innerKey);
                    try {
                      innerMethod.invoke(this, innerArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  ReflectionAccess.field(1999901680008414879L, innerKey).set(this, channel);
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              }, (char) channelLow);
            Method callMethod = ReflectionAccess.method(-5493545167793441953L, lambdaKey);
            try {
              callMethod.invoke(session, callArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, (char) sessionListenerLow);
      method = ReflectionAccess.method(372536717422216897L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionAccess.args(ReflectionAccess.field(415558845831802598L, key).get(null),
        ReflectionAccess.field(328698379005687731L, key).get(null), pairListenerKey,
        (Consumer<Pair>) pair -> {
          try {
            long lambdaKey = 99437031366123L;
            long checkKey = lambdaKey ^ 0x4a579a83373bL;
            long updateKey = lambdaKey ^ 0x32e6e2ef5e1dL;
            int[] flags = PropertyKey.controlFlags();
            boolean enabled = (Boolean) pair.getFirst();
            if (flags != null) {
              if (!enabled) {
                return;
              }
              enabled = (Boolean) pair.getSecond();
              if (!enabled) {
                return;
              }
              Object[] callArgs = ReflectionAccess.args(
                ReflectionAccess.field(-7059524936605965839L, lambdaKey).get(null), checkKey);
              Method callMethod = ReflectionAccess.method(-6943397552706195035L, lambdaKey);
              Object result;
              try {
                result = callMethod.invoke(this, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              enabled = (Boolean) result;
            }
            if (!enabled) {
              return;
            }
            Object[] callArgs = ReflectionAccess.args(updateKey);
            Method callMethod = ReflectionAccess.method(-7060145494830339740L, lambdaKey);
            try {
              callMethod.invoke(this, callArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      method = ReflectionAccess.method(377507069100414635L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void updateSharingState(long key) {
    try {
      long setterKey = key ^ 0x2dc1e2e192e4L;
      int setterHigh = (int) (setterKey >>> 32);
      int setterMid = (int) (setterKey << 32 >>> 48);
      int setterLow = (int) (setterKey << 48 >>> 48);
      long queryKey = key ^ 0x2f190409c9b0L;
      long statusKey = key ^ 0x4e3dac43d9fbL;
      int statusHigh = (int) (statusKey >>> 32);
      int statusMid = (int) (statusKey << 32 >>> 48);
      int statusLow = (int) (statusKey << 48 >>> 48);
      int[] flags = PropertyKey.controlFlags();
      boolean modelContext = ReflectionAccess.field(6957228782548991443L, key).get(this) instanceof Model;
      RemoteSessionSettings target = this;
      PropertyKey property = (PropertyKey) ReflectionAccess.field(6957184252380979066L, key).get(null);
      if (flags != null) {
        Object[] args = ReflectionAccess.args(setterHigh, property, Boolean.TRUE, (short) setterMid, (char) setterLow);
        Method method = ReflectionAccess.method(7012312932631532672L, key);
        try {
          method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!modelContext) {
          Object valueProperty = ReflectionAccess.field(7045435142934807737L, key).get(null);
          Object[] valueArgs = ReflectionAccess.noArgs();
          Method valueMethod = ReflectionAccess.method(7108705943504739885L, key);
          Object value;
          try {
            value = valueMethod.invoke(null, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] setArgs = ReflectionAccess.args(setterHigh, valueProperty, value, (short) setterMid, (char) setterLow);
          Method setMethod = ReflectionAccess.method(7012312932631532672L, key);
          try {
            setMethod.invoke(this, setArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        target = this;
        property = (PropertyKey) ReflectionAccess.field(6998055213107011248L, key).get(null);
      }
      Object[] args = ReflectionAccess.args(property, queryKey);
      Method method = ReflectionAccess.method(7002954450598596398L, key);
      Object result;
      try {
        result = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConnectionInfo state = (ConnectionInfo) result;
      boolean connected;
      Object status = state;
      Object expected = flags;
      if (key >= 0L && flags != null && state == null) {
        connected = false;
      } else {
        if (key >= 0L) {
          if (flags != null) {
            Object[] statusArgs = ReflectionAccess.args(statusHigh, (short) statusMid, (char) statusLow);
            Method statusMethod = ReflectionAccess.method(6994154729153176950L, key);
            try {
              status = statusMethod.invoke(state, statusArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          expected = ReflectionAccess.field(7000048793296911053L, key).get(null);
        }
        connected = status == (ConnectionStatus) expected;
      }
      PropertyKey connectedProperty = (PropertyKey) ReflectionAccess.field(6957108421803119536L, key).get(null);
      boolean value = connected;
      if (flags != null) {
        value = !value;
      }
      args = ReflectionAccess.args(setterHigh, connectedProperty, Boolean.valueOf(value), (short) setterMid, (char) setterLow);
      method = ReflectionAccess.method(7012312932631532672L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void resetState(long key) {
    try {
      long setterKey = key ^ 0x358c0c19765aL;
      Object[] args = ReflectionAccess.args((int) (setterKey >>> 32),
        ReflectionAccess.field(-8920792508114076732L, key).get(null), Boolean.valueOf(false),
        (short) (int) (setterKey << 32 >>> 48), (char) (int) (setterKey << 48 >>> 48));
      Method method = ReflectionAccess.method(-8795911360298241986L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void applyPermissions(@NotNull ParticipantRole participantRole, boolean isEnabled, long key) {
    try {
      long readKey = key ^ 0x2f52724f72f4L;
      long writeKey = key ^ 0x2d8a94a729a0L;
      int writeHigh = (int) (writeKey >>> 32);
      int writeMid = (int) (writeKey << 32 >>> 48);
      int writeLow = (int) (writeKey << 48 >>> 48);
      int[] flags = PropertyKey.controlFlags();
      if (participantRole == null) {
        Object[] args = ReflectionAccess.args(5);
        Method method = ReflectionAccess.method(-2609454069349742135L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionAccess.args(ReflectionAccess.field(-2701480672015908867L, key).get(null), readKey);
      Method method = ReflectionAccess.method(-2707932542099704726L, key);
      Object current;
      try {
        current = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet set = new HashSet<>((Collection) current);
      if (flags != null) {
        if (isEnabled) {
          Object[] addArgs = ReflectionAccess.args(participantRole);
          Method addMethod = ReflectionAccess.method(-2609351040170458806L, key);
          try {
            addMethod.invoke(set, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key < 0L) {
            return;
          }
        } else {
          Object[] removeArgs = ReflectionAccess.args(participantRole);
          Method removeMethod = ReflectionAccess.method(-2609338634864100970L, key);
          try {
            ((Boolean) removeMethod.invoke(set, removeArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      args = ReflectionAccess.args(writeHigh,
        ReflectionAccess.field(-2701480672015908867L, key).get(null), set, (short) writeMid, (char) writeLow);
      method = ReflectionAccess.method(-2732350995942608956L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void refreshPermissions(long key) {
    try {
      long sessionKey = key ^ 0x3e1893d0c45cL;
      long refreshKey = key ^ 0x5fdd0183a8cdL;
      int[] flags = PropertyKey.controlFlags();
      Object[] args = ReflectionAccess.args(this, sessionKey);
      Method method = ReflectionAccess.method(-4604867550736973244L, key);
      Session session;
      try {
        session = (Session) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key <= 0L) {
        return;
      }
      if (flags != null && session == null) {
        return;
      }
      args = ReflectionAccess.args(refreshKey);
      method = ReflectionAccess.method(-4604705343387749757L, key);
      try {
        method.invoke(session, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void failWithMessage(int index) {
    long key = 21587682482002L;
    int[] flags = PropertyKey.controlFlags();
    String template = decryptString(1176877530 - (char) -20829, 1176877530 - (char) -32260, (int) key);
    Object[] params = new Object[3];
    if (flags != null) {
      switch (index) {
        case 1:
          params[0] = decryptString(1176877530 - (char) -20827, -1176877530 - -(char) -31766, (int) key);
          break;
        case 2:
          params[0] = decryptString(1176877530 - (char) -20824, -1176877530 - -(char) -19375, (int) key);
          break;
        case 3:
          params[0] = decryptString(1176877530 - (char) -20825, -1176877530 - -15476, (int) key);
          break;
        case 4:
          params[0] = decryptString(1176877530 - (char) -20822, 1176877530 - 27334, (int) key);
          break;
        case 5:
          params[0] = decryptString(1176877530 - (char) -20823, 1176877530 - 27557, (int) key);
          break;
        default:
          params[0] = decryptString(1176877530 - (char) -20826, 1176877530 - 30800, (int) key);
          break;
      }
    }
    params[1] = decryptString(1176877530 - (char) -20836, 1176877530 - (char) -20476, (int) key);
    if (flags != null) {
      switch (index) {
        case 5:
          params[2] = decryptString(1176877530 - (char) -20834, -1176877530 - -(char) -26498, (int) key);
          break;
        default:
          params[2] = decryptString(1176877530 - (char) -20837, -1176877530 - -(char) -22554, (int) key);
          break;
      }
    }
    String message = String.format(template, params);
    throw new IllegalArgumentException(message);
  }

  // Decodes an entry of the string table once and caches it
  private static String decryptString(int id, int salt, int key) {
    int index = (id ^ key ^ 0x5c64) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 176;
          break;
        case 1:
          shift = 30;
          break;
        case 2:
          shift = 184;
          break;
        case 3:
          shift = 70;
          break;
        case 4:
          shift = 170;
          break;
        case 5:
          shift = 237;
          break;
        case 6:
          shift = 196;
          break;
        case 7:
          shift = 162;
          break;
        case 8:
          shift = 207;
          break;
        case 9:
          shift = 189;
          break;
        case 10:
          shift = 6;
          break;
        case 11:
          shift = 199;
          break;
        case 12:
          shift = 107;
          break;
        case 13:
          shift = 255;
          break;
        case 14:
          shift = 132;
          break;
        case 15:
          shift = 159;
          break;
        case 16:
          shift = 118;
          break;
        case 17:
          shift = 110;
          break;
        case 18:
          shift = 138;
          break;
        case 19:
          shift = 81;
          break;
        case 20:
          shift = 1;
          break;
        case 21:
          shift = 49;
          break;
        case 22:
          shift = 151;
          break;
        case 23:
          shift = 242;
          break;
        case 24:
          shift = 17;
          break;
        case 25:
          shift = 57;
          break;
        case 26:
          shift = 177;
          break;
        case 27:
          shift = 227;
          break;
        case 28:
          shift = 157;
          break;
        case 29:
          shift = 36;
          break;
        case 30:
          shift = 123;
          break;
        case 31:
          shift = 76;
          break;
        case 32:
          shift = 134;
          break;
        case 33:
          shift = 54;
          break;
        case 34:
          shift = 203;
          break;
        case 35:
          shift = 135;
          break;
        case 36:
          shift = 71;
          break;
        case 37:
          shift = 11;
          break;
        case 38:
          shift = 119;
          break;
        case 39:
          shift = 191;
          break;
        case 40:
          shift = 161;
          break;
        case 41:
          shift = 113;
          break;
        case 42:
          shift = 171;
          break;
        case 43:
          shift = 158;
          break;
        case 44:
          shift = 28;
          break;
        case 45:
          shift = 164;
          break;
        case 46:
          shift = 194;
          break;
        case 47:
          shift = 139;
          break;
        case 48:
          shift = 99;
          break;
        case 49:
          shift = 216;
          break;
        case 50:
          shift = 37;
          break;
        case 51:
          shift = 133;
          break;
        case 52:
          shift = 52;
          break;
        case 53:
          shift = 180;
          break;
        case 54:
          shift = 15;
          break;
        case 55:
          shift = 212;
          break;
        case 56:
          shift = 211;
          break;
        case 57:
          shift = 147;
          break;
        case 58:
          shift = 7;
          break;
        case 59:
          shift = 18;
          break;
        case 60:
          shift = 50;
          break;
        case 61:
          shift = 223;
          break;
        case 62:
          shift = 89;
          break;
        case 63:
          shift = 4;
          break;
        case 64:
          shift = 19;
          break;
        case 65:
          shift = 197;
          break;
        case 66:
          shift = 82;
          break;
        case 67:
          shift = 43;
          break;
        case 68:
          shift = 231;
          break;
        case 69:
          shift = 109;
          break;
        case 70:
          shift = 47;
          break;
        case 71:
          shift = 130;
          break;
        case 72:
          shift = 117;
          break;
        case 73:
          shift = 228;
          break;
        case 74:
          shift = 8;
          break;
        case 75:
          shift = 252;
          break;
        case 76:
          shift = 68;
          break;
        case 77:
          shift = 173;
          break;
        case 78:
          shift = 74;
          break;
        case 79:
          shift = 94;
          break;
        case 80:
          shift = 101;
          break;
        case 81:
          shift = 131;
          break;
        case 82:
          shift = 66;
          break;
        case 83:
          shift = 192;
          break;
        case 84:
          shift = 34;
          break;
        case 85:
          shift = 80;
          break;
        case 86:
          shift = 62;
          break;
        case 87:
          shift = 229;
          break;
        case 88:
          shift = 13;
          break;
        case 89:
          shift = 45;
          break;
        case 90:
          shift = 72;
          break;
        case 91:
          shift = 238;
          break;
        case 92:
          shift = 129;
          break;
        case 93:
          shift = 91;
          break;
        case 94:
          shift = 61;
          break;
        case 95:
          shift = 73;
          break;
        case 96:
          shift = 111;
          break;
        case 97:
          shift = 160;
          break;
        case 98:
          shift = 105;
          break;
        case 99:
          shift = 25;
          break;
        case 100:
          shift = 149;
          break;
        case 101:
          shift = 23;
          break;
        case 102:
          shift = 128;
          break;
        case 103:
          shift = 206;
          break;
        case 104:
          shift = 44;
          break;
        case 105:
          shift = 116;
          break;
        case 106:
          shift = 247;
          break;
        case 107:
          shift = 167;
          break;
        case 108:
          shift = 233;
          break;
        case 109:
          shift = 96;
          break;
        case 110:
          shift = 9;
          break;
        case 111:
          shift = 51;
          break;
        case 112:
          shift = 224;
          break;
        case 113:
          shift = 16;
          break;
        case 114:
          shift = 175;
          break;
        case 115:
          shift = 39;
          break;
        case 116:
          shift = 27;
          break;
        case 117:
          shift = 126;
          break;
        case 118:
          shift = 60;
          break;
        case 119:
          shift = 87;
          break;
        case 120:
          shift = 234;
          break;
        case 121:
          shift = 209;
          break;
        case 122:
          shift = 188;
          break;
        case 123:
          shift = 12;
          break;
        case 124:
          shift = 232;
          break;
        case 125:
          shift = 155;
          break;
        case 126:
          shift = 46;
          break;
        case 127:
          shift = 3;
          break;
        case 128:
          shift = 143;
          break;
        case 129:
          shift = 148;
          break;
        case 130:
          shift = 225;
          break;
        case 131:
          shift = 146;
          break;
        case 132:
          shift = 95;
          break;
        case 133:
          shift = 90;
          break;
        case 134:
          shift = 108;
          break;
        case 135:
          shift = 183;
          break;
        case 136:
          shift = 193;
          break;
        case 137:
          shift = 98;
          break;
        case 138:
          shift = 104;
          break;
        case 139:
          shift = 100;
          break;
        case 140:
          shift = 102;
          break;
        case 141:
          shift = 152;
          break;
        case 142:
          shift = 221;
          break;
        case 143:
          shift = 219;
          break;
        case 144:
          shift = 137;
          break;
        case 145:
          shift = 186;
          break;
        case 146:
          shift = 202;
          break;
        case 147:
          shift = 33;
          break;
        case 148:
          shift = 78;
          break;
        case 149:
          shift = 179;
          break;
        case 150:
          shift = 112;
          break;
        case 151:
          shift = 251;
          break;
        case 152:
          shift = 67;
          break;
        case 153:
          shift = 41;
          break;
        case 154:
          shift = 42;
          break;
        case 155:
          shift = 240;
          break;
        case 156:
          shift = 215;
          break;
        case 157:
          shift = 75;
          break;
        case 158:
          shift = 169;
          break;
        case 159:
          shift = 235;
          break;
        case 160:
          shift = 201;
          break;
        case 161:
          shift = 156;
          break;
        case 162:
          shift = 55;
          break;
        case 163:
          shift = 22;
          break;
        case 164:
          shift = 0;
          break;
        case 165:
          shift = 86;
          break;
        case 166:
          shift = 241;
          break;
        case 167:
          shift = 120;
          break;
        case 168:
          shift = 200;
          break;
        case 169:
          shift = 210;
          break;
        case 170:
          shift = 168;
          break;
        case 171:
          shift = 48;
          break;
        case 172:
          shift = 213;
          break;
        case 173:
          shift = 58;
          break;
        case 174:
          shift = 64;
          break;
        case 175:
          shift = 187;
          break;
        case 176:
          shift = 243;
          break;
        case 177:
          shift = 154;
          break;
        case 178:
          shift = 190;
          break;
        case 179:
          shift = 26;
          break;
        case 180:
          shift = 65;
          break;
        case 181:
          shift = 230;
          break;
        case 182:
          shift = 77;
          break;
        case 183:
          shift = 172;
          break;
        case 184:
          shift = 140;
          break;
        case 185:
          shift = 226;
          break;
        case 186:
          shift = 2;
          break;
        case 187:
          shift = 208;
          break;
        case 188:
          shift = 53;
          break;
        case 189:
          shift = 150;
          break;
        case 190:
          shift = 244;
          break;
        case 191:
          shift = 249;
          break;
        case 192:
          shift = 217;
          break;
        case 193:
          shift = 181;
          break;
        case 194:
          shift = 214;
          break;
        case 195:
          shift = 115;
          break;
        case 196:
          shift = 92;
          break;
        case 197:
          shift = 205;
          break;
        case 198:
          shift = 182;
          break;
        case 199:
          shift = 250;
          break;
        case 200:
          shift = 253;
          break;
        case 201:
          shift = 32;
          break;
        case 202:
          shift = 20;
          break;
        case 203:
          shift = 56;
          break;
        case 204:
          shift = 142;
          break;
        case 205:
          shift = 35;
          break;
        case 206:
          shift = 31;
          break;
        case 207:
          shift = 24;
          break;
        case 208:
          shift = 93;
          break;
        case 209:
          shift = 222;
          break;
        case 210:
          shift = 248;
          break;
        case 211:
          shift = 88;
          break;
        case 212:
          shift = 195;
          break;
        case 213:
          shift = 127;
          break;
        case 214:
          shift = 145;
          break;
        case 215:
          shift = 97;
          break;
        case 216:
          shift = 85;
          break;
        case 217:
          shift = 163;
          break;
        case 218:
          shift = 10;
          break;
        case 219:
          shift = 178;
          break;
        case 220:
          shift = 144;
          break;
        case 221:
          shift = 174;
          break;
        case 222:
          shift = 204;
          break;
        case 223:
          shift = 246;
          break;
        case 224:
          shift = 5;
          break;
        case 225:
          shift = 79;
          break;
        case 226:
          shift = 114;
          break;
        case 227:
          shift = 165;
          break;
        case 228:
          shift = 198;
          break;
        case 229:
          shift = 103;
          break;
        case 230:
          shift = 29;
          break;
        case 231:
          shift = 125;
          break;
        case 232:
          shift = 59;
          break;
        case 233:
          shift = 84;
          break;
        case 234:
          shift = 122;
          break;
        case 235:
          shift = 106;
          break;
        case 236:
          shift = 185;
          break;
        case 237:
          shift = 121;
          break;
        case 238:
          shift = 239;
          break;
        case 239:
          shift = 136;
          break;
        case 240:
          shift = 40;
          break;
        case 241:
          shift = 166;
          break;
        case 242:
          shift = 69;
          break;
        case 243:
          shift = 220;
          break;
        case 244:
          shift = 218;
          break;
        case 245:
          shift = 141;
          break;
        case 246:
          shift = 83;
          break;
        case 247:
          shift = 21;
          break;
        case 248:
          shift = 254;
          break;
        case 249:
          shift = 63;
          break;
        case 250:
          shift = 14;
          break;
        case 251:
          shift = 236;
          break;
        case 252:
          shift = 38;
          break;
        case 253:
          shift = 245;
          break;
        case 254:
          shift = 153;
          break;
        default:
          shift = 124;
          break;
      }
      int mix = salt ^ key;
      int evenKey = (mix & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
