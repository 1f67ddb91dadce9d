/*
 * Creates DiyCardFragment in the content frame on a fresh start. After recreation it finds the
 * instance the fragment manager restored instead of adding a second one. dispatchTouchEvent sees
 * every touch before any view does and forwards each ACTION_DOWN to the fragment's onChooserTouch.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.netease.xone.fragment.DiyCardFragment;

/**
 * The DIY card maker: hosts DiyCardFragment in the content view and shows it every touch, so it
 * can close its template chooser on a touch outside. The back key, activity results and the
 * photo context menu reach the fragment through the base classes.
 */
public class ActivityDiyCard extends ActivityX1Base {
    private DiyCardFragment fragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityDiyCard.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = new DiyCardFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } else {
            // The restored fragment must be found here; otherwise fragment stays null and no
            // touches are forwarded.
            fragment = (DiyCardFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && fragment != null) {
            fragment.onChooserTouch(ev);
        }
        // The touch is always passed on, so views still get it whatever the fragment does with it.
        return super.dispatchTouchEvent(ev);
    }
}
