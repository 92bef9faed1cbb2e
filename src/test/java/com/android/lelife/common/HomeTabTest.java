/*
 * Robolectric tests cover the home tab of MainActivity: the popup ad, the banners, the module
 * grid, the flash sale block and the paged module list. Each test seeds or edits backend rows
 * before the activity is built, clicks views, and checks the recorded start intent and its extras.
 * The shared fields main and home are filled by openHome or directly by a test before use. Private
 * helpers find the banner page in view, add ten article modules to the index, and find the adapter
 * of the module list.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.model.bean.ArticleCategory;
import com.android.lelife.ui.article.view.activity.ArticleContentActivity;
import com.android.lelife.ui.article.view.activity.ArticleListActivity;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.home.model.bean.ModuleItem;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.adapter.IndexModuleAdapter;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductsActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.widget.dialog.AdDialog;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.Store;

/** The home tab's banners, popup, module grid, flash sale and module list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Both fields are set afresh in every test, by openHome or inline, because each test builds
     * its own MainActivity.
     */
    private MainActivity main;
    private View home;

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    private void openHome() {
        main = Ui.build(MainActivity.class);
        home = Screens.shownFragment(main).getView();
        // "乐活头条" is the title of a seeded module, so seeing it means the index has been drawn.
        AppTestSupport.await(() -> Ui.texts(home).contains("乐活头条"));
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void bannersAndPopupOpenTheirPagesAndCountTheClick() {
        // a popup ad to show three times (the seed has none, as it would cover every start)
        JSONObject ad = new JSONObject();
        ad.put("detailId", 31);
        // exposureRate 3 allows the popup on three starts; this test needs only the first.
        ad.put("exposureRate", 3);
        ad.put("imgUrl", Backend.ROOT + "files/popup.png");
        ad.put("href", Backend.ROOT + "api/cms/article/8005");
        // The ad is added before openHome because the popup is decided when the index loads.
        Backend.store().table("popup").add(ad);
        openHome();
        // the popup ad of the index, shown once per start while its exposures last
        AdDialog popup = Ui.awaitDialog(AdDialog.class);
        popup.findViewById(R.id.imageView_ad).performClick();
        Intent page = Ui.nextStarted(main);
        assertEquals(UnWebViewActivity.class.getName(), Ui.className(page));
        assertEquals(Backend.ROOT + "api/cms/article/8005", page.getStringExtra("url"));
        // The click is recorded in common_adClick under the ad's detailId, and the write may land
        // after the page intent, so the test awaits it.
        AppTestSupport.await(() -> Ui.row("common_adClick", "detailId", 31) != null);

        // The Banner wraps its own ViewPager, and the first ViewPager found inside it holds the
        // banner pages.
        ViewPager pager = Ui.all(Ui.all(home, Banner.class).get(0), ViewPager.class).get(0);
        assertEquals(3, pager.getAdapter().getCount());
        // banner 1 is a link: the click is counted and its page opens
        bannerPage(pager, 0).performClick();
        page = Ui.nextStarted(main);
        assertEquals(UnWebViewActivity.class.getName(), Ui.className(page));
        assertEquals(Backend.ROOT + "api/cms/article/8001", page.getStringExtra("url"));
        AppTestSupport.await(() -> Ui.row("common_adClick", "detailId", 21) != null);
        // banner 2 names one course, banner 3 two products
        bannerPage(pager, 1).performClick();
        page = Ui.nextStarted(main);
        assertEquals(CourseActivity.class.getName(), Ui.className(page));
        assertEquals(101L, page.getLongExtra("id", 0));
        bannerPage(pager, 2).performClick();
        page = Ui.nextStarted(main);
        assertEquals(BannerProductsActivity.class.getName(), Ui.className(page));
        assertEquals("5001,5002", ((BannerBean) page.getSerializableExtra("banner")).getProductIds());
    }

    /**
     * Returns the page now in view: setCurrentItem jumps there without animation, and the child
     * whose left edge equals the pager's scroll offset is the visible page. A ViewPager's child
     * order need not match the page index, which is why the children are searched. Throws if no
     * child lines up.
     */
    private static View bannerPage(ViewPager pager, int index) {
        pager.setCurrentItem(index, false);
        AppTestSupport.await(() -> true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no banner page " + index);
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void gridFlashSaleAndModulesOpenTheirScreens() {
        openHome();
        // module grid: each part's home gets its item
        Ui.click(Ui.textView(home, "乐购"));
        Intent next = Ui.nextStarted(main);
        assertEquals(ShopHomeActivity.class.getName(), Ui.className(next));
        // Each grid item hands its ModuleItem on under the key "objkey".
        assertEquals("乐购", ((ModuleItem) next.getSerializableExtra("objkey")).getItemName());

        // flash sale: the promotions of the store, their "more" and a product
        JSONObject promotion = Backend.store().table("flashPromotion").get(0);
        TextView title = Ui.textView(home, promotion.getString("title"));
        ((View) title.getParent().getParent()).findViewById(R.id.linearLayout_more).performClick();
        next = Ui.nextStarted(main);
        assertEquals(FlashProductsActivity.class.getName(), Ui.className(next));
        assertEquals(promotion.getLongValue("id"), next.getLongExtra("promotionId", 0));
        // Picks the first stored flash product of that promotion; Store.same compares the two id
        // values taken from the JSON rows.
        JSONObject flash = Ui.rows("flashProduct", x -> Store.same(x.get("flashPromotionId"), promotion.get("id"))).get(0);
        Ui.click(Ui.textView(home, flash.getString("name")));
        next = Ui.nextStarted(main);
        assertEquals(FlashProductActivity.class.getName(), Ui.className(next));
        assertEquals(flash.getLongValue("id"), next.getLongExtra("id", 0));

        // module list: "more" of the article module opens its category, an article opens its page
        View articles = (View) Ui.textView(home, "乐活头条").getParent();
        articles.findViewById(R.id.linearLayout_more).performClick();
        next = Ui.nextStarted(main);
        assertEquals(ArticleListActivity.class.getName(), Ui.className(next));
        ArticleCategory category = (ArticleCategory) next.getSerializableExtra("category");
        assertEquals(301L, (long) category.getCategoryId());
        assertEquals("乐活头条", category.getName());
        Ui.click(Ui.textView(home, "冬季养生从饮食开始"));
        next = Ui.nextStarted(main);
        assertEquals(ArticleContentActivity.class.getName(), Ui.className(next));
        assertEquals(8001L, (long) ((ArticleBean) next.getSerializableExtra("article")).getArticleId());

        // the ad strip of a module is a link
        Ui.click(Ui.textView(home, "乐生活秋季游学"));
        next = Ui.nextStarted(main);
        // The strip's href is passed on unchanged as the url extra.
        assertEquals(Backend.ROOT + "api/cms/article/8005", next.getStringExtra("url"));
    }

    @Test
    public void moduleListPagesWhenScrolledToItsEnd() {
        // 14 modules: the first page holds 10, scrolling to the end of the tab loads the other 4
        insertTopics(new JSONArray());
        main = Ui.build(MainActivity.class);
        home = Screens.shownFragment(main).getView();
        RecyclerView tab = home.findViewById(R.id.recyclerView);
        // the index has come when the banners are shown
        AppTestSupport.await(() -> Ui.all(home, ViewPager.class).get(0).getAdapter().getCount() == 3);
        tab.scrollBy(0, 100000);
        // The first scroll reaches the end of the first page and loads the second; the adapter may
        // be missing until the list is built, hence the null check.
        AppTestSupport.await(() -> modules(tab) != null && modules(tab).getData().size() == 14);
        // A second scroll brings the newly added rows into view so that 专题10 gets drawn.
        tab.scrollBy(0, 100000);
        AppTestSupport.await(() -> Ui.texts(home).contains("专题10"));
    }

    @Test
    public void aModulePageThatFailedIsAskedForAgain() {
        // page 2 fails once (a module the stand-in cannot read); the next scroll asks for it again
        insertTopics("unreadable");
        main = Ui.build(MainActivity.class);
        home = Screens.shownFragment(main).getView();
        RecyclerView tab = home.findViewById(R.id.recyclerView);
        AppTestSupport.await(() -> Ui.all(home, ViewPager.class).get(0).getAdapter().getCount() == 3);
        tab.scrollBy(0, 100000);
        AppTestSupport.await(() -> true);
        // After the failed load the adapter still holds the ten modules of the first page, so the
        // failure added nothing.
        assertEquals(10, modules(tab).getData().size());
        // Giving the row an empty array makes the page readable, and the next scroll's retry then
        // brings the total to 14.
        Ui.row("indexModule", "moduleName", "专题10").put("itemIds", new JSONArray());
        tab.scrollBy(0, 100000);
        AppTestSupport.await(() -> modules(tab).getData().size() == 14);
    }

    /** Ten article modules 专题1..专题10; the tenth gets the given itemIds. */
    private static void insertTopics(Object tenthItemIds) {
        for (int i = 1; i <= 10; i++) {
            JSONObject module = new JSONObject();
            module.put("moduleType", 6);
            module.put("moduleId", 302);
            module.put("moduleName", "专题" + i);
            module.put("itemTable", "article");
            module.put("itemKey", "articleId");
            module.put("itemIds", i == 10 ? tenthItemIds : new JSONArray());
            Backend.store().insert("indexModule", "configId", module);
        }
    }

    /**
     * Searches the tab's nested RecyclerViews for the one bound to IndexModuleAdapter. Returns
     * null until the module list has been built.
     */
    private static IndexModuleAdapter modules(RecyclerView tab) {
        for (RecyclerView list : Ui.all(tab, RecyclerView.class)) {
            if (list.getAdapter() instanceof IndexModuleAdapter) {
                return (IndexModuleAdapter) list.getAdapter();
            }
        }
        return null;
    }
}
