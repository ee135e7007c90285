/*
 * Bridges one ExpressAdvView to Dart as a platform view. The constructor configures the view from
 * the creation params, registers itself as the view's listener and starts the load at once, so
 * events can arrive as soon as it is built. Each listener callback becomes a JSON string that
 * carries the placement id and goes out on the per-view channel. dispose releases the view.
 */
package com.tx.pxcoo.adv.view.widget;

import android.view.View;

import com.tx.pxcoo.core.AppContext;
import com.tx.pxcoo.core.config.AdConfig;
import com.tx.pxcoo.core.listener.AdvEventListener;

import java.util.Map;

import org.json.JSONObject;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/**
 * A feed or banner ad as a Flutter platform view. Dart's creation params give the placement "id"
 * and the "width" in dp; the view's events go to Dart on "&lt;view type&gt;_&lt;view id&gt;".
 */
public class NativePlatView implements PlatformView, AdvEventListener {
    private final ExpressAdvView advView;
    private final MethodChannel channel;
    private final String adId;

    public NativePlatView(ExpressAdvView advView, BinaryMessenger messenger, int viewId, Map params, String adType) {
        this.advView = advView;
        this.adId = params != null ? (String) params.get("id") : null;
        // Example: a banner with viewId 3 talks on topon.banner.view_3, and every other type uses
        // the topon.native.view prefix, such as topon.native.view_3.
        channel = new MethodChannel(messenger, (AdConfig.TYPE_BANNER.equals(adType) ? AppContext.BANNER_CHANNEL : AppContext.STREAM_CHANNEL) + "_" + viewId);
        // Any Number is accepted, so an int 320 from Dart becomes 320.0f. A missing or non-numeric
        // width leaves the view's own width setting untouched.
        if (params != null && params.get("width") instanceof Number) {
            advView.setAdWidth(((Number) params.get("width")).floatValue());
        }
        advView.setAdPost(adId);
        advView.setAdType(adType);
        advView.setAdSource(AdConfig.SOURCE_TO);
        advView.setAdvListener(this);
        advView.loadAd();
    }

    private void sendEvent(String method, String extra) {
        // extra must be empty or begin with a comma, because it is appended straight after the id
        // field. Example: onHeightChanged(250) sends {"id":"x","height":250}.
        channel.invokeMethod(method, "{\"id\":\"" + adId + "\"" + extra + "}");
    }

    @Override
    public View getView() {
        return advView;
    }

    @Override
    public void dispose() {
        advView.release();
    }

    @Override
    public void onError(int code, String message, String subCode) {
        // JSONObject.quote escapes the message and adds the surrounding quotes. The numeric code
        // is written unquoted and subCode is not sent.
        sendEvent("didError", ",\"code\":" + code + ",\"message\":" + JSONObject.quote(message));
    }

    @Override
    public void onShow() {
        sendEvent("didShow", "");
    }

    @Override
    public void onClick() {
        sendEvent("didClick", "");
    }

    @Override
    public void onClose() {
        sendEvent("didClose", "");
    }

    @Override
    public void onSuccess() {
        sendEvent("didSuccess", "");
    }

    @Override
    public void onHeightChanged(int height) {
        sendEvent("didViewHeight", ",\"height\":" + height);
    }
}
