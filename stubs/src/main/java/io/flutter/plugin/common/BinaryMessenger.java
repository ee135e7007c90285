/* Stand-in for the Flutter embedding (io.flutter), the host that runs Dart: not Flutter itself. */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each channel's handler, lets a caller send a method call into a channel as Dart would,
 * and records, as "channel method arguments" lines, what Java invokes and how calls are answered.
 */
public class BinaryMessenger {
    public final List<String> log = new ArrayList<>();
    /**
     * Unlike Flutter, where BinaryMessenger is an interface, this class holds the handlers.
     */
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    void record(String channel, String method, Object arguments) {
        log.add(channel + " " + method + " " + arguments);
    }

    /** Dart's side: calls the channel's handler; its answer is recorded under "answer". */
    public void send(final String channel, final String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            record(channel, "answer", "notImplemented (no handler) " + method);
            return;
        }
        // Handler runs synchronously here, not on Flutter's platform thread.
        handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                record(channel, "answer", method + " success " + result);
            }

            public void error(String code, String message, Object details) {
                record(channel, "answer", method + " error " + code + " " + message);
            }

            public void notImplemented() {
                record(channel, "answer", method + " notImplemented");
            }
        });
    }
}
