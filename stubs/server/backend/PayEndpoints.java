/*
 * Part of the backend stand-in (see Backend): paying. Each part opens a payable order with
 * Payments.open when it creates one and says with Payments.onPaid what paying changes in its own
 * tables; paying from the wallet (api/pay/account) checks the balance, takes the amount and
 * writes a bill. WeChat Pay, Alipay and the CITIC page are outside services and never pay here.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class PayEndpoints {

    private static final Map<String, Consumer<JSONObject>> PAID = new HashMap<>();

    private PayEndpoints() {
    }

    /** What paying one of the part's orders changes (it gets the payOrder row). */
    public static void onPaid(String part, Consumer<JSONObject> action) {
        PAID.put(part, action);
    }

    /** Opens a payable order of the user; orderNo is made when null. */
    public static JSONObject open(Store s, String part, long userId, String orderNo, long amount, String title) {
        JSONObject pay = new JSONObject();
        pay.put("orderNo", orderNo == null ? newOrderNo(s) : orderNo);
        pay.put("part", part);
        pay.put("userId", userId);
        pay.put("amount", amount);
        pay.put("title", title);
        pay.put("status", 0);
        s.insert("payOrder", null, pay);
        return pay;
    }

    public static String newOrderNo(Store s) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.newId();
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // 支付方式 and the wallet's balance
        b.get("api/pay/init", r -> {
            JSONObject data = new JSONObject();
            data.put("account", AccountEndpoints.account(s, r.userId()));
            data.put("payTypes", new JSONArray(new java.util.ArrayList<Object>(s.table("payType"))));
            return data;
        });

        // 余额支付
        b.post("api/pay/account", r -> {
            long userId = r.userId();
            JSONObject pay = s.get("payOrder", "orderNo", r.body().getString("orderNo"), "订单不存在");
            if (!Store.same(pay.get("userId"), userId)) {
                throw new Backend.ApiError(500, "订单不存在");
            }
            if (pay.getIntValue("status") != 0) {
                throw new Backend.ApiError(500, "订单已支付");
            }
            JSONObject account = AccountEndpoints.account(s, userId);
            long amount = pay.getLongValue("amount");
            if (account.getLongValue("balance") < amount) {
                throw new Backend.ApiError(500, "余额不足");
            }
            account.put("balance", account.getLongValue("balance") - amount);
            pay.put("status", 1);
            pay.put("payType", "QB");
            JSONObject bill = new JSONObject();
            bill.put("userId", userId);
            bill.put("orderNo", pay.get("orderNo"));
            bill.put("title", pay.get("title"));
            bill.put("amount", -amount);
            bill.put("billType", 1);
            bill.put("createTime", Store.now());
            s.insert("bill", "billId", bill);
            Consumer<JSONObject> paid = PAID.get(pay.getString("part"));
            if (paid != null) {
                paid.accept(pay);
            }
            return null;
        });
    }
}
