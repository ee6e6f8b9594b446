/*
 * Runs CommandHandler end to end as a client would. Each command is serialized and passed to
 * processCommand on a single worker thread, because its answer arrives only after a screen
 * finishes. Meanwhile the test thread finds the Intent the handler started, builds that screen,
 * waits for its fingerprint scan and reports a finger through the ShadowFingerprintManager. It
 * then idles the main looper until the answer is ready and parses the response. The host activity,
 * the sensor shadow and the current screen controller are shared by the helpers. The calls must go
 * send, screen, finger, answer. The entry and value helpers walk the TLV bytes of the returned
 * assertions so that signatures and counters can be checked.
 */
package cn.com.dalrevex.fido.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import cn.com.dalrevex.fido.bean.authenticator.command.AuthenticatorInfoCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.Command;
import cn.com.dalrevex.fido.bean.authenticator.command.DeregisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.DeregisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.PinOperationCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.PinOperationResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.SignCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.SignResponse;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_AUTHENTICATOR_INFO;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_REG_ASSERTION;
import cn.com.dalrevex.fido.storage.CredentialStore;
import cn.com.dalrevex.fido.util.ByteUtils;
import cn.com.dalrevex.fido.util.KeyManager;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The built-in authenticator as the client drives it: CommandHandler made on the main looper,
 * processCommand on a worker thread, the fingerprint screen built from the started Intent and the
 * finger reported by Robolectric's fingerprint stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandHandlerTest {

    /**
     * The app ID placed in every command built here, so all the keys registered in one test belong
     * to the same app.
     */
    static final String APP_ID = "android:apk-key-hash:test";

    /**
     * One worker thread, so commands run one at a time in the order sent. tearDown uses
     * shutdownNow to interrupt a command still waiting on a screen.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * The activity that handler is built with. Its started Intents are where screen() finds the
     * screen a command opened.
     */
    Activity host;
    ShadowFingerprintManager sensor;
    private CommandHandler handler;

    /**
     * Sets up every condition a scan needs: fingerprint permission, detected hardware, one
     * enrolled finger and a secure keyguard. Tests switch single conditions off to get the
     * matching error status. The handler is built last, once the shadows are set.
     */
    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // Shadow.extract returns the ShadowFingerprintManager behind the host's
        // FingerprintManager. finger() and the setup calls drive the sensor through it.
        sensor = Shadow.extract(host.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(host.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        handler = new CommandHandler(host);
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    Future<byte[]> send(final Command command, final int code) {
        // The code equals the command's serialized tag: 13313 is 0x3401 for info, 13314 is 0x3402
        // for register, 13315 is 0x3403 for sign, 13316 is 0x3404 for pin and 13318 is 0x3406 for
        // deregister. Serializing inside the task keeps all of the command's work on the worker
        // thread.
        return worker.submit(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                return handler.processCommand(command.serialize(), code);
            }
        });
    }

    /**
     * The controller of the screen built last. answer() pauses it and sets it back to null, so a
     * command with no screen leaves it null.
     */
    private ActivityController<? extends Activity> screen;

    /** The fingerprint screen the command started, built from its Intent. */
    Activity screen() throws Exception {
        // Polls up to 400 times, 25 ms apart, which is about 10 seconds, because the worker thread
        // starts the screen at an unknown moment.
        for (int i = 0; i < 400; i++) {
            Intent intent = shadowOf(host).getNextStartedActivity();
            if (intent != null) {
                // The screen's class is loaded from the Intent's component. The Intent itself is
                // passed to buildActivity so that the screen sees the command's extras.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() carries the screen through create, start and resume, which is where its
                // scan can begin.
                screen = Robolectric.buildActivity(type, intent).setup();
                return screen.get();
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no screen started");
    }

    /** Waits until the screen's scan has started. */
    static void scanning() throws Exception {
        // ShadowFingerprintManager keeps the callback of the latest authenticate call in a static
        // field, read here by reflection. A non-null value means a scan is waiting. The wait ends
        // with an error after 400 tries of 25 ms.
        for (int i = 0; ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback") == null; i++) {
            if (i == 400) {
                throw new AssertionError("no scan started");
            }
            Thread.sleep(25);
        }
    }

    /** A finger on the sensor once the screen scans: matching or not. */
    void finger(boolean matching) throws Exception {
        // Waiting first matters: authenticationSucceeds and authenticationFails report to the
        // pending callback, so with no scan started there would be nothing to report to.
        scanning();
        if (matching) {
            sensor.authenticationSucceeds();
        } else {
            sensor.authenticationFails();
        }
    }

    /** The command's answer, once the screen has finished and the system has paused it. */
    <T> T answer(Future<T> future) throws Exception {
        // Idling the main looper runs the work posted by the screen and the fingerprint callback.
        // The loop stops as soon as the future completes, or after about 10 seconds.
        for (int i = 0; i < 400 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The screen is paused before the answer is read, and future.get then blocks for whatever
        // remains. Commands with no screen skip the pause.
        if (screen != null) {
            screen.pause();
            screen = null;
        }
        return future.get();
    }

    /**
     * Registers with a matching finger. It accepts the index, user name, attestation type and
     * extension data of registerCommand.
     */
    RegisterResponse register(int index, String userName, int attestationType, String... extensionData) throws Exception {
        return register(registerCommand(index, userName, attestationType, extensionData));
    }

    RegisterCommand registerCommand(int index, String userName, int attestationType, String... extensionData) {
        RegisterCommand command = new RegisterCommand();
        command.authenticatorIndex = (byte) index;
        command.appID = APP_ID;
        command.finalChallenge = new byte[32];
        command.userName = userName;
        command.attestationType = (short) attestationType;
        command.khAccessToken = "caller";
        // With no extension data given, one extension with empty data is still sent, so extension
        // 0 is always present. The error test clears the list to check the case with none.
        command.extensions = extensions(extensionData.length == 0 ? new String[] {""} : extensionData);
        return command;
    }

    /**
     * Sends the register code, waits for the screen and scan, presents a matching finger and
     * parses the answer. Any status, not only success, is returned to the caller.
     */
    RegisterResponse register(RegisterCommand command) throws Exception {
        Future<byte[]> future = send(command, 13314);
        screen();
        finger(true);
        RegisterResponse response = new RegisterResponse();
        response.deserialize(answer(future));
        return response;
    }

    /**
     * Two extensions with empty data are sent by default. The PKCS#10 checks replace them with
     * three, the third being "true".
     */
    SignCommand signCommand(int index, String... keyHandles) {
        SignCommand command = new SignCommand();
        command.authenticatorIndex = (byte) index;
        command.appID = APP_ID;
        command.finalChallenge = new byte[32];
        command.khAccessToken = "caller";
        command.keyHandles = Arrays.asList(keyHandles);
        command.extensions = extensions("", "");
        return command;
    }

    /**
     * Same flow as register(RegisterCommand), with the sign code and a SignResponse.
     */
    SignResponse sign(SignCommand command) throws Exception {
        Future<byte[]> future = send(command, 13315);
        screen();
        finger(true);
        SignResponse response = new SignResponse();
        response.deserialize(answer(future));
        return response;
    }

    /**
     * Only data is set on each extension. The id is left as the TAG_EXTENSION default.
     */
    static ArrayList<TAG_EXTENSION> extensions(String... data) {
        ArrayList<TAG_EXTENSION> extensions = new ArrayList<TAG_EXTENSION>();
        for (String each : data) {
            TAG_EXTENSION extension = new TAG_EXTENSION();
            extension.data = each;
            extensions.add(extension);
        }
        return extensions;
    }

    /** The whole entry (tag, length, value) of the first tag among the entries from offset on. */
    static byte[] entry(byte[] src, int offset, int tag) {
        // Walks consecutive entries, each made of a 2-byte tag, a 2-byte length and then that many
        // value bytes. It returns a copy that includes the 4-byte header, or null once fewer than
        // 4 bytes remain. For example, from offset 4 in a sign assertion, the first entry is the
        // signed data; a non-matching entry of length 40 would move the walk to offset 48.
        while (offset + 4 <= src.length) {
            int length = ByteUtils.readShortLE(src, offset + 2, offset + 4);
            if (ByteUtils.readShortLE(src, offset, offset + 2) == tag) {
                return Arrays.copyOfRange(src, offset, offset + 4 + length);
            }
            offset += 4 + length;
        }
        return null;
    }

    /**
     * Strips the 4-byte tag and length header, so the value of one entry can be searched for its
     * nested entries.
     */
    static byte[] value(byte[] entry) {
        return Arrays.copyOfRange(entry, 4, entry.length);
    }

    /**
     * Rebuilds an RSA public key from the X.509 SubjectPublicKeyInfo bytes that a KRD carries.
     */
    static PublicKey publicKey(byte[] x509) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(x509));
    }

    /**
     * SHA256withRSA over the exact bytes given. The callers pass whole entries, header included,
     * as the signed data.
     */
    static boolean verifies(PublicKey key, byte[] signed, byte[] signature) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(signed);
        return verifier.verify(signature);
    }

    /**
     * Get-info opens no screen, so processCommand is called straight on the test thread, with null
     * request bytes.
     */
    @Test
    public void getInfoAnswersTheFingerprintAuthenticator() {
        AuthenticatorInfoCommand info = new AuthenticatorInfoCommand();
        info.deserialize(handler.processCommand(null, 13313));
        assertEquals(1, info.flags);
        assertEquals(1, info.authenticatorInfos.size());
        TAG_AUTHENTICATOR_INFO authenticator = info.authenticatorInfos.get(0);
        assertEquals(0, authenticator.authenticatorIndex);
        assertEquals("004D#0001", authenticator.aaid);
        assertEquals(8, authenticator.authenticatorMetadata.maxKeyHandles);
        assertEquals(2, authenticator.authenticatorMetadata.userVerification);
        assertEquals(1, authenticator.authenticatorMetadata.keyProtection);
        assertEquals(1, authenticator.authenticatorMetadata.tcDisplay);
        assertEquals(99, authenticator.authenticatorMetadata.authenticationAlg);
        assertEquals("text/plain", authenticator.tcDisplayContentType);
        assertEquals(320, authenticator.tcDisplayPNGCharacteristics.get(0).width);
        assertEquals(240, authenticator.tcDisplayPNGCharacteristics.get(0).height);
        assertEquals(16, authenticator.tcDisplayPNGCharacteristics.get(0).bitDepth);
        assertEquals("UAFV1TLV", authenticator.assertionScheme);
        // The two attestation types reported here are the ones the registration tests ask for.
        assertEquals(Arrays.asList((short) 0x3E07, (short) 0x3E08), authenticator.attestationType);
        assertEquals(Arrays.asList("fido.uaf.uvi"), authenticator.supportedExtensionID);
    }

    @Test
    public void registerThenSignWithTheFingerprintAuthenticator() throws Exception {
        // Index 0 with full basic attestation (0x3E07). The extension data "true" asks for the
        // user's certificate, which is checked below.
        RegisterResponse registered = register(0, "alice", 0x3E07, "true");
        assertEquals(0, registered.statusCode);
        TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();
        assertion.parse(registered.assertion);
        assertEquals("004D#0001", assertion.uafv1Krd.aaid);
        // Registration leaves the sign counter at 1 in both the KRD and the credential store. The
        // signs below must then give 2 and 3.
        assertEquals(1, assertion.uafv1Krd.signCounter);
        PublicKey publicKey = publicKey(assertion.uafv1Krd.publicKey);
        // basic full attestation: the KRD signed, with the attestation certificate
        assertTrue(verifies(publicKey, entry(registered.assertion, 4, 0x3E03), assertion.attestationBasicFull.signature));
        assertEquals(1, assertion.attestationBasicFull.certificate.size());
        // extension 0 "true": the user's certificate
        assertEquals("encrypt", assertion.extension.id);
        // The extension data is base64 of a DER certificate. It must hold the registered public
        // key and CN=alice in its subject.
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(android.util.Base64.decode(assertion.extension.data, 0)));
        assertEquals(publicKey, certificate.getPublicKey());
        assertTrue(Arrays.asList(certificate.getSubjectX500Principal().getName().split(",")).contains("CN=alice"));
        CredentialStore store = new CredentialStore(host);
        assertEquals(1, store.find("004D#0001", assertion.uafv1Krd.keyID, "alice").getCounter());

        // Each sign must raise the counter by one. It is read from entry 0x2E0D of the signed data
        // as a little-endian int.
        for (int counter = 2; counter <= 3; counter++) {
            SignResponse signed = sign(signCommand(0, registered.keyHandle));
            assertEquals(0, signed.statusCode);
            // The signature entry 0x2E06 follows the signed data, at offset 4 plus the signed-data
            // entry's full length.
            byte[] signedData = entry(signed.assertion, 4, 0x3E04);
            assertTrue(verifies(publicKey, signedData, value(entry(signed.assertion, 4 + signedData.length, 0x2E06))));
            assertEquals(counter, ByteUtils.readIntLE(value(entry(value(signedData), 0, 0x2E0D)), 0, 4));
            // Entry 0x2E09 of the signed data holds the bytes of the key ID string from the
            // registration.
            assertArrayEquals(assertion.uafv1Krd.keyID.getBytes(), value(entry(value(signedData), 0, 0x2E09)));
        }

        // extension 2 "true": a PKCS#10 request signed with the key in place of the signature
        SignCommand p10 = signCommand(0, registered.keyHandle);
        p10.extensions = extensions("", "", "true");
        SignResponse request = sign(p10);
        // When the third extension is "true", an extension entry 0x3E11 is found after the signed
        // data.
        byte[] extension = entry(request.assertion, 4 + entry(request.assertion, 4, 0x3E04).length, 0x3E11);
        assertNotNull(extension);
        // Entry 0x2E14 inside that extension holds the PKCS#10 request as base64 text.
        String data = new String(value(entry(value(extension), 0, 0x2E14)));
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(android.util.Base64.decode(data, 0));
        // The request's own signature must verify with the registered public key.
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(publicKey)));
    }

    @Test
    public void signFindsNoKeyOrOffersTheUsersOfSeveral() throws Exception {
        // Before any registration, a handle no register produced gives status 2 from a sign.
        assertEquals(2, sign(signCommand(0, "bm90LW91cnM")).statusCode);

        String alice = register(0, "alice", 0x3E07).keyHandle;
        String bob = register(0, "bob", 0x3E07).keyHandle;
        // Both handles match registered keys, so one sign asks for a choice.
        SignResponse several = sign(signCommand(0, alice, bob));
        assertEquals(0, several.statusCode);
        // Instead of an assertion, the answer lists the user/key-handle pairs: alice's first and
        // bob's second, as sent.
        assertNull(several.assertion);
        assertEquals("alice", several.userNameAndKeyHandle.get(0).userName);
        assertEquals(bob, several.userNameAndKeyHandle.get(1).keyHandle);
    }

    @Test
    public void bothScreensRegisterWithSurrogateAttestationAndTheSignatureScreenSigns() throws Exception {
        // Index 1, whose aaid is 004D#1001, with surrogate attestation and one empty extension.
        RegisterResponse registered = register(1, "carol", 0x3E08, "");
        assertEquals(0, registered.statusCode);
        TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();
        assertion.parse(registered.assertion);
        assertEquals("004D#1001", assertion.uafv1Krd.aaid);
        PublicKey publicKey = publicKey(assertion.uafv1Krd.publicKey);
        // The surrogate signature verifies with the new key pair's own public key, over the KRD
        // entry at offset 4. No full attestation is present.
        assertTrue(verifies(publicKey, entry(registered.assertion, 4, 0x3E03), assertion.attestationBasicSurrogate.signature));
        assertNull(assertion.attestationBasicFull);

        SignResponse signed = sign(signCommand(1, registered.keyHandle));
        assertEquals(0, signed.statusCode);
        byte[] signedData = entry(signed.assertion, 4, 0x3E04);
        assertTrue(verifies(publicKey, signedData, value(entry(signed.assertion, 4 + signedData.length, 0x2E06))));

        // the fingerprint screen (index 0) signs its key registration data the same way
        RegisterResponse fingerprint = register(0, "carol", 0x3E08, "");
        // The same assertion object is parsed again, now from the index-0 registration. Its fresh
        // KRD and public key are used below.
        assertion.parse(fingerprint.assertion);
        assertTrue(verifies(publicKey(assertion.uafv1Krd.publicKey), entry(fingerprint.assertion, 4, 0x3E03), assertion.attestationBasicSurrogate.signature));
    }

    /**
     * With transaction content set, hash entry 0x2E10 of the signed data must hold the SHA-256 of
     * the content's UTF-8 bytes. The signature must still verify over the whole signed-data entry.
     */
    @Test
    public void theSignatureScreenSignsTheSignedDataOfATransaction() throws Exception {
        RegisterResponse registered = register(1, "frank", 0x3E08, "");
        TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();
        assertion.parse(registered.assertion);
        SignCommand command = signCommand(1, registered.keyHandle);
        command.transactionContent = "pay 10 to bob";
        SignResponse signed = sign(command);
        assertEquals(0, signed.statusCode);
        byte[] signedData = entry(signed.assertion, 4, 0x3E04);
        assertTrue(verifies(publicKey(assertion.uafv1Krd.publicKey), signedData, value(entry(signed.assertion, 4 + signedData.length, 0x2E06))));
        // Without content, the same entry has length zero, as AuthenticatorMessagesTest shows.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("pay 10 to bob".getBytes("UTF-8")), value(entry(value(signedData), 0, 0x2E10)));
    }

    @Test
    public void anAttestationOrSignatureNotMadeAnswersAnErrorRatherThanAnUnsignedAssertion() throws Exception {
        // no extensions: the fingerprint screen cannot read extension 0, as its twin cannot (17)
        for (int type : new int[] {0x3E07, 0x3E08}) {
            // Two types times two indexes gives four registrations. Each sends an empty extension
            // list and must answer 17.
            for (int index = 0; index <= 1; index++) {
                RegisterCommand bare = registerCommand(index, "gina", type);
                bare.extensions = new ArrayList<TAG_EXTENSION>();
                assertEquals(17, register(bare).statusCode);
            }
        }
        // a name the PKCS#10 subject cannot hold: access denied, as for a sign with a lost key
        SignCommand p10 = signCommand(0, register(0, "Smith, John", 0x3E07).keyHandle);
        // The user name contains a comma. A sign asking for a PKCS#10 request with that user must
        // answer 2.
        p10.extensions = extensions("", "", "true");
        assertEquals(2, sign(p10).statusCode);
    }

    @Test
    public void aScreenPausedAndResumedScansAgain() throws Exception {
        // The scan is interrupted by a pause and a resume. finger() then waits for a new pending
        // callback, and registration still ends with status 0, on both screens.
        for (int index = 0; index <= 1; index++) {
            Future<byte[]> future = send(registerCommand(index, "hank", 0x3E07), 13314);
            screen();
            scanning();
            screen.pause().resume();
            finger(true);
            RegisterResponse response = new RegisterResponse();
            response.deserialize(answer(future));
            assertEquals(0, response.statusCode);
        }
    }

    /** The status a register command ends with when the screen does what act says. */
    private short registerEndingWith(int index, String act) throws Exception {
        // Builds its own register command, unlike registerCommand. It sets no khAccessToken and
        // sends a single empty extension.
        RegisterCommand command = new RegisterCommand();
        command.authenticatorIndex = (byte) index;
        command.appID = APP_ID;
        command.finalChallenge = new byte[32];
        command.userName = "dave";
        command.attestationType = 0x3E07;
        command.extensions = extensions("");
        Future<byte[]> future = send(command, 13314);
        Activity screen = screen();
        // With "none", the test does not wait for a scan, because under those conditions the
        // screen is not expected to start one.
        if (!act.equals("none")) {
            scanning();
        }
        if (act.equals("cancel")) {
            screen.findViewById(cn.com.dalrevex.fido.R.id.btn_cancel).performClick();
        } else if (act.equals("changeLoginMode")) {
            screen.findViewById(cn.com.dalrevex.fido.R.id.change_login_mode).performClick();
        } else if (act.equals("wrongFingers")) {
            // Three failed fingers in a row, each one waiting for the scan first.
            for (int i = 0; i < 3; i++) {
                finger(false);
            }
        }
        // answer() pauses the screen, whatever act ended it, before the status is read.
        RegisterResponse response = new RegisterResponse();
        response.deserialize(answer(future));
        return response.statusCode;
    }

    @Test
    public void theScreensAnswerCancelLoginModeWrongFingersAndAMissingSensorSetUp() throws Exception {
        // On both screens, cancel must end with 5, a change of login mode with 20, and three wrong
        // fingers with 19.
        for (int index = 0; index <= 1; index++) {
            assertEquals(5, registerEndingWith(index, "cancel"));
            assertEquals(20, registerEndingWith(index, "changeLoginMode"));
            assertEquals(19, registerEndingWith(index, "wrongFingers"));
        }
        // With no enrolled fingerprints, both screens answer 25 without any scan.
        sensor.setHasEnrolledFingerprints(false);
        assertEquals(25, registerEndingWith(0, "none"));
        assertEquals(25, registerEndingWith(1, "none"));
        // Fingerprints are enrolled again, so only the denied permission differs and must give 22.
        sensor.setHasEnrolledFingerprints(true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.USE_FINGERPRINT);
        assertEquals(22, registerEndingWith(0, "none"));
        assertEquals(22, registerEndingWith(1, "none"));
    }

    @Test
    public void keyDeletionRemovesTheUsersKeyAndDeregisterAnswersItsStatus() throws Exception {
        String handle = register(0, "erin", 0x3E07).keyHandle;
        // The key pair is looked up as the user name followed by the aaid, here "erin004D#0001".
        assertNotNull(KeyManager.loadKeyPair("erin004D#0001"));
        PinOperationCommand deletion = new PinOperationCommand();
        // Operation 0 with the key prefix "erin" answers 6 and removes the key pair. The pin
        // command starts no screen, so answer() finds no screen to pause.
        deletion.operation = 0;
        deletion.keyPrefix = "erin";
        PinOperationResponse deleted = new PinOperationResponse();
        deleted.deserialize(answer(send(deletion, 13316)));
        assertEquals(6, deleted.statusCode);
        assertNull(KeyManager.loadKeyPair("erin004D#0001"));
        // the one key handle that matches has lost its key: access denied, with no scan
        Future<byte[]> stale = send(signCommand(0, handle), 13315);
        // A screen is still started for this sign, even though no scan follows. answer() pauses it
        // before reading the status.
        screen();
        SignResponse denied = new SignResponse();
        denied.deserialize(answer(stale));
        assertEquals(2, denied.statusCode);

        DeregisterCommand deregister = new DeregisterCommand();
        // The same command and response objects are reused. deserialize overwrites statusCode, so
        // index 0 must give 6 and index 1 must give 0.
        deregister.index = 0;
        DeregisterResponse answered = new DeregisterResponse();
        answered.deserialize(answer(send(deregister, 13318)));
        assertEquals(6, answered.statusCode);
        deregister.index = 1;
        answered.deserialize(answer(send(deregister, 13318)));
        assertEquals(0, answered.statusCode);
    }
}
