/*
 * Launcher activity that adds ToutiaoFragment in MODE_DEFAULT to the content view on first
 * creation; on re-creation the restored fragment is kept.
 */
package com.netease.xone.activity;

import android.os.Bundle;

import com.netease.xone.fragment.ToutiaoFragment;

/**
 * The launcher: the launch headline, which leads to the guide (first launch) or the home screen.
 */
public class ActivityWelcome extends ActivityX1Base {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ToutiaoFragment.newInstance(ToutiaoFragment.MODE_DEFAULT)).commit();
        }
    }
}
