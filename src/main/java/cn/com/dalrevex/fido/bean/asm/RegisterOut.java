package cn.com.dalrevex.fido.bean.asm;

/**
 * The ASM Register answer: the registration assertion in base64url and its scheme.
 */
public class RegisterOut {
    public String assertion;
    public String assertionScheme;
}
