/*
 * Covers the refusals around the tour jobs. Each test sets up one bad condition, often by editing
 * a backend row before the screen opens. It then checks the dialog message and that the rows
 * stayed as they were. The backend is reset and the user logged in before each test, so edits such
 * as a team's upperLimit or an account's balance last for one test only. packages() reaches the
 * package list once it has loaded, and status comes from SignupTest.
 */
package com.android.lelife.yoosure;

import static com.android.lelife.Ui.nextStarted;
import static com.android.lelife.Ui.open;
import static com.android.lelife.yoosure.SignupTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.view.activity.StFeedBackAddActivity;
import com.android.lelife.ui.yoosure.view.activity.StRatingActivity;
import com.android.lelife.ui.yoosure.view.activity.StRecordListActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignupActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignupConfirmAcitvity;
import com.android.lelife.ui.yoosure.view.activity.StSignupPayActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignupValidateActivity;
import com.android.lelife.ui.yoosure.view.activity.StTeamSignupActivity;
import com.android.lelife.ui.yoosure.view.activity.StYoosureRatingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The rules the tour jobs rest on: a stale login, signing up twice, the forms' checks, a full team, too little balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TourRulesTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        Ui.login();
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void aStaleLoginIsSentToTheLoginScreen() {
        // Resetting the backend after login drops the session the app still holds, so the server's
        // check behind 立即报名 answers with the expired-login message.
        Backend.reset();
        StSignupActivity list = packages();
        Ui.tapIn(list, "滇池湿地春季研学", "立即报名");
        AppTestSupport.await(() -> Ui.dialogText().contains("登录已失效"));
        Ui.tapDialog("确定");
        // Confirming that dialog sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void aPackageIsSignedUpForOnceAndTheConfirmScreenWantsTheTermsAndTheReport() {
        StSignupActivity list = packages();
        Ui.tapIn(list, "洱海骑行研学", "立即报名");
        // The user already has record 704 for 洱海骑行研学, so the server refuses a second sign-up for
        // it.
        AppTestSupport.await(() -> Ui.dialogText().contains("您已报名该游学"));
        Ui.tapDialog("确定");

        Ui.tapIn(list, "滇池湿地春季研学", "立即报名");
        StSignupConfirmAcitvity confirm = open(StSignupConfirmAcitvity.class, nextStarted(list));
        Ui.tap(confirm, "成员报名");
        confirm.findViewById(R.id.relativeLayout_goNext).performClick();
        assertTrue(Ui.dialogText().contains("请阅读并同意《游学报名条款》"));
        Ui.tapDialog("确定");
        ((CheckBox) confirm.findViewById(R.id.checkbox_protocol)).setChecked(true);
        ((CheckBox) confirm.findViewById(R.id.checkbox_memberDeclare)).setChecked(true);
        // The terms are checked before the report. With both boxes ticked and nothing uploaded,
        // the report message shows.
        confirm.findViewById(R.id.relativeLayout_goNext).performClick();
        assertTrue(Ui.dialogText().contains("请上传您的健康报告"));
    }

    @Test
    public void aFullTeamCannotBeJoinedAndANewTeamNeedsAName() {
        // Team 501 already has one member row, so an upperLimit of 1 makes it full before the
        // join.
        Ui.row("yoosure_team", "teamId", 501).put("upperLimit", 1);
        StSignupActivity list = packages();
        Ui.tapIn(list, "滇池湿地春季研学", "立即报名");
        StSignupConfirmAcitvity confirm = open(StSignupConfirmAcitvity.class, nextStarted(list));
        Ui.tap(confirm, "成员报名");
        ((CheckBox) confirm.findViewById(R.id.checkbox_protocol)).setChecked(true);
        ((CheckBox) confirm.findViewById(R.id.checkbox_memberDeclare)).setChecked(true);
        Ui.tap(confirm, "点击上传");
        Screens.pick(confirm, Activity.RESULT_OK, Screens.picture("yoosure_moment1.png"));
        confirm.findViewById(R.id.relativeLayout_goNext).performClick();
        StSignupValidateActivity teams = open(StSignupValidateActivity.class, nextStarted(confirm));
        AppTestSupport.await(() -> Ui.shows(teams, "银发研学队"));
        Ui.tapIn(teams, "银发研学队", "加入团队");
        AppTestSupport.await(() -> Ui.dialogText().contains("该团队人数已满"));
        // The refused join adds no member row.
        assertEquals(1, Ui.rows("yoosure_team_member", x -> x.getLongValue("teamId") == 501).size());

        StEnrollEntity enroll = new StEnrollEntity();
        enroll.setEnrollId(1L);
        // The create screen is opened straight from a built intent carrying an enroll with id 1,
        // so the empty-name check runs without the list and confirm flow.
        Intent toCreate = new Intent(confirm, StTeamSignupActivity.class).putExtra("model", 2).putExtra("objKey", enroll);
        StTeamSignupActivity create = open(StTeamSignupActivity.class, toCreate);
        // Every field is left empty, and the team name is the one the form reports.
        create.findViewById(R.id.relativeLayout_confirm).performClick();
        assertTrue(Ui.dialogText().contains("请填写“团队名称”"));
    }

    @Test
    public void payingWithTooLittleBalanceIsRefused() {
        // auditStatus 1 lets the page reach 审核通过 without an upload, and the balance is set to 100,
        // below the fee.
        Ui.row("yoosure_record", "recordId", 704).put("auditStatus", 1);
        Ui.row("account", "userId", 1).put("balance", 100);
        StRecordListActivity records = open(StRecordListActivity.class, Screens.tile(StRecordListActivity.class, "报名记录"));
        AppTestSupport.await(() -> Ui.shows(records, "洱海骑行研学"));
        Ui.tap(records, "洱海骑行研学");
        StSignupPayActivity pay = open(StSignupPayActivity.class, nextStarted(records));
        AppTestSupport.await(() -> status(pay).equals("审核通过"));
        pay.findViewById(R.id.linearLayout_payFee).performClick();
        Ui.tapDialog("现在缴费");
        Dialog payDialog = Ui.dialog();
        AppTestSupport.await(() -> Ui.dialogText().contains("余额支付"));
        payDialog.findViewById(R.id.relativeLayout_payNow).performClick();
        AppTestSupport.await(() -> Ui.dialogText().contains("余额不足"));
        // The refused payment leaves record 704 at status 0 and the balance unchanged at 100.
        assertEquals(0, Ui.row("yoosure_record", "recordId", 704).getIntValue("status"));
        assertEquals(100, Ui.row("account", "userId", 1).getLongValue("balance"));
    }

    @Test
    public void aRatingWantsEveryScoreAndWordsAndFeedbackWantsWords() {
        StYoosureRatingListActivity tabs = open(StYoosureRatingListActivity.class, Screens.tile(StYoosureRatingListActivity.class, "游学评价"));
        // 去评价 is awaited because the list of records to rate comes from the server.
        AppTestSupport.await(() -> Ui.shows(tabs, "去评价"));
        Ui.tap(tabs, "去评价");
        StRatingActivity rate = open(StRatingActivity.class, nextStarted(tabs));
        Ui.tap(rate, "提交评价");
        // The rating form checks the text before the scores.
        assertTrue(Ui.dialogText().contains("请您填写评价内容"));
        Ui.tapDialog("确定");
        ((EditText) rate.findViewById(R.id.editText_content)).setText("很好");
        Ui.tap(rate, "提交评价");
        // With text given, the first missing score, 基地环境, is reported, and no rating row is
        // written for record 702.
        assertTrue(Ui.dialogText().contains("请为'基地环境'打分"));
        assertNull(Ui.row("yoosure_rating", "recordId", 702));

        // The feedback form is opened straight by intent and refuses an empty submission.
        StFeedBackAddActivity add = open(StFeedBackAddActivity.class, new Intent(rate, StFeedBackAddActivity.class));
        Ui.tap(add, "提交");
        assertTrue(Ui.dialogText().contains("您还未填写投诉内容"));
    }

    private static StSignupActivity packages() {
        StSignupActivity list = open(StSignupActivity.class, Screens.tile(StSignupActivity.class, "游学报名"));
        // The wait on 洱海骑行研学 makes sure the rows the tests tap next are present.
        AppTestSupport.await(() -> Ui.shows(list, "洱海骑行研学"));
        return list;
    }
}
