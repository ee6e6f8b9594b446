/*
 * Builds and reads a registration assertion. serialize writes each present part as a nested entry:
 * key registration data first, then full attestation, surrogate attestation and extension, all
 * wrapped with the tag held in cmd. parse reads cmd and the parts back. It rebuilds the two
 * attestation bodies itself and leaves the others to TAG_UAFV1_KRD and readExtension.
 */
package cn.com.dalrevex.fido.bean.authenticator.tag;

import android.util.Base64;

import cn.com.dalrevex.fido.bean.authenticator.command.Command;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.util.ArrayList;

/**
 * Registration assertion (0x3E01): the key registration data, its basic full (0x3E07: signature
 * and DER certificates) or basic surrogate (0x3E08: signature) attestation, and an extension.
 */
public class TAG_UAFV1_REG_ASSERTION {
    public short cmd;
    public TAG_UAFV1_KRD uafv1Krd;
    public TAG_ATTESTATION_BASIC_FULL attestationBasicFull;
    public TAG_ATTESTATION_BASIC_SURROGATE attestationBasicSurrogate;
    public TAG_EXTENSION extension;

    public TAG_UAFV1_REG_ASSERTION() {
        // Default tag for serialize; parse replaces it with the tag found in the message.
        cmd = 0x3E01;
    }

    /**
     * The certificates are standard base64 text here and DER bytes in the assertion.
     */
    public final byte[] serialize() {
        byte[] bs = new byte[Command.MAX_LENGTH];
        int offset = 4;
        if (uafv1Krd != null) {
            // The key registration data brings its own 0x3E03 header, so its bytes are copied as
            // they are.
            offset = copy(uafv1Krd.serialize(), bs, offset);
        }
        if (attestationBasicFull != null) {
            byte[] full = new byte[Command.MAX_LENGTH];
            int end = Command.writeEntry(full, 4, 0x2E06, attestationBasicFull.signature);
            if (attestationBasicFull.certificate != null) {
                for (String certificate : attestationBasicFull.certificate) {
                    // Writes one 0x2E05 entry per certificate, after the signature; each base64
                    // string is decoded to its bytes first.
                    end = Command.writeEntry(full, end, 0x2E05, Base64.decode(certificate, Base64.DEFAULT));
                }
            }
            offset = copy(Command.finish(full, 0x3E07, end), bs, offset);
        }
        if (attestationBasicSurrogate != null) {
            byte[] surrogate = new byte[Command.MAX_LENGTH];
            int end = Command.writeEntry(surrogate, 4, 0x2E06, attestationBasicSurrogate.signature);
            offset = copy(Command.finish(surrogate, 0x3E08, end), bs, offset);
        }
        if (extension != null) {
            offset = copy(extension.serialize(), bs, offset);
        }
        return Command.finish(bs, cmd, offset);
    }

    /**
     * src is the whole assertion, its tag and length first, as a register response carries it.
     */
    public final void parse(byte[] src) {
        // The first two bytes are the assertion's own tag, and the entries follow its four-byte
        // header.
        cmd = (short) ByteUtils.readShortLE(src, 0, 2);
        for (int offset = 4; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = Command.readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                case 0x3E03:
                    uafv1Krd = new TAG_UAFV1_KRD();
                    uafv1Krd.parse(value);
                    break;
                case 0x3E07:
                    attestationBasicFull = new TAG_ATTESTATION_BASIC_FULL();
                    // The certificate list is made even when the body carries no certificates.
                    // Each DER certificate is turned back into unwrapped base64, the form
                    // serialize decodes.
                    attestationBasicFull.certificate = new ArrayList<String>();
                    for (int i = 0; i + 4 <= value.length; ) {
                        int entryTag = ByteUtils.readShortLE(value, i, i + 2);
                        byte[] entry = Command.readValue(value, i);
                        i += 4 + entry.length;
                        if (entryTag == 0x2E06) {
                            attestationBasicFull.signature = entry;
                        } else if (entryTag == 0x2E05) {
                            attestationBasicFull.certificate.add(Base64.encodeToString(entry, Base64.NO_WRAP));
                        }
                    }
                    break;
                case 0x3E08:
                    attestationBasicSurrogate = new TAG_ATTESTATION_BASIC_SURROGATE();
                    if (value.length >= 4) {
                        // Takes the value of the first entry of the body, whatever its tag, and
                        // only when at least its tag and length are present.
                        attestationBasicSurrogate.signature = Command.readValue(value, 0);
                    }
                    break;
                default:
                    // Only the last extension that readExtension recognises is kept.
                    TAG_EXTENSION read = Command.readExtension(tag, value);
                    if (read != null) {
                        extension = read;
                    }
            }
        }
    }

    /**
     * Copies a finished entry into buffer at offset and returns the offset just past it.
     */
    private static int copy(byte[] entry, byte[] buffer, int offset) {
        System.arraycopy(entry, 0, buffer, offset, entry.length);
        return offset + entry.length;
    }
}
