package cn.com.dalrevex.fido.bean.authenticator.tag;

/**
 * Basic surrogate attestation data.
 */
public class TAG_ATTESTATION_BASIC_SURROGATE {

    /**
     * Content of the signature
     */
    public byte[] signature;

}
