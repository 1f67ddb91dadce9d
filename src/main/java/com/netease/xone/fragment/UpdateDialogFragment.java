/*
 * A fragment that asks the user to confirm or decline. Both answers open the home screen with the
 * stored source id and finish the current activity. `newInstance` puts the source id in the
 * arguments. `onCreateView` reads it back, and when it is empty it finishes the activity and
 * returns no view, so no buttons are wired. The ok button passes true and the cancel button passes
 * false to `launchWithSource`. The X2 home screen is used when `DeviceInfo.isX2()` is true, and
 * the main screen otherwise.
 */
package com.netease.xone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.xone.activity.ActivityMain;
import com.netease.xone.activity.ActivityX2Home;
import com.netease.xone.hearthstone.R;

import util.DeviceInfo;

public class UpdateDialogFragment extends Fragment implements View.OnClickListener {
    private String sourceId;
    private View rootView;

    /**
     * The source id travels in the arguments bundle, so it is still there when the system
     * recreates the fragment.
     */
    public static UpdateDialogFragment newInstance(String sourceId) {
        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source_id", sourceId);
        updateDialogFragment.setArguments(bundle);
        return updateDialogFragment;
    }

    /**
     * Needs `rootView`, which `onCreateView` sets before it calls this method.
     */
    public void bindClickListeners() {
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        rootView.findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The only difference between ok and cancel is the boolean passed with the source id: true
        // for ok, false for cancel.
        switch (v.getId()) {
            case R.id.ok: {
                if(DeviceInfo.isX2())
                    ActivityX2Home.launchWithSource(getActivity(), sourceId, true);
                else
                    ActivityMain.launchWithSource(getActivity(), sourceId, true);
                break;
            }
            case R.id.cancel: {
                if(DeviceInfo.isX2())
                    ActivityX2Home.launchWithSource(getActivity(), sourceId, false);
                else
                    ActivityMain.launchWithSource(getActivity(), sourceId, false);
                break;
            }
            default: {
            }
        }
        // Every click finishes the activity, including ids that match neither button.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_update_dialog, container, false);
        rootView = view;

        // A missing or empty "source_id" closes the activity. The null view that is returned
        // leaves the buttons unbound.
        sourceId = getArguments().getString("source_id");
        if(TextUtils.isEmpty(sourceId)) {
            getActivity().finish();
            view = null;
        } else {
            bindClickListeners();
        }
        return view;
    }

}
