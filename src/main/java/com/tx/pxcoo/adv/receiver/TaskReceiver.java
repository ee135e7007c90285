/*
 * Reacts to a package-install broadcast in three steps: it passes the installed package name to
 * the install reporter, asks the app to submit its report, and sends a stats event over the
 * Flutter bridge. Broadcasts with no action, no data or an empty package name are dropped, and
 * other actions are ignored.
 */
package com.tx.pxcoo.adv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tx.pxcoo.App;
import com.tx.pxcoo.core.StatsBridge;
import com.tx.pxcoo.core.manager.InstallReporter;
import com.tx.pxcoo.core.util.AdLogger;

public class TaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        AdLogger.debug("MammonReceiver", "onReceive-->action:" + action);
        // For a package: URI the scheme-specific part is the package name, e.g.
        // package:com.example.app gives com.example.app.
        if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getSchemeSpecificPart())) {
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                String pkName = intent.getData().getSchemeSpecificPart();
                AdLogger.info("MammonReceiver", "--------已安装--------" + pkName);
                InstallReporter.getInstance().onInstalled(pkName);
                App.getInstance().submitReport();
                StatsBridge.getInstance().sendEvent("11");
            }
        }
    }
}
