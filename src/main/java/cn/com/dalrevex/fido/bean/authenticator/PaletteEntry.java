/*
 * Holds one immutable palette colour; the three components are fixed at construction and are only
 * read back through the getters.
 */
package cn.com.dalrevex.fido.bean.authenticator;

/**
 * One PNG palette colour (rgb).
 */
public class PaletteEntry {
    private final short r;
    private final short g;
    private final short b;

    public PaletteEntry(short r, short g, short b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public short getRed() { return r; }
    public short getGreen() { return g; }
    public short getBlue() { return b; }
}
