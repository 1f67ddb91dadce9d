/*
 * Feeds a Gallery one full-size picture view per Subject, held in the adapter's own list.
 * setSubjects replaces that list's contents and tells the Gallery to redraw; release empties it
 * and drops the context.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.netease.framework.inflater.ThemeInflater;
import com.netease.xone.hearthstone.R;

import java.util.ArrayList;
import java.util.List;

import protocol.meta.Subject;

/**
 * SubjectBannerView's adapter: one picture per Subject, positions equal to the list's.
 */
class BannerAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList<Subject> subjects = new ArrayList<Subject>();

    BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen until setSubjects is
     * called again.
     */
    void setSubjects(List<Subject> subjects) {
        this.subjects.clear();
        this.subjects.addAll(subjects);
        notifyDataSetChanged();
    }

    void release() {
        subjects.clear();
        context = null;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every page looks the same, so a recycled view is returned unchanged and position is
        // never read.
        if (convertView == null) {
            // Subject carries no picture address: each page shows the theme's default image.
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageDrawable(ThemeInflater.getInstance(context).getDrawable(R.drawable.image_default));
            // Gallery.LayoutParams is used because the Gallery is the parent these views are added
            // to.
            view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            convertView = view;
        }
        return convertView;
    }
}
