/* Stand-in for the Flutter embedding (io.flutter), the host that runs Dart: not Flutter itself. */
package io.flutter.embedding.engine.plugins.shim;

import io.flutter.embedding.engine.FlutterEngine;

public class ShimPluginRegistry {
    private final FlutterEngine flutterEngine;

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    /** True when the engine already has something registered under this name. */
    public boolean hasPlugin(String name) {
        // Checks view factory names; Flutter's checks plugin keys.
        return flutterEngine.getPlatformViewsController().getRegistry().hasFactory(name);
    }
}
