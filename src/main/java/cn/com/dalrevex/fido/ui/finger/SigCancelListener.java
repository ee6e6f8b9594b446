/*
 * Cancel button of SigFingerActivity: it sets cancelled before stopping the scan, so
 * onAuthenticationError, which checks that flag, sends nothing after this code 18.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.view.View;

final class SigCancelListener implements View.OnClickListener {
    private SigFingerActivity activity;
    SigCancelListener(SigFingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cancelled = true;
        activity.cancelAuthentication();
        activity.handler.sendEmptyMessage(18);
        activity.finish();
    }
}
