/*
 * Turns a download error code into display text by first collapsing several codes into shared
 * message ids, then looking the id up in ErrorMessages.
 */
package com.netease.xone.widget;

import com.netease.error.ErrorMessages;
import com.netease.http.download.DownloadManager;

public class ErrorMessageProvider extends DownloadManager {
    @Override
    public String errorMessage(int errorCode) {
        int errorId = errorCode;
        switch (errorCode) {
        case -61408:
        case -61409:
        case -61410:
            errorId = 8193;
            break;
        case -58880:
            break;
        default:
            // -58880 is kept by its own case. Any other code below -57600, such as -60000, becomes
            // 12291, while a code like -100 passes through unchanged.
            if (errorCode < -57600)
                errorId = 12291;
            break;
        }
        return ErrorMessages.getMessage(errorId);
    }
}
