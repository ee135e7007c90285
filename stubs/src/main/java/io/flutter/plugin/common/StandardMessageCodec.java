/* Stand-in for the Flutter embedding (io.flutter), the host that runs Dart: not Flutter itself. */
package io.flutter.plugin.common;

/**
 * Encodes nothing, unlike Flutter's.
 */
public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
