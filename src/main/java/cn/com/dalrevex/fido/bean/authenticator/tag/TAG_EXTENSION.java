/*
 * Converts an extension between fields and a little-endian record. The record is a header of cmd
 * and body length, then an optional id record and an optional data record, each a tag, a 2-byte
 * length and the string bytes. serialize writes the header, while parse expects src to start
 * directly at the id or data record.
 */
package cn.com.dalrevex.fido.bean.authenticator.tag;

import cn.com.dalrevex.fido.util.ByteUtils;

public class TAG_EXTENSION {
    public short cmd;

    /**
     * Extension Identity
     */
    public String id;

    /**
     * Extension Data
     */
    public String data;

    /**
     * New extensions carry the fixed extension command value in cmd.
     */
    public TAG_EXTENSION() {
        cmd = 15889;
    }

    public final void parse(byte[] src) {
        int offset = 0;
        // When the id tag is absent, offset stays 0 and the data tag is looked for at the start.
        if (11795 == ByteUtils.readShortLE(src, 0, 2)) {
            int ilength = ByteUtils.readShortLE(src, 2, 4);
            // Checks the declared length against the bytes after the 4-byte tag and length before
            // extracting.
            if (ilength < 0 || ilength > src.length - 4) {
                throw new IllegalArgumentException("extension id length exceeds data length");
            }
            id = ByteUtils.extractString(src, 4, 4 + ilength);
            offset = 4 + ilength;
        }
        if (offset + 4 <= src.length && 11796 == ByteUtils.readShortLE(src, offset, offset + 2)) {
            offset += 2;
            int dlength = ByteUtils.readShortLE(src, offset, offset += 2);
            if (dlength < 0 || dlength > src.length - offset) {
                throw new IllegalArgumentException("extension data length exceeds data length");
            }
            data = ByteUtils.extractString(src, offset, offset + dlength);
        }
    }

    public final byte[] serialize() {
        byte[] bs = new byte[2048];
        int offset;
        offset = 4;
        ByteUtils.writeShortLE(bs, 0, cmd);
        // A blank id or blank data is omitted, so an extension with neither serializes to just the
        // 4-byte header with length 0.
        if (ByteUtils.isNotBlank(id)) {
            ByteUtils.writeShortLE(bs, offset, 11795);
            offset += 2;
            int ilength = id.getBytes().length;
            ByteUtils.writeShortLE(bs, offset, ilength);
            offset += 2;
            ByteUtils.copyStringToBytes(bs, offset, offset + ilength, id);
            offset += ilength;
        }
        if (ByteUtils.isNotBlank(data)) {
            ByteUtils.writeShortLE(bs, offset, 11796);
            offset += 2;
            int dlength = data.getBytes().length;
            ByteUtils.writeShortLE(bs, offset, dlength);
            offset += 2;
            ByteUtils.copyStringToBytes(bs, offset, offset + dlength, data);
            offset += dlength;
        }
        ByteUtils.writeShortLE(bs, 2, offset - 4);
        byte[] rs = new byte[offset];
        System.arraycopy(bs, 0, rs, 0, offset);
        return rs;
    }

}
