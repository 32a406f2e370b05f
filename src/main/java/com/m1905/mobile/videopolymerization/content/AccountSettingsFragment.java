package com.m1905.mobile.videopolymerization.content;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.request.UserApi;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.umeng.analytics.f;

import java.util.Observable;
import java.util.Observer;

/**
 * Account screen: opens the nickname editor and forwards phone and password changes to the host
 * activity.
 */
public class AccountSettingsFragment extends BaseFragment implements View.OnClickListener,Observer {

    Dialog nicknameDialog;
    /**
     * Recreated on every bindItems call, each time with this fragment as its observer.
     */
    UserApi accountModel;
    private RelativeLayout nicknameItem, phoneItem, passwordItem;
    private StringCallback host;
    private View rootView;
    /**
     * Written by the confirm listener just before the update request is sent. On success it is
     * copied into the current user, so it must still hold the submitted value when the response
     * arrives.
     */
    String nickname="";

    /**
     * Called from loadData; the layout must already be inflated into rootView or these lookups
     * have nothing to search.
     */
    private void bindItems() {
        nicknameItem = findView(rootView,R.id.account_nickname_item);
        nicknameItem.setOnClickListener(this);
        passwordItem = findView(rootView,R.id.account_password_item);
        passwordItem.setOnClickListener(this);
        phoneItem = findView(rootView,R.id.account_phone_item);
        phoneItem.setOnClickListener(this);
        accountModel = new UserApi();
        accountModel.addObserver(this);
    }

    /**
     * A new dialog is built on every open; the cancel listener and the confirm listener both
     * dismiss whatever dialog this field holds.
     */
    private void showNicknameDialog() {
        nicknameDialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        nicknameDialog.setContentView(R.layout.account_nickname_dialog);
        final EditText nicknameInput = (EditText) nicknameDialog.findViewById(R.id.account_nickname_input);
        Button confirmButton = (Button) nicknameDialog.findViewById(R.id.account_nickname_confirm);
        Button cancelButton = (Button) nicknameDialog.findViewById(R.id.account_nickname_cancel);
        // This local shadows the nickname field; the field is left untouched until the user
        // confirms.
        String nickname = BaseApplication.getInstance().getCurrentUser().getData().getNickname();
        nicknameInput.setText(nickname);
        // Places the cursor after the existing name so typing appends to it.
        nicknameInput.setSelection(nickname.length());
        confirmButton.setOnClickListener(new NicknameConfirmListener(this, nicknameInput));
        cancelButton.setOnClickListener(new NicknameCancelListener(this));
        nicknameDialog.show();
    }

    @Override
    public void loadData() {
        host.notifyIds("title", "个人信息");
        initViews();
    }

    @Override
    public void reload() {

    }

    public void initViews() {
        bindItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_settings, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement StringCallback; any other activity fails here with a
        // ClassCastException.
        host = (StringCallback) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        f.a(AccountSettingsFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        f.b(AccountSettingsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_nickname_item:
                showNicknameDialog();
                break;
            case R.id.account_phone_item:
                host.notifyId("ExChangePhone");
                break;
            case R.id.account_password_item:
                host.notifyId("UpdatePassword");
                break;
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        UserApi model = (UserApi) observable;
        // Only responses of request type 7 are handled; other request types reported by the same
        // model are ignored.
        if (model.requestType == 7) {
            switch (model.status) {
                case -1:
                    CommonUtils.showToast(getActivity(), "网络请求超时");
                    break;

                case -2:
                    CommonUtils.showToast(getActivity(), "网络请求失败");
                    break;

                case 0:
                    CommonUtils.showToast(getActivity(), "修改失败");
                    break;

                // On success the cached user is changed in place and then stored again, so later
                // reads see the new nickname.
                case 100:
                    CommonUtils.showToast(getActivity(), "修改成功");

                    User user = BaseApplication.getInstance().getCurrentUser();
                    user.getData().setNickname(nickname);
                    BaseApplication.getInstance().setCurrentUser(user);
                    AnalyticsUtils.trackNicknameChange();
                    break;

            }
        }

    }
}
