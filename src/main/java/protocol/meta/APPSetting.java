/*
 * Holds the user's notification switches plus a timestamp and serializes them all back to JSON
 * with Gson.
 */
package protocol.meta;

import com.google.gson.Gson;

/**
 * The user's notification settings kept on the server ("config"). timestamp tells which copy,
 * the server's or the stored one, is newer.
 */
public class APPSetting {
    /**
     * Only getters exist, so outside code cannot change these; a fresh instance has timestamp 0
     * and every switch false.
     */
    private long timestamp;
    private boolean praise;
    private boolean atMe;
    private boolean newComment;
    private boolean newFans;
    private boolean friendDynamic;
    private boolean newLetter;
    private boolean banPush;
    private boolean receiveAllComment;
    private boolean receiveAllMessage;
    private boolean shock;
    private boolean sound;

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isPraise() {
        return praise;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public boolean isNewComment() {
        return newComment;
    }

    public boolean isNewFans() {
        return newFans;
    }

    public boolean isFriendDynamic() {
        return friendDynamic;
    }

    public boolean isNewLetter() {
        return newLetter;
    }

    public boolean isBanPush() {
        return banPush;
    }

    public boolean isReceiveAllComment() {
        return receiveAllComment;
    }

    public boolean isReceiveAllMessage() {
        return receiveAllMessage;
    }

    public boolean isShock() {
        return shock;
    }

    public boolean isSound() {
        return sound;
    }

    /**
     * The JSON sent as "config".
     */
    @Override
    public String toString() {
        // Gson writes every private field by reflection, timestamp included, so adding a field
        // changes the JSON produced; a new Gson is built on each call, keeping no shared state.
        return new Gson().toJson(this);
    }
}
