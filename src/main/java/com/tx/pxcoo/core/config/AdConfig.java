/*
 * Constant strings shared by the bridge. They hold the ad type names that are compared with Dart's
 * arguments, aliases that resolve to those same values, the ad source name that views pass on, and
 * the default scene names.
 */
package com.tx.pxcoo.core.config;

/**
 * Ad types that Dart sends, the ad source, scenes and the placements of the test screen.
 */
public class AdConfig {
    public static final String AD_TYPE_SPLASH = "splash";
    public static final String AD_TYPE_INSERT = "insert";
    public static final String AD_TYPE_REWARD_VIDEO = "reward";
    public static final String AD_TYPE_STREAM = "stream";
    public static final String AD_TYPE_BANNER = "banner";
    /**
     * These aliases hold the same strings as the AD_TYPE constants, so either name compares equal.
     * For example, TYPE_BANNER.equals("banner") is true.
     */
    public static final String TYPE_STREAM = AD_TYPE_STREAM;
    public static final String TYPE_BANNER = AD_TYPE_BANNER;
    public static final String FEED_AD_TYPE = AD_TYPE_STREAM;
    public static final String BANNER_AD_TYPE = AD_TYPE_BANNER;

    /**
     * Set as the ad source on every ExpressAdvView that NativePlatView creates.
     */
    public static final String SOURCE_TO = "topon";
    public static final String DEFAULT_SOURCE = SOURCE_TO;

    // Position reported for loads that have no scene, such as preloads.
    public static final String VIDEO_SCENE_CACHE = "cache";
    public static final String DEFAULT_SPLASH_SCENE = "splash";
    public static final String CLICK_TASK_SCENE = "click_task";

    // Placements used by TestActivity.
    public static final String SPLASH_AD_ID = "test_splash";
    public static final String INTERSTITIAL_AD_ID = "test_insert";
    public static final String REWARD_AD_ID = "test_reward";
    public static final String FEED_AD_POST = "test_stream";
    public static final String BANNER_AD_POST = "test_banner";
}
