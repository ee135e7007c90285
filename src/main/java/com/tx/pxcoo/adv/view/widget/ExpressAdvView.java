/*
 * Hosts a single banner or native express ad inside an inflated container and forwards its
 * lifecycle to one AdvEventListener. The caller sets source, type, placement id, size and
 * listener, then calls loadAd. loadAd finds the container, fills in the width and hands the shared
 * callback to AdManager through the banner or stream loader. On success the callback destroys any
 * ad object held from an earlier load and puts the new view in the container. The container is
 * sized to the ad width with wrap-content height, and its measured height is reported once after
 * the next layout. Errors, close events and release() empty the container and collapse its height
 * to 0.
 */
package com.tx.pxcoo.adv.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.tx.pxcoo.R;
import com.tx.pxcoo.core.AppContext;
import com.tx.pxcoo.core.config.AdConfig;
import com.tx.pxcoo.core.listener.AdvEventListener;
import com.tx.pxcoo.core.listener.ExpressAdListener;
import com.tx.pxcoo.core.manager.AdManager;
import com.tx.pxcoo.core.util.AdDeviceUtils;
import com.tx.pxcoo.core.util.AdLogger;

/**
 * <p>banner and express广告view</p>
 */
public class ExpressAdvView extends FrameLayout {

    /**
     * Receives the events forwarded from the SDK callbacks; every use is null-checked, so it may
     * stay unset.
     */
    private AdvEventListener advListener;
    private String adSource;//广告平台
    private String adType;//广告类型
    private String adPost;//广告位id
    /**
     * A value of 0 or less means the screen width in dp, which loadAd fills in before either
     * loader runs.
     */
    private float adWidth;//广告宽，单位是dp
    /**
     * Only the banner path reads this; 0 or less makes loadTOBanner derive it from the width.
     */
    private float adHeight;//广告高，单位是dp
    /**
     * Looked up in loadAd rather than in the constructor, so it stays null until the first load;
     * each callback checks it before use.
     */
    private FrameLayout adContainer;
    private ATBannerView bannerView;
    private NativeAd nativeAd;

    public ExpressAdvView(@NonNull Context context) {
        this(context, null);
    }

