/*
 * Click handler that abandons a SigFingerActivity scan: it flags it cancelled, stops
 * authentication, sends code 25 and closes the activity.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.view.View;

final class ChangeLoginModeListener implements View.OnClickListener {
    private SigFingerActivity activity;
    ChangeLoginModeListener(SigFingerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.cancelled = true;
        activity.cancelAuthentication();
        activity.handler.sendEmptyMessage(25);
        activity.finish();
    }
}
