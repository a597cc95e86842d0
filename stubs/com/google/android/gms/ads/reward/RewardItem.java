// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): the reward a video earns.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
