/*
 * Runs a fingerprint-gated UAF authenticator step for a registration or sign command that arrives
 * in the intent under "type" and "fidoCmd". onCreate checks the API level, permission, hardware,
 * secure lock screen and enrolled fingers, and posts the first failing check's code (26 to 30) to
 * the shared handler. Otherwise it starts a SigScanThread. createCryptoObject prepares a
 * SHA256withRSA signature over the keystore key whose alias is the user name plus "004D#1001".
 * buildRegisterResponse and buildSignResponse take the scanned CryptoObject and an identifier
 * string, sign serialized authenticator data, and raise a per-key counter in the credential store.
 * A pause cancels the scan, and resume restarts it unless the user has cancelled.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.Manifest;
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

import cn.com.dalrevex.fido.storage.CredentialStore;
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

public class SigFingerActivity extends Activity {
	TextView userScanText;
	TextView authTitle;
	TextView authTitleTop;
	RelativeLayout exitLayout;

	View verticalLine;
	TextView changeLoginModeView;
	Handler handler;
	/**
	 * Stays true until the first acquire event, which clears it so that code 23 is reported only
	 * once.
	 */
	boolean active = true;
	/**
	 * Set by a back press and read by onResume and handleFingerAcquired. onCreate resets it before
	 * the first scan.
	 */
	boolean cancelled = false;
	String operationType = null;
	byte fidoCommand[] = null;
	/**
	 * Holds the sign command's handles whose access token matches, as filled in by loadKeyHandles.
	 * Its size chooses the shape of the sign response.
	 */
	List<KeyHandle> keyHandles = new ArrayList<KeyHandle>();
	SignCommand signCommand = new SignCommand();

	RegisterCommand registerCommand = new RegisterCommand();
	int failCount = 0;
	FingerprintManager fingerprintManager;
	/**
	 * cancelAuthentication cancels this signal and sets it to null. onResume then replaces it
	 * before it scans again.
	 */
	private CancellationSignal cancellationSignal = new CancellationSignal();

	private FingerprintManager.AuthenticationCallback authCallback = new SigAuthCallback(this);
	private KeyguardManager keyguardManager;
	private CredentialStore credentialStore;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		credentialStore = new CredentialStore(this.getApplicationContext());
		
		// The layout and views are looked up by name through getIdentifier, so they resolve
		// against the resources of the running package.
		setContentView(getResources().getIdentifier("activity_finger", "layout", getPackageName()));

		operationType = this.getIntent().getStringExtra("type");
		fidoCommand = getIntent().getByteArrayExtra("fidoCmd");

		authTitle = (TextView) this.findViewById(getResources().getIdentifier(
				"authTitle", "id", getPackageName()));
		userScanText = (TextView) findViewById(getResources().getIdentifier(
				"user_scan_text", "id", getPackageName()));
		authTitleTop = (TextView) this.findViewById(getResources().getIdentifier(
				"authTitle_top", "id", getPackageName()));
		exitLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
				"exit_layout", "id", getPackageName()));
		verticalLine = findViewById(getResources().getIdentifier("vertical_line", "id", getPackageName()));
		changeLoginModeView = (TextView) findViewById(getResources().getIdentifier(
				"change_login_mode", "id", getPackageName()));
		changeLoginModeView
				.setOnClickListener(new ChangeLoginModeListener(this));
		View cancelBtn = findViewById(getResources().getIdentifier(
				"btn_cancel", "id", getPackageName()));
		cancelBtn.setOnClickListener(new SigCancelListener(this));

		// Every outcome code from this activity goes to this one handler, which FIDOUISDK
		// provides.
		this.handler = FIDOUISDK.getHandler();

		fingerprintManager = (FingerprintManager) this
				.getSystemService(Context.FINGERPRINT_SERVICE);
		keyguardManager = (KeyguardManager) this
				.getSystemService(Context.KEYGUARD_SERVICE);

		// The checks run in order and the first failure sets the code. For example, with hardware
		// present but no secure lock screen the result is 29, and enrollment is never checked.
		int startResult = 0;
		// FingerprintManager and checkSelfPermission need API 23, so older devices get 26 at once.
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
				startResult = 27;
			} else if (!fingerprintManager.isHardwareDetected()) {
				startResult = 28;
			} else if (!keyguardManager.isKeyguardSecure()) {
				startResult = 29;
			} else if (!fingerprintManager.hasEnrolledFingerprints()) {
				startResult = 30;
			}
		} else {
			startResult = 26;
		}

		// Only 0 starts a scan. Any other code is reported and the activity closes without
		// scanning.
		if (startResult == 0) {
			cancelled = false;
			SigScanThread scanThread = new SigScanThread(this);
			scanThread.start();
		} else {
			handler.sendEmptyMessage(startResult);
			this.finish();
		}

	}

	FingerprintManager.CryptoObject createCryptoObject() {
		try {
			PrivateKey privateKey = null;
			// Registration deserializes the command and creates a new key pair under the alias.
			// Its private key signs the registration data after the scan.
			if (operationType.equals(OperationType.Reg.name())) {
				registerCommand.deserialize(fidoCommand);
				privateKey = KeyManager.createKeyPair(101,
						registerCommand.userName + "004D#1001", this).getPrivate();
			}
			if (operationType.equals(OperationType.Auth.name())) {
				loadKeyHandles(fidoCommand);
				// A key is chosen only when exactly one handle matches. With zero or several,
				// privateKey stays null and initSign fails.
				if (keyHandles.size() == 1) {
					KeyHandle keyHandle = keyHandles.get(0);
					privateKey = KeyManager.getPrivateKey(keyHandle.userName + "004D#1001");
				}
			}
			Signature signature;
			if (signCommand.transactionContent != null && !"".equals(signCommand.transactionContent)) {
				signature = Signature.getInstance("SHA256withRSA");
			} else {
				signature = Signature.getInstance("SHA256withRSA");
			}
			signature.initSign(privateKey);
			return new FingerprintManager.CryptoObject(signature);
		} catch (Throwable thrown) {
			// Any failure, including initSign with no key, is rethrown unchecked to the caller.
			throw sneakyThrow(thrown);
		}
	}

	public final void startAuthentication(
			FingerprintManager.CryptoObject cryptoObject) {

		// Uses the current cancellationSignal, so cancelAuthentication can stop this scan.
		fingerprintManager.authenticate(cryptoObject, cancellationSignal,
				0 /* flags */, authCallback, null);

	}

	void handleFingerAcquired() {
		// Acts once, on the first acquire, and not after a cancel. It sends short 23 under "ERROR"
		// to the SDK error callback and shows the exit layout.
		if (active && !cancelled) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putShort("ERROR", (short) 23);
			message.setData(bundle);
			FIDOUISDK.getErrorCallback().sendMessage(message);
			exitLayout.setVisibility(View.VISIBLE);
			active = false;
		}
	}

	private void loadKeyHandles(byte[] data) {
		// Rebuilds the list from the command on every call. For example, of three handles where
		// one fails to decode and one has another access token, only one is kept.
		signCommand.deserialize(data);
		keyHandles = new ArrayList<KeyHandle>();
		for (String encoded : signCommand.keyHandles) {
			KeyHandle keyHandle = KeyManager.loadKeyHandle(encoded);
			if (keyHandle != null) {
				if (keyHandle.accessToken
						.equals(signCommand.khAccessToken)) {
					keyHandles.add(keyHandle);
				}
			}
		}

	}

	final RegisterResponse buildRegisterResponse(
			FingerprintManager.CryptoObject cryptoObject, String id) {
		RegisterResponse resp = new RegisterResponse();
		// An attestation type not listed in knownCodes gives status 7, with no key, assertion or
		// counter work.
		if (AuthenticatorDefaults.knownCodes.indexOf(Short.valueOf(registerCommand.attestationType)) == -1) {
			resp.statusCode = 7;
		} else {
			String alias = registerCommand.userName + "004D#1001";
			KeyPair keyPair = KeyManager.loadKeyPair(alias);
			byte publicKey[] = KeyManager.encodePublicKey(keyPair);
			String privateKey = CryptoTools.encodePrivateKey(keyPair.getPrivate());
			KeyHandle keyHandle = new KeyHandle();
			keyHandle.accessToken = registerCommand.khAccessToken;
			keyHandle.privateKey = privateKey;
			keyHandle.userName = registerCommand.userName;

			// The private key is encoded into the key handle string. keyID, the first 32
			// characters of that string's hash, is derived from it.
			String keyHandleStr = KeyManager.encodeKeyHandle(keyHandle);

			TAG_UAFV1_KRD krd = new TAG_UAFV1_KRD();
			krd.aaid = "004D#1001";
			krd.authenticatorVersion = 1;
			krd.authenticationMode = 1;
			krd.signatureAlgAndEncoding = 101;
			krd.publicKeyAlgAndEncoding = 355;
			krd.finalChallenge = registerCommand.finalChallenge;
			krd.keyID = CryptoTools.hashString(keyHandleStr).substring(0, 32);

			int signCount = 1;
			CounterRecord counterRecord = credentialStore.find("004D#1001",krd.keyID,registerCommand.userName);
			// An existing record is raised by one and saved: a stored 4 yields signCounter 5. A
			// new record is inserted, and signCounter stays 1.
			if(counterRecord!=null){
				signCount = counterRecord.getCounter()+1;
				counterRecord.setCounter(signCount);
				credentialStore.update(counterRecord);
			}else{
				counterRecord = new CounterRecord("004D#1001",krd.keyID,registerCommand.userName);
				credentialStore.insert(counterRecord);
			}
			krd.signCounter = signCount;
			krd.regCounter = 0;
			krd.publicKey = publicKey;

			// The user verification index ties the keyID to the caller's identifier string.
			krd.uvi = KeyManager.computeUvi(krd.keyID, id);

			// The serialized KRD is the exact byte string that secCheck signs for both attestation
			// types.
			byte toSign[] = krd.serialize();

			TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();

			// Type 15879 produces a TAG_ATTESTATION_BASIC_FULL. A null secCheck result or any
			// exception makes the whole method return null instead of a response with a status
			// code.
			if (registerCommand.attestationType == 15879) {
				byte signature[] = null;
				try {

					Signature signer = cryptoObject.getSignature();

					String tablePath = getFilesDir().getPath()
							+ "/fidoTable";

					// The first extension must exist. When its data is "true", a certificate for
					// the new public key is built, with the current time in its issuer, and passed
					// to secCheck.
					if ("true"
							.equals(registerCommand.extensions.get(0).data)) {
						DistinguishedName issuer = new DistinguishedName(
								"CN=" + keyHandle.userName + ",O=examplecorp"
										+ System.currentTimeMillis() + ",OU=examplecorp,C=CN");
						CertificateBuilder cb = new CertificateBuilder(
								"SHA256withRSA", issuer, keyPair.getPublic());

						SecCheckResult result = CryptoTools.secCheck(SigFingerActivity.this,
								tablePath, signer, alias,
								Base64.decode(
										"V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z"
												.getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
								cb.build(), toSign);
						if (result == null) {
							return null;
						}
						signature = result.signature;
						
						
						// The certificate is rebuilt with the serial number that secCheck
						// returned, then attached Base64-encoded as extension "encrypt".
						cb.setSerialNumber(result.serialNumber);
						TAG_EXTENSION extension = new TAG_EXTENSION();
						extension.id = "encrypt";
						extension.data = new String(Base64.encode(
								cb.build(), Base64.DEFAULT));
						assertion.extension = extension;
					} else {
						SecCheckResult result = CryptoTools.secCheck(SigFingerActivity.this,
								tablePath, signer, alias,
								Base64.decode(
										"V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z"
												.getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
								null, toSign);
						if (result == null) {
							return null;
						}
						signature = result.signature;
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					return null;
				}

				TAG_ATTESTATION_BASIC_FULL attestation = new TAG_ATTESTATION_BASIC_FULL();
				attestation.signature = signature;
				List<String> certificate = new ArrayList<String>();
				// A single fixed certificate string forms the attestation chain.
				certificate
						.add("MIIBnTCCAUGgAwIBAgIIC+S/RaEbr1EwDAYIKoEcz1UBg3UFADAeMQswCQYDVQQGEwJDTjEPMA0GA1UEAwwGRklET0NBMB4XDTE3MTExNzAxMzYxM1oXDTIyMTExNzAxMzYxM1owJTELMAkGA1UEBhMCQ04xFjAUBgNVBAMMDWFuZHJvaWRmaW5nZXIwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAATGRZ63XzzbA++OkWDPbzRg4MluvVxHk94k0hAV6Kh15xReq9QY1QXiMGiYp5gT/hY4C/xiVcan9N57Cd6em1oQo2AwXjAdBgNVHQ4EFgQU2pipUzxMHVWvQebA9J70riuyHlwwDAYDVR0TAQH/BAIwADAfBgNVHSMEGDAWgBRIeUDXNcO6ji3GLLfkl02nPSZJojAOBgNVHQ8BAf8EBAMCBwAwDAYIKoEcz1UBg3UFAANIADBFAiEAuu4dQGMgCIur0pq82bxqN51t+sZGqFxa/rJ1Up5NbMsCICJbkt3VB9vt5pPWrEz+bzWM/BuvzNR7OEdDcnNuRxJ5");
				attestation.certificate = certificate;

				assertion.attestationBasicFull = attestation;
			}

			// Type 15880 follows the same signing path but attaches only the signature. The
			// extension stays null unless the first extension is "true".
			if (registerCommand.attestationType == 15880) {
				byte signature[] = null;
				TAG_EXTENSION extension = null;
				try {

					Signature signer = cryptoObject.getSignature();

					String tablePath = getFilesDir().getPath()
							+ "/fidoTable";

					if ("true"
							.equals(registerCommand.extensions.get(0).data)) {
						DistinguishedName issuer = new DistinguishedName(
								"CN=" + keyHandle.userName + ",O=examplecorp"
										+ System.currentTimeMillis() + ",OU=examplecorp,C=CN");
						CertificateBuilder cb = new CertificateBuilder(
								"SHA256withRSA", issuer, keyPair.getPublic());
						SecCheckResult result = CryptoTools.secCheck(SigFingerActivity.this,
								tablePath, signer, alias,
								Base64.decode(
										"V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z"
												.getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
								cb.build(), toSign);
						// Surrogate attestation stops when the check fails
						if (result == null) {
							return null;
						}
						signature = result.signature;
						cb.setSerialNumber(result.serialNumber);
						extension = new TAG_EXTENSION();
						extension.id = "encrypt";
						extension.data = new String(Base64.encode(
								cb.build(), Base64.DEFAULT));
						assertion.extension = extension;
					} else {
						SecCheckResult result = CryptoTools.secCheck(SigFingerActivity.this,
								tablePath, signer, alias,
								Base64.decode(
										"V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z"
												.getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
								null, toSign);
						if (result == null) {
							return null;
						}
						signature = result.signature;
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					return null;
				}

				TAG_ATTESTATION_BASIC_SURROGATE attestation = new TAG_ATTESTATION_BASIC_SURROGATE();
				attestation.signature = signature;
				assertion.attestationBasicSurrogate = attestation;
				assertion.extension = extension;
			}
			// The KRD is attached for every known type. A known type other than these two yields
			// an assertion with no attestation part, still with status 0.
			assertion.uafv1Krd = krd;
			resp.statusCode = 0;
			resp.assertion = assertion.serialize();
			resp.keyHandle = keyHandleStr;
		}
		return resp;
	}

	final SignResponse buildSignResponse(
			FingerprintManager.CryptoObject cryptoObject, String id) {
		SignResponse resp = new SignResponse();
		String transactionContent = signCommand.transactionContent;
		// No matching handle gives status 2. Several give the user name and key handle pairs, with
		// no assertion and no status set here.
		if (keyHandles.size() == 0) {
			resp.statusCode = 2;
		} else if (keyHandles.size() > 1) {
			List<TAG_USERNAME_AND_KEYHANDLE> list = new ArrayList<TAG_USERNAME_AND_KEYHANDLE>();
			for (KeyHandle keyHandle : keyHandles) {
				String userName = keyHandle.userName;
				String kh = KeyManager.encodeKeyHandle(keyHandle);
				TAG_USERNAME_AND_KEYHANDLE userNameAndKeyHandle = new TAG_USERNAME_AND_KEYHANDLE();
				userNameAndKeyHandle.keyHandle = kh;
				userNameAndKeyHandle.userName = userName;
				list.add(userNameAndKeyHandle);
			}
			resp.userNameAndKeyHandle = list;
		} else if (keyHandles.size() == 1) {
			KeyHandle keyHandle = keyHandles.get(0);
			String keyHandleStr = KeyManager.encodeKeyHandle(keyHandle);
			TAG_UAFV1_SIGNED_DATA signedData = new TAG_UAFV1_SIGNED_DATA();
			signedData.authenticationMode = 1;

			// Non-blank transaction content adds its SHA256 hash and switches the mode to 2.
			// Otherwise mode 1 applies, and tcHash is cleared below.
			if (FidoUtils.isNotBlank(transactionContent)) {
				signedData.tcHash = CryptoTools.hashWithAlgorithm(transactionContent,
						"SHA256");
				signedData.authenticationMode = 2;
			}

			TAG_UAFV1_AUTH_ASSERTION assertion = new TAG_UAFV1_AUTH_ASSERTION();

			signedData.aaid = "004D#1001";
			signedData.authenticatorVersion = 1;
			signedData.signatureAlgAndEncoding = 101;
			signedData.authnrNonce = CryptoTools.generateNonce();
			signedData.finalChallenge = signCommand.finalChallenge;

			if (signedData.authenticationMode == 1) {
				signedData.tcHash = null;
			}

			// The keyID is derived as in registration, from the first 32 characters of the key
			// handle string's hash. Here it is stored as bytes and used as the counter lookup key.
			String keyID = CryptoTools.hashString(keyHandleStr).substring(0, 32);
			signedData.keyID = FidoUtils.stringToBytes(keyID);

			// Counting works as in registration: an existing record goes up by one, and a missing
			// one is inserted with signCounter 1.
			int signCount = 1;
			CounterRecord counterRecord = credentialStore.find("004D#1001",keyID,keyHandle.userName);
			if(counterRecord!=null){
				signCount = counterRecord.getCounter()+1;
				counterRecord.setCounter(signCount);
				credentialStore.update(counterRecord);
			}else{
				counterRecord = new CounterRecord("004D#1001",keyID,keyHandle.userName);
				credentialStore.insert(counterRecord);
			}
			signedData.signCounter = signCount;

			signedData.uvi = KeyManager.computeUvi(keyID, id);

			signedData.serialize();

			byte signature[] = null;

			try {
				if (signCommand.transactionContent == null
						|| "".equals(signCommand.transactionContent)) {
					byte[] signedDataBytes = signedData.serialize();
					// The scanned signature is updated with the serialized signed data. Its sign
					// result becomes the assertion signature.
					Signature signer = cryptoObject.getSignature();
					signer.update(signedDataBytes);
					signature = signer.sign();
				} else {
					Signature signer = cryptoObject.getSignature();
					signer.update(signedData.serialize());

					signature = signer.sign();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A signing failure returns status 2 with no assertion.
				resp.statusCode = 2;
				return resp;
			}

			assertion.signedData = signedData;
			assertion.signature = signature;
			assertion.extension = null;

			resp.assertion = assertion.serialize();
			resp.statusCode = 0;
		}
		return resp;
	}

	public final void cancelAuthentication() {
		// Nulling the field records that no scan is running. onResume checks it, and repeated
		// calls do nothing.
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Does the same as the back control: cancels, reports 18 and closes.
		cancelled = true;
		cancelAuthentication();
		handler.sendEmptyMessage(18);
		this.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen always stops the scan, and onResume restarts it if the user has not
		// cancelled.
		cancelAuthentication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A pause cancelled the scan: scan again
		if (cancellationSignal == null && !cancelled) {
			// A cancelled signal stays cancelled, so a new one is needed. On the first resume
			// after onCreate the field is still set, so no second thread starts.
			cancellationSignal = new CancellationSignal();
			new SigScanThread(this).start();
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets the original throwable propagate unchanged. The RuntimeException
		// return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
