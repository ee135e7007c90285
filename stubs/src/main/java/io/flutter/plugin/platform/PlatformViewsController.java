/* Stand-in for the Flutter embedding (io.flutter), the host that runs Dart: not Flutter itself. */
package io.flutter.plugin.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/** Its registry keeps the view factories; create() is Dart creating a view, shown in the activity. */
public class PlatformViewsController {
    private final Context context;
    private final Registry registry = new Registry();
    private int nextViewId;

    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public Registry getRegistry() {
        return registry;
    }

    /**
     * Flutter's controller exposes no such call; views come from Dart's create requests.
     */
    public PlatformView create(String viewType, Object args) {
        // Unregistered viewType gives NullPointerException here, where Flutter raises
        // IllegalStateException.
        PlatformView view = registry.factories.get(viewType).create(context, nextViewId++, args);
        ((Activity) context).addContentView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static class Registry {
        private final Map<String, PlatformViewFactory> factories = new HashMap<>();

        public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
            return factories.putIfAbsent(viewType, factory) == null;
        }

        public boolean hasFactory(String viewType) {
            return factories.containsKey(viewType);
        }
    }
}
