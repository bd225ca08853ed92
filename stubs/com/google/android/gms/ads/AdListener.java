// Stand-in for Google's ads SDK (not rebuilt here): the listener an interstitial tells.
package com.google.android.gms.ads;

public class AdListener {
    /**
     * Only onAdClosed exists; the SDK's listener also has load, open and failure callbacks.
     */
    public void onAdClosed() {
    }
}
