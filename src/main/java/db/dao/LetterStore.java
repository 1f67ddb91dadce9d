/*
 * Reads one conversation's letters back through the private-message content provider, decoding
 * each row's JSON into a LetterVO.
 */
package db.dao;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.netease.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import db.PrivateMsgContract;
import protocol.meta.LetterVO;

/**
 * Letters kept in the privatemsg table. A row's userid is the other user of the conversation and
 * its letter column holds the LetterVO as JSON (LetterVO.toJsonString).
 */
public class LetterStore {

    /** The stored letters of the conversation with userId, in the order they were stored. */
    public static List<LetterVO> loadLetters(String userId) {
        List<LetterVO> letters = new ArrayList<LetterVO>();
        Cursor cursor = AppContext.getContext().getContentResolver().query(
                PrivateMsgContract.CONTENT_URI, new String[] { PrivateMsgContract.LETTER },
                PrivateMsgContract.USER_ID + "=?", new String[] { userId }, BaseColumns._ID);
        try {
            while (cursor.moveToNext()) {
                // The projection holds only the letter column, so index 0 is its JSON; a
                // conversation with no rows gives an empty list.
                letters.add(LetterVO.fromJson(cursor.getString(0)));
            }
        } finally {
            // Closes the cursor even when decoding a row throws.
            cursor.close();
        }
        return letters;
    }
}
