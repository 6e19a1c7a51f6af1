/* Stand-in for the Meta Audience Network SDK, which no registry serves: no network, no real ads. */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
