/*
 * Checks that the authenticator message types keep their contents through their little-endian
 * tag-length-value byte form. Each command or response is filled in, serialized, parsed into a
 * fresh object and serialized again, and the two byte arrays must match. The tests also check the
 * tag and length header, the nesting and offsets of entries inside an assertion, a registration
 * signature that still verifies after parsing, a UAFMessage carried through a Bundle and Parcel,
 * and the rejection of truncated input.
 */
package cn.com.dalrevex.fido.bean.authenticator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import cn.com.dalrevex.fido.bean.authenticator.command.AuthenticatorInfoCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.Command;
import cn.com.dalrevex.fido.bean.authenticator.command.DeregisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.PinOperationCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.SignCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.SignResponse;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_ATTESTATION_BASIC_FULL;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_AUTHENTICATOR_INFO;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_ATTESTATION_BASIC_SURROGATE;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_TC_DISPLAY_PNG_CHARACTERISTICS;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_AUTH_ASSERTION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_KRD;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_REG_ASSERTION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_SIGNED_DATA;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_USERNAME_AND_KEYHANDLE;
import cn.com.dalrevex.fido.bean.uafclient.UAFMessage;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bundle and Parcel are Android framework classes, so these tests run under Robolectric rather
 * than plain JUnit.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorMessagesTest {

    // The attestation certificate the fingerprint authenticator sends (standard base64 of DER).
    private static final String CERT = "MIIBnTCCAUGgAwIBAgIIC+S/RaEbr1EwDAYIKoEcz1UBg3UFADAeMQswCQYDVQQGEwJDTjEPMA0GA1UEAwwGRklET0NBMB4XDTE3MTExNzAxMzYxM1oXDTIyMTExNzAxMzYxM1owJTELMAkGA1UEBhMCQ04xFjAUBgNVBAMMDWFuZHJvaWRmaW5nZXIwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAATGRZ63XzzbA++OkWDPbzRg4MluvVxHk94k0hAV6Kh15xReq9QY1QXiMGiYp5gT/hY4C/xiVcan9N57Cd6em1oQo2AwXjAdBgNVHQ4EFgQU2pipUzxMHVWvQebA9J70riuyHlwwDAYDVR0TAQH/BAIwADAfBgNVHSMEGDAWgBRIeUDXNcO6ji3GLLfkl02nPSZJojAOBgNVHQ8BAf8EBAMCBwAwDAYIKoEcz1UBg3UFAANIADBFAiEAuu4dQGMgCIur0pq82bxqN51t+sZGqFxa/rJ1Up5NbMsCICJbkt3VB9vt5pPWrEz+bzWM/BuvzNR7OEdDcnNuRxJ5";

    /**
     * Builds one extension entry with both id and data set, for the tests that check either field
     * after parsing.
     */
    private static TAG_EXTENSION extension(String id, String data) {
        TAG_EXTENSION extension = new TAG_EXTENSION();
        extension.id = id;
        extension.data = data;
        return extension;
    }

    /** Serializes, parses into a fresh command and checks that serializing that gives the same bytes. */
    private static <T extends Command> T roundTrip(Command command, T fresh, int tag) {
        // ByteUtils.readShortLE takes a start and an end offset. Bytes 0..1 hold the tag and bytes
        // 2..3 hold the length, both little-endian.
        byte[] bytes = command.serialize();
        assertEquals(tag, ByteUtils.readShortLE(bytes, 0, 2));
        // The length counts only the value and not the 4-byte header. For example, a 20-byte
        // message must carry the length 16.
        assertEquals(bytes.length - 4, ByteUtils.readShortLE(bytes, 2, 4));
        fresh.deserialize(bytes);
        // Comparing the re-serialized bytes catches any field the parser drops or misreads,
        // without an assert for every field.
        assertArrayEquals(bytes, fresh.serialize());
        return fresh;
    }

    /**
     * Covers four commands and two responses. Each one is checked against its own tag, and a few
     * fields are then read back by name.
     */
    @Test
    public void commandsAndResponsesKeepEveryFieldThroughSerializeThenDeserialize() {
        RegisterCommand register = new RegisterCommand();
        register.authenticatorIndex = 1;
        register.appID = "android:apk-key-hash:abc";
        // (byte) 0xFF is -1 in Java, so this challenge also carries a negative byte through the
        // round trip.
        register.finalChallenge = new byte[] {1, 2, 3, (byte) 0xFF};
        register.userName = "alice";
        // 15880 is 0x3E08, one of the two attestation types the handler reports in
        // CommandHandlerTest.
        register.attestationType = 15880;
        register.khAccessToken = "token";
        // Two extensions are used so that the read-back can show their order is kept: index 1 must
        // still be "mode".
        register.extensions = Arrays.asList(extension("encrypt", "true"), extension("mode", "x"));
        RegisterCommand registerRead = roundTrip(register, new RegisterCommand(), 0x3402);
        assertEquals(1, registerRead.authenticatorIndex);
        assertEquals("alice", registerRead.userName);
        assertEquals(15880, registerRead.attestationType);
        assertEquals("true", registerRead.extensions.get(0).data);
        assertEquals("mode", registerRead.extensions.get(1).id);

        SignCommand sign = new SignCommand();
        sign.appID = "android:apk-key-hash:abc";
        // A 32-byte all-zero challenge. Only its length matters to the byte comparison.
        sign.finalChallenge = new byte[32];
        sign.transactionContent = "0a0b";
        sign.khAccessToken = "token";
        sign.keyHandles = Arrays.asList("handle-1", "handle-2");
        // Three extensions. The middle one's data is checked, which shows that entries after the
        // first are not shifted.
        sign.extensions = Arrays.asList(extension("a", "1"), extension("b", "transaction"), extension("c", "true"));
        SignCommand signRead = roundTrip(sign, new SignCommand(), 0x3403);
        assertEquals(Arrays.asList("handle-1", "handle-2"), signRead.keyHandles);
        assertEquals("0a0b", signRead.transactionContent);
        assertEquals("transaction", signRead.extensions.get(1).data);

        PinOperationCommand pin = new PinOperationCommand();
        pin.operation = 5;
        pin.appID = "app";
        pin.khAccessToken = "token";
        pin.keyPrefix = "alice";
        assertEquals("alice", roundTrip(pin, new PinOperationCommand(), 0x3404).keyPrefix);

        DeregisterCommand dereg = new DeregisterCommand();
        dereg.index = 1;
        dereg.appID = "app";
        dereg.keyID = "0123456789abcdef0123456789abcdef";
        dereg.khAccessToken = "token";
        assertEquals(dereg.keyID, roundTrip(dereg, new DeregisterCommand(), 0x3406).keyID);

        RegisterResponse registered = new RegisterResponse();
        registered.statusCode = 7;
        registered.assertion = new byte[] {9, 8, 7};
        registered.keyHandle = "handle-1";
        RegisterResponse registeredRead = roundTrip(registered, new RegisterResponse(), 0x3602);
        assertEquals(7, registeredRead.statusCode);
        assertEquals("handle-1", registeredRead.keyHandle);

        // This response carries only the user/key-handle choices and no assertion.
        SignResponse choices = new SignResponse();
        TAG_USERNAME_AND_KEYHANDLE alice = new TAG_USERNAME_AND_KEYHANDLE();
        alice.userName = "alice";
        alice.keyHandle = "handle-1";
        TAG_USERNAME_AND_KEYHANDLE bob = new TAG_USERNAME_AND_KEYHANDLE();
        bob.userName = "bob";
        bob.keyHandle = "handle-2";
        choices.userNameAndKeyHandle = Arrays.asList(alice, bob);
        SignResponse choicesRead = roundTrip(choices, new SignResponse(), 0x3603);
        assertEquals("bob", choicesRead.userNameAndKeyHandle.get(1).userName);
        assertEquals("handle-2", choicesRead.userNameAndKeyHandle.get(1).keyHandle);
        // When no assertion was serialized, the parsed field stays null rather than becoming an
        // empty array.
        assertNull(choicesRead.assertion);
    }

    /**
     * Checks that a list of palette entries inside a display description, inside an authenticator
     * info, survives the round trip with its size and order.
     */
    @Test
    public void authenticatorInfoKeepsAPaletteOfSixColours() {
        TAG_TC_DISPLAY_PNG_CHARACTERISTICS display = new TAG_TC_DISPLAY_PNG_CHARACTERISTICS();
        display.width = 320;
        display.plte = new ArrayList<PaletteEntry>();
        for (int i = 0; i < 6; i++) {
            // The first constructor argument is the red value and is set to the entry's index, so
            // entry 5 must read back red 5. A reordered or shortened palette would fail.
            display.plte.add(new PaletteEntry((short) i, (short) 0, (short) 255));
        }
        TAG_AUTHENTICATOR_INFO info = new TAG_AUTHENTICATOR_INFO();
        info.aaid = "004D#0001";
        info.tcDisplayPNGCharacteristics = Arrays.asList(display);
        AuthenticatorInfoCommand command = new AuthenticatorInfoCommand();
        command.authenticatorInfos = Arrays.asList(info);
        // The whole info command is wrapped under tag 0x3601 and must still reproduce its bytes.
        AuthenticatorInfoCommand read = roundTrip(command, new AuthenticatorInfoCommand(), 0x3601);
        List<PaletteEntry> palette = read.authenticatorInfos.get(0).tcDisplayPNGCharacteristics.get(0).plte;
        assertEquals(6, palette.size());
        assertEquals(5, palette.get(5).getRed());
    }

    /**
     * Checks that UAFMessage is Parcelable and that both of its strings come back after a Bundle
     * is written to and read from a Parcel.
     */
    @Test
    public void aUafMessageCrossesAParcel() {
        UAFMessage message = new UAFMessage();
        message.uafProtocolMessage = "[{\"header\":{}}]";
        message.additionalData = "extra";
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", message);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The write leaves the Parcel's position at its end, so it is rewound before readBundle.
        // Otherwise reading would start past the data.
        parcel.setDataPosition(0);
        // The Bundle needs a class loader that can find UAFMessage to recreate it from the Parcel.
        Bundle read = parcel.readBundle(UAFMessage.class.getClassLoader());
        UAFMessage back = read.getParcelable("message");
        assertEquals(message.uafProtocolMessage, back.uafProtocolMessage);
        assertEquals("extra", back.additionalData);
    }

    /**
     * Builds a registration assertion whose full basic attestation signature covers the KRD bytes.
     * It then parses the assertion and verifies that signature over the parsed KRD re-serialized.
     * It passes only if parsing loses no bit of the signed data.
     */
    @Test
    public void registrationAssertionParsesBackWithItsAttestationStillVerifying() throws Exception {
        // A fresh RSA pair on each run. The signature uses SHA256withRSA, and the verify below
        // uses the same algorithm.
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        TAG_UAFV1_KRD krd = new TAG_UAFV1_KRD();
        krd.aaid = "004D#0001";
        krd.authenticatorVersion = 1;
        krd.authenticationMode = 1;
        krd.signatureAlgAndEncoding = 99;
        krd.publicKeyAlgAndEncoding = 355;
        krd.finalChallenge = new byte[] {5, 6, 7};
        krd.keyID = "0123456789abcdef0123456789abcdef";
        krd.signCounter = 3;
        // getEncoded on an RSA public key gives its X.509 SubjectPublicKeyInfo bytes.
        krd.publicKey = keyPair.getPublic().getEncoded();
        krd.uvi = new byte[] {1, 1, 2, 3, 5, 8};
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keyPair.getPrivate());
        // The signature covers the KRD exactly as it serializes. The verify below feeds in the
        // parsed KRD's own serialization, so the two must be identical.
        signer.update(krd.serialize());

        TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();
        assertion.uafv1Krd = krd;
        assertion.attestationBasicFull = new TAG_ATTESTATION_BASIC_FULL();
        assertion.attestationBasicFull.signature = signer.sign();
        assertion.attestationBasicFull.certificate = Arrays.asList(CERT);
        assertion.extension = extension("encrypt", "MIIC");
        byte[] bytes = assertion.serialize();
        // The outer assertion entry carries tag 0x3E01 in its first two bytes.
        assertEquals(0x3E01, ByteUtils.readShortLE(bytes, 0, 2));

        TAG_UAFV1_REG_ASSERTION parsed = new TAG_UAFV1_REG_ASSERTION();
        parsed.parse(bytes);
        assertArrayEquals(bytes, parsed.serialize());
        assertEquals("004D#0001", parsed.uafv1Krd.aaid);
        assertEquals(3, parsed.uafv1Krd.signCounter);
        assertEquals(355, parsed.uafv1Krd.publicKeyAlgAndEncoding);
        assertArrayEquals(krd.uvi, parsed.uafv1Krd.uvi);
        assertEquals(Arrays.asList(CERT), parsed.attestationBasicFull.certificate);
        assertEquals("encrypt", parsed.extension.id);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keyPair.getPublic());
        verifier.update(parsed.uafv1Krd.serialize());
        assertTrue(verifier.verify(parsed.attestationBasicFull.signature));

        // Repeats the parse with only a surrogate attestation set. The full-attestation field must
        // then stay null, and the surrogate's signature bytes must survive.
        TAG_UAFV1_REG_ASSERTION surrogate = new TAG_UAFV1_REG_ASSERTION();
        surrogate.uafv1Krd = krd;
        surrogate.attestationBasicSurrogate = new TAG_ATTESTATION_BASIC_SURROGATE();
        surrogate.attestationBasicSurrogate.signature = new byte[] {4, 2};
        parsed = new TAG_UAFV1_REG_ASSERTION();
        parsed.parse(surrogate.serialize());
        assertNull(parsed.attestationBasicFull);
        assertArrayEquals(new byte[] {4, 2}, parsed.attestationBasicSurrogate.signature);
    }

    /**
     * Checks how the auth assertion nests its signed data, and that a sign with no transaction
     * content still writes a hash entry of length zero.
     */
    @Test
    public void authAssertionCarriesTheSignedDataWithAnEmptyTransactionHash() {
        TAG_UAFV1_SIGNED_DATA signedData = new TAG_UAFV1_SIGNED_DATA();
        signedData.aaid = "004D#0001";
        signedData.authenticationMode = 1;
        signedData.authnrNonce = new byte[8];
        signedData.finalChallenge = new byte[] {1};
        signedData.keyID = "0123".getBytes();
        signedData.signCounter = 2;
        TAG_UAFV1_AUTH_ASSERTION assertion = new TAG_UAFV1_AUTH_ASSERTION();
        assertion.signedData = signedData;
        assertion.signature = new byte[] {7};
        byte[] bytes = assertion.serialize();
        byte[] signed = signedData.serialize();

        // The signed-data entry comes first inside the assertion, right after the assertion's own
        // 4-byte header. Its tag therefore sits at bytes 4..5.
        assertEquals(0x3E04, ByteUtils.readShortLE(bytes, 4, 6));
        // The assertion holds the signed data's serialization unchanged, starting at offset 4.
        assertArrayEquals(signed, Arrays.copyOfRange(bytes, 4, 4 + signed.length));
        // aaid (4 + 9), assertion info (4 + 5), nonce (4 + 8), challenge (4 + 1), then the hash entry
        int hash = 4 + 13 + 9 + 12 + 5;
        // The hash entry starts at offset 43 inside the signed data. That is its own 4-byte header
        // plus the four entries before it: 13 + 9 + 12 + 5. Its tag is read at bytes 43..44.
        assertEquals(0x2E10, ByteUtils.readShortLE(signed, hash, hash + 2));
        // The length field is 0 because transactionContent was never set. The entry is written
        // anyway, with an empty value.
        assertEquals(0, ByteUtils.readShortLE(signed, hash + 2, hash + 4));
    }

    /**
     * Dropping the last byte leaves a length field that claims more bytes than remain, and
     * deserialize must throw IllegalArgumentException for that.
     */
    @Test(expected = IllegalArgumentException.class)
    public void anEntryLongerThanItsMessageIsRejected() {
        RegisterCommand register = new RegisterCommand();
        register.userName = "alice";
        byte[] bytes = register.serialize();
        new RegisterCommand().deserialize(Arrays.copyOf(bytes, bytes.length - 1));
    }
}
