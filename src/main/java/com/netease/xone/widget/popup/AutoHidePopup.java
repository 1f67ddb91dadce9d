/*
 * Manages a view that slides into a parent container and hides itself after a set time. Either
 * constructor finds the parent, loads the in and out animations and asks the subclass for the
 * view, which starts hidden and is added to the parent on the first show. Each show or resetTimer
 * replaces the pending HideTask with a new one posted on the view, and dismiss cancels it, so only
 * one countdown is pending at a time.
 */
package com.netease.xone.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.xone.hearthstone.R;

public abstract class AutoHidePopup {
    private ViewGroup parent;
    private View view;
    /**
     * Milliseconds the view stays up after show or resetTimer; 3000 unless setDuration changes it.
     */
    private int duration = DEFAULT_DURATION;
    
    public static final int DEFAULT_DURATION = 3000;
    public static final int ANIMATION_DURATION = 300;

    private Animation inAnimation;
    private Animation outAnimation;
    private HideTask hideTask;

    public AutoHidePopup(Activity activity) {
        if (activity != null) {
            // Attaches to the activity's content frame; without one, no animations or view are
            // made and show does nothing.
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
            if (null != parent) {
                initAnimations(parent.getContext());
            }
        }
    }
    
    public AutoHidePopup(ViewGroup parent) {
        if (parent != null) {
            this.parent = parent;
            initAnimations(parent.getContext());
        }
    }

    private void initAnimations(Context context){
        inAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.push_down_in);
        outAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.push_up_out);

        inAnimation.setDuration(ANIMATION_DURATION);
        outAnimation.setDuration(ANIMATION_DURATION);
        
        initView(context);
    }

    private void initView(Context context) {
        // createView runs here, inside the base constructor, before subclass field initializers
        // run.
        view = createView(context);
        if (null != view) {
            view.setVisibility(View.GONE);
        }
    }

    protected abstract View createView(Context context);

    public void show() {
        if (null != parent) {
            if (view == null) {
                initView(parent.getContext());
            }

            // Added only once; later shows reuse the attached view.
            if (null == view.getParent()) {
                parent.addView(view);
            }

            // Cancels the previous countdown so repeated shows restart the timer instead of
            // stacking.
            if (null != hideTask) {
                view.removeCallbacks(hideTask);
            }

            view.setVisibility(View.VISIBLE);
            view.startAnimation(inAnimation);
            hideTask = new HideTask(this);
            view.postDelayed(hideTask, duration);
        }
    }

    /**
     * 
     * @param duration 显示时间(单位:ms)
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void dismiss(boolean animate) {
        if (null != parent && null != view) {
            // The out animation starts only when asked for and the view is visible; the pending
            // hide is then cancelled and the view set GONE either way.
            if (animate && view.getVisibility() == View.VISIBLE) {
                view.startAnimation(outAnimation);
            }
            if (null != hideTask) {
                view.removeCallbacks(hideTask);
            }
            view.setVisibility(View.GONE);
        }
        hideTask = null;
    }

    public void resetTimer() {
        // Restarts the countdown without changing visibility; does nothing before the view exists.
        if (view == null)
            return;
        if (hideTask != null)
            view.removeCallbacks(hideTask);
        hideTask = new HideTask(this);
        view.postDelayed(hideTask, duration);
    }

    public void setAnimDuration(int duration){
        // Needs the animations, which are made only when a parent was found at construction.
        inAnimation.setDuration(duration);
        outAnimation.setDuration(duration);
    }
    
    public void hide(){
        dismiss(true);
    }
    
    public boolean isShowing(){
        return null != view && view.getVisibility() == View.VISIBLE;
    }
}
