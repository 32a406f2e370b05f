// Stand-in for the external video app's play-history record, read from its broadcast reply (not served).
package com.sohu.sohuvideo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayHistoryExtra implements Parcelable {
    private final long vid;
    private final int playedTime;

    public PlayHistoryExtra(long vid, int playedTime) {
        this.vid = vid;
        this.playedTime = playedTime;
    }

    public long getVid() {
        return vid;
    }

    public int getPlayedTime() {
        return playedTime;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(vid);
        out.writeInt(playedTime);
    }

    public static final Creator<PlayHistoryExtra> CREATOR = new Creator<PlayHistoryExtra>() {
        public PlayHistoryExtra createFromParcel(Parcel in) {
            return new PlayHistoryExtra(in.readLong(), in.readInt());
        }

        public PlayHistoryExtra[] newArray(int size) {
            return new PlayHistoryExtra[size];
        }
    };
}
