/*
 * Describes one playable source, its uri, stream format, quality and origin, and decides which
 * player can handle it. supportedBy checks the file type first, then whether the library player is
 * available, then the stream type, and returns one of the four SUPPORT_BY constants. Definition
 * maps each quality to a rank from 1 to 4 and to a power of two for hardware use.
 */
package com.valsaro.player.playermanager.datasource;

import com.valsaro.player.solib.PlayerlibManager;
import com.valsaro.player.util.LogManager;

public class MediaResource {

    private static final String TAG = "MediaResource";

    public static final int SUPPORT_BY_SYSTEM = 0;
    public static final int SUPPORT_BY_SOHU = 1;
    public static final int SUPPORT_BY_ALL = 2;
    public static final int SUPPORT_BY_NONE = 3;

    public int mAid;
    public String mTitle;
    public int mDuration;

    public MediaResource.StreamType mStreamType;
    public MediaResource.Definition mDefinition;
    public MediaResource.FileType mFileType;
    public String mUri;

    public MediaResource(MediaResource.StreamType streamType, MediaResource.Definition definition,
            MediaResource.FileType fileType, String uri) {
        mStreamType = streamType;
        mDefinition = definition;
        mFileType = fileType;
        mUri = uri;
    }

    /**
     * Copies only the four constructor fields; mAid, mTitle and mDuration come back at their
     * defaults.
     */
    @Override
    public MediaResource clone() {
        return new MediaResource(this.mStreamType, this.mDefinition, this.mFileType, this.mUri);
    }

    /**
     * Order matters: MULTI_NET returns SUPPORT_BY_NONE even when the library player is missing,
     * and the missing-player check then overrides every stream type. With the player present, M3U8
     * and MPEG4 need it, MUSIC and UNCERTAINTY go to the system player, and only a null stream
     * type reaches SUPPORT_BY_ALL.
     */
    public int supportedBy() {
        int supportedBy = SUPPORT_BY_SYSTEM;
        if (mFileType == MediaResource.FileType.MULTI_NET) {
            supportedBy = SUPPORT_BY_NONE;
        } else if (!PlayerlibManager.getInstance().isSurportSohuPlayer()) {
            supportedBy = SUPPORT_BY_SYSTEM;
            LogManager.d(TAG, "Can not support sohuplayer, so return 'SUPPORT_BY_SYSTEM'");
        } else if (mStreamType == MediaResource.StreamType.MUSIC) {
            supportedBy = SUPPORT_BY_SYSTEM;
        } else if (mStreamType == MediaResource.StreamType.M3U8
                || mStreamType == MediaResource.StreamType.MPEG4) {
            supportedBy = SUPPORT_BY_SOHU;
        } else if (mStreamType == MediaResource.StreamType.UNCERTAINTY) {
            supportedBy = SUPPORT_BY_SYSTEM;
        } else {
            supportedBy = SUPPORT_BY_ALL;
        }
        return supportedBy;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("uri:").append(mUri).append("|");
        sb.append("streamType:").append(mStreamType).append("|");
        sb.append("definition:").append(mDefinition).append("|");
        sb.append("fileType:").append(mFileType);
        return sb.toString();
    }

    public enum Definition {

        FLUENCY, // 流畅
        HIGH, // 高清
        SUPER, // 超清
        ORIGINAL, // 原画

        UNCERTAINTY; // 无定义

        /**
         * UNCERTAINTY has no case and keeps the default of 1, the same rank as FLUENCY.
         */
        private int getValueSerial() {
            int value = 1;

            switch (this) {
                case HIGH:
                    value = 2;
                    break;
                case ORIGINAL:
                    value = 4;
                    break;
                case SUPER:
                    value = 3;
                    break;
                case FLUENCY:
                    value = 1;
                    break;
            }

            return value;
        }

        /**
         * Turns the rank into a single bit, 2 to the power of rank minus one, so FLUENCY gives 1,
         * HIGH 2, SUPER 4, ORIGINAL 8 and UNCERTAINTY 1.
         */
        public int getValueForHardware() {
            return (int) (Math.pow(2D, (getValueSerial() - 1)));
        }

    }

    public enum FileType {
        SINGLE_NET, // one url
        MULTI_NET, // some url to play sequence
        DOWNLOADED,
        LIVE,
        CACHED,
        LOCAL // such as asset, files, sdcard
    }

    public enum StreamType {
        M3U8, MPEG4, MUSIC, UNCERTAINTY
    }
}
