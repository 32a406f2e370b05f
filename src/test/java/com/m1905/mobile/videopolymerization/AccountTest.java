/*
 * Drives the account, settings and feedback screens under Robolectric against the BackendStub that
 * AppRunner supplies. Each test asserts both what the screens show and what the backend's JSON
 * data and request log end up holding. Helpers type into fields, click once a view exists, count
 * logged requests by path, and read accounts and SMS codes straight from the backend's data.
 * newPhone hands out distinct numbers from a class-wide counter so tests can share one backend,
 * and asynchronous steps are awaited through AppRunner.runUntil.
 */
package com.m1905.mobile.videopolymerization;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.m1905.mobile.videopolymerization.act.InfoActivity;
import com.m1905.mobile.videopolymerization.act.LoginAndRegisterAct;
import com.m1905.mobile.videopolymerization.act.MainAct;
import com.m1905.mobile.videopolymerization.act.SettingAct;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.fb.activity.FeedbackActivity;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.umeng.fb.model.Reply;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import sohu.utils.TextMatcherUtil;
import stub.server.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test in the class and set once before the first; tests read and add to its
     * data directly, so accounts made by one test stay there for the next.
     */
    private static BackendStub backend;
    private static int phones = 0;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppRunner.backend();
    }

    /** A new number, with an account on the stand-in when a password is given. */
    private static synchronized String newPhone(String password) {
        // Seven fixed digits plus the counter padded to four give 11 digits, so the first call
        // returns 13700000001; past 9999 the counter widens the number to 12 digits.
        String mobile = "1370000" + String.format("%04d", ++phones);
        if (password != null) {
            JsonObject user = new JsonObject();
            // The usercode is 9 plus the last four digits, 90001 for the first number, and does
            // not follow the mobile, so an account can still be found after its phone changes.
            user.addProperty("usercode", "9" + mobile.substring(7));
            user.addProperty("username", mobile);
            user.addProperty("nickname", "user" + mobile.substring(7));
            user.addProperty("mobile", mobile);
            user.addProperty("password", password);
            // Only a non-null password creates an account; a number made with null stays free for
            // registering or for a phone change.
            backend.data("users").getAsJsonArray("users").add(user);
        }
        return mobile;
    }

    /**
     * Scans the users array in order and returns the first entry whose field equals value as a
     * string, or null when none does.
     */
    private static JsonObject account(String field, String value) {
        for (com.google.gson.JsonElement e : backend.data("users").getAsJsonArray("users")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reads the code the backend recorded for this number, so it works only after the app has
     * asked for a code for it.
     */
    private static String smsCode(String mobile) {
        return backend.data("users").getAsJsonObject("codes").getAsJsonObject(mobile).get("code").getAsString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Waits for the view to exist first, since several screens swap in their fields after a
        // request finishes; a view that never appears fails the assertion here.
        assertTrue(AppRunner.runUntil(() -> a.findViewById(id) != null));
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts log lines that contain path anywhere; tests compare counts before and after to show
     * input was refused without a request.
     */
    private static int requests(String path) {
        int n = 0;
        for (String line : backend.log()) {
            n += line.contains(path) ? 1 : 0;
        }
        return n;
    }

    /**
     * Submits and returns at once; callers wait on isFinishing themselves, since a successful
     * login closes the screen.
     */
    private static Activity login(String account, String password) {
        Activity login = AppRunner.launch(LoginAndRegisterAct.class, null).get();
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, password);
        click(login, R.id.login_submit);
        return login;
    }

    @Test
    public void loginFromSettingsRefusesAWrongPasswordThenLogsInAndOut() {
        ActivityController<SettingAct> settings = AppRunner.launch(SettingAct.class, null);
        click(settings.get(), R.id.login_button);
        Activity login = AppRunner.follow(settings.get());
        assertTrue(login instanceof LoginAndRegisterAct);
        assertEquals("登录", text(login, R.id.tv_title));

        int sent = requests("/User/login");
        // Two spaces must count as an empty account, and neither refusal may send a login request,
        // as the count check below shows.
        type(login, R.id.login_account, "  ");
        click(login, R.id.login_submit);
        assertTrue(toastIs("账号不能为空"));
        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_password, "");
        click(login, R.id.login_submit);
        assertTrue(toastIs("密码不能为空"));
        assertEquals(sent, requests("/User/login"));

        type(login, R.id.login_password, "wrong1");
        click(login, R.id.login_submit);
        assertTrue(AppRunner.runUntil(() -> toastIs("用户名或密码错误")));
        assertTrue(login.findViewById(R.id.login_submit).isEnabled());
        assertNull(BaseApplication.getInstance().getCurrentUser());

        // This number, its password and the nickname checked next are preset in the backend's
        // data, not made by newPhone.
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login_submit);
        assertTrue(AppRunner.runUntil(login::isFinishing));
        assertEquals("影迷一号", BaseApplication.getInstance().getCurrentUser().getData().getNickname());
        // Pausing and resuming lets the settings screen pick up the new login state.
        settings.pause().resume();
        assertTrue(settings.get().findViewById(R.id.logout_button).isShown());

        click(settings.get(), R.id.logout_button);
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertTrue(settings.get().findViewById(R.id.login_button).isShown());
    }

    @Test
    public void registeringAsksForACodeCountsDownAndLogsIn() {
        Activity act = AppRunner.launch(LoginAndRegisterAct.class, null).get();
        click(act, R.id.register_submit);
        assertTrue(AppRunner.runUntil(() -> "注册".equals(text(act, R.id.tv_title))));
        String mobile = newPhone(null);

        int sent = requests("/User/sendVer");
        type(act, R.id.et_phone, "12345");
        click(act, R.id.butn_code);
        assertTrue(toastIs("手机号码格式不正确"));
        assertEquals(sent, requests("/User/sendVer"));

        type(act, R.id.et_phone, mobile);
        click(act, R.id.butn_code);
        Button code = act.findViewById(R.id.butn_code);
        // The countdown label ends in /60 once the code request succeeds, and the button stays
        // disabled while it runs.
        assertTrue(AppRunner.runUntil(() -> code.getText().toString().endsWith("/60")));
        assertFalse(code.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Either 29 or 30 is accepted because the first tick may land on either side of the
        // 30-second mark.
        assertTrue(code.getText().toString().matches("(29|30)/60"));
        // 31 more seconds makes 61 in all, past the 60-second countdown, so the button is back on
        // its retry label and enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isEnabled());

        type(act, R.id.et_code, smsCode(mobile));
        type(act, R.id.et_password, "abc");
        click(act, R.id.butn_submit);
        // abc has no digit and is under six characters, so it is refused; abc123 then passes.
        assertTrue(toastIs("至少包含字母和数字，6-20位，区分大小写"));
        type(act, R.id.et_password, "abc123");
        click(act, R.id.butn_submit);
        assertTrue(AppRunner.runUntil(act::isFinishing));
        assertEquals(mobile, BaseApplication.getInstance().getCurrentUser().getData().getMobile());
        // The backend keeps the password as given, so the stored value compares directly.
        assertEquals("abc123", account("mobile", mobile).get("password").getAsString());
    }

    @Test
    public void resettingAPasswordWithACodeGoesBackToLogin() {
        String mobile = newPhone("old123");
        Activity act = AppRunner.launch(LoginAndRegisterAct.class, null).get();
        click(act, R.id.forgot_password_submit);
        assertTrue(AppRunner.runUntil(() -> "重置密码".equals(text(act, R.id.tv_title))));
        type(act, R.id.et_phone, mobile);
        click(act, R.id.butn_code);
        assertTrue(AppRunner.runUntil(() -> toastIs("验证码将以短信形式发送到您手机上，请注意查收")));
        type(act, R.id.et_code, smsCode(mobile));
        type(act, R.id.et_password, "new123");
        click(act, R.id.butn_submit);
        assertTrue(AppRunner.runUntil(() -> toastIs("修改成功")));
        assertTrue(AppRunner.runUntil(() -> act.findViewById(R.id.login_submit) != null));
        assertEquals("new123", account("mobile", mobile).get("password").getAsString());
    }

    @Test
    public void accountChangesNicknameByTheRulePasswordAndPhone() {
        String mobile = newPhone("pass123");
        assertTrue(AppRunner.runUntil(login(mobile, "pass123")::isFinishing));
        Activity info = AppRunner.launch(InfoActivity.class, null).get();

        click(info, R.id.account_nickname_item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int sent = requests("/User/updateNick");
        // One Chinese character, five letters and digits, a mix of kinds, and six Chinese
        // characters each break the rule; every one must keep the dialog open with the rule toast
        // and send nothing.
        for (String bad : new String[]{"影", "abc12", "影迷ab12", "影迷影迷影迷"}) {
            ((EditText) dialog.findViewById(R.id.account_nickname_input)).setText(bad);
            dialog.findViewById(R.id.account_nickname_confirm).performClick();
            assertTrue(bad, toastIs("2-5个汉字或6-15位字母、数字") && dialog.isShowing());
        }
        assertEquals(sent, requests("/User/updateNick"));
        ((EditText) dialog.findViewById(R.id.account_nickname_input)).setText("新昵称");
        dialog.findViewById(R.id.account_nickname_confirm).performClick();
        // A valid name closes the dialog at once, before the server answers.
        assertFalse(dialog.isShowing());
        assertTrue(AppRunner.runUntil(() -> toastIs("修改成功")));
        assertEquals("新昵称", BaseApplication.getInstance().getCurrentUser().getData().getNickname());
        assertEquals("新昵称", account("mobile", mobile).get("nickname").getAsString());

        click(info, R.id.account_password_item);
        assertTrue(AppRunner.runUntil(() -> "修改密码".equals(text(info, R.id.titleView))));
        type(info, R.id.change_old_password, "pass123");
        type(info, R.id.change_new_password, "pass456");
        // The confirmation differs by one character and must be refused with the mismatch toast.
        type(info, R.id.change_new_password_confirm, "pass45");
        click(info, R.id.change_submit);
        assertTrue(toastIs("两次密码不一致"));
        type(info, R.id.change_new_password_confirm, "pass456");
        click(info, R.id.change_submit);
        assertTrue(AppRunner.runUntil(() -> info.findViewById(R.id.account_phone_item) != null));
        assertEquals("pass456", account("mobile", mobile).get("password").getAsString());

        String newMobile = newPhone(null);
        click(info, R.id.account_phone_item);
        assertTrue(AppRunner.runUntil(() -> "更换手机".equals(text(info, R.id.titleView))));
        type(info, R.id.phone_input, newMobile);
        click(info, R.id.get_code);
        // The get-code label no longer starting with its initial text shows that the countdown
        // began, so the code was requested.
        assertTrue(AppRunner.runUntil(() -> !((Button) info.findViewById(R.id.get_code)).getText().toString().startsWith("获取")));
        type(info, R.id.code_input, smsCode(newMobile));
        type(info, R.id.password_input, "pass456");
        click(info, R.id.submit);
        assertTrue(AppRunner.runUntil(() -> info.findViewById(R.id.account_phone_item) != null));
        // Looked up by usercode because the mobile has just changed.
        assertEquals(newMobile, account("usercode", "9" + mobile.substring(7)).get("mobile").getAsString());
    }

    @Test
    public void nicknameRuleTakesChineseOrLettersAndDigitsAlone() {
        // 2 and 5 Chinese characters are the passing edges and 6 fails; 6 and 15 letters or digits
        // pass and 5 fails; an underscore, mixed kinds or an empty string fail.
        assertTrue(TextMatcherUtil.MatcherNickName("影迷"));
        assertTrue(TextMatcherUtil.MatcherNickName("影迷影迷影"));
        assertTrue(TextMatcherUtil.MatcherNickName("abc123"));
        assertTrue(TextMatcherUtil.MatcherNickName("ABCdef123456789"));
        assertFalse(TextMatcherUtil.MatcherNickName("影迷影迷影迷"));
        assertFalse(TextMatcherUtil.MatcherNickName("abc12"));
        assertFalse(TextMatcherUtil.MatcherNickName("abc_123"));
        assertFalse(TextMatcherUtil.MatcherNickName("影迷abc"));
        assertFalse(TextMatcherUtil.MatcherNickName(""));
    }

    @Test
    public void loggedInUserSurvivesARestartAndALogoutDoesToo() throws Exception {
        assertTrue(AppRunner.runUntil(login("13800000001", "secret1")::isFinishing));
        // The restarted application reads the same stored preferences, so the login must come back
        // from them.
        assertEquals("13800000001", restart().getCurrentUser().getData().getUsername());
        // Clearing the user must be stored too, so a second restart finds no one logged in.
        BaseApplication.getInstance().setCurrentUser(null);
        assertNull(restart().getCurrentUser());
    }

    /** A new application process over the same stored preferences. */
    private static BaseApplication restart() throws Exception {
        Context base = BaseApplication.getInstance().getBaseContext();
        BaseApplication app = new BaseApplication();
        // attachBaseContext is protected in ContextWrapper, so reflection gives the new
        // application the existing base context before onCreate runs.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base);
        app.onCreate();
        return app;
    }

    @Test
    public void settingsKeepSwitchesClearTheCacheAndOpenAboutAndDisclaimer() throws Exception {
        ActivityController<SettingAct> controller = AppRunner.launch(SettingAct.class, null);
        SettingAct settings = controller.get();
        // The play switch starts off, and turning it on is stored at once, as
        // SettingUtils.getWifiPlay shows.
        assertFalse(((SwitchButton) settings.findViewById(R.id.play_switch)).isChecked());
        ((SwitchButton) settings.findViewById(R.id.play_switch)).setChecked(true);
        assertTrue(SettingUtils.getWifiPlay());
        SwitchButton download = settings.findViewById(R.id.download_switch);
        // The download switch is flipped from whatever it shows, so the check holds for either
        // default.
        download.setChecked(!download.isChecked());
        boolean mobileDown = download.isChecked();
        assertEquals(mobileDown, SettingUtils.getMobileDown());
        SettingAct again = AppRunner.launch(SettingAct.class, null).get();
        assertTrue(((SwitchButton) again.findViewById(R.id.play_switch)).isChecked());
        assertEquals(mobileDown, ((SwitchButton) again.findViewById(R.id.download_switch)).isChecked());

        File junk = new File(settings.getCacheDir(), "junk");
        try (OutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        // The first screen is destroyed and a new one launched so the cache size is read with the
        // 4096-byte file present.
        controller.pause().stop().destroy();
        settings = AppRunner.launch(SettingAct.class, null).get();
        // A non-empty cache shows the label followed by a size in parentheses; once cleared, only
        // the plain label remains.
        assertTrue(text(settings, R.id.cache_size).startsWith("清除缓存（"));
        click(settings, R.id.clear_cache_row);
        assertFalse(junk.exists());
        assertEquals("清除缓存", text(settings, R.id.cache_size));

        click(settings, R.id.about_row);
        SettingAct s = settings;
        assertTrue(AppRunner.runUntil(() -> s.findViewById(R.id.version_text) != null));
        assertEquals("V " + TypeCodes.version.getVersionName(), text(s, R.id.version_text));
        assertEquals("关于", text(s, R.id.tv_title));
        s.onBackPressed();
        click(s, R.id.disclaimer_row);
        assertTrue(AppRunner.runUntil(() -> s.findViewById(R.id.web_view) != null));
        assertEquals("file:///android_asset/url_law.html",
                shadowOf((WebView) s.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(s.getAssets().open("url_law.html").available() > 0);
    }

    @Test
    public void feedbackReachesTheServerAndADeveloperReplyNotifiesAndShows() throws Exception {
        SettingAct settings = AppRunner.launch(SettingAct.class, null).get();
        click(settings, R.id.feedback_row);
        Activity feedback = AppRunner.follow(settings);
        assertTrue(feedback instanceof FeedbackActivity);
        type(feedback, R.id.input_edit, "播放时没有声音");
        click(feedback, R.id.submit_button);
        // The device key stored in the feedback preferences is also the key under which the
        // backend files this device's messages.
        String device = feedback.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE).getString("device", null);
        JsonObject devices = backend.data("feedback").getAsJsonObject("devices");
        assertTrue(AppRunner.runUntil(() -> devices.has(device) && devices.getAsJsonArray(device).toString().contains("播放时没有声音")));

        // Posts a reply for that device to the backend's reply endpoint, as a developer answering
        // would, and needs a 200 back.
        HttpURLConnection post = (HttpURLConnection) new URL("http://fb.api.example/feedback/reply").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(("device=" + device + "&content=" + URLEncoder.encode("已修复，请更新", "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());

        // After the main screen is launched, the reply must appear as notification id 3 carrying
        // its text.
        AppRunner.launch(MainAct.class, null);
        NotificationManager notifications = (NotificationManager) feedback.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRunner.runUntil(() -> shadowOf(notifications).getNotification(3) != null));
        assertTrue(shadowOf(shadowOf(notifications).getNotification(3)).getContentText().toString().contains("已修复，请更新"));

        ListView list = feedback.findViewById(R.id.contents_list);
        // The conversation then holds two items, with the reply at index 1.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals("已修复，请更新", ((Reply) list.getAdapter().getItem(1)).content);
    }
}
