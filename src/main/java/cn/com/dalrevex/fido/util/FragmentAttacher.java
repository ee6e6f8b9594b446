package cn.com.dalrevex.fido.util;

import android.app.Activity;
import android.content.Context;

import cn.com.dalrevex.fido.UafIntentFragment;

/**
 * Adds the UAF intent fragment to the activity, which then sends its intent; run on the UI thread.
 */
final class FragmentAttacher implements Runnable {
    private final Context context;
    private final UafIntentFragment fragment;

    FragmentAttacher(Context context, UafIntentFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((Activity) context).getFragmentManager().beginTransaction()
                .add(fragment, "UafIntentFragment").commit();
    }
}
