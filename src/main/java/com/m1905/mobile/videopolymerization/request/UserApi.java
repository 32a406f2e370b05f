/*
 * Builds the account requests: mobile check, password change and reset, verification codes,
 * registration, login, mobile binding and nickname update. Most methods join their fields into a
 * plaintext query, encrypt it with EncryptUtils, URL-encode the result as the request parameter
 * and add format=json. Login instead posts the credentials through LoginRequest. Each call tags
 * its request with the class name plus a numeric suffix, cancels by that tag and then enqueues,
 * and cancelRequest rebuilds the same tag from a number.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.config.ApiUrls;
import com.m1905.mobile.videopolymerization.utils.EncryptUtils;

import java.net.URLEncoder;

public class UserApi extends ApiBase {

    public void checkMobile(String mobile) {
        StringBuffer url = new StringBuffer(ApiUrls.findPassVerUrl);
		url.append("?request=");
        // If encrypting or encoding throws, the exception is swallowed and the URL goes out with
        // an empty request value, ending in ?request=&format=json. The same holds for each
        // encrypted method below.
        try {
            String request = "mobile=" + mobile;
			url.append(URLEncoder.encode(EncryptUtils.encrypt(request),"UTF-8"));
        } catch (Exception e) {
        }
		url.append("&format=json");
        StringRequest request = new CheckMobileRequest(this, Request.Method.GET, url.toString(), new CheckMobileResponseListener(this), new CheckMobileErrorListener(this));
        // Suffix .6 matches cancelRequest(6), which builds the identical tag.
        String tag = this.getClass().getName() + ".6";
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    /**
     * To reach a tag that a method here sets, requestType has to be one of the suffixes used: 1,
     * 2, 3, 4, 6, 7, 8, 9 or 10.
     */
    public void cancelRequest(int requestType) {
        String tag = this.getClass().getName() + "." + requestType;
        cancelRequests(tag);
    }

    public void changePassword(String newPassword, String userCode, String oldPassword, String token) {
        StringBuffer url = new StringBuffer(ApiUrls.setPasswordUrl);
		url.append("?request=");
        try {
            // Field values are joined unescaped before encryption, so an ampersand or equals sign
            // inside a password or token becomes part of the key=value text.
            String request = "newpassword=" + newPassword + "&username=" + userCode + "&oldpassword=" + oldPassword + "&token=" +token;
			url.append(URLEncoder.encode(EncryptUtils.encrypt(request),"UTF-8"));
        } catch (Exception e) {
        }
		url.append("&format=json");
        StringRequest request = new ChangePasswordRequest(this, Request.Method.GET, url.toString(), new ChangePasswordResponseListener(this), new ChangePasswordErrorListener(this));
        String tag = this.getClass().getName() + ".8";
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    /**
     * Shared by the two code senders. templateid is sent inside the encrypted query, and id is
     * both the tag suffix and the value passed to CodedResponseListener and CodedErrorListener.
     */
    private void sendCode(String mobile, String templateid, int id) {
        StringBuffer url = new StringBuffer(ApiUrls.sendVerUrl);
		url.append("?request=");

        try {
            String request = "mobile=" + mobile + "&templateid=" + templateid;
			url.append(URLEncoder.encode(EncryptUtils.encrypt(request),"UTF-8"));
        } catch (Exception e) {
        } 
		url.append("&format=json");

        StringRequest request = new HeaderRequest(this, com.android.volley.Request.Method.GET, url.toString(), new CodedResponseListener(this, id), new CodedErrorListener(this, id));
        String tag = this.getClass().getName() + "." + id;
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void register(String mobile, String password, String code, boolean store) {
        StringBuffer url = new StringBuffer(ApiUrls.registerUserUrl);
		url.append("?request=");

        try {
            // With store true the plaintext gains &islogin=1; with store false the field is left
            // out rather than sent as 0.
            String request = "mobile=" + mobile + "&password=" + password + "&acode=" + code + (store ? "&islogin=1" : "");
			url.append(URLEncoder.encode(EncryptUtils.encrypt(request),"UTF-8"));
        } catch (Exception e) {
        }
		url.append("&format=json");

        StringRequest request = new RegisterRequest(this, Request.Method.GET, url.toString(), new RegisterResponseListener(this), new RegisterErrorListener(this));
        String tag = this.getClass().getName() + ".2";
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void postCredentials(String username, String secret) {
        // Unlike the other methods, this builds no query string: username and secret go to
        // LoginRequest as a POST to the fixed login URL, under tag suffix .1.
        StringRequest request = new LoginRequest(this, Request.Method.POST, ApiUrls.loginUrl, new UserLoginResponseListener(this), new UserLoginErrorListener(this), username, secret);
        String tag = this.getClass().getName() + ".1";
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void bindMobile(String mobile, String code, String userCode, String password) {
        StringBuffer url = new StringBuffer(ApiUrls.bindMobileUrl);
		url.append("?request=");

        try {
            // code goes out as acode, and userCode as usercode.
            String request = "mobile=" + mobile + "&acode=" + code + "&usercode=" + userCode + "&password=" + password;
			url.append(URLEncoder.encode(EncryptUtils.encrypt(request),"UTF-8"));
        } catch (Exception e) {
        }
		url.append("&format=json");

        StringRequest request = new BindMobileRequest(this, Request.Method.GET, url.toString(), new BindMobileResponseListener(this), new BindMobileErrorListener(this));
        String tag = this.getClass().getName() + ".10";
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void resetPassword(String newPassword, String mobile, String code) {
        StringBuffer url = new StringBuffer(ApiUrls.findPassUrl);
		url.append("?request=");

        try {
            String request = "newpassword=" + newPassword + "&mobile=" + mobile + "&acode=" + code;
			url.append(URLEncoder.encode(EncryptUtils.encrypt(request),"UTF-8"));
        } catch (Exception e) {
        }
		url.append("&format=json");

        StringRequest request = new ResetPasswordRequest(this, Request.Method.GET, url.toString(), new ResetPasswordResponseListener(this), new ResetPasswordErrorListener(this));
        String tag = this.getClass().getName() + ".9";
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void sendLoginCode(String mobile) {
        // For example, sendLoginCode(m) encrypts mobile=m&templateid=1 and tags the request with
        // suffix .3, while sendResetCode uses template 2 and suffix .4.
        sendCode(mobile, String.valueOf(1), 3);
    }

    public void sendResetCode(String mobile) {
        sendCode(mobile, String.valueOf(2), 4);
    }

    public void updateNickname(String nickname, String userCode) {
        StringBuffer url = new StringBuffer(ApiUrls.updateNickUrl);
		url.append("?request=");

        try {
            String request = "nickname=" + nickname + "&usercode=" + userCode;
			url.append(URLEncoder.encode(EncryptUtils.encrypt(request),"UTF-8"));
        } catch (Exception e) {
        }
		url.append("&format=json");

        StringRequest request = new UpdateNicknameRequest(this, Request.Method.GET, url.toString(), new UpdateNicknameResponseListener(this), new UpdateNicknameErrorListener(this));
        // Suffix .7 ties this request to cancelRequest(7).
        String tag = this.getClass().getName() + ".7";
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }
}
