/*
 * Robolectric UI test of the tour rating flow, run against reset seed data with a login and
 * storage writing granted. It opens the rating tabs as the module grid would, rates the one
 * unrated tour with stars, text and a picked photo, checks the stored rating, then reopens the
 * tabs and reads the package's ratings. The captured intent to the rating screen is answered with
 * RESULT_OK so that the tab refresh can be checked.
 */
package com.android.lelife.yoosure;

import static com.android.lelife.Ui.nextStarted;
import static com.android.lelife.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.yoosure.view.activity.StRatingActivity;
import com.android.lelife.ui.yoosure.view.activity.StRatingListActivity;
import com.android.lelife.ui.yoosure.view.activity.StYoosureRatingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The rating tabs; a finished tour is rated with stars, words and a photo; the package's ratings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RatingTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        Ui.login();
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aFinishedTourIsRatedWithAPhotoThenListedAsRatedWithThePackagesRatings() {
        StYoosureRatingListActivity tabs = open(StYoosureRatingListActivity.class, Screens.tile(StYoosureRatingListActivity.class, "游学评价"));
        // Before rating, one tab lists the finished tour and the other shows that nothing has been
        // rated yet.
        AppTestSupport.await(() -> Ui.shows(tabs, "大理古城人文游学") && Ui.shows(tabs, "暂无评价"));
        Ui.tap(tabs, "去评价");
        Intent toRate = nextStarted(tabs);
        StRatingActivity rate = open(StRatingActivity.class, toRate);
        assertTrue(Ui.shows(rate, "大理古城人文游学"));

        for (String item : new String[]{"env", "room", "course", "food", "server"}) {
            // Star views are looked up by resource name, so the loop clicks the fourth star for
            // each of the five criteria.
            rate.findViewById(rate.getResources().getIdentifier("imageView_" + item + "_star4", "id", rate.getPackageName())).performClick();
        }
        ((EditText) rate.findViewById(R.id.editText_content)).setText("洱海边的课堂很有意思");
        GridView photos = rate.findViewById(R.id.gridView_icon);
        photos.performItemClick(null, 0, 0);
        Ui.tapDialog("从相册中选取");
        // pick checks that the local picker was started and returns the seed picture as the chosen
        // photo.
        Screens.pick(rate, 33, Screens.picture("yoosure_moment2.png"));
        Ui.tap(rate, "提交评价");
        // The dialog may not exist yet, so it is checked before its text is read.
        AppTestSupport.await(() -> Ui.dialog() != null && Ui.dialogText().contains("success"));
        Ui.tapDialog("确定");
        assertTrue(rate.isFinishing());

        // The rating is stored against record 702, and its score of 4 comes from the fourth-star
        // clicks.
        JSONObject rating = Ui.row("yoosure_rating", "recordId", 702);
        assertEquals(4, rating.getIntValue("score"));
        assertEquals("洱海边的课堂很有意思", rating.getString("content"));
        // The photo was uploaded, so the stored image link points under the backend's files/ path.
        assertTrue(rating.getString("images").startsWith(Backend.ROOT + "files/"));
        // The tabs only need RESULT_OK to reload, so no data intent is passed.
        shadowOf(tabs).receiveResult(toRate, Activity.RESULT_OK, null);
        AppTestSupport.await(() -> Ui.shows(tabs, "暂无待评价的游学"));

        // Opening the tabs again shows the tour as rated, with a link to its ratings.
        StYoosureRatingListActivity again = open(StYoosureRatingListActivity.class, Screens.tile(StYoosureRatingListActivity.class, "游学评价"));
        AppTestSupport.await(() -> Ui.shows(again, "查看评价"));
        Ui.tap(again, "查看评价");
        StRatingListActivity ratings = open(StRatingListActivity.class, nextStarted(again));
        AppTestSupport.await(() -> Ui.shows(ratings, "洱海边的课堂很有意思"));
        assertTrue(Ui.shows(ratings, "古城很美，老师讲解细致。"));
    }
}
