// Stand-in for the Google Mobile Ads SDK (not served by any registry): the reward that
// onRewarded receives; the app reads nothing from it.
package com.google.android.gms.ads.reward;

/**
 * Empty here, while the SDK's RewardItem declares getType and getAmount.
 */
public interface RewardItem {
}
