package sohu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands a video of site "搜狐" over to the SDK's player screen and returns at once.
 */
public class PlayVideoHelper {

    /**
     * @param startMs  where to start, in ms
     * @param reserved extras passed on with the item, or null
     */
    public static void playSohuOnlineVideo(Activity activity, long aid, long vid, int site, int startMs,
            Bundle reserved) {
        Intent intent = new Intent(activity, SohuPlayerActivity.class);
        intent.putExtra(SohuPlayerActivity.EXTRA_AID, aid);
        intent.putExtra(SohuPlayerActivity.EXTRA_VID, vid);
        intent.putExtra(SohuPlayerActivity.EXTRA_SITE, site);
        intent.putExtra(SohuPlayerActivity.EXTRA_START, startMs);
        intent.putExtra(SohuPlayerActivity.EXTRA_RESERVED, reserved);
        activity.startActivity(intent);
    }
}
