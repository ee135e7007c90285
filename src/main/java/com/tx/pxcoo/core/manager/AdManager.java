/*
 * Wraps the ad SDK's splash, interstitial, reward video, banner and native loaders in one
 * singleton. Each loader creates a fresh SDK object and attaches a listener. That listener first
 * reports the outcome through the private loaded, loadFailed, shown and showFailed helpers, then
 * forwards it to the caller's listener, and the load is started last. Shared state is the last
 * loaded interstitial, a splash cached for later and the current splash listener. Show callbacks
 * also store the network name in AdEventReporter.
 */
package com.tx.pxcoo.core.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.tx.pxcoo.App;
import com.tx.pxcoo.core.AppContext;
import com.tx.pxcoo.core.config.AdConfig;
import com.tx.pxcoo.core.listener.AdvBaseListener;
import com.tx.pxcoo.core.listener.AdvInsertListener;
import com.tx.pxcoo.core.listener.ExpressAdListener;
import com.tx.pxcoo.core.listener.InterstitialAdListener;
import com.tx.pxcoo.core.listener.RewardAdListener;
import com.tx.pxcoo.core.listener.SplashAdListener;
import com.tx.pxcoo.core.util.AdDeviceUtils;

/**
 * The one class that talks to the ad SDK. Each load and show outcome is reported to Dart through
 * AppContext ("adLog"); a load without a scene is reported as a preload. A null listener is
 * allowed everywhere: the ad is then only preloaded.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    /**
     * The last interstitial that finished loading, from any placement; a show does not clear it.
     */
    private ATInterstitial interstitial;
    /**
     * Set only by a splash loaded without a listener; taken and cleared by getCachedSplashAd.
     */
    private ATSplashAd cachedSplashAd;
    /**
     * Receives show, click and dismiss of every splash, including a cached one, because those
     * callbacks read this field when they fire rather than the listener given to loadSplash.
     */
    private SplashAdListener splashListener;

    public static AdManager getInstance() {
        return instance;
    }

    private static Context context() {
        return App.getInstance();
    }

    /**
     * The SDK gives codes as strings; "2002" becomes 2002, and a code that is not a number becomes
     * 0.
     */
    private static int code(AdError error) {
        return AdDeviceUtils.getInstance().convertErrorCode(error.getCode());
    }

    private static void loaded(String type, String adId, String scene) {
        AppContext.getInstance().reportLoadSuccess(AdConfig.SOURCE_TO, scene, type, adId);
    }

    /**
     * The report keeps the SDK's string code and description, while the listener gets the code as
     * an int through code().
     */
    private static void loadFailed(String type, String adId, String scene, AdError error, AdvBaseListener listener) {
        AppContext.getInstance().reportLoadFail(AdConfig.SOURCE_TO, scene, type, adId, error.getCode(), error.getDesc());
        if (listener != null) listener.onError(code(error), error.getDesc(), adId);
    }

    /**
     * The network name is stored before the listener runs, so a listener reacting to onShow can
     * already read it from AdEventReporter.
     */
    private static void shown(String type, String adId, String scene, ATAdInfo info, AdvBaseListener listener) {
        AppContext.getInstance().reportShowSuccess(AdConfig.SOURCE_TO, scene, type, adId);
        AdEventReporter.getInstance().setAdSource(info.getNetworkName());
        if (listener != null) listener.onShow();
    }

    private static void showFailed(String type, String adId, String scene, AdError error, AdvBaseListener listener) {
        AppContext.getInstance().reportShowFail(AdConfig.SOURCE_TO, scene, type, adId, error.getCode(), error.getDesc());
        if (listener != null) listener.onError(code(error), error.getDesc(), adId);
    }

    /**
     * Success is reported as onShow, failure as onError with the SDK's code.
     */
    public void init(String key, String sec, String channel, boolean debug, final AdvBaseListener listener) {
        // The channel is set before init starts, so it applies even when init then fails.
        ATSDK.setChannel(channel);
        ATSDK.init(context(), key, sec, new ATSDKInitListener() {
            @Override
            public void onSuccess() {
                listener.onShow();
            }

            @Override
            public void onFail(AdError error) {
                listener.onError(code(error), error.getDesc(), "");
            }
        });
    }

    /**
     * Same as loadSplash with no scene; the listener still receives every callback.
     */
    public void loadAdvOpenScreen(String adId, SplashAdListener listener) {
        loadSplash(adId, null, listener);
    }

    /**
     * A splash loaded without a listener becomes the cached splash. Show, click and dismiss go to
     * the current splash listener.
     */
    public void loadSplash(final String adId, final String scene, final SplashAdListener listener) {
        // A null listener keeps the previous splash listener, so a preload does not cut off the
        // callbacks of a splash that is already showing.
        if (listener != null) splashListener = listener;
        // A new SDK object per call; the listener below captures this ad, adId and scene for all
        // of its callbacks.
        final ATSplashAd ad = new ATSplashAd(context(), adId);
        ad.setAdListener(new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                loaded(AdConfig.AD_TYPE_SPLASH, adId, scene);
                // With no listener the new ad replaces any cached one, whether or not that one was
                // still ready.
                if (listener == null) cachedSplashAd = ad;
                else listener.onLoaded(ad);
            }

            @Override
            public void onNoAdError(AdError error) {
                loadFailed(AdConfig.AD_TYPE_SPLASH, adId, scene, error, listener);
            }

            @Override
            public void onAdLoadTimeout() {
                // Timeouts are not reported through AppContext and, without a listener, are
                // dropped.
                if (listener != null) listener.onTimeout();
            }

            @Override
            public void onAdShow(ATAdInfo info) {
                // Uses the shared splashListener, not this load's listener, so a cached splash
                // shown later reaches whoever set it with setSplashListener.
                shown(AdConfig.AD_TYPE_SPLASH, adId, scene, info, splashListener);
            }

            @Override
            public void onAdClick(ATAdInfo info) {
                if (splashListener != null) splashListener.onClick();
            }

            @Override
            public void onAdDismiss(ATAdInfo info) {
                if (splashListener != null) splashListener.onClose();
            }
        });
        ad.loadAd();
    }

    /**
     * The cached splash, once; null when there is none or it can no longer be shown.
     */
    public ATSplashAd getCachedSplashAd() {
        // Read and clear first, so a second call returns null even when this one found an ad; a
        // cached ad that is no longer ready is discarded, not kept.
        ATSplashAd ad = cachedSplashAd;
        cachedSplashAd = null;
        return ad != null && ad.isAdReady() ? ad : null;
    }

    /**
     * Must be set before showing a cached splash, because that splash's load had no listener.
     */
    public void setSplashListener(SplashAdListener listener) {
        splashListener = listener;
    }

    /**
     * These overloads and loadInterstitial differ only in scene and listener type; all of them go
     * through loadInsert.
     */
    public void loadAdvInsert(String adId, AdvInsertListener listener) {
        loadInsert(adId, null, listener);
    }

    public void loadAdvInsert(String adId, String scene, AdvInsertListener listener) {
        loadInsert(adId, scene, listener);
    }

    public void loadInterstitial(String adId, InterstitialAdListener listener) {
        loadInsert(adId, null, listener);
    }

    /**
     * One loading path for both listener kinds. The last loaded ad is the one showInterstitial
     * shows.
     */
    private void loadInsert(final String adId, final String scene, final AdvBaseListener listener) {
        final ATInterstitial ad = new ATInterstitial(context(), adId);
        ad.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                loaded(AdConfig.AD_TYPE_INSERT, adId, scene);
                // Stored before the listener runs, so a listener calling showInterstitial from its
                // loaded callback shows this ad.
                interstitial = ad;
                // Only the two listener kinds known here receive the loaded ad; any other
                // AdvBaseListener, or null, gets no load callback but still gets show, click,
                // close and error.
                if (listener instanceof AdvInsertListener) ((AdvInsertListener) listener).onSuccess(ad);
                else if (listener instanceof InterstitialAdListener) ((InterstitialAdListener) listener).onLoaded(ad);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                loadFailed(AdConfig.AD_TYPE_INSERT, adId, scene, error, listener);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                shown(AdConfig.AD_TYPE_INSERT, adId, scene, info, listener);
            }

            // A video error during the show counts as a failed show and is passed on as onError.
            @Override
            public void onInterstitialAdVideoError(AdError error) {
                showFailed(AdConfig.AD_TYPE_INSERT, adId, scene, error, listener);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo info) {
                if (listener != null) listener.onClick();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                if (listener != null) listener.onClose();
            }
        });
        ad.load();
    }

    /**
     * Does nothing until some interstitial has loaded; the activity is handed to the SDK as the
     * ad's host.
     */
    public void showInterstitial(Activity activity) {
        if (interstitial != null) interstitial.show(activity);
    }

    /**
     * Both entry points pass no scene; only loadRewardVideoForScene puts a scene into the reports.
     */
    public void loadAdvRewardVideo(String adId, RewardAdListener listener) {
        loadRewardVideoForScene(adId, null, listener);
    }

    public void loadRewardVideo(String adId, RewardAdListener listener) {
        loadRewardVideoForScene(adId, null, listener);
    }

    public void loadRewardVideoForScene(final String adId, final String scene, final RewardAdListener listener) {
        // Unlike interstitials, the reward ad is not kept here; only the listener's onLoaded hands
        // it out, so a load with a null listener reports the outcome and leaves nothing to show.
        final ATRewardVideoAd ad = new ATRewardVideoAd(context(), adId);
        ad.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                loaded(AdConfig.AD_TYPE_REWARD_VIDEO, adId, scene);
                if (listener != null) listener.onLoaded(ad);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                loadFailed(AdConfig.AD_TYPE_REWARD_VIDEO, adId, scene, error, listener);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                // The start of playback is the moment that is reported as shown.
                shown(AdConfig.AD_TYPE_REWARD_VIDEO, adId, scene, info, listener);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                showFailed(AdConfig.AD_TYPE_REWARD_VIDEO, adId, scene, error, listener);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                if (listener != null) listener.onClick();
            }

            @Override
            public void onReward(ATAdInfo info) {
                // The SDK's reward callback is passed on as onRewardVerify.
                if (listener != null) listener.onRewardVerify();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                if (listener != null) listener.onClose();
            }
        });
        ad.load();
    }

    /**
     * Sizes are in dp. A loaded banner is handed over without being added to any view.
     */
    public void loadBanner(Activity activity, final String adId, float width, float height, final ExpressAdListener listener) {
        // The banner belongs to the given activity; the caller has to add the view to a layout
        // itself.
        final ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(adId);
        // Width and height go through dp2px, e.g. 320 by 50 dp at density 2.0 gives 640 by 100 px.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(AdDeviceUtils.getInstance().dp2px(width), AdDeviceUtils.getInstance().dp2px(height)));
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // Banners are always reported without a scene.
                loaded(AdConfig.AD_TYPE_BANNER, adId, null);
                listener.onBannerSuccess(bannerView);
            }

            @Override
            public void onBannerFailed(AdError error) {
                // The report helper gets a null listener because the ExpressAdListener is told
                // directly on the next line; that listener is called without a null check, so it
                // is required.
                loadFailed(AdConfig.AD_TYPE_BANNER, adId, null, error, null);
                listener.onError(code(error), error.getDesc(), adId);
            }

            // Clicks, shows, closes and auto-refresh outcomes are neither reported nor forwarded.
            @Override
            public void onBannerClicked(ATAdInfo info) {
            }

            @Override
            public void onBannerShow(ATAdInfo info) {
            }

            @Override
            public void onBannerClose(ATAdInfo info) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo info) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError error) {
            }
        });
        bannerView.loadAd();
    }

    public void loadNativeExpress(Activity activity, final String adId, int count, float width, final ExpressAdListener listener) {
        // A one-element array lets the anonymous listener reach the ATNative that is created
        // together with it; a plain local would not yet be assigned when the listener is built.
        final ATNative[] adNative = new ATNative[1];
        adNative[0] = new ATNative(activity, adId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                loaded(AdConfig.AD_TYPE_STREAM, adId, null);
                // The request starts only after the assignment above, so the array holds the ad
                // when this callback arrives.
                listener.onNativeSuccess(adNative[0]);
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                loadFailed(AdConfig.AD_TYPE_STREAM, adId, null, error, null);
                listener.onError(code(error), error.getDesc(), adId);
            }
        });
        adNative[0].makeAdRequest();
    }
}
