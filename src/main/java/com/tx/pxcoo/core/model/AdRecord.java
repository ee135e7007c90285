/*
 * Mutable result bean emitted by AdEventReporter's ResultCallback; all fields are strings and null
 * until set.
 */
package com.tx.pxcoo.core.model;

/**
 * What an ad screen hands back when it ends: the ad id, "1" if the ad was clicked, and its source.
 */
public class AdRecord {
    private String adId;
    private String clicked;
    private String source;

    public String getAdId() { return adId; }

    public void setAdId(String adId) { this.adId = adId; }

    public String getClicked() { return clicked; }

    /**
     * The reward screen test expects "0" when there was no click.
     */
    public void setClicked(String clicked) { this.clicked = clicked; }

    public String getSource() { return source; }

    public void setSource(String source) { this.source = source; }
}
