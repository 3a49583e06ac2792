// Stand-in for Google Mobile Ads: the AdMob network, named as the key of a request's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
