/*
 * Converts an authenticator info message between a byte array and fields, using little-endian
 * records that each hold a tag, a 2-byte length and a value. parse reads the 4-byte header, an
 * optional version record and an optional flags record. It then hands each nested info body to
 * TAG_AUTHENTICATOR_INFO.parse. serialize writes the same layout, building each info body in its
 * own buffer so its length is known before its tag and length go into the message. The message
 * length at bytes 2..4 is filled in last.
 */
package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.bean.authenticator.PaletteEntry;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_AUTHENTICATOR_INFO;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_AUTHENTICATOR_METADATA;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_TC_DISPLAY_PNG_CHARACTERISTICS;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Authenticator info command, carrying a list of authenticator infos
 */
public final class AuthenticatorInfoCommand extends Command {

    /**
     * Reads messageType from bytes 0..2 and skips the length at 2..4; the end of the message is
     * taken from src.length instead. If bytes 4..6 hold the version tag, the version value sits at
     * 8..10 after a 2-byte length, so records continue at 10; otherwise they start at 4.
     */
    @Override
    public final void parse(byte[] src) {
        int offset = 10;
        messageType = (short) ByteUtils.readShortLE(src, 0, 2);
        if (10248 == ByteUtils.readShortLE(src, 4, 6)) {
            version = (short) ByteUtils.readShortLE(src, 8, 10);
        } else {
            offset = 4;
        }
        // The flags record is optional; when present its tag and length are skipped and a single
        // value byte is read, the same one-byte form that serialize writes.
        if (10254 == ByteUtils.readShortLE(src, offset, offset + 2)) {
            offset += 4;//tag and length
            flags = src[offset++];
        }

        authenticatorInfos = new ArrayList<TAG_AUTHENTICATOR_INFO>();
        // Stops at the first record whose tag is not the info tag, or when fewer than 4 bytes
        // remain for a tag and length; any bytes after that are ignored.
        while (offset + 4 <= src.length && 14353 == ByteUtils.readShortLE(src, offset, offset + 2)) {
            offset += 2;
            // Arguments are evaluated left to right, so the length is read from the two bytes
            // after the tag and offset ends just past them.
            int mlength = ByteUtils.readShortLE(src, offset, offset += 2);
            // Rejects a declared body longer than the bytes left before anything is copied.
            if (mlength > src.length - offset) {
                throw new IllegalArgumentException("authenticator info length exceeds message length");
            }
            // A zero-length info body adds no entry to the list; the loop moves on to the next
            // tag.
            if (mlength > 0) {
                byte[] mbs = new byte[mlength];
                System.arraycopy(src, offset, mbs, 0, mlength);
                TAG_AUTHENTICATOR_INFO tai = new TAG_AUTHENTICATOR_INFO();
                tai.parse(mbs);
                authenticatorInfos.add(tai);
                offset += mlength;
            }
        }
    }

    /**
     * Defaults for a new outgoing message: the fixed message type, version 0 and no flags.
     */
    public AuthenticatorInfoCommand() {
        messageType = 13825;
        version = 0;
        flags = 0;
    }

    /**
     * Message type of this command
     */
    private short messageType;
    public List<TAG_AUTHENTICATOR_INFO> authenticatorInfos;
    public short version;
    public byte flags;

