/*
 * Downloads an external app's APK into a save directory, retrying failed attempts and reporting
 * each outcome to a caller-supplied listener and to any registered observers. One lazily created
 * instance owns the save directory held in the static filePath, which starts under external
 * storage and which checkSaveDir can move to internal storage. downloadApk asks the listener
 * whether to proceed, then runs doDownloadApk under the instance lock, and doDownloadApk recurses
 * with a decreasing retry count. Bytes go into a temporary file that is renamed to the final APK
 * name only after the body has been fully read, and an existing final file counts as already
 * downloaded.
 */
package com.valsaro.player.sohuvideoapp;

import android.content.Context;
import android.os.Environment;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.AdvancedHttpClient;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.NetworkUtil;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;

public  class SohuApkDownloadUtil {

	/**
	 * Filled through addDownloadObserver. The copy-on-write list lets the notification loops
	 * iterate while other threads add to it. The list is cleared whenever a download ends without
	 * a pending retry, so an observer hears about only one download.
	 */
	private List<ApkDownloadListener> downloadObservers = new CopyOnWriteArrayList<>();
	private Context mContext;
	private static SohuApkDownloadUtil _instance = null;
	
	private SohuApkDownloadUtil() {
		mContext = AppContext.getContext();
		// filePath is static, so only the first constructed instance sets it, and a later
		// redirection by checkSaveDir is kept.
		if (filePath == null) {
			filePath = Environment.getExternalStorageDirectory() + "/Android/data/"
					+ mContext.getPackageName() + APKFILEPATH;
		}
	}

	/**
	 * 静默下载: fetches the external app's APK from the address the version check gives, on wifi only.
	 */
	public static void downloadApkQuietly(Context context, ApkDownloadListener listener) {
		String[] urlAndVersion = SohuAppUtil.getDownloadAPKUrl(context);
		// A null result covers both a failed version request and a version string that could not
		// be parsed (see SohuAppUtil.getDownloadAPKUrl).
		if (urlAndVersion == null) {
			listener.onDownloadFailed("no apk address");
			return;
		}
		// Element 0 is the download URL; the derived version code in element 1 is not used here.
		getInstance().downloadApk(listener, urlAndVersion[0], true);
	}

	/**
	 * The constructor does not call this, so the internal-storage fallback applies only if a
	 * caller invokes it before a download.
	 */
	public void checkSaveDir() {

		// 这里会得到目录可写或不可写的结果．
		File dir = new File(filePath);
		// The mkdirs result is ignored, and the check below judges whether the directory is
		// usable.
		dir.mkdirs();
		if (dir.isDirectory() && dir.canWrite()) {
			LogManager.d(TAG, "file path is writable");
		} else {
			// 如果filePath不可写，会再次修改filePath
			LogManager.d(TAG, "file path is not writable,redirect");
			// The fallback keeps the /apkFile/ suffix. The directory is not created here;
			// createTempFile creates it on the first download.
			filePath = mContext.getFilesDir().getAbsolutePath() + APKFILEPATH;
		}

	}

	private static final String TAG = "SohuApkDownloadUtil";

    private static final String APKFILEPATH = "/apkFile/";
    // Set by the first instance, so loading the class does not need AppContext.
    private static String filePath;
	/**
	 * Each read call fills at most 2048 bytes.
	 */
	private static final int CACHE_SIZE = 2 * 1024;
	/**
	 * Set only while downloadApk holds the instance lock. It is passed to onDownloadStart so a
	 * listener can decline while another download runs.
	 */
	private boolean downlading = false;
	/**
	 * Counting down from 5 to 0 allows up to six attempts in total, because the call at count 0
	 * still tries once before it reports failure.
	 */
	private static final int RETRYCOUNT = 5;
	private static final String FILE_NAME = "sohu_video.apk";
	private static final String FILE_NAME_TEMP="apk_temp";
	// NetworkUtil 返回的 wifi 网络类型
	private static final int NETWORK_TYPE_WIFI = 1;
	
	public static synchronized SohuApkDownloadUtil getInstance(){
		if(_instance==null){
			_instance=new SohuApkDownloadUtil();
		}
		return _instance;
	}

	/**
	 * Closes the response input stream. doDownloadApk's finally block hands it to TaskExecutor
	 * instead of closing the stream inline, and close errors are only logged.
	 */
	private class DownloadCleanupTask implements Runnable {

		InputStream stream;

		public DownloadCleanupTask(InputStream stream) {
			this.stream = stream;
		}

		@Override
		public void run() {
			if (stream != null) {
				try {
					stream.close();
					stream = null;
				} catch (IOException e) {
					LogManager.e(TAG, "cleanup task error:" + e.getMessage());
				}
			}

		}

	};

