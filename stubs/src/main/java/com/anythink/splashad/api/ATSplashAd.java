/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.FullScreenAd;

/** Shown in the container for FullScreenAd.PLAY_MILLIS, then dismissed. */
public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * A load in this stub never times out, so onAdLoadTimeout is never called, unlike the SDK,
     * which calls it when a load runs past its timeout.
     */
    public void loadAd() {
        ATSDK.load(placementId, () -> {
            ready = true;
            listener.onAdLoaded();
        }, listener::onNoAdError);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        TextView ad = new TextView(activity);
        ad.setText("Splash ad " + placementId);
        ad.setOnClickListener(v -> listener.onAdClick(new ATAdInfo()));
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ATSDK.post(() -> listener.onAdShow(new ATAdInfo()), 0);
        ATSDK.post(() -> listener.onAdDismiss(new ATAdInfo()), FullScreenAd.PLAY_MILLIS);
    }
}
