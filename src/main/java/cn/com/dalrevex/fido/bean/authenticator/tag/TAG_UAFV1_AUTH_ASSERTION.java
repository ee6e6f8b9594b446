/*
 * Serializes an authentication assertion as a cmd and length header followed by the signed data's
 * own serialized bytes, a signature record and the extension's own serialized bytes. Each part is
 * skipped when absent.
 */
package cn.com.dalrevex.fido.bean.authenticator.tag;

import cn.com.dalrevex.fido.util.ByteUtils;

/**
 * Authentication assertion: signed data, signature and an optional extension.
 */
public class TAG_UAFV1_AUTH_ASSERTION {
    public short cmd;
    public TAG_UAFV1_SIGNED_DATA signedData;
    public byte[] signature;
    public TAG_EXTENSION extension;

    public TAG_UAFV1_AUTH_ASSERTION() {
        cmd = 15874;
    }

    public byte[] serialize() {
        byte[] bs = new byte[2048];
        int offset;
        ByteUtils.writeShortLE(bs, 0, cmd);
        offset = 4;
        if (signedData != null) {
            byte[] others = signedData.serialize();
            System.arraycopy(others, 0, bs, offset, others.length);
            offset += others.length;
        }
        // The signature record is tag, 2-byte length, then the raw bytes; an empty or null
        // signature writes nothing.
        if (ByteUtils.isBytesNotEmpty(signature)) {
            ByteUtils.writeShortLE(bs, offset, 11782);
            offset += 2;
            int slength = signature.length;
            ByteUtils.writeShortLE(bs, offset, slength);
            System.arraycopy(signature, 0, bs, offset += 2, slength);
            offset += slength;
        }
        if (extension != null) {
            byte[] others = extension.serialize();
            System.arraycopy(others, 0, bs, offset, others.length);
            offset += others.length;
        }
        // The length field excludes the 4-byte header. For example, 50 bytes of signed data plus a
        // signature record of 4 + 64 bytes gives 118, and a 122-byte result.
        offset -= 4;
        ByteUtils.writeShortLE(bs, 2, offset);
        byte[] rs = new byte[offset + 4];
        System.arraycopy(bs, 0, rs, 0, rs.length);
        return rs;
    }
}
