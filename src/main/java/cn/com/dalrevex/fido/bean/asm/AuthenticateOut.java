package cn.com.dalrevex.fido.bean.asm;

/**
 * The ASM Authenticate answer: the authentication assertion in base64url and its scheme (null
 * assertion when several keys matched and the authenticator answered their user names instead).
 */
public class AuthenticateOut {
    public String assertion;
    public String assertionScheme;
}
