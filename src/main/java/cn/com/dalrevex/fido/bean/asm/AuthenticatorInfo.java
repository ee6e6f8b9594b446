/*
 * Describes one authenticator as the ASM's GetInfo reports it. FidoSDK matches these against a
 * request's policy, sends the chosen one's index to the ASM and copies its assertionScheme into
 * the response.
 */
package cn.com.dalrevex.fido.bean.asm;

import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_TC_DISPLAY_PNG_CHARACTERISTICS;

import java.util.List;

/**
 * What the ASM tells of one authenticator (GetInfo), also standing for the authenticators that
 * outside FIDO clients discover.
 */
public class AuthenticatorInfo {
    /**
     * The value 99 marks an authenticator that an outside FIDO client discovered; FidoSDK forwards
     * those operations instead of calling the ASM.
     */
    public short authenticatorIndex;
    public boolean hasSettings;
    public String aaid;
    public String assertionScheme;
    public short authenticationAlgorithm;
    public List<Short> attestationTypes;
    public long userVerification;
    public int keyProtection;
    public int matcherProtection;
    public long attachmentHint;
    public boolean isSecondFactorOnly;
    public boolean isRoamingAuthenticator;
    public List<String> supportedExtensionIDs;
    public int tcDisplay;
    public String tcDisplayContentType;
    public List<TAG_TC_DISPLAY_PNG_CHARACTERISTICS> tcDisplayPNGCharacteristics;
    public String title;
    public String description;
    public String icon;
}
