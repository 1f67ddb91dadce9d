/*
 * Home screen built around ToolsView, which is added to the content view on first creation. The
 * launch methods choose what opens over it: an info id starts ActivityInfoDetail, and a source id
 * with the accepted flag set starts ActivitySourceDetail. Both follow-up screens are started only
 * on first creation, so re-creating the activity after a rotation does not open them again.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.xone.fragment.ContestFragment;
import com.netease.xone.view.ToolsView;

/**
 * The other edition's home: the tool list screen. Launched with an info id, it opens that info.
 */
public class ActivityMain extends ActivityX1Base {
    public static final String EXTRA_INFO_ID = "info_id";
    public static final String EXTRA_SOURCE_ID = "source_id";
    public static final String EXTRA_ACCEPTED = "accepted";

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityMain.class);
        context.startActivity(intent);
    }

    public static void launchWithInfo(Context context, String infoId) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.putExtra(EXTRA_INFO_ID, infoId);
        context.startActivity(intent);
    }

    public static void launchWithSource(Context context, String sourceId, boolean accepted) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        intent.putExtra(EXTRA_ACCEPTED, accepted);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToolsView()).commit();
            String infoId = getIntent().getStringExtra(EXTRA_INFO_ID);
            // Only null is skipped here; an empty id would still open the detail screen.
            if (infoId != null) {
                ActivityInfoDetail.launch(this, infoId);
            }
            // An accepted source opens its screen over the home; an id that is not a number is ignored.
            if (getIntent().getBooleanExtra(EXTRA_ACCEPTED, false)) {
                try {
                    // Integer.parseInt also throws NumberFormatException for a missing extra. So
                    // "42" opens source 42, while null or "abc" opens nothing. The name passed is
                    // null.
                    ActivitySourceDetail.launch(this, Integer.parseInt(getIntent().getStringExtra(EXTRA_SOURCE_ID)), null);
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    /** Shows the contest page over the tool list; back returns to the list. */
    public void showContest() {
        // replace takes the tool list view out of the container. addToBackStack lets a back-stack
        // pop undo the transaction and put the list back.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ContestFragment())
                .addToBackStack(null).commit();
    }
}
