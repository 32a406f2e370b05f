/*
 * Sets the record's video type to 1, starts the external app's APK download when the app is
 * missing, and resolves the m3u8 address from vid, site and definition when the record has none.
 * It then saves the playlist and every segment it lists. Progress here counts segments, not bytes.
 * Each file is written as .part and renamed only once complete, so a restart skips finished files.
 * Last, it writes index.m3u8, which keeps the playlist's lines but uses local segment names.
 */
package com.valsaro.player.download;

import android.text.TextUtils;

import com.valsaro.api.DownloadInfo;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.VideoInfo;
import com.valsaro.player.net.protocol.VideoInfoProtocol;
import com.valsaro.player.playermanager.PackageAddedReceiver;
import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a video given by vid as its m3u8 pieces and writes a local playlist of them. Such a
 * download plays in the external video app, so when that app is missing its APK is fetched first
 * and its install is watched.
 */
class M3u8DownloadTask extends AbstractDownloadTask {
    static final String PLAYLIST = "index.m3u8";

    M3u8DownloadTask(DownloadInfo downloadInfo, DownloadManager downloadManager, boolean isNewTask) {
        super(downloadInfo, downloadManager, isNewTask);
    }

    @Override
    String fileName() {
        return PLAYLIST;
    }

    @Override
    boolean download() throws IOException {
        mDownloadInfo.setDownloadVideoType(1);
        if (!SohuAppUtil.isValsaRoExist()) {
            String[] apk = SohuAppUtil.getDownloadAPKUrl(AppContext.getContext());
            // Without an APK address the download goes on without the app. With one, a package
            // watcher and an APK download are started with listeners bound to this task; a cancel
            // or a failed state set meanwhile ends the download.
            if (apk != null) {
                new PackageAddedReceiver(AppContext.getContext(), new M3u8DownloadTaskPackageReceiverListener(this))
                        .register();
                SohuApkDownloadUtil.getInstance().downloadApk(new M3u8DownloadTaskApkListener(this), apk[0], false);
                if (canceled || mDownloadInfo.getDownloadState() == DownloadInfo.STATE_FAILED) {
                    return false;
                }
            }
        }
        String m3u8 = mDownloadInfo.getDownloadUrl();
        // Only a record without a stored URL asks the server. The picked address, the album id
        // and, if missing, the title are put on the record, so a resume skips this request.
        if (TextUtils.isEmpty(m3u8)) {
            VideoInfo video = new VideoInfoProtocol(AppContext.getContext(), mDownloadInfo.getVid(),
                    mDownloadInfo.getSite(), 0).request();
            if (video == null) {
                return false;
            }
            m3u8 = pick(video, mDownloadInfo.getDefinition());
            if (TextUtils.isEmpty(m3u8)) {
                return false;
            }
            mDownloadInfo.setSid(video.getAid());
            if (TextUtils.isEmpty(mDownloadInfo.getTitle())) {
                mDownloadInfo.setTitle(video.getVideo_name());
            }
            mDownloadInfo.setDownloadUrl(m3u8);
        }
        File dir = new File(mDownloadInfo.getSaveDir());
        File source = new File(dir, "source.m3u8");
        File sourcePart = new File(dir, "source.m3u8.part");
        // source.m3u8 exists only after a complete fetch and rename. It is fetched without byte
        // counting, since progress here is per segment.
        if (!source.exists() && (!fetch(mDownloadManager.addDownloadArgs(m3u8), sourcePart, 0, false)
                || !sourcePart.renameTo(source))) {
            return false;
        }
        List<String> lines = readLines(source);
        List<String> pieces = new ArrayList<String>();
        for (String line : lines) {
            if (line.length() > 0 && !line.startsWith("#")) {
                // Each segment line is resolved against the playlist URL, so a relative entry such
                // as seg1.ts becomes absolute and an absolute one stays as it is.
                pieces.add(new URL(new URL(m3u8), line).toString());
            }
        }
        // The total is the segment count; for example, 120 segments give a total of 120 and
        // progress from 1 to 120.
        mDownloadInfo.setTotalFileSize(pieces.size());
        StringBuilder local = new StringBuilder();
        int done = 0;
        for (String line : lines) {
            if (line.length() > 0 && !line.startsWith("#")) {
                // Segments are named by position (0.ts, 1.ts and so on), matching pieces.get(done)
                // from the first pass.
                String name = done + ".ts";
                File piece = new File(dir, name);
                File part = new File(dir, name + ".part");
                // A renamed segment is complete and is skipped. A leftover .part file is fetched
                // again from byte 0.
                if (!piece.exists()) {
                    if (!fetch(pieces.get(done), part, 0, false) || !part.renameTo(piece)) {
                        return false;
                    }
                }
                done++;
                // Counted and saved after every segment, including skipped ones, so after a
                // restart progress moves quickly through the finished part.
                mDownloadInfo.setDownloadedSize(done);
                mDownloadTable.updtateDownloadInfo(mDownloadInfo);
                mDownloadManager.notifyProgress(mDownloadInfo);
                line = name;
            }
            local.append(line).append('\n');
        }
        // Written only once every segment is present; fileName() names this file as the one to
        // play.
        FileOutputStream out = new FileOutputStream(new File(dir, PLAYLIST));
        try {
            out.write(local.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return true;
    }

    /** The m3u8 address of the definition (1 normal, 2 high, 4 super, 8 original), else the first there is. */
    private static String pick(VideoInfo v, int definition) {
        String[] byDefinition = {v.getUrl_nor(), v.getUrl_high(), v.getUrl_super(), v.getUrl_original()};
        // Maps definition to an index: 2 gives 1, 4 gives 2, 8 gives 3, and anything else,
        // including 1, gives 0. For example, 4 with no super address falls back to the first
        // non-empty of normal, high, super and original.
        int index = definition == 2 ? 1 : definition == 4 ? 2 : definition == 8 ? 3 : 0;
        if (!TextUtils.isEmpty(byDefinition[index])) {
            return byDefinition[index];
        }
        for (String url : byDefinition) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    private static List<String> readLines(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        List<String> lines = new ArrayList<String>();
        // Splits on LF or CRLF and trims each line. Blank lines become empty strings, which are
        // not counted as segments but are still copied to the local playlist.
        for (String line : out.toString("UTF-8").split("\r?\n")) {
            lines.add(line.trim());
        }
        return lines;
    }
}
