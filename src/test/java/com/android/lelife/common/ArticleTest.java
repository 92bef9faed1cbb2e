/*
 * Robolectric tests cover the article screens: the 乐学 tabs reached from the home tab, a category
 * list opened with an ArticleCategory extra, and the activity notices list opened with a name and
 * an id. Where a screen starts another, the test reads the recorded start intent and builds that
 * activity itself. It then checks what was loaded, the stored counters and the extras handed on.
 * None of these tests logs in.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.model.bean.ArticleCategory;
import com.android.lelife.ui.article.view.activity.ArticleContentActivity;
import com.android.lelife.ui.article.view.activity.ArticleListActivity;
import com.android.lelife.ui.article.view.activity.HdArticleCenterActivity;
import com.android.lelife.ui.article.view.activity.LeXueMainActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.widget.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.Backend;

/** 乐学 tabs, a category's list, reading and sharing an article; activity notices. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void leXueTabsListReadAndShareAnArticle() {
        MainActivity main = Ui.build(MainActivity.class);
        View home = Screens.shownFragment(main).getView();
        Ui.click(Ui.textView(home, "资讯"));
        // Robolectric records the start intent without launching the activity, so the test builds
        // LeXueMainActivity itself from that intent.
        Intent intent = Ui.nextStarted(main);
        assertEquals(LeXueMainActivity.class.getName(), Ui.className(intent));

        LeXueMainActivity lexue = Ui.build(LeXueMainActivity.class, intent);
        View tabs = lexue.getWindow().getDecorView();
        // The tab titles come from the categories load, and the first tab's articles follow in a
        // second load, so the two are awaited one after the other.
        AppTestSupport.await(() -> Ui.texts(tabs).containsAll(Arrays.asList("健康养生", "文化生活", "时事资讯")));
        AppTestSupport.await(() -> Ui.texts(tabs).contains("冬季养生从饮食开始"));
        ((ViewPager) lexue.findViewById(R.id.viewPager_content)).setCurrentItem(1);
        AppTestSupport.await(() -> Ui.texts(tabs).contains("社区书法班结业展"));

        Ui.click(Ui.textView(tabs, "社区书法班结业展"));
        intent = Ui.nextStarted(lexue);
        assertEquals(ArticleContentActivity.class.getName(), Ui.className(intent));
        ArticleContentActivity article = Ui.build(ArticleContentActivity.class, intent);
        WebView webView = Ui.all(article.getWindow().getDecorView(), WebView.class).get(0);
        String url = Backend.ROOT + "api/cms/article/8004";
        // The content page loads the article as a backend URL in its WebView rather than as inline
        // HTML. Fetching the same URL directly shows that it serves the article body.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(Ui.fetch(url).contains("三十余幅学员作品"));
        // Once the page has opened, the stored clicks of article 8004 are expected to be 89.
        assertEquals(89, Ui.row("article", "articleId", 8004).getIntValue("clicks"));

        article.findViewById(R.id.imageView_right).performClick();
        ShareDialog share = Ui.awaitDialog(ShareDialog.class);
        share.findViewById(R.id.linearLayout_weChat).performClick();
        // No WeChat app is installed on the test device, so the share ends in this toast rather
        // than in a share intent.
        Ui.awaitToast("请先安装微信，才能分享给朋友!");
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void aCategoryListFromTheHomeModule() {
        ArticleCategory category = new ArticleCategory();
        category.setCategoryId(301L);
        category.setName("乐活头条");
        Intent open = new Intent().putExtra("category", category);
        ArticleListActivity list = Ui.build(ArticleListActivity.class, open);
        View root = list.getWindow().getDecorView();
        assertEquals("乐活头条", Ui.text(list, R.id.textView_title));
        AppTestSupport.await(() -> Ui.texts(root).containsAll(Arrays.asList("冬季养生从饮食开始", "晨练的五个好习惯", "睡个好觉有诀窍")));
        // An article from another category must not show, so the list is filtered by categoryId
        // 301.
        assertTrue(!Ui.texts(root).contains("社区书法班结业展"));
        // the end of the list shows one footer: the loading one goes when the last page is in
        Ui.awaitShows(list, "没有更多了");
        assertTrue(!Ui.texts(root).contains("正在加载..."));
        Ui.click(Ui.textView(root, "睡个好觉有诀窍"));
        // The row click hands the whole ArticleBean on as a serializable extra, and its id
        // identifies the clicked row.
        assertEquals(8003L, (long) ((ArticleBean) Ui.nextStarted(list).getSerializableExtra("article")).getArticleId());
    }

    @Test
    public void activityNoticesOfTheirCategory() {
        // as the activities' module grid opens it
        Intent open = new Intent().putExtra("categoryName", "通知公告").putExtra("categoryId", 967230294480396289L);
        HdArticleCenterActivity notices = Ui.build(HdArticleCenterActivity.class, open);
        View root = notices.getWindow().getDecorView();
        assertEquals("通知公告", Ui.text(notices, R.id.textView_title));
        AppTestSupport.await(() -> Ui.texts(root).containsAll(Arrays.asList("关于举办新春联欢会的通知", "活动中心开放时间调整")));
        // A notice from outside the given category id must stay out of the list.
        assertTrue(!Ui.texts(root).contains("重阳登高活动回顾"));
        Ui.click(Ui.textView(root, "关于举办新春联欢会的通知"));
        assertEquals(8011L, (long) ((ArticleBean) Ui.nextStarted(notices).getSerializableExtra("article")).getArticleId());
    }
}
