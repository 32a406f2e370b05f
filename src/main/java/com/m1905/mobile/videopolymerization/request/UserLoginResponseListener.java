/*
 * Parses the body of a login response, sets status and requestType 1 on the UserApi, and notifies
 * its observers with the parsed user. It then saves the raw response through SettingUtils only
 * when the server reports an OK result.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.parser.UserParser;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

class UserLoginResponseListener implements Response.Listener<String> {
	final UserApi loader;

	UserLoginResponseListener(UserApi loader) {
		this.loader = loader;
	}

	@Override
	public void onResponse(String response) {
		User user = UserParser.parseUser(response);
		// Status 100 means only that a user object was parsed; a parsed reply with a non-OK result
		// code still gives 100, so observers must check the result code themselves.
		if (user != null) {
			loader.status = 100;
		} else {
			loader.status = 0;
		}
		loader.requestType=1;
		loader.setChanged();
		loader.notifyObservers(user);

		// Saving happens after observers are notified, so an observer that reads the saved user
		// during notification still sees the earlier value.
		if(user != null && user.getRes() != null && user.getRes().getResult()==ResEntity.RESULT_OK){//登录成功，保存USER
			SettingUtils.saveUserJson(BaseApplication.getInstance(),response);
		}


	}
}
