package com.intellij.ide.consent.dialogs;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.account.Account;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.consent.Channel3;
import com.intellij.ide.consent.MessageBundle;
import com.intellij.ide.messaging.Connection;
import com.intellij.ide.remote.ActionInfo;
import com.intellij.ide.remote.Callback;
import com.intellij.ide.remote.DateRecord;
import com.intellij.ide.remote.DeferredResult;
import com.intellij.ide.remote.ResultHolder;
import com.intellij.ide.remote.TextRecord;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class ConsentDialogs implements Channel3 {
  protected MessageBundle handler;
  private static final String[] decodedStrings;
  private static final String[] decodeCache;

  public ConsentDialogs(long key, MessageBundle messageBundle) {
    try {
      ReflectionAccess.field(3932304507572083162L, key).set(this, messageBundle);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public Connection askUserChoice(ActionContext actionContext, boolean useContext, boolean alternate, long key) {
    try {
      long contextKey = key ^ 0x224E1100A72L;
      long linkKey = key ^ 0x141FB14A407L;
      long defaultLinkKey = key ^ 0x5102565478F7L;
      int[] exitCode = {-1};
      String link;
      if (useContext) {
        try {
          Object bundle = ReflectionAccess.field(-5619282118190375604L, key).get(this);
          Object[] objectArray = ReflectionAccess.arguments(contextKey);
          Method method = ReflectionAccess.method(-5692865352858939517L, key);
          Object contextValue;
          try {
            contextValue = method.invoke(actionContext, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
          objectArray = ReflectionAccess.arguments(contextValue, linkKey);
          method = ReflectionAccess.method(-5619326558409314296L, key);
          try {
            link = (String)method.invoke(bundle, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
        } catch (Throwable throwable) {
          throw passThrough(throwable);
        }
      } else {
        Object bundle = ReflectionAccess.field(-5619282118190375604L, key).get(this);
        Object[] objectArray = ReflectionAccess.arguments(defaultLinkKey);
        Method method = ReflectionAccess.method(-5619123253924348238L, key);
        try {
          link = (String)method.invoke(bundle, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
      }
      String url = link;
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long seed = 85592513325497L;
            long productKey = seed ^ 0x4C4661EF1321L;
            long messageKey = seed ^ 0x7D03E680E994L;
            long dialogKey = seed ^ 0x5C21E4C8E816L;
            Account[] accounts = NotificationUtil.getSharedState();
            Object[] objectArray = ReflectionAccess.arguments(actionContext, productKey, useContext);
            Method method = ReflectionAccess.method(3042089991249941880L, seed);
            String productName;
            try {
              productName = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            String titleId;
            if (accounts == null && useContext) {
              if (alternate) {
                titleId = decodeString(-1889898330 - 14453, 1889898330 + 8688, (int)seed);
              } else {
                titleId = decodeString(-1889898330 - 14454, -1889898330 - 5170, (int)seed);
              }
            } else {
              boolean flag = accounts != null ? useContext : alternate;
              if (flag) {
                titleId = decodeString(-1889898330 - 14487, 1889898330 + 27983, (int)seed);
              } else {
                titleId = decodeString(-1889898330 - 14488, 1889898330 + 3194, (int)seed);
              }
            }
            objectArray = ReflectionAccess.arguments(messageKey, titleId, new Object[]{});
            method = ReflectionAccess.method(2944570462018327289L, seed);
            String title;
            try {
              title = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            String message;
            messageReady: {
              if (alternate) {
                objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1889898330 - 14496, 1889898330 - 1505, (int)seed), new Object[]{});
                method = ReflectionAccess.method(2944570462018327289L, seed);
                try {
                  message = (String)method.invoke(null, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                  Throwable throwable = invocationTargetException.getTargetException();
                  throw throwable;
                }
                if (accounts == null) break messageReady;
              }
              objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1889898330 - 14497, -1889898330 - 16387, (int)seed), new Object[]{});
              method = ReflectionAccess.method(2944570462018327289L, seed);
              try {
                message = (String)method.invoke(null, objectArray);
              } catch (InvocationTargetException invocationTargetException) {
                Throwable throwable = invocationTargetException.getTargetException();
                throw throwable;
              }
            }
            String[] options = new String[2];
            objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1889898330 - 14498, 1889898330 + 1852, (int)seed), new Object[0]);
            method = ReflectionAccess.method(2944570462018327289L, seed);
            try {
              options[0] = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1889898330 - 14492, 1889898330 + 18214, (int)seed), new Object[0]);
            method = ReflectionAccess.method(2944570462018327289L, seed);
            try {
              options[1] = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            ErrorDialog errorDialog = new ErrorDialog(JOptionPane.getRootFrame(), message, title, options, 0, dialogKey, Messages.getErrorIcon());
            ((EventId2)ReflectionAccess.field(3041631721999084574L, seed).get(null)).log(useContext, alternate);
            objectArray = ReflectionAccess.noArgs();
            method = ReflectionAccess.method(3041864709239298509L, seed);
            try {
              method.invoke(errorDialog, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            exitCode[0] = errorDialog.getExitCode();
          } catch (Throwable throwable) {
            throw rethrow(throwable);
          }
        });
      } catch (Throwable throwable) {
        // empty catch block
      }
      int choice = exitCode[0];
      try {
        if (key >= 0L && choice == 1) {
          BrowserUtil.browse(url);
        }
      } catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      return (Connection)ReflectionAccess.field(-5618907971397259563L, key).get(null);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void showErrorDialog(long key, ActionContext actionContext) {
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long seed = 103022244478860L;
          long messageKey = seed ^ 0x6D69D593FFA1L;
          Frame frame = JOptionPane.getRootFrame();
          Object[] objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1136114760 - -(char) -5508, -1136114760 + -(char) -3988, (int)seed), new Object[0]);
          Method method = ReflectionAccess.method(4532916257143833804L, seed);
          String message;
          try {
            message = (String)method.invoke(null, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
          objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1136114760 - -(char) -5507, 1136114760 - (char) -12841, (int)seed), new Object[0]);
          method = ReflectionAccess.method(4532916257143833804L, seed);
          String title;
          try {
            title = (String)method.invoke(null, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
          Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
        } catch (Throwable throwable) {
          throw rethrow(throwable);
        }
      });
    } catch (Throwable throwable) {
      // empty catch block
    }
  }

  @Override
  public void showExceptionDialog(ActionContext actionContext, Callback failure, long key) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long seed = 80292380869971L;
        long messageKey = seed ^ 0x79DDEF0DC57EL;
        Account[] accounts = NotificationUtil.getSharedState();
        Throwable cause = failure.getCause();
        String failureMessage;
        if (accounts != null || cause != null) {
          failureMessage = cause.getMessage();
        } else {
          failureMessage = failure.getMessage();
        }
        Frame frame = JOptionPane.getRootFrame();
        Object[] objectArray = ReflectionAccess.arguments(messageKey, decodeString(-2032764630 - -(char) -25665, 2032764630 - (char) -849, (int)seed), new Object[]{});
        Method method = ReflectionAccess.method(303768562759695891L, seed);
        String message;
        try {
          message = (String)method.invoke(null, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        objectArray = ReflectionAccess.arguments(messageKey, decodeString(-2032764630 - -(char) -25666, 2032764630 - (char) -14732, (int)seed), new Object[0]);
        method = ReflectionAccess.method(303768562759695891L, seed);
        String title;
        try {
          title = (String)method.invoke(null, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    });
  }

  @Override
  public boolean confirm(int keyHigh, ActionContext actionContext, short keyMiddle, boolean useContext, boolean alternate, char keyLow) {
    try {
      Account[] accounts = NotificationUtil.getSharedState();
      Ref ref = new Ref();
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long seed = 136393469481781L;
            long productKey = seed ^ 0x7D927AF969ADL;
            long messageKey = seed ^ 0x4CD7FD969318L;
            long contextKey = seed ^ 0x304F5568E8CDL;
            long linkKey = seed ^ 0x67C6C104E426L;
            Account[] sharedState = NotificationUtil.getSharedState();
            Object[] objectArray = ReflectionAccess.arguments(actionContext, productKey, useContext);
            Method method = ReflectionAccess.method(5817416442339864564L, seed);
            String productName;
            try {
              productName = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            String titleId;
            if (sharedState == null && useContext) {
              if (alternate) {
                titleId = decodeString(-1806931020 - 10487, 1806931020 + 14202, (int)seed);
              } else {
                titleId = decodeString(-1806931020 - 10488, -1806931020 - 17596, (int)seed);
              }
            } else {
              boolean flag = sharedState != null ? useContext : alternate;
              if (flag) {
                titleId = decodeString(-1806931020 - 10545, 1806931020 - 3623, (int)seed);
              } else {
                titleId = decodeString(-1806931020 - 10546, 1806931020 + 19724, (int)seed);
              }
            }
            objectArray = ReflectionAccess.arguments(messageKey, titleId, new Object[]{});
            method = ReflectionAccess.method(5931529811811084405L, seed);
            String title;
            try {
              title = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            String messageId;
            if (alternate) {
              messageId = decodeString(-1806931020 - 10547, 1806931020 + 7341, (int)seed);
            } else {
              messageId = decodeString(-1806931020 - 10548, -1806931020 - 18927, (int)seed);
            }
            objectArray = ReflectionAccess.arguments(messageKey, messageId, new Object[]{});
            method = ReflectionAccess.method(5931529811811084405L, seed);
            String message;
            try {
              message = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            simpleDialog: {
              browsed: {
                int choice;
                chosen: {
                  choice = useContext ? 1 : 0;
                  if (sharedState != null) break chosen;
                  if (choice == 0) break simpleDialog;
                  Frame frame = JOptionPane.getRootFrame();
                  String[] options = new String[3];
                  objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1806931020 - 10541, -1806931020 - 10655, (int)seed), new Object[0]);
                  method = ReflectionAccess.method(5931529811811084405L, seed);
                  try {
                    options[0] = (String)method.invoke(null, objectArray);
                  } catch (InvocationTargetException invocationTargetException) {
                    Throwable throwable = invocationTargetException.getTargetException();
                    throw throwable;
                  }
                  objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1806931020 - 10542, 1806931020 + 6080, (int)seed), new Object[0]);
                  method = ReflectionAccess.method(5931529811811084405L, seed);
                  try {
                    options[1] = (String)method.invoke(null, objectArray);
                  } catch (InvocationTargetException invocationTargetException) {
                    Throwable throwable = invocationTargetException.getTargetException();
                    throw throwable;
                  }
                  objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1806931020 - 10543, -1806931020 - 12425, (int)seed), new Object[0]);
                  method = ReflectionAccess.method(5931529811811084405L, seed);
                  try {
                    options[2] = (String)method.invoke(null, objectArray);
                  } catch (InvocationTargetException invocationTargetException) {
                    Throwable throwable = invocationTargetException.getTargetException();
                    throw throwable;
                  }
                  ref.set(Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon()));
                  if (sharedState != null) break browsed;
                  choice = (Integer)ref.get();
                }
                if (choice != 1) return;
                Object bundle = ReflectionAccess.field(5817382724913479667L, seed).get(this);
                objectArray = ReflectionAccess.arguments(contextKey);
                method = ReflectionAccess.method(5927251080249224508L, seed);
                Object contextValue;
                try {
                  contextValue = method.invoke(actionContext, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                  Throwable throwable = invocationTargetException.getTargetException();
                  throw throwable;
                }
                objectArray = ReflectionAccess.arguments(linkKey, contextValue);
                method = ReflectionAccess.method(5817079826627895571L, seed);
                String link;
                try {
                  link = (String)method.invoke(bundle, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                  Throwable throwable = invocationTargetException.getTargetException();
                  throw throwable;
                }
                BrowserUtil.browse(link);
              }
              if (sharedState == null) return;
            }
            Frame frame = JOptionPane.getRootFrame();
            String[] options = new String[2];
            objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1806931020 - 10544, -1806931020 - 5108, (int)seed), new Object[0]);
            method = ReflectionAccess.method(5931529811811084405L, seed);
            try {
              options[0] = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1806931020 - 10537, -1806931020 - 6101, (int)seed), new Object[0]);
            method = ReflectionAccess.method(5931529811811084405L, seed);
            try {
              options[1] = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
            ref.set(Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon()));
          } catch (Throwable throwable) {
            throw rethrow(throwable);
          }
        });
      } catch (Throwable throwable) {
        // empty catch block
      }
      try {
        int choice = (Integer)ref.get();
        if (accounts == null) {
          choice = choice == 0 ? 1 : 0;
        }
        return (choice & 1) != 0;
      } catch (Throwable throwable) {
        throw passThrough(throwable);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void showErrorAndBrowse(ActionContext actionContext, int keyHigh, short keyMiddle, boolean useContext, char keyLow, boolean alternate) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long productKey = key ^ 0x7D0F578C9BCFL;
      long messageKey = key ^ 0x4C4AD0E3617AL;
      long contextKey = key ^ 0x30D2781D1AAFL;
      long linkKey = key ^ 0x33B76219B4DAL;
      long defaultLinkKey = key ^ 0x63F4CF59682AL;
      Account[] accounts = NotificationUtil.getSharedState();
      Object[] objectArray = ReflectionAccess.arguments(actionContext, productKey, useContext);
      Method method = ReflectionAccess.method(-6712160100446184042L, key);
      String productName;
      try {
        productName = (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
      String title;
      titleReady: {
        int selector;
        fallbackTitle: {
          titleByFlag: {
            String titleId;
            titleIdReady: {
              selector = useContext ? 1 : 0;
              if (keyMiddle > 0 || accounts != null) break fallbackTitle;
              if (selector == 0) break titleByFlag;
              int idPart = alternate ? 1 : 0;
              if (keyMiddle <= 0) {
                if (idPart != 0) {
                  titleId = decodeString(-1187363130 + -(char) -27141, 1187363130 + 25818, (int)key);
                  break titleIdReady;
                }
                idPart = -1187363130 + -(char) -27140;
              }
              titleId = decodeString(idPart, -1187363130 - 23554, (int)key);
            }
            objectArray = ReflectionAccess.arguments(messageKey, titleId, new Object[]{});
            method = ReflectionAccess.method(-6903166713863972329L, key);
            try {
              title = (String)method.invoke(null, objectArray);
              break titleReady;
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
          }
          selector = alternate ? 1 : 0;
        }
        String fallbackId;
        fallbackIdReady: {
          if (keyHigh > 0) {
            if (selector != 0) {
              fallbackId = decodeString(-1187363130 + -(char) -27143, 1187363130 + 29604, (int)key);
              break fallbackIdReady;
            }
            selector = -1187363130 + -(char) -27142;
          }
          fallbackId = decodeString(selector, -1187363130 - 23193, (int)key);
        }
        objectArray = ReflectionAccess.arguments(messageKey, fallbackId, new Object[]{});
        method = ReflectionAccess.method(-6903166713863972329L, key);
        try {
          title = (String)method.invoke(null, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
      }
      String message;
      messageReady: {
        int selector;
        fallbackMessage: {
          messageByFlag: {
            String messageId;
            messageIdReady: {
              selector = useContext ? 1 : 0;
              if (keyMiddle > 0 || accounts != null) break fallbackMessage;
              if (selector == 0) break messageByFlag;
              int idPart = alternate ? 1 : 0;
              if (keyLow >= '\u0000') {
                if (idPart != 0) {
                  messageId = decodeString(-1187363130 + -(char) -27145, -1187363130 - 19057, (int)key);
                  break messageIdReady;
                }
                idPart = -1187363130 + -(char) -27144;
              }
              messageId = decodeString(idPart, -1187363130 - 30349, (int)key);
            }
            objectArray = ReflectionAccess.arguments(messageKey, messageId, new Object[]{});
            method = ReflectionAccess.method(-6903166713863972329L, key);
            try {
              message = (String)method.invoke(null, objectArray);
              break messageReady;
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
          }
          selector = alternate ? 1 : 0;
        }
        String fallbackId;
        fallbackIdReady: {
          if (keyLow >= '\u0000') {
            if (selector != 0) {
              fallbackId = decodeString(-1187363130 + -(char) -27147, 1187363130 + 24583, (int)key);
              break fallbackIdReady;
            }
            selector = -1187363130 + -(char) -27146;
          }
          fallbackId = decodeString(selector, -1187363130 - 27983, (int)key);
        }
        objectArray = ReflectionAccess.arguments(messageKey, fallbackId, new Object[]{});
        method = ReflectionAccess.method(-6903166713863972329L, key);
        try {
          message = (String)method.invoke(null, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
      }
      int choice = 1;
      try {
        Frame frame = JOptionPane.getRootFrame();
        String[] options = new String[2];
        objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1187363130 + -(char) -27149, 1187363130 + (char) -28435, (int)key), new Object[0]);
        method = ReflectionAccess.method(-6903166713863972329L, key);
        try {
          options[0] = (String)method.invoke(null, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1187363130 + -(char) -27148, 1187363130 + (char) -32120, (int)key), new Object[0]);
        method = ReflectionAccess.method(-6903166713863972329L, key);
        try {
          options[1] = (String)method.invoke(null, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        choice = Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon());
      } catch (Throwable throwable) {
        // empty catch block
      }
      int selected;
      try {
        selected = choice;
        if (keyLow >= '\u0000' && accounts == null) {
          if (selected != 0) {
            return;
          }
          selected = useContext ? 1 : 0;
        }
      } catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      String link;
      if (selected != 0) {
        try {
          Object bundle = ReflectionAccess.field(-6712194848540865135L, key).get(this);
          objectArray = ReflectionAccess.arguments(contextKey);
          method = ReflectionAccess.method(-6907444404940972194L, key);
          Object contextValue;
          try {
            contextValue = method.invoke(actionContext, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
          objectArray = ReflectionAccess.arguments(contextValue, linkKey);
          method = ReflectionAccess.method(-6712308815454986027L, key);
          try {
            link = (String)method.invoke(bundle, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
        } catch (Throwable throwable) {
          throw passThrough(throwable);
        }
      } else {
        Object bundle = ReflectionAccess.field(-6712194848540865135L, key).get(this);
        objectArray = ReflectionAccess.arguments(defaultLinkKey);
        method = ReflectionAccess.method(-6712070047390585233L, key);
        try {
          link = (String)method.invoke(bundle, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
      }
      BrowserUtil.browse(link);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public List buildDetailLines(ActionContext actionContext, int keyHigh, ConsentInfo consentInfo, short keyMiddle, char keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long holderKey = key ^ 0x2277974912A9L;
      int holderHigh = (int)(holderKey >>> 32);
      int holderMiddle = (int)(holderKey << 32 >>> 48);
      int holderLow = (int)(holderKey << 48 >>> 48);
      long contextKey = key ^ 0x541C5898084DL;
      long actionDateKey = key ^ 0x5C81C489EE7FL;
      long textRecordKey = key ^ 0x7ABAA58D6149L;
      int textRecordHigh = (int)(textRecordKey >>> 32);
      int textRecordMiddle = (int)(textRecordKey << 32 >>> 48);
      int textRecordLow = (int)(textRecordKey << 48 >>> 48);
      long requestKey = key ^ 0x6FBB79C77EB3L;
      long messageKey = key ^ 0x2884F0667398L;
      long infoDateKey = key ^ 0x7E2B4009D2C1L;
      long dateRecordKey = key ^ 0x6C6D3E11D62EL;
      int dateRecordHigh = (int)(dateRecordKey >>> 32);
      int dateRecordMiddle = (int)(dateRecordKey << 32 >>> 48);
      int dateRecordLow = (int)(dateRecordKey << 48 >>> 48);
      long noteKey = key ^ 0x1488F046D98DL;
      long firstFlagKey = key ^ 0x14924C35ADA5L;
      long secondFlagKey = key ^ 0xCBCDA44B94AL;
      long thirdFlagKey = key ^ 0x2FA7EE1629DBL;
      Account[] accounts = NotificationUtil.getSharedState();
      ArrayList<String> arrayList = new ArrayList<String>();
      Object[] objectArray;
      Method method;
      if (accounts == null && !(consentInfo instanceof ActionInfo)) {
        StringBuilder builder = new StringBuilder();
        objectArray = ReflectionAccess.arguments(infoDateKey);
        method = ReflectionAccess.method(-5640739044339343907L, key);
        Date date;
        try {
          date = (Date)method.invoke(consentInfo, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        ConsentInfo source;
        Object[] sourceArgs;
        sourceReady: {
          argsReady: {
            thirdLineDone: {
              thirdLineCheck: {
                if (keyLow < '\u0000' || date == null) break thirdLineCheck;
                boolean notDeferred = consentInfo instanceof DeferredResult;
                if (accounts == null) {
                  notDeferred = !notDeferred;
                }
                String pattern = decodeString(-1715706300 - -15324, -1715706300 - -(char) -28397, (int)key);
                Object[] patternArgs = new Object[1];
                objectArray = ReflectionAccess.arguments(date);
                method = ReflectionAccess.method(-5748564057538926912L, key);
                try {
                  patternArgs[0] = (String)method.invoke(null, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                  Throwable throwable = invocationTargetException.getTargetException();
                  throw throwable;
                }
                objectArray = ReflectionAccess.arguments(messageKey, pattern, patternArgs);
                method = ReflectionAccess.method(-5561555501435369227L, key);
                String dateLine;
                try {
                  dateLine = (String)method.invoke(null, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                  Throwable throwable = invocationTargetException.getTargetException();
                  throw throwable;
                }
                Account[] lineState;
                stateCheck: {
                  afterLine: {
                    boolean flag;
                    appendDateLine: {
                      Account[] flagState;
                      secondLine: {
                        checkCount: {
                          secondFlag: {
                            objectArray = ReflectionAccess.arguments(firstFlagKey);
                            method = ReflectionAccess.method(-5645327083441066016L, key);
                            try {
                              flag = (Boolean)method.invoke(consentInfo, objectArray);
                            } catch (InvocationTargetException invocationTargetException) {
                              Throwable throwable = invocationTargetException.getTargetException();
                              throw throwable;
                            }
                            flagState = accounts;
                            if (keyMiddle > 0) break secondLine;
                            if (flagState != null) break checkCount;
                            if (!flag) break secondFlag;
                            String text;
                            if (notDeferred) {
                              objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1715706300 - -15331, -1715706300 - -11291, (int)key), new Object[]{});
                              method = ReflectionAccess.method(-5561555501435369227L, key);
                              try {
                                text = (String)method.invoke(null, objectArray);
                              } catch (InvocationTargetException invocationTargetException) {
                                Throwable throwable = invocationTargetException.getTargetException();
                                throw throwable;
                              }
                            } else {
                              objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1715706300 - -15330, -1715706300 - -27543, (int)key), new Object[0]);
                              method = ReflectionAccess.method(-5561555501435369227L, key);
                              try {
                                text = (String)method.invoke(null, objectArray);
                              } catch (InvocationTargetException invocationTargetException) {
                                Throwable throwable = invocationTargetException.getTargetException();
                                throw throwable;
                              }
                            }
                            builder.append(text);
                            lineState = accounts;
                            if (keyLow > '\u0000') {
                              if (lineState != null) break secondFlag;
                              break afterLine;
                            }
                            break stateCheck;
                          }
                          objectArray = ReflectionAccess.arguments(secondFlagKey);
                          method = ReflectionAccess.method(-5645761627396162573L, key);
                          try {
                            flag = (Boolean)method.invoke(consentInfo, objectArray);
                          } catch (InvocationTargetException invocationTargetException) {
                            Throwable throwable = invocationTargetException.getTargetException();
                            throw throwable;
                          }
                        }
                        if (keyHigh <= 0) break appendDateLine;
                        flagState = accounts;
                      }
                      otherLine: {
                        if (flagState != null) break appendDateLine;
                        if (!flag) break otherLine;
                        String text;
                        if (notDeferred) {
                          objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1715706300 - -15329, 1715706300 - 19506, (int)key), new Object[]{});
                          method = ReflectionAccess.method(-5561555501435369227L, key);
                          try {
                            text = (String)method.invoke(null, objectArray);
                          } catch (InvocationTargetException invocationTargetException) {
                            Throwable throwable = invocationTargetException.getTargetException();
                            throw throwable;
                          }
                        } else {
                          objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1715706300 - -15328, 1715706300 - (char) -28771, (int)key), new Object[0]);
                          method = ReflectionAccess.method(-5561555501435369227L, key);
                          try {
                            text = (String)method.invoke(null, objectArray);
                          } catch (InvocationTargetException invocationTargetException) {
                            Throwable throwable = invocationTargetException.getTargetException();
                            throw throwable;
                          }
                        }
                        builder.append(text);
                        lineState = accounts;
                        if (keyMiddle > 0) break stateCheck;
                        if (lineState == null) break afterLine;
                      }
                      flag = notDeferred;
                    }
                    if (flag) {
                      builder.append(dateLine);
                    }
                  }
                  if (keyMiddle > 0) break thirdLineCheck;
                  lineState = accounts;
                }
                if (lineState == null) break thirdLineDone;
              }
              source = consentInfo;
              sourceArgs = accounts;
              if (keyLow < '\u0000') break sourceReady;
              if (sourceArgs != null) break argsReady;
              objectArray = ReflectionAccess.arguments(thirdFlagKey);
              method = ReflectionAccess.method(-5646385674775844784L, key);
              boolean thirdFlag;
              try {
                thirdFlag = (Boolean)method.invoke(source, objectArray);
              } catch (InvocationTargetException invocationTargetException) {
                Throwable throwable = invocationTargetException.getTargetException();
                throw throwable;
              }
              if (!thirdFlag) break thirdLineDone;
              objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1715706300 - -15335, -1715706300 - -12129, (int)key), new Object[0]);
              method = ReflectionAccess.method(-5561555501435369227L, key);
              String text;
              try {
                text = (String)method.invoke(null, objectArray);
              } catch (InvocationTargetException invocationTargetException) {
                Throwable throwable = invocationTargetException.getTargetException();
                throw throwable;
              }
              builder.append(text);
            }
            source = consentInfo;
          }
          sourceArgs = ReflectionAccess.arguments(noteKey);
        }
        method = ReflectionAccess.method(-5654379635739518311L, key);
        String note;
        try {
          note = (String)method.invoke(source, sourceArgs);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        Object result;
        converted: {
          prepared: {
            StringBuilder finalBuilder;
            built: {
              useBuilder: {
                result = note;
                if (accounts != null) break prepared;
                if (result == null) break useBuilder;
                result = note;
                if (accounts != null) break prepared;
                if (note.isEmpty()) break useBuilder;
                boolean hasContent = builder.isEmpty();
                if (accounts == null) {
                  hasContent = !hasContent;
                }
                boolean appendNote;
                noteChecked: {
                  separator: {
                    appendNote = hasContent;
                    if (keyMiddle > 0 || accounts != null) break noteChecked;
                    if (!appendNote) break separator;
                    builder.append(decodeString(-1715706300 - -15334, -1715706300 - -31168, (int)key));
                  }
                  if (keyHigh > 0) {
                    finalBuilder = builder.append(note);
                    if (accounts != null) break built;
                  }
                  appendNote = hasContent;
                }
                if (!appendNote) break useBuilder;
                result = note;
                if (keyMiddle > 0) break converted;
                if (accounts != null) break prepared;
                if (note.endsWith("")) break useBuilder;
                builder.append("");
              }
              finalBuilder = builder;
            }
            result = finalBuilder.toString();
          }
          objectArray = ReflectionAccess.arguments(result);
          method = ReflectionAccess.method(-5624770412547561287L, key);
          try {
            result = method.invoke(null, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
        }
        return (List)result;
      }
      ActionInfo actionInfo = (ActionInfo)consentInfo;
      objectArray = ReflectionAccess.arguments(holderHigh, (short)holderMiddle, (char)holderLow);
      method = ReflectionAccess.method(-5562145257767436339L, key);
      ResultHolder resultHolder;
      try {
        resultHolder = (ResultHolder)method.invoke(actionInfo, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
      confirmedLine: {
        Boolean expected = Boolean.TRUE;
        objectArray = ReflectionAccess.arguments(contextKey);
        method = ReflectionAccess.method(-5565966286032286276L, key);
        String contextName;
        try {
          contextName = (String)method.invoke(actionContext, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        objectArray = ReflectionAccess.arguments(actionDateKey);
        method = ReflectionAccess.method(-5563463423724549568L, key);
        Date actionDate;
        try {
          actionDate = (Date)method.invoke(actionInfo, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        objectArray = ReflectionAccess.arguments(requestKey, new TextRecord(textRecordHigh, contextName, actionDate, (short)textRecordMiddle, (char)textRecordLow));
        method = ReflectionAccess.method(-5562042288966063737L, key);
        Object response;
        try {
          response = method.invoke(resultHolder, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        boolean equals = expected.equals(response);
        if (accounts != null || !equals) break confirmedLine;
        objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1715706300 - -15327, 1715706300 - 24999, (int)key), new Object[0]);
        method = ReflectionAccess.method(-5561555501435369227L, key);
        Object line;
        try {
          line = method.invoke(null, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        objectArray = ReflectionAccess.arguments(line);
        method = ReflectionAccess.method(-5612979907769891308L, key);
        try {
          ((Boolean)method.invoke(arrayList, objectArray)).booleanValue();
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
      }
      objectArray = ReflectionAccess.arguments(infoDateKey);
      method = ReflectionAccess.method(-5640739044339343907L, key);
      Date infoDate;
      try {
        infoDate = (Date)method.invoke(consentInfo, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
      objectArray = ReflectionAccess.arguments(contextKey);
      method = ReflectionAccess.method(-5565966286032286276L, key);
      String contextName;
      try {
        contextName = (String)method.invoke(actionContext, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
      objectArray = ReflectionAccess.arguments(requestKey, new DateRecord(dateRecordHigh, (short)dateRecordMiddle, contextName, (char)dateRecordLow));
      method = ReflectionAccess.method(-5562042288966063737L, key);
      Object response;
      try {
        response = method.invoke(resultHolder, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
      Date dueDate = (Date)response;
      Object noteValue;
      noteReady: {
        statusLine: {
          noteValue = dueDate;
          if (keyMiddle < 0 && accounts == null) {
            if (noteValue == null) break statusLine;
            noteValue = infoDate;
          }
          if (keyMiddle > 0) break noteReady;
          if (noteValue == null) break statusLine;
          Date now = new Date();
          objectArray = ReflectionAccess.arguments(dueDate);
          method = ReflectionAccess.method(-5654517557139346200L, key);
          boolean passed;
          try {
            passed = (Boolean)method.invoke(now, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
          String statusText;
          if (passed) {
            objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1715706300 - -15326, -1715706300 - -10958, (int)key), new Object[]{});
            method = ReflectionAccess.method(-5561555501435369227L, key);
            try {
              statusText = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
          } else {
            objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1715706300 - -15325, 1715706300 - 22194, (int)key), new Object[]{});
            method = ReflectionAccess.method(-5561555501435369227L, key);
            try {
              statusText = (String)method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
              Throwable throwable = invocationTargetException.getTargetException();
              throw throwable;
            }
          }
          objectArray = ReflectionAccess.arguments(statusText);
          method = ReflectionAccess.method(-5612979907769891308L, key);
          try {
            method.invoke(arrayList, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
        }
        objectArray = ReflectionAccess.arguments(noteKey);
        method = ReflectionAccess.method(-5654379635739518311L, key);
        try {
          noteValue = method.invoke(consentInfo, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
      }
      String note = (String)noteValue;
      Object result = note;
      if (keyHigh >= 0) {
        if (!StringUtil.isEmpty(note)) {
          String line = accounts == null && note.endsWith("") ? note : note + "";
          objectArray = ReflectionAccess.arguments(line);
          method = ReflectionAccess.method(-5612979907769891308L, key);
          try {
            method.invoke(arrayList, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
        }
        objectArray = ReflectionAccess.arguments(arrayList);
        method = ReflectionAccess.method(-5688175352875382309L, key);
        try {
          result = method.invoke(null, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
      }
      return (List)result;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static String getProductName(ActionContext actionContext, long key, boolean useContext) {
    long contextKey = key ^ 0x14EE44C5D1E3L;
    Account[] accounts = NotificationUtil.getSharedState();
    String productName = null;
    try {
      try {
        if (useContext) {
          Object[] objectArray = ReflectionAccess.arguments(contextKey);
          Method method = ReflectionAccess.method(4259333798710364189L, key);
          try {
            productName = (String)method.invoke(actionContext, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
        } else {
          productName = ApplicationNamesInfo.getInstance().getFullProductName();
        }
      } catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      String name = productName;
      try {
        if (accounts != null || name != null) return name;
      } catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      Object[] objectArray = ReflectionAccess.arguments(contextKey);
      Method method = ReflectionAccess.method(4259333798710364189L, key);
      try {
        name = (String)method.invoke(actionContext, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
      return name;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  protected String getLocalizedText(int keyHigh, short keyMiddle, char keyLow) {
    long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    return decodeString(1514775990 + (char)-520, 1514775990 + (char)-1325, (int)key);
  }

  @Override
  public String getHelpText(ActionContext actionContext, long key) {
    try {
      long messageKey = key ^ 0x74C858DA132FL;
      Object[] objectArray = ReflectionAccess.arguments(messageKey, decodeString(822071040 + (char)-3186, -822071040 + -(char)-6577, (int)key), new Object[0]);
      Method method = ReflectionAccess.method(-3285869676349937598L, key);
      try {
        return (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getButtonText(ActionContext actionContext, long key, boolean useContext) {
    try {
      Object[] objectArray = ReflectionAccess.arguments(key ^ 0x61F8F5EE71E1L, decodeString(-1674288180 - -15478, 1674288180 - 11145, (int)key), new Object[0]);
      Method method = ReflectionAccess.method(-5717271619423221108L, key);
      try {
        return (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public MessageBundle getHandler(long key) {
    try {
      return (MessageBundle)ReflectionAccess.field(4001024118672677070L, key).get(this);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getSubtitle(ActionContext actionContext, long key) {
    try {
      Object[] objectArray = ReflectionAccess.arguments(key ^ 0x4218008A3C5L, decodeString(-372107730 - -23609, 372107730 + -13217, (int)key), new Object[0]);
      Method method = ReflectionAccess.method(7101136584191088808L, key);
      try {
        return (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getTitle(ActionContext actionContext, boolean useContext, int keyHigh, short keyMiddle, char keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      Object[] objectArray = ReflectionAccess.arguments(key ^ 0x377387A069FEL, decodeString(-293990010 - -(char)-22836, 293990010 - (char)-9285, (int)key), new Object[0]);
      Method method = ReflectionAccess.method(-6289420591013997933L, key);
      try {
        return (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static String formatDate(Date date) {
    DateFormat dateFormat = DateFormat.getDateInstance(1, Locale.ENGLISH);
    return dateFormat.format(date);
  }

  @Override
  public String getDescription(ActionContext actionContext, long key, boolean useContext) {
    long contextKey = key ^ 0x79A7309C05C7L;
    long descriptionKey = key ^ 0x7AC22A98ABB2L;
    long defaultKey = key ^ 0x2A8187D87742L;
    try {
      if (useContext) {
        Object bundle = ReflectionAccess.field(-4777977065984830727L, key).get(this);
        Object[] objectArray = ReflectionAccess.arguments(contextKey);
        Method method = ReflectionAccess.method(-4662462992372547530L, key);
        Object contextValue = null;
        try {
          contextValue = method.invoke(actionContext, objectArray);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        Object[] objectArray2 = ReflectionAccess.arguments(contextValue, descriptionKey);
        Method method2 = ReflectionAccess.method(-4777932420008362051L, key);
        String description = null;
        try {
          description = (String)method2.invoke(bundle, objectArray2);
        } catch (InvocationTargetException invocationTargetException) {
          Throwable throwable = invocationTargetException.getTargetException();
          throw throwable;
        }
        return description;
      }
      Object bundle = ReflectionAccess.field(-4777977065984830727L, key).get(this);
      Object[] objectArray = ReflectionAccess.arguments(defaultKey);
      Method method = ReflectionAccess.method(-4777854455536176889L, key);
      String description = null;
      try {
        description = (String)method.invoke(bundle, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
      return description;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getMessageText(ActionContext actionContext, int keyHigh, boolean skip, short keyMiddle, char keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long localizedKey = key ^ 0x65268F7E0681L;
      int localizedHigh = (int)(localizedKey >>> 32);
      int localizedMiddle = (int)(localizedKey << 32 >>> 48);
      int localizedLow = (int)(localizedKey << 48 >>> 48);
      long textKey = key ^ 0xB8095A6FB76L;
      int textHigh = (int)(textKey >>> 32);
      int textMiddle = (int)(textKey << 32 >>> 48);
      int textLow = (int)(textKey << 48 >>> 48);
      try {
        if (skip) {
          return null;
        }
      } catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      Object bundle = ReflectionAccess.field(-5250813837643425687L, key).get(this);
      Object[] objectArray = ReflectionAccess.arguments(localizedHigh, (short)localizedMiddle, (char)localizedLow);
      Method method = ReflectionAccess.method(-5242330868034567774L, key);
      Object localized = null;
      try {
        localized = method.invoke(this, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
      Object[] objectArray2 = ReflectionAccess.arguments(textHigh, localized, (short)textMiddle, (char)textLow);
      Method method2 = ReflectionAccess.method(-5242427189213547743L, key);
      try {
        return (String)method2.invoke(bundle, objectArray2);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getFooter(long key, ActionContext actionContext) {
    try {
      Object[] objectArray = ReflectionAccess.arguments(key ^ 0x6883D00E357L, decodeString(1423551270 + (char)-30767, -1423551270 + -(char)-27664, (int)key), new Object[0]);
      Method method = ReflectionAccess.method(2458486766180882490L, key);
      try {
        return (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getReportTitle(ActionContext actionContext, boolean useContext, long key) {
    try {
      long productKey = key ^ 0x59CE7504E914L;
      long messageKey = key ^ 0x688BF26B13A1L;
      try {
        if (useContext) {
          String pattern = decodeString(-1682807730 + -(char)-24000, -1682807730 + -(char)-28929, (int)key);
          Object[] patternArgs = new Object[1];
          Object[] objectArray = ReflectionAccess.arguments(actionContext, productKey, false);
          Method method = ReflectionAccess.method(-3457997936719122611L, key);
          String productName = null;
          try {
            productName = (String)method.invoke(null, objectArray);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
          patternArgs[0] = productName;
          Object[] objectArray2 = ReflectionAccess.arguments(messageKey, pattern, patternArgs);
          Method method2 = ReflectionAccess.method(-3249308975189055284L, key);
          try {
            return (String)method2.invoke(null, objectArray2);
          } catch (InvocationTargetException invocationTargetException) {
            Throwable throwable = invocationTargetException.getTargetException();
            throw throwable;
          }
        }
      } catch (Throwable throwable) {
        throw passThrough(throwable);
      }
      Object[] objectArray = ReflectionAccess.arguments(messageKey, decodeString(-1682807730 + -(char)-24001, -1682807730 + -(char)-11757, (int)key), new Object[0]);
      Method method = ReflectionAccess.method(-3249308975189055284L, key);
      try {
        return (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getNoticeText(int keyHigh, short keyMiddle, ActionContext actionContext, char keyLow, String text) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      Object[] objectArray = ReflectionAccess.arguments(key ^ 0x2B1890759D1BL, decodeString(-105904560 + -(char)-18028, -105904560 + -(char)-12282, (int)key), new Object[]{});
      Method method = ReflectionAccess.method(6652486391831766646L, key);
      try {
        return (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getLabel(long key, String string) {
    try {
      Object[] objectArray = ReflectionAccess.arguments(key ^ 0x1CFB7871BB57L, decodeString(296480340 - (char)-31901, 296480340 - (char)-5640, (int)key), new Object[]{});
      Method method = ReflectionAccess.method(8799566119230013498L, key);
      try {
        return (String)method.invoke(null, objectArray);
      } catch (InvocationTargetException invocationTargetException) {
        Throwable throwable = invocationTargetException.getTargetException();
        throw throwable;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static Throwable passThrough(Throwable throwable) {
    return throwable;
  }

  // decodes an entry of the string table once and caches it
  private static String decodeString(int id, int salt, int seed) {
    int slot = (id ^ seed ^ 4502) & '\uffff';
    if (decodeCache[slot] == null) {
      char[] chars = decodedStrings[slot].toCharArray();
      int mask;
      switch (chars[0] & 255) {
        case 0:
          mask = 172;
          break;
        case 1:
          mask = 68;
          break;
        case 2:
          mask = 115;
          break;
        case 3:
          mask = 204;
          break;
        case 4:
          mask = 40;
          break;
        case 5:
          mask = 130;
          break;
        case 6:
          mask = 203;
          break;
        case 7:
          mask = 113;
          break;
        case 8:
          mask = 139;
          break;
        case 9:
          mask = 150;
          break;
        case 10:
          mask = 72;
          break;
        case 11:
          mask = 178;
          break;
        case 12:
          mask = 183;
          break;
        case 13:
          mask = 26;
          break;
        case 14:
          mask = 231;
          break;
        case 15:
          mask = 159;
          break;
        case 16:
          mask = 155;
          break;
        case 17:
          mask = 205;
          break;
        case 18:
          mask = 0;
          break;
        case 19:
          mask = 218;
          break;
        case 20:
          mask = 98;
          break;
        case 21:
          mask = 10;
          break;
        case 22:
          mask = 69;
          break;
        case 23:
          mask = 161;
          break;
        case 24:
          mask = 53;
          break;
        case 25:
          mask = 185;
          break;
        case 26:
          mask = 177;
          break;
        case 27:
          mask = 147;
          break;
        case 28:
          mask = 103;
          break;
        case 29:
          mask = 57;
          break;
        case 30:
          mask = 248;
          break;
        case 31:
          mask = 76;
          break;
        case 32:
          mask = 120;
          break;
        case 33:
          mask = 34;
          break;
        case 34:
          mask = 19;
          break;
        case 35:
          mask = 225;
          break;
        case 36:
          mask = 249;
          break;
        case 37:
          mask = 4;
          break;
        case 38:
          mask = 197;
          break;
        case 39:
          mask = 253;
          break;
        case 40:
          mask = 213;
          break;
        case 41:
          mask = 192;
          break;
        case 42:
          mask = 145;
          break;
        case 43:
          mask = 89;
          break;
        case 44:
          mask = 151;
          break;
        case 45:
          mask = 184;
          break;
        case 46:
          mask = 52;
          break;
        case 47:
          mask = 101;
          break;
        case 48:
          mask = 137;
          break;
        case 49:
          mask = 60;
          break;
        case 50:
          mask = 31;
          break;
        case 51:
          mask = 232;
          break;
        case 52:
          mask = 202;
          break;
        case 53:
          mask = 56;
          break;
        case 54:
          mask = 81;
          break;
        case 55:
          mask = 80;
          break;
        case 56:
          mask = 30;
          break;
        case 57:
          mask = 32;
          break;
        case 58:
          mask = 196;
          break;
        case 59:
          mask = 14;
          break;
        case 60:
          mask = 228;
          break;
        case 61:
          mask = 99;
          break;
        case 62:
          mask = 229;
          break;
        case 63:
          mask = 90;
          break;
        case 64:
          mask = 107;
          break;
        case 65:
          mask = 79;
          break;
        case 66:
          mask = 67;
          break;
        case 67:
          mask = 38;
          break;
        case 68:
          mask = 141;
          break;
        case 69:
          mask = 59;
          break;
        case 70:
          mask = 95;
          break;
        case 71:
          mask = 157;
          break;
        case 72:
          mask = 223;
          break;
        case 73:
          mask = 144;
          break;
        case 74:
          mask = 165;
          break;
        case 75:
          mask = 195;
          break;
        case 76:
          mask = 187;
          break;
        case 77:
          mask = 7;
          break;
        case 78:
          mask = 105;
          break;
        case 79:
          mask = 9;
          break;
        case 80:
          mask = 216;
          break;
        case 81:
          mask = 41;
          break;
        case 82:
          mask = 211;
          break;
        case 83:
          mask = 206;
          break;
        case 84:
          mask = 71;
          break;
        case 85:
          mask = 234;
          break;
        case 86:
          mask = 188;
          break;
        case 87:
          mask = 83;
          break;
        case 88:
          mask = 163;
          break;
        case 89:
          mask = 118;
          break;
        case 90:
          mask = 39;
          break;
        case 91:
          mask = 214;
          break;
        case 92:
          mask = 133;
          break;
        case 93:
          mask = 125;
          break;
        case 94:
          mask = 239;
          break;
        case 95:
          mask = 36;
          break;
        case 96:
          mask = 243;
          break;
        case 97:
          mask = 1;
          break;
        case 98:
          mask = 87;
          break;
        case 99:
          mask = 176;
          break;
        case 100:
          mask = 51;
          break;
        case 101:
          mask = 96;
          break;
        case 102:
          mask = 129;
          break;
        case 103:
          mask = 199;
          break;
        case 104:
          mask = 233;
          break;
        case 105:
          mask = 164;
          break;
        case 106:
          mask = 190;
          break;
        case 107:
          mask = 193;
          break;
        case 108:
          mask = 27;
          break;
        case 109:
          mask = 45;
          break;
        case 110:
          mask = 21;
          break;
        case 111:
          mask = 5;
          break;
        case 112:
          mask = 142;
          break;
        case 113:
          mask = 49;
          break;
        case 114:
          mask = 8;
          break;
        case 115:
          mask = 119;
          break;
        case 116:
          mask = 128;
          break;
        case 117:
          mask = 131;
          break;
        case 118:
          mask = 158;
          break;
        case 119:
          mask = 179;
          break;
        case 120:
          mask = 110;
          break;
        case 121:
          mask = 251;
          break;
        case 122:
          mask = 94;
          break;
        case 123:
          mask = 43;
          break;
        case 124:
          mask = 11;
          break;
        case 125:
          mask = 148;
          break;
        case 126:
          mask = 123;
          break;
        case 127:
          mask = 182;
          break;
        case 128:
          mask = 140;
          break;
        case 129:
          mask = 215;
          break;
        case 130:
          mask = 189;
          break;
        case 131:
          mask = 20;
          break;
        case 132:
          mask = 116;
          break;
        case 133:
          mask = 112;
          break;
        case 134:
          mask = 23;
          break;
        case 135:
          mask = 244;
          break;
        case 136:
          mask = 85;
          break;
        case 137:
          mask = 194;
          break;
        case 138:
          mask = 93;
          break;
        case 139:
          mask = 126;
          break;
        case 140:
          mask = 162;
          break;
        case 141:
          mask = 169;
          break;
        case 142:
          mask = 70;
          break;
        case 143:
          mask = 173;
          break;
        case 144:
          mask = 44;
          break;
        case 145:
          mask = 227;
          break;
        case 146:
          mask = 111;
          break;
        case 147:
          mask = 153;
          break;
        case 148:
          mask = 108;
          break;
        case 149:
          mask = 170;
          break;
        case 150:
          mask = 75;
          break;
        case 151:
          mask = 24;
          break;
        case 152:
          mask = 82;
          break;
        case 153:
          mask = 16;
          break;
        case 154:
          mask = 143;
          break;
        case 155:
          mask = 224;
          break;
        case 156:
          mask = 246;
          break;
        case 157:
          mask = 136;
          break;
        case 158:
          mask = 222;
          break;
        case 159:
          mask = 109;
          break;
        case 160:
          mask = 219;
          break;
        case 161:
          mask = 210;
          break;
        case 162:
          mask = 154;
          break;
        case 163:
          mask = 201;
          break;
        case 164:
          mask = 250;
          break;
        case 165:
          mask = 91;
          break;
        case 166:
          mask = 15;
          break;
        case 167:
          mask = 22;
          break;
        case 168:
          mask = 35;
          break;
        case 169:
          mask = 217;
          break;
        case 170:
          mask = 54;
          break;
        case 171:
          mask = 220;
          break;
        case 172:
          mask = 226;
          break;
        case 173:
          mask = 180;
          break;
        case 174:
          mask = 207;
          break;
        case 175:
          mask = 156;
          break;
        case 176:
          mask = 174;
          break;
        case 177:
          mask = 13;
          break;
        case 178:
          mask = 55;
          break;
        case 179:
          mask = 252;
          break;
        case 180:
          mask = 18;
          break;
        case 181:
          mask = 12;
          break;
        case 182:
          mask = 47;
          break;
        case 183:
          mask = 127;
          break;
        case 184:
          mask = 221;
          break;
        case 185:
          mask = 241;
          break;
        case 186:
          mask = 33;
          break;
        case 187:
          mask = 88;
          break;
        case 188:
          mask = 37;
          break;
        case 189:
          mask = 65;
          break;
        case 190:
          mask = 114;
          break;
        case 191:
          mask = 181;
          break;
        case 192:
          mask = 74;
          break;
        case 193:
          mask = 171;
          break;
        case 194:
          mask = 160;
          break;
        case 195:
          mask = 132;
          break;
        case 196:
          mask = 28;
          break;
        case 197:
          mask = 212;
          break;
        case 198:
          mask = 117;
          break;
        case 199:
          mask = 255;
          break;
        case 200:
          mask = 64;
          break;
        case 201:
          mask = 138;
          break;
        case 202:
          mask = 149;
          break;
        case 203:
          mask = 166;
          break;
        case 204:
          mask = 121;
          break;
        case 205:
          mask = 73;
          break;
        case 206:
          mask = 102;
          break;
        case 207:
          mask = 191;
          break;
        case 208:
          mask = 235;
          break;
        case 209:
          mask = 63;
          break;
        case 210:
          mask = 77;
          break;
        case 211:
          mask = 122;
          break;
        case 212:
          mask = 86;
          break;
        case 213:
          mask = 100;
          break;
        case 214:
          mask = 78;
          break;
        case 215:
          mask = 135;
          break;
        case 216:
          mask = 247;
          break;
        case 217:
          mask = 186;
          break;
        case 218:
          mask = 48;
          break;
        case 219:
          mask = 104;
          break;
        case 220:
          mask = 209;
          break;
        case 221:
          mask = 106;
          break;
        case 222:
          mask = 66;
          break;
        case 223:
          mask = 3;
          break;
        case 224:
          mask = 152;
          break;
        case 225:
          mask = 198;
          break;
        case 226:
          mask = 236;
          break;
        case 227:
          mask = 84;
          break;
        case 228:
          mask = 46;
          break;
        case 229:
          mask = 167;
          break;
        case 230:
          mask = 17;
          break;
        case 231:
          mask = 242;
          break;
        case 232:
          mask = 25;
          break;
        case 233:
          mask = 240;
          break;
        case 234:
          mask = 245;
          break;
        case 235:
          mask = 230;
          break;
        case 236:
          mask = 58;
          break;
        case 237:
          mask = 61;
          break;
        case 238:
          mask = 237;
          break;
        case 239:
          mask = 200;
          break;
        case 240:
          mask = 97;
          break;
        case 241:
          mask = 6;
          break;
        case 242:
          mask = 124;
          break;
        case 243:
          mask = 2;
          break;
        case 244:
          mask = 175;
          break;
        case 245:
          mask = 208;
          break;
        case 246:
          mask = 29;
          break;
        case 247:
          mask = 146;
          break;
        case 248:
          mask = 238;
          break;
        case 249:
          mask = 50;
          break;
        case 250:
          mask = 168;
          break;
        case 251:
          mask = 254;
          break;
        case 252:
          mask = 62;
          break;
        case 253:
          mask = 134;
          break;
        case 254:
          mask = 92;
          break;
        default:
          mask = 42;
      }

      int mixed = salt ^ seed;
      int evenKey = (mixed & 255) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & '\uffff') >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = (evenKey << 5 | evenKey >>> 3) ^ chars[i];
          evenKey &= 255;
        } else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = (oddKey << 5 | oddKey >>> 3) ^ chars[i];
          oddKey &= 255;
        }
      }

      decodeCache[slot] = (new String(chars)).intern();
    }

    return decodeCache[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T)throwable;
  }

  // builds the encoded string table read by decodeString
  static {
    String[] decoded = new String[48];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char partLength = '<';
    int offset = -1;
    int xorKey = 71;
    boolean lastBlob = false;
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + partLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 105;
            break;
          case 1:
            mask = 3;
            break;
          case 2:
            mask = 1;
            break;
          case 3:
            mask = 103;
            break;
          case 4:
            mask = 56;
            break;
          case 5:
            mask = 37;
            break;
          default:
            mask = 2;
            break;
        }
        chars[pos] = (char)(chars[pos] ^ (xorKey ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += partLength) < blobLength) {
        partLength = blob.charAt(offset);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      partLength = '\u001c';
      offset = -1;
      xorKey = 59;
      lastBlob = true;
    }
    decodedStrings = decoded;
    decodeCache = new String[48];
  }
}
