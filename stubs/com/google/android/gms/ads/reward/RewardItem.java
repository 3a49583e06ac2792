// Stand-in for Google Mobile Ads: the reward that a watched video grants.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
