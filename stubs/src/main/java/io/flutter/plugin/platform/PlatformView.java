/* Stand-in for the Flutter embedding (io.flutter), the host that runs Dart: not Flutter itself. */
package io.flutter.plugin.platform;

import android.view.View;

/**
 * Lacks Flutter's default attach methods.
 */
public interface PlatformView {
    View getView();

    void dispose();
}
