/*
 * Builds and parses the register command that the ASM sends to an authenticator. The fixed fields
 * are entries after a 4-byte tag-and-length header, and any critical (0x3E11) or non-critical
 * (0x3E12) extension entries follow them. parse dispatches each entry by tag; serialize writes the
 * fields in a fixed order and ends with finish, which fills in the header.
 */
package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TAG_UAFV1_REGISTER_CMD (0x3402).
 */
public final class RegisterCommand extends Command {
    public byte authenticatorIndex;
    public String appID;
    public byte[] finalChallenge;
    public String userName;
    public short attestationType;
    public String khAccessToken;
    public List<TAG_EXTENSION> extensions;

    @Override
    public void parse(byte[] src) {
        // A fresh list on each parse keeps extensions from an earlier message from piling up.
        extensions = new ArrayList<TAG_EXTENSION>();
        for (int offset = 4; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                case 0x280D: authenticatorIndex = value[0]; break;
                case 0x2804: appID = new String(value); break;
                case 0x2E0A: finalChallenge = value; break;
                case 0x2806: userName = new String(value); break;
                // The attestation type travels as a 2-byte little-endian value; on write,
                // littleEndian keeps only those two low bytes.
                case 0x2807: attestationType = (short) ByteUtils.readShortLE(value, 0, 2); break;
                case 0x2805: khAccessToken = new String(value); break;
                default:
                    // Tags other than the two extension tags come back null here and are dropped.
                    TAG_EXTENSION extension = readExtension(tag, value);
                    if (extension != null) {
                        extensions.add(extension);
                    }
            }
        }
    }

    @Override
    public byte[] serialize() {
        byte[] bs = new byte[MAX_LENGTH];
        int offset = writeEntry(bs, 4, 0x280D, new byte[] {authenticatorIndex});
        offset = writeString(bs, offset, 0x2804, appID);
        offset = writeEntry(bs, offset, 0x2E0A, finalChallenge);
        offset = writeString(bs, offset, 0x2806, userName);
        offset = writeEntry(bs, offset, 0x2807, littleEndian(attestationType, 2));
        offset = writeString(bs, offset, 0x2805, khAccessToken);
        offset = writeExtensions(bs, offset, extensions);
        return finish(bs, 0x3402, offset);
    }
}
