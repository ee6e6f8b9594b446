/*
 * Reads one authenticator's description out of the GetInfo answer into public fields, which
 * ProtocolClient.getInfo copies into an AuthenticatorInfo. The body is walked entry by entry.
 * Nested metadata and PNG characteristics go to their own parse methods, and repeated attestation
 * type and extension ID entries are collected into lists.
 */
package cn.com.dalrevex.fido.bean.authenticator.tag;

import cn.com.dalrevex.fido.bean.authenticator.command.Command;
import cn.com.dalrevex.fido.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One authenticator of the GetInfo answer (0x3811); AuthenticatorInfoCommand writes it.
 */
public class TAG_AUTHENTICATOR_INFO {
    public byte authenticatorIndex;
    public String aaid;
    public TAG_AUTHENTICATOR_METADATA authenticatorMetadata;
    public String tcDisplayContentType;
    public List<TAG_TC_DISPLAY_PNG_CHARACTERISTICS> tcDisplayPNGCharacteristics;
    public String assertionScheme;
    public List<Short> attestationType;
    public List<String> supportedExtensionID;

    /**
     * src is the body, without the 0x3811 tag and length. Empty metadata and PNG entries, which
     * AuthenticatorInfoCommand writes when there are none, leave those fields unset.
     */
    public final void parse(byte[] src) {
        // These two lists are always made, and stay empty when no entry appears.
        // tcDisplayPNGCharacteristics, by contrast, stays null until a non-empty 0x280B entry
        // arrives.
        attestationType = new ArrayList<Short>();
        supportedExtensionID = new ArrayList<String>();
        // Starts at 0 because the caller has already removed the 0x3811 tag and length.
        for (int offset = 0; offset + 4 <= src.length; ) {
            int tag = ByteUtils.readShortLE(src, offset, offset + 2);
            byte[] value = Command.readValue(src, offset);
            offset += 4 + value.length;
            switch (tag) {
                case 0x280D: authenticatorIndex = value[0]; break;
                case 0x2E0B: aaid = new String(value); break;
                case 0x2809:
                    if (value.length > 0) {
                        authenticatorMetadata = new TAG_AUTHENTICATOR_METADATA();
                        authenticatorMetadata.parse(value);
                    }
                    break;
                case 0x280C: tcDisplayContentType = new String(value); break;
                case 0x280B:
                    if (value.length > 0) {
                        if (tcDisplayPNGCharacteristics == null) {
                            tcDisplayPNGCharacteristics = new ArrayList<TAG_TC_DISPLAY_PNG_CHARACTERISTICS>();
                        }
                        TAG_TC_DISPLAY_PNG_CHARACTERISTICS characteristics = new TAG_TC_DISPLAY_PNG_CHARACTERISTICS();
                        characteristics.parse(value);
                        tcDisplayPNGCharacteristics.add(characteristics);
                    }
                    break;
                case 0x280A: assertionScheme = new String(value); break;
                // Each 0x2807 entry adds one attestation type, read from the first two bytes of
                // its value.
                case 0x2807: attestationType.add((short) ByteUtils.readShortLE(value, 0, 2)); break;
                // Each 0x2812 entry adds one extension ID, decoded with the platform's default
                // charset.
                case 0x2812: supportedExtensionID.add(new String(value)); break;
                default: break;
            }
        }
    }
}
