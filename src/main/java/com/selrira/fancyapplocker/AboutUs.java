/*
 * Shows the about_us layout and holds no state or input.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.os.Bundle;

/**
 * Says what the app is.
 */
public class AboutUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
    }
}
