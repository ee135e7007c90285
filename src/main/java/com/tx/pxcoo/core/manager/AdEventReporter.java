/*
 * Singleton that launches an ad screen with its parameters as Intent extras and forwards the
 * screen's status calls to the listener given at launch. start records the listener, clears the ad
 * source and creates a fresh ResultCallback before launching, so every launch gets its own
 * one-shot result stream. AdManager's show callback fills adSource for the screen to read, and the
 * screen's callback is reached through getResultCallback. Status calls made after a newer start go
 * to the newer listener.
 */
package com.tx.pxcoo.core.manager;

import android.content.Context;
import android.content.Intent;

import com.tx.pxcoo.App;
import com.tx.pxcoo.adv.view.activity.AdvSplashActivity;
import com.tx.pxcoo.adv.view.activity.RewardVideoActivity;
import com.tx.pxcoo.core.listener.AdvPlayerListener;
import com.tx.pxcoo.core.model.AdRecord;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Starts the splash and reward screens and passes their status to the listener of the screen
 * that was started last. Each start returns the Observable that emits the screen's AdRecord (or
 * null) when the screen is destroyed.
 */
public class AdEventReporter {
    private static final AdEventReporter instance = new AdEventReporter();
    /**
     * Replaced on every start and by setStatusListener; while null, every status call below is
     * dropped.
     */
    private AdvPlayerListener statusListener;
    private ResultCallback resultCallback = new ResultCallback();
    private boolean showing;
    /**
     * Network name of the last shown ad; reset to null at each start, so a screen that shows
     * nothing reports no source.
     */
    private String adSource;

    public static AdEventReporter getInstance() {
        return instance;
    }

    public Observable<AdRecord> startScreen(String adId, String scene, AdvPlayerListener listener) {
        return start(AdvSplashActivity.class, adId, scene, 0, listener);
    }

    public Observable<AdRecord> startReward(String adId, String scene, int windowScene, AdvPlayerListener listener) {
        return start(RewardVideoActivity.class, adId, scene, windowScene, listener);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity, starts
     * the screen. startActivity only queues the launch, so the caller can subscribe to the
     * returned subject before the screen can complete it; a PublishSubject gives nothing to later
     * subscribers.
     */
    private Observable<AdRecord> start(Class<?> screen, String adId, String scene, int windowScene, AdvPlayerListener listener) {
        statusListener = listener;
        adSource = null;
        // A new callback per launch: the previous one stays with whoever subscribed to it, and
        // getResultCallback now returns this one.
        resultCallback = new ResultCallback();
        Context context = App.getInstance();
        context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", adId).putExtra("scene", scene).putExtra("window_scene", windowScene));
        return resultCallback.subject;
    }

    public void setStatusListener(AdvPlayerListener listener) {
        statusListener = listener;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setAdSource(String source) {
        adSource = source;
    }

    public String getAdSource() {
        return adSource;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public void onError(int code, String message, String adId) {
        if (statusListener != null) statusListener.onError(code, message, adId);
    }

    public void onSuccess() {
        if (statusListener != null) statusListener.onSuccess();
    }

    public void onShow() {
        if (statusListener != null) statusListener.onShow();
    }

    public void onClick() {
        if (statusListener != null) statusListener.onClick();
    }

    public void onRewardVerify() {
        if (statusListener != null) statusListener.onRewardVerify();
    }

    /**
     * The screen sets its result, then complete() emits it once.
     */
    public static class ResultCallback {
        /**
         * Emits only to subscribers present when complete runs; once onCompleted has run, a second
         * complete emits nothing more.
         */
        private final PublishSubject<AdRecord> subject = PublishSubject.create();
        /**
         * Stays null if the screen never sets it, and then null is what gets emitted.
         */
        private AdRecord result;

        public void setResult(AdRecord record) {
            result = record;
        }

        public void complete() {
            subject.onNext(result);
            subject.onCompleted();
        }
    }
}
