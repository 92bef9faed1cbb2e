/*
 * Covers the student record screen, its face photo and ID-card authentication, against a reset
 * backend with a logged-in user. Camera and storage permissions are granted and external storage
 * is reported as mounted. The gallery and crop steps are simulated by handing the face screen
 * results that point at copies of the seed face image. The camera is driven through its own
 * screen, and its result is handed back for each side of the card. Assertions read the
 * uni_student, idcard and file rows as well as the screens.
 */
package com.android.lelife.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.FaceImgActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.university.view.activity.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The student record and its face photo, the ID-card authentication. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StudentTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        AppTestSupport.login();
        // Camera and storage permissions are granted up front, so the photo and camera screens run
        // without permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A photo file, as the gallery would have it. */
    private static File photo(String name) throws IOException {
        // Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException if the name
        // already exists in the cache dir, so each name serves once per test. The seed path is
        // relative to the working directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.copy(Paths.get("stubs/server/seed/files/university_face.png"), file.toPath());
        return file;
    }

    /** The record with the real-name data is shown, edited and saved. */
    @Test
    public void studentRecordIsShownAndSaved() {
        UniversityTestSupport.authenticated();
        StudentInfoActivity info = Ui.open(StudentInfoActivity.class);
        // The ID number arrives with the real-name data, so waiting for it proves the record has
        // loaded.
        AppTestSupport.await(() -> "110101195801010017".equals(Ui.text(info, R.id.textView_idcardNo)));
        assertEquals("张明", Ui.text(info, R.id.textView_idcardName));
        assertEquals("1958", Ui.text(info, R.id.textView_birthYear));
        assertEquals("东城区第一中学", Ui.text(info, R.id.editText_workunit));

        ((EditText) info.findViewById(R.id.editText_workunit)).setText("东城区文化馆");
        info.findViewById(R.id.lv_political_status).performClick();
        // Ui.pick chooses the option from the political-status picker that the click opened.
        Ui.pick("中共党员");
        Ui.tap(info, "保存");
        // Saving before the privacy terms are ticked is refused; the protocol click ticks them.
        Ui.answer("隐私政策", "确定");
        info.findViewById(R.id.linearLayout_protocol).performClick();
        Ui.tap(info, "保存");
        Ui.answer("success", "确定");

        JSONObject student = Ui.row("uni_student", "userId", 1);
        assertEquals("东城区文化馆", student.getString("workUnit"));
        assertEquals("中共党员", student.getString("politicalStatus"));
    }

    /** A new face photo from the gallery is cropped and uploaded. */
    @Test
    public void facePhotoIsPickedCroppedAndUploaded() throws IOException {
        UniversityTestSupport.authenticated();
        StudentInfoActivity info = Ui.open(StudentInfoActivity.class);
        AppTestSupport.await(() -> "东城区第一中学".equals(Ui.text(info, R.id.editText_workunit)));
        info.findViewById(R.id.imageView_head).performClick();
        Intent toFace = Ui.startOf(info, FaceImgActivity.class);
        // The face screen receives the current photo's path in the faceImg extra.
        assertTrue(toFace.getStringExtra("faceImg").endsWith("files/university_face.png"));
        FaceImgActivity face = Ui.open(FaceImgActivity.class, toFace);

        face.findViewById(R.id.linearLayout_faceImg).performClick();
        Ui.answer("重新上传", "确定");
        Ui.answer("从相册中选取", "从相册中选取");
        Intent pick = shadowOf(face).getNextStartedActivityForResult().intent;
        // The gallery intent is answered with a file uri, as the gallery would return one.
        shadowOf(face).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("gallery.png"))));
        // After the gallery result the screen starts a crop whose EXTRA_OUTPUT uri names where the
        // crop belongs.
        Intent crop = shadowOf(face).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the "cropped" image to that path itself, replacing any file already
        // there, and then returns it as the crop result.
        Files.copy(Paths.get("stubs/server/seed/files/university_face.png"), Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(face).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        Ui.answer("success", "确定");

        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        String faceImg = Ui.row("uni_student", "userId", 1).getString("faceImg");
        // The upload is stored under a name holding face_1_ for user 1. Its file row, found by the
        // part after the last slash (the whole string if there is none), must have base64 content.
        assertTrue(faceImg, faceImg.contains("files/face_1_"));
        assertTrue(Ui.row("file", "name", faceImg.substring(faceImg.lastIndexOf('/') + 1)).getString("base64").length() > 0);
    }

    /** Both sides of the ID card are photographed, recognised and saved. */
    @Test
    public void idCardIsPhotographedRecognisedAndSaved() {
        AuthenticationActivity auth = Ui.open(AuthenticationActivity.class);
        AppTestSupport.await(() -> Ui.shows(auth, "拍摄身份证人像面"));
        auth.findViewById(R.id.linearLayout_idcardFront).performClick();
        // The front tile does nothing but show the privacy prompt until the terms are ticked.
        Ui.answer("隐私政策", "确定");
        auth.findViewById(R.id.linearLayout_protocol).performClick();

        // Side 0 is the front of the card and side 1 the back. The camera intent's type extra must
        // equal the side, and the -1 default makes a missing extra fail.
        for (int side = 0; side < 2; side++) {
            View tile = auth.findViewById(side == 0 ? R.id.linearLayout_idcardFront : R.id.linearLayout_idcardBack);
            tile.performClick();
            Ui.answer("拍照", "拍照");
            Intent toCamera = Ui.startOf(auth, CameraActivity.class);
            assertEquals(side, toCamera.getIntExtra("type", -1));
            CameraActivity camera = Ui.open(CameraActivity.class, toCamera);
            camera.findViewById(R.id.textView_take).performClick();
            // The camera's result reaches the authentication screen only when handed over here.
            shadowOf(auth).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            // a recognised side hides its tile
            AppTestSupport.await(() -> tile.getVisibility() == View.GONE);
        }
        // These fields are filled by recognition of the two sides, not typed in.
        assertEquals("110101195801010017", Ui.text(auth, R.id.editText_idcardNo));
        assertEquals("张明", Ui.text(auth, R.id.editText_idcardName));
        assertEquals("北京市公安局东城分局", Ui.text(auth, R.id.editText_authority));

        Ui.tap(auth, "保存");
        // Saving asks the user to check the real-name data first, and the screen finishes once it
        // is saved.
        Ui.answer("请您检查核对实名信息", "确定");
        AppTestSupport.await(auth::isFinishing);
        JSONObject idcard = Ui.row("idcard", "userId", 1);
        assertEquals("张明", idcard.getString("realname"));
        assertEquals(1, idcard.getIntValue("sex"));
        assertTrue(idcard.getString("frontImg").contains("files/idcard_front_1_"));
        assertTrue(idcard.getString("backImg").contains("files/idcard_back_1_"));
    }

    /** The rules: no record without the real name, no saving unticked, no real name with a malformed ID number. */
    @Test
    public void recordNeedsTheRealNameAndAMalformedIdNumberIsRefused() {
        StudentInfoActivity info = Ui.open(StudentInfoActivity.class);
        AppTestSupport.await(() -> "东城区第一中学".equals(Ui.text(info, R.id.editText_workunit)));
        // No real-name status exists here: the first save fails on the unticked terms and the
        // second on the missing real name.
        Ui.tap(info, "保存");
        Ui.answer("隐私政策", "确定");
        info.findViewById(R.id.linearLayout_protocol).performClick();
        Ui.tap(info, "保存");
        Ui.answer("请先进行实名认证", "确定");
        // Tapping the 您还没有实名认证 notice opens the authentication screen.
        Ui.tap(info, "您还没有实名认证");
        AuthenticationActivity auth = Ui.follow(info, AuthenticationActivity.class);
        AppTestSupport.await(() -> Ui.shows(auth, "手动填写实名信息"));

        auth.findViewById(R.id.linearLayout_protocol).performClick();
        Ui.tap(auth, "手动填写实名信息");
        ((EditText) auth.findViewById(R.id.editText_idcardNo)).setText("11010119580101");
        ((EditText) auth.findViewById(R.id.editText_idcardName)).setText("张明");
        auth.findViewById(R.id.textView_sex).performClick();
        Ui.pick("男");
        auth.findViewById(R.id.textView_idNation).performClick();
        Ui.pick("汉");
        // The typed ID number has 14 digits. After the check-your-data dialog the save is refused
        // as malformed, and no idcard row is written.
        Ui.tap(auth, "保存");
        Ui.answer("请您检查核对实名信息", "确定");
        AppTestSupport.await(() -> Ui.dialogText().contains("身份证号码格式不正确"));
        assertNull(Ui.row("idcard", "userId", 1));
    }

    /** The keyboard's action key on the address field, which comes with no key event, leaves the form as it is. */
    @Test
    public void theKeyboardActionOnTheAddressKeepsTheForm() {
        AuthenticationActivity auth = Ui.open(AuthenticationActivity.class);
        AppTestSupport.await(() -> Ui.shows(auth, "手动填写实名信息"));
        auth.findViewById(R.id.linearLayout_protocol).performClick();
        Ui.tap(auth, "手动填写实名信息");
        EditText address = auth.findViewById(R.id.editText_address);
        address.setText("北京市东城区");
        // Calling onEditorAction directly hands the action listener a null key event; the screen
        // must neither finish nor clear the address.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(auth.isFinishing());
        assertEquals("北京市东城区", address.getText().toString());
    }
}
