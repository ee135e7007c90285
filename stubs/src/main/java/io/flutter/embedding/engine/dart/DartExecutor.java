/* Stand-in for the Flutter embedding (io.flutter), the host that runs Dart: not Flutter itself. */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Runs no Dart, unlike Flutter's.
 */
public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
