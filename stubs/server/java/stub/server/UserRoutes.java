// Backend stand-in (own code): the account endpoints. Users start from data/users.json and are kept
// in memory while the stand-in runs; an SMS code "sent" by sendVer / findPassVer is kept under
// "codes" in the same object (where a test reads it, as a user reads the message).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class UserRoutes implements BackendStub.Routes {
    static final String M = AppRoutes.M;
    /** Purposes of a code: 1 register, 2 new phone number (templateid), 3 password reset. */
    static final String REGISTER = "1";
    static final String NEW_PHONE = "2";
    static final String RESET = "3";

    private BackendStub stub;

    @Override
    public void register(BackendStub stub) {
        this.stub = stub;
        stub.on(M, "/User/login", r -> login(form(r)));
        stub.on(M, "/User/sendVer", r -> sendCode(DataRoutes.decode(r), DataRoutes.decode(r).get("templateid")));
        stub.on(M, "/User/findPassVer", r -> sendCode(DataRoutes.decode(r), RESET));
        stub.on(M, "/User/register", r -> registerUser(DataRoutes.decode(r)));
        stub.on(M, "/User/updateNick", r -> updateNick(DataRoutes.decode(r)));
        stub.on(M, "/User/setPassword", r -> setPassword(DataRoutes.decode(r)));
        stub.on(M, "/User/findPass", r -> findPass(DataRoutes.decode(r)));
        stub.on(M, "/User/bindMobile", r -> bindMobile(DataRoutes.decode(r)));
    }

    private JsonObject users() {
        return stub.data("users");
    }

    /** The form fields of a POST body. */
    static Map<String, String> form(BackendStub.Request r) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** The user whose field has this value, or null. */
    private JsonObject user(String field, String value) {
        for (JsonElement e : users().getAsJsonArray("users")) {
            if (value != null && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static BackendStub.Reply refuse(String message) {
        return BackendStub.Reply.json(DataRoutes.reply(1, message));
    }

    private static BackendStub.Reply ok() {
        return BackendStub.Reply.json(DataRoutes.reply(0, ""));
    }

    /** The account as the app keeps it (no password), with a new session token. */
    private BackendStub.Reply session(JsonObject user) {
        int sessions = users().has("sessions") ? users().get("sessions").getAsInt() + 1 : 1;
        users().addProperty("sessions", sessions);
        user.addProperty("token", "t" + user.get("usercode").getAsString() + "-" + sessions);
        JsonObject data = user.deepCopy();
        data.remove("password");
        JsonObject reply = DataRoutes.reply(0, "");
        reply.add("data", data);
        return BackendStub.Reply.json(reply);
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    BackendStub.Reply login(Map<String, String> f) {
        JsonObject user = user("username", f.get("username"));
        if (user == null) {
            user = user("mobile", f.get("username"));
        }
        if (user == null || !user.get("password").getAsString().equals(f.get("password"))) {
            return refuse("用户名或密码错误");
        }
        return session(user);
    }

    /** Keeps a new six-digit code for the number and purpose; the number must suit the purpose. */
    BackendStub.Reply sendCode(Map<String, String> f, String purpose) {
        String mobile = f.get("mobile");
        if (!isMobile(mobile)) {
            return refuse("手机号格式不正确");
        }
        boolean known = user("mobile", mobile) != null;
        if (RESET.equals(purpose) ? !known : known) {
            return refuse(known ? "该手机号已注册" : "该手机号未注册");
        }
        if (!REGISTER.equals(purpose) && !NEW_PHONE.equals(purpose) && !RESET.equals(purpose)) {
            return refuse("短信模板错误");
        }
        int sent = users().has("sent") ? users().get("sent").getAsInt() + 1 : 1;
        users().addProperty("sent", sent);
        JsonObject code = new JsonObject();
        code.addProperty("code", String.format("%06d", Math.floorMod((mobile + sent).hashCode(), 1000000)));
        code.addProperty("purpose", purpose);
        users().getAsJsonObject("codes").add(mobile, code);
        return ok();
    }

    /** Whether the code was sent to the number for the purpose; a matching code is used up. */
    private boolean takeCode(String mobile, String code, String purpose) {
        JsonObject sent = mobile == null ? null : users().getAsJsonObject("codes").getAsJsonObject(mobile);
        if (sent == null || !sent.get("code").getAsString().equals(code)
                || !sent.get("purpose").getAsString().equals(purpose)) {
            return false;
        }
        users().getAsJsonObject("codes").remove(mobile);
        return true;
    }

    BackendStub.Reply registerUser(Map<String, String> f) {
        String mobile = f.get("mobile");
        String password = f.getOrDefault("password", "");
        if (user("mobile", mobile) != null) {
            return refuse("该手机号已注册");
        }
        if (password.length() < 6) {
            return refuse("密码至少6位");
        }
        if (!takeCode(mobile, f.get("acode"), REGISTER)) {
            return refuse("验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("usercode", String.valueOf(1001 + users().getAsJsonArray("users").size()));
        user.addProperty("username", mobile);
        user.addProperty("nickname", "用户" + mobile.substring(7));
        user.addProperty("mobile", mobile);
        user.addProperty("email", "");
        user.addProperty("password", password);
        user.addProperty("avatar", "http://" + DataRoutes.IMG + "/files/img/type1.png?t=thumb_1_120_120_"
                + mobile.substring(7));
        users().getAsJsonArray("users").add(user);
        return session(user);
    }

    BackendStub.Reply updateNick(Map<String, String> f) {
        JsonObject user = user("usercode", f.get("usercode"));
        String nickname = f.getOrDefault("nickname", "").trim();
        if (user == null) {
            return refuse("用户不存在");
        }
        if (nickname.isEmpty()) {
            return refuse("昵称不能为空");
        }
        JsonObject other = user("nickname", nickname);
        if (other != null && other != user) {
            return refuse("昵称已被使用");
        }
        user.addProperty("nickname", nickname);
        return ok();
    }

    /** ChangePasswordFragment sends the account's username; a user code is taken as well. */
    BackendStub.Reply setPassword(Map<String, String> f) {
        JsonObject user = user("username", f.get("username"));
        if (user == null) {
            user = user("usercode", f.get("username"));
        }
        if (user == null || !user.has("token") || !user.get("token").getAsString().equals(f.get("token"))) {
            return refuse("请重新登录");
        }
        if (!user.get("password").getAsString().equals(f.get("oldpassword"))) {
            return refuse("原密码错误");
        }
        if (f.getOrDefault("newpassword", "").length() < 6) {
            return refuse("密码至少6位");
        }
        user.addProperty("password", f.get("newpassword"));
        return ok();
    }

    BackendStub.Reply findPass(Map<String, String> f) {
        JsonObject user = user("mobile", f.get("mobile"));
        if (user == null) {
            return refuse("该手机号未注册");
        }
        if (f.getOrDefault("newpassword", "").length() < 6) {
            return refuse("密码至少6位");
        }
        if (!takeCode(f.get("mobile"), f.get("acode"), RESET)) {
            return refuse("验证码错误");
        }
        user.addProperty("password", f.get("newpassword"));
        return session(user);
    }

    BackendStub.Reply bindMobile(Map<String, String> f) {
        JsonObject user = user("usercode", f.get("usercode"));
        if (user == null || !user.get("password").getAsString().equals(f.get("password"))) {
            return refuse("密码错误");
        }
        if (user("mobile", f.get("mobile")) != null) {
            return refuse("该手机号已注册");
        }
        if (!takeCode(f.get("mobile"), f.get("acode"), NEW_PHONE)) {
            return refuse("验证码错误");
        }
        user.addProperty("mobile", f.get("mobile"));
        return ok();
    }
}
