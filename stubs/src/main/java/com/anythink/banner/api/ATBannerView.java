/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/** A loaded banner shows when it is attached to a window; a click on it is reported. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.load(placementId, () -> {
            TextView ad = new TextView(getContext());
            ad.setText("Banner ad " + placementId);
            ad.setOnClickListener(v -> listener.onBannerClicked(new ATAdInfo()));
            addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listener.onBannerLoaded();
        }, error -> listener.onBannerFailed(error));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) ATSDK.post(() -> listener.onBannerShow(new ATAdInfo()), 0);
    }

    public void destroy() {
        removeAllViews();
    }
}
