package cn.com.dalrevex.fido.bean.authenticator.tag;

import cn.com.dalrevex.fido.bean.authenticator.command.Command;
import cn.com.dalrevex.fido.util.ByteUtils;

/**
 * Signed data (0x3E04) of an authentication assertion: the bytes its signature covers.
 */
public class TAG_UAFV1_SIGNED_DATA {
    public String aaid;
    public short authenticatorVersion;
    public byte authenticationMode;
    public short signatureAlgAndEncoding;
    public byte[] authnrNonce;
    public byte[] finalChallenge;
    public byte[] tcHash;
    public byte[] keyID;
    public int signCounter;

    /**
     * User verification index, carried as the non-critical extension "fido.uaf.uvi".
     */
    public byte[] uvi;

    /**
     * The transaction content hash entry is always written, empty when there is no transaction
     * (authentication mode 1).
     */
    public final byte[] serialize() {
        byte[] bs = new byte[Command.MAX_LENGTH];
        int offset = Command.writeString(bs, 4, 0x2E0B, aaid);
        byte[] info = new byte[5];
        ByteUtils.writeShortLE(info, 0, authenticatorVersion);
        info[2] = authenticationMode;
        ByteUtils.writeShortLE(info, 3, signatureAlgAndEncoding);
        offset = Command.writeEntry(bs, offset, 0x2E0E, info);
        offset = Command.writeEntry(bs, offset, 0x2E0F, authnrNonce);
        offset = Command.writeEntry(bs, offset, 0x2E0A, finalChallenge);
        offset = Command.writeEntry(bs, offset, 0x2E10, tcHash == null ? new byte[0] : tcHash);
        offset = Command.writeEntry(bs, offset, 0x2E09, keyID);
        offset = Command.writeEntry(bs, offset, 0x2E0D, Command.littleEndian(signCounter, 4));
        offset = TAG_UAFV1_KRD.writeUvi(bs, offset, uvi);
        return Command.finish(bs, 0x3E04, offset);
    }
}
