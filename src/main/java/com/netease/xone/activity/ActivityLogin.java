/*
 * Hosts the phone login flow. onCreate sets the login layout and, on first creation only, adds
 * CellPhoneLoginFragment to the container. launch passes the expired flag and the type as intent
 * extras.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.xone.fragment.CellPhoneLoginFragment;
import com.netease.xone.hearthstone.R;

/**
 * The phone login. Its steps (login, phone number, captcha, password) replace one another in
 * activity_CellPhone_container_id, on the back stack; a sign-in finishes it.
 */
public class ActivityLogin extends ActivityX1Base {
    public static final String EXTRA_EXPIRED = "expired";
    public static final String EXTRA_TYPE = "type";

    public static void launch(Context context, boolean expired, int type) {
        Intent intent = new Intent(context, ActivityLogin.class);
        intent.putExtra(EXTRA_EXPIRED, expired);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // After re-creation the fragment manager restores the fragments it held, so adding another
        // would stack a second login fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_CellPhone_container_id, new CellPhoneLoginFragment()).commit();
        }
    }
}
