/*
 * Decodes the fixed 15-byte metadata body into fields read back to back: the type at bytes 0-1 and
 * the key handle count at 2. User verification takes bytes 3-6, then key protection, matcher
 * protection, TC display and algorithm take two bytes each, from 7-8 through 13-14. Any bytes past
 * 15 are ignored.
 */
package cn.com.dalrevex.fido.bean.authenticator.tag;

import cn.com.dalrevex.fido.util.ByteUtils;

/**
 * Authenticator metadata (0x2809): 15 bytes, laid out as AuthenticatorInfoCommand writes them.
 */
public class TAG_AUTHENTICATOR_METADATA {
    public short authenticatorType;
    public byte maxKeyHandles;
    public int userVerification;
    public short keyProtection;
    public short matcherProtection;
    public short tcDisplay;
    public short authenticationAlg;

    public final void parse(byte[] src) {
        if (src.length < 15) {
            throw new IllegalArgumentException("authenticator metadata too short");
        }
        authenticatorType = (short) ByteUtils.readShortLE(src, 0, 2);
        maxKeyHandles = src[2];
        userVerification = ByteUtils.readIntLE(src, 3, 7);
        keyProtection = (short) ByteUtils.readShortLE(src, 7, 9);
        matcherProtection = (short) ByteUtils.readShortLE(src, 9, 11);
        tcDisplay = (short) ByteUtils.readShortLE(src, 11, 13);
        authenticationAlg = (short) ByteUtils.readShortLE(src, 13, 15);
    }
}
