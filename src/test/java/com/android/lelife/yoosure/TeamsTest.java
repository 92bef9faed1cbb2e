/*
 * Walks the team screens as the logged-in user, who leads 洱海骑行队 (team 502, invite code EH2024),
 * against a freshly reset backend. Each test then checks the team, member and record rows the
 * leader's actions change. teamPage reaches the team page from the 我的团队 tile and asserts along the
 * way that only the user's own team is listed. Edits come back from the edit screen as a result
 * that is handed to the team page by hand.
 */
package com.android.lelife.yoosure;

import static com.android.lelife.Ui.nextStarted;
import static com.android.lelife.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.yoosure.view.activity.StMemberInfoActivity;
import com.android.lelife.ui.yoosure.view.activity.StMemberListActivity;
import com.android.lelife.ui.yoosure.view.activity.StRecordListActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignupPayActivity;
import com.android.lelife.ui.yoosure.view.activity.StTeamInfoActivity;
import com.android.lelife.ui.yoosure.view.activity.StTeamListActivity;
import com.android.lelife.ui.yoosure.view.activity.StTeamSignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's teams, a team, its members and a member; the leader edits the team or removes a member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeamsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        Ui.login();
        // The call permission is granted because tapping a member's number ends in an ACTION_CALL
        // intent.
        Screens.grant(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void aTeamItsMembersThenAMemberIsCalled() {
        StTeamInfoActivity team = teamPage();
        AppTestSupport.await(() -> Ui.shows(team, "洱海骑行研学"));
        Ui.tap(team, "洱海骑行研学");
        StMemberListActivity members = open(StMemberListActivity.class, nextStarted(team));
        AppTestSupport.await(() -> Ui.shows(members, "李芳"));
        // Reached from the team page, the member list labels the leader 领队 and offers no 移出团队
        // button. The list opened from the pay page in theLeaderRemovesAMemberWhoHasNotPaid does
        // offer it.
        assertTrue(Ui.shows(members, "领队"));
        assertFalse(Ui.shows(members, "移出团队"));

        Ui.tap(members, "李芳");
        StMemberInfoActivity member = open(StMemberInfoActivity.class, nextStarted(members));
        AppTestSupport.await(() -> Ui.shows(member, "13800000002"));
        Ui.tap(member, "13800000002");
        // The number asks for confirmation first, and only after 确定 is the call started with a
        // tel: URI.
        Ui.tapDialog("确定");
        Intent call = shadowOf(member).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void theLeaderEditsTheTeam() {
        StTeamInfoActivity team = teamPage();
        Ui.tap(team, "洱海骑行队");
        Intent toEdit = shadowOf(team).getNextStartedActivity();
        StTeamSignupActivity edit = open(StTeamSignupActivity.class, toEdit);
        // The edit screen is the create form, filled with the team's existing invite code.
        assertEquals("EH2024", Ui.text(edit, R.id.editText_inviteCode));
        ((EditText) edit.findViewById(R.id.editText_teamName)).setText("洱海慢骑队");
        ((EditText) edit.findViewById(R.id.editText_memberCount)).setText("8");
        edit.findViewById(R.id.relativeLayout_confirm).performClick();
        // The edit screen finishes once the change is saved. Its result is then passed back so the
        // team page reloads and shows the new name.
        AppTestSupport.await(edit::isFinishing);
        shadowOf(team).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        AppTestSupport.await(() -> Ui.shows(team, "洱海慢骑队"));
        // upperLimit takes the new 预计人数 of 8.
        assertEquals(8, Ui.row("yoosure_team", "teamId", 502).getIntValue("upperLimit"));
    }

    @Test
    public void theLeaderRemovesAMemberWhoHasNotPaid() {
        StRecordListActivity records = open(StRecordListActivity.class, Screens.tile(StRecordListActivity.class, "报名记录"));
        AppTestSupport.await(() -> Ui.shows(records, "洱海骑行研学"));
        Ui.tap(records, "洱海骑行研学");
        StSignupPayActivity pay = open(StSignupPayActivity.class, nextStarted(records));
        AppTestSupport.await(() -> Ui.shows(pay, "洱海骑行队"));
        Ui.tap(pay, "查看团队");
        StMemberListActivity members = open(StMemberListActivity.class, shadowOf(pay).getNextStartedActivity());
        // The removal button is awaited because the member list comes from the server.
        AppTestSupport.await(() -> Ui.shows(members, "移出团队"));
        Ui.tapIn(members, "李芳", "移出团队");
        Ui.tapDialog("确定");
        // Waiting for 张明 to stay while 李芳 disappears shows that the list reloaded after the
        // removal, not that it emptied.
        AppTestSupport.await(() -> Ui.shows(members, "张明") && !Ui.shows(members, "李芳"));
        // Removal deletes member row 603 and cancels 李芳's record 705 with status -1.
        assertNull(Ui.row("yoosure_team_member", "relationId", 603));
        assertEquals(-1, Ui.row("yoosure_record", "recordId", 705).getIntValue("status"));
    }

    /** The grid's "我的团队", then the user's team. */
    private StTeamInfoActivity teamPage() {
        StTeamListActivity teams = open(StTeamListActivity.class, Screens.tile(StTeamListActivity.class, "我的团队"));
        AppTestSupport.await(() -> Ui.shows(teams, "洱海骑行队"));
        // 银发研学队 is another team, and it must not appear in this user's list.
        assertFalse(Ui.shows(teams, "银发研学队"));
        Ui.tap(teams, "洱海骑行队");
        StTeamInfoActivity team = open(StTeamInfoActivity.class, nextStarted(teams));
        AppTestSupport.await(() -> Ui.shows(team, "邀请码：EH2024"));
        return team;
    }

    @Test
    public void aTeamSizeBeyondTheNumberRangeIsRefusedWithAMessage() {
        StTeamInfoActivity team = teamPage();
        Ui.tap(team, "洱海骑行队");
        StTeamSignupActivity edit = open(StTeamSignupActivity.class, shadowOf(team).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.editText_memberCount)).setText("3000000000");
        // 3000000000 is above Java's int maximum of 2147483647. The form answers with the 预计人数
        // message and stays open instead of saving.
        edit.findViewById(R.id.relativeLayout_confirm).performClick();
        assertTrue(Ui.dialogText().contains("请填写正确的“预计人数”"));
        assertFalse(edit.isFinishing());
    }
}
