package cn.com.dalrevex.fido.util;

/**
 * Checks text against base64url (RFC 4648 section 5), the encoding FidoUtils decodes.
 */
public final class Base64Util {

    /**
     * True for a non-empty run of base64url characters that decodes whole: at most two '='
     * pads, and then only where they fill the last group of four.
     */
    public static boolean isBase64(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        int length = bytes.length;
        int pads = 0;
        while (pads < 2 && length > 0 && bytes[length - 1] == '=') {
            length--;
            pads++;
        }
        if (length == 0 || length % 4 == 1 || (pads > 0 && bytes.length % 4 != 0)) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            byte b = bytes[i];
            boolean letter = (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9');
            if (!letter && b != '-' && b != '_') {
                return false;
            }
        }
        return true;
    }
}
