/*
 * Carries one friend-list user; its fields are filled one by one through setters, and only the
 * name can be read back.
 */
package com.netease.share;

/**
 * A user of a share service (a friend of the bound account). sortKey is the name in pinyin;
 * gender is 2 male, 1 female, 0 unknown; verified is 1 for a verified account.
 */
public class UserInfo {
    private String id;
    private String name;
    private String sortKey;
    private String avatarUrl;
    private String description;
    private int verified;
    private int gender;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
