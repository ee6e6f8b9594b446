package cn.com.dalrevex.fido.bean.uafclient;

/**
 * A transaction of an authentication request: its content type and base64url content.
 */
public class Transaction {
    public String contentType;
    public String content;
}
