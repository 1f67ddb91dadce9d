/*
 * A Parcelable pair of a fixed int type and a mutable content string, passed between screens;
 * writeToParcel and CREATOR move both fields through a Parcel.
 */
package com.netease.xone.dataMgr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a screen is started with: the kind of post (infoType) and its text.
 */
public class ParcelableArgument implements Parcelable {
    public final int type;
    private String content;

    public ParcelableArgument(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as type then content; createFromParcel reads in the same order, and changing one
        // side alone would misread the parcel.
        dest.writeInt(type);
        dest.writeString(content);
    }

    public static final Parcelable.Creator<ParcelableArgument> CREATOR =
            new Parcelable.Creator<ParcelableArgument>() {
                public ParcelableArgument createFromParcel(Parcel in) {
                    // type is final, so it goes through the constructor; content is assigned
                    // directly since the creator sits inside the class.
                    ParcelableArgument argument = new ParcelableArgument(in.readInt());
                    argument.content = in.readString();
                    return argument;
                }

                public ParcelableArgument[] newArray(int size) {
                    return new ParcelableArgument[size];
                }
            };
}
