/*
 * Auto-hiding popup inside a given parent that shows a single message line: showMessage sets the
 * text on the inflated view's message field, then shows the popup and starts its hide timer.
 */
package com.netease.xone.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;

public class TitleMsgPopup extends AutoHidePopup {

    private TextView messageView;

    public TitleMsgPopup(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_title_msg, null);
        messageView = (TextView) view.findViewById(R.id.msg);
        return view;
    }

    public void showMessage(String message) {
        messageView.setText(message);
        super.show();
    }

}
