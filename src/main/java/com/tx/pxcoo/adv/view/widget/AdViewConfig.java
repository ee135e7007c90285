/*
 * Renders a native ad. createView inflates layout_native_ad with the context given to the
 * constructor, not the one passed in, and renderAdView fills the title and description from the
 * ad. After each render, getClickViews holds exactly those two views, so it should be read only
 * after renderAdView has run.
 */
package com.tx.pxcoo.adv.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tx.pxcoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a native ad into layout_native_ad: its title and description, both clickable.
 */
public class AdViewConfig implements ATNativeAdRenderer {
    private final Context context;
    private final List<View> clickViews = new ArrayList<>();

    public AdViewConfig(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // With a null parent, the XML root's layout params are not applied until the caller
        // attaches the view.
        return LayoutInflater.from(this.context).inflate(R.layout.layout_native_ad, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView desc = view.findViewById(R.id.native_ad_desc);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
        // Cleared first, so a reused renderer lists only the views of the latest ad and never
        // those of an earlier render.
        clickViews.clear();
        clickViews.add(title);
        clickViews.add(desc);
    }

    public List<View> getClickViews() {
        return clickViews;
    }
}
