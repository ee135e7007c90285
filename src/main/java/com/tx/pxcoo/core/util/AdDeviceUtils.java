/*
 * Stateless singleton over the application's display metrics and resources; every call reads the
 * metrics afresh, so results follow the current configuration.
 */
package com.tx.pxcoo.core.util;

import android.util.DisplayMetrics;

import com.tx.pxcoo.App;
import com.tx.pxcoo.R;
import com.tx.pxcoo.core.model.ChannelData;

/**
 * Screen sizes, unit and number conversions, and the app's channel.
 */
public class AdDeviceUtils {
    private static final AdDeviceUtils instance = new AdDeviceUtils();

    public static AdDeviceUtils getInstance() {
        return instance;
    }

    private DisplayMetrics metrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public float getScreenWidthDp() {
        // Pixels divided by density, e.g. 1080 px at density 3.0 gives 360 dp.
        return metrics().widthPixels / metrics().density;
    }

    public int dp2px(float dp) {
        // Rounded to the nearest pixel, e.g. 50 dp at density 2.75 is 137.5 and becomes 138.
        return Math.round(dp * metrics().density);
    }

    /**
     * The ad SDK's error codes are numeric strings.
     */
    public int convertErrorCode(String code) {
        return parseInt(code);
    }

    /**
     * 0 for null or text that is not a number.
     */
    public int parseInt(String text) {
        // Surrounding spaces are trimmed first, so " 42 " gives 42; null and text beyond the int
        // range throw runtime exceptions and also give 0.
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Site and soft id from the settings that ship with the app (res/values/channel.xml).
     */
    public ChannelData getChannel() {
        // A new object on each call.
        return new ChannelData(App.getInstance().getString(R.string.site_id), App.getInstance().getString(R.string.soft_id));
    }
}
