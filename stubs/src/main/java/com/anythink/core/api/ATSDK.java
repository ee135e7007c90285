/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

/**
 * Initialized by an init with an app id and key (a later init without them undoes it). Every answer
 * comes on the main looper.
 */
public class ATSDK {
    private static boolean initialized;
    private static String channel;

    public static void setChannel(String name) {
        channel = name;
    }

    public static String getChannel() {
        return channel;
    }

    public static void init(Context context, String appId, String appKey, ATSDKInitListener listener) {
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        post(() -> {
            if (initialized) listener.onSuccess();
            else listener.onFail(new AdError("1001", "appId or appKey is empty"));
        }, 0);
    }

    /** A load gets an ad once the SDK is initialized and the placement id is not empty. */
    public static void load(String placementId, Runnable loaded, Consumer<AdError> failed) {
        post(() -> {
            if (!initialized) failed.accept(new AdError("2002", "SDK is not initialized"));
            else if (TextUtils.isEmpty(placementId)) failed.accept(new AdError("2003", "placement id is empty"));
            else loaded.run();
        }, 0);
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
