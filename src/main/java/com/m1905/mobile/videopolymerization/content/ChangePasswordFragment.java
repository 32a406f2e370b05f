/*
 * Collects the old, new and confirmation passwords, checks them locally, and sends a change
 * request through a UserApi that reports back to update as an Observer. The form is disabled while
 * a request is in flight. Each handled failure re-enables it, and a confirmed success returns to
 * the previous screen. Pausing unregisters the observer and cancels requests, and resuming
 * registers it again.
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
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.request.UserApi;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

/**
 * 修改密码界面
 */
public class ChangePasswordFragment extends Fragment implements
		View.OnClickListener, Observer {

	private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;

	private Button submitButton;

	private UserApi model;

	private StringCallback host;

	public ChangePasswordFragment() {
		this.model = new UserApi();
		this.model.addObserver(this);

	}

	public static ChangePasswordFragment newInstance() {
		return new ChangePasswordFragment();
	}

	/**
	 * The checks run in order and stop at the first failure: old password present, new password
	 * present, new password length, confirmation matches, then a logged-in user with a token. The
	 * form is locked and the request sent only when all of them pass.
	 */
	private void attemptChangePassword() {
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();
		// isEmpty catches "", and the trimmed check also rejects input made only of spaces, such
		// as "   ".
		if (TextUtils.isEmpty(oldPassword)
				|| TextUtils.isEmpty(oldPassword.trim())) {
			CommonUtils.showToast(getActivity(), "原密码不能为空");
		} else {
			if (TextUtils.isEmpty(newPassword)
					|| TextUtils.isEmpty(newPassword.trim())) {
				CommonUtils.showToast(getActivity(), "新密码不能为空");
			} else if (!(newPassword.getBytes().length >= 6 && newPassword
					.getBytes().length <= 20)) {
				CommonUtils.showToast(getActivity(), "至少包含字母和数字，6-20位，区分大小写");
			} else {
				if (!newPassword.equals(confirmPassword)) {
					CommonUtils.showToast(getActivity(), "两次密码不一致");
				} else {
					User user = BaseApplication.getInstance().getCurrentUser();
					// A missing user, missing user data and an empty token all give the same
					// expired-account message, and no request is sent in any of these cases.
					if (user != null && user.getData() != null) {
						String token = user.getData().getToken();
						if (TextUtils.isEmpty(token)) {
							CommonUtils.showToast(getActivity(), "账户已过期，请重新登录");
						} else {
							String username = user.getData().getUsername();
							// The form is locked before sending, so a second tap cannot start
							// another request.
							showChanging();
							model.changePassword(newPassword, username,
									oldPassword, token);
						}
					} else {
						CommonUtils.showToast(getActivity(), "账户已过期，请重新登录");
					}
				}

			}
		}
	}

	/**
	 * Cancels every pending request on the model, not only the password change, and then
	 * re-enables the form.
	 */
	private void cancelChange() {
		model.cancelAll();
		resetChangeForm();
	}

	private void showChanging() {
		oldPasswordInput.setEnabled(false);
		newPasswordInput.setEnabled(false);
		confirmPasswordInput.setEnabled(false);
		submitButton.setEnabled(false);
		submitButton.setText("修改中···");
	}

	private void resetChangeForm() {
		oldPasswordInput.setEnabled(true);
		newPasswordInput.setEnabled(true);
		confirmPasswordInput.setEnabled(true);
		submitButton.setEnabled(true);
		submitButton.setText("确认");
	}

	/**
	 * Each handled status except a confirmed success ends in resetChangeForm, so the form does not
	 * stay locked after those replies.
	 */
	private void handleChangeResult(int status, Object obj) {
		switch (status) {
		case -1:
			CommonUtils.showToast(getActivity(), "网络请求失败");
			resetChangeForm();
			break;

		case -2:
			CommonUtils.showToast(getActivity(), "网络请求超时");
			resetChangeForm();
			break;

		case 0:
			CommonUtils.showToast(getActivity(), "修改失败");
			resetChangeForm();
			break;

		case 100:
			// On status 100 the payload is a ReqEntity. Success also requires its ResEntity result
			// to equal RESULT_OK; otherwise the server's message is shown, or a default message
			// when that text is empty.
			ReqEntity re = (ReqEntity) obj;
			if (re != null) {
				ResEntity res = re.getRes();
				if (res != null && res.getResult() == ResEntity.RESULT_OK) {
					AnalyticsUtils.trackPassChange();
					CommonUtils.showToast(getActivity(), "修改成功");
					getActivity().onBackPressed();
				} else {
					CommonUtils.showToast(
							getActivity(),
							TextUtils.isEmpty(re.getMessage()) ? "修改失败" : re
									.getMessage());
					resetChangeForm();
				}
			} else {
				CommonUtils.showToast(getActivity(), "修改失败");
				resetChangeForm();
			}
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_change_password, container,
				false);
		oldPasswordInput = (EditText) v.findViewById(R.id.change_old_password);
		newPasswordInput = (EditText) v.findViewById(R.id.change_new_password);
		confirmPasswordInput = (EditText) v
				.findViewById(R.id.change_new_password_confirm);
		submitButton = (Button) v.findViewById(R.id.change_submit);
		submitButton.setOnClickListener(this);

		// Sets the button label and enabled state in code, so the form starts in the same state it
		// returns to after a failed request.
		resetChangeForm();

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (StringCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		host.notifyIds("title", "修改密码");
	}

	@Override
	public void onResume() {
		super.onResume();
		model.addObserver(this);
		MobclickAgent.onPageStart(ChangePasswordFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// The observer is removed before cancelling, so a result that arrives while the screen is
		// being left is not handled here.
		model.deleteObserver(this);
		cancelChange();
		MobclickAgent.onPageEnd(ChangePasswordFragment.class.getSimpleName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_submit:
			attemptChangePassword();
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
			// Request type 8 is the password change; responses to other request types are ignored.
			case 8:
				handleChangeResult(api.status, data);
				break;
			default:
				break;
			}
		}
	}

}
