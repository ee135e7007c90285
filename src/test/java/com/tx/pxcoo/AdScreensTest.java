/*
 * Robolectric tests that drive the ad screens the way Dart would, through AppStart's input and
 * dart.send calls. They check what the app sends back by scanning app.dart.log entries by prefix.
 * The setup initialises the SDK and stores the popup texts that the window and toast asserts
 * expect, then clears the log so each test sees only its own traffic.
 */
package com.tx.pxcoo;

import static com.tx.pxcoo.AppChannelsTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.ADActivity;
import com.tx.pxcoo.adv.view.activity.AdvSplashActivity;
import com.tx.pxcoo.adv.view.activity.RewardVideoActivity;
import com.tx.pxcoo.adv.view.activity.TestActivity;
import com.tx.pxcoo.core.manager.AdEventReporter;
import com.tx.pxcoo.core.model.AdRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** cache, showSplash, showVideo, showModel, show, TestActivity and LoadingView. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private AppStart app;

    @Before
    public void launch() throws Exception {
        app = new AppStart();
        app.input("initSDK {\"key\":\"k1\",\"sec\":\"s1\"}");
        app.input("initAdpop {\"offon\":\"1\",\"assist_txt\":\"watch to the end\",\"toast_window_task\":\"click the ad\"}");
        // Cleared so the answers to the setup calls cannot satisfy the prefix checks below.
        app.dart.log.clear();
    }

    /**
     * Counts entries with the prefix, where logged only tells whether one exists; used where a
     * duplicate entry must fail the test.
     */
    private int count(String prefix) {
        int n = 0;
        for (String entry : app.dart.log) if (entry.startsWith(prefix)) n++;
        return n;
    }

    @Test
    public void cachedSplashIsShownWithoutNewLoad() throws Exception {
        // The preload that showSplash is expected to reuse.
        app.input("cache {\"type\":\"splash\",\"id\":\"s1\"}");
        app.dart.send("topon.method", "showSplash", AppStart.toMap(new org.json.JSONObject("{\"id\":\"s1\",\"scene\":\"home\"}")));
        app.settle(false);
        ViewGroup container = app.screen(AdvSplashActivity.class).findViewById(R.id.splash_container);
        // While the screen is open, the ad view is the only child of the splash container.
        assertEquals(1, container.getChildCount());
        app.settle(true);
        // Exactly one entry with this prefix, the one from the cache call; a second cache load
        // would have added another.
        assertEquals(1, count("topon.method adLog {\"ad_source\":\"topon\",\"ad_type\":\"splash\",\"ad_code\":\"s1\",\"ad_position\":\"cache\",\"site_id\":\"1001\",\"soft_id\":\"1\",\"ad_status\":\"1\""));
        assertTrue(logged(app, "topon.splash.view didSuccess"));
        assertTrue(logged(app, "topon.splash.view didShow"));
        assertTrue(logged(app, "topon.splash.view didClose"));
        // The splash screen finishes itself after closing.
        assertNull(app.screen(AdvSplashActivity.class));
    }

    @Test
    public void splashBeforeInitErrsAndCloses() throws Exception {
        // From here on, loads fail with the SDK message asserted below.
        app.input("initSDK {\"key\":\"\",\"sec\":\"s1\"}");
        app.input("showSplash {\"id\":\"s1\"}");
        // Even on error the screen sends didClose and finishes, so Dart always gets a close.
        assertTrue(logged(app, "topon.splash.view didError {\"id\":\"s1\",\"message\":\"SDK is not initialized\"}"));
        assertTrue(logged(app, "topon.splash.view didClose"));
        assertFalse(logged(app, "topon.splash.view didShow"));
        assertNull(app.screen(AdvSplashActivity.class));
    }

    @Test
    public void rewardVideoShowsWindowCountsClickAndRewards() throws Exception {
        // With window_scene "1" the hint is expected as a window over the SDK's activity.
        app.dart.send("topon.method", "showVideo", AppStart.toMap(new org.json.JSONObject("{\"id\":\"r1\",\"scene\":\"click_task\",\"window_scene\":\"1\"}")));
        app.settle(false);
        ADActivity ad = app.screen(ADActivity.class);
        ViewGroup content = ad.findViewById(android.R.id.content);
        // The window is the last child added to the content frame, where
        // RewardVideoController.showWindow puts it; it shows the assist text even in the
        // click-task scene.
        assertEquals("watch to the end", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        // A tap on the ad's content is expected to send a stats event at once.
        content.performClick();
        assertTrue(logged(app, "topon.stats sendEvent 9"));
        app.settle(true);
        // logged checks presence only, so these five events may arrive in any order.
        for (String event : new String[]{"didSuccess", "didShow", "didClick", "didRewardVerify", "didClose"}) {
            assertTrue(event, logged(app, "topon.method.video " + event + " {\"id\":\"r1\"}"));
        }
        // The reward screen finishes once the ad closes.
        assertNull(app.screen(RewardVideoActivity.class));
    }

    @Test
    public void rewardScreenHandsBackRecordAndToasts() {
        // Array holder so the lambda can store the emitted record.
        final AdRecord[] record = new AdRecord[1];
        // Subscribing right after startReward, before any settle, lets the PublishSubject deliver
        // the record; with the null listener no status callbacks are checked here.
        AdEventReporter.getInstance().startReward("r2", "home", 0, null).subscribe(r -> record[0] = r);
        app.settle(false);
        // Scene "home" is not the click-task scene, so showToast picks the assist text.
        assertEquals("watch to the end", ShadowToast.getTextOfLatestToast());
        app.settle(true);
        assertEquals("r2", record[0].getAdId());
        // No click happened, so the record carries "0".
        assertEquals("0", record[0].getClicked());
        assertEquals("stand-in", record[0].getSource());
    }

    @Test
    public void failedRewardLoadShowsMessageAndClose() throws Exception {
        // As in splashBeforeInitErrsAndCloses, loads now fail with "SDK is not initialized".
        app.input("initSDK {\"key\":\"\",\"sec\":\"s1\"}");
        app.dart.send("topon.method", "showVideo", AppStart.toMap(new org.json.JSONObject("{\"id\":\"r1\",\"scene\":\"home\"}")));
        app.settle(false);
        RewardVideoActivity screen = app.screen(RewardVideoActivity.class);
        // On failure the spinner hides and the loading text shows code, message and ad id on one
        // line.
        assertEquals(View.GONE, screen.findViewById(R.id.pb_layout_loading).getVisibility());
        assertEquals("code:2002,message:SDK is not initialized,adInfo:r1", ((TextView) screen.findViewById(R.id.tv_layout_loading)).getText().toString());
        assertTrue(logged(app, "topon.method.video didError"));
        View close = screen.findViewById(R.id.close_btn);
        // The close button stays hidden while loading (see loadingViewSpinsWhileLoading) and
        // appears here only after the error.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        app.settle(false);
        assertNull(app.screen(RewardVideoActivity.class));
        assertTrue(logged(app, "topon.method.video didClose"));
    }

    @Test
    public void loadingViewSpinsWhileLoading() {
        // Started directly rather than through AdEventReporter, so no listener or result
        // subscription of this test is involved.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), RewardVideoActivity.class)
                .putExtra("id", "r3").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle(false);
        // The SDK's activity is already open while the reward screen still shows its spinner and
        // keeps its close button hidden.
        assertNotNull(app.screen(ADActivity.class));
        RewardVideoActivity screen = app.screen(RewardVideoActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_layout_loading).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.close_btn).getVisibility());
    }

    @Test
    public void interstitialShowsOnFlutterActivityUnlessFinishing() throws Exception {
        // One showModel call yields success, show and close, and each event carries the id.
        app.input("showModel {\"id\":\"i1\",\"scene\":\"home\"}");
        for (String event : new String[]{"didSuccess", "didShow", "didClose"}) {
            assertTrue(event, logged(app, "topon.method.model " + event + " {\"id\":\"i1\"}"));
        }
        app.dart.log.clear();
        // show with type "insert" also reaches the interstitial path, with i2 in the event.
        app.input("show {\"type\":\"insert\",\"id\":\"i2\"}");
        assertTrue(logged(app, "topon.method.model didShow {\"id\":\"i2\"}"));

        // With the main activity finishing there is no host for the interstitial, so the next
        // showModel must be answered with the error.
        app.main.finish();
        app.input("showModel {\"id\":\"i3\"}");
        assertTrue(logged(app, "topon.method.model didError {\"id\":\"i3\",\"message\":\"activity is finish or ad not exist!\"}"));
    }

    @Test
    public void testScreenButtonsReachShownAds() {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle(false);
        TestActivity test = app.screen(TestActivity.class);
        // The buttons are the siblings of adv_view; the first three are clicked in turn.
        ViewGroup buttons = (ViewGroup) test.findViewById(R.id.adv_view).getParent();
        for (int i = 0; i < 3; i++) {
            buttons.getChildAt(i).performClick();
            app.settle(false);
            // The first two buttons open the SDK's activity, the third the splash screen.
            assertNotNull(i < 2 ? app.screen(ADActivity.class) : app.screen(AdvSplashActivity.class));
            app.settle(true);
        }
        // Each button leaves an adLog entry with status "3" for its test placement: the two cached
        // ads use position "cache", the splash uses "splash".
        assertTrue(logged(app, "topon.method adLog {\"ad_source\":\"topon\",\"ad_type\":\"insert\",\"ad_code\":\"test_insert\",\"ad_position\":\"cache\",\"site_id\":\"1001\",\"soft_id\":\"1\",\"ad_status\":\"3\""));
        assertTrue(logged(app, "topon.method adLog {\"ad_source\":\"topon\",\"ad_type\":\"reward\",\"ad_code\":\"test_reward\",\"ad_position\":\"cache\",\"site_id\":\"1001\",\"soft_id\":\"1\",\"ad_status\":\"3\""));
        assertTrue(logged(app, "topon.method adLog {\"ad_source\":\"topon\",\"ad_type\":\"splash\",\"ad_code\":\"test_splash\",\"ad_position\":\"splash\",\"site_id\":\"1001\",\"soft_id\":\"1\",\"ad_status\":\"3\""));
    }
}
