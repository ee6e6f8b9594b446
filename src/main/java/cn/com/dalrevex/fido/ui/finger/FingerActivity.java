/*
 * Runs a fingerprint-gated FIDO UAF authenticator screen for registration and authentication.
 * onCreate reads the operation type and serialized command from the intent and checks the
 * fingerprint prerequisites; it then either starts a ScanThread or sends the error code to the SDK
 * handler and finishes. createCryptoObject deserializes the command and binds a SHA256withRSA
 * Signature to the operation's key: a newly created key pair for registration, or the single
 * matching stored key for authentication. buildRegisterResponse and buildSignResponse read the
 * commands and matches that createCryptoObject left in the fields, so it must run first. Both
 * builders assemble an assertion and advance a per-key counter in CredentialStore.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalrevex.fido.bean.SecCheckResult;
import cn.com.dalrevex.fido.bean.authenticator.KeyHandle;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.SignCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.SignResponse;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_ATTESTATION_BASIC_FULL;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_ATTESTATION_BASIC_SURROGATE;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_AUTH_ASSERTION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_KRD;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_REG_ASSERTION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_SIGNED_DATA;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_USERNAME_AND_KEYHANDLE;
import cn.com.dalrevex.fido.bean.counter.CounterRecord;
import cn.com.dalrevex.fido.bean.uafclient.OperationType;
import cn.com.dalrevex.fido.common.AuthenticatorDefaults;
import cn.com.dalrevex.fido.storage.CredentialStore;
import cn.com.dalrevex.fido.ui.FIDOUISDK;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoUtils;
import cn.com.dalrevex.fido.util.KeyManager;
import cn.com.dalrevex.fido.util.asn1.x500.DistinguishedName;
import cn.com.dalrevex.fido.util.cert.CertificateBuilder;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

public class FingerActivity extends Activity
{
    /**
     * Holds the counter records, each keyed by the aaid string, a keyID and a user name; both
     * builders read, insert and update them here.
     */
    private CredentialStore recordStore;
    private KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;
    /**
     * While true and not cancelled, reportScanFailure sends its error once and then clears this
     * flag, so later calls do nothing.
     */
    boolean scanning = true;
    /**
     * Set by onBackPressed and markCancelled; it stops onResume from starting another scan and
     * suppresses reportScanFailure.
     */
    boolean cancelled = false;
    String operationType = null;
    byte[] fidoCommand = null;
    /**
     * Replaced (not cleared) by loadMatchingKeys; its size decides whether createCryptoObject
     * picks a key and which branch buildSignResponse takes.
     */
    List<KeyHandle> matchingKeyHandles = new ArrayList<KeyHandle>();
    /**
     * Filled in place by loadMatchingKeys; buildSignResponse later reads its transaction content,
     * extensions and final challenge.
     */
    SignCommand signCommand = new SignCommand();
    /**
     * Filled in place by createCryptoObject on registration; buildRegisterResponse reads it
     * afterwards.
     */
    RegisterCommand registerCommand = new RegisterCommand();
    Handler handler;
    TextView titleText;
    TextView changeLoginModeText;
    TextView scanText;
    TextView titleTopText;
    RelativeLayout exitLayout;
    View verticalLine;
    int failCount = 0;

    static void stopScanning(FingerActivity activity)
    {
        // Only clears the flag, so a later reportScanFailure call sends nothing.
        activity.scanning = false;
    }

    static void markCancelled(FingerActivity activity)
    {
        // After this, reportScanFailure stays silent and onResume will not restart scanning.
        activity.cancelled = true;
    }

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.recordStore = new CredentialStore(getApplicationContext());
        // Resources are looked up by name in the running package; getIdentifier returns 0 when a
        // name is missing.
        int resourceId = getResources().getIdentifier("activity_finger", "layout", getPackageName());
        setContentView(resourceId);

        // The type extra is compared against OperationType names, and the fidoCmd bytes are
        // decoded later by createCryptoObject.
        this.operationType = getIntent().getStringExtra("type");
        this.fidoCommand = getIntent().getByteArrayExtra("fidoCmd");

        int titleId = getResources().getIdentifier("authTitle", "id", getPackageName());
        this.titleText = ((TextView)findViewById(titleId));

        this.scanText = ((TextView)findViewById(getResources().getIdentifier("user_scan_text", "id", getPackageName())));
        this.titleTopText = ((TextView)findViewById(getResources().getIdentifier("authTitle_top", "id", getPackageName())));
        this.exitLayout = ((RelativeLayout)findViewById(getResources().getIdentifier("exit_layout", "id", getPackageName())));
        this.verticalLine = findViewById(getResources().getIdentifier("vertical_line", "id", getPackageName()));

        int changeModeId = getResources().getIdentifier("change_login_mode", "id", getPackageName());
        this.changeLoginModeText = ((TextView)findViewById(changeModeId));
        this.changeLoginModeText.setOnClickListener(new ChangeModeClickListener(this));

        int btnId = getResources().getIdentifier("btn_cancel", "id", getPackageName());
        findViewById(btnId).setOnClickListener(new BackClickListener(this));

        // Errors go to this shared handler as empty messages whose what field is the error code.
        this.handler = FIDOUISDK.getHandler();
        this.fingerprintManager = ((FingerprintManager)getSystemService(Context.FINGERPRINT_SERVICE));
        this.keyguardManager = ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE));
        // Zero means every prerequisite passed; any other value is the code to report.
        int ret = checkFingerprintAvailability();
        if (ret == 0)
        {
            // Reset before the first scan so a stale cancel cannot block reporting.
            this.cancelled = false;
            new ScanThread(this).start();
        }
        else
        {
            this.handler.sendEmptyMessage(ret);
            // The activity closes right after reporting, so no scan is attempted.
            finish();
        }
    }

    // Builds the signature object bound to the key used by the current operation.
    static FingerprintManager.CryptoObject createCryptoObject(FingerActivity activity)
    {
        try
        {
            // For Reg, the command is deserialized here, and a new key pair is created under the
            // alias userName + "004D#0001". For Auth, a key is looked up only when exactly one
            // stored handle matches. When neither branch assigns privateKey it stays null before
            // initSign.
            Signature signature = Signature.getInstance("SHA256withRSA");
            PrivateKey privateKey = null;
            if (activity.operationType.equals(OperationType.Reg.name()))
            {
                activity.registerCommand.deserialize(activity.fidoCommand);
                privateKey = KeyManager.createKeyPair(99, activity.registerCommand.userName + "004D#0001", activity).getPrivate();
            }
            if (activity.operationType.equals(OperationType.Auth.name()))
            {
                activity.loadMatchingKeys(activity.fidoCommand);
                if (activity.matchingKeyHandles.size() == 1)
                {
                    KeyHandle key = activity.matchingKeyHandles.get(0);
                    privateKey = KeyManager.getPrivateKey(key.userName + "004D#0001");
                }
            }
            signature.initSign(privateKey);
            return new FingerprintManager.CryptoObject(signature);
        }
        catch (Throwable thrown)
        {
            // The helper's generic cast lets a checked exception leave this method undeclared,
            // with its original type.
            throw rethrow(thrown);
        }
    }

    // Returns 0 when fingerprint authentication can be used, otherwise the error code to report.
    @TargetApi(23)
    private int checkFingerprintAvailability()
    {
        // The checks run in a fixed order, and the first failure decides the code: SDK below 23
        // gives 26, a missing permission 27, no manager or no hardware 28, an insecure keyguard
        // 29, and no enrolled fingerprint 30. For example, a device with a sensor and a secure
        // lock screen but no enrolled finger returns 30.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return 27;
            }
            try
            {
                // Called through reflection; any exception from the lookup or the call is reported
                // as 28.
                if ((this.fingerprintManager == null) || (!((Boolean)FingerprintManager.class.getDeclaredMethod("isHardwareDetected", new Class[0]).invoke(this.fingerprintManager, new Object[0])).booleanValue())) {
                    return 28;
                }
            }
            catch (Exception e)
            {
                return 28;
            }
            if (!this.keyguardManager.isKeyguardSecure()) {
                return 29;
            }
            try
            {
                // A null manager still gives 28 here, while an exception from the
                // enrolled-fingerprint call gives 30.
                if (this.fingerprintManager == null) {
                    return 28;
                }
                if (!((Boolean)FingerprintManager.class.getDeclaredMethod("hasEnrolledFingerprints", new Class[0]).invoke(this.fingerprintManager, new Object[0])).booleanValue()) {
                    return 30;
                }
            }
            catch (Exception e)
            {
                return 30;
            }
        }
        else
        {
            return 26;
        }
        return 0;
    }

    /**
     * A CancellationSignal stays cancelled once cancelled, so cancelAuthentication nulls it and
     * onResume creates a new one before rescanning.
     */
    private CancellationSignal cancellationSignal = new CancellationSignal();

    /**
     * Created along with the activity and given this instance, so callbacks can reach the builders
     * and flags.
     */
    private FingerprintManager.AuthenticationCallback authCallback = new FingerAuthCallback(this);

    @TargetApi(23)
    public final void startAuthentication(FingerprintManager.CryptoObject cryptoObject)
    {
        // Uses whatever signal the field holds when called, so cancelAuthentication can stop this
        // scan.
        this.fingerprintManager.authenticate(cryptoObject, this.cancellationSignal, 0, this.authCallback, null);
    }

    static void reportScanFailure(FingerActivity activity)
    {
        // Guarded so that only the first failure while scanning sends the message. It carries the
        // short 23 under the key "ERROR" to the SDK error callback and shows the exit layout.
        if (activity.scanning && !activity.cancelled)
        {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putShort("ERROR", (short) 23);
            message.setData(bundle);
            FIDOUISDK.getErrorCallback().sendMessage(message);
            activity.exitLayout.setVisibility(View.VISIBLE);
            activity.scanning = false;
        }
    }

    // A finger reached the sensor: the twin of SigFingerActivity.handleFingerAcquired.
    final void handleFingerAcquired()
    {
        reportScanFailure(this);
    }

    private void loadMatchingKeys(byte[] fidoCommand)
    {
        // Deserializes into the shared signCommand, so buildSignResponse sees the same key handles
        // and challenge.
        this.signCommand.deserialize(fidoCommand);

        this.matchingKeyHandles = new ArrayList<KeyHandle>();
        for (String s : this.signCommand.keyHandles)
        {
            KeyHandle key = KeyManager.loadKeyHandle(s);
            // A handle is kept only if it loads and its access token equals the command's
            // khAccessToken; handles that fail to load are skipped.
            if ((key != null) && (key.accessToken.equals(this.signCommand.khAccessToken)))
            {
                this.matchingKeyHandles.add(key);
            }
        }
    }

    @SuppressLint("NewApi")
    final RegisterResponse buildRegisterResponse(FingerprintManager.CryptoObject cryptoObject,String flag)
    {
        RegisterResponse response = new RegisterResponse();

        int attestationType = this.registerCommand.attestationType;
        // An attestation type missing from the known codes returns status 7 at once, with no key,
        // counter or assertion work.
        if (AuthenticatorDefaults.knownCodes.indexOf(Short.valueOf((short)attestationType)) == -1)
        {
            response.statusCode = 7;
            return response;
        }

        // Loads the pair createCryptoObject created under the same alias, so its public key
        // matches the signing key.
        KeyPair keyPair = KeyManager.loadKeyPair(this.registerCommand.userName+ "004D#0001");
        byte[] publicKey = KeyManager.encodePublicKey(keyPair);
        // The key handle carries the encoded private key, the access token and the user name; its
        // encoded form is returned to the caller and hashed into keyID.
        String keyHandleContent = CryptoTools.encodePrivateKey(keyPair.getPrivate());
        KeyHandle keyHandle = new KeyHandle();
        keyHandle.accessToken = this.registerCommand.khAccessToken;
        keyHandle.privateKey = keyHandleContent;
        keyHandle.userName = this.registerCommand.userName;

        String encodedKeyHandle = KeyManager.encodeKeyHandle(keyHandle);

        TAG_UAFV1_KRD krd = new TAG_UAFV1_KRD();
        krd.aaid = "004D#0001";
        krd.authenticatorVersion = 1;
        krd.authenticationMode = 1;
        krd.signatureAlgAndEncoding = 99;
        krd.publicKeyAlgAndEncoding = 355;
        krd.finalChallenge = this.registerCommand.finalChallenge;
        // keyID is the first 32 characters of the hash string of the encoded handle;
        // buildSignResponse applies the same hash-and-truncate step to its encoded handle.
        krd.keyID = CryptoTools.hashString(encodedKeyHandle).substring(0, 32);

        // An existing record advances by one and is saved (stored 4 gives signCounter 5);
        // otherwise a new record is inserted and 1 is used.
        CounterRecord counterRecord = this.recordStore.find("004D#0001", krd.keyID, this.registerCommand.userName);
        if (counterRecord != null)
        {
            krd.signCounter = (1 + counterRecord.getCounter());
            counterRecord.setCounter(krd.signCounter);
            this.recordStore.update(counterRecord);
        }
        else
        {
            CounterRecord newItem = new CounterRecord("004D#0001", krd.keyID, this.registerCommand.userName);
            this.recordStore.insert(newItem);

            krd.signCounter = 1;
        }
        krd.regCounter = 0;

        krd.publicKey = publicKey;
        // The user verification index is derived from the keyID and the flag argument.
        krd.uvi = KeyManager.computeUvi(krd.keyID,flag);

        // Serialized here as the data to sign, so any KRD field set after this line would not be
        // covered.
        byte[] toSign = krd.serialize();
        TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();
        TAG_ATTESTATION_BASIC_FULL attestationBasicFull;
        // Full attestation: secCheck produces the signature from the fingerprint-unlocked
        // Signature, a path under the app files dir, the key alias and a decoded constant. A null
        // result makes the whole response null.
        if (this.registerCommand.attestationType == 15879)
        {
            byte[] signature = null;
            try
            {
                Signature attestationSignature = cryptoObject.getSignature();
                String basePath = getFilesDir().getPath() + "/fidoTable";

                List<TAG_EXTENSION> extensions = this.registerCommand.extensions;
                if ("true".equals(extensions.get(0).data))
                {
                    // The subject includes the current time in milliseconds, so each registration
                    // gets a distinct name.
                    String dn = "CN=" + keyHandle.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=" + "cfca" + ",C=CN";

                    DistinguishedName subjectDn = new DistinguishedName(dn);
                    CertificateBuilder cb = new CertificateBuilder("SHA256withRSA", subjectDn, keyPair.getPublic());

                    SecCheckResult secResult = CryptoTools.secCheck(this, basePath, attestationSignature, this.registerCommand.userName + "004D#0001", Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), 10), cb
                            .getCertificateData(), toSign);
                    if (secResult == null) {
                        return null;
                    }
                    signature = secResult.signature;
                    // The serial number from the check is set before build, so the built
                    // certificate carries it as the "encrypt" extension.
                    cb.setSerialNumber(secResult.serialNumber);

                    TAG_EXTENSION extension = new TAG_EXTENSION();
                    extension.id = "encrypt";
                    extension.data = new String(Base64.encode(cb.build(), Base64.DEFAULT));
                    assertion.extension = extension;
                }
                else
                {
                    SecCheckResult secResult = CryptoTools.secCheck(this, basePath, attestationSignature, this.registerCommand.userName + "004D#0001", Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), 10), null, toSign);
                    if (secResult == null) {
                        return null;
                    }
                    signature = secResult.signature;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }

            attestationBasicFull = new TAG_ATTESTATION_BASIC_FULL();
            attestationBasicFull.signature = signature;

            List<String> certificateList = new ArrayList<String>();
            // This fixed certificate becomes the only entry of the attestation chain.
            String cert = "MIIBnTCCAUGgAwIBAgIIC+S/RaEbr1EwDAYIKoEcz1UBg3UFADAeMQswCQYDVQQGEwJDTjEPMA0GA1UEAwwGRklET0NBMB4XDTE3MTExNzAxMzYxM1oXDTIyMTExNzAxMzYxM1owJTELMAkGA1UEBhMCQ04xFjAUBgNVBAMMDWFuZHJvaWRmaW5nZXIwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAATGRZ63XzzbA++OkWDPbzRg4MluvVxHk94k0hAV6Kh15xReq9QY1QXiMGiYp5gT/hY4C/xiVcan9N57Cd6em1oQo2AwXjAdBgNVHQ4EFgQU2pipUzxMHVWvQebA9J70riuyHlwwDAYDVR0TAQH/BAIwADAfBgNVHSMEGDAWgBRIeUDXNcO6ji3GLLfkl02nPSZJojAOBgNVHQ8BAf8EBAMCBwAwDAYIKoEcz1UBg3UFAANIADBFAiEAuu4dQGMgCIur0pq82bxqN51t+sZGqFxa/rJ1Up5NbMsCICJbkt3VB9vt5pPWrEz+bzWM/BuvzNR7OEdDcnNuRxJ5";
            certificateList.add(cert);
            attestationBasicFull.certificate = certificateList;

            assertion.attestationBasicFull = attestationBasicFull;
        }

        // Surrogate attestation: a null check result does not return inside the try.
        // attestationSignature just stays null and is tested after it.
        if (this.registerCommand.attestationType == 15880)
        {
            byte[] attestationSignature = null;
            TAG_EXTENSION extension = null;
            try
            {
                Signature signature = cryptoObject.getSignature();
                String basePath = getFilesDir().getPath() + "/fidoTable";
                List<TAG_EXTENSION> extensions = this.registerCommand.extensions;
                if ("true".equals(extensions.get(0).data))
                {
                    String dn = "CN=" + keyHandle.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=" + "cfca" + ",C=CN";

                    DistinguishedName subjectDn = new DistinguishedName(dn);
                    CertificateBuilder cb = new CertificateBuilder("SHA256withRSA", subjectDn, keyPair.getPublic());

                    SecCheckResult secResult = CryptoTools.secCheck(this, basePath, signature, this.registerCommand.userName + "004D#0001", Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), 10), cb
                            .getCertificateData(), toSign);
                    if (secResult != null)
                    {
                        attestationSignature = secResult.signature;
                        cb.setSerialNumber(secResult.serialNumber);

                        extension = new TAG_EXTENSION();
                        extension.id = "encrypt";
                        extension.data = new String(Base64.encode(cb.build(), Base64.DEFAULT));
                        assertion.extension = extension;
                    }
                }
                else
                {
                    SecCheckResult secResult = CryptoTools.secCheck(this, basePath, signature, this.registerCommand.userName + "004D#0001", Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), 10), null, toSign);
                    if (secResult != null) {
                        attestationSignature = secResult.signature;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            // Surrogate attestation stops when the check fails
            if (attestationSignature == null)
            {
                return null;
            }
            TAG_ATTESTATION_BASIC_SURROGATE attestationBasicSurrogate = new TAG_ATTESTATION_BASIC_SURROGATE();
            attestationBasicSurrogate.signature = attestationSignature;
            assertion.attestationBasicSurrogate = attestationBasicSurrogate;
            // Reassigned here, so the assertion carries the extension only when one was built.
            assertion.extension = extension;
        }
        // The KRD is attached in every path that gets here. A known type that is neither 15879 nor
        // 15880 yields an assertion with only the KRD.
        assertion.uafv1Krd = krd;

        response.statusCode = 0;
        response.assertion = assertion.serialize();
        // The caller gets the encoded handle, whose hash is the keyID, to send back on later
        // authentications.
        response.keyHandle = encodedKeyHandle;

        return response;
    }

    @SuppressLint("NewApi")
    final SignResponse buildSignResponse(FingerprintManager.CryptoObject cryptoObject,String appId)
    {
        SignResponse response = new SignResponse();

        String plainText = this.signCommand.transactionContent;
        List<TAG_EXTENSION> extensions = this.signCommand.extensions;
        // The branch depends on the match count. None gives status 2. Several return
        // user-name/key-handle pairs with no assertion. Exactly one produces a signed assertion.
        if (this.matchingKeyHandles.size() == 0)
        {
            response.statusCode = 2;
        }
        else if (this.matchingKeyHandles.size() > 1)
        {
            List<TAG_USERNAME_AND_KEYHANDLE> usernameAndKeyHandle = new ArrayList<TAG_USERNAME_AND_KEYHANDLE>();
            for (KeyHandle key : this.matchingKeyHandles)
            {
                String username = key.userName;
                String keyHandle = KeyManager.encodeKeyHandle(key);

                TAG_USERNAME_AND_KEYHANDLE item = new TAG_USERNAME_AND_KEYHANDLE();
                item.keyHandle = keyHandle;
                item.userName = username;
                usernameAndKeyHandle.add(item);
            }
            response.userNameAndKeyHandle = usernameAndKeyHandle;
        }
        else if (this.matchingKeyHandles.size() == 1)
        {
            KeyHandle key = this.matchingKeyHandles.get(0);
            String keyHandle = KeyManager.encodeKeyHandle(key);
            TAG_UAFV1_SIGNED_DATA signedData = new TAG_UAFV1_SIGNED_DATA();

            signedData.authenticationMode = 1;
            // Non-blank transaction text switches to mode 2 and hashes it with SHA256. Otherwise
            // mode 1 stays and tcHash is cleared below.
            if (FidoUtils.isNotBlank(plainText))
            {
                signedData.tcHash = CryptoTools.hashWithAlgorithm(plainText, "SHA256");
                signedData.authenticationMode = 2;
            }

            TAG_UAFV1_AUTH_ASSERTION authAssertion = new TAG_UAFV1_AUTH_ASSERTION();

            signedData.aaid = "004D#0001";
            signedData.authenticatorVersion = 1;
            signedData.signatureAlgAndEncoding = 99;
            // A fresh nonce on every call makes each signed block unique, even with the same
            // challenge.
            signedData.authnrNonce = CryptoTools.generateNonce();
            signedData.finalChallenge = this.signCommand.finalChallenge;
            if (signedData.authenticationMode == 1)
            {
                signedData.tcHash = null;
            }
            String keyId = CryptoTools.hashString(keyHandle).substring(0, 32);
            // The string keyId looks up the counter, and its bytes go into the signed data.
            signedData.keyID = FidoUtils.stringToBytes(keyId);
            int signCounter = 0;
            // This works like registration: an existing record advances by one and is saved, and a
            // missing one is inserted and signing uses 1.
            CounterRecord counterRecord = this.recordStore.find("004D#0001", keyId, key.userName);
            if (counterRecord != null)
            {
                signCounter = 1 + counterRecord.getCounter();
                counterRecord.setCounter(signCounter);
                this.recordStore.update(counterRecord);
            }
            else
            {
                CounterRecord item = new CounterRecord("004D#0001", keyId, key.userName);
                this.recordStore.insert(item);

                signCounter = 1;
            }
            signedData.signCounter = signCounter;

            // Here the user verification index comes from keyId and the appId argument.
            signedData.uvi = KeyManager.computeUvi(keyId, appId);

            byte[] toSign = signedData.serialize();
            TAG_EXTENSION extension = null;
            byte[] attestationSignature = null;
            try
            {
                KeyPair keyPair = KeyManager.loadKeyPair(key.userName + "004D#0001");
                Signature signature = cryptoObject.getSignature();
                // Only an extensions list of exactly three entries whose third parses as true
                // takes the p10 path. Boolean.parseBoolean yields false for null or any text other
                // than "true" ignoring case.
                if ((extensions != null) && (extensions.size() == 3))
                {
                    boolean flag = Boolean.parseBoolean(extensions.get(2).data);
                    if (flag)
                    {
                        String dn = "CN=" + key.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=" + "cfca" + ",C=CN";

                        DistinguishedName subjectDn = new DistinguishedName(dn);
                        // In this path the unlocked Signature goes to the certificate builder
                        // instead of signing toSign, so attestationSignature stays null.
                        CertificateBuilder cb = new CertificateBuilder("SHA256withRSA", subjectDn, keyPair.getPublic(), signature);
                        extension = new TAG_EXTENSION();
                        extension.id = "p10";
                        extension.data = new String(Base64.encode(cb.build(), Base64.DEFAULT));
                    }
                    else
                    {
                        signature.update(toSign);
                        // The fingerprint-unlocked Signature signs the serialized signed data
                        // once.
                        attestationSignature = signature.sign();
                    }
                }
                else
                {
                    signature.update(toSign);
                    attestationSignature = signature.sign();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any failure while loading the key or signing turns the result into status 2 with
                // no assertion.
                response.statusCode = 2;
                return response;
            }
            authAssertion.signedData = signedData;
            authAssertion.signature = attestationSignature;
            // Exactly one of signature or extension is set, depending on the path taken above.
            authAssertion.extension = extension;
            response.assertion = authAssertion.serialize();
            response.statusCode = 0;
        }
        return response;
    }

    @TargetApi(23)
    public final void cancelAuthentication()
    {
        // The null check lets onPause and onBackPressed both call this without cancelling twice,
        // and the null tells onResume to rescan.
        if (this.cancellationSignal != null)
        {
            this.cancellationSignal.cancel();
            this.cancellationSignal = null;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Set before cancelling so that a failure callback caused by the cancel is not reported.
        // Then 18 is sent to the handler.
        this.cancelled = true;
        cancelAuthentication();
        this.handler.sendEmptyMessage(18);

        finish();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Each pause stops the running scan, and onResume starts a new one unless the user
        // cancelled.
        cancelAuthentication();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A pause cancelled the scan: scan again
        if (this.cancellationSignal == null && !this.cancelled)
        {
            this.cancellationSignal = new CancellationSignal();
            new ScanThread(this).start();
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Generic erasure turns the cast into no check at runtime, so the throwable is thrown
        // unchanged; callers can still write throw rethrow(...).
        throw (T) thrown;
    }
}
