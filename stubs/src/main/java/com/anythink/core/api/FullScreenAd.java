/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.qq.e.ads.ADActivity;

import java.util.function.Consumer;

/**
 * A full-screen ad: each load shows once. It plays in another SDK's activity (ADActivity): it
 * starts when that activity resumes, a click on its content is a click on the ad, after
 * PLAY_MILLIS the activity finishes, and the ad ends when the activity is destroyed.
 */
public abstract class FullScreenAd implements Application.ActivityLifecycleCallbacks {
    public static final long PLAY_MILLIS = 5000;
    protected final String placementId;
    private boolean ready;
    private Activity adActivity;
    private boolean completed;

    protected FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void onStart();

    protected abstract void onClick();

    protected abstract void onEnd(boolean completed);

    protected void load(Runnable loaded, Consumer<AdError> failed) {
        ATSDK.load(placementId, () -> {
            ready = true;
            loaded.run();
        }, failed);
    }

    public boolean isAdReady() {
        return ready;
    }

    protected void play(Activity from, Consumer<AdError> failed) {
        if (!ready) {
            ATSDK.post(() -> failed.accept(new AdError("4001", "ad is not ready")), 0);
            return;
        }
        ready = false;
        from.getApplication().registerActivityLifecycleCallbacks(this);
        from.startActivity(new Intent(from, ADActivity.class));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (adActivity != null || !(activity instanceof ADActivity)) return;
        adActivity = activity;
        activity.findViewById(android.R.id.content).setOnClickListener(v -> onClick());
        onStart();
        ATSDK.post(() -> {
            completed = true;
            activity.finish();
        }, PLAY_MILLIS);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != adActivity) return;
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        onEnd(completed);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    public void onActivityStarted(Activity activity) {}

    public void onActivityPaused(Activity activity) {}

    public void onActivityStopped(Activity activity) {}

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
