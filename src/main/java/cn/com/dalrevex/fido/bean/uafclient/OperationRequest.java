/*
 * Plain get/set holder for the fields shared by all requests; each starts null and is stored as
 * given, without checks. RegistrationRequest and DeregisterRequest extend it with their own
 * fields, while an authentication request uses it directly. The getters return the stored lists
 * and objects themselves, not copies.
 */
package cn.com.dalrevex.fido.bean.uafclient;

import cn.com.dalrevex.fido.bean.uafclient.policy.Policy;

import java.util.List;

/**
 * A UAF request: the authentication request itself, and the base of the registration and
 * deregistration requests.
 */
public class OperationRequest {
    private OperationHeader header;
    private String challenge;
    private Policy policy;
    private List<Transaction> transaction;

    public OperationHeader getHeader() { return header; }
    public void setHeader(OperationHeader header) { this.header = header; }
    public String getChallenge() { return challenge; }
    public void setChallenge(String challenge) { this.challenge = challenge; }
    public Policy getPolicy() { return policy; }
    public void setPolicy(Policy policy) { this.policy = policy; }
    public List<Transaction> getTransaction() { return transaction; }
    public void setTransaction(List<Transaction> transaction) { this.transaction = transaction; }
}
