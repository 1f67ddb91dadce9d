/*
 * Fetches one page of a video list unencrypted and, instead of RequestTransaction's generic parse,
 * turns each item of the "list" array into an AppInfo and a database row. All rows are built
 * before anything is written, so a bad page fails with PARSE_ERROR and leaves the table untouched.
 * Only then does a refresh delete the old rows for this group, sort type and account. The new rows
 * are then bulk-inserted, and the transaction succeeds with the parsed list.
 */
package protocol.transaction;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.netease.app.AppContext;
import com.netease.error.ErrorMessages;

import java.util.ArrayList;

import db.AppInfoContract;
import db.store.AccountStore;
import protocol.ApiRequestFactory;
import protocol.ResultCodes;
import protocol.meta.AppInfo;

/**
 * One page of a video section's infos (NetworkManager.requestVideoList). The page's rows go into
 * the appinfo table (group 15, the section's sort type, the signed-in account), where the video
 * list's loader reads them in the list's order; a refresh first drops the rows kept before. It
 * succeeds with the page's AppInfos.
 */
public class VideoListTransaction extends RequestTransaction {
	/** The appinfo group of video lists (VideoDetailFragment's loader reads it). */
	static final int GROUP = 15;

	final int sortType;
	final int pageIndex;
	final int pageSize;
	final boolean refresh;

	public VideoListTransaction(final String id, final int sortType, final int pageIndex, final int pageSize,
			boolean refresh) {
		super(false, () -> ApiRequestFactory.getInstance().createToolInfoList(id, sortType, pageIndex, pageSize),
				"list", null);
		this.sortType = sortType;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.refresh = refresh;
	}

	@Override
	protected void onResult(int what, Object data) {
		// The same account string keys both the new rows and the refresh delete, so a refresh
		// removes exactly what earlier pages stored.
		String account = String.valueOf(AccountStore.getInstance().getAccountName());
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		ContentValues[] rows;
		try {
			JsonArray array = ((JsonElement) data).getAsJsonObject().getAsJsonArray(field);
			rows = new ContentValues[array.size()];
			for (int i = 0; i < array.size(); i++) {
				AppInfo info = gson.fromJson(array.get(i), AppInfo.class);
				list.add(info);
				ContentValues row = new ContentValues();
				row.put(AppInfoContract.ACCOUNT, account);
				row.put(AppInfoContract.INFOGROUP, GROUP);
				row.put(AppInfoContract.SORT_TYPE, sortType);
				row.put(AppInfoContract.INFO_ID, info.infoId);
				// The row's place in the list, so that "time DESC" reads the list's order.
				row.put(AppInfoContract.TIME, -((long) (pageIndex - 1) * pageSize + i));
				row.put(AppInfoContract.JSON, array.get(i).toString());
				rows[i] = row;
			}
		} catch (RuntimeException e) {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
			return;
		}
		ContentResolver resolver = AppContext.getContext().getContentResolver();
		// The delete runs after parsing and before the insert, so a refresh never removes the page
		// it just fetched.
		if (refresh) {
			resolver.delete(AppInfoContract.CONTENT_URI, AppInfoContract.INFOGROUP + "=? AND "
					+ AppInfoContract.SORT_TYPE + "=? AND " + AppInfoContract.ACCOUNT + "=?",
					new String[] { String.valueOf(GROUP), String.valueOf(sortType), account });
		}
		resolver.bulkInsert(AppInfoContract.CONTENT_URI, rows);
		succeed(4097, list);
	}
}
