/*
 * Robolectric tests of browsing the shop against a reset backend: the home grid into the shop
 * home, then its category, search, product, banner and store screens and the activities each one
 * starts. Most tests click views, then check the shown text, the extras of the started intent, or
 * the order of rows in a RecyclerView. Only some tests log in; the rest browse signed out. The
 * index helper gives a row's position among a list's attached children, which the store test uses
 * to compare the order before and after sorting by price.
 */
package com.android.lelife.shop;

import static com.android.lelife.Ui.holds;
import static com.android.lelife.Ui.layout;
import static com.android.lelife.Ui.next;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.started;
import static com.android.lelife.Ui.text;
import static com.android.lelife.shop.ShopTestSupport.extras;
import static com.android.lelife.shop.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.PmsCommentDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductCommentListActivity;
import com.android.lelife.ui.shop.view.activity.ProductQueryResultActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.activity.ShopProductListActivity;
import com.android.lelife.ui.shop.view.activity.StoreInfoActivity;
import com.android.lelife.ui.shop.view.activity.StoreProductsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shop home, categories, search, product detail, banner products, store page. */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowseTest {

    @Before
    public void setUp() {
        // No login here; tests that need a user log in themselves.
        AppTestSupport.resetBackend();
    }

    /** The position of the list's row that shows the text, or -1. */
    private static int index(RecyclerView list, String text) {
        // Only attached children are scanned, so a row that is not laid out gives -1 just like an
        // absent one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theHomeGridOpensTheShopWithBannersCategoriesFlashSaleAndRecommendations() {
        MainActivity main = open(MainActivity.class);
        layout(main.getWindow().getDecorView());
        Ui.tap(main, "乐购");
        ShopHomeActivity shop = next(main, ShopHomeActivity.class);
        shows(shop, "推荐商品");
        shows(shop, "老年智能手表");
        shows(shop, "数码家电");
        shows(shop, "限时秒杀");
        shows(shop, "百花蜂蜜礼盒 秒杀");
        // The home does not show this product, though the store page lists it later, so its
        // absence here is part of the check.
        assertFalse(holds(shop.getWindow().getDecorView(), "颈椎按摩坐垫"));

        // a category of the grid lists its products
        Ui.tap(shop, "数码家电");
        Intent list = started(shop, ShopProductListActivity.class);
        // getLongExtra returns the default 0 when the extra is missing, which fails against 1002
        // rather than passing.
        assertEquals(1002, list.getLongExtra("categoryId", 0));
        // a recommended product opens its detail
        Ui.tap(shop, "东北有机大米");
        assertEquals(5001, started(shop, GoodsDetailActivity.class).getLongExtra("productId", 0));
    }

    @Test
    public void theCartBadgeShowsTheCartsCountWhenTheShopOpens() {
        Ui.login();
        MainActivity main = open(MainActivity.class);
        layout(main.getWindow().getDecorView());
        Ui.tap(main, "乐购");
        ShopHomeActivity shop = next(main, ShopHomeActivity.class);
        AppTestSupport.await(() -> true);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.textView_cartCount).getVisibility());
        // The badge is compared with the live count of user 1's cart rows rather than a fixed
        // number; the empty string turns that count into text.
        assertEquals(rows("shop_cart", x -> x.getLongValue("userId") == 1).size() + "", text(shop, R.id.textView_cartCount));
    }

    @Test
    public void categoriesListTheirProductsSubCategoriesAndOffers() {
        ShopHomeActivity shop = open(ShopHomeActivity.class);
        // The click on radioButton_news brings up the category and goods lists read below.
        shop.findViewById(R.id.radioButton_news).performClick();
        AppTestSupport.await(() -> true);
        RecyclerView categories = shop.findViewById(R.id.recyclerView_category);
        RecyclerView goods = shop.findViewById(R.id.recyclerView_goods);
        // first the recommended products
        row(goods, "东北有机大米");

        // Choosing a category replaces the goods list: the honey appears and the watch, a
        // recommended product, does not.
        row(categories, "粮油副食").findViewById(R.id.linearLayout_category).performClick();
        row(goods, "百花蜂蜜礼盒");
        assertTrue(Ui.rowOf(goods, "老年智能手表") == null);

        // 休闲食品 shows its sub-categories; one opens its product list
        row(categories, "休闲食品").findViewById(R.id.linearLayout_category).performClick();
        // A sub-category row opens a product list titled with that sub-category's name.
        row(goods, "茶叶").findViewById(R.id.linearLayout_content).performClick();
        ShopProductListActivity teas = next(shop, ShopProductListActivity.class);
        assertEquals("茶叶", text(teas, R.id.textView_title));
        row(teas.findViewById(R.id.recyclerView_data), "西湖龙井");

        // 惠生活 lists offers; one with several products opens them
        row(categories, "惠生活").findViewById(R.id.linearLayout_category).performClick();
        row(goods, "冬季暖心专场").findViewById(R.id.linearLayout_content).performClick();
        // The offer travels as a serialized BannerBean extra, and its productIds arrive as the
        // comma-separated text.
        BannerBean offer = (BannerBean) started(shop, BannerProductsActivity.class).getSerializableExtra("banner");
        assertEquals("5003,5004", offer.getProductIds());
    }

    @Test
    public void anOfferWithoutProductIdsOpensNothing() {
        // Blanking the productIds of offer 411 before the shop opens makes the same tap as in the
        // previous test start nothing.
        Ui.row("shop_welfare", "adId", 411).put("productIds", "");
        ShopHomeActivity shop = open(ShopHomeActivity.class);
        shop.findViewById(R.id.radioButton_news).performClick();
        AppTestSupport.await(() -> true);
        row(shop.findViewById(R.id.recyclerView_category), "惠生活").findViewById(R.id.linearLayout_category).performClick();
        row(shop.findViewById(R.id.recyclerView_goods), "冬季暖心专场").findViewById(R.id.linearLayout_content).performClick();
        AppTestSupport.await(() -> true);
        // Null means the click started no activity.
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void searchFindsProductsByName() {
        ShopHomeActivity shop = open(ShopHomeActivity.class);
        shop.findViewById(R.id.relativeLayout_query).performClick();
        ProductQueryResultActivity query = next(shop, ProductQueryResultActivity.class);
        RecyclerView results = query.findViewById(R.id.recyclerView_data);
        // opened with an empty keyword it lists everything, a page at a time
        row(results, "西湖龙井");
        // Each poll lays the list out again so newly loaded pages become children; the wait ends
        // once there is one row for every product row in the backend.
        AppTestSupport.await(() -> {
            layout(results);
            return results.getChildCount() == Ui.rows("product", x -> true).size();
        });

        ((EditText) query.findViewById(R.id.editText_query)).setText("手表");
        query.findViewById(R.id.textView_query).performClick();
        AppTestSupport.await(() -> {
            layout(results);
            // The search must both show the watch and drop the tea, so a list that only appended
            // results would not pass.
            return Ui.rowOf(results, "老年智能手表") != null && Ui.rowOf(results, "西湖龙井") == null;
        });
        Ui.rowOf(results, "老年智能手表").performClick();
        // The result row carries product id 5002 into the detail intent.
        assertEquals(5002, started(query, GoodsDetailActivity.class).getLongExtra("productId", 0));

        // nothing found shows so
        EditText box = query.findViewById(R.id.editText_query);
        box.setText("电视机");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // (not laid out meanwhile: the screen clears its rows without telling the list)
        AppTestSupport.await(() -> holds(query.getWindow().getDecorView(), "未找到符合条件的商品"));
    }

    @Test
    public void aResultPageThatFailedIsAskedForAgain() {
        ProductQueryResultActivity query = open(ProductQueryResultActivity.class);
        RecyclerView results = query.findViewById(R.id.recyclerView_data);
        // laid out short, scrolled up to the top and down to the bottom
        Runnable scrollToBottom = () -> {
            results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 720, 400);
            results.scrollBy(0, -100000);
            results.scrollBy(0, 100000);
        };
        // Waits for exactly the first page of 10 before product 4112 is touched.
        AppTestSupport.await(() -> results.getAdapter().getItemCount() == 10);
        // the second page fails while a product has no name, and is asked for again
        JSONObject handbook = Ui.row("product", "id", 4112);
        // While this product has no name the second page fails; the await gives that failed
        // request its turn before the name is restored.
        handbook.put("name", null);
        scrollToBottom.run();
        AppTestSupport.await(() -> true);
        handbook.put("name", "老年大学学员手册");
        scrollToBottom.run();
        // Finding the restored product after a second scroll shows that the failed page was asked
        // for again.
        row(results, "老年大学学员手册");
    }

    @Test
    public void productDetailShowsPriceCommentsAndItsStore() {
        Ui.login();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, extras("productId", 5001L));
        shows(detail, "东北有机大米");
        shows(detail, "¥59.90");
        // The count of 2 matches the two comments found in the comment list below.
        shows(detail, "用户评价(2)");
        shows(detail, "物流有点慢");
        shows(detail, "东直门南大街1号");
        // The logged-in user's seeded cart has one row, so the badge reads 1.
        assertEquals("1", text(detail, R.id.textView_cartCount));

        // the comments: all of them, then the good ones; one opens with its reply
        detail.findViewById(R.id.linearLayout_more).performClick();
        ProductCommentListActivity comments = next(detail, ProductCommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerView_data);
        row(list, "米很香");
        row(list, "物流有点慢");
        // The high-score filter must drop the slow-delivery comment while keeping the other, and
        // both halves are polled together after each layout.
        comments.findViewById(R.id.bt_highScore).performClick();
        AppTestSupport.await(() -> {
            layout(list);
            return Ui.rowOf(list, "物流有点慢") == null && Ui.rowOf(list, "米很香") != null;
        });
        Ui.rowOf(list, "米很香").findViewById(R.id.linearLayout_content).performClick();
        PmsCommentDetailActivity comment = next(comments, PmsCommentDetailActivity.class);
        shows(comment, "感谢您的好评");

        // the store row opens the store
        detail.findViewById(R.id.linearLayout_store).performClick();
        // The store row starts the store page with store id 3001, the same store the store test
        // opens directly.
        assertEquals(3001, started(detail, StoreProductsActivity.class).getLongExtra("storeId", 0));
    }

    @Test
    public void aBannerWithSeveralProductsListsThem() {
        // The banner is built in the test with two product ids; the list must show exactly those,
        // so the watch must be absent.
        BannerBean banner = new BannerBean();
        banner.setTitle("粮油节 满减");
        banner.setProductIds("5001,5004");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("banner", banner);
        BannerProductsActivity products = open(BannerProductsActivity.class, bundle);
        RecyclerView list = products.findViewById(R.id.recyclerView_data);
        row(list, "东北有机大米");
        row(list, "百花蜂蜜礼盒").performClick();
        assertEquals(5004, started(products, GoodsDetailActivity.class).getLongExtra("productId", 0));
        assertTrue(Ui.rowOf(list, "老年智能手表") == null);
    }

    @Test
    public void theStorePageListsItsProductsSortedAndItsInfo() {
        StoreProductsActivity store = open(StoreProductsActivity.class, extras("storeId", 3001L));
        shows(store, "乐生活自营店");
        RecyclerView list = store.findViewById(R.id.recyclerView_data);
        row(list, "老年智能手表");
        row(list, "东北有机大米");
        assertTrue(Ui.rowOf(list, "西湖龙井") == null);
        // Before sorting, the rice comes above the watch.
        assertTrue(index(list, "东北有机大米") < index(list, "老年智能手表"));
        // sorted by price, dearest first
        store.findViewById(R.id.linearLayout_price).performClick();
        // index returns -1 for a missing row, so the >= 0 guard is needed: without it a missing
        // watch would satisfy the first comparison. With the watch at 0 or more, the chain forces
        // the cushion and the rice to be present too, in that order.
        AppTestSupport.await(() -> {
            layout(list);
            return index(list, "老年智能手表") >= 0 && index(list, "老年智能手表") < index(list, "颈椎按摩坐垫")
                    && index(list, "颈椎按摩坐垫") < index(list, "东北有机大米");
        });

        store.findViewById(R.id.linearLayout_more).performClick();
        StoreInfoActivity info = next(store, StoreInfoActivity.class);
        // The info screen shows the address, phone and region of store 3001.
        shows(info, "北京市东城区东直门南大街1号");
        shows(info, "01088886666");
        shows(info, "北京市·北京市·东城区");
    }
}
