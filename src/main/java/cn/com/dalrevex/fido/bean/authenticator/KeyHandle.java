package cn.com.dalrevex.fido.bean.authenticator;

/**
 * What a key handle carries: the access token it is bound to, the wrapped private key and the user.
 */
public class KeyHandle {
    public String accessToken;
    public String privateKey;
    public String userName;
}
