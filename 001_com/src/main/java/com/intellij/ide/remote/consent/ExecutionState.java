package com.intellij.ide.remote.consent;

import com.intellij.account.consent.ConsentSettings;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.remote.Account;
import com.intellij.ide.remote.model.ConsentInfo;
import com.intellij.ide.remote.model.RemoteActionItem;
import com.intellij.ide.remote.model.RemoteSession;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.beans.RevocationSource;

public final class ExecutionState {
  public static void applyFocusTraversalKeys(int keyHigh, JTextArea textArea, short keyMid, char keyLow) {
    try {
      long fk = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Set forwardKeys = (Set) invokeResolved(null, ReflectionAccess.args(KeyStroke.getKeyStroke(
              decodeString(1300738680 - (char) -18233, 1300738680 - (char) -18872, (int) fk))),
              -220091456342371643L, fk);
      textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
      Set backwardKeys = (Set) invokeResolved(null, ReflectionAccess.args(KeyStroke.getKeyStroke(
              decodeString(1300738680 - (char) -18232, -1300738680 - -(char) -2449, (int) fk))),
              -220091456342371643L, fk);
      textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle String title,
                                      @NlsContexts.NotificationContent String error,
                                      NotificationType type,
                                      long fk) {
    try {
      long parseKey = fk ^ 0x3698206561c8L;
      int parseKeyHigh = (int) (parseKey >>> 32);
      int parseKeyMid = (int) (parseKey << 32 >>> 48);
      int parseKeyLow = (int) (parseKey << 48 >>> 48);
      long notifyKey = fk ^ 0x52794fe89edcL;
      long sessionKey = fk ^ 0x4563c56b6526L;
      long headingKey = fk ^ 0x6d6fd75876e8L;
      long messageKey = fk ^ 0x66a5939089a4L;
      long typeKey = fk ^ 0x27145a9e33dcL;
      Account[] state = getSharedState();
      ConsentInfo n = (ConsentInfo) invokeResolved(null,
              ReflectionAccess.args(title, parseKeyHigh, (short) parseKeyMid, (char) parseKeyLow, error),
              -2990574648093670374L, fk);

      Object[] sessionArgs = state;
      if (fk > 0L) {
        if (sessionArgs == null && n == null) {
          // The content could not be parsed: show it as it is
          invokeResolved(null, ReflectionAccess.args(title, error, type, notifyKey,
                  (Function<Notification, Notification>) notification -> notification),
                  -3035644751204316959L, fk);
          if (state == null) {
            return;
          }
        }
        sessionArgs = ReflectionAccess.args(sessionKey);
      }
      RemoteSession program = (RemoteSession) invokeResolved(n, sessionArgs, -2992217280524435374L, fk);

      @NlsSafe String heading = (String) invokeResolved(n, ReflectionAccess.args(headingKey), -2990834735445679910L, fk);
      @NlsSafe String message = (String) invokeResolved(n, ReflectionAccess.args(messageKey), -2990933240679815595L, fk);

      NotificationType notificationType;
      if (fk >= 0L && state == null && program == null) {
        notificationType = type;
      }
      else {
        Object[] typeArgs = fk >= 0L ? ReflectionAccess.args(typeKey) : state;
        notificationType = (NotificationType) invokeResolved(program, typeArgs, -2990728437210823552L, fk);
      }

      invokeResolved(null, ReflectionAccess.args(heading,
              message,
              notificationType, notifyKey, (Function<Notification, Notification>) notification -> {
                try {
                  long actionsKey = 111952170624258L;
                  long listKey = actionsKey ^ 0x5c8f5dbf3a54L;
                  int listKeyHigh = (int) (listKey >>> 32);
                  int listKeyMid = (int) (listKey << 32 >>> 48);
                  int listKeyLow = (int) (listKey << 48 >>> 48);
                  long actionKey = actionsKey ^ 0x446f8c0dfa3bL;
                  int actionKeyHigh = (int) (actionKey >>> 32);
                  int actionKeyMid = (int) (actionKey << 32 >>> 48);
                  int actionKeyLow = (int) (actionKey << 48 >>> 48);
                  Account[] lambdaState = getSharedState();
                  // Add actions to notification
                  Object actionItems = invokeResolved(n,
                          ReflectionAccess.args(listKeyHigh, (short) listKeyMid, (char) listKeyLow),
                          -6403929646910411370L, actionsKey);
                  Iterator iterator = (Iterator) invokeResolved(actionItems, ReflectionAccess.noArgs(),
                          -6602848205338424967L, actionsKey);
                  while ((Boolean) invokeResolved(iterator, ReflectionAccess.noArgs(), -6604655255018616195L, actionsKey)) {
                    RemoteActionItem item = (RemoteActionItem) invokeResolved(iterator, ReflectionAccess.noArgs(),
                            -6605581959456933122L, actionsKey);
                    NotificationAction action = (NotificationAction) invokeResolved(item,
                            ReflectionAccess.args(actionKeyHigh, (short) actionKeyMid, (char) actionKeyLow),
                            -6403699313208577257L, actionsKey);
                    Notification updated = notification.addAction(action);
                    if (lambdaState != null) {
                      return updated;
                    }
                  }

                  return notification;
                }
                catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }), -3035644751204316959L, fk);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static ConsentInfo parseNotification(@NlsContexts.NotificationTitle String title, int keyHigh, short keyMid, char keyLow, String error) {
    @NlsSafe long fk = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    Account[] state = getSharedState();
    try {
      Element parent = JDOMUtil.load(error);

      if (!decodeString(-571465200 - -(char) -28479, -571465200 - -26098, (int) fk).equals(parent.getName())) {
        return null;
      }

      final Namespace namespace = parent.getNamespace();

      String heading = parent.getChildText(decodeString(-571465200 - -(char) -28480, -571465200 - -26067, (int) fk), namespace);

      String message = heading;
      if (state == null) {
        if (heading == null) {
          return null;
        }
        message = parent.getChildText(decodeString(-571465200 - -(char) -28473, -571465200 - -(char) -11720, (int) fk), namespace);
      }

      String kindName = parent.getChildText(decodeString(-571465200 - -(char) -28474, -571465200 - -(char) -30483, (int) fk), namespace);

      RemoteSession program;
      resolve: {
        boolean matches = decodeString(-571465200 - -(char) -28475, -571465200 - -(char) -29366, (int) fk).equals(kindName);
        if (keyMid < 0 && state == null) {
          if (matches) {
            program = (RemoteSession) ReflectionAccess.field(-5210449266633106178L, fk).get(null);
            break resolve;
          }
          matches = decodeString(-571465200 - -(char) -28476, -571465200 - -28511, (int) fk).equals(kindName);
        }
        if (state == null) {
          if (matches) {
            program = (RemoteSession) ReflectionAccess.field(-5210649572805954903L, fk).get(null);
            break resolve;
          }
          matches = decodeString(-571465200 - -(char) -28469, 571465200 - 32139, (int) fk).equals(kindName);
        }
        if (matches) {
          program = (RemoteSession) ReflectionAccess.field(-5210575232206753632L, fk).get(null);
          if (state == null) {
            break resolve;
          }
        }
        program = null;
      }

      Element address = parent.getChild(decodeString(-571465200 - -(char) -28470, 571465200 - (char) -30306, (int) fk), namespace);

      Object listSource = address;
      List meta;
      collect: {
        if (keyMid < 0) {
          if (address != null) {
            meta = new ArrayList<>();

            List children = address.getChildren(decodeString(-571465200 - -(char) -28471, 571465200 - 25033, (int) fk), namespace);
            Iterator iterator = (Iterator) invokeResolved(children, ReflectionAccess.noArgs(), -5420989100581482793L, fk);
            scan:
            while (true) {
              boolean exhausted = !((Boolean) invokeResolved(iterator, ReflectionAccess.noArgs(), -5420205963030373651L, fk));
              Object current = exhausted
                      ? null
                      : invokeResolved(iterator, ReflectionAccess.noArgs(), -5421137297976645010L, fk);
              while (true) {
                if (!exhausted) {
                  Element element = (Element) current;

                  @NlsSafe String k = element.getChildText(decodeString(-571465200 - -(char) -28472, -571465200 - -(char) -32333, (int) fk), namespace);
                  if (state != null) {
                    break collect;
                  }
                  if (k != null) {
                    @NlsSafe String v = element.getChildText(decodeString(-571465200 - -(char) -28465, 571465200 - (char) -11379, (int) fk), namespace);
                    if (keyLow >= '\0' && v != null) {
                      invokeResolved(meta, ReflectionAccess.args(new NamedValue(k, v)), -5458979161983647693L, fk);
                    }
                  }
                  continue scan;
                }
                current = state;
                if (keyHigh >= 0) {
                  if (state != null) {
                    break scan;
                  }
                  break collect;
                }
                exhausted = false;
              }
            }
          }
          listSource = invokeResolved(null, ReflectionAccess.noArgs(), -5462351506185368095L, fk);
        }
        meta = (List) listSource;
      }

      return new NotificationData(program, message, title, heading, meta);
    }
    catch (Throwable e) {
      return null;
    }
  }

  public static void showInProductNotificationIfEnabled(long fk, ConsentSettings settings, ConsentInfo n) {
    try {
      long enabledKey = fk ^ 0x5dc60e8f2b55L;
      long codeKey = fk ^ 0x4d399e509dfaL;
      long titleKey = fk ^ 0xf28cabfeb78L;
      long contentKey = fk ^ 0x4e28e771434L;
      long sessionKey = fk ^ 0x2724d88cf8b6L;
      long typeKey = fk ^ 0x45534779ae4cL;
      long notifyKey = fk ^ 0x303e520f034cL;
      Account[] state = getSharedState();
      Object[] titleArgs = state;
      fallback: {
        showDialog: {
          int code = ((Boolean) invokeResolved(settings, ReflectionAccess.args(enabledKey), 5465471995484742293L, fk)) ? 1 : 0;
          if (state == null) {
            if (code == 0) {
              break showDialog;
            }
            if (fk < 0L) {
              break fallback;
            }
            code = (Integer) invokeResolved(n, ReflectionAccess.args(codeKey), 5470065859410608924L, fk);
          }
          if (fk >= 0L) {
            if (code < 0) {
              break showDialog;
            }
            code = InProductNotificationDialog.enabled() ? 1 : 0;
          }
          if (code == 0) {
            break showDialog;
          }

          Application application = ApplicationManager.getApplication();

          invokeResolved(application, ReflectionAccess.args((Runnable) () -> {
            try {
              long dialogKey = 72222057912956L;
              int dialogCode = (Integer) invokeResolved(n, ReflectionAccess.args(dialogKey ^ 0x3ff5fc398e4cL),
                      6368055953635430570L, dialogKey);
              long consentTimeout = (Long) invokeResolved(null, ReflectionAccess.noArgs(), 6624895376644300484L, dialogKey);
              InProductNotificationDialog dialog = new InProductNotificationDialog(null, dialogCode, consentTimeout);
              dialog.show();
              dialog.handleAction();
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, ModalityState.nonModal()), 5212497555765212115L, fk);

          if (state == null) {
            return;
          }
        }
        titleArgs = ReflectionAccess.args(titleKey);
      }

      Object title = invokeResolved(n, titleArgs, 5471321456694263114L, fk);
      Object content = invokeResolved(n, ReflectionAccess.args(contentKey), 5471434118140574661L, fk);
      Object session = invokeResolved(n, ReflectionAccess.args(sessionKey), 5470150043491753410L, fk);
      Object notificationType = invokeResolved(session, ReflectionAccess.args(typeKey), 5471501997779998992L, fk);
      invokeResolved(null, ReflectionAccess.args(title, content, notificationType, notifyKey,
              (Function<Notification, Notification>) notification -> {
                try {
                  long actionsKey = 3092700774185L;
                  long listKey = actionsKey ^ 0x3b8eabb7207fL;
                  int listKeyHigh = (int) (listKey >>> 32);
                  int listKeyMid = (int) (listKey << 32 >>> 48);
                  int listKeyLow = (int) (listKey << 48 >>> 48);
                  long actionKey = actionsKey ^ 0x236e7a05e010L;
                  int actionKeyHigh = (int) (actionKey >>> 32);
                  int actionKeyMid = (int) (actionKey << 32 >>> 48);
                  int actionKeyLow = (int) (actionKey << 48 >>> 48);
                  Account[] lambdaState = getSharedState();
                  // Add actions to notification
                  Object actionItems = invokeResolved(n,
                          ReflectionAccess.args(listKeyHigh, (short) listKeyMid, (char) listKeyLow),
                          -4824537263637006403L, actionsKey);
                  Iterator iterator = (Iterator) invokeResolved(actionItems, ReflectionAccess.noArgs(),
                          -4722411737470315694L, actionsKey);
                  while ((Boolean) invokeResolved(iterator, ReflectionAccess.noArgs(), -4720640988593598378L, actionsKey)) {
                    RemoteActionItem actionItem = (RemoteActionItem) invokeResolved(iterator, ReflectionAccess.noArgs(),
                            -4720012973322592043L, actionsKey);
                    NotificationAction action = (NotificationAction) invokeResolved(actionItem,
                            ReflectionAccess.args(actionKeyHigh, (short) actionKeyMid, (char) actionKeyLow),
                            -4825015021798807236L, actionsKey);
                    Notification updated = notification.addAction(action);
                    if (lambdaState != null) {
                      return updated;
                    }
                  }

                  return notification;
                }
                catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }), 5210483803404342641L, fk);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void notifyWithActions(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content, NotificationType type, long fk, Function value) {
    try {
      long callbackKey = fk ^ 0x37dacf1e4fe7L;
      invokeResolved(null, ReflectionAccess.args((int) (callbackKey >>> 32), (short) (int) (callbackKey << 32 >>> 48),
              (ApplicationCallback) application -> {
                try {
                  long notifyKey = 87928242245478L;
                  long expireKey = notifyKey ^ 0x3267989e6fa2L;
                  int expireKeyHigh = (int) (expireKey >>> 32);
                  int expireKeyMid = (int) (expireKey << 32 >>> 48);
                  int expireKeyLow = (int) (expireKey << 48 >>> 48);
                  long notificationKey = notifyKey ^ 0x49db723f448L;
                  invokeResolved(null, ReflectionAccess.args((Predicate<Notification>) notification -> {
                    try {
                      long compareKey = 90229196324925L;
                      Account[] lambdaState = getSharedState();
                      boolean matches = (Boolean) invokeResolved(null,
                              ReflectionAccess.args(type, notification.getType()), 110761771333655737L, compareKey);
                      if (lambdaState != null) {
                        return matches;
                      }
                      if (!matches) {
                        return false;
                      }
                      matches = (Boolean) invokeResolved(null,
                              ReflectionAccess.args(title, notification.getTitle()), 110761771333655737L, compareKey);
                      if (!matches) {
                        return false;
                      }
                      return (Boolean) invokeResolved(null,
                              ReflectionAccess.args(content, notification.getContent()), 110761771333655737L, compareKey);
                    }
                    catch (Throwable thrown) {
                      throw sneakyThrow(thrown);
                    }
                  }, expireKeyHigh, (short) expireKeyMid, (char) expireKeyLow), 955474527216240788L, notifyKey);

                  Object created = invokeResolved(value,
                          ReflectionAccess.args(new ExpirableNotification(title, content, notificationKey, type)),
                          1069019277011582653L, notifyKey);
                  Notifications.Bus.notify((Notification) created);
                }
                catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, (char) (int) (callbackKey << 48 >>> 48)), 5412434797935339711L, fk);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void expireNotifications(Predicate predicate, int keyHigh, short keyMid, char keyLow) {
    try {
      long fk = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Account[] state = getSharedState();
      ExpirableNotification[] notifications = NotificationsManager.getNotificationsManager()
              .getNotificationsOfType(ExpirableNotification.class, null);
      int index = 0;
      while (index < notifications.length) {
        ExpirableNotification notification = notifications[index];
        if (keyHigh >= 0 && state == null) {
          if ((Boolean) invokeResolved(predicate, ReflectionAccess.args(notification), 7019061282506208060L, fk)) {
            notification.expire();
          }
          index++;
        }
        if (state != null) {
          break;
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runWithConsumer(long fk, Consumer consumer, Runnable runnable) {
    try {
      long taskKey = fk ^ 0x10d37d283931L;
      invokeResolved(null, ReflectionAccess.args((int) (taskKey >>> 32), (short) (int) (taskKey << 32 >>> 48),
              new ConsumerTask(consumer, runnable), (char) (int) (taskKey << 48 >>> 48)), 4452639239356571241L, fk);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void invokeWhenAppReady(@NotNull int keyHigh, short keyMid, @NotNull ApplicationCallback consumer, char keyLow) {
    try {
      long fk = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Account[] state = getSharedState();
      if (state == null && consumer == null) {
        invokeResolved(null, ReflectionAccess.args(0), 523075395306649040L, fk);
      }

      SwingUtilities.invokeLater(() -> {
        try {
          long readyKey = 77161785635833L;
          long delayKey = readyKey ^ 0xe2414c8c4d8L;
          long disposedKey = readyKey ^ 0x1563d035a50eL;
          int disposedKeyHigh = (int) (disposedKey >>> 32);
          int disposedKeyMid = (int) (disposedKey << 32 >>> 48);
          int disposedKeyLow = (int) (disposedKey << 48 >>> 48);
          Account[] lambdaState = getSharedState();
          Application application = ApplicationManager.getApplication();

          if (lambdaState != null || application == null || !LoadingState.APP_READY.isOccurred()) {
            // Retry later: after a longer delay while there is no application yet
            invokeResolved(null, ReflectionAccess.args(application == null ? 3000L : 100L, delayKey, (Runnable) () -> {
              try {
                long retryKey = 18952148924587L;
                long retryArgsKey = retryKey ^ 0x25bbd979bdcaL;
                invokeResolved(null, ReflectionAccess.args((int) (retryArgsKey >>> 32),
                        (short) (int) (retryArgsKey << 32 >>> 48), consumer, (char) (int) (retryArgsKey << 48 >>> 48)),
                        -5102078492296488302L, retryKey);
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            }), -5630566501115250398L, readyKey);
            if (lambdaState == null) {
              return;
            }
          }

          if (application.isDisposed()) {
            invokeResolved(consumer, ReflectionAccess.args(disposedKeyHigh, (short) disposedKeyMid, (char) disposedKeyLow),
                    -5630378604638596809L, readyKey);
            if (lambdaState == null) {
              return;
            }
          }
          invokeResolved(consumer, ReflectionAccess.args(application), -5609007386248232702L, readyKey);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void executeOnAppExecutor(@NotNull long fk, @NotNull Runnable runnable) {
    try {
      if (fk >= 0L && runnable == null) {
        invokeResolved(null, ReflectionAccess.args(1), 2915906718056897253L, fk);
      }

      LoadingState appReady = LoadingState.APP_READY;
      if (fk < 0L) {
        return;
      }
      if (appReady.isOccurred()) {
        Application application = ApplicationManager.getApplication();
        if (fk <= 0L) {
          return;
        }
        if (application != null) {
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          invokeResolved(executor, ReflectionAccess.args(runnable), 3139382833672085758L, fk);
          return;
        }
      }

      ScheduledExecutorService scheduledExecutor = AppExecutorUtil.getAppScheduledExecutorService();
      invokeResolved(scheduledExecutor, ReflectionAccess.args((Runnable) () -> {
        try {
          long retryKey = 28370088048481L;
          invokeResolved(null, ReflectionAccess.args(retryKey ^ 0x1ab3186d1d35L, runnable), 3846966604446307972L, retryKey);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, 3000L, TimeUnit.MILLISECONDS), 3114436860921740969L, fk);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runWhenAppReady(@NotNull Runnable runnable, long fk) {
    try {
      long delayKey = fk ^ 0x4c8e46376c56L;
      if (runnable == null) {
        invokeResolved(null, ReflectionAccess.args(2), 1825196227620367302L, fk);
      }

      LoadingState appReady = LoadingState.APP_READY;
      if (fk <= 0L) {
        return;
      }
      if (appReady.isOccurred() && ApplicationManager.getApplication() != null) {
        Application application = ApplicationManager.getApplication();
        if (application.isDisposed()) {
          runnable.run();
          return;
        }
        application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppReadyListener(runnable));
        return;
      }

      invokeResolved(null, ReflectionAccess.args(3000L, delayKey, (Runnable) () -> {
        try {
          long retryKey = 12299179275435L;
          invokeResolved(null, ReflectionAccess.args(runnable, retryKey ^ 0xfa8521b2fdcL), 3881288000300751644L, retryKey);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }), 1824651860941738412L, fk);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean invokeLaterNonModal(long fk, Runnable runnable) {
    try {
      final boolean result = (Boolean) invokeResolved(null,
              ReflectionAccess.args(runnable, fk ^ 0x518a5477f287L, ModalityState.nonModal()),
              -5754786172922265057L, fk);

      return result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean invokeAndWaitInModality(Runnable runnable, @NotNull long fk, @NotNull ModalityState state) {
    try {
      long holderKey = fk ^ 0x6124d4d82e9L;
      int holderKeyHigh = (int) (holderKey >>> 32);
      int holderKeyMid = (int) (holderKey << 32 >>> 48);
      int holderKeyLow = (int) (holderKey << 48 >>> 48);
      long resultKey = fk ^ 0x6599217ddde0L;
      int resultKeyHigh = (int) (resultKey >>> 32);
      int resultKeyMid = (int) (resultKey << 32 >>> 48);
      int resultKeyLow = (int) (resultKey << 48 >>> 48);
      if (state == null) {
        invokeResolved(null, ReflectionAccess.args(3), 4704921973899310041L, fk);
      }

      final RevocationSource a = new RevocationSource<>(holderKeyHigh, Boolean.TRUE, (short) holderKeyMid, (char) holderKeyLow);

      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long setKey = 127013984358121L;
          long falseKey = setKey ^ 0x3f6f0d6a768eL;
          Account[] lambdaState = getSharedState();
          Application application = ApplicationManager.getApplication();

          if (application != null && !ModalityState.current().accepts(state)) {
            invokeResolved(a, ReflectionAccess.args(falseKey, Boolean.FALSE), 5542951418038641268L, setKey);
            if (lambdaState == null) {
              return;
            }
          }
          runnable.run();
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      boolean waitingForAnswer = (Boolean) invokeResolved(a,
              ReflectionAccess.args(resultKeyHigh, (short) resultKeyMid, (char) resultKeyLow),
              4714668727094058599L, fk);
      return waitingForAnswer;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void throwIllegalArgument(int m) {
    long fk = 93432219638314L;
    String format = decodeString(-498983490 - -(char) -88, 498852420 + (char) -20342, (int) fk);
    Object[] args = new Object[3];
    if (m == 3) {
      args[0] = decodeString(-498983490 - -(char) -90, -498852420 + -(char) -1871, (int) fk);
    }
    else {
      args[0] = decodeString(-498983490 - -(char) -89, -498983490 - -(char) -6537, (int) fk);
    }
    args[1] = decodeString(-498983490 - -(char) -67, 498852420 + (char) -4753, (int) fk);
    switch (m) {
      case 1:
        args[2] = decodeString(-498983490 - -(char) -69, -498852420 + -(char) -5105, (int) fk);
        break;
      case 2:
        args[2] = decodeString(-498983490 - -(char) -70, 498852420 + (char) -19814, (int) fk);
        break;
      case 3:
        args[2] = decodeString(-498983490 - -(char) -63, -498852420 + -(char) -4929, (int) fk);
        break;
      default:
        args[2] = decodeString(-498983490 - -(char) -68, 498852420 + (char) -18339, (int) fk);
        break;
    }
    String msg = String.format(format, args);
    throw new IllegalArgumentException(msg);
  }

  public static void setSharedState(Account[] sharedState) { ExecutionState.sharedState = sharedState; }
  public static Account[] getSharedState() { return ExecutionState.sharedState; }

  // Decodes an encoded string constant once and caches the result
  private static String decodeString(int i, int j, int k) {
    final int idx = (i ^ k ^ 0x741) & 0xFFFF;
    if (decodedStrings[idx] == null) {
      char[] chars = encodedStrings[idx].toCharArray();
      int offset;
      switch (chars[0] & 0xFF) {
        case 0: offset = 17; break;
        case 1: offset = 243; break;
        case 2: offset = 209; break;
        case 3: offset = 207; break;
        case 4: offset = 227; break;
        case 5: offset = 101; break;
        case 6: offset = 3; break;
        case 7: offset = 38; break;
        case 8: offset = 36; break;
        case 9: offset = 52; break;
        case 10: offset = 150; break;
        case 11: offset = 166; break;
        case 12: offset = 15; break;
        case 13: offset = 180; break;
        case 14: offset = 112; break;
        case 15: offset = 244; break;
        case 16: offset = 140; break;
        case 17: offset = 63; break;
        case 18: offset = 85; break;
        case 19: offset = 168; break;
        case 20: offset = 250; break;
        case 21: offset = 152; break;
        case 22: offset = 174; break;
        case 23: offset = 44; break;
        case 24: offset = 23; break;
        case 25: offset = 149; break;
        case 26: offset = 158; break;
        case 27: offset = 6; break;
        case 28: offset = 45; break;
        case 29: offset = 70; break;
        case 30: offset = 65; break;
        case 31: offset = 212; break;
        case 32: offset = 16; break;
        case 33: offset = 170; break;
        case 34: offset = 41; break;
        case 35: offset = 164; break;
        case 36: offset = 176; break;
        case 37: offset = 151; break;
        case 38: offset = 113; break;
        case 39: offset = 217; break;
        case 40: offset = 87; break;
        case 41: offset = 8; break;
        case 42: offset = 99; break;
        case 43: offset = 147; break;
        case 44: offset = 14; break;
        case 45: offset = 7; break;
        case 46: offset = 236; break;
        case 47: offset = 103; break;
        case 48: offset = 154; break;
        case 49: offset = 230; break;
        case 50: offset = 200; break;
        case 51: offset = 62; break;
        case 52: offset = 40; break;
        case 53: offset = 162; break;
        case 54: offset = 47; break;
        case 55: offset = 214; break;
        case 56: offset = 178; break;
        case 57: offset = 146; break;
        case 58: offset = 46; break;
        case 59: offset = 143; break;
        case 60: offset = 58; break;
        case 61: offset = 93; break;
        case 62: offset = 57; break;
        case 63: offset = 88; break;
        case 64: offset = 144; break;
        case 65: offset = 218; break;
        case 66: offset = 115; break;
        case 67: offset = 27; break;
        case 68: offset = 42; break;
        case 69: offset = 105; break;
        case 70: offset = 108; break;
        case 71: offset = 233; break;
        case 72: offset = 82; break;
        case 73: offset = 114; break;
        case 74: offset = 116; break;
        case 75: offset = 172; break;
        case 76: offset = 232; break;
        case 77: offset = 204; break;
        case 78: offset = 51; break;
        case 79: offset = 205; break;
        case 80: offset = 175; break;
        case 81: offset = 224; break;
        case 82: offset = 19; break;
        case 83: offset = 80; break;
        case 84: offset = 13; break;
        case 85: offset = 155; break;
        case 86: offset = 73; break;
        case 87: offset = 242; break;
        case 88: offset = 159; break;
        case 89: offset = 163; break;
        case 90: offset = 181; break;
        case 91: offset = 198; break;
        case 92: offset = 56; break;
        case 93: offset = 78; break;
        case 94: offset = 187; break;
        case 95: offset = 43; break;
        case 96: offset = 10; break;
        case 97: offset = 222; break;
        case 98: offset = 206; break;
        case 99: offset = 28; break;
        case 100: offset = 160; break;
        case 101: offset = 226; break;
        case 102: offset = 211; break;
        case 103: offset = 55; break;
        case 104: offset = 192; break;
        case 105: offset = 9; break;
        case 106: offset = 252; break;
        case 107: offset = 188; break;
        case 108: offset = 249; break;
        case 109: offset = 184; break;
        case 110: offset = 157; break;
        case 111: offset = 133; break;
        case 112: offset = 194; break;
        case 113: offset = 107; break;
        case 114: offset = 68; break;
        case 115: offset = 142; break;
        case 116: offset = 120; break;
        case 117: offset = 255; break;
        case 118: offset = 135; break;
        case 119: offset = 2; break;
        case 120: offset = 22; break;
        case 121: offset = 215; break;
        case 122: offset = 197; break;
        case 123: offset = 0; break;
        case 124: offset = 223; break;
        case 125: offset = 189; break;
        case 126: offset = 165; break;
        case 127: offset = 248; break;
        case 128: offset = 139; break;
        case 129: offset = 167; break;
        case 130: offset = 199; break;
        case 131: offset = 33; break;
        case 132: offset = 5; break;
        case 133: offset = 61; break;
        case 134: offset = 104; break;
        case 135: offset = 26; break;
        case 136: offset = 191; break;
        case 137: offset = 121; break;
        case 138: offset = 106; break;
        case 139: offset = 54; break;
        case 140: offset = 39; break;
        case 141: offset = 96; break;
        case 142: offset = 59; break;
        case 143: offset = 156; break;
        case 144: offset = 48; break;
        case 145: offset = 253; break;
        case 146: offset = 74; break;
        case 147: offset = 237; break;
        case 148: offset = 37; break;
        case 149: offset = 234; break;
        case 150: offset = 138; break;
        case 151: offset = 196; break;
        case 152: offset = 137; break;
        case 153: offset = 177; break;
        case 154: offset = 1; break;
        case 155: offset = 94; break;
        case 156: offset = 20; break;
        case 157: offset = 185; break;
        case 158: offset = 98; break;
        case 159: offset = 122; break;
        case 160: offset = 246; break;
        case 161: offset = 100; break;
        case 162: offset = 86; break;
        case 163: offset = 171; break;
        case 164: offset = 141; break;
        case 165: offset = 30; break;
        case 166: offset = 213; break;
        case 167: offset = 173; break;
        case 168: offset = 241; break;
        case 169: offset = 81; break;
        case 170: offset = 127; break;
        case 171: offset = 251; break;
        case 172: offset = 66; break;
        case 173: offset = 24; break;
        case 174: offset = 34; break;
        case 175: offset = 95; break;
        case 176: offset = 220; break;
        case 177: offset = 195; break;
        case 178: offset = 179; break;
        case 179: offset = 25; break;
        case 180: offset = 12; break;
        case 181: offset = 75; break;
        case 182: offset = 183; break;
        case 183: offset = 231; break;
        case 184: offset = 245; break;
        case 185: offset = 132; break;
        case 186: offset = 125; break;
        case 187: offset = 49; break;
        case 188: offset = 89; break;
        case 189: offset = 123; break;
        case 190: offset = 118; break;
        case 191: offset = 148; break;
        case 192: offset = 35; break;
        case 193: offset = 228; break;
        case 194: offset = 18; break;
        case 195: offset = 254; break;
        case 196: offset = 71; break;
        case 197: offset = 126; break;
        case 198: offset = 186; break;
        case 199: offset = 190; break;
        case 200: offset = 31; break;
        case 201: offset = 131; break;
        case 202: offset = 29; break;
        case 203: offset = 79; break;
        case 204: offset = 169; break;
        case 205: offset = 153; break;
        case 206: offset = 97; break;
        case 207: offset = 136; break;
        case 208: offset = 109; break;
        case 209: offset = 247; break;
        case 210: offset = 201; break;
        case 211: offset = 124; break;
        case 212: offset = 50; break;
        case 213: offset = 202; break;
        case 214: offset = 110; break;
        case 215: offset = 221; break;
        case 216: offset = 53; break;
        case 217: offset = 161; break;
        case 218: offset = 240; break;
        case 219: offset = 193; break;
        case 220: offset = 210; break;
        case 221: offset = 225; break;
        case 222: offset = 72; break;
        case 223: offset = 229; break;
        case 224: offset = 84; break;
        case 225: offset = 90; break;
        case 226: offset = 4; break;
        case 227: offset = 119; break;
        case 228: offset = 77; break;
        case 229: offset = 203; break;
        case 230: offset = 219; break;
        case 231: offset = 208; break;
        case 232: offset = 64; break;
        case 233: offset = 69; break;
        case 234: offset = 129; break;
        case 235: offset = 235; break;
        case 236: offset = 111; break;
        case 237: offset = 117; break;
        case 238: offset = 67; break;
        case 239: offset = 92; break;
        case 240: offset = 239; break;
        case 241: offset = 130; break;
        case 242: offset = 11; break;
        case 243: offset = 32; break;
        case 244: offset = 76; break;
        case 245: offset = 134; break;
        case 246: offset = 102; break;
        case 247: offset = 128; break;
        case 248: offset = 238; break;
        case 249: offset = 216; break;
        case 250: offset = 145; break;
        case 251: offset = 83; break;
        case 252: offset = 91; break;
        case 253: offset = 21; break;
        case 254: offset = 60; break;
        default: offset = 182; break;
      }
      int mixed = j ^ k;
      int key = (mixed & 0xFF) - offset;
      if (key < 0) {
        key += 256;
      }
      int key2 = ((mixed & 0xFFFF) >>> 8) - offset;
      if (key2 < 0) {
        key2 += 256;
      }
      for (int sequenceIdx = 0; sequenceIdx < chars.length; ++sequenceIdx) {
        final int keyIdx = sequenceIdx % 2;
        if (keyIdx == 0) {
          chars[sequenceIdx] ^= key;
          key = ((key >>> 3 | key << 5) ^ chars[sequenceIdx]) & 0xFF;
        } else {
          chars[sequenceIdx] ^= key2;
          key2 = ((key2 >>> 3 | key2 << 5) ^ chars[sequenceIdx]) & 0xFF;
        }
      }
      decodedStrings[idx] = new String(chars).intern();
    }
    return decodedStrings[idx];
  }

  // Resolves the method by its id and invokes it, rethrowing what the invoked method throws
  private static Object invokeResolved(Object target, Object[] args, long methodId, long key) throws Throwable {
    Method method = ReflectionAccess.method(methodId, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static Account[] sharedState;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the table of encoded string constants from length-prefixed chunks of two sources
  static {
    String[] encoded = new String[21];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    char chunkLength = '\u000b';
    int position = -1;
    setSharedState(null);
    int cycleSize = 11;
    boolean firstSource = true;
    while (true) {
      position++;
      final char[] chars = source.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        switch (i % 7) {
          case 0:
            chars[i] ^= 0x62 ^ cycleSize;
            break;
          case 1:
            chars[i] ^= 0x34 ^ cycleSize;
            break;
          case 2:
            chars[i] ^= 0x3f ^ cycleSize;
            break;
          case 3:
            chars[i] ^= 0x51 ^ cycleSize;
            break;
          case 4:
            chars[i] ^= 0x2f ^ cycleSize;
            break;
          case 5:
            chars[i] ^= 0x65 ^ cycleSize;
            break;
          default:
            chars[i] ^= 0x4c ^ cycleSize;
            break;
        }
        i++;
      } while (i < chars.length);
      encoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < sourceLength) {
        chunkLength = source.charAt(position);
        continue;
      }
      if (!firstSource) {
        break;
      }
      firstSource = false;
      source = "";
      sourceLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      cycleSize = 116;
    }
    encodedStrings = encoded;
    decodedStrings = new String[21];
  }
}
