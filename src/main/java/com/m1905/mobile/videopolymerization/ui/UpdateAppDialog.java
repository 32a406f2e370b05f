/*
 * An Activity that prompts the user to update the app, using the Update info that StartAct holds.
 * A getForbidden() value of 1 selects the in-app path, which downloads with HttpUtils and
 * DownloadCallback and shows progress through uiHandler and UpdateHandlerCallback. Any other value
 * hands the download to the system DownloadManager and closes. Declining on the value-1 path,
 * tapping close, or a successful install check closes with result -100. The back key is ignored
 * and outside touches are consumed. onCreate must set the layout before setup, because bindViews
 * looks the views up and initData fills them.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.StartAct;
import com.m1905.mobile.videopolymerization.config.StoragePaths;
import com.m1905.mobile.videopolymerization.dao.Update;
import com.m1905.mobile.videopolymerization.receive.UpdateAppDownloadReceiver;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

import java.io.File;

public class UpdateAppDialog extends Activity implements View.OnClickListener {
	

	private Update updateInfo;
	private Button ignoreButton;
	private Button updateButton;

	private TextView titleText;
	private TextView infoText;
	private LinearLayout contentLayout;

	private TextView closeView;

	private LinearLayout progressLayout;
	/**
	 * Package-private because DownloadCallback, UpdateHandlerCallback and FlipAnimatorListener
	 * reach these views and the handler directly.
	 */
	TextView progressText;
	TextView actionText;
	private HttpUtils httpDownloader;

	private HttpHandler<File> downloadHandler;

	private int retryCount = 20;
	/**
	 * Created in initData before any download can start, since DownloadCallback posts to it right
	 * away.
	 */
	Handler uiHandler;
	/**
	 * Holds only the in-app HttpUtils request; cancelDownload stops it.
	 */
	private HttpHandler downloadRequest;

	/**
	 * Returns the DownloadManager id, or 0 when the info or URL is missing or any step throws.
	 * Exceptions are swallowed, so 0 is the only failure signal for onUpdateRequested.
	 */
	protected long startSystemDownload(Update updateInfo) {
		long downloadId = 0;
		if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getData().getUrl())) {
			try {
				String fileUrl = updateInfo.getData().getUrl();
				Log.e("url", fileUrl);
				DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
				// Since Android 10 a public destination must be one of the standard directories.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "1905/1905V"
				    + updateInfo.getData().getVersioncode() + ".apk");
				request.setShowRunningNotification(true);
				request.setVisibleInDownloadsUi(false);
				downloadId = downloadManager.enqueue(request);
				// Saves the id, version code and URL joined by commas, for example 42,7, followed
				// by the URL.
				StringBuffer downloadInfo = new StringBuffer("");
				downloadInfo.append(downloadId).append(',').append(updateInfo.getData().getVersioncode()).append(',')
				    .append(fileUrl);
				SettingUtils.saveAppDownloadInfo(this, downloadInfo.toString());
			} catch (Exception e) {
			}
		}
		return downloadId;
	}

	protected void setup() {
		bindViews();
		initData();
	}

	/**
	 * total is not shown; only the percent from arg1 is, for example 25%.
	 */
	protected void updateProgress(int value, int total) {

		progressText.setText(value + "%");
	}

	protected boolean isTouchOutside(Activity activity, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();
		// MotionEvent coordinates here are relative to the window, so the check compares them with
		// the decor view's bounds widened by the touch slop. With slop 16 and width 800, x = -20
		// is outside while x = 810 is not.
		boolean isOutsided = (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
		    || (y > (decorView.getHeight() + slop));
		return isOutsided;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consuming the outside down event keeps it from the default Activity handling, which
			// can finish a dialog-styled activity on an outside touch.
			if ((isTouchOutside(this, event)))
				return true;
		}
		return super.onTouchEvent(event);
	}

	protected void bindViews() {
		titleText = (TextView) this.findViewById(R.id.update_dialog_title);
		contentLayout = (LinearLayout) this.findViewById(R.id.update_dialog_content_layout);
		infoText = (TextView) this.findViewById(R.id.update_dialog_info);
		ignoreButton = (Button) this.findViewById(R.id.update_dialog_ignore_button);
		ignoreButton.setOnClickListener(this);
		updateButton = (Button) this.findViewById(R.id.update_dialog_update_button);
		updateButton.setOnClickListener(this);
		progressLayout = (LinearLayout) this.findViewById(R.id.download_progress_background);
		progressText = (TextView) findViewById(R.id.download_percent);
		progressText.setOnClickListener(this);
		actionText = (TextView) findViewById(R.id.download_action);
		actionText.setOnClickListener(this);
		closeView = (TextView) findViewById(R.id.update_dialog_close);
		closeView.setOnClickListener(this);

	}

	protected void startDownload(Update updateInfo) {
		if (updateInfo == null || TextUtils.isEmpty(updateInfo.getData().getUrl())) {
			CommonUtils.showToast(this, "更新出错啦");
			return;
		}
		// The trimmed URL is downloaded to downloadDir plus 1905V, the version code and .apk, with
		// no request params and with resume and rename both off.
		String url = updateInfo.getData().getUrl().trim();

		httpDownloader = new HttpUtils();
		downloadRequest = httpDownloader.download(HttpRequest.HttpMethod.GET, url, StoragePaths.downloadDir + "1905V"+ updateInfo.getData().getVersioncode() + ".apk", 
				null, false, false, new DownloadCallback(this));
	}

	protected void initData() {
		
		httpDownloader = new HttpUtils();
		downloadReceiver = new UpdateAppDownloadReceiver();
		uiHandler = new Handler(new UpdateHandlerCallback(this));
		updateInfo = StartAct.updateInfo;
		// With no update info the screen shuts straight away; otherwise the prompt is shown and
		// the progress area is hidden until an in-app download starts.
		if (updateInfo != null) {
			progressLayout.setVisibility(View.GONE);
			titleText.setText("更新提示");
			infoText.setText(updateInfo.getData().getInfo());
			ignoreButton.setText("残忍忽略");
			switch (updateInfo.getData().getForbidden()) {
			case 1:
				updateButton.setText("现在更新");
				break;
			default:
				updateButton.setText("现在更新");
				break;
			}
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			cancelDownload();
			finish();
		}
	}

	protected void onUpdateDeclined() {
		if (updateInfo == null) {
			cancelDownload();
			finish();
			return;
		}
		// On the value-1 path declining still closes with the -100 result after a toast. Other
		// values close without setting a result.
		switch (updateInfo.getData().getForbidden()) {
		case 1:
			CommonUtils.showToast(this, "当前版存在严重bug,需要立即更新");
			closeWithResult();
			break;
		default:
			cancelDownload();
			finish();
			break;
		}

	}

	protected void onUpdateRequested() {
		if (updateInfo == null || TextUtils.isEmpty(updateInfo.getData().getUrl())) {
			CommonUtils.showToast(this, "更新出错啦");
			cancelDownload();
			finish();
			return;
		}
		// Only the value-1 path keeps the screen open and swaps the prompt for the progress area;
		// the system-download path closes at once even when enqueueing failed.
		switch (updateInfo.getData().getForbidden()) {
		case 1:
			startDownload(updateInfo);
			contentLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			break;
		default:
			long downloadId = startSystemDownload(updateInfo);
			if (downloadId == 0) {
				CommonUtils.showToast(this, "下载失败");
			}
			cancelDownload();
			finish();
			break;
		}
	}

	/**
	 * setResult must come before finish so the caller receives -100.
	 */
	protected void closeWithResult() {
		setResult(-100);
		cancelDownload();
		finish();
	}

	/**
	 * Replaces the percent text with a red failure message; the download is not retried here.
	 */
	protected void showDownloadError() {
		progressText.setText("下载失败");
		progressText.setTextColor(Color.parseColor("#FF0000"));

	}

	public void cancelDownload() {
		// Only the in-app request is cancelled; a DownloadManager download keeps running after
		// this screen closes.
		if (downloadRequest != null) {
			downloadRequest.cancel();
		}
	}

	private BroadcastReceiver downloadReceiver;

	@Override
	public void onBackPressed() {
		// to prevent user dismiss
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_dialog_update_button:
			onUpdateRequested();
			break;
		case R.id.update_dialog_ignore_button:
			onUpdateDeclined();
			break;
		case R.id.update_dialog_close:
			closeWithResult();
			break;
		case R.id.download_percent:
			// Flips the percent label out (rotating 0 to 180 degrees while fading) and the action
			// label in (180 to 360 while appearing) over 1500 ms. FlipAnimatorListener swaps their
			// visibility.
			com.nineoldandroids.animation.AnimatorSet filpAnim = new com.nineoldandroids.animation.AnimatorSet();
			filpAnim.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(progressText, "rotationY", new float[] { 0.f, 180.f }),
					com.nineoldandroids.animation.ObjectAnimator.ofFloat(progressText, "alpha", new float[] { 1.0f, 0.f }),
					com.nineoldandroids.animation.ObjectAnimator.ofFloat(findViewById(R.id.download_action), "rotationY", new float[] { 180.f, 360.f }),
					com.nineoldandroids.animation.ObjectAnimator.ofFloat(findViewById(R.id.download_action), "alpha", new float[] { 0.f, 1.f }));
			filpAnim.addListener(new FlipAnimatorListener(this));
			filpAnim.setDuration(1500).start();
			break;
		case R.id.download_action:
			// The action label shown after the flip acts like the ignore button.
			onUpdateDeclined();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_update);
		setup();
	}

	@Override
	protected void onDestroy() {
		// Cancels any request still running when the screen is destroyed.
		cancelDownload();
		if (downloadHandler != null) {
			downloadHandler.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume. The receiver listens for download-complete
		// broadcasts only while this screen is in the foreground, and unregistering one that isn't
		// registered would throw.
		unregisterReceiver(downloadReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		super.onResume();
	}

}