    public ExpressAdvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAdvView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must contain a view with id layout_express_adv, which loadAd later
        // uses as the ad container.
        inflate(context, R.layout.layout_express_adv, this);
    }

    /**
     * <p>加载banner广告</p>
     */
    private void loadTOBanner() {
        AdLogger.log("ExpressAdvView", "loadTOBanner-->");
        // Derives the height from the width at a 600:90 ratio, e.g. a 360dp width gives 360 * 90 /
        // 600 = 54dp.
        if (adHeight <= 0) {
            adHeight = adWidth * 90 / 600;
        }
        AdManager.getInstance().loadBanner(AppContext.getInstance().getActivity(), adPost, adWidth, adHeight, callback);
    }

    /**
     * <p>加载信息流广告</p>
     */
    private void loadTOStream() {
        AdLogger.log("ExpressAdvView", "loadTOStream-->");
        // When reached through loadAd the width is already positive, so this fallback only matters
        // for other callers.
        if (adWidth <= 0) {
            adWidth = AdDeviceUtils.getInstance().getScreenWidthDp();
        }
        // Requests one native express ad at the given width in dp; the result arrives in
        // callback.onNativeSuccess or onError.
        AdManager.getInstance().loadNativeExpress(AppContext.getInstance().getActivity(), adPost, 1, adWidth, callback);
    }

    /**
     * Shared by both load paths, so the banner and native successes both write the same container
     * and the same held fields.
     */
    private ExpressAdListener callback = new ExpressAdListener() {
        @Override
        public void onError(int error, String message, String adInfo) {
            AdLogger.log("ExpressAdvView", "onError-->code:" + error + ",message:" + message + ",adInfo:" + adInfo);
            // Clearing the views and setting the height parameter to 0 makes the slot take no
            // space after a failed load.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }
            if (advListener != null) {
                advListener.onError(error, message, adInfo);
            }
        }

        @Override
        public void onNativeSuccess(ATNative atNative) {
            AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->ATNative");
            NativeAd adNative = atNative.getNativeAd();
            // Reports code 0 with the placement id as the third argument when the container or the
            // ad is missing, and installs nothing.
            if (adContainer == null || atNative == null || adNative == null) {
                if (advListener != null) {
                    advListener.onError(0, "native is avil", adPost);
                }
                return;
            }
            // Kept so release() can destroy it; an ad from an earlier load is destroyed first.
            if (nativeAd != null) {
                nativeAd.destory();
            }
            nativeAd = adNative;
            // A tap on the close button hides the slot the same way as a failure, then forwards
            // onClose.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    AdLogger.log("ExpressAdvView", "onAdCloseButtonClick-->");
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.getLayoutParams().height = 0;
                    }
                    if (advListener != null) {
                        advListener.onClose();
                    }
                }
            });
            // Native events are only logged, so unlike the banner path no onShow or onClick
            // reaches advListener from here.
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    AdLogger.log("ExpressAdvView", "onAdImpressed-->width:" + view.getWidth() + ",height:" + view.getHeight());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    AdLogger.log("ExpressAdvView", "onAdClicked-->");
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    AdLogger.log("ExpressAdvView", "onAdVideoStart-->");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    AdLogger.log("ExpressAdvView", "onAdVideoEnd-->");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    AdLogger.log("ExpressAdvView", "onAdVideoProgress-->");
                }
            });
            //需要自己设定一个容器作为renderView的参数。
            ATNativeAdView renderView = new ATNativeAdView(adContainer.getContext());
            adContainer.removeAllViews();
            adContainer.addView(renderView);
            // The width is fixed to the ad width converted to pixels, while wrap-content lets the
            // rendered ad decide the height.
            adContainer.getLayoutParams().width = AdDeviceUtils.getInstance().dp2px(adWidth);
            adContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            // One-shot listener: it removes itself on the first layout pass, so onHeightChanged
            // gets the measured pixel height once per load.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (adContainer == null) return;
                    int measuredHeight = adContainer.getMeasuredHeight();
                    AdLogger.log("ExpressAdvView", "ATBannerView-->measuredHeight" + measuredHeight);
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (advListener != null) {
                        advListener.onHeightChanged(measuredHeight);
                    }
                }
            });
            // AdViewConfig supplies both the renderer and the views that accept clicks; the ad is
            // rendered into renderView before prepare registers those click views.
            AdViewConfig nativeAdRenderer = new AdViewConfig(getContext());
            nativeAd.renderAdView(renderView, nativeAdRenderer);
            nativeAd.prepare(renderView, nativeAdRenderer.getClickViews(), null);
            if (advListener != null) {
                // Sent as soon as rendering starts, before the layout listener reports the height.
                advListener.onSuccess();
            }
        }

        @Override
        public void onBannerSuccess(ATBannerView atBannerView) {
            AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->ATBannerView");
            if (adContainer == null || atBannerView == null) {
                if (advListener != null) {
                    advListener.onError(0, "ViewGroup is avil", adPost);
                }
                return;
            }
            // Kept so release() can destroy it; a banner from an earlier load is destroyed first.
            if (bannerView != null) {
                bannerView.destroy();
            }
            bannerView = atBannerView;
            // Click, show and close are forwarded. A failure's code goes through convertErrorCode
            // before it is forwarded. Load and auto-refresh events are only logged.
            bannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->onBannerLoaded");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->onBannerFailed,code:" + adError.getCode() + ",message:" + adError.getDesc());
                    if (advListener != null) {
                        advListener.onError(AdDeviceUtils.getInstance().convertErrorCode(adError.getCode()), adError.getDesc(), adPost);
                    }
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->onBannerClicked");
                    if (advListener != null) {
                        advListener.onClick();
                    }
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->onBannerShow");
                    if (advListener != null) {
                        advListener.onShow();
                    }
                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->onBannerClose");
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.getLayoutParams().height = 0;
                    }
                    if (advListener != null) {
                        advListener.onClose();
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {
                    AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->onBannerAutoRefreshed");
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    AdLogger.log("ExpressAdvView", "onSuccessExpressAd-->onBannerAutoRefreshFail");
                }
            });
            // Old views are cleared first so a reload doesn't stack ads. The layout listener is
            // registered before addView, so it sees the layout pass that addView triggers.
            adContainer.removeAllViews();
            adContainer.getLayoutParams().width = AdDeviceUtils.getInstance().dp2px(adWidth);
            adContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (adContainer == null) return;
                    int measuredHeight = adContainer.getMeasuredHeight();
                    AdLogger.log("ExpressAdvView", "ATBannerView-->measuredHeight" + measuredHeight);
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (advListener != null) {
                        advListener.onHeightChanged(measuredHeight);
                    }
                }
            });
            adContainer.addView(bannerView);
            if (advListener != null) {
                advListener.onSuccess();
            }
        }

        // A close reported by the manager itself collapses the slot the same way as the banner or
        // native close buttons.
        @Override
        public void onClose() {
            AdLogger.log("ExpressAdvView", "onClose-->");
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }
            if (advListener != null) {
                advListener.onClose();
            }
        }

        @Override
        public void onShow() {
            if (advListener != null) {
                advListener.onShow();
            }
        }
    };

    /**
     * <p>加载广告</p>
     */
    public void loadAd() {
        AdLogger.log("ExpressAdvView", "loadAd-->adSource:" + adSource + ",adType:" + adType + ",adPost:" + adPost);
        // Returns silently, with no error callback, if any of the three keys is empty.
        if (TextUtils.isEmpty(adSource)
                || TextUtils.isEmpty(adType)
                || TextUtils.isEmpty(adPost)) return;

        // Applies to both ad types, so with no size set a banner becomes screen width by screen
        // width * 90 / 600.
        if (adWidth <= 0) {
            adWidth = AdDeviceUtils.getInstance().getScreenWidthDp();
        }
        adContainer = findViewById(R.id.layout_express_adv);
        // Only SOURCE_TO is handled for either type; any other source or type is logged and
        // produces no listener call.
        if (AdConfig.TYPE_STREAM.equals(adType)) {//信息流广告
            if (AdConfig.SOURCE_TO.equals(adSource)) {
                loadTOStream();
            } else {
                AdLogger.log("ExpressAdvView", "loadAd-->未知的信息流广告平台");
            }
        } else if (AdConfig.TYPE_BANNER.equals(adType)) {//banner广告
            if (AdConfig.SOURCE_TO.equals(adSource)) {
                loadTOBanner();
            } else {
                AdLogger.log("ExpressAdvView", "loadAd-->未知的banner广告平台");
            }
        } else {
            AdLogger.log("ExpressAdvView", "loadAd-->未知的广告类型");
        }
    }

    /**
     * Destroys the held ad objects, clears the fields and collapses the container. Each step is
     * null-checked, so it can run before any load or more than once.
     */
    public void release() {
        if (nativeAd != null) {
            nativeAd.destory();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        nativeAd = null;
        bannerView = null;
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * Values are in dp and take effect only on the next loadAd; no setter starts a load.
     */
    public void setAdHeight(float height) {
        adHeight = height;
    }

    public void setAdPost(String adPost) {
        this.adPost = adPost;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdWidth(float width) {
        adWidth = width;
    }

    public void setAdvListener(AdvEventListener listener) {
        advListener = listener;
    }
}
