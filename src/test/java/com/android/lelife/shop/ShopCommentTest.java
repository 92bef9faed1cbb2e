/*
 * Robolectric tests of commenting on items of completed order 8002, run against a reset backend
 * with a logged-in user. The main test goes from the order detail to its item chooser and writes a
 * comment on the rice with three photos handed back as a picker result. It then checks the stored
 * comment and the order flags, finds the comment in the comment center's commented tab, opens it
 * and posts a reply. The photos helper copies seed images into a temporary folder for that result,
 * and the tab helper picks the center's list by its fragment argument. The second test checks that
 * a tapped star sets the saved score.
 */
package com.android.lelife.shop;

import static com.android.lelife.Ui.awaitDialog;
import static com.android.lelife.Ui.layout;
import static com.android.lelife.Ui.next;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.started;
import static com.android.lelife.Ui.text;
import static com.android.lelife.shop.ShopTestSupport.extras;
import static com.android.lelife.shop.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;
import com.android.lelife.ui.shop.view.activity.CommentChooseActivity;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.PmsCommentCenterActivity;
import com.android.lelife.ui.shop.view.activity.PmsCommentDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductCommentActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.fragment.PmsCommentCenterFragment;
import com.android.lelife.ui.shop.view.fragment.ShopOrderFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Commenting on bought items with photos, the comment center, a comment's detail and a reply. */
@RunWith(RobolectricTestRunner.class)
public class ShopCommentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /** Three photos as the local picker hands them back. */
    private ArrayList<ImageBean> photos() throws Exception {
        ArrayList<ImageBean> photos = new ArrayList<>();
        // Each seed image is copied into the temporary folder so the picked paths point at files
        // the test owns; positions follow the order added, 0 to 2.
        for (String name : new String[]{"shop_rice.png", "shop_honey.png", "shop_tea.png"}) {
            File copy = folder.newFile(name);
            Files.copy(new File("stubs/server/seed/files", name).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            ImageBean photo = new ImageBean(copy.getAbsolutePath());
            photo.setPosition(photos.size());
            photos.add(photo);
        }
        return photos;
    }

    /** The list of the comment center's tab for the model (0 to comment on, 1 commented). */
    private static RecyclerView tab(PmsCommentCenterActivity center, int model) {
        for (Fragment fragment : center.getSupportFragmentManager().getFragments()) {
            // The fragments are told apart only by their model argument, since both tabs are
            // instances of the same class.
            if (fragment instanceof PmsCommentCenterFragment && fragment.getArguments().getInt("model") == model) {
                return fragment.getView().findViewById(R.id.recyclerView_data);
            }
        }
        // Failing with the model number makes a missing tab easy to tell from a missing row.
        throw new AssertionError("no tab " + model);
    }

    @Test
    public void commentOnABoughtItemWithPhotosThenFindItAndReply() throws Exception {
        Ui.login();
        // Storage write permission is granted up front, before the photo flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        OrderDetailActivity detail = open(OrderDetailActivity.class, extras("orderId", 8002L));
        // The order must have loaded as completed before the evaluation button is pressed.
        AppTestSupport.await(() -> "已完成".equals(text(detail, R.id.order_status)));
        detail.findViewById(R.id.textView_evaluation).performClick();
        CommentChooseActivity choose = next(detail, CommentChooseActivity.class);
        // Both bought items are listed, but only the rice is commented on here.
        row(choose.findViewById(R.id.recyclerView_data), "百花蜂蜜礼盒");
        row(choose.findViewById(R.id.recyclerView_data), "东北有机大米").findViewById(R.id.textView_comment).performClick();
        ProductCommentActivity comment = next(choose, ProductCommentActivity.class);
        assertEquals("东北有机大米", text(comment, R.id.textView_productName));

        // three photos from the album
        GridView grid = comment.findViewById(R.id.gridView_icon);
        layout(grid);
        // The first cell of the laid-out grid is clicked, opening a dialog whose first choice
        // starts the local image picker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        awaitDialog().findViewById(R.id.button_selection1).performClick();
        Intent pick = started(comment, SelectImagesFromLocalActivity.class);
        Intent picked = new Intent().putParcelableArrayListExtra("imgs", photos());
        // The three photos are delivered as the result for the picker's intent.
        shadowOf(comment).receiveResult(pick, 0x21, picked);
        // The three photos plus one further cell give 4.
        assertEquals(4, grid.getAdapter().getCount());

        ((EditText) comment.findViewById(R.id.editText_content)).setText("米粒饱满，煮粥很香");
        comment.findViewById(R.id.textView_addComment).performClick();
        AppTestSupport.await(comment::isFinishing);
        JSONObject mine = rows("shop_comment", x -> x.getLongValue("userId") == 1).get(0);
        assertEquals(5001, mine.getLongValue("productId"));
        // No star was tapped, so the stored score is 5.
        assertEquals(5, mine.getIntValue("star"));
        // productAttribute records the 5kg SKU bought in that order.
        assertEquals("5kg", mine.getString("productAttribute"));
        // The three photo paths are stored comma-joined.
        assertEquals(3, mine.getString("pics").split(",").length);
        JSONObject order = row("shop_order", "id", 8002);
        // Only the rice item is flagged as commented; the order's own flag stays 0 because the
        // honey is still to be commented on.
        assertEquals(1, order.getJSONArray("orderItems").getJSONObject(0).getIntValue("commentFlag"));
        assertEquals(0, order.getIntValue("commentFlag"));

        // the comment center of the shop's order tab: the honey is still to comment on, the rice is commented
        ShopHomeActivity shop = open(ShopHomeActivity.class);
        shop.findViewById(R.id.radioButton_mine).performClick();
        AppTestSupport.await(() -> true);
        Ui.fragment(shop, ShopOrderFragment.class).getView().findViewById(R.id.textView_right).performClick();
        PmsCommentCenterActivity center = next(shop, PmsCommentCenterActivity.class);
        RecyclerView toComment = tab(center, 0);
        row(toComment, "百花蜂蜜礼盒");
        // Once commented, the rice leaves the to-comment tab.
        assertNull(Ui.rowOf(toComment, "东北有机大米"));
        ((ViewPager) center.findViewById(R.id.viewPager_content)).setCurrentItem(1);
        AppTestSupport.await(() -> true);
        row(tab(center, 1), "东北有机大米").findViewById(R.id.linearLayout_content).performClick();
        PmsCommentDetailActivity commentDetail = next(center, PmsCommentDetailActivity.class);
        shows(commentDetail, "米粒饱满，煮粥很香");

        // a reply
        commentDetail.findViewById(R.id.textView_comment).performClick();
        Dialog reply = awaitDialog();
        ((EditText) reply.findViewById(R.id.dialog_comment_content)).setText("谢谢推荐");
        reply.findViewById(R.id.dialog_comment_send).performClick();
        // The reply is matched to the new comment by that comment's id.
        AppTestSupport.await(() -> rows("shop_comment_reply", x -> x.getLongValue("commentId") == mine.getLongValue("id")).size() == 1);
        shows(commentDetail, "谢谢推荐");
        // The detail then shows the reply text and a reply count of 1.
        shows(commentDetail, "1  条回复");
        // Three stored files with the shop_comment_ prefix match the three photos sent with the
        // comment.
        assertTrue(rows("file", x -> x.getString("name").startsWith("shop_comment_")).size() == 3);
    }

    @Test
    public void oneTapOnAStarSetsTheScoreTheCommentCarries() {
        Ui.login();
        OrderDetailActivity detail = open(OrderDetailActivity.class, extras("orderId", 8002L));
        AppTestSupport.await(() -> "已完成".equals(text(detail, R.id.order_status)));
        detail.findViewById(R.id.textView_evaluation).performClick();
        CommentChooseActivity choose = next(detail, CommentChooseActivity.class);
        row(choose.findViewById(R.id.recyclerView_data), "百花蜂蜜礼盒").findViewById(R.id.textView_comment).performClick();
        ProductCommentActivity comment = next(choose, ProductCommentActivity.class);

        // The fourth star is tapped once; the saved honey comment must carry star 4, not the 5
        // stored when no star is tapped.
        Ui.click(comment.findViewById(R.id.imageView_star4));
        ((EditText) comment.findViewById(R.id.editText_content)).setText("蜂蜜很纯");
        comment.findViewById(R.id.textView_addComment).performClick();
        AppTestSupport.await(comment::isFinishing);
        assertEquals(4, rows("shop_comment", x -> x.getLongValue("productId") == 5004).get(0).getIntValue("star"));
    }
}
