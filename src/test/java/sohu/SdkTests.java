/*
 * Static helpers for the SDK tests: a depth-first view search, a way to raise a player's video
 * surface under Robolectric, a reset of the SDK's process-wide singletons and cached state by
 * reflection, and installation of a package with a chosen version code. Tests call resetSdk before
 * building a new application so SDK objects are not shared across tests.
 */
package sohu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.content.FileProvider;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobile.videopolymerization.AppRunner;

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
import com.valsaro.player.widget.SystemVideoView;

import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the SDK's tests. */
public final class SdkTests {
    private SdkTests() {
    }

    /** The first view under root, depth first, that matches. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Predicate<View> match) {
        // Checks the node before its children (pre-order) and returns null when nothing matches;
        // the unchecked cast means a predicate matching the wrong type only fails where the result
        // is assigned.
        if (match.test(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The system creates the surface of the video view the player has put on screen. */
    public static void surfaceUp(View root) {
        // The player adds its video view asynchronously, so the search is retried until the view
        // appears or the wait fails.
        assertTrue(AppRunner.runUntil(() -> find(root, v -> v instanceof SystemVideoView) != null));
        SurfaceView view = find(root, v -> v instanceof SystemVideoView);
        // Robolectric's fake holder keeps the callbacks the video view registered, but never
        // creates a surface itself.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates over a copy because a callback may add or remove callbacks, which would break
        // iteration over the live list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            // Only surfaceCreated is sent; no surfaceChanged or size follows.
            callback.surfaceCreated(holder);
        }
    }

    /** Drops the objects the SDK keeps for the process, so this test's application gets its own. */
    static void resetSdk() throws Exception {
        // Pairs of class and static field name; each field is set to null so the next access
        // builds a fresh object for the current application.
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
        // A long field cannot take null, so it is set to -1 instead.
        day.setLong(null, -1);
    }

    /** The external video app, installed in the given version (a stand-in package, not the app). */
    static void installApp(Context context, int versionCode) {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.sohu.valsaro";
        app.versionCode = versionCode;
        // Registers the package with Robolectric's package manager so lookups by this package name
        // find it with this versionCode.
        shadowOf(context.getPackageManager()).installPackage(app);
    }
}
