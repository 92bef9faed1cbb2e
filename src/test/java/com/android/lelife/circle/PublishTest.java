/*
 * Publishes three kinds of moment from the circle tab's add button under Robolectric: a 说说 with a
 * picture, a place and a circle; an article built from text and picture items, previewed and given
 * a cover; and a short video from the recorder. Each flow opens its editor through fromAddButton
 * and answers child screens through pick and returnTo. It then waits for the new moment row in the
 * backend store and checks its type, category, content and picture list. picture copies seed
 * images into the app's pictures folder, while servedPicture registers a seed image with the
 * content resolver instead. A last test deletes from the image preview on its own.
 */
package com.android.lelife.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.circle.view.activity.ArticlePreviewActivity;
import com.android.lelife.ui.circle.view.activity.CirCleEssayAddActivity;
import com.android.lelife.ui.circle.view.activity.CirCleListActivity;
import com.android.lelife.ui.circle.view.activity.CircleArticleAddActivity;
import com.android.lelife.ui.circle.view.activity.CircleMapActivity;
import com.android.lelife.ui.circle.view.activity.CircleMapSearchActivity;
import com.android.lelife.ui.circle.view.activity.CircleShortVideoActivity;
import com.android.lelife.ui.circle.view.activity.CoverSelectorActivity;
import com.android.lelife.ui.circle.view.activity.ImagePreViewActivity;
import com.android.lelife.ui.circle.view.activity.PrePublishActivity;
import com.android.lelife.ui.circle.view.activity.VideoShootActivity;
import com.android.lelife.ui.circle.view.fragment.UserCenterFragment;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.fragment.CircleFragment;
import com.android.lelife.ui.yoosure.view.activity.StMomentContentActivity;
import com.aliyun.svideo.snap.record.AliyunVideoRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

