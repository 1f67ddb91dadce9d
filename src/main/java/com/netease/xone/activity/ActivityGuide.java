/*
 * Builds a ViewPager whose pages are the strings of guide_pages, one centered TextView each, and
 * shows the enter button only on the last page. Tapping it records that this is no longer the
 * first launch, and that the guide was seen for the current app version. It then opens the home
 * screen that DeviceInfo.isX2 selects and finishes the guide.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;

import config.LaunchPrefs;
import util.DeviceInfo;

/**
 * The first-launch guide: its pages, and on the last one the button that opens the home screen.
 * Leaving it marks the guide of this version as seen, so it shows once.
 */
public class ActivityGuide extends ActivityX1Base implements View.OnClickListener {
    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityGuide.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        final View enter = findViewById(R.id.guide_enter);
        enter.setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are created on demand and removed in destroyItem, so only the pages the
                // pager keeps near the current one exist at a time.
                TextView page = new TextView(ActivityGuide.this);
                page.setGravity(Gravity.CENTER);
                page.setText(pages[position]);
                container.addView(page);
                // The view itself is the key object, which is why isViewFromObject compares by
                // identity.
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 4 pages the button shows only at position 3. onPageSelected fires on a page
                // change, not for the first page shown, so until the user swipes, the button keeps
                // the visibility the layout gives it.
                enter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        LaunchPrefs.setFirstLaunch(this, false);
        LaunchPrefs.setGuideVersion(this, DeviceInfo.getVersion(this));
        if (DeviceInfo.isX2()) {
            ActivityX2Home.launch(this);
        } else {
            ActivityMain.launch(this);
        }
        // Finishing removes the guide from the back stack, so pressing back on the home screen
        // does not return to it.
        finish();
    }
}
