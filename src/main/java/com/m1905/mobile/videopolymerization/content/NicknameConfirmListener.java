/*
 * Validates the nickname typed into the dialog. If it passes, the nickname is sent through the
 * fragment's UserApi and the dialog closes; otherwise a toast is shown and the dialog stays open.
 */
package com.m1905.mobile.videopolymerization.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

import sohu.utils.TextMatcherUtil;

class NicknameConfirmListener implements View.OnClickListener {

    final AccountSettingsFragment fragment;

    final EditText nicknameInput;

    NicknameConfirmListener(AccountSettingsFragment fragment, EditText nicknameInput) {
        this.fragment = fragment;
        this.nicknameInput = nicknameInput;
    }

    @Override
    public void onClick(View v) {
        // Written to the fragment before validation, so AccountSettingsFragment.update later
        // stores exactly this text on success.
        fragment.nickname = nicknameInput.getText().toString();
        String usercode = BaseApplication.getInstance().getCurrentUser().getData().getUsercode();
        if (TextUtils.isEmpty(fragment.nickname)) {
            CommonUtils.showToast(fragment.getActivity(), "昵称不能为空");
        } else {
            // Both the pattern check and a byte length of 6 to 15 must pass. With UTF-8, the
            // Android default, "张三" is 6 bytes and passes, while "abc" is 3 bytes and fails.
            if (!TextMatcherUtil.MatcherNickName(fragment.nickname) || !(fragment.nickname.getBytes().length <= 15 && fragment.nickname.getBytes().length >= 6)) {
                ToastUtils.showLongToast(fragment.getActivity(), "2-5个汉字或6-15位字母、数字");
            } else {
                fragment.accountModel.updateNickname(fragment.nickname, usercode);
                fragment.nicknameDialog.dismiss();
            }
        }
    }
}
