package cn.com.dalrevex.fido.ui.finger;

import android.hardware.fingerprint.FingerprintManager;

import cn.com.dalrevex.fido.bean.uafclient.OperationType;

/**
 * Makes the CryptoObject off the UI thread (a new key pair takes a while) and starts the scan.
 */
final class ScanThread extends Thread {
    private FingerActivity activity;
    ScanThread(FingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FingerprintManager.CryptoObject cryptoObject = null;
        try {
            cryptoObject = FingerActivity.createCryptoObject(activity);
        } catch (Exception e) {
            // No single key matches the sign command: scan without a CryptoObject, so that
            // buildSignResponse answers status 2 or the key list. Else (a register, or the one
            // matching key is gone) answer access denied rather than an assertion unsigned.
            if (!activity.operationType.equals(OperationType.Auth.name()) || activity.matchingKeyHandles.size() == 1) {
                activity.handler.sendEmptyMessage(17);
                activity.finish();
                return;
            }
        }
        activity.startAuthentication(cryptoObject);
    }
}
