package cn.com.dalrevex.fido.common;

import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_TC_DISPLAY_PNG_CHARACTERISTICS;

import java.util.ArrayList;
import java.util.List;

public final class AuthenticatorDefaults {

    /**
     * Public and mutable; the static block seeds it with the attestation types the built-in
     * authenticators sign: basic full and basic surrogate.
     */
    public static final List<Short> knownCodes = new ArrayList<Short>();

    public static List<TAG_TC_DISPLAY_PNG_CHARACTERISTICS> displayCharacteristics;

    /**
     * Extension IDs the built-in authenticator reports in GetInfo: the user verification index
     * its assertions carry.
     */
    public static final List<String> SUPPORTED_EXTENSION_ID = new ArrayList<String>();

    static {
        AuthenticatorDefaults.knownCodes.add((short) 0x3E07);
        AuthenticatorDefaults.knownCodes.add((short) 0x3E08);
        AuthenticatorDefaults.SUPPORTED_EXTENSION_ID.add("fido.uaf.uvi");

        // Tag.TAG_TC_DISPLAY_PNG_CHARACTERISTICS Candidates
        AuthenticatorDefaults.displayCharacteristics = new ArrayList<TAG_TC_DISPLAY_PNG_CHARACTERISTICS>();
        // One default display: 320x240 PNG, bit depth 16, color type 2, with compression, filter
        // and interlace all zero.
        TAG_TC_DISPLAY_PNG_CHARACTERISTICS characteristics = new TAG_TC_DISPLAY_PNG_CHARACTERISTICS();
        characteristics.bitDepth = 16;
        characteristics.colorType = 0x02;
        characteristics.compression = 0;
        characteristics.filter = 0;
        characteristics.height = 240;
        characteristics.interlace = 0;
        characteristics.width = 320;
        AuthenticatorDefaults.displayCharacteristics.add(characteristics);
    }
}
