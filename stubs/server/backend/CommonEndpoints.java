/*
 * Part of the backend stand-in (see Backend): the endpoints of the common, articles, messages, push, updates part.
 * CommonApi: ad clicks, the WeChat Pay and Alipay orders of an open payOrder (outside billing
 * services, so nothing here pays them), the mini-program code of a poster, and the CITIC H5 pay
 * page; ArticleApi: article categories (common_articleCategory), article lists by category
 * (article) and the article pages; the protocol pages (common_page).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public final class CommonEndpoints {

    private CommonEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // 广告点击: counts the clicks of an ad
        b.put("api/cms/ad/click/{detailId}", r -> {
            JSONObject row = s.find("common_adClick", "detailId", r.path("detailId"));
            if (row == null) {
                row = new JSONObject();
                row.put("detailId", r.pathLong("detailId"));
                s.insert("common_adClick", null, row);
            }
            row.put("clicks", row.getIntValue("clicks") + 1);
            return null;
        });

        // 创建微信支付订单: the parameters WeChat Pay is called with for an open order
        b.post("api/pay/weixin/order/create", r -> {
            JSONObject pay = payable(s, r);
            JSONObject data = new JSONObject();
            data.put("appid", "YOUR_WECHAT_APP_ID");
            data.put("partnerid", "1900000109");
            data.put("prepayid", "wx" + pay.getString("orderNo"));
            data.put("package", "Sign=WXPay");
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", Integer.toHexString(data.toJSONString().hashCode()).toUpperCase());
            return data;
        });

        // 创建阿里支付订单: the order string Alipay is called with for an open order
        b.post("api/pay/ali/order/create", r -> {
            JSONObject pay = payable(s, r);
            JSONObject data = new JSONObject();
            data.put("orderInfo", "out_trade_no=" + pay.getString("orderNo")
                    + "&total_amount=" + String.format("%.2f", pay.getLongValue("amount") / 100.0)
                    + "&subject=" + pay.getString("title"));
            return data;
        });

        // 中信银行H5支付页: the order to pay; the page talks to the app through its "mobile" bridge
        b.get("api/pay/citic/h5/pay", r -> {
            JSONObject user = r.userOrNull();
            if (user == null) {
                return page("中信支付", "<p>登录已失效</p>", "mobile.jumpLogin('登录已失效，请重新登录');");
            }
            JSONObject pay = s.find("payOrder", "orderNo", r.query("orderNo"));
            if (pay == null || !Store.same(pay.get("userId"), user.get("userId"))) {
                return page("中信支付", "<p>订单不存在</p>"
                        + "<button onclick=\"mobile.finishPage('订单不存在')\">返回</button>", "");
            }
            if (pay.getIntValue("status") != 0) {
                return page("中信支付", "<p>订单已支付</p>", "mobile.payFinish('支付成功');");
            }
            return page("中信支付", "<p>订单号：" + pay.getString("orderNo") + "</p>"
                    + "<p>" + pay.getString("title") + "</p>"
                    + "<p>应付金额：¥" + String.format("%.2f", pay.getLongValue("amount") / 100.0) + "</p>"
                    + "<p>中信银行卡支付暂未开通</p>"
                    + "<button onclick=\"mobile.finishPage('未完成支付')\">返回</button>", "");
        });

        // 创建小程序码: the code image of the user's invite, or of a product the user shares
        b.post("api/wx/mini/code/create", r -> {
            long userId = r.userId();
            Long productId = r.body().getLong("productId");
            String name = "common_code_" + userId + "_" + (productId == null ? "invite" : productId) + ".png";
            if (s.find("file", "name", name) == null) {
                JSONObject file = new JSONObject();
                file.put("name", name);
                file.put("contentType", "image/png");
                try {
                    file.put("base64", Base64.getEncoder().encodeToString(
                            Files.readAllBytes(new File(Store.SEED, "files/common_code.png").toPath())));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                file.put("userId", userId);
                file.put("productId", productId);
                s.insert("file", null, file);
            }
            JSONObject data = new JSONObject();
            data.put("twoCodeUrl", Backend.ROOT + "files/" + name);
            return data;
        });

        // 新闻栏目列表
        b.get("api/cms/article/category/list", r -> s.table("common_articleCategory"));

        // 乐学栏目: the categories under parentId
        b.get("api/cms/article/category/lexue/list", r ->
                s.where("common_articleCategory", x -> Store.same(x.get("parentId"), r.query("parentId"))));

        // 栏目下的文章 (活动公告、集锦 and 乐学), newest first
        b.get("api/cms/article/activity/list", r -> articles(s, r));
        b.get("api/cms/article/list", r -> articles(s, r));

        // 指定的文章: ids joined by commas
        b.get("api/cms/article/list/{ids}", r -> {
            JSONArray rows = new JSONArray();
            for (String id : r.path("ids").split(",")) {
                JSONObject article = s.find("article", "articleId", id.trim());
                if (article != null) {
                    rows.add(listed(article));
                }
            }
            return rows;
        });

        // 文章页: reading it counts a click
        b.get("api/cms/article/{articleId}", r -> {
            JSONObject article = s.get("article", "articleId", r.path("articleId"), "文章不存在");
            article.put("clicks", article.getIntValue("clicks") + 1);
            return page(article.getString("title"), "<h3>" + article.getString("title") + "</h3>"
                    + "<p>" + article.getString("createTime") + " 阅读 " + article.getIntValue("clicks") + "</p>"
                    + article.getString("content"), "");
        });

        // 使用协议、招商合作
        for (String path : new String[]{"protocol.html", "join.html"}) {
            b.get("api/app/" + path, r -> {
                JSONObject page = s.get("common_page", "path", path, "页面不存在");
                return page(page.getString("title"), page.getString("content"), "");
            });
        }
    }

    /** The open payOrder of the user named by orderNo in the body. */
    private static JSONObject payable(Store s, Request r) {
        long userId = r.userId();
        JSONObject pay = s.find("payOrder", "orderNo", r.body().getString("orderNo"));
        if (pay == null || !Store.same(pay.get("userId"), userId)) {
            throw new Backend.ApiError(500, "订单不存在");
        }
        if (pay.getIntValue("status") != 0) {
            throw new Backend.ApiError(500, "订单已支付");
        }
        return pay;
    }

    /** One page of a category's articles, newest first, as {rows, total}. */
    private static JSONObject articles(Store s, Request r) {
        List<JSONObject> all = s.where("article", x -> Store.same(x.get("categoryId"), r.query("categoryId")));
        all.sort(Comparator.comparing((JSONObject x) -> String.valueOf(x.get("createTime"))).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject article : r.page(all)) {
            rows.add(listed(article));
        }
        JSONObject data = new JSONObject();
        data.put("rows", rows);
        data.put("total", all.size());
        return data;
    }

    /** An article as lists show it: without its content. */
    private static JSONObject listed(JSONObject article) {
        JSONObject copy = (JSONObject) article.clone();
        copy.remove("content");
        return copy;
    }

    private static Backend.Raw page(String title, String body, String script) {
        return Backend.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body>" + body + (script.isEmpty() ? "" : "<script>" + script + "</script>") + "</body></html>");
    }
}
