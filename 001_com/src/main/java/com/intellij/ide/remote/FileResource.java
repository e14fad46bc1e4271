package com.intellij.ide.remote;

import com.intellij.account.data.ConsentInfo;
import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.DetailedException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileResource implements Lease {
    private static final int[] XOR_KEYS = {49, 8, 61, 62, 117, 76, 20};

    // Substitution table indexed by the first char of an encoded string.
    private static final int[] KEY_TABLE = {
            226, 31, 18, 55, 129, 38, 11, 109, 62, 75,
            86, 161, 84, 74, 141, 172, 249, 2, 23, 121,
            160, 169, 67, 70, 58, 244, 61, 132, 102, 253,
            113, 69, 136, 140, 247, 190, 80, 147, 87, 17,
            127, 234, 120, 116, 39, 118, 40, 228, 219, 168,
            206, 203, 144, 221, 9, 104, 77, 35, 26, 30,
            175, 51, 42, 110, 88, 237, 41, 225, 232, 25,
            163, 213, 122, 48, 251, 209, 166, 19, 81, 210,
            155, 138, 100, 205, 171, 243, 156, 15, 142, 185,
            231, 164, 99, 5, 255, 233, 214, 145, 201, 45,
            6, 189, 7, 235, 53, 101, 148, 114, 187, 174,
            79, 34, 196, 153, 154, 239, 96, 112, 52, 229,
            135, 204, 20, 50, 68, 179, 194, 117, 139, 152,
            197, 12, 14, 21, 177, 63, 56, 131, 125, 252,
            126, 165, 10, 184, 242, 180, 182, 119, 192, 150,
            217, 137, 65, 85, 59, 54, 149, 200, 159, 220,
            43, 173, 28, 162, 183, 91, 24, 47, 212, 103,
            199, 3, 202, 227, 73, 64, 215, 123, 238, 71,
            128, 60, 106, 90, 107, 124, 89, 46, 115, 158,
            4, 44, 97, 218, 16, 27, 83, 246, 186, 222,
            176, 248, 181, 224, 1, 134, 0, 76, 66, 250,
            57, 240, 29, 198, 108, 94, 32, 211, 157, 245,
            133, 98, 36, 33, 178, 223, 143, 72, 170, 193,
            208, 82, 93, 49, 146, 167, 207, 151, 37, 92,
            241, 216, 78, 254, 130, 236, 95, 105, 8, 111,
            195, 188, 230, 13, 191, 22
    };

    private static final Logger LOG;

    @NotNull
    private final ActionContext session;

    private final String location;
    private final String name;

    private final Date created;
    private final Date modified;
    private final String expiryDate;

    private static final String[] ENCODED;
    private static final String[] DECODED;

    // Unpacks the encoded string table read by decode.
    static {
        long key = 12631494925149L;
        String[] table = new String[20];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0004';
        int pos = -1;
        outer:
        while (true) {
            int seed = 86;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int mask = seed;
                boolean ready = charCount > 1;
                while (true) {
                    if (ready) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    table[count++] = value;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        break;
                                    }
                                    ENCODED = table;
                                    DECODED = new String[20];
                                    LOG = Logger.getInstance(decode(3932100 - (char) -18610, 3932100 - (char) -29784, (int) key));
                                    break outer;
                                default:
                                    table[count++] = value;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0016';
                                    pos = -1;
                                    break;
                            }
                            seed = 66;
                            pos++;
                            chunk = packed.substring(pos, pos + chunkLength);
                            stage = 0;
                            break;
                        }
                        ready = false;
                        continue;
                    }
                    int slot = index;
                    while (true) {
                        chars[slot] = (char) (chars[slot] ^ (mask ^ XOR_KEYS[index % 7]));
                        index++;
                        if (mask != 0) {
                            ready = true;
                            break;
                        }
                        slot = mask;
                    }
                }
            }
        }
    }

    public FileResource(@NotNull ActionContext session, Date created, Date modified, @Nullable String expiryDate, @NonNls String name, @NonNls long data, @NonNls String location) {
        this.session = session;
        this.name = name;
        this.location = location;
        this.created = created;
        this.modified = modified;
        this.expiryDate = expiryDate;
    }

    @Override
    public boolean exists2(long data) {
        try {
            return new File((String) ReflectionAccess.field(-1146565368498998099L, data).get(this)).exists();
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public boolean delete(long data) {
        try {
            return FileUtil.delete(new File((String) ReflectionAccess.field(-3375833211779344995L, data).get(this)));
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public void writeTo(int keyHigh, short keyMid, char keyLow, ConsentInfo payload) throws Callback {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x69674379e424L;
            int textHigh = (int) (textKey >>> 32);
            int textMid = (int) (textKey << 32 >>> 48);
            int textLow = (int) (textKey << 48 >>> 48);
            long writeKey = key ^ 0x21e93c2225baL;
            long serializeKey = key ^ 0x7090c259fff2L;
            long valueKey = key ^ 0x7dd5dd219d9dL;
            int flag = FlagSource.value();
            try {
                try (OutputStream stream = new BufferedOutputStream(new FileOutputStream((String) ReflectionAccess.field(-2466573944024327809L, key).get(this)))) {
                    boolean matches;
                    header:
                    {
                        // two header bytes, skipped again by readString
                        stream.write(255);
                        stream.write(255);
                        matches = payload instanceof DeferredResult;
                        if (flag == 0) {
                            break header;
                        }
                        if (matches) {
                            DeferredResult result = (DeferredResult) payload;
                            Object[] textArgs = ReflectionAccess.args(textHigh, (short) textMid, (char) textLow);
                            Method textMethod = ReflectionAccess.method(-2376632772381698749L, key);
                            String text;
                            try {
                                text = (String) textMethod.invoke(result, textArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] writeArgs = ReflectionAccess.args(stream, writeKey,
                                    decode(1167440490 + 21353, 1167440490 + (char) -20816, (int) key) + text);
                            Method writeMethod = ReflectionAccess.method(-2467068068007010187L, key);
                            try {
                                writeMethod.invoke(null, writeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flag != 0) {
                                return;
                            }
                        }
                        matches = payload instanceof LicensedAsset;
                    }
                    body:
                    {
                        if (keyHigh < 0 || flag == 0) {
                            break body;
                        }
                        if (matches) {
                            Object[] labelArgs = ReflectionAccess.args(stream, writeKey,
                                    decode(1167440490 + 21352, 1167440490 + (char) -24808, (int) key));
                            Method labelMethod = ReflectionAccess.method(-2467068068007010187L, key);
                            try {
                                labelMethod.invoke(null, labelArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] encoderArgs = ReflectionAccess.noArgs();
                            Method encoderMethod = ReflectionAccess.method(-2459418666753260705L, key);
                            Object encoder;
                            try {
                                encoder = encoderMethod.invoke(null, encoderArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] serializeArgs = ReflectionAccess.args((LicensedAsset) payload, serializeKey);
                            Method serializeMethod = ReflectionAccess.method(-2467029665708713673L, key);
                            byte[] bytes;
                            try {
                                bytes = (byte[]) serializeMethod.invoke(null, serializeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] encodeArgs = ReflectionAccess.args(bytes);
                            Method encodeMethod = ReflectionAccess.method(-2466690076600801187L, key);
                            Object encoded;
                            try {
                                encoded = encodeMethod.invoke(encoder, encodeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] dataArgs = ReflectionAccess.args(stream, writeKey, encoded);
                            Method dataMethod = ReflectionAccess.method(-2467068068007010187L, key);
                            try {
                                dataMethod.invoke(null, dataArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flag != 0) {
                                return;
                            }
                        }
                        matches = payload instanceof EncodableInfo;
                    }
                    if (matches) {
                        Object[] labelArgs = ReflectionAccess.args(stream, writeKey,
                                decode(1167440490 + 21351, 1167440490 + (char) -27511, (int) key));
                        Method labelMethod = ReflectionAccess.method(-2467068068007010187L, key);
                        try {
                            labelMethod.invoke(null, labelArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] valueArgs = ReflectionAccess.args(valueKey);
                        Method valueMethod = ReflectionAccess.method(-2535283152848375708L, key);
                        Object value;
                        try {
                            value = valueMethod.invoke(payload, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] dataArgs = ReflectionAccess.args(stream, writeKey, value);
                        Method dataMethod = ReflectionAccess.method(-2467068068007010187L, key);
                        try {
                            dataMethod.invoke(null, dataArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            } catch (Throwable e) {
                Logger logger = (Logger) ReflectionAccess.field(-2466085913475547831L, key).get(null);
                String message = e.getMessage();
                logger.info(decode(1167440490 + 21350, -1167440490 + -(char) -23181, (int) key) + message);
                throw new ResourceFailure(this, e);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private static byte[] serialize(LicensedAsset token, long data) throws IOException {
        try {
            long firstKey = data ^ 0x66d5b958a5a7L;
            long secondKey = data ^ 0xeb88eb129edL;
            long componentKey = data ^ 0x40ce526ae2e4L;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int flag = FlagSource.state();
            try (DataOutputStream dst = new DataOutputStream(buffer)) {
                Object[] firstArgs = ReflectionAccess.args(firstKey);
                Method firstMethod = ReflectionAccess.method(2362931820860664603L, data);
                String first;
                try {
                    first = (String) firstMethod.invoke(token, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                dst.writeUTF(first);
                Object[] secondArgs = ReflectionAccess.args(secondKey);
                Method secondMethod = ReflectionAccess.method(2362871941197866332L, data);
                String second;
                try {
                    second = (String) secondMethod.invoke(token, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flag == 0 && second == null) {
                    second = "";
                }
                dst.writeUTF(second);
                Object[] componentArgs = ReflectionAccess.args(componentKey);
                Method componentMethod = ReflectionAccess.method(2365873671790814257L, data);
                Object component;
                try {
                    component = componentMethod.invoke(token, componentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArgs = ReflectionAccess.noArgs();
                Method textMethod = ReflectionAccess.method(2463987818925528955L, data);
                String third;
                try {
                    third = (String) textMethod.invoke(component, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flag == 0 && third == null) {
                    third = "";
                }
                dst.writeUTF(third);
            }
            return buffer.toByteArray();
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Nullable
    private ConsentInfo resolveAsset(int keyHigh, String value, short keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long assetKey = key ^ 0x259bcaddde88L;
            long snapshotKey = key ^ 0x517b0f415ffaL;
            int snapshotHigh = (int) (snapshotKey >>> 32);
            int snapshotMid = (int) (snapshotKey << 32 >>> 48);
            int snapshotLow = (int) (snapshotKey << 48 >>> 48);
            int flag = FlagSource.state();
            boolean startsWith;
            checked:
            {
                startsWith = value.startsWith(decode(-1181727120 - 28537, 1181727120 + 24266, (int) key));
                if (flag != 0) {
                    break checked;
                }
                if (startsWith) {
                    Object[] assetArgs = ReflectionAccess.args(assetKey,
                            value.substring(decode(-1181727120 - 28537, 1181727120 + 24266, (int) key).length()),
                            ReflectionAccess.field(496035085101081275L, key).get(this),
                            ReflectionAccess.field(495959867672645197L, key).get(this));
                    Method assetMethod = ReflectionAccess.method(496201430866782400L, key);
                    try {
                        return (LicensedAsset) assetMethod.invoke(this, assetArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                startsWith = value.startsWith(decode(-1181727120 - 28538, 1181727120 + (char) -22378, (int) key));
            }
            if (startsWith) {
                Object[] snapshotArgs = ReflectionAccess.args(value.substring(decode(-1181727120 - 28538,
                        1181727120 + (char) -22378, (int) key).length()), snapshotHigh, (short) snapshotMid,
                        ReflectionAccess.field(496035085101081275L, key).get(this), (char) snapshotLow,
                        ReflectionAccess.field(495959867672645197L, key).get(this));
                Method snapshotMethod = ReflectionAccess.method(496116488296429532L, key);
                try {
                    return (LicenseChecker) snapshotMethod.invoke(this, snapshotArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return null;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Writes each char as two bytes, low byte first.
    private static void writeString(OutputStream dst, long data, String value) throws IOException {
        int flag = FlagSource.state();

        for (int i = 0; i < value.length(); ++i) {
            char c = value.charAt(i);
            dst.write((byte) (c & 255));
            dst.write((byte) (c >> 8 & 255));
            if (flag != 0) {
                break;
            }
        }

    }

    @Override
    @Nullable
    public ConsentInfo loadPayload(long data) {
        try {
            long readKey = data ^ 0x2d6718af0fc7L;
            long resolveKey = data ^ 0x59accb68e847L;
            int resolveHigh = (int) (resolveKey >>> 32);
            int resolveMid = (int) (resolveKey << 32 >>> 48);
            int resolveLow = (int) (resolveKey << 48 >>> 48);
            try {
                Object[] readArgs = ReflectionAccess.args(readKey);
                Method readMethod = ReflectionAccess.method(-1251333878586385062L, data);
                Object content;
                try {
                    content = readMethod.invoke(this, readArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] resolveArgs = ReflectionAccess.args(resolveHigh, content, (short) resolveMid, (char) resolveLow);
                Method resolveMethod = ReflectionAccess.method(-1250643263117270819L, data);
                try {
                    return (ConsentInfo) resolveMethod.invoke(this, resolveArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (FileNotFoundException e) {
                // a missing file means there is nothing to load
            } catch (Throwable e) {
                ((Logger) ReflectionAccess.field(-1251535228208361938L, data).get(null)).info(e.getMessage());
            }
            return null;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    @Nullable
    public DeferredResult locate(long data) {
        try {
            long readKey = data ^ 0x6756bed17167L;
            long parseKey = data ^ 0x7ae0d8a92fedL;
            long normalizeKey = data ^ 0xaaaa14055deL;
            long resultKey = data ^ 0x1706a0f67a30L;
            int resultHigh = (int) (resultKey >>> 32);
            int resultMid = (int) (resultKey << 32 >>> 48);
            int resultLow = (int) (resultKey << 48 >>> 48);
            int flag = FlagSource.value();
            try {
                Object[] readArgs = ReflectionAccess.args(readKey);
                Method readMethod = ReflectionAccess.method(-8069865290457144326L, data);
                Object content;
                try {
                    content = readMethod.invoke(this, readArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] parseArgs = ReflectionAccess.args(content, parseKey);
                Method parseMethod = ReflectionAccess.method(-8069627844862649588L, data);
                try {
                    return (DeferredResult) parseMethod.invoke(null, parseArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                Object[] normalizeArgs = ReflectionAccess.args(ReflectionAccess.field(-8069687298960421894L, data).get(this), normalizeKey);
                Method normalizeMethod = ReflectionAccess.method(-8069494669050594456L, data);
                String path;
                try {
                    path = (String) normalizeMethod.invoke(null, normalizeArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (flag != 0 && path == null) {
                    Object[] envArgs = ReflectionAccess.args(EnvironmentUtil.getValue(decode(-728093850
                            + -(char) -5292, -728093850 + -(char) -8088, (int) data)), normalizeKey);
                    Method envMethod = ReflectionAccess.method(-8069494669050594456L, data);
                    try {
                        path = (String) envMethod.invoke(null, envArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    if (path == null) {
                        Object[] propertyArgs = ReflectionAccess.args(decode(-728093850 + -(char) -5293,
                                -728093850 + -(char) -17300, (int) data), null);
                        Method propertyMethod = ReflectionAccess.method(-7884853396254120357L, data);
                        Object property;
                        try {
                            property = propertyMethod.invoke(null, propertyArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        Object[] propertyPathArgs = ReflectionAccess.args(property, normalizeKey);
                        Method propertyPathMethod = ReflectionAccess.method(-8069494669050594456L, data);
                        try {
                            path = (String) propertyPathMethod.invoke(null, propertyPathArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                }
                Object[] resultArgs = ReflectionAccess.args(resultHigh, path, (short) resultMid, (char) resultLow);
                Method resultMethod = ReflectionAccess.method(-8069600164220752349L, data);
                try {
                    return (DeferredResult) resultMethod.invoke(null, resultArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            } catch (Throwable e) {
                return null;
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private static String normalizePath(String raw, long data) {
        int flag = FlagSource.state();
        String path = raw;
        if (flag == 0) {
            if (raw == null) {
                return null;
            }
            path = raw.strip();
        }

        int id = flag;
        if (data >= 0L) {
            if (id != 0) {
                return path;
            }
            id = 1977190950 - 29796;
        }
        if (StringUtilRt.startsWithIgnoreCase(path, decode(id, -1977190950 - -24925, (int) data))) {
            return path;
        }
        if (flag != 0) {
            return path;
        }
        if (StringUtilRt.startsWithIgnoreCase(path, decode(1977190950 - 29795, 1977190950 - 20453, (int) data))) {
            return path;
        }
        return null;
    }

    @Nullable
    private static DeferredResult parseDeferredResult(String content, long data) {
        try {
            long resultKey = data ^ 0x6de6785f55ddL;
            int resultHigh = (int) (resultKey >>> 32);
            int resultMid = (int) (resultKey << 32 >>> 48);
            int resultLow = (int) (resultKey << 48 >>> 48);
            int flag = FlagSource.state();
            StringTokenizer tokenizer = new StringTokenizer(content, decode(204469200 + 31779, 204469200 + 25424, (int) data));
            if (flag == 0) {
                Object[] hasArgs = ReflectionAccess.noArgs();
                Method hasMethod = ReflectionAccess.method(-4617573618465558007L, data);
                boolean hasToken;
                try {
                    hasToken = (Boolean) hasMethod.invoke(tokenizer, hasArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasToken) {
                    return null;
                }
            }
            Object[] nextArgs = ReflectionAccess.noArgs();
            Method nextMethod = ReflectionAccess.method(-4617465842524720988L, data);
            String token;
            try {
                token = (String) nextMethod.invoke(tokenizer, nextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String rest = token;
            int id = flag;
            if (data >= 0L) {
                if (id == 0) {
                    if (rest == null) {
                        return null;
                    }
                    rest = token;
                }
                id = 204469200 + 31778;
                String prefix = decode(id, 204469200 + 23319, (int) data);
                if (flag == 0) {
                    if (!rest.startsWith(prefix)) {
                        return null;
                    }
                    rest = token;
                    prefix = decode(204469200 + 31778, 204469200 + 23319, (int) data);
                }
                rest = rest.substring(prefix.length());
                id = resultHigh;
            }
            Object[] resultArgs = ReflectionAccess.args(id, rest, (short) resultMid, (char) resultLow);
            Method resultMethod = ReflectionAccess.method(-4616612348523118130L, data);
            try {
                return (DeferredResult) resultMethod.invoke(null, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private String readString(long data) throws IOException {
        try {
            int flag = FlagSource.value();
            String result;
            try (InputStream stream = new BufferedInputStream(new FileInputStream((String) ReflectionAccess.field(-2206306729992917043L, data).get(this)))) {
                // skip the two header bytes
                stream.read();
                stream.read();
                StringBuilder sb = new StringBuilder();

                while (true) {
                    int lo = stream.read();
                    if (lo == -1) {
                        break;
                    }

                    int hi = stream.read();
                    if (data >= 0L && flag != 0) {
                        if (hi == -1) {
                            break;
                        }

                        sb.append((char) ((hi << 8) + lo));
                    }

                    if (flag == 0) {
                        break;
                    }
                }
                result = sb.toString();
            }
            return result;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private LicenseChecker createSnapshot(String value, int keyHigh, short keyMid, Date firstDate, char keyLow, Date secondDate) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x686e8815e1d5L;
            long checkerKey = key ^ 0x3bf9726ad20eL;
            long detailKey = key ^ 0x1d5056b3ec41L;
            int flag = FlagSource.state();
            try {
                Object context = ReflectionAccess.field(6421269895676100143L, key).get(this);
                Object[] textArgs = ReflectionAccess.args(textKey);
                Method textMethod = ReflectionAccess.method(6582445530816914468L, key);
                String text;
                try {
                    text = (String) textMethod.invoke(context, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return new LicenseChecker(value, text, checkerKey, firstDate, secondDate);
            } catch (DetailedException failure) {
                Object[] detailArgs = ReflectionAccess.args(detailKey);
                Method detailMethod = ReflectionAccess.method(6599077928959185981L, key);
                String detail;
                try {
                    detail = (String) detailMethod.invoke(failure, detailArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                StringBuilder builder = new StringBuilder(failure.getMessage());
                if (flag != 0) {
                    return null;
                }
                Object target = detail;
                if (keyLow > '\0') {
                    if (detail != null) {
                        builder.append(decode(-1227994830 - -16339, 1227994830 - 32541, (int) key)).append(detail);
                    }
                    target = ReflectionAccess.field(6421200135277607315L, key).get(null);
                }
                ((Logger) target).info(builder.toString());
                return null;
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private LicensedAsset deserialize(long data, String encoded, Date firstDate, Date secondDate) {
        try {
            long assetKey = data ^ 0x28c8496649a1L;
            int assetHigh = (int) (assetKey >>> 32);
            int assetMid = (int) (assetKey << 32 >>> 48);
            int assetLow = (int) (assetKey << 48 >>> 48);
            long detailKey = data ^ 0x69b0932f6d33L;
            int flag = FlagSource.value();
            try {
                Object[] decoderArgs = ReflectionAccess.noArgs();
                Method decoderMethod = ReflectionAccess.method(-2769513867068465748L, data);
                Object decoder;
                try {
                    decoder = decoderMethod.invoke(null, decoderArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] bytesArgs = ReflectionAccess.args(encoded);
                Method bytesMethod = ReflectionAccess.method(-2851525890823245381L, data);
                byte[] bytes;
                try {
                    bytes = (byte[]) bytesMethod.invoke(decoder, bytesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                LicensedAsset asset;
                try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
                    String first = in.readUTF();
                    String second = in.readUTF();
                    String third = in.readUTF();
                    Object[] assetArgs = ReflectionAccess.args(second, first,
                            ReflectionAccess.field(-2851172111321235619L, data).get(this), firstDate, assetHigh, (short) assetMid,
                            secondDate, new EncodedAsset(third), (char) assetLow);
                    Method assetMethod = ReflectionAccess.method(-2746901060586239731L, data);
                    try {
                        asset = (LicensedAsset) assetMethod.invoke(null, assetArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return asset;
            } catch (DetailedException failure) {
                Object[] detailArgs = ReflectionAccess.args(detailKey);
                Method detailMethod = ReflectionAccess.method(-2673213442799233713L, data);
                String detail;
                try {
                    detail = (String) detailMethod.invoke(failure, detailArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                StringBuilder builder = new StringBuilder(failure.getMessage());
                if (flag == 0) {
                    return null;
                }
                Object target = detail;
                if (data > 0L) {
                    if (detail != null) {
                        builder.append(decode(1934724270 + 31688, 1934724270 + (char) -28635, (int) data)).append(detail);
                    }
                    target = ReflectionAccess.field(-2851100307583797023L, data).get(null);
                }
                ((Logger) target).info(builder.toString());
            } catch (Throwable e) {
                ((Logger) ReflectionAccess.field(-2851100307583797023L, data).get(null))
                        .info(decode(1934724270 + 31687, 1934724270 + (char) -11557, (int) data));
            }
            return null;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private static String decode(int id, int salt, int key) {
        int slot = (id ^ key ^ 0xffffd324) & 0xffff;
        if (DECODED[slot] == null) {
            char[] chars = ENCODED[slot].toCharArray();
            int offset = KEY_TABLE[chars[0] & 0xff];
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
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
            DECODED[slot] = new String(chars).intern();
        }
        return DECODED[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
