package cn.com.dalrevex.fido.bean.asm;

import cn.com.dalrevex.fido.bean.uafclient.Transaction;

import java.util.List;

/**
 * The arguments of the ASM Authenticate request; no keyIDs means every key registered for appID.
 */
public class AuthenticateIn {
    public String appID;
    public List<String> keyIDs;
    public String finalChallenge;
    public List<Transaction> transaction;
}
