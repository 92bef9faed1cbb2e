/*
 * Part of the backend stand-in (see Backend): the start page, the home index and the message
 * center, from the tables the seed fills (startPage, banner, flashPromotion, flashProduct, popup,
 * indexModule, pushMsg; a module's dataList is made from the rows its itemIds name in its itemTable);
 * the rest of HomeApi and MsgApi: device registration for push, the version check and its package,
 * WeChat sign-in and binding (table weixin), a message type's history and clearing it.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HomeEndpoints {

    private HomeEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // 启动图: the app keeps data as text and parses it as the start page
        b.get("api/app/bootstrap/{appid}", r -> {
            JSONObject page = s.find("startPage", "appid", r.path("appid"));
            return page == null ? null : page.toJSONString();
        });

        // 首页: banners, flash sales, the popup and one page of modules
        b.get("api/app/new/index", r -> {
            JSONObject user = r.userOrNull();
            JSONObject data = new JSONObject();
            data.put("banners", s.where("banner", x -> Store.same(x.get("appid"), r.query("appid"))));
            JSONArray promotions = new JSONArray();
            for (JSONObject promotion : s.table("flashPromotion")) {
                JSONObject copy = (JSONObject) promotion.clone();
                copy.put("flashProducts", s.where("flashProduct", x -> Store.same(x.get("flashPromotionId"), promotion.get("id"))));
                promotions.add(copy);
            }
            data.put("promotions", promotions);
            List<JSONObject> popups = s.table("popup");
            data.put("popup", popups.isEmpty() ? null : popups.get(0));
            JSONArray modules = new JSONArray();
            for (JSONObject module : r.page(s.table("indexModule"))) {
                JSONObject copy = (JSONObject) module.clone();
                JSONArray items = new JSONArray();
                for (Object id : module.getJSONArray("itemIds")) {
                    JSONObject item = s.find(module.getString("itemTable"), module.getString("itemKey"), id);
                    if (item != null) {
                        items.add(item);
                    }
                }
                copy.put("dataList", items);
                modules.add(copy);
            }
            data.put("moduleList", modules);
            data.put("unreadCount", user == null ? 0 : unread(s, user.getLongValue("userId"), null));
            return data;
        });

        // 消息中心: one row per message type with its latest message and unread count
        b.get("api/msg/push/center", r -> {
            long userId = r.userId();
            Map<Object, JSONObject> types = new LinkedHashMap<>();
            for (JSONObject msg : s.where("pushMsg", x -> Store.same(x.get("userId"), userId))) {
                JSONObject row = types.get(msg.get("msgType"));
                if (row == null) {
                    row = new JSONObject();
                    row.put("msgType", msg.get("msgType"));
                    row.put("typeName", msg.get("typeName"));
                    row.put("unreadCount", unread(s, userId, msg.get("msgType")));
                    types.put(msg.get("msgType"), row);
                }
                row.put("pushMsg", msg.get("pushMsg"));
                row.put("pushData", msg.get("pushData"));
                row.put("createTime", msg.get("createTime"));
            }
            return new JSONArray(new java.util.ArrayList<Object>(types.values()));
        });

        // 消息记录: one page of a type's messages, newest first; listing them marks them read
        b.get("api/msg/push/history/list", r -> {
            long userId = r.userId();
            List<JSONObject> rows = s.where("pushMsg", x -> Store.same(x.get("userId"), userId)
                    && Store.same(x.get("msgType"), r.query("msgType")));
            rows.sort(Comparator.comparing((JSONObject x) -> String.valueOf(x.get("createTime"))).reversed());
            List<JSONObject> page = r.page(rows);
            for (JSONObject msg : page) {
                msg.put("read", true);
            }
            JSONObject data = new JSONObject();
            data.put("rows", page);
            data.put("total", rows.size());
            return data;
        });

        // 清空消息: of one type, or all of the user's
        b.delete("api/msg/push/history/clear/{msgType}", r -> {
            long userId = r.userId();
            s.table("pushMsg").removeIf(x -> Store.same(x.get("userId"), userId) && Store.same(x.get("msgType"), r.path("msgType")));
            return ok("清空成功", null);
        });
        b.delete("api/msg/push/history/clear", r -> {
            long userId = r.userId();
            s.table("pushMsg").removeIf(x -> Store.same(x.get("userId"), userId));
            return ok("清空成功", null);
        });

        // 保存客户端信息: one row per device token, naming the user when one is logged in
        b.post("api/app/devicePush/create", r -> {
            String phoneToken = r.body().getString("phoneToken");
            if (phoneToken == null || phoneToken.isEmpty()) {
                throw new Backend.ApiError(500, "推送token不能为空");
            }
            JSONObject device = s.find("home_devicePush", "phoneToken", phoneToken);
            if (device == null) {
                device = s.insert("home_devicePush", "deviceId", new JSONObject());
            }
            device.putAll(r.body());
            JSONObject user = r.userOrNull();
            device.put("userId", user == null ? null : user.get("userId"));
            return null;
        });

        // 版本更新: the newest version of the app when it is newer than the caller's, else null
        b.get("api/app/version", r -> {
            JSONObject newest = null;
            for (JSONObject v : s.where("home_appVersion", x -> Store.same(x.get("appid"), r.query("appid"))
                    && (r.query("type") == null || Store.same(x.get("type"), r.query("type"))))) {
                if (newest == null || v.getIntValue("versionCode") > newest.getIntValue("versionCode")) {
                    newest = v;
                }
            }
            return newest != null && newest.getIntValue("versionCode") > r.queryInt("versionCode", 0) ? newest : null;
        });

        // the package a version's linkUrl names
        b.get("api/app/apk/{versionCode}", r -> {
            JSONObject version = s.get("home_appVersion", "versionCode", r.path("versionCode"), "版本不存在");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("assets/version.json"));
                zip.write(version.toJSONString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Backend.Raw(bytes.toByteArray(), "application/vnd.android.package-archive");
        });

        // 微信登录: the user the WeChat account (unionid) is bound to; 403 when it is bound to none
        b.post("api/oauth/login/weixin", r -> {
            JSONObject weixin = s.find("weixin", "unionid", r.body().getString("unionid"));
            if (weixin == null) {
                throw new Backend.ApiError(403, "您的微信还未绑定手机号，请先绑定");
            }
            return AccountEndpoints.session(s, s.get("user", "userId", weixin.get("userId"), "用户不存在"));
        });

        // 绑定微信: to the logged-in user; or, signed out, to the mobile checked by its SMS code,
        // where a mobile with no account answers 10103 and the next call sets its password
        b.post("api/oauth/weixin/bind", r -> {
            JSONObject body = r.body();
            String unionid = body.getString("unionid");
            if (unionid == null || unionid.isEmpty()) {
                throw new Backend.ApiError(500, "未获取到您的微信信息");
            }
            if (s.find("weixin", "unionid", unionid) != null) {
                throw new Backend.ApiError(500, "该微信已绑定其他帐号");
            }
            JSONObject user = r.userOrNull();
            if (user == null) {
                String mobile = body.getString("mobile");
                user = s.find("user", "mobile", mobile);
                if (body.containsKey("validCode")) {
                    s.checkSmsCode(mobile, body.getString("validCode"));
                    if (user == null) {
                        JSONObject verified = new JSONObject();
                        verified.put("mobile", mobile);
                        verified.put("unionid", unionid);
                        s.insert("home_weixinVerified", null, verified);
                        throw new Backend.ApiError(10103, "该手机号还未注册，请设置登录密码");
                    }
                } else {
                    if (user != null || s.where("home_weixinVerified", x -> Store.same(x.get("mobile"), mobile)
                            && Store.same(x.get("unionid"), unionid)).isEmpty()) {
                        throw new Backend.ApiError(500, "请先验证手机号");
                    }
                    String password = body.getString("password");
                    if (password == null || password.length() < 6) {
                        throw new Backend.ApiError(500, "请输入6-20位密码");
                    }
                    user = new JSONObject();
                    user.put("mobile", mobile);
                    user.put("loginName", mobile);
                    user.put("username", body.getString("nickname"));
                    user.put("avatar", body.getString("headimgurl"));
                    user.put("password", password);
                    s.insert("user", "userId", user);
                    JSONObject account = new JSONObject();
                    account.put("userId", user.get("userId"));
                    account.put("balance", 0);
                    account.put("points", 0);
                    s.insert("account", null, account);
                    s.remove("home_weixinVerified", "mobile", mobile);
                }
                bind(s, user, body);
                return ok("绑定成功", AccountEndpoints.session(s, user));
            }
            bind(s, user, body);
            return ok("绑定成功", null);
        });

        // 解绑微信
        b.put("api/user/weixin/unbind", r -> {
            if (!s.remove("weixin", "userId", r.userId())) {
                throw new Backend.ApiError(500, "您还未绑定微信");
            }
            return ok("解绑成功", null);
        });

        // 微信绑定信息: the bound WeChat account, or null
        b.get("api/user/weixin", r -> s.find("weixin", "userId", r.userId()));
    }

    /** Binds the WeChat account in the body to the user, who may have only one. */
    static void bind(Store s, JSONObject user, JSONObject body) {
        if (s.find("weixin", "userId", user.get("userId")) != null) {
            throw new Backend.ApiError(500, "该帐号已绑定其他微信");
        }
        JSONObject weixin = new JSONObject();
        weixin.put("userId", user.get("userId"));
        for (String key : new String[]{"openid", "unionid", "nickname", "headimgurl", "sex", "country", "province", "city"}) {
            weixin.put(key, body.get(key));
        }
        s.insert("weixin", null, weixin);
    }

    /** A success reply whose msg the screen shows (the envelope Backend adds says "success"). */
    static Backend.Raw ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", msg);
        o.put("data", data);
        return new Backend.Raw(o.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Unread messages of the user, of one type or of all when msgType is null. */
    static long unread(Store s, long userId, Object msgType) {
        return s.where("pushMsg", x -> Store.same(x.get("userId"), userId) && !x.getBooleanValue("read")
                && (msgType == null || Store.same(x.get("msgType"), msgType))).size();
    }
}