/** Publish a 说说, an article and a short video from the circle tab's add button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PublishTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        // Logging in before every test is why each published row is expected to carry userId 1.
        AppTestSupport.login();
    }

    @Test
    public void aSaySayWithAPictureAPlaceAndACircleShowsInMyHome() throws IOException {
        MainActivity main = CircleUi.circleTab();
        // The add button opens a chooser dialog; linearLayout_saysay picks the 说说 editor.
        CirCleEssayAddActivity essay = fromAddButton(main, R.id.linearLayout_saysay, CirCleEssayAddActivity.class);
        RecyclerView circles = essay.findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(circles, "游学动态"));
        // The editor's own circle row lists two circles. The full list, opened below, offers more.
        assertEquals("[书画天地, 游学动态]", CircleUi.names(circles, R.id.textView_title).toString());
        CircleUi.inRow(circles, "书画天地", R.id.linearLayout_item).performClick();
        assertEquals("书画天地", Ui.text(essay, R.id.textView_selectedCircle));

        // a circle of all circles, chosen on the circle list in choose mode
        essay.findViewById(R.id.textView_moreCircle).performClick();
        CirCleListActivity choose = CircleUi.next(essay, CirCleListActivity.class);
        RecyclerView all = choose.findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(all, "摄影之友"));
        CircleUi.inRow(all, "摄影之友", R.id.linearLayout_content).performClick();
        // The choose-mode list finishes once a circle is tapped, and returnTo hands its result
        // back to the editor.
        returnTo(essay, choose);
        assertEquals("摄影之友", Ui.text(essay, R.id.textView_selectedCircle));

        ((EditText) essay.findViewById(R.id.editText_content)).setText("秋游拍的照片");
        // "秋游拍的照片" is six characters, so the input counter reads 6.
        assertEquals("6", Ui.text(essay, R.id.textView_inputFontNum));

        // a picture from the picker, then its preview
        RecyclerView pictures = essay.findViewById(R.id.recyclerView_data);
        ((View) pictures.findViewById(R.id.linearLayout_add).getParent()).performClick();
        // Answers the picker with one seed picture, copied into the phone's pictures folder.
        pick(essay, 33, picture("circle_moment1.png"));
        // Two children: the picked picture and the add cell after it.
        AppTestSupport.await(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(0).findViewById(R.id.image).performClick();
        ImagePreViewActivity preview = CircleUi.next(essay, ImagePreViewActivity.class);
        // One picture, shown at position 1, reads as 1/1.
        assertEquals("1/1", Ui.text(preview, R.id.number));
        preview.findViewById(R.id.textView_back).performClick();
        returnTo(essay, preview);
        // Leaving the preview with back keeps the picture: still one picture plus the add cell.
        assertEquals(2, pictures.getChildCount());

        // a place found by the map search
        essay.findViewById(R.id.linearLayout_map).performClick();
        CircleMapActivity map = CircleUi.next(essay, CircleMapActivity.class);
        map.findViewById(R.id.linearLayout_search).performClick();
        CircleMapSearchActivity search = CircleUi.next(map, CircleMapSearchActivity.class);
        // The search result is built by hand and passed straight to the screen's onGetInputtips
        // callback, so no real map search runs.
        Tip tip = new Tip();
        tip.setID("B000A83M61");
        tip.setName("紫竹院公园");
        tip.setAddress("中关村南大街35号");
        tip.setPostion(new LatLonPoint(39.943, 116.311));
        search.onGetInputtips(Arrays.asList(tip), 1000);
        RecyclerView tips = search.findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(tips, "紫竹院公园"));
        CircleUi.inRow(tips, "紫竹院公园", R.id.linearLayout_content).performClick();
        // Results go back in the order the screens were started: search to map, then map to the
        // editor.
        returnTo(map, search);
        returnTo(essay, map);
        assertEquals("紫竹院公园", Ui.text(essay, R.id.textView_location));

        CircleUi.waitOut();
        essay.findViewById(R.id.textView_right).performClick();
        AppTestSupport.await(() -> Ui.row("moment", "title", "秋游拍的照片") != null);
        JSONObject moment = Ui.row("moment", "title", "秋游拍的照片");
        assertEquals(4, moment.getIntValue("type"));
        assertEquals(1304L, moment.getLongValue("categoryId"));
        assertEquals(1L, moment.getLongValue("userId"));
        // The latitude saved comes from the tip's point, 39.943, matched within 1e-6.
        assertEquals(39.943, moment.getDoubleValue("lat"), 1e-6);
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(moment.getString("imageVos")).size());
        // Confirming the success dialog finishes the editor.
        Ui.tapDialog("确定");
        assertTrue(essay.isFinishing());

        // the moment shows in my home
        CircleUi.tab(main, "个人主页");
        View home = Ui.fragment(main, UserCenterFragment.class).getView();
        // This switches the home list to the user's own works, where the new moment should appear.
        home.findViewById(R.id.linearLayout_work).performClick();
        RecyclerView works = home.findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(works, "秋游拍的照片"));
        assertEquals("摄影之友", ((TextView) CircleUi.inRow(works, "秋游拍的照片", R.id.textView_circleName)).getText().toString());

        // its page shows the picture once, as a file the stand-in serves
        CircleUi.row(works, "秋游拍的照片").performClick();
        StMomentContentActivity page = CircleUi.next(main, StMomentContentActivity.class);
        // The page's WebView is given a URL, and the HTML at that URL is fetched to count its
        // pictures.
        String html = Ui.fetch(shadowOf(Ui.first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // Splitting on "<img" gives one more piece than there are tags: one tag gives 2 pieces,
        // and 2 - 1 = 1.
        assertEquals(1, html.split("<img").length - 1);
        // The local file path must have been replaced by a URL under the backend's files folder,
        // which shows the picture was uploaded.
        assertTrue(html.contains("<img src=\"" + Backend.ROOT + "files/"));
    }

    @Test
    public void anArticleIsEditedPreviewedGivenACoverAndPublished() throws IOException {
        MainActivity main = CircleUi.circleTab();
        CircleArticleAddActivity editor = fromAddButton(main, R.id.linearLayout_article, CircleArticleAddActivity.class);
        // the title and some content are needed before the preview
        editor.findViewById(R.id.textView_right).performClick();
        // The dialog text includes its 确定 button, which is stripped before comparing the message.
        assertEquals("请先填写标题", Ui.dialogText().replace("确定", "").trim());
        Ui.tapDialog("确定");
        ((EditText) editor.findViewById(R.id.editText_title)).setText("我的书法心得");
        editor.findViewById(R.id.textView_right).performClick();
        assertEquals("请添加内容", Ui.dialogText().replace("确定", "").trim());
        Ui.tapDialog("确定");

        RecyclerView items = editor.findViewById(R.id.rv_itemlist);
        // The add menu comes first, then the text item inside it; the text item adds one row.
        editor.findViewById(R.id.linearLayout_add).performClick();
        editor.findViewById(R.id.linearLayout_addTxt).performClick();
        AppTestSupport.await(() -> items.getChildCount() == 1);
        items.getChildAt(0).findViewById(R.id.textView_content).performClick();
        AppTestSupport.await(() -> Ui.dialog() != null);
        // Tapping the text row opens a dialog whose first EditText takes the paragraph.
        EditText input = Ui.first(Ui.dialog().getWindow().getDecorView(), EditText.class);
        input.setText("每天练字一小时，心静手稳。");
        Ui.tapDialog("确定");
        editor.findViewById(R.id.linearLayout_add).performClick();
        editor.findViewById(R.id.linearLayout_addImg).performClick();
        String first = servedPicture("circle_art.png");
        String second = servedPicture("circle_photo.png");
        pick(editor, 33, first, second);
        // Three items: the paragraph and the two pictures.
        AppTestSupport.await(() -> items.getChildCount() == 3);

        editor.findViewById(R.id.textView_right).performClick();
        ArticlePreviewActivity preview = CircleUi.next(editor, ArticlePreviewActivity.class);
        assertEquals("我的书法心得", Ui.text(preview, R.id.textView_title));
        assertTrue(Ui.shows(preview.findViewById(R.id.linearLayout_content), "每天练字一小时"));

        preview.findViewById(R.id.textView_right).performClick();
        PrePublishActivity publish = CircleUi.next(preview, PrePublishActivity.class);
        assertEquals("我的书法心得", Ui.text(publish, R.id.editText_title));
        // the cover: the first picture unless another is chosen
        publish.findViewById(R.id.relativeLayout_changeCover).performClick();
        CoverSelectorActivity covers = CircleUi.next(publish, CoverSelectorActivity.class);
        RecyclerView grid = covers.findViewById(R.id.recyclerView_data);
        // The cover grid offers one cell per picture, here 2; tapping the second picks the second
        // picture over the default first.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).findViewById(R.id.id_layer).performClick();
        returnTo(publish, covers);
        // the title as edited here
        ((EditText) publish.findViewById(R.id.editText_title)).setText("我的书法心得（修订）");

        // no circle chosen yet
        publish.findViewById(R.id.textView_right).performClick();
        // Publishing with no circle chosen is refused with this message.
        assertEquals("请选择'话题圈子'", Ui.dialogText().replace("确定", "").trim());
        Ui.tapDialog("确定");
        RecyclerView circles = publish.findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(circles, "书画天地"));
        CircleUi.inRow(circles, "书画天地", R.id.linearLayout_item).performClick();
        CircleUi.waitOut();
        publish.findViewById(R.id.textView_right).performClick();
        AppTestSupport.await(() -> Ui.row("moment", "title", "我的书法心得（修订）") != null);
        JSONObject moment = Ui.row("moment", "title", "我的书法心得（修订）");
        assertEquals(1, moment.getIntValue("type"));
        assertEquals(1301L, moment.getLongValue("categoryId"));
        assertTrue(moment.getString("content").contains("每天练字一小时"));
        // The split is on the full uploaded prefix, so 2 matches give 3 pieces. Both local
        // pictures must be rewritten to server files in the saved content.
        assertEquals(2, moment.getString("content").split("<img src=\"" + Backend.ROOT + "files/").length - 1);
        // The content holds two pictures, but imageVos has only one entry.
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(moment.getString("imageVos")).size());
        Ui.tapDialog("确定");
        // Publishing closes all three screens of the article flow: publish, preview and editor.
        assertTrue(publish.isFinishing() && preview.isFinishing() && editor.isFinishing());
    }

    @Test
    public void aRecordedVideoIsUploadedAndPublished() {
        // Camera and microphone are granted up front, so the shoot screen goes on to the recorder
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = CircleUi.circleTab();
        VideoShootActivity shoot = fromAddButton(main, R.id.linearLayout_video, VideoShootActivity.class);
        // The recorder's result names the file it recorded; that file must exist on disk.
        AliyunVideoRecorder recorder = CircleUi.next(shoot, AliyunVideoRecorder.class);
        Intent recorded = shadowOf(recorder).getResultIntent();
        String video = recorded.getStringExtra("output_path");
        assertTrue(new File(video).isFile());
        // the camera's first frame becomes the default cover
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        returnTo(shoot, recorder);

        // After the recording comes back, the shoot screen starts the publish screen and finishes
        // itself.
        CircleShortVideoActivity publish = CircleUi.next(shoot, CircleShortVideoActivity.class);
        assertTrue(shoot.isFinishing());
        publish.findViewById(R.id.textView_right).performClick();
        // A title is required before a video can be published.
        assertEquals("请填写标题", Ui.dialogText().replace("确定", "").trim());
        Ui.tapDialog("确定");
        ((EditText) publish.findViewById(R.id.editText_title)).setText("晨练八段锦");
        RecyclerView circles = publish.findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(circles, "游学动态"));
        CircleUi.inRow(circles, "游学动态", R.id.linearLayout_item).performClick();
        CircleUi.waitOut();
        publish.findViewById(R.id.textView_right).performClick();
        AppTestSupport.await(() -> Ui.row("moment", "title", "晨练八段锦") != null);
        JSONObject moment = Ui.row("moment", "title", "晨练八段锦");
        assertEquals(3, moment.getIntValue("type"));
        assertEquals(1418023176384049153L, moment.getLongValue("categoryId"));
        // The moment must carry a 32-character video id from the upload.
        assertEquals(32, moment.getString("aliyunVideoId").length());
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(moment.getString("imageVos")).size());
        Ui.tapDialog("确定");
        assertTrue(publish.isFinishing());
    }

    @Test
    public void deletingThePreviewedPictureTwiceLeavesNoPicture() throws IOException {
        // The preview is opened directly with one picture at position 0, with no editor in front
        // of it.
        ArrayList<ImageBean> images = new ArrayList<>();
        images.add(new ImageBean(picture("circle_moment1.png")));
        Bundle extras = new Bundle();
        extras.putSerializable("images", images);
        extras.putInt("pos", 0);
        ImagePreViewActivity preview = Ui.open(ImagePreViewActivity.class, extras);
        // The second delete runs with no picture left, so it checks that deleting from an empty
        // preview still goes through.
        for (int i = 0; i < 2; i++) {
            preview.findViewById(R.id.textView_right).performClick();
            // The delete is confirmed on the dialog's OK view.
            Ui.dialog().findViewById(R.id.textView_OK).performClick();
            AppTestSupport.await(() -> true);
        }
        preview.findViewById(R.id.textView_back).performClick();
        // The result handed back under "imgs" must hold no pictures after both deletes.
        assertEquals(0, shadowOf(preview).getResultIntent().getParcelableArrayListExtra("imgs").size());
    }

    /** Taps the circle tab's add button, picks a content type and returns the editor it opens. */
    private static <T extends Activity> T fromAddButton(MainActivity main, int type, Class<T> editor) {
        CircleFragment circle = Ui.fragment(main, CircleFragment.class);
        circle.getView().findViewById(R.id.btn_addItem).performClick();
        // The add button opens a chooser dialog first; the type id picks an entry in it.
        AppTestSupport.await(() -> Ui.dialog() != null);
        Ui.dialog().findViewById(type).performClick();
        // The check waits until main has actually started an activity, so CircleUi.next has one to
        // pick up.
        AppTestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return CircleUi.next(main, editor);
    }

    /** Answers the image picker the activity started with the given pictures. */
    private static void pick(Activity activity, int resultCode, String... paths) {
        // receiveResult must be given the picker's own intent, so any screens started earlier are
        // taken off the queue first.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (!SelectImagesFromLocalActivity.class.getName().equals(picker.getComponent().getClassName())) {
            // screens started for a result before the picker (a circle list, the map) answered already
            picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        ArrayList<ImageBean> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new ImageBean(path));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("imgs", images);
        // Delivers the pictures to the activity as the picker's result, with the given result
        // code.
        shadowOf(activity).receiveResult(picker, resultCode, data);
        AppTestSupport.await(() -> true);
    }

    /** Hands the result of a finished screen back to the one that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        AppTestSupport.await(() -> true);
        // Checking that the finished screen has closed makes a screen that failed to close fail
        // here, not at a later assertion.
        assertTrue(finished.isFinishing());
        Ui.returnResult(caller, finished);
    }

    /** A picture in the phone's storage, as the picker hands back (a copy of a seed image). */
    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        // The pictures folder may not exist yet in a fresh run, so it is created first.
        file.getParentFile().mkdirs();
        // REPLACE_EXISTING lets the same seed be copied again under the same name without an
        // error.
        Files.copy(new File("stubs/server/seed/files", name).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file.getAbsolutePath();
    }

    /**
     * A picture the phone's content resolver serves, as the picker hands back. The host's image
     * view can't decode a picture from a file descriptor (ImageView.setImageURI under Robolectric's
     * legacy graphics), so this one is read through the resolver's stream, as the image view does
     * when the file can't be opened as a descriptor.
     */
    private static String servedPicture(String name) {
        // Nothing is written at this path. Only its URI is registered, and the "served_" prefix
        // keeps it apart from copies made by picture.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "served_" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(Uri.fromFile(file), () -> {
            try {
                return new FileInputStream(new File("stubs/server/seed/files", name));
            } catch (IOException e) {
                // The supplier cannot throw IOException, so a missing seed file fails the test as
                // an AssertionError.
                throw new AssertionError(e);
            }
        });
        return file.getAbsolutePath();
    }
}
