/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.FullScreenAd;

public class ATInterstitial extends FullScreenAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(listener::onInterstitialAdLoaded, listener::onInterstitialAdLoadFail);
    }

    public void show(Activity activity) {
        play(activity, listener::onInterstitialAdVideoError);
    }

    protected void onStart() {
        listener.onInterstitialAdShow(new ATAdInfo());
    }

    protected void onClick() {
        listener.onInterstitialAdClicked(new ATAdInfo());
    }

    protected void onEnd(boolean completed) {
        listener.onInterstitialAdClose(new ATAdInfo());
    }
}
