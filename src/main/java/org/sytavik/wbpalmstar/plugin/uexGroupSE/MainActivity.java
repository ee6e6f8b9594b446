/*
 * Plain Activity that only sets the activity_authenticator_selection layout as its content view
 * when it is created.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE;

import android.app.Activity;
import android.os.Bundle;

import cn.com.dalrevex.fido.R;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticator_selection);
    }
}
