/*
 * Carries the status of a deregistration: serialize writes one 2-byte little-endian status entry,
 * and parse keeps the value of the last 0x2808 entry.
 */
package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.util.ByteUtils;

/**
 * Answer of the deregistration (0x3606).
 */
public final class DeregisterResponse extends Command {
    public short statusCode;

    @Override
    public void parse(byte[] src) {
        for (int offset = 4; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = readValue(src, offset);
            offset += 4 + value.length;
            if (tag == 0x2808) {
                statusCode = (short) ByteUtils.readShortLE(value, 0, 2);
            }
        }
    }

    @Override
    public byte[] serialize() {
        // Ten bytes fit exactly: the 4-byte message header plus one 4-byte entry header and its
        // 2-byte value.
        byte[] bs = new byte[10];
        int offset = writeEntry(bs, 4, 0x2808, littleEndian(statusCode, 2));
        return finish(bs, 0x3606, offset);
    }
}