    /**
     * Builds the message in a fixed 2048-byte scratch buffer and returns a copy trimmed to the
     * bytes written. Bytes 0..15 are always the header, the version record (tag, length 2, value)
     * and the flags record (tag, length 1, one byte).
     */
    @Override
    public final byte[] serialize() {
        byte[] bs = new byte[2048];
        int offset;
        ByteUtils.writeShortLE(bs, 0, messageType);
        //bytes 2..4 hold the length, written at the end
        ByteUtils.writeShortLE(bs, 4, 10248);
        ByteUtils.writeShortLE(bs, 6, 2);
        ByteUtils.writeShortLE(bs, 8, version);
        ByteUtils.writeShortLE(bs, 10, 10254);
        ByteUtils.writeShortLE(bs, 12, 1);//flags only has one byte
        bs[14] = flags;
        // With a null or empty list, the else branch writes a single info record of length 0, so
        // the message carries at least one info tag.
        if (ByteUtils.isListNotEmpty(authenticatorInfos)) {
        offset = 15;
        for (int i = 0; i < authenticatorInfos.size(); i++) {
            TAG_AUTHENTICATOR_INFO info = authenticatorInfos.get(i);
            // Null entries are skipped without writing anything.
            if (info != null) {
                byte[] infoBuffer = new byte[1024];
                int infoOffset;
                // Each info body is assembled in its own 1024-byte buffer. The index record comes
                // first: tag, length 1, then the index byte.
                ByteUtils.writeShortLE(infoBuffer, infoOffset = 0, 10253);
                ByteUtils.writeShortLE(infoBuffer, infoOffset += 2, 1);
                infoBuffer[infoOffset += 2] = info.authenticatorIndex;
                infoOffset++;
                // The AAID record is written only for a non-blank string; its length is the byte
                // count from getBytes(), which uses the platform default charset.
                if (ByteUtils.isNotBlank(info.aaid)) {
                    ByteUtils.writeShortLE(infoBuffer, infoOffset, 11787);
                    int alength = info.aaid.getBytes().length;//aaid length
                    ByteUtils.writeShortLE(infoBuffer, infoOffset += 2, alength);
                    ByteUtils.copyStringToBytes(infoBuffer, infoOffset += 2, infoOffset + alength, info.aaid);
                    infoOffset += alength;
                }
                // The metadata tag is written for every non-null info, with length 15 when
                // metadata is present and 0 when it is null.
                ByteUtils.writeShortLE(infoBuffer, infoOffset, 10249);
                infoOffset += 2;
                if (info.authenticatorMetadata != null) {
                    TAG_AUTHENTICATOR_METADATA metadata = info.authenticatorMetadata;
                    byte[] metadataBuffer = new byte[128];
                    ByteUtils.writeShortLE(metadataBuffer, 0, metadata.authenticatorType);
                    metadataBuffer[2] = metadata.maxKeyHandles;
                    ByteUtils.writeIntLE(metadataBuffer, 3, metadata.userVerification);
                    ByteUtils.writeShortLE(metadataBuffer, 7, metadata.keyProtection);
                    ByteUtils.writeShortLE(metadataBuffer, 9, metadata.matcherProtection);
                    ByteUtils.writeShortLE(metadataBuffer, 11, metadata.tcDisplay);
                    ByteUtils.writeShortLE(metadataBuffer, 13, metadata.authenticationAlg);
                    // The packed metadata is 2+1+4+2+2+2+2 = 15 bytes: type, max key handles, user
                    // verification as an int, then four shorts ending at byte 15.
                    byte[] metadataBytes = new byte[15];
                    System.arraycopy(metadataBuffer, 0, metadataBytes, 0, 15);
                    ByteUtils.writeShortLE(infoBuffer, infoOffset, 15);
                    infoOffset += 2;
                    System.arraycopy(metadataBytes, 0, infoBuffer, infoOffset, 15);
                    infoOffset += 15;
                } else {
                    ByteUtils.writeShortLE(infoBuffer, infoOffset, 0);// metadata length 0
                    infoOffset += 2;
                }
                if (ByteUtils.isNotBlank(info.tcDisplayContentType)) {
                    ByteUtils.writeShortLE(infoBuffer, infoOffset, 10252);
                    infoOffset += 2;
                    int alength = info.tcDisplayContentType.getBytes().length;
                    ByteUtils.writeShortLE(infoBuffer, infoOffset, alength);
                    ByteUtils.copyStringToBytes(infoBuffer, infoOffset += 2, infoOffset + alength, info.tcDisplayContentType);
                    infoOffset += alength;
                }
                // One PNG characteristics record is written per non-null entry, with red, green
                // and blue taking two bytes each. For example, an entry with a 2-colour palette
                // gives 13 + 2*6 = 25 value bytes.
                if (ByteUtils.isListNotEmpty(info.tcDisplayPNGCharacteristics)) {
                    for (int j = 0; j < info.tcDisplayPNGCharacteristics.size(); j++) {
                        TAG_TC_DISPLAY_PNG_CHARACTERISTICS ch = info.tcDisplayPNGCharacteristics.get(j);
                        if (ch != null) {
                            // The 13 fixed bytes plus a 6-byte entry for each palette colour.
                            byte[] pngBuffer = new byte[13 + (ch.plte == null ? 0 : 6 * ch.plte.size())];
                            ByteUtils.writeIntLE(pngBuffer, 0, ch.width);
                            ByteUtils.writeIntLE(pngBuffer, 4, ch.height);
                            pngBuffer[8] = ch.bitDepth;
                            pngBuffer[9] = ch.colorType;
                            pngBuffer[10] = ch.compression;
                            pngBuffer[11] = ch.filter;
                            pngBuffer[12] = ch.interlace;
                            int pngOffset = 13;
                            if (ch.plte != null && ch.plte.size() > 0) {
                                for (PaletteEntry entry : ch.plte) {
                                    ByteUtils.writeShortLE(pngBuffer, pngOffset, entry.getRed());
                                    ByteUtils.writeShortLE(pngBuffer, pngOffset += 2, entry.getGreen());
                                    ByteUtils.writeShortLE(pngBuffer, pngOffset += 2, entry.getBlue());
                                    pngOffset += 2;
                                }
                            }
                            byte[] pngBytes = new byte[pngOffset];
                            System.arraycopy(pngBuffer, 0, pngBytes, 0, pngOffset);
                            ByteUtils.writeShortLE(infoBuffer, infoOffset, 10251);
                            infoOffset += 2;
                            int alength = pngBytes.length;
                            ByteUtils.writeShortLE(infoBuffer, infoOffset, alength);
                            System.arraycopy(pngBytes, 0, infoBuffer, infoOffset += 2, alength);
                            infoOffset += alength;
                        }
                    }
                } else {
                    // With no PNG characteristics, an empty record (tag, length 0) is still
                    // written.
                    ByteUtils.writeShortLE(infoBuffer, infoOffset, 10251);
                    ByteUtils.writeShortLE(infoBuffer, infoOffset += 2, 0);
                    infoOffset += 2;
                }
                if (ByteUtils.isNotBlank(info.assertionScheme)) {
                    ByteUtils.writeShortLE(infoBuffer, infoOffset, 10250);
                    int alength = info.assertionScheme.getBytes().length;
                    ByteUtils.writeShortLE(infoBuffer, infoOffset += 2, alength);
                    ByteUtils.copyStringToBytes(infoBuffer, infoOffset += 2, infoOffset + alength, info.assertionScheme);
                    infoOffset += alength;
                }
                // One attestation type record is written per list element, each holding a 2-byte
                // value.
                if (ByteUtils.isListNotEmpty(info.attestationType)) {
                    for (int j = 0; j < info.attestationType.size(); j++) {
                        ByteUtils.writeShortLE(infoBuffer, infoOffset, 10247);
                        ByteUtils.writeShortLE(infoBuffer, infoOffset += 2, 2);
                        ByteUtils.writeShortLE(infoBuffer, infoOffset += 2, info.attestationType.get(j).shortValue());
                        infoOffset += 2;
                    }
                }
                // One record is written per extension ID; each element is dereferenced directly,
                // so it must be non-null.
                if (ByteUtils.isListNotEmpty(info.supportedExtensionID)) {
                    for (int j = 0; j < info.supportedExtensionID.size(); j++) {
                        ByteUtils.writeShortLE(infoBuffer, infoOffset, 10258);
                        infoOffset += 2;
                        String extensionID = info.supportedExtensionID.get(j);
                        int alength = extensionID.getBytes().length;
                        ByteUtils.writeShortLE(infoBuffer, infoOffset, alength);
                        ByteUtils.copyStringToBytes(infoBuffer, infoOffset += 2, infoOffset + alength, extensionID);
                        infoOffset += alength;
                    }
                }
                // Trims the info body to its written length and wraps it in an info record in the
                // message buffer.
                byte[] infoBytes = new byte[infoOffset];
                System.arraycopy(infoBuffer, 0, infoBytes, 0, infoOffset);
                //here finished one tag_authenticator_info's ser
                ByteUtils.writeShortLE(bs, offset, 14353);
                ByteUtils.writeShortLE(bs, offset += 2, infoBytes.length);
                System.arraycopy(infoBytes, 0, bs, offset += 2, infoBytes.length);
                offset += infoBytes.length;
            }
        }
        } else {
            // No infos: a lone info record of length 0 follows the flags, so the message ends at
            // byte 19.
            ByteUtils.writeShortLE(bs, offset = 15, 14353);
            ByteUtils.writeShortLE(bs, offset += 2, 0); //length is 0, no authenticator info
            offset += 2;
        }
        // The header length excludes its own 4 bytes; with no infos, offset is 19 and 15 is
        // written at bytes 2..4.
        ByteUtils.writeShortLE(bs, 2, offset - 4);
        byte[] rs = new byte[offset];
        System.arraycopy(bs, 0, rs, 0, offset);
        return rs;
    }
}
