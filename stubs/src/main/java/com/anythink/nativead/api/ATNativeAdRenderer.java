/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/** The app's renderer: makes the ad's view, then binds the ad into it. */
public interface ATNativeAdRenderer {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, CustomNativeAd ad);
}
