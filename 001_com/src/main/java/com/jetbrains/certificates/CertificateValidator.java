package com.jetbrains.certificates;

import com.intellij.account.errors.signals.ErrorSignal;
import com.intellij.ide.account.Account;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.beans.RevocationSource;
import com.jetbrains.beans.Transport;
import com.jetbrains.security.beans.crypto.params.rsa.keys.PrimeSetReader;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateValidator {

    private final Transport context;
    private static String sessionTag;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Decodes the encrypted string table.
    static {
        String[] table = new String[8];
        int count = 0;
        setSessionTag("");
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0005';
        int offset = -1;
        readChunks: while (true) {
            int seed = 7;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentSeed = seed;
                int decoding;
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int currentLimit = limit;
                        char[] bufferRef = buffer;
                        int seedCopy = currentSeed;
                        limit = currentLimit;
                        if (currentLimit <= position) {
                            String decoded = new String(buffer).intern();
                            int limitCopy = limit;
                            switch (currentPass) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    encryptedStrings = table;
                                    decryptedStrings = new String[8];
                                    break readChunks;
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue readChunks;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = 'P';
                                    offset = -1;
                                    break;
                            }
                            seed = 115;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int mixSeed = currentSeed;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetChars = target;
                        int targetIndex = index;
                        int seedValue = mixSeed;
                        char original = target[index];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 24;
                                break;
                            case 1:
                                mask = 112;
                                break;
                            case 2:
                                mask = 123;
                                break;
                            case 3:
                                mask = 75;
                                break;
                            case 4:
                                mask = 11;
                                break;
                            case 5:
                                mask = 66;
                                break;
                            default:
                                mask = 22;
                                break;
                        }
                        targetChars[targetIndex] = (char) (original ^ (seedValue ^ mask));
                        position++;
                        if (currentSeed != 0) {
                            decoding = 1;
                            break;
                        }
                        mixSeed = currentSeed;
                        target = buffer;
                        index = currentSeed;
                    }
                }
            }
        }
    }

    public CertificateValidator(Transport context) {
        this.context = context;
    }

    @NotNull
    protected Object loadCertificate(long sessionDescriptor) throws Exception {
        try {
            Object[] factoryArgs = ReflectionAccess.args(decodeString(-1300476540 - -8355, 1300476540 + 4852, (int) sessionDescriptor));
            Method getFactory = ReflectionAccess.method(4057615668955676477L, sessionDescriptor);
            Object factory;
            try {
                factory = getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object contextValue = ReflectionAccess.field(4056471618864359119L, sessionDescriptor).get(this);
            Object[] streamArgs = ReflectionAccess.args(new ByteArrayInputStream((byte[]) ReflectionAccess.field(4205988009383838858L,
                    sessionDescriptor).get(contextValue)));
            Method generateCertificate = ReflectionAccess.method(4057188902143837815L, sessionDescriptor);
            try {
                return (Certificate) generateCertificate.invoke(factory, streamArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final Object validateChain(int keyHigh, short keyMiddle, byte[] leafCertBytes, Collection certificateChain, char keyLow, boolean trustUnsigned) throws Exception {
        try {
            long localKey = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long certificateKey = localKey ^ 0x6bb6ab45c73eL;
            long algorithmKey = localKey ^ 0x7369b83b7adbL;
            int algorithmKeyHigh = (int) (algorithmKey >>> 32);
            int algorithmKeyMiddle = (int) (algorithmKey << 32 >>> 48);
            int algorithmKeyLow = (int) (algorithmKey << 48 >>> 48);
            long parametersKey = localKey ^ 0x6642b9149dc1L;
            long verifyKey = localKey ^ 0x3d23de31d332L;
            int verifyKeyHigh = (int) (verifyKey >>> 32);
            int verifyKeyMiddle = (int) (verifyKey << 32 >>> 48);
            int verifyKeyLow = (int) (verifyKey << 48 >>> 48);
            long resultKey = localKey ^ 0x4a2d6417d2d0L;
            int resultKeyHigh = (int) (resultKey >>> 32);
            int resultKeyMiddle = (int) (resultKey << 32 >>> 48);
            int resultKeyLow = (int) (resultKey << 48 >>> 48);
            Object[] factoryArgs = ReflectionAccess.args(decodeString(423225030 - 15790, 423225030 - 2475, (int) localKey));
            Method getFactory = ReflectionAccess.method(-40004333430065149L, localKey);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            CertificateFactory certificateFactory = factory;
            Object contextValue = ReflectionAccess.field(-39106573526048271L, localKey).get(this);
            Object[] crlStreamArgs = ReflectionAccess.args(new ByteArrayInputStream((byte[]) ReflectionAccess.field(-188463709754312334L,
                    localKey).get(contextValue)));
            Method generateCrls = ReflectionAccess.method(-40489478923262790L, localKey);
            Collection generated;
            try {
                generated = (Collection) generateCrls.invoke(certificateFactory, crlStreamArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Collection crls = generated;
            Object[] leafStreamArgs = ReflectionAccess.args(new ByteArrayInputStream(leafCertBytes));
            Method generateCertificate = ReflectionAccess.method(-40413128999763639L, localKey);
            Object leafObject;
            try {
                leafObject = generateCertificate.invoke(certificateFactory, leafStreamArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            X509Certificate leafCertificate = (X509Certificate) leafObject;
            String currentTag = getSessionTag();
            Set allCerts = new HashSet<>();
            String tag = currentTag;
            allCerts.add(leafCertificate);
            boolean accessible = false;
            int errorCode = 0;
            try {
                Object[] rootArgs = ReflectionAccess.args(certificateKey);
                Method loadRoot = ReflectionAccess.method(-38996964194742814L, localKey);
                Object rootObject;
                try {
                    rootObject = loadRoot.invoke(this, rootArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                X509Certificate rootCertificate = (X509Certificate) rootObject;
                X509CertSelector certSelector = new X509CertSelector();
                Object[] selectorArgs = ReflectionAccess.args(leafCertificate);
                Method selectCertificate = ReflectionAccess.method(-40333654907093678L, localKey);
                try {
                    selectCertificate.invoke(certSelector, selectorArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                PKIXBuilderParameters pkixBuilderParameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCertificate,
                        null)), certSelector);
                dateConfigured: {
                    PKIXBuilderParameters builderParameters;
                    Object dateValue;
                    applyDate: {
                        useCertificateDate: {
                            Exception dateFailure;
                            try {
                                builderParameters = pkixBuilderParameters;
                                dateValue = tag;
                                if (keyLow <= '\0') {
                                    break applyDate;
                                }
                                if (dateValue == null) {
                                    break useCertificateDate;
                                }
                                try {
                                    Object[] configureArgs = ReflectionAccess.args(false);
                                    Method configure = ReflectionAccess.method(-40277947300008389L, localKey);
                                    PKIXBuilderParameters configureTarget = builderParameters;
                                    try {
                                        configure.invoke(configureTarget, configureArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                    if (!trustUnsigned) {
                                        builderParameters = pkixBuilderParameters;
                                        break useCertificateDate;
                                    }
                                    break dateConfigured;
                                } catch (Exception innerException) {
                                    dateFailure = innerException;
                                }
                            } catch (Exception outerException) {
                                try {
                                    throw forward(outerException);
                                } catch (Exception forwarded) {
                                    dateFailure = forwarded;
                                }
                            }
                            throw forward(dateFailure);
                        }
                        Object[] readArgs = ReflectionAccess.noArgs();
                        Method readLeafProperty = ReflectionAccess.method(-39626328637929566L, localKey);
                        try {
                            dateValue = readLeafProperty.invoke(leafCertificate, readArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    }
                    Object[] applyArgs = ReflectionAccess.args(dateValue);
                    Method applyProperty = ReflectionAccess.method(-39551562471801121L, localKey);
                    PKIXBuilderParameters applyTarget = builderParameters;
                    try {
                        applyProperty.invoke(applyTarget, applyArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                Iterator encodedIterator = certificateChain.iterator();
                collect: while (true) {
                    Object pathBuilder;
                    builderReady: {
                        storeAdded: {
                            if (encodedIterator.hasNext()) {
                                byte[] encoded = (byte[]) encodedIterator.next();
                                do {
                                    try {
                                        Object[] certArgs = ReflectionAccess.args(new ByteArrayInputStream(encoded));
                                        Method generate = ReflectionAccess.method(-40413128999763639L, localKey);
                                        Certificate intermediate;
                                        try {
                                            intermediate = (Certificate) generate.invoke(certificateFactory, certArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        allCerts.add(intermediate);
                                        pathBuilder = tag;
                                        if (keyMiddle < 0) {
                                            break builderReady;
                                        }
                                        if (pathBuilder == null) {
                                            break storeAdded;
                                        }
                                        if (tag != null) {
                                            continue collect;
                                        }
                                    } catch (Exception certException) {
                                        throw forward(certException);
                                    }
                                } while (keyMiddle < 0);
                            }
                            Object[] storeArgs = ReflectionAccess.args(decodeString(423225030 - 15787, -423225030 - 644,
                                    (int) localKey), new CollectionCertStoreParameters(allCerts));
                            Method getStore = ReflectionAccess.method(-38969791930908007L, localKey);
                            Object certStore;
                            try {
                                certStore = getStore.invoke(null, storeArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            Object[] addStoreArgs = ReflectionAccess.args(certStore);
                            Method addCertStore = ReflectionAccess.method(-39523098476968345L, localKey);
                            try {
                                addCertStore.invoke(pkixBuilderParameters, addStoreArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                        }
                        Object[] builderArgs = ReflectionAccess.args(decodeString(423225030 - 15788, -423225030 - 361,
                                (int) localKey));
                        Method getBuilder = ReflectionAccess.method(-38858717707019507L, localKey);
                        try {
                            pathBuilder = getBuilder.invoke(null, builderArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    }
                    Object[] buildArgs = ReflectionAccess.args(pkixBuilderParameters);
                    Method build = ReflectionAccess.method(-39464425397725317L, localKey);
                    Object builder = pathBuilder;
                    Object buildResult;
                    try {
                        buildResult = build.invoke(builder, buildArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    Object[] pathArgs = ReflectionAccess.noArgs();
                    Method getPath = ReflectionAccess.method(-39968882066687130L, localKey);
                    CertPath path;
                    try {
                        path = (CertPath) getPath.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    Exception validationFailure;
                    validate: {
                        boolean validated;
                        try {
                            Object validator = path;
                            if (keyHigh >= 0) {
                                if (validator == null) {
                                    break;
                                }
                                try {
                                    Object[] validatorArgs = ReflectionAccess.args(decodeString(423225030 - 15785,
                                            -423225030 - -12760, (int) localKey));
                                    Method getValidator = ReflectionAccess.method(-39370879192305293L, localKey);
                                    try {
                                        validator = getValidator.invoke(null, validatorArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                } catch (Exception validatorException) {
                                    validationFailure = validatorException;
                                    break validate;
                                }
                            }
                            try {
                                Object[] validateArgs = ReflectionAccess.args(path, pkixBuilderParameters);
                                Method validateMethod = ReflectionAccess.method(-39892099209355678L, localKey);
                                Object pathValidator = validator;
                                try {
                                    validated = (CertPathValidatorResult) validateMethod.invoke(pathValidator, validateArgs) != null;
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                            } catch (Exception validateException) {
                                validationFailure = validateException;
                                break validate;
                            }
                        } catch (Exception outerException) {
                            try {
                                throw forward(outerException);
                            } catch (Exception forwarded) {
                                validationFailure = forwarded;
                                break validate;
                            }
                        }
                        accessible = validated;
                        Object[] certificatesArgs = ReflectionAccess.noArgs();
                        Method getCertificates = ReflectionAccess.method(-39798634001562617L, localKey);
                        List certificates;
                        try {
                            certificates = (List) getCertificates.invoke(path, certificatesArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        List checkedCertificates;
                        try {
                            checkedCertificates = certificates;
                            if (tag != null) {
                                if (checkedCertificates == null) {
                                    break;
                                }
                                checkedCertificates = certificates;
                            }
                        } catch (Exception listException) {
                            throw forward(listException);
                        }
                        if (!checkedCertificates.isEmpty()) {
                            List chain = new ArrayList<>(certificates);
                            chain.add(rootCertificate);
                            X509Certificate prevCertificate = null;
                            Iterator pathIterator = chain.iterator();
                            String loopTag;
                            do {
                                if (!pathIterator.hasNext()) {
                                    break;
                                }
                                Certificate nextCertificate = (Certificate) pathIterator.next();
                                X509Certificate currentCertificate = (X509Certificate) X509Certificate.class
                                        .cast(nextCertificate);
                                checkLink: {
                                    Object keySource;
                                    InvocationTargetException keyFailure;
                                    keyLoaded: {
                                        readKey: {
                                            Exception linkFailure;
                                            useCurrent: {
                                                firstLink: {
                                                    Exception checkFailure;
                                                    try {
                                                        if (keyMiddle < 0 || tag == null) {
                                                            break;
                                                        }
                                                        try {
                                                            keySource = prevCertificate;
                                                            if (keyMiddle > 0) {
                                                                if (tag != null) {
                                                                    if (keySource == null) {
                                                                        break firstLink;
                                                                    }
                                                                    break useCurrent;
                                                                }
                                                                break readKey;
                                                            }
                                                            break keyLoaded;
                                                        } catch (Exception innerException) {
                                                            checkFailure = innerException;
                                                        }
                                                    } catch (Exception outerException) {
                                                        try {
                                                            throw forward(outerException);
                                                        } catch (Exception forwarded) {
                                                            checkFailure = forwarded;
                                                        }
                                                    }
                                                    throw forward(checkFailure);
                                                }
                                                prevCertificate = currentCertificate;
                                                try {
                                                    loopTag = tag;
                                                    if (keyHigh < 0) {
                                                        continue;
                                                    }
                                                    if (loopTag != null) {
                                                        break checkLink;
                                                    }
                                                } catch (Exception tagException) {
                                                    linkFailure = tagException;
                                                    throw forward(linkFailure);
                                                }
                                            }
                                            try {
                                                keySource = currentCertificate;
                                                break readKey;
                                            } catch (Exception sourceException) {
                                                linkFailure = sourceException;
                                            }
                                            throw forward(linkFailure);
                                        }
                                        Object[] keyArgs = ReflectionAccess.noArgs();
                                        Method getPublicKey = ReflectionAccess.method(-69027669151876335L, localKey);
                                        Object keyOwner = keySource;
                                        try {
                                            keySource = getPublicKey.invoke(keyOwner, keyArgs);
                                        } catch (InvocationTargetException invocation) {
                                            keyFailure = invocation;
                                            throw keyFailure.getTargetException();
                                        }
                                    }
                                    PublicKey key;
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        key = (PublicKey) keySource;
                                    } catch (InvocationTargetException invocation) {
                                        keyFailure = invocation;
                                        throw keyFailure.getTargetException();
                                    }
                                    PublicKey publicKey = key;
                                    X509Certificate signedCertificate = prevCertificate;
                                    Object[] algorithmArgs = ReflectionAccess.noArgs();
                                    Method getAlgorithm = ReflectionAccess.method(-39282134074520022L, localKey);
                                    String algorithm;
                                    try {
                                        algorithm = (String) getAlgorithm.invoke(signedCertificate, algorithmArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                    String sigAlgName = algorithm;
                                    Object[] transportArgs = ReflectionAccess.args(algorithmKeyHigh, (short) algorithmKeyMiddle, sigAlgName, (char) algorithmKeyLow);
                                    Method getTransport = ReflectionAccess.method(-51935493638035526L, localKey);
                                    Transport algorithmTransport;
                                    try {
                                        algorithmTransport = (Transport) getTransport.invoke(null, transportArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                    verified: {
                                        Object signatureSource;
                                        InvocationTargetException signatureFailure;
                                        signatureReady: {
                                            createSignature: {
                                                boolean rsaChecked;
                                                rsaDone: {
                                                    Exception rsaFailure;
                                                    rsaError: {
                                                        Exception checkFailure;
                                                        try {
                                                            signatureSource = algorithmTransport;
                                                            if (keyHigh <= 0) {
                                                                break signatureReady;
                                                            }
                                                            if (signatureSource == null) {
                                                                break createSignature;
                                                            }
                                                            try {
                                                                rsaChecked = publicKey instanceof RSAPublicKey;
                                                                if (tag != null) {
                                                                    try {
                                                                        if (rsaChecked) {
                                                                            RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] modulusArgs = ReflectionAccess.noArgs();
                                                                            Method getModulus = ReflectionAccess.method(-51853561192696608L,
                                                                                    localKey);
                                                                            BigInteger modulus;
                                                                            try {
                                                                                modulus = (BigInteger) getModulus.invoke(rsaKey,
                                                                                        modulusArgs);
                                                                            } catch (InvocationTargetException invocation) {
                                                                                throw invocation.getTargetException();
                                                                            }
                                                                            RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] exponentArgs = ReflectionAccess.noArgs();
                                                                            Method getExponent = ReflectionAccess.method(-52341318856611502L,
                                                                                    localKey);
                                                                            BigInteger exponent;
                                                                            try {
                                                                                exponent = (BigInteger) getExponent.invoke(exponentKey,
                                                                                        exponentArgs);
                                                                            } catch (InvocationTargetException invocation) {
                                                                                throw invocation.getTargetException();
                                                                            }
                                                                            PrimeSetReader keyParameters = new PrimeSetReader(false,
                                                                                    modulus, exponent, parametersKey);
                                                                            X509Certificate tbsCertificate = prevCertificate;
                                                                            Object[] tbsArgs = ReflectionAccess.noArgs();
                                                                            Method getTbs = ReflectionAccess.method(-39227763914105500L,
                                                                                    localKey);
                                                                            byte[] tbs;
                                                                            try {
                                                                                tbs = (byte[]) getTbs.invoke(tbsCertificate,
                                                                                        tbsArgs);
                                                                            } catch (InvocationTargetException invocation) {
                                                                                throw invocation.getTargetException();
                                                                            }
                                                                            short verifyMiddle = (short) verifyKeyMiddle;
                                                                            X509Certificate signatureCertificate = prevCertificate;
                                                                            Object[] signatureArgs = ReflectionAccess.noArgs();
                                                                            Method getSignature = ReflectionAccess.method(-39146792255464495L,
                                                                                    localKey);
                                                                            byte[] signatureBytes;
                                                                            try {
                                                                                signatureBytes = (byte[]) getSignature.invoke(signatureCertificate,
                                                                                        signatureArgs);
                                                                            } catch (InvocationTargetException invocation) {
                                                                                throw invocation.getTargetException();
                                                                            }
                                                                            Object[] verifyArgs = ReflectionAccess.args(verifyKeyHigh,
                                                                                    algorithmTransport, keyParameters, verifyMiddle, tbs, (char) verifyKeyLow, signatureBytes);
                                                                            Method verifyRsa = ReflectionAccess.method(-52241788926865062L,
                                                                                    localKey);
                                                                            try {
                                                                                rsaChecked = (Boolean) verifyRsa.invoke(null, verifyArgs);
                                                                                break rsaDone;
                                                                            } catch (InvocationTargetException invocation) {
                                                                                throw invocation.getTargetException();
                                                                            }
                                                                        }
                                                                        break createSignature;
                                                                    } catch (Exception rsaException) {
                                                                        rsaFailure = rsaException;
                                                                        break rsaError;
                                                                    }
                                                                }
                                                                break rsaDone;
                                                            } catch (Exception innerException) {
                                                                checkFailure = innerException;
                                                            }
                                                        } catch (Exception outerException) {
                                                            try {
                                                                throw forward(outerException);
                                                            } catch (Exception forwarded) {
                                                                checkFailure = forwarded;
                                                            }
                                                        }
                                                        try {
                                                            throw forward(checkFailure);
                                                        } catch (Exception forwarded) {
                                                            rsaFailure = forwarded;
                                                        }
                                                    }
                                                    throw forward(rsaFailure);
                                                }
                                                accessible = rsaChecked;
                                                if (keyHigh <= 0 || tag != null) {
                                                    break verified;
                                                }
                                            }
                                            Object[] instanceArgs = ReflectionAccess.args(sigAlgName);
                                            Method getSignatureInstance = ReflectionAccess.method(-89724157673632003L, localKey);
                                            try {
                                                signatureSource = getSignatureInstance.invoke(null, instanceArgs);
                                            } catch (InvocationTargetException invocation) {
                                                signatureFailure = invocation;
                                                throw signatureFailure.getTargetException();
                                            }
                                        }
                                        Signature signature;
                                        try {
                                            if (false) {
                                                throw (InvocationTargetException) null;
                                            }
                                            signature = (Signature) signatureSource;
                                        } catch (InvocationTargetException invocation) {
                                            signatureFailure = invocation;
                                            throw signatureFailure.getTargetException();
                                        }
                                        Signature verifier = signature;
                                        Object[] initArgs = ReflectionAccess.args(publicKey);
                                        Method initVerify = ReflectionAccess.method(-38509261429095624L, localKey);
                                        try {
                                            initVerify.invoke(verifier, initArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        X509Certificate tbsCertificate = prevCertificate;
                                        Object[] tbsArgs = ReflectionAccess.noArgs();
                                        Method getTbs = ReflectionAccess.method(-39227763914105500L, localKey);
                                        byte[] tbs;
                                        try {
                                            tbs = (byte[]) getTbs.invoke(tbsCertificate, tbsArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        Object[] updateArgs = ReflectionAccess.args(tbs);
                                        Method update = ReflectionAccess.method(-89875672090329943L, localKey);
                                        try {
                                            update.invoke(verifier, updateArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        X509Certificate signatureCertificate = prevCertificate;
                                        Object[] signatureArgs = ReflectionAccess.noArgs();
                                        Method getSignature = ReflectionAccess.method(-39146792255464495L, localKey);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) getSignature.invoke(signatureCertificate, signatureArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        Object[] verifyArgs = ReflectionAccess.args(signatureBytes);
                                        Method verify = ReflectionAccess.method(-89828494420300092L, localKey);
                                        try {
                                            accessible = (Boolean) verify.invoke(verifier, verifyArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                    }
                                    boolean linkValid;
                                    decided: {
                                        passed: {
                                            failed: {
                                                Exception primeFailure;
                                                primeError: {
                                                    Exception rsaCheckFailure;
                                                    rsaCheckError: {
                                                        Exception typeFailure;
                                                        typeError: {
                                                            Exception tagFailure;
                                                            try {
                                                                linkValid = accessible;
                                                                if (tag == null) {
                                                                    break decided;
                                                                }
                                                                try {
                                                                    if (linkValid) {
                                                                        try {
                                                                            linkValid = publicKey instanceof RSAPublicKey;
                                                                            if (tag != null) {
                                                                                try {
                                                                                    if (linkValid) {
                                                                                        try {
                                                                                            RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] exponentArgs = ReflectionAccess.noArgs();
                                                                                            Method getExponent = ReflectionAccess.method(-52341318856611502L,
                                                                                                    localKey);
                                                                                            Object exponent;
                                                                                            try {
                                                                                                exponent = getExponent.invoke(exponentKey, exponentArgs);
                                                                                            } catch (InvocationTargetException invocation) {
                                                                                                throw invocation.getTargetException();
                                                                                            }
                                                                                            RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] modulusArgs = ReflectionAccess.noArgs();
                                                                                            Method getModulus = ReflectionAccess.method(-51853561192696608L,
                                                                                                    localKey);
                                                                                            Object modulus;
                                                                                            try {
                                                                                                modulus = getModulus.invoke(modulusKey, modulusArgs);
                                                                                            } catch (InvocationTargetException invocation) {
                                                                                                throw invocation.getTargetException();
                                                                                            }
                                                                                            Object[] testArgs = ReflectionAccess.args(exponent,
                                                                                                    modulus);
                                                                                            Method createTest = ReflectionAccess.method(-38434851751008414L,
                                                                                                    localKey);
                                                                                            Supplier primeTest;
                                                                                            try {
                                                                                                primeTest = (Supplier) createTest.invoke(null,
                                                                                                        testArgs);
                                                                                            } catch (InvocationTargetException invocation) {
                                                                                                throw invocation.getTargetException();
                                                                                            }
                                                                                            linkValid = (Boolean) primeTest.get();
                                                                                            if (tag == null) {
                                                                                                break decided;
                                                                                            }
                                                                                            if (!linkValid) {
                                                                                                break failed;
                                                                                            }
                                                                                        } catch (Exception primeException) {
                                                                                            primeFailure = primeException;
                                                                                            break primeError;
                                                                                        }
                                                                                    }
                                                                                    break passed;
                                                                                } catch (Exception rsaException) {
                                                                                    rsaCheckFailure = rsaException;
                                                                                    break rsaCheckError;
                                                                                }
                                                                            }
                                                                            break decided;
                                                                        } catch (Exception typeException) {
                                                                            typeFailure = typeException;
                                                                            break typeError;
                                                                        }
                                                                    }
                                                                    break passed;
                                                                } catch (Exception innerException) {
                                                                    tagFailure = innerException;
                                                                }
                                                            } catch (Exception outerException) {
                                                                try {
                                                                    throw forward(outerException);
                                                                } catch (Exception forwarded) {
                                                                    tagFailure = forwarded;
                                                                }
                                                            }
                                                            try {
                                                                throw forward(tagFailure);
                                                            } catch (Exception forwarded) {
                                                                typeFailure = forwarded;
                                                            }
                                                        }
                                                        try {
                                                            throw forward(typeFailure);
                                                        } catch (Exception forwarded) {
                                                            rsaCheckFailure = forwarded;
                                                        }
                                                    }
                                                    try {
                                                        throw forward(rsaCheckFailure);
                                                    } catch (Exception forwarded) {
                                                        primeFailure = forwarded;
                                                    }
                                                }
                                                throw forward(primeFailure);
                                            }
                                            accessible = false;
                                            errorCode = 1;
                                        }
                                        linkValid = accessible;
                                    }
                                    if (!linkValid) {
                                        break;
                                    }
                                    prevCertificate = currentCertificate;
                                }
                                loopTag = tag;
                            } while (loopTag != null);
                        }
                        break;
                    }
                    throw forward(validationFailure);
                }
            } catch (Exception chainException) {
                accessible = false;
                errorCode = 2;
            }
            Exception failure;
            revocationChecked: {
                try {
                    if (keyLow < '\0' || !accessible) {
                        break revocationChecked;
                    }
                } catch (Exception checkException) {
                    try {
                        throw forward(checkException);
                    } catch (Exception forwarded) {
                        failure = forwarded;
                        throw forward(failure);
                    }
                }
                Iterator crlIterator = crls.iterator();
                nextCrl: while (true) {
                    boolean hasNext = crlIterator.hasNext();
                    readCrl: while (true) {
                        Object crlObject = null;
                        int crlsDone;
                        if (hasNext) {
                            crlObject = crlIterator.next();
                            crlsDone = 0;
                        } else {
                            crlsDone = 1;
                        }
                        checkCrl: while (true) {
                            if (crlsDone != 0) {
                                try {
                                    Object[] resultArgs = ReflectionAccess.args(resultKeyHigh, leafCertificate, (short) resultKeyMiddle,
                                            (char) resultKeyLow);
                                    Method createResult = ReflectionAccess.method(-138378151682119497L, localKey);
                                    try {
                                        crlObject = (RevocationSource) createResult.invoke(null, resultArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                    if (keyLow >= '\0') {
                                        if (Account.state() == 0) {
                                            setSessionTag("");
                                        }
                                        return crlObject;
                                    }
                                } catch (Exception resultException) {
                                    throw forward(resultException);
                                }
                                crlsDone = 0;
                                continue;
                            }
                            CRL crl = (CRL) crlObject;
                            Iterator certIterator = allCerts.iterator();
                            nextCert: while (true) {
                                hasNext = certIterator.hasNext();
                                while (true) {
                                    Object certObject = null;
                                    int certsDone;
                                    if (hasNext) {
                                        certObject = certIterator.next();
                                        certsDone = 0;
                                    } else {
                                        certsDone = 1;
                                    }
                                    while (true) {
                                        if (certsDone != 0) {
                                            certObject = tag;
                                            if (keyHigh > 0) {
                                                if (certObject == null) {
                                                    crlsDone = 1;
                                                    continue checkCrl;
                                                }
                                                continue nextCrl;
                                            }
                                            certsDone = 0;
                                            continue;
                                        }
                                        Object[] revokedArgs = ReflectionAccess.args((Certificate) certObject);
                                        Method isRevoked = ReflectionAccess.method(-39701824614897315L, localKey);
                                        try {
                                            hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        if (tag == null) {
                                            continue readCrl;
                                        }
                                        try {
                                            if (keyLow < '\0') {
                                                break;
                                            }
                                            if (hasNext) {
                                                throw new BitComparable(this, decodeString(423225030 - 15784, 423225030 + 885, (int) localKey));
                                            }
                                        } catch (Exception revokedException) {
                                            throw forward(revokedException);
                                        }
                                        if (tag != null) {
                                            continue nextCert;
                                        }
                                        certsDone = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String codeDescription;
            try {
                codeDescription = errorCode > 0 ? decodeString(423225030 - 15786, 423225030 - 26056, (int) localKey) + errorCode + "" : "";
            } catch (Exception descriptionException) {
                failure = descriptionException;
                throw forward(failure);
            }
            throw new CertificateValidationException(this, decodeString(423225030 - 15783, 423225030 - 13863, (int) localKey) + codeDescription);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Supplier<Boolean> createPrimeTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long key = 51432988020631L;
                long powKey = key ^ 0x5598658ce31aL;
                String currentTag = getSessionTag();
                Object[] bitLengthArgs = ReflectionAccess.noArgs();
                Method getBitLength = ReflectionAccess.method(936656327488234496L, key);
                int bitLength;
                try {
                    bitLength = (Integer) getBitLength.invoke(modulus, bitLengthArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                BigInteger candidate = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
                String tag = currentTag;
                boolean result;
                done: {
                    rejected: {
                        checked: {
                            ErrorSignal signal;
                            try {
                                Object[] firstArgs = ReflectionAccess.args(candidate);
                                Method firstStep = ReflectionAccess.method(936679397219000486L, key);
                                Object firstResult;
                                try {
                                    firstResult = firstStep.invoke(modulus, firstArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] secondArgs = ReflectionAccess.args(modulus);
                                Method secondStep = ReflectionAccess.method(932329259614251959L, key);
                                Object secondResult;
                                try {
                                    secondResult = secondStep.invoke(firstResult, secondArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] compareArgs = ReflectionAccess.args(secondResult);
                                Method compare = ReflectionAccess.method(932805943064208081L, key);
                                try {
                                    result = (Boolean) compare.invoke(candidate, compareArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                if (tag == null) {
                                    break checked;
                                }
                                if (!result) {
                                    break rejected;
                                }
                            } catch (ErrorSignal caught) {
                                try {
                                    throw forward(caught);
                                } catch (ErrorSignal forwarded) {
                                    signal = forwarded;
                                    throw forward(signal);
                                }
                            }
                            try {
                                Object[] powArgs = ReflectionAccess.args(exponent, modulus);
                                Method pow = ReflectionAccess.method(936186430405313399L, key);
                                Object expected;
                                try {
                                    expected = pow.invoke(candidate, powArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] modPowArgs = ReflectionAccess.args(candidate, exponent, modulus, powKey);
                                Method modPowMethod = ReflectionAccess.method(936267194166256530L, key);
                                Object actual;
                                try {
                                    actual = modPowMethod.invoke(null, modPowArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] compareArgs = ReflectionAccess.args(actual);
                                Method compare = ReflectionAccess.method(932805943064208081L, key);
                                try {
                                    result = (Boolean) compare.invoke(expected, compareArgs);
                                    break checked;
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                            } catch (ErrorSignal caught) {
                                signal = caught;
                            }
                            throw forward(signal);
                        }
                        try {
                            if (tag == null) {
                                break done;
                            }
                            if (result) {
                                result = true;
                                break done;
                            }
                        } catch (ErrorSignal caught) {
                            throw forward(caught);
                        }
                    }
                    result = false;
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        };
    }

    // Square-and-multiply loop whose arithmetic is reached through reflective lookups.
    private static Object modPow(BigInteger base, BigInteger exponent, BigInteger modulus, long key) {
        try {
            String tag = getSessionTag();
            Object value;
            ready: {
                computeResult: {
                    ErrorSignal signal;
                    try {
                        value = (BigInteger) ReflectionAccess.field(-1158554309501930192L, key).get(null);
                        InvocationTargetException invocationFailure;
                        if (key > 0L) {
                            if (tag == null) {
                                break ready;
                            }
                            Object[] equalsArgs = ReflectionAccess.args(modulus);
                            Method equalsMethod = ReflectionAccess.method(-1158643877352324661L, key);
                            Object unit = value;
                            try {
                                value = equalsMethod.invoke(unit, equalsArgs);
                            } catch (InvocationTargetException caught) {
                                invocationFailure = caught;
                                throw invocationFailure.getTargetException();
                            }
                        }
                        boolean unitModulus;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            unitModulus = (Boolean) value;
                        } catch (InvocationTargetException caught) {
                            invocationFailure = caught;
                            throw invocationFailure.getTargetException();
                        }
                        if (!unitModulus) {
                            break computeResult;
                        }
                    } catch (ErrorSignal caught) {
                        try {
                            throw forward(caught);
                        } catch (ErrorSignal forwarded) {
                            signal = forwarded;
                            throw forward(signal);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionAccess.field(-1159003504038191616L, key).get(null);
                    } catch (ErrorSignal caught) {
                        signal = caught;
                    }
                    throw forward(signal);
                }
                value = (BigInteger) ReflectionAccess.field(-1158554309501930192L, key).get(null);
            }
            Object result = value;
            Object[] reduceArgs = ReflectionAccess.args(modulus);
            Method reduce = ReflectionAccess.method(-1159086337579661139L, key);
            BigInteger power;
            try {
                power = (BigInteger) reduce.invoke(base, reduceArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            while (true) {
                BigInteger remaining = exponent;
                Object[] compareArgs = ReflectionAccess.args(ReflectionAccess.field(-1159003504038191616L,
                        key).get(null));
                Method compareTo = ReflectionAccess.method(-1158842284116816626L, key);
                int comparison;
                try {
                    comparison = (Integer) compareTo.invoke(remaining, compareArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                int finished;
                if (comparison > 0) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    Object current;
                    if (finished == 0) {
                        int bit;
                        shift: {
                            ErrorSignal signal;
                            try {
                                current = exponent;
                                if (tag == null) {
                                    return current;
                                }
                                bit = 0;
                                if (tag == null) {
                                    break shift;
                                }
                            } catch (ErrorSignal caught) {
                                try {
                                    throw forward(caught);
                                } catch (ErrorSignal forwarded) {
                                    signal = forwarded;
                                    throw forward(signal);
                                }
                            }
                            multiplied: {
                                try {
                                    Object[] bitArgs = ReflectionAccess.args(bit);
                                    Method testBit = ReflectionAccess.method(-1158927033370150322L, key);
                                    Object bitSource = current;
                                    boolean bitSet;
                                    try {
                                        bitSet = (Boolean) testBit.invoke(bitSource, bitArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                    if (!bitSet) {
                                        break multiplied;
                                    }
                                } catch (ErrorSignal caught) {
                                    signal = caught;
                                    throw forward(signal);
                                }
                                Object accumulator = result;
                                Object[] multiplyArgs = ReflectionAccess.args(power);
                                Method multiply = ReflectionAccess.method(-1160400275581541676L, key);
                                Object product;
                                try {
                                    product = multiply.invoke(accumulator, multiplyArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                Object[] productModArgs = ReflectionAccess.args(modulus);
                                Method reduceProduct = ReflectionAccess.method(-1159086337579661139L, key);
                                try {
                                    result = (BigInteger) reduceProduct.invoke(product, productModArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                            }
                            current = exponent;
                            bit = 1;
                        }
                        Object[] shiftArgs = ReflectionAccess.args(bit);
                        Method shiftRight = ReflectionAccess.method(-1160507187293262541L, key);
                        Object shiftSource = current;
                        BigInteger shifted;
                        try {
                            shifted = (BigInteger) shiftRight.invoke(shiftSource, shiftArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        exponent = shifted;
                        BigInteger squareBase = power;
                        Object[] squareArgs = ReflectionAccess.args(power);
                        Method square = ReflectionAccess.method(-1160400275581541676L, key);
                        Object squared;
                        try {
                            squared = square.invoke(squareBase, squareArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Object[] squareModArgs = ReflectionAccess.args(modulus);
                        Method reduceSquare = ReflectionAccess.method(-1159086337579661139L, key);
                        BigInteger reduced;
                        try {
                            reduced = (BigInteger) reduceSquare.invoke(squared, squareModArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        power = reduced;
                        if (tag == null) {
                            finished = 1;
                            continue;
                        }
                        break;
                    }
                    if (key > 0L) {
                        current = result;
                        return current;
                    }
                    finished = 0;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setSessionTag(String tag) {
        sessionTag = tag;
    }

    public static String getSessionTag() {
        return sessionTag;
    }

    // Returns the given exception unchanged.
    private static Exception forward(Exception e) {
        return e;
    }

    // Decrypts the table entry selected by the arguments once and caches it.
    private static String decodeString(int id, int mask, int key) {
        int slot = (id ^ key ^ 0x5508) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 205;
                    break;
                case 1:
                    seed = 147;
                    break;
                case 2:
                    seed = 24;
                    break;
                case 3:
                    seed = 53;
                    break;
                case 4:
                    seed = 174;
                    break;
                case 5:
                    seed = 74;
                    break;
                case 6:
                    seed = 10;
                    break;
                case 7:
                    seed = 57;
                    break;
                case 8:
                    seed = 122;
                    break;
                case 9:
                    seed = 25;
                    break;
                case 10:
                    seed = 111;
                    break;
                case 11:
                    seed = 76;
                    break;
                case 12:
                    seed = 5;
                    break;
                case 13:
                    seed = 216;
                    break;
                case 14:
                    seed = 80;
                    break;
                case 15:
                    seed = 200;
                    break;
                case 16:
                    seed = 153;
                    break;
                case 17:
                    seed = 161;
                    break;
                case 18:
                    seed = 61;
                    break;
                case 19:
                    seed = 52;
                    break;
                case 20:
                    seed = 114;
                    break;
                case 21:
                    seed = 86;
                    break;
                case 22:
                    seed = 170;
                    break;
                case 23:
                    seed = 250;
                    break;
                case 24:
                    seed = 207;
                    break;
                case 25:
                    seed = 240;
                    break;
                case 26:
                    seed = 20;
                    break;
                case 27:
                    seed = 238;
                    break;
                case 28:
                    seed = 33;
                    break;
                case 29:
                    seed = 15;
                    break;
                case 30:
                    seed = 181;
                    break;
                case 31:
                    seed = 13;
                    break;
                case 32:
                    seed = 109;
                    break;
                case 33:
                    seed = 209;
                    break;
                case 34:
                    seed = 91;
                    break;
                case 35:
                    seed = 38;
                    break;
                case 36:
                    seed = 171;
                    break;
                case 37:
                    seed = 255;
                    break;
                case 38:
                    seed = 84;
                    break;
                case 39:
                    seed = 3;
                    break;
                case 40:
                    seed = 246;
                    break;
                case 41:
                    seed = 222;
                    break;
                case 42:
                    seed = 36;
                    break;
                case 43:
                    seed = 186;
                    break;
                case 44:
                    seed = 113;
                    break;
                case 45:
                    seed = 162;
                    break;
                case 46:
                    seed = 193;
                    break;
                case 47:
                    seed = 105;
                    break;
                case 48:
                    seed = 97;
                    break;
                case 49:
                    seed = 17;
                    break;
                case 50:
                    seed = 67;
                    break;
                case 51:
                    seed = 123;
                    break;
                case 52:
                    seed = 44;
                    break;
                case 53:
                    seed = 0;
                    break;
                case 54:
                    seed = 56;
                    break;
                case 55:
                    seed = 96;
                    break;
                case 56:
                    seed = 124;
                    break;
                case 57:
                    seed = 149;
                    break;
                case 58:
                    seed = 190;
                    break;
                case 59:
                    seed = 39;
                    break;
                case 60:
                    seed = 70;
                    break;
                case 61:
                    seed = 180;
                    break;
                case 62:
                    seed = 234;
                    break;
                case 63:
                    seed = 50;
                    break;
                case 64:
                    seed = 195;
                    break;
                case 65:
                    seed = 27;
                    break;
                case 66:
                    seed = 160;
                    break;
                case 67:
                    seed = 210;
                    break;
                case 68:
                    seed = 154;
                    break;
                case 69:
                    seed = 47;
                    break;
                case 70:
                    seed = 146;
                    break;
                case 71:
                    seed = 90;
                    break;
                case 72:
                    seed = 42;
                    break;
                case 73:
                    seed = 132;
                    break;
                case 74:
                    seed = 142;
                    break;
                case 75:
                    seed = 73;
                    break;
                case 76:
                    seed = 231;
                    break;
                case 77:
                    seed = 228;
                    break;
                case 78:
                    seed = 68;
                    break;
                case 79:
                    seed = 88;
                    break;
                case 80:
                    seed = 242;
                    break;
                case 81:
                    seed = 133;
                    break;
                case 82:
                    seed = 121;
                    break;
                case 83:
                    seed = 120;
                    break;
                case 84:
                    seed = 219;
                    break;
                case 85:
                    seed = 247;
                    break;
                case 86:
                    seed = 8;
                    break;
                case 87:
                    seed = 218;
                    break;
                case 88:
                    seed = 131;
                    break;
                case 89:
                    seed = 35;
                    break;
                case 90:
                    seed = 112;
                    break;
                case 91:
                    seed = 230;
                    break;
                case 92:
                    seed = 137;
                    break;
                case 93:
                    seed = 187;
                    break;
                case 94:
                    seed = 144;
                    break;
                case 95:
                    seed = 167;
                    break;
                case 96:
                    seed = 9;
                    break;
                case 97:
                    seed = 165;
                    break;
                case 98:
                    seed = 237;
                    break;
                case 99:
                    seed = 176;
                    break;
                case 100:
                    seed = 138;
                    break;
                case 101:
                    seed = 28;
                    break;
                case 102:
                    seed = 107;
                    break;
                case 103:
                    seed = 245;
                    break;
                case 104:
                    seed = 164;
                    break;
                case 105:
                    seed = 16;
                    break;
                case 106:
                    seed = 30;
                    break;
                case 107:
                    seed = 81;
                    break;
                case 108:
                    seed = 175;
                    break;
                case 109:
                    seed = 213;
                    break;
                case 110:
                    seed = 225;
                    break;
                case 111:
                    seed = 87;
                    break;
                case 112:
                    seed = 236;
                    break;
                case 113:
                    seed = 158;
                    break;
                case 114:
                    seed = 129;
                    break;
                case 115:
                    seed = 145;
                    break;
                case 116:
                    seed = 94;
                    break;
                case 117:
                    seed = 141;
                    break;
                case 118:
                    seed = 54;
                    break;
                case 119:
                    seed = 249;
                    break;
                case 120:
                    seed = 143;
                    break;
                case 121:
                    seed = 199;
                    break;
                case 122:
                    seed = 83;
                    break;
                case 123:
                    seed = 224;
                    break;
                case 124:
                    seed = 166;
                    break;
                case 125:
                    seed = 82;
                    break;
                case 126:
                    seed = 204;
                    break;
                case 127:
                    seed = 46;
                    break;
                case 128:
                    seed = 103;
                    break;
                case 129:
                    seed = 201;
                    break;
                case 130:
                    seed = 178;
                    break;
                case 131:
                    seed = 233;
                    break;
                case 132:
                    seed = 244;
                    break;
                case 133:
                    seed = 127;
                    break;
                case 134:
                    seed = 239;
                    break;
                case 135:
                    seed = 14;
                    break;
                case 136:
                    seed = 92;
                    break;
                case 137:
                    seed = 7;
                    break;
                case 138:
                    seed = 65;
                    break;
                case 139:
                    seed = 136;
                    break;
                case 140:
                    seed = 151;
                    break;
                case 141:
                    seed = 223;
                    break;
                case 142:
                    seed = 226;
                    break;
                case 143:
                    seed = 12;
                    break;
                case 144:
                    seed = 37;
                    break;
                case 145:
                    seed = 62;
                    break;
                case 146:
                    seed = 29;
                    break;
                case 147:
                    seed = 183;
                    break;
                case 148:
                    seed = 110;
                    break;
                case 149:
                    seed = 78;
                    break;
                case 150:
                    seed = 93;
                    break;
                case 151:
                    seed = 23;
                    break;
                case 152:
                    seed = 43;
                    break;
                case 153:
                    seed = 45;
                    break;
                case 154:
                    seed = 48;
                    break;
                case 155:
                    seed = 208;
                    break;
                case 156:
                    seed = 243;
                    break;
                case 157:
                    seed = 55;
                    break;
                case 158:
                    seed = 177;
                    break;
                case 159:
                    seed = 63;
                    break;
                case 160:
                    seed = 196;
                    break;
                case 161:
                    seed = 102;
                    break;
                case 162:
                    seed = 172;
                    break;
                case 163:
                    seed = 214;
                    break;
                case 164:
                    seed = 40;
                    break;
                case 165:
                    seed = 241;
                    break;
                case 166:
                    seed = 104;
                    break;
                case 167:
                    seed = 115;
                    break;
                case 168:
                    seed = 2;
                    break;
                case 169:
                    seed = 155;
                    break;
                case 170:
                    seed = 189;
                    break;
                case 171:
                    seed = 26;
                    break;
                case 172:
                    seed = 184;
                    break;
                case 173:
                    seed = 252;
                    break;
                case 174:
                    seed = 212;
                    break;
                case 175:
                    seed = 220;
                    break;
                case 176:
                    seed = 34;
                    break;
                case 177:
                    seed = 152;
                    break;
                case 178:
                    seed = 188;
                    break;
                case 179:
                    seed = 251;
                    break;
                case 180:
                    seed = 51;
                    break;
                case 181:
                    seed = 31;
                    break;
                case 182:
                    seed = 85;
                    break;
                case 183:
                    seed = 134;
                    break;
                case 184:
                    seed = 194;
                    break;
                case 185:
                    seed = 254;
                    break;
                case 186:
                    seed = 206;
                    break;
                case 187:
                    seed = 60;
                    break;
                case 188:
                    seed = 130;
                    break;
                case 189:
                    seed = 32;
                    break;
                case 190:
                    seed = 95;
                    break;
                case 191:
                    seed = 159;
                    break;
                case 192:
                    seed = 119;
                    break;
                case 193:
                    seed = 22;
                    break;
                case 194:
                    seed = 192;
                    break;
                case 195:
                    seed = 71;
                    break;
                case 196:
                    seed = 198;
                    break;
                case 197:
                    seed = 101;
                    break;
                case 198:
                    seed = 99;
                    break;
                case 199:
                    seed = 19;
                    break;
                case 200:
                    seed = 227;
                    break;
                case 201:
                    seed = 4;
                    break;
                case 202:
                    seed = 118;
                    break;
                case 203:
                    seed = 98;
                    break;
                case 204:
                    seed = 163;
                    break;
                case 205:
                    seed = 157;
                    break;
                case 206:
                    seed = 75;
                    break;
                case 207:
                    seed = 179;
                    break;
                case 208:
                    seed = 49;
                    break;
                case 209:
                    seed = 58;
                    break;
                case 210:
                    seed = 202;
                    break;
                case 211:
                    seed = 203;
                    break;
                case 212:
                    seed = 108;
                    break;
                case 213:
                    seed = 248;
                    break;
                case 214:
                    seed = 253;
                    break;
                case 215:
                    seed = 77;
                    break;
                case 216:
                    seed = 191;
                    break;
                case 217:
                    seed = 197;
                    break;
                case 218:
                    seed = 69;
                    break;
                case 219:
                    seed = 148;
                    break;
                case 220:
                    seed = 232;
                    break;
                case 221:
                    seed = 106;
                    break;
                case 222:
                    seed = 173;
                    break;
                case 223:
                    seed = 79;
                    break;
                case 224:
                    seed = 11;
                    break;
                case 225:
                    seed = 1;
                    break;
                case 226:
                    seed = 135;
                    break;
                case 227:
                    seed = 41;
                    break;
                case 228:
                    seed = 139;
                    break;
                case 229:
                    seed = 217;
                    break;
                case 230:
                    seed = 215;
                    break;
                case 231:
                    seed = 185;
                    break;
                case 232:
                    seed = 6;
                    break;
                case 233:
                    seed = 150;
                    break;
                case 234:
                    seed = 168;
                    break;
                case 235:
                    seed = 156;
                    break;
                case 236:
                    seed = 221;
                    break;
                case 237:
                    seed = 125;
                    break;
                case 238:
                    seed = 72;
                    break;
                case 239:
                    seed = 126;
                    break;
                case 240:
                    seed = 21;
                    break;
                case 241:
                    seed = 59;
                    break;
                case 242:
                    seed = 182;
                    break;
                case 243:
                    seed = 235;
                    break;
                case 244:
                    seed = 100;
                    break;
                case 245:
                    seed = 169;
                    break;
                case 246:
                    seed = 66;
                    break;
                case 247:
                    seed = 18;
                    break;
                case 248:
                    seed = 211;
                    break;
                case 249:
                    seed = 229;
                    break;
                case 250:
                    seed = 140;
                    break;
                case 251:
                    seed = 116;
                    break;
                case 252:
                    seed = 128;
                    break;
                case 253:
                    seed = 89;
                    break;
                case 254:
                    seed = 117;
                    break;
                default:
                    seed = 64;
                    break;
            }
            int base = seed;
            int mixed;
            int evenKey = ((mixed = mask ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char original = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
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
