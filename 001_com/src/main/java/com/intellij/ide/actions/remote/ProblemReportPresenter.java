package com.intellij.ide.actions.remote;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.sharing.Account;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.remote.Channel;
import com.intellij.ide.remote.LinkBuilder;
import com.intellij.ide.remote.PageException;
import com.intellij.ide.consent.ActionResult;
import com.intellij.ide.consent.ConsentRecord;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ide.consent2.ConnectionStatus;
import com.intellij.ide.consent2.ConsentModel;
import com.intellij.ide.consent2.ReflectiveSessionProxy;
import com.intellij.ide.remote.ConsentContext;
import com.intellij.ide.remote.ConsentRequest;
import com.intellij.ide.remote.DocumentHandler;
import com.intellij.ide.remote.LicensedAsset;
import com.intellij.ide.remote.OfflinePageManager;
import com.intellij.ide.remote.PageKind;
import com.intellij.ide.remote.PageRequest;
import com.intellij.ide.stats.EventFilter;
import com.intellij.ide.stats.SettingsStore;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through ReflectionAccess by numeric keys.
public class ProblemReportPresenter {
    private static final Logger LOG;
    private final List<java.util.function.Consumer<String>> listeners = new ArrayList<>();
    @NotNull
    private final ServiceHost backend;
    @NotNull
    private final ConsentModel view;
    @NotNull
    private final SettingsStore handler;
    @NotNull
    private final Runnable onComplete;
    @Nullable
    private ActionResult activeSession;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decrypts the string table from two packed sources
    static {
        long stringKey = 66013402501065L;
        String[] strings = new String[20];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char chunk = '\u0018';
        int pos = -1;
        int seed = 36;
        boolean lastSource = false;
        while (true) {
            pos++;
            char[] chars = source.substring(pos, pos + chunk).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 113;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 69;
                        break;
                    case 3:
                        mask = 112;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 109;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunk) < sourceLength) {
                chunk = source.charAt(pos);
                continue;
            }
            if (lastSource) {
                break;
            }
            source = "";
            sourceLength = "".length();
            chunk = '\u000f';
            pos = -1;
            seed = 41;
            lastSource = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[20];
        LOG = Logger.getInstance(decodeString(244838760 - 11004, -244838760 - -5127, (int) stringKey));
    }

    public ProblemReportPresenter(@NotNull ServiceHost backend, @NotNull SettingsStore handler, @NotNull long key, @NotNull Runnable onComplete) {
        try {
            long requestKey = key ^ 0x379de83feaafL;
            int requestHigh = (int) (requestKey >>> 32);
            int requestMiddle = (int) (requestKey << 32 >>> 48);
            int requestLow = (int) (requestKey << 48 >>> 48);
            if (backend == null) throwFormattedError(0);
            if (handler == null) throwFormattedError(1);
            if (onComplete == null) throwFormattedError(2);
            this.backend = backend;
            Object[] requestArgs = ReflectionAccess.args(requestHigh, (short) requestMiddle, (char) requestLow);
            Method requestMethod = ReflectionAccess.method(5516703742453930432L, key);
            ConsentRequest request;
            try {
                request = (ConsentRequest) requestMethod.invoke(backend, requestArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            this.view = new ReflectiveSessionProxy(
                    (ConsentContext) ReflectionAccess.field(5516272127019727917L, key).get(null), request);
            this.onComplete = onComplete;
            this.handler = handler;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Nullable
    public ActionResult getActiveSession(long key) {
        try {
            return (ActionResult) ReflectionAccess.field(-1297794099134213687L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NlsSafe
    @NotNull
    public String getProductName(long key) {
        try {
            String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
            if (key >= 0L && fullApplicationName == null) {
                Object[] errorArgs = ReflectionAccess.args(3);
                Method errorMethod = ReflectionAccess.method(1009582689176123839L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            return fullApplicationName;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NotNull
    public String getVersion(int high, short middle, char low) {
        try {
            long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
            if (versionName == null) {
                Object[] errorArgs = ReflectionAccess.args(4);
                Method errorMethod = ReflectionAccess.method(5266050809102450345L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            return versionName;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public List createActions(long key) {
        try {
            long messageKey = key ^ 0x447813b8e0c6L;
            long versionKey = key ^ 0xaf8ceee6a5dL;
            int versionHigh = (int) (versionKey >>> 32);
            int versionMiddle = (int) (versionKey << 32 >>> 48);
            int versionLow = (int) (versionKey << 48 >>> 48);
            long contextKey = key ^ 0x789a3cd27d00L;
            long flagKey = key ^ 0xd5cae0cc853L;
            Object[] reportArgs = ReflectionAccess.args(messageKey,
                    decodeString(-2053211550 + -(char) -28389, 2053211550 + (char) -27686, (int) key), new Object[0]);
            Method reportMethod = ReflectionAccess.method(2418167192988015531L, key);
            String reportText;
            try {
                reportText = (String) reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            AbstractAction reportAction = new ReportAction(this, reportText);
            int[] guard = FlowState.get();
            Object[] connectArgs = ReflectionAccess.args(messageKey,
                    decodeString(-2053211550 + -(char) -28388, -2053211550 + -(char) -13631, (int) key), new Object[0]);
            Method connectMethod = ReflectionAccess.method(2418167192988015531L, key);
            String connectText;
            try {
                connectText = (String) connectMethod.invoke(null, connectArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ConnectContinuation connectContinuation = new ConnectContinuation(this, connectText);
            String lazyFormat = decodeString(-2053211550 + -(char) -28387, 2053211550 + (char) -30850, (int) key);
            Object[] formatArgs = new Object[1];
            Object[] versionArgs = ReflectionAccess.args(versionHigh, (short) versionMiddle, (char) versionLow);
            Method versionMethod = ReflectionAccess.method(2555443408220574228L, key);
            String version;
            try {
                version = (String) versionMethod.invoke(this, versionArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            formatArgs[0] = version;
            Object[] lazyArgs = ReflectionAccess.args(messageKey, lazyFormat, formatArgs);
            Method lazyMethod = ReflectionAccess.method(2418167192988015531L, key);
            String lazyText;
            try {
                lazyText = (String) lazyMethod.invoke(null, lazyArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            AbstractAction lazyHolder = new LazyHolder(this, lazyText);
            Object contextSource = ReflectionAccess.field(2555395038904498157L, key).get(this);
            Object[] contextArgs = ReflectionAccess.args(contextKey);
            Method contextMethod = ReflectionAccess.method(2518195154543282490L, key);
            ActionContext actionContext;
            try {
                actionContext = (ActionContext) contextMethod.invoke(contextSource, contextArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            if (guard != null) {
                if (actionContext != null) {
                    Object[] flagArgs = ReflectionAccess.args(flagKey);
                    Method flagMethod = ReflectionAccess.method(2464363832875963878L, key);
                    boolean enabled;
                    try {
                        enabled = ((Boolean) flagMethod.invoke(actionContext, flagArgs)).booleanValue();
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    if (enabled) {
                        lazyHolder.putValue(decodeString(-2053211550 + -(char) -28386, -2053211550 + -(char) -28135, (int) key), true);
                        Object[] listArgs = ReflectionAccess.args(new Action[]{lazyHolder});
                        Method listMethod = ReflectionAccess.method(2514944773119599947L, key);
                        try {
                            return (List) listMethod.invoke(null, listArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                }
                reportAction.putValue(decodeString(-2053211550 + -(char) -28385, 2053211550 + (char) -18042, (int) key), true);
            }
            Action[] actions = new Action[2];
            actions[0] = reportAction;
            actions[1] = connectContinuation;
            Object[] listArgs = ReflectionAccess.args(actions);
            Method listMethod = ReflectionAccess.method(2514944773119599947L, key);
            try {
                return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void openHelpPage(long key) {
        try {
            long pageKey = key ^ 0x3d5ff077eb81L;
            long providerKey = key ^ 0x4f74a143c6e3L;
            long linkKey = key ^ 0x78c8f171a877L;
            int linkHigh = (int) (linkKey >>> 32);
            int linkMiddle = (int) (linkKey << 32 >>> 48);
            int linkLow = (int) (linkKey << 48 >>> 48);
            long recordKey = key ^ 0x1817ac010cf8L;
            long urlKey = key ^ 0x21ca1b09ef2cL;
            Object viewModel = ReflectionAccess.field(5959021184330698692L, key).get(this);
            Object[] eventArgs = ReflectionAccess.args(ReflectionAccess.field(5958837216370164971L, key).get(null),
                    pageKey, ReflectionAccess.field(5959366734647368354L, key).get(null));
            Method eventMethod = ReflectionAccess.method(5958954251612240017L, key);
            try {
                eventMethod.invoke(viewModel, eventArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] providerArgs = ReflectionAccess.args(providerKey);
            Method providerMethod = ReflectionAccess.method(5793344322227193832L, key);
            Object provider;
            try {
                provider = providerMethod.invoke(null, providerArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] linkArgs = ReflectionAccess.args(linkHigh, (short) linkMiddle, (char) linkLow);
            Method linkMethod = ReflectionAccess.method(5807226956554812833L, key);
            LinkBuilder linkBuilder;
            try {
                linkBuilder = (LinkBuilder) linkMethod.invoke(provider, linkArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object settings = ReflectionAccess.field(5948963402744448533L, key).get(this);
            Object[] recordArgs = ReflectionAccess.args(recordKey);
            Method recordMethod = ReflectionAccess.method(5983610084037163202L, key);
            Object record;
            try {
                record = recordMethod.invoke(settings, recordArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] urlArgs = ReflectionAccess.args(record, urlKey, false);
            Method urlMethod = ReflectionAccess.method(5806292426694998631L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(linkBuilder, urlArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void submitReport(Runnable runnable, Runnable runnable2, long key) {
        try {
            long statusKey = key ^ 0x1ea34b3bcb99L;
            int statusHigh = (int) (statusKey >>> 32);
            int statusMiddle = (int) (statusKey << 32 >>> 48);
            int statusLow = (int) (statusKey << 48 >>> 48);
            long taskKey = key ^ 0x68e6692ae5bfL;
            Object viewModel = ReflectionAccess.field(-5509342969510433028L, key).get(this);
            Object[] statusArgs = ReflectionAccess.args(statusHigh, (short) statusMiddle, (char) statusLow);
            Method statusMethod = ReflectionAccess.method(-5509683079221929023L, key);
            try {
                statusMethod.invoke(viewModel, statusArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            runnable.run();
            Object[] taskArgs = ReflectionAccess.args((Callable<BuilderHandle>) () -> {
                try {
                    long prepareKey = 32896815245555L;
                    Object[] prepareArgs = ReflectionAccess.args(prepareKey ^ 0xd8262f645d8L);
                    Method prepareMethod = ReflectionAccess.method(-6102159366480820251L, prepareKey);
                    try {
                        return (BuilderHandle) prepareMethod.invoke(this, prepareArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, (Consumer<BuilderHandle>) handle -> {
                try {
                    long successKey = 27359454727549L;
                    long messageKey = successKey ^ 0x2839774e4d50L;
                    long failureEventKey = successKey ^ 0x10b56ab2871bL;
                    int failureHigh = (int) (failureEventKey >>> 32);
                    int failureMiddle = (int) (failureEventKey << 32 >>> 48);
                    int failureLow = (int) (failureEventKey << 48 >>> 48);
                    long draftKey = successKey ^ 0x14db5824d096L;
                    long saveKey = successKey ^ 0x4d108818aed7L;
                    long sentEventKey = successKey ^ 0x32ab00ed52efL;
                    int sentHigh = (int) (sentEventKey >>> 32);
                    int sentMiddle = (int) (sentEventKey << 32 >>> 48);
                    int sentLow = (int) (sentEventKey << 48 >>> 48);
                    long resetKey = successKey ^ 0x53123fa21a4cL;
                    int[] guard = FlowState.get();
                    if (guard == null) {
                        return;
                    }
                    if ((ConsentInfo) ReflectionAccess.field(-8150713992861502814L, successKey).get(handle) == null) {
                        ((Logger) ReflectionAccess.field(-8150816481736416973L, successKey).get(null))
                                .error(decodeString(-513007980 + -(char) -9794, -513007980 + -(char) -22970, (int) successKey));
                        Object[] messageArgs = ReflectionAccess.args(messageKey,
                                decodeString(-513007980 + -(char) -9797, 513007980 + (char) -7204, (int) successKey),
                                new Object[0]);
                        Method messageMethod = ReflectionAccess.method(-8351536275844794819L, successKey);
                        Object message;
                        try {
                            message = messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] notifyArgs = ReflectionAccess.args(message,
                                ReflectionAccess.field(-8150390046455195302L, successKey).get(null), failureHigh,
                                (short) failureMiddle, (char) failureLow);
                        Method notifyMethod = ReflectionAccess.method(-8150750698788439873L, successKey);
                        try {
                            notifyMethod.invoke(this, notifyArgs);
                            runnable2.run();
                            return;
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                    try {
                        Object model = ReflectionAccess.field(-8151239902872987013L, successKey).get(this);
                        Object sameModel = ReflectionAccess.field(-8151239902872987013L, successKey).get(this);
                        Object[] draftArgs = ReflectionAccess.args(draftKey);
                        Method draftMethod = ReflectionAccess.method(-8114359083343076180L, successKey);
                        Object draft;
                        try {
                            draft = draftMethod.invoke(sameModel, draftArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] saveArgs = ReflectionAccess.args(saveKey, draft,
                                ReflectionAccess.field(-8152319551185023284L, successKey).get(handle));
                        Method saveMethod = ReflectionAccess.method(-8308178165728068344L, successKey);
                        try {
                            saveMethod.invoke(model, saveArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        ((Runnable) ReflectionAccess.field(-8152273460840388184L, successKey).get(this)).run();
                        Object[] sentArgs = ReflectionAccess.args(sentHigh, (short) sentMiddle, (char) sentLow);
                        Method sentMethod = ReflectionAccess.method(-8152215172488811583L, successKey);
                        try {
                            sentMethod.invoke(this, sentArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object resetModel = ReflectionAccess.field(-8151239902872987013L, successKey).get(this);
                        Object[] resetArgs = ReflectionAccess.args(false, resetKey);
                        Method resetMethod = ReflectionAccess.method(-8150930995960860086L, successKey);
                        try {
                            resetMethod.invoke(resetModel, resetArgs);
                            return;
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } catch (Exception exception) {
                        ((Logger) ReflectionAccess.field(-8150816481736416973L, successKey).get(null)).error(exception);
                        Object[] notifyArgs = ReflectionAccess.args(exception.getMessage(),
                                ReflectionAccess.field(-8150390046455195302L, successKey).get(null), failureHigh,
                                (short) failureMiddle, (char) failureLow);
                        Method notifyMethod = ReflectionAccess.method(-8150750698788439873L, successKey);
                        try {
                            notifyMethod.invoke(this, notifyArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } finally {
                        runnable2.run();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, taskKey, (Consumer<Exception>) exception -> {
                try {
                    long failureKey = 44024568240824L;
                    long detailsKey = failureKey ^ 0x11775b42ecd4L;
                    long eventKey = failureKey ^ 0x205d30e650deL;
                    int eventHigh = (int) (eventKey >>> 32);
                    int eventMiddle = (int) (eventKey << 32 >>> 48);
                    int eventLow = (int) (eventKey << 48 >>> 48);
                    int[] guard = FlowState.get();
                    ((Logger) ReflectionAccess.field(6424186338327099126L, failureKey).get(null)).error(exception);
                    String message = exception.getMessage();
                    boolean knownFailure = exception instanceof PageException;
                    if (guard != null) {
                        if (knownFailure) {
                            PageException pageException = (PageException) exception;
                            Object[] detailsArgs = ReflectionAccess.args(detailsKey);
                            Method detailsMethod = ReflectionAccess.method(6557714185500398760L, failureKey);
                            String details;
                            try {
                                details = (String) detailsMethod.invoke(pageException, detailsArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            if (!StringUtil.isEmpty(details)) {
                                Object[] messageArgs = ReflectionAccess.args(detailsKey);
                                Method messageMethod = ReflectionAccess.method(6557714185500398760L, failureKey);
                                try {
                                    message = (String) messageMethod.invoke(pageException, messageArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                            }
                        }
                        knownFailure = exception instanceof ReportException;
                    }
                    EventFilter eventFilter;
                    if (knownFailure) {
                        eventFilter = (EventFilter) ReflectionAccess.field(6420381214773257582L, failureKey).get(null);
                    } else {
                        eventFilter = (EventFilter) ReflectionAccess.field(6424050097998024351L, failureKey).get(null);
                    }
                    Object[] notifyArgs = ReflectionAccess.args(message, eventFilter, eventHigh, (short) eventMiddle, (char) eventLow);
                    Method notifyMethod = ReflectionAccess.method(6424252398023634810L, failureKey);
                    try {
                        notifyMethod.invoke(this, notifyArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    runnable2.run();
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method taskMethod = ReflectionAccess.method(-5510070292918348249L, key);
            try {
                taskMethod.invoke(null, taskArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void openFeedbackPage(int high, short middle, char low) {
        try {
            long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            long accountKey = key ^ 0x7113558b4862L;
            long detailsKey = key ^ 0x2ce9f6be7ce6L;
            long idKey = key ^ 0x2de640160420L;
            int idHigh = (int) (idKey >>> 32);
            int idMiddle = (int) (idKey << 32 >>> 48);
            int idLow = (int) (idKey << 48 >>> 48);
            long contextKey = key ^ 0x267058c98279L;
            long versionKey = key ^ 0x660adf5d646aL;
            long settingsKey = key ^ 0x4868a78d7578L;
            long languageKey = key ^ 0x25e43ddb4569L;
            long linksKey = key ^ 0x46af05b926f6L;
            int linksHigh = (int) (linksKey >>> 32);
            int linksMiddle = (int) (linksKey << 32 >>> 48);
            int linksLow = (int) (linksKey << 48 >>> 48);
            long pageKey = key ^ 0x56bd6182eb9aL;
            long urlKey = key ^ 0x54f55a3a1943L;
            Object[] accountArgs = ReflectionAccess.args(accountKey);
            Method accountMethod = ReflectionAccess.method(-2384891776949794455L, key);
            Account account;
            try {
                account = (Account) accountMethod.invoke(null, accountArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] detailsArgs = ReflectionAccess.args(detailsKey);
            Method detailsMethod = ReflectionAccess.method(-2384939529488837640L, key);
            Object accountDetails;
            try {
                accountDetails = detailsMethod.invoke(account, detailsArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] idArgs = ReflectionAccess.args(idHigh, (short) idMiddle, (char) idLow);
            Method idMethod = ReflectionAccess.method(-2434524730516343539L, key);
            int id;
            try {
                id = (Integer) idMethod.invoke(accountDetails, idArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            String idText = Integer.toString(id);
            int[] guard = FlowState.get();
            Object contextSource = ReflectionAccess.field(-2589630439959738220L, key).get(this);
            Object[] contextArgs = ReflectionAccess.args(contextKey);
            Method contextMethod = ReflectionAccess.method(-2482833814914435517L, key);
            ActionContext actionContext;
            try {
                actionContext = (ActionContext) contextMethod.invoke(contextSource, contextArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object context = actionContext;
            String versionText;
            if (low <= '\0') {
                versionText = (String) context;
            } else if (guard != null && context == null) {
                versionText = null;
            } else {
                Object[] versionArgs = ReflectionAccess.args(versionKey);
                Method versionMethod = ReflectionAccess.method(-2385072504613133925L, key);
                try {
                    versionText = (String) versionMethod.invoke(context, versionArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            Object settings = ReflectionAccess.field(-2590625433329073840L, key).get(this);
            Object[] settingsArgs = ReflectionAccess.args(settingsKey);
            Method settingsMethod = ReflectionAccess.method(-2468597513143771585L, key);
            Object settingsValue;
            try {
                settingsValue = settingsMethod.invoke(settings, settingsArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] languageArgs = ReflectionAccess.args(languageKey);
            Method languageMethod = ReflectionAccess.method(-2478097163959912645L, key);
            String language;
            try {
                language = (String) languageMethod.invoke(settingsValue, languageArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] linksArgs = ReflectionAccess.args(linksHigh, (short) linksMiddle, (char) linksLow);
            Method linksMethod = ReflectionAccess.method(-2443673106040147168L, key);
            Object links;
            try {
                links = linksMethod.invoke(account, linksArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] pageArgs = ReflectionAccess.args(pageKey);
            Method pageMethod = ReflectionAccess.method(-2474577476790400136L, key);
            Object page;
            try {
                page = pageMethod.invoke(links, pageArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] urlArgs = ReflectionAccess.args(urlKey, versionText, idText, language);
            Method urlMethod = ReflectionAccess.method(-2467178623785206145L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(page, urlArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            if (guard != null && url == null) {
                return;
            }
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void openProxySettings(JComponent jComponent, long key) {
        try {
            long eventKey = key ^ 0x29584909eb1dL;
            Object viewModel = ReflectionAccess.field(-414441998965495991L, key).get(this);
            Object[] eventArgs = ReflectionAccess.args(eventKey, ReflectionAccess.field(-414573178556732314L, key).get(null));
            Method eventMethod = ReflectionAccess.method(-415402621645499045L, key);
            try {
                eventMethod.invoke(viewModel, eventArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            HttpConfigurable.editConfigurable(jComponent);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void addListener(Consumer listener, long key) {
        try {
            Object target = ReflectionAccess.field(-1930825038208063280L, key).get(this);
            Object[] listenerArgs = ReflectionAccess.args(listener);
            Method addMethod = ReflectionAccess.method(-1799515629004991736L, key);
            try {
                addMethod.invoke(target, listenerArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private BuilderHandle prepareSubmission(long key) throws PageException {
        try {
            long statusKey = key ^ 0x5e2c5b6d0151L;
            long sessionKey = key ^ 0x6555b020cbb4L;
            long messageKey = key ^ 0x20b269d02d06L;
            long errorKey = key ^ 0x7d4b4ed2ed8cL;
            long recordKey = key ^ 0x7248b9fe47c1L;
            long requestKey = key ^ 0x225713aca8c6L;
            long submitKey = key ^ 0x4fc7278a8477L;
            long assetKey = key ^ 0x5916832c0068L;
            int assetHigh = (int) (assetKey >>> 32);
            int assetMiddle = (int) (assetKey << 32 >>> 48);
            int assetLow = (int) (assetKey << 48 >>> 48);
            long userKey = key ^ 0x4d01d3b3efc7L;
            long userInfoKey = key ^ 0x1f2b03de3026L;
            long updateKey = key ^ 0x2ac574f33e8fL;
            int[] guard = FlowState.get();
            if (guard != null) {
                Object model = ReflectionAccess.field(-1246083378329472023L, key).get(this);
                Object[] statusArgs = ReflectionAccess.args(statusKey);
                Method statusMethod = ReflectionAccess.method(-1196561996191545076L, key);
                ConnectionStatus status;
                try {
                    status = (ConnectionStatus) statusMethod.invoke(model, statusArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                if (status == (ConnectionStatus) ReflectionAccess.field(-1194012443417529210L, key).get(null)) {
                    Object[] sessionArgs = ReflectionAccess.args(ReflectionAccess.field(-1245541109470692819L, key).get(this), sessionKey);
                    Method sessionMethod = ReflectionAccess.method(-1246000567804078636L, key);
                    OfflinePageManager pageManager;
                    try {
                        pageManager = (OfflinePageManager) sessionMethod.invoke(null, sessionArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    if (pageManager == null) {
                        Object[] messageArgs = ReflectionAccess.args(messageKey,
                                decodeString(-655350 + -(char) -9336, -655350 + -(char) -28459, (int) key), new Object[0]);
                        Method messageMethod = ReflectionAccess.method(-1418798214581774741L, key);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        throw new ReportException(message, errorKey);
                    }
                    Object recordSource = ReflectionAccess.field(-1246083378329472023L, key).get(this);
                    Object[] recordArgs = ReflectionAccess.args(recordKey);
                    Method recordMethod = ReflectionAccess.method(-1223574455195521914L, key);
                    ConsentRecord record;
                    try {
                        record = (ConsentRecord) recordMethod.invoke(recordSource, recordArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    PageKind pageKind = (PageKind) ReflectionAccess.field(-1388275266672682498L, key).get(null);
                    Object[] listArgs = ReflectionAccess.noArgs();
                    Method listMethod = ReflectionAccess.method(-1402691053433514664L, key);
                    List list;
                    try {
                        list = (List) listMethod.invoke(null, listArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] submitArgs = ReflectionAccess.args(new PageRequest(record, pageKind, requestKey, list), submitKey);
                    Method submitMethod = ReflectionAccess.method(-1388666203545922804L, key);
                    try {
                        submitMethod.invoke(pageManager, submitArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] assetArgs = ReflectionAccess.args(assetHigh, (short) assetMiddle, (char) assetLow);
                    Method assetMethod = ReflectionAccess.method(-1388595512026632692L, key);
                    LicensedAsset asset;
                    try {
                        asset = (LicensedAsset) assetMethod.invoke(pageManager, assetArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    return new BuilderHandle(pageManager, asset);
                }
            }
            Object[] userArgs = ReflectionAccess.args(ReflectionAccess.field(-1245541109470692819L, key).get(this), userKey);
            Method userMethod = ReflectionAccess.method(-1245883210009091514L, key);
            DocumentHandler documentHandler;
            try {
                documentHandler = (DocumentHandler) userMethod.invoke(null, userArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object consent = documentHandler;
            if (key >= 0L) {
                if (guard != null) {
                    if (consent == null) {
                        Object[] messageArgs = ReflectionAccess.args(messageKey,
                                decodeString(-655350 + -(char) -9335, -655350 + -(char) -27216, (int) key), new Object[0]);
                        Method messageMethod = ReflectionAccess.method(-1418798214581774741L, key);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        throw new ReportException(message, errorKey);
                    }
                    Object[] userInfoArgs = ReflectionAccess.args(userInfoKey);
                    Method userInfoMethod = ReflectionAccess.method(-1393902253401381741L, key);
                    Object userInfo;
                    try {
                        userInfo = userInfoMethod.invoke(documentHandler, userInfoArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] updateArgs = ReflectionAccess.args(userInfo, updateKey);
                    Method updateMethod = ReflectionAccess.method(-1394363856752856265L, key);
                    try {
                        updateMethod.invoke(documentHandler, updateArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    consent = documentHandler;
                }
                Object[] consentArgs = ReflectionAccess.noArgs();
                Method consentMethod = ReflectionAccess.method(-1393986605464142031L, key);
                try {
                    consent = consentMethod.invoke(consent, consentArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            return new BuilderHandle(documentHandler, (ConsentInfo) consent);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void notifyListeners(String message, EventFilter eventFilter, int high, short middle, char low) {
        try {
            long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            long statusKey = key ^ 0x589e2f0d8b2dL;
            int statusHigh = (int) (statusKey >>> 32);
            int statusMiddle = (int) (statusKey << 32 >>> 48);
            int statusLow = (int) (statusKey << 48 >>> 48);
            Object viewModel = ReflectionAccess.field(704723493041231025L, key).get(this);
            Object[] statusArgs = ReflectionAccess.args(eventFilter, statusHigh, (short) statusMiddle, (char) statusLow);
            Method statusMethod = ReflectionAccess.method(704058798778696224L, key);
            try {
                statusMethod.invoke(viewModel, statusArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ((List) ReflectionAccess.field(719206232009425951L, key).get(this))
                    .forEach((Consumer<Consumer>) consumer -> {
                try {
                    long listenerKey = 19144930932429L;
                    Object[] messageArgs = ReflectionAccess.args(message);
                    Method acceptMethod = ReflectionAccess.method(-5208044080037172999L, listenerKey);
                    try {
                        acceptMethod.invoke(consumer, messageArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static OfflinePageManager findSessionInfo(ServiceHost serviceHost, long key) {
        try {
            long sourceKey = key ^ 0x7905f69a7b74L;
            long channelsKey = key ^ 0x6e7a6c0149cL;
            Object[] sourceArgs = ReflectionAccess.args(sourceKey);
            Method sourceMethod = ReflectionAccess.method(2631910575812218702L, key);
            Object source;
            try {
                source = sourceMethod.invoke(serviceHost, sourceArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] channelsArgs = ReflectionAccess.args(source, channelsKey);
            Method channelsMethod = ReflectionAccess.method(2645581814319009194L, key);
            Object channels;
            try {
                channels = channelsMethod.invoke(serviceHost, channelsArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Method streamMethod = ReflectionAccess.method(2831031957644500653L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(channels, ReflectionAccess.noArgs());
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] filterArgs = ReflectionAccess.args((Predicate<Channel>) channel -> channel instanceof OfflinePageManager);
            Method filterMethod = ReflectionAccess.method(2830901753344518751L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] mapArgs = ReflectionAccess.args((Function<Channel, OfflinePageManager>) channel -> (OfflinePageManager) channel);
            Method mapMethod = ReflectionAccess.method(2835175482444640863L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Method findMethod = ReflectionAccess.method(2666696696049410079L, key);
            Object found;
            try {
                found = findMethod.invoke(mapped, ReflectionAccess.noArgs());
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] orElseArgs = ReflectionAccess.args((Object) null);
            Method orElseMethod = ReflectionAccess.method(2705332856127380717L, key);
            Object result;
            try {
                result = orElseMethod.invoke(found, orElseArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return (OfflinePageManager) result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static DocumentHandler findUserInfo(ServiceHost serviceHost, long key) {
        try {
            long sourceKey = key ^ 0x515195095f07L;
            long channelsKey = key ^ 0x2eb3c55330efL;
            Object[] sourceArgs = ReflectionAccess.args(sourceKey);
            Method sourceMethod = ReflectionAccess.method(69037154066672445L, key);
            Object source;
            try {
                source = sourceMethod.invoke(serviceHost, sourceArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] channelsArgs = ReflectionAccess.args(source, channelsKey);
            Method channelsMethod = ReflectionAccess.method(55686900067133913L, key);
            Object channels;
            try {
                channels = channelsMethod.invoke(serviceHost, channelsArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Method streamMethod = ReflectionAccess.method(232763057594366686L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(channels, ReflectionAccess.noArgs());
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] filterArgs = ReflectionAccess.args((Predicate<Channel>) channel -> channel instanceof DocumentHandler);
            Method filterMethod = ReflectionAccess.method(232580180922748460L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] mapArgs = ReflectionAccess.args((Function<Channel, DocumentHandler>) channel -> (DocumentHandler) channel);
            Method mapMethod = ReflectionAccess.method(228479890919347756L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Method findMethod = ReflectionAccess.method(103911340458411116L, key);
            Object found;
            try {
                found = findMethod.invoke(mapped, ReflectionAccess.noArgs());
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] orElseArgs = ReflectionAccess.args((Object) null);
            Method orElseMethod = ReflectionAccess.method(141984000930052254L, key);
            Object result;
            try {
                result = orElseMethod.invoke(found, orElseArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            return (DocumentHandler) result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static void runInBackground(Callable callable, Consumer consumer, long key, Consumer consumer1) {
        try {
            Application application = ApplicationManager.getApplication();
            Object[] taskArgs = ReflectionAccess.args((Runnable) () -> {
                try {
                    long callKey = 120749660178622L;
                    try {
                        Method callMethod = ReflectionAccess.method(801029679736679647L, callKey);
                        Object result;
                        try {
                            result = callMethod.invoke(callable, ReflectionAccess.noArgs());
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long acceptKey = 1751479268117L;
                                Object[] resultArgs = ReflectionAccess.args(result);
                                Method acceptMethod = ReflectionAccess.method(-5593084263683789535L, acceptKey);
                                try {
                                    acceptMethod.invoke(consumer, resultArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                    } catch (Exception e) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long acceptKey = 70808833832385L;
                                Object[] errorArgs = ReflectionAccess.args(e);
                                Method acceptMethod = ReflectionAccess.method(3797975461819280373L, acceptKey);
                                try {
                                    acceptMethod.invoke(consumer1, errorArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method pooledMethod = ReflectionAccess.method(6280559669555649564L, key);
            try {
                pooledMethod.invoke(application, taskArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static void throwFormattedError(int n) {
        long key = 10439000580461L;
        int[] guard = FlowState.get();
        String fmt;
        switch (n) {
            case 3:
            case 4:
                fmt = decodeString(2064876780 + (char) -23586, 2064876780 + (char) -9115, (int) key);
                break;
            default:
                fmt = decodeString(2064876780 + (char) -23585, -2064876780 + -(char) -21047, (int) key);
                break;
        }
        int n2 = n;
        if (guard != null) {
            switch (n) {
                case 3:
                case 4:
                    n2 = 2;
                    break;
                default:
                    n2 = 3;
                    break;
            }
        }
        Object[] arrobject = new Object[n2];
        if (guard != null) {
            switch (n) {
                case 1:
                    arrobject[0] = decodeString(2064876780 + (char) -23584, 2064876780 + (char) -6858, (int) key);
                    break;
                case 2:
                    arrobject[0] = decodeString(2064876780 + (char) -23581, -2064876780 + -(char) -15011, (int) key);
                    break;
                case 3:
                case 4:
                    arrobject[0] = decodeString(2064876780 + (char) -23582, 2064876780 + (char) -2631, (int) key);
                    break;
                default:
                    arrobject[0] = decodeString(2064876780 + (char) -23583, -2064876780 + -(char) -24002, (int) key);
                    break;
            }
        }
        switch (n) {
            case 3:
                arrobject[1] = decodeString(2064876780 + (char) -23580, -2064876780 + -(char) -27213, (int) key);
                if (guard == null) {
                    arrobject[1] = decodeString(2064876780 + (char) -23577, -2064876780 + -(char) -16935, (int) key);
                }
                break;
            case 4:
                arrobject[1] = decodeString(2064876780 + (char) -23577, -2064876780 + -(char) -16935, (int) key);
                break;
            default:
                arrobject[1] = decodeString(2064876780 + (char) -23579, -2064876780 - 32087, (int) key);
                if (guard == null) {
                    arrobject[1] = decodeString(2064876780 + (char) -23580, -2064876780 + -(char) -27213, (int) key);
                    arrobject[1] = decodeString(2064876780 + (char) -23577, -2064876780 + -(char) -16935, (int) key);
                }
                break;
        }
        switch (n) {
            case 3:
            case 4:
                break;
            default:
                arrobject[2] = decodeString(2064876780 + (char) -23578, 2064876780 + (char) -9740, (int) key);
                break;
        }
        String string = String.format(fmt, arrobject);
        throw n != 3 && n != 4
                ? new IllegalArgumentException(string) : new IllegalStateException(string);
    }

    // Lazily decrypts and caches one entry of the string table
    private static String decodeString(int c, int c2, int delta) {
        int index = (c ^ delta ^ 0xffffc9ac) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0: base = 203; break;
                case 1: base = 97; break;
                case 2: base = 185; break;
                case 3: base = 197; break;
                case 4: base = 191; break;
                case 5: base = 135; break;
                case 6: base = 253; break;
                case 7: base = 15; break;
                case 8: base = 211; break;
                case 9: base = 200; break;
                case 10: base = 212; break;
                case 11: base = 226; break;
                case 12: base = 100; break;
                case 13: base = 251; break;
                case 14: base = 17; break;
                case 15: base = 236; break;
                case 16: base = 2; break;
                case 17: base = 198; break;
                case 18: base = 12; break;
                case 19: base = 9; break;
                case 20: base = 227; break;
                case 21: base = 49; break;
                case 22: base = 76; break;
                case 23: base = 84; break;
                case 24: base = 231; break;
                case 25: base = 123; break;
                case 26: base = 169; break;
                case 27: base = 252; break;
                case 28: base = 142; break;
                case 29: base = 243; break;
                case 30: base = 78; break;
                case 31: base = 149; break;
                case 32: base = 104; break;
                case 33: base = 31; break;
                case 34: base = 188; break;
                case 35: base = 111; break;
                case 36: base = 79; break;
                case 37: base = 42; break;
                case 38: base = 39; break;
                case 39: base = 230; break;
                case 40: base = 93; break;
                case 41: base = 109; break;
                case 42: base = 220; break;
                case 43: base = 247; break;
                case 44: base = 139; break;
                case 45: base = 24; break;
                case 46: base = 170; break;
                case 47: base = 29; break;
                case 48: base = 5; break;
                case 49: base = 116; break;
                case 50: base = 242; break;
                case 51: base = 8; break;
                case 52: base = 56; break;
                case 53: base = 205; break;
                case 54: base = 129; break;
                case 55: base = 94; break;
                case 56: base = 248; break;
                case 57: base = 90; break;
                case 58: base = 241; break;
                case 59: base = 195; break;
                case 60: base = 51; break;
                case 61: base = 184; break;
                case 62: base = 222; break;
                case 63: base = 249; break;
                case 64: base = 173; break;
                case 65: base = 154; break;
                case 66: base = 121; break;
                case 67: base = 164; break;
                case 68: base = 112; break;
                case 69: base = 152; break;
                case 70: base = 181; break;
                case 71: base = 207; break;
                case 72: base = 65; break;
                case 73: base = 63; break;
                case 74: base = 171; break;
                case 75: base = 77; break;
                case 76: base = 37; break;
                case 77: base = 23; break;
                case 78: base = 159; break;
                case 79: base = 156; break;
                case 80: base = 210; break;
                case 81: base = 147; break;
                case 82: base = 6; break;
                case 83: base = 145; break;
                case 84: base = 192; break;
                case 85: base = 165; break;
                case 86: base = 160; break;
                case 87: base = 143; break;
                case 88: base = 157; break;
                case 89: base = 186; break;
                case 90: base = 175; break;
                case 91: base = 150; break;
                case 92: base = 14; break;
                case 93: base = 122; break;
                case 94: base = 196; break;
                case 95: base = 204; break;
                case 96: base = 131; break;
                case 97: base = 229; break;
                case 98: base = 193; break;
                case 99: base = 187; break;
                case 100: base = 161; break;
                case 101: base = 53; break;
                case 102: base = 32; break;
                case 103: base = 0; break;
                case 104: base = 68; break;
                case 105: base = 103; break;
                case 106: base = 118; break;
                case 107: base = 245; break;
                case 108: base = 239; break;
                case 109: base = 4; break;
                case 110: base = 202; break;
                case 111: base = 55; break;
                case 112: base = 238; break;
                case 113: base = 180; break;
                case 114: base = 138; break;
                case 115: base = 168; break;
                case 116: base = 244; break;
                case 117: base = 194; break;
                case 118: base = 232; break;
                case 119: base = 133; break;
                case 120: base = 215; break;
                case 121: base = 115; break;
                case 122: base = 105; break;
                case 123: base = 71; break;
                case 124: base = 106; break;
                case 125: base = 21; break;
                case 126: base = 255; break;
                case 127: base = 201; break;
                case 128: base = 120; break;
                case 129: base = 158; break;
                case 130: base = 28; break;
                case 131: base = 125; break;
                case 132: base = 132; break;
                case 133: base = 213; break;
                case 134: base = 140; break;
                case 135: base = 41; break;
                case 136: base = 69; break;
                case 137: base = 75; break;
                case 138: base = 141; break;
                case 139: base = 85; break;
                case 140: base = 119; break;
                case 141: base = 25; break;
                case 142: base = 33; break;
                case 143: base = 136; break;
                case 144: base = 219; break;
                case 145: base = 22; break;
                case 146: base = 128; break;
                case 147: base = 35; break;
                case 148: base = 99; break;
                case 149: base = 98; break;
                case 150: base = 34; break;
                case 151: base = 81; break;
                case 152: base = 208; break;
                case 153: base = 67; break;
                case 154: base = 237; break;
                case 155: base = 214; break;
                case 156: base = 190; break;
                case 157: base = 62; break;
                case 158: base = 101; break;
                case 159: base = 19; break;
                case 160: base = 199; break;
                case 161: base = 209; break;
                case 162: base = 43; break;
                case 163: base = 87; break;
                case 164: base = 16; break;
                case 165: base = 110; break;
                case 166: base = 166; break;
                case 167: base = 52; break;
                case 168: base = 148; break;
                case 169: base = 113; break;
                case 170: base = 20; break;
                case 171: base = 88; break;
                case 172: base = 167; break;
                case 173: base = 218; break;
                case 174: base = 83; break;
                case 175: base = 183; break;
                case 176: base = 57; break;
                case 177: base = 38; break;
                case 178: base = 254; break;
                case 179: base = 82; break;
                case 180: base = 126; break;
                case 181: base = 66; break;
                case 182: base = 18; break;
                case 183: base = 221; break;
                case 184: base = 11; break;
                case 185: base = 250; break;
                case 186: base = 189; break;
                case 187: base = 64; break;
                case 188: base = 234; break;
                case 189: base = 80; break;
                case 190: base = 233; break;
                case 191: base = 40; break;
                case 192: base = 144; break;
                case 193: base = 73; break;
                case 194: base = 162; break;
                case 195: base = 50; break;
                case 196: base = 107; break;
                case 197: base = 235; break;
                case 198: base = 240; break;
                case 199: base = 117; break;
                case 200: base = 223; break;
                case 201: base = 59; break;
                case 202: base = 153; break;
                case 203: base = 95; break;
                case 204: base = 177; break;
                case 205: base = 178; break;
                case 206: base = 72; break;
                case 207: base = 46; break;
                case 208: base = 114; break;
                case 209: base = 74; break;
                case 210: base = 176; break;
                case 211: base = 108; break;
                case 212: base = 13; break;
                case 213: base = 45; break;
                case 214: base = 27; break;
                case 215: base = 151; break;
                case 216: base = 3; break;
                case 217: base = 44; break;
                case 218: base = 91; break;
                case 219: base = 127; break;
                case 220: base = 228; break;
                case 221: base = 246; break;
                case 222: base = 47; break;
                case 223: base = 174; break;
                case 224: base = 92; break;
                case 225: base = 58; break;
                case 226: base = 1; break;
                case 227: base = 137; break;
                case 228: base = 172; break;
                case 229: base = 70; break;
                case 230: base = 179; break;
                case 231: base = 225; break;
                case 232: base = 61; break;
                case 233: base = 7; break;
                case 234: base = 182; break;
                case 235: base = 206; break;
                case 236: base = 86; break;
                case 237: base = 36; break;
                case 238: base = 30; break;
                case 239: base = 124; break;
                case 240: base = 155; break;
                case 241: base = 102; break;
                case 242: base = 10; break;
                case 243: base = 96; break;
                case 244: base = 130; break;
                case 245: base = 54; break;
                case 246: base = 134; break;
                case 247: base = 89; break;
                case 248: base = 224; break;
                case 249: base = 48; break;
                case 250: base = 26; break;
                case 251: base = 216; break;
                case 252: base = 217; break;
                case 253: base = 60; break;
                case 254: base = 163; break;
                default: base = 146; break;
            }
            int seed = c2 ^ delta;
            int evenKey = (seed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char ch = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
