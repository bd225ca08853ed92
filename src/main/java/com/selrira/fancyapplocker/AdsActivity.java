/*
 * Sets up AdsManager's ads on this activity, asks it to show one, and finishes in the same
 * onCreate, so this activity's own screen is never kept.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.os.Bundle;

import com.Utils.AdsManager;

/**
 * Shows an interstitial ad between lock prompts, then closes.
 */
public class AdsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager adsManager = AdsManager.getInstance();
        adsManager.initAds(this);
        adsManager.showAd();
        finish();
    }
}
