/*
 * Immutable pair built by AdDeviceUtils.getChannel from the app's string resources.
 */
package com.tx.pxcoo.core.model;

/**
 * The app's site and soft id.
 */
public class ChannelData {
    private final String site_id;
    private final String soft_id;

    public ChannelData(String site_id, String soft_id) {
        this.site_id = site_id;
        this.soft_id = soft_id;
    }

    public String getSite_id() { return site_id; }

    public String getSoft_id() { return soft_id; }
}
