/*
 * Drives the app's start path under Robolectric and prints the visible texts of every screen it
 * reaches. It brings up the backend stub through AppRunner, can store the current version code
 * first, then launches the package's launcher activity. After that it keeps following whatever
 * activity the previous one asked to start, letting the looper run about three seconds before
 * printing each screen. When the followed screen is the update dialog, showUpdate taps update and
 * waits for a final percent text. If a download-manager id was recorded, it completes that
 * download and reports the activity the app opens next.
 */
package com.m1905.mobile.videopolymerization;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.m1905.mobile.videopolymerization.act.StartAct;
import com.m1905.mobile.videopolymerization.config.StoragePaths;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.ui.UpdateAppDialog;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the app from its launcher activity against the backend
 * stand-in and prints what each screen shows until the main screen shows. With -Dlaunch.later=true
 * the first-run guide counts as seen, so the splash checks for an update; an update prompt is
 * answered "现在更新" and the download shown. Not one of the tests: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Calling backend() before any activity exists makes sure the app's first requests already
        // go through the proxy it sets up.
        System.out.println("backend stand-in on " + AppRunner.backend().address());
        Context app = RuntimeEnvironment.getApplication();
        // An absolute path ending in "/" under target/, so anything the update flow downloads
        // lands in the build folder.
        StoragePaths.downloadDir = new java.io.File("target/launch-downloads").getAbsolutePath() + "/";
        // Boolean.getBoolean reads a system property, so only -Dlaunch.later=true takes this
        // branch; apply() updates the in-memory preferences at once, before the splash reads them.
        if (Boolean.getBoolean("launch.later")) {
            app.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit()
                    .putInt("VersionCode", TypeCodes.version.getVersionCode()).apply();
        }
        // The package manager's launch intent carries the activity declared as launcher and the
        // action and category the system would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartAct start = AppRunner.launch(StartAct.class, launcher).get();
        show(start);
        View skip = start.findViewById(R.id.tv_skip_button);
        // The skip button is tapped only when it is on screen, so a splash that hides it is left
        // to run on its own.
        if (skip.isShown()) {
            System.out.println("-- tap tv_skip_button");
            skip.performClick();
        }
        // runUntil gives up after 10 s of real time; a splash that has not finished by then ends
        // the run here.
        if (!AppRunner.runUntil(start::isFinishing)) {
            System.out.println("-- the splash stays");
            return;
        }
        // follow only uses start to reach the shared application, whose queue holds the starts of
        // every screen, so passing start works for all of them; the loop ends when no start is
        // pending.
        for (Activity next; (next = AppRunner.follow(start)) != null; ) {
            // The condition stays false for 3 s of real time, so runUntil keeps idling the looper
            // and advancing the clock in 100 ms steps, letting requests and timers finish before
            // the screen is printed.
            long settled = System.currentTimeMillis() + 3000;
            AppRunner.runUntil(() -> System.currentTimeMillis() > settled);
            show(next);
            if (next instanceof UpdateAppDialog) {
                showUpdate(next);
            }
        }
    }

    private static void showUpdate(Activity dialog) {
        System.out.println("-- tap update_dialog_update_button");
        dialog.findViewById(R.id.update_dialog_update_button).performClick();
        TextView percent = (TextView) dialog.findViewById(R.id.download_percent);
        // Stops on whichever comes first: the dialog closing, "100%", or the failure text;
        // contentEquals compares the CharSequence without building a String, and the wait is
        // capped at 10 s.
        AppRunner.runUntil(() -> dialog.isFinishing() || "100%".contentEquals(percent.getText())
                || "下载失败".contentEquals(percent.getText()));
        // A condition that never holds makes runUntil run the looper for its full 10 s, so work
        // queued after the final percent can finish.
        AppRunner.runUntil(() -> false);
        show(dialog);
        // The stored value is split on commas; when it has more than one field, the first is the
        // download id parsed below.
        String[] handed = SettingUtils.getAppDownloadInfo(dialog).split(",");
        if (handed.length > 1) {
            // An optional update went to the system's download manager: play its part and complete it.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(dialog);
            long id = Long.parseLong(handed[0]);
            System.out.println("-- the system completes download " + id);
            DownloadManager system = (DownloadManager) dialog.getSystemService(Context.DOWNLOAD_SERVICE);
            // The shadow download manager keeps enqueued requests by id; setting the status to
            // successful before the broadcast means a query by the receiver sees the download as
            // done.
            shadowOf(shadowOf(system).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            dialog.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // install can still be null when no start happens within runUntil's 10 s, which the
            // next line prints as "nothing opens".
            AppRunner.runUntil(() -> shadowOf(dialog.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(dialog.getApplication()).getNextStartedActivity();
            System.out.println("== " + (install == null ? "nothing opens" : install.getAction() + " " + install.getType()));
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
        for (String line : AppRunner.texts(screen)) {
            System.out.println("   " + line);
        }
    }
}
