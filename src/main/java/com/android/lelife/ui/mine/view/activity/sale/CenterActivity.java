/*
 * Shows a sales center screen for the signed-in user and reloads its data on every resume.
 * loadChainData asks MineModel for chain data, and its main-thread callback fills the header,
 * income figures, team leader card and member list. The same callback stores the member list in
 * allDataList and saves topId and poster for later taps. Click listeners open income, achievement,
 * poster, rule, product and cash-out screens with bundle arguments. Member rows reach the handler
 * through SaleMemberAdapter, and the search action filters allDataList in memory.
 */
package com.android.lelife.ui.mine.view.activity.sale;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.common.model.bean.PosterInviteBean;
import com.android.lelife.ui.common.view.activity.PosterActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.ChainNode;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.ui.mine.view.activity.AchvListActivity;
import com.android.lelife.ui.mine.view.activity.CashOutActivity;
import com.android.lelife.ui.mine.view.activity.CashOutToCardActivity;
import com.android.lelife.ui.mine.view.activity.IncomeListActivity;
import com.android.lelife.ui.mine.view.adapter.SaleMemberAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.CircleImageView;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CenterActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.linearLayout_logined)
    LinearLayout linearLayout_logined;

    @BindView(R.id.linearLayout_nickName)
    LinearLayout linearLayout_nickName;

    @BindView(R.id.imageView_background)
    CircleImageView imageView_background;
    /**
     * Background image loaded into imageView_background with a corner value of 15 from the finally
     * block, so it appears after every response, whatever its code.
     */
    private final String backgroundPic = "https://img.appcdn.example/FsapTIGBHYFio_Y8-4Vx61FLiVfO.png";


    @BindView(R.id.imageView_avatar)
    ImageView imageView_avatar;

    @BindView(R.id.textView_nickName)
    TextView textView_nickName;

    @BindView(R.id.linearLayout_level)
    LinearLayout linearLayout_level;

    @BindView(R.id.fontIconView_v)
    FontIconView fontIconView_v;

    @BindView(R.id.textView_levelName)
    TextView textView_levelName;

    @BindView(R.id.linearLayout_totalIncome)
    LinearLayout linearLayout_totalIncome;

    @BindView(R.id.textView_totalIncome)
    TextView textView_totalIncome;

    //生意可持续发展金额
    @BindView(R.id.linearLayout_amount)
    LinearLayout linearLayout_amount;

    @BindView(R.id.textView_amount)
    TextView textView_amount;

    //提现(利润)
    @BindView(R.id.linearLayout_profit)
    LinearLayout linearLayout_profit;

    @BindView(R.id.textView_profit)
    TextView textView_profit;

    //积分
    @BindView(R.id.linearLayout_points)
    LinearLayout linearLayout_points;

    @BindView(R.id.textView_points)
    TextView textView_points;

    //销售业绩
    @BindView(R.id.linearLayout_achv)
    LinearLayout linearLayout_achv;

    @BindView(R.id.textView_achv)
    TextView textView_achv;


    //规则介绍
    @BindView(R.id.linearLayout_ruleIntroduce)
    LinearLayout linearLayout_ruleIntroduce;

    //海报
    @BindView(R.id.linearLayout_poster)
    LinearLayout linearLayout_poster;

    //产品
    @BindView(R.id.linearLayout_products)
    LinearLayout linearLayout_products;

    @BindView(R.id.textView_memberCount)
    TextView textView_memberCount;

    //团队
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    /**
     * Built in initView around the handler, so row taps from the adapter arrive as messages in
     * handleMessage; onNext and search replace its list through setNewData.
     */
    SaleMemberAdapter adapter;

    //搜索
    @BindView(R.id.editText_query)
    EditText editText_query;
    /**
     * Unfiltered member list from the latest code-0 response, possibly null. search filters this
     * list rather than the adapter's current rows, so one search never narrows the next.
     */
    List<ChainNode> allDataList;

    @BindView(R.id.linearLayout_leader)
    LinearLayout linearLayout_leader;

    @BindView(R.id.imageView_leaderAvatar)
    ImageView imageView_leaderAvatar;

    @BindView(R.id.textView_leaderName)
    TextView textView_leaderName;

    @BindView(R.id.fontIconView_leaderV)
    FontIconView fontIconView_leaderV;

    @BindView(R.id.textView_leaderLevelName)
    TextView textView_leaderLevelName;

    @BindView(R.id.textView_leaderAchv)
    TextView textView_leaderAchv;

    @BindView(R.id.textView_leaderPhoneNo)
    TextView textView_leaderPhoneNo;

    /**
     * Set to true for any parsed response before its code is checked, and back to false only on
     * code 401; the nickname tap opens login only while it is false.
     */
    private boolean isLogin ;

    /**
     * inviteeId of the current user from the last response; stays null until a response with
     * userInfo arrives.
     */
    private Long topId;

    /**
     * The message what value the handler acts on; messages with any other what are ignored.
     */
    public static int TEAM_MEMBER = 11;





    /**
     * Created without an explicit Looper during activity construction, so it handles messages on
     * the main thread and may start activities directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == TEAM_MEMBER) {
                // The cast assumes the sender puts a ChainNode in obj; anything else throws here.
                ChainNode node = (ChainNode) msg.obj;
                Bundle bundle = new Bundle();
                // The tapped member's own inviteeId goes under key inviterId, and the current
                // user's topId is added only once a response has set it.
                bundle.putLong("inviterId", node.getInviteeId());
                if (topId != null) bundle.putLong("topId", topId);
                startActivity(SaleTeamActivity.class, bundle);
            }
        }
    };
    /**
     * Value of data.poster from the last code-0 response; null until then and forwarded unchanged
     * to SaleProductsActivity.
     */
    private String poster;

    @Override
    public void initView() {
        textView_title.setText("营销中心");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The adapter gets the handler so it can post TEAM_MEMBER messages back to this activity.
        adapter = new SaleMemberAdapter(handler);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Left empty because onResume already loads on first show and on every return to this screen.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        //返回
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterActivity.this.finish();
            }
        });

        //生意可持续发展金额
        linearLayout_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // objkey tells IncomeListActivity which list to show: 1 for this amount card, 0
                // for the points card below.
                bundle.putInt("objkey", 1);
                startActivity(IncomeListActivity.class, bundle);
            }
        });

        //积分
        linearLayout_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("objkey", 0);
                startActivity(IncomeListActivity.class, bundle);
            }
        });

        //销售业绩点击
        linearLayout_achv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // groupId 0 is passed as a long, matching putLong.
                bundle.putLong("groupId", 0);
                startActivity(AchvListActivity.class, bundle);
            }
        });


        //海报
        linearLayout_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = getUserInfo();
                // A null user means no stored session: an alert is shown, login opens when it is
                // dismissed, and the return keeps the poster screen from opening.
                if (userInfo == null) {
                    showAlert("登录信息已过期,请重新登陆", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            toLogin();
                        }
                    });
                    return;
                }
                // Poster data uses the stored avatar and username with an empty third value.
                PosterInviteBean bean = new PosterInviteBean(userInfo.getAvatar(), userInfo.getUsername(), "");
                Bundle bundle = new Bundle();
                bundle.putSerializable("poster", bean);
                startActivity(PosterActivity.class, bundle);
            }
        });

        //规则介绍
        linearLayout_ruleIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RuleIntroduceActivity.class);
            }
        });

        //我的产品
        linearLayout_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("poster", poster);
                startActivity(SaleProductsActivity.class, bundle);
            }
        });

        //我的推广利润
        linearLayout_profit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read only when the dialog is dismissed: 2 opens
                // CashOutActivity, 3 opens CashOutToCardActivity, and any other value, such as
                // closing without a choice, opens nothing.
                SelectDialog selectDialog = new SelectDialog(CenterActivity.this, "提现到微信", "提现到银行卡");
                selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (selectDialog.getCurrentSelected() == 2) {
                            startActivity(CashOutActivity.class);
                        } else if (selectDialog.getCurrentSelected() == 3) {
                            startActivity(CashOutToCardActivity.class);
                        }
                    }
                });
                selectDialog.show();
            }
        });


        //点击昵称
        linearLayout_nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while the last response was a 401; once logged in, the tap does
                // nothing.
                if(!isLogin){
                    toLogin();
                }
            }
        });


        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed with true; other
                // actions return false so the field keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //收起软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the decor view's window token before filtering.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    String query = editText_query.getText().toString();
                    CenterActivity.this.search(query);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * An empty query, or no member data yet, requests a fresh load; if allDataList is still null
     * the method returns and the load's callback fills the list. Otherwise a node matches when its
     * mobile or username contains query as a case-sensitive substring. For example, query 138
     * keeps mobile 13800001111 and drops 13900001111. An empty query matches every node with a
     * non-null mobile or username, because indexOf of the empty string returns 0.
     */
    private void search(String query) {
        if (StringUtils.isEmpty(query)) {
            loadChainData();
        }
        if (adapter == null) {
            return;
        }
        if (allDataList == null || allDataList.size() == 0) {
            loadChainData();
        }
        // data is still loading
        if (allDataList == null) {
            return;
        }
        List<ChainNode> matches = new ArrayList<>();

        for (ChainNode node : allDataList) {
            if ((node.getMobile() != null && node.getMobile().indexOf(query) != -1) || (node.getUsername() != null && node.getUsername().indexOf(query) != -1)) {
                matches.add(node);
            }
        }
        // Only the adapter's rows change; allDataList keeps the full list for the next search.
        adapter.setNewData(matches);
        adapter.notifyDataSetChanged();

    }

    /**
     * Shows a progress dialog, calls chainDataInit with the authorization header and two 0L
     * arguments, and handles the single JSON reply. The progress dialog is closed in onCompleted
     * or onError.
     */
    private void loadChainData() {
        showProgress("正在请求数据,请稍后...");
        // The last observeOn decides the subscriber's thread, so every callback below runs on the
        // main thread and may touch views.
        MineModel.getInstance().chainDataInit(ApiUtils.getAuthorization(), 0L, 0L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {
                        CenterActivity.this.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        CenterActivity.this.cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // The logged-in panel is shown first and hidden again only in the 401
                            // branch.
                            linearLayout_logined.setVisibility(View.VISIBLE);
                            // getInteger returns an Integer; if code is absent, unboxing throws
                            // and the catch below logs it, while the finally block still loads the
                            // background.
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            isLogin = true;
                            // On code 0 each data field is parsed separately, and a missing field
                            // yields null, which the checks below guard; a missing data object
                            // throws into the catch.
                            if (code == 0) {
                                ChainNode node = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("userInfo"), ChainNode.class);
                                List<ChainNode> memberList = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("memberList"), ChainNode.class);
                                ChainNode teamLeader = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("teamLeader"), ChainNode.class);
                                IncomeBean income = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("userIncome"), IncomeBean.class);
                                // Replaced even when memberList is null, which makes a later
                                // search request a reload.
                                allDataList = memberList;
                                poster= jsonObject.getJSONObject("data").getString("poster");
                                // memberCount is shown only when present, so a missing count
                                // leaves the previous text.
                                Integer memberCount = jsonObject.getJSONObject("data").getInteger("memberCount");
                                if (memberCount != null) {
                                    textView_memberCount.setText(memberCount + "");
                                }
                                if (node != null) {
                                    ImageUtils.loadImgByPicassoPerson(CenterActivity.this, node.getAvatar(), R.mipmap.teacher, imageView_avatar);
                                    textView_nickName.setText(node.getUsername());
                                    textView_levelName.setText(node.getLevelName());
                                    // Saved for the handler, which passes it to SaleTeamActivity
                                    // as topId.
                                    topId = node.getInviteeId();
                                }
                                if (income != null) {
                                    linearLayout_totalIncome.setVisibility(View.VISIBLE);
                                    textView_totalIncome.setText(NumberUtil.getPrice(income.getTotalIncome()));
                                    textView_profit.setText(NumberUtil.getPrice(income.getProfit()));
                                    textView_points.setText(income.getPoints() + "");
                                    textView_amount.setText(NumberUtil.getPrice(income.getAmount()));
                                    // Achievement is shown only when both income and userInfo are
                                    // present.
                                    if (node != null) textView_achv.setText(NumberUtil.getPrice(node.getAchievement()));
                                }
                                if (memberList != null) {
                                    adapter.setNewData(memberList);
                                    adapter.notifyDataSetChanged();
                                }
                                // Hidden first so a leader card from an earlier response
                                // disappears when this one has no teamLeader.
                                linearLayout_leader.setVisibility(View.GONE);
                                if (teamLeader != null) {
                                    ImageUtils.loadImgByPicassoPerson(CenterActivity.this, teamLeader.getAvatar(), R.mipmap.teacher, imageView_leaderAvatar);
                                    linearLayout_leader.setVisibility(View.VISIBLE);
                                    textView_leaderName.setText(teamLeader.getUsername());
                                    textView_leaderPhoneNo.setText(teamLeader.getMobile());
                                    textView_leaderLevelName.setText(teamLeader.getLevelName());
                                    textView_leaderAchv.setText(NumberUtil.getPrice(teamLeader.getAchievement()));
                                    // A leader memberLevel below 1 shows the V icon in deep gray.
                                    if (teamLeader.getMemberLevel() < 1) {
                                        fontIconView_leaderV.setTextColor(ContextCompat.getColor(CenterActivity.this, R.color.colorDeepGrayFont));
                                    }
                                }
                            } else if (code == 401) {
                                // Code 401 switches to the logged-out state: income and panel
                                // hidden, placeholder name and level text, gray V icon, and
                                // nickname taps go to login.
                                isLogin = false;
                                linearLayout_totalIncome.setVisibility(View.GONE);
                                linearLayout_logined.setVisibility(View.GONE);
                                textView_nickName.setText("您未登陆");
                                textView_levelName.setText("点击登录");
                                fontIconView_v.setTextColor(ContextCompat.getColor(CenterActivity.this, R.color.colorCancelGray));
                            } else {
                                // Any other code shows the server's msg as a short toast and
                                // leaves the screen unchanged.
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        } finally {
                            // Runs after success, error codes and parse failures alike, so the
                            // background is always requested once a reply arrives.
                            ImageUtils.loadImgByGlideWithCorner(CenterActivity.this, backgroundPic, imageView_background,15);
                        }


                    }
                });
    }

    /**
     * Reloads on every resume so figures and the team list refresh after returning from cash-out
     * or other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadChainData();
    }

    @Override
    public int getContentView() {
        // Layout holding every view bound by the ViewBinding class.
        return R.layout.activity_sale_center;
    }


}
