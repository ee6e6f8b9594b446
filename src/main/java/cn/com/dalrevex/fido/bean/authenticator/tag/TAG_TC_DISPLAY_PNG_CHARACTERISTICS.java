package cn.com.dalrevex.fido.bean.authenticator.tag;

import cn.com.dalrevex.fido.bean.authenticator.PaletteEntry;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction confirmation display PNG characteristics descriptor.
 * PNG specific values are encoded in the same numerical representation as in the PNG specification
 * [ISO/IEC 15948].
 */
public class TAG_TC_DISPLAY_PNG_CHARACTERISTICS {
    public int width;
    public int height;
    public byte bitDepth;
    public byte colorType;
    public byte compression;
    public byte filter;
    public byte interlace;

    /**
     * Refer to [ISO/IEC 15948] according to the color type
     */
    public List<PaletteEntry> plte;

    /**
     * Needs at least 13 fixed bytes, with width and height as little-endian ints. Entries are
     * appended to an existing plte list, so parsing twice accumulates them.
     */
    public final void parse(byte[] src) {
        int length = src.length;
        if (length < 13) {
            throw new IllegalArgumentException("PNG characteristics data too short");
        }
        width = ByteUtils.readIntLE(src, 0, 4);
        height = ByteUtils.readIntLE(src, 4, 8);
        bitDepth = src[8];
        colorType = src[9];
        compression = src[10];
        filter = src[11];
        interlace = src[12];
        int offset = 13;
        if (plte == null) {
            plte = new ArrayList<PaletteEntry>();
        }
        // the rest holds palette entries of three shorts each
        while (offset + 6 <= length) {
            // Trailing bytes shorter than a full 6-byte entry are ignored.
            short red = (short) ByteUtils.readShortLE(src, offset, offset += 2);
            short green = (short) ByteUtils.readShortLE(src, offset, offset += 2);
            short blue = (short) ByteUtils.readShortLE(src, offset, offset += 2);
            PaletteEntry entry = new PaletteEntry(red, green, blue);
            plte.add(entry);
        }
    }

}
