package cn.com.dalrevex.fido.bean.uafclient;

import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_TC_DISPLAY_PNG_CHARACTERISTICS;

import java.util.List;

/**
 * One authenticator of an outside FIDO client's discovery data; UafIntentFragment copies it into
 * an ASM AuthenticatorInfo, so the fields have the same types.
 */
public class Authenticator {
    public String title;
    public String aaid;
    public String description;
    public String assertionScheme;
    public short authenticationAlgorithm;
    public List<Short> attestationTypes;
    public long userVerification;
    public int keyProtection;
    public int matcherProtection;
    public long attachmentHint;
    public boolean isSecondFactorOnly;
    public String tcDisplayContentType;
    public List<TAG_TC_DISPLAY_PNG_CHARACTERISTICS> tcDisplayPNGCharacteristics;
    public String icon;
    public List<String> supportedExtensionIDs;
}
