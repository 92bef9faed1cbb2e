/*
 * Part of the backend stand-in (see Backend): accounts. Register keeps the user, login checks the
 * password and hands out a token that names the user in later calls, and an SMS code is made per
 * mobile and checked once.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public final class AccountEndpoints {

    private AccountEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // 登录
        b.post("api/oauth/login", r -> {
            JSONObject user = s.find("user", "mobile", r.body().getString("mobile"));
            if (user == null || !user.getString("password").equals(r.body().getString("password"))) {
                throw new Backend.ApiError(500, "用户名或密码错误");
            }
            return session(s, user);
        });

        // 注册
        b.post("api/oauth/register", r -> {
            String mobile = r.body().getString("mobile");
            String password = r.body().getString("password");
            if (mobile == null || password == null || password.length() < 6) {
                throw new Backend.ApiError(500, "请输入手机号和6-20位密码");
            }
            if (s.find("user", "mobile", mobile) != null) {
                throw new Backend.ApiError(500, "该手机号已注册");
            }
            s.checkSmsCode(mobile, r.body().getString("validCode"));
            JSONObject user = new JSONObject();
            user.put("mobile", mobile);
            user.put("loginName", mobile);
            user.put("username", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            user.put("password", password);
            s.insert("user", "userId", user);
            JSONObject account = new JSONObject();
            account.put("userId", user.get("userId"));
            account.put("balance", 0);
            account.put("points", 0);
            s.insert("account", null, account);
            return session(s, user);
        });

        // 刷新token: a new token for the user the old one names
        b.get("api/oauth/refresh_token", r -> {
            JSONObject data = new JSONObject();
            data.put("access_token", s.newToken(r.userId()));
            return data;
        });

        // 用户账户
        b.get("api/user/account", r -> {
            JSONObject data = new JSONObject();
            data.put("account", account(s, r.userId()));
            return data;
        });

        // 用户信息
        b.get("api/user/info", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            JSONObject data = new JSONObject();
            data.put("user", publicUser(user));
            data.put("account", account(s, userId));
            data.put("auth", s.find("idcard", "userId", userId) != null);
            long income = 0;
            for (JSONObject row : s.where("income", x -> Store.same(x.get("userId"), userId))) {
                income += row.getLongValue("amount");
            }
            JSONObject incomeData = new JSONObject();
            incomeData.put("amount", income);
            data.put("income", incomeData);
            JSONObject node = s.find("chainNode", "userId", userId);
            if (node != null) {
                JSONObject chain = new JSONObject();
                chain.put("title", node.getString("title"));
                chain.put("show", true);
                data.put("chain", chain);
            }
            return data;
        });

        // 短信验证码: made per mobile and kept until used
        b.post("api/app/sms/validCode", r -> {
            String mobile = r.body().getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Backend.ApiError(500, "手机号码格式不正确");
            }
            if ("register".equals(r.body().getString("action")) && s.find("user", "mobile", mobile) != null) {
                throw new Backend.ApiError(500, "该手机号已注册");
            }
            s.newSmsCode(mobile);
            return null;
        });

        // 找回密码
        b.post("api/user/password/find", r -> {
            String mobile = r.body().getString("mobile");
            JSONObject user = s.find("user", "mobile", mobile);
            if (user == null) {
                throw new Backend.ApiError(500, "该手机号未注册");
            }
            s.checkSmsCode(mobile, r.body().getString("validCode"));
            user.put("password", r.body().getString("password"));
            return null;
        });
    }

    /** What login and register hand back: the token, the user and the account. */
    static JSONObject session(Store s, JSONObject user) {
        long userId = user.getLongValue("userId");
        JSONObject data = new JSONObject();
        data.put("access_token", s.newToken(userId));
        data.put("user", publicUser(user));
        data.put("account", account(s, userId));
        return data;
    }

    /** The user as sent to the app: everything but the password. */
    static JSONObject publicUser(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("password");
        return copy;
    }

    static JSONObject account(Store s, long userId) {
        JSONObject account = s.find("account", "userId", userId);
        return account == null ? new JSONObject() : account;
    }
}
