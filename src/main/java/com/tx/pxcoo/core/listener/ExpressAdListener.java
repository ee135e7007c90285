/*
 * Callbacks for express ad loads. A native load yields an ATNative and a banner load yields an
 * ATBannerView, each through its own success method, plus show, close and error.
 */
package com.tx.pxcoo.core.listener;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;

/**
 * Loads of ExpressAdvView. The last argument of onError is the ad id.
 */
public interface ExpressAdListener {
    void onError(int error, String message, String adInfo);

    void onNativeSuccess(ATNative atNative);

    void onBannerSuccess(ATBannerView atBannerView);

    void onShow();

    void onClose();
}
