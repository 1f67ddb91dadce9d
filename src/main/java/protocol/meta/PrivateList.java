/*
 * Represents one conversation row, made of the latest letter, the other user and an unread count,
 * and merges or reorders lists of rows keyed by user.userId. The list overload of merge2List
 * passes each incoming row to the single-row overload. That overload updates an existing row's
 * unread count and letter in place, or appends the row. The list overload then moves rows with
 * unread letters to the front.
 */
package protocol.meta;

import java.util.ArrayList;
import java.util.List;

public class PrivateList {
    public LetterVO letter;
    public User user;
    public int unReadCount;

    public static void merge2List(List<PrivateList> target, List<PrivateList> source) {
        if (source != null) {
            if (target == null) {
                target = new ArrayList<PrivateList>();
            }
            for (PrivateList pl : source) {
                merge2List(target, pl);
            }

            // Each unread row swaps with the first slot after the unread rows before it, so
            // [A, B*, C*] becomes [B, C, A]. The unread rows keep their order on top.
            int top = 0;
            for (PrivateList pl : target){
                if (pl.unReadCount > 0) {
                    int index = target.indexOf(pl);
                    PrivateList privateList = target.get(top);
                    target.set(top,  pl);
                    target.set(index,  privateList);
                    top++;
                }
            }
        }
    }

    public static void merge2List(List<PrivateList> target, PrivateList source) {
        // A source without a user is ignored.
        if (source != null && source.user != null) {
            if (target == null) {
                target = new ArrayList<PrivateList>();
            }

            for (PrivateList pl : target) {
                if (pl.user != null) {
                    // Rows whose userId is null or "" are passed over.
                    if (pl.user.userId != null && !pl.user.userId.equals("")) {
                        if (pl.user.userId.equals(source.user.userId)) {
                            pl.unReadCount = source.unReadCount;
                            pl.letter = source.letter;
                            return;
                        }
                    }
                } else {
                    // Matching stops at the first row with a null user, and the source is appended
                    // rather than compared with later rows.
                    break;
                }

            }
            target.add(source);
        }
    }

    /**
     * Moves the row for data's user to index 0. The break right after the remove and add ends the
     * for-each, which would otherwise continue over a list it has just changed. If there is no
     * match, or a row with a null user comes first, the list is left as is.
     */
    public static void topData(PrivateList data, List<PrivateList> target) {
        if (data != null && data.user != null) {
            if (target == null) {
                target = new ArrayList<PrivateList>();
            }

            for (PrivateList pl : target) {
                if (pl.user != null) {
                    if (pl.user.userId != null && !pl.user.userId.equals("")) {
                        if (pl.user.userId.equals(data.user.userId)) {
                            target.remove(pl);
                            target.add(0, pl);
                            break;
                        }
                    }
                } else {
                    break;
                }

            }
        }
    }
}
