/*
 * Tracks the device network type in one shared observable and passes on only the changes.
 * NetworkObserver receives broadcasts, gets the current type from NetworkUtil and hands it to the
 * NetworkObservable singleton. When the type differs from the last value, the singleton marks
 * itself changed and notifies its observers, passing the new type as an Integer.
 */
package com.valsaro.player.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.NetworkUtil;

import java.util.Observable;

/**
 * 
 * @description 搜狐视频播放器网络相关的类
 *
 */
public class PlayerNetwork {

	private static final String TAG = "PlayerNetwork";

	/**
	 * 
	 * @description 网络改变被观察者
	 *
	 */
	public static class NetworkObservable extends Observable {
		private static NetworkObservable mInstance;
		/**
		 * Stays -1 until the first report, so the first reported type other than -1 triggers a
		 * notification.
		 */
		private int currentNettype = -1;
		
		private NetworkObservable() {
			
		}
		public static synchronized NetworkObservable getInstance()
		{
			if(mInstance == null)
			{
				mInstance = new NetworkObservable();
			}
			return mInstance;
		}
		public int getCurrentNettype()
		{
			return currentNettype;
		}
		/**
		 * Redeclared so that other classes in this package can call it, since protected access now
		 * resolves against this class.
		 */
		@Override 
	    protected void setChanged() {
	        super.setChanged(); 
	    }
		public void setCurrentNettype(int currentNettype) {
			LogManager.d("PlayerNetwork", "setCurrentNettype " + currentNettype);
			if(this.currentNettype != currentNettype)
			{
				this.currentNettype = currentNettype;
				// Observable ignores notifyObservers unless setChanged was called first, and
				// notifying clears that flag again.
				setChanged();
				notifyObservers(this.currentNettype); 
				LogManager.d("PlayerNetwork", "notifyObservers " + this.currentNettype);
			}
			
		}
	}

	/**
	 * 
	 * @description 网络改变观察者
	 *
	 */
	public static class NetworkObserver extends BroadcastReceiver {
		
		public NetworkObserver() {
			
		}


		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkObservable.getInstance().setCurrentNettype(NetworkUtil.getNetworkType(context));
		}
		
	}
}
