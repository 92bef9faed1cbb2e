/*
 * Robolectric UI tests of the team screens, each run against reset seed data after a fresh login.
 * Most screens are opened directly through intent(), with the team or activity id as an extra,
 * rather than by navigating from the start. Where a screen returns to its caller, the test
 * captures the outgoing intent, runs the child screen, then feeds RESULT_OK back through the
 * shadow activity to check the caller's refresh. Some tests insert extra rows through
 * Backend.store() before opening a screen, and every test checks the stored rows as well as the
 * visible text.
 */
package com.android.lelife.veteran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.veteran.view.activity.MyTeamActivity;
import com.android.lelife.ui.veteran.view.activity.MyTeamDetailActivity;
import com.android.lelife.ui.veteran.view.activity.ShowItemAddActivity;
import com.android.lelife.ui.veteran.view.activity.ShowItemsActivity;
import com.android.lelife.ui.veteran.view.activity.StepsHistoryActivity;
import com.android.lelife.ui.veteran.view.activity.TeamInfoActivity;
import com.android.lelife.ui.veteran.view.activity.TeamSelectorActivity;
import com.android.lelife.ui.veteran.view.activity.TeamSummaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.Backend;

/** My teams: approving and removing members, editing a team, leaving and dissolving; a team's programmes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeamsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        Ui.login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
    }

    @Test
    public void leaderApprovesAndRemovesMembersAndRenamesTheTeam() {
        MyTeamActivity teams = Ui.open(MyTeamActivity.class);
        Ui.awaitShows(teams, "团队名称:夕阳红书画社");
        // Ui.row narrows the check to the row holding the team name, so each team's own label is
        // tested rather than any text on screen.
        assertTrue(Ui.texts(Ui.row(teams, "团队名称:夕阳红书画社")).contains("自建团队"));
        assertTrue(Ui.texts(Ui.row(teams, "团队名称:银龄舞蹈队")).contains("加入他团"));
        Ui.tap(teams, "团队名称:夕阳红书画社");
        Intent toDetail = Ui.started(teams, MyTeamDetailActivity.class);
        MyTeamDetailActivity detail = Ui.open(MyTeamDetailActivity.class, toDetail);
        Ui.awaitShows(detail, "姓名:赵建国");

        // Approval is asynchronous; relation 7013 is stored with joinStatus 1 once it is accepted.
        Ui.tapIn(detail, "姓名:赵建国", "同意");
        AppTestSupport.await(() -> Ui.row("veteran_relation", "relationId", 7013).getIntValue("joinStatus") == 1);
        // Rejecting asks for confirmation first, and only then is relation 7012 stored with
        // joinStatus 2.
        Ui.tapIn(detail, "姓名:王秀兰", "拒绝");
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> Ui.row("veteran_relation", "relationId", 7012).getIntValue("joinStatus") == 2);
        // The row is re-rendered with the rejected label, so the screen reflects the change
        // without reopening.
        AppTestSupport.await(() -> Ui.rowShows(detail, "姓名:王秀兰", "拒绝入队"));

        Ui.tap(detail, "夕阳红书画社");
        TeamSummaryActivity summary = Ui.next(detail, TeamSummaryActivity.class);
        Ui.awaitShows(summary, "退休教师组成的书画社");
        Ui.tap(summary, "编辑团队");
        // The edit screen is opened from the captured intent so that its result can be delivered
        // back to the summary later.
        Intent toEdit = Ui.started(summary, TeamInfoActivity.class);
        TeamInfoActivity edit = Ui.open(TeamInfoActivity.class, toEdit);
        EditText name = edit.findViewById(R.id.editText_teamName);
        // The name field is filled asynchronously from the backend, so clearing it before this
        // wait could be overwritten.
        AppTestSupport.await(() -> name.getText().toString().equals("夕阳红书画社"));
        // An empty name is refused: after confirming, the stored team name is still the old one.
        name.setText("");
        Ui.tap(edit, "确认修改");
        assertEquals("夕阳红书画社", Ui.row("veteran_team", "teamId", 701).getString("teamName"));
        name.setText("夕阳红书画院");
        ((EditText) edit.findViewById(R.id.editText_summary)).setText("书法绘画，以艺会友");
        Ui.tap(edit, "确认修改");
        // A valid edit finishes the screen, and only then is the stored name read.
        AppTestSupport.await(edit::isFinishing);
        assertEquals("夕阳红书画院", Ui.row("veteran_team", "teamId", 701).getString("teamName"));

        // RESULT_OK makes the summary reload, which is how the new description shows up there.
        shadowOf(summary).receiveResult(toEdit, Activity.RESULT_OK, new Intent());
        Ui.awaitShows(summary, "书法绘画，以艺会友");
    }

    @Test
    public void leaderUploadsACroppedAvatar() throws IOException {
        // Opening directly with teamId 701 picks the team whose avatar is replaced.
        Intent intent = intent(TeamInfoActivity.class).putExtra("teamId", 701L);
        TeamInfoActivity edit = Ui.open(TeamInfoActivity.class, intent);
        edit.findViewById(R.id.relativeLayout_upload).performClick();
        Ui.tapDialog("从相册中选取");
        // Choosing the album starts an ACTION_GET_CONTENT request, whose result the test supplies
        // itself.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(edit.getCacheDir(), "picked.png");
        // A seed image is copied into the cache so that the returned Uri points at a real,
        // readable file.
        Files.copy(new File("stubs/server/seed/files/veteran_team2.png").toPath(), picture.toPath());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the pick, the screen starts a crop request; its EXTRA_OUTPUT names the file the
        // cropped image is expected in.
        Intent crop = shadowOf(edit).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing the picture to that output path before returning RESULT_OK gives the screen a
        // cropped file to upload.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The upload is stored under a name beginning files/veteran_team_701_, after which the
        // team row points at it.
        AppTestSupport.await(() -> Ui.row("veteran_team", "teamId", 701).getString("teamImgurl").startsWith(Backend.ROOT + "files/veteran_team_701_"));
        // The regex drops everything up to the last slash, leaving the bare file name that keys
        // the file table.
        String name = Ui.row("veteran_team", "teamId", 701).getString("teamImgurl").replaceAll(".*/", "");
        // A non-empty base64 field shows that the image bytes reached the backend, not only the
        // link.
        assertTrue(Ui.row("file", "name", name).getString("base64").length() > 0);
    }

    @Test
    public void aMemberLeavesATeamAndTheLeaderDissolvesHis() {
        // Team 702 is one the user joined, so this screen offers leaving rather than dissolving.
        MyTeamDetailActivity joined = Ui.open(MyTeamDetailActivity.class, intent(MyTeamDetailActivity.class).putExtra("teamId", 702L));
        Ui.awaitShows(joined, "姓名:陈淑芬");
        Ui.tap(joined, "退出团队");
        Ui.tapDialog("确定");
        AppTestSupport.await(joined::isFinishing);
        // Leaving deletes the user's relation row 7022 and closes the screen.
        assertNull(Ui.row("veteran_relation", "relationId", 7022));

        MyTeamDetailActivity own = Ui.open(MyTeamDetailActivity.class, intent(MyTeamDetailActivity.class).putExtra("teamId", 701L));
        Ui.awaitShows(own, "解散团队");
        Ui.tap(own, "解散团队");
        Ui.tapDialog("确定");
        AppTestSupport.await(own::isFinishing);
        assertNull(Ui.row("veteran_team", "teamId", 701));
        // Dissolving removes the team row and every relation row that refers to it.
        assertNull(Ui.row("veteran_relation", "teamId", 701));
    }

    @Test
    public void leaderEditsARejectedProgrammeAndDeletesIt() {
        StepsHistoryActivity history = Ui.open(StepsHistoryActivity.class, intent(StepsHistoryActivity.class).putExtra("activityId", 9103L));
        Ui.awaitShows(history, "春季书画展");
        Ui.tapIn(history, "春季书画展", "参演节目");
        ShowItemsActivity items = Ui.next(history, ShowItemsActivity.class);
        // The rejected programme's reason is shown in its row; the approved one beside it keeps
        // its own status.
        Ui.awaitShows(items, "拒绝原由:尺寸不符合要求");
        assertTrue(Ui.texts(Ui.row(items, "江山如画")).contains("审核通过"));

        Ui.tapIn(items, "拒绝原由:尺寸不符合要求", "编辑");
        Intent toEdit = Ui.started(items, ShowItemAddActivity.class);
        ShowItemAddActivity edit = Ui.open(ShowItemAddActivity.class, toEdit);
        assertTrue(Ui.shows(edit, "编辑节目"));
        // The first EditText in the content layout holds the work's name, prefilled from record
        // 902.
        EditText work = Ui.all(edit.findViewById(R.id.linearLayout_content), EditText.class).get(0);
        assertEquals("墨竹图", work.getText().toString());
        work.setText("墨竹新韵");
        Ui.tap(edit, "提交");
        AppTestSupport.await(edit::isFinishing);
        assertEquals("墨竹新韵", Ui.row("veteran_item", "recordsId", 902).getString("programName"));
        // A resubmitted programme goes back to enrollStatus 0, which the list shows as awaiting
        // review.
        assertEquals(0, Ui.row("veteran_item", "recordsId", 902).getIntValue("enrollStatus"));

        // RESULT_OK makes the programme list reload, so the edited entry now shows its new status.
        shadowOf(items).receiveResult(toEdit, Activity.RESULT_OK, new Intent());
        Ui.awaitShows(items, "等待审核");
        Ui.tapIn(items, "等待审核", "删除");
        // The row disappears from the list before the stored record is checked.
        AppTestSupport.await(() -> !Ui.shows(items, "等待审核"));
        assertNull(Ui.row("veteran_item", "recordsId", 902));
    }

    @Test
    public void aMemberSeesTheTeamsProgrammesButCannotChangeThem() {
        Intent intent = intent(ShowItemsActivity.class).putExtra("activityId", 9101L).putExtra("teamId", 702L);
        ShowItemsActivity items = Ui.open(ShowItemsActivity.class, intent);
        Ui.awaitShows(items, "孔雀舞");
        // For a member who does not lead team 702 the add button is hidden, and no row offers
        // delete or edit.
        assertEquals(View.GONE, items.findViewById(R.id.btn_addItem).getVisibility());
        assertNull(Ui.find(Ui.row(items, "孔雀舞"), "删除"));
        assertNull(Ui.find(Ui.row(items, "孔雀舞"), "编辑"));
    }

    /**
     * An explicit intent built from the application context, so a screen can be opened directly
     * with any extras.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void aProgrammeTypeWithoutAFormEmptiesTheForm() {
        // Adds a programme type to activity 9103 that the type dialog will offer beside the seeded
        // one.
        Backend.store().insert("veteran_type", null, new JSONObject().fluentPut("activityId", 9103)
                .fluentPut("activityTypeCode", "PHOTO").fluentPut("activityTypeName", "摄影"));
        Intent intent = intent(ShowItemAddActivity.class).putExtra("activityId", 9103L).putExtra("teamId", 701L);
        ShowItemAddActivity add = Ui.open(ShowItemAddActivity.class, intent);
        // The types load behind a loading dialog; tapping before it closes would find an empty
        // choice list.
        AppTestSupport.await(() -> Ui.dialogWith("正在加载") == null);
        Ui.tap(add, "节目类型：");
        Ui.tapDialog("书画");
        // The 书画 type builds exactly one input field.
        assertEquals(1, Ui.all(add.findViewById(R.id.linearLayout_content), EditText.class).size());
        Ui.tap(add, "节目类型：");
        Ui.tapDialog("摄影");
        // Switching to a type with no form clears the earlier fields instead of leaving them
        // behind.
        assertTrue(Ui.all(add.findViewById(R.id.linearLayout_content), EditText.class).isEmpty());
    }

    @Test
    public void aRefusedProgrammeKeepsTheFormOpen() {
        Intent intent = intent(ShowItemAddActivity.class).putExtra("activityId", 9103L).putExtra("teamId", 701L);
        ShowItemAddActivity add = Ui.open(ShowItemAddActivity.class, intent);
        AppTestSupport.await(() -> Ui.dialogWith("正在加载") == null);
        Ui.tap(add, "提交");
        // Submitting with no type chosen only shows a toast, so the screen must stay open.
        Ui.awaitToast("请选择节目类型");
        assertFalse(add.isFinishing());
    }

    @Test
    public void theTeamChoiceOfAnActivityPagesWithinThatActivity() {
        // Eight extra teams in activity 9103, each led by user 1, so user 1 has more teams than a
        // single page holds.
        for (int i = 1; i <= 8; i++) {
            JSONObject team = Backend.store().insert("veteran_team", "teamId", new JSONObject()
                    .fluentPut("activityId", 9103).fluentPut("teamName", "书画小组" + i).fluentPut("leaderId", 1));
            Backend.store().insert("veteran_relation", "relationId", new JSONObject().fluentPut("teamId", team.get("teamId"))
                    .fluentPut("userId", 1).fluentPut("isLeader", 1).fluentPut("joinStatus", 1));
        }
        TeamSelectorActivity selector = Ui.open(TeamSelectorActivity.class, intent(TeamSelectorActivity.class).putExtra("activityId", 9101L));
        Ui.awaitShows(selector, "正在加载...");
        assertTrue(Ui.shows(selector, "银龄舞蹈队"));
        // The selector for activity 9101 shows its own team and none of the teams from 9103, even
        // while it is still paging.
        assertFalse(Ui.shows(selector, "书画小组"));
    }
}
