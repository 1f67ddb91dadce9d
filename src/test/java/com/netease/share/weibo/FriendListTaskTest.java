/*
 * Runs FriendListTask through ShareManager against the stub API server, with each result handed
 * from the listener to a queue the test thread waits on. It first checks that the task fails when
 * no bind is stored. After a Sina bind is saved for the current account, it checks that friends
 * from every page arrive in order.
 */
package com.netease.share.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.netease.share.ShareBind;
import com.netease.share.ShareManager;
import com.netease.share.ShareResult;
import com.netease.share.ShareType;
import com.netease.share.UserInfo;
import com.netease.share.store.ShareBindStore;
import com.netease.task.TaskListener;

import apiserver.StubApiServer;
import db.store.AccountStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendListTaskTest {
    /** Runs the bound account's friend list; what reached the listener. */
    private static ShareResult friends() throws Exception {
        // A blocking queue hands the result across from whichever thread calls the listener, and
        // lets the test wait with a timeout.
        final BlockingQueue<ShareResult> results = new LinkedBlockingQueue<ShareResult>();
        // Builds the task for the current account. The other WeiboTask and newForAccount arguments
        // are given as null.
        FriendListTask task = FriendListTask.newForAccount(new WeiboTask(ShareType.Sina, null, null), null);
        ShareManager.getInstance().execute(task, new TaskListener() {
            @Override
            public void onResult(int code, int type, int time, Object data) {
                // Success and failure both deliver a ShareResult, so callers judge the outcome by
                // isSuccess, not by which callback ran.
                results.add((ShareResult) data);
            }

            @Override
            public void onFailure(int code, int type, int time, Object data) {
                results.add((ShareResult) data);
            }
        });
        // Returns null if nothing arrives within 10 seconds, and the caller's next call on it then
        // fails the test.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void pagesTheBoundAccountsFriendsFromTheShareService() throws Exception {
        StubApiServer server = StubApiServer.start(0);
        try {
            // ShareManager is a singleton, so this address stays set for later tests in the same
            // process.
            ShareManager.getInstance().apiBaseUrl = server.baseUrl() + "share/";
            // No bind has been saved for the account yet, so the task is expected to fail.
            assertFalse(friends().isSuccess());

            // The bind is stored under the id AccountStore reports, the same account newForAccount
            // is expected to read.
            ShareBindStore.saveBind(AccountStore.getInstance().getAccountId(), new ShareBind(ShareType.Sina, "1000001", "stub-token-1000001", 0));
            List<String> names = new ArrayList<String>();
            for (UserInfo user : friends().getUsers()) {
                names.add(user.getName());
            }
            // 12 friends, on three pages of the stub's at most 5
            assertEquals(12, names.size());
            // Checking the first and last names shows the pages were joined in order, not just
            // counted.
            assertEquals("阿尔萨斯", names.get(0));
            assertEquals("安度因", names.get(11));
        } finally {
            server.stop();
        }
    }
}
