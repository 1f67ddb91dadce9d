/*
 * Shows UpdateDialogFragment in the update_dialog_container layout, handing it the source id
 * string taken from the starting intent.
 */
package com.netease.xone.activity;

import android.os.Bundle;

import com.netease.xone.fragment.UpdateDialogFragment;
import com.netease.xone.hearthstone.R;

/**
 * Host of UpdateDialogFragment, started by a VIEW intent carrying the source id in EXTRA_SOURCE_ID.
 */
public class ActivityUpdateDialog extends ActivityX1Base {
    public static final String EXTRA_SOURCE_ID = "source_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        // On a recreate the fragment manager restores the fragment itself, so adding it again here
        // would stack a second dialog fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.update_dialog_container,
                    UpdateDialogFragment.newInstance(getIntent().getStringExtra(EXTRA_SOURCE_ID))).commit();
        }
    }
}
