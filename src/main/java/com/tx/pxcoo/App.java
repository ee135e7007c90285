/*
 * Holds the Application instance and the Flutter engine that the ad channel plugins open their
 * channels on. onCreate stores the instance, and setEngine must run before any plugin asks
 * getFlutterEngine for a messenger. submitReport passes the installs taken from InstallReporter to
 * Dart through AppContext's method channel.
 */
package com.tx.pxcoo;

import android.app.Application;

import com.tx.pxcoo.core.AppContext;
import com.tx.pxcoo.core.manager.InstallReporter;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The application. It holds the current Flutter engine for the ad channels.
 */
public class App extends Application {
    private static App instance;
    /**
     * Static, so it outlives any one activity. It is null until setEngine is called.
     */
    private static FlutterEngine flutterEngine;

    public static App getInstance() {
        return instance;
    }

    public static void setEngine(FlutterEngine engine) {
        flutterEngine = engine;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * Hands the installs recorded since the last report to Dart as "submitReport".
     */
    public void submitReport() {
        AppContext.getInstance().invokeMethod("submitReport", InstallReporter.getInstance().takeInstalled());
    }
}
