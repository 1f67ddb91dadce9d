/*
 * Fetches a user's friend list from a Weibo-style HTTP API, or posts a uid, as an asynchronous
 * ShareTask. A task built by newForAccount sends GET pages and gathers UserInfo entries across
 * responses, while one built by newForUid sends a single form POST. execute resolves the bound
 * account, builds the request that matches the task type and starts it. onResponse then either
 * reports the result or moves the cursor forward and calls execute again, so the same task object
 * and its users list persist across pages.
 */
package com.netease.share.weibo;

import android.content.Context;

import com.netease.app.AppContext;
import com.netease.http.HttpMethod;
import com.netease.http.HttpRequest;
import com.netease.share.ShareBind;
import com.netease.share.ShareResult;
import com.netease.share.UserInfo;
import com.netease.share.store.ShareBindStore;
import com.netease.share.task.ShareTask;
import com.netease.util.PinyinHelper;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FriendListTask extends ShareTask {

		/**
		 * Upper bound on the count parameter of any single page request.
		 */
		private static final int MAX_PAGE_COUNT = 200;
			
		private static final int DEFAULT_CURSOR_LIMIT = 400;
			
		WeiboTask share;
			
		ShareBind account;
			
		List<UserInfo> users;
			
		int cursor;
			
		/**
		 * Caps how far paging goes: with a page size of 200, cursor 0 requests 200 users, then
		 * cursor 200 requests min(400 - 200, 200) = 200.
		 */
		int total = DEFAULT_CURSOR_LIMIT;
		
		String userId;
			
		protected FriendListTask(int type, WeiboTask share) {
			super(type, share);
			this.share = share;
		}
			
		protected static FriendListTask newForAccount(WeiboTask share, ShareBind account) {
			FriendListTask cmd = new FriendListTask(4, share);
			cmd.account = account;
			return cmd;
		}
		
		/**
		 * The account is left null here, so execute fills it from the stored binding before
		 * building the POST.
		 */
		protected static FriendListTask newForUid(WeiboTask share, String uid) {
		  FriendListTask cmd = new FriendListTask(3, share);
			cmd.userId = uid;
			return cmd;
		}
			
		private HttpRequest buildGetRequest() {
			HttpRequest req = new HttpRequest(share.getUrl());
			req.addParam("access_token", account.getAccessToken());
			req.addParam("uid", account.getUid());
			// Asks for the users still remaining below total, capped at the page size; for
			// example, cursor 300 would give min(100, 200) = 100.
			req.addParam("count", String.valueOf(Math.min(total - cursor, MAX_PAGE_COUNT)));
			req.addParam("cursor", String.valueOf(cursor));
			return req;
		}
		
		private HttpRequest buildPostRequest() {
		  HttpRequest req = new HttpRequest(share.getPostUrl(), HttpMethod.POST);
		  List<NameValuePair> queryParams = new LinkedList<NameValuePair>();
		  queryParams.add(new BasicNameValuePair("access_token", account.getAccessToken()));
		  queryParams.add(new BasicNameValuePair("uid", userId));
		  try {
        req.setBody(new UrlEncodedFormEntity(queryParams, "utf-8"));
      } catch (UnsupportedEncodingException e) {
        // utf-8 is always supported
      }
      return req;
		}
			
		@Override
		public void execute() {
			if (account == null) {
				// Looks up the binding for the current account id and share type. Later paging
				// calls skip this lookup because the account is already set.
				account = ShareBindStore.getBind(db.store.AccountStore.getInstance().getAccountId(), share.getShareType());
			}
			// A missing or expired binding reports an error with a fixed message and finishes the
			// task without sending any request.
			if(account==null||account.isExpired()){
				ShareResult result = new ShareResult(share.getShareType(), false);
				result.setMessage("\u672a\u7ed1\u5b9a\u5e10\u53f7\u6216\u8005\u5e10\u53f7\u5931\u6548");
				notifyError(0, result);
				finish();
				return;
			}
			HttpRequest remoteRequest = null;
			switch (getType()) {
			case 3:
			  remoteRequest = buildPostRequest();
			  break;
			case 4:
				remoteRequest = buildGetRequest();
				break;
			}
			startRequest(remoteRequest);
		}
			
		@Override
		protected void onResponse(int code, Object data) {
			// Responses that arrive after cancellation are dropped, which also stops further
			// paging.
			if (isCancelled())
				return;
			switch(getType()){
			case 3:
			  notifySuccess(0, null);
			  break;
				case 4:
			        if(data!=null&&data instanceof JSONObject){
			            JSONObject page = (JSONObject) data;
			            // optInt yields 0 when next_cursor is absent, and a value of 0 ends paging
			            // below.
			            int nextCursor = page.optInt("next_cursor");
			            JSONArray userArray = page.optJSONArray("users");
			            if (userArray != null) {
			                // The list is created lazily once and then reused, so every page
			                // appends to the same list.
			                if(users == null){
			                    users = new LinkedList<UserInfo>();
			                }
			                Context context = AppContext.getContext();
			                PinyinHelper helper = PinyinHelper.getInstance();
			                int len = userArray.length();
			                for (int j = 0; j < len; j++) {
			                    JSONObject item = userArray.optJSONObject(j);
			                    UserInfo user = new UserInfo();
			                    user.setId(item.optString("id"));
			                    user.setName(item.optString("screen_name"));
			                    // Builds the sort key from the pinyin form of the screen name.
			                    user.setSortKey(helper.toPinyin(context, user.getName()));
			                    user.setAvatarUrl(item.optString("profile_image_url"));
			                    user.setDescription(item.optString("description"));
			                    user.setVerified(item.optBoolean("verified") ? 1 : 0);
			                    String gender = item.optString("gender");
			                    // 2 = male, 1 = female, 0 = unknown
			                    int genderCode = 0;
			                    if (gender != null) {
			                        if (gender.equals("m")) {
			                            genderCode = 2;
			                        } else if (gender.equals("f")) {
			                            genderCode = 1;
			                        }
			                    }
			                    user.setGender(genderCode);
			                    users.add(user);
			                }
			            }
			            // keep paging until the cursor limit is reached
			            if (nextCursor < total && nextCursor > 0) {
			                // For example, a next_cursor of 200 with a total of 400 sets the
			                // cursor and re-executes. A next_cursor of 400 or 0 instead delivers
			                // all the users collected so far.
			                cursor = nextCursor;
			                execute();
			            } else {
			                ShareResult result = new ShareResult(share.getShareType(), true);
			                result.setUsers(users);
			                notifySuccess(0, result);
			            }
			        }else{
			          // A null response or one that is not a JSONObject is reported as a failed
			          // ShareResult.
			          notifyError(0, new ShareResult(share.getShareType(), false));
			        }
					break;	
			}
		}
	}
