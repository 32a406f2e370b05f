/*
 * Password reset screen, built the same way as registration. A code request goes through
 * UserApi.checkMobile and the new password through resetPassword, and this fragment observes the
 * UserApi for both answers. update() dispatches by request type to handleCodeResult, which starts
 * the 60-second ResetCountdownTimer on success. The other target is handleResetResult, which on
 * success leaves through the activity's onBackPressed. Each handled failure shows a toast and
 * re-enables the widgets it locked. Pausing removes the observer, cancels pending calls and
 * unlocks the form, and destroying the fragment cancels the timer.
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

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.request.UserApi;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

/**
 * Reset password.
 */
public class ResetPasswordFragment extends Fragment implements View.OnClickListener, Observer {

    /**
     * Set in onAttach from the activity; its only use is sending the 重置密码 title.
     */
    private StringCallback host;

    /**
     * 60 000 ms in steps of 1 000 ms; the timer's "/60" label assumes this total.
     */
    private ResetCountdownTimer countdownTimer;
    private UserApi repository;

    private EditText phoneInput;
    /**
     * Package-private for ResetCountdownTimer, which relabels it on each tick.
     */
    Button codeButton;
    private EditText codeInput;
    private EditText passwordInput;
    private Button submitButton;


    public ResetPasswordFragment() {
        countdownTimer = new ResetCountdownTimer(this, 60 * 1000, 1000);
        repository = new UserApi();
        // Registered here and again in onResume(); onPause() removes it.
        repository.addObserver(this);
    }

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    /**
     * Validation.
     */
    private void requestCode() {
        String phoneNumber = phoneInput.getText().toString();
        // Rejects empty and whitespace-only numbers before the format check in
        // CommonUtils.isMobileNumber.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneNumber.trim())) {
            CommonUtils.showToast(getActivity(), "手机号码不能为空");
        } else if (!CommonUtils.isMobileNumber(phoneNumber)) {
            CommonUtils.showToast(getActivity(), "手机号码格式不正确");
        } else {
            // Disables the phone field and code button and tags the button, so resetButtons later
            // shows the fetch-again label.
            lockForCodeRequest();
            // Start requesting...
            repository.checkMobile(phoneNumber);
        }
    }

    private void submit() {
        String phoneNumber = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneNumber.trim())) {
            CommonUtils.showToast(getActivity(), "手机号码不能为空");
        } else if (!CommonUtils.isMobileNumber(phoneNumber)) {
            CommonUtils.showToast(getActivity(), "手机号码格式不正确");
        } else if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            CommonUtils.showToast(getActivity(), "验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast(getActivity(), "密码不能为空");
        } else if (password.getBytes().length < 6 || password.getBytes().length > 20) {
            CommonUtils.showToast(getActivity(), "至少包含字母和数字，6-20位，区分大小写");
        } else {
            // Leaves the code button alone, so a running countdown is unaffected.
            lockForSubmit();
            // Proceed password reset.
            repository.resetPassword(password, phoneNumber, code);
        }
    }

    /**
     * Reset all buttons if countdown is not running,
     * otherwise leave the code button as it is.
     */
    private void resetForm() {
        // Cancel pending requests before resetting buttons.
        repository.cancelAll();

        // resetForm runs from onPause; re-enabling the code button while a countdown is still
        // going would let a second code be requested early.
        if (countdownTimer.isRunning()) {
            unlockForm();
        } else {
            resetButtons();
        }
    }

    /**
     * Reset buttons.
     */
    private void resetButtons() {
        phoneInput.setEnabled(true);
        codeInput.setEnabled(true);
        codeButton.setEnabled(true);
        passwordInput.setEnabled(true);
        submitButton.setEnabled(true);

        submitButton.setText("确认");
        // A non-null tag means a code was requested before, which gives 重新获取 (fetch again) rather
        // than 获取验证码.
        if (codeButton.getTag() != null) {
            codeButton.setText("重新获取");
        } else {
            codeButton.setText("获取验证码");
        }
    }

    private void lockForCodeRequest() {
        phoneInput.setEnabled(false);
        codeButton.setEnabled(false);
        codeButton.setTag(1);

        codeButton.setText("获取中···");
    }

    /**
     * Returns the phone field and code button to their editable state. It is called by the timer
     * on finish and by every failed code request.
     */
    final void resetCodeButton() {
        phoneInput.setEnabled(true);
        codeButton.setEnabled(true);

        codeButton.setText("重新获取");
    }

    /**
     * Allow user to modify phone number if neccessary.
     */
    private void startCountdown() {
        // Only the phone field is released here; the code button stays disabled while the timer
        // owns its label.
        phoneInput.setEnabled(true);
        countdownTimer.start();
    }

    private void lockForSubmit() {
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

    private void handleResetResult(int status, Object data) {
        // Status 100 means a parsed response arrived; 0, -1 and -2 mean failure, network error and
        // timeout, and each of them unlocks the form.
        switch (status) {
            case 0:
                CommonUtils.showToast(getActivity(), "修改失败");
                unlockForm();
                break;
            case 100:
                ReqEntity req = (ReqEntity) data;
                if (req != null) {
                    ResEntity res = req.getRes();
                    // Success needs a non-null response whose result equals RESULT_OK; otherwise
                    // the server message, if there is one, is shown.
                    if (res != null && res.getResult() == ResEntity.RESULT_OK) {
                        // Reset password success.
                        AnalyticsUtils.trackPassChange();
                        CommonUtils.showToast(getActivity(), "修改成功");
                        // Uses the activity's back navigation rather than finish(), so the host
                        // decides what leaving this screen means.
                        getActivity().onBackPressed();
                    } else {
                        CommonUtils.showToast(getActivity(), TextUtils.isEmpty(req.getMessage()) ? "修改失败" : req.getMessage());
                        unlockForm();
                    }
                } else {
                    CommonUtils.showToast(getActivity(), "修改失败");
                    unlockForm();
                }
                break;
            case -1:
                CommonUtils.showToast(getActivity(), "网络请求失败");
                unlockForm();
                break;
            case -2:
                CommonUtils.showToast(getActivity(), "网络请求超时");
                unlockForm();
                break;
        }
    }

    /**
     * Handle code request results.
     */
    private void handleCodeResult(int status, Object data) {
        // Same outcomes as in RegisterFragment: success starts the countdown, and any handled
        // failure gives the code button back.
        switch (status) {
            case 0:
                CommonUtils.showToast(getActivity(), "验证码发送失败");
                resetCodeButton();
                break;
            case 100:
                ReqEntity req = (ReqEntity) data;
                if (req != null) {
                    ResEntity res = req.getRes();
                    if (res != null && res.getResult() == ResEntity.RESULT_OK) {
                        CommonUtils.showToast(getActivity(), "验证码将以短信形式发送到您手机上，请注意查收");
                        startCountdown();
                    } else {
                        CommonUtils.showToast(getActivity(), TextUtils.isEmpty(req.getMessage()) ? "验证码发送失败" : req.getMessage());
                        resetCodeButton();
                    }
                } else {
                    CommonUtils.showToast(getActivity(), "验证码发送失败");
                    resetCodeButton();
                }
                break;
            case -1:
                CommonUtils.showToast(getActivity(), "验证码发送失败");
                resetCodeButton();
                break;
            case -2:
                CommonUtils.showToast(getActivity(), "验证码发送超时");
                resetCodeButton();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        codeInput = (EditText) view.findViewById(R.id.et_code);
        passwordInput = (EditText) view.findViewById(R.id.et_password);
        codeButton = (Button) view.findViewById(R.id.butn_code);
        submitButton = (Button) view.findViewById(R.id.butn_submit);

        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Sets the idle labels and enables all widgets; the code button shows 获取验证码 until its
        // first request.
        resetButtons();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement StringCallback; otherwise this cast throws
        // ClassCastException.
        host = (StringCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // host is non-null here because onAttach runs before onActivityCreated.
        host.notifyIds("title", "重置密码");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registers the observer removed in onPause, so results arrive again once the screen is
        // back.
        repository.addObserver(this);
        MobclickAgent.onPageStart(ResetPasswordFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removed before resetForm so a late notification cannot trigger a handler while the form
        // is being reset.
        repository.deleteObserver(this);
        // Reset buttons.
        resetForm();
        MobclickAgent.onPageEnd(ResetPasswordFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butn_code:
                requestCode();
                break;
            case R.id.butn_submit:
                submit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops ticks and onFinish so the timer no longer touches this fragment's views.
        countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UserApi) {
            UserApi api = (UserApi) observable;
            // Type 6 is routed to the code handler and type 9 to the reset handler; other types
            // are ignored.
            switch (api.requestType) {
                case 6:
                    handleCodeResult(api.status, data);
                    break;
                case 9:
                    handleResetResult(api.status, data);
                    break;
            }
        }
    }
}
