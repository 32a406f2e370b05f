/*
 * Watches package-install broadcasts and fires a one-shot callback when the package named by
 * Constants.PACKAGENAME is added, then detaches itself. register() attaches the receiver and arms
 * a Timer that detaches it after a timeout if no match arrives. unregister() cancels that timer
 * and detaches. The volatile mTimer is shared between callers and the timer thread and marks which
 * timer is current.
 */
package com.valsaro.player.playermanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valsaro.player.config.Constants;
import com.valsaro.player.util.LogManager;

import java.util.Timer;
import java.util.TimerTask;

public class PackageAddedReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageAddedReceiver";
    /**
     * Milliseconds: 300000 ms is five minutes.
     */
    private static final int UNREGISTER_TIMEOUT = 300000;
    private Context mContext;
    private volatile Timer mTimer;
    private OnReceiverListener mOnReceiverListener;

    public interface OnReceiverListener {
        void onReceive();
    }

    public PackageAddedReceiver(Context context, OnReceiverListener onReceiverListener) {
        this.mContext = context;
        this.mOnReceiverListener = onReceiverListener;
    }

    public void onReceive(Context context, Intent intent) {
        // A package broadcast carries a package: URI, whose scheme-specific part is the package
        // name.
        String packageName = intent.getData().getSchemeSpecificPart();
        LogManager.d(TAG, "PackageAddedReceiver onReceive PN: " + (packageName == null ? " null " : packageName));
        if (Constants.PACKAGENAME.equals(packageName)) {
            this.mOnReceiverListener.onReceive();
            // Detaching after the first match makes the callback fire once per register() call.
            unregister();
        }
    }

    public void register() {
        LogManager.d(TAG, "register PackageAddedReceiver " + this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        try {
            // Detaching first prevents a repeated register() from leaving two registrations. The
            // exception thrown when the receiver is not yet registered is ignored.
            this.mContext.unregisterReceiver(this);
        } catch (Exception e) {
            // 尚未注册时忽略
        }
        this.mContext.registerReceiver(this, intentFilter);
        // 超时后自动注销
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        final Timer timer = new Timer();
        this.mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only the timer still stored in mTimer may detach the receiver. A timer replaced
                // by a later register() just cancels itself, so it cannot cut that newer
                // registration short.
                if (mTimer == timer) {
                    unregister();
                } else {
                    timer.cancel();
                }
            }
        }, UNREGISTER_TIMEOUT);
    }

    public void unregister() {
        LogManager.d(TAG, "unregister PackageAddedReceiver " + this);
        // The field is cleared before cancelling, so a timer task already running sees a mismatch
        // and does not unregister a second time.
        Timer timer = this.mTimer;
        this.mTimer = null;
        if (timer != null) {
            timer.cancel();
        }
        try {
            this.mContext.unregisterReceiver(this);
        } catch (Exception e) {
            LogManager.d(TAG, "PackageAddedReceiver is not registered or is already unregistered");
        }
    }
}
