/*
 * A screen whose public View-taking methods each trigger one ad format using the ids from
 * AdConfig: an interstitial, a reward video, the splash activity and two express ad views. The
 * interstitial and reward handlers act only on a successful load; their other callbacks are left
 * empty.
 */
package com.tx.pxcoo.adv.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.tx.pxcoo.R;
import com.tx.pxcoo.core.config.AdConfig;
import com.tx.pxcoo.core.listener.InterstitialAdListener;
import com.tx.pxcoo.core.listener.RewardAdListener;
import com.tx.pxcoo.core.manager.AdManager;
import com.tx.pxcoo.core.util.AdDeviceUtils;
import com.tx.pxcoo.core.util.AdLogger;
import com.tx.pxcoo.adv.view.widget.ExpressAdvView;

public class TestActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used in showSplash, so this logs when the splash activity
        // finishes; the result code is not checked.
        if (100 == requestCode) {
            AdLogger.debug("TestActivity", "开屏播放完成");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    public void showInsert(View view) {
        // Shows the interstitial through AdManager rather than through the loaded object passed to
        // onLoaded.
        AdManager.getInstance().loadInterstitial(AdConfig.INTERSTITIAL_AD_ID, new InterstitialAdListener() {
            @Override
            public void onError(int adError, String message, String adInfo) {

            }

            @Override
            public void onLoaded(ATInterstitial ad) {
                AdManager.getInstance().showInterstitial(TestActivity.this);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClose() {

            }
        });
    }

    public void showReward(View view) {
        // Loads a reward video with the reward id from AdConfig and plays it as soon as it loads,
        // with no reporting of its events.
        AdManager.getInstance().loadRewardVideo(AdConfig.REWARD_AD_ID, new RewardAdListener() {
            @Override
            public void onError(int adError, String message, String adInfo) {

            }

            @Override
            public void onLoaded(ATRewardVideoAd ad) {
                // Shows the loaded video directly, unlike showInsert, which goes through
                // AdManager.
                ad.show(TestActivity.this);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onClose() {

            }
        });
    }

    public void showSplash(View view) {
        Intent in = new Intent(TestActivity.this, AdvSplashActivity.class);
        in.putExtra("id", AdConfig.SPLASH_AD_ID);
        // Started for a result so onActivityResult can tell when the splash has closed.
        startActivityForResult(in, 100);
    }

    public void stream(View view) {
        // Fills two express views, one feed and one banner, both sized to the screen width and set
        // to the default source before loadAd.
        ExpressAdvView adv = findViewById(R.id.adv_view);
        adv.setAdWidth(AdDeviceUtils.getInstance().getScreenWidth());
        adv.setAdType(AdConfig.FEED_AD_TYPE);
        adv.setAdSource(AdConfig.DEFAULT_SOURCE);
        adv.setAdPost(AdConfig.FEED_AD_POST);
        adv.loadAd();

        ExpressAdvView adv1 = findViewById(R.id.adv_view1);
        adv1.setAdWidth(AdDeviceUtils.getInstance().getScreenWidth());
        adv1.setAdType(AdConfig.BANNER_AD_TYPE);
        adv1.setAdSource(AdConfig.DEFAULT_SOURCE);
        adv1.setAdPost(AdConfig.BANNER_AD_POST);
        adv1.loadAd();
    }
}
