package stub;

import java.util.Random;

import stub.StubData.Sms;
import stub.StubData.User;
import stub.StubServer.Request;
import stub.StubServer.Response;

/**
 * Part of the server stand-in: the account endpoints of api.novelapp.example (login, SMS send and
 * check), api.service.example (RegisterUser, findpassword, which take a password over HTTPS only)
 * and api.reader.example (UserInfo).
 * Fields arrive encrypted as CryptoUtil does it; answers go back the same way. An SMS code is
 * printed on stdout, where a phone would receive it.
 */
final class UserRoutes {
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(StubServer s) {
        s.route("api.novelapp.example", "/Novel/login", UserRoutes::login);
        s.route("api.novelapp.example", "/novel/sendsms", UserRoutes::sendSms);
        s.route("api.novelapp.example", "/novel/checksms", UserRoutes::checkSms);
        s.route("api.service.example", "/Novel/RegisterUser", UserRoutes::registerUser);
        s.route("api.service.example", "/Novel/findpassword", UserRoutes::findPassword);
        s.route("api.reader.example", "/Novel/UserInfo", UserRoutes::userInfo);
    }

    /** pn (phone), pwd. */
    private static Response login(Request r) throws Exception {
        User user = StubData.userByPhone(String.valueOf(r.field("pn")));
        if (user == null || !user.password.equals(r.field("pwd"))) {
            return Response.encrypted(Json.obj("code", 408, "message", "用户名或密码错误"));
        }
        return Response.encrypted(Json.obj("code", 200, "message", "登录成功", "data", account(user)));
    }

    /** pn: makes a code unless a fresh one was sent (437). */
    private static Response sendSms(Request r) throws Exception {
        String phone = r.field("pn");
        if (phone == null || phone.isEmpty()) {
            return Response.encrypted(Json.obj("code", 400, "message", "请输入手机号"));
        }
        if (StubData.smsCode(phone) != null) {
            return Response.encrypted(Json.obj("code", 437, "message", "验证码仍在有效期内"));
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        StubData.smsCodes.put(phone, new Sms(code, System.currentTimeMillis()));
        System.out.println("[stub sms] to " + phone + ": 验证码 " + code + "，3分钟内有效");
        return Response.encrypted(Json.obj("code", 200, "message", "发送成功"));
    }

    /** pn, code: a right fresh code verifies the phone; userid is its user's id (0 for a new phone). */
    private static Response checkSms(Request r) throws Exception {
        String phone = r.field("pn");
        String code = StubData.smsCode(phone);
        if (code == null) {
            return Response.encrypted(Json.obj("code", 438, "message", "验证码已过期，请重新获取"));
        }
        if (!code.equals(r.field("code"))) {
            return Response.encrypted(Json.obj("code", 436, "message", "验证码错误"));
        }
        StubData.smsCodes.remove(phone);
        StubData.verifiedPhones.add(phone);
        User user = StubData.userByPhone(phone);
        return Response.encrypted(Json.obj("code", 200, "message", "验证成功", "userid", user == null ? 0 : user.id));
    }

    /** pn (sent plain by the app), pwd: a verified new phone becomes a user, logged in. */
    private static Response registerUser(Request r) throws Exception {
        if (!r.secure) {
            return Response.encrypted(Json.obj("code", 403, "message", "密码须经 HTTPS 发送"));
        }
        String phone = r.field("pn");
        if (!StubData.verifiedPhones.contains(phone)) {
            return Response.encrypted(Json.obj("code", 439, "message", "请先验证手机号"));
        }
        if (StubData.userByPhone(phone) != null) {
            return Response.encrypted(Json.obj("code", 410, "message", "该手机号已注册"));
        }
        String password = r.field("pwd");
        if (password == null || password.isEmpty()) {
            return Response.encrypted(Json.obj("code", 400, "message", "请输入密码"));
        }
        StubData.verifiedPhones.remove(phone);
        User user = StubData.addUser(phone, password);
        return Response.encrypted(Json.obj("code", 200, "message", "注册成功", "data", account(user)));
    }

    /** uid, pwd: sets a new password for a user whose phone was just verified. */
    private static Response findPassword(Request r) throws Exception {
        if (!r.secure) {
            return Response.encrypted(Json.obj("code", 403, "message", "密码须经 HTTPS 发送"));
        }
        User user = StubData.user(parseInt(r.field("uid")));
        if (user == null) {
            return Response.encrypted(Json.obj("code", 407, "message", "用户不存在"));
        }
        if (!StubData.verifiedPhones.contains(user.phone)) {
            return Response.encrypted(Json.obj("code", 439, "message", "请先验证手机号"));
        }
        String password = r.field("pwd");
        if (password == null || password.isEmpty()) {
            return Response.encrypted(Json.obj("code", 400, "message", "请输入密码"));
        }
        StubData.verifiedPhones.remove(user.phone);
        user.password = password;
        return Response.encrypted(Json.obj("code", 200, "message", "密码修改成功"));
    }

    /** uid: the balances kept for the user. */
    private static Response userInfo(Request r) throws Exception {
        User user = StubData.user(parseInt(r.field("uid")));
        if (user == null) {
            return Response.encrypted(Json.obj("code", 407, "message", "用户不存在"));
        }
        return Response.encrypted(Json.obj("code", 200, "message", "success", "data", Json.obj(
                "ID", user.id, "NickName", user.nickname, "TotalCoin", user.coins, "BookCoin", user.vouchers)));
    }

    private static Object account(User user) {
        return Json.obj("ID", user.id, "NickName", user.nickname, "TotalCoin", user.coins, "BookCoin", user.vouchers);
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
