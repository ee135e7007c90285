/*
 * A LinearLayout showing a progress bar above a message. showLoading makes the bar visible and
 * sets the text. hideLoading removes the bar with GONE but still sets the text, so a final status
 * message can remain shown.
 */
package com.tx.pxcoo.adv.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tx.pxcoo.R;

/**
 * <p>加载提示UI显示</p>
 */
public class LoadingView extends LinearLayout {

    private TextView messageView;
    private ProgressBar progressBar;

    /**
     * Both constructors take an AttributeSet, matching inflation from XML.
     */
    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_loading, this);
        // Both lookups depend on layout_loading; the null checks below keep the methods working if
        // either view is absent.
        progressBar = findViewById(R.id.pb_layout_loading);
        messageView = findViewById(R.id.tv_layout_loading);
    }

    public void showLoading(String msg) {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (messageView != null) messageView.setText(msg);
    }

    public void hideLoading(String msg) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (messageView != null) messageView.setText(msg);
    }
}
