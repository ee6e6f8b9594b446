package cn.com.dalrevex.fido.bean.authenticator.tag;

import java.util.List;

/**
 * Basic full attestation data: certificates and signature.
 */
public class TAG_ATTESTATION_BASIC_FULL {
    /**
     * A plain holder: both fields stay null until a caller assigns them.
     */
    public List<String> certificate;
    public byte[] signature;
}
