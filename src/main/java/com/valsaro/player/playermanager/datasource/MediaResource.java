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

    public MediaResource$StreamType mStreamType;
    public MediaResource$Definition mDefinition;
    public MediaResource$FileType mFileType;
    public String mUri;

    public MediaResource(MediaResource$StreamType streamType, MediaResource$Definition definition,
            MediaResource$FileType fileType, String uri) {
        mStreamType = streamType;
        mDefinition = definition;
        mFileType = fileType;
        mUri = uri;
    }

    /**
     * Only the four constructor fields are copied. mAid, mTitle and mDuration fall back to their
     * defaults.
     */
    @Override
    public MediaResource clone() {
        return new MediaResource(this.mStreamType, this.mDefinition, this.mFileType, this.mUri);
    }

    /**
     * The order of checks matters. MULTI_NET is refused first, and without the native player every
     * other resource goes to the system player. For example, M3U8 yields SUPPORT_BY_SOHU only when
     * the library reports support.
     */
    public int supportedBy() {
        int supportedBy = SUPPORT_BY_SYSTEM;
        if (mFileType == MediaResource$FileType.MULTI_NET) {
            supportedBy = SUPPORT_BY_NONE;
        } else if (!PlayerlibManager.getInstance().isSurportSohuPlayer()) {
            supportedBy = SUPPORT_BY_SYSTEM;
            LogManager.d(TAG, "Can not support sohuplayer, so return 'SUPPORT_BY_SYSTEM'");
        } else if (mStreamType == MediaResource$StreamType.MUSIC) {
            supportedBy = SUPPORT_BY_SYSTEM;
        } else if (mStreamType == MediaResource$StreamType.M3U8
                || mStreamType == MediaResource$StreamType.MPEG4) {
            supportedBy = SUPPORT_BY_SOHU;
        } else if (mStreamType == MediaResource$StreamType.UNCERTAINTY) {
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
}
