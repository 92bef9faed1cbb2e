package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.Backend;

/** C4: 乐学 tabs, a category's list, reading and sharing an article; C5: activity notices. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void leXueTabsListReadAndShareAnArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = Screens.shownFragment(main).getView();
        Screens.click(Screens.text(home, "资讯"));
        Intent intent = Screens.nextStarted(main);
        assertEquals(LeXueMainActivity.class.getName(), Screens.className(intent));

        LeXueMainActivity lexue = Robolectric.buildActivity(LeXueMainActivity.class, intent).setup().get();
        View tabs = lexue.getWindow().getDecorView();
        AppTestSupport.await(() -> Screens.texts(tabs).containsAll(Arrays.asList("健康养生", "文化生活", "时事资讯")));
        AppTestSupport.await(() -> Screens.texts(tabs).contains("冬季养生从饮食开始"));
        ((ViewPager) lexue.findViewById(R.id.viewPager_content)).setCurrentItem(1);
        AppTestSupport.await(() -> Screens.texts(tabs).contains("社区书法班结业展"));

        Screens.click(Screens.text(tabs, "社区书法班结业展"));
        intent = Screens.nextStarted(lexue);
        assertEquals(ArticleContentActivity.class.getName(), Screens.className(intent));
        ArticleContentActivity article = Robolectric.buildActivity(ArticleContentActivity.class, intent).setup().get();
        WebView webView = Screens.all(article.getWindow().getDecorView(), WebView.class).get(0);
        String url = Backend.ROOT + "api/cms/article/8004";
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(Pages.get(url).contains("三十余幅学员作品"));
        assertEquals(89, Backend.store().find("article", "articleId", 8004).getIntValue("clicks"));

        article.findViewById(R.id.imageView_right).performClick();
        ShareDialog share = Screens.awaitDialog(ShareDialog.class);
        share.findViewById(R.id.linearLayout_weChat).performClick();
        Screens.awaitToast("请先安装微信，才能分享给朋友!");
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void aCategoryListFromTheHomeModule() {
        ArticleCategory category = new ArticleCategory();
        category.setCategoryId(301L);
        category.setName("乐活头条");
        Intent open = new Intent().putExtra("category", category);
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, open).setup().get();
        View root = list.getWindow().getDecorView();
        assertEquals("乐活头条", ((TextView) list.findViewById(R.id.textView_title)).getText().toString());
        AppTestSupport.await(() -> Screens.texts(root).containsAll(Arrays.asList("冬季养生从饮食开始", "晨练的五个好习惯", "睡个好觉有诀窍")));
        assertTrue(!Screens.texts(root).contains("社区书法班结业展"));
        Screens.click(Screens.text(root, "睡个好觉有诀窍"));
        assertEquals(8003L, (long) ((ArticleBean) Screens.nextStarted(list).getSerializableExtra("article")).getArticleId());
    }

    @Test
    public void activityNoticesOfTheirCategory() {
        // as the activities' module grid opens it
        Intent open = new Intent().putExtra("categoryName", "通知公告").putExtra("categoryId", 967230294480396289L);
        HdArticleCenterActivity notices = Robolectric.buildActivity(HdArticleCenterActivity.class, open).setup().get();
        View root = notices.getWindow().getDecorView();
        assertEquals("通知公告", ((TextView) notices.findViewById(R.id.textView_title)).getText().toString());
        AppTestSupport.await(() -> Screens.texts(root).containsAll(Arrays.asList("关于举办新春联欢会的通知", "活动中心开放时间调整")));
        assertTrue(!Screens.texts(root).contains("重阳登高活动回顾"));
        Screens.click(Screens.text(root, "关于举办新春联欢会的通知"));
        assertEquals(8011L, (long) ((ArticleBean) Screens.nextStarted(notices).getSerializableExtra("article")).getArticleId());
    }
}
