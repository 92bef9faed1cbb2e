/*
 * Plays one short video in a small player and shows its author, title, counts, follow state and
 * first page of comments below it; the moment arrives as a serialized StMoment under "objKey".
 * initView reads that moment and fills the screen, initListener wires the buttons that depend on
 * it, and initData asks the presenter for comments. addDataList and initOtherAttr are the view
 * callbacks that put those results on screen. Follow, unfollow, thumb-up and share all go through
 * request, which either flips the follow buttons locally or reloads through initData. Without a
 * moment, only the back button and an empty comment list are set up.
 */
package com.android.lelife.ui.circle.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.yoosure.contract.CommentListContract;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StComment;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.presenter.CommentListPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StCommentAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.CommentListDialog;

import java.util.List;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短视频播放（小屏）：上方播放，下方作者、简介、计数和评论列表；"objKey" 传入 StMoment
 */
public class ShortVideoPlayActivity extends BaseActivity implements CommentListContract.View {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;
    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.imageView_author)
    ImageView imageView_author;
    @BindView(R.id.textView_author)
    TextView textView_author;
    @BindView(R.id.linearLayout_follow)
    LinearLayout linearLayout_follow;
    @BindView(R.id.linearLayout_followed)
    LinearLayout linearLayout_followed;
    @BindView(R.id.linearLayout_share)
    LinearLayout linearLayout_share;
    @BindView(R.id.linearLayout_thumbup)
    LinearLayout linearLayout_thumbup;
    @BindView(R.id.textView_comment)
    TextView textView_comment;
    @BindView(R.id.textView_summary)
    TextView textView_summary;
    @BindView(R.id.textView_commentCount)
    TextView textView_commentCount;
    @BindView(R.id.textView_thumbupCount)
    TextView textView_thumbupCount;
    @BindView(R.id.textView_shareCount)
    TextView textView_shareCount;
    @BindView(R.id.linearLayout_nickName)
    LinearLayout linearLayout_nickName;

    /**
     * Null when the intent carried no "objKey"; initView, initListener and initData all stop early
     * in that case.
     */
    private StMoment stMoment;
    StCommentAdapter adapter;
    /**
     * Built at field initialisation with this activity as its view, so it exists before any
     * lifecycle method runs.
     */
    CommentListPresenter presenter = new CommentListPresenter(this);

    /**
     * 点评论条目打开评论弹窗
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message opens the dialog whatever its what field is, but only once a moment is
            // loaded.
            if (stMoment != null) {
                new CommentListDialog(ShortVideoPlayActivity.this, stMoment).show();
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_circle_shortvideo_play;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stMoment = (StMoment) bundle.getSerializable("objKey");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the null check so addDataList always has a list to fill;
        // it gets the handler above and the author's user id, or null.
        adapter = new StCommentAdapter(R.layout.item_st_comment, handler, stMoment == null ? null : stMoment.getUserId());
        recyclerView.setAdapter(adapter);
        if (stMoment == null) {
            return;
        }
        // These counts come from the passed moment and are overwritten whenever initOtherAttr
        // reports newer values.
        textView_author.setText(stMoment.getUsername());
        textView_summary.setText(stMoment.getTitle());
        ImageUtils.loadImgByPicassoPerson(this, stMoment.getAvatar(), R.mipmap.teacher, imageView_author);
        textView_commentCount.setText(StringUtils.getCount(stMoment.getCommentCount()));
        textView_thumbupCount.setText(StringUtils.getCount(stMoment.getStarCount()));
        textView_shareCount.setText(StringUtils.getCount(stMoment.getShareCount()));
        setFollowStatus();
        // Only the first image is used, as the player's cover.
        if (stMoment.getStImgList() != null && stMoment.getStImgList().size() > 0) {
            mAliyunVodPlayerView.setCoverUri(stMoment.getStImgList().get(0));
        }
        // Without a play URL nothing is loaded and the player keeps just its cover.
        if (!StringUtils.isEmpty(stMoment.getPlayURL())) {
            UrlSource source = new UrlSource();
            source.setUri(stMoment.getPlayURL());
            // Autoplay is switched on before the source is set so playback can start as soon as
            // the source is ready.
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.setLocalSource(source);
        }
    }

    /**
     * Shows exactly one of the two follow buttons: status 1 means followed, while null, 0 or any
     * other value shows the follow button. For example, after a successful unsubscribe request
     * stores 0, so follow becomes visible and followed is hidden.
     */
    private void setFollowStatus() {
        boolean followed = stMoment.getStatus() != null && stMoment.getStatus() == 1;
        linearLayout_follow.setVisibility(followed ? View.GONE : View.VISIBLE);
        linearLayout_followed.setVisibility(followed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every listener below reads stMoment, which initView must already have taken from the
        // intent; with no moment, none of them is attached.
        if (stMoment == null) {
            return;
        }
        textView_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommentListDialog(ShortVideoPlayActivity.this, stMoment).show();
            }
        });
        linearLayout_nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author page is opened with a CmsCircleAuthor built from the moment's own
                // fields, passed under the key "obj".
                CmsCircleAuthor author = new CmsCircleAuthor();
                author.setUserId(stMoment.getUserId());
                author.setUserName(stMoment.getUsername());
                author.setAvatar(stMoment.getAvatar());
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", author);
                startActivity(AuthorMainPageActivity.class, bundle);
            }
        });
        linearLayout_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument 1 is the status stored if the server accepts the subscribe.
                request(StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(), stMoment.getUserId()), 1);
            }
        });
        linearLayout_followed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is stored on a successful unsubscribe, which shows the follow button again.
                request(StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), stMoment.getUserId()), 0);
            }
        });
        linearLayout_thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null thumb-up flag counts as not yet liked, so the star request is sent.
                if (stMoment.getThumbuped() != null && stMoment.getThumbuped()) {
                    request(StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), stMoment.getMomentId()), null);
                } else {
                    request(StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), stMoment.getMomentId()), null);
                }
            }
        });
        linearLayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share passes a null status, so after success the counts are refreshed through
                // initData.
                request(StMomentModel.getInstance().stMomentShare(ApiUtils.getAuthorization(), stMoment.getMomentId()), null);
            }
        });
    }

    /**
     * 关注/取关/点赞/分享请求；followStatus 不为空时成功后更新关注状态，否则重新读取计数
     */
    private void request(Observable<JSONObject> observable, final Integer followStatus) {
        showProgress("正在提交请求,请稍后..");
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is closed on error as well as on completion, so a
                        // failed call does not leave it showing.
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        int code = object.getInteger("code");
                        // The server's msg is shown for every reply, whether it succeeded or not.
                        ToastUtils.showShort(object.getString("msg"));
                        // A 401 opens the login screen and then still reaches the non-zero return
                        // below, so no state changes.
                        if (code == 401) {
                            toLogin();
                        }
                        if (code != 0) {
                            return;
                        }
                        // Follow actions update only the local status and buttons without a
                        // reload; thumb-up and share depend on counts fetched again through
                        // initData.
                        if (followStatus != null) {
                            stMoment.setStatus(followStatus);
                            setFollowStatus();
                        } else {
                            //重新读取点赞状态和计数
                            initData();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Loads page 1 with 20 comments; a moment without an id loads nothing.
        if (stMoment != null && stMoment.getMomentId() != null) {
            presenter.loadDataList(1, 20, stMoment.getMomentId());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public void addDataList(List<StComment> dataList) {
        adapter.setNewData(dataList);
    }

    @Override
    public void initOtherAttr(boolean isSubscribed, int nrShares, int nrStars, int commentCount, Boolean thumbuped) {
        // Caches the thumb-up flag and follow status on the moment, so the next thumb-up click
        // picks cancel or star from fresh data. It expects stMoment to be set, which is the case
        // whenever initData started the load.
        stMoment.setThumbuped(thumbuped);
        stMoment.setStatus(isSubscribed ? 1 : 0);
        setFollowStatus();
        textView_shareCount.setText(StringUtils.getCount(nrShares));
        textView_thumbupCount.setText(StringUtils.getCount(nrStars));
        textView_commentCount.setText(StringUtils.getCount(commentCount));
    }

    @Override
    public void addAdDetail(BannerBean ad) {

    }

    @Override
    public void showError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showLogin(String message) {
        // The message is not shown; any login prompt goes straight to the login screen.
        toLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            // The player is released together with the activity.
            mAliyunVodPlayerView.onDestroy();
        }
    }
}
