/*
 * Part of the backend stand-in (see Backend): the endpoints of the mine part (MineApi, AddressApi).
 * The user's profile and password live in "user"; addresses, districts, bank cards, achievements,
 * promotion questions, recharges and feedback in the mine_* tables; incomes (points and cash, in
 * fen) in "income", the promotion chain in "chainNode" and the wallet's bills in "bill", which
 * AccountEndpoints and PayEndpoints read and write too.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MineEndpoints {

    /** 提现: the least and most a single cash out may be (元), and the service rate. */
    private static final double MIN_OUT = 50;
    private static final double MAX_OUT = 5000;
    private static final double SERVICE = 0.06;

    private MineEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // ---------------- 用户资料

        // 编辑用户: only the fields sent are changed
        b.post("api/user/edit", r -> {
            JSONObject user = r.user();
            JSONObject body = r.body();
            for (String key : new String[]{"username", "email", "address", "sex", "birthday"}) {
                if (body.get(key) != null) {
                    user.put(key, body.get(key));
                }
            }
            if (body.get("districtId") != null) {
                JSONObject district = s.get("mine_district", "districtId", body.get("districtId"), "地区不存在");
                user.put("districtId", district.get("districtId"));
                user.put("districtName", district.get("districtName"));
            }
            return ok("修改成功", null);
        });

        // 修改头像: the Base64 JPEG is kept as a file the stand-in serves
        b.post("api/user/avatar/edit", r -> {
            JSONObject user = r.user();
            String avatar = r.body().getString("avatar");
            if (avatar == null || avatar.isEmpty()) {
                throw new Backend.ApiError(500, "请选择头像图片");
            }
            JSONObject file = new JSONObject();
            file.put("name", "avatar_" + user.get("userId") + "_" + s.newId() + ".jpg");
            file.put("contentType", "image/jpeg");
            file.put("base64", avatar);
            s.insert("file", null, file);
            user.put("avatar", Backend.ROOT + "files/" + file.getString("name"));
            return ok("头像修改成功", null);
        });

        // 区域列表: the children of parentId
        b.get("api/app/district/list", r -> s.where("mine_district",
                x -> Store.same(x.get("parentId"), r.query("parentId") == null ? 0 : r.query("parentId"))));

        // 修改手机号
        b.post("api/user/mobile/modify", r -> {
            JSONObject user = r.user();
            String mobile = r.body().getString("mobile");
            JSONObject other = s.find("user", "mobile", mobile);
            if (other != null && other != user) {
                throw new Backend.ApiError(500, "该手机号已注册");
            }
            s.checkSmsCode(mobile, r.body().getString("validCode"));
            user.put("mobile", mobile);
            user.put("loginName", mobile);
            return ok("手机号修改成功，请使用新手机号重新登录", null);
        });

        // 修改密码: the old password is checked
        b.post("api/user/password/modify", r -> {
            JSONObject user = r.user();
            if (!user.getString("password").equals(r.body().getString("password"))) {
                throw new Backend.ApiError(500, "原密码错误");
            }
            String newPassword = r.body().getString("newPassword");
            if (newPassword == null || newPassword.length() < 6) {
                throw new Backend.ApiError(500, "新密码长度不能小于6位");
            }
            user.put("password", newPassword);
            return ok("密码修改成功，请重新登录", null);
        });

        // 帮助列表: the articles of the category
        b.get("api/app/help/list", r -> rows("rows",
                s.where("article", x -> Store.same(x.get("categoryId"), r.query("categoryId")))));

        // 意见反馈
        b.post("api/app/feedback/create", r -> {
            String content = r.body().getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.ApiError(500, "请填写反馈内容");
            }
            JSONObject user = r.userOrNull();
            JSONObject row = new JSONObject();
            row.put("userId", user == null ? null : user.get("userId"));
            row.put("content", content);
            row.put("contact", r.body().getString("contact"));
            row.put("createTime", Store.now());
            s.insert("mine_feedback", "feedbackId", row);
            return ok("感谢您的反馈，我们会尽快处理", null);
        });

        // ---------------- 收货地址 (AddressApi)

        b.get("api/mall/address/list", r -> {
            long userId = r.userId();
            List<JSONObject> list = s.where("mine_address", x -> Store.same(x.get("userId"), userId));
            list.sort(Comparator.comparing(x -> -x.getIntValue("defaultStatus")));
            return list;
        });

        b.get("api/mall/address/detail/{id}", r -> address(s, r.userId(), r.path("id")));

        // 新增,编辑: an id edits that address; a default address makes the others not default
        b.post("api/mall/address/save", r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            JSONObject row = body.get("id") == null ? new JSONObject() : address(s, userId, body.getString("id"));
            for (String key : body.keySet()) {
                if (body.get(key) != null && !"id".equals(key)) {
                    row.put(key, body.get(key));
                }
            }
            row.put("userId", userId);
            if (row.get("defaultStatus") == null) {
                row.put("defaultStatus", 0);
            }
            if (body.get("id") == null) {
                s.insert("mine_address", "id", row);
            }
            if (row.getIntValue("defaultStatus") == 1) {
                for (JSONObject other : s.where("mine_address", x -> Store.same(x.get("userId"), userId) && x != row)) {
                    other.put("defaultStatus", 0);
                }
            }
            return ok("保存成功", row);
        });

        b.delete("api/mall/address/delete/{id}", r -> {
            s.table("mine_address").remove(address(s, r.userId(), r.path("id")));
            return null;
        });

        // ---------------- 钱包

        // 充值: a recharge waiting to be paid through the pay services
        b.post("api/user/recharge/create", r -> {
            long userId = r.userId();
            long amount = r.body().getLongValue("amount");
            if (amount <= 0) {
                throw new Backend.ApiError(500, "请选择充值金额");
            }
            JSONObject pay = PayEndpoints.open(s, "mine", userId, null, amount, "余额充值");
            JSONObject recharge = new JSONObject();
            recharge.put("rechargeNo", pay.get("orderNo"));
            recharge.put("userId", userId);
            recharge.put("amount", amount);
            recharge.put("rechargeType", r.body().get("rechargeType"));
            recharge.put("status", 0);
            recharge.put("createTime", Store.now());
            s.insert("mine_recharge", null, recharge);
            return recharge;
        });

        // a paid recharge adds to the balance and writes its bill
        PayEndpoints.onPaid("mine", pay -> {
            JSONObject recharge = s.find("mine_recharge", "rechargeNo", pay.get("orderNo"));
            if (recharge == null) {
                return;
            }
            recharge.put("status", 1);
            JSONObject account = AccountEndpoints.account(s, recharge.getLongValue("userId"));
            account.put("balance", account.getLongValue("balance") + recharge.getLongValue("amount"));
            JSONObject bill = new JSONObject();
            bill.put("userId", recharge.get("userId"));
            bill.put("orderNo", recharge.get("rechargeNo"));
            bill.put("title", "余额充值");
            bill.put("amount", recharge.get("amount"));
            bill.put("billType", 2);
            bill.put("createTime", Store.now());
            s.insert("bill", "billId", bill);
        });

        // 钱包记录列表, newest first
        b.get("api/user/recharge/bill", r -> {
            long userId = r.userId();
            List<JSONObject> bills = newestFirst(s.where("bill", x -> Store.same(x.get("userId"), userId)));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject bill : r.page(bills)) {
                JSONObject row = new JSONObject();
                row.put("billId", bill.get("billId"));
                row.put("billType", bill.get("billType"));
                row.put("orderNo", bill.get("orderNo"));
                row.put("orderContent", bill.get("title"));
                row.put("amount", yuan(Math.abs(bill.getLongValue("amount"))));
                row.put("createTime", bill.get("createTime"));
                rows.add(row);
            }
            return rows("rows", rows);
        });

        // 钱包记录详情
        b.get("api/user/recharge/bill/detail/{orderNo}", r -> {
            long userId = r.userId();
            List<JSONObject> found = s.where("bill", x -> Store.same(x.get("userId"), userId)
                    && Store.same(x.get("orderNo"), r.path("orderNo")));
            if (found.isEmpty()) {
                throw new Backend.ApiError(500, "账单不存在");
            }
            JSONObject bill = found.get(0);
            long amount = bill.getLongValue("amount");
            int billType = bill.getIntValue("billType");
            JSONObject data = new JSONObject();
            data.put("title", bill.get("title"));
            data.put("amount", (amount < 0 ? "-" : "+") + yuan(Math.abs(amount)));
            data.put("billType", billType == 1 ? "支付" : billType == 2 ? "充值" : billType == 3 ? "退款" : "收益");
            data.put("orderNo", bill.get("orderNo"));
            data.put("createTime", bill.get("createTime"));
            data.put("remark", bill.get("title"));
            data.put("payType", payTypeName(s, bill));
            data.put("explain", billType == 1 ? "从钱包余额中支付" : "已存入钱包余额");
            return data;
        });

        // ---------------- 收益、积分

        // 收益列表: incomeType 0 = the points records, 1 = every cash record, other = that type
        b.get("api/user/income/list", r -> {
            long userId = r.userId();
            int type = r.queryInt("incomeType", 0);
            List<JSONObject> list = newestFirst(s.where("income", x -> Store.same(x.get("userId"), userId)
                    && (type == 0 ? x.getIntValue("incomeType") == 0
                    : type == 1 ? x.getIntValue("incomeType") != 0 : x.getIntValue("incomeType") == type)));
            return rows("records", r.page(list));
        });

        b.get("api/user/income/detail/{incomeId}", r -> income(s, r.userId(), r.path("incomeId")));

        // 积分抵扣详情: the points record and the shop orders it paid for
        b.get("api/user/income/detail/points/{incomeId}", r -> {
            JSONObject income = income(s, r.userId(), r.path("incomeId"));
            JSONObject data = new JSONObject();
            data.put("orderNo", income.get("orderNo"));
            data.put("sourceType", income.get("sourceType"));
            data.put("points", income.get("points"));
            data.put("createTime", income.get("createTime"));
            data.put("orders", s.where("shop_order", x -> Store.same(x.get("orderSn"), income.get("orderNo"))));
            return data;
        });

        // ---------------- 推广中心

        b.get("api/user/chain/data/new/init", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            JSONObject self = s.find("chainNode", "userId", userId);
            JSONObject data = new JSONObject();
            data.put("userInfo", node(s, self != null ? self : new JSONObject(), userId));
            List<JSONObject> members = members(s, userId);
            data.put("memberList", members);
            data.put("memberCount", members.size());
            if (self != null && s.find("chainNode", "userId", self.get("inviterId")) != null) {
                data.put("teamLeader", node(s, s.find("chainNode", "userId", self.get("inviterId")), self.getLongValue("inviterId")));
            }
            long total = 0;
            long net = 0;
            for (JSONObject row : s.where("income", x -> Store.same(x.get("userId"), userId))) {
                long amount = row.getLongValue("amount");
                net += amount;
                total += Math.max(amount, 0);
            }
            JSONObject income = new JSONObject();
            income.put("totalIncome", total);
            income.put("profit", net);
            income.put("amount", net);
            income.put("points", AccountEndpoints.account(s, userId).getLongValue("points"));
            data.put("userIncome", income);
            data.put("poster", Backend.ROOT + "files/mine_poster.png");
            return data;
        });

        // 推广链: one member and the members they invited
        b.get("api/user/chain/data/{inviterId}", r -> {
            r.user();
            long id = r.pathLong("inviterId");
            JSONObject row = s.get("chainNode", "userId", id, "成员不存在");
            List<JSONObject> members = members(s, id);
            JSONObject data = new JSONObject();
            data.put("userInfo", node(s, row, id));
            data.put("memberList", members);
            data.put("memberCount", members.size());
            return data;
        });

        // 业绩列表: of the given user, else of the logged-in one
        b.get("api/user/achievement/list", r -> {
            long me = r.userId();
            long userId = r.query("userId") == null ? me : Long.parseLong(r.query("userId"));
            return rows("records", r.page(newestFirst(s.where("mine_achievement", x -> Store.same(x.get("userId"), userId)))));
        });

        b.get("api/user/achievement/detail/{achvId}", r -> {
            long userId = r.userId();
            JSONObject row = s.get("mine_achievement", "achievementId", r.path("achvId"), "业绩不存在");
            if (!Store.same(row.get("userId"), userId)) {
                throw new Backend.ApiError(500, "业绩不存在");
            }
            return row;
        });

        // 推广链问题 and the poster of the rules
        b.get("api/user/chain/questions", r -> {
            JSONObject data = new JSONObject();
            data.put("poster", Backend.ROOT + "files/mine_poster.png");
            data.put("questions", s.table("mine_question"));
            return data;
        });

        // ---------------- 提现

        b.get("api/user/income/cashout/init", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            if (s.find("idcard", "userId", userId) == null) {
                throw new Backend.ApiError(402, "提现前请先完成实名认证");
            }
            JSONObject weixin = s.find("weixin", "userId", userId);
            if (weixin == null) {
                throw new Backend.ApiError(403, "提现到微信前请先在系统设置中绑定微信");
            }
            JSONObject data = cashOutInit(s, userId);
            JSONObject wxinfo = new JSONObject();
            wxinfo.put("nickname", weixin.get("nickname"));
            wxinfo.put("headimgurl", weixin.get("headimgurl"));
            wxinfo.put("mobile", user.get("mobile"));
            data.put("wxinfo", wxinfo);
            return data;
        });

        b.get("api/user/income/cashout/card/init", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            JSONObject data = cashOutInit(s, userId);
            data.put("mobile", user.get("mobile"));
            List<JSONObject> cards = s.where("mine_bankCard", x -> Store.same(x.get("userId"), userId));
            cards.sort(Comparator.comparing(x -> -x.getIntValue("defaultStatus")));
            data.put("bank", cards.isEmpty() ? null : cards.get(0));
            return data;
        });

        b.post("api/user/income/cashout/submit", r -> {
            JSONObject user = r.user();
            JSONObject weixin = s.find("weixin", "userId", user.get("userId"));
            if (weixin == null) {
                throw new Backend.ApiError(403, "提现到微信前请先在系统设置中绑定微信");
            }
            cashOut(s, user, r.body(), "提现到微信(" + weixin.getString("nickname") + ")");
            return ok("提现申请已提交，请留意微信到账", null);
        });

        b.post("api/user/income/cashout/card/submit", r -> {
            JSONObject user = r.user();
            JSONObject card = s.find("mine_bankCard", "id", r.body().get("userBankId"));
            if (card == null || !Store.same(card.get("userId"), user.get("userId"))) {
                throw new Backend.ApiError(500, "请选择收款银行卡");
            }
            String no = card.getString("bankCardNo");
            cashOut(s, user, r.body(), "提现到" + card.getString("bankName") + "(" + no.substring(Math.max(0, no.length() - 4)) + ")");
            return ok("提现申请已提交，1-3个工作日到账", null);
        });

        // ---------------- 银行卡

        b.get("api/user/bank/list", r -> {
            long userId = r.userId();
            return rows("records", r.page(s.where("mine_bankCard", x -> Store.same(x.get("userId"), userId))));
        });

        b.get("api/user/bank/support/list", r -> rows("records", r.page(s.table("mine_bank"))));

        b.delete("api/user/bank/delete/{id}", r -> {
            s.table("mine_bankCard").remove(card(s, r.userId(), r.path("id")));
            return null;
        });

        b.post("api/user/bank/default/{id}", r -> {
            long userId = r.userId();
            JSONObject card = card(s, userId, r.path("id"));
            for (JSONObject other : s.where("mine_bankCard", x -> Store.same(x.get("userId"), userId))) {
                other.put("defaultStatus", other == card ? 1 : 0);
            }
            return null;
        });

        b.post("api/user/bank/add", r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            JSONObject bank = s.find("mine_bank", "bankNameEn", body.getString("bankNameEn"));
            if (bank == null) {
                throw new Backend.ApiError(500, "暂不支持该银行");
            }
            String no = body.getString("bankCardNo");
            if (no == null || !no.matches("\\d{12,19}")) {
                throw new Backend.ApiError(500, "银行卡号格式不正确");
            }
            JSONObject card = new JSONObject();
            card.put("userId", userId);
            card.put("bankName", bank.get("bankName"));
            card.put("bankNameEn", bank.get("bankNameEn"));
            card.put("bankLogo", bank.get("bankLogo"));
            card.put("bankCardNo", no);
            card.put("realname", body.getString("realname"));
            card.put("defaultStatus", body.getIntValue("defaultStatus") == 1 ? 1 : 0);
            if (card.getIntValue("defaultStatus") == 1) {
                for (JSONObject other : s.where("mine_bankCard", x -> Store.same(x.get("userId"), userId))) {
                    other.put("defaultStatus", 0);
                }
            }
            return ok("添加成功", s.insert("mine_bankCard", "id", card));
        });
    }

    private static JSONObject address(Store s, long userId, String id) {
        JSONObject row = s.find("mine_address", "id", id);
        if (row == null || !Store.same(row.get("userId"), userId)) {
            throw new Backend.ApiError(500, "地址不存在");
        }
        return row;
    }

    private static JSONObject income(Store s, long userId, String id) {
        JSONObject row = s.find("income", "incomeId", id);
        if (row == null || !Store.same(row.get("userId"), userId)) {
            throw new Backend.ApiError(500, "记录不存在");
        }
        return row;
    }

    private static JSONObject card(Store s, long userId, String id) {
        JSONObject row = s.find("mine_bankCard", "id", id);
        if (row == null || !Store.same(row.get("userId"), userId)) {
            throw new Backend.ApiError(500, "银行卡不存在");
        }
        return row;
    }

    /** A member of the chain as the app reads it (ChainNode); a user's own name and avatar win. */
    private static JSONObject node(Store s, JSONObject row, long userId) {
        JSONObject node = (JSONObject) row.clone();
        node.remove("userId");
        node.put("inviteeId", userId);
        JSONObject user = s.find("user", "userId", userId);
        if (user != null) {
            node.put("username", user.get("username"));
            node.put("mobile", user.get("mobile"));
            node.put("avatar", user.get("avatar"));
        }
        if (node.get("memberLevel") == null) {
            node.put("memberLevel", 0);
        }
        long achievement = 0;
        for (JSONObject a : s.where("mine_achievement", x -> Store.same(x.get("userId"), userId))) {
            achievement += a.getLongValue("achievement");
        }
        node.put("achievement", achievement);
        node.put("childrenCount", s.where("chainNode", x -> Store.same(x.get("inviterId"), userId)).size());
        return node;
    }

    private static List<JSONObject> members(Store s, long inviterId) {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject row : s.where("chainNode", x -> Store.same(x.get("inviterId"), inviterId))) {
            members.add(node(s, row, row.getLongValue("userId")));
        }
        return members;
    }

    /** What both cash-out pages show: the withdrawable profit and the rules. */
    private static JSONObject cashOutInit(Store s, long userId) {
        JSONObject income = new JSONObject();
        income.put("profit", profit(s, userId));
        JSONObject data = new JSONObject();
        data.put("income", income);
        data.put("service", SERVICE);
        data.put("minOut", MIN_OUT);
        data.put("maxOut", MAX_OUT);
        data.put("info", "每次提现金额为50元的整数倍，单笔不超过" + (int) MAX_OUT + "元，1-3个工作日到账");
        return data;
    }

    /** The withdrawable profit (分): every cash income less what was cashed out. */
    private static long profit(Store s, long userId) {
        long profit = 0;
        for (JSONObject row : s.where("income", x -> Store.same(x.get("userId"), userId))) {
            profit += row.getLongValue("amount");
        }
        return profit;
    }

    /** Checks the SMS code and the amount (元) against the profit, and books the cash out. */
    private static void cashOut(Store s, JSONObject user, JSONObject body, String remark) {
        long userId = user.getLongValue("userId");
        s.checkSmsCode(user.getString("mobile"), body.getString("validCode"));
        long cash = body.getLongValue("cash");
        if (cash < MIN_OUT || cash > MAX_OUT) {
            throw new Backend.ApiError(500, "单笔提现金额须在" + (int) MIN_OUT + "至" + (int) MAX_OUT + "元之间");
        }
        if (cash * 100 > profit(s, userId)) {
            throw new Backend.ApiError(500, "可提现收益不足");
        }
        JSONObject row = new JSONObject();
        row.put("userId", userId);
        row.put("incomeType", 17);
        row.put("sourceType", 3);
        row.put("status", 1);
        row.put("title", "收益提现");
        row.put("remark", remark);
        row.put("amount", -cash * 100);
        row.put("points", 0);
        row.put("createTime", Store.now());
        s.insert("income", "incomeId", row);
    }

    private static String payTypeName(Store s, JSONObject bill) {
        JSONObject pay = s.find("payOrder", "orderNo", bill.get("orderNo"));
        JSONObject recharge = s.find("mine_recharge", "rechargeNo", bill.get("orderNo"));
        String code = pay != null && pay.get("payType") != null ? pay.getString("payType") : null;
        if (code == null && recharge != null) {
            int type = recharge.getIntValue("rechargeType");
            code = type == 2 ? "WX" : type == 1 ? "ZFB" : type == 4 ? "ZXLMK" : null;
        }
        JSONObject payType = code == null ? null : s.find("payType", "typeCode", code);
        return payType != null ? payType.getString("typeName") : bill.getIntValue("billType") == 1 ? "余额支付" : "系统发放";
    }

    /** A success reply whose msg the screens show to the user. */
    private static Backend.Raw ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", msg);
        o.put("data", data);
        return new Backend.Raw(o.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static JSONObject rows(String key, List<JSONObject> list) {
        JSONObject data = new JSONObject();
        data.put(key, new JSONArray(new ArrayList<Object>(list)));
        return data;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparing((JSONObject x) -> String.valueOf(x.get("createTime"))).reversed());
        return rows;
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

}
