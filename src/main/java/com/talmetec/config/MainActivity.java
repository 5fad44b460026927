/*
 * Shows the main layout, initializes analytics and logs one event on creation, then starts an
 * analytics session in each onStart and ends it in each onStop.
 */
package com.talmetec.config;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ConfigFlu.initFlurry(this);
        ConfigFlu.onLogEvent(this, "testMain");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConfigFlu.onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConfigFlu.onStart(this);
    }
}
