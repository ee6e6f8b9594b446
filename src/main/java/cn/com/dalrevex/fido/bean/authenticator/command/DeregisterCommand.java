/*
 * Builds and reads the authenticator's deregistration command. serialize writes the index, appID,
 * keyID and key-handle access token as entries after a 4-byte header, and parse walks those
 * entries back, skipping unknown tags; a blank string is left out on write, so it stays null after
 * parse.
 */
package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.util.ByteUtils;

/**
 * Deregistration (0x3406) of one key of the authenticator at index.
 */
public final class DeregisterCommand extends Command {
    public byte index;
    public String appID;
    public String keyID;
    public String khAccessToken;

    @Override
    public void parse(byte[] src) {
        // Starts past the tag-and-length header and stops once fewer than 4 bytes remain for
        // another entry header.
        for (int offset = 4; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                case 0x280D: index = value[0]; break;
                case 0x2804: appID = new String(value); break;
                case 0x2E09: keyID = new String(value); break;
                case 0x2805: khAccessToken = new String(value); break;
                default: break;
            }
        }
    }

    @Override
    public byte[] serialize() {
        byte[] bs = new byte[MAX_LENGTH];
        int offset = writeEntry(bs, 4, 0x280D, new byte[] {index});
        offset = writeString(bs, offset, 0x2804, appID);
        offset = writeString(bs, offset, 0x2E09, keyID);
        offset = writeString(bs, offset, 0x2805, khAccessToken);
        return finish(bs, 0x3406, offset);
    }
}
