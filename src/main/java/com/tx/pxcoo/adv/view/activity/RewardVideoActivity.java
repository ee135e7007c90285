/*
 * Plays a reward video ad: it reads the ad id, scene and window scene from the intent, shows a
 * loading view, asks AdManager to load the video and shows it once it is ready. While running, it
 * listens to application-wide activity lifecycle events to capture the ad SDK's own activity. When
 * the ad shows, RewardVideoController places either a window over that activity or a toast. Ad
 * events flow to AdEventReporter. On destroy the result callback receives an AdRecord or null and
 * is then completed. A new intent to a running instance restarts loading with the new extras.
 */
package com.tx.pxcoo.adv.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.kwad.sdk.api.proxy.BaseProxyActivity;
import com.qq.e.ads.ADActivity;
import com.tx.pxcoo.R;
import com.tx.pxcoo.core.AppContext;
import com.tx.pxcoo.core.StatsBridge;
import com.tx.pxcoo.core.config.AdConfig;
import com.tx.pxcoo.core.model.AdPopupInfo;
import com.tx.pxcoo.core.model.AdRecord;
import com.tx.pxcoo.core.listener.RewardAdListener;
import com.tx.pxcoo.core.manager.AdEventReporter;
import com.tx.pxcoo.core.manager.AdManager;
import com.tx.pxcoo.core.manager.RewardVideoController;
import com.tx.pxcoo.core.util.AdLogger;
import com.tx.pxcoo.adv.view.widget.LoadingView;

public class RewardVideoActivity extends Activity implements Application.ActivityLifecycleCallbacks {

    /**
     * Fallback for the record's source when AdEventReporter reports none.
     */
    private String defaultSource = AdConfig.DEFAULT_SOURCE;
    private String adId;
    /**
     * The ad SDK activity captured in onActivityCreated; it is the target of showWindow and
     * hideWindow.
     */
    private Activity adActivity;
    private String scene;
    /**
     * A value above zero asks for a window over the ad instead of a toast; it is 0 when the intent
     * has no window_scene extra.
     */
    private int windowScene;
    private LoadingView loadingView;
    private TextView closeButton;
    private boolean adFailed;

    /**
     * Decides whether onDestroy hands over a record. It is set by a click, by a verified reward,
     * or by a close outside the click-task scene.
     */
    private boolean shouldReport = false;
    private boolean clicked = false;

    private boolean shouldShowWindow() {
        AdPopupInfo adPopup = AppContext.getInstance().getAdPopup();
        AdLogger.debug("RewardVideoActivity", "adPopup:" + (adPopup != null ? adPopup.toString() : ""));
        // Every condition must hold: a positive window scene, a captured ad activity that is not
        // finishing, and a popup config whose switch is "1". If any one fails, onShow falls back
        // to the toast.
        if (windowScene > 0 && adActivity != null && !adActivity.isFinishing()
                && adPopup != null && "1".equals(adPopup.getPopupSwitch())) {
            return true;
        }
        return false;
    }

    private void readIntent(Intent intent) {
        scene = intent.getStringExtra("scene");
        adId = intent.getStringExtra("id");
        windowScene = intent.getIntExtra("window_scene", 0);
        // Reading the intent always starts a play, so onNewIntent reloads with the new extras.
        startPlay();
    }

    private void loadAd(String adId) {
        showLoading("马上就好,请稍等...");
        AdManager.getInstance().loadRewardVideoForScene(adId, scene, adListener);
    }

    private void startPlay() {
        AdLogger.error("RewardVideoActivity", "startPlay-->adCode:" + adId, null);
        if (TextUtils.isEmpty(adId)) {
            showError("adPost is avail " + adId);
            return;
        }
        // The click flag is reset for each play so a click from an earlier play in this instance
        // is not carried into the record.
        clicked = false;
        loadAd(adId);
    }

    @Override
    public void finish() {
        // Unregistered before finishing so ad activities created afterwards are no longer
        // captured.
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.finish();
        AdEventReporter.getInstance().setShowing(false);
    }

