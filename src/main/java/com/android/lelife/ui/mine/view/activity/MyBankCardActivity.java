/*
 * Shows the signed-in user's bank cards as a paged, pull-to-refresh list, and lets the user pick,
 * unbind or set a default card, or add a new one. Paging runs from initData or the scroll listener
 * through queryData into the presenter, which reports back through addDataList, cancelLoading,
 * showError and showLogin. pageIndex, isLoading and isGoEnd are shared by these callbacks and keep
 * a second page request from starting while one is pending. Card actions come from MyCardAdapter
 * as handler messages. Picking a card returns it to the caller; unbind and default ask for
 * confirmation before calling the presenter.
 */
package com.android.lelife.ui.mine.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.mine.model.bean.BankCardBean;
import com.android.lelife.ui.mine.presenter.MyBankCardPresenter;
import com.android.lelife.ui.mine.view.adapter.MyCardAdapter;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBankCardActivity extends BaseActivity implements BaseListContract.View {
  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout swipeLayout;
  @BindView(R.id.textView_title)
  TextView textView_title;
  @BindView(R.id.imageView_back)
  ImageView imageView_back;
  @BindView(R.id.recyclerView_data)
  RecyclerView recyclerView_data;
  @BindView(R.id.progress)
  ProgressActivity progress;
  @BindView(R.id.textView_right)
  TextView textView_right;
  @BindView(R.id.linearLayout_bottom)
  LinearLayout linearLayout_bottom;
  @BindView(R.id.textView_bottom)
  TextView textView_bottom;

  MyBankCardPresenter presenter;
  MyCardAdapter adapter;

  /**
   * pageIndex is the 1-based page sent as pageNo. The scroll listener raises it, cancelLoading
   * steps it back when no page arrived, and initData resets it to 1.
   */
  private int pageIndex = 1;
  private int pageSize = 10;
  /**
   * isGoEnd turns true only when addDataList gets an empty page and stops further scroll loads.
   * isLoading is true from queryData until addDataList or cancelLoading clears it.
   */
  private boolean isGoEnd = false;
  private boolean isLoading = false;

  /**
   * Message codes the adapter sends through handler; the codes differ, so each message runs
   * exactly one branch of handleMessage.
   */
  public static final int CHOOSE = 1;
  public static final int UNBINDING = 2;
  public static final int DEFAULT = 3;

  /**
   * Receives card actions from the adapter, with the affected BankCardBean in msg.obj.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Choosing a card ends this screen with RESULT_OK and the card as the serializable "card"
      // extra; a null card is ignored and the screen stays open.
      if (msg.what == CHOOSE) {
        final BankCardBean chooseCard = (BankCardBean) msg.obj;
        if (chooseCard != null) {
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putSerializable("card", chooseCard);
          intent.putExtras(bundle);
          setResult(RESULT_OK, intent);
          finish();
        }
      }
      // The request is sent from the dismiss listener only when isConfirmed is true, so closing
      // the dialog any other way sends nothing.
      if (msg.what == UNBINDING) {
        final BankCardBean chooseCard = (BankCardBean) msg.obj;
        final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(MyBankCardActivity.this, "是否要解绑[" + chooseCard.getBankCardNo() + "]这张卡?");
        centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (centerConfirmDialog.isConfirmed()) {//确认解绑
              showProgress("正在请求数据，请稍后...");
              presenter.unbindingCard(chooseCard.getId());
            }
          }
        });
        centerConfirmDialog.show();
      }
      // Same confirm-then-request flow as unbinding, but it calls defaultCard with the card id.
      if (msg.what == DEFAULT) {
        final BankCardBean chooseCard = (BankCardBean) msg.obj;
        final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(MyBankCardActivity.this, "是否要将[" + chooseCard.getBankCardNo() + "]设为默认收款卡?");
        centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (centerConfirmDialog.isConfirmed()) {//确认设为默认
              showProgress("正在请求数据，请稍后...");
              presenter.defaultCard(chooseCard.getId());
            }
          }
        });
        centerConfirmDialog.show();
      }
    }
  };

  /**
   * The presenter is created with this activity as its view before any views are bound; it only
   * gets used once initData or a card action runs.
   */
  public MyBankCardActivity() {
    presenter = new MyBankCardPresenter(this);
  }

  @Override
  public int getContentView() {
    return R.layout.activity_recyclerview;
  }

  @Override
  public void initView() {
    textView_title.setText("我的银行卡");
    recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
    // The adapter gets the handler so that taps inside list items come back here as CHOOSE,
    // UNBINDING or DEFAULT messages.
    adapter = new MyCardAdapter(R.layout.item_mybank_card, handler);
    recyclerView_data.setAdapter(adapter);
    //底部按钮
    linearLayout_bottom.setVisibility(View.VISIBLE);
    textView_bottom.setText("添加银行卡");
  }

  @Override
  public void initListener() {
    imageView_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull to refresh discards the loaded cards and starts again from page 1.
        initData();
      }
    });

    recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The bottom is reached when extent + offset >= range.
        // For example, 800 + 1200 >= 2000. A callback meeting this while isGoEnd is false
        // and no page is pending requests the next page.
        int scrollRange = recyclerView.computeVerticalScrollRange();
        int scrollExtent = recyclerView.computeVerticalScrollExtent();
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        if ((scrollExtent + scrollOffset) >= scrollRange) {
          //滚动到底部
          if (!isGoEnd && !isLoading) {
            pageIndex++;
            queryData();
          }
        }
      }
    });

    linearLayout_bottom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Request code 10086 is matched in onActivityResult to reload the list after an add.
        startActivityForResult(AddBankCardActivity.class, 10086);
      }
    });
  }

  @Override
  public void initData() {
    // The null checks let initData run even if the adapter or its data list does not exist yet;
    // the list is emptied so page 1 does not pile onto older rows.
    if (adapter != null && adapter.getData() != null) {
      adapter.getData().clear();
      adapter.notifyDataSetChanged();
    }
    pageIndex = 1;
    queryData();
  }

  /**
   * 获取数据
   */
  private void queryData() {
    Map<String, Object> params = new HashMap<>();
    params.put("pageNo", pageIndex);
    params.put("pageSize", pageSize);
    // Set before the request so that scroll callbacks that arrive meanwhile do not ask for the
    // same page again.
    isLoading = true;
    presenter.loadData(params);
  }

  @Override
  public void showLoading(String msg) {
    swipeLayout.setRefreshing(true);
  }

  @Override
  public void cancelLoading() {
    // Still loading here means no page came back, so the same page is asked again next time.
    if (isLoading && pageIndex > 1) {
      pageIndex--;
    }
    isLoading = false;
    // Footers are swapped, not stacked: a loading footer while load-more is open, otherwise a
    // loaded footer.
    adapter.removeAllFooterView();
    if (adapter.isLoadMore()) {
      View loading = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
      adapter.addFooterView(loading);
    } else {
      View loaded = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
      adapter.addFooterView(loaded);
    }
    swipeLayout.setRefreshing(false);
    cancelProgress();
  }

  @Override
  public void showError(String error) {
    // An error text of exactly "0" reloads the list from page 1 without any alert; any other text
    // stops the refresh spinner and shows that text in an alert.
    if (error.equals("0")) {
      initData();
      swipeLayout.setRefreshing(false);
      cancelProgress();
    } else {
      swipeLayout.setRefreshing(false);
      showAlert(error);
    }
  }

  @Override
  public void addDataList(JSONArray data) {
    isLoading = false;
    progress.showContent();
    // An empty or null page marks the end of the list: isGoEnd blocks further scroll loads and
    // load-more is closed, so cancelLoading then shows the loaded footer.
    if (data == null || data.size() == 0) {
      isGoEnd = true;
      adapter.openLoadMore(false);
      adapter.notifyDataSetChanged();
      return;
    }

    // The page is converted to JSON text and parsed again as a list of BankCardBean, then appended
    // after the cards already shown.
    List<BankCardBean> list = JSONObject.parseArray(data.toJSONString(), BankCardBean.class);
    adapter.addData(list);// 添加每页数据
    // Reopens load-more with pageSize as the page size and clears isGoEnd, so another scroll to
    // the bottom fetches the next page.
    adapter.openLoadMore(pageSize, true);
    adapter.notifyDataSetChanged();
    isGoEnd = false;
  }

  @Override
  public void showLogin(String message) {
    // A login problem replaces the page content with an error view whose button leads to the login
    // screen.
    progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", message, "点击登录", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toLogin();
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Any result from the add screen, including a cancel, reloads the list from page 1.
      case 10086://添加银行卡返回
        initData();
        break;
      default:
    }
  }
}
