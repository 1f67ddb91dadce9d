/*
 * Maps a code to a string resource and reads it through the application context. Codes outside the
 * switch fall back to the unknown-error text, so every code yields a message.
 */
package com.netease.error;

import com.netease.app.AppContext;
import com.netease.xone.hearthstone.R;

import protocol.ResultCodes;

/**
 * The text shown for a result or error code.
 */
public class ErrorMessages {

    public static String getMessage(int code) {
        int resId;
        switch (code) {
        case 8193: // no or failed network
            resId = R.string.error_network;
            break;
        case 12291: // the request failed
            resId = R.string.error_request;
            break;
        case ResultCodes.PARSE_ERROR: // the reply could not be read
            resId = R.string.error_data;
            break;
        default:
            resId = R.string.error_unknown;
            break;
        }
        return AppContext.getContext().getString(resId);
    }
}
