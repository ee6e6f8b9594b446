package cn.com.dalrevex.fido.bean;

import java.math.BigInteger;

/**
 * What CryptoTools.secCheck gives: the attestation signature and the serial number of the
 * certificate that goes with it.
 */
public class SecCheckResult {
    public byte[] signature;
    public BigInteger serialNumber;
}
