/*
 * Shows the user's points total and three tabs, points history, exchange and tasks, each a
 * fragment in the same container. initView puts the history fragment in place; tab clicks recolor
 * the labels and call switchFragment, which adds a fragment on its first visit and afterwards only
 * hides and shows. initData fetches the points account and the task list; the tasks JSON is kept
 * in mTasks and handed to the tasks fragment as an argument, and a tasks fragment added before the
 * reply is swapped for one that carries the tasks. currentFragment, pointsTasksFragment and mTasks
 * are shared by these paths.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.bean.UserAccount;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.view.fragment.PointsExchangeFragment;
import com.android.lelife.ui.edu.view.fragment.PointsHistoryFragment;
import com.android.lelife.ui.edu.view.fragment.PointsTasksFragment;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EduPointsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_points)
    TextView textView_points;
    @BindView(R.id.linearLayout_detail)
    LinearLayout linearLayout_detail;
    @BindView(R.id.textView_detail)
    TextView textView_detail;
    @BindView(R.id.linearLayout_exchange)
    LinearLayout linearLayout_exchange;
    @BindView(R.id.textView_exchange)
    TextView textView_exchange;
    @BindView(R.id.linearLayout_task)
    LinearLayout linearLayout_task;
    @BindView(R.id.textView_task)
    TextView textView_task;
    @BindView(R.id.textView_exchangeList)
    TextView textView_exchangeList;

    /**
     * Taken in initView; switchFragment fetches it again if it is still null.
     */
    private FragmentManager fragmentManager;

    /**
     * All three fragments are created once in initView; pointsTasksFragment may later be replaced
     * by initData.
     */
    private PointsHistoryFragment pointsDetailFragment;// 积分详情
    private PointsExchangeFragment pointsExchangeFragment;// 积分兑换
    private PointsTasksFragment pointsTasksFragment;// 积分任务

    /**
     * The raw "tasks" JSON from initData. It is passed to the tasks fragment as an argument when
     * that fragment is added.
     */
    private String mTasks;

    @Override
    public int getContentView() {
        return R.layout.activity_edu_points;
    }

    @Override
    public void initView() {
        textView_title.setText("积分");
        fragmentManager = getSupportFragmentManager();
        pointsDetailFragment = new PointsHistoryFragment();
        pointsExchangeFragment = new PointsExchangeFragment();
        pointsTasksFragment = new PointsTasksFragment();

        // currentFragment has to be set before any tab click, because switchFragment hides it;
        // replace clears anything already in the container.
        currentFragment = pointsDetailFragment;
        fragmentManager.beginTransaction().replace(R.id.linearLayout_content, pointsDetailFragment).commit();
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linearLayout_detail.setOnClickListener(this);
        linearLayout_exchange.setOnClickListener(this);
        linearLayout_task.setOnClickListener(this);

        // The exchange list opens as its own activity, not as a tab.
        textView_exchangeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ExchangeListActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_detail:// 积分详情
                textView_detail.setTextColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
                textView_exchange.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_task.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                switchFragment(pointsDetailFragment);
                break;
            case R.id.linearLayout_exchange:// 积分兑换
                textView_detail.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_exchange.setTextColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
                textView_task.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                switchFragment(pointsExchangeFragment);
                break;
            case R.id.linearLayout_task:// 积分任务
                textView_detail.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_exchange.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_task.setTextColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
                switchFragment(pointsTasksFragment);
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        EduHomeModel.getInstance().eduPoints(ApiUtils.getAuthorization())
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
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if (code==0){
                                String account = jsonObject.getJSONObject("data").getString("account");
                                UserAccount userAccount = JSONObject.parseObject(account,UserAccount.class);
                                mTasks = jsonObject.getJSONObject("data").getString("tasks");
                                // fastjson returns null for a null account string, and the label
                                // then keeps its current text.
                                if (userAccount!=null){
                                    textView_points.setText(""+userAccount.getPoints());
                                }
                                // A tasks fragment added before this reply has no tasks, so it is
                                // replaced by one that carries them.
                                if (pointsTasksFragment.isAdded()) {
                                    PointsTasksFragment tasksFragment = new PointsTasksFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tasks", mTasks);
                                    tasksFragment.setArguments(bundle);
                                    FragmentTransaction transaction = fragmentManager.beginTransaction()
                                            .remove(pointsTasksFragment).add(R.id.linearLayout_content, tasksFragment);
                                    // If the user has moved to another tab, the new fragment is
                                    // added hidden so the visible tab does not change.
                                    if (currentFragment != pointsTasksFragment) {
                                        transaction.hide(tasksFragment);
                                    }
                                    transaction.commit();
                                    // While the tasks tab is showing, currentFragment must follow
                                    // the swap, or the next tab switch would hide the removed
                                    // fragment and leave the new one on screen.
                                    if (currentFragment == pointsTasksFragment) {
                                        currentFragment = tasksFragment;
                                    }
                                    // Pointing the field at the new fragment lets later tab clicks
                                    // find it already added and just show it. Example: open tasks
                                    // before the reply, the reply swaps in and shows the new
                                    // fragment, then going to history and back only shows it.
                                    pointsTasksFragment = tasksFragment;
                                }
                            }else if (code==401){
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        toLogin();
                                    }
                                });
                            }else {
                                ToastUtils.showShort(msg);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The fragment on screen, which switchFragment hides before showing another; it starts as the
     * history fragment from initView.
     */
    private BaseFragment currentFragment;

    // 界面切换
    private void switchFragment(BaseFragment targetFragment){
        if (fragmentManager==null){
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (currentFragment == targetFragment) {
            return;
        }
        // Arguments are set only while the fragment is not yet added. If the tasks tab is opened
        // before initData's reply, mTasks is still null here and the fragment gets its tasks only
        // when the reply swaps it.
        if (targetFragment instanceof PointsTasksFragment && !targetFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("tasks", mTasks);
            targetFragment.setArguments(bundle);
        }
        try {
            if (!targetFragment.isAdded()){
                transaction.hide(currentFragment).add(R.id.linearLayout_content,targetFragment).commit();
            }else{
                targetFragment.onResume();
                transaction.hide(currentFragment).show(targetFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentFragment = targetFragment;
    }

}
