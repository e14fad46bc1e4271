/*
 * Builds and sends license-server requests (ping, obtain ticket, prolong ticket, release ticket)
 * and checks the server's reply. Each public request method starts from one 64-bit responsor id,
 * derives per-step keys by XOR with fixed constants, and calls helpers resolved through
 * ReflectionAccess to produce the token, signature, fingerprint, host info, build number and salt
 * that fill the request. Every request method hands its request to a send helper whose argument
 * shape matches sendFloatingRequest, which performs the call, reads the response and, for an OK
 * response, verifies a signed stamp and its time before returning it. The static initializer fills
 * a small table of encoded strings that decodeString turns into text on first use and caches, and
 * fetchString picks between two reflective lookups by comparing such a decoded string with its
 * argument. All failures leave through rethrow, so checked exceptions reach the caller unchanged.
 */
package com.jetbrains.beans;

import com.intellij.account.common.ErrorSignal.ProxyException;
import com.jetbrains.codeWithMe.model.ReflectionAccess;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Sends ping and ticket requests to the license server.</p>
 */
public class LicenseServerClient extends RequestClientBase {

    /**
     * Builds a PingRequest by calling reflective setters on an empty request, then sends it and
     * casts the reply to PingResponse. The steps run in a fixed order: token, signature,
     * fingerprint, private key, build number, salt, params, then the send call. Each helper is
     * resolved from a numeric id together with licenseServerResponsorId, so the same id with
     * another responsor id may resolve to a different method.
     */
    public static PingResponse ping(String keyVault, String privateKey, long licenseServerResponsorId, Map params) throws InvocationException, IOException {
        try {
            // Each step gets its own key by XOR of the responsor id with a step-specific constant;
            // changing a constant changes the value passed to that step's helper.
            long tokenKey = licenseServerResponsorId ^ 0xac59d14c903L;
            long signatureKey = licenseServerResponsorId ^ 0x148163dd53c0L;
            long fingerprintKey = licenseServerResponsorId ^ 0x182d1b8db5bdL;
            // A 64-bit key is split into three parts: bits 32 to 63, bits 16 to 31 and bits 0 to
            // 15. For 0x0000123456789ABC this gives high 0x1234, mid 0x5678 and low 0x9ABC; the
            // mid part is later passed as a short and the low part as a char.
            int fingerprintKeyHigh = (int) (fingerprintKey >>> 32);
            int fingerprintKeyMid = (int) (fingerprintKey << 32 >>> 48);
            int fingerprintKeyLow = (int) (fingerprintKey << 48 >>> 48);
            long buildKey = licenseServerResponsorId ^ 0x52f39fd7bfc6L;
            long sendKey = licenseServerResponsorId ^ 0x59ca98f951dcL;
            // The send key uses the same three-way split, because the send helper takes its key as
            // separate int, short and char arguments rather than one long.
            int sendKeyHigh = (int) (sendKey >>> 32);
            int sendKeyMid = (int) (sendKey << 32 >>> 48);
            int sendKeyLow = (int) (sendKey << 48 >>> 48);
            // The request starts empty; every field except the build number is filled below
            // through reflectively invoked setters on this instance.
            final PingRequest request = new PingRequest();
            // The token helper receives the derived token key and the private key; its result is
            // kept as an Object and handed unchanged to the setter resolved next.
            Object[] tokenArgs = ReflectionAccess.arguments(tokenKey, privateKey);
            Method tokenMethod = ReflectionAccess.lookupMethod(7062110620943202131L, licenseServerResponsorId);
            Object token;
            try {
                // Passing null as the receiver means the resolved method is invoked as a static
                // method.
                token = tokenMethod.invoke(null, tokenArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the InvocationTargetException lets the helper's own exception, not
                // the reflection wrapper, reach the outer catch and the caller.
                throw e.getTargetException();
            }
            Object[] setTokenArgs = ReflectionAccess.arguments(token);
            Method setToken = ReflectionAccess.lookupMethod(7175152066218099362L, licenseServerResponsorId);
            try {
                // The setter is invoked on this request instance, so the token value becomes part
                // of the request that is sent at the end.
                setToken.invoke(request, setTokenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Here the signature helper takes the derived key as a single long, unlike the
            // three-part form used by the other request methods.
            Object[] signatureArgs = ReflectionAccess.arguments(signatureKey);
            Method signatureMethod = ReflectionAccess.lookupMethod(7175250268039545673L, licenseServerResponsorId);
            Object signature;
            try {
                signature = signatureMethod.invoke(null, signatureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setSignatureArgs = ReflectionAccess.arguments(signature);
            Method setSignature = ReflectionAccess.lookupMethod(7175332176991123063L, licenseServerResponsorId);
            try {
                setSignature.invoke(request, setSignatureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The fingerprint helper takes the key in its three-part form, with the mid part cast
            // to short and the low part to char to match its parameter types.
            Object[] fingerprintArgs = ReflectionAccess.arguments(fingerprintKeyHigh, (short) fingerprintKeyMid, (char) fingerprintKeyLow);
            Method fingerprintMethod = ReflectionAccess.lookupMethod(7175415371710038995L, licenseServerResponsorId);
            Object fingerprint;
            try {
                fingerprint = fingerprintMethod.invoke(null, fingerprintArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setFingerprintArgs = ReflectionAccess.arguments(fingerprint);
            Method setFingerprint = ReflectionAccess.lookupMethod(7175451726460287226L, licenseServerResponsorId);
            try {
                setFingerprint.invoke(request, setFingerprintArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The private key is set on the request as passed in, without going through a derived
            // key.
            Object[] setKeyArgs = ReflectionAccess.arguments(privateKey);
            Method setKey = ReflectionAccess.lookupMethod(7175512873108706942L, licenseServerResponsorId);
            try {
                setKey.invoke(request, setKeyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The build number helper returns a String, which is then set through the ordinary
            // setBuildNumber call rather than a reflective setter.
            Object[] buildArgs = ReflectionAccess.arguments(buildKey);
            Method buildMethod = ReflectionAccess.lookupMethod(7035436361683127781L, licenseServerResponsorId);
            String buildNumber;
            try {
                buildNumber = (String) buildMethod.invoke(null, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            request.setBuildNumber(buildNumber);
            // The salt helper takes no arguments; its result is unboxed from Long, so a null
            // result would fail here with a NullPointerException.
            Object[] saltArgs = ReflectionAccess.noArguments();
            Method saltMethod = ReflectionAccess.lookupMethod(7033550582870959272L, licenseServerResponsorId);
            long salt;
            try {
                salt = (Long) saltMethod.invoke(null, saltArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The salt is set after the build number; the order only matters if the setters read
            // earlier fields, which the shown code does not reveal.
            Object[] setSaltArgs = ReflectionAccess.arguments(salt);
            Method setSalt = ReflectionAccess.lookupMethod(7175618018185102558L, licenseServerResponsorId);
            try {
                setSalt.invoke(request, setSaltArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The params map is passed as given, so a null map reaches the setter as null.
            Object[] setParamsArgs = ReflectionAccess.arguments(params);
            Method setParams = ReflectionAccess.lookupMethod(7175658269651583309L, licenseServerResponsorId);
            try {
                setParams.invoke(request, setParamsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The argument order (int, short, String, request, char) matches the parameter list of
            // sendFloatingRequest, with keyVault in the String slot.
            Object[] sendArgs = ReflectionAccess.arguments(sendKeyHigh, (short) sendKeyMid, keyVault, request, (char) sendKeyLow);
            Method sendMethod = ReflectionAccess.lookupMethod(7175755638482939877L, licenseServerResponsorId);
            Object response;
            try {
                response = sendMethod.invoke(null, sendArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast fails with ClassCastException if the send helper returns a response of
            // another type.
            return (PingResponse) response;
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, is rethrown unchanged through rethrow, so the
            // throws clause can stay narrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds an ObtainTicketRequest from the product code, session time-to-live and trial flag
     * plus values produced by helpers, sets its build number and params, and sends it. Unlike
     * ping, this method collects all derived values into locals first and passes them to the
     * request constructor, and it also gathers a host-info string.
     */
    public static ObtainTicketResponse obtainTicket(String keyVault, String privateKey, int productCodeId, int licenseSessionTimeToLive, boolean trial, long licenseServerResponsorId, Map params) throws InvocationException, IOException {
        try {
            // Each derived key is the responsor id XORed with its own constant, distinct from the
            // constants used by ping.
            long tokenKey = licenseServerResponsorId ^ 0x7782060f53a2L;
            long signatureKey = licenseServerResponsorId ^ 0x656a80962f1cL;
            // In this method the signature key is split into three parts, while the fingerprint,
            // host and build keys are passed whole as long values.
            int signatureKeyHigh = (int) (signatureKey >>> 32);
            int signatureKeyMid = (int) (signatureKey << 32 >>> 48);
            int signatureKeyLow = (int) (signatureKey << 48 >>> 48);
            long fingerprintKey = licenseServerResponsorId ^ 0x69c6f8c6c961L;
            long hostKey = licenseServerResponsorId ^ 0x38361a54cfcaL;
            long buildKey = licenseServerResponsorId ^ 0x2fb404cc2567L;
            long sendKey = licenseServerResponsorId ^ 0x248d03e2cb7dL;
            int sendKeyHigh = (int) (sendKey >>> 32);
            int sendKeyMid = (int) (sendKey << 32 >>> 48);
            int sendKeyLow = (int) (sendKey << 48 >>> 48);
            // The salt is fetched before anything else because the request constructor needs it as
            // its first argument.
            Object[] saltArgs = ReflectionAccess.noArguments();
            Method saltMethod = ReflectionAccess.lookupMethod(-343032531142541815L, licenseServerResponsorId);
            long salt;
            try {
                salt = (Long) saltMethod.invoke(null, saltArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The token is computed from the private key and cast to String, so a helper returning
            // another type fails here with ClassCastException.
            Object[] tokenArgs = ReflectionAccess.arguments(tokenKey, privateKey);
            Method tokenMethod = ReflectionAccess.lookupMethod(-531190049106121230L, licenseServerResponsorId);
            String token;
            try {
                token = (String) tokenMethod.invoke(null, tokenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The signature helper takes the three-part key, with the mid part cast to short and
            // the low part to char.
            Object[] signatureArgs = ReflectionAccess.arguments(signatureKeyHigh, (short) signatureKeyMid, (char) signatureKeyLow);
            Method signatureMethod = ReflectionAccess.lookupMethod(-489398102114166414L, licenseServerResponsorId);
            String signature;
            try {
                signature = (String) signatureMethod.invoke(null, signatureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fingerprintArgs = ReflectionAccess.arguments(fingerprintKey);
            Method fingerprintMethod = ReflectionAccess.lookupMethod(-490081616356599320L, licenseServerResponsorId);
            String fingerprint;
            try {
                fingerprint = (String) fingerprintMethod.invoke(null, fingerprintArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The host-info step has no counterpart in ping; its String result is passed to the
            // constructor.
            Object[] hostArgs = ReflectionAccess.arguments(hostKey);
            Method hostMethod = ReflectionAccess.lookupMethod(-359176695855044357L, licenseServerResponsorId);
            String hostInfo;
            try {
                hostInfo = (String) hostMethod.invoke(null, hostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Constructor argument order is salt, private key, product code, time-to-live, trial,
            // token, signature, fingerprint, host info; swapping two String arguments would
            // compile but send wrong fields.
            ObtainTicketRequest request = new ObtainTicketRequest(salt, privateKey, productCodeId, licenseSessionTimeToLive, trial, token, signature, fingerprint, hostInfo);
            Object[] buildArgs = ReflectionAccess.arguments(buildKey);
            Method buildMethod = ReflectionAccess.lookupMethod(-359274908151785660L, licenseServerResponsorId);
            String buildNumber;
            try {
                buildNumber = (String) buildMethod.invoke(null, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The build number is set after construction because the constructor takes no such
            // argument.
            request.setBuildNumber(buildNumber);
            Object[] setParamsArgs = ReflectionAccess.arguments(params);
            // The params setter is resolved and invoked on the constructed request, as in ping.
            Method setParams = ReflectionAccess.lookupMethod(-489640659696296980L, licenseServerResponsorId);
            try {
                setParams.invoke(request, setParamsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same five-argument shape as in ping, with keyVault as the String argument and
            // this method's own send key parts.
            Object[] sendArgs = ReflectionAccess.arguments(sendKeyHigh, (short) sendKeyMid, keyVault, request, (char) sendKeyLow);
            Method sendMethod = ReflectionAccess.lookupMethod(-489736791556639420L, licenseServerResponsorId);
            Object response;
            try {
                response = sendMethod.invoke(null, sendArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast fails with ClassCastException if the reply is not an ObtainTicketResponse.
            return (ObtainTicketResponse) response;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a ProlongTicketRequest in the same order as obtainTicket (salt, token, signature,
     * fingerprint, host, construct, build number, params, send) and sends it. The ticket id is not
     * part of the request; it goes to the send helper in the String slot that keyVault fills in
     * the other methods.
     */
    public static ProlongTicketResponse prolongTicket(String ticketId, String privateKey, String licenseServerSecretKey, Map params, long licenseServerResponsorId) throws InvocationException, IOException {
        try {
            // Key constants here are specific to this method; each derived key feeds only the step
            // named by its variable.
            long tokenKey = licenseServerResponsorId ^ 0x4cd3e4b6eeebL;
            long signatureKey = licenseServerResponsorId ^ 0x5e3b622f9255L;
            int signatureKeyHigh = (int) (signatureKey >>> 32);
            int signatureKeyMid = (int) (signatureKey << 32 >>> 48);
            int signatureKeyLow = (int) (signatureKey << 48 >>> 48);
            long fingerprintKey = licenseServerResponsorId ^ 0x52971a7f7428L;
            long hostKey = licenseServerResponsorId ^ 0x367f8ed7283L;
            long buildKey = licenseServerResponsorId ^ 0x14e5e675982eL;
            long sendKey = licenseServerResponsorId ^ 0x1fdce15b7634L;
            int sendKeyHigh = (int) (sendKey >>> 32);
            int sendKeyMid = (int) (sendKey << 32 >>> 48);
            int sendKeyLow = (int) (sendKey << 48 >>> 48);
            // The salt comes first again because the constructor takes it as its first argument.
            Object[] saltArgs = ReflectionAccess.noArguments();
            Method saltMethod = ReflectionAccess.lookupMethod(5076813432051843904L, licenseServerResponsorId);
            long salt;
            try {
                salt = (Long) saltMethod.invoke(null, saltArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unlike obtainTicket and releaseTicket, the token here is derived from
            // licenseServerSecretKey instead of the private key.
            Object[] tokenArgs = ReflectionAccess.arguments(tokenKey, licenseServerSecretKey);
            Method tokenMethod = ReflectionAccess.lookupMethod(5037819509805093051L, licenseServerResponsorId);
            String token;
            try {
                token = (String) tokenMethod.invoke(null, tokenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The signature key is passed in its three-part form, matching obtainTicket and
            // releaseTicket.
            Object[] signatureArgs = ReflectionAccess.arguments(signatureKeyHigh, (short) signatureKeyMid, (char) signatureKeyLow);
            Method signatureMethod = ReflectionAccess.lookupMethod(4934947200162964539L, licenseServerResponsorId);
            String signature;
            try {
                signature = (String) signatureMethod.invoke(null, signatureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fingerprintArgs = ReflectionAccess.arguments(fingerprintKey);
            Method fingerprintMethod = ReflectionAccess.lookupMethod(4934777562605036705L, licenseServerResponsorId);
            String fingerprint;
            try {
                fingerprint = (String) fingerprintMethod.invoke(null, fingerprintArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] hostArgs = ReflectionAccess.arguments(hostKey);
            Method hostMethod = ReflectionAccess.lookupMethod(5065082709157582258L, licenseServerResponsorId);
            String hostInfo;
            try {
                hostInfo = (String) hostMethod.invoke(null, hostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both the private key and the secret key are stored in the request alongside the
            // derived values.
            ProlongTicketRequest request = new ProlongTicketRequest(salt, privateKey, licenseServerSecretKey, token, signature, fingerprint, hostInfo);
            Object[] buildArgs = ReflectionAccess.arguments(buildKey);
            Method buildMethod = ReflectionAccess.lookupMethod(5065038911951038989L, licenseServerResponsorId);
            String buildNumber;
            try {
                buildNumber = (String) buildMethod.invoke(null, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The build number is set directly on the request after construction.
            request.setBuildNumber(buildNumber);
            Object[] setParamsArgs = ReflectionAccess.arguments(params);
            Method setParams = ReflectionAccess.lookupMethod(4935181288338319013L, licenseServerResponsorId);
            try {
                setParams.invoke(request, setParamsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // ticketId takes the String position that carries keyVault in ping and obtainTicket.
            Object[] sendArgs = ReflectionAccess.arguments(sendKeyHigh, (short) sendKeyMid, ticketId, request, (char) sendKeyLow);
            Method sendMethod = ReflectionAccess.lookupMethod(4935137782766635021L, licenseServerResponsorId);
            Object response;
            try {
                response = sendMethod.invoke(null, sendArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A reply of another type fails this cast with ClassCastException.
            return (ProlongTicketResponse) response;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Builds and sends a ReleaseTicketRequest; its steps mirror prolongTicket, with the same
     * constructor layout, but the token is derived from the private key.
     */
    public static ReleaseTicketResponse releaseTicket(String ticketId, String licenseServerSecretKey, long licenseServerResponsorId, String privateKey, Map params) throws InvocationException, IOException {
        try {
            // The per-step keys use this method's own XOR constants.
            long tokenKey = licenseServerResponsorId ^ 0x3a00313cc3cfL;
            long signatureKey = licenseServerResponsorId ^ 0x28e8b7a5bf71L;
            int signatureKeyHigh = (int) (signatureKey >>> 32);
            int signatureKeyMid = (int) (signatureKey << 32 >>> 48);
            int signatureKeyLow = (int) (signatureKey << 48 >>> 48);
            long fingerprintKey = licenseServerResponsorId ^ 0x2444cff5590cL;
            long hostKey = licenseServerResponsorId ^ 0x75b42d675fa7L;
            long buildKey = licenseServerResponsorId ^ 0x623633ffb50aL;
            long sendKey = licenseServerResponsorId ^ 0x690f34d15b10L;
            int sendKeyHigh = (int) (sendKey >>> 32);
            int sendKeyMid = (int) (sendKey << 32 >>> 48);
            int sendKeyLow = (int) (sendKey << 48 >>> 48);
            // The salt is obtained first because the request constructor needs it.
            Object[] saltArgs = ReflectionAccess.noArguments();
            Method saltMethod = ReflectionAccess.lookupMethod(7732680804168101476L, licenseServerResponsorId);
            long salt;
            try {
                salt = (Long) saltMethod.invoke(null, saltArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Here the token comes from privateKey, not licenseServerSecretKey as in
            // prolongTicket.
            Object[] tokenArgs = ReflectionAccess.arguments(tokenKey, privateKey);
            Method tokenMethod = ReflectionAccess.lookupMethod(7551860327164231071L, licenseServerResponsorId);
            String token;
            try {
                token = (String) tokenMethod.invoke(null, tokenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] signatureArgs = ReflectionAccess.arguments(signatureKeyHigh, (short) signatureKeyMid, (char) signatureKeyLow);
            Method signatureMethod = ReflectionAccess.lookupMethod(7590819950081575199L, licenseServerResponsorId);
            String signature;
            try {
                signature = (String) signatureMethod.invoke(null, signatureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fingerprintArgs = ReflectionAccess.arguments(fingerprintKey);
            Method fingerprintMethod = ReflectionAccess.lookupMethod(7592977574392629637L, licenseServerResponsorId);
            String fingerprint;
            try {
                fingerprint = (String) fingerprintMethod.invoke(null, fingerprintArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] hostArgs = ReflectionAccess.arguments(hostKey);
            Method hostMethod = ReflectionAccess.lookupMethod(7741335024536238230L, licenseServerResponsorId);
            String hostInfo;
            try {
                hostInfo = (String) hostMethod.invoke(null, hostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Constructor order is salt, private key, secret key, token, signature, fingerprint,
            // host info, the same layout as ProlongTicketRequest.
            ReleaseTicketRequest request = new ReleaseTicketRequest(salt, privateKey, licenseServerSecretKey, token, signature, fingerprint, hostInfo);
            Object[] buildArgs = ReflectionAccess.arguments(buildKey);
            Method buildMethod = ReflectionAccess.lookupMethod(7741358858736846633L, licenseServerResponsorId);
            String buildNumber;
            try {
                buildNumber = (String) buildMethod.invoke(null, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            request.setBuildNumber(buildNumber);
            Object[] setParamsArgs = ReflectionAccess.arguments(params);
            Method setParams = ReflectionAccess.lookupMethod(7591168913581624193L, licenseServerResponsorId);
            try {
                setParams.invoke(request, setParamsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // As in prolongTicket, ticketId fills the String slot of the send helper's argument
            // list.
            Object[] sendArgs = ReflectionAccess.arguments(sendKeyHigh, (short) sendKeyMid, ticketId, request, (char) sendKeyLow);
            Method sendMethod = ReflectionAccess.lookupMethod(7591194827046266153L, licenseServerResponsorId);
            Object response;
            try {
                response = sendMethod.invoke(null, sendArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A reply of another type fails this cast with ClassCastException.
            return (ReleaseTicketResponse) response;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Performs the call for an already built request and checks the reply before returning it. The
     * key arrives split into int, short and char parts, is reassembled into one long, and is used
     * both to resolve the reflective helpers and to derive the call and verify keys. A response
     * whose code is not OK is returned without further checks; an OK response must carry a stamp
     * that passes signature verification and whose leading time is not earlier than the current
     * time, otherwise an InvocationException is thrown.
     */
    @NotNull
    public static AbstractFloatingResponse sendFloatingRequest(
            int responsorId, short fragmentId, String keyVault, AbstractRequest request, char responsorNodeId) throws InvocationException, IOException {
        // The reassembly undoes the split used by the callers: parts 0x1234, 0x5678 and 0x9ABC
        // give 0x0000123456789ABC. Shifting the short left by 48 before the unsigned right shift
        // drops its sign extension, so a mid part such as 0x9ABC, negative as a short, still lands
        // in bits 16 to 31 only.
        try {
            // the three parts form the 64-bit key again
            long key = (long) responsorId << 32 | (long) fragmentId << 48 >>> 32 | (long) responsorNodeId << 48 >>> 48;
            // The call key is split again because the call helper also takes its key as int, short
            // and char parts.
            long callKey = key ^ 0x1c856736595bL;
            int callKeyHigh = (int) (callKey >>> 32);
            int callKeyMid = (int) (callKey << 32 >>> 48);
            int callKeyLow = (int) (callKey << 48 >>> 48);
            // The verify key is passed whole to the signature-verification helper further down.
            long verifyKey = key ^ 0x62819002fc75L;
            // The flag array is only tested for null; a null array returns the response as soon as
            // it is read, before the response code is checked.
            int[] errors = ControlFlags.flags();
            // Here keyVault comes first and the request sits between the short and char parts, a
            // different order from this method's own parameters.
            Object[] callArgs = ReflectionAccess.arguments(keyVault, callKeyHigh, (short) callKeyMid, request, (char) callKeyLow);
            // Helpers in this method are resolved with the reassembled key, not with a responsor
            // id from the caller.
            Method callMethod = ReflectionAccess.lookupMethod(3623702992347331469L, key);
            Object result;
            try {
                result = callMethod.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The response object is read reflectively from a field of the call result rather than
            // being the result itself; a result of the wrong type makes the get call fail.
            AbstractFloatingResponse response = (AbstractFloatingResponse) ReflectionAccess.lookupField(3512123787527016041L,
                    key).get(result);
            int[] activeErrors = errors;
            AbstractFloatingResponse checked;
            try {
                if (false) {
                    throw (InvocationException) null;
                }
                checked = response;
                // With no flag array the raw response goes back to the caller at this point.
                if (activeErrors == null) {
                    return checked;
                }
                // Only an OK response is checked further; any other response code is returned as
                // is so the caller can inspect it.
                if (checked.getResponseCode() != ResponseCode.OK) {
                    checked = response;
                    return checked;
                }
            } catch (InvocationException caught) {
                throw handle(caught);
            }
            // The stamp getter is invoked on the response instance, not statically.
            Object[] stampArgs = ReflectionAccess.noArguments();
            Method stampMethod = ReflectionAccess.lookupMethod(3623619321890308024L, key);
            String stamp;
            try {
                stamp = (String) stampMethod.invoke(response, stampArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            InvocationException failure;
            // Two labelled blocks steer the check: leaving parse goes on to the time comparison,
            // while leaving invalid skips it and throws the failure built after the block.
            invalid: {
                String checkedStamp;
                parse: {
                    InvocationException error;
                    try {
                        if (false) {
                            throw (InvocationException) null;
                        }
                        checkedStamp = stamp;
                        if (activeErrors == null) {
                            break parse;
                        }
                        // A missing stamp on an OK response leaves the invalid block and ends in
                        // an InvocationException.
                        if (checkedStamp == null) {
                            break invalid;
                        }
                    } catch (InvocationException caught) {
                        try {
                            throw handle(caught);
                        } catch (InvocationException rethrown) {
                            error = rethrown;
                            throw handle(error);
                        }
                    }
                    try {
                        // The signature object is read from the same response that supplied the
                        // stamp.
                        Object[] signatureArgs = ReflectionAccess.noArguments();
                        Method signatureMethod = ReflectionAccess.lookupMethod(3623788754415338042L, key);
                        Object signature;
                        try {
                            signature = signatureMethod.invoke(response, signatureArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Verification receives the stamp, the verify key, the signature and an
                        // empty Option array.
                        Object[] verifyArgs = ReflectionAccess.arguments(stamp, verifyKey, signature,
                                new Option[]{});
                        Method verifyMethod = ReflectionAccess.lookupMethod(3490367783324549337L, key);
                        try {
                            // A normal return from the verify helper counts as a passed check; any
                            // exception it throws is unwrapped and propagates, so the time check
                            // is never reached.
                            verifyMethod.invoke(null, verifyArgs);
                            checkedStamp = stamp;
                            break parse;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (InvocationException caught) {
                        // An InvocationException raised during signature lookup or verification is
                        // kept and rethrown right after this block.
                        error = caught;
                    }
                    throw handle(error);
                }
                // the stamp starts with a time, ended by ':'
                long stampTime = Long.parseLong(stamp.substring(0, checkedStamp.indexOf(58)));
                // The time read just above is the text before the first ':' in the stamp; a stamp
                // without ':' fails in substring, and non-digit text fails in Long.parseLong, both
                // before this point.
                try {
                    Object[] timeArgs = ReflectionAccess.noArguments();
                    Method timeMethod = ReflectionAccess.lookupMethod(3476894601455514996L, key);
                    long currentTime;
                    try {
                        // The current time comes from a reflective helper; a null result fails the
                        // Long unboxing with a NullPointerException.
                        currentTime = (Long) timeMethod.invoke(null, timeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A stamp time below the current time is rejected: with stamp time 1000, a
                    // current time of 1500 throws, while 900 or exactly 1000 passes.
                    if (stampTime < currentTime) {
                        // The message text comes from decodeString; its slot is derived from the
                        // key, so a different key selects a different slot.
                        throw new InvocationException(decodeString(735826980 + (char) -7900, 735958050 - (char) -5096, (int) key));
                    }
                } catch (InvocationException caught) {
                    throw handle(caught);
                }
                try {
                    if (false) {
                        throw (InvocationException) null;
                    }
                    // A present flag array returns the verified response here.
                    if (activeErrors != null) {
                        checked = response;
                        return checked;
                    }
                } catch (InvocationException caught) {
                    failure = caught;
                    throw handle(failure);
                }
            }
            // Reached when the stamp is missing; the failure carries a message decoded from a
            // different slot than the time failure.
            try {
                throw new InvocationException(decodeString(735826980 + (char) -7899, 735958050 - (char) -2114, (int) key));
            } catch (InvocationException caught) {
                failure = caught;
            }
            // The exception is routed through handle, which returns it unchanged, and thrown.
            throw handle(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Returns one of two Strings produced by reflective helpers, choosing by whether a string
     * decoded from the encoded table equals the encrypted argument. Both helpers and the decode
     * slot are selected by keyVault.
     */
    public static String fetchString(long keyVault, String encrypted) {
        try {
            // The match and fallback keys are derived from keyVault by XOR with different
            // constants, so each helper receives its own key.
            long matchKey = keyVault ^ 0x5315c9f80a26L;
            long fallbackKey = keyVault ^ 0x3d9223d11f32L;
            // The flag array decides whether the comparison runs at all; a null array returns the
            // decoded string itself.
            int[] errors = ControlFlags.flags();
            String value;
            mismatch: {
                ProxyException failure;
                try {
                    // The decoded slot depends on the low 32 bits of keyVault, since the key is
                    // cast to int.
                    value = decodeString(775016910 - (char) -23495, -775016910 - -(char) -25781, (int) keyVault);
                    if (errors == null) {
                        return value;
                    }
                    // equals is called on the decoded value, so a null encrypted argument does not
                    // throw; it counts as a mismatch and leads to the fallback helper.
                    if (!value.equals(encrypted)) {
                        break mismatch;
                    }
                } catch (ProxyException caught) {
                    try {
                        throw handle(caught);
                    } catch (ProxyException rethrown) {
                        failure = rethrown;
                        throw handle(failure);
                    }
                }
                try {
                    // On a match the match helper's String result is returned straight to the
                    // caller.
                    Object[] matchArgs = ReflectionAccess.arguments(matchKey);
                    Method matchMethod = ReflectionAccess.lookupMethod(-6154823660234570077L, keyVault);
                    try {
                        return (String) matchMethod.invoke(null, matchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (ProxyException caught) {
                    failure = caught;
                }
                throw handle(failure);
            }
            // On a mismatch the fallback helper supplies the returned String.
            Object[] fallbackArgs = ReflectionAccess.arguments(fallbackKey);
            Method fallbackMethod = ReflectionAccess.lookupMethod(-6295263827787273131L, keyVault);
            try {
                value = (String) fallbackMethod.invoke(null, fallbackArgs);
                return value;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any Throwable is rethrown unchanged, letting checked exceptions pass without a
            // throws clause.
            throw rethrow(thrown);
        }
    }

    static {
        // Fills the three-entry encoded-string table from one packed string made of
        // length-prefixed chunks; the first chunk's length comes from the char literal below, and
        // each later length is the char that follows the previous chunk.
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = 'K';
        // offset starts at -1 because the outer loop increments it before each chunk; later passes
        // use that increment to step past the length char.
        int offset = -1;
        chunks: while (true) {
            offset++;
            // Each chunk is copied into a fresh char array, so the packed string itself is never
            // changed.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int charCount = chars.length;
            int position = 0;
            int limit = charCount;
            char[] buffer = chars;
            // The key stays constant for the whole decode; only the mask changes with the
            // position.
            int key = 62;
            int state;
            // A chunk of at most one char starts by decoding; a longer chunk starts with the end
            // check, which sends it to decoding because position is still 0.
            if (charCount <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int currentKey = key;
                    char[] target = buffer;
                    int current = position;
                    while (true) {
                        char ch = target[current];
                        int mask;
                        // The mask is chosen by position modulo 7, so the mask pattern repeats
                        // every seven chars of a chunk.
                        switch (position % 7) {
                            case 0:
                                mask = 9;
                                break;
                            case 1:
                                mask = 6;
                                break;
                            case 2:
                                mask = 55;
                                break;
                            case 3:
                                mask = 65;
                                break;
                            case 4:
                                mask = 123;
                                break;
                            case 5:
                                mask = 28;
                                break;
                            default:
                                mask = 53;
                                break;
                        }
                        // Each char is XORed once with the key combined with its position mask;
                        // applying the same XOR again would restore the input.
                        target[current] = (char) (ch ^ (currentKey ^ mask));
                        position++;
                        // The key is never zero, so this inner loop transforms exactly one char
                        // per pass before handing control back to the end check.
                        if (key != 0) {
                            break;
                        }
                        currentKey = key;
                        target = buffer;
                        current = key;
                    }
                    state = 1;
                    continue;
                }
                // Once every char of the chunk is transformed, the result is interned and stored
                // at the next table index.
                if (limit <= position) {
                    strings[count++] = new String(buffer).intern();
                    // If data remains, the char at the new offset gives the next chunk's length
                    // and the outer loop resumes one past it; otherwise the loop ends.
                    if ((offset += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(offset);
                        break;
                    }
                    break chunks;
                }
                state = 0;
            }
        }
        // Decoded entries start as null and are filled lazily by decodeString.
        encodedStrings = strings;
        decodedStrings = new String[3];
    }

    /**
     * Holds the transformed chunks, indexed by the slot that decodeString computes.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decoded strings, one per slot; a null entry means that slot has not been decoded
     * yet.
     */
    private static final String[] decodedStrings;

    /**
     * Returns its argument unchanged, so throw handle(e) throws e itself.
     */
    private static Exception handle(Exception e) {
        return e;
    }

    /**
     * Decodes the table entry selected by id and key, caching the result so each slot is decoded
     * at most once. A base value looked up from the entry's first char and the mix of seed and key
     * give two byte keys, one for even and one for odd positions, each updated after every char it
     * decodes.
     */
    private static String decodeString(int id, int seed, int key) {
        // Only the low 16 bits of the mix select the slot, and the slot must fall within the
        // three-entry arrays or the lookup throws ArrayIndexOutOfBoundsException.
        int slot = (id ^ key ^ 0xffff8484) & 0xffff;
        // Checking the cache first means later calls for the same slot return the stored string
        // without decoding again.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int tableValue;
            // The low byte of the first encoded char selects the base value; the first char is
            // then decoded along with the rest.
            switch (chars[0] & 0xff) {
                case 0: tableValue = 197; break;
                case 1: tableValue = 220; break;
                case 2: tableValue = 61; break;
                case 3: tableValue = 44; break;
                case 4: tableValue = 198; break;
                case 5: tableValue = 79; break;
                case 6: tableValue = 248; break;
                case 7: tableValue = 101; break;
                case 8: tableValue = 94; break;
                case 9: tableValue = 137; break;
                case 10: tableValue = 26; break;
                case 11: tableValue = 143; break;
                case 12: tableValue = 21; break;
                case 13: tableValue = 97; break;
                case 14: tableValue = 68; break;
                case 15: tableValue = 254; break;
                case 16: tableValue = 232; break;
                case 17: tableValue = 225; break;
                case 18: tableValue = 56; break;
                case 19: tableValue = 117; break;
                case 20: tableValue = 163; break;
                case 21: tableValue = 98; break;
                case 22: tableValue = 229; break;
                case 23: tableValue = 116; break;
                case 24: tableValue = 128; break;
                case 25: tableValue = 245; break;
                case 26: tableValue = 62; break;
                case 27: tableValue = 140; break;
                case 28: tableValue = 121; break;
                case 29: tableValue = 32; break;
                case 30: tableValue = 60; break;
                case 31: tableValue = 10; break;
                case 32: tableValue = 188; break;
                case 33: tableValue = 141; break;
                case 34: tableValue = 150; break;
                case 35: tableValue = 57; break;
                case 36: tableValue = 93; break;
                case 37: tableValue = 80; break;
                case 38: tableValue = 165; break;
                case 39: tableValue = 102; break;
                case 40: tableValue = 23; break;
                case 41: tableValue = 203; break;
                case 42: tableValue = 50; break;
                case 43: tableValue = 51; break;
                case 44: tableValue = 152; break;
                case 45: tableValue = 148; break;
                case 46: tableValue = 112; break;
                case 47: tableValue = 124; break;
                case 48: tableValue = 3; break;
                case 49: tableValue = 186; break;
                case 50: tableValue = 109; break;
                case 51: tableValue = 71; break;
                case 52: tableValue = 159; break;
                case 53: tableValue = 182; break;
                case 54: tableValue = 241; break;
                case 55: tableValue = 38; break;
                case 56: tableValue = 162; break;
                case 57: tableValue = 129; break;
                case 58: tableValue = 194; break;
                case 59: tableValue = 74; break;
                case 60: tableValue = 130; break;
                case 61: tableValue = 155; break;
                case 62: tableValue = 134; break;
                case 63: tableValue = 55; break;
                case 64: tableValue = 47; break;
                case 65: tableValue = 237; break;
                case 66: tableValue = 95; break;
                case 67: tableValue = 1; break;
                case 68: tableValue = 64; break;
                case 69: tableValue = 179; break;
                case 70: tableValue = 217; break;
                case 71: tableValue = 164; break;
                case 72: tableValue = 84; break;
                case 73: tableValue = 200; break;
                case 74: tableValue = 65; break;
                case 75: tableValue = 181; break;
                case 76: tableValue = 42; break;
                case 77: tableValue = 208; break;
                case 78: tableValue = 33; break;
                case 79: tableValue = 138; break;
                case 80: tableValue = 174; break;
                case 81: tableValue = 6; break;
                case 82: tableValue = 76; break;
                case 83: tableValue = 120; break;
                case 84: tableValue = 104; break;
                case 85: tableValue = 192; break;
                case 86: tableValue = 239; break;
                case 87: tableValue = 168; break;
                case 88: tableValue = 16; break;
                case 89: tableValue = 70; break;
                case 90: tableValue = 139; break;
                case 91: tableValue = 107; break;
                case 92: tableValue = 119; break;
                case 93: tableValue = 213; break;
                case 94: tableValue = 219; break;
                case 95: tableValue = 28; break;
                case 96: tableValue = 171; break;
                case 97: tableValue = 175; break;
                case 98: tableValue = 207; break;
                case 99: tableValue = 24; break;
                case 100: tableValue = 81; break;
                case 101: tableValue = 66; break;
                case 102: tableValue = 227; break;
                case 103: tableValue = 12; break;
                case 104: tableValue = 37; break;
                case 105: tableValue = 158; break;
                case 106: tableValue = 75; break;
                case 107: tableValue = 135; break;
                case 108: tableValue = 187; break;
                case 109: tableValue = 2; break;
                case 110: tableValue = 73; break;
                case 111: tableValue = 144; break;
                case 112: tableValue = 123; break;
                case 113: tableValue = 67; break;
                case 114: tableValue = 172; break;
                case 115: tableValue = 4; break;
                case 116: tableValue = 169; break;
                case 117: tableValue = 196; break;
                case 118: tableValue = 212; break;
                case 119: tableValue = 191; break;
                case 120: tableValue = 185; break;
                case 121: tableValue = 34; break;
                case 122: tableValue = 193; break;
                case 123: tableValue = 22; break;
                case 124: tableValue = 25; break;
                case 125: tableValue = 69; break;
                case 126: tableValue = 115; break;
                case 127: tableValue = 177; break;
                case 128: tableValue = 234; break;
                case 129: tableValue = 111; break;
                case 130: tableValue = 99; break;
                case 131: tableValue = 157; break;
                case 132: tableValue = 183; break;
                case 133: tableValue = 211; break;
                case 134: tableValue = 252; break;
                case 135: tableValue = 244; break;
                case 136: tableValue = 210; break;
                case 137: tableValue = 106; break;
                case 138: tableValue = 52; break;
                case 139: tableValue = 88; break;
                case 140: tableValue = 133; break;
                case 141: tableValue = 82; break;
                case 142: tableValue = 40; break;
                case 143: tableValue = 87; break;
                case 144: tableValue = 63; break;
                case 145: tableValue = 83; break;
                case 146: tableValue = 238; break;
                case 147: tableValue = 11; break;
                case 148: tableValue = 206; break;
                case 149: tableValue = 246; break;
                case 150: tableValue = 236; break;
                case 151: tableValue = 110; break;
                case 152: tableValue = 228; break;
                case 153: tableValue = 17; break;
                case 154: tableValue = 222; break;
                case 155: tableValue = 160; break;
                case 156: tableValue = 202; break;
                case 157: tableValue = 49; break;
                case 158: tableValue = 205; break;
                case 159: tableValue = 176; break;
                case 160: tableValue = 20; break;
                case 161: tableValue = 78; break;
                case 162: tableValue = 7; break;
                case 163: tableValue = 230; break;
                case 164: tableValue = 31; break;
                case 165: tableValue = 53; break;
                case 166: tableValue = 46; break;
                case 167: tableValue = 145; break;
                case 168: tableValue = 113; break;
                case 169: tableValue = 91; break;
                case 170: tableValue = 18; break;
                case 171: tableValue = 204; break;
                case 172: tableValue = 77; break;
                case 173: tableValue = 226; break;
                case 174: tableValue = 30; break;
                case 175: tableValue = 136; break;
                case 176: tableValue = 19; break;
                case 177: tableValue = 255; break;
                case 178: tableValue = 235; break;
                case 179: tableValue = 218; break;
                case 180: tableValue = 114; break;
                case 181: tableValue = 214; break;
                case 182: tableValue = 15; break;
                case 183: tableValue = 224; break;
                case 184: tableValue = 190; break;
                case 185: tableValue = 151; break;
                case 186: tableValue = 167; break;
                case 187: tableValue = 161; break;
                case 188: tableValue = 45; break;
                case 189: tableValue = 9; break;
                case 190: tableValue = 153; break;
                case 191: tableValue = 122; break;
                case 192: tableValue = 127; break;
                case 193: tableValue = 247; break;
                case 194: tableValue = 92; break;
                case 195: tableValue = 142; break;
                case 196: tableValue = 8; break;
                case 197: tableValue = 170; break;
                case 198: tableValue = 180; break;
                case 199: tableValue = 27; break;
                case 200: tableValue = 100; break;
                case 201: tableValue = 39; break;
                case 202: tableValue = 154; break;
                case 203: tableValue = 231; break;
                case 204: tableValue = 126; break;
                case 205: tableValue = 147; break;
                case 206: tableValue = 59; break;
                case 207: tableValue = 209; break;
                case 208: tableValue = 43; break;
                case 209: tableValue = 216; break;
                case 210: tableValue = 108; break;
                case 211: tableValue = 5; break;
                case 212: tableValue = 36; break;
                case 213: tableValue = 35; break;
                case 214: tableValue = 89; break;
                case 215: tableValue = 249; break;
                case 216: tableValue = 156; break;
                case 217: tableValue = 242; break;
                case 218: tableValue = 240; break;
                case 219: tableValue = 189; break;
                case 220: tableValue = 29; break;
                case 221: tableValue = 0; break;
                case 222: tableValue = 199; break;
                case 223: tableValue = 195; break;
                case 224: tableValue = 13; break;
                case 225: tableValue = 131; break;
                case 226: tableValue = 105; break;
                case 227: tableValue = 118; break;
                case 228: tableValue = 96; break;
                case 229: tableValue = 103; break;
                case 230: tableValue = 184; break;
                case 231: tableValue = 125; break;
                case 232: tableValue = 243; break;
                case 233: tableValue = 253; break;
                case 234: tableValue = 146; break;
                case 235: tableValue = 221; break;
                case 236: tableValue = 72; break;
                case 237: tableValue = 54; break;
                case 238: tableValue = 251; break;
                case 239: tableValue = 178; break;
                case 240: tableValue = 223; break;
                case 241: tableValue = 90; break;
                case 242: tableValue = 149; break;
                case 243: tableValue = 48; break;
                case 244: tableValue = 166; break;
                case 245: tableValue = 201; break;
                case 246: tableValue = 86; break;
                case 247: tableValue = 233; break;
                case 248: tableValue = 132; break;
                case 249: tableValue = 215; break;
                case 250: tableValue = 250; break;
                case 251: tableValue = 85; break;
                case 252: tableValue = 58; break;
                case 253: tableValue = 14; break;
                case 254: tableValue = 41; break;
                default: tableValue = 173; break;
            }
            int base = tableValue;
            int mixed;
            // The even key is the low byte of seed XOR key minus the base, wrapped into 0 to 255:
            // a low byte of 16 with base 40 gives -24, then 232.
            int evenKey = ((mixed = seed ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key uses the second byte of the same mix, with the same subtract-and-wrap
            // step.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Chars alternate between the two keys: index 0, 2, 4 use the even key and 1, 3, 5 the
            // odd key.
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char ch = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (ch ^ evenKey);
                    // After a char is decoded its key is rotated right by three bits within a byte
                    // and XORed with the decoded char; key 1 becomes 32 before that XOR. This
                    // chains each key through the decoded text, so a changed char alters the
                    // decoding of every later char with the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // The decoded string is interned and cached in its slot before being returned.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * Throws any Throwable without wrapping it; the unchecked cast to T is erased at runtime, and
     * the RuntimeException return type lets callers write throw rethrow(thrown) where a statement
     * must end the method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
