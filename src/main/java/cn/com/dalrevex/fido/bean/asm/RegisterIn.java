package cn.com.dalrevex.fido.bean.asm;

/**
 * The arguments of the ASM Register request.
 */
public class RegisterIn {
    public String appID;
    public String username;

    /**
     * base64url of the final challenge params; the ASM hands its SHA-256 to the authenticator.
     */
    public String finalChallenge;

    public short attestationType;
}
