/*
 * Settings screen. It sets its layout and adds AboutFragment to the setting container on first
 * creation only.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.xone.fragment.AboutFragment;
import com.netease.xone.hearthstone.R;

/**
 * The settings screen: hosts AboutFragment in activity_setting_container_id.
 */
public class ActivityMy extends ActivityX1Base {
    /**
     * The fragment must be attached, because its getActivity supplies the intent's context and the
     * start goes through the fragment.
     */
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityMy.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_setting_container_id, new AboutFragment()).commit();
        }
    }
}
