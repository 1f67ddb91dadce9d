/*
 * Shows a message dialog with one cancel button. Both that button and the back key run the
 * optional cancel callback and then dismiss. Back handling is split across key down and key up so
 * that a release on its own cannot close the dialog.
 */
package com.netease.xone.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;

/**
 * UI中的自定义话框
 */
public class CustomMessageDialog extends Dialog{
    
    private TextView textView;
    /**
     * True only between a back press and its release inside this dialog.
     */
    private boolean keyBackPressed = false;
    
    DialogCancelCallback cancelCallback;
    
    public CustomMessageDialog(Context context, String text, DialogCancelCallback callback) {
        super(context, R.style.CustomDialog);
        LayoutInflater factory = LayoutInflater.from(context);
        View dlgView = factory.inflate(R.layout.widget_custom_dialog, null);
        setContentView(dlgView);
        
        textView = (TextView)findViewById(R.id.dlg_text);
        // Null or empty text leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
        
        TextView cancelBtn = (TextView)findViewById(R.id.dlg_cancel);
        cancelBtn.setOnClickListener(new DialogCancelClickListener(this));
        
        cancelCallback = callback;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyBackPressed = true;
            // The back press is consumed here so the default Dialog handling cannot dismiss before
            // the callback runs.
            return true;
        }
        else {
            // Any other key cancels a pending back press.
            keyBackPressed = false;
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A release whose press did not arrive here, for example one started before the dialog
            // appeared, is swallowed without closing.
            if(keyBackPressed) {
            	if(cancelCallback != null){
            		cancelCallback.onCancel();
            	}
                CustomMessageDialog.this.dismiss();
            }
            
            keyBackPressed = false;
            return true;
        }
        else {
            keyBackPressed = false;
            return super.onKeyUp(keyCode, event);
        }
    }

}