	/**
	 * 添加下载监听
	 */
	public void addDownloadObserver(ApkDownloadListener apkDownloadListener) {
		// The lock and the contains check keep a listener from being registered twice, since a
		// duplicate would receive every callback twice.
		synchronized (downloadObservers) {
			if (!downloadObservers.contains(apkDownloadListener)) {
			    downloadObservers.add(apkDownloadListener);
			}
		}
	}

	/**
	 * 开始下载，是否执行由 listener.onDownloadStart 的返回值决定。
	 */
	public void downloadApk(ApkDownloadListener listener, String url,
			boolean onlyOnWifi) {
		// The current flag lets the listener decide while another download is in progress.
		// Returning false exits without touching the flag.
		boolean canNotify = listener.onDownloadStart(downlading);
		if (!canNotify) {
			LogManager.d(TAG, "call downloadAPk,but now willing to wait");
			return;
		}
		LogManager.d(TAG, "ready to download");
        // The lock serializes downloads. A second caller whose listener returned true blocks here
        // until the first finishes, and if that one succeeded, it finds the final file and
        // completes at once.
        synchronized(this){
    		downlading = true;
    		doDownloadApk(listener, url, onlyOnWifi, RETRYCOUNT);
    		downlading = false;
        }
		
	}

	private void doDownloadApk(ApkDownloadListener listener, String url,
			boolean onlyOnWifi, int count) {
		int networkType = NetworkUtil.getNetworkType(AppContext.getContext());
		// Any network type other than NETWORK_TYPE_WIFI fails immediately, with no retries.
		if (onlyOnWifi && networkType != NETWORK_TYPE_WIFI) {
			listener.onDownloadFailed("download apk can only in wifi");
			for (ApkDownloadListener observer : downloadObservers) {
				observer.onDownloadFailed("download apk can only in wifi");
			}
			return;
		}
		File file = new File(filePath, FILE_NAME);
		// An existing final file is reported as complete without any request, and its contents are
		// not checked.
		if (file.exists()) {
			LogManager.d(TAG, "file already there");
	        listener.onDownloadCompleted();
			for (ApkDownloadListener observer : downloadObservers) {
				observer.onDownloadCompleted();
			}
			return;
		}
		AdvancedHttpClient client = AdvancedHttpClient
				.createDefaultClient(mContext);
		if (null == client) {
			LogManager.e(TAG, "null == client");
			// This uses the same countdown as the other failure paths: at count 0 the failure is
			// reported, and otherwise the whole attempt repeats with one less.
			if (count < 1) {
				listener.onDownloadFailed("null == client");
				for (ApkDownloadListener observer : downloadObservers) {
					observer.onDownloadFailed("null == client");
				}
				return;
			} else {
				doDownloadApk(listener, url, onlyOnWifi, --count);
				return;
			}
		}

		HttpGet httpGet = new HttpGet(url.trim());
		httpGet.addHeader("Connection", "Keep-Alive");
		// 不去压缩数据
		httpGet.addHeader("Accept-Encoding", "identity");
		HttpResponse response = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File apkTemp=null;
		boolean retrying = false;
		try {
			response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int responseCode = -1;
			if (statusLine == null) {
				responseCode = -1;
			} else {
				responseCode = statusLine.getStatusCode();
			}
			LogManager.d(TAG, "download code : " + responseCode);
			HttpEntity httpEntity = response.getEntity();
			// A non-200 status or a missing body retries inside the try block, and the nested
			// attempts finish before this call's finally block runs.
			if (responseCode != HttpStatus.SC_OK || httpEntity == null) {
				if (count < 1) {
					listener.onDownloadFailed("responseCode != HttpStatus.SC_OK || httpEntity == null");
					for (ApkDownloadListener observer : downloadObservers) {
						observer.onDownloadFailed("responseCode != HttpStatus.SC_OK || httpEntity == null");
					}
					return;
				} else {
					doDownloadApk(listener, url, onlyOnWifi, --count);
					return;
				}
			}
			// getContentLength is negative when the length is unknown, and the int cast truncates
			// lengths above Integer.MAX_VALUE. The value is passed unchanged as total to
			// onProgressed.
			int totalLength = (int) httpEntity.getContentLength();
			is = httpEntity.getContent();
            // 先下载到临时文件，完成后再重命名
			apkTemp = createTempFile(filePath);
			// The false argument truncates the file; createTempFile has already deleted any temp
			// file left by an earlier attempt.
			fos = new FileOutputStream(apkTemp, false);
			byte[] bytes = new byte[CACHE_SIZE];
			int done = 0;
			int read = 0;
			while (true) {
				read = is.read(bytes, 0, CACHE_SIZE);
				if (-1 == read) {
					break;
				}
				// The network is checked again after every read, so leaving wifi mid-transfer
				// fails the download. The partial temp file stays until the next attempt deletes
				// it.
				if (onlyOnWifi
						&& NetworkUtil.getNetworkType(AppContext.getContext()) != NETWORK_TYPE_WIFI) {
					listener.onDownloadFailed("download apk can only in wifi");
					for (ApkDownloadListener observer : downloadObservers) {
						observer.onDownloadFailed("download apk can only in wifi");
					}
					return;
				}
				fos.write(bytes, 0, read);
				done += read;
				// done is the running byte count; for example, after three full reads it is 6144.
				boolean cancelTask = !listener.onProgressed(done,
						totalLength);
				if(cancelTask) {
					LogManager.d(TAG, "abord by onProgressed");
					// On abort the temp file is deleted, and only the observers receive
					// onDownloadFailed.
					apkTemp.delete();
					for (ApkDownloadListener observer : downloadObservers) {
						observer.onDownloadFailed("abord by onProgressed");
					}
					return;
				}
				for (ApkDownloadListener observer : downloadObservers) {
					observer.onProgressed(done, totalLength);
				}
			}
			// Zeroing count stops the retry after the finally block once the body has been fully
			// read, whether or not the rename succeeds.
			count = 0;
			// The rename result decides between completion and failure, with no retry either way.
			if(renameTempFile(filePath, FILE_NAME)){
				listener.onDownloadCompleted();
				for (ApkDownloadListener observer : downloadObservers) {
					observer.onDownloadCompleted();
				}
			}else{
				listener.onDownloadFailed("rename failed");
				for (ApkDownloadListener observer : downloadObservers) {
					observer.onDownloadFailed("rename failed");
				}
			}
	
		} catch (Exception e) {
			LogManager.e(TAG, e.getMessage());
			if (count < 1) {
				listener.onDownloadFailed(e.getMessage());
				for (ApkDownloadListener observer : downloadObservers) {
					observer.onDownloadFailed(e.getMessage());
				}
				return;
			}
			// Marks that this attempt ends in a retry: the finally block then keeps the observers,
			// and the code after it recurses.
			retrying = true;
		} finally {
			// Clearing happens on every exit that is not a retry, including success, reported
			// failure and the early returns inside the try block.
			if (!retrying) {
				synchronized (downloadObservers) {
					downloadObservers.clear();
				}
			}
			if (null != fos) {
				try {
					fos.close();
					fos = null;
				} catch (IOException e) {
					LogManager.e(TAG, e.getMessage());
				}

			}
			// DownloadCleanupTask skips a null stream, which is the case when the failure came
			// before the body was opened.
			DownloadCleanupTask task = new DownloadCleanupTask(is);
			TaskExecutor.getInstance().executeUnimportantTask(task);
			if (client != null) {
				client.getConnectionManager().closeExpiredConnections();
			}
		}

		// Only the exception path with count left reaches here, because every other path has
		// returned or set count to 0. For example, an exception at count 3 logs "2 times left" and
		// recurses with 2.
		if (count > 0) {
			LogManager.e(TAG, "ready to retry download url: " + url + (count - 1)
					+ " times left");
			doDownloadApk(listener, url, onlyOnWifi, --count);
		}
	}

