package cn.com.dalrevex.fido.bean.asm;

import java.util.List;

/**
 * The answer of the ASM GetInfo request.
 */
public class GetInfoResult {
    public List<AuthenticatorInfo> authenticators;
}
