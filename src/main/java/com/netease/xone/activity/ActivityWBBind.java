/*
 * Binds a share account without any page of its own. onCreate reads the share code and saves a
 * ShareBind of that type, with TEST_UID and TEST_TOKEN, under the current account id. It then
 * toasts, reports RESULT_OK and finishes. The bind expires VALID_FOR after the current time. When
 * fromCode gives null, nothing is saved and the activity just closes.
 */
package com.netease.xone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.netease.framework.ui.ToastHelper;
import com.netease.share.ShareBind;
import com.netease.share.ShareType;
import com.netease.share.store.ShareBindStore;
import com.netease.xone.hearthstone.R;

import db.store.AccountStore;

/**
 * Binds a share account. STAND-IN for the share service's sign-in (its OAuth pages can't be had
 * here): it binds the service's test account (TEST_UID, TEST_TOKEN, which the stub API server's
 * share group knows) for the signed-in app account and the code's share type, valid for 30 days,
 * and closes.
 */
public class ActivityWBBind extends ActivityX1Base {
    public static final String EXTRA_CODE = "code";
    public static final String TEST_UID = "1000001";
    public static final String TEST_TOKEN = "stub-token-1000001";
    /**
     * Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000. That exceeds the int
     * maximum of 2,147,483,647, hence the long literal 30L.
     */
    private static final long VALID_FOR = 30L * 24 * 3600 * 1000;

    public static void start(Fragment fragment, int code) {
        Intent intent = new Intent(fragment.getActivity(), ActivityWBBind.class);
        intent.putExtra(EXTRA_CODE, code);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the skin engine's content-background check needs a layout in the content view
        setContentView(new FrameLayout(this));
        ShareType type = ShareType.fromCode(getIntent().getIntExtra(EXTRA_CODE, 0));
        if (type != null) {
            // The expiry is an absolute time: the current clock plus VALID_FOR.
            ShareBindStore.saveBind(AccountStore.getInstance().getAccountId(),
                    new ShareBind(type, TEST_UID, TEST_TOKEN, System.currentTimeMillis() + VALID_FOR));
            ToastHelper.show(this, R.string.share_bound);
            setResult(RESULT_OK);
        }
        // finish is reached on both paths; without the setResult call, the caller gets
        // RESULT_CANCELED.
        finish();
    }
}
