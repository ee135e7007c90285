package com.tx.pxcoo;

import static com.tx.pxcoo.AppChannelsTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.tx.pxcoo.adv.view.activity.TestActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.platform.PlatformView;

/** The feed and banner platform views, and the feed and banner of TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExpressViewTest {
    private AppStart app;

    @Before
    public void launch() throws Exception {
        app = new AppStart();
        app.input("initSDK {\"key\":\"k1\",\"sec\":\"s1\"}");
    }

    /**
     * Bypasses AppStart.input so the PlatformView object comes back; settle(true) lets the posted
     * load and impression callbacks run before any assert.
     */
    private PlatformView create(String viewType, String params) throws Exception {
        PlatformView view = app.main.getFlutterEngine().getPlatformViewsController().create(viewType, AppStart.toMap(new JSONObject(params)));
        app.settle(true);
        return view;
    }

    @Test
    public void feedViewRendersReportsAndReleases() throws Exception {
        PlatformView view = create("topon.native.view", "{\"id\":\"n1\",\"width\":300}");
        ViewGroup container = view.getView().findViewById(R.id.layout_express_adv);
        ATNativeAdView ad = (ATNativeAdView) container.getChildAt(0);
        assertEquals("Ad of n1", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        // The width parameter is taken over unchanged as the container's layout width.
        assertEquals(300, container.getLayoutParams().width);
        assertTrue(logged(app, "topon.native.view_0 didSuccess {\"id\":\"n1\"}"));
        // The height sent to Dart is the container's measured height, so the expected text is
        // built at run time.
        assertTrue(logged(app, "topon.native.view_0 didViewHeight {\"id\":\"n1\",\"height\":" + container.getMeasuredHeight() + "}"));

        // Disposing removes the ad view and collapses the container's height to 0.
        view.dispose();
        assertEquals(0, container.getChildCount());
        assertEquals(0, container.getLayoutParams().height);
    }

    @Test
    public void bannerViewShowsAndErrorCollapses() throws Exception {
        PlatformView view = create("topon.banner.view", "{\"id\":\"b1\",\"width\":320}");
        ViewGroup container = view.getView().findViewById(R.id.layout_express_adv);
        assertTrue(container.getChildAt(0) instanceof ATBannerView);
        assertTrue(logged(app, "topon.banner.view_0 didShow {\"id\":\"b1\"}"));
        assertTrue(logged(app, "topon.banner.view_0 didViewHeight {\"id\":\"b1\",\"height\":48}"));

        app.input("initSDK {\"key\":\"\"}");
        // The second view created in this test, hence channel suffix _1.
        view = create("topon.banner.view", "{\"id\":\"b2\"}");
        container = view.getView().findViewById(R.id.layout_express_adv);
        // A failed load collapses the container to height 0 and reports the SDK's code and
        // message.
        assertEquals(0, container.getLayoutParams().height);
        assertTrue(logged(app, "topon.banner.view_1 didError {\"id\":\"b2\",\"code\":2002,\"message\":\"SDK is not initialized\"}"));
    }

    @Test
    public void testScreenStreamShowsFeedAndBanner() {
        // NEW_TASK is needed because the start comes from the application context rather than from
        // an activity.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Without delayed work: enough to launch TestActivity, with no ad played yet.
        app.settle(false);
        TestActivity test = app.screen(TestActivity.class);
        ((ViewGroup) test.findViewById(R.id.adv_view).getParent()).getChildAt(3).performClick();
        app.settle(true);
        ViewGroup feed = test.findViewById(R.id.adv_view).findViewById(R.id.layout_express_adv);
        ViewGroup banner = test.findViewById(R.id.adv_view1).findViewById(R.id.layout_express_adv);
        assertTrue(feed.getChildAt(0) instanceof ATNativeAdView);
        assertTrue(banner.getChildAt(0) instanceof ATBannerView);

        // Kept so the second click can be shown to replace this banner.
        ATBannerView first = (ATBannerView) banner.getChildAt(0);
        ((ViewGroup) test.findViewById(R.id.adv_view).getParent()).getChildAt(3).performClick();
        app.settle(true);
        assertTrue(banner.getChildAt(0) != first);
        // The old banner was destroyed, which empties it of its ad view.
        assertEquals(0, first.getChildCount());
    }
}
