/*
 * Hosts a FragmentGuess in the content frame and picks its type by whether an id extra was passed:
 * no id gives TYPE_CENTRAL, and any id gives TYPE_REFERNCE with that id as its refId.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.xone.fragment.FragmentGuess;

/**
 * The guess pages: the central list, or the central list at a reference (launchWithId).
 */
public class ActivityGuess extends ActivityX1Base {
    public static final String EXTRA_ID = "id";

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityGuess.class);
        context.startActivity(intent);
    }

    public static void launchWithId(Context context, String id) {
        Intent intent = new Intent(context, ActivityGuess.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment and
        // its arguments, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // The home grid passes the tool's refId, which the fragment reads as "refId".
            String id = getIntent().getStringExtra(EXTRA_ID);
            Bundle args = new Bundle();
            args.putInt("type", id == null ? FragmentGuess.TYPE_CENTRAL : FragmentGuess.TYPE_REFERNCE);
            // Put even when id is null, in which case the fragment gets a null refId.
            args.putString("refId", id);
            FragmentGuess fragment = new FragmentGuess();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
