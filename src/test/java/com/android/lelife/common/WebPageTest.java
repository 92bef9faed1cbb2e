package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** C6: web pages opened with a url and a title: the protocol, the privacy policy, the business page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /** Opens the page the intent names and returns what the stand-in serves there. */
    private static String open(Intent intent, String title) {
        assertEquals(UnWebViewActivity.class.getName(), Screens.className(intent));
        Activity page = Robolectric.buildActivity(UnWebViewActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.textView_title)).getText().toString());
        WebView webView = Screens.all(page.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        return Pages.get(intent.getStringExtra("url"));
    }

    @Test
    public void protocolPrivacyAndBusinessPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textView_protocol).performClick();
        Intent intent = Screens.nextStarted(login);
        assertEquals(Backend.ROOT + "api/app/protocol.html", intent.getStringExtra("url"));
        assertTrue(open(intent, "使用协议").contains("欢迎使用乐生活"));

        login.findViewById(R.id.textView_privacy).performClick();
        assertTrue(open(Screens.nextStarted(login), "隐私政策").contains("不会向第三方出售您的个人信息"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioButton_mine).performClick();
        Screens.shownFragment(main);
        main.findViewById(R.id.linearLayout_business).performClick();
        assertTrue(open(Screens.nextStarted(main), "招商合作").contains("欢迎商家入驻"));
    }
}
