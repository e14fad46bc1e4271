package com.intellij.ide.consent;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.intellij.ide.account.ActionContext;
import com.intellij.ide.account.ClientHandle;
import com.intellij.ide.core.SharedState;
import com.intellij.ide.core.events.EventMeta;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class StartupConsentSupport {
  @NotNull
  public static final ActionContext REQUIRED;
  private static final String[] arrays;
  private static final String[] strings;

  static {
    try {
      long key = 115205226320844L;
      long key1 = key ^ 0x3b47a628f3eeL;
      String[] decoded = new String[26];
      int count = 0;
      String data = "";
      int length = ""
          .length();
      char chunkLength = '\u0004';
      int pos = -1;
      outer:
      while (true) {
        int seed = 6;
        pos++;
        String chunk = data.substring(pos, pos + chunkLength);
        int stage = -1;
        while (true) {
          int currentStage = stage;
          int stageCopy = stage;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int index = 0;
          int limit = charCount;
          char[] buffer = chars;
          int currentSeed = seed;
          int pending;
          if (charCount <= 1) {
            pending = 0;
          } else {
            pending = 1;
          }
          while (true) {
            if (pending != 0) {
              int limitCopy = limit;
              char[] bufferCopy = buffer;
              int seedCopy = currentSeed;
              limit = limitCopy;
              if (limitCopy <= index) {
                String value = new String(buffer).intern();
                int limitAfter = limit;
                switch (currentStage) {
                  case 0: {
                    decoded[count++] = value;
                    if ((pos += chunkLength) < length) {
                      chunkLength = data.charAt(pos);
                      break;
                    }
                    arrays = decoded;
                    strings = new String[26];
                    Object[] args = ReflectionAccess.arguments(key1,
                        decodeString(-1318564200 - -18172, 1318564200 - 18311, (int) key),
                        decodeString(-1318564200 - -18179, -1318564200 - -21817, (int) key));
                    Method method = ReflectionAccess.findMethod(5842371534509271606L, key);
                    ActionContext context;
                    try {
                      context = (ActionContext) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    REQUIRED = context;
                    break outer;
                  }
                  default:
                    decoded[count++] = value;
                    if ((pos += chunkLength) < length) {
                      chunkLength = data.charAt(pos);
                      continue outer;
                    }
                    data = "";
                    length = ""
                        .length();
                    chunkLength = '\u0018';
                    pos = -1;
                    break;
                }
                seed = 28;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                stage = 0;
                break;
              }
              pending = 0;
              continue;
            }
            int seedValue = currentSeed;
            char[] target = buffer;
            int position = index;
            while (true) {
              char[] targetRef = target;
              int slot = position;
              int mixSeed = seedValue;
              char original = target[position];
              int mask;
              switch (index % 7) {
                case 0:
                  mask = 107;
                  break;
                case 1:
                  mask = 59;
                  break;
                case 2:
                  mask = 64;
                  break;
                case 3:
                  mask = 96;
                  break;
                case 4:
                  mask = 52;
                  break;
                case 5:
                  mask = 62;
                  break;
                default:
                  mask = 20;
                  break;
              }
              targetRef[slot] = (char) (original ^ (mixSeed ^ mask));
              index++;
              if (currentSeed != 0) {
                pending = 1;
                break;
              }
              seedValue = currentSeed;
              target = buffer;
              position = currentSeed;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void attachListener(long key, ServiceHost handle) {
    try {
      long key1 = key ^ 0x6d366c30f93L;
      long key2 = key ^ 0x2eae1f4cdf27L;
      long key3 = key ^ 0x411b0ae4c996L;
      Object[] args = ReflectionAccess.arguments(key1);
      Method method = ReflectionAccess.findMethod(6128787124121342287L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        String s = decodeString(1702992510 - 1930, -1702992510 - 14616, (int) key);
        Object[] args1 = ReflectionAccess.arguments(decodeString(1702992510 - 1929, -1702992510 - 19557, (int) key));
        Method method1 = ReflectionAccess.findMethod(6152550889263949185L, key);
        String s1;
        try {
          s1 = (String) method1.invoke(null, args1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object dialogs = s.equalsIgnoreCase(s1) ? new StartupDialogs() : new FallbackStartupDialogs();
        Object[] args2 = ReflectionAccess.arguments(handle, key2);
        Method method2 = ReflectionAccess.findMethod(6232477653934811737L, key);
        try {
          method2.invoke(dialogs, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        Object[] args1 = ReflectionAccess.arguments(key1);
        Method method1 = ReflectionAccess.findMethod(6128787124121342287L, key);
        Object value;
        try {
          value = method1.invoke(null, args1);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        Object[] args2 = ReflectionAccess.arguments(key3);
        Method method2 = ReflectionAccess.findMethod(6128479686243268782L, key);
        try {
          method2.invoke(value, args2);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        throw e;
      }
      Object[] args1 = ReflectionAccess.arguments(key1);
      Method method1 = ReflectionAccess.findMethod(6128787124121342287L, key);
      Object value;
      try {
        value = method1.invoke(null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionAccess.arguments(key3);
      Method method2 = ReflectionAccess.findMethod(6128479686243268782L, key);
      try {
        method2.invoke(value, args2);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean hasVisibleFrame(long key) {
    SharedState[] state = NotificationUtil.getSharedState();
    Window[] windows = Window.getWindows();
    SharedState[] state1 = state;
    int length = windows.length;
    int i = 0;
    boolean result;
    while (i < length) {
      Window window = windows[i];
      SharedState[] state2;
      l2: {
        l3: {
          IllegalArgumentException e;
          IllegalArgumentException e1;
          l4: {
            IllegalArgumentException e2;
            l5: {
              try {
                state2 = state1;
                if (key < 0L) {
                  break l2;
                }
                if (state2 != null) {
                  break l3;
                }
                result = window instanceof Frame;
                if (state1 != null) {
                  return result;
                }
              } catch (IllegalArgumentException e3) {
                try {
                  throw passThrough(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break l5;
                }
              }
              l6: {
                boolean visible;
                try {
                  try {
                    if (!result) {
                      break l6;
                    }
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                    break l5;
                  }
                  visible = window.isVisible();
                  if (state1 != null) {
                    return visible;
                  }
                } catch (IllegalArgumentException e3) {
                  e = e3;
                  break l4;
                }
                try {
                  if (visible) {
                    return true;
                  }
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  throw passThrough(e1);
                }
              }
              i++;
              break l3;
            }
            try {
              throw passThrough(e2);
            } catch (IllegalArgumentException e3) {
              e = e3;
            }
          }
          try {
            throw passThrough(e);
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw passThrough(e1);
        }
        state2 = state1;
      }
      if (state2 != null) {
        break;
      }
    }
    result = false;
    return result;
  }

  public static boolean isStartupCompleted(long key) {
    SharedState[] state = NotificationUtil.getSharedState();
    CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
    SharedState[] state1 = state;
    boolean completed;
    l1: {
      CompletableDeferred deferred;
      try {
        deferred = isInitialStart;
        if (key > 0L && state1 == null) {
          if (deferred == null) {
            break l1;
          }
          deferred = isInitialStart;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      try {
        completed = deferred.isCompleted();
        if (state1 != null) {
          return completed;
        }
        if (!completed) {
          return true;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    completed = false;
    return completed;
  }

  public static boolean isCurrentService(@NotNull ActionContext handle, long key) {
    try {
      SharedState[] state = NotificationUtil.getSharedState();
      ActionContext context;
      Object value;
      IllegalArgumentException e;
      l1: {
        l2: {
          l3: {
            IllegalArgumentException e1;
            try {
              context = handle;
              value = state;
              if (key < 0L) {
                break l1;
              }
              if (value != null) {
                break l2;
              }
              if (context != null) {
                break l3;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw passThrough(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                throw passThrough(e1);
              }
            }
            try {
              Object[] args = ReflectionAccess.arguments(0);
              Method method = ReflectionAccess.findMethod(-4063052067938980914L, key);
              try {
                method.invoke(null, args);
                break l3;
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
            throw passThrough(e1);
          }
          context = handle;
        }
        try {
          value = ReflectionAccess.findStaticField(-4066552616055629650L, key).get(null);
        } catch (IllegalArgumentException e1) {
          e = e1;
          throw passThrough(e);
        }
      }
      try {
        return context == (ActionContext) value;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isMatchingService(@NotNull ActionContext handle, @NotNull long token, @NotNull ServiceHost host) {
    try {
      long key1 = token ^ 0x6d443130d0bL;
      int i = (int) (key1 >>> 32);
      int i1 = (int) (key1 << 32 >>> 48);
      int i2 = (int) (key1 << 48 >>> 48);
      SharedState[] state = NotificationUtil.getSharedState();
      try {
        if (handle == null) {
          Object[] args = ReflectionAccess.arguments(1);
          Method method = ReflectionAccess.findMethod(-3337626293965373955L, token);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      try {
        if (token >= 0L && host == null) {
          Object[] args = ReflectionAccess.arguments(2);
          Method method = ReflectionAccess.findMethod(-3337626293965373955L, token);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException e;
      IllegalArgumentException e1;
      l1: {
        boolean equalsIgnoreCase;
        try {
          String s = decodeString(1656593730 - (char) -30692, 1656593730 - 19345, (int) token);
          Object[] args = ReflectionAccess.arguments(decodeString(1656593730 - (char) -30693, -1656593730 - -18944,
              (int) token));
          Method method = ReflectionAccess.findMethod(-3264412219937660335L, token);
          String s1;
          try {
            s1 = (String) method.invoke(null, args);
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
          equalsIgnoreCase = s.equalsIgnoreCase(s1);
          if (state != null) {
            return equalsIgnoreCase;
          }
          if (equalsIgnoreCase) {
            equalsIgnoreCase = true;
            return equalsIgnoreCase;
          }
        } catch (IllegalArgumentException e2) {
          try {
            throw passThrough(e2);
          } catch (IllegalArgumentException e3) {
            e = e3;
            break l1;
          }
        }
        try {
          try {
            Object[] args = ReflectionAccess.arguments(handle, host, i, (short) i1, (char) i2);
            Method method = ReflectionAccess.findMethod(-3374737851532508642L, token);
            try {
              equalsIgnoreCase = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            if (state != null) {
              return equalsIgnoreCase;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            break l1;
          }
          if (equalsIgnoreCase) {
            equalsIgnoreCase = true;
            return equalsIgnoreCase;
          }
          return false;
        } catch (IllegalArgumentException e2) {
          e1 = e2;
          throw passThrough(e1);
        }
      }
      try {
        throw passThrough(e);
      } catch (IllegalArgumentException e2) {
        e1 = e2;
      }
      throw passThrough(e1);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isSameAs(@NotNull ActionContext handle, @NotNull ServiceHost host, int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long key1 = key ^ 0x2f298e1839bL;
      long key2 = key ^ 0x2cb98a2903d1L;
      SharedState[] state = NotificationUtil.getSharedState();
      try {
        if (handle == null) {
          Object[] args = ReflectionAccess.arguments(3);
          Method method = ReflectionAccess.findMethod(-2547532956803288842L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      try {
        if (keyMiddle < 0 && host == null) {
          Object[] args = ReflectionAccess.arguments(4);
          Method method = ReflectionAccess.findMethod(-2547532956803288842L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      boolean equals;
      SharedState[] state1;
      IllegalArgumentException e;
      l1: {
        l2: {
          IllegalArgumentException e1;
          try {
            Object[] args = ReflectionAccess.arguments(key1);
            Method method = ReflectionAccess.findMethod(-2564492888874780767L, key);
            ActionContext other;
            try {
              other = (ActionContext) method.invoke(host, args);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            equals = handle.equals(other);
            state1 = state;
            if (keyMiddle >= 0) {
              break l1;
            }
            if (state1 != null) {
              break l2;
            }
            if (equals) {
              equals = false;
              return equals;
            }
          } catch (IllegalArgumentException e2) {
            try {
              throw passThrough(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              throw passThrough(e1);
            }
          }
          try {
            Object[] args = ReflectionAccess.arguments(key2, handle);
            Method method = ReflectionAccess.findMethod(-2546632494920690852L, key);
            try {
              equals = (Boolean) method.invoke(host, args);
              break l2;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw passThrough(e1);
        }
        try {
          state1 = state;
        } catch (IllegalArgumentException e1) {
          e = e1;
          throw passThrough(e);
        }
      }
      try {
        if (state1 != null) {
          return equals;
        }
        if (equals) {
          equals = false;
          return equals;
        }
        return true;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean evaluateCondition(@NotNull long token, @NotNull ActionContext handle, @NotNull ServiceHost host) {
    try {
      long key1 = token ^ 0x440a3f0635aeL;
      long key2 = token ^ 0x5e7dc28eac2bL;
      int i = (int) (key2 >>> 32);
      int i1 = (int) (key2 << 32 >>> 48);
      int i2 = (int) (key2 << 48 >>> 48);
      SharedState[] state = NotificationUtil.getSharedState();
      try {
        if (handle == null) {
          Object[] args = ReflectionAccess.arguments(5);
          Method method = ReflectionAccess.findMethod(-2179134736819384943L, token);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      ServiceHost host1;
      Object[] args;
      l1: {
        l2: {
          l3: {
            IllegalArgumentException e;
            try {
              host1 = host;
              args = state;
              if (token < 0L) {
                break l1;
              }
              if (args != null) {
                break l2;
              }
              if (host1 != null) {
                break l3;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw passThrough(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw passThrough(e);
              }
            }
            try {
              Object[] args1 = ReflectionAccess.arguments(6);
              Method method = ReflectionAccess.findMethod(-2179134736819384943L, token);
              try {
                method.invoke(null, args1);
                break l3;
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            } catch (IllegalArgumentException e1) {
              e = e1;
            }
            throw passThrough(e);
          }
          host1 = host;
        }
        args = ReflectionAccess.arguments(key1, handle);
      }
      Method method = ReflectionAccess.findMethod(-2230072702696868908L, token);
      ServiceHost host2 = host1;
      Object[] args1 = args;
      ClientHandle client;
      try {
        client = (ClientHandle) method.invoke(host2, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientHandle client1;
      Object[] args2;
      boolean result;
      IllegalArgumentException e;
      l4: {
        try {
          client1 = client;
          args2 = state;
          if (token <= 0L) {
            break l4;
          }
          if (args2 == null) {
            if (client1 == null) {
              result = false;
              return result;
            }
            client1 = client;
          }
        } catch (IllegalArgumentException e1) {
          throw passThrough(e1);
        }
        try {
          args2 = ReflectionAccess.arguments(i, (short) i1, (char) i2);
        } catch (IllegalArgumentException e1) {
          e = e1;
          throw passThrough(e);
        }
      }
      try {
        Method method1 = ReflectionAccess.findMethod(-2119681051999059990L, token);
        ClientHandle client2 = client1;
        Object[] args3 = args2;
        try {
          result = (Boolean) method1.invoke(client2, args3);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        if (state != null) {
          return result;
        }
        if (!result) {
          result = false;
          return result;
        }
        return true;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  static EventMeta resolveHandler(@NotNull int keyHigh, short keyMiddle, @NotNull ServiceHost host, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long key1 = key ^ 0x53289acf1e4aL;
      long key2 = key ^ 0x651553219518L;
      long key3 = key ^ 0x359dc2a0457aL;
      int i1 = (int) (key3 >>> 32);
      int i2 = (int) (key3 << 32 >>> 48);
      int i3 = (int) (key3 << 48 >>> 48);
      long key4 = key ^ 0x6cadd01d452cL;
      long key5 = key ^ 0x31b43282213eL;
      long key6 = key ^ 0x53dc09f65db1L;
      long key7 = key ^ 0x4bf29f87495eL;
      long key8 = key ^ 0x68e9abd5d9cfL;
      long key9 = key ^ 0x11cabf1e63a1L;
      SharedState[] state = NotificationUtil.getSharedState();
      ServiceHost host1;
      l1: {
        l2: {
          IllegalArgumentException e;
          try {
            host1 = host;
            if (state != null) {
              break l1;
            }
            if (host1 != null) {
              break l2;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw passThrough(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            Object[] args = ReflectionAccess.arguments(7);
            Method method = ReflectionAccess.findMethod(4716405292329151783L, key);
            try {
              method.invoke(null, args);
              break l2;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        host1 = host;
      }
      Object[] args = ReflectionAccess.arguments(key1);
      Method method = ReflectionAccess.findMethod(4735612609845586544L, key);
      ServiceHost host2 = host1;
      ActionContext context;
      try {
        context = (ActionContext) method.invoke(host2, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value;
      InvocationTargetException e;
      l3: {
        l4: {
          EventMeta meta;
          IllegalArgumentException e1;
          try {
            value = context;
            if (keyLow <= '\0') {
              break l3;
            }
            if (value != null) {
              break l4;
            }
            meta = (EventMeta) ReflectionAccess.findStaticField(4716559599444737752L, key)
                .get(null);
            if (meta != null) {
              return meta;
            }
          } catch (IllegalArgumentException e2) {
            try {
              throw passThrough(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              throw passThrough(e1);
            }
          }
          try {
            Object[] args1 = ReflectionAccess.arguments(8);
            Method method1 = ReflectionAccess.findMethod(4716405292329151783L, key);
            try {
              method1.invoke(null, args1);
              return meta;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw passThrough(e1);
        }
        Object[] args1 = ReflectionAccess.arguments(key2, context);
        Method method1 = ReflectionAccess.findMethod(4736398873479779170L, key);
        try {
          value = method1.invoke(host, args1);
        } catch (InvocationTargetException e1) {
          e = e1;
          throw e.getTargetException();
        }
      }
      ClientHandle client;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        client = (ClientHandle) value;
      } catch (InvocationTargetException e1) {
        e = e1;
        throw e.getTargetException();
      }
      IllegalArgumentException e1;
      IllegalArgumentException e2;
      l5: {
        IllegalArgumentException e3;
        l6: {
          ClientHandle client1;
          Object[] args1;
          l7: {
            l8: {
              l9: {
                IllegalArgumentException e4;
                IllegalArgumentException e5;
                l10: {
                  try {
                    client1 = client;
                    args1 = state;
                    if (keyLow <= '\0') {
                      break l7;
                    }
                    if (args1 != null) {
                      break l8;
                    }
                    if (client1 != null) {
                      break l9;
                    }
                  } catch (IllegalArgumentException e6) {
                    try {
                      throw passThrough(e6);
                    } catch (IllegalArgumentException e7) {
                      e4 = e7;
                      break l10;
                    }
                  }
                  try {
                    EventMeta meta;
                    try {
                      meta = (EventMeta) ReflectionAccess.findStaticField(4716559599444737752L,
                          key).get(null);
                      if (meta != null) {
                        return meta;
                      }
                    } catch (IllegalArgumentException e6) {
                      e4 = e6;
                      break l10;
                    }
                    Object[] args2 = ReflectionAccess.arguments(9);
                    Method method1 = ReflectionAccess.findMethod(4716405292329151783L, key);
                    try {
                      method1.invoke(null, args2);
                      return meta;
                    } catch (InvocationTargetException e6) {
                      throw e6.getTargetException();
                    }
                  } catch (IllegalArgumentException e6) {
                    e5 = e6;
                    throw passThrough(e5);
                  }
                }
                try {
                  throw passThrough(e4);
                } catch (IllegalArgumentException e6) {
                  e5 = e6;
                }
                throw passThrough(e5);
              }
              client1 = client;
            }
            try {
              args1 = state;
            } catch (IllegalArgumentException e4) {
              e3 = e4;
              break l6;
            }
          }
          l11: {
            l12: {
              l13: {
                try {
                  if (keyHigh <= 0) {
                    break l11;
                  }
                  if (args1 != null) {
                    break l12;
                  }
                  Object[] args2 = ReflectionAccess.arguments(i1, (short) i2, (char) i3);
                  Method method1 = ReflectionAccess.findMethod(4766056777390313849L, key);
                  ClientHandle client2 = client1;
                  boolean booleanValue;
                  try {
                    booleanValue = (Boolean) method1.invoke(client2, args2);
                  } catch (InvocationTargetException e4) {
                    throw e4.getTargetException();
                  }
                  if (!booleanValue) {
                    break l13;
                  }
                } catch (IllegalArgumentException e4) {
                  e3 = e4;
                  break l6;
                }
                try {
                  EventMeta meta;
                  try {
                    meta = (EventMeta) ReflectionAccess.findStaticField(4717360486831982547L,
                        key).get(null);
                    if (meta != null) {
                      return meta;
                    }
                  } catch (IllegalArgumentException e4) {
                    e1 = e4;
                    break l5;
                  }
                  Object[] args2 = ReflectionAccess.arguments(10);
                  Method method1 = ReflectionAccess.findMethod(4716405292329151783L, key);
                  try {
                    method1.invoke(null, args2);
                    return meta;
                  } catch (InvocationTargetException e4) {
                    throw e4.getTargetException();
                  }
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  throw passThrough(e2);
                }
              }
              client1 = client;
            }
            args1 = ReflectionAccess.arguments(key4);
          }
          Method method1 = ReflectionAccess.findMethod(4817556112407444031L, key);
          ClientHandle client2 = client1;
          Object[] args2 = args1;
          ConsentInfo consent;
          try {
            consent = (ConsentInfo) method1.invoke(client2, args2);
          } catch (InvocationTargetException e4) {
            throw e4.getTargetException();
          }
          IllegalArgumentException e4;
          IllegalArgumentException e5;
          l14: {
            IllegalArgumentException e6;
            l15: {
              ConsentInfo consent1;
              Object[] args3;
              l16: {
                l17: {
                  l18: {
                    IllegalArgumentException e7;
                    IllegalArgumentException e8;
                    l19: {
                      try {
                        consent1 = consent;
                        args3 = state;
                        if (keyHigh < 0) {
                          break l16;
                        }
                        if (args3 != null) {
                          break l17;
                        }
                        if (consent1 != null) {
                          break l18;
                        }
                      } catch (IllegalArgumentException e9) {
                        try {
                          throw passThrough(e9);
                        } catch (IllegalArgumentException e10) {
                          e7 = e10;
                          break l19;
                        }
                      }
                      try {
                        EventMeta meta;
                        try {
                          meta = (EventMeta) ReflectionAccess.findStaticField(4716559599444737752L,
                              key).get(null);
                          if (meta != null) {
                            return meta;
                          }
                        } catch (IllegalArgumentException e9) {
                          e7 = e9;
                          break l19;
                        }
                        Object[] args4 = ReflectionAccess.arguments(11);
                        Method method2 = ReflectionAccess.findMethod(4716405292329151783L,
                            key);
                        try {
                          method2.invoke(null, args4);
                          return meta;
                        } catch (InvocationTargetException e9) {
                          throw e9.getTargetException();
                        }
                      } catch (IllegalArgumentException e9) {
                        e8 = e9;
                        throw passThrough(e8);
                      }
                    }
                    try {
                      throw passThrough(e7);
                    } catch (IllegalArgumentException e9) {
                      e8 = e9;
                    }
                    throw passThrough(e8);
                  }
                  consent1 = consent;
                }
                try {
                  args3 = ReflectionAccess.arguments(key5);
                } catch (IllegalArgumentException e7) {
                  e6 = e7;
                  break l15;
                }
              }
              IllegalArgumentException e7;
              IllegalArgumentException e8;
              l20: {
                IllegalArgumentException e9;
                l21: {
                  boolean booleanValue;
                  SharedState[] state1;
                  l22: {
                    l23: {
                      l24: {
                        try {
                          Method method2 = ReflectionAccess.findMethod(4733896326368700670L,
                              key);
                          ConsentInfo consent2 = consent1;
                          Object[] args4 = args3;
                          try {
                            booleanValue = (Boolean) method2.invoke(consent2, args4);
                          } catch (InvocationTargetException e10) {
                            throw e10.getTargetException();
                          }
                          state1 = state;
                          if (keyMiddle >= 0) {
                            break l22;
                          }
                          if (state1 != null) {
                            break l23;
                          }
                          if (!booleanValue) {
                            break l24;
                          }
                        } catch (IllegalArgumentException e10) {
                          e6 = e10;
                          break l15;
                        }
                        try {
                          EventMeta meta;
                          try {
                            meta = (EventMeta) ReflectionAccess.findStaticField(4717246874749609303L,
                                key).get(null);
                            if (meta != null) {
                              return meta;
                            }
                          } catch (IllegalArgumentException e10) {
                            e4 = e10;
                            break l14;
                          }
                          Object[] args4 = ReflectionAccess.arguments(12);
                          Method method2 = ReflectionAccess.findMethod(4716405292329151783L,
                              key);
                          try {
                            method2.invoke(null, args4);
                            return meta;
                          } catch (InvocationTargetException e10) {
                            throw e10.getTargetException();
                          }
                        } catch (IllegalArgumentException e10) {
                          e5 = e10;
                          throw passThrough(e5);
                        }
                      }
                      Object[] args4 = ReflectionAccess.arguments(key6);
                      Method method2 = ReflectionAccess.findMethod(4734272372676861940L, key);
                      try {
                        booleanValue = (Boolean) method2.invoke(consent, args4);
                      } catch (InvocationTargetException e10) {
                        throw e10.getTargetException();
                      }
                    }
                    try {
                      state1 = state;
                    } catch (IllegalArgumentException e10) {
                      e9 = e10;
                      break l21;
                    }
                  }
                  IllegalArgumentException e10;
                  IllegalArgumentException e11;
                  l25: {
                    IllegalArgumentException e12;
                    l26: {
                      l27: {
                        l28: {
                          l29: {
                            try {
                              if (keyLow < '\0') {
                                break l27;
                              }
                              if (state1 != null) {
                                break l28;
                              }
                              if (!booleanValue) {
                                break l29;
                              }
                            } catch (IllegalArgumentException e13) {
                              e9 = e13;
                              break l21;
                            }
                            try {
                              EventMeta meta;
                              try {
                                meta = (EventMeta) ReflectionAccess.findStaticField(4717035831984776686L,
                                    key).get(null);
                                if (meta != null) {
                                  return meta;
                                }
                              } catch (IllegalArgumentException e13) {
                                e7 = e13;
                                break l20;
                              }
                              Object[] args4 = ReflectionAccess.arguments(13);
                              Method method2 = ReflectionAccess.findMethod(4716405292329151783L,
                                  key);
                              try {
                                method2.invoke(null, args4);
                                return meta;
                              } catch (InvocationTargetException e13) {
                                throw e13.getTargetException();
                              }
                            } catch (IllegalArgumentException e13) {
                              e8 = e13;
                              throw passThrough(e8);
                            }
                          }
                          Object[] args4 = ReflectionAccess.arguments(key7);
                          Method method2 = ReflectionAccess.findMethod(4733985762562198503L,
                              key);
                          try {
                            booleanValue = (Boolean) method2.invoke(consent, args4);
                          } catch (InvocationTargetException e13) {
                            throw e13.getTargetException();
                          }
                        }
                        try {
                          state1 = state;
                        } catch (IllegalArgumentException e13) {
                          e12 = e13;
                          break l26;
                        }
                      }
                      l30: {
                        IllegalArgumentException e13;
                        IllegalArgumentException e14;
                        l31: {
                          IllegalArgumentException e15;
                          l32: {
                            l33: {
                              l34: {
                                l35: {
                                  try {
                                    if (keyMiddle >= 0) {
                                      break l33;
                                    }
                                    if (state1 != null) {
                                      break l34;
                                    }
                                    if (!booleanValue) {
                                      break l35;
                                    }
                                  } catch (IllegalArgumentException e16) {
                                    e12 = e16;
                                    break l26;
                                  }
                                  try {
                                    EventMeta meta;
                                    try {
                                      meta = (EventMeta) ReflectionAccess.findStaticField(4717420900761321125L,
                                          key).get(null);
                                      if (meta != null) {
                                        return meta;
                                      }
                                    } catch (IllegalArgumentException e16) {
                                      e10 = e16;
                                      break l25;
                                    }
                                    Object[] args4 = ReflectionAccess.arguments(14);
                                    Method method2 = ReflectionAccess.findMethod(4716405292329151783L,
                                        key);
                                    try {
                                      method2.invoke(null, args4);
                                      return meta;
                                    } catch (InvocationTargetException e16) {
                                      throw e16.getTargetException();
                                    }
                                  } catch (IllegalArgumentException e16) {
                                    e11 = e16;
                                    throw passThrough(e11);
                                  }
                                }
                                Object[] args4 = ReflectionAccess.arguments(key8);
                                Method method2 = ReflectionAccess.findMethod(4733359535369115716L,
                                    key);
                                try {
                                  booleanValue = (Boolean) method2.invoke(consent, args4);
                                } catch (InvocationTargetException e16) {
                                  throw e16.getTargetException();
                                }
                              }
                              try {
                                if (keyHigh < 0) {
                                  break l30;
                                }
                                state1 = state;
                              } catch (IllegalArgumentException e16) {
                                e15 = e16;
                                break l32;
                              }
                            }
                            l36: {
                              try {
                                if (state1 != null) {
                                  break l30;
                                }
                                if (!booleanValue) {
                                  break l36;
                                }
                              } catch (IllegalArgumentException e16) {
                                e15 = e16;
                                break l32;
                              }
                              try {
                                EventMeta meta;
                                try {
                                  meta = (EventMeta) ReflectionAccess.findStaticField(4716958598703133365L,
                                      key).get(null);
                                  if (meta != null) {
                                    return meta;
                                  }
                                } catch (IllegalArgumentException e16) {
                                  e13 = e16;
                                  break l31;
                                }
                                Object[] args4 = ReflectionAccess.arguments(15);
                                Method method2 = ReflectionAccess.findMethod(4716405292329151783L,
                                    key);
                                try {
                                  method2.invoke(null, args4);
                                  return meta;
                                } catch (InvocationTargetException e16) {
                                  throw e16.getTargetException();
                                }
                              } catch (IllegalArgumentException e16) {
                                e14 = e16;
                                throw passThrough(e14);
                              }
                            }
                            Object[] args4 = ReflectionAccess.arguments(key9);
                            Method method2 = ReflectionAccess.findMethod(4734118586040027024L,
                                key);
                            try {
                              booleanValue = (Boolean) method2.invoke(consent, args4);
                              break l30;
                            } catch (InvocationTargetException e16) {
                              throw e16.getTargetException();
                            }
                          }
                          try {
                            throw passThrough(e15);
                          } catch (IllegalArgumentException e16) {
                            e13 = e16;
                          }
                        }
                        try {
                          throw passThrough(e13);
                        } catch (IllegalArgumentException e15) {
                          e14 = e15;
                        }
                        throw passThrough(e14);
                      }
                      l37: {
                        EventMeta meta;
                        IllegalArgumentException e13;
                        try {
                          if (!booleanValue) {
                            break l37;
                          }
                          meta = (EventMeta) ReflectionAccess.findStaticField(4717195153288467531L,
                              key).get(null);
                          if (meta != null) {
                            return meta;
                          }
                        } catch (IllegalArgumentException e14) {
                          try {
                            throw passThrough(e14);
                          } catch (IllegalArgumentException e15) {
                            e13 = e15;
                            throw passThrough(e13);
                          }
                        }
                        try {
                          Object[] args4 = ReflectionAccess.arguments(16);
                          Method method2 = ReflectionAccess.findMethod(4716405292329151783L,
                              key);
                          try {
                            method2.invoke(null, args4);
                            return meta;
                          } catch (InvocationTargetException e14) {
                            throw e14.getTargetException();
                          }
                        } catch (IllegalArgumentException e14) {
                          e13 = e14;
                        }
                        throw passThrough(e13);
                      }
                      try {
                        EventMeta meta = (EventMeta) ReflectionAccess.findStaticField(4717483524170762754L,
                            key).get(null);
                        if (keyLow >= '\0' && meta == null) {
                          Object[] args4 = ReflectionAccess.arguments(17);
                          Method method2 = ReflectionAccess.findMethod(4716405292329151783L,
                              key);
                          try {
                            method2.invoke(null, args4);
                          } catch (InvocationTargetException e13) {
                            throw e13.getTargetException();
                          }
                        }
                        return meta;
                      } catch (IllegalArgumentException e13) {
                        throw passThrough(e13);
                      }
                    }
                    try {
                      throw passThrough(e12);
                    } catch (IllegalArgumentException e13) {
                      e10 = e13;
                    }
                  }
                  try {
                    throw passThrough(e10);
                  } catch (IllegalArgumentException e12) {
                    e11 = e12;
                  }
                  throw passThrough(e11);
                }
                try {
                  throw passThrough(e9);
                } catch (IllegalArgumentException e10) {
                  e7 = e10;
                }
              }
              try {
                throw passThrough(e7);
              } catch (IllegalArgumentException e9) {
                e8 = e9;
              }
              throw passThrough(e8);
            }
            try {
              throw passThrough(e6);
            } catch (IllegalArgumentException e7) {
              e4 = e7;
            }
          }
          try {
            throw passThrough(e4);
          } catch (IllegalArgumentException e6) {
            e5 = e6;
          }
          throw passThrough(e5);
        }
        try {
          throw passThrough(e3);
        } catch (IllegalArgumentException e4) {
          e1 = e4;
        }
      }
      try {
        throw passThrough(e1);
      } catch (IllegalArgumentException e3) {
        e2 = e3;
      }
      throw passThrough(e2);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean isApplicationEnabled(long token) {
    try {
      long key1 = token ^ 0x65ef6f66c56bL;
      SharedState[] state = NotificationUtil.getSharedState();
      IllegalArgumentException e;
      IllegalArgumentException e1;
      l1: {
        int booleanValue;
        try {
          Application application = ApplicationManager.getApplication();
          Object[] args = ReflectionAccess.emptyArguments();
          Method method = ReflectionAccess.findMethod(-7323511598777837715L, token);
          try {
            booleanValue = ((Boolean) method.invoke(application, args)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
          if (state != null) {
            return booleanValue != 0;
          }
          if (booleanValue == 0) {
            booleanValue = 1;
            return booleanValue != 0;
          }
        } catch (IllegalArgumentException e2) {
          try {
            throw passThrough(e2);
          } catch (IllegalArgumentException e3) {
            e = e3;
            break l1;
          }
        }
        try {
          try {
            Object[] args = ReflectionAccess.arguments(key1);
            Method method = ReflectionAccess.findMethod(-7415358486279048991L, token);
            try {
              booleanValue = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            if (state != null) {
              return booleanValue != 0;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            break l1;
          }
          if (booleanValue != 0) {
            booleanValue = 1;
            return booleanValue != 0;
          }
          return false;
        } catch (IllegalArgumentException e2) {
          e1 = e2;
          throw passThrough(e1);
        }
      }
      try {
        throw passThrough(e);
      } catch (IllegalArgumentException e2) {
        e1 = e2;
      }
      throw passThrough(e1);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean verifyCondition(@NotNull ActionContext handle, long token) {
    try {
      long key1 = token ^ 0x25d90dfec9efL;
      long key2 = token ^ 0x433e8c1fcac6L;
      int i = (int) (key2 >>> 32);
      int i1 = (int) (key2 << 32 >>> 48);
      int i2 = (int) (key2 << 48 >>> 48);
      try {
        if (handle == null) {
          Object[] args = ReflectionAccess.arguments(18);
          Method method = ReflectionAccess.findMethod(6686200634837708953L, token);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] args = ReflectionAccess.arguments(key1);
      Method method = ReflectionAccess.findMethod(6875445610382477540L, token);
      Object value;
      try {
        value = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectionAccess.arguments(i, (short) i1, value, handle, (char) i2);
      Method method1 = ReflectionAccess.findMethod(6670854787722171999L, token);
      try {
        return (Boolean) method1.invoke(null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean checkPlugin(@Nullable int keyHigh, @NotNull short keyMiddle, @Nullable SharedState sharedState,
      @NotNull ActionContext handle, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long key1 = key ^ 0x44421e7d7c61L;
      long key2 = key ^ 0x7eb7ada78888L;
      SharedState[] state = NotificationUtil.getSharedState();
      ActionContext context;
      l1: {
        l2: {
          IllegalArgumentException e;
          try {
            context = handle;
            if (state != null) {
              break l1;
            }
            if (context != null) {
              break l2;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw passThrough(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            Object[] args = ReflectionAccess.arguments(19);
            Method method = ReflectionAccess.findMethod(-7634609397680702881L, key);
            try {
              method.invoke(null, args);
              break l2;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        context = handle;
      }
      try {
        Object[] args = ReflectionAccess.arguments(key1);
        Method method = ReflectionAccess.findMethod(-7637712683565456940L, key);
        ActionContext context1 = context;
        boolean booleanValue;
        try {
          booleanValue = (Boolean) method.invoke(context1, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (state != null) {
          return booleanValue;
        }
        if (!booleanValue) {
          return false;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException e;
      l3: {
        IllegalArgumentException e1;
        l4: {
          SharedState shared;
          Object[] args;
          l5: {
            try {
              shared = sharedState;
              args = state;
              if (keyMiddle >= 0) {
                break l5;
              }
              if (args == null) {
                if (shared == null) {
                  break l3;
                }
                shared = sharedState;
              }
            } catch (IllegalArgumentException e2) {
              throw passThrough(e2);
            }
            try {
              args = ReflectionAccess.arguments(key2);
            } catch (IllegalArgumentException e2) {
              e1 = e2;
              break l4;
            }
          }
          try {
            Method method = ReflectionAccess.findMethod(-7687451344175228239L, key);
            SharedState shared1 = shared;
            Object[] args1 = args;
            boolean booleanValue;
            try {
              booleanValue = (Boolean) method.invoke(shared1, args1);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            if (state != null) {
              return booleanValue;
            }
            if (booleanValue) {
              break l3;
            }
            booleanValue = true;
            return booleanValue;
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
        }
        try {
          throw passThrough(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        return false;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nls
  @NotNull
  static String getVersionSummary(@NotNull long flags, @NotNull ServiceHost project) {
    try {
      long key1 = flags ^ 0x3ac7b482720dL;
      long key2 = flags ^ 0x6259be8efcbL;
      SharedState[] state = NotificationUtil.getSharedState();
      Object value;
      l1: {
        l2: {
          IllegalArgumentException e;
          try {
            value = project;
            if (state != null) {
              break l1;
            }
            if (value != null) {
              break l2;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw passThrough(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            Object[] args = ReflectionAccess.arguments(20);
            Method method = ReflectionAccess.findMethod(3257052993366802784L, flags);
            try {
              method.invoke(null, args);
              break l2;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        Object[] args = ReflectionAccess.arguments(key1);
        Method method = ReflectionAccess.findMethod(3314420056732567095L, flags);
        Object value1;
        try {
          value1 = method.invoke(project, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args1 = ReflectionAccess.arguments(value1);
        Method method1 = ReflectionAccess.findMethod(3292551453355109493L, flags);
        Object value2;
        try {
          value2 = method1.invoke(null, args1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args2 = ReflectionAccess.arguments((Function<ActionContext, String>) context -> {
          try {
            long lambdaKey = 74859563062245L;
            Object[] args4 = ReflectionAccess.arguments(context);
            Method method4 = ReflectionAccess.findMethod(1285513634692813473L, lambdaKey);
            try {
              return (String) method4.invoke(project, args4);
            } catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method method2 = ReflectionAccess.findMethod(3292617452207064892L, flags);
        Object value3;
        try {
          value3 = method2.invoke(value2, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args3 = ReflectionAccess.arguments((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
            .getVersionName());
        Method method3 = ReflectionAccess.findMethod(3257134732161232279L, flags);
        try {
          value = method3.invoke(value3, args3);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String s = (String) value;
      String s1;
      int i;
      l3: {
        l4: {
          int emptyOrSpaces;
          l5: {
            l6: {
              IllegalArgumentException e;
              IllegalArgumentException e1;
              l7: {
                IllegalArgumentException e2;
                l8: {
                  try {
                    emptyOrSpaces = StringUtil.isEmptyOrSpaces(s) ? 1 : 0;
                    if (state != null) {
                      break l5;
                    }
                    if (emptyOrSpaces == 0) {
                      break l6;
                    }
                  } catch (IllegalArgumentException e3) {
                    try {
                      throw passThrough(e3);
                    } catch (IllegalArgumentException e4) {
                      e2 = e4;
                      break l8;
                    }
                  }
                  String s2;
                  int i1;
                  l9: {
                    try {
                      try {
                        s2 = decodeString(231600690 - 2165, 231600690 - 9421, (int) flags);
                        if (flags <= 0L) {
                          return s2;
                        }
                        i1 = 0;
                        if (state != null) {
                          break l9;
                        }
                      } catch (IllegalArgumentException e3) {
                        e2 = e3;
                        break l8;
                      }
                      Object[] args = ReflectionAccess.arguments(key2, s2, new Object[i1]);
                      Method method = ReflectionAccess.findMethod(3351324762467849382L, flags);
                      try {
                        s2 = (String) method.invoke(null, args);
                      } catch (InvocationTargetException e3) {
                        throw e3.getTargetException();
                      }
                      if (s2 != null) {
                        return s2;
                      }
                    } catch (IllegalArgumentException e3) {
                      e = e3;
                      break l7;
                    }
                    try {
                      i1 = 21;
                    } catch (IllegalArgumentException e3) {
                      e1 = e3;
                      throw passThrough(e1);
                    }
                  }
                  Object[] args = ReflectionAccess.arguments(i1);
                  Method method = ReflectionAccess.findMethod(3257052993366802784L, flags);
                  try {
                    method.invoke(null, args);
                    return s2;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                }
                try {
                  throw passThrough(e2);
                } catch (IllegalArgumentException e3) {
                  e = e3;
                }
              }
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
              throw passThrough(e1);
            }
            try {
              s1 = s;
              if (flags <= 0L || state != null) {
                break l4;
              }
              emptyOrSpaces = s1.length();
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
          }
          int i1 = 25;
          IllegalArgumentException e;
          if (flags > 0L) {
            if (emptyOrSpaces > i1) {
              s = s.substring(0, 24) + decodeString(231600690 - 2166, -231600690 - -13570, (int) flags);
            }
            try {
              emptyOrSpaces = 231600690 - 2163;
              i1 = -231600690 - -8087;
            } catch (IllegalArgumentException e1) {
              e = e1;
              throw passThrough(e);
            }
          }
          try {
            s1 = decodeString(emptyOrSpaces, i1, (int) flags);
            if (flags > 0L) {
              i = 1;
              if (state == null) {
                Object[] args = new Object[i];
                args[0] = s;
                Object[] args1 = ReflectionAccess.arguments(key2, s1, args);
                Method method = ReflectionAccess.findMethod(3351324762467849382L, flags);
                try {
                  s1 = (String) method.invoke(null, args1);
                  break l4;
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              }
              break l3;
            }
            return s1;
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        try {
          if (s1 != null) {
            return s1;
          }
          i = 22;
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      }
      Object[] args = ReflectionAccess.arguments(i);
      Method method = ReflectionAccess.findMethod(3257052993366802784L, flags);
      try {
        method.invoke(null, args);
        return s1;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public static @Unmodifiable
  List getDisabledProductPlugins(long token) {
    try {
      try {
        List list = ContainerUtil.filter(PluginManager.getPlugins(),
            descriptor -> isDisabledProductPlugin((IdeaPluginDescriptor) descriptor));
        if (token >= 0L && list == null) {
          Object[] args = ReflectionAccess.arguments(23);
          Method method = ReflectionAccess.findMethod(-6283517429833874273L, token);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return list;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void enableTraceDataCollection(long flags) {
    SharedState[] state = NotificationUtil.getSharedState();
    TraceConsentManager instance = TraceConsentManager.getInstance();
    SharedState[] state1 = state;
    TraceConsentManager manager;
    try {
      manager = instance;
      if (flags > 0L && state1 == null) {
        if (manager == null) {
          return;
        }
        manager = instance;
      }
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }
    try {
      if (manager.canCollectTraceConsent()) {
        LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
      }
      return;
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }
  }

  private static boolean isDisabledProductPlugin(IdeaPluginDescriptor descriptor) {
    long key = 100607031695167L;
    SharedState[] state = NotificationUtil.getSharedState();
    IdeaPluginDescriptor descriptor1;
    l1: {
      IllegalArgumentException e;
      try {
        descriptor1 = descriptor;
        if (state != null) {
          break l1;
        }
        if (descriptor1.isEnabled()) {
          return false;
        }
      } catch (IllegalArgumentException e1) {
        try {
          throw passThrough(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        descriptor1 = descriptor;
        break l1;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    try {
      if (descriptor1.getProductCode() != null) {
        return true;
      }
      return false;
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }
  }

  private static void hostProject_(int msgId) {
    long key = 35950080753143L;
    SharedState[] state = NotificationUtil.getSharedState();
    String format;
    l1: {
      try {
        switch (msgId) {
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
          case 21:
          case 22:
          case 23:
            break;
          default:
            format = decodeString(-1204533300 - -(char) -3115, -1204402230 + -(char) -1151, (int) key);
            break l1;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      format = decodeString(-1204533300 - -(char) -3114, -1204533300 - -(char) -10370, (int) key);
    }
    int length;
    l3: {
      IllegalArgumentException e;
      try {
        length = msgId;
        if (state != null) {
          break l3;
        }
        switch (length) {
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
          case 21:
          case 22:
          case 23:
            length = 2;
            break l3;
          default:
            break;
        }
      } catch (IllegalArgumentException e1) {
        try {
          throw passThrough(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        length = 3;
        break l3;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    Object[] args;
    l5: {
      IllegalArgumentException e;
      l6: {
        IllegalArgumentException e1;
        l7: {
          l8: {
            IllegalArgumentException e2;
            l9: {
              l10: {
                IllegalArgumentException e3;
                l11: {
                  try {
                    args = new Object[length];
                    if (state != null) {
                      break l5;
                    }
                    switch (msgId) {
                      case 2:
                      case 4:
                      case 6:
                      case 7:
                      case 20:
                        break l10;
                      case 8:
                      case 9:
                      case 10:
                      case 11:
                      case 12:
                      case 13:
                      case 14:
                      case 15:
                      case 16:
                      case 17:
                      case 21:
                      case 22:
                      case 23:
                        break l8;
                      case 18:
                      case 19:
                        break l6;
                      default:
                        break;
                    }
                  } catch (IllegalArgumentException e4) {
                    try {
                      throw passThrough(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break l11;
                    }
                  }
                  try {
                    try {
                      args[0] = decodeString(-1204533300 - -(char) -3113, -1204533300 - -(char) -2800, (int) key);
                      if (state != null) {
                        break l10;
                      }
                      break l5;
                    } catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break l9;
                  }
                }
                try {
                  throw passThrough(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break l9;
                }
              }
              try {
                try {
                  args[0] = decodeString(-1204533300 - -(char) -3112, -1204533300 - -(char) -17824, (int) key);
                  if (state != null) {
                    break l8;
                  }
                  break l5;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break l7;
              }
            }
            try {
              throw passThrough(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break l7;
            }
          }
          try {
            try {
              args[0] = decodeString(-1204533300 - -(char) -3111, 1204402230 + (char) -13571, (int) key);
              if (state != null) {
                break l6;
              }
              break l5;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw passThrough(e);
          }
        }
        try {
          throw passThrough(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        args[0] = decodeString(-1204533300 - -(char) -3110, 1204533300 - (char) -13122, (int) key);
        break l5;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    l13: {
      IllegalArgumentException e;
      l14: {
        IllegalArgumentException e1;
        l15: {
          l16: {
            IllegalArgumentException e2;
            l17: {
              try {
                switch (msgId) {
                  case 8:
                  case 9:
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                  case 16:
                  case 17:
                    break;
                  case 21:
                  case 22:
                    break l16;
                  case 23:
                    break l14;
                  default:
                    args[1] = decodeString(-1204533300 - -(char) -3109, 1204533300 - (char) -12285, (int) key);
                    if (state != null) {
                      break;
                    }
                    break l13;
                }
              } catch (IllegalArgumentException e3) {
                try {
                  throw passThrough(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break l17;
                }
              }
              try {
                try {
                  args[1] = decodeString(-1204533300 - -(char) -3092, -1204402230 + -(char) -6757, (int) key);
                  if (state != null) {
                    break l16;
                  }
                  break l13;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break l15;
              }
            }
            try {
              throw passThrough(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break l15;
            }
          }
          try {
            try {
              args[1] = decodeString(-1204533300 - -(char) -3091, -1204402230 + -(char) -3675, (int) key);
              if (state != null) {
                break l14;
              }
              break l13;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw passThrough(e);
          }
        }
        try {
          throw passThrough(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        args[1] = decodeString(-1204533300 - -(char) -3090, 1204533300 - (char) -12286, (int) key);
        break l13;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    l19: {
      IllegalArgumentException e;
      l20: {
        IllegalArgumentException e1;
        l21: {
          l22: {
            IllegalArgumentException e2;
            l23: {
              l24: {
                IllegalArgumentException e3;
                l25: {
                  l26: {
                    IllegalArgumentException e4;
                    l27: {
                      l28: {
                        IllegalArgumentException e5;
                        l29: {
                          l30: {
                            IllegalArgumentException e6;
                            l31: {
                              try {
                                switch (msgId) {
                                  case 1:
                                  case 2:
                                    break;
                                  case 3:
                                  case 4:
                                    break l30;
                                  case 5:
                                  case 6:
                                    break l28;
                                  case 7:
                                    break l26;
                                  case 8:
                                  case 9:
                                  case 10:
                                  case 11:
                                  case 12:
                                  case 13:
                                  case 14:
                                  case 15:
                                  case 16:
                                  case 17:
                                  case 21:
                                  case 22:
                                  case 23:
                                    break l24;
                                  case 18:
                                  case 19:
                                    break l22;
                                  case 20:
                                    break l20;
                                  default:
                                    args[2] = decodeString(-1204533300 - -(char) -3089,
                                        -1204402230 + -(char) -3191, (int) key);
                                    if (state != null) {
                                      break;
                                    }
                                    break l19;
                                }
                              } catch (IllegalArgumentException e7) {
                                try {
                                  throw passThrough(e7);
                                } catch (IllegalArgumentException e8) {
                                  e6 = e8;
                                  break l31;
                                }
                              }
                              try {
                                try {
                                  args[2] = decodeString(-1204533300 - -(char) -3088,
                                      1204402230 + (char) -7578, (int) key);
                                  if (state != null) {
                                    break l30;
                                  }
                                  break l19;
                                } catch (IllegalArgumentException e7) {
                                  e6 = e7;
                                }
                              } catch (IllegalArgumentException e7) {
                                e5 = e7;
                                break l29;
                              }
                            }
                            try {
                              throw passThrough(e6);
                            } catch (IllegalArgumentException e7) {
                              e5 = e7;
                              break l29;
                            }
                          }
                          try {
                            try {
                              args[2] = decodeString(-1204533300 - -(char) -3087,
                                  -1204402230 + -(char) -1857, (int) key);
                              if (state != null) {
                                break l28;
                              }
                              break l19;
                            } catch (IllegalArgumentException e6) {
                              e5 = e6;
                            }
                          } catch (IllegalArgumentException e6) {
                            e4 = e6;
                            break l27;
                          }
                        }
                        try {
                          throw passThrough(e5);
                        } catch (IllegalArgumentException e6) {
                          e4 = e6;
                          break l27;
                        }
                      }
                      try {
                        try {
                          args[2] = decodeString(-1204533300 - -(char) -3086, -1204533300 - -(char) -1359,
                              (int) key);
                          if (state != null) {
                            break l26;
                          }
                          break l19;
                        } catch (IllegalArgumentException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break l25;
                      }
                    }
                    try {
                      throw passThrough(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break l25;
                    }
                  }
                  try {
                    try {
                      args[2] = decodeString(-1204533300 - -(char) -3085, -1204533300 - -(char) -10794,
                          (int) key);
                      if (state != null) {
                        break l24;
                      }
                      break l19;
                    } catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break l23;
                  }
                }
                try {
                  throw passThrough(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break l23;
                }
              }
              try {
                try {
                  if (state != null) {
                    break l22;
                  }
                  break l19;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break l21;
              }
            }
            try {
              throw passThrough(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break l21;
            }
          }
          try {
            try {
              args[2] = decodeString(-1204533300 - -(char) -3100, 1204402230 + (char) -11574, (int) key);
              if (state != null) {
                break l20;
              }
              break l19;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw passThrough(e);
          }
        }
        try {
          throw passThrough(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        args[2] = decodeString(-1204533300 - -(char) -3099, -1204402230 + -(char) -5838, (int) key);
        break l19;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    RuntimeException e;
    l33: {
      String message;
      try {
        message = String.format(format, args);
        switch (msgId) {
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
          case 21:
          case 22:
          case 23:
            break;
          default:
            e = new IllegalArgumentException(message);
            break l33;
        }
      } catch (IllegalArgumentException e1) {
        throw passThrough(e1);
      }
      e = new IllegalStateException(message);
    }
    throw e;
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes one entry of the string table and caches it.
  private static String decodeString(int i, int i1, int i2) {
    int index = (i ^ i2 ^ 0xFFFFC65F) & 0xFFFF;
    if (strings[index] == null) {
      char[] chars = arrays[index].toCharArray();
      int offset;
      switch (chars[0] & 0xFF) {
        case 0:
          offset = 248;
          break;
        case 1:
          offset = 138;
          break;
        case 2:
          offset = 85;
          break;
        case 3:
          offset = 227;
          break;
        case 4:
          offset = 173;
          break;
        case 5:
          offset = 13;
          break;
        case 6:
          offset = 30;
          break;
        case 7:
          offset = 123;
          break;
        case 8:
          offset = 144;
          break;
        case 9:
          offset = 33;
          break;
        case 10:
          offset = 56;
          break;
        case 11:
          offset = 159;
          break;
        case 12:
          offset = 254;
          break;
        case 13:
          offset = 128;
          break;
        case 14:
          offset = 251;
          break;
        case 15:
          offset = 62;
          break;
        case 16:
          offset = 81;
          break;
        case 17:
          offset = 16;
          break;
        case 18:
          offset = 245;
          break;
        case 19:
          offset = 92;
          break;
        case 20:
          offset = 60;
          break;
        case 21:
          offset = 213;
          break;
        case 22:
          offset = 206;
          break;
        case 23:
          offset = 185;
          break;
        case 24:
          offset = 252;
          break;
        case 25:
          offset = 215;
          break;
        case 26:
          offset = 236;
          break;
        case 27:
          offset = 187;
          break;
        case 28:
          offset = 205;
          break;
        case 29:
          offset = 20;
          break;
        case 30:
          offset = 120;
          break;
        case 31:
          offset = 29;
          break;
        case 32:
          offset = 5;
          break;
        case 33:
          offset = 43;
          break;
        case 34:
          offset = 244;
          break;
        case 35:
          offset = 111;
          break;
        case 36:
          offset = 202;
          break;
        case 37:
          offset = 66;
          break;
        case 38:
          offset = 188;
          break;
        case 39:
          offset = 19;
          break;
        case 40:
          offset = 52;
          break;
        case 41:
          offset = 183;
          break;
        case 42:
          offset = 221;
          break;
        case 43:
          offset = 199;
          break;
        case 44:
          offset = 127;
          break;
        case 45:
          offset = 82;
          break;
        case 46:
          offset = 143;
          break;
        case 47:
          offset = 27;
          break;
        case 48:
          offset = 69;
          break;
        case 49:
          offset = 140;
          break;
        case 50:
          offset = 134;
          break;
        case 51:
          offset = 96;
          break;
        case 52:
          offset = 61;
          break;
        case 53:
          offset = 90;
          break;
        case 54:
          offset = 136;
          break;
        case 55:
          offset = 239;
          break;
        case 56:
          offset = 175;
          break;
        case 57:
          offset = 89;
          break;
        case 58:
          offset = 34;
          break;
        case 59:
          offset = 112;
          break;
        case 60:
          offset = 211;
          break;
        case 61:
          offset = 109;
          break;
        case 62:
          offset = 119;
          break;
        case 63:
          offset = 17;
          break;
        case 64:
          offset = 195;
          break;
        case 65:
          offset = 97;
          break;
        case 66:
          offset = 166;
          break;
        case 67:
          offset = 200;
          break;
        case 68:
          offset = 22;
          break;
        case 69:
          offset = 94;
          break;
        case 70:
          offset = 74;
          break;
        case 71:
          offset = 196;
          break;
        case 72:
          offset = 135;
          break;
        case 73:
          offset = 131;
          break;
        case 74:
          offset = 152;
          break;
        case 75:
          offset = 1;
          break;
        case 76:
          offset = 231;
          break;
        case 77:
          offset = 70;
          break;
        case 78:
          offset = 51;
          break;
        case 79:
          offset = 147;
          break;
        case 80:
          offset = 53;
          break;
        case 81:
          offset = 86;
          break;
        case 82:
          offset = 75;
          break;
        case 83:
          offset = 238;
          break;
        case 84:
          offset = 186;
          break;
        case 85:
          offset = 193;
          break;
        case 86:
          offset = 161;
          break;
        case 87:
          offset = 107;
          break;
        case 88:
          offset = 250;
          break;
        case 89:
          offset = 37;
          break;
        case 90:
          offset = 156;
          break;
        case 91:
          offset = 14;
          break;
        case 92:
          offset = 232;
          break;
        case 93:
          offset = 2;
          break;
        case 94:
          offset = 132;
          break;
        case 95:
          offset = 130;
          break;
        case 96:
          offset = 39;
          break;
        case 97:
          offset = 216;
          break;
        case 98:
          offset = 88;
          break;
        case 99:
          offset = 26;
          break;
        case 100:
          offset = 145;
          break;
        case 101:
          offset = 46;
          break;
        case 102:
          offset = 102;
          break;
        case 103:
          offset = 32;
          break;
        case 104:
          offset = 84;
          break;
        case 105:
          offset = 6;
          break;
        case 106:
          offset = 237;
          break;
        case 107:
          offset = 170;
          break;
        case 108:
          offset = 182;
          break;
        case 109:
          offset = 223;
          break;
        case 110:
          offset = 124;
          break;
        case 111:
          offset = 42;
          break;
        case 112:
          offset = 18;
          break;
        case 113:
          offset = 180;
          break;
        case 114:
          offset = 23;
          break;
        case 115:
          offset = 4;
          break;
        case 116:
          offset = 148;
          break;
        case 117:
          offset = 224;
          break;
        case 118:
          offset = 137;
          break;
        case 119:
          offset = 35;
          break;
        case 120:
          offset = 139;
          break;
        case 121:
          offset = 40;
          break;
        case 122:
          offset = 241;
          break;
        case 123:
          offset = 240;
          break;
        case 124:
          offset = 71;
          break;
        case 125:
          offset = 217;
          break;
        case 126:
          offset = 218;
          break;
        case 127:
          offset = 172;
          break;
        case 128:
          offset = 100;
          break;
        case 129:
          offset = 25;
          break;
        case 130:
          offset = 207;
          break;
        case 131:
          offset = 101;
          break;
        case 132:
          offset = 55;
          break;
        case 133:
          offset = 141;
          break;
        case 134:
          offset = 104;
          break;
        case 135:
          offset = 201;
          break;
        case 136:
          offset = 189;
          break;
        case 137:
          offset = 234;
          break;
        case 138:
          offset = 157;
          break;
        case 139:
          offset = 76;
          break;
        case 140:
          offset = 149;
          break;
        case 141:
          offset = 38;
          break;
        case 142:
          offset = 80;
          break;
        case 143:
          offset = 214;
          break;
        case 144:
          offset = 67;
          break;
        case 145:
          offset = 150;
          break;
        case 146:
          offset = 126;
          break;
        case 147:
          offset = 110;
          break;
        case 148:
          offset = 87;
          break;
        case 149:
          offset = 12;
          break;
        case 150:
          offset = 49;
          break;
        case 151:
          offset = 63;
          break;
        case 152:
          offset = 47;
          break;
        case 153:
          offset = 142;
          break;
        case 154:
          offset = 228;
          break;
        case 155:
          offset = 158;
          break;
        case 156:
          offset = 208;
          break;
        case 157:
          offset = 122;
          break;
        case 158:
          offset = 121;
          break;
        case 159:
          offset = 233;
          break;
        case 160:
          offset = 41;
          break;
        case 161:
          offset = 163;
          break;
        case 162:
          offset = 65;
          break;
        case 163:
          offset = 115;
          break;
        case 164:
          offset = 59;
          break;
        case 165:
          offset = 191;
          break;
        case 166:
          offset = 45;
          break;
        case 167:
          offset = 225;
          break;
        case 168:
          offset = 179;
          break;
        case 169:
          offset = 21;
          break;
        case 170:
          offset = 36;
          break;
        case 171:
          offset = 219;
          break;
        case 172:
          offset = 108;
          break;
        case 173:
          offset = 184;
          break;
        case 174:
          offset = 57;
          break;
        case 175:
          offset = 83;
          break;
        case 176:
          offset = 167;
          break;
        case 177:
          offset = 204;
          break;
        case 178:
          offset = 117;
          break;
        case 179:
          offset = 249;
          break;
        case 180:
          offset = 198;
          break;
        case 181:
          offset = 146;
          break;
        case 182:
          offset = 153;
          break;
        case 183:
          offset = 194;
          break;
        case 184:
          offset = 160;
          break;
        case 185:
          offset = 230;
          break;
        case 186:
          offset = 151;
          break;
        case 187:
          offset = 48;
          break;
        case 188:
          offset = 11;
          break;
        case 189:
          offset = 154;
          break;
        case 190:
          offset = 210;
          break;
        case 191:
          offset = 77;
          break;
        case 192:
          offset = 192;
          break;
        case 193:
          offset = 178;
          break;
        case 194:
          offset = 28;
          break;
        case 195:
          offset = 203;
          break;
        case 196:
          offset = 64;
          break;
        case 197:
          offset = 169;
          break;
        case 198:
          offset = 105;
          break;
        case 199:
          offset = 78;
          break;
        case 200:
          offset = 8;
          break;
        case 201:
          offset = 31;
          break;
        case 202:
          offset = 3;
          break;
        case 203:
          offset = 79;
          break;
        case 204:
          offset = 246;
          break;
        case 205:
          offset = 222;
          break;
        case 206:
          offset = 7;
          break;
        case 207:
          offset = 114;
          break;
        case 208:
          offset = 58;
          break;
        case 209:
          offset = 181;
          break;
        case 210:
          offset = 116;
          break;
        case 211:
          offset = 0;
          break;
        case 212:
          offset = 253;
          break;
        case 213:
          offset = 190;
          break;
        case 214:
          offset = 235;
          break;
        case 215:
          offset = 168;
          break;
        case 216:
          offset = 176;
          break;
        case 217:
          offset = 93;
          break;
        case 218:
          offset = 162;
          break;
        case 219:
          offset = 129;
          break;
        case 220:
          offset = 72;
          break;
        case 221:
          offset = 50;
          break;
        case 222:
          offset = 118;
          break;
        case 223:
          offset = 197;
          break;
        case 224:
          offset = 177;
          break;
        case 225:
          offset = 99;
          break;
        case 226:
          offset = 155;
          break;
        case 227:
          offset = 209;
          break;
        case 228:
          offset = 10;
          break;
        case 229:
          offset = 174;
          break;
        case 230:
          offset = 106;
          break;
        case 231:
          offset = 220;
          break;
        case 232:
          offset = 91;
          break;
        case 233:
          offset = 133;
          break;
        case 234:
          offset = 103;
          break;
        case 235:
          offset = 95;
          break;
        case 236:
          offset = 247;
          break;
        case 237:
          offset = 44;
          break;
        case 238:
          offset = 15;
          break;
        case 239:
          offset = 24;
          break;
        case 240:
          offset = 54;
          break;
        case 241:
          offset = 113;
          break;
        case 242:
          offset = 229;
          break;
        case 243:
          offset = 242;
          break;
        case 244:
          offset = 9;
          break;
        case 245:
          offset = 125;
          break;
        case 246:
          offset = 212;
          break;
        case 247:
          offset = 165;
          break;
        case 248:
          offset = 243;
          break;
        case 249:
          offset = 226;
          break;
        case 250:
          offset = 98;
          break;
        case 251:
          offset = 73;
          break;
        case 252:
          offset = 255;
          break;
        case 253:
          offset = 68;
          break;
        case 254:
          offset = 171;
          break;
        default:
          offset = 164;
          break;
      }
      int mixed = i1 ^ i2;
      int seed1 = (mixed & 0xFF) - offset;
      if (seed1 < 0) {
        seed1 += 256;
      }
      int seed2 = ((mixed & 0xFFFF) >>> 8) - offset;
      if (seed2 < 0) {
        seed2 += 256;
      }
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ seed1);
          seed1 = ((seed1 >>> 3 | seed1 << 5) ^ chars[j]) & 0xFF;
        } else {
          chars[j] = (char) (chars[j] ^ seed2);
          seed2 = ((seed2 >>> 3 | seed2 << 5) ^ chars[j]) & 0xFF;
        }
      }
      strings[index] = new String(chars).intern();
    }
    return strings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
