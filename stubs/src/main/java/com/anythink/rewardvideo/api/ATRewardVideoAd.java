/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.FullScreenAd;

/** Rewards when played to the end. */
public class ATRewardVideoAd extends FullScreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(listener::onRewardedVideoAdLoaded, listener::onRewardedVideoAdFailed);
    }

    public void show(Activity activity) {
        play(activity, error -> listener.onRewardedVideoAdPlayFailed(error, new ATAdInfo()));
    }

    protected void onStart() {
        listener.onRewardedVideoAdPlayStart(new ATAdInfo());
    }

    protected void onClick() {
        listener.onRewardedVideoAdPlayClicked(new ATAdInfo());
    }

    protected void onEnd(boolean completed) {
        if (completed) listener.onReward(new ATAdInfo());
        listener.onRewardedVideoAdClosed(new ATAdInfo());
    }
}
