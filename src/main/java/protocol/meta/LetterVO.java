/*
 * Models one private letter and supplies static helpers for Gson conversion and for keeping a
 * letter list ordered by creation time. A letter carries text, a picture or audio with a duration,
 * plus the sender id, creation time and a read flag. isMine and the getLatest helpers compare each
 * sender id with the account id from AccountStore to tell the account's own letters from received
 * ones. mergeLetterList feeds server letters, then letters that LetterStore loads for the same
 * user, into insertLetter. It uses hasId and hasCreateTime to skip letters already in the list, so
 * the list stays in ascending time order.
 */
package protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import db.dao.LetterStore;
import db.store.AccountStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LetterVO {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_SENDING = 2;

    private String audio;
    private Long createTime;
    private long duration;
    private Long id;
    private String msg;
    private String picture;
    private boolean read;
    private Integer type;
    private Long userId;
    /**
     * Public, non-transient fields, so Gson writes and reads them along with the private ones in
     * toJsonString and fromJson.
     */
    public int TRANSACTIONID;
    public int SENDING_TYPE = TYPE_SUCCESS;

    /**
     * Gson maps JSON keys onto fields by name. Fields missing from the JSON keep their constructor
     * defaults, so SENDING_TYPE stays TYPE_SUCCESS.
     */
    public static LetterVO fromJson(JsonElement json) {
        Gson gson = new Gson();
        return gson.fromJson(json, LetterVO.class);
    }

    public static LetterVO fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, LetterVO.class);
    }

    /**
     * The org.json object is turned back into text and parsed by Gson, so the same name mapping
     * applies.
     */
    public static LetterVO fromJson(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), LetterVO.class);
    }
    public boolean isMine() {
        // String.valueOf turns the boxed id into decimal text, so 42 becomes "42" and is compared
        // as text with the stored account id.
        return String.valueOf(getUserId()).equals(AccountStore.getInstance().getAccountId());
    }

    /** 获取信列表最新的Id **/
    public static String getLatestId(List<LetterVO> letters) {
        // The loop keeps overwriting, so the result is the id of the last letter in list order not
        // sent by this account. With ids [1 mine, 2 theirs, 3 mine] it returns "2"; a null or
        // empty list, or one with only own letters, returns "".
        String LatestId = "";
        if (letters != null && letters.size() != 0) {
            for (LetterVO letterVO : letters) {
                if (!String.valueOf(letterVO.getUserId()).equals(AccountStore.getInstance().getAccountId())) {
                    LatestId = String.valueOf(letterVO.getId());
                }
            }
        }
        return LatestId;
    }

    /** 获取信列表最新的时间 **/
    public static String getLatestTime(List<LetterVO> letters) {
        String LatestTime = "";
        if (letters != null && letters.size() != 0) {
            for (LetterVO letterVO : letters) {
                // Unlike getLatestId, this compares numbers: userId is unboxed and the account id
                // is parsed as a long.
                if (letterVO.getUserId() != Long.parseLong(AccountStore.getInstance().getAccountId())) {
                    LatestTime = String.valueOf(letterVO.getCreateTime());
                }
            }
        }
        return LatestTime;
    }

    /**
     * Inserts before the first letter with a strictly later createTime, so equal times go after
     * existing ones. Times [10, 20, 30] plus a new 20 give [10, 20, new 20, 30]. Both times are
     * unboxed, so every letter compared needs a non-null createTime.
     */
    public static void insertLetter(List<LetterVO> target, LetterVO letter) {
        if (target.size() != 0) {
            for (int i = 0; i < target.size(); i++) {
                if (letter.getCreateTime() < target.get(i).getCreateTime()) {
                    target.add(i, letter);
                    return;
                }
            }
            target.add(letter);
        } else {
            target.add(letter);
        }
    }

    public static void mergeLetterList(List<LetterVO> target, List<LetterVO> source, String userId) {
        // Does nothing unless source is non-empty and userId is non-null. Server letters are
        // skipped only when their id is already present.
        if (source != null && (userId != null) && (source.size() != 0)) {
            if (target == null) {
                target = new ArrayList<LetterVO>();
            }
            for (LetterVO letterVO : source) {
                if (!hasId(target, String.valueOf(letterVO.getId()))) {
                    insertLetter(target, letterVO);
                }
            }

            //将本地数据库中列表里还没有的letter插入列表
            List<LetterVO> letters = LetterStore.loadLetters(userId);
            if (letters != null) {
                for (LetterVO letterVO : letters) {
                    // A local letter needs both a new id and a new createTime. hasCreateTime
                    // reports true for times below 1, so such local letters are never inserted.
                    if (!hasId(target, String.valueOf(letterVO.getId()))
                            && !hasCreateTime(target, letterVO.getCreateTime())) {
                        insertLetter(target, letterVO);
                    }
                }
            }
        }
    }

    /**
     * 判断一个列表是否包含另一个列表，属于则返回true
     */
    public static boolean hasList(List<LetterVO> src, List<LetterVO> another) {
        // Counts id matches for each pair and compares the count with another.size(). Two letters
        // that each appear once in src give 2, which is true; an empty another gives 0, which is
        // also true.
        int count = 0;
        for (LetterVO letterVO : another) {
            for (LetterVO letterVO2 : src) {
                if (letterVO.getId().equals(letterVO2.getId())) {
                    count++;
                }
            }
        }

        if (count == another.size()) {
            return true;
        }

        return false;
    }

    public static boolean hasId(List<LetterVO> target, String id) {
        // "null" is what String.valueOf gives for a letter with a null id, so such letters never
        // count as present.
        if (id == null || id.equals("") || id.equals("null")) {
            return false;
        }
        for (LetterVO letterVO : target) {
            if (String.valueOf(letterVO.getId()).equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCreateTime(List<LetterVO> target, long createTime) {
        // Times of 0 or below are reported as present, which makes callers treat them as
        // duplicates.
        if (createTime < 1) {
            return true;
        }
        for (LetterVO letterVO : target) {
            if (letterVO.getCreateTime() == (createTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the whole list and removes only the last letter whose createTime equals the given
     * letter's, with two nulls counting as equal. Removal waits until after the loop so the list
     * is not changed while it is iterated.
     */
    public static void removeLetterFromListByCreateTime(List<LetterVO> target, LetterVO letter) {
        if (target != null && letter != null) {
            if (target.size() == 0) {
                return;
            }
            LetterVO temp = null;
            for (LetterVO letterVO : target) {
                Long createTime = letterVO.getCreateTime();
                if (createTime == null ? letter.getCreateTime() == null : createTime.equals(letter.getCreateTime())) {
                    temp = letterVO;
                }
            }

            target.remove(temp);
        }
    }

    public String getAudio() {
        return audio;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getPicture() {
        return picture;
    }

    public boolean getRead() {
        return read;
    }

    public Integer getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Serializes every non-transient field, the public TRANSACTIONID and SENDING_TYPE included.
     */
    public static String toJsonString(LetterVO lvo){
        Gson gson = new Gson();
       return  gson.toJson(lvo);
    }

}
