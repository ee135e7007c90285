/*
 * Thread-safe buffer of package names: onInstalled appends, and takeInstalled hands out everything
 * gathered so far and empties the buffer.
 */
package com.tx.pxcoo.core.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the packages installed until App.submitReport takes them.
 */
public class InstallReporter {
    private static final InstallReporter instance = new InstallReporter();
    private final List<String> installed = new ArrayList<>();

    public static InstallReporter getInstance() {
        return instance;
    }

    public synchronized void onInstalled(String packageName) {
        installed.add(packageName);
    }

    /**
     * Returns a copy, so the caller can keep it while new installs arrive; the copy is empty when
     * nothing was installed, and duplicates stay in it.
     */
    public synchronized List<String> takeInstalled() {
        List<String> taken = new ArrayList<>(installed);
        installed.clear();
        return taken;
    }
}
