/*
 * Holds the authenticator's answer to a sign command. parse reads the status, the assertion and
 * any number of 0x3802 user name and key handle entries. serialize writes them back with the
 * status first, then the user entries, then the assertion.
 */
package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_USERNAME_AND_KEYHANDLE;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * TAG_UAFV1_SIGN_CMD_RESPONSE (0x3603): the status, then either the user names and key handles to
 * choose from or the authentication assertion. Serializable, as it travels in a Bundle.
 */
public final class SignResponse extends Command implements Serializable {
    private static final long serialVersionUID = 1L;

    public short statusCode;
    public List<TAG_USERNAME_AND_KEYHANDLE> userNameAndKeyHandle;
    public byte[] assertion;

    @Override
    public void parse(byte[] src) {
        for (int offset = 4; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                case 0x2808: statusCode = (short) ByteUtils.readShortLE(value, 0, 2); break;
                case 0x280F: assertion = value; break;
                // The list is made on the first 0x3802 entry, so it stays null when the answer has
                // none; serialize checks for that null.
                case 0x3802:
                    if (userNameAndKeyHandle == null) {
                        userNameAndKeyHandle = new ArrayList<TAG_USERNAME_AND_KEYHANDLE>();
                    }
                    TAG_USERNAME_AND_KEYHANDLE item = new TAG_USERNAME_AND_KEYHANDLE();
                    // value is the entry body, without its 0x3802 tag and length, which is what
                    // TAG_USERNAME_AND_KEYHANDLE.parse expects.
                    item.parse(value);
                    userNameAndKeyHandle.add(item);
                    break;
                default: break;
            }
        }
    }

    @Override
    public byte[] serialize() {
        byte[] bs = new byte[MAX_LENGTH];
        int offset = writeEntry(bs, 4, 0x2808, littleEndian(statusCode, 2));
        if (userNameAndKeyHandle != null) {
            for (TAG_USERNAME_AND_KEYHANDLE item : userNameAndKeyHandle) {
                // Each item's bytes already carry their own 0x3802 tag and length, so they are
                // copied as they are.
                byte[] entry = item.serialize();
                System.arraycopy(entry, 0, bs, offset, entry.length);
                offset += entry.length;
            }
        }
        offset = writeEntry(bs, offset, 0x280F, assertion);
        return finish(bs, 0x3603, offset);
    }
}
