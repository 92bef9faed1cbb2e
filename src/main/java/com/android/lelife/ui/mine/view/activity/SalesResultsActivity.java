/*
 * Shows a user's sales summary (points, wallet balance, cashed-out amount, total income, member
 * count) and a list of chain members, all taken from one MineModel.chainDataInit response for a
 * rule group. initData and the rule-group dialog both go through loadChainData, which records the
 * group in mGroupId, so a reload after cash-out and the ACHV_LIST message both use the last
 * requested group. The member list from the last response is cached in allDataList so the search
 * box filters it locally by mobile or username. The eye toggle masks points and balance with
 * "****", keeps the real text in points and wallet, and saves the choice in SPUtils under KEY so
 * each later load masks again.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.ChainNode;
import com.android.lelife.ui.mine.model.bean.RuleGroup;
import com.android.lelife.ui.mine.view.adapter.ChainAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.RuleGroupDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 销售业绩
 */
public class SalesResultsActivity extends BaseActivity {
    /**
     * Created in initView with handler, whose DETAIL and ACHV_LIST messages are handled below;
     * each successful load replaces its data and its footer.
     */
    ChainAdapter adapter;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.textView_points)
    TextView textView_points;
    @BindView(R.id.textView_balance)
    TextView textView_balance;
    @BindView(R.id.textView_memberCount)
    TextView textView_memberCount;
    @BindView(R.id.imageView_visiable)
    ImageView imageView_visiable;
    @BindView(R.id.editText_query)
    EditText editText_query;
    @BindView(R.id.linearLayout_cashOut)
    LinearLayout linearLayout_cashOut;
    @BindView(R.id.textView_cash)
    TextView textView_cash;
    @BindView(R.id.textView_totalIncome)
    TextView textView_totalIncome;
    @BindView(R.id.linearLayout_outToWeixin)
    LinearLayout linearLayout_outToWeixin;
    @BindView(R.id.linearLayout_outToCard)
    LinearLayout linearLayout_outToCard;
    @BindView(R.id.linearLayout_ruleGroups)
    LinearLayout linearLayout_ruleGroups;
    @BindView(R.id.textView_ruleName)
    TextView textView_ruleName;
    
    /**
     * Preference key for the masking state: 0 means values shown, 1 means masked.
     */
    private final String KEY = "points_visiable";
    /**
     * points and wallet hold the unmasked text while the views show "****", so the next toggle can
     * restore exactly what the last load wrote.
     */
    private String points = "";
    private String wallet = "";
    /**
     * Current masking state, 0 shown or 1 masked; it is re-read from SPUtils on every successful
     * load.
     */
    private int POINTS_VISIABLE = 0;
    /**
     * Member list from the last successful response; search filters this copy rather than the
     * adapter's data.
     */
    List<ChainNode> allDataList;
    /**
     * Filled only while still null, so the first successful response fixes the group list and the
     * selector label for the life of the activity.
     */
    List<RuleGroup> mGroupList ;
    /**
     * Group 0 is requested until loadChainData receives another id.
     */
    Long mGroupId = 0l;

    @Override
    public int getContentView() {
        return R.layout.activity_sales_results;
    }

    @Override
    public void initView() {
        textView_title.setText("销售业绩");

        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChainAdapter(handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Masking reads the views first so the cached text matches the last load; the new state is
        // saved so the next load applies it too.
        imageView_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (POINTS_VISIABLE == 0) {
                    points = textView_points.getText().toString();
                    wallet = textView_balance.getText().toString();
                    textView_balance.setText("****");
                    textView_points.setText("****");
                    POINTS_VISIABLE = 1;
                    imageView_visiable.setImageResource(R.mipmap.eye_off);
                } else {
                    textView_balance.setText(wallet);
                    textView_points.setText(points);
                    POINTS_VISIABLE = 0;
                    imageView_visiable.setImageResource(R.mipmap.eye_on);
                }

                SPUtils.getInstance().put(KEY, POINTS_VISIABLE);
            }
        });

        // The points area opens IncomeListActivity with objkey 0 and the purse area below with
        // objkey 1.
        findViewById(R.id.linearLayout_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("objkey", 0);
                startActivity(IncomeListActivity.class,bundle);
            }
        });

        findViewById(R.id.linearLayout_myPurse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("objkey", 1);
                startActivity(IncomeListActivity.class,bundle);
            }
        });

        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed: it hides the keyboard and filters, and other
                // actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    String desc = editText_query.getText().toString();
                    search(desc);;
                    return true;
                }
                return false;
            }
        });

        // Both cash-out screens use request code 10086, which onActivityResult answers by
        // reloading the summary.
        linearLayout_outToWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(CashOutActivity.class,10086);
            }
        });

        linearLayout_outToCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(CashOutToCardActivity.class,10086);
            }
        });

        // Only a confirmed choice updates the label and loads that group; a cancelled dialog
        // leaves the current group and data as they are.
        findViewById(R.id.linearLayout_ruleName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RuleGroupDialog selectDialog = new RuleGroupDialog(SalesResultsActivity.this,mGroupList);
                selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(selectDialog.isConfirm()){
                            textView_ruleName.setText(selectDialog.getSelectedItem().getGroupName());
                            loadChainData(selectDialog.getSelectedItem().getGroupId());
                        }
                    }
                });

                selectDialog.show();
            }
        });
    }

    /**
     * Filters by substring with indexOf, so matching is case-sensitive and may hit anywhere, e.g.
     * query "138" keeps a node with mobile "13812345678" or with "138" in its username.
     */
    private void search(String desc) {
        // An empty query asks the server for the current group again; indexOf("") is 0, so the
        // filter below also matches every cached node until that reload replaces the list.
        if (StringUtils.isEmpty(desc)) {
            initData();
        }

        if (adapter == null) return;

        // With nothing cached there is nothing to filter, so the data is reloaded instead.
        if (allDataList== null || allDataList.size()==0) {
            initData();
            return;
        }

        List<ChainNode> list = new ArrayList<>();

        for (ChainNode chainNode : allDataList) {
            if ((chainNode.getMobile()!=null && chainNode.getMobile().indexOf(desc)!=-1) ||
                    (chainNode.getUsername()!=null && chainNode.getUsername().indexOf(desc)!=-1)) {
                list.add(chainNode);
            }
        }

        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Requests the current group (0 before any selection). A reload started here (including
        // after cash-out) keeps mGroupId on the selected group.
        loadChainData(mGroupId);
    }

    private void loadChainData(Long groupId) {
        // The id is stored before the request, so a later initData or ACHV_LIST uses this group
        // even if the request fails.
        mGroupId = groupId;
        showProgress("正在请求数据,请稍后...");
        // Subscriber callbacks run on the main thread because the last observeOn decides delivery;
        // that is needed since onNext writes to views and the adapter.
        MineModel.getInstance()
                .chainDataInit(ApiUtils.getAuthorization(),groupId,Long.valueOf(0))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The progress opened above is closed in both onCompleted and onError.
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        // Any failure while reading the response, such as a missing code, data or
                        // userIncome object, is caught and only logged, leaving the screen as it
                        // was.
                        try {
                            int code = object.getInteger("code");
                            String msg = object.getString("msg");

                            if (code == 0) {
                                // The four figures are read as boxed Long and may be null; each is
                                // written to its view only when present.
                                Long points = object.getJSONObject("data").getJSONObject("userIncome").getLong("points");
                                Long amount = object.getJSONObject("data").getJSONObject("userIncome").getLong("amount");
                                Long outAmount = object.getJSONObject("data").getJSONObject("userIncome").getLong("outAmount");
                                Long totalIncome = object.getJSONObject("data").getJSONObject("userIncome").getLong("totalIncome");
                                String ruleGroups = object.getJSONObject("data").getString("ruleGroups");
                                if(mGroupList==null) {
                                    List<RuleGroup> list = JSONObject.parseArray(ruleGroups, RuleGroup.class);
                                    mGroupList = list;

                                    // The selector row is shown only for more than one group and
                                    // is labelled with the first group's name; with zero or one
                                    // group it is hidden.
                                    if(list!=null && list.size()>1){
                                        textView_ruleName.setText(list.get(0).getGroupName());
                                        linearLayout_ruleGroups.setVisibility(View.VISIBLE);
                                    }else{
                                        linearLayout_ruleGroups.setVisibility(View.GONE);
                                    }
                                }

                                Integer memberCount = object.getJSONObject("data").getInteger("memberCount");

                                // A missing memberCount is shown as 0.
                                if (memberCount==null) {
                                    memberCount = 0;
                                }

                                textView_memberCount.setText(""+memberCount);

                                String dataList = object.getJSONObject("data").getString("memberList");

                                List<ChainNode> list = JSONObject.parseArray(dataList,ChainNode.class);

                                if (points!=null) {
                                    textView_points.setText(""+points);
                                }

                                if (amount!=null) {
                                    // Balance, cashed-out amount and total income go through
                                    // NumberUtil.getPrice, while points are shown unformatted.
                                    textView_balance.setText(""+ NumberUtil.getPrice(amount));
                                }

                                if (outAmount!=null) {
                                    textView_cash.setText(""+ NumberUtil.getPrice(outAmount));
                                }

                                if (totalIncome!=null) {
                                    textView_totalIncome.setText(""+NumberUtil.getPrice(totalIncome));
                                }

                                // The masking state is re-applied after the fresh values are
                                // written. When masked, the new text is cached first, so unmasking
                                // shows this load's figures. The field is qualified because the
                                // local Long named points shadows it.
                                POINTS_VISIABLE = SPUtils.getInstance().getInt(KEY, 0);

                                if (POINTS_VISIABLE == 0) {
                                    imageView_visiable.setImageResource(R.mipmap.eye_on);
                                } else {
                                    SalesResultsActivity.this.points = textView_points.getText().toString();
                                    wallet = textView_balance.getText().toString();
                                    textView_balance.setText("****");
                                    textView_points.setText("****");
                                    imageView_visiable.setImageResource(R.mipmap.eye_off);
                                }

                                // The cache and the adapter get the same new list, so a later
                                // search filters the data now on screen.
                                allDataList = list;
                                adapter.setNewData(list);
                                adapter.notifyDataSetChanged();

                                View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                                        (ViewGroup) recyclerView_data.getParent(), false);
                                // Old footers are removed first so repeated loads leave a single
                                // "loaded" footer.
                                adapter.removeAllFooterView();
                                adapter.addFooterView(view);
                            } else if (code == 401) {
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toLogin();
                                    }
                                });
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Initialized with the instance, before initView hands it to the adapter. DETAIL needs no
     * action; ACHV_LIST opens AchvListActivity with the group of the last requested load.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DETAIL) {
                // detail messages need no action here
            } else if(msg.what == ACHV_LIST){
                Bundle bundle = new Bundle();
                bundle.putLong("groupId",mGroupId);
                startActivity(AchvListActivity.class,bundle);
            }
        }
    };

    /**
     * Message codes compared with msg.what in handler.
     */
    public static int DETAIL = 0;
    public static int ACHV_LIST = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 10086 reloads, whatever the result code, using the group
        // last requested.
        if (requestCode == 10086) {
            initData();
        }
    }
}
