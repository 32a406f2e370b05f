/*
 * Downloads a native library file from the URL given by the PlayerlibManager singleton into a file
 * named "rawso" under downloadDir, making up to three attempts. Callers must call setRunning(true)
 * before run(), or run() returns at once; setting it false from another thread stops the read loop
 * quietly. Progress, completion and failure go to the PlayerlibManager passed to the constructor,
 * not to the singleton used for the URL. Each attempt deletes the previous file and resets the
 * byte count to zero. When off Wi-Fi with a WAP host, requests go through that host as an HTTP
 * proxy on port 80.
 */
package com.valsaro.player.solib;

import android.text.TextUtils;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class LibDownloadRunnable implements Runnable {

    private static final String TAG         = "LibDownloadRunnable";
    /**
     * Read buffer of 102400 bytes; each read of up to this size is followed by one flush and one
     * progress callback.
     */
    public static final int     CACHE_SIZE  = 1024 * 100;
    /**
     * Total attempts, not extra retries: the loop runs i = 0, 1, 2 and reports failure only when i
     * + 1 equals 3.
     */
    public static final int     RECONNECTTIMES = 3;

    public static final int     CONNECT_TIME_OUT = 30000;
    public static final int READ_TIME_OUT    = 30000;
    
    /**
     * Volatile so that setRunning(false) from another thread is seen by the read loop in run().
     */
    private volatile boolean isRunning = false;

    public PlayerlibManager libMgr;
    public String downloadDir;
    public String downloadUrl;

    public long downloadedSize;
    public PlayerlibManager.DownloadProgressEntity progressEntity;

    public LibDownloadRunnable(String dir, PlayerlibManager lm) {
        this.downloadDir = dir;
        this.libMgr      = lm;
    }

    /**
     * True only when the device is not on Wi-Fi and NetworkUtil returns a non-empty WAP host for
     * the application context.
     */
    public static boolean isNeedProxy(){
        return ( !NetworkUtil.isWifi(AppContext.getContext())) && (!TextUtils.isEmpty(NetworkUtil.getHostbyWAP(AppContext.getContext()))) ; 
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * The flag is cleared before notifying the manager, so isRunning() already returns false
     * inside the manager's callback.
     */
    public void onDownloadComplete() {
        isRunning = false;
        libMgr.onDownloadonComplete();
    }

    /**
     * Like onDownloadComplete, clears the flag first so the manager sees the download as stopped.
     */
    public void onFailed() {
        isRunning = false;
        libMgr.onFailed();
    }

    public void refreshUI(PlayerlibManager.DownloadProgressEntity pe) {
        libMgr.onProgressUpdate(pe);
    }

    @Override
    public void run() {

        // Without a prior setRunning(true) nothing is downloaded and no callback fires.
        if(!isRunning){
            return;
        }

        String url = PlayerlibManager.getInstance().getDownloadUrl();
 
        LogManager.d(TAG, "start download libs' uri:" + url);

        if (TextUtils.isEmpty(url)){
            onFailed();
            return;
        }
        this.downloadUrl = url;
        
        File f = null;
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        URL downloadurl = null;
        for(int i = 0;  i < RECONNECTTIMES ; i++){
            LogManager.d(TAG, " download times i=" + i);
            try{
                downloadurl = new URL(this.downloadUrl);

                // The directory tree is created on demand; an error writing the file later throws
                // and counts as a failed attempt.
                if (!new File(downloadDir).exists()) {
                    new File(downloadDir).mkdirs();
                }
                f = new File(downloadDir, "rawso");
                
                //每一次下载都清除上一次下载相关的所有信息
                if (f != null && f.exists()) {
                    f.delete();
                }
                setDownloadedSize(0);
                progressEntity = new PlayerlibManager.DownloadProgressEntity();
                
                // The file was just deleted, so this is normally 0 and the header becomes
                // "bytes=0-", asking for the whole file.
                long breakpoint = (f!= null? f.length() : 0);
                
                // Use the WAP host as an HTTP proxy when not on Wi-Fi
                Proxy proxy = null;
                boolean isNeedProxy = isNeedProxy();
                if(isNeedProxy){
                    proxy = new Proxy(Proxy.Type.HTTP,  new InetSocketAddress(NetworkUtil.getHostbyWAP(AppContext.getContext()), 80));
                }
            
                //只是修改开头但是不修改结尾以字节长度为准
                String rang = "bytes=" + breakpoint + "-";   

                if(proxy != null && isNeedProxy){
                    conn = (HttpURLConnection) downloadurl.openConnection(proxy);
                }else{
                    conn = (HttpURLConnection) downloadurl.openConnection();
                }

                conn.setRequestMethod("GET");

                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("RANGE", rang);

                conn.setConnectTimeout(CONNECT_TIME_OUT);               //设置连接超时时间
                conn.setReadTimeout(READ_TIME_OUT);

                conn.setUseCaches(false);
                conn.setRequestProperty("Accept-Encoding","identity");
                conn.connect();                                         //开始连接
                
                int resp = conn.getResponseCode();
                // Any status below 300 counts as success, including 206 for the range request.
                if(resp < 300){
                    // getContentLength gives -1 when the length is unknown; on the first two
                    // attempts the download still proceeds with that total.
                    long total = conn.getContentLength();
                    progressEntity.setTotalSize(total);

                    if(total <= 0) {
                        LogManager.e("xxl", " http请求连接内容长度小于等于0");
                        if((i + 1) == RECONNECTTIMES){
                            onFailed();
                            return;
                        }
                    }

                    is = conn.getInputStream();
                    // Append mode; because the file was removed at the start of the attempt, it
                    // holds only this attempt's bytes.
                    fos = new FileOutputStream(f, true);

                    int ch = 0;
                    byte[] bufs = new byte[CACHE_SIZE];
                    // The flag is checked after each read, so a stop takes effect once the current
                    // buffer is written, and then neither onDownloadComplete nor onFailed is
                    // called.
                    while ((ch = is.read(bufs, 0, CACHE_SIZE)) != -1 && isRunning) {
                        fos.write(bufs, 0, ch);
                        fos.flush();
                        setDownloadedSize(getDownloadedSize() + ch);

                        progressEntity.setDownloadedSize(getDownloadedSize());

                        refreshUI(progressEntity);
                    }

                    if (isRunning) {
                        onDownloadComplete();
                    }
                    
                    // Returns after the first response below 300, whether the download finished or
                    // was stopped, so no more attempts are made.
                    return;
                }else{
                    // For a status of 300 or more, failure is reported only on the third attempt;
                    // earlier attempts fall through to the next loop pass.
                    if((i + 1) == RECONNECTTIMES){
                        onFailed();
                    }
                    
                }
                
            }catch(Exception e){
                LogManager.e("xxl", " download error exception !");
                e.printStackTrace();
                if((i + 1) == RECONNECTTIMES){
                    onFailed();
                }
                
            }finally{
                try{
                    if (is != null) {
                        is.close();
                    }

                    if (fos != null) {
                        fos.close();
                    }

                    if (conn != null) {
                        conn.disconnect();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    public void setDownloadedSize(long size) {
        this.downloadedSize = size;
    }

    public void setRunning(boolean running) {
        this.isRunning = running;
    }

}
