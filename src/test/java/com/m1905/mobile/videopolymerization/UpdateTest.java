/*
 * Exercises the update check that StartAct runs on a later launch. Before each test, the current
 * version code is written to preferences, the download directory is pointed at a fresh temporary
 * folder, and the static StartAct.updateInfo is cleared. A test may then add a version 2 entry
 * with a forbidden/needupdate policy to the backend's app versions, and withdraw removes it
 * afterwards. Each test starts the splash, waits for it to finish, and follows it either to
 * UpdateAppDialog or to MainAct. The cases covered are the prompt rule, the DownloadManager
 * hand-off for an optional update and its install broadcast, and the in-app forced download with
 * its signature outcome.
 */
package com.m1905.mobile.videopolymerization;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.m1905.mobile.videopolymerization.act.MainAct;
import com.m1905.mobile.videopolymerization.act.StartAct;
import com.m1905.mobile.videopolymerization.config.StoragePaths;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.ui.UpdateAppDialog;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import stub.server.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A later run: the update check, the prompt rule, and the forced and optional update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * A fresh directory for each test; laterRun makes it the download directory, so each test's
     * package lands apart from the others.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by every test in the class; tests change its "app" data, so each added version must
     * be taken out again.
     */
    private static BackendStub backend;
    /**
     * The version entry this test added, or null. JUnit builds a new instance per test, so it
     * starts null each time.
     */
    private JsonObject offered;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void start() throws Exception {
        backend = AppRunner.backend();
    }

    @Before
    public void laterRun() throws Exception {
        // Records the running app's own version code under VersionCode, so the splash sees this as
        // a later run and goes to the update check.
        app.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit()
                .putInt("VersionCode", TypeCodes.version.getVersionCode()).apply();
        // The trailing separator lets downloadDir act as a path prefix; the forced test expects
        // the package at folder/1905V2.apk.
        StoragePaths.downloadDir = folder.getRoot().getAbsolutePath() + File.separator;
        // updateInfo is static and outlives a single test in the same JVM, so clearing it keeps
        // one test's offer from reaching the next.
        StartAct.updateInfo = null;
    }

    @After
    public void withdraw() {
        // Tests that offer nothing leave this null; otherwise the entry is removed from the shared
        // versions array by equality.
        if (offered != null) {
            backend.data("app").getAsJsonArray("versions").remove(offered);
        }
    }

    /** Puts version 2 on the stand-in with the given policy. */
    private void offer(int forbidden, int needupdate) {
        offered = new JsonObject();
        offered.addProperty("versioncode", "2");
        offered.addProperty("versionname", "V2.0");
        offered.addProperty("versionlab", "V2.0");
        offered.addProperty("info", "修复了播放问题");
        // The tests use forbidden 1 with needupdate 0 for the forced case, and forbidden 0 with
        // needupdate 1 or 2 for the optional ones.
        offered.addProperty("forbidden", forbidden);
        offered.addProperty("needupdate", needupdate);
        offered.addProperty("url", "http://pc.api.example/files/app/1905V2.apk");
        offered.addProperty("versionpicy", "http://pc.api.example/files/img/splash.png");
        // Appended to the shared versions array, so the app's next check request sees version 2.
        backend.data("app").getAsJsonArray("versions").add(offered);
    }

    /** Starts the app and returns the screens it opens after the splash. */
    private StartAct startApp() {
        StartAct start = AppRunner.launch(StartAct.class, null).get();
        // By the time isFinishing is true, the splash has made its choice and queued the next
        // screen.
        assertTrue(AppRunner.runUntil(start::isFinishing));
        return start;
    }

    @Test
    public void withNothingNewTheSplashChecksAndOpensTheMainScreenOnce() {
        StartAct start = startApp();
        // The exact path and query of the check request, as recorded in the backend's log.
        assertTrue(backend.log().contains("pc.api.example/Index/checkUpdate?notDes=1&format=json"));
        int mainStarts = 0;
        // Drains every recorded start, so a second MainAct launch would be counted rather than
        // hidden behind the first.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
            mainStarts++;
        }
        assertEquals(1, mainStarts);
    }

    @Test
    public void promptRule() {
        // With needupdate 1 no dialog follows the splash.
        offer(0, 1);
        StartAct suggested = startApp();
        assertNull(AppRunner.follow(suggested, UpdateAppDialog.class));

        // Removed by hand because the next offer overwrites offered, and withdraw would then only
        // remove the second entry.
        backend.data("app").getAsJsonArray("versions").remove(offered);
        offer(0, 2);
        // needupdate 2 alone would prompt, as the next test shows; the stored no-remind value
        // equals the offer's V2.0, so again no dialog follows.
        app.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE).edit()
                .putString("M1905_NO_REMIND_UPDATE_VERSION_KEY", "V2.0").apply();
        StartAct ignored = startApp();
        assertNull(AppRunner.follow(ignored, UpdateAppDialog.class));
    }

    @Test
    public void optionalUpdateIsHandedToTheSystemDownloadManagerAndInstalledWhenItCompletes() {
        offer(0, 2);
        StartAct start = startApp();
        UpdateAppDialog dialog = AppRunner.follow(start, UpdateAppDialog.class);
        assertEquals("修复了播放问题", ((TextView) dialog.findViewById(R.id.update_dialog_info)).getText().toString());
        dialog.findViewById(R.id.update_dialog_update_button).performClick();
        assertTrue(dialog.isFinishing());
        // The saved download info is read only after this pause, the same point at which the
        // system would pause a closed screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dialog); // as the system does to a closed screen
        // The saved value has the form "downloadId,versionCode,…": index 0 is the DownloadManager
        // id and index 1 the offered code "2".
        String[] saved = SettingUtils.getAppDownloadInfo(dialog).split(",");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = downloads.getRequest(Long.parseLong(saved[0]));
        assertEquals("http://pc.api.example/files/app/1905V2.apk", shadowOf(request).getUri().toString());
        assertEquals("2", saved[1]);

        // The request is marked successful before the completion broadcast, so the app's receiver
        // finds a finished download for that id.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(saved[0])));
        // The installer intent is started asynchronously after the broadcast, so the test waits
        // for it before draining.
        assertTrue(AppRunner.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aRelaunchWithTheUpdateAlreadyDownloadingOpensTheMainScreen() {
        offer(0, 2);
        DownloadManager system = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(android.net.Uri.parse("http://pc.api.example/files/app/1905V2.apk"));
        system.enqueue(request); // Robolectric numbers downloads from 0, which the app reads as none
        // The second enqueue gets a nonzero id, which is saved as if version 2 were already
        // downloading.
        long id = system.enqueue(request);
        SettingUtils.saveAppDownloadInfo(app, id + ",2,http://pc.api.example/files/app/1905V2.apk");
        startApp();
        // With a download already recorded, the splash opens MainAct directly instead of the
        // dialog.
        assertEquals(MainAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateDownloadsThePackageWithProgressThenInstallsIt() throws Exception {
        // forbidden 1 makes the update forced.
        offer(1, 0);
        File apk = new File(folder.getRoot(), "1905V2.apk");
        PackageManager pm = app.getPackageManager();
        PackageInfo installed = pm.getPackageInfo(app.getPackageName(), 0);
        // The installed package and the archive info registered at the expected download path
        // share one signature, the case that leads to the install.
        installed.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(pm).installPackage(installed);
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = installed.signatures;
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        StartAct start = startApp();
        UpdateAppDialog dialog = AppRunner.follow(start, UpdateAppDialog.class);
        dialog.findViewById(R.id.update_dialog_update_button).performClick();
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.download_progress_background).getVisibility());
        // The dialog finishes only after the download reaches 100% and the installer has been
        // started.
        assertTrue(AppRunner.runUntil(dialog::isFinishing));
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.download_percent)).getText().toString());
        // The downloaded file must have the same byte length as the backend's package file.
        assertEquals(new File(backend.file("app/1905V2.apk").getPath()).length(), apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Result code -100 is what the dialog leaves for its caller on this path.
        assertEquals(-100, shadowOf((Activity) dialog).getResultCode());
    }

    @Test
    public void aForcedPackageSignedByOthersIsNotInstalled() {
        // No archive info is registered for the download path here, so the package manager has
        // nothing to match against the installed package.
        offer(1, 0);
        StartAct start = startApp();
        UpdateAppDialog dialog = AppRunner.follow(start, UpdateAppDialog.class);
        dialog.findViewById(R.id.update_dialog_update_button).performClick();
        TextView percent = (TextView) dialog.findViewById(R.id.download_percent);
        // The percent label shows this text instead of a percentage, and the dialog is expected to
        // stay open.
        assertTrue(AppRunner.runUntil(() -> "下载失败".equals(percent.getText().toString())));
        assertFalse(dialog.isFinishing());
    }
}
