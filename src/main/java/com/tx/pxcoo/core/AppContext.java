/*
 * Receives every call Dart makes on topon.method and turns it into ad manager loads, shows and SDK
 * init, then sends outcomes back over channels. attach() must run first: it records the activity,
 * registers the stream and banner platform view factories and opens the method channel. Until
 * then, invokeMethod drops events silently. A show request creates a short-lived plugin per ad
 * type that owns a named channel and relays its listener callbacks as JSON strings. Load and show
 * outcomes can also be reported to Dart as adLog events.
 */
package com.tx.pxcoo.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.interstitial.api.ATInterstitial;
import com.tx.pxcoo.App;
import com.tx.pxcoo.core.config.AdConfig;
import com.tx.pxcoo.core.model.ChannelData;
import com.tx.pxcoo.core.model.AdRecord;
import com.tx.pxcoo.core.model.AdPopupInfo;
import com.tx.pxcoo.core.listener.AdvBaseListener;
import com.tx.pxcoo.core.listener.AdvInsertListener;
import com.tx.pxcoo.core.listener.AdvPlayerListener;
import com.tx.pxcoo.core.manager.AdManager;
import com.tx.pxcoo.core.manager.AdEventReporter;
import com.tx.pxcoo.core.util.AdDeviceUtils;
import com.tx.pxcoo.core.util.AdLogger;
import com.tx.pxcoo.adv.view.widget.ExpressAdvView;
import com.tx.pxcoo.adv.view.widget.NativePlatView;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Handles calls from Dart on "topon.method" and forwards them to the ad managers. The activity,
 * method channel and popup settings are static, so every instance shares them and a later
 * attach() replaces them.
 */
public class AppContext implements MethodChannel.MethodCallHandler {
    /**
     * Used both as the banner platform view type and as the prefix of each banner view's channel,
     * to which NativePlatView appends _viewId.
     */
    public static final String BANNER_CHANNEL = "topon.banner.view";
    public static final String METHOD_CHANNEL = "topon.method";
    /**
     * Same double role as BANNER_CHANNEL, for the feed (stream) views.
     */
    public static final String STREAM_CHANNEL = "topon.native.view";
    private static final String TAG = "AppContext";
    /**
     * Set by attach(). contextAvailability checks it, and InsertPlugin shows interstitials on it.
     */
    private static FlutterActivity mFlutterActivity;
    private static volatile AppContext mInstance = null;
    /**
     * Replaced on every attach(). Outgoing calls then go only to the newest engine's channel.
     */
    private static MethodChannel mMethodChannel;
    private static AdPopupInfo mAdPopup;

    private void cacheAdv(String adPost, String adId) {
        // TextUtils.isEmpty treats null as empty, so a missing argument from Dart skips the
        // preload.
        if (!TextUtils.isEmpty(adPost) && !TextUtils.isEmpty(adId)) {
            if (AdConfig.AD_TYPE_SPLASH.equals(adPost)) {
                // Preloads with a null listener. Nothing is reported back to Dart, and unknown
                // types are ignored.
                AdManager.getInstance().loadAdvOpenScreen(adId, null);
            } else if (AdConfig.AD_TYPE_INSERT.equals(adPost)) {
                AdManager.getInstance().loadAdvInsert(adId, null);
            } else if (AdConfig.AD_TYPE_REWARD_VIDEO.equals(adPost)) {
                AdManager.getInstance().loadAdvRewardVideo(adId, null);
            }
        }
    }

    /**
     * False before attach() or once the activity is finishing. An interstitial is only shown on
     * a live activity.
     */
    private boolean contextAvailability() {
        // Read once into a local so the null check and isFinishing see the same activity, even if
        // attach() swaps it meanwhile.
        Activity activity = mFlutterActivity;
        return activity != null && !activity.isFinishing();
    }

