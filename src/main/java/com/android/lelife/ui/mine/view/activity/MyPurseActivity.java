/*
 * Shows the wallet balance and lets the user top it up with an amount picked from a grid of
 * presets or typed in by hand. The grid adapter and the text watcher both write the amount into
 * rechargeMoney, so the last change from either wins. The handler links the adapter's clicks back
 * to the screen. The pay button opens a payment dialog for that amount and reloads the screen
 * after a confirmed payment. initData rebuilds the preset grid and fetches the account from the
 * server, caching the account JSON and showing the balance.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserAccount;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.BorderTxt;
import com.android.lelife.widget.MyGridView;
import com.android.lelife.widget.dialog.OrderPayDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的钱包
 */
public class MyPurseActivity extends BaseActivity {
  @BindView(R.id.textView_title)
  TextView textView_title;
  @BindView(R.id.imageView_back)
  ImageView imageView_back;
  @BindView(R.id.textView_balance)
  TextView textView_balance;
  @BindView(R.id.gridView)
  MyGridView gridView;
  @BindView(R.id.textView_otherMoney)
  TextView textView_otherMoney;
  @BindView(R.id.editText_money)
  EditText editText_money;
  @BindView(R.id.textView_payMoney)
  TextView textView_payMoney;
  @BindView(R.id.relativeLayout_pay)
  RelativeLayout relativeLayout_pay;
  @BindView(R.id.textView_right)
  TextView textView_right;

  SpecAdapter adapter;

  /**
   * Amount in whole yuan; 0 means nothing chosen and blocks payment.
   */
  private long rechargeMoney = 0;//充值金额

