/*
 * Cancels the fingerprint scan when the back control is clicked: marks the activity cancelled,
 * stops the scan, posts message 18 to the shared handler and closes the activity.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private FingerActivity activity;
    BackClickListener(FingerActivity activity) {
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
