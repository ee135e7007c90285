/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/** Rendered by the app's renderer; once prepared it is impressed, and its click views report clicks. */
public class NativeAd {
    private final CustomNativeAd ad;
    private ATNativeEventListener eventListener;

    NativeAd(String placementId) {
        ad = new CustomNativeAd("Ad of " + placementId, "A native ad of placement " + placementId);
    }

    /** The stand-in's ads have no close button, so this listener is never called. */
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(content, ad);
        view.addView(content);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, new ATAdInfo()));
        }
        ATSDK.post(() -> eventListener.onAdImpressed(view, new ATAdInfo()), 0);
    }

    /** Nothing to free in the stand-in. */
    public void destory() {
    }
}
