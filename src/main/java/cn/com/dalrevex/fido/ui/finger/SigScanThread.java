/*
 * Background thread that builds SigFingerActivity's CryptoObject and then starts the fingerprint
 * scan with it.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.hardware.fingerprint.FingerprintManager;

import cn.com.dalrevex.fido.bean.uafclient.OperationType;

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
            // If this throws, an Auth with zero or several key handles still scans with a null
            // CryptoObject; any other case sends code 17 and closes the activity.
            cryptoObject = activity.createCryptoObject();
        } catch (Exception e) {
            // No single key matches: scan without a CryptoObject; else answer an error (see ScanThread).
            if (!activity.operationType.equals(OperationType.Auth.name()) || activity.keyHandles.size() == 1) {
                activity.handler.sendEmptyMessage(17);
                activity.finish();
                return;
            }
        }
        activity.startAuthentication(cryptoObject);
    }
}
