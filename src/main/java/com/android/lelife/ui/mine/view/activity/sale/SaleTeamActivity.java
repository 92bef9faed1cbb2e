/*
 * Shows one node of a sales chain: a header with that node's user and member count, and a list of
 * the node's members, all fetched from the server by node id through loadChainData. The first id
 * comes from the intent's inviterId extra. Tapping a member row reaches the handler as TEAM_MEMBER
 * and loads that member's team. Tapping the header loads the inviterId taken from the last
 * response, one level up, and climbing stops at topId. The search box filters the last loaded
 * members locally without a new request.
 */
package com.android.lelife.ui.mine.view.activity.sale;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.ChainNode;
import com.android.lelife.ui.mine.view.adapter.SaleMemberAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.FontIconView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaleTeamActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.imageView_avatar)
    ImageView imageView_avatar;
    @BindView(R.id.textView_nickName)
    TextView textView_nickName;
    @BindView(R.id.fontIconView_arror)
    FontIconView fontIconView_arror;
    @BindView(R.id.textView_memberCount)
    TextView textView_memberCount;
    @BindView(R.id.linearLayout_topMember)
    LinearLayout linearLayout_topMember;
    @BindView(R.id.editText_query)
    EditText editText_query;
    SaleMemberAdapter adapter;

    /**
     * Id loaded first and the target of a header tap; after each load it is replaced with the
     * shown user's inviterId, so the header leads one level above the node on screen.
     * Bundle.getLong gives 0 for a missing key, so a bundle without this extra yields 0, while no
     * bundle at all leaves it null.
     */
    private Long inviterId;
    /**
     * Node the screen must not climb above; loadChainData compares each requested id against it.
     */
    private Long topId;
    /**
     * False while the requested node is topId, which makes the header tap do nothing.
     */
    private boolean viewUpable = true;
    /**
     * The id of the node last requested, whose team this screen shows.
     */
    private Long currentId;
    /**
     * Unfiltered members from the last response and the source that search filters; when it is
     * null or empty, search reloads instead of filtering.
     */
    List<ChainNode> allDataList;

    @Override
    public int getContentView() {
        return R.layout.activity_sale_team;
    }

    @Override
    public void initView() {
        textView_title.setText("团队成员");
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            inviterId = bundle.getLong("inviterId");
            topId = bundle.getLong("topId");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // handler is a field initializer, so it already exists when initView passes it to the
        // adapter.
        adapter = new SaleMemberAdapter(handler);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linearLayout_topMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!viewUpable) {
                    return;
                }
                loadChainData(inviterId);
            }
        });
        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is taken, and returning true for it stops the
                // default handling; any other action is left to the system.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软件盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    String query = editText_query.getText().toString();
                    search(query);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Filters by case-sensitive substring: query 138 keeps a member whose mobile is 13800001111,
     * since indexOf returns 0 there, and also any member whose username contains 138. An empty
     * query reloads currentId, and the filter below still runs, keeping every member with a
     * non-null mobile or username because indexOf of an empty string is 0.
     */
    private void search(String query) {
        if (StringUtils.isEmpty(query)) {
            loadChainData(currentId);
        }
        if (null == adapter) {
            return;
        }
        if (null == allDataList || allDataList.size() == 0) {
            loadChainData(currentId);
            return;
        }
        List<ChainNode> newList = new ArrayList<>();
        for (ChainNode item : allDataList) {
            if ((item.getMobile() != null && item.getMobile().indexOf(query) != -1) || (item.getUsername() != null && item.getUsername().indexOf(query) != -1)) {
                newList.add(item);
            }
        }
        // The filtered list becomes the adapter's data while allDataList stays whole, so a later
        // query searches all members again.
        adapter.setNewData(newList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        //加载用户资料
        loadChainData(inviterId);
    }

    /**
     * Every load, whether from start, header, member tap or search, passes through here, so
     * currentId and viewUpable describe the last request even if it fails. Example: with topId 7,
     * requesting 7 sets viewUpable false and the header stops responding; requesting 9 turns it
     * back on.
     */
    private void loadChainData(Long id) {
        currentId = id;
        viewUpable = true;
        if (null != id && null != topId) {
            if (id.equals(topId)) {
                viewUpable = false;
            }
        }
        showProgress("正在请求数据,请稍后...");
        // The last observeOn decides where the Subscriber runs, so its callbacks reach the main
        // thread and may touch views; the progress dialog closes on onCompleted or onError.
        MineModel.getInstance().chainData(ApiUtils.getAuthorization(), id)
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
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject returnObj) {
                        // Any parse or view error is logged and dropped, so onCompleted still
                        // closes the progress dialog; views changed before the error keep their
                        // new values.
                        try {
                            fontIconView_arror.setVisibility(View.VISIBLE);
                            ChainNode userInfo = JSONObject.parseObject(returnObj.getJSONObject("data").getString("userInfo"), ChainNode.class);
                            List<ChainNode> memberList = JSONObject.parseArray(returnObj.getJSONObject("data").getString("memberList"), ChainNode.class);
                            // Stored before the view updates, so search sees these members even if
                            // a later step throws.
                            allDataList = memberList;
                            Integer memberCount = returnObj.getJSONObject("data").getInteger("memberCount");
                            if (null != memberCount) {
                                textView_memberCount.setText(memberCount + "");
                            }
                            if (null != userInfo) {
                                ImageUtils.loadImgByPicassoPerson(SaleTeamActivity.this, userInfo.getAvatar(), R.mipmap.teacher, imageView_avatar);
                                textView_nickName.setText(userInfo.getUsername());
                                // Moves the header target up to the inviter of the user now shown.
                                inviterId = userInfo.getInviterId();
                                // The arrow hides when the shown user's inviteeId is topId; it was
                                // made visible at the start of onNext, so every response decides
                                // it afresh.
                                if (null != topId && userInfo.getInviteeId().equals(topId)) {
                                    fontIconView_arror.setVisibility(View.GONE);
                                }
                            }
                            // A null memberList leaves the adapter's previous rows on screen.
                            if (null != memberList) {
                                adapter.setNewData(memberList);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * handler,用于处理RecyclerVIew
     **/
    public static int TEAM_MEMBER = 11;
    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * activity. A TEAM_MEMBER message carries the tapped ChainNode in obj, and that node's
     * inviteeId becomes the next team to load; other what values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TEAM_MEMBER) {
                ChainNode chainNode = (ChainNode) msg.obj;
                loadChainData(chainNode.getInviteeId());
            }
        }
    };
}
