/*
 * Plain get/set holder for one set of match criteria. No setter checks or copies its argument, and
 * each getter returns the stored value or list itself, so a list changed through a getter changes
 * the criteria.
 */
package cn.com.dalrevex.fido.bean.uafclient.policy;

import cn.com.dalrevex.fido.bean.Extension;

import java.util.List;

/**
 * One set of authenticator characteristics of a policy; a zero number or a null list matches any.
 * The types are those of the ASM AuthenticatorInfo fields they are compared with.
 */
public class MatchCriteria {
    /**
     * A fresh object has every list null and every number 0, so by the rule above it matches any
     * authenticator until something is set.
     */
    private List<String> aaid;
    private List<String> vendorID;
    private List<String> keyIDs;
    private long userVerification;
    private int keyProtection;
    private int matcherProtection;
    private long attachmentHint;
    private int tcDisplay;
    /**
     * The elements are Short. contains with an int argument autoboxes it to Integer, which never
     * equals a Short, so convert the value to short first.
     */
    private List<Short> authenticationAlgorithms;
    private List<String> assertionSchemes;
    /**
     * Same as authenticationAlgorithms: the elements are Short.
     */
    private List<Short> attestationTypes;
    private List<Extension> exts;

    public List<String> getAaid() { return aaid; }
    public void setAaid(List<String> aaid) { this.aaid = aaid; }
    public List<String> getVendorID() { return vendorID; }
    public void setVendorID(List<String> vendorID) { this.vendorID = vendorID; }
    public List<String> getKeyIDs() { return keyIDs; }
    public void setKeyIDs(List<String> keyIDs) { this.keyIDs = keyIDs; }
    public long getUserVerification() { return userVerification; }
    public void setUserVerification(long userVerification) { this.userVerification = userVerification; }
    public int getKeyProtection() { return keyProtection; }
    public void setKeyProtection(int keyProtection) { this.keyProtection = keyProtection; }
    public int getMatcherProtection() { return matcherProtection; }
    public void setMatcherProtection(int matcherProtection) { this.matcherProtection = matcherProtection; }
    public long getAttachmentHint() { return attachmentHint; }
    public void setAttachmentHint(long attachmentHint) { this.attachmentHint = attachmentHint; }
    public int getTcDisplay() { return tcDisplay; }
    public void setTcDisplay(int tcDisplay) { this.tcDisplay = tcDisplay; }
    public List<Short> getAuthenticationAlgorithms() { return authenticationAlgorithms; }
    public void setAuthenticationAlgorithms(List<Short> authenticationAlgorithms) { this.authenticationAlgorithms = authenticationAlgorithms; }
    public List<String> getAssertionSchemes() { return assertionSchemes; }
    public void setAssertionSchemes(List<String> assertionSchemes) { this.assertionSchemes = assertionSchemes; }
    public List<Short> getAttestationTypes() { return attestationTypes; }
    public void setAttestationTypes(List<Short> attestationTypes) { this.attestationTypes = attestationTypes; }
    public List<Extension> getExts() { return exts; }
    public void setExts(List<Extension> exts) { this.exts = exts; }
}
