/*
 * Opens the detail screen for one tool section when its grid cell is tapped: strategy mode
 * (toolCode 5) opens the strategy list and video mode (6) opens the video detail, each given the
 * section's id and name. Any other code opens nothing.
 */
package com.netease.xone.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.netease.xone.activity.ActivityToolStrategyList;
import com.netease.xone.activity.ActivityToolVideoDetail;

import protocol.meta.ToolSectionVO;

class ToolItemClickListener implements View.OnClickListener {
    final ToolListFragment fragment;
    final ToolSectionVO section;

    ToolItemClickListener(ToolListFragment f, ToolSectionVO s) {
        fragment = f;
        section = s;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        
        // toolCode is read from the fragment at click time, not captured when the listener was
        // built.
        if(fragment.toolCode == 5){
        	ActivityToolStrategyList.launch(fragment.getActivity(), section.getId(), section.getName());
        }else if(fragment.toolCode == 6){
        	ActivityToolVideoDetail.launch(fragment.getActivity(),section.getId(), section.getName());
        }
        ft.commit();
    }
}
