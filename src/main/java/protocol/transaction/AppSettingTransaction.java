/*
 * Fetches the app's settings under transaction type 269 and reconciles them with the copy in
 * AppPrefs. onResult reads the "config" object. A timestamp newer than the stored one overwrites
 * the stored timestamp and every notification preference. An older one clears NetworkManager's
 * sync data instead, and an equal one changes nothing. Parsed settings are then delivered with
 * code 4097, and anything else fails with PARSE_ERROR.
 */
package protocol.transaction;

import app.BaseApplication;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import prefs.AppPrefs;
import protocol.ApiRequestFactory;
import protocol.NetworkManager;
import protocol.ResultCodes;
import protocol.meta.APPSetting;

public class AppSettingTransaction extends ProtocolTransaction {

	public AppSettingTransaction() {
		super(269);
	}

	@Override
	public void start() {
		send(ApiRequestFactory.getInstance().createAppGet());
	}

	@Override
	protected void onResult(int what, Object data) {
		if (data != null && data instanceof JsonElement) {
			JsonElement dataJson = ((JsonElement) data).getAsJsonObject().get("config");
			if (dataJson != null) {
				APPSetting appSetting = new Gson().fromJson(dataJson, APPSetting.class);
				if (appSetting != null) {
					BaseApplication context = BaseApplication.getInstance();
					if (appSetting.getTimestamp() > AppPrefs.getLastTimestamp(context)) {
						AppPrefs.setLastTimestamp(context, appSetting.getTimestamp());
						AppPrefs.setPraise(context, appSetting.isPraise());
						AppPrefs.setAtMe(context, appSetting.isAtMe());
						AppPrefs.setNewComment(context, appSetting.isNewComment());
						AppPrefs.setNewFans(context, appSetting.isNewFans());
						AppPrefs.setFriendDynamic(context, appSetting.isFriendDynamic());
						AppPrefs.setNewLetter(context, appSetting.isNewLetter());
						// The server sends a ban flag, so push is stored as its negation.
						AppPrefs.setPush(context, !appSetting.isBanPush());
						AppPrefs.setReceiveAllComment(context, appSetting.isReceiveAllComment());
						AppPrefs.setReceiveAllMessage(context, appSetting.isReceiveAllMessage());
						AppPrefs.setShock(context, appSetting.isShock());
						AppPrefs.setSound(context, appSetting.isSound());
					} else if (appSetting.getTimestamp() < AppPrefs.getLastTimestamp(context)) {
						NetworkManager.getInstance().clearSyncData();
					}

					// Success is reported for a newer, an older and an equal timestamp alike.
					succeed(4097, appSetting);
					return;
				}
			}
		}
		fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
	}
}
