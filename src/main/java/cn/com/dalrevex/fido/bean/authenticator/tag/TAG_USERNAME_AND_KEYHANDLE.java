package cn.com.dalrevex.fido.bean.authenticator.tag;

import cn.com.dalrevex.fido.bean.authenticator.command.Command;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.io.Serializable;

/**
 * One user name with its key handle (0x3802), offered when several keys match a sign command.
 */
public class TAG_USERNAME_AND_KEYHANDLE implements Serializable {
    private static final long serialVersionUID = 1L;

    public String userName;
    public String keyHandle;

    /**
     * src is the body, without the 0x3802 tag and length.
     */
    public final void parse(byte[] src) {
        for (int offset = 0; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = Command.readValue(src, offset);
            offset += 4 + value.length;
            if (tag == 0x2806) {
                userName = new String(value);
            } else if (tag == 0x2801) {
                keyHandle = new String(value);
            }
        }
    }

    public final byte[] serialize() {
        byte[] bs = new byte[Command.MAX_LENGTH];
        int offset = Command.writeString(bs, 4, 0x2806, userName);
        offset = Command.writeString(bs, offset, 0x2801, keyHandle);
        return Command.finish(bs, 0x3802, offset);
    }
}
