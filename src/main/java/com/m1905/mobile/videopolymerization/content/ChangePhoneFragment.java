/*
 * Lets a logged-in user bind a new mobile number in two steps: request an SMS code for the number,
 * then submit the number, code and password together with the current user's usercode. Both
 * requests go through one UserApi that the fragment observes. update routes each reply by request
 * type to onCodeResult or onChangeResult, which show a toast and re-enable the controls the
 * request had disabled. After a code is sent, CodeCountDownTimer keeps the code button disabled
 * and counting for 60 seconds, then calls resetCodeButton. Pausing drops the observer, cancels
 * pending requests and unlocks the form.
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

import java.util.Observable;
import java.util.Observer;

public class ChangePhoneFragment extends Fragment implements
		View.OnClickListener, Observer {

	/**
	 * 60000 ms in 1000 ms ticks gives the 60-second wait shown on getCodeButton. The same instance
	 * is started again for each accepted code request, and its isRunning flag decides what
	 * resetState re-enables.
	 */
	private CodeCountDownTimer countDownTimer = new CodeCountDownTimer(this,
			60000, 1000);

	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;
	private Button submitButton;
	/**
	 * 获取验证码
	 */
	Button getCodeButton;

	/**
	 * One UserApi serves both requests; update reads its requestType and status fields to tell
	 * which reply arrived and how it ended.
	 */
	private UserApi accountModel = new UserApi();
	private StringCallback titleHost;

	public ChangePhoneFragment() {
		// Also registered in onResume(). java.util.Observable ignores a second addObserver of the same
		// object, so callbacks are not doubled.
		accountModel.addObserver(this);
	}

	public static ChangePhoneFragment newInstance() {
		return new ChangePhoneFragment();
	}

	/**
	 * Blank or whitespace-only input, and numbers that CommonUtils.isMobileNumber rejects, stop
	 * with a toast before anything is disabled. Only a valid number locks the phone field and code
	 * button and sends the request, whose reply arrives in onCodeResult.
	 */
	private void requestCode() {
		String phone = phoneInput.getText().toString();

		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
			CommonUtils.showToast(getActivity(), "手机号码不能为空");
		} else if (!CommonUtils.isMobileNumber(phone)) {
			CommonUtils.showToast(getActivity(), "手机号码格式不正确");
		} else {
			// send request
			setCodeSending();
			accountModel.sendResetCode(phone);
		}

	}

	/**
	 * Checks run in order and stop at the first failure: phone present, phone valid, code
	 * non-blank, password non-empty, then a logged-in user with a usercode. Spaces alone pass as a
	 * password because that check does not trim. Only when all checks pass is the form locked and
	 * bindMobile sent.
	 */
	private void submit() {
		String phone = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		String pass = passwordInput.getText().toString();

		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
			CommonUtils.showToast(getActivity(), "手机号码不能为空");
		} else if (!CommonUtils.isMobileNumber(phone)) {
			CommonUtils.showToast(getActivity(), "手机号码格式不正确");
		} else if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
			CommonUtils.showToast(getActivity(), "验证码不能为空");
		} else if (TextUtils.isEmpty(pass)) {
			CommonUtils.showToast(getActivity(), "密码不能为空");
		} else {
			User user = BaseApplication.getInstance().getCurrentUser();
			if (user == null || user.getData() == null
					|| TextUtils.isEmpty(user.getData().getUsercode())) {
				CommonUtils.showToast(getActivity(), "账户已过期，请重新登录");
			} else {
				// send request
				String usercode = user.getData().getUsercode();
				lockForm();
				accountModel.bindMobile(phone, code, usercode, pass);
			}
		}
	}

	/**
	 * Runs from onPause(). While the countdown runs, the code button is left disabled so it keeps
	 * counting, and only the form is unlocked.
	 */
	private void resetState() {
		// Dropping pending requests here pairs with the observer removal in onPause, so the
		// disabled states set by setCodeSending or lockForm are undone here instead of by a reply.
		accountModel.cancelAll();
		if (countDownTimer.isRunning()) {
			unlockForm();
		} else {
			restoreButtons();
		}
	}

	private void restoreButtons() {
		phoneInput.setEnabled(true);
		codeInput.setEnabled(true);
		getCodeButton.setEnabled(true);
		passwordInput.setEnabled(true);
		submitButton.setEnabled(true);
		submitButton.setText("确认");

		// setCodeSending sets this tag, so once any code has been requested the button offers to
		// fetch again instead of showing the first-time label.
		if (getCodeButton.getTag() != null) {
			getCodeButton.setText("重新获取");
		} else {
			getCodeButton.setText("获取验证码");
		}
	}

	private void setCodeSending() {
		phoneInput.setEnabled(false);
		getCodeButton.setEnabled(false);
		getCodeButton.setTag(Integer.valueOf(1));
		getCodeButton.setText("获取中···");
	}

	/**
	 * Package-private because CodeCountDownTimer calls it when the countdown ends. The failure
	 * paths of onCodeResult also use it, so the user can ask again at once.
	 */
	final void resetCodeButton() {
		phoneInput.setEnabled(true);
		getCodeButton.setEnabled(true);
		getCodeButton.setText("重新获取");
	}

	/**
	 * The phone field is editable again, but the code button stays disabled. The timer's ticks
	 * relabel the button, and onFinish re-enables it.
	 */
	private void startCountDown() {
		phoneInput.setEnabled(true);
		countDownTimer.start();
	}

	/**
	 * Leaves getCodeButton alone, so a running countdown keeps its state while bindMobile is
	 * pending or after it fails.
	 */
	private void lockForm() {
		phoneInput.setEnabled(false);
		codeInput.setEnabled(false);
		passwordInput.setEnabled(false);
		submitButton.setEnabled(false);
		submitButton.setText("修改中···");
	}

	private void unlockForm() {
		phoneInput.setEnabled(true);
		codeInput.setEnabled(true);
		passwordInput.setEnabled(true);
		submitButton.setEnabled(true);
		submitButton.setText("确认");
	}

	/**
	 * Status 100 means the request completed and data is a ReqEntity; the server result inside it
	 * decides success. Statuses 0, -1 and -2 are failures, and each unlocks the form for another
	 * try. Any other status is ignored and leaves the form locked.
	 */
	private void onChangeResult(int status, Object data) {
		switch (status) {
		case 100: {
			ReqEntity req = (ReqEntity) data;
			if (req != null) {
				ResEntity res = req.getRes();
				if (res != null && res.getResult() == ResEntity.RESULT_OK) {
					AnalyticsUtils.trackPhoneChange();
					CommonUtils.showToast(getActivity(), "修改成功");
					// On success the page closes by acting as a back press on the host.
					getActivity().onBackPressed();
				} else {
					String msg = "修改失败";
					if (!TextUtils.isEmpty(req.getMessage())) {
						// A non-empty server message replaces the generic failure text.
						msg = req.getMessage();
					}

					CommonUtils.showToast(getActivity(), msg);
					unlockForm();
				}

			} else {
				CommonUtils.showToast(getActivity(), "修改失败");
				unlockForm();
			}
		}
			break;

		case 0:
			CommonUtils.showToast(getActivity(), "修改失败");
			unlockForm();
			break;

		case -1:
			CommonUtils.showToast(getActivity(), "网络请求失败");
			unlockForm();
			break;

		case -2:
			CommonUtils.showToast(getActivity(), "网络请求超时");
			unlockForm();
			break;

		default:
			break;
		}

	}

	/**
	 * Uses the same status scheme as onChangeResult. Here failures re-enable the code button
	 * through resetCodeButton, and success starts the countdown instead of leaving the page.
	 */
	private void onCodeResult(int status, Object data) {
		switch (status) {
		case 100: {
			ReqEntity req = (ReqEntity) data;
			if (req != null) {
				ResEntity res = req.getRes();
				if (res != null && res.getResult() == ResEntity.RESULT_OK) {
					CommonUtils.showToast(getActivity(),
							"验证码将以短信形式发送到您手机上，请注意查收");
					startCountDown();
				} else {
					String msg = "验证码发送失败";
					if (!TextUtils.isEmpty(req.getMessage())) {
						msg = req.getMessage();
					}
					CommonUtils.showToast(getActivity(), msg);
					resetCodeButton();
				}

			} else {
				CommonUtils.showToast(getActivity(), "验证码发送失败");
				resetCodeButton();
			}
		}
			break;

		case 0:
			CommonUtils.showToast(getActivity(), "验证码发送失败");
			resetCodeButton();
			break;

		case -1:
			CommonUtils.showToast(getActivity(), "验证码发送失败");
			resetCodeButton();
			break;

		case -2:
			CommonUtils.showToast(getActivity(), "验证码发送超时");
			resetCodeButton();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_phone, container,
				false);

		phoneInput = (EditText) view.findViewById(R.id.phone_input);
		codeInput = (EditText) view.findViewById(R.id.code_input);
		passwordInput = (EditText) view.findViewById(R.id.password_input);
		getCodeButton = (Button) view.findViewById(R.id.get_code);
		submitButton = (Button) view.findViewById(R.id.submit);

		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// A freshly inflated button has no tag, so this shows the first-time code label with every
		// control enabled.
		restoreButtons();

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Throws ClassCastException if the host activity does not implement StringCallback.
		titleHost = (StringCallback) activity;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		titleHost.notifyIds("title", "更换手机");

	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with deleteObserver in onPause(), so results reach the fragment only while it is
		// between onResume() and onPause().
		accountModel.addObserver(this);
		com.umeng.analytics.MobclickAgent.onPageStart(ChangePhoneFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Because the observer is removed before resetState runs, any notification raised during
		// cancelAll does not reach this fragment.
		accountModel.deleteObserver(this);
		resetState();
		com.umeng.analytics.MobclickAgent.onPageEnd(ChangePhoneFragment.class.getSimpleName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code:
			requestCode();
			break;

		case R.id.submit:
			submit();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Stops further ticks and onFinish, which would otherwise write to this fragment's buttons
		// after it is destroyed.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof UserApi) {
			UserApi api = (UserApi) observable;
			// Type 4 replies are handled as code results and type 10 replies as phone-change
			// results; replies of any other type are dropped.
			switch (api.requestType) {
			case 4:
				onCodeResult(api.status, data);
				break;

			case 10:
				onChangeResult(api.status, data);
				break;

			default:
				break;
			}
		}
	}

}