    /**
     * Double-checked locking. It relies on mInstance being volatile, so no thread sees a
     * half-built instance.
     */
    public static AppContext getInstance() {
        // The first check skips locking once the instance exists. The second check stops two
        // threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (AppContext.class) {
                if (mInstance == null) {
                    mInstance = new AppContext();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns "" instead of throwing for a null object, an empty key, or a key that cannot be
     * read. Callers can rely on a non-null result.
     */
    private String getValue(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // getString turns non-string values into their text, so a number 5 becomes "5". A
            // missing key throws, and the exception is turned into "".
            return json.getString(key);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * Parameters: source, position, type, code, status, error code, event. The event is dropped
     * unless the code and status are both non-empty. An empty position is reported as
     * VIDEO_SCENE_CACHE. The event reaches Dart as "adLog" with a JSON string.
     */
    private void reportAdvEvent(String adSource, String position, String adType, String adCode, String status, String errorCode, String event) {
        // Example: reportLoadSuccess("topon", "", "insert", "a1") gets status "1", passes this
        // check and is sent with ad_position "cache".
        if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(status)) {
            if (TextUtils.isEmpty(position)) {
                position = AdConfig.VIDEO_SCENE_CACHE;
            }
            JSONObject json = new JSONObject();
            try {
                // Site and soft ids come from the channel data that AdDeviceUtils stores, so every
                // event carries them alongside the caller's fields.
                ChannelData channel = AdDeviceUtils.getInstance().getChannel();
                json.put("ad_source", adSource);
                json.put("ad_type", adType);
                json.put("ad_code", adCode);
                json.put("ad_position", position);
                json.put("site_id", channel.getSite_id());
                json.put("soft_id", channel.getSoft_id());
                json.put("ad_status", status);
                json.put("error_code", errorCode);
                json.put("event", event);
                json.put("package_name", "com.sobriety.youxiquan.suffragist");
                json.put("app_version", "10001");
                // Sent as a JSON string, not a map, so Dart decodes it itself. It is dropped if
                // attach() has not run.
                invokeMethod("adLog", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result is answered only for an unknown type. For the three known types it is never
     * replied to here, and the outcome reaches Dart as events on that type's own channel. An empty
     * type or id does nothing.
     */
    private void showAdv(String adType, String adid, String adscene, String videoType, MethodChannel.Result result) {
        if (!TextUtils.isEmpty(adType) && !TextUtils.isEmpty(adid)) {
            if (AdConfig.AD_TYPE_SPLASH.equals(adType)) {
                // Each show creates a new plugin, and with it a new MethodChannel on a fixed name.
                // That replaces the handler of any earlier instance with the same name.
                new ScreenPlugin().show(adid, adscene);
            } else if (AdConfig.AD_TYPE_REWARD_VIDEO.equals(adType)) {
                // videoType is forwarded only for reward videos. The splash and insert paths take
                // just the id and scene.
                new RewardPlugin().show(adid, adscene, videoType);
            } else if (AdConfig.AD_TYPE_INSERT.equals(adType)) {
                new InsertPlugin().show(adid, adscene);
            } else if (result != null) {
                // Code "0" reaches Dart as a PlatformException for an unrecognised type.
                result.error("0", "unknown adPost", null);
            }
        }
    }

    /**
     * Null before attach(). The activity may already be finishing, because this getter does not
     * check.
     */
    public Activity getActivity() {
        return mFlutterActivity;
    }

    /**
     * Null until an initAdpop call has parsed. Each later successful call replaces the whole
     * object.
     */
    public AdPopupInfo getAdPopup() {
        return mAdPopup;
    }

    /**
     * Does nothing while mMethodChannel is null, that is, before attach().
     */
    public void invokeMethod(String method, Object object) {
        // Copied to a local so a concurrent attach() cannot change the channel between the null
        // check and the call.
        MethodChannel methodChannel = mMethodChannel;
        if (methodChannel != null) {
            methodChannel.invokeMethod(method, object);
        }
    }

    /**
     * Variant that passes Dart's reply to result. It is likewise a no-op before attach(), and then
     * result is never called.
     */
    public void invokeMethod(String method, Object object, MethodChannel.Result result) {
        MethodChannel methodChannel = mMethodChannel;
        if (methodChannel != null) {
            methodChannel.invokeMethod(method, object, result);
        }
    }

    /**
     * Only "initSDK" and "show*" can answer the result. "cache", "initAdpop", unknown methods and
     * "initSDK" without "key" leave the call unanswered.
     */
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // The timestamp is only logged.
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.d(TAG, "onMethodCall:call-->method:" + methodCall.method + ",arguments:" + methodCall.arguments + ",currentTimeMillis:" + currentTimeMillis);
        if ("initSDK".equals(methodCall.method)) {
            if (methodCall.argument("key") != null) {
                // "sec" and "channel" may be null. An empty channel falls back to the stored site
                // id in PluginInit.init.
                new PluginInit().init(methodCall.argument("key"), methodCall.argument("sec"), methodCall.argument("channel"), result);
            }
        } else if ("showSplash".equals(methodCall.method)) {
            // Dart method names map onto ad types: showSplash to splash, showModel to insert and
            // showVideo to reward. Only showVideo passes window_scene on.
            showAdv(AdConfig.AD_TYPE_SPLASH, methodCall.argument("id"), methodCall.argument("scene"), null, result);
        } else if ("showModel".equals(methodCall.method)) {
            showAdv(AdConfig.AD_TYPE_INSERT, methodCall.argument("id"), methodCall.argument("scene"), null, result);
        } else if ("showVideo".equals(methodCall.method)) {
            showAdv(AdConfig.AD_TYPE_REWARD_VIDEO, methodCall.argument("id"), methodCall.argument("scene"), methodCall.argument("window_scene"), result);
        } else if ("cache".equals(methodCall.method)) {
            // Uses the same "type" and "id" arguments as show, but only splash, insert and reward
            // trigger a preload.
            cacheAdv(methodCall.argument("type"), methodCall.argument("id"));
        } else if ("show".equals(methodCall.method)) {
            // Here the type comes from Dart, so an unrecognised "type" reaches showAdv's error
            // branch and is answered there.
            showAdv(methodCall.argument("type"), methodCall.argument("id"), methodCall.argument("scene"), methodCall.argument("window_scene"), result);
        } else if ("initAdpop".equals(methodCall.method) && methodCall.arguments != null) {
            try {
                // Expects toString() of the arguments to be JSON text. If parsing fails, the
                // exception is caught before mAdPopup is replaced, so the previous popup
                // settings stay.
                JSONObject json = new JSONObject(methodCall.arguments.toString());
                // A new object on every call. Any key that is absent becomes "" through getValue,
                // not null.
                mAdPopup = new AdPopupInfo();
                mAdPopup.setOffon(getValue(json, "offon"));
                mAdPopup.setAssist_txt(getValue(json, "assist_txt"));
                mAdPopup.setOffon_window(getValue(json, "offon_window"));
                mAdPopup.setShow_second(getValue(json, "show_second"));
                mAdPopup.setSkin_txt(getValue(json, "skin_txt"));
                mAdPopup.setToast_window_permission(getValue(json, "toast_window_permission"));
                mAdPopup.setToast_window_permission_delayed(getValue(json, "toast_window_permission_delayed"));
                mAdPopup.setToast_window_task(getValue(json, "toast_window_task"));
                mAdPopup.setToast_window_task_delayed(getValue(json, "toast_window_task_delayed"));
                mAdPopup.setVip_txt(getValue(json, "vip_txt"));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Must run before Dart calls in or any event is sent. It sets the activity that interstitials
     * are shown on and the channel that invokeMethod uses.
     */
    public void attach(FlutterActivity flutterActivity, FlutterEngine flutterEngine) {
        mFlutterActivity = flutterActivity;
        // ExpressFactory.register skips the view type if a plugin with that name already exists. A
        // second attach() therefore leaves the first factory in place.
        new ExpressFactory().register(flutterEngine, AdConfig.AD_TYPE_STREAM, STREAM_CHANNEL);
        new ExpressFactory().register(flutterEngine, AdConfig.AD_TYPE_BANNER, BANNER_CHANNEL);
        // A new channel on this engine's messenger replaces the static one, so later events and
        // calls from Dart use this engine.
        mMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), METHOD_CHANNEL);
        mMethodChannel.setMethodCallHandler(this);
    }

    /**
     * Status codes are fixed per method: load fail "2", load success "1", show success "3", show
     * fail "4". The success variants always send error code "0" and an empty event.
     */
    public void reportLoadFail(String adSource, String position, String adType, String adCode, String errorCode, String event) {
        reportAdvEvent(adSource, position, adType, adCode, "2", errorCode, event);
    }

    public void reportLoadSuccess(String adSource, String position, String adType, String adCode) {
        reportAdvEvent(adSource, position, adType, adCode, "1", "0", "");
    }

    public void reportShowFail(String adSource, String position, String adType, String adCode, String errorCode, String event) {
        reportAdvEvent(adSource, position, adType, adCode, "4", errorCode, event);
    }

    public void reportShowSuccess(String adSource, String position, String adType, String adCode) {
        // Example: reportShowSuccess("topon", "home", "splash", "a1") sends ad_status "3",
        // error_code "0" and event "".
        reportAdvEvent(adSource, position, adType, adCode, "3", "0", "");
    }

    /**
     * Base for the per-ad-type channels. Incoming calls are ignored. With the no-argument
     * constructor, channel stays null and sendEvent and invokeMethod become no-ops.
     */
    private class BaseMethodChannel implements MethodChannel.MethodCallHandler {
        /**
         * Set by each plugin's show() before the ad call starts, and embedded in every event it
         * sends, including early errors.
         */
        protected String adId;
        protected String channelName;
        /**
         * Null when built with the no-argument constructor, as PluginInit is.
         */
        protected MethodChannel channel;

        public BaseMethodChannel() {
        }

        public BaseMethodChannel(String channelName) {
            this.channelName = channelName;
            // Needs App's FlutterEngine to be non-null when the plugin is constructed.
            this.channel = new MethodChannel(App.getInstance().getFlutterEngine().getDartExecutor().getBinaryMessenger(), this.channelName);
            // Calls that Dart makes on this name then reach onMethodCall below, which does nothing
            // with them.
            this.channel.setMethodCallHandler(this);
        }

        /**
         * Like sendEvent, but Dart's reply goes to result. Exceptions are printed and not
         * rethrown.
         */
        public void invokeMethod(String method, Object arguments, MethodChannel.Result result) {
            try {
                if (this.channel != null) {
                    this.channel.invokeMethod(method, arguments, result);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        /**
         * Incoming calls are dropped without calling result.
         */
        public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        }

        /**
         * Exceptions from the channel are caught and printed, so a failed event never reaches the
         * ad callback that sent it.
         */
        protected void sendEvent(String method, Object arguments) {
            try {
                if (this.channel != null) {
                    this.channel.invokeMethod(method, arguments);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Creates a NativePlatView for each platform view Dart opens of a registered type. create()
     * uses the ad type and messenger that register() stored on this factory.
     */
    private class ExpressFactory extends PlatformViewFactory {
        private BinaryMessenger mMessenger;
        private String adType;

        /**
         * The constructor attach() uses. The ad type is supplied later through register().
         */
        public ExpressFactory() {
            super(new StandardMessageCodec());
        }

        public ExpressFactory(String adType) {
            super(StandardMessageCodec.INSTANCE);
            this.adType = adType;
        }

        /**
         * Creation arguments that are not a Map are passed on as null.
         */
        public PlatformView create(Context context, int viewId, Object args) {
            // Each view gets its own ExpressAdvView built on the platform view's context. The
            // NativePlatView owns it and releases it on dispose.
            return new NativePlatView(new ExpressAdvView(context), this.mMessenger, viewId, args instanceof Map ? (Map) args : null, this.adType);
        }

        public void register(FlutterEngine flutterEngine, String adType, String viewType) {
            // A null engine leaves the factory unregistered and its fields unchanged.
            if (flutterEngine != null) {
                this.adType = adType;
                if (!new ShimPluginRegistry(flutterEngine).hasPlugin(viewType)) {
                    // mMessenger is set only when the factory is actually registered. A skipped
                    // factory keeps a null messenger.
                    this.mMessenger = flutterEngine.getDartExecutor().getBinaryMessenger();
                    flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory(viewType, this);
                }
            }
        }
    }

    /**
     * Shows an interstitial. It loads one for the given scene, shows it on the attached activity
     * once the load succeeds, and relays every callback as an event on topon.method.model.
     */
    private class InsertPlugin extends BaseMethodChannel {
        public InsertPlugin() {
            super("topon.method.model");
        }

        public void show(String adid, String adscene) {
            this.adId = adid;
            AdManager.getInstance().loadAdvInsert(adid, adscene, new AdvInsertListener() {
                public void onClick() {
                    // Every event payload is the JSON text {"id":"<adId>"}. didError adds only a
                    // quoted message, without the code or subCode.
                    InsertPlugin.this.sendEvent("didClick", "{\"id\":\"" + InsertPlugin.this.adId + "\"}");
                }

                public void onClose() {
                    InsertPlugin.this.sendEvent("didClose", "{\"id\":\"" + InsertPlugin.this.adId + "\"}");
                }

                public void onError(int code, String message, String subCode) {
                    InsertPlugin.this.sendEvent("didError", "{\"id\":\"" + InsertPlugin.this.adId + "\",\"message\":" + JSONObject.quote(message) + "}");
                }

                public void onShow() {
                    InsertPlugin.this.sendEvent("didShow", "{\"id\":\"" + InsertPlugin.this.adId + "\"}");
                }

                public void onSuccess(ATInterstitial interstitial) {
                    // Reports didError instead of showing when the activity is gone or no ad was
                    // returned.
                    if (!AppContext.this.contextAvailability() || interstitial == null) {
                        InsertPlugin.this.sendEvent("didError", "{\"id\":\"" + InsertPlugin.this.adId + "\",\"message\":\"activity is finish or ad not exist!\"}");
                        return;
                    }
                    // Uses the same static activity that contextAvailability just checked.
                    interstitial.show(AppContext.mFlutterActivity);
                    // didSuccess is sent after show() is called, not after the ad is displayed.
                    // Display is reported separately through onShow.
                    InsertPlugin.this.sendEvent("didSuccess", "{\"id\":\"" + InsertPlugin.this.adId + "\"}");
                }
            });
        }
    }

    /**
     * Runs SDK initialisation and answers Dart's initSDK call. It opens no channel of its own, so
     * sendEvent on it does nothing.
     */
    private class PluginInit extends BaseMethodChannel {
        public PluginInit() {
            super();
        }

        /**
         * Init uses onShow as its success signal and answers true. onError answers with the code
         * as a string. If neither fires, the Dart call is never answered.
         */
        public void init(String adkey, String sec, String channel, MethodChannel.Result result) {
            String site_id;
            if (TextUtils.isEmpty(channel)) {
                // Example: channel "" or null uses the stored site id, and channel "abc" is used
                // as the site id unchanged.
                site_id = AdDeviceUtils.getInstance().getChannel().getSite_id();
            } else {
                site_id = channel;
            }
            AdManager.getInstance().init(adkey, sec, site_id, false, new AdvBaseListener() {
                public void onClick() {
                }

                public void onClose() {
                }

                public void onError(int code, String message, String subCode) {
                    if (result != null) {
                        // code + "" turns the int into Dart's string error code, so -1 becomes
                        // "-1". subCode is not passed on.
                        result.error(code + "", message, null);
                    }
                }

                public void onShow() {
                    if (result != null) {
                        result.success(true);
                    }
                }
            });
        }
    }

    /**
     * Plays a reward video through AdEventReporter.startReward and relays its callbacks as events
     * on topon.method.video. That includes didRewardVerify when the reward is confirmed.
     */
    private class RewardPlugin extends BaseMethodChannel {
        public RewardPlugin() {
            super("topon.method.video");
        }

        public void show(String adid, String adscene, String videoType) {
            this.adId = adid;
            // videoType comes from "window_scene" and may be null. It is converted by
            // AdDeviceUtils.parseInt.
            Observable<AdRecord> startReward = AdEventReporter.getInstance().startReward(adid, adscene, AdDeviceUtils.getInstance().parseInt(videoType), new AdvPlayerListener() {
                public void onClick() {
                    RewardPlugin.this.sendEvent("didClick", "{\"id\":\"" + RewardPlugin.this.adId + "\"}");
                }

                public void onClose() {
                    RewardPlugin.this.sendEvent("didClose", "{\"id\":\"" + RewardPlugin.this.adId + "\"}");
                }

                public void onError(int code, String message, String subCode) {
                    RewardPlugin.this.sendEvent("didError", "{\"id\":\"" + RewardPlugin.this.adId + "\",\"message\":" + JSONObject.quote(message) + "}");
                }

                public void onRewardVerify() {
                    RewardPlugin.this.sendEvent("didRewardVerify", "{\"id\":\"" + RewardPlugin.this.adId + "\"}");
                }

                public void onShow() {
                    RewardPlugin.this.sendEvent("didShow", "{\"id\":\"" + RewardPlugin.this.adId + "\"}");
                }

                public void onSuccess() {
                    RewardPlugin.this.sendEvent("didSuccess", "{\"id\":\"" + RewardPlugin.this.adId + "\"}");
                }

                // Height changes are dropped here. Only platform views report didViewHeight.
                public void onViewHeight(int viewHeight) {
                }
            });
            // When the returned Observable emits, the shared status listener on AdEventReporter
            // is cleared and didClose is sent. This is independent of the listener's own onClose,
            // which also sends didClose.
            startReward.subscribe(new Action1<AdRecord>() {
                public void call(AdRecord adRecord) {
                    AdEventReporter.getInstance().setStatusListener(null);
                    RewardPlugin.this.sendEvent("didClose", "{\"id\":\"" + RewardPlugin.this.adId + "\"}");
                }
            });
        }
    }

    /**
     * Shows a splash ad through AdEventReporter.startScreen and relays its callbacks on
     * topon.splash.view. Its event names and payloads match RewardPlugin's.
     */
    private class ScreenPlugin extends BaseMethodChannel {
        public ScreenPlugin() {
            super("topon.splash.view");
        }

        public void show(String adid, String adscene) {
            this.adId = adid;
            // Unlike startReward, startScreen takes no video type, only the id, the scene and the
            // listener.
            Observable<AdRecord> startScreen = AdEventReporter.getInstance().startScreen(adid, adscene, new AdvPlayerListener() {
                public void onClick() {
                    ScreenPlugin.this.sendEvent("didClick", "{\"id\":\"" + ScreenPlugin.this.adId + "\"}");
                }

                public void onClose() {
                    ScreenPlugin.this.sendEvent("didClose", "{\"id\":\"" + ScreenPlugin.this.adId + "\"}");
                }

                public void onError(int code, String message, String subCode) {
                    ScreenPlugin.this.sendEvent("didError", "{\"id\":\"" + ScreenPlugin.this.adId + "\",\"message\":" + JSONObject.quote(message) + "}");
                }

                // Reward verification is forwarded on the splash channel as well. The event names
                // match RewardPlugin's.
                public void onRewardVerify() {
                    ScreenPlugin.this.sendEvent("didRewardVerify", "{\"id\":\"" + ScreenPlugin.this.adId + "\"}");
                }

                public void onShow() {
                    ScreenPlugin.this.sendEvent("didShow", "{\"id\":\"" + ScreenPlugin.this.adId + "\"}");
                }

                public void onSuccess() {
                    ScreenPlugin.this.sendEvent("didSuccess", "{\"id\":\"" + ScreenPlugin.this.adId + "\"}");
                }

                public void onViewHeight(int viewHeight) {
                }
            });
            // Same close handling as RewardPlugin. It clears the singleton's status listener,
            // which affects any other ad using that manager.
            startScreen.subscribe(new Action1<AdRecord>() {
                public void call(AdRecord adRecord) {
                    AdEventReporter.getInstance().setStatusListener(null);
                    ScreenPlugin.this.sendEvent("didClose", "{\"id\":\"" + ScreenPlugin.this.adId + "\"}");
                }
            });
        }
    }
}
