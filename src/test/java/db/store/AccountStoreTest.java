/*
 * Tests the AccountStore singleton and LetterVO merging. Saving a signed-in user makes it the
 * current account. Saving the same id again replaces its row, and saving it signed out clears the
 * current account. Merging a peer's server letters also pulls in letters stored locally for that
 * peer, and only that peer.
 */
package db.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import db.AccountContract;
import db.PrivateMsgContract;
import db.dao.UserEntity;
import protocol.meta.LetterVO;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    /**
     * The nickname is built from the name, so the checks can tell which save won.
     */
    private static UserEntity user(String id, String name, boolean loggedIn) {
        UserEntity user = new UserEntity();
        user.userId = id;
        user.username = name;
        user.nickname = name + "_nick";
        user.loginType = 4;
        user.loggedIn = loggedIn;
        return user;
    }

    private static LetterVO letter(long id, long userId, long createTime) {
        LetterVO letter = new LetterVO();
        letter.setId(id);
        letter.setUserId(userId);
        letter.setCreateTime(createTime);
        return letter;
    }

    private static void storeLetter(String peer, LetterVO letter) {
        ContentValues values = new ContentValues();
        values.put(PrivateMsgContract.USER_ID, peer);
        values.put(PrivateMsgContract.LETTER, LetterVO.toJsonString(letter));
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(PrivateMsgContract.CONTENT_URI, values);
    }

    @Test
    public void signedInAccountIsSavedReplacedAndSignedOut() {
        AccountStore store = AccountStore.getInstance();
        store.saveUser(user("1001", "alice", true));
        store.saveUser(user("1002", "bob", true));
        // The second signed-in user replaces the first as the current account.
        assertEquals("1002", store.getAccountId());
        assertEquals("bob_nick", store.getAccount().nickname);
        assertEquals(4, store.getAccount().loginType);

        // Saving id 1002 again with a new name updates the current account, and the table keeps a
        // single row for that id.
        store.saveUser(user("1002", "bobby", true));
        assertEquals("bobby", store.getAccountName());
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                AccountContract.CONTENT_URI, null, AccountContract.USER_ID + "=?",
                new String[] {"1002"}, null);
        assertEquals(1, cursor.getCount());
        cursor.close();

        // bob signs out; alice was signed out when bob signed in
        store.saveUser(user("1002", "bobby", false));
        // Once signed out, the id is null, but getAccount still returns an object whose nickname
        // is null.
        assertNull(store.getAccountId());
        assertNull(store.getAccount().nickname);
    }

    @Test
    public void storedLettersOfThePeerJoinTheServerOnes() {
        AccountStore.getInstance().saveUser(user("1001", "alice", true));
        // Two letters are stored, one under peer 2002 and one under 3003. Only the first should
        // join the merge for 2002.
        storeLetter("2002", letter(2, 1001, 20));
        storeLetter("3003", letter(3, 3003, 30));

        List<LetterVO> target = new ArrayList<LetterVO>();
        // The server list holds letter 1. The result has two letters: the stored letter 2 comes
        // second, and 3003's letter is left out.
        LetterVO.mergeLetterList(target, Arrays.asList(letter(1, 2002, 10)), "2002");
        assertEquals(2, target.size());
        assertEquals(Long.valueOf(2), target.get(1).getId());
        // getLatestTime returns "10", the server letter's time, as text, not 20 from the stored
        // letter.
        assertEquals("10", LetterVO.getLatestTime(target));
    }
}
