/*
 * Part of the backend stand-in (see Backend): the start page, the home index and the message
 * center, from the tables the seed fills (startPage, banner, flashPromotion, flashProduct, popup,
 * indexModule, pushMsg; a module's dataList is made from the rows its itemIds name in its itemTable).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    }

    /** Unread messages of the user, of one type or of all when msgType is null. */
    static long unread(Store s, long userId, Object msgType) {
        return s.where("pushMsg", x -> Store.same(x.get("userId"), userId) && !x.getBooleanValue("read")
                && (msgType == null || Store.same(x.get("msgType"), msgType))).size();
    }
}
