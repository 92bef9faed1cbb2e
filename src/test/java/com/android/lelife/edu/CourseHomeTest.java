/*
 * Tests the course home, school choice, search, the more list, banners and categories on the
 * seeded courses. Each test opens a screen, waits for a row by its text, and checks which courses
 * are listed or which screen a tap starts. search types keywords and fires the IME search action
 * the way the keyboard would. School choice goes through DeptSelectorActivity and its result, then
 * reopens EduHomeActivity to check that the choice is kept.
 */
package com.android.lelife.edu;

import static com.android.lelife.Ui.follow;
import static com.android.lelife.Ui.holds;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.startOf;
import static com.android.lelife.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.edu.view.activity.BannerCoursesActivity;
import com.android.lelife.ui.edu.view.activity.CategoryActivity;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.edu.view.activity.CourseQueryActivity;
import com.android.lelife.ui.edu.view.activity.DeptSelectorActivity;
import com.android.lelife.ui.edu.view.activity.EduHomeActivity;
import com.android.lelife.ui.edu.view.activity.MoreCoursesActivity;
import com.android.lelife.ui.home.model.bean.ModuleItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The course home and choosing a school; search, more, category and banner courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /**
     * Most screens here keep their main list under recyclerView_data.
     */
    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recyclerView_data);
    }

    private static void search(android.app.Activity activity, String keywords) {
        EditText query = activity.findViewById(R.id.editText_query);
        query.setText(keywords);
        // IME_ACTION_SEARCH runs the screen's search as the keyboard's search key would, and the
        // await lets the results come in.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.await(() -> true);
    }

    @Test
    public void homeShowsTheModulesAndAChosenSchoolIsKept() {
        // opened as the home tab's 网络课堂 tile opens it
        Bundle tile = new Bundle();
        // The same ModuleItem the home tab's tile passes, stored under objkey.
        tile.putSerializable("objkey", new ModuleItem("网络课堂", false, R.mipmap.course, EduHomeActivity.class));
        EduHomeActivity home = open(EduHomeActivity.class, tile);
        RecyclerView rows = list(home);
        row(rows, "推荐课程");
        // The price is looked up only inside that course's row.
        assertTrue(holds(row(rows, "太极养生十八式"), "¥159.20"));
        row(rows, "老年合唱发声");
        // Until a school is chosen, the header shows the switch prompt.
        assertEquals("切换学校", text(home, R.id.textView_collegeName));

        // the school row opens the selector; a search there and a tap return the school
        View college = home.findViewById(R.id.linearLayout_collegeSelector);
        college.performClick();
        DeptSelectorActivity selector = follow(home, DeptSelectorActivity.class);
        RecyclerView schools = selector.findViewById(R.id.recyclerView);
        row(schools, "乐龄老年大学");
        // Searching in the selector filters the schools; the loop lays the list out until the
        // first school is gone and the matching one shows.
        search(selector, "夕阳");
        AppTestSupport.await(() -> {
            Ui.layout(schools);
            return Ui.rowOf(schools, "乐龄老年大学") == null && Ui.rowOf(schools, "夕阳红网络学院") != null;
        });
        row(schools, "夕阳红网络学院").findViewById(R.id.linearLayout_content).performClick();
        // Tapping the school finishes the selector, and its result is then handed back to the
        // home.
        assertTrue(selector.isFinishing());
        Ui.returnResult(home, selector);
        AppTestSupport.await(() -> "夕阳红网络学院".equals(text(home, R.id.textView_collegeName)));
        // The modules reload with the chosen school's courses: the choir course stays and the
        // landscape painting course goes.
        AppTestSupport.await(() -> {
            Ui.layout(rows);
            return holds(rows, "老年合唱发声") && !holds(rows, "山水画入门");
        });

        // the course home opened again keeps the chosen school
        EduHomeActivity again = open(EduHomeActivity.class);
        // A new EduHomeActivity gets no result, yet it shows the chosen school, so the choice is
        // stored outside the activity.
        AppTestSupport.await(() -> "夕阳红网络学院".equals(text(again, R.id.textView_collegeName)));
        row(list(again), "书法楷书基础");
        assertFalse(holds(list(again), "太极养生十八式"));
    }

    @Test
    public void searchAndMoreListTheMatchingCourses() {
        EduHomeActivity home = open(EduHomeActivity.class);
        row(list(home), "推荐课程");
        search(home, "太极");
        // A search from the home starts CourseQueryActivity with only the matching courses.
        CourseQueryActivity query = follow(home, CourseQueryActivity.class);
        row(query.findViewById(R.id.recyclerView), "太极养生十八式");
        assertFalse(holds(query.findViewById(R.id.recyclerView), "山水画入门"));

        // 更多 of the 热门课程 module lists that module's courses
        View hot = Ui.exact(list(home), "热门课程");
        // The more button is taken from the module block that holds the hot courses title, so
        // another module's button cannot be tapped.
        EduTestSupport.ancestor(hot, R.id.linearLayout_content).findViewById(R.id.linearLayout_more).performClick();
        MoreCoursesActivity more = follow(home, MoreCoursesActivity.class);
        assertEquals("热门课程", text(more, R.id.textView_title));
        row(list(more), "书法楷书基础").findViewById(R.id.linearLayout_content).performClick();
        assertEquals(104, startOf(more, CourseActivity.class).getLongExtra("id", 0));
        assertFalse(holds(list(more), "山水画入门"));
    }

    @Test
    public void bannersOpenOneCourseOrTheirCourseList() {
        EduHomeActivity home = open(EduHomeActivity.class);
        row(list(home), "推荐课程");
        // Two clickable pages: the first holds one course id and the second several.
        List<ImageView> pages = bannerPages(home);
        assertEquals(2, pages.size());
        // one course id opens that course
        pages.get(0).performClick();
        assertEquals(102, startOf(home, CourseActivity.class).getLongExtra("id", 0));
        // several ids open the banner's course list
        pages.get(1).performClick();
        BannerCoursesActivity banner = follow(home, BannerCoursesActivity.class);
        RecyclerView courses = banner.findViewById(R.id.recyclerView_data);
        row(courses, "山水画入门");
        row(courses, "老年合唱发声");
        assertFalse(holds(courses, "太极养生十八式"));
    }

    @Test
    public void categoriesListTheirCoursesAndSearchCourses() {
        CategoryActivity category = open(CategoryActivity.class);
        RecyclerView categories = category.findViewById(R.id.recyclerView_category);
        RecyclerView courses = category.findViewById(R.id.recyclerView_goods);
        row(categories, "音乐");
        row(courses, "山水画入门");
        row(courses, "书法楷书基础");
        // Choosing the health category reloads the course list; the loop waits until its course
        // shows and the previous category's course is gone.
        row(categories, "养生").findViewById(R.id.linearLayout_category).performClick();
        AppTestSupport.await(() -> {
            Ui.layout(courses);
            return Ui.rowOf(courses, "太极养生十八式") != null && Ui.rowOf(courses, "山水画入门") == null;
        });

        // the search box of the category screen searches courses
        search(category, "合唱");
        CourseQueryActivity query = follow(category, CourseQueryActivity.class);
        row(query.findViewById(R.id.recyclerView), "老年合唱发声");
        assertFalse(holds(query.findViewById(R.id.recyclerView), "太极养生十八式"));
    }

    @Test
    public void aRefreshedCategoryListsItsCoursesOnce() {
        CategoryActivity category = open(CategoryActivity.class);
        RecyclerView courses = category.findViewById(R.id.recyclerView_goods);
        row(courses, "山水画入门");
        // The count after the first load is kept; calling initData again must not list the same
        // courses twice.
        int shown = courses.getAdapter().getItemCount();
        category.initData();
        AppTestSupport.await(() -> true);
        assertEquals(shown, courses.getAdapter().getItemCount());
    }

    @Test
    public void aSearchedListShowsOneFooter() {
        EduHomeActivity home = open(EduHomeActivity.class);
        search(home, "太极");
        RecyclerView found = follow(home, CourseQueryActivity.class).findViewById(R.id.recyclerView);
        row(found, "太极养生十八式");
        Ui.layout(found);
        // Counts text views showing either footer text, loading or no more; a single match means a
        // single footer row.
        long footers = Ui.all(found, android.widget.TextView.class).stream()
                .filter(t -> t.getText().toString().matches("正在加载...|没有更多了")).count();
        assertEquals(1, footers);
    }

    /** The banner's page images, in order. */
    private static List<ImageView> bannerPages(EduHomeActivity home) {
        Ui.layout(list(home));
        List<ImageView> pages = Ui.all(home.findViewById(R.id.banner), ImageView.class);
        // Images without a click listener are dropped, leaving only the pages that open courses.
        pages.removeIf(page -> !page.hasOnClickListeners());
        return pages;
    }
}
