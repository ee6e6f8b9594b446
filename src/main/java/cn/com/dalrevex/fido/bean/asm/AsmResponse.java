package cn.com.dalrevex.fido.bean.asm;

/**
 * The ASM's answer to one request: the status (0 success, else the authenticator's status code)
 * and the request type's data (GetInfoResult, RegisterOut, AuthenticateOut; null for Deregister and
 * on failure).
 */
public class AsmResponse {
    public short statusCode;
    public Object data;
}
