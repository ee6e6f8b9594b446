/*
 * Builds and reads the key registration data of a registration assertion. serialize writes each
 * field as its own entry into a MAX_LENGTH buffer and wraps the result in a 0x3E03 header. The
 * four assertion-info fields share one seven-byte entry and both counters share one eight-byte
 * entry; parse reverses that. The uvi travels as a nested extension, built by writeUvi and
 * recognised by readUvi, and TAG_UAFV1_SIGNED_DATA calls these too.
 */
package cn.com.dalrevex.fido.bean.authenticator.tag;

import cn.com.dalrevex.fido.bean.authenticator.command.Command;
import cn.com.dalrevex.fido.util.ByteUtils;

/**
 * Key registration data (0x3E03), the part of a registration assertion the attestation signs.
 */
public class TAG_UAFV1_KRD {
    public String aaid;
    public short authenticatorVersion;
    public byte authenticationMode;
    public short signatureAlgAndEncoding;
    public short publicKeyAlgAndEncoding;
    public byte[] finalChallenge;
    public String keyID;
    public int signCounter;
    public int regCounter;
    public byte[] publicKey;

    /**
     * User verification index, carried as the non-critical extension "fido.uaf.uvi".
     */
    public byte[] uvi;

    /**
     * Writes aaid, assertion info, final challenge, key ID, counters, public key and the uvi
     * extension, each entry only when set.
     */
    public final byte[] serialize() {
        byte[] bs = new byte[Command.MAX_LENGTH];
        int offset = Command.writeString(bs, 4, 0x2E0B, aaid);
        // Layout: version at bytes 0-1, mode at 2, signature algorithm at 3-4 and public key
        // algorithm at 5-6. parse reads the same offsets.
        byte[] info = new byte[7];
        ByteUtils.writeShortLE(info, 0, authenticatorVersion);
        info[2] = authenticationMode;
        ByteUtils.writeShortLE(info, 3, signatureAlgAndEncoding);
        ByteUtils.writeShortLE(info, 5, publicKeyAlgAndEncoding);
        offset = Command.writeEntry(bs, offset, 0x2E0E, info);
        offset = Command.writeEntry(bs, offset, 0x2E0A, finalChallenge);
        offset = Command.writeString(bs, offset, 0x2E09, keyID);
        // Sign counter at bytes 0-3, registration counter at 4-7.
        byte[] counters = new byte[8];
        ByteUtils.writeIntLE(counters, 0, signCounter);
        ByteUtils.writeIntLE(counters, 4, regCounter);
        offset = Command.writeEntry(bs, offset, 0x2E0D, counters);
        offset = Command.writeEntry(bs, offset, 0x2E0C, publicKey);
        offset = writeUvi(bs, offset, uvi);
        return Command.finish(bs, 0x3E03, offset);
    }

    /**
     * src is the body, without the 0x3E03 tag and length.
     */
    public final void parse(byte[] src) {
        // Starts at 0 because the caller has already removed the 0x3E03 tag and length.
        for (int offset = 0; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = Command.readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                case 0x2E0B: aaid = new String(value); break;
                case 0x2E0E:
                    authenticatorVersion = (short) ByteUtils.readShortLE(value, 0, 2);
                    authenticationMode = value[2];
                    signatureAlgAndEncoding = (short) ByteUtils.readShortLE(value, 3, 5);
                    publicKeyAlgAndEncoding = (short) ByteUtils.readShortLE(value, 5, 7);
                    break;
                case 0x2E0A: finalChallenge = value; break;
                case 0x2E09: keyID = new String(value); break;
                case 0x2E0D:
                    signCounter = ByteUtils.readIntLE(value, 0, 4);
                    regCounter = ByteUtils.readIntLE(value, 4, 8);
                    break;
                case 0x2E0C: publicKey = value; break;
                // A 0x3E12 extension with another id sets uvi to null, since readUvi answers null
                // for it.
                case 0x3E12: uvi = readUvi(value); break;
                default: break;
            }
        }
    }

    /**
     * The uvi as a non-critical extension (0x3E12) with id (0x2E13) and data (0x2E14).
     */
    static int writeUvi(byte[] buffer, int offset, byte[] uvi) {
        // With no uvi, nothing is written and the offset comes back unchanged.
        if (uvi == null) {
            return offset;
        }
        // The extension is assembled in its own buffer so that finish can put the 0x3E12 header in
        // front; it is then copied in at offset.
        byte[] bs = new byte[Command.MAX_LENGTH];
        int end = Command.writeString(bs, 4, 0x2E13, "fido.uaf.uvi");
        end = Command.writeEntry(bs, end, 0x2E14, uvi);
        byte[] extension = Command.finish(bs, 0x3E12, end);
        System.arraycopy(extension, 0, buffer, offset, extension.length);
        return offset + extension.length;
    }

    /**
     * The data of a "fido.uaf.uvi" extension body, or null for another extension.
     */
    static byte[] readUvi(byte[] src) {
        byte[] data = null;
        String id = null;
        // Scans the whole body. If an id or data entry repeats, the last one wins, and entries
        // with other tags are skipped.
        for (int offset = 0; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = Command.readValue(src, offset);
            offset += 4 + value.length;
            if (tag == 0x2E13) {
                id = new String(value);
            } else if (tag == 0x2E14) {
                data = value;
            }
        }
        // Calling equals on the literal also gives null when no id entry was found.
        return "fido.uaf.uvi".equals(id) ? data : null;
    }
}
