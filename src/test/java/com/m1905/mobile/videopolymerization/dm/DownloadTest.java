/*
 * Runs film downloads through DownloadService, DownloadManager2 and DownloadsFragment against the
 * backend's media host. The tests cover progress, pausing and resuming by tapping the list row,
 * notifications, playing a finished file and deleting it. They also cover resuming from a partial
 * temp file after the manager is rebuilt, and stopping on a mobile network. setUp gives
 * Robolectric a mounted internal storage volume under the app's files directory, reports Wi-Fi,
 * and nulls the service's static manager, queue and notifier instance so each test builds them
 * afresh. tearDown cancels whatever the manager still runs and idles the main looper so no work
 * from one test is left for the next.
 */
package com.m1905.mobile.videopolymerization.dm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.HttpHandler;
import com.m1905.mobile.videopolymerization.AppRunner;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.DownloadsActivity;
import com.m1905.mobile.videopolymerization.act.MainAct;
import com.m1905.mobile.videopolymerization.act.MoviePlayActivity;
import com.m1905.mobile.videopolymerization.content.DownloadsFragment;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /** The media host's film, answered after the given delay so that a download can be caught running. */
    private static String url(int waitMs) {
        return "http://media.api.example/download/video/sample.mp4?vid=1001&q=hd&wait=" + waitMs;
    }

    private Application app;
    private byte[] sample;

    @BeforeClass
    public static void backend() throws Exception {
        AppRunner.backend();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The file the media host serves; downloads are compared against these bytes.
        sample = Files.readAllBytes(AppRunner.backend().file("video/sample.mp4").toPath());
        File root = new File(app.getFilesDir(), "storage");
        // The volume's root decides where downloads are written, as the path check in the first
        // test shows.
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("internal", root, "internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsRemovable(false).build());
        network(ConnectivityManager.TYPE_WIFI);
        // The manager, queue and notifier are held in static fields that outlive a test, so all
        // three are cleared before each one.
        DownloadService.downloadManager = null;
        setStatic(DownloadService.class, "downloadQueue");
        setStatic(DownloadNotifier.class, "instance");
    }

    @After
    public void tearDown() {
        if (DownloadService.downloadManager != null) {
            DownloadService.downloadManager.cancelAll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works only for static fields; the field is set to null so the next get
        // builds a new instance.
        field.set(null, null);
    }

    private void network(int type) {
        // Reports a connected network of the given type, as the broadcasts in the mobile-network
        // test rely on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** What MovieDetailAct does once a quality is chosen; the service it starts is created as the system would. */
    private DownloadManager2 addDownload(String url) {
        // Getting the manager records a start of DownloadService; resolving that Intent through
        // the package manager proves the service is declared.
        DownloadManager2 manager = DownloadService.getDownloadManager(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(),
                app.getPackageManager().resolveService(start, 0).serviceInfo.name);
        // Robolectric does not run started services by itself, so the service is created here from
        // the recorded Intent.
        Robolectric.buildService(DownloadService.class, start).create();
        manager.addDownload("1001", "http://img.api.example/files/img/1001.png", 0, url, "Film", "http://www.1905.com/play/1001.shtml",
                1, "film", true, null);
        return manager;
    }

    private Notification notification(int id) {
        // Id 1 is the running download's notification and id 2 the finished one's, as the first
        // test checks.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tapRow(ListView list) {
        // Idling first lets pending list updates reach the ListView so row 0 exists; only the
        // first row is ever tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void aFilmDownloadsInTheServiceAndTheListPausesResumesPlaysAndDeletesIt() throws Exception {
        // The activity only hosts the fragment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadManager2 manager = addDownload(url(4000));
        DownloadInfo info = manager.getDownloadInfo(0);
        // The file goes under the storage root at Android/data/<package>/download/v/ followed by
        // the film title.
        assertEquals(new File(app.getFilesDir(), "storage/Android/data/" + app.getPackageName() + "/download/v/Film").getPath(),
                info.getPath());
        DownloadsFragment fragment = DownloadsFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = host.findViewById(R.id.download_list);
        // The 4000 ms delay keeps the download in STARTED long enough to act on it.
        assertTrue(AppRunner.runUntil(() -> info.getState() == HttpHandler.State.STARTED));

        // The first tap pauses: the state becomes CANCELLED, the row shows paused, and there is no
        // progress notification.
        tapRow(list);
        assertTrue(AppRunner.runUntil(() -> "已暂停".equals(text(list.getChildAt(0), R.id.tv_download_status))));
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        assertEquals(null, notification(1));

        // A second tap resumes, and the progress notification comes back titled with the film
        // name.
        tapRow(list);
        assertTrue(AppRunner.runUntil(() -> notification(1) != null));
        assertEquals("正在缓存\u3000Film", shadowOf(notification(1)).getContentTitle().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.pb_download).getVisibility());
        assertTrue(AppRunner.runUntil(() -> "已完成".equals(text(list.getChildAt(0), R.id.tv_download_status))));
        assertArrayEquals(sample, Files.readAllBytes(new File(info.getPath()).toPath()));
        // The sample is 20 bytes, so progress ends at 20 and the row shows "20Byte".
        assertEquals(20, info.getProgress());
        assertEquals("20Byte", text(list.getChildAt(0), R.id.tv_download_progress));
        // The completion notification opens MainAct on the personal tab's downloads page.
        Notification done = notification(2);
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(MainAct.class.getName(), open.getComponent().getClassName());
        assertEquals("personal", open.getStringExtra(MainAct.TAG_KEY_PARENT));
        assertEquals("downloads", open.getStringExtra(MainAct.TAG_KEY_CHILD));

        // Tapping a finished row plays the local file, passing its path, the downloaded flag "1"
        // and the film id.
        tapRow(list);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(info.getPath(), play.getStringExtra("url"));
        assertEquals("1", play.getStringExtra("hasDown"));
        assertEquals("1001", play.getStringExtra("filmId"));

        DownloadsActivity edit = AppRunner.launch(DownloadsActivity.class, null).get();
        ListView editList = edit.findViewById(R.id.download_list);
        // On the edit screen a tap selects the row; with the only row selected, select all shows
        // its cancel text.
        tapRow(editList);
        assertEquals("Film", text(editList.getChildAt(0), R.id.tv_download_name));
        assertTrue(editList.getChildAt(0).findViewById(R.id.iv_download_check).isSelected());
        assertEquals("删除(1)", ((TextView) edit.findViewById(R.id.delete_button)).getText().toString());
        assertEquals("取消全选", ((TextView) edit.findViewById(R.id.select_all_button)).getText().toString());
        edit.findViewById(R.id.delete_button).performClick();
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the file and the record, leaving the empty view shown.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(info.getPath()).exists());
        assertEquals(0, manager.size());
        assertFalse(manager.containsFilm("1001"));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.empty_view).getVisibility());
        edit.findViewById(R.id.top_header_tvwAction2).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anInterruptedDownloadResumesFromItsStoredLengthAndItsStateOutlivesRestarts() throws Exception {
        DownloadManager2 manager = DownloadService.getDownloadManager(app);
        // Stores a record as an interrupted run would leave it: LOADING, length 20, progress 10,
        // with 10 bytes already in the temp file.
        DownloadInfo running = new DownloadInfo("1001", null, 0, url(0), "Film", manager.getDownloadDir() + "Film", null, 1,
                "film", true, false);
        running.setState(HttpHandler.State.LOADING);
        running.setLength(20);
        running.setProgress(10);
        manager.db.saveOrUpdate(running);
        try (FileOutputStream partial = new FileOutputStream(HttpHandler.getTempPath(running.getPath()))) {
            partial.write("0123456789".getBytes());
        }

        // Clearing the static manager makes the next get reload from the database, which turns the
        // stale LOADING into CANCELLED both in memory and in the stored row.
        DownloadService.downloadManager = null;
        DownloadManager2 restarted = DownloadService.getDownloadManager(app);
        DownloadInfo info = restarted.getDownloadInfo(0);
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        assertEquals(10, info.getProgress());
        List<DownloadInfo> stored = restarted.db.findAll(Selector.from(DownloadInfo.class));
        assertEquals(HttpHandler.State.CANCELLED, stored.get(0).getState());

        // Resuming asks only for the missing bytes; ISO-8859-1 maps each byte to one char, so the
        // expected file is the 10 stored digits followed by sample bytes 10 to 19, and the temp
        // file is gone afterwards.
        restarted.resume(info, null);
        assertTrue(AppRunner.runUntil(() -> info.getState() == HttpHandler.State.SUCCESS));
        byte[] expected = ("0123456789" + new String(sample, 10, 10, "ISO-8859-1")).getBytes("ISO-8859-1");
        assertArrayEquals(expected, Files.readAllBytes(new File(info.getPath()).toPath()));
        assertFalse(new File(HttpHandler.getTempPath(info.getPath())).exists());

        // A further reload keeps SUCCESS, length 20 and the same record id.
        DownloadService.downloadManager = null;
        DownloadInfo again = DownloadService.getDownloadManager(app).getDownloadInfo(0);
        assertEquals(HttpHandler.State.SUCCESS, again.getState());
        assertEquals(20, again.getLength());
        assertEquals(info.getId(), again.getId());
    }

    @Test
    public void onAMobileNetworkDownloadsStopUnlessTheSettingAllowsThem() throws Exception {
        DownloadManager2 manager = addDownload(url(4000));
        DownloadInfo info = manager.getDownloadInfo(0);
        assertTrue(AppRunner.runUntil(() -> info.getState() == HttpHandler.State.STARTED));
        // A running download is in the service's queue and stored as STARTED.
        assertTrue(DownloadService.getDownloadQueue(app).containsFilm("1001"));
        assertEquals(HttpHandler.State.STARTED,
                manager.db.<DownloadInfo>findAll(Selector.from(DownloadInfo.class)).get(0).getState());

        // On a mobile network with the setting on, the connectivity broadcast leaves the download
        // running.
        SettingUtils.saveMobileDown(true);
        network(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HttpHandler.State.STARTED, info.getState());

        // With the setting off the same broadcast stops it, leaving it CANCELLED.
        SettingUtils.saveMobileDown(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HttpHandler.State.CANCELLED, info.getState());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DownloadsFragment.newInstance(false)).commitNow();
        ListView list = host.findViewById(R.id.download_list);
        // Tapping the row on mobile with the setting off only shows the toast pointing to the
        // setting.
        tapRow(list);
        assertEquals("允许移动网络下载功能已关闭，请前往设置中打开", ShadowToast.getTextOfLatestToast());
        assertEquals(HttpHandler.State.CANCELLED, info.getState());

        // With the setting on, a tap first asks in a dialog; confirming it restarts the download.
        SettingUtils.saveMobileDown(true);
        tapRow(list);
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.runUntil(() -> info.getState() == HttpHandler.State.STARTED));
    }
}
