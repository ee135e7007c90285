/*
 * Boots MainActivity under Robolectric and keeps its engine's messenger, whose log collects what
 * Java sent to Dart and what came back. input turns one command into either a method call or a
 * platform view, then settle pumps the main looper. settle also launches every activity the app
 * started and destroys every one that finished, repeating until a pass changes nothing. screens
 * keeps launch order, which screen relies on to find the newest activity of a type. The stdin
 * runner and the tests share these methods.
 */
package com.tx.pxcoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The start: the app under Robolectric as Android runs it, with the Flutter stand-in playing Dart.
 * Each line of standard input is "&lt;method&gt; &lt;JSON arguments&gt;", sent on "topon.method",
 * or "view &lt;viewType&gt; &lt;JSON params&gt;", creating a platform view. After each line it runs
 * the app until nothing is left to do and prints each call that Java made to Dart and each answer,
 * as "channel method arguments". The tests drive the app through the same methods.
 */
public class AppStart {
    /**
     * Controllers of live activities in launch order; settle drops the destroyed ones, and screen
     * searches from the end, so the latest launch wins.
     */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    public MainActivity main;
    public BinaryMessenger dart;

    /**
     * Runs Run through JUnit because Robolectric sets up its Android environment only inside its
     * own runner; exits 0 on success and 1 on any failure, with each failure's trace on stderr.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            AppStart app = new AppStart();
            // Counts log entries already written, so each line of input prints only the entries
            // that are new since the line before.
            int printed = 0;
            // Decodes stdin as UTF-8 explicitly, so non-ASCII JSON does not depend on the platform
            // default charset.
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) app.input(line.trim());
                while (printed < app.dart.log.size()) System.out.println(app.dart.log.get(printed++));
            }
        }
    }

    public AppStart() {
        // launch resolves the class from the intent's component, so only explicit intents like
        // this one work.
        main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Read after launch because the engine exists only once setup has run the activity's
        // onCreate.
        dart = main.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** One line of input, then the app runs, ads played to their end. */
    public void input(String line) throws Exception {
        // Splits at the first space only, so JSON with spaces stays whole: "load {\"id\": \"a\"}"
        // gives "load" and the JSON text.
        String[] parts = line.split(" ", 2);
        if (parts[0].equals("view")) {
            parts = parts[1].split(" ", 2);
            main.getFlutterEngine().getPlatformViewsController().create(parts[0], parts.length > 1 ? toMap(new JSONObject(parts[1])) : null);
        } else {
            // nextValue lets the arguments be any JSON value, such as an object, array, string or
            // number, not only an object.
            dart.send("topon.method", parts[0], parts.length > 1 ? new JSONTokener(parts[1]).nextValue() : null);
        }
        // With delayed work, so an ad's PLAY_MILLIS timer fires and the ad ends before the next
        // line is read.
        settle(true);
    }

    /**
     * Shallow: nested objects and arrays stay as JSONObject and JSONArray, and a JSON null stays
     * JSONObject.NULL, since opt returns the stored value.
     */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start and resume, so lifecycle callbacks
            // such as onActivityResumed have fired before this returns.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (with play, its delayed work too, so ads play to their end), starts each
     * activity the app starts and destroys each one that finishes, until nothing changes.
     */
    public void settle(boolean play) {
        // Repeats because launching or destroying an activity can post new work, such as an ad's
        // finish timer, that the next pass must run.
        for (boolean changed = true; changed; ) {
            // runToEndOfTasks advances the clock through delayed tasks; idle runs only what is due
            // now, so a 5000 ms ad timer stays pending.
            if (play) shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            else shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            // Each recorded start is consumed once, so every start intent launches exactly one
            // controller.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; changed = true) {
                launch(intent);
            }
            // Iterates a copy because finished screens are removed from the list inside the loop.
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().isFinishing()) {
                    // Drives the full teardown so onActivityDestroyed listeners run, which is
                    // where a full-screen ad reports its end.
                    screen.pause().stop().destroy();
                    screens.remove(screen);
                    changed = true;
                }
            }
        }
    }

    /** The screen of this type that is on screen last, or null. */
    public <T extends Activity> T screen(Class<T> type) {
        // Back to front, and isInstance also matches subclasses of type.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (type.isInstance(screens.get(i).get())) return type.cast(screens.get(i).get());
        }
        return null;
    }
}
