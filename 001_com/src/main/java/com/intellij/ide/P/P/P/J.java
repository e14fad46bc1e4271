package com.intellij.ide.P.P.P;

import com.intellij.ide.P.P.PY;
import com.jetbrains.codeWithMe.model.z;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class J extends B {

    @NotNull
    protected final com.intellij.ide.P.k F;
    protected final PY h;
    private boolean z_2;
    private static final String[] k_2;
    private static final String[] l;

    // Decodes the packed string table; entries are decrypted lazily by d(int, int, int).
    static {
        String[] decoded = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '>';
        int offset = -1;
        int seed = 111;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 125;
                        break;
                    case 1: mask = 10;
                        break;
                    case 2: mask = 41;
                        break;
                    case 3: mask = 100;
                        break;
                    case 4: mask = 4;
                        break;
                    case 5: mask = 78;
                        break;
                    default: mask = 67;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0007';
            offset = -1;
            seed = 72;
            lastBlock = true;
        }
        k_2 = decoded;
        l = new String[14];
    }

    protected J(@NotNull long application,
                @NotNull com.intellij.ide.P.k project,
                @NotNull com.intellij.ide.P.F context,
                @NotNull PY factory,
                @NotNull com.intellij.ide.P.P.d model) {
        super(application ^ 0x7f3b99159c21L, model);

        if (project == null) J(0);
        if (context == null) J(1);
        if (factory == null) J(2);
        if (model == null) J(3);

        this.F = project;
        this.h = factory;

        try {
            long keyA = application ^ 0xbf2880a7b94L;
            int keyAHigh = (int) (keyA >>> 32);
            int keyAMid = (int) (keyA << 32 >>> 48);
            int keyALow = (int) (keyA << 48 >>> 48);
            long keyB = application ^ 0x217fbd9154c0L;
            int keyBHigh = (int) (keyB >>> 32);
            int keyBMid = (int) (keyB << 32 >>> 48);
            int keyBLow = (int) (keyB << 48 >>> 48);
            long keyC = application ^ 0x15c0bcb3985fL;
            long keyD = application ^ 0x2b67be47ed4cL;
            int keyDHigh = (int) (keyD >>> 32);
            int keyDMid = (int) (keyD << 32 >>> 48);
            int keyDLow = (int) (keyD << 48 >>> 48);
            long keyE = application ^ 0xbc76e8a0b73L;

            Object[] arguments;
            Method method;

            arguments = z.a(z.c(-6398710469076466936L, application).get(null), null, keyAHigh, (short) keyAMid, (char) keyALow);
            method = z.d(-6395386535767414373L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(z.c(-6356786300879334205L, application).get(null), null, keyAHigh, (short) keyAMid, (char) keyALow);
            method = z.d(-6395386535767414373L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(keyBHigh, z.c(-6398281089480210494L, application).get(null), null, (short) keyBMid, (char) keyBLow);
            method = z.d(-6380279283351186780L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(z.c(-6396248822653526916L, application).get(null),
                z.c(-6356786300879334205L, application).get(null),
                keyC,
                z.c(-6398710469076466936L, application).get(null),
                (BiFunction<E, E, E>) (previous, current) -> {
                    try {
                        long lambdaKey = 107841205875376L;
                        int[] flags = T.P();
                        if (flags == null) {
                            return current;
                        }
                        if (current != null) {
                            z.c(-5294646814690614096L, lambdaKey).setBoolean(this, true);
                            return current;
                        }
                        z.c(-5294646814690614096L, lambdaKey).setBoolean(this, false);
                        return previous;
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
            method = z.d(-6354046264122545561L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(keyDHigh, (short) keyDMid,
                z.c(-6396248822653526916L, application).get(null),
                (Consumer<E>) current -> {
                    try {
                        long lambdaKey = 88866747265379L;
                        long partsKey = lambdaKey ^ 0x68bf53f9efb3L;
                        int high = (int) (partsKey >>> 32);
                        int mid = (int) (partsKey << 32 >>> 48);
                        int low = (int) (partsKey << 48 >>> 48);
                        if (current != null) {
                            return;
                        }
                        T mode;
                        if (z.c(3843417663511848803L, lambdaKey).getBoolean(this)) {
                            mode = (T) z.c(3680661315718502191L, lambdaKey).get(null);
                        } else {
                            mode = (T) z.c(3742293121174012132L, lambdaKey).get(null);
                        }
                        Object[] callArguments = z.a(mode, null, high, (short) mid, (char) low);
                        Method callMethod = z.d(3681805505605926332L, lambdaKey);
                        try {
                            callMethod.invoke(this, callArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, (char) keyDLow);
            method = z.d(-6409518624669145882L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(z.c(-6400802190372353820L, application).get(null),
                z.c(-6395633253540220466L, application).get(null),
                (Function<com.intellij.ide.P.F, PI>) this::P,
                keyE);
            method = z.d(-6352352977693901227L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(keyBHigh, z.c(-6395547981945098281L, application).get(null), null, (short) keyBMid, (char) keyBLow);
            method = z.d(-6380279283351186780L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(keyDHigh, (short) keyDMid,
                z.c(-6400802190372353820L, application).get(null),
                (Consumer<PI>) handle -> {
                    try {
                        long lambdaKey = 70149098966743L;
                        long checkKey = lambdaKey ^ 0x3a27d710cd90L;
                        long valueKey = lambdaKey ^ 0x4ed01207b44cL;
                        int valueHigh = (int) (valueKey >>> 32);
                        int valueMid = (int) (valueKey << 32 >>> 48);
                        int valueLow = (int) (valueKey << 48 >>> 48);
                        long updateKey = lambdaKey ^ 0x2d2c5ca5ff53L;
                        int updateHigh = (int) (updateKey >>> 32);
                        int updateMid = (int) (updateKey << 32 >>> 48);
                        int updateLow = (int) (updateKey << 48 >>> 48);
                        int[] flags = T.P();
                        Object value = handle;
                        if (flags != null) {
                            Object[] checkArguments = z.a(checkKey);
                            Method checkMethod = z.d(911692160694491749L, lambdaKey);
                            boolean done;
                            try {
                                done = (Boolean) checkMethod.invoke(value, checkArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (done) {
                                return;
                            }
                            Object[] valueArguments = z.a(valueHigh, (short) valueMid, (char) valueLow);
                            Method valueMethod = z.d(911761525529594049L, lambdaKey);
                            try {
                                value = valueMethod.invoke(handle, valueArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (value != null) {
                            Object[] updateArguments = z.a(updateHigh, z.c(913525581877249092L, lambdaKey).get(null), null,
                                (short) updateMid, (char) updateLow);
                            Method updateMethod = z.d(929920309231171895L, lambdaKey);
                            try {
                                updateMethod.invoke(this, updateArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, (char) keyDLow);
            method = z.d(-6409518624669145882L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(z.c(-6434977451789980538L, application).get(null),
                z.c(-6395547981945098281L, application).get(null),
                (Function<com.intellij.P.P.A, Runnable>) item -> {
                    long outerKey = 57209471233945L;
                    try {
                        return item != null ? (() -> {
                            try {
                                long runKey = 10799573150352L;
                                Object[] runArguments = z.a(runKey ^ 0x4101c19fe068L);
                                Method runMethod = z.d(-5861875991785537210L, runKey);
                                try {
                                    runMethod.invoke(this, runArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        }) : null;
                    } catch (IllegalArgumentException e) {
                        throw a(e);
                    }
                }, keyE);
            method = z.d(-6352352977693901227L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(keyBHigh, z.c(-6395633253540220466L, application).get(null), context, (short) keyBMid, (char) keyBLow);
            method = z.d(-6380279283351186780L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = z.a(z.c(-6350675088923403380L, application).get(null),
                z.c(-6395633253540220466L, application).get(null),
                (Function<com.intellij.ide.P.F, String>) target -> {
                    try {
                        long lambdaKey = 112495517468474L;
                        long partsKey = lambdaKey ^ 0x573f8a8d46d1L;
                        Object[] callArguments = z.a(target, (int) (partsKey >>> 32),
                            (short) (int) (partsKey << 32 >>> 48), factory, (char) (int) (partsKey << 48 >>> 48));
                        Method callMethod = z.d(-9003716201178711897L, lambdaKey);
                        try {
                            return (String) callMethod.invoke(null, callArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, keyE);
            method = z.d(-6352352977693901227L, application);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected final PI<com.intellij.P.P.A> P(@NotNull com.intellij.ide.P.F cc) {
        try {
            long key = 129518480841196L;
            long argumentKey = key ^ 0x7fad0da00c8fL;
            int[] flags = T.P();
            Object[] arguments;
            Method method;
            if (flags != null && cc == null) {
                arguments = z.a(4);
                method = z.d(-2460672068985574243L, key);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            arguments = z.a(cc, argumentKey, z.c(-2622065963601826671L, key).get(this));
            method = z.d(-2725769366911610428L, key);
            Object value;
            try {
                value = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = z.a(value);
            method = z.d(-2621804512029543785L, key);
            try {
                return (PI) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    public static com.intellij.P.P.A P(@NotNull com.intellij.ide.P.F cc,
                                       @NotNull long application,
                                       @NotNull PY rFactory) {
        try {
            long handleKey = application ^ 0x30625df403daL;
            int[] flags = T.P();
            Object[] arguments;
            Method method;
            try {
                if (cc == null) {
                    arguments = z.a(5);
                    method = z.d(-3362341298273804270L, application);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            Object result = rFactory;
            if (flags != null) {
                if (rFactory == null) {
                    arguments = z.a(6);
                    method = z.d(-3362341298273804270L, application);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                arguments = z.a(handleKey, cc);
                method = z.d(-2920227182988556896L, application);
                Object handles;
                try {
                    handles = method.invoke(rFactory, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                arguments = z.a(handles);
                method = z.d(-2939651530561317136L, application);
                Object stream;
                try {
                    stream = method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                arguments = z.a((Function<com.intellij.ide.P.f, com.intellij.P.P.A>) entry -> {
                    try {
                        long entryKey = 125639369787482L;
                        Object[] entryArguments = z.a(entryKey ^ 0x41f8be638ed7L);
                        Method entryMethod = z.d(-8565766677546896956L, entryKey);
                        try {
                            return (com.intellij.P.P.A) entryMethod.invoke(entry, entryArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                method = z.d(-2939576529441178183L, application);
                Object mapped;
                try {
                    mapped = method.invoke(stream, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                arguments = z.a(null);
                method = z.d(-2992858846857613551L, application);
                try {
                    result = method.invoke(mapped, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (com.intellij.P.P.A) result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected static String P(com.intellij.ide.P.F context, @NotNull int keyHigh, short keyMid, @NotNull PY factory, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            int[] flags = T.P();
            Object[] arguments;
            Method method;
            if (flags != null && factory == null) {
                arguments = z.a(7);
                method = z.d(-4188722112699059046L, key);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            arguments = z.a(context);
            method = z.d(-4334298284904054609L, key);
            try {
                return (String) method.invoke(factory, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void H(long rdnProfile) {
        try {
            long argumentKey = rdnProfile ^ 0x58ebdf4ae028L;
            long partsKey = rdnProfile ^ 0x5a3339a2bb7cL;
            int high = (int) (partsKey >>> 32);
            int mid = (int) (partsKey << 32 >>> 48);
            int low = (int) (partsKey << 48 >>> 48);
            Object selected = z.c(5230846436217956184L, rdnProfile).get(null);
            Object[] arguments = z.a(z.c(5224749179355644011L, rdnProfile).get(null), argumentKey);
            Method method = z.d(5239667733517870774L, rdnProfile);
            Object current;
            try {
                current = method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = z.a((com.intellij.P.P.A) current);
            method = z.d(5226787696191201667L, rdnProfile);
            Object converted;
            try {
                converted = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = z.a(high, selected, converted, (short) mid, (char) low);
            method = z.d(5244664448318340376L, rdnProfile);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = z.a(high, z.c(5224749179355644011L, rdnProfile).get(null), null, (short) mid, (char) low);
            method = z.d(5244664448318340376L, rdnProfile);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    boolean B_3(int desc, short ad, char dl) {
        try {
            long key = (long) desc << 32 | (long) ad << 48 >>> 32 | (long) dl << 48 >>> 48;
            long ownerKey = key ^ 0x3a396b2a6db8L;
            long lookupKey = key ^ 0x26384bf79a83L;
            Object[] arguments = z.a(z.c(-4246264500633971742L, key).get(null), ownerKey);
            Method method = z.d(-4240305245730100442L, key);
            Object owner;
            try {
                owner = method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.P.F ownerContext = (com.intellij.ide.P.F) owner;
            Object holder = z.c(-4244410449181543915L, key).get(this);
            arguments = z.a(lookupKey);
            method = z.d(-4219534730174107975L, key);
            com.intellij.ide.P.F currentContext;
            try {
                currentContext = (com.intellij.ide.P.F) method.invoke(holder, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return ownerContext.equals(currentContext);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public boolean A_3(long robust) {
        try {
            long partsKey = robust ^ 0x4077f1d2061bL;
            int high = (int) (partsKey >>> 32);
            int mid = (int) (partsKey << 32 >>> 48);
            int low = (int) (partsKey << 48 >>> 48);
            int[] flags = T.P();
            Object[] arguments = z.a(high, (short) mid, (char) low);
            Method method = z.d(-4394901176917617161L, robust);
            boolean enabled;
            try {
                enabled = (Boolean) method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (robust > 0L && flags != null) {
                if (!enabled) {
                    return false;
                }
                Object holder = z.c(-4394675921020503780L, robust).get(this);
                arguments = z.d();
                method = z.d(-4390723678060076886L, robust);
                try {
                    enabled = (Boolean) method.invoke(holder, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return enabled;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    void P(@NotNull com.intellij.ide.P.h.J opts, long options) {
        try {
            long checkKey = options ^ 0x6122e60f45b9L;
            int checkHigh = (int) (checkKey >>> 32);
            int checkMid = (int) (checkKey << 32 >>> 48);
            int checkLow = (int) (checkKey << 48 >>> 48);
            long callKey = options ^ 0x59c36bcd7355L;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            int[] flags = T.P();
            Object[] arguments;
            Method method;
            try {
                if (opts == null) {
                    arguments = z.a(8);
                    method = z.d(-8726620232113588320L, options);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            if (options <= 0L) {
                return;
            }
            if (flags != null) {
                arguments = z.a(checkHigh, (short) checkMid, (char) checkLow);
                method = z.d(-9178320650752993707L, options);
                boolean allowed;
                try {
                    allowed = (Boolean) method.invoke(this, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!allowed) {
                    return;
                }
            }
            arguments = z.a(callHigh, z.c(-9172466291411629130L, options).get(null), opts, (short) callMid, (char) callLow);
            method = z.d(-9159818653849504463L, options);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Throws an IllegalArgumentException describing which argument was null.
    private static void J(int index) {
        long key = 117115055272144L;
        int[] flags = T.P();
        String format = d(112982340 - 9114, 112982340 - 8152, (int) key);
        Object[] arguments = new Object[3];
        if (flags != null) {
            switch (index) {
                case 1:
                    arguments[0] = d(112982340 - 9116, -112982340 - -6434, (int) key);
                    break;
                case 2:
                    arguments[0] = d(112982340 - 9115, 112982340 - 134, (int) key);
                    break;
                case 3:
                    arguments[0] = d(112982340 - 9110, -112982340 - -3720, (int) key);
                    break;
                case 4:
                case 5:
                    arguments[0] = d(112982340 - 9109, -112982340 - -24643, (int) key);
                    break;
                case 6:
                case 7:
                    arguments[0] = d(112982340 - 9112, 112982340 - 16737, (int) key);
                    break;
                case 8:
                    arguments[0] = d(112982340 - 9111, 112982340 - 15719, (int) key);
                    break;
                default:
                    arguments[0] = d(112982340 - 9113, 112982340 - 27674, (int) key);
                    break;
            }
        }
        arguments[1] = d(112982340 - 9122, -112982340 - -27647, (int) key);
        if (flags != null) {
            switch (index) {
                case 4:
                    arguments[2] = d(112982340 - 9124, 112982340 - 30929, (int) key);
                    break;
                case 5:
                case 6:
                    arguments[2] = d(112982340 - 9123, 112982340 - 26209, (int) key);
                    break;
                case 7:
                    arguments[2] = d(112982340 - 9118, -112982340 - -17956, (int) key);
                    break;
                case 8:
                    arguments[2] = d(112982340 - 9117, 112982340 - 10361, (int) key);
                    break;
                default:
                    arguments[2] = d(112982340 - 9121, 112982340 - 10223, (int) key);
                    break;
            }
        }
        String message = String.format(format, arguments);
        throw new IllegalArgumentException(message);
    }

    // Returns the given exception unchanged.
    private static IllegalArgumentException a(IllegalArgumentException e) {
        return e;
    }

    // Decrypts the string table entry selected by the arguments and caches it.
    private static String d(int bool, int prof, int cyclic) {
        int slot = (bool ^ cyclic ^ 0xffffa57a) & 0xffff;
        if (l[slot] == null) {
            char[] chars = k_2[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 52;
                    break;
                case 1: shift = 215;
                    break;
                case 2: shift = 154;
                    break;
                case 3: shift = 150;
                    break;
                case 4: shift = 228;
                    break;
                case 5: shift = 116;
                    break;
                case 6: shift = 87;
                    break;
                case 7: shift = 204;
                    break;
                case 8: shift = 126;
                    break;
                case 9: shift = 106;
                    break;
                case 10: shift = 55;
                    break;
                case 11: shift = 247;
                    break;
                case 12: shift = 45;
                    break;
                case 13: shift = 132;
                    break;
                case 14: shift = 185;
                    break;
                case 15: shift = 141;
                    break;
                case 16: shift = 38;
                    break;
                case 17: shift = 108;
                    break;
                case 18: shift = 76;
                    break;
                case 19: shift = 101;
                    break;
                case 20: shift = 20;
                    break;
                case 21: shift = 248;
                    break;
                case 22: shift = 127;
                    break;
                case 23: shift = 237;
                    break;
                case 24: shift = 49;
                    break;
                case 25: shift = 196;
                    break;
                case 26: shift = 137;
                    break;
                case 27: shift = 254;
                    break;
                case 28: shift = 110;
                    break;
                case 29: shift = 180;
                    break;
                case 30: shift = 115;
                    break;
                case 31: shift = 242;
                    break;
                case 32: shift = 157;
                    break;
                case 33: shift = 164;
                    break;
                case 34: shift = 178;
                    break;
                case 35: shift = 142;
                    break;
                case 36: shift = 128;
                    break;
                case 37: shift = 66;
                    break;
                case 38: shift = 219;
                    break;
                case 39: shift = 17;
                    break;
                case 40: shift = 4;
                    break;
                case 41: shift = 230;
                    break;
                case 42: shift = 94;
                    break;
                case 43: shift = 246;
                    break;
                case 44: shift = 182;
                    break;
                case 45: shift = 58;
                    break;
                case 46: shift = 44;
                    break;
                case 47: shift = 131;
                    break;
                case 48: shift = 118;
                    break;
                case 49: shift = 218;
                    break;
                case 50: shift = 253;
                    break;
                case 51: shift = 85;
                    break;
                case 52: shift = 252;
                    break;
                case 53: shift = 189;
                    break;
                case 54: shift = 205;
                    break;
                case 55: shift = 203;
                    break;
                case 56: shift = 22;
                    break;
                case 57: shift = 25;
                    break;
                case 58: shift = 134;
                    break;
                case 59: shift = 231;
                    break;
                case 60: shift = 172;
                    break;
                case 61: shift = 133;
                    break;
                case 62: shift = 217;
                    break;
                case 63: shift = 31;
                    break;
                case 64: shift = 220;
                    break;
                case 65: shift = 53;
                    break;
                case 66: shift = 212;
                    break;
                case 67: shift = 65;
                    break;
                case 68: shift = 255;
                    break;
                case 69: shift = 19;
                    break;
                case 70: shift = 167;
                    break;
                case 71: shift = 71;
                    break;
                case 72: shift = 107;
                    break;
                case 73: shift = 168;
                    break;
                case 74: shift = 244;
                    break;
                case 75: shift = 30;
                    break;
                case 76: shift = 175;
                    break;
                case 77: shift = 184;
                    break;
                case 78: shift = 223;
                    break;
                case 79: shift = 9;
                    break;
                case 80: shift = 113;
                    break;
                case 81: shift = 89;
                    break;
                case 82: shift = 79;
                    break;
                case 83: shift = 105;
                    break;
                case 84: shift = 250;
                    break;
                case 85: shift = 209;
                    break;
                case 86: shift = 43;
                    break;
                case 87: shift = 200;
                    break;
                case 88: shift = 249;
                    break;
                case 89: shift = 117;
                    break;
                case 90: shift = 95;
                    break;
                case 91: shift = 227;
                    break;
                case 92: shift = 176;
                    break;
                case 93: shift = 213;
                    break;
                case 94: shift = 206;
                    break;
                case 95: shift = 11;
                    break;
                case 96: shift = 149;
                    break;
                case 97: shift = 179;
                    break;
                case 98: shift = 161;
                    break;
                case 99: shift = 3;
                    break;
                case 100: shift = 211;
                    break;
                case 101: shift = 222;
                    break;
                case 102: shift = 140;
                    break;
                case 103: shift = 60;
                    break;
                case 104: shift = 120;
                    break;
                case 105: shift = 169;
                    break;
                case 106: shift = 2;
                    break;
                case 107: shift = 241;
                    break;
                case 108: shift = 51;
                    break;
                case 109: shift = 147;
                    break;
                case 110: shift = 98;
                    break;
                case 111: shift = 75;
                    break;
                case 112: shift = 12;
                    break;
                case 113: shift = 36;
                    break;
                case 114: shift = 82;
                    break;
                case 115: shift = 29;
                    break;
                case 116: shift = 125;
                    break;
                case 117: shift = 130;
                    break;
                case 118: shift = 93;
                    break;
                case 119: shift = 80;
                    break;
                case 120: shift = 146;
                    break;
                case 121: shift = 59;
                    break;
                case 122: shift = 14;
                    break;
                case 123: shift = 8;
                    break;
                case 124: shift = 23;
                    break;
                case 125: shift = 39;
                    break;
                case 126: shift = 162;
                    break;
                case 127: shift = 188;
                    break;
                case 128: shift = 232;
                    break;
                case 129: shift = 156;
                    break;
                case 130: shift = 208;
                    break;
                case 131: shift = 7;
                    break;
                case 132: shift = 73;
                    break;
                case 133: shift = 0;
                    break;
                case 134: shift = 158;
                    break;
                case 135: shift = 90;
                    break;
                case 136: shift = 166;
                    break;
                case 137: shift = 54;
                    break;
                case 138: shift = 251;
                    break;
                case 139: shift = 177;
                    break;
                case 140: shift = 221;
                    break;
                case 141: shift = 46;
                    break;
                case 142: shift = 233;
                    break;
                case 143: shift = 27;
                    break;
                case 144: shift = 197;
                    break;
                case 145: shift = 119;
                    break;
                case 146: shift = 15;
                    break;
                case 147: shift = 121;
                    break;
                case 148: shift = 64;
                    break;
                case 149: shift = 181;
                    break;
                case 150: shift = 207;
                    break;
                case 151: shift = 63;
                    break;
                case 152: shift = 103;
                    break;
                case 153: shift = 62;
                    break;
                case 154: shift = 13;
                    break;
                case 155: shift = 163;
                    break;
                case 156: shift = 72;
                    break;
                case 157: shift = 28;
                    break;
                case 158: shift = 186;
                    break;
                case 159: shift = 190;
                    break;
                case 160: shift = 41;
                    break;
                case 161: shift = 56;
                    break;
                case 162: shift = 229;
                    break;
                case 163: shift = 171;
                    break;
                case 164: shift = 214;
                    break;
                case 165: shift = 202;
                    break;
                case 166: shift = 191;
                    break;
                case 167: shift = 170;
                    break;
                case 168: shift = 138;
                    break;
                case 169: shift = 210;
                    break;
                case 170: shift = 61;
                    break;
                case 171: shift = 143;
                    break;
                case 172: shift = 122;
                    break;
                case 173: shift = 136;
                    break;
                case 174: shift = 243;
                    break;
                case 175: shift = 83;
                    break;
                case 176: shift = 86;
                    break;
                case 177: shift = 151;
                    break;
                case 178: shift = 35;
                    break;
                case 179: shift = 148;
                    break;
                case 180: shift = 239;
                    break;
                case 181: shift = 33;
                    break;
                case 182: shift = 84;
                    break;
                case 183: shift = 50;
                    break;
                case 184: shift = 135;
                    break;
                case 185: shift = 81;
                    break;
                case 186: shift = 226;
                    break;
                case 187: shift = 91;
                    break;
                case 188: shift = 224;
                    break;
                case 189: shift = 16;
                    break;
                case 190: shift = 5;
                    break;
                case 191: shift = 34;
                    break;
                case 192: shift = 240;
                    break;
                case 193: shift = 57;
                    break;
                case 194: shift = 100;
                    break;
                case 195: shift = 159;
                    break;
                case 196: shift = 160;
                    break;
                case 197: shift = 236;
                    break;
                case 198: shift = 112;
                    break;
                case 199: shift = 195;
                    break;
                case 200: shift = 40;
                    break;
                case 201: shift = 155;
                    break;
                case 202: shift = 201;
                    break;
                case 203: shift = 198;
                    break;
                case 204: shift = 193;
                    break;
                case 205: shift = 48;
                    break;
                case 206: shift = 216;
                    break;
                case 207: shift = 144;
                    break;
                case 208: shift = 187;
                    break;
                case 209: shift = 32;
                    break;
                case 210: shift = 68;
                    break;
                case 211: shift = 235;
                    break;
                case 212: shift = 102;
                    break;
                case 213: shift = 69;
                    break;
                case 214: shift = 234;
                    break;
                case 215: shift = 225;
                    break;
                case 216: shift = 245;
                    break;
                case 217: shift = 152;
                    break;
                case 218: shift = 97;
                    break;
                case 219: shift = 104;
                    break;
                case 220: shift = 139;
                    break;
                case 221: shift = 165;
                    break;
                case 222: shift = 123;
                    break;
                case 223: shift = 26;
                    break;
                case 224: shift = 129;
                    break;
                case 225: shift = 238;
                    break;
                case 226: shift = 70;
                    break;
                case 227: shift = 99;
                    break;
                case 228: shift = 37;
                    break;
                case 229: shift = 96;
                    break;
                case 230: shift = 109;
                    break;
                case 231: shift = 47;
                    break;
                case 232: shift = 77;
                    break;
                case 233: shift = 6;
                    break;
                case 234: shift = 199;
                    break;
                case 235: shift = 145;
                    break;
                case 236: shift = 24;
                    break;
                case 237: shift = 114;
                    break;
                case 238: shift = 174;
                    break;
                case 239: shift = 78;
                    break;
                case 240: shift = 111;
                    break;
                case 241: shift = 67;
                    break;
                case 242: shift = 74;
                    break;
                case 243: shift = 192;
                    break;
                case 244: shift = 1;
                    break;
                case 245: shift = 153;
                    break;
                case 246: shift = 21;
                    break;
                case 247: shift = 173;
                    break;
                case 248: shift = 194;
                    break;
                case 249: shift = 18;
                    break;
                case 250: shift = 10;
                    break;
                case 251: shift = 183;
                    break;
                case 252: shift = 124;
                    break;
                case 253: shift = 88;
                    break;
                case 254: shift = 92;
                    break;
                default: shift = 42;
                    break;
            }
            int mixed = prof ^ cyclic;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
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
            l[slot] = new String(chars).intern();
        }
        return l[slot];
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
