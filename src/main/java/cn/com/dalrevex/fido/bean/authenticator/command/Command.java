package cn.com.dalrevex.fido.bean.authenticator.command;

import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.util.Arrays;
import java.util.List;

/**
 * An authenticator command or response: a little-endian tag and length, then tag-length-value
 * entries. The helpers below are shared with the tags.
 */
public abstract class Command {

    /**
     * The largest message a 2-byte length allows, with its 4-byte header.
     */
    public static final int MAX_LENGTH = 0xFFFF + 4;

    /**
     * Reads a whole message, its tag and length first.
     */
    public abstract void parse(byte[] src);

    public abstract byte[] serialize();

    /**
     * The name the callers use for parse.
     */
    public final void deserialize(byte[] src) {
        parse(src);
    }

    /**
     * The value of the entry whose tag is at offset; throws when its length runs past the end.
     */
    public static byte[] readValue(byte[] src, int offset) {
        int length = ByteUtils.readShortLE(src, offset + 2, offset + 4);
        if (length > src.length - offset - 4) {
            throw new IllegalArgumentException("entry length exceeds message length");
        }
        return Arrays.copyOfRange(src, offset + 4, offset + 4 + length);
    }

    /**
     * Writes tag, length and value at offset and returns the offset after them; a null value
     * writes nothing.
     */
    public static int writeEntry(byte[] buffer, int offset, int tag, byte[] value) {
        if (value == null) {
            return offset;
        }
        ByteUtils.writeShortLE(buffer, offset, tag);
        ByteUtils.writeShortLE(buffer, offset + 2, value.length);
        System.arraycopy(value, 0, buffer, offset + 4, value.length);
        return offset + 4 + value.length;
    }

    /**
     * A blank string is left out, as TAG_EXTENSION does.
     */
    public static int writeString(byte[] buffer, int offset, int tag, String value) {
        return ByteUtils.isNotBlank(value) ? writeEntry(buffer, offset, tag, value.getBytes()) : offset;
    }

    public static byte[] littleEndian(int value, int size) {
        byte[] bs = new byte[4];
        ByteUtils.writeIntLE(bs, 0, value);
        return Arrays.copyOf(bs, size);
    }

    /**
     * Writes the tag and the length of what follows the header, and returns the message up to end.
     */
    public static byte[] finish(byte[] buffer, int tag, int end) {
        ByteUtils.writeShortLE(buffer, 0, tag);
        ByteUtils.writeShortLE(buffer, 2, end - 4);
        return Arrays.copyOf(buffer, end);
    }

    static int writeExtensions(byte[] buffer, int offset, List<TAG_EXTENSION> extensions) {
        if (extensions != null) {
            for (TAG_EXTENSION extension : extensions) {
                byte[] bs = extension.serialize();
                System.arraycopy(bs, 0, buffer, offset, bs.length);
                offset += bs.length;
            }
        }
        return offset;
    }

    /**
     * A critical (0x3E11) or non-critical (0x3E12) extension entry, or null for other tags.
     */
    public static TAG_EXTENSION readExtension(int tag, byte[] value) {
        if (tag != 0x3E11 && tag != 0x3E12) {
            return null;
        }
        TAG_EXTENSION extension = new TAG_EXTENSION();
        extension.cmd = (short) tag;
        extension.parse(value);
        return extension;
    }
}
