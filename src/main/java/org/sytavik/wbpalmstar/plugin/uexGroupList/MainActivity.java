/*
 * A plain Activity that only sets activity_authenticator_selection as its content view when
 * created, with no further logic.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList;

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
