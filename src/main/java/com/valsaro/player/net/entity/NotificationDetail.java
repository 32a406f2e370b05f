package com.valsaro.player.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice the server has for users without the external video app: an album to watch in it,
 * shown delay seconds after the app's APK is saved.
 */
public class NotificationDetail implements Parcelable {
    private String aid;
    private String title;
    private String content;
    private int delay;

    public String getAid() { return aid; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    /** Seconds. */
    public int getDelay() { return delay; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(delay);
    }

    public static final Creator<NotificationDetail> CREATOR = new Creator<NotificationDetail>() {
        public NotificationDetail createFromParcel(Parcel in) {
            NotificationDetail d = new NotificationDetail();
            d.aid = in.readString();
            d.title = in.readString();
            d.content = in.readString();
            d.delay = in.readInt();
            return d;
        }

        public NotificationDetail[] newArray(int size) {
            return new NotificationDetail[size];
        }
    };
}
