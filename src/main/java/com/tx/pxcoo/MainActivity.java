/*
 * Hosts the Flutter UI and hands its engine to the app-wide bridges. It also watches for newly
 * installed packages while the activity is alive. FlutterActivity calls configureFlutterEngine
 * during creation, so the bridges hold the engine before onCreate registers the install receiver,
 * which onDestroy unregisters.
 */
package com.tx.pxcoo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tx.pxcoo.core.AppContext;
import com.tx.pxcoo.core.StatsBridge;
import com.tx.pxcoo.core.util.AdLogger;
import com.tx.pxcoo.adv.receiver.TaskReceiver;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private TaskReceiver taskReceiver;

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        App.getInstance();
        App.setEngine(flutterEngine);
        AppContext.getInstance().attach(this, flutterEngine);
        StatsBridge.getInstance().attach(flutterEngine);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLogger.setEnabled(false);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        taskReceiver = new TaskReceiver();
        registerReceiver(taskReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskReceiver != null) {
            unregisterReceiver(taskReceiver);
        }
    }
}
