/*
 * Lets a logged-in user accept an invitation by typing the inviter's code. Pressing the keyboard's
 * search action hides the keyboard and sends the code to queryInviter. A successful reply fills in
 * the inviter's avatar, mobile and name and records inviterId. The next button then posts
 * inviterId and the current user's id to createInviteChain, and closes the screen once the success
 * alert is dismissed. inviterId is the state shared by the two steps, so a search must succeed
 * before a submission is accepted.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.sortlistview.ClearEditText;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteByCodeActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.editText_code)
    ClearEditText editText_code;
    @BindView(R.id.relativeLayout_next)
    RelativeLayout relativeLayout_next;
    @BindView(R.id.imageView_header)
    ImageView imageView_header;
    @BindView(R.id.textView_mobile)
    TextView textView_mobile;
    @BindView(R.id.textView_nickname)
    TextView textView_nickname;

    /**
     * Stays null until a search returns code 0 with a parsed user. A later failed search leaves
     * the previous value in place, so submission uses the last inviter found.
     */
    Long inviterId;

    @Override
    public int getContentView() {
        return R.layout.activity_invitebycode;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });

        editText_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the editor's default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    // The code is sent exactly as typed; an empty string is not checked here and
                    // goes to queryInviter as is.
                    String inviteCode = editText_code.getText().toString();
                    search(inviteCode);
                    handled = true;
                }
                return handled;
            }
        });

        relativeLayout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = getUserInfo();
                // Login is checked first. Without a user, the alert leads to the login screen when
                // dismissed, and no request is made.
                if (userInfo == null) {
                    showAlert("您还没有登录,请先登录后操作", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            toLogin();
                        }
                    });
                    return;
                }
                // The invitee id comes from the logged-in user and the inviter id from the last
                // successful search; both must exist before posting.
                if (inviterId == null) {
                    showAlert("请先输入邀请码查询人员信息");
                    return;
                }
                showProgress("正在提交数据,请稍后...");
                JSONObject postData = new JSONObject();
                postData.put("inviterId",inviterId);
                postData.put("inviteeId",userInfo.getUserId());
                // The request is subscribed on a new thread, but the last observeOn decides where
                // callbacks run, so the subscriber below runs on the main thread and may touch
                // views.
                MineModel.getInstance().createInviteChain(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(postData))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                // The progress dialog opened above is closed here after a normal
                                // end, or in onError after a failure.
                                cancelProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                String error = e.getMessage();
                                LogUtils.e(error);
                                cancelProgress();
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // getInteger returns an Integer, so a reply without "code"
                                    // unboxes null and throws; the catch below turns that into a
                                    // log entry.
                                    int code = jsonObject.getInteger("code");
                                    // Code 0 means the chain was created: the server's message is
                                    // shown and the screen closes when the alert is dismissed.
                                    // Code 401 leads to login, and any other code only shows the
                                    // message.
                                    if (code == 0) {
                                        String msg = jsonObject.getString("msg");
                                        showAlert(msg, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        });
                                    }else if(code == 401){
                                        String msg = jsonObject.getString("msg");
                                        showAlert(msg, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                toLogin();
                                            }
                                        });
                                    }else {
                                        String msg = jsonObject.getString("msg");
                                        showAlert(msg);
                                    }
                                }catch (Exception ex){
                                    LogUtils.e(ex.getMessage());
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void initData() {
        // Starts in the empty state with a hint to enter a code; the content state appears only
        // after a successful search.
        progress.showEmpty(ContextCompat.getDrawable(this,R.mipmap.search_none),"没有数据","请输入邀请码进行查询");
    }

    /**
     * Looks up the user behind inviteCode with the current authorization and shows the result.
     * Threading and response-code handling match the submit request.
     */
    private void search(String inviteCode){
        showProgress("正在查询数据,请稍后...");
        MineModel.getInstance().queryInviter(ApiUtils.getAuthorization(),inviteCode).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        String error = e.getMessage();
                        LogUtils.e(error);
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try{
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // The "data" field is parsed into UserInfo; when the parse yields
                                // null, nothing on screen or in inviterId changes.
                                UserInfo entity = JSONObject.parseObject(jsonObject.getString("data"), UserInfo.class);
                                if (entity != null){
                                    inviterId = entity.getUserId();
                                    progress.showContent();
                                    ImageUtils.loadImgByPicassoPerson(InviteByCodeActivity.this,entity.getAvatar(), R.mipmap.teacher,imageView_header);
                                    textView_mobile.setText(entity.getMobile());
                                    // Username is written first and replaced by realname only when
                                    // realname is non-empty. For example, username "abc" with an
                                    // empty realname shows "abc".
                                    textView_nickname.setText(entity.getUsername());
                                    if (!StringUtils.isEmpty(entity.getRealname())){
                                        textView_nickname.setText(entity.getRealname());
                                    }
                                }
                            }else if(code == 401){
                          String msg = jsonObject.getString("msg");
                          showAlert(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                              toLogin();
                            }
                          });
                        }else {
                          String msg = jsonObject.getString("msg");
                          showAlert(msg);
                        }
                        }catch (Exception ex){
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }
}
