/*
 * Fills a single horizontal LinearLayout inside this scroll view with one TextView per Source.
 * Each shows sourceName with 8 dp padding and gets a SourceClickListener bound to this view and
 * its source.
 */
package com.netease.xone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import protocol.meta.Source;

/**
 * A row of sources scrolling sideways; tapping one opens its detail.
 */
public class HoriScrollSourceView extends HorizontalScrollView {
    final Context context;
    private final LinearLayout row;

    public HoriScrollSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        row = new LinearLayout(context);
        addView(row);
    }

    public void setSources(List<Source> sources) {
        // Old items are removed first, so each call replaces the row instead of appending to it.
        row.removeAllViews();
        // 8 dp in pixels: at density 2.0 this is 16 px, truncated to an int.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (Source source : sources) {
            TextView item = new TextView(context);
            item.setText(source.sourceName);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new SourceClickListener(this, source));
            row.addView(item);
        }
    }
}
