package sohu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.content.FileProvider;

import com.valsaro.api.SohuDownloadManager;
import com.valsaro.player.adplayer.AdPlayerFactory;
import com.valsaro.player.adplayer.ServerAdsPlayer;
import com.valsaro.player.config.PreferencesUtil;
import com.valsaro.player.config.Switch;
import com.valsaro.player.db.DownloadTable;
import com.valsaro.player.db.ValsaRoDBHelper;
import com.valsaro.player.sohuvideoapp.NotifyManager;
import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.statistic.StatisticHelper;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the SDK's tests. */
final class SdkTests {
    private SdkTests() {
    }

    /** Drops the objects the SDK keeps for the process, so this test's application gets its own. */
    static void resetSdk() throws Exception {
        Object[][] statics = {{SohuDownloadManager.class, "instance"}, {DownloadTable.class, "instance"},
                {ValsaRoDBHelper.class, "mInstance"}, {PreferencesUtil.class, "instance"}, {Switch.class, "instance"},
                {NotifyManager.class, "instance"}, {SohuApkDownloadUtil.class, "_instance"},
                {SohuApkDownloadUtil.class, "filePath"}, {SohuAppUtil.class, "urlAndversion"},
                {ServerAdsPlayer.class, "_instance"}, {ServerAdsPlayer.class, "mSwitch"},
                {AdPlayerFactory.class, "serverAdsPlayer"}};
        for (Object[] s : statics) {
            Field f = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field paths = FileProvider.class.getDeclaredField("sCache"); // file roots of an earlier test's app
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field day = StatisticHelper.class.getDeclaredField("appendUserDay");
        day.setAccessible(true);
        day.setLong(null, -1);
    }

    /** The external video app, installed in the given version (a stand-in package, not the app). */
    static void installApp(Context context, int versionCode) {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.sohu.valsaro";
        app.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(app);
    }
}
