package cn.com.dalrevex.fido.bean;

/**
 * UAF extension dictionary, with the field names of the protocol's JSON.
 */
public class Extension {
    public String id;

    /**
     * base64url-encoded data
     */
    public String data;

    public boolean fail_if_unknown;
}
