/*
 * Builds and reads the sign command sent to an authenticator for authentication. parse fills the
 * public fields from the message body; serialize writes them into a MAX_LENGTH buffer, and finish
 * adds the 0x3403 header. Key handles and extensions are lists because the message may repeat
 * their entries.
 */
package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TAG_UAFV1_SIGN_CMD (0x3403).
 */
public final class SignCommand extends Command {
    public byte authenticatorIndex;
    public String appID;
    public byte[] finalChallenge;
    public String transactionContent;
    public String khAccessToken;
    public List<String> keyHandles;
    public List<TAG_EXTENSION> extensions;

    @Override
    public void parse(byte[] src) {
        // Both lists are replaced on each parse, so parsing twice does not append to the old
        // entries.
        keyHandles = new ArrayList<String>();
        extensions = new ArrayList<TAG_EXTENSION>();
        for (int offset = 4; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                // Only the first byte of the value is kept; an empty value throws
                // ArrayIndexOutOfBoundsException.
                case 0x280D: authenticatorIndex = value[0]; break;
                case 0x2804: appID = new String(value); break;
                case 0x2E0A: finalChallenge = value; break;
                case 0x2810: transactionContent = new String(value); break;
                case 0x2805: khAccessToken = new String(value); break;
                case 0x2801: keyHandles.add(new String(value)); break;
                // Any other tag goes to readExtension, and a null result drops the entry.
                default:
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
        offset = writeString(bs, offset, 0x2810, transactionContent);
        offset = writeString(bs, offset, 0x2805, khAccessToken);
        // Writes one 0x2801 entry per key handle, in list order; a null list writes none.
        if (keyHandles != null) {
            for (String keyHandle : keyHandles) {
                offset = writeString(bs, offset, 0x2801, keyHandle);
            }
        }
        offset = writeExtensions(bs, offset, extensions);
        return finish(bs, 0x3403, offset);
    }
}
