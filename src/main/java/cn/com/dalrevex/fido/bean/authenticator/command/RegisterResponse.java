/*
 * Carries the authenticator's answer to a registration in public fields: parse fills them from a
 * tag-length-value message, and serialize writes them back in the order status, assertion, key
 * handle. Each entry is a two-byte tag, a two-byte length and the value, so both sides step past 4
 * plus the value length.
 */
package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.util.ByteUtils;

import java.io.Serializable;

/**
 * TAG_UAFV1_REGISTER_CMD_RESPONSE (0x3602): the status, the registration assertion and the key
 * handle. Serializable, as it travels from the fingerprint screen in a Bundle.
 */
public final class RegisterResponse extends Command implements Serializable {
    private static final long serialVersionUID = 1L;

    public short statusCode;
    public byte[] assertion;
    public String keyHandle;

    @Override
    public void parse(byte[] src) {
        // Starts at 4 to skip the outer tag and length. Unknown tags are skipped, a later
        // duplicate overwrites an earlier one, and a tail shorter than four bytes is ignored.
        for (int offset = 4; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                case 0x2808: statusCode = (short) ByteUtils.readShortLE(value, 0, 2); break;
                case 0x280F: assertion = value; break;
                case 0x2801: keyHandle = new String(value); break;
                default: break;
            }
        }
    }

    @Override
    public byte[] serialize() {
        byte[] bs = new byte[MAX_LENGTH];
        int offset = writeEntry(bs, 4, 0x2808, littleEndian(statusCode, 2));
        offset = writeEntry(bs, offset, 0x280F, assertion);
        offset = writeString(bs, offset, 0x2801, keyHandle);
        return finish(bs, 0x3602, offset);
    }
}
