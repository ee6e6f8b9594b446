package cn.com.dalrevex.fido.bean.asm;

/**
 * The ASM request types.
 */
public enum AuthenticatorList {
    GetInfo, Register, Authenticate, Deregister, GetRegistrations
}