	/**
	 * 判断目前是不是正在下载。
	 */
	public boolean isDownloading() {
		return downlading;
	}

	/**
	 * Creates the directory if needed, deletes any leftover temp file and returns the apk_temp
	 * path; the FileOutputStream creates the file itself.
	 */
	private  File createTempFile(String filePath){
		File dir=new File(filePath);
		if(!dir.exists()){
			dir.mkdirs();
		}
		File file=new File(filePath,FILE_NAME_TEMP);
		if(file.exists()){
			file.delete();
		}
		return file;
	}
	
	private boolean renameTempFile(String filePath,String name){
		File fileTemp=new File(filePath,FILE_NAME_TEMP);
		File fileReal=new File(filePath,name);
		// Failure shows up only as a false return from renameTo, not as an exception.
		return fileTemp.renameTo(fileReal);
	}

	/**
	 * Only the listener passed to downloadApk gets onDownloadStart, and only its onProgressed
	 * result can abort. Observers get onProgressed with the return value ignored.
	 */
	public interface ApkDownloadListener {
		/**
		 * 上层可以由这里收到下载开始的callback。如果返回false,那么就说明下载的动作并不会执行。
		 */
		public boolean onDownloadStart(boolean isDownloading);

		/**
		 * 返回false则表示要放弃下载
		 */
		public boolean onProgressed(int done, int total);

		public void onDownloadFailed(String reason);

		public void onDownloadCompleted();

	}
}
