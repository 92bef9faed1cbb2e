/*
 * Collects a team name and an optional summary, then posts them with the activity id to create a
 * team during enrollment. A text watcher turns the next button grey or coloured as the name field
 * empties or fills. A click on that button either shows an alert or calls saveTeamInfo, which
 * builds a JSON body, shows a progress dialog and subscribes to the buildTeam request. On a zero
 * code the new team's id is handed to the host EnrollStepsActivity. initView sets a temp photo
 * path, and the file at that path is deleted when the fragment is destroyed.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @describe 创建团队
 */

public class CreateTeamFragment extends BaseFragment {
    /**
     * Sent unchanged as activityId in the create request, so setActivityId must be called before
     * the user submits; otherwise 0 is sent.
     */
    private long activityId = 0l;
    private Long teamId;

    private static final int SELECT_ALBUM_REQUEST = 1;
    private static final int TAKE_PHOTO_REQUEST = 2;
    private static final int CUT_IMAGE_REQUEST = 3;

    EditText editText_teamName;
    EditText editText_summary;
    RelativeLayout relativeLayout_upload;
    ImageView imageView_teamLarge;
    RelativeLayout relativeLayout_next;

    private String photoPath = "";
    private PermissionApplyUtil permissionApplyUtil;
    private Uri sourceImageUri;

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_team_create;
    }

    @Override
    public void initView() {
        // This is a fixed file name under the external storage root. onDestroy deletes whatever
        // file sits at this path, including one written there by anything else.
        photoPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    }

    @Override
    public void initListener() {
        editText_teamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit and changes only the colour. The button stays clickable
                // while grey, so onClick checks the name again.
                if (StringUtils.isEmpty(editText_teamName.getText().toString())) {
                    relativeLayout_next.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCommentGray));
                } else {
                    relativeLayout_next.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorMainColor));
                }
            }
        });
        relativeLayout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows an alert dialog and sends nothing.
                if (StringUtils.isEmpty(editText_teamName.getText().toString())) {
                    showAlert("请填写团队名称");
                } else {
                    saveTeamInfo();
                }
            }
        });
    }

    /**
     * 创建团队
     */
    private void saveTeamInfo() {
        String teamName = editText_teamName.getText().toString();
        String teamSummary = editText_summary.getText().toString();
        // Repeats the empty-name check, with a toast instead of an alert, so nothing is sent if
        // this method is reached with an empty name.
        if (StringUtils.isEmpty(teamName)) {
            ToastUtils.showShort("请填写团队名称");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("teamName", teamName);
        jsonObject.put("teamSummary", teamSummary);
        jsonObject.put("activityId", activityId);

        // The dialog is closed in onCompleted or onError, whichever ends the stream.
        showProgress("正在提交团队信息，请稍后");
        // The request is subscribed on a new thread. Of the two observeOn calls the later one
        // takes effect, so every callback below runs on the main thread and may touch views.
        ActivityEnrollModel.getInstance().buildTeam(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort("创建团队失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // If code is missing, the unboxing throws. The catch below only logs
                            // it, so the user stays on this page with no message.
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // data must be an object whose teamInfo is read as a string and
                                // parsed again into a TeamBean. Its team id goes to the host's
                                // stepBuildTeam, and the cast there requires EnrollStepsActivity
                                // as host; a mismatch is only logged.
                                TeamBean teamBean = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("teamInfo"), TeamBean.class);
                                ((EnrollStepsActivity) getActivity()).stepBuildTeam(teamBean.getTeamId());
                            } else {
                                // For a non-zero code, the data field is shown as the error text.
                                ToastUtils.showShort(jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void initData() {
    }

    /**
     * 清空缓存图片
     */
    private void clearPhotoCache() {
        File file = new File(photoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取焦点
     */
    private void getFocus() {
        getView().setFocusable(true);//这个和下面的这个命令必须要设置了，才能监听back事件。
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Only ACTION_DOWN of the back key is consumed, and it sends the host to page 2. The
        // matching ACTION_UP and all other keys return false and pass on.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            ((EnrollStepsActivity) getActivity()).changePage(2);
                            return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the temp photo after the superclass teardown; if the delete fails, nothing
        // reports it.
        clearPhotoCache();
    }
}
