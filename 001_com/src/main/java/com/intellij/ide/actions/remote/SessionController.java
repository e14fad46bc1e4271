package com.intellij.ide.actions.remote;

import com.intellij.account.result.SessionResult;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.account.Account;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.session.UrlProvider;
import com.intellij.ide.collab.sharing.model.Channel;
import com.intellij.ide.consent.RemoteFrontend;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ide.account.consent.SessionContext;
import com.intellij.ide.session.consent.SessionSetup;
import com.intellij.ide.session.events.EventKind;
import com.intellij.ide.consent2.ConnectionStatus;
import com.intellij.ide.consent2.ConsentModel;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class SessionController extends RemotePanelBase implements SessionOps {
    private static final Logger LOG;
    private final List<Channel> handlers;
    private final RemoteFrontend state;
    private final Executor executor;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Fills the encrypted string table; entries are decoded lazily by decodeString.
    static {
        String[] table = new String[22];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u001b';
        int position = -1;
        chunks: while (true) {
            int salt = 38;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                int phaseCopy = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int cursor = 0;
                int limit = charCount;
                char[] buffer = chars;
                int activeSalt = salt;
                int decoding;
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int limitValue = limit;
                        char[] bufferView = buffer;
                        int saltView = activeSalt;
                        limit = limitValue;
                        if (limitValue <= cursor) {
                            String decoded = new String(buffer).intern();
                            int remaining = limit;
                            switch (currentPhase) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    encodedStrings = table;
                                    decodedStrings = new String[22];
                                    LOG = Logger.getInstance(SessionController.class);
                                    break chunks;
                                default:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue chunks;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    position = -1;
                                    break;
                            }
                            salt = 16;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            phase = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int saltValue = activeSalt;
                    char[] source = buffer;
                    int index = cursor;
                    while (true) {
                        char[] target = source;
                        int at = index;
                        int mask = saltValue;
                        char original = source[index];
                        int step;
                        switch (cursor % 7) {
                            case 0:
                                step = 99;
                                break;
                            case 1:
                                step = 13;
                                break;
                            case 2:
                                step = 14;
                                break;
                            case 3:
                                step = 104;
                                break;
                            case 4:
                                step = 120;
                                break;
                            case 5:
                                step = 15;
                                break;
                            default:
                                step = 9;
                                break;
                        }
                        target[at] = (char) (original ^ (mask ^ step));
                        cursor++;
                        if (activeSalt != 0) {
                            decoding = 1;
                            break;
                        }
                        saltValue = activeSalt;
                        source = buffer;
                        index = activeSalt;
                    }
                }
            }
        }
    }

    public SessionController(@NotNull Account account, @NotNull ActionContext context, @NotNull long key,
            @NotNull ServiceHost host, @NotNull ConsentModel model, @NotNull CwmSession session,
            @NotNull List channels, @NotNull Executor executor)
            throws IllegalAccessException {
        super(account, key ^ 0x35395965045aL, context, host, model,
                (SessionContext) ReflectionAccess.field(2992361439239055092L, key).get(null));
        long validateKey = key ^ 0x79c5c0eb7cadL;
        int validateHigh = (int) (validateKey >>> 32);
        int validateMid = (int) (validateKey << 32 >>> 48);
        int validateLow = (int) (validateKey << 48 >>> 48);
        long selfKey = key ^ 0x55957a4d63f0L;
        int selfHigh = (int) (selfKey >>> 32);
        int selfMid = (int) (selfKey << 32 >>> 48);
        int selfLow = (int) (selfKey << 48 >>> 48);
        long subscribeKey = key ^ 0x55957a4d63f0L;
        int subscribeHigh = (int) (subscribeKey >>> 32);
        int subscribeMid = (int) (subscribeKey << 32 >>> 48);
        int subscribeLow = (int) (subscribeKey << 48 >>> 48);
        long frontendKey = key ^ 0x5be605983106L;
        long wireKey = key ^ 0xd6284e70e3fL;
        int[] guard = ControlState.current();
        if (account == null) {
            reportInvalidArgument(0);
        }
        if (context == null) {
            reportInvalidArgument(1);
        }
        if (host == null) {
            reportInvalidArgument(2);
        }
        if (model == null) {
            reportInvalidArgument(3);
        }
        if (session == null) {
            reportInvalidArgument(4);
        }
        if (channels == null) {
            reportInvalidArgument(5);
        }
        if (executor == null) {
            reportInvalidArgument(6);
        }
        try {
            this.executor = executor;
            Object[] validateArgs = ReflectionAccess.args(validateHigh, channels, (short) validateMid, (char) validateLow);
            Method validateMethod = ReflectionAccess.method(2984168646562353190L, key);
            try {
                validateMethod.invoke(null, validateArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            handlers = new ArrayList<>();
            Object[] listenArgs = ReflectionAccess.args(selfHigh, (short) selfMid,
                    ReflectionAccess.field(2992513753564795584L, key).get(null), (Consumer<ChangeEvent>) event -> {
                try {
                    long lambdaKey = 37182805116161L;
                    long lambdaArgsKey = lambdaKey ^ 0x3331cb61f485L;
                    Object[] lambdaArgs = ReflectionAccess.args((int) (lambdaArgsKey >>> 32),
                            ReflectionAccess.field(540123936609369145L, lambdaKey).get(null), event,
                            (short) (int) (lambdaArgsKey << 32 >>> 48), (char) (int) (lambdaArgsKey << 48 >>> 48));
                    Method lambdaMethod = ReflectionAccess.method(534217165696308416L, lambdaKey);
                    try {
                        lambdaMethod.invoke(session, lambdaArgs);
                        return;
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, (char) selfLow);
            Method listenMethod = ReflectionAccess.method(3004092506449308250L, key);
            try {
                listenMethod.invoke(this, listenArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object[] subscribeArgs = ReflectionAccess.args(subscribeHigh, (short) subscribeMid,
                    ReflectionAccess.field(2992513753564795584L, key).get(null), (Consumer<ChangeEvent>) event -> {
                try {
                    long lambdaKey = 1346373895072L;
                    long lambdaArgsKey = lambdaKey ^ 0x13d9faa6b224L;
                    Object[] lambdaArgs = ReflectionAccess.args((int) (lambdaArgsKey >>> 32),
                            ReflectionAccess.field(4746731557913246360L, lambdaKey).get(null), event,
                            (short) (int) (lambdaArgsKey << 32 >>> 48), (char) (int) (lambdaArgsKey << 48 >>> 48));
                    Method lambdaMethod = ReflectionAccess.method(4724420515486659648L, lambdaKey);
                    try {
                        lambdaMethod.invoke(this, lambdaArgs);
                        return;
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, (char) subscribeLow);
            Method subscribeMethod = ReflectionAccess.method(2999122559631436035L, key);
            try {
                subscribeMethod.invoke(session, subscribeArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object holder = ReflectionAccess.field(2984058630753307977L, key).get(this);
            Object[] sessionArgs = ReflectionAccess.args(session);
            Method sessionMethod = ReflectionAccess.method(3051159821498326617L, key);
            try {
                sessionMethod.invoke(holder, sessionArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object sameHolder = ReflectionAccess.field(2984058630753307977L, key).get(this);
            Object[] channelsArgs = ReflectionAccess.args(channels);
            Method channelsMethod = ReflectionAccess.method(3035125888704983383L, key);
            try {
                channelsMethod.invoke(sameHolder, channelsArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            state = new RemoteFrontend(frontendKey, model, host, context);
            Object[] wireArgs = ReflectionAccess.args(wireKey, context);
            Method wireMethod = ReflectionAccess.method(2984337927672040789L, key);
            try {
                wireMethod.invoke(this, wireArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object[] iteratorArgs = ReflectionAccess.noArgs();
            Method iteratorMethod = ReflectionAccess.method(3075657225025163453L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(channels, iteratorArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = ReflectionAccess.noArgs();
                Method hasNextMethod = ReflectionAccess.method(3075296320608552071L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                Object[] nextArgs = ReflectionAccess.noArgs();
                Method nextMethod = ReflectionAccess.method(3075512730968765444L, key);
                Object element;
                try {
                    element = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                Channel channel = (Channel) element;
                try {
                    Object[] stateArgs = ReflectionAccess.args(subscribeHigh, (short) subscribeMid,
                            ReflectionAccess.field(2997064878995981912L, key).get(null),
                            (Consumer<ChannelState>) channelState -> {
                        try {
                            long lambdaKey = 112371425964036L;
                            long lambdaArgsKey = lambdaKey ^ 0x74d302688180L;
                            Object[] lambdaArgs = ReflectionAccess.args((int) (lambdaArgsKey >>> 32),
                                    ReflectionAccess.field(8244857259808103844L, lambdaKey).get(null), channelState,
                                    (short) (int) (lambdaArgsKey << 32 >>> 48), (char) (int) (lambdaArgsKey << 48 >>> 48));
                            Method lambdaMethod = ReflectionAccess.method(8229453552224323556L, lambdaKey);
                            try {
                                lambdaMethod.invoke(this, lambdaArgs);
                                return;
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, (char) subscribeLow);
                    Method stateMethod = ReflectionAccess.method(2999122559631436035L, key);
                    try {
                        stateMethod.invoke(channel, stateArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] eventArgs = ReflectionAccess.args(subscribeHigh, (short) subscribeMid,
                            ReflectionAccess.field(2992513753564795584L, key).get(null),
                            (Consumer<ChangeEvent>) event -> {
                        try {
                            long lambdaKey = 72191022608227L;
                            long lambdaArgsKey = lambdaKey ^ 0x5348c8c7dee7L;
                            Object[] lambdaArgs = ReflectionAccess.args((int) (lambdaArgsKey >>> 32),
                                    ReflectionAccess.field(3250622164464784987L, lambdaKey).get(null), event,
                                    (short) (int) (lambdaArgsKey << 32 >>> 48), (char) (int) (lambdaArgsKey << 48 >>> 48));
                            Method lambdaMethod = ReflectionAccess.method(3266169644847143043L, lambdaKey);
                            try {
                                lambdaMethod.invoke(this, lambdaArgs);
                                return;
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, (char) subscribeLow);
                    Method eventMethod = ReflectionAccess.method(2999122559631436035L, key);
                    try {
                        eventMethod.invoke(channel, eventArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] kindArgs = ReflectionAccess.args(subscribeHigh, (short) subscribeMid,
                            ReflectionAccess.field(2998795710267974303L, key).get(null),
                            (Consumer<EventKind>) eventKind -> {
                        try {
                            long lambdaKey = 94600648929528L;
                            long lambdaArgsKey = lambdaKey ^ 0x44e96e96c17cL;
                            Object[] lambdaArgs = ReflectionAccess.args((int) (lambdaArgsKey >>> 32),
                                    ReflectionAccess.field(3647290812631480735L, lambdaKey).get(null), eventKind,
                                    (short) (int) (lambdaArgsKey << 32 >>> 48), (char) (int) (lambdaArgsKey << 48 >>> 48));
                            Method lambdaMethod = ReflectionAccess.method(3659408193522894616L, lambdaKey);
                            try {
                                lambdaMethod.invoke(this, lambdaArgs);
                                return;
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, (char) subscribeLow);
                    Method kindMethod = ReflectionAccess.method(2999122559631436035L, key);
                    try {
                        kindMethod.invoke(channel, kindArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    int[] guardCopy = guard;
                    if (key > 0L) {
                        if (guardCopy == null) {
                            return;
                        }
                        guardCopy = guard;
                    }
                    if (guardCopy != null) {
                        continue;
                    }
                } catch (IllegalArgumentException caught) {
                    throw propagate(caught);
                }
                break;
            }
            Object[] setupArgs = ReflectionAccess.args(selfHigh, (short) selfMid,
                    ReflectionAccess.field(2998922613721629325L, key).get(null),
                    (Consumer<SessionSetup>) setup -> {
                try {
                    long lambdaKey = 6944533708874L;
                    long defaultsKey = lambdaKey ^ 0x66259edfceaaL;
                    long forwardKey = lambdaKey ^ 0x14b066f2f1ceL;
                    int forwardHigh = (int) (forwardKey >>> 32);
                    int forwardMid = (int) (forwardKey << 32 >>> 48);
                    int forwardLow = (int) (forwardKey << 48 >>> 48);
                    Object[] lambdaArgs = ReflectionAccess.args(ReflectionAccess.field(201728002065951207L,
                            lambdaKey).get(null), (Supplier<SessionContext>) () -> {
                        try {
                            return (SessionContext) ReflectionAccess.field(5418504181924611137L,
                                    45536751143245L).get(null);
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, defaultsKey);
                    Method lambdaMethod = ReflectionAccess.method(156645231960938673L, lambdaKey);
                    try {
                        lambdaMethod.invoke(setup, lambdaArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] forwardArgs = ReflectionAccess.args(forwardHigh,
                            ReflectionAccess.field(156529805887187263L, lambdaKey).get(null), setup, (short) forwardMid,
                            (char) forwardLow);
                    Method forwardMethod = ReflectionAccess.method(153909840185233803L, lambdaKey);
                    try {
                        forwardMethod.invoke(session, forwardArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    channels.forEach((Consumer<Channel>) listener -> {
                        try {
                            long innerKey = 84088446970683L;
                            long innerArgsKey = innerKey ^ 0x5e9ade871abfL;
                            Object[] innerArgs = ReflectionAccess.args((int) (innerArgsKey >>> 32),
                                    ReflectionAccess.field(-1631058232885689778L, innerKey).get(null), setup,
                                    (short) (int) (innerArgsKey << 32 >>> 48), (char) (int) (innerArgsKey << 48 >>> 48));
                            Method innerMethod = ReflectionAccess.method(-1633814881090635014L, innerKey);
                            try {
                                innerMethod.invoke(listener, innerArgs);
                                return;
                            } catch (InvocationTargetException innerFailure) {
                                throw innerFailure.getTargetException();
                            }
                        } catch (Throwable innerThrown) {
                            throw sneakyThrow(innerThrown);
                        }
                    });
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, (char) selfLow);
            Method setupMethod = ReflectionAccess.method(3004092506449308250L, key);
            try {
                setupMethod.invoke(this, setupArgs);
                return;
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void requireListMatch(int keyHigh, List list, short keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            int[] guard = ControlState.current();
            boolean outcome;
            checked: {
                scan: {
                    IllegalArgumentException failure;
                    try {
                        Object[] emptyArgs = ReflectionAccess.noArgs();
                        Method emptyMethod = ReflectionAccess.method(6253768509970809511L, key);
                        try {
                            outcome = (Boolean) emptyMethod.invoke(list, emptyArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        if (guard == null) {
                            break checked;
                        }
                        if (!outcome) {
                            break scan;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw propagate(caught);
                        } catch (IllegalArgumentException nested) {
                            failure = nested;
                            throw propagate(failure);
                        }
                    }
                    try {
                        throw new IllegalArgumentException(decodeString(972408330 - (char) -28128, -972408330 - -(char) -23751,
                                (int) key));
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw propagate(failure);
                }
                outcome = ContainerUtil.exists(list, candidate -> isLicenseControllerChannel((Channel) candidate));
            }
            try {
                if (!outcome) {
                    throw new IllegalStateException(decodeString(972408330 - (char) -28129, -972408330 - -27892, (int) key));
                }
                return;
            } catch (IllegalArgumentException caught) {
                throw propagate(caught);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void wireHandlers(long key, ActionContext context) {
        try {
            long registerKey = key ^ 0x78572e678bf0L;
            long targetKey = key ^ 0x52effd7cd443L;
            int targetHigh = (int) (targetKey >>> 32);
            int targetMid = (int) (targetKey << 32 >>> 48);
            int targetLow = (int) (targetKey << 48 >>> 48);
            Object[] registerArgs = ReflectionAccess.args(ReflectionAccess.field(2828966256765173298L,
                    key).get(null), ReflectionAccess.field(2829717569682277102L, key).get(null),
                    (Function<Channel, Runnable>) channel -> {
                long lambdaKey = 93712627063276L;
                try {
                    if (channel instanceof CwmSession) {
                        return null;
                    }
                } catch (IllegalArgumentException caught) {
                    throw propagate(caught);
                }
                return () -> {
                    try {
                        long runKey = 44988711959685L;
                        long runArgsKey = runKey ^ 0x3a0a40b40d01L;
                        Object[] runArgs = ReflectionAccess.args((int) (runArgsKey >>> 32),
                                ReflectionAccess.field(-142068143742723156L, runKey).get(null),
                                (Channel) ContainerUtil.find((List) ReflectionAccess.field(-138234980364805580L,
                                runKey).get(this), candidate -> isCwmSessionTarget((Channel) candidate)),
                                (short) (int) (runArgsKey << 32 >>> 48), (char) (int) (runArgsKey << 48 >>> 48));
                        Method runMethod = ReflectionAccess.method(-92980483310957723L, runKey);
                        try {
                            runMethod.invoke(this, runArgs);
                            return;
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                };
            }, registerKey);
            Method registerMethod = ReflectionAccess.method(2834060555260886742L, key);
            try {
                registerMethod.invoke(this, registerArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object[] contextArgs = ReflectionAccess.args(targetHigh,
                    ReflectionAccess.field(2863540463550509389L, key).get(null), context, (short) targetMid, (char) targetLow);
            Method contextMethod = ReflectionAccess.method(2879984185055646247L, key);
            try {
                contextMethod.invoke(this, contextArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object[] sessionArgs = ReflectionAccess.args(targetHigh,
                    ReflectionAccess.field(2829717569682277102L, key).get(null),
                    (Channel) ContainerUtil.find((List) ReflectionAccess.field(2834607914379527030L, key).get(this),
                    candidate -> isCwmSession((Channel) candidate)), (short) targetMid, (char) targetLow);
            Method sessionMethod = ReflectionAccess.method(2879984185055646247L, key);
            try {
                sessionMethod.invoke(this, sessionArgs);
                return;
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static List collectMatching(@NotNull int keyHigh, short keyMid, @NotNull SessionOps session, List channels, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x4710dbdfd479L;
            long actionKey = key ^ 0xf4157b9fd1cL;
            int[] guard = ControlState.current();
            try {
                if (session == null) {
                    Object[] reportArgs = ReflectionAccess.args(7);
                    Method reportMethod = ReflectionAccess.method(1641053122465726308L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }
            } catch (IllegalArgumentException caught) {
                throw propagate(caught);
            }
            ArrayList actions = new ArrayList<>();
            Object[] iteratorArgs = ReflectionAccess.noArgs();
            Method iteratorMethod = ReflectionAccess.method(1514009185214672657L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(channels, iteratorArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = ReflectionAccess.noArgs();
                Method hasNextMethod = ReflectionAccess.method(1513665856073857835L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                Object current = null;
                int exhausted;
                if (hasNext) {
                    Object[] nextArgs = ReflectionAccess.noArgs();
                    Method nextMethod = ReflectionAccess.method(1513860587485825960L, key);
                    try {
                        current = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    exhausted = 0;
                } else {
                    exhausted = 1;
                }
                while (true) {
                    if (exhausted != 0) {
                        current = actions;
                        if (keyHigh >= 0) {
                            return (List) current;
                        }
                        exhausted = 0;
                        continue;
                    }
                    Channel channel = (Channel) current;
                    IllegalArgumentException outerFailure;
                    IllegalArgumentException outerRethrown;
                    rethrowOuter: {
                        boolean matches;
                        int[] guardCopy;
                        secondCheck: {
                            refreshGuard: {
                                firstDone: {
                                    IllegalArgumentException firstFailure;
                                    try {
                                        matches = channel instanceof RemoteSessionListener;
                                        guardCopy = guard;
                                        if (keyHigh <= 0) {
                                            break secondCheck;
                                        }
                                        if (guardCopy == null) {
                                            break refreshGuard;
                                        }
                                        if (!matches) {
                                            break firstDone;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        try {
                                            throw propagate(caught);
                                        } catch (IllegalArgumentException nested) {
                                            firstFailure = nested;
                                            throw propagate(firstFailure);
                                        }
                                    }
                                    try {
                                        Object[] textArgs = ReflectionAccess.args(textKey,
                                                decodeString(-1308209670 + -(char) -8943, 1308340740 - (char) -6700, (int) key),
                                                new Object[0]);
                                        Method textMethod = ReflectionAccess.method(1526734742516068116L, key);
                                        Object text;
                                        try {
                                            text = textMethod.invoke(null, textArgs);
                                        } catch (InvocationTargetException invocationFailure) {
                                            throw invocationFailure.getTargetException();
                                        }
                                        Object[] checkArgs = ReflectionAccess.args(session);
                                        Method checkMethod = ReflectionAccess.method(1645122579409222746L, key);
                                        try {
                                            checkMethod.invoke(null, checkArgs);
                                        } catch (InvocationTargetException invocationFailure) {
                                            throw invocationFailure.getTargetException();
                                        }
                                        Object[] actionArgs = ReflectionAccess.args(text, actionKey,
                                                (Supplier<CompletionStage>) () -> session.connect());
                                        Method actionMethod = ReflectionAccess.method(1641260761186248482L, key);
                                        Object action;
                                        try {
                                            action = actionMethod.invoke(null, actionArgs);
                                        } catch (InvocationTargetException invocationFailure) {
                                            throw invocationFailure.getTargetException();
                                        }
                                        Object[] addArgs = ReflectionAccess.args(action);
                                        Method addMethod = ReflectionAccess.method(1584104985610756597L, key);
                                        try {
                                            addMethod.invoke(actions, addArgs);
                                            break firstDone;
                                        } catch (InvocationTargetException invocationFailure) {
                                            throw invocationFailure.getTargetException();
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        firstFailure = caught;
                                    }
                                    throw propagate(firstFailure);
                                }
                                matches = channel instanceof SessionTask;
                            }
                            try {
                                guardCopy = guard;
                            } catch (IllegalArgumentException caught) {
                                outerFailure = caught;
                                break rethrowOuter;
                            }
                        }
                        IllegalArgumentException secondFailure;
                        IllegalArgumentException secondRethrown;
                        rethrowSecond: {
                            thirdCheck: {
                                refreshGuardAgain: {
                                    secondDone: {
                                        try {
                                            if (keyMid >= 0) {
                                                break thirdCheck;
                                            }
                                            if (guardCopy == null) {
                                                break refreshGuardAgain;
                                            }
                                            if (!matches) {
                                                break secondDone;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            outerFailure = caught;
                                            break rethrowOuter;
                                        }
                                        try {
                                            Object[] textArgs = ReflectionAccess.args(textKey,
                                                    decodeString(-1308209670 + -(char) -8942, 1308340740 - (char) -2446, (int) key),
                                                    new Object[0]);
                                            Method textMethod = ReflectionAccess.method(1526734742516068116L,
                                                    key);
                                            Object text;
                                            try {
                                                text = textMethod.invoke(null, textArgs);
                                            } catch (InvocationTargetException invocationFailure) {
                                                throw invocationFailure.getTargetException();
                                            }
                                            Object[] titleArgs = ReflectionAccess.args(textKey,
                                                    decodeString(-1308209670 + -(char) -8949, 1308340740 - (char) -4767, (int) key),
                                                    new Object[0]);
                                            Method titleMethod = ReflectionAccess.method(1526734742516068116L,
                                                    key);
                                            Object title;
                                            try {
                                                title = titleMethod.invoke(null, titleArgs);
                                            } catch (InvocationTargetException invocationFailure) {
                                                throw invocationFailure.getTargetException();
                                            }
                                            Object[] checkArgs = ReflectionAccess.args(session);
                                            Method checkMethod = ReflectionAccess.method(1645122579409222746L,
                                                    key);
                                            try {
                                                checkMethod.invoke(null, checkArgs);
                                            } catch (InvocationTargetException invocationFailure) {
                                                throw invocationFailure.getTargetException();
                                            }
                                            Object[] joinArgs = ReflectionAccess.args(text, title,
                                                    (Supplier<CompletionStage>) () -> session.joinSession());
                                            Method joinMethod = ReflectionAccess.method(1641162021516621301L,
                                                    key);
                                            Object action;
                                            try {
                                                action = joinMethod.invoke(null, joinArgs);
                                            } catch (InvocationTargetException invocationFailure) {
                                                throw invocationFailure.getTargetException();
                                            }
                                            Object[] addArgs = ReflectionAccess.args(action);
                                            Method addMethod = ReflectionAccess.method(1584104985610756597L,
                                                    key);
                                            try {
                                                addMethod.invoke(actions, addArgs);
                                            } catch (InvocationTargetException invocationFailure) {
                                                throw invocationFailure.getTargetException();
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            outerRethrown = caught;
                                            throw propagate(outerRethrown);
                                        }
                                    }
                                    matches = channel instanceof LicenseController2;
                                }
                                try {
                                    guardCopy = guard;
                                } catch (IllegalArgumentException caught) {
                                    secondFailure = caught;
                                    break rethrowSecond;
                                }
                            }
                            thirdDone: {
                                try {
                                    try {
                                        if (guardCopy == null || !matches) {
                                            break thirdDone;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        secondFailure = caught;
                                        break rethrowSecond;
                                    }
                                    Object[] textArgs = ReflectionAccess.args(textKey,
                                            decodeString(-1308209670 + -(char) -8948, 1308340740 - (char) -19635, (int) key),
                                            new Object[0]);
                                    Method textMethod = ReflectionAccess.method(1526734742516068116L, key);
                                    Object text;
                                    try {
                                        text = textMethod.invoke(null, textArgs);
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                    Object[] checkArgs = ReflectionAccess.args(session);
                                    Method checkMethod = ReflectionAccess.method(1645122579409222746L, key);
                                    try {
                                        checkMethod.invoke(null, checkArgs);
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                    Object[] startArgs = ReflectionAccess.args(text, actionKey,
                                            (Supplier<CompletionStage>) () -> session.startSession());
                                    Method startMethod = ReflectionAccess.method(1641260761186248482L, key);
                                    Object action;
                                    try {
                                        action = startMethod.invoke(null, startArgs);
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                    Object[] addArgs = ReflectionAccess.args(action);
                                    Method addMethod = ReflectionAccess.method(1584104985610756597L, key);
                                    try {
                                        ((Boolean) addMethod.invoke(actions, addArgs)).booleanValue();
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                } catch (IllegalArgumentException caught) {
                                    secondRethrown = caught;
                                    throw propagate(secondRethrown);
                                }
                            }
                            if (guard == null) {
                                exhausted = 1;
                                continue;
                            }
                            break;
                        }
                        try {
                            throw propagate(secondFailure);
                        } catch (IllegalArgumentException caught) {
                            secondRethrown = caught;
                        }
                        throw propagate(secondRethrown);
                    }
                    try {
                        throw propagate(outerFailure);
                    } catch (IllegalArgumentException caught) {
                        outerRethrown = caught;
                    }
                    throw propagate(outerRethrown);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CompletionStage<Void> startSession() {
        try {
            long key = 136222361715975L;
            long reportKey = key ^ 0x69043dfef483L;
            int reportHigh = (int) (reportKey >>> 32);
            int reportMid = (int) (reportKey << 32 >>> 48);
            int reportLow = (int) (reportKey << 48 >>> 48);
            long stateKey = key ^ 0x6bdcdb16afd7L;
            long statusKey = key ^ 0xaf8735cbf9cL;
            int statusHigh = (int) (statusKey >>> 32);
            int statusMid = (int) (statusKey << 32 >>> 48);
            int statusLow = (int) (statusKey << 48 >>> 48);
            long startKey = key ^ 0x7cdbee8aae71L;
            int startHigh = (int) (startKey >>> 32);
            int startMid = (int) (startKey << 32 >>> 48);
            int startLow = (int) (startKey << 48 >>> 48);
            int[] guard = ControlState.current();
            LicenseController2 controller = (LicenseController2) ContainerUtil.find((List) ReflectionAccess.field(546825662486832054L, key).get(this),
                    candidate -> isLicenseController((Channel) candidate));
            int[] guardCopy = guard;
            handled: {
                LicenseController2 target;
                ready: {
                    IllegalArgumentException failure;
                    try {
                        Object[] reportArgs = ReflectionAccess.args(reportHigh,
                                ReflectionAccess.field(541864382093206062L, key).get(null), controller, (short) reportMid,
                                (char) reportLow);
                        Method reportMethod = ReflectionAccess.method(520158817443263207L, key);
                        try {
                            reportMethod.invoke(this, reportArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        target = controller;
                        if (guardCopy == null) {
                            break ready;
                        }
                        Object[] stateArgs = ReflectionAccess.args(ReflectionAccess.field(538552779464980695L,
                                key).get(null), stateKey);
                        Method stateMethod = ReflectionAccess.method(532427896983848014L, key);
                        LicenseController2 receiver = target;
                        Object stateValue;
                        try {
                            stateValue = stateMethod.invoke(receiver, stateArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        ChannelState channelState = (ChannelState) stateValue;
                        Object[] statusArgs = ReflectionAccess.args(statusHigh, (short) statusMid, (char) statusLow);
                        Method statusMethod = ReflectionAccess.method(538037694498095889L, key);
                        Object status;
                        try {
                            status = (Object) statusMethod.invoke(channelState, statusArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        if (status != (ConnectionStatus) ReflectionAccess.field(523103170889669802L, key)
                                .get(null)) {
                            break handled;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw propagate(caught);
                        } catch (IllegalArgumentException nested) {
                            failure = nested;
                            throw propagate(failure);
                        }
                    }
                    try {
                        target = controller;
                        break ready;
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw propagate(failure);
                }
                Object[] startArgs = ReflectionAccess.args(startHigh, (short) startMid, (char) startLow);
                Method startMethod = ReflectionAccess.method(541473597187972216L, key);
                LicenseController2 receiver = target;
                try {
                    startMethod.invoke(receiver, startArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
            }
            Object[] doneArgs = ReflectionAccess.args(null);
            Method doneMethod = ReflectionAccess.method(510202244271097287L, key);
            try {
                return (CompletableFuture) doneMethod.invoke(null, doneArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CompletionStage<Void> connect() {
        try {
            long key = 14720181797932L;
            long messageKey = key ^ 0x3db826efc401L;
            long notifyKey = key ^ 0x361eb6ebfab5L;
            long connectKey = key ^ 0x1f83cfb0f5a8L;
            int connectHigh = (int) (connectKey >>> 32);
            int connectMid = (int) (connectKey << 32 >>> 48);
            int connectLow = (int) (connectKey << 48 >>> 48);
            int[] guard = ControlState.current();
            Channel listener = (Channel) ContainerUtil.find((List) ReflectionAccess.field(485757146241589917L, key).get(this),
                    candidate -> isRemoteSessionListener((Channel) candidate));
            int[] guardCopy = guard;
            handled: {
                found: {
                    try {
                        if (guardCopy == null) {
                            break handled;
                        }
                        if (listener != null) {
                            break found;
                        }
                    } catch (IllegalArgumentException caught) {
                        throw propagate(caught);
                    }
                    Object[] messageArgs = ReflectionAccess.args(messageKey,
                            decodeString(1328918730 - 20533, -1328918730 - -(char) -22481, (int) key), new Object[0]);
                    Method messageMethod = ReflectionAccess.method(380685561039093612L, key);
                    String text;
                    try {
                        text = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    String message = text;
                    Object[] notifyArgs = ReflectionAccess.args(notifyKey,
                            ReflectionAccess.field(457968886470304352L, key).get(null), message, new RemoteAction[0]);
                    Method notifyMethod = ReflectionAccess.method(458215796142543406L, key);
                    try {
                        notifyMethod.invoke(this, notifyArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] failedArgs = ReflectionAccess.args(new IllegalArgumentException(message));
                    Method failedMethod = ReflectionAccess.method(486148638842882243L, key);
                    try {
                        return (CompletableFuture) failedMethod.invoke(null, failedArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }
                Object[] connectArgs = ReflectionAccess.args(connectHigh,
                        ReflectionAccess.field(481428103287284485L, key).get(null), listener, (short) connectMid,
                        (char) connectLow);
                Method connectMethod = ReflectionAccess.method(440384333018051532L, key);
                try {
                    connectMethod.invoke(this, connectArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
            }
            Object[] doneArgs = ReflectionAccess.args(null);
            Method doneMethod = ReflectionAccess.method(450338776186406124L, key);
            try {
                return (CompletableFuture) doneMethod.invoke(null, doneArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CompletionStage<Void> joinSession() {
        try {
            long key = 17314230144561L;
            long trialKey = key ^ 0x3cb832c9d282L;
            long reportKey = key ^ 0x1d5fc80c7fb5L;
            int reportHigh = (int) (reportKey >>> 32);
            int reportMid = (int) (reportKey << 32 >>> 48);
            int reportLow = (int) (reportKey << 48 >>> 48);
            long stateKey = key ^ 0x1f872ee424e1L;
            long statusKey = key ^ 0x7ea386ae34aaL;
            int statusHigh = (int) (statusKey >>> 32);
            int statusMid = (int) (statusKey << 32 >>> 48);
            int statusLow = (int) (statusKey << 48 >>> 48);
            long connectedKey = key ^ 0x196090f737a0L;
            long fallbackKey = key ^ 0x59d7dc83af6eL;
            int[] guard = ControlState.current();
            Object status;
            resolved: {
                fromChannel: {
                    IllegalArgumentException failure;
                    try {
                        if (!ShowTrialSurveyOption.isTrialSurveyEnabled()) {
                            break fromChannel;
                        }
                        Object[] trialArgs = ReflectionAccess.args(trialKey);
                        Method trialMethod = ReflectionAccess.method(-8308136829187507255L, key);
                        try {
                            status = (SessionContext) trialMethod.invoke(this, trialArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        if (guard == null) {
                            break resolved;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw propagate(caught);
                        } catch (IllegalArgumentException nested) {
                            failure = nested;
                            throw propagate(failure);
                        }
                    }
                    try {
                        if (status != (SessionContext) ReflectionAccess.field(-8336653235523943619L, key)
                                .get(null)) {
                            break fromChannel;
                        }
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                        throw propagate(failure);
                    }
                    SessionTask task = (SessionTask) ContainerUtil.find((List) ReflectionAccess.field(-8313430159408830336L, key)
                            .get(this), candidate -> isSessionTask((Channel) candidate));
                    Object[] reportArgs = ReflectionAccess.args(reportHigh,
                            ReflectionAccess.field(-8308188503281719016L, key).get(null), task, (short) reportMid,
                            (char) reportLow);
                    Method reportMethod = ReflectionAccess.method(-8358243389987309103L, key);
                    try {
                        reportMethod.invoke(this, reportArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] doneArgs = ReflectionAccess.args(null);
                    Method doneMethod = ReflectionAccess.method(-8348848632630325519L, key);
                    try {
                        return (CompletableFuture) doneMethod.invoke(null, doneArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }
                Object[] stateArgs = ReflectionAccess.args(ReflectionAccess.field(-8336401788873886751L,
                        key).get(null), stateKey);
                Method stateMethod = ReflectionAccess.method(-8323129960369331585L, key);
                Object stateValue;
                try {
                    stateValue = stateMethod.invoke(this, stateArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                ChannelState channelState = (ChannelState) stateValue;
                Object[] statusArgs = ReflectionAccess.args(statusHigh, (short) statusMid, (char) statusLow);
                Method statusMethod = ReflectionAccess.method(-8340373810861127641L, key);
                try {
                    status = (Object) statusMethod.invoke(channelState, statusArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
            }
            boolean connected;
            try {
                connected = status == (ConnectionStatus) ReflectionAccess.field(-8325999213549660260L, key)
                        .get(null);
            } catch (IllegalArgumentException caught) {
                throw propagate(caught);
            }
            CompletableFuture pending;
            chosen: {
                SessionController owner;
                fallback: {
                    notConnected: {
                        IllegalArgumentException failure;
                        try {
                            owner = this;
                            if (guard == null) {
                                break fallback;
                            }
                            Object eventField = ReflectionAccess.field(-8331953488367098991L, key).get(null);
                            Object[] startArgs = ReflectionAccess.noArgs();
                            Method startMethod = ReflectionAccess.method(-8337927579481263781L, key);
                            Object startValue;
                            try {
                                startValue = startMethod.invoke(null, startArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            Object[] reportArgs = ReflectionAccess.args(reportHigh, eventField, startValue, (short) reportMid, (char) reportLow);
                            Method reportMethod = ReflectionAccess.method(-8358243389987309103L, key);
                            SessionController receiver = owner;
                            try {
                                reportMethod.invoke(receiver, reportArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            if (!connected) {
                                break notConnected;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw propagate(caught);
                            } catch (IllegalArgumentException nested) {
                                failure = nested;
                                throw propagate(failure);
                            }
                        }
                        try {
                            Object frontend = ReflectionAccess.field(-8312945147764044474L, key).get(this);
                            Object[] timeArgs = ReflectionAccess.noArgs();
                            Method timeMethod = ReflectionAccess.method(-8101205807779449278L, key);
                            Object timeValue;
                            try {
                                timeValue = timeMethod.invoke(null, timeArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            Object[] connectedArgs = ReflectionAccess.args(connectedKey, timeValue);
                            Method connectedMethod = ReflectionAccess.method(-8308512206200982685L, key);
                            try {
                                pending = (CompletableFuture) connectedMethod.invoke(frontend, connectedArgs);
                                break chosen;
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw propagate(failure);
                    }
                    owner = this;
                }
                Object frontend = ReflectionAccess.field(-8312945147764044474L, key).get(owner);
                Object[] fallbackArgs = ReflectionAccess.args(fallbackKey);
                Method fallbackMethod = ReflectionAccess.method(-8308482236934565013L, key);
                try {
                    pending = (CompletableFuture) fallbackMethod.invoke(frontend, fallbackArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
            }
            CompletableFuture stage = pending;
            Object[] handleArgs = ReflectionAccess.args((BiFunction<SessionResult, Throwable, Void>) (result, error) -> {
                try {
                    long lambdaKey = 117049267969203L;
                    long kindKey = lambdaKey ^ 0x215743415e62L;
                    long notifyKey = lambdaKey ^ 0x7894288c2d37L;
                    int notifyHigh = (int) (notifyKey >>> 32);
                    int notifyMid = (int) (notifyKey << 32 >>> 48);
                    int notifyLow = (int) (notifyKey << 48 >>> 48);
                    long finishKey = lambdaKey ^ 0x52191d170263L;
                    int finishHigh = (int) (finishKey >>> 32);
                    int finishMid = (int) (finishKey << 32 >>> 48);
                    int finishLow = (int) (finishKey << 48 >>> 48);
                    long errorKey = lambdaKey ^ 0x23119d76bb68L;
                    int[] lambdaGuard = ControlState.current();
                    reportError: {
                        IllegalArgumentException failure;
                        reportEmpty: {
                            IllegalArgumentException checkFailure;
                            IllegalArgumentException rethrown;
                            rethrowCheck: {
                                try {
                                    if (lambdaGuard == null) {
                                        break reportError;
                                    }
                                    if (error != null) {
                                        break reportEmpty;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw propagate(caught);
                                    } catch (IllegalArgumentException nested) {
                                        checkFailure = nested;
                                        break rethrowCheck;
                                    }
                                }
                                EventKind kind;
                                kindChosen: {
                                    otherKind: {
                                        try {
                                            try {
                                                if (!connected) {
                                                    break otherKind;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                checkFailure = caught;
                                                break rethrowCheck;
                                            }
                                            kind = (EventKind) ReflectionAccess.field(-2391661184310733248L,
                                                    lambdaKey).get(null);
                                            break kindChosen;
                                        } catch (IllegalArgumentException caught) {
                                            rethrown = caught;
                                            throw propagate(rethrown);
                                        }
                                    }
                                    kind = (EventKind) ReflectionAccess.field(-2434621644966141699L,
                                            lambdaKey).get(null);
                                }
                                try {
                                    Object[] kindArgs = ReflectionAccess.args(kind, kindKey);
                                    Method kindMethod = ReflectionAccess.method(-2393142500676033931L, lambdaKey);
                                    try {
                                        kindMethod.invoke(this, kindArgs);
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                    Object resultField = ReflectionAccess.field(-2387873476371468013L, lambdaKey).get(null);
                                    Object[] resultArgs = ReflectionAccess.args(result);
                                    Method resultMethod = ReflectionAccess.method(-2395240929814022200L, lambdaKey);
                                    Object resultValue;
                                    try {
                                        resultValue = resultMethod.invoke(null, resultArgs);
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                    Object[] notifyArgs = ReflectionAccess.args(notifyHigh, resultField, resultValue, (short) notifyMid, (char) notifyLow);
                                    Method notifyMethod = ReflectionAccess.method(-2412829749844055213L, lambdaKey);
                                    try {
                                        notifyMethod.invoke(this, notifyArgs);
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                    Object[] finishArgs = ReflectionAccess.args(ReflectionAccess.field(-2394666706107450625L,
                                            lambdaKey).get(null), null, finishHigh, (short) finishMid, (char) finishLow);
                                    Method finishMethod = ReflectionAccess.method(-2393561772480458644L, lambdaKey);
                                    try {
                                        finishMethod.invoke(this, finishArgs);
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                    if (lambdaGuard == null) {
                                        break reportEmpty;
                                    }
                                    return null;
                                } catch (IllegalArgumentException caught) {
                                    failure = caught;
                                    throw propagate(failure);
                                }
                            }
                            try {
                                throw propagate(checkFailure);
                            } catch (IllegalArgumentException caught) {
                                rethrown = caught;
                            }
                            throw propagate(rethrown);
                        }
                        try {
                            Object resultField = ReflectionAccess.field(-2387873476371468013L, lambdaKey).get(null);
                            Object[] emptyArgs = ReflectionAccess.args(null);
                            Method emptyMethod = ReflectionAccess.method(-2395240929814022200L, lambdaKey);
                            Object emptyValue;
                            try {
                                emptyValue = emptyMethod.invoke(null, emptyArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            Object[] notifyArgs = ReflectionAccess.args(notifyHigh, resultField, emptyValue, (short) notifyMid, (char) notifyLow);
                            Method notifyMethod = ReflectionAccess.method(-2412829749844055213L, lambdaKey);
                            try {
                                notifyMethod.invoke(this, notifyArgs);
                                break reportError;
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw propagate(failure);
                    }
                    Object errorField = ReflectionAccess.field(-2394666706107450625L, lambdaKey).get(null);
                    Object[] errorArgs = ReflectionAccess.args(errorKey, error);
                    Method errorMethod = ReflectionAccess.method(-2393188085541016927L, lambdaKey);
                    Object errorValue;
                    try {
                        errorValue = errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] notifyArgs = ReflectionAccess.args(notifyHigh, errorField, errorValue, (short) notifyMid, (char) notifyLow);
                    Method notifyMethod = ReflectionAccess.method(-2412829749844055213L, lambdaKey);
                    try {
                        notifyMethod.invoke(this, notifyArgs);
                        return null;
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, ReflectionAccess.field(-8312921929937173020L, key).get(this));
            Method handleMethod = ReflectionAccess.method(-8338048443682464100L, key);
            try {
                return (CompletableFuture) handleMethod.invoke(stage, handleArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static SessionAction createAction(String text, long key, Supplier supplier) {
        try {
            try {
                Object[] buildArgs = ReflectionAccess.args(text, text, supplier);
                Method buildMethod = ReflectionAccess.method(-1451677056329463575L, key);
                SessionAction action;
                try {
                    action = (SessionAction) buildMethod.invoke(null, buildArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                if (key >= 0L && action == null) {
                    Object[] reportArgs = ReflectionAccess.args(8);
                    Method reportMethod = ReflectionAccess.method(-1451779349687270792L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }
                return action;
            } catch (IllegalArgumentException caught) {
                throw propagate(caught);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static SessionAction buildAction(String text, String description, Supplier<CompletionStage<Void>> supplier) {
        return new ActionImpl(supplier, text, description);
    }

    @Override
    public void openInBrowser(int keyHigh, short keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long providerKey = key ^ 0x5eea9c375b5bL;
            int providerHigh = (int) (providerKey >>> 32);
            int providerMid = (int) (providerKey << 32 >>> 48);
            int providerLow = (int) (providerKey << 48 >>> 48);
            long contextKey = key ^ 0x2234e19a08efL;
            long urlKey = key ^ 0x7e8764f1c00L;
            Object holder = ReflectionAccess.field(-6895395915146831280L, key).get(this);
            Object[] providerArgs = ReflectionAccess.args(providerHigh, (short) providerMid, (char) providerLow);
            Method providerMethod = ReflectionAccess.method(-6648636843497402739L, key);
            UrlProvider provider;
            try {
                provider = (UrlProvider) providerMethod.invoke(holder, providerArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            UrlProvider urlProvider = provider;
            Object[] contextArgs = ReflectionAccess.args(ReflectionAccess.field(-6898066698014017867L,
                    key).get(null), contextKey);
            Method contextMethod = ReflectionAccess.method(-6885879766567072143L, key);
            Object contextValue;
            try {
                contextValue = contextMethod.invoke(this, contextArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object[] urlArgs = ReflectionAccess.args((ActionContext) contextValue, urlKey, false);
            Method urlMethod = ReflectionAccess.method(-6649496608713684661L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(urlProvider, urlArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean isSessionTask(Channel channel) {
        return channel instanceof SessionTask;
    }

    private static boolean isRemoteSessionListener(Channel channel) {
        return channel instanceof RemoteSessionListener;
    }

    private static boolean isLicenseController(Channel channel) {
        return channel instanceof LicenseController2;
    }

    private static boolean isCwmSession(Channel channel) {
        return channel instanceof CwmSession;
    }

    private static boolean isCwmSessionTarget(Channel channel) {
        return channel instanceof CwmSession;
    }

    private static boolean isLicenseControllerChannel(Channel channel) {
        return channel instanceof LicenseController2;
    }

    // Builds and throws the exception for a null argument at the given parameter index.
    private static void reportInvalidArgument(int index) {
        long key = 16645970783417L;
        int[] guard = ControlState.current();
        String pattern;
        patternChosen: {
            try {
                switch (index) {
                    case 8:
                        break;
                    default:
                        pattern = decodeString(-1322496300 - -14637, -1322496300 - -28718, (int) key);
                        break patternChosen;
                }
            } catch (IllegalArgumentException caught) {
                throw propagate(caught);
            }
            pattern = decodeString(-1322496300 - -14650, -1322496300 - -(char) -29101, (int) key);
        }
        int paramCount;
        countChosen: {
            IllegalArgumentException failure;
            try {
                paramCount = index;
                if (guard == null) {
                    break countChosen;
                }
                switch (paramCount) {
                    case 8:
                        paramCount = 2;
                        break countChosen;
                    default:
                        break;
                }
            } catch (IllegalArgumentException caught) {
                try {
                    throw propagate(caught);
                } catch (IllegalArgumentException nested) {
                    failure = nested;
                    throw propagate(failure);
                }
            }
            try {
                paramCount = 3;
                break countChosen;
            } catch (IllegalArgumentException caught) {
                failure = caught;
            }
            throw propagate(failure);
        }
        Object[] params;
        filled: {
            IllegalArgumentException index8Failure;
            index8: {
                IllegalArgumentException index7Failure;
                rethrowIndex7: {
                    index7: {
                        IllegalArgumentException index6Failure;
                        rethrowIndex6: {
                            index6: {
                                IllegalArgumentException index5Failure;
                                rethrowIndex5: {
                                    index5: {
                                        IllegalArgumentException index4Failure;
                                        rethrowIndex4: {
                                            index4: {
                                                IllegalArgumentException index3Failure;
                                                rethrowIndex3: {
                                                    index3: {
                                                        IllegalArgumentException index2Failure;
                                                        rethrowIndex2: {
                                                            index2: {
                                                                IllegalArgumentException index1Failure;
                                                                rethrowIndex1: {
                                                                    index1: {
                                                                        IllegalArgumentException defaultFailure;
                                                                        rethrowDefault: {
                                                                            try {
                                                                                params = new Object[paramCount];
                                                                                if (guard == null) {
                                                                                    break filled;
                                                                                }
                                                                                switch (index) {
                                                                                    case 1:
                                                                                        break index1;
                                                                                    case 2:
                                                                                        break index2;
                                                                                    case 3:
                                                                                        break index3;
                                                                                    case 4:
                                                                                        break index4;
                                                                                    case 5:
                                                                                        break index5;
                                                                                    case 6:
                                                                                        break index6;
                                                                                    case 7:
                                                                                        break index7;
                                                                                    case 8:
                                                                                        break index8;
                                                                                    default:
                                                                                        break;
                                                                                }
                                                                            } catch (IllegalArgumentException caught) {
                                                                                try {
                                                                                    throw propagate(caught);
                                                                                } catch (IllegalArgumentException nested) {
                                                                                    defaultFailure = nested;
                                                                                    break rethrowDefault;
                                                                                }
                                                                            }
                                                                            try {
                                                                                try {
                                                                                    params[0] = decodeString(-1322496300 - -14651,
                                                                                            -1322496300 - -29279, (int) key);
                                                                                    if (guard == null) {
                                                                                        break index1;
                                                                                    }
                                                                                    break filled;
                                                                                } catch (IllegalArgumentException caught) {
                                                                                    defaultFailure = caught;
                                                                                }
                                                                            } catch (IllegalArgumentException caught) {
                                                                                index1Failure = caught;
                                                                                break rethrowIndex1;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw propagate(defaultFailure);
                                                                        } catch (IllegalArgumentException caught) {
                                                                            index1Failure = caught;
                                                                            break rethrowIndex1;
                                                                        }
                                                                    }
                                                                    try {
                                                                        try {
                                                                            params[0] = decodeString(-1322496300 - -14648,
                                                                                    1322496300 - 21081, (int) key);
                                                                            if (guard == null) {
                                                                                break index2;
                                                                            }
                                                                            break filled;
                                                                        } catch (IllegalArgumentException caught) {
                                                                            index1Failure = caught;
                                                                        }
                                                                    } catch (IllegalArgumentException caught) {
                                                                        index2Failure = caught;
                                                                        break rethrowIndex2;
                                                                    }
                                                                }
                                                                try {
                                                                    throw propagate(index1Failure);
                                                                } catch (IllegalArgumentException caught) {
                                                                    index2Failure = caught;
                                                                    break rethrowIndex2;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    params[0] = decodeString(-1322496300 - -14649,
                                                                            1322496300 - (char) -29516, (int) key);
                                                                    if (guard == null) {
                                                                        break index3;
                                                                    }
                                                                    break filled;
                                                                } catch (IllegalArgumentException caught) {
                                                                    index2Failure = caught;
                                                                }
                                                            } catch (IllegalArgumentException caught) {
                                                                index3Failure = caught;
                                                                break rethrowIndex3;
                                                            }
                                                        }
                                                        try {
                                                            throw propagate(index2Failure);
                                                        } catch (IllegalArgumentException caught) {
                                                            index3Failure = caught;
                                                            break rethrowIndex3;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            params[0] = decodeString(-1322496300 - -14646, 1322496300 - 26119,
                                                                    (int) key);
                                                            if (guard == null) {
                                                                break index4;
                                                            }
                                                            break filled;
                                                        } catch (IllegalArgumentException caught) {
                                                            index3Failure = caught;
                                                        }
                                                    } catch (IllegalArgumentException caught) {
                                                        index4Failure = caught;
                                                        break rethrowIndex4;
                                                    }
                                                }
                                                try {
                                                    throw propagate(index3Failure);
                                                } catch (IllegalArgumentException caught) {
                                                    index4Failure = caught;
                                                    break rethrowIndex4;
                                                }
                                            }
                                            try {
                                                try {
                                                    params[0] = decodeString(-1322496300 - -14647, 1322496300 - 32266, (int) key);
                                                    if (guard == null) {
                                                        break index5;
                                                    }
                                                    break filled;
                                                } catch (IllegalArgumentException caught) {
                                                    index4Failure = caught;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                index5Failure = caught;
                                                break rethrowIndex5;
                                            }
                                        }
                                        try {
                                            throw propagate(index4Failure);
                                        } catch (IllegalArgumentException caught) {
                                            index5Failure = caught;
                                            break rethrowIndex5;
                                        }
                                    }
                                    try {
                                        try {
                                            params[0] = decodeString(-1322496300 - -14644, 1322496300 - 18310, (int) key);
                                            if (guard == null) {
                                                break index6;
                                            }
                                            break filled;
                                        } catch (IllegalArgumentException caught) {
                                            index5Failure = caught;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        index6Failure = caught;
                                        break rethrowIndex6;
                                    }
                                }
                                try {
                                    throw propagate(index5Failure);
                                } catch (IllegalArgumentException caught) {
                                    index6Failure = caught;
                                    break rethrowIndex6;
                                }
                            }
                            try {
                                try {
                                    params[0] = decodeString(-1322496300 - -14645, -1322496300 - -27560, (int) key);
                                    if (guard == null) {
                                        break index7;
                                    }
                                    break filled;
                                } catch (IllegalArgumentException caught) {
                                    index6Failure = caught;
                                }
                            } catch (IllegalArgumentException caught) {
                                index7Failure = caught;
                                break rethrowIndex7;
                            }
                        }
                        try {
                            throw propagate(index6Failure);
                        } catch (IllegalArgumentException caught) {
                            index7Failure = caught;
                            break rethrowIndex7;
                        }
                    }
                    try {
                        try {
                            params[0] = decodeString(-1322496300 - -14658, 1322496300 - 32023, (int) key);
                            if (guard == null) {
                                break index8;
                            }
                            break filled;
                        } catch (IllegalArgumentException caught) {
                            index7Failure = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        index8Failure = caught;
                        throw propagate(index8Failure);
                    }
                }
                try {
                    throw propagate(index7Failure);
                } catch (IllegalArgumentException caught) {
                    index8Failure = caught;
                    throw propagate(index8Failure);
                }
            }
            try {
                params[0] = decodeString(-1322496300 - -14659, -1322496300 - -(char) -27057, (int) key);
                break filled;
            } catch (IllegalArgumentException caught) {
                index8Failure = caught;
            }
            throw propagate(index8Failure);
        }
        secondParam: {
            IllegalArgumentException failure;
            try {
                switch (index) {
                    case 8:
                        break;
                    default:
                        params[1] = decodeString(-1322496300 - -14656, -1322496300 - -29193, (int) key);
                        if (guard == null) {
                            break;
                        }
                        break secondParam;
                }
            } catch (IllegalArgumentException caught) {
                try {
                    throw propagate(caught);
                } catch (IllegalArgumentException nested) {
                    failure = nested;
                    throw propagate(failure);
                }
            }
            try {
                params[1] = decodeString(-1322496300 - -14657, -1322496300 - -21858, (int) key);
                break secondParam;
            } catch (IllegalArgumentException caught) {
                failure = caught;
            }
            throw propagate(failure);
        }
        thirdParam: {
            IllegalArgumentException failure;
            IllegalArgumentException rethrown;
            rethrowThird: {
                try {
                    switch (index) {
                        case 7:
                            break;
                        case 8:
                            break thirdParam;
                        default:
                            params[2] = decodeString(-1322496300 - -14654, 1322496300 - (char) -25201, (int) key);
                            if (guard == null) {
                                break;
                            }
                            break thirdParam;
                    }
                } catch (IllegalArgumentException caught) {
                    try {
                        throw propagate(caught);
                    } catch (IllegalArgumentException nested) {
                        failure = nested;
                        break rethrowThird;
                    }
                }
                try {
                    try {
                        params[2] = decodeString(-1322496300 - -14655, -1322496300 - -(char) -30780, (int) key);
                        break thirdParam;
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                } catch (IllegalArgumentException caught) {
                    rethrown = caught;
                    throw propagate(rethrown);
                }
            }
            try {
                throw propagate(failure);
            } catch (IllegalArgumentException caught) {
                rethrown = caught;
            }
            throw propagate(rethrown);
        }
        RuntimeException error;
        built: {
            String message;
            try {
                message = String.format(pattern, params);
                switch (index) {
                    case 8:
                        break;
                    default:
                        error = new IllegalArgumentException(message);
                        break built;
                }
            } catch (IllegalArgumentException caught) {
                throw propagate(caught);
            }
            error = new IllegalStateException(message);
        }
        throw error;
    }

    private static IllegalArgumentException propagate(IllegalArgumentException exception) {
        return exception;
    }

    private static String decodeString(int token, int opcode, int parameter) {
        int slot = (token ^ parameter ^ 0x64bf) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 10; break;
                case 1: seed = 141; break;
                case 2: seed = 187; break;
                case 3: seed = 8; break;
                case 4: seed = 227; break;
                case 5: seed = 241; break;
                case 6: seed = 106; break;
                case 7: seed = 99; break;
                case 8: seed = 91; break;
                case 9: seed = 105; break;
                case 10: seed = 178; break;
                case 11: seed = 120; break;
                case 12: seed = 186; break;
                case 13: seed = 246; break;
                case 14: seed = 133; break;
                case 15: seed = 92; break;
                case 16: seed = 191; break;
                case 17: seed = 24; break;
                case 18: seed = 30; break;
                case 19: seed = 111; break;
                case 20: seed = 108; break;
                case 21: seed = 179; break;
                case 22: seed = 255; break;
                case 23: seed = 74; break;
                case 24: seed = 26; break;
                case 25: seed = 64; break;
                case 26: seed = 229; break;
                case 27: seed = 144; break;
                case 28: seed = 138; break;
                case 29: seed = 32; break;
                case 30: seed = 181; break;
                case 31: seed = 18; break;
                case 32: seed = 72; break;
                case 33: seed = 214; break;
                case 34: seed = 160; break;
                case 35: seed = 2; break;
                case 36: seed = 145; break;
                case 37: seed = 250; break;
                case 38: seed = 69; break;
                case 39: seed = 154; break;
                case 40: seed = 249; break;
                case 41: seed = 82; break;
                case 42: seed = 62; break;
                case 43: seed = 103; break;
                case 44: seed = 54; break;
                case 45: seed = 168; break;
                case 46: seed = 158; break;
                case 47: seed = 233; break;
                case 48: seed = 118; break;
                case 49: seed = 156; break;
                case 50: seed = 207; break;
                case 51: seed = 209; break;
                case 52: seed = 115; break;
                case 53: seed = 222; break;
                case 54: seed = 12; break;
                case 55: seed = 80; break;
                case 56: seed = 239; break;
                case 57: seed = 210; break;
                case 58: seed = 77; break;
                case 59: seed = 101; break;
                case 60: seed = 183; break;
                case 61: seed = 9; break;
                case 62: seed = 242; break;
                case 63: seed = 55; break;
                case 64: seed = 100; break;
                case 65: seed = 188; break;
                case 66: seed = 96; break;
                case 67: seed = 166; break;
                case 68: seed = 151; break;
                case 69: seed = 153; break;
                case 70: seed = 237; break;
                case 71: seed = 143; break;
                case 72: seed = 253; break;
                case 73: seed = 194; break;
                case 74: seed = 132; break;
                case 75: seed = 182; break;
                case 76: seed = 121; break;
                case 77: seed = 45; break;
                case 78: seed = 98; break;
                case 79: seed = 27; break;
                case 80: seed = 235; break;
                case 81: seed = 221; break;
                case 82: seed = 4; break;
                case 83: seed = 129; break;
                case 84: seed = 172; break;
                case 85: seed = 165; break;
                case 86: seed = 167; break;
                case 87: seed = 192; break;
                case 88: seed = 31; break;
                case 89: seed = 247; break;
                case 90: seed = 243; break;
                case 91: seed = 0; break;
                case 92: seed = 128; break;
                case 93: seed = 201; break;
                case 94: seed = 155; break;
                case 95: seed = 139; break;
                case 96: seed = 180; break;
                case 97: seed = 149; break;
                case 98: seed = 185; break;
                case 99: seed = 60; break;
                case 100: seed = 224; break;
                case 101: seed = 245; break;
                case 102: seed = 146; break;
                case 103: seed = 216; break;
                case 104: seed = 104; break;
                case 105: seed = 42; break;
                case 106: seed = 150; break;
                case 107: seed = 52; break;
                case 108: seed = 95; break;
                case 109: seed = 140; break;
                case 110: seed = 197; break;
                case 111: seed = 204; break;
                case 112: seed = 48; break;
                case 113: seed = 116; break;
                case 114: seed = 202; break;
                case 115: seed = 137; break;
                case 116: seed = 184; break;
                case 117: seed = 200; break;
                case 118: seed = 217; break;
                case 119: seed = 236; break;
                case 120: seed = 252; break;
                case 121: seed = 25; break;
                case 122: seed = 223; break;
                case 123: seed = 43; break;
                case 124: seed = 89; break;
                case 125: seed = 7; break;
                case 126: seed = 86; break;
                case 127: seed = 58; break;
                case 128: seed = 76; break;
                case 129: seed = 122; break;
                case 130: seed = 244; break;
                case 131: seed = 135; break;
                case 132: seed = 50; break;
                case 133: seed = 152; break;
                case 134: seed = 215; break;
                case 135: seed = 61; break;
                case 136: seed = 203; break;
                case 137: seed = 3; break;
                case 138: seed = 81; break;
                case 139: seed = 6; break;
                case 140: seed = 212; break;
                case 141: seed = 44; break;
                case 142: seed = 65; break;
                case 143: seed = 29; break;
                case 144: seed = 33; break;
                case 145: seed = 206; break;
                case 146: seed = 57; break;
                case 147: seed = 175; break;
                case 148: seed = 213; break;
                case 149: seed = 161; break;
                case 150: seed = 225; break;
                case 151: seed = 19; break;
                case 152: seed = 53; break;
                case 153: seed = 127; break;
                case 154: seed = 164; break;
                case 155: seed = 22; break;
                case 156: seed = 70; break;
                case 157: seed = 205; break;
                case 158: seed = 90; break;
                case 159: seed = 79; break;
                case 160: seed = 176; break;
                case 161: seed = 147; break;
                case 162: seed = 208; break;
                case 163: seed = 84; break;
                case 164: seed = 189; break;
                case 165: seed = 148; break;
                case 166: seed = 110; break;
                case 167: seed = 13; break;
                case 168: seed = 5; break;
                case 169: seed = 63; break;
                case 170: seed = 41; break;
                case 171: seed = 85; break;
                case 172: seed = 211; break;
                case 173: seed = 124; break;
                case 174: seed = 56; break;
                case 175: seed = 68; break;
                case 176: seed = 123; break;
                case 177: seed = 119; break;
                case 178: seed = 198; break;
                case 179: seed = 134; break;
                case 180: seed = 196; break;
                case 181: seed = 20; break;
                case 182: seed = 112; break;
                case 183: seed = 66; break;
                case 184: seed = 71; break;
                case 185: seed = 220; break;
                case 186: seed = 170; break;
                case 187: seed = 93; break;
                case 188: seed = 39; break;
                case 189: seed = 171; break;
                case 190: seed = 130; break;
                case 191: seed = 113; break;
                case 192: seed = 174; break;
                case 193: seed = 107; break;
                case 194: seed = 21; break;
                case 195: seed = 248; break;
                case 196: seed = 75; break;
                case 197: seed = 14; break;
                case 198: seed = 159; break;
                case 199: seed = 190; break;
                case 200: seed = 94; break;
                case 201: seed = 16; break;
                case 202: seed = 228; break;
                case 203: seed = 114; break;
                case 204: seed = 117; break;
                case 205: seed = 15; break;
                case 206: seed = 240; break;
                case 207: seed = 125; break;
                case 208: seed = 1; break;
                case 209: seed = 28; break;
                case 210: seed = 136; break;
                case 211: seed = 238; break;
                case 212: seed = 51; break;
                case 213: seed = 231; break;
                case 214: seed = 162; break;
                case 215: seed = 47; break;
                case 216: seed = 142; break;
                case 217: seed = 59; break;
                case 218: seed = 157; break;
                case 219: seed = 88; break;
                case 220: seed = 173; break;
                case 221: seed = 11; break;
                case 222: seed = 169; break;
                case 223: seed = 109; break;
                case 224: seed = 40; break;
                case 225: seed = 219; break;
                case 226: seed = 163; break;
                case 227: seed = 177; break;
                case 228: seed = 226; break;
                case 229: seed = 251; break;
                case 230: seed = 232; break;
                case 231: seed = 67; break;
                case 232: seed = 199; break;
                case 233: seed = 78; break;
                case 234: seed = 87; break;
                case 235: seed = 102; break;
                case 236: seed = 46; break;
                case 237: seed = 83; break;
                case 238: seed = 193; break;
                case 239: seed = 230; break;
                case 240: seed = 126; break;
                case 241: seed = 37; break;
                case 242: seed = 34; break;
                case 243: seed = 49; break;
                case 244: seed = 97; break;
                case 245: seed = 36; break;
                case 246: seed = 38; break;
                case 247: seed = 23; break;
                case 248: seed = 254; break;
                case 249: seed = 17; break;
                case 250: seed = 131; break;
                case 251: seed = 218; break;
                case 252: seed = 73; break;
                case 253: seed = 234; break;
                case 254: seed = 35; break;
                default: seed = 195; break;
            }
            int salt = seed;
            int mixed;
            int evenKey = ((mixed = opcode ^ parameter) & 0xff) - salt;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - salt;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
