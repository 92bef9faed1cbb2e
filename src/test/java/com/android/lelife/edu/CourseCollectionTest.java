/*
 * Tests the course collection, learning history, followed lecturers and the lecturer page against
 * the seeded edu data, logged in as user 1 except for the visitor case. follows reads the
 * edu_follow table directly, so following and unfollowing are checked in the backend as well as on
 * screen. Ui.follow picks up the activity that a tap started, and Ui.answer answers prompts and
 * notices and returns their message. The last test adds nine courses to force a second page and
 * hides the lecturer while that page is asked for.
 */
package com.android.lelife.edu;

import static backend.Store.same;
import static com.android.lelife.Ui.answer;
import static com.android.lelife.Ui.follow;
import static com.android.lelife.Ui.holds;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.startOf;
import static com.android.lelife.Ui.text;
import static com.android.lelife.edu.EduTestSupport.course;
import static com.android.lelife.edu.EduTestSupport.fragmentList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.edu.view.activity.CollectorActivity;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.edu.view.activity.CourseHistoryActivity;
import com.android.lelife.ui.edu.view.activity.FollowActivity;
import com.android.lelife.ui.edu.view.activity.LecturerActivity;
import com.android.lelife.ui.edu.view.fragment.CourseCatalogueFragment;
import com.android.lelife.ui.edu.view.fragment.CourseDetailFragment;
import com.android.lelife.ui.home.view.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Collection, learning history and followed lecturers; a lecturer's page, follow, unfollow, share. */
@RunWith(RobolectricTestRunner.class)
public class CourseCollectionTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /**
     * True when user 1 has an edu_follow row for the lecturer; same compares the stored values
     * with the given numbers.
     */
    private static boolean follows(long lecturerId) {
        return !rows("edu_follow", x -> same(x.get("userId"), 1) && same(x.get("lecturerId"), lecturerId)).isEmpty();
    }

    @Test
    public void collectionAndHistoryOpenTheirCourses() {
        AppTestSupport.login();
        CollectorActivity collector = open(CollectorActivity.class);
        // Tapping a course row starts CourseActivity with the course's id extra; 102 is the seeded
        // id of that course.
        row(collector.findViewById(R.id.recyclerView_data), "太极养生十八式").performClick();
        assertEquals(102, startOf(collector, CourseActivity.class).getLongExtra("id", 0));

        CourseHistoryActivity history = open(CourseHistoryActivity.class);
        View learned = row(history.findViewById(R.id.recyclerView_data), "书法楷书基础");
        // This seeded history course is fully learned, shown as 100%.
        assertEquals("100%", text(learned, R.id.textView_progress));
        learned.performClick();
        assertEquals(104, startOf(history, CourseActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void followedLecturersAndALecturersPage() {
        AppTestSupport.login();
        FollowActivity follows = open(FollowActivity.class);
        RecyclerView list = follows.findViewById(R.id.recyclerView_data);
        row(list, "陈雅琴").performClick();
        // The lecturer screen is taken as started from the list, so it can hand its result back to
        // the list later.
        LecturerActivity lecturer = follow(follows, LecturerActivity.class);
        AppTestSupport.await(() -> "陈雅琴".equals(text(lecturer, R.id.textView_lecturerName)));
        // The single fan is user 1, whose follow this test removes, so the count drops to 0 below.
        assertEquals("1", text(lecturer, R.id.textView_fansNum));
        assertEquals("274", text(lecturer, R.id.textView_userCount));
        row(lecturer.findViewById(R.id.recyclerView), "老年合唱发声");
        row(lecturer.findViewById(R.id.recyclerView), "书法楷书基础");

        // unfollow on the page; back on the list the lecturer is gone
        assertEquals(View.VISIBLE, lecturer.findViewById(R.id.linearLayout_unfollow).getVisibility());
        lecturer.findViewById(R.id.linearLayout_unfollow).performClick();
        // The first answer confirms the unfollow prompt and the second takes the success notice;
        // both messages are checked in that order.
        assertEquals("您是否确定要取消关注该作者?", answer());
        assertEquals("取关成功", answer());
        AppTestSupport.await(() -> lecturer.findViewById(R.id.linearLayout_follow).getVisibility() == View.VISIBLE);
        assertEquals("0", text(lecturer, R.id.textView_fansNum));
        assertTrue(!follows(22));
        // Returns the lecturer page's result to the follow list; the loop lays the list out on
        // each pass until the lecturer's row is gone.
        Ui.returnResult(follows, lecturer);
        AppTestSupport.await(() -> {
            Ui.layout(list);
            return !holds(list, "陈雅琴");
        });

        // the lecturer of a course, from the course's detail tab: follow and share
        CourseActivity course = open(CourseActivity.class, course(101));
        // Waits for the catalogue tab's list before switching to the detail tab.
        fragmentList(course, CourseCatalogueFragment.class);
        course.findViewById(R.id.linearLayout_detail).performClick();
        RecyclerView detail = fragmentList(course, CourseDetailFragment.class);
        // A one-element array lets the lambda hand the found view out; the detail list is laid out
        // on each pass because its rows may not be bound yet.
        View[] name = new View[1];
        AppTestSupport.await(() -> {
            Ui.layout(detail);
            name[0] = Ui.exact(detail, "王书文");
            return name[0] != null;
        });
        // The tap goes to the lecturer block holding the name, not to the name text itself.
        EduTestSupport.ancestor(name[0], R.id.linearLayout_lecturer).performClick();
        LecturerActivity author = follow(course, LecturerActivity.class);
        // User 1 does not follow lecturer 21 yet, so the follow button shows first.
        AppTestSupport.await(() -> author.findViewById(R.id.linearLayout_follow).getVisibility() == View.VISIBLE);
        author.findViewById(R.id.linearLayout_follow).performClick();
        answer();
        AppTestSupport.await(() -> author.findViewById(R.id.linearLayout_unfollow).getVisibility() == View.VISIBLE);
        assertTrue(follows(21));
        // Sharing needs the WeChat app, which the test environment lacks, so only the install
        // notice appears.
        author.findViewById(R.id.linearLayout_share).performClick();
        assertEquals("请先安装微信，才能分享到朋友圈!", ShadowToast.getTextOfLatestToast());

        // A newly opened follow list now includes the lecturer just followed.
        FollowActivity again = open(FollowActivity.class);
        row(again.findViewById(R.id.recyclerView_data), "王书文");
    }

    @Test
    public void aVisitorWhoFollowsIsSentToLogin() {
        // Not logged in: the follow tap is answered, LoginActivity starts, and no follow row is
        // written for lecturer 21.
        LecturerActivity lecturer = open(LecturerActivity.class, lecturerExtras(21));
        AppTestSupport.await(() -> "王书文".equals(text(lecturer, R.id.textView_lecturerName)));
        lecturer.findViewById(R.id.linearLayout_follow).performClick();
        answer();
        startOf(lecturer, LoginActivity.class);
        assertTrue(rows("edu_follow", x -> same(x.get("lecturerId"), 21)).isEmpty());
    }

    @Test
    public void aLecturersRefusedPageIsAskedForAgain() {
        for (int i = 1; i <= 9; i++) {
            // Copies course 101 nine times without its id, so the insert gives each copy a new
            // one; the wait below expects ten or more rows on the lecturer's list, enough for a
            // second page.
            JSONObject course = (JSONObject) Ui.row("course", "id", 101).clone();
            course.remove("id");
            backend.Backend.store().insert("course", "id", course.fluentPut("title", "讲座第" + i + "课"));
        }
        LecturerActivity lecturer = open(LecturerActivity.class, lecturerExtras(21));
        RecyclerView list = lecturer.findViewById(R.id.recyclerView);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() >= 10);
        // page 2 is refused while the lecturer is missing, and asked for again once it is back
        Ui.row("edu_lecturer", "id", 21).put("id", 0);
        list.scrollBy(0, 100000);
        assertEquals("讲师不存在", answer());
        // With id 21 back, the page is asked for again; the ninth added course shows only if that
        // retry happens.
        Ui.row("edu_lecturer", "id", 0).put("id", 21);
        row(list, "讲座第9课");
    }

    /**
     * LecturerActivity reads the lecturer under the lecturerId key as a long.
     */
    private static android.os.Bundle lecturerExtras(long lecturerId) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putLong("lecturerId", lecturerId);
        return extras;
    }
}
