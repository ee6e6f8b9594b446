package cn.com.dalrevex.fido.bean.asm;

/**
 * The arguments of the ASM Deregister request.
 */
public class DeregisterIn {
    public String appID;
    public String keyID;
}
