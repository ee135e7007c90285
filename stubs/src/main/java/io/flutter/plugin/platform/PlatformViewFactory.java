/* Stand-in for the Flutter embedding (io.flutter), the host that runs Dart: not Flutter itself. */
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {
    /**
     * Codec is dropped; Flutter's stores it.
     */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
