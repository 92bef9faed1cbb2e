/*
 * Part of the backend stand-in (see Backend): the endpoints of the shop part (ShopHomeApi,
 * ShopProductApi, ShopCartApi, ShopOrderApi, ShopFlashApi, ProductCommentApi), on the tables of
 * stubs/server/seed/shop.json: categories, stores, SKUs, banners, cart rows, orders with their
 * items, parcels and comments with replies. Products are the shared "product" table, flash sales
 * the shared flashPromotion/flashProduct tables the home index reads too, and receiving addresses
 * the mine part's mine_address. Points are account.points (100 points = 1 yuan, at most a tenth
 * of an order's goods); an order is paid through PayEndpoints. Prices are in fen.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ShopEndpoints {

    /** Order types: 0 普通, 1 秒杀, 2 积分兑换. */
    private static final int NORMAL = 0;
    private static final int FLASH = 1;
    private static final int EXCHANGE = 2;

    private ShopEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();

        // 订单支付后: the order waits for shipping
        PayEndpoints.onPaid("shop", pay -> {
            JSONObject order = s.find("shop_order", "orderSn", pay.get("orderNo"));
            if (order != null) {
                order.put("status", 1);
                order.put("payTypeName", "余额支付");
            }
        });

        // ---------------- 首页 (ShopHomeApi)

        // 新首页: banners, the home categories, flash sales and the recommended products
        b.get("api/mall/home/new/index", r -> {
            JSONObject data = new JSONObject();
            data.put("bannerList", s.table("shop_banner"));
            data.put("categoryList", s.where("shop_category", x -> x.getBooleanValue("homeShow")));
            data.put("recommendList", s.where("product", x -> x.getBooleanValue("recommend")));
            List<JSONObject> newest = new ArrayList<>(s.table("product"));
            newest.sort(Comparator.comparing((JSONObject x) -> -x.getLongValue("id")));
            data.put("newList", newest.subList(0, Math.min(4, newest.size())));
            data.put("promotions", promotions(s));
            return data;
        });

        // 广告关联的商品: ids is one comma list
        b.get("api/mall/home/banner/products/{ids}", r -> {
            List<String> ids = Arrays.asList(r.path("ids").split(","));
            return records(r, s.where("product", x -> ids.contains(x.getString("id"))));
        });

        // ---------------- 商品与店铺 (ShopProductApi)

        b.get("api/mall/product/category", r -> s.where("shop_category", x -> x.getLongValue("parentId") == 0));

        b.get("api/mall/product/category/{parentId}", r ->
                s.where("shop_category", x -> Store.same(x.get("parentId"), r.path("parentId"))));

        // 商品列表: -1 is the recommended set; a category of ads (惠生活) lists its ads; any other
        // category lists its products and those of its sub-categories
        b.get("api/mall/product/list", r -> {
            String categoryId = r.query("categoryId");
            if ("-1".equals(categoryId)) {
                return r.page(s.where("product", x -> x.getBooleanValue("recommend")));
            }
            JSONObject category = s.get("shop_category", "id", categoryId, "分类不存在");
            if (category.getBooleanValue("adList")) {
                return r.page(s.where("shop_welfare", x -> Store.same(x.get("categoryId"), categoryId)));
            }
            Set<String> ids = new LinkedHashSet<>();
            ids.add(categoryId);
            for (JSONObject sub : s.where("shop_category", x -> Store.same(x.get("parentId"), categoryId))) {
                ids.add(sub.getString("id"));
            }
            return r.page(s.where("product", x -> ids.contains(x.getString("productCategoryId"))));
        });

        // 搜索: the keyword in the name or subtitle
        b.get("api/mall/product/search", r -> {
            String keyword = r.query("keyword") == null ? "" : r.query("keyword").trim();
            return records(r, s.where("product", x -> x.getString("name").contains(keyword)
                    || (x.getString("subTitle") != null && x.getString("subTitle").contains(keyword))));
        });

        // 商品详情, with what the user sees of it: the cart count and the default address
        b.get("api/mall/product/detail/{productId}", r -> {
            JSONObject user = r.userOrNull();
            Long userId = user == null ? null : user.getLong("userId");
            JSONObject product = product(s, r.path("productId"));
            JSONObject data = new JSONObject();
            data.put("freePurchase", product.getBooleanValue("freePurchase"));
            data.put("banners", banners(product));
            data.put("info", product);
            data.put("comment", latestComment(s, product.get("id")));
            data.put("commentCount", commentCount(s, product.get("id")));
            data.put("phoneList", buyers(s, product.get("id")));
            data.put("mobile", user == null ? null : user.getString("mobile"));
            data.put("skuList", skus(s, product.get("id")));
            data.put("receive", receive(s, userId));
            data.put("cartCount", cartCount(s, userId));
            return data;
        });

        // 商品详情网页
        b.get("api/mall/product/info/{productId}", r -> {
            JSONObject product = product(s, r.path("productId"));
            return Backend.Raw.html("<html><head><meta charset=\"utf-8\"></head><body>"
                    + product.getString("detailMobileHtml") + "</body></html>");
        });

        b.get("api/mall/store/detail/{storeId}", r -> s.get("shop_store", "storeId", r.path("storeId"), "店铺不存在"));

        // 店铺商品: sort multiple (as listed), price_asc/desc or sale_asc/desc; keyWord filters
        b.get("api/mall/store/products", r -> {
            JSONObject store = s.get("shop_store", "storeId", r.query("storeId"), "店铺不存在");
            String keyWord = r.query("keyWord");
            List<JSONObject> products = s.where("product", x -> Store.same(x.get("storeId"), store.get("storeId"))
                    && (keyWord == null || x.getString("name").contains(keyWord)));
            String sort = r.query("sort") == null ? "" : r.query("sort");
            if (sort.startsWith("price") || sort.startsWith("sale")) {
                String field = sort.startsWith("price") ? "price" : "sale";
                Comparator<JSONObject> order = Comparator.comparing(x -> x.getLongValue(field));
                products.sort(sort.endsWith("desc") ? order.reversed() : order);
            }
            JSONObject brief = new JSONObject();
            brief.put("storeId", store.get("storeId"));
            brief.put("storeName", store.get("storeName"));
            JSONObject data = new JSONObject();
            data.put("store", brief);
            data.put("products", r.page(products));
            return data;
        });

        // ---------------- 购物车 (ShopCartApi)

        b.get("api/mall/cart/load", r -> {
            long userId = r.userId();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : s.where("shop_cart", x -> Store.same(x.get("userId"), userId))) {
                list.add(cartItem(s, row));
            }
            return list;
        });

        b.get("api/mall/cart/count", r -> {
            JSONObject data = new JSONObject();
            data.put("cartCount", cartCount(s, r.userId()));
            return data;
        });

        // 加入购物车: the same product and SKU adds to the row already there
        b.post("api/mall/cart/add", r -> {
            JSONObject body = r.body();
            addToCart(s, r.userId(), body.get("productId"), body.get("productSkuId"), body.getIntValue("quantity"));
            return null;
        });

        // 修改购物车: count and SKU of one row
        b.post("api/mall/cart/edit", r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            JSONObject row = s.find("shop_cart", "id", body.get("id"));
            if (row == null || !Store.same(row.get("userId"), userId)) {
                throw new Backend.ApiError(500, "购物车中没有该商品");
            }
            JSONObject sku = sku(s, row.get("productId"), body.get("productSkuId"));
            int quantity = body.getIntValue("quantity");
            checkStock(sku, quantity);
            row.put("productSkuId", sku == null ? null : sku.get("id"));
            row.put("quantity", quantity);
            return null;
        });

        b.delete("api/mall/cart/delete/{cartIds}", r -> {
            long userId = r.userId();
            List<String> ids = Arrays.asList(r.path("cartIds").split(","));
            s.table("shop_cart").removeIf(x -> Store.same(x.get("userId"), userId) && ids.contains(x.getString("id")));
            return null;
        });

        b.delete("api/mall/cart/clear", r -> {
            long userId = r.userId();
            s.table("shop_cart").removeIf(x -> Store.same(x.get("userId"), userId));
            return null;
        });

        // ---------------- 订单 (ShopOrderApi)

        // 确认订单: prices the items from the store, the default address and the points the user may use
        b.post("api/mall/order/confirm", r -> {
            long userId = r.userId();
            JSONObject data = price(s, lines(s, r.body(), NORMAL));
            int points = usablePoints(s, userId, data.getLongValue("amount"));
            JSONObject pointsInfo = new JSONObject();
            pointsInfo.put("points", points);
            pointsInfo.put("pointsPrice", points);
            pointsInfo.put("totalPoints", AccountEndpoints.account(s, userId).getIntValue("points"));
            pointsInfo.put("info", "每100积分抵扣1元，每笔订单最多抵扣商品金额的10%");
            data.put("score", points);
            data.put("points", pointsInfo);
            data.put("freePurchaseCount", 0);
            data.put("address", receive(s, userId));
            return data;
        });

        // 创建订单: totals the items, takes the points used and the ordered rows out of the cart
        b.post("api/mall/order/add", r -> {
            long userId = r.userId();
            JSONObject body = r.body();
            List<JSONObject> lines = lines(s, body, NORMAL);
            JSONObject total = price(s, lines);
            int points = body.getIntValue("points");
            if (points < 0 || points > usablePoints(s, userId, total.getLongValue("amount"))) {
                throw new Backend.ApiError(500, "积分不足");
            }
            JSONObject order = newOrder(s, userId, NORMAL, body, lines, total, points);
            order.put("integrationAmount", points);
            takePoints(s, userId, points);
            if (points > 0) {
                EduEndpoints.pointsRecord(s, userId, 2, -points, "积分抵扣", "商城订单积分抵扣", order.get("orderSn"));
            }
            for (JSONObject line : lines) {
                s.table("shop_cart").removeIf(x -> Store.same(x.get("userId"), userId) && Store.same(x.get("id"), line.get("cartId")));
            }
            return order.get("id");
        });

        // 订单列表: status 99 (or none) is every status; orderType filters when sent
        b.get("api/mall/order/list", r -> {
            long userId = r.userId();
            String status = r.query("status");
            String orderType = r.query("orderType");
            List<JSONObject> orders = s.where("shop_order", x -> Store.same(x.get("userId"), userId)
                    && !x.getBooleanValue("deleted")
                    && (status == null || "99".equals(status) || Store.same(x.get("status"), status))
                    && (orderType == null || Store.same(x.get("orderType"), orderType)));
            orders.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
            return records(r, orders);
        });

        b.get("api/mall/order/detail/{orderId}", r -> order(s, r.userId(), r.path("orderId")));

        // 取消订单: only before paying; the points it used go back
        b.post("api/mall/order/cancel/{orderId}", r -> {
            long userId = r.userId();
            JSONObject order = order(s, userId, r.path("orderId"));
            if (order.getIntValue("status") != 0) {
                throw new Backend.ApiError(500, "该订单不能取消");
            }
            order.put("status", -1);
            int points = order.getIntValue("integrationAmount") + order.getIntValue("useIntegration");
            takePoints(s, userId, -points);
            if (points > 0) {
                EduEndpoints.pointsRecord(s, userId, 2, points, "积分退还", "取消订单退还积分", order.get("orderSn"));
            }
            JSONObject pay = s.find("payOrder", "orderNo", order.get("orderSn"));
            if (pay != null) {
                pay.put("status", -1);
            }
            return null;
        });

        // 删除订单: hidden from the user, kept in the store
        b.delete("api/mall/order/delete/{orderId}", r -> {
            JSONObject order = order(s, r.userId(), r.path("orderId"));
            int status = order.getIntValue("status");
            if (status != -1 && status != -3 && status != 3) {
                throw new Backend.ApiError(500, "该订单不能删除");
            }
            order.put("deleted", true);
            return null;
        });

        // 确认收货
        b.post("api/mall/order/receipt/{orderId}", r -> {
            JSONObject order = order(s, r.userId(), r.path("orderId"));
            if (order.getIntValue("status") != 2) {
                throw new Backend.ApiError(500, "该订单不是待收货订单");
            }
            order.put("status", 3);
            return null;
        });

        // 再次购买: the items go back into the cart
        b.post("api/mall/order/repurchase", r -> {
            long userId = r.userId();
            JSONArray items = r.body().getJSONArray("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                addToCart(s, userId, item.get("productId"), item.get("productSkuId"), item.getIntValue("quantity"));
            }
            return null;
        });

        // 物流: the order and its parcel's traces, oldest first
        b.get("api/mall/order/logistics/{orderId}", r -> {
            JSONObject order = order(s, r.userId(), r.path("orderId"));
            JSONObject data = new JSONObject();
            data.put("order", order);
            data.put("logistics", s.find("shop_logistics", "deliverySn", order.get("deliverySn")));
            return data;
        });

        // 积分商品确认: cash (promotionPrice) plus usePointLimit points per item
        b.post("api/mall/order/exchange/confirm", r -> {
            long userId = r.userId();
            List<JSONObject> lines = lines(s, r.body(), EXCHANGE);
            JSONObject data = price(s, lines);
            data.put("score", exchangePoints(s, userId, lines));
            data.put("address", receive(s, userId));
            return data;
        });

        // 积分商品下单: the points are taken when the order is made, and recorded in the points history
        b.post("api/mall/order/exchange/add", r -> {
            long userId = r.userId();
            List<JSONObject> lines = lines(s, r.body(), EXCHANGE);
            int points = exchangePoints(s, userId, lines);
            JSONObject order = newOrder(s, userId, EXCHANGE, r.body(), lines, price(s, lines), 0);
            order.put("useIntegration", points);
            takePoints(s, userId, points);
            EduEndpoints.pointsRecord(s, userId, 2, -points, "积分兑换", "积分兑换" + lines.get(0).getString("productName"), order.get("orderSn"));
            return order.get("id");
        });

        // ---------------- 秒杀 (ShopFlashApi)

        b.get("api/mall/product/flash/{promotionId}", r -> {
            JSONObject promotion = (JSONObject) s.get("flashPromotion", "id", r.path("promotionId"), "活动不存在").clone();
            promotion.put("flashProducts", r.page(s.where("flashProduct", x -> Store.same(x.get("flashPromotionId"), promotion.get("id")))));
            return promotion;
        });

        b.get("api/mall/product/flash/detail/{flashId}", r -> {
            JSONObject user = r.userOrNull();
            Long userId = user == null ? null : user.getLong("userId");
            JSONObject flash = s.get("flashProduct", "id", r.path("flashId"), "秒杀商品不存在");
            JSONObject product = product(s, flash.get("productId"));
            JSONObject data = new JSONObject();
            data.put("banners", banners(product));
            data.put("flashPromotion", s.find("flashPromotion", "id", flash.get("flashPromotionId")));
            data.put("storeId", product.get("storeId"));
            data.put("product", flash);
            data.put("comment", latestComment(s, product.get("id")));
            data.put("commentCount", commentCount(s, product.get("id")));
            data.put("receive", receive(s, userId));
            data.put("cartCount", cartCount(s, userId));
            return data;
        });

        b.post("api/mall/order/flash/confirm", r -> {
            long userId = r.userId();
            JSONObject data = price(s, flashLines(s, userId, r.body()));
            data.put("address", receive(s, userId));
            return data;
        });

        b.post("api/mall/order/flash/add", r -> {
            long userId = r.userId();
            List<JSONObject> lines = flashLines(s, userId, r.body());
            return newOrder(s, userId, FLASH, r.body(), lines, price(s, lines), 0).get("id");
        });

        // ---------------- 评论 (ProductCommentApi)

        // 商品评论: commentType 0 or none all, 1 好评, 2 有图, 3 中评, 4 差评
        b.get("api/mall/comment/list/{productId}", r -> {
            String type = r.query("commentType");
            List<JSONObject> comments = s.where("shop_comment", x -> Store.same(x.get("productId"), r.path("productId"))
                    && (type == null || "0".equals(type)
                    || "1".equals(type) && x.getIntValue("star") >= 4
                    || "2".equals(type) && x.getString("pics") != null && !x.getString("pics").isEmpty()
                    || "3".equals(type) && x.getIntValue("star") == 3
                    || "4".equals(type) && x.getIntValue("star") <= 2));
            comments.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
            JSONObject data = new JSONObject();
            data.put("list", r.page(comments));
            data.put("commentCount", commentCount(s, r.path("productId")));
            return data;
        });

        // 评论中心: model 1 the user's comments, any other the bought items still to comment on
        b.get("api/mall/comment/center/{model}", r -> {
            long userId = r.userId();
            if ("1".equals(r.path("model"))) {
                List<JSONObject> comments = s.where("shop_comment", x -> Store.same(x.get("userId"), userId));
                comments.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
                return r.page(comments);
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject order : s.where("shop_order", x -> Store.same(x.get("userId"), userId)
                    && !x.getBooleanValue("deleted") && x.getIntValue("status") == 3)) {
                for (int i = 0; i < order.getJSONArray("orderItems").size(); i++) {
                    JSONObject item = order.getJSONArray("orderItems").getJSONObject(i);
                    if (item.getIntValue("commentFlag") == 0) {
                        items.add(item);
                    }
                }
            }
            return r.page(items);
        });

        // 评论详情: one page of its replies; each view counts one read
        b.get("api/mall/comment/detail/{id}", r -> {
            JSONObject row = s.get("shop_comment", "id", r.path("id"), "评论不存在");
            row.put("readCount", row.getIntValue("readCount") + 1);
            JSONObject comment = (JSONObject) row.clone();
            comment.put("replayList", r.page(s.where("shop_comment_reply", x -> Store.same(x.get("commentId"), row.get("id")))));
            return comment;
        });

        // 添加评论: one bought item of a finished order, with up to three Base64 pictures
        b.post("api/mall/comment/add", r -> {
            JSONObject user = r.user();
            long userId = user.getLongValue("userId");
            JSONObject body = r.body();
            if (body.getString("content") == null || body.getString("content").trim().isEmpty()) {
                throw new Backend.ApiError(500, "请填写评价内容");
            }
            int star = body.getIntValue("star");
            if (star < 1 || star > 5) {
                throw new Backend.ApiError(500, "请选择评价星级");
            }
            JSONArray images = body.getJSONArray("imageVos");
            if (images != null && images.size() > 3) {
                throw new Backend.ApiError(500, "最多上传3张图片");
            }
            JSONObject order = null;
            JSONObject item = null;
            for (JSONObject o : s.where("shop_order", x -> Store.same(x.get("userId"), userId) && x.getIntValue("status") == 3)) {
                for (int i = 0; i < o.getJSONArray("orderItems").size(); i++) {
                    if (Store.same(o.getJSONArray("orderItems").getJSONObject(i).get("id"), body.get("orderItemId"))) {
                        order = o;
                        item = o.getJSONArray("orderItems").getJSONObject(i);
                    }
                }
            }
            if (item == null) {
                throw new Backend.ApiError(500, "只能评价已完成订单的商品");
            }
            if (item.getIntValue("commentFlag") == 1) {
                throw new Backend.ApiError(500, "该商品已评价");
            }
            List<String> pics = new ArrayList<>();
            for (int i = 0; images != null && i < images.size(); i++) {
                JSONObject file = new JSONObject();
                file.put("name", "shop_comment_" + s.newId() + ".jpg");
                file.put("contentType", "image/jpeg");
                file.put("base64", images.getJSONObject(i).getString("src"));
                s.insert("file", null, file);
                pics.add(Backend.ROOT + "files/" + file.getString("name"));
            }
            JSONObject comment = new JSONObject();
            comment.put("userId", userId);
            comment.put("productId", item.get("productId"));
            comment.put("productName", item.get("productName"));
            comment.put("productPic", item.get("productPic"));
            comment.put("orderItemId", item.get("id"));
            comment.put("productAttribute", body.getString("productAttribute"));
            comment.put("star", star);
            comment.put("content", body.getString("content"));
            comment.put("pics", String.join(",", pics));
            comment.put("memberNickName", user.get("username"));
            comment.put("memberIcon", user.get("avatar"));
            comment.put("createTime", Store.now());
            comment.put("readCount", 0);
            comment.put("replayCount", 0);
            s.insert("shop_comment", "id", comment);
            item.put("commentFlag", 1);
            boolean all = true;
            for (int i = 0; i < order.getJSONArray("orderItems").size(); i++) {
                all &= order.getJSONArray("orderItems").getJSONObject(i).getIntValue("commentFlag") == 1;
            }
            if (all) {
                order.put("commentFlag", 1);
            }
            return null;
        });

        // 回复评论
        b.post("api/mall/comment/reply/add", r -> {
            JSONObject user = r.user();
            String content = r.body().getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.ApiError(500, "回复内容不能为空");
            }
            JSONObject comment = s.get("shop_comment", "id", r.body().get("commentId"), "评论不存在");
            JSONObject reply = new JSONObject();
            reply.put("commentId", comment.get("id"));
            reply.put("userId", user.get("userId"));
            reply.put("memberNickName", user.get("username"));
            reply.put("memberIcon", user.get("avatar"));
            reply.put("content", content);
            reply.put("createTime", Store.now());
            s.insert("shop_comment_reply", "id", reply);
            comment.put("replayCount", comment.getIntValue("replayCount") + 1);
            return null;
        });
    }

    /** The flash sales, each with its products. */
    static JSONArray promotions(Store s) {
        JSONArray promotions = new JSONArray();
        for (JSONObject promotion : s.table("flashPromotion")) {
            JSONObject copy = (JSONObject) promotion.clone();
            copy.put("flashProducts", s.where("flashProduct", x -> Store.same(x.get("flashPromotionId"), promotion.get("id"))));
            promotions.add(copy);
        }
        return promotions;
    }

    private static JSONObject product(Store s, Object productId) {
        return s.get("product", "id", productId, "商品不存在");
    }

    private static List<JSONObject> skus(Store s, Object productId) {
        return s.where("shop_sku", x -> Store.same(x.get("productId"), productId));
    }

    /** The SKU of the product; none when the product has no SKUs. */
    private static JSONObject sku(Store s, Object productId, Object skuId) {
        List<JSONObject> skus = skus(s, productId);
        if (skus.isEmpty()) {
            return null;
        }
        for (JSONObject sku : skus) {
            if (Store.same(sku.get("id"), skuId)) {
                return sku;
            }
        }
        throw new Backend.ApiError(500, "请选择商品规格");
    }

    private static void checkStock(JSONObject sku, int quantity) {
        if (quantity < 1) {
            throw new Backend.ApiError(500, "购买数量不能少于1件");
        }
        if (sku != null && quantity > sku.getIntValue("stockQuantity")) {
            throw new Backend.ApiError(500, "库存不足");
        }
    }

    private static List<String> banners(JSONObject product) {
        List<String> banners = new ArrayList<>();
        JSONArray album = product.getJSONArray("albumPics");
        for (int i = 0; album != null && i < album.size(); i++) {
            banners.add(album.getString(i));
        }
        if (banners.isEmpty()) {
            banners.add(product.getString("pic"));
        }
        return banners;
    }

    private static JSONObject records(Request r, List<JSONObject> rows) {
        JSONObject data = new JSONObject();
        data.put("records", r.page(rows));
        data.put("total", rows.size());
        return data;
    }

    /** The user's default address (or first one), as MallReciverAddress; null when none or no user. */
    private static JSONObject receive(Store s, Long userId) {
        if (userId == null) {
            return null;
        }
        List<JSONObject> list = s.where("mine_address", x -> Store.same(x.get("userId"), userId));
        list.sort(Comparator.comparing(x -> -x.getIntValue("defaultStatus")));
        return list.isEmpty() ? null : list.get(0);
    }

    private static int cartCount(Store s, Long userId) {
        return userId == null ? 0 : s.where("shop_cart", x -> Store.same(x.get("userId"), userId)).size();
    }

    private static void addToCart(Store s, long userId, Object productId, Object skuId, int quantity) {
        JSONObject product = product(s, productId);
        JSONObject sku = sku(s, product.get("id"), skuId);
        Object sameSku = sku == null ? null : sku.get("id");
        for (JSONObject row : s.where("shop_cart", x -> Store.same(x.get("userId"), userId)
                && Store.same(x.get("productId"), product.get("id")) && String.valueOf(x.get("productSkuId")).equals(String.valueOf(sameSku)))) {
            checkStock(sku, row.getIntValue("quantity") + quantity);
            row.put("quantity", row.getIntValue("quantity") + quantity);
            return;
        }
        checkStock(sku, quantity);
        JSONObject row = new JSONObject();
        row.put("userId", userId);
        row.put("productId", product.get("id"));
        row.put("productSkuId", sameSku);
        row.put("quantity", quantity);
        s.insert("shop_cart", "id", row);
    }

    /** A cart row as MallCartItem: the product's name and postage, the SKU's picture and price. */
    private static JSONObject cartItem(Store s, JSONObject row) {
        JSONObject product = product(s, row.get("productId"));
        JSONObject sku = sku(s, product.get("id"), row.get("productSkuId"));
        JSONObject item = new JSONObject();
        item.put("id", row.get("id"));
        item.put("productId", product.get("id"));
        item.put("productName", product.get("name"));
        item.put("productPic", sku == null ? product.get("pic") : sku.get("mainImage"));
        item.put("productSkuId", row.get("productSkuId"));
        item.put("price", sku == null ? product.get("price") : sku.get("sellingPrice"));
        item.put("postage", product.getLongValue("postage"));
        item.put("quantity", row.get("quantity"));
        item.put("sp1", sku == null ? "" : sku.get("skuName"));
        item.put("skuList", skus(s, product.get("id")));
        return item;
    }

    /**
     * The items of a confirm or add body, priced from the store (OrderItem fields). An exchange
     * item costs its promotionPrice in cash besides its points.
     */
    private static List<JSONObject> lines(Store s, JSONObject body, int orderType) {
        JSONArray items = body.getJSONArray("items");
        if (items == null || items.isEmpty()) {
            throw new Backend.ApiError(500, "请选择要购买的商品");
        }
        List<JSONObject> lines = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject product = product(s, item.get("productId"));
            if (orderType == EXCHANGE && product.getLongValue("usePointLimit") <= 0) {
                throw new Backend.ApiError(500, "该商品不能积分兑换");
            }
            Object skuId = item.get("productSkuId") != null ? item.get("productSkuId") : item.get("skuId");
            JSONObject sku = sku(s, product.get("id"), skuId);
            int quantity = item.getIntValue("quantity") > 0 ? item.getIntValue("quantity") : item.getIntValue("amount");
            checkStock(sku, quantity);
            JSONObject line = (JSONObject) item.clone();
            line.put("productId", product.get("id"));
            line.put("productName", product.get("name"));
            line.put("skuId", sku == null ? null : sku.getLong("id"));
            line.put("productSkuId", line.get("skuId"));
            line.put("skuName", sku == null ? "" : sku.get("skuName"));
            line.put("pic", sku == null ? product.get("pic") : sku.get("mainImage"));
            line.put("price", orderType == EXCHANGE ? product.getLongValue("promotionPrice")
                    : sku == null ? product.getLongValue("price") : sku.getLongValue("sellingPrice"));
            line.put("postage", product.getLongValue("postage"));
            line.put("amount", quantity);
            line.put("quantity", quantity);
            line.put("skuList", skus(s, product.get("id")));
            line.put("pointsAble", orderType == NORMAL);
            line.put("promotionPrice", product.get("promotionPrice"));
            line.put("usePointLimit", product.get("usePointLimit"));
            line.put("freePurchase", product.getBooleanValue("freePurchase"));
            line.put("storeId", product.get("storeId"));
            lines.add(line);
        }
        return lines;
    }

    /** The flash items of a body (FlashOrderItem fields), priced from flashProduct, within each one's limit per user. */
    private static List<JSONObject> flashLines(Store s, long userId, JSONObject body) {
        JSONArray items = body.getJSONArray("items");
        if (items == null || items.isEmpty()) {
            throw new Backend.ApiError(500, "请选择要购买的商品");
        }
        List<JSONObject> lines = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject flash = s.get("flashProduct", "id", item.get("id"), "秒杀商品不存在");
            int quantity = Math.max(1, item.getIntValue("quantity"));
            int bought = 0;
            for (JSONObject order : s.where("shop_order", x -> Store.same(x.get("userId"), userId)
                    && x.getIntValue("orderType") == FLASH && x.getIntValue("status") != -1)) {
                for (int k = 0; k < order.getJSONArray("orderItems").size(); k++) {
                    JSONObject bought1 = order.getJSONArray("orderItems").getJSONObject(k);
                    if (Store.same(bought1.get("flashId"), flash.get("id"))) {
                        bought += bought1.getIntValue("productQuantity");
                    }
                }
            }
            if (bought + quantity > flash.getIntValue("flashPromotionLimit")) {
                throw new Backend.ApiError(500, "每人限购" + flash.getIntValue("flashPromotionLimit") + "件");
            }
            JSONObject product = product(s, flash.get("productId"));
            JSONObject line = (JSONObject) flash.clone();
            line.put("mainImage", flash.get("pic"));
            line.put("quantity", quantity);
            line.put("flashId", flash.get("id"));
            line.put("productName", flash.get("name"));
            line.put("price", flash.getLongValue("flashPromotionPrice"));
            line.put("postage", flash.getLongValue("postage"));
            line.put("amount", quantity);
            line.put("storeId", product.get("storeId"));
            lines.add(line);
        }
        return lines;
    }

    /** amount (goods), postage and total of priced lines, with the lines as "items". */
    private static JSONObject price(Store s, List<JSONObject> lines) {
        long amount = 0;
        long postage = 0;
        for (JSONObject line : lines) {
            amount += line.getLongValue("price") * line.getIntValue("amount");
            postage += line.getLongValue("postage") * line.getIntValue("amount");
        }
        JSONObject data = new JSONObject();
        data.put("items", lines);
        data.put("amount", amount);
        data.put("postage", postage);
        data.put("total", amount + postage);
        return data;
    }

    /** Points the user may spend on goods worth amount fen: a tenth of it, within the points held. */
    private static int usablePoints(Store s, long userId, long amount) {
        return (int) Math.min(AccountEndpoints.account(s, userId).getLongValue("points"), amount / 10);
    }

    /** The points exchange items cost; refused when the user holds fewer. */
    private static int exchangePoints(Store s, long userId, List<JSONObject> lines) {
        int points = 0;
        for (JSONObject line : lines) {
            points += line.getIntValue("usePointLimit") * line.getIntValue("amount");
        }
        if (AccountEndpoints.account(s, userId).getIntValue("points") < points) {
            throw new Backend.ApiError(500, "积分不足");
        }
        return points;
    }

    /** Takes points from the user's account (gives them back when negative). */
    private static void takePoints(Store s, long userId, int points) {
        JSONObject account = AccountEndpoints.account(s, userId);
        account.put("points", account.getIntValue("points") - points);
    }

    /** Makes an unpaid order of priced lines to the body's addressId and opens it for paying. */
    private static JSONObject newOrder(Store s, long userId, int orderType, JSONObject body, List<JSONObject> lines,
                                       JSONObject total, int points) {
        JSONObject address = s.find("mine_address", "id", body.get("addressId"));
        if (address == null || !Store.same(address.get("userId"), userId)) {
            throw new Backend.ApiError(500, "请选择收货地址");
        }
        JSONObject store = s.find("shop_store", "storeId", lines.get(0).get("storeId"));
        JSONObject order = new JSONObject();
        order.put("id", s.newId());
        order.put("userId", userId);
        order.put("orderSn", PayEndpoints.newOrderNo(s));
        order.put("orderType", orderType);
        order.put("status", 0);
        order.put("commentFlag", 0);
        order.put("brandId", store == null ? null : store.get("storeId"));
        order.put("brandName", store == null ? null : store.get("storeName"));
        order.put("totalAmount", total.getLongValue("amount"));
        order.put("freightAmount", total.getLongValue("postage"));
        order.put("payAmount", total.getLongValue("total") - points);
        order.put("integrationAmount", 0);
        order.put("useIntegration", 0);
        order.put("payTypeName", "");
        order.put("createTime", Store.now());
        order.put("receiverName", address.get("name"));
        order.put("receiverPhone", address.get("phoneNumber"));
        order.put("receiverProvince", address.get("province"));
        order.put("receiverCity", address.get("city"));
        order.put("receiverRegion", address.get("region"));
        order.put("receiverDetailAddress", address.get("detailAddress"));
        order.put("deliveryCompany", "");
        order.put("deliverySn", "");
        JSONArray items = new JSONArray();
        int quantity = 0;
        for (JSONObject line : lines) {
            JSONObject item = new JSONObject();
            item.put("id", s.newId());
            item.put("orderId", order.get("id"));
            item.put("productId", line.get("productId"));
            item.put("productSkuId", line.get("skuId"));
            item.put("flashId", line.get("flashId"));
            item.put("productName", line.get("productName"));
            item.put("productPic", line.get("pic") != null ? line.get("pic") : line.get("mainImage"));
            item.put("productPrice", line.get("price"));
            item.put("productQuantity", line.get("amount"));
            item.put("realAmount", line.getLongValue("price") * line.getIntValue("amount"));
            item.put("integrationAmount", line.getIntValue("usePointLimit") * line.getIntValue("amount"));
            item.put("sp1", line.getString("skuName") == null ? "" : line.getString("skuName"));
            item.put("sp2", "");
            item.put("sp3", "");
            item.put("commentFlag", 0);
            items.add(item);
            quantity += line.getIntValue("amount");
        }
        order.put("productQuantity", quantity);
        order.put("orderItems", items);
        s.insert("shop_order", "id", order);
        PayEndpoints.open(s, "shop", userId, order.getString("orderSn"), order.getLongValue("payAmount"),
                lines.get(0).getString("productName"));
        return order;
    }

    /** The user's order (not deleted). */
    private static JSONObject order(Store s, long userId, Object orderId) {
        JSONObject order = s.find("shop_order", "id", orderId);
        if (order == null || !Store.same(order.get("userId"), userId) || order.getBooleanValue("deleted")) {
            throw new Backend.ApiError(500, "订单不存在");
        }
        return order;
    }

    private static JSONObject latestComment(Store s, Object productId) {
        List<JSONObject> comments = s.where("shop_comment", x -> Store.same(x.get("productId"), productId));
        comments.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
        return comments.isEmpty() ? null : comments.get(0);
    }

    /** PmsCommentCondition of a product: 好评 4-5 stars, 中评 3, 差评 1-2, 有图 with pictures. */
    private static JSONObject commentCount(Store s, Object productId) {
        List<JSONObject> comments = s.where("shop_comment", x -> Store.same(x.get("productId"), productId));
        int good = 0;
        int middle = 0;
        int poor = 0;
        int pic = 0;
        for (JSONObject c : comments) {
            int star = c.getIntValue("star");
            if (star >= 4) {
                good++;
            } else if (star == 3) {
                middle++;
            } else {
                poor++;
            }
            if (c.getString("pics") != null && !c.getString("pics").isEmpty()) {
                pic++;
            }
        }
        JSONObject count = new JSONObject();
        count.put("totalComment", comments.size());
        count.put("goodPercent", comments.isEmpty() ? 0 : Math.round(good * 100f / comments.size()));
        count.put("goodRating", good);
        count.put("middleRating", middle);
        count.put("poorRating", poor);
        count.put("picRating", pic);
        return count;
    }

    /** The masked mobiles of those who ordered the product, e.g. 138****0001. */
    private static List<String> buyers(Store s, Object productId) {
        Set<String> mobiles = new LinkedHashSet<>();
        for (JSONObject order : s.table("shop_order")) {
            JSONArray items = order.getJSONArray("orderItems");
            for (int i = 0; i < items.size(); i++) {
                JSONObject user = s.find("user", "userId", order.get("userId"));
                String mobile = user == null ? null : user.getString("mobile");
                if (Store.same(items.getJSONObject(i).get("productId"), productId) && mobile != null && mobile.length() == 11) {
                    mobiles.add(mobile.substring(0, 3) + "****" + mobile.substring(7));
                }
            }
        }
        return new ArrayList<>(mobiles);
    }

}
