/*
 * Posts a new team name for one activity and reports the server's answer. initView reads
 * activityBaseId from the intent extras. The submit listener builds a JSON body of teamName and
 * activityId, wraps it through ApiUtils.getPostParams and sends it with the authorization header
 * through ActivityEnrollModel.buildTeam. A progress dialog covers the request and is dismissed on
 * completion or error. The server's data string is shown either way: as a toast on code 0, as an
 * alert otherwise.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a team for an activity. On success it returns RESULT_OK to the caller and
 * closes.
 */
public class BuildTeamActivity extends BaseActivity {

    @BindView(R.id.imageView_back) ImageView imageView_back;
    @BindView(R.id.textView_title) TextView textView_title;
    @BindView(R.id.linearLayout_teamBuild) LinearLayout linearLayout_teamBuild;
    @BindView(R.id.textView_submit) TextView textView_submit;
    @BindView(R.id.editText_teamName) EditText editText_teamName;

    /**
     * Starts at 0 and is replaced in initView; it is sent as activityId in the request body.
     */
    Long activityBaseId = 0L;

    @Override
    public void initView() {

        activityBaseId = getIntent().getExtras().getLong("activityBaseId");

        textView_title.setText("创建团队");
    }

    @Override
    public void initListener() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read as typed, with no trimming, at the moment submit is pressed,
                // and each press sends a separate request.
                String teamName = editText_teamName.getText().toString();
                JSONObject json = new JSONObject();
                json.put("teamName", teamName);
                json.put("activityId", activityBaseId);

                showProgress("正在提交数据,请稍后...");

                // The body is the text of ApiUtils.getPostParams(json), sent under the
                // application/json media type.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                        ApiUtils.getPostParams(json).toString());
                ActivityEnrollModel.getInstance().buildTeam(ApiUtils.getAuthorization(),requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Also runs after the success branch has called finish, so the dialog is
                        // dismissed whether or not the screen stays.
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        // The dialog is dismissed and the error message goes only to the log.
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsBean) {
                        Integer code = jsBean.getInteger("code");
                        String dataStr = jsBean.getString("data");
                        if (code==0){
                            ToastUtils.showShort(dataStr);
                            // The caller's onActivityResult sees success.
                            setResult(RESULT_OK,new Intent());
                            finish();
                        }else{
                            // On a nonzero code the screen stays open with the server's text, so
                            // the user can change the name and submit again.
                            showAlert(dataStr);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_build_team;
    }

}
