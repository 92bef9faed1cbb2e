/*
 * Shows one lecturer's profile and a paged list of their courses. It also lets the user follow,
 * unfollow, or share the lecturer to WeChat as a mini-program card. lecturerId is read from the
 * intent extras and sent with every course page request and every follow or unfollow call. Results
 * come back through ILecturerView: initForm fills the header and stores mLecturer, which sharing
 * requires, while addDataList and cancelLoading page the list with the same pageIndex, isLoading
 * and isGoEnd rules as FollowActivity. A successful follow or unfollow sets RESULT_OK, which lets
 * a caller that started this screen for result reload its own list.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.edu.contract.ILecturerView;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.model.bean.EduLecturer;
import com.android.lelife.ui.edu.presenter.LecturerPresenter;
import com.android.lelife.ui.edu.view.adapter.EduCourseAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LecturerActivity extends BaseActivity implements ILecturerView {

    TextView textView_title;
    ImageView imageView_back;
    ImageView imageView_avatar;
    TextView textView_lecturerName;
    TextView textView_deptName;
    TextView textView_fansNum;
    TextView textView_userCount;

    RecyclerView recyclerView;
    LinearLayout linearLayout_share;
    LinearLayout linearLayout_follow;
    LinearLayout linearLayout_unfollow;

    /**
     * Stays null when the intent has no extras. Bundle.getLong gives 0 when extras exist but the
     * key is absent.
     */
    private Long lecturerId;
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;
    private boolean isLoading = false;
    /**
     * Picasso keeps only a weak reference to a Target. Holding it in a field keeps the callback
     * alive until the avatar has loaded.
     */
    private Target shareTarget;
    EduCourseAdapter adapter;
    LecturerPresenter presenter = new LecturerPresenter(this);
    /**
     * Null until initForm receives a profile. The share action checks it before building the
     * message.
     */
    EduLecturer mLecturer;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 3: a course item was clicked
            if (msg.what == 3) {
                // The course's id is passed as "id" to CourseActivity, which is started without a
                // request code.
                EduCourse entity = (EduCourse) msg.obj;
                Bundle b = new Bundle();
                b.putLong("id", entity.getId());
                startActivity(CourseActivity.class, b);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_edu_lecturer;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lecturerId = extras.getLong("lecturerId");
        }
        textView_title.setText("作者主页");

        // 内容区域
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the course item layout and the handler that receives code 3 clicks.
        adapter = new EduCourseAdapter(R.layout.item_edu_course, handler);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list is at its bottom when extent plus offset reaches range. This fires on
                // every scroll event there, so isGoEnd and isLoading stop further pages. isGoEnd is set
                // only after an empty page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (isGoEnd || isLoading) {
                        return;
                    }
                    pageIndex++;
                    loadData();
                }
            }
        });


        // Sharing runs in steps: check that WeChat is installed, require a loaded profile, build
        // the mini-program message, then load the avatar as the thumbnail. Nothing is sent until
        // the image arrives.
        linearLayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IWXAPI mWXAPI = SecApplication.getInstance().getWeChatApi();
                if (!mWXAPI.isWXAppInstalled()) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                if (mLecturer == null) {
                    showAlert("网络异常，请稍后重试");
                    return;
                }
                // 初始化一个WXMiniProgramObject，填充小程序原始id和跳转路径
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                //兼容低版本的网页链接
                miniProgramObj.webpageUrl = "www.share-page.example";
                // The mini-program type is taken from Constant.MINIPTOGRAM_TYPE.
                miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
                //小程序原始id
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                SPUtils.getInstance().getString("access_token");
                //小程序页面路径
                miniProgramObj.path = "/pages/school/main?lecturerId=" + mLecturer.getId();

                //用WXMiniProgramObject对象初始化一个WXMediaMessage对象
                final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                //小程序消息title
                msg.title = "讲师推荐之" + mLecturer.getName();
                //小程序消息desc
                msg.description = "讲师推荐之" + mLecturer.getName();
                // The avatar is resized to 200 by 200 and centre-cropped before it becomes the
                // message thumbnail.
                Picasso.with(LecturerActivity.this).load(mLecturer.getAvatar()).resize(200, 200).centerCrop().into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        //透传的信息，这里写啥，第三方回调的transaction就是啥
                        req.transaction = "WeChatShare";
                        req.message = msg;
                        // WXSceneSession sends the card to a chat, not to Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        mWXAPI.sendReq(req);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // If the avatar fails to load, nothing is sent and only a toast is shown.
                        ToastUtils.showShort("分享失败，请稍后重试");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });

            }
        });

        linearLayout_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following sends straight away with no confirmation, unlike unfollowing below.
                autherCollect();
            }
        });

        linearLayout_unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog confirmDialog = new CenterConfirmDialog(LecturerActivity.this, "您是否确定要取消关注该作者?");
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (confirmDialog.isConfirmed()) {
                            // Runs only when the dialog was dismissed with confirmation.
                            autherUnCollect();
                        }
                    }
                });
                confirmDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        if (adapter != null) {
            if (adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Back to page 1. isGoEnd keeps its value until a non-empty page arrives.
        pageIndex = 1;
        if (presenter != null) {
            loadData();
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // lecturerId is sent as it stands, so it may be null here.
        params.put("lecturerId", lecturerId);
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        isLoading = true;
        presenter.loadData(params);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // Clearing the flag lets the next bottom scroll request a page again.
        isLoading = false;
        if (adapter != null) {
            // Shows a loading footer while load-more is on, and a loaded footer once an empty page
            // has turned it off.
            adapter.removeAllFooterView();
            if (adapter.isLoadMore()) {
                View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView.getParent(), false);
                adapter.addFooterView(view);
            } else {
                View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView.getParent(), false);
                adapter.addFooterView(view);
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Only an alert is shown, and the list stays as it was.
        showAlert(errorMsg);
    }

    @Override
    public void addDataList(JSONArray data) {
        isLoading = false;
        // A null or empty page turns load-more off, so cancelLoading then shows the loaded footer.
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // Parsed through a JSON string round trip into EduCourse, so the keys must match the
            // bean.
            List<EduCourse> list = JSONObject.parseArray(data.toJSONString(), EduCourse.class);
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLogin(String errorMsg) {
        // The login screen opens only after the user dismisses the alert.
        showAlert(errorMsg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                toLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the course list when a screen started with request code 10086 finishes with
        // RESULT_OK.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void initForm(EduLecturer obj) {
        // A null profile leaves mLecturer and the header as they were, so sharing keeps showing
        // its network alert.
        if (obj == null) {
            return;
        }
        mLecturer = obj;
        // The teacher image is used as the placeholder for the avatar.
        ImageUtils.loadImgByPicassoPerson(this, obj.getAvatar(), R.mipmap.teacher, imageView_avatar);
        textView_lecturerName.setText(obj.getName());
        textView_deptName.setText(obj.getDeptName());
        textView_fansNum.setText(obj.getFansNum());
        textView_userCount.setText(obj.getPlayNum());
        // Exactly one of the follow and unfollow buttons is visible, chosen by the follow flag in
        // the profile.
        if (obj.getFollow()) {
            linearLayout_follow.setVisibility(View.GONE);
            linearLayout_unfollow.setVisibility(View.VISIBLE);
        } else {
            linearLayout_follow.setVisibility(View.VISIBLE);
            linearLayout_unfollow.setVisibility(View.GONE);
        }
    }

    private void autherCollect() {
        // Sent with the lecturerId from the intent. Callbacks run on the main thread, as the last
        // observeOn decides, which the alerts need. Errors are logged and shown.
        EduHomeModel.getInstance().authorCollect(ApiUtils.getAuthorization(), lecturerId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        showAlert("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            // A response without code throws NullPointerException when unboxed. It
                            // is caught and only logged below.
                            int code = object.getInteger("code");
                            String msg = object.getString("msg");
                            if (code == 0) {
                                // RESULT_OK is set before the alert, so a caller sees the change
                                // even if the user leaves without dismissing the alert.
                                setResult(RESULT_OK);
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // Reloads through initData once the success alert closes.
                                        initData();
                                    }
                                });
                            } else if (code == 401) {
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        toLogin();
                                    }
                                });
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    private void autherUnCollect() {
        // The call chain matches autherCollect. On a network error this one only logs.
        EduHomeModel.getInstance().authorUnCollect(ApiUtils.getAuthorization(), lecturerId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            int code = object.getInteger("code");
                            String msg = object.getString("msg");
                            if (code == 0) {
                                // Marks the result as changed so FollowActivity reloads when this
                                // screen returns to it.
                                setResult(RESULT_OK);
                                // The success text is fixed here, while autherCollect shows the
                                // server's msg.
                                showAlert("取关成功", new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        initData();
                                    }
                                });
                            } else if (code == 401) {
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        toLogin();
                                    }
                                });
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
