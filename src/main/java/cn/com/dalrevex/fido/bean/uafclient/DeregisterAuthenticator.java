package cn.com.dalrevex.fido.bean.uafclient;

/**
 * The key a deregistration request names: the authenticator's aaid and the base64url key ID.
 */
public class DeregisterAuthenticator {
    private String aaid;
    private String keyID;

    public String getAaid() { return aaid; }
    public void setAaid(String aaid) { this.aaid = aaid; }
    public String getKeyID() { return keyID; }
    public void setKeyID(String keyID) { this.keyID = keyID; }
}
