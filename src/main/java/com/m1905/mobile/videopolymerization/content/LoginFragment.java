/*
 * Runs the login form: it checks that the account and password are filled in, sends them through a
 * UserApi, and handles the reply in update as an Observer. A successful reply stores the user in
 * BaseApplication and closes the hosting activity, while each handled failure status re-enables
 * the form. The forgot-password and register buttons only pass a key to the host activity. In
 * onPause the observer is removed and the login request cancelled; onResume adds the observer
 * again.
 */
package com.m1905.mobile.videopolymerization.content;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.request.UserApi;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class LoginFragment extends Fragment implements View.OnClickListener, Observer {

	private EditText accountInput, passwordInput;

	private Button loginButton, forgotPasswordButton, registerButton;

	private UserApi model;

	private StringCallback host;

	public LoginFragment() {
		this.model = new UserApi();
		this.model.addObserver(this);

	}

	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	private void attemptLogin() {
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		// The account must contain something other than spaces. The password is only checked for
		// being empty, so a password of spaces is sent as typed.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account.trim())) {
			CommonUtils.showToast(getActivity(), "账号不能为空");
		} else {
			if (TextUtils.isEmpty(password)) {
				CommonUtils.showToast(getActivity(), "密码不能为空");
			} else {
				// The inputs and button are disabled before posting, so the credentials cannot be
				// sent twice while the reply is awaited.
				showLoggingIn();
				model.postCredentials(account, password);
			}
		}
	}

	private void cancelLogin() {
		// Cancels only request type 1, the same type that update treats as a login reply.
		model.cancelRequest(1);
		resetLoginForm();
	}

	private void showLoggingIn() {
		accountInput.setEnabled(false);
		passwordInput.setEnabled(false);
		loginButton.setEnabled(false);
		loginButton.setText("登录中···");
	}

	private void resetLoginForm() {
		accountInput.setEnabled(true);
		passwordInput.setEnabled(true);
		loginButton.setText("登录");
		loginButton.setEnabled(true);
	}

	private void openForgotPassword() {
		host.notifyId("ForgotPassword");
	}

	private void openRegister() {
		host.notifyId("Register");
	}

	/**
	 * Statuses -1, -2 and 0 are failures with no usable payload. Status 100 means a reply arrived,
	 * and the payload is then read as a User.
	 */
	private void handleLoginResult(int status, Object obj) {
		switch (status) {
		case -1:
			CommonUtils.showToast(getActivity(), "网络请求失败");
			resetLoginForm();
			break;

		case -2:
			CommonUtils.showToast(getActivity(), "网络请求超时");
			resetLoginForm();
			break;

		case 0:
			CommonUtils.showToast(getActivity(), "用户信息获取失败");
			resetLoginForm();
			break;

		case 100:
			User user = (User) obj;
			if (user!= null) {
				ResEntity res = user.getRes();
				// A reply counts as success only when its ResEntity result equals RESULT_OK; any
				// other result is shown as a wrong username or password.
				if (res != null && res.getResult() == ResEntity.RESULT_OK) {
					// The user is stored before finish(), so the logged-in user is already saved
					// when this activity closes.
					BaseApplication.getInstance().setCurrentUser(user);
					AnalyticsUtils.trackUserLogin();
					CommonUtils.showToast(getActivity(), "登录成功");
					getActivity().finish();
				} else {
					CommonUtils.showToast(getActivity(), "用户名或密码错误");
					resetLoginForm();
				}
			} else {
				CommonUtils.showToast(getActivity(), "用户信息获取失败");
				resetLoginForm();
			}
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_login, container, false);
		accountInput = (EditText) v.findViewById(R.id.login_account);
		passwordInput = (EditText) v.findViewById(R.id.login_password);
		loginButton = (Button) v.findViewById(R.id.login_submit);
		forgotPasswordButton = (Button) v
				.findViewById(R.id.forgot_password_submit);
		registerButton = (Button) v.findViewById(R.id.register_submit);

		loginButton.setOnClickListener(this);
		forgotPasswordButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// Starts the form in its enabled state with the default button label.
		resetLoginForm();

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement StringCallback, or this cast throws ClassCastException on
		// attach.
		host = (StringCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		host.notifyIds("title", "登录");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers after it was removed in onPause(), so responses are delivered again.
		model.addObserver(this);
		MobclickAgent.onPageStart(LoginFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the observer first means a reply that arrives during cancelLogin is not handled
		// by this paused fragment.
		model.deleteObserver(this);
		cancelLogin();
		MobclickAgent.onPageEnd(LoginFragment.class.getSimpleName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			attemptLogin();
			break;

		case R.id.forgot_password_submit:
			openForgotPassword();
			break;

		case R.id.register_submit:
			openRegister();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof UserApi) {
			UserApi api = (UserApi) observable;
			switch (api.requestType) {
			case 1:
				handleLoginResult(api.status, data);
				break;
			default:
				break;
			}
		}
	}

}
