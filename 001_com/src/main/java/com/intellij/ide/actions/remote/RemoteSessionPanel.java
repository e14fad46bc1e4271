/*
 * Builds a remote-session panel and keeps its entries current: the constructor creates a
 * RemoteFrontend, stores it on the panel, then invokes a method with the constructor's key split
 * into an int, a short and a char, and refreshItems loads consent items and updates entries once
 * the load completes. Most field reads, writes and calls go through ReflectionAccess, which
 * resolves a member from a numeric id plus a long key. Each reflective call unwraps
 * InvocationTargetException so callers see the real exception. Keys flow down by XOR with
 * constants, and link and list text comes from decryptString over a static table.
 */
package com.intellij.ide.actions.remote;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.icons.AllIcons;
import com.intellij.ide.account.Account;
import com.intellij.ide.account.ActionContext;
import com.intellij.ide.consent.MessageBundle;
import com.intellij.ide.consent.RemoteFrontend;
import com.intellij.ide.consent.ServiceHost;
import com.intellij.ide.account.consent.SessionContext;
import com.intellij.ide.consent2.ConsentModel;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class RemoteSessionPanel extends RemotePanelBase implements RemoteSessionListener {
    @NotNull
    private final Executor executor;
    @NotNull
    private RemoteFrontend controller;
    /**
     * Raw table entries, 14 in all, filled once by the static initializer in the order they are
     * unpacked. decryptString indexes it by slot, and entries are never replaced after the
     * initializer assigns the array.
     */
    private static final String[] encryptedStrings;
    /**
     * Decoded cache parallel to encryptedStrings: slot n here holds the decoded form of slot n
     * there, or null until decryptString first asks for it. Its length, 14, must match the
     * unpacked table.
     */
    private static final String[] decryptedStrings;

    static {
        // Unpacks the string table that decryptString reads from.
        String[] table = new String[14];
        // Running write position into the table; it is not reset between the two unpacking stages,
        // so the second source's entries follow the first source's entries.
        int count = 0;
        String packed = "";
        // Upper bound for offset while walking the first source; the loop stops reading chunks
        // from a source once offset reaches this length.
        int packedLength = ""
                .length();
        // Length of the first chunk, supplied here as a char constant; every later chunk length is
        // read from the source itself, from the char just before that chunk.
        char chunkLength = '%';
        // Starts one before the data because each chunk read is preceded by offset++, which steps
        // over the length char; on the first read that increment lands on position 0.
        int offset = -1;
        tables: while (true) {
            // First-stage mask; reset at the top of each outer pass, so every chunk of the first
            // source is decoded with this seed regardless of what the second stage set.
            int seed = 121;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            // Stage -1 routes results through the default branch below (first source); the second
            // source switches this to 0.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int checkEnd;
                // A chunk of length 0 or 1 starts by decoding position 0 directly; longer chunks
                // start by testing whether decoding is finished. For a one-char chunk, the single
                // char is decoded and the next end test then sees index 1 reach limit 1.
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = limitCopy;
                        // Decoding of the chunk is done once index reaches the chunk length; until
                        // then control drops to the decoding step for the char at index.
                        if (limitCopy <= index) {
                            // The decoded chunk is interned, so equal strings from the table share
                            // one instance with other interned literals.
                            String decoded = new String(buffer).intern();
                            int decodedLimit = limit;
                            switch (currentStage) {
                                case 0:
                                    table[count++] = decoded;
                                    // Moves offset past the chunk just stored; if data remains,
                                    // the char now at offset is the next chunk's length, and the
                                    // increment before the next substring skips it.
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    // Both arrays are published only after the second source is
                                    // exhausted, so decryptString never sees a partly filled table
                                    // from this initializer.
                                    encryptedStrings = table;
                                    decryptedStrings = new String[14];
                                    break tables;
                                default:
                                    // First-source branch: stores the entry, then either continues
                                    // with the next chunk of the same source or falls through to
                                    // switch sources.
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        // Continuing the labelled outer loop resets seed to the
                                        // first-stage value and increments offset, so the next
                                        // chunk starts right after its length char.
                                        continue tables;
                                    }
                                    // First source exhausted: the walk restarts on the second
                                    // source with its own first chunk length and offset back at
                                    // -1, and the code after the switch sets the second-stage
                                    // seed.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0018';
                                    offset = -1;
                                    break;
                            }
                            // Runs both when switching sources and after each second-source chunk
                            // when data remains; it sets the second-stage mask, reads the next
                            // chunk and sets stage 0 before restarting the inner loops.
                            seed = 11;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        // Not finished yet: clears the end-test flag so the next pass decodes the
                        // char at index.
                        checkEnd = 0;
                        continue;
                    }
                    int mixMask = mask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetCopy = target;
                        int positionCopy = position;
                        int mixMaskCopy = mixMask;
                        char original = target[position];
                        int salt;
                        // The salt cycles through seven fixed values by position in the chunk, so
                        // for example the char at index 8 uses the same salt as the char at index
                        // 1, since 8 % 7 = 1.
                        switch (index % 7) {
                            case 0:
                                salt = 60;
                                break;
                            case 1:
                                salt = 47;
                                break;
                            case 2:
                                salt = 42;
                                break;
                            case 3:
                                salt = 13;
                                break;
                            case 4:
                                salt = 11;
                                break;
                            case 5:
                                salt = 76;
                                break;
                            default:
                                salt = 15;
                                break;
                        }
                        // Each char is XORed with the stage mask combined with the position salt;
                        // because XOR is its own inverse, applying the same mask and salt again
                        // would give back the stored char.
                        targetCopy[positionCopy] = (char) (original ^ (mixMaskCopy ^ salt));
                        index++;
                        // Both stage seeds are nonzero, so after each decoded char control returns
                        // to the end test instead of staying in this loop.
                        if (mask != 0) {
                            checkEnd = 1;
                            break;
                        }
                        mixMask = mask;
                        target = buffer;
                        position = mask;
                    }
                }
            }
        }
    }

    /**
     * Passes a key derived from its own key to the base class and derives two more keys, one for
     * the frontend and one that is split and handed to the link-registration call.
     */
    public RemoteSessionPanel(@NotNull Account account, @NotNull ActionContext context, @NotNull ServiceHost serviceHost,
            @NotNull long key, @NotNull ConsentModel dataSharingConsentsModel, @NotNull Executor executor,
            @NotNull SessionContext sessionContext) {
        // The base class receives the key XORed with a constant, not the raw key, so base-class
        // lookups and this class's lookups use different keys from the same input.
        super(account, key ^ 0x3493cb187e0aL, context, serviceHost, dataSharingConsentsModel, sessionContext);
        // Members are reached through ReflectionAccess with keys derived from the caller's key.
        long frontendKey = key ^ 0x5a4c97e54b56L;
        // The link key is split into three parts: high holds bits 32 and up, middle bits 16 to 31,
        // low bits 0 to 15. For example, 0x1234ABCD5678 splits into 0x1234, 0xABCD and 0x5678.
        long linkKey = key ^ 0x267ec2b141f6L;
        int linkHigh = (int) (linkKey >>> 32);
        int linkMiddle = (int) (linkKey << 32 >>> 48);
        int linkLow = (int) (linkKey << 48 >>> 48);
        try {
            this.executor = executor;
            // The frontend gets its own derived key together with the same consent model, service
            // host and context given to the base class.
            RemoteFrontend frontend = new RemoteFrontend(frontendKey, dataSharingConsentsModel, serviceHost, context);
            // Stores the frontend through a reflective field write before the link call below,
            // because that call reads fields of this panel and expects them set.
            ReflectionAccess.field(5927730386579271986L, key).set(this, frontend);
            // The three parts are boxed as int, short and char, which matches the parameter types
            // of registerLinkActions, where they are joined back into one key.
            Object[] linkArgs = ReflectionAccess.args(linkHigh, (short) linkMiddle, (char) linkLow);
            Method registerLinks = ReflectionAccess.method(5927894796938900748L, key);
            try {
                registerLinks.invoke(this, linkArgs);
                return;
            } catch (InvocationTargetException e) {
                // Rethrows the exception the invoked method itself threw, so a failure inside link
                // registration reaches the caller unchanged rather than wrapped.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves the constructor unwrapped through sneakyThrow,
            // even though the constructor declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds three external-link entries to the panel plus flag entries, with the middle steps
     * depending on a consent check. The same reflective put method, with the component key parts,
     * is used for each entry, and the three link titles come from one static formatting call given
     * formatKey and a decoded string.
     */
    private void registerLinkActions(int keyHigh, short keyMiddle, char keyLow) {
        try {
            // Rebuilds the key from its three parts. The casts and shifts strip sign extension:
            // with parts 0x1234, (short) 0xABCD (negative) and 0x5678, the short is shifted left
            // 48 to drop its sign bits and then right 32 unsigned, so the result is 0x1234ABCD5678
            // again.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Each derived key below feeds one kind of call: formatKey the title lookups, the link
            // parts the LinkAction constructors, the component parts every put, bundleKey the
            // bundle reads and consentKey the acceptance check.
            long formatKey = key ^ 0x5a62c008d073L;
            long linkKey = key ^ 0x3cc4bc776296L;
            int linkHigh = (int) (linkKey >>> 32);
            int linkMiddle = (int) (linkKey << 32 >>> 48);
            int linkLow = (int) (linkKey << 48 >>> 48);
            long componentKey = key ^ 0x78592957e1daL;
            int componentHigh = (int) (componentKey >>> 32);
            int componentMiddle = (int) (componentKey << 32 >>> 48);
            int componentLow = (int) (componentKey << 48 >>> 48);
            long bundleKey = key ^ 0x2d20590bbe46L;
            long consentKey = key ^ 0x154b44a299beL;
            // The result is kept and tested later: a null array skips the acceptance check and the
            // true entry but still adds the third link.
            int[] flags = AccessChecker.check();
            Object firstLinkTarget = ReflectionAccess.field(1419994800345347999L, key).get(null);
            // The decoded string's slot depends on the low 32 bits of the key, so a key that
            // differs in those bits selects a different table entry or an out-of-range slot.
            Object[] firstTitleArgs = ReflectionAccess.args(formatKey,
                    decryptString(1445833170 - 9008, -1445833170 - 9924, (int) key), new Object[0]);
            Method firstTitleMethod = ReflectionAccess.method(1241322629554367262L, key);
            String firstTitle;
            try {
                firstTitle = (String) firstTitleMethod.invoke(null, firstTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // LinkAction takes the link key high part, middle part, title, icon, text and low
            // part, in that order; here the text is another decoded string.
            Object[] firstLinkArgs = ReflectionAccess.args(componentHigh, firstLinkTarget,
                    new LinkAction(linkHigh, (short) linkMiddle, firstTitle, AllIcons.Ide.External_link_arrow,
                    decryptString(1445833170 - 9007, -1445833170 - 16367, (int) key), (char) linkLow),
                    (short) componentMiddle, (char) componentLow);
            Method putFirstLink = ReflectionAccess.method(1328255046082045886L, key);
            try {
                putFirstLink.invoke(this, firstLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int[] flagsCopy = flags;
            // Puts false for a second static target through the same put method, before any
            // consent check runs.
            Object[] firstFlagArgs = ReflectionAccess.args(componentHigh,
                    ReflectionAccess.field(1419916664523427028L, key).get(null), Boolean.valueOf(false),
                    (short) componentMiddle, (char) componentLow);
            Method putFirstFlag = ReflectionAccess.method(1328255046082045886L, key);
            try {
                putFirstFlag.invoke(this, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Reads a field of this panel and calls a method on it with bundleKey; the result goes
            // through a static call, a map with MessageBundle::getTitle and a call taking an
            // empty-string argument, and the final value is used as a String.
            Object frontend = ReflectionAccess.field(1310146820693173539L, key).get(this);
            Object[] bundleArgs = ReflectionAccess.args(bundleKey);
            Method bundleMethod = ReflectionAccess.method(1420405659713703624L, key);
            Object bundle;
            try {
                bundle = bundleMethod.invoke(frontend, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] optionalArgs = ReflectionAccess.args(bundle);
            Method optionalMethod = ReflectionAccess.method(1299607752415204301L, key);
            Object optional;
            try {
                optional = optionalMethod.invoke(null, optionalArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] titleMapArgs = ReflectionAccess.args((Function<MessageBundle, String>) MessageBundle::getTitle);
            Method titleMapMethod = ReflectionAccess.method(1299823301554468996L, key);
            Object titleMapped;
            try {
                titleMapped = titleMapMethod.invoke(optional, titleMapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] titleFallbackArgs = ReflectionAccess.args("");
            Method titleFallbackMethod = ReflectionAccess.method(1390022816938748460L, key);
            Object titleValue;
            try {
                titleValue = titleFallbackMethod.invoke(titleMapped, titleFallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String bundleTitle = (String) titleValue;
            // Entries inside this block depend on the acceptance result: leaving the block with
            // break goes to the third link, while return ends the method before the third link is
            // added.
            consentLinks: {
                IllegalArgumentException failure;
                try {
                    // The second link uses the bundle title computed above as its text, with its
                    // own decoded title.
                    Object secondLinkTarget = ReflectionAccess.field(1420117901140029556L, key).get(null);
                    Object[] secondTitleArgs = ReflectionAccess.args(formatKey,
                            decryptString(1445833170 - 9010, -1445833170 - 15089, (int) key), new Object[0]);
                    Method secondTitleMethod = ReflectionAccess.method(1241322629554367262L, key);
                    String secondTitle;
                    try {
                        secondTitle = (String) secondTitleMethod.invoke(null, secondTitleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] secondLinkArgs = ReflectionAccess.args(componentHigh, secondLinkTarget,
                            new LinkAction(linkHigh, (short) linkMiddle, secondTitle, AllIcons.Ide.External_link_arrow,
                            bundleTitle, (char) linkLow), (short) componentMiddle,
                            (char) componentLow);
                    Method putSecondLink = ReflectionAccess.method(1328255046082045886L, key);
                    try {
                        putSecondLink.invoke(this, secondLinkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Puts false for one target and null for another; the false target is the same
                    // id later set to true when acceptance holds.
                    Object[] falseArgs = ReflectionAccess.args(componentHigh,
                            ReflectionAccess.field(1420053847018784724L, key).get(null),
                            Boolean.valueOf(false), (short) componentMiddle, (char) componentLow);
                    Method putFalse = ReflectionAccess.method(1328255046082045886L, key);
                    try {
                        putFalse.invoke(this, falseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] nullArgs = ReflectionAccess.args(componentHigh,
                            ReflectionAccess.field(1420321804579269934L, key).get(null), null, (short) componentMiddle,
                            (char) componentLow);
                    Method putNull = ReflectionAccess.method(1328255046082045886L, key);
                    try {
                        putNull.invoke(this, nullArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Starts from the flags array; when keyLow is positive, a null array leaves
                    // the block, and otherwise the value is replaced by a static call's result
                    // given consentKey.
                    Object acceptedValue = flagsCopy;
                    InvocationTargetException invocationFailure;
                    if (keyLow > '\0') {
                        if (acceptedValue == null) {
                            break consentLinks;
                        }
                        Object[] acceptedArgs = ReflectionAccess.args(consentKey);
                        Method acceptedMethod = ReflectionAccess.method(1303770934121882766L, key);
                        try {
                            acceptedValue = acceptedMethod.invoke(null, acceptedArgs);
                        } catch (InvocationTargetException e) {
                            invocationFailure = e;
                            throw invocationFailure.getTargetException();
                        }
                    }
                    boolean accepted;
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        // The acceptance value is used as a Boolean; a false result returns from
                        // the method before the true entry and the third link.
                        accepted = (Boolean) acceptedValue;
                    } catch (InvocationTargetException e) {
                        invocationFailure = e;
                        throw invocationFailure.getTargetException();
                    }
                    if (!accepted) {
                        return;
                    }
                } catch (IllegalArgumentException invalid) {
                    try {
                        // IllegalArgumentException is passed back out unchanged, since propagate
                        // returns its argument; the outer handler then rethrows it.
                        throw propagate(invalid);
                    } catch (IllegalArgumentException again) {
                        failure = again;
                        throw propagate(failure);
                    }
                }
                try {
                    // Accepted case: puts true for the same target id that received false above,
                    // then leaves the block to add the third link.
                    Object[] trueArgs = ReflectionAccess.args(componentHigh,
                            ReflectionAccess.field(1420053847018784724L, key).get(null),
                            Boolean.valueOf(true), (short) componentMiddle, (char) componentLow);
                    Method putTrue = ReflectionAccess.method(1328255046082045886L, key);
                    try {
                        putTrue.invoke(this, trueArgs);
                        break consentLinks;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException invalid) {
                    failure = invalid;
                }
                // Reached only when the true put failed with IllegalArgumentException; that
                // exception is rethrown as is.
                throw propagate(failure);
            }
            // Reads the same static target id that received null inside the consent block.
            Object thirdLinkTarget = ReflectionAccess.field(1420321804579269934L, key).get(null);
            Object[] thirdTitleArgs = ReflectionAccess.args(formatKey,
                    decryptString(1445833170 - 9009, 1445833170 - 1869, (int) key), new Object[0]);
            Method thirdTitleMethod = ReflectionAccess.method(1241322629554367262L, key);
            String thirdTitle;
            try {
                thirdTitle = (String) thirdTitleMethod.invoke(null, thirdTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            short titleMiddle = (short) linkMiddle;
            Icon icon = AllIcons.Ide.External_link_arrow;
            // Repeats the frontend, bundle and mapping chain with MessageBundle::getText instead
            // of getTitle, giving the third link's text.
            Object textFrontend = ReflectionAccess.field(1310146820693173539L, key).get(this);
            Object[] textBundleArgs = ReflectionAccess.args(bundleKey);
            Method textBundleMethod = ReflectionAccess.method(1420405659713703624L, key);
            Object textBundle;
            try {
                textBundle = textBundleMethod.invoke(textFrontend, textBundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] textOptionalArgs = ReflectionAccess.args(textBundle);
            Method textOptionalMethod = ReflectionAccess.method(1299607752415204301L, key);
            Object textOptional;
            try {
                textOptional = textOptionalMethod.invoke(null, textOptionalArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] textMapArgs = ReflectionAccess.args((Function<MessageBundle, String>) MessageBundle::getText);
            Method textMapMethod = ReflectionAccess.method(1299823301554468996L, key);
            Object textMapped;
            try {
                textMapped = textMapMethod.invoke(textOptional, textMapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] textFallbackArgs = ReflectionAccess.args("");
            Method textFallbackMethod = ReflectionAccess.method(1390022816938748460L, key);
            Object textValue;
            try {
                textValue = textFallbackMethod.invoke(textMapped, textFallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdLinkArgs = ReflectionAccess.args(componentHigh, thirdLinkTarget,
                    new LinkAction(linkHigh, titleMiddle, thirdTitle, icon, (String) textValue, (char) linkLow),
                    (short) componentMiddle, (char) componentLow);
            Method putThirdLink = ReflectionAccess.method(1328255046082045886L, key);
            try {
                putThirdLink.invoke(this, thirdLinkArgs);
                // Returns on success; an exception from the put reaches the outer handler
                // unwrapped.
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decides whether to load a consent-dependent list or a no-argument list, updates state and a
     * required component, then starts an asynchronous load under the ServiceHost's lock. When the
     * load finishes, the registered callback updates status entries.
     */
    @Override
    public void refreshItems() {
        try {
            // Uses a fixed local key rather than one passed in, so every call derives the same
            // consent, state, component and load keys.
            long key = 8039692742634L;
            long consentKey = key ^ 0x1777856a053aL;
            long stateKey = key ^ 0x661b517f13f3L;
            int stateHigh = (int) (stateKey >>> 32);
            int stateMiddle = (int) (stateKey << 32 >>> 48);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long componentKey = key ^ 0x15af63825e6eL;
            int componentHigh = (int) (componentKey >>> 32);
            int componentMiddle = (int) (componentKey << 32 >>> 48);
            int componentLow = (int) (componentKey << 48 >>> 48);
            long loadKey = key ^ 0x167a6b56f7daL;
            List list;
            // The list comes from one of two static calls: when the consent check returns true, a
            // call given a decoded string; otherwise a call with no arguments.
            listResolved: {
                try {
                    Object[] consentArgs = ReflectionAccess.args(ReflectionAccess.field(-6052587929316478112L,
                            key).get(null), consentKey);
                    // The same check method, called on this with a static field value and
                    // consentKey, is used again below with a different field to get the state
                    // flag.
                    Method consentMethod = ReflectionAccess.method(-5934260420368383068L, key);
                    Object consentValue;
                    try {
                        consentValue = consentMethod.invoke(this, consentArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if ((Boolean) consentValue) {
                        Object[] listArgs = ReflectionAccess.args(decryptString(486007560 + 22026,
                                486007560 + (char) -29135, (int) key));
                        Method listMethod = ReflectionAccess.method(-5931291235070069530L, key);
                        try {
                            list = (List) listMethod.invoke(null, listArgs);
                            break listResolved;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException invalid) {
                    // IllegalArgumentException from the consent branch is rethrown unchanged;
                    // other failures reach the outer handler.
                    throw propagate(invalid);
                }
                Object[] emptyArgs = ReflectionAccess.noArgs();
                Method emptyListMethod = ReflectionAccess.method(-5887976241801767015L, key);
                try {
                    list = (List) emptyListMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            List items = list;
            Object[] stateArgs = ReflectionAccess.args(ReflectionAccess.field(-6052443700851705760L,
                    key).get(null), consentKey);
            Method stateMethod = ReflectionAccess.method(-5934260420368383068L, key);
            Object state;
            try {
                state = stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The state Boolean is passed with the state key split into int, short and char to a
            // static update call.
            Object[] updateArgs = ReflectionAccess.args((Boolean) state, stateHigh, (short) stateMiddle, (char) stateLow);
            Method updateMethod = ReflectionAccess.method(-5930716801391396861L, key);
            try {
                updateMethod.invoke(null, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object componentTarget = ReflectionAccess.field(-5943066494693588406L, key).get(null);
            Object[] requiredArgs = ReflectionAccess.noArgs();
            // The value from a no-argument static call is put on the panel for a static target
            // using the component key parts.
            Method requiredMethod = ReflectionAccess.method(-5939487071057473408L, key);
            Object required;
            try {
                required = requiredMethod.invoke(null, requiredArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentArgs = ReflectionAccess.args(componentHigh, componentTarget, required,
                    (short) componentMiddle, (char) componentLow);
            Method putComponent = ReflectionAccess.method(-5919272408778106870L, key);
            try {
                putComponent.invoke(this, componentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Holds the ServiceHost's monitor while starting the load and registering the
            // callback, so no other thread synchronizing on that same object runs between the two
            // steps.
            synchronized ((ServiceHost) ReflectionAccess.field(-5937153462917424489L, key).get(this)) {
                Object model = ReflectionAccess.field(-6052331119481958544L, key).get(this);
                // The load call receives loadKey and the list chosen above and returns the object
                // the callback is registered on.
                Object[] loadArgs = ReflectionAccess.args(loadKey, items);
                Method loadMethod = ReflectionAccess.method(-6051801182331148334L, key);
                Object future;
                try {
                    future = loadMethod.invoke(model, loadArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Completion callback: updates the panel with the loaded consent or the error.
                Object[] callbackArgs = ReflectionAccess.args((BiConsumer<ConsentInfo, Throwable>) (info, error) -> {
                    try {
                        // The callback derives its keys from its own fixed value, not from the
                        // enclosing method's key.
                        long callbackKey = 69539312965247L;
                        long refreshKey = callbackKey ^ 0x3196b679b10dL;
                        long flagKey = callbackKey ^ 0x741d094494aeL;
                        long statusKey = callbackKey ^ 0x2dde6289e7fbL;
                        int statusHigh = (int) (statusKey >>> 32);
                        int statusMiddle = (int) (statusKey << 32 >>> 48);
                        int statusLow = (int) (statusKey << 48 >>> 48);
                        long errorKey = callbackKey ^ 0x7535712c8afL;
                        int errorHigh = (int) (errorKey >>> 32);
                        int errorMiddle = (int) (errorKey << 32 >>> 48);
                        int errorLow = (int) (errorKey << 48 >>> 48);
                        long messageKey = callbackKey ^ 0x765bd77371a4L;
                        int[] checks = AccessChecker.check();
                        // Three outcomes: no error and non-null checks runs the success steps and
                        // returns; a non-null error puts the null-info status and then the error
                        // status; a null checks array goes straight to the error status with the
                        // given error.
                        errorPath: {
                            IllegalArgumentException failure;
                            resetPath: {
                                IllegalArgumentException innerFailure;
                                failedPath: {
                                    try {
                                        if (checks == null) {
                                            break errorPath;
                                        }
                                        // A failed load skips the success steps and goes to the
                                        // branch that first puts the description of a null info.
                                        if (error != null) {
                                            break resetPath;
                                        }
                                    } catch (IllegalArgumentException invalid) {
                                        try {
                                            throw propagate(invalid);
                                        } catch (IllegalArgumentException again) {
                                            innerFailure = again;
                                            break failedPath;
                                        }
                                    }
                                    try {
                                        try {
                                            // Success path: a static refresh with refreshKey, a
                                            // flag set on this, a status entry from the loaded
                                            // info and a null entry for the error target, in that
                                            // order.
                                            Object[] refreshArgs = ReflectionAccess.args(refreshKey);
                                            Method refreshMethod = ReflectionAccess.method(1555200069593163372L,
                                                    callbackKey);
                                            try {
                                                refreshMethod.invoke(null, refreshArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] flagArgs = ReflectionAccess.args(ReflectionAccess.field(1442077228309699724L,
                                                    callbackKey).get(null), flagKey);
                                            Method setFlag = ReflectionAccess.method(1442714121363876025L,
                                                    callbackKey);
                                            try {
                                                setFlag.invoke(this, flagArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object statusTarget = ReflectionAccess.field(1445872031601589215L, callbackKey)
                                                    .get(null);
                                            Object[] infoArgs = ReflectionAccess.args(info);
                                            Method describeInfo = ReflectionAccess.method(1445145697043135748L,
                                                    callbackKey);
                                            Object description;
                                            try {
                                                description = describeInfo.invoke(null, infoArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] statusArgs = ReflectionAccess.args(statusHigh, statusTarget, description,
                                                    (short) statusMiddle, (char) statusLow);
                                            Method putStatus = ReflectionAccess.method(1463596667336466847L,
                                                    callbackKey);
                                            try {
                                                putStatus.invoke(this, statusArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // On success the error target receives null through a
                                            // different put method from the one used on failure.
                                            Object[] errorArgs = ReflectionAccess.args(ReflectionAccess.field(1443467569033343027L,
                                                    callbackKey).get(null), null, errorHigh, (short) errorMiddle,
                                                    (char) errorLow);
                                            Method putError = ReflectionAccess.method(1442288181622659744L,
                                                    callbackKey);
                                            try {
                                                putError.invoke(this, errorArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (checks == null) {
                                                break resetPath;
                                            }
                                            return;
                                        } catch (IllegalArgumentException invalid) {
                                            innerFailure = invalid;
                                        }
                                    } catch (IllegalArgumentException invalid) {
                                        failure = invalid;
                                        throw propagate(failure);
                                    }
                                }
                                // Reached only after an IllegalArgumentException was caught on the
                                // success path; it is rethrown unchanged.
                                try {
                                    throw propagate(innerFailure);
                                } catch (IllegalArgumentException invalid) {
                                    failure = invalid;
                                    throw propagate(failure);
                                }
                            }
                            // Failure path: the status target first gets the description of a null
                            // info, then control breaks out to the block that also puts the error
                            // message.
                            try {
                                Object statusTarget = ReflectionAccess.field(1445872031601589215L, callbackKey).get(null);
                                Object[] emptyInfoArgs = ReflectionAccess.args(null);
                                Method describeEmpty = ReflectionAccess.method(1445145697043135748L, callbackKey);
                                Object description;
                                try {
                                    description = describeEmpty.invoke(null, emptyInfoArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] statusArgs = ReflectionAccess.args(statusHigh, statusTarget, description,
                                        (short) statusMiddle, (char) statusLow);
                                Method putStatus = ReflectionAccess.method(1463596667336466847L, callbackKey);
                                try {
                                    putStatus.invoke(this, statusArgs);
                                    break errorPath;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException invalid) {
                                failure = invalid;
                            }
                            throw propagate(failure);
                        }
                        // The error target gets a message built from messageKey and the error, put
                        // with the same status method and status key parts as the status target.
                        Object errorTarget = ReflectionAccess.field(1443467569033343027L, callbackKey).get(null);
                        Object[] messageArgs = ReflectionAccess.args(messageKey, error);
                        Method describeError = ReflectionAccess.method(1442811421269467245L, callbackKey);
                        Object message;
                        try {
                            message = describeError.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] errorStatusArgs = ReflectionAccess.args(statusHigh, errorTarget, message,
                                (short) statusMiddle, (char) statusLow);
                        Method putErrorStatus = ReflectionAccess.method(1463596667336466847L, callbackKey);
                        try {
                            putErrorStatus.invoke(this, errorStatusArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, ReflectionAccess.field(-6051127795258281422L, key).get(this));
                Method whenComplete = ReflectionAccess.method(-5939386837876674129L, key);
                try {
                    // Registers the callback on the load result; whether it runs right away or
                    // later depends on that call and on when the load completes.
                    whenComplete.invoke(future, callbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged, letting call sites write throw propagate(e) and rethrow the
     * same exception instance.
     */
    private static IllegalArgumentException propagate(IllegalArgumentException exception) {
        return exception;
    }

    // Decodes the table entry on first use and caches it.
    private static String decryptString(int index, int keyBits, int callerKey) {
        // Only the low 16 bits of the combined value select the slot, which must fall between 0
        // and 13; the first argument and the caller's key together must produce such a slot.
        int slot = (index ^ callerKey ^ 0xffff96fc) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int substitution;
            // The low byte of the first stored char picks one of 256 fixed substitution values;
            // that first char is itself decoded at position 0 in the loop below.
            switch (chars[0] & 0xff) {
                case 0:
                    substitution = 147;
                    break;
                case 1:
                    substitution = 170;
                    break;
                case 2:
                    substitution = 95;
                    break;
                case 3:
                    substitution = 231;
                    break;
                case 4:
                    substitution = 171;
                    break;
                case 5:
                    substitution = 242;
                    break;
                case 6:
                    substitution = 229;
                    break;
                case 7:
                    substitution = 114;
                    break;
                case 8:
                    substitution = 173;
                    break;
                case 9:
                    substitution = 165;
                    break;
                case 10:
                    substitution = 48;
                    break;
                case 11:
                    substitution = 73;
                    break;
                case 12:
                    substitution = 137;
                    break;
                case 13:
                    substitution = 247;
                    break;
                case 14:
                    substitution = 128;
                    break;
                case 15:
                    substitution = 90;
                    break;
                case 16:
                    substitution = 150;
                    break;
                case 17:
                    substitution = 254;
                    break;
                case 18:
                    substitution = 123;
                    break;
                case 19:
                    substitution = 197;
                    break;
                case 20:
                    substitution = 17;
                    break;
                case 21:
                    substitution = 46;
                    break;
                case 22:
                    substitution = 32;
                    break;
                case 23:
                    substitution = 245;
                    break;
                case 24:
                    substitution = 188;
                    break;
                case 25:
                    substitution = 120;
                    break;
                case 26:
                    substitution = 221;
                    break;
                case 27:
                    substitution = 87;
                    break;
                case 28:
                    substitution = 232;
                    break;
                case 29:
                    substitution = 142;
                    break;
                case 30:
                    substitution = 6;
                    break;
                case 31:
                    substitution = 99;
                    break;
                case 32:
                    substitution = 117;
                    break;
                case 33:
                    substitution = 153;
                    break;
                case 34:
                    substitution = 238;
                    break;
                case 35:
                    substitution = 144;
                    break;
                case 36:
                    substitution = 74;
                    break;
                case 37:
                    substitution = 184;
                    break;
                case 38:
                    substitution = 103;
                    break;
                case 39:
                    substitution = 12;
                    break;
                case 40:
                    substitution = 28;
                    break;
                case 41:
                    substitution = 3;
                    break;
                case 42:
                    substitution = 121;
                    break;
                case 43:
                    substitution = 132;
                    break;
                case 44:
                    substitution = 80;
                    break;
                case 45:
                    substitution = 113;
                    break;
                case 46:
                    substitution = 10;
                    break;
                case 47:
                    substitution = 16;
                    break;
                case 48:
                    substitution = 239;
                    break;
                case 49:
                    substitution = 96;
                    break;
                case 50:
                    substitution = 5;
                    break;
                case 51:
                    substitution = 237;
                    break;
                case 52:
                    substitution = 208;
                    break;
                case 53:
                    substitution = 8;
                    break;
                case 54:
                    substitution = 210;
                    break;
                case 55:
                    substitution = 116;
                    break;
                case 56:
                    substitution = 172;
                    break;
                case 57:
                    substitution = 155;
                    break;
                case 58:
                    substitution = 69;
                    break;
                case 59:
                    substitution = 169;
                    break;
                case 60:
                    substitution = 0;
                    break;
                case 61:
                    substitution = 76;
                    break;
                case 62:
                    substitution = 178;
                    break;
                case 63:
                    substitution = 200;
                    break;
                case 64:
                    substitution = 193;
                    break;
                case 65:
                    substitution = 9;
                    break;
                case 66:
                    substitution = 81;
                    break;
                case 67:
                    substitution = 215;
                    break;
                case 68:
                    substitution = 216;
                    break;
                case 69:
                    substitution = 105;
                    break;
                case 70:
                    substitution = 58;
                    break;
                case 71:
                    substitution = 24;
                    break;
                case 72:
                    substitution = 177;
                    break;
                case 73:
                    substitution = 217;
                    break;
                case 74:
                    substitution = 110;
                    break;
                case 75:
                    substitution = 57;
                    break;
                case 76:
                    substitution = 201;
                    break;
                case 77:
                    substitution = 138;
                    break;
                case 78:
                    substitution = 1;
                    break;
                case 79:
                    substitution = 186;
                    break;
                case 80:
                    substitution = 157;
                    break;
                case 81:
                    substitution = 37;
                    break;
                case 82:
                    substitution = 15;
                    break;
                case 83:
                    substitution = 55;
                    break;
                case 84:
                    substitution = 47;
                    break;
                case 85:
                    substitution = 160;
                    break;
                case 86:
                    substitution = 252;
                    break;
                case 87:
                    substitution = 146;
                    break;
                case 88:
                    substitution = 61;
                    break;
                case 89:
                    substitution = 4;
                    break;
                case 90:
                    substitution = 62;
                    break;
                case 91:
                    substitution = 101;
                    break;
                case 92:
                    substitution = 89;
                    break;
                case 93:
                    substitution = 38;
                    break;
                case 94:
                    substitution = 36;
                    break;
                case 95:
                    substitution = 220;
                    break;
                case 96:
                    substitution = 68;
                    break;
                case 97:
                    substitution = 18;
                    break;
                case 98:
                    substitution = 65;
                    break;
                case 99:
                    substitution = 219;
                    break;
                case 100:
                    substitution = 39;
                    break;
                case 101:
                    substitution = 109;
                    break;
                case 102:
                    substitution = 102;
                    break;
                case 103:
                    substitution = 168;
                    break;
                case 104:
                    substitution = 43;
                    break;
                case 105:
                    substitution = 19;
                    break;
                case 106:
                    substitution = 93;
                    break;
                case 107:
                    substitution = 92;
                    break;
                case 108:
                    substitution = 111;
                    break;
                case 109:
                    substitution = 253;
                    break;
                case 110:
                    substitution = 49;
                    break;
                case 111:
                    substitution = 226;
                    break;
                case 112:
                    substitution = 249;
                    break;
                case 113:
                    substitution = 51;
                    break;
                case 114:
                    substitution = 27;
                    break;
                case 115:
                    substitution = 50;
                    break;
                case 116:
                    substitution = 29;
                    break;
                case 117:
                    substitution = 125;
                    break;
                case 118:
                    substitution = 71;
                    break;
                case 119:
                    substitution = 207;
                    break;
                case 120:
                    substitution = 166;
                    break;
                case 121:
                    substitution = 97;
                    break;
                case 122:
                    substitution = 34;
                    break;
                case 123:
                    substitution = 141;
                    break;
                case 124:
                    substitution = 64;
                    break;
                case 125:
                    substitution = 250;
                    break;
                case 126:
                    substitution = 139;
                    break;
                case 127:
                    substitution = 204;
                    break;
                case 128:
                    substitution = 152;
                    break;
                case 129:
                    substitution = 30;
                    break;
                case 130:
                    substitution = 122;
                    break;
                case 131:
                    substitution = 212;
                    break;
                case 132:
                    substitution = 192;
                    break;
                case 133:
                    substitution = 179;
                    break;
                case 134:
                    substitution = 126;
                    break;
                case 135:
                    substitution = 211;
                    break;
                case 136:
                    substitution = 107;
                    break;
                case 137:
                    substitution = 77;
                    break;
                case 138:
                    substitution = 246;
                    break;
                case 139:
                    substitution = 175;
                    break;
                case 140:
                    substitution = 35;
                    break;
                case 141:
                    substitution = 182;
                    break;
                case 142:
                    substitution = 86;
                    break;
                case 143:
                    substitution = 53;
                    break;
                case 144:
                    substitution = 11;
                    break;
                case 145:
                    substitution = 241;
                    break;
                case 146:
                    substitution = 214;
                    break;
                case 147:
                    substitution = 14;
                    break;
                case 148:
                    substitution = 187;
                    break;
                case 149:
                    substitution = 124;
                    break;
                case 150:
                    substitution = 94;
                    break;
                case 151:
                    substitution = 70;
                    break;
                case 152:
                    substitution = 202;
                    break;
                case 153:
                    substitution = 119;
                    break;
                case 154:
                    substitution = 115;
                    break;
                case 155:
                    substitution = 84;
                    break;
                case 156:
                    substitution = 134;
                    break;
                case 157:
                    substitution = 151;
                    break;
                case 158:
                    substitution = 56;
                    break;
                case 159:
                    substitution = 181;
                    break;
                case 160:
                    substitution = 135;
                    break;
                case 161:
                    substitution = 154;
                    break;
                case 162:
                    substitution = 82;
                    break;
                case 163:
                    substitution = 185;
                    break;
                case 164:
                    substitution = 235;
                    break;
                case 165:
                    substitution = 248;
                    break;
                case 166:
                    substitution = 83;
                    break;
                case 167:
                    substitution = 213;
                    break;
                case 168:
                    substitution = 251;
                    break;
                case 169:
                    substitution = 205;
                    break;
                case 170:
                    substitution = 148;
                    break;
                case 171:
                    substitution = 21;
                    break;
                case 172:
                    substitution = 118;
                    break;
                case 173:
                    substitution = 228;
                    break;
                case 174:
                    substitution = 156;
                    break;
                case 175:
                    substitution = 162;
                    break;
                case 176:
                    substitution = 100;
                    break;
                case 177:
                    substitution = 143;
                    break;
                case 178:
                    substitution = 149;
                    break;
                case 179:
                    substitution = 195;
                    break;
                case 180:
                    substitution = 227;
                    break;
                case 181:
                    substitution = 130;
                    break;
                case 182:
                    substitution = 222;
                    break;
                case 183:
                    substitution = 164;
                    break;
                case 184:
                    substitution = 158;
                    break;
                case 185:
                    substitution = 198;
                    break;
                case 186:
                    substitution = 243;
                    break;
                case 187:
                    substitution = 189;
                    break;
                case 188:
                    substitution = 54;
                    break;
                case 189:
                    substitution = 129;
                    break;
                case 190:
                    substitution = 40;
                    break;
                case 191:
                    substitution = 42;
                    break;
                case 192:
                    substitution = 63;
                    break;
                case 193:
                    substitution = 72;
                    break;
                case 194:
                    substitution = 75;
                    break;
                case 195:
                    substitution = 131;
                    break;
                case 196:
                    substitution = 52;
                    break;
                case 197:
                    substitution = 255;
                    break;
                case 198:
                    substitution = 108;
                    break;
                case 199:
                    substitution = 25;
                    break;
                case 200:
                    substitution = 140;
                    break;
                case 201:
                    substitution = 225;
                    break;
                case 202:
                    substitution = 44;
                    break;
                case 203:
                    substitution = 194;
                    break;
                case 204:
                    substitution = 112;
                    break;
                case 205:
                    substitution = 236;
                    break;
                case 206:
                    substitution = 218;
                    break;
                case 207:
                    substitution = 79;
                    break;
                case 208:
                    substitution = 199;
                    break;
                case 209:
                    substitution = 234;
                    break;
                case 210:
                    substitution = 13;
                    break;
                case 211:
                    substitution = 176;
                    break;
                case 212:
                    substitution = 59;
                    break;
                case 213:
                    substitution = 20;
                    break;
                case 214:
                    substitution = 163;
                    break;
                case 215:
                    substitution = 230;
                    break;
                case 216:
                    substitution = 85;
                    break;
                case 217:
                    substitution = 31;
                    break;
                case 218:
                    substitution = 196;
                    break;
                case 219:
                    substitution = 224;
                    break;
                case 220:
                    substitution = 67;
                    break;
                case 221:
                    substitution = 23;
                    break;
                case 222:
                    substitution = 244;
                    break;
                case 223:
                    substitution = 7;
                    break;
                case 224:
                    substitution = 106;
                    break;
                case 225:
                    substitution = 66;
                    break;
                case 226:
                    substitution = 145;
                    break;
                case 227:
                    substitution = 98;
                    break;
                case 228:
                    substitution = 136;
                    break;
                case 229:
                    substitution = 209;
                    break;
                case 230:
                    substitution = 91;
                    break;
                case 231:
                    substitution = 127;
                    break;
                case 232:
                    substitution = 60;
                    break;
                case 233:
                    substitution = 191;
                    break;
                case 234:
                    substitution = 26;
                    break;
                case 235:
                    substitution = 240;
                    break;
                case 236:
                    substitution = 159;
                    break;
                case 237:
                    substitution = 233;
                    break;
                case 238:
                    substitution = 180;
                    break;
                case 239:
                    substitution = 88;
                    break;
                case 240:
                    substitution = 133;
                    break;
                case 241:
                    substitution = 183;
                    break;
                case 242:
                    substitution = 22;
                    break;
                case 243:
                    substitution = 190;
                    break;
                case 244:
                    substitution = 167;
                    break;
                case 245:
                    substitution = 78;
                    break;
                case 246:
                    substitution = 41;
                    break;
                case 247:
                    substitution = 33;
                    break;
                case 248:
                    substitution = 203;
                    break;
                case 249:
                    substitution = 45;
                    break;
                case 250:
                    substitution = 2;
                    break;
                case 251:
                    substitution = 206;
                    break;
                case 252:
                    substitution = 174;
                    break;
                case 253:
                    substitution = 223;
                    break;
                case 254:
                    substitution = 104;
                    break;
                default:
                    substitution = 161;
                    break;
            }
            int shift = substitution;
            int mixed;
            // The even-position key is the low byte of keyBits XOR callerKey minus the
            // substitution, wrapped into 0 to 255. For example, a low byte of 16 with substitution
            // 40 gives -24, and adding 256 makes it 232.
            int evenKey = ((mixed = keyBits ^ callerKey) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key works the same way on bits 8 to 15 of the combined value, so
            // the two positions start from independent bytes.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each keep their own running key, and the two sequences never
            // mix.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char original = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (original ^ evenKey);
                    // Each key advances by an 8-bit right rotation by 3 XORed with the char just
                    // decoded. For example, key 9 rotates to 33, since 9 >>> 3 is 1 and 9 << 5 is
                    // 288, which masked to 8 bits is 32. Changing one char therefore changes how
                    // every later char in the same parity is decoded.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Stores the interned result so later calls with the same slot return it without
            // decoding again.
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    /**
     * T is inferred as an unchecked type at each call site, so a checked throwable is rethrown
     * without being declared or wrapped. The RuntimeException return type lets callers write throw
     * sneakyThrow(t), which the compiler treats as ending that path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
