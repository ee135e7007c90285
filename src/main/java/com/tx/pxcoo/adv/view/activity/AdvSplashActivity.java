/*
 * Full-screen splash ad screen that shows either the splash ad AdManager already has cached or one
 * it loads with the id and scene from the intent. Load, show, click and error events go to
 * AdEventReporter, whose showing flag is set on create and cleared on finish and on destroy. On
 * destroy the activity hands the reporter's result callback an AdRecord if an ad was displayed, or
 * null otherwise, and then completes it.
 */
package com.tx.pxcoo.adv.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.anythink.splashad.api.ATSplashAd;
import com.tx.pxcoo.R;
import com.tx.pxcoo.core.config.AdConfig;
import com.tx.pxcoo.core.model.AdRecord;
import com.tx.pxcoo.core.listener.SplashAdListener;
import com.tx.pxcoo.core.manager.AdEventReporter;
import com.tx.pxcoo.core.manager.AdManager;

public class AdvSplashActivity extends Activity implements SplashAdListener {

    private FrameLayout splashContainer;
    /**
     * Set only once an ad is handed to the container; onDestroy uses it to choose between a record
     * and a null result.
     */
    private boolean adShown = false;
    private String adId;
    /**
     * Becomes the record's clicked flag, "1" or "0".
     */
    private boolean clicked = false;

    @Override
    public void onError(int adError, String message, String adInfo) {
        AdEventReporter.getInstance().onError(0, message, adId);
        finish();
    }

    @Override
    public void onLoaded(ATSplashAd ad) {
        if (isFinishing()) {
            return;
        }
        // Without a container or an ad there is nothing to display, so the screen closes and
        // onDestroy reports a null result.
        if (splashContainer != null && ad != null) {
            adShown = true;
            splashContainer.removeAllViews();
            ad.show(this, splashContainer);
            AdEventReporter.getInstance().onSuccess();
        } else {
            onClose();
        }
    }

    @Override
    public void onTimeout() {
        AdEventReporter.getInstance().onError(0, "TimeOut", adId);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations makes the splash disappear without a transition.
        overridePendingTransition(0, 0);
        AdEventReporter.getInstance().setShowing(false);
    }

    /**
     * Left empty so the back key cannot dismiss the splash; onKeyDown routes the first back press
     * here and consumes it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick() {
        clicked = true;
        AdEventReporter.getInstance().onClick();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdEventReporter.getInstance().setShowing(true);

        splashContainer = findViewById(R.id.splash_container);
        final ATSplashAd ad = AdManager.getInstance().getCachedSplashAd();
        if (ad != null) {
            // A cached ad is shown at once, with this activity registered for its later callbacks.
            // Otherwise the ad is loaded, using the default splash scene when the intent gives
            // none.
            AdManager.getInstance().setSplashListener(this);
            onLoaded(ad);
        } else {
            adId = getIntent().getStringExtra("id");
            String scene = getIntent().getStringExtra("scene");
            AdManager.getInstance().loadSplash(adId, TextUtils.isEmpty(scene) ? AdConfig.DEFAULT_SPLASH_SCENE : scene, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShow() {
        AdEventReporter.getInstance().onShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdEventReporter.getInstance().setShowing(false);
        if (adShown) {
            final AdRecord adRecord = new AdRecord();
            adRecord.setAdId(adId);
            adRecord.setClicked(clicked ? "1" : "0");
            AdEventReporter.getInstance().getResultCallback().setResult(adRecord);
        } else {
            AdEventReporter.getInstance().getResultCallback().setResult(null);
        }
        AdEventReporter.getInstance().getResultCallback().complete();
    }
}
