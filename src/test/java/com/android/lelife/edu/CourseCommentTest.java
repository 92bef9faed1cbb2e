/*
 * Tests comments on course 101 through the comment tab of CourseActivity and through
 * ReplyActivity. commentTab switches to the tab and returns its list. comments reads edu_comment
 * rows by exact content, so each posted text is checked in the backend for its userId, parentId
 * and toUser. The visitor test checks that an empty text is stopped before sending and that an
 * anonymous comment ends at LoginActivity.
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
import static com.android.lelife.edu.EduTestSupport.comment;
import static com.android.lelife.edu.EduTestSupport.course;
import static com.android.lelife.edu.EduTestSupport.fragmentList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.edu.view.activity.ReplyActivity;
import com.android.lelife.ui.edu.view.fragment.CourseCatalogueFragment;
import com.android.lelife.ui.edu.view.fragment.CourseCommentFragment;
import com.android.lelife.ui.home.view.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Comment on a course, reply to a comment in the list and on the replies page. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /**
     * The catalogue list is awaited first so the course has loaded before the comment tab is
     * tapped; the comment fragment's list is returned after the switch.
     */
    private static RecyclerView commentTab(CourseActivity course) {
        fragmentList(course, CourseCatalogueFragment.class);
        course.findViewById(R.id.linearlayout_commentTab).performClick();
        AppTestSupport.await(() -> true);
        return fragmentList(course, CourseCommentFragment.class);
    }

    private static List<JSONObject> comments(String content) {
        return rows("edu_comment", x -> content.equals(x.getString("content")));
    }

    @Test
    public void commentOnACourseAndReplyToAComment() {
        AppTestSupport.login();
        CourseActivity course = open(CourseActivity.class, course(101));
        RecyclerView comments = commentTab(course);
        // The seeded comment already carries a reply, shown inside its own row.
        assertTrue(holds(row(comments, "讲得很清楚"), "谢谢支持，多练笔法"));

        // a comment on the course
        course.findViewById(R.id.linearLayout_comment).performClick();
        comment("笔法讲解很细致");
        answer();
        row(comments, "笔法讲解很细致");
        JSONObject mine = comments("笔法讲解很细致").get(0);
        // The new comment belongs to user 1 and, having no parent, is stored with parentId 0.
        assertEquals(1, mine.getIntValue("userId"));
        assertEquals(0, mine.getIntValue("parentId"));

        // a reply to a comment of the list
        row(comments, "讲得很清楚").findViewById(R.id.textView_tpReplay).performClick();
        comment("谢谢老师");
        answer();
        JSONObject reply = comments("谢谢老师").get(0);
        // A reply to seeded comment 5001 stores it as the parent and that comment's author, user
        // 2, as toUser.
        assertEquals(5001, reply.getIntValue("parentId"));
        assertEquals(2, reply.getIntValue("toUser"));

        // the comment's replies page, and a reply from its bottom bar
        row(comments, "谢谢老师").findViewById(R.id.recyclerView).performClick();
        // The replies block of the comment row opens ReplyActivity for comment 5001; its header
        // counts 2, the seeded reply and the one just added.
        ReplyActivity replies = follow(course, ReplyActivity.class);
        AppTestSupport.await(() -> "评论回复（2）".equals(text(replies, R.id.textView_replySize)));
        assertEquals("讲得很清楚，适合初学者", text(replies, R.id.textView_content));
        RecyclerView list = replies.findViewById(R.id.recyclerView_replies);
        row(list, "谢谢支持，多练笔法");
        row(list, "谢谢老师");
        replies.findViewById(R.id.linearLayout_bottom).performClick();
        comment("一起练习");
        answer();
        row(list, "一起练习");
        // A reply from the bottom bar also hangs off 5001, so the count reaches 3.
        assertTrue(same(5001, comments("一起练习").get(0).get("parentId")));
        AppTestSupport.await(() -> "评论回复（3）".equals(text(replies, R.id.textView_replySize)));
    }

    @Test
    public void anEmptyCommentIsNotSentAndAVisitorIsSentToLogin() {
        CourseActivity course = open(CourseActivity.class, course(101));
        commentTab(course);
        course.findViewById(R.id.linearLayout_comment).performClick();
        // An empty text is stopped with a toast before sending, and the course keeps its 2 seeded
        // comments.
        comment("");
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows("edu_comment", x -> same(x.get("courseId"), 101)).size());

        // a visitor's comment is refused with 401 and the login screen opens
        comment("想学");
        // Not logged in, the comment is refused with 401; LoginActivity starts and nothing is
        // saved.
        AppTestSupport.await(() -> shadowOf(course).peekNextStartedActivity() != null);
        startOf(course, LoginActivity.class);
        assertTrue(comments("想学").isEmpty());
    }
}
