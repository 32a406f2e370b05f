/*
 * Turns library-loading messages into calls on a SohuPlayerLibLoadListener, run on the looper
 * thread the handler was bound to rather than the loader's thread. A null listener makes every
 * known message a no-op. Unknown codes go to the base Handler.
 */
package com.valsaro.api;

import android.os.Handler;
import android.os.Message;

import com.valsaro.player.solib.LibLoadListener;
import com.valsaro.player.util.LogManager;

final class SohuPlayerLibHandler extends Handler {
	
	final SohuPlayerLibLoadListener listener;
	
	SohuPlayerLibHandler(SohuPlayerLibLoadListener listener) {
		this.listener = listener;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	LogManager.d("SohuPlayerLibManager", "initSohuPlayer"+" handleMessage msg=" + msg.what);
		switch (msg.what) {
		case LibLoadListener.MSG_ASK_FOR_DOWNLOAD:
			if (listener != null) {
				listener.onAskForDownload();
			}
			break;
		case LibLoadListener.MSG_PROGRESS_UPDATA:
			// msg.obj carries the downloaded and total sizes; a null object is skipped.
			LibLoadListener.ProgressEntity progress = (LibLoadListener.ProgressEntity)msg.obj;
			if (listener != null && progress != null) {
				listener.onProgressUpdate(progress.downloadedSize, progress.totalSize);
			}
			break;
		case LibLoadListener.MSG_DOWNLOAD_COMPLETE:
			if (listener != null) {
				listener.onDownloadComplete();
			}
			break;
		case LibLoadListener.MSG_DOWNLOAD_FAILED:
			if (listener != null) {
				listener.onFailed();
			}
			break;
		case LibLoadListener.MSG_DOWNLOAD_RESULT:
			if (listener != null) {
				// arg1 equal to 1 reports a successful load; any other value is reported as false.
				listener.onLoadResult(msg.arg1 == 1);
			}
			break;
		case LibLoadListener.MSG_DOWNLOAD_CANCEL:
			if (listener != null) {
				listener.onDownloadCancel();
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
    }
}
