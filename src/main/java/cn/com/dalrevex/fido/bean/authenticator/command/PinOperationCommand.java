/*
 * Encodes and decodes the key-deletion command. After the 4-byte header come entries for
 * operation, appID, access token and key prefix, in that order; blank strings are left out on
 * write and so stay null after parse, and unknown tags are skipped.
 */
package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.util.ByteUtils;

/**
 * Key deletion (0x3404): operation names whose keys go (0 and 1 the fingerprint authenticators of
 * those indexes), keyPrefix the user name the key aliases start with.
 */
public final class PinOperationCommand extends Command {
    public byte operation;
    public String appID;
    public String khAccessToken;
    public String keyPrefix;

    @Override
    public void parse(byte[] src) {
        for (int offset = 4; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                // Only the first byte of the value is kept, so extra bytes are dropped, and a
                // zero-length value throws ArrayIndexOutOfBoundsException.
                case 0x280D: operation = value[0]; break;
                case 0x2804: appID = new String(value); break;
                case 0x2805: khAccessToken = new String(value); break;
                case 0x2806: keyPrefix = new String(value); break;
                default: break;
            }
        }
    }

    @Override
    public byte[] serialize() {
        byte[] bs = new byte[MAX_LENGTH];
        // The operation byte is always written, so 0 still travels as an entry.
        int offset = writeEntry(bs, 4, 0x280D, new byte[] {operation});
        offset = writeString(bs, offset, 0x2804, appID);
        offset = writeString(bs, offset, 0x2805, khAccessToken);
        offset = writeString(bs, offset, 0x2806, keyPrefix);
        return finish(bs, 0x3404, offset);
    }
}
