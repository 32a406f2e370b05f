/*
 * Turns library-download events into messages on an Android Handler, so they are handled on that
 * Handler's thread. Each method sends one message with a fixed what code and does nothing when the
 * Handler is null. Progress carries a ProgressEntity as obj, and the load result carries 1 or 0 in
 * arg1.
 */
package com.valsaro.player.solib;

import android.os.Handler;
import android.os.Message;

public class LibLoadListener {

    /**
     * Values used as Message.what; the receiving Handler switches on these.
     */
    public static final int MSG_ASK_FOR_DOWNLOAD    =   1;
    public static final int MSG_DOWNLOAD_COMPLETE    =   2;
    public static final int MSG_PROGRESS_UPDATA      =   3;
    public static final int MSG_DOWNLOAD_FAILED      =   4;
    public static final int MSG_DOWNLOAD_RESULT      =   5;
    public static final int MSG_DOWNLOAD_CANCEL      =   6;

    private final Handler mHander ;



    public  LibLoadListener(Handler mHander){
        this.mHander    =   mHander;
    }

    /**
     * The listener argument is not put in the message; only the MSG_ASK_FOR_DOWNLOAD code is sent.
     */
    public void onAskForDownload(DownloadLibComfirmListener l){
         if(mHander != null){
             Message msg = mHander.obtainMessage(MSG_ASK_FOR_DOWNLOAD);
             mHander.sendMessage(msg);
         }
    }
    
    public void onDownloadCancel( ) {
        if(mHander != null){
            Message msg = mHander.obtainMessage(MSG_DOWNLOAD_CANCEL);
            mHander.sendMessage(msg);
        }
    }

    public void onDownloadComplete(){
        if(mHander != null){
            Message msg =   mHander.obtainMessage(MSG_DOWNLOAD_COMPLETE);
            mHander.sendMessage(msg);
        }
    }

    public void onFailed() {
        if(mHander != null){
            Message msg = mHander.obtainMessage(MSG_DOWNLOAD_FAILED) ;
            mHander.sendMessage(msg);
        }
    }

    public void onLoadResult(boolean result) {
        if(mHander != null){
            Message msg = mHander.obtainMessage(MSG_DOWNLOAD_RESULT) ;
            // Encodes the flag as 1 for true and 0 for false.
            msg.arg1    = (result == true ? 1 : 0);
            mHander.sendMessage(msg);
        }
    }

    public void onProgressUpdate(long downloadedSize, long sumSize) {
        
        if(mHander != null){
            // A new ProgressEntity per update is sent as msg.obj, for example (512000, 1024000) at
            // halfway.
            Message msg =   mHander.obtainMessage(MSG_PROGRESS_UPDATA  , new ProgressEntity(downloadedSize, sumSize) );
            mHander.sendMessage(msg);
        }
    }

    /**
     * Snapshot of downloaded and total byte counts passed with MSG_PROGRESS_UPDATA.
     */
    public static class ProgressEntity{
        public long downloadedSize  =   0 ;
        public long totalSize       =   0 ;

        public ProgressEntity(long ds, long ts){
            this.downloadedSize = ds;
            this.totalSize      = ts;
        }
    }

}
