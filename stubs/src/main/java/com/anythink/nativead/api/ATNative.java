/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        ATSDK.load(placementId, () -> {
            nativeAd = new NativeAd(placementId);
            listener.onNativeAdLoaded();
        }, listener::onNativeAdLoadFail);
    }

    /** The loaded ad, once; null when none is left. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
