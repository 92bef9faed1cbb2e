package com.android.lelife.university;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.university.view.activity.UniversitySelectorActivity;

import backend.Backend;

/** What the university tests share beyond the common helpers: choosing a school, the real-name data. */
final class UniversityTestSupport {

    private UniversityTestSupport() {
    }

    /** Chooses a school in the selector the screen opened and hands the choice back to it. */
    static void chooseSchool(Activity from, String schoolName) {
        Intent intent = Ui.startOf(from, UniversitySelectorActivity.class);
        UniversitySelectorActivity selector = Ui.open(UniversitySelectorActivity.class, intent);
        AppTestSupport.await(() -> Ui.find(selector.findViewById(R.id.recyclerView), schoolName) != null);
        Ui.tap(selector, schoolName);
        shadowOf(from).receiveResult(intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Gives user 1 real-name data, as a finished authentication would. */
    static void authenticated() {
        JSONObject idcard = new JSONObject();
        idcard.put("userId", 1);
        idcard.put("idNo", "110101195801010017");
        idcard.put("realname", "张明");
        idcard.put("sex", 1);
        idcard.put("nation", "汉");
        Backend.store().insert("idcard", null, idcard);
    }
}
