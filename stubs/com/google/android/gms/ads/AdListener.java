// Stand-in for Google Mobile Ads: the callbacks of an interstitial that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
