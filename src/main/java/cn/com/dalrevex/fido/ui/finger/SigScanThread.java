package cn.com.dalrevex.fido.ui.finger;

import android.hardware.fingerprint.FingerprintManager;

/**
 * SigFingerActivity's twin of ScanThread.
 */
final class SigScanThread extends Thread {
    private SigFingerActivity activity;
    SigScanThread(SigFingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FingerprintManager.CryptoObject cryptoObject = null;
        try {
            cryptoObject = activity.createCryptoObject();
        } catch (Exception e) {
            // No single key matches: scan without a CryptoObject (see ScanThread).
        }
        activity.startAuthentication(cryptoObject);
    }
}
