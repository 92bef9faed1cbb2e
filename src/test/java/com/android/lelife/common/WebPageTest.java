/*
 * Checks that the protocol, privacy and business links open UnWebViewActivity with the right url
 * and title. open builds the page from the started intent, checks its title, and checks that its
 * WebView loaded the url from the url extra. It then fetches that url through Ui.fetch, so each
 * test can check the text the backend serves for the page.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Web pages opened with a url and a title: the protocol, the privacy policy, the business page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /** Opens the page the intent names and returns what the stand-in serves there. */
    private static String open(Intent intent, String title) {
        assertEquals(UnWebViewActivity.class.getName(), Ui.className(intent));
        Activity page = Ui.build(UnWebViewActivity.class, intent);
        assertEquals(title, Ui.text(page, R.id.textView_title));
        // Takes the first WebView in the page's view tree; its shadow records the last url loaded,
        // which has to be the intent's url.
        WebView webView = Ui.all(page.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        // The content is checked by fetching the same url directly, not by reading it from the
        // WebView.
        return Ui.fetch(intent.getStringExtra("url"));
    }

    @Test
    public void protocolPrivacyAndBusinessPages() {
        LoginActivity login = Ui.build(LoginActivity.class);
        login.findViewById(R.id.textView_protocol).performClick();
        Intent intent = Ui.nextStarted(login);
        // The protocol url lies under Backend.ROOT, so the page text comes from the test backend.
        assertEquals(Backend.ROOT + "api/app/protocol.html", intent.getStringExtra("url"));
        assertTrue(open(intent, "使用协议").contains("欢迎使用乐生活"));

        login.findViewById(R.id.textView_privacy).performClick();
        assertTrue(open(Ui.nextStarted(login), "隐私政策").contains("不会向第三方出售您的个人信息"));

        MainActivity main = Ui.build(MainActivity.class);
        main.findViewById(R.id.radioButton_mine).performClick();
        // Waits for the mine tab's fragment before tapping the business entry, which belongs to
        // that fragment.
        Screens.shownFragment(main);
        main.findViewById(R.id.linearLayout_business).performClick();
        assertTrue(open(Ui.nextStarted(main), "招商合作").contains("欢迎商家入驻"));
    }
}
