/*
 * Plays courses on Robolectric and checks what watching does. The cases are the points paid by the
 * watching task, collecting a course, the preview limit of an unbought course, and the progress
 * saved when the page is left. Played time moves forward through EduTestSupport.play, which runs
 * the main looper's clock on. The results are read from the backend's account, edu_task_done,
 * edu_collect and edu_history tables. The backend is reset before every test, so user 1 starts
 * each test with 1200 points.
 */
package com.android.lelife.edu;

import static backend.Store.same;
import static com.android.lelife.Ui.answer;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.startOf;
import static com.android.lelife.Ui.text;
import static com.android.lelife.edu.EduTestSupport.course;
import static com.android.lelife.edu.EduTestSupport.fragmentList;
import static com.android.lelife.edu.EduTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.edu.view.fragment.CourseCatalogueFragment;
import com.android.lelife.ui.home.view.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Watch a course, take the points of its tasks, collect it; leaving it saves the progress. */
@RunWith(RobolectricTestRunner.class)
public class CourseWatchTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /**
     * Despite its name, this only looks the view up by id; the callers check its visibility
     * themselves.
     */
    private static View visible(CourseActivity course, int id) {
        return course.findViewById(id);
    }

    private static long points() {
        // User 1's points balance, read from the store rather than from the screen.
        return row("account", "userId", 1).getLongValue("points");
    }

    @Test
    public void watchingAFreeCourseEarnsPointsCollectsItAndSavesProgress() {
        AppTestSupport.login();
        // The activity is built through a controller instead of open, so the test can later drive
        // pause, stop and destroy itself.
        ActivityController<CourseActivity> controller = Robolectric.buildActivity(CourseActivity.class, course(101)).setup();
        CourseActivity course = controller.get();
        // the default section starts playing with the play info the stand-in hands out
        RecyclerView catalogue = fragmentList(course, CourseCatalogueFragment.class);
        row(catalogue, "1.1 认识笔墨纸砚");
        // The thumbnail hides once playback has started, and the section's row then shows 学习中.
        AppTestSupport.await(() -> visible(course, R.id.imageView_thumb).getVisibility() == View.GONE);
        row(catalogue, "学习中");

        // ten seconds of play pop the points of the watching task; taking them adds them to the account
        play(11);
        // play(11) runs eleven seconds, one past the ten-second mark, so the watching task's
        // points panel appears with +10.
        AppTestSupport.await(() -> visible(course, R.id.linearLayout_points).getVisibility() == View.VISIBLE);
        assertEquals("+10积分", text(course, R.id.textView_points));
        visible(course, R.id.linearLayout_take).performClick();
        answer();
        // Taking the points hides the panel and adds 10 to the 1200 balance, giving 1210. It also
        // writes one edu_task_done row for user 1 and course 101.
        assertEquals(View.GONE, visible(course, R.id.linearLayout_points).getVisibility());
        assertEquals(1210, points());
        assertEquals(1, rows("edu_task_done", x -> same(x.get("courseId"), 101) && same(x.get("userId"), 1)).size());

        // collecting shows the collected button after the page reloads
        visible(course, R.id.linearLayout_collect).performClick();
        answer();
        // The collected button appears only after the page reloads, hence the wait before the
        // store is checked.
        AppTestSupport.await(() -> visible(course, R.id.linearLayout_collected).getVisibility() == View.VISIBLE);
        assertEquals(1, rows("edu_collect", x -> same(x.get("courseId"), 101) && same(x.get("userId"), 1)).size());

        // leaving the page saves what was learned: one of the two sections
        controller.pause().stop().destroy();
        // The history row is written asynchronously, so the test waits for it before reading it.
        AppTestSupport.await(() -> !rows("edu_history", x -> same(x.get("courseId"), 101)).isEmpty());
        JSONObject history = rows("edu_history", x -> same(x.get("courseId"), 101)).get(0);
        assertEquals(50, history.getIntValue("progress"));
        assertEquals(1101, history.getIntValue("currentSection"));
    }

    @Test
    public void visitorsAreSentToLoginAndUnboughtCoursesPlayOnlyTheirPreview() {
        CourseActivity visitor = open(CourseActivity.class, course(101));
        row(fragmentList(visitor, CourseCatalogueFragment.class), "1.1 认识笔墨纸砚");
        visitor.findViewById(R.id.textView_toLearn).performClick();
        // A visitor who presses the learn button gets 请先登录，后观看 and is sent to the login screen.
        assertEquals("请先登录，后观看", answer());
        startOf(visitor, LoginActivity.class);

        AppTestSupport.login();
        CourseActivity course = open(CourseActivity.class, course(102));
        RecyclerView catalogue = fragmentList(course, CourseCatalogueFragment.class);
        AppTestSupport.await(() -> visible(course, R.id.textView_discount).getVisibility() == View.VISIBLE);
        // User 1 has not bought course 102, so the discounted price shows and the learn button
        // stays hidden.
        assertEquals("优惠价¥159.20", text(course, R.id.textView_discount));
        assertEquals(View.GONE, visible(course, R.id.textView_toLearn).getVisibility());
        // a section without a preview is refused
        EduTestSupport.item(catalogue, "1.2 野马分鬃").performClick();
        // A section without a free preview is refused with the paid-course message.
        assertEquals("此课程是付费课程，需先付费后观看", answer());
        // a section with 30 free seconds plays until they are over
        View preview = EduTestSupport.item(catalogue, "1.1 起势与呼吸");
        assertTrue(Ui.holds(preview, "可试看30秒"));
        preview.performClick();
        AppTestSupport.await(() -> visible(course, R.id.imageView_thumb).getVisibility() == View.GONE);
        // Thirty-one seconds run one past the 30-second preview, after which the trailer layout
        // shows.
        play(31);
        AppTestSupport.await(() -> visible(course, R.id.linearLayout_trailer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTaskPaysItsPointsOncePerCourse() {
        AppTestSupport.login();
        // the seed has the watching task of course 104 taken already
        CourseActivity course = open(CourseActivity.class, course(104));
        row(fragmentList(course, CourseCatalogueFragment.class), "学习中");
        play(11);
        // The text still reads +10, but the panel stays hidden because the task for course 104 was
        // already taken. The points stay at 1200, and there is still only one edu_task_done row.
        AppTestSupport.await(() -> "+10积分".equals(text(course, R.id.textView_points)));
        assertEquals(View.GONE, visible(course, R.id.linearLayout_points).getVisibility());
        assertEquals(1200, points());
        List<JSONObject> done = rows("edu_task_done", x -> same(x.get("courseId"), 104));
        assertEquals(1, done.size());
    }
}
