/*
 * Singleton that forwards statistics event codes to Dart. attach opens the topon.stats channel on
 * the given engine. sendEvent then invokes "sendEvent" with the code as its only argument and does
 * not wait for a reply.
 */
package com.tx.pxcoo.core;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Sends statistics event codes to Dart on "topon.stats".
 */
public class StatsBridge {
    public static final String STATS_CHANNEL = "topon.stats";
    private static final StatsBridge instance = new StatsBridge();
    /**
     * Replaced by each attach, so events go to the most recently attached engine.
     */
    private MethodChannel channel;

    public static StatsBridge getInstance() {
        return instance;
    }

    public void attach(FlutterEngine flutterEngine) {
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), STATS_CHANNEL);
    }

    /**
     * Does nothing before attach.
     */
    public void sendEvent(String code) {
        if (channel != null) {
            channel.invokeMethod("sendEvent", code);
        }
    }
}
