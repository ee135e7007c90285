/*
 * Robolectric tests of the app's start-up wiring and its answers on the method channel: platform
 * view factories, the install receiver's lifetime, initSDK, initAdpop and the adLog reports. Each
 * test starts a fresh AppStart and checks app.dart.log by prefix; the static logged helper is
 * shared with AdScreensTest.
 */
package com.tx.pxcoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.tx.pxcoo.adv.receiver.TaskReceiver;
import com.tx.pxcoo.core.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** Launch, install task, initSDK, initAdpop and adLog. */
@RunWith(RobolectricTestRunner.class)
public class AppChannelsTest {
    private AppStart app;

    @Before
    public void launch() {
        app = new AppStart();
    }

    /**
     * Prefix match, so an expected line may leave out the trailing fields of a longer entry.
     */
    static boolean logged(AppStart app, String line) {
        for (String entry : app.dart.log) if (entry.startsWith(line)) return true;
        return false;
    }

    /**
     * Only TaskReceiver registrations count, so other receivers the app registers do not affect
     * the asserts.
     */
    private List<BroadcastReceiver> taskReceivers() {
        List<BroadcastReceiver> found = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof TaskReceiver) found.add(w.broadcastReceiver);
        }
        return found;
    }

    @Test
    public void launchAttachesChannelsViewsAndReceiver() throws Exception {
        assertTrue(app.main.getFlutterEngine().getPlatformViewsController().getRegistry().hasFactory("topon.native.view"));
        assertTrue(app.main.getFlutterEngine().getPlatformViewsController().getRegistry().hasFactory("topon.banner.view"));
        app.input("show {\"type\":\"nope\",\"id\":\"x\"}");
        // An unknown ad type is answered as an error with code 0 instead of throwing.
        assertTrue(logged(app, "topon.method answer show error 0 unknown adPost"));
        assertEquals(1, taskReceivers().size());
        // The receiver is unregistered when the first screen is destroyed, leaving none
        // registered.
        app.screens.get(0).pause().stop().destroy();
        assertEquals(0, taskReceivers().size());
    }

    @Test
    public void installIsReportedAndCounted() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.one")));
        // Idling the main looper delivers the broadcast to the receiver before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        // The new package is submitted as a list, and stats event 11 is sent along with it.
        assertTrue(logged(app, "topon.method submitReport [com.example.one]"));
        assertTrue(logged(app, "topon.stats sendEvent 11"));

        app.dart.log.clear();
        // Intents without data, or with a scheme but no package, are ignored and nothing at all is
        // logged.
        new TaskReceiver().onReceive(app.main, new Intent(Intent.ACTION_PACKAGE_ADDED));
        new TaskReceiver().onReceive(app.main, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:")));
        assertTrue(app.dart.log.isEmpty());
    }

    @Test
    public void initSdkAnswersAndFallsBackToSiteId() throws Exception {
        // With no channel given, the SDK's channel becomes 1001, the site id that the adLog
        // entries also carry.
        app.input("initSDK {\"key\":\"k1\",\"sec\":\"s1\",\"channel\":\"\"}");
        assertTrue(logged(app, "topon.method answer initSDK success true"));
        assertEquals("1001", ATSDK.getChannel());

        // The channel is applied even though this call is answered with error 1001.
        app.input("initSDK {\"key\":\"k1\",\"sec\":\"\",\"channel\":\"c7\"}");
        assertTrue(logged(app, "topon.method answer initSDK error 1001 appId or appKey is empty"));
        assertEquals("c7", ATSDK.getChannel());
    }

    @Test
    public void initAdpopStoresPopupAndKeepsItOnBadText() throws Exception {
        app.input("initAdpop {\"offon\":\"1\",\"assist_txt\":\"watch\"}");
        assertEquals("1", AppContext.getInstance().getAdPopup().getPopupSwitch());
        // A missing toast_window_task is stored as an empty string rather than null.
        assertEquals("", AppContext.getInstance().getAdPopup().getToast_window_task());

        // Text that is not JSON leaves the stored popup as it was.
        app.input("initAdpop \"not json\"");
        assertEquals("watch", AppContext.getInstance().getAdPopup().getAssist_txt());
    }

    @Test
    public void adLogReportsLoadOutcomes() throws Exception {
        // This initSDK makes the next cache load fail.
        app.input("initSDK {\"key\":\"\",\"sec\":\"s1\"}");
        app.input("cache {\"type\":\"reward\",\"id\":\"r9\"}");
        // A failed load is logged with status "2", the SDK's code, and its message as the event.
        assertTrue(logged(app, "topon.method adLog {\"ad_source\":\"topon\",\"ad_type\":\"reward\",\"ad_code\":\"r9\",\"ad_position\":\"cache\","
                + "\"site_id\":\"1001\",\"soft_id\":\"1\",\"ad_status\":\"2\",\"error_code\":\"2002\",\"event\":\"SDK is not initialized\""));

        app.input("initSDK {\"key\":\"k1\",\"sec\":\"s1\"}");
        app.input("cache {\"type\":\"reward\",\"id\":\"r9\"}");
        // After a working initSDK the same load is logged with status "1" and error code "0".
        assertTrue(logged(app, "topon.method adLog {\"ad_source\":\"topon\",\"ad_type\":\"reward\",\"ad_code\":\"r9\",\"ad_position\":\"cache\","
                + "\"site_id\":\"1001\",\"soft_id\":\"1\",\"ad_status\":\"1\",\"error_code\":\"0\""));
        // A cache load has no listener, so no video callbacks reach Dart, in line with AdManager's
        // null-listener path.
        assertFalse(logged(app, "topon.method.video"));
    }
}