    /**
     * 加载错误处理
     */
    public void showError(String message) {
        // Reports the error and removes any toast or window. It then swaps the loading text for
        // the message and shows a close button that finishes the screen.
        AdEventReporter.getInstance().onError(0, message, adId);
        RewardVideoController.getInstance().hideToast();
        RewardVideoController.getInstance().hideWindow(adActivity);
        if (loadingView != null) {
            loadingView.hideLoading(message);
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 展示加载提示
     */
    public void showLoading(String msg) {
        if (loadingView != null) {
            loadingView.showLoading(msg);
        }
        if (closeButton != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout while loading.
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    private RewardAdListener adListener = new RewardAdListener() {
        @Override
        public void onError(int adError, String message, String adInfo) {
            adFailed = true;
            showError("code:" + adError + ",message:" + message + ",adInfo:" + adInfo);
        }

        @Override
        public void onLoaded(ATRewardVideoAd ad) {
            // A finishing screen, a missing ad or one that is not ready is treated as a load
            // error, so the user sees the close button.
            if (isFinishing() || ad == null || !ad.isAdReady()) {
                showError("activity finish");
                return;
            }
            ad.show(RewardVideoActivity.this);
            AdEventReporter.getInstance().onSuccess();
        }

        @Override
        public void onClick() {
            clicked = true;
            shouldReport = true;
            // In the click-task scene a click also sends a stats event over the Flutter bridge.
            if (AdConfig.CLICK_TASK_SCENE.equals(scene)) {
                StatsBridge.getInstance().sendEvent("9");
            }
            AdEventReporter.getInstance().onClick();
        }

        @Override
        public void onClose() {
            // In the click-task scene closing alone does not earn a record; only a click or a
            // verified reward does.
            if (!AdConfig.CLICK_TASK_SCENE.equals(scene)) {
                shouldReport = true;
            }
            RewardVideoController.getInstance().hideToast();
            RewardVideoController.getInstance().hideWindow(adActivity);
            finish();
        }

        @Override
        public void onRewardVerify() {
            shouldReport = true;
            AdEventReporter.getInstance().onRewardVerify();
        }

        @Override
        public void onShow() {
            AdLogger.error("RewardVideoActivity", "onShow-->:", null);
            if (shouldShowWindow()) {
                AdLogger.debug("RewardVideoActivity", "onShow-->window");
                RewardVideoController.getInstance().showWindow(adActivity, windowScene);
            } else {
                AdLogger.debug("RewardVideoActivity", "onShow-->toast");
                RewardVideoController.getInstance().showToast(scene);
            }
            AdEventReporter.getInstance().onShow();
        }
    };

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AdLogger.debug("RewardVideoActivity", "onActivityCreated-->" + activity.getComponentName());
        // Only these ad SDK activity types are kept; every other activity passes through.
        if (activity instanceof BaseProxyActivity || activity instanceof ADActivity || activity instanceof GenerateProxyActivity) {
            adActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen, so unlike the splash this screen can be left with back.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_min);
        loadingView = findViewById(R.id.loadingview);
        closeButton = findViewById(R.id.close_btn);
        closeButton.setText("关闭");
        AdEventReporter.getInstance().setShowing(true);
        // Registered before readIntent so the ad activity opened by the load can be captured.
        getApplication().registerActivityLifecycleCallbacks(this);
        readIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
        AdEventReporter.getInstance().setShowing(false);
        if (shouldReport) {
            String source = AdEventReporter.getInstance().getAdSource();
            final AdRecord adRecord = new AdRecord();
            adRecord.setAdId(adId);
            adRecord.setClicked(clicked ? "1" : "0");
            // e.g. an empty source from the reporter yields AdConfig.DEFAULT_SOURCE.
            adRecord.setSource(TextUtils.isEmpty(source) ? defaultSource : source);
            AdEventReporter.getInstance().getResultCallback().setResult(adRecord);
        } else {
            AdEventReporter.getInstance().getResultCallback().setResult(null);
        }
        AdEventReporter.getInstance().getResultCallback().complete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back press is routed to onBackPressed and consumed; held-key repeats
            // go to the default handling.
            if (event.getRepeatCount() == 0) {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
    }
}
