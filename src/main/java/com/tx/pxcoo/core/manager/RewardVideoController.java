/*
 * Holds at most one hint toast and one hint window at a time. Each show first removes the previous
 * one, and the matching hide cancels it and forgets the reference. Texts are read from the popup
 * settings in AppContext at the moment of showing.
 */
package com.tx.pxcoo.core.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tx.pxcoo.App;
import com.tx.pxcoo.core.AppContext;
import com.tx.pxcoo.core.config.AdConfig;
import com.tx.pxcoo.core.model.AdPopupInfo;

/**
 * The hint shown while a reward video plays: a toast, or a window over the ad SDK's activity,
 * with the texts that "initAdpop" stored.
 */
public class RewardVideoController {
    private static final RewardVideoController instance = new RewardVideoController();
    private Toast toast;
    private View window;

    public static RewardVideoController getInstance() {
        return instance;
    }

    /**
     * The click-task scene shows the task text, other scenes the assist text.
     */
    public void showToast(String scene) {
        AdPopupInfo adPopup = AppContext.getInstance().getAdPopup();
        if (adPopup == null) return;
        // E.g. scene "home" is not the click-task scene, so the assist text is chosen, as the
        // reward screen test expects.
        String text = AdConfig.CLICK_TASK_SCENE.equals(scene) ? adPopup.getToast_window_task() : adPopup.getAssist_txt();
        if (TextUtils.isEmpty(text)) return;
        // Cancels a toast that is still on screen so the two are not queued one after the other.
        hideToast();
        toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    public void hideToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void showWindow(Activity activity, int windowScene) {
        AdPopupInfo adPopup = AppContext.getInstance().getAdPopup();
        // Removes a window left over from an earlier show before the new one is added.
        hideWindow(activity);
        TextView text = new TextView(activity);
        text.setText(adPopup.getAssist_txt());
        // addContentView puts the text into the activity's content frame, the same
        // android.R.id.content group that hideWindow removes it from.
        activity.addContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        window = text;
    }

    public void hideWindow(Activity activity) {
        if (activity != null && window != null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(window);
        }
        // Cleared even when nothing could be removed, e.g. with a null activity, so a later show
        // starts fresh.
        window = null;
    }
}