  /**
   * Only message code; the adapter sends it with the clicked preset's price string.
   */
  public static final int SELECTED = 0;

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == SELECTED) {
        textView_otherMoney.setBackground(ContextCompat.getDrawable(MyPurseActivity.this, R.drawable.fillet_shape_stroke_red));
        textView_otherMoney.setTextColor(ContextCompat.getColor(MyPurseActivity.this, R.color.colorMainColor));
        // A null obj counts as 0. For example, the "200" preset sets rechargeMoney to 200 and
        // shows "200元".
        rechargeMoney = Long.parseLong(msg.obj == null ? "0" : msg.obj.toString());
        textView_payMoney.setText(rechargeMoney + "元");
      }
    }
  };

  @Override
  public int getContentView() {
    return R.layout.activity_mypurse;
  }

  @Override
  public void initView() {
    textView_title.setText("我的钱包");
    textView_right.setVisibility(View.VISIBLE);
    textView_right.setText("账户明细");
  }

  @Override
  public void initListener() {
    imageView_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    relativeLayout_pay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Stops before the dialog when the amount is 0, whether from no choice or from an emptied
        // text field.
        if (rechargeMoney == 0) {
          showAlert("您还未选择充值的金额");
          return;
        }
        // The dialog receives the amount times 100, so 50 yuan is passed as 5000.
        final OrderPayDialog orderPayDialog = new OrderPayDialog(MyPurseActivity.this, rechargeMoney * 100, "", 2);
        orderPayDialog.setPayBackType(3);
        orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            // Only a paid dialog leads to the success alert; pressing its button calls initData,
            // which rebuilds the grid with no preset checked and refreshes the balance.
            if (orderPayDialog.isPayed()) {//已支付
              showAlert("充值成功", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  initData();
                }
              });
            }
          }
        });
        orderPayDialog.show();
      }
    });

    textView_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(BillListActivity.class);
      }
    });

    editText_money.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Empty text counts as 0, so clearing the field resets the amount; otherwise the text is
        // parsed as a whole number, so "300" gives 300 and "300元" is shown.
        rechargeMoney = Long.parseLong(StringUtils.isEmpty(s.toString()) ? "0" : s.toString());
        textView_payMoney.setText(rechargeMoney + "元");
      }
    });
  }

  @Override
  public void initData() {
    // Grid first, then the network request; neither depends on the other.
    initSelector();
    loadAccountInfo();
  }

  /**
   * 初始化选择窗
   */
  private void initSelector() {
    // Each entry's price is the amount shown on the tile and sent on click; every entry starts
    // unchecked.
    List<SpecTemp> list = new ArrayList<>();
    list.add(new SpecTemp("50", "售价50.00元", false));
    list.add(new SpecTemp("100", "售价200.00元", false));
    list.add(new SpecTemp("200", "售价300.00元", false));
    list.add(new SpecTemp("300", "售价500.00元", false));
    list.add(new SpecTemp("500", "售价1000.00元", false));
    list.add(new SpecTemp("1000", "售价1500.00元", false));
    adapter = new SpecAdapter(this, list, handler);
    gridView.setAdapter(adapter);
  }

  /**
   * One preset tile: price and a second label text, plus whether the tile is selected.
   */
  class SpecTemp {
    private String price;
    private String sellingPrice;
    private boolean isChecked;

    public SpecTemp(String price, String sellingPrice, boolean isChecked) {
      this.price = price;
      this.sellingPrice = sellingPrice;
      this.isChecked = isChecked;
    }

    public String getPrice() {
      return price;
    }

    public void setPrice(String price) {
      this.price = price;
    }

    public String getSellingPrice() {
      return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
      this.sellingPrice = sellingPrice;
    }

    public boolean isChecked() {
      return isChecked;
    }

    public void setChecked(boolean checked) {
      isChecked = checked;
    }
  }

  /**
   * Grid adapter over the preset list; a tile click updates the checked flags in the shared list
   * and reports the price through the handler.
   */
  public class SpecAdapter extends BaseAdapter {
    private List<SpecTemp> list;
    private Context context;
    private Handler handler;

    public SpecAdapter(Context context, List<SpecTemp> list, Handler handler) {
      this.list = list;
      this.context = context;
      this.handler = handler;
    }

    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public Object getItem(int position) {
      return list.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled convertView is reused as is; only a new row is inflated.
      if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.item_purse_recharge, null);
      }
      final SpecTemp specTemp = list.get(position);
      BorderTxt textView = convertView.findViewById(R.id.bt_priceLabel);
      textView.setText1(specTemp.getPrice() + "元");
      // The tile's look follows the entry's isChecked flag, so a redraw after a click shows the
      // new selection.
      if (specTemp.isChecked) {
        textView.setSelected();
      } else {
        textView.setUnSelected();
      }
      textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Marks as checked each entry whose price equals the clicked one and unchecks all
          // others; with the distinct prices in initSelector exactly one stays checked.
          for (SpecTemp temp : list) {
            if (specTemp.getPrice().equals(temp.getPrice())) {
              temp.setChecked(true);
            } else {
              temp.setChecked(false);
            }
          }
          notifyDataSetChanged();
          Message message = new Message();
          message.what = SELECTED;
          message.obj = specTemp.getPrice();
          handler.sendMessage(message);
        }
      });
      return convertView;
    }

    // 消除选择状态
    public void removeSelections() {
      for (SpecTemp temp : list) {
        temp.setChecked(false);
      }
      notifyDataSetChanged();
    }

  }

  /**
   * 获取账户余额
   */
  private void loadAccountInfo() {
    // Shows progress, fetches the account with the stored authorization and handles the reply on
    // the main thread; both onCompleted and onError hide the progress again.
    showProgress("正在获取钱包数据,请稍后...");
    HomeModel.getInstance()
      .userAccount(ApiUtils.getAuthorization())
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
        public void onNext(JSONObject info) {
          try {
            // Code 0 means success and carries the account as a JSON string inside data.
            int code = info.getInteger("code");
            String msg = info.getString("msg");
            if (code == 0) {
              JSONObject data = info.getJSONObject("data");
              String account = data.getString("account");
              // The raw account JSON is cached under Constant.userAccount before it is parsed for
              // display.
              SPUtils.getInstance().put(Constant.userAccount, account);
              UserAccount userAccount = com.alibaba.fastjson.JSONObject.parseObject(account, UserAccount.class);
              if (userAccount != null) {
                // The balance is shown as getBalance divided by 100, with 元 appended.
                textView_balance.setText((userAccount.getBalance() / 100) + "元");
              }
            } else {
              // Code 401 shows the message in an alert whose button goes to login; any other
              // nonzero code only shows a short toast.
              if (code == 401) {
                showAlert(msg, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    toLogin();
                  }
                });
              } else {
                ToastUtils.showShort(msg);
              }
            }
          } catch (Exception e) {
            LogUtils.e(e.getMessage());
          }
        }
      });
  }
}
