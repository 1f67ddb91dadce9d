/*
 * Shows the About screen: the installed version, a new-version tip, and entries for the manual,
 * the clause, the function intro and the version check. A ProtocolCallback is registered in
 * onCreate and removed in onDestroy, so it stays registered for the whole fragment lifetime, not
 * only while the view exists. showUpdateTip keeps the tip's visibility and hasUpdate in step.
 * onClick reads hasUpdate and versionInfo to choose between opening the update screen and showing
 * a toast.
 */
package com.netease.xone.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.xone.activity.ActivityUpdateApp;
import com.netease.xone.hearthstone.R;

import protocol.meta.CheckVersionInfo;
import protocol.NetworkManager;
import protocol.ProtocolCallback;
import util.DeviceInfo;

public class AboutFragment extends BaseFragment implements View.OnClickListener{
	private TextView versionText;
	private TextView newVersionTip;
	/**
	 * Starts false, so until showUpdateTip(true) runs, a version-check click only shows the toast
	 * saying the app is already the newest.
	 */
	private boolean hasUpdate = false;
	CheckVersionInfo versionInfo;
	int updateState;
	
	private void initViews(View v){
		versionText = (TextView)v.findViewById(R.id.appVersionNum);
		newVersionTip = (TextView)v.findViewById(R.id.newVersionTip);
		// Prefixes the version name returned by DeviceInfo with a capital V.
		versionText.setText("V"+DeviceInfo.getVersion(getActivity()));
		LinearLayout checkVersionView = (LinearLayout)v.findViewById(R.id.about_layout_checkversion);
		checkVersionView.setOnClickListener(this);
		TextView view = (TextView)v.findViewById(R.id.about_function);
		view.setOnClickListener(this);

        // The entry keeps the click listener set above. GONE also removes its space from the
        // layout, so the remaining entries close up.
        if (DeviceInfo.isFunctionIntroHidden()) {
            view.setVisibility(View.GONE);
        }

		view = (TextView)v.findViewById(R.id.about_manual);
		view.setOnClickListener(this);
		view = (TextView)v.findViewById(R.id.about_clause);
		view.setOnClickListener(this);
		updateState = NetworkManager.getInstance().getUpdateState();
	}
	
	void showUpdateTip(boolean show){
		if(show){
			newVersionTip.setVisibility(View.VISIBLE);
			hasUpdate = true;
		}else{
			newVersionTip.setVisibility(View.GONE);
			hasUpdate = false;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkManager.getInstance().addCallback(versionListener);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		getActivity().setTitle(R.string.setting_item_about);
		View v = inflater.inflate(R.layout.fragment_about, container, false);
		initViews(v);
		return v;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.about_manual:
				showToast(R.string.about_manual);
				break;
			case R.id.about_clause:
				showToast(R.string.about_clause);
				break;
			case R.id.about_layout_checkversion:
				// When an update is flagged but versionInfo is still null, the click does nothing
				// at all.
				if(hasUpdate){
					if(versionInfo!=null){
						ActivityUpdateApp.launch(getActivity(), versionInfo.updateAddress,versionInfo.description,versionInfo.version);
					}
				}else{
					showToast(R.string.update_newest);
				}
				break;
			case R.id.about_function:
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.activity_setting_container_id, new FunctionIntroFragment() );
				// Adding the transaction to the back stack lets Back return to this About screen
				// instead of leaving the activity.
				ft.addToBackStack(null);
				ft.commit();
				break;
		}
		
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        NetworkManager.getInstance().removeCallback(versionListener);
    }

    /**
     * Created during field initialization, before onCreate registers it, so the same instance is
     * the one removed in onDestroy.
     */
    private ProtocolCallback versionListener=new AboutFragmentCallback(this);
}
