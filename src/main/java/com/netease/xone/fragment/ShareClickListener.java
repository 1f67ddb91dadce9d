/*
 * Routes a tap on one target in the fragment's share dialog. The Sina, Qqmblog and Tencent targets
 * look up the account's bind for that share type, then either share the card with text or open
 * account binding. The two WeChat targets hand off to shareToWechat and return early, and that
 * method dismisses the dialog itself. On the bind-based paths the dialog is dismissed here.
 */
package com.netease.xone.fragment;

import android.view.View;

import com.netease.share.ShareBind;
import com.netease.share.ShareType;
import com.netease.share.store.ShareBindStore;
import com.netease.xone.hearthstone.R;
import util.DeviceInfo;

/**
 * Handles a tap on one share target; accountId is passed to ShareBindStore.getBind.
 */
class ShareClickListener implements View.OnClickListener {
    final DiyCardFragment fragment;
    final String accountId;
    
    ShareClickListener(DiyCardFragment f, String accountId) {
        this.fragment = f;
        this.accountId = accountId;
    }
    
    /**
     * 分享事件点击
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {

        ShareBind sb = null;

        // The view ID picks the target; each bind-based case also records the share type on the
        // fragment for shareCard or bindAccount.
        switch (v.getId()) {
            case R.id.share4:
                sb = ShareBindStore.getBind(accountId, ShareType.Sina);
                fragment.shareType = ShareType.Sina;
                break;
            case R.id.share7:
                sb = ShareBindStore.getBind(accountId, ShareType.Qqmblog);
                fragment.shareType = ShareType.Qqmblog;
                break;
            case R.id.share5:
                fragment.shareToWechat(false);
                return;
            case R.id.share9:
               fragment.shareToWechat(true);
                return;
            case R.id.share8:
                // When Tencent sharing is switched off, this target returns without sharing or
                // dismissing the dialog.
                if (!DeviceInfo.isTencentShareOff()) {
                    sb = ShareBindStore.getBind(accountId, ShareType.Tencent);
                    fragment.shareType = ShareType.Tencent;
                    break;
                }
                return;
            default:
                return;
        }

        // Shares only when a bind exists and is valid; a missing or invalid bind opens account
        // binding for the same type.
        if (sb != null && ((sb == null) || sb.isValid())) {
            // 需要调用支持添加文本的分享
            fragment.shareCard(fragment.shareType);
        } else {
            // 获取绑定
            fragment.bindAccount(fragment.shareType);
        }
        
        if(fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
            fragment.shareDialog = null;
        }
    }
}
